package com.example.villagerecruits.convoy;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;

/**
 * One convoy on its way: its route, its courier, its stop at a service station and its pilot's purse.
 */
public class Convoy {

    public final UUID id;
    public final String ownerFactionId;
    /** The recruit who carries, or flies, the goods. */
    public UUID courierId;

    public BlockPos origin;
    public BlockPos destination;
    /** Where it is now. */
    public BlockPos pos;
    /** Ticks the direct route takes. */
    public long etaTicks;

    // ---- service
    /** Only pads with a registered station serve this convoy. */
    public boolean testPlayerStationsOnly;
    public BlockPos servicePad;
    public long serviceCheckAt;
    public long serviceDwellUntil;
    /** Pads that turned this convoy away. */
    public final Set<BlockPos> serviceRefused = new HashSet<>();
    /** Time spent on the way to, and at, service stations. */
    public long servicingTicks;
    public BlockPos robbedAt;
    public long serviceOverheadSince;
    public int serviceDescendY = Integer.MIN_VALUE;

    // ---- the pilot's purse
    public int pilotPurse;
    public boolean purseLoaded;

    public Convoy(UUID id, String ownerFactionId) {
        this.id = id;
        this.ownerFactionId = ownerFactionId;
    }
}
