package com.example.villagerecruits.events;

import net.minecraftforge.fml.ModList;

/**
 * Whether recruits can fire a firearm mod's guns: the mod and its Recruits compat addon are both loaded.
 */
public final class FirearmModFlags {

    private FirearmModFlags() {}

    public static boolean taczUsableByAi() {
        return ModList.get().isLoaded("tacz") && ModList.get().isLoaded("recruitstacz");
    }

    public static boolean wariumUsableByAi() {
        return ModList.get().isLoaded("warium") && ModList.get().isLoaded("recruitswr");
    }
}
