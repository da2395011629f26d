/*
 * Checks PilotPurse. payForDelivery pays a wage of 10 emeralds per delivery: a player faction's
 * wage comes out of its economyPoints into the pilot's inventory, and a leaderless faction's wage
 * is minted into the convoy's pilotPurse. The purse is capped at 50, and any overflow goes back to
 * the bank. sync and stow keep the convoy's ledger and the pilot's carried emeralds in step.
 */
package com.example.villagerecruits;

import static com.example.villagerecruits.sky.service.PilotPurse.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.convoy.Convoy;
import com.example.villagerecruits.faction.VillageFaction;
import com.talhanation.recruits.entities.RecruitEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class PilotPurseTest extends ModTest {

    @Test
    void wagesComeFromTheBankOrAreMintedAndOverflowToTheBank() {
        VillageFaction player = faction("player", UUID.randomUUID());
        player.economyPoints = 100;
        Convoy c = new Convoy(UUID.randomUUID(), "player");
        c.purseLoaded = true;
        RecruitEntity pilot = new RecruitEntity(level);
        // purseLoaded is set, so the wage goes to the pilot's inventory: the bank falls from 100
        // to 90 and the pilot carries 10.
        assertEquals(10, payForDelivery(level, c, pilot, "player"));
        assertEquals(90, player.economyPoints);
        assertEquals(10, carried(pilot));

        // With 45 carried, a full wage would make 55, so only 5 is kept to reach 50, and the other
        // 5 returns to the bank: 90 - 10 + 5 = 85.
        pilot.getInventory().m_6836_(0, emeralds(45));
        assertEquals(5, payForDelivery(level, c, pilot, "player"), "cap 50");
        assertEquals(85, player.economyPoints, "the 5 past the cap go back to the bank");
        assertEquals(50, carried(pilot));

        // Every slot is full of coal, so no wage fits; the bank keeps its 85, and the ledger reads
        // 0 because no emeralds are carried.
        for (int i = 0; i < pilot.getInventory().m_6643_(); i++) pilot.getInventory().m_6836_(i, new ItemStack(Items.f_42413_, 64));
        assertEquals(0, payForDelivery(level, c, pilot, "player"), "a full inventory holds no wage");
        assertEquals(85, player.economyPoints, "so the wage stays in the bank");
        assertEquals(0, c.pilotPurse);

        // A bank of 9 cannot pay the wage of 10, so nothing moves.
        player.economyPoints = 9;
        assertEquals(0, payForDelivery(level, c, pilot, "player"));
        assertEquals(9, player.economyPoints);

        VillageFaction ai = faction("ai", null);
        Convoy a = new Convoy(UUID.randomUUID(), "ai");
        // The ai faction has no leader, so with no pilot the wage is minted into pilotPurse and
        // its bank stays at 0; at the cap of 50 nothing is paid, and an unknown faction gets 0.
        assertEquals(10, payForDelivery(level, a, null, "ai"));
        assertEquals(10, a.pilotPurse);
        a.pilotPurse = 50;
        assertEquals(0, payForDelivery(level, a, null, "ai"));
        assertEquals(0, ai.economyPoints);
        assertEquals(0, payForDelivery(level, a, null, "nobody"));
    }

    @Test
    void syncHandsOverTheLedgerOnceThenFollowsTheInventory() {
        Convoy c = new Convoy(UUID.randomUUID(), "player");
        c.pilotPurse = 30;
        RecruitEntity pilot = new RecruitEntity(level);
        pilot.getInventory().m_6836_(3, emeralds(12));
        // The first sync hands the ledger of 30 to the pilot, so 30 is carried rather than 30 +
        // 12, and the purse is marked loaded.
        sync(c, pilot);
        assertEquals(30, carried(pilot));
        assertTrue(c.purseLoaded);

        // Once loaded, sync reads the inventory back, so 5 carried sets the ledger to 5.
        pilot.getInventory().m_6836_(3, emeralds(5));
        sync(c, pilot);
        assertEquals(5, c.pilotPurse, "spent emeralds leave the ledger");

        stow(c, pilot);
        assertFalse(c.purseLoaded);
        // stow clears purseLoaded, and stowing a ledger that is not loaded leaves its value of 40
        // alone.
        c.pilotPurse = 40;
        stow(c, pilot);
        assertEquals(40, c.pilotPurse, "an unloaded ledger is kept");
    }
}
