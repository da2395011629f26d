package com.example.villagerecruits.sky;

import net.minecraft.world.entity.Entity;

/**
 * Immersive Aircraft is optional, so its airframe class is bound by reflection, never linked.
 */
public final class AircraftBridge {

    private AircraftBridge() {}

    private static final Class<?> AIRFRAME = bind("immersive_aircraft.entity.AirshipEntity");

    private static Class<?> bind(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    /** Did the airframe class bind this run? */
    public static boolean usable() {
        return AIRFRAME != null;
    }

    public static boolean isAirframe(Entity e) {
        return AIRFRAME != null && AIRFRAME.isInstance(e);
    }
}
