package com.example.villagerecruits.sky;

import com.example.villagerecruits.convoy.Convoy;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * A convoy that flies: its aircraft and the aircraft's fuel slot.
 */
public final class AirConvoy {

    private AirConvoy() {}

    /** The slot of an airframe's hold that its engine burns from. */
    private static final int BOILER_SLOT = 0;

    /** The aircraft the convoy's courier rides, or {@code null}. */
    public static Entity vehicleOf(ServerLevel level, Convoy convoy) {
        if (level == null || convoy == null || convoy.courierId == null) return null;
        Entity courier = level.m_8791_(convoy.courierId);
        Entity ship = courier == null ? null : courier.m_20202_();
        return AircraftBridge.isAirframe(ship) ? ship : null;
    }

    /** The airframe's fuel slot, {@code -1} when {@code ship} is no airframe. */
    public static int boilerIndex(Entity ship) {
        return AircraftBridge.isAirframe(ship) ? BOILER_SLOT : -1;
    }
}
