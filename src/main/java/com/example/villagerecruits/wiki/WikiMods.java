package com.example.villagerecruits.wiki;

import com.example.villagerecruits.events.FirearmModFlags;
import com.example.villagerecruits.sky.AircraftBridge;

import net.minecraftforge.fml.ModList;

/**
 * Optional mods that the wiki can describe.
 *
 * <p>Pages are registered for every mod this addon knows, so a player without a mod can see
 * what it would add; this class only decides whether to say so.</p>
 *
 * <p>"Present" and "working" are different answers. A mod can be installed while the bridge
 * this addon needs for it does not work, so this reports BOTH.</p>
 */
public final class WikiMods {

    private WikiMods() {}

    /** How a mod's pages should be drawn. */
    public enum State {
        /** Not installed. The pages are shown whole, because they describe what it would add. */
        ABSENT,
        /** Installed, but the bridge this addon needs did not bind this run. */
        PARTIAL,
        /** Installed and bound. Nothing to say. */
        WORKING
    }

    /** True if a mod with this id is in the loaded set. */
    public static boolean loaded(String modId) {
        // A missing id is treated as not loaded rather than looked up.
        if (modId == null || modId.isEmpty()) return false;
        // Any failure while asking ModList counts as not loaded, so callers never see an exception
        // from here.
        try {
            return ModList.get() != null && ModList.get().isLoaded(modId);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * The state of one of the mods this addon knows about specifically.
     *
     * <p>Each arm asks the bridge the pages rely on, rather than merely asking whether the
     * mod is loaded.</p>
     */
    public static State stateOf(String modId) {
        // Pages tied to no mod carry "" as their id. They come back WORKING, and note gives them
        // no sentence.
        if (modId == null || modId.isEmpty()) return State.WORKING;
        // Bridges are queried only for a loaded mod, so an absent mod is never reported PARTIAL.
        if (!loaded(modId)) return State.ABSENT;
        try {
            switch (modId) {
                case "immersive_aircraft":
                    return AircraftBridge.usable()
                            ? State.WORKING : State.PARTIAL;
                case "tacz":
                    return FirearmModFlags.taczUsableByAi() ? State.WORKING : State.PARTIAL;
                case "warium":
                    return FirearmModFlags.wariumUsableByAi() ? State.WORKING : State.PARTIAL;
                // Any other id counts as WORKING once loaded. No bridge is checked for it.
                default:
                    return State.WORKING;
            }
        } catch (Throwable t) {
            // The bridge itself faulting: say so rather than guessing either way.
            return State.PARTIAL;
        }
    }

    /** The sentence shown above a page for an absent or partial mod. Empty when working. */
    public static String note(String modId, State state) {
        // WORKING falls through to the default and yields "", and that empty string is what means
        // no note is shown.
        switch (state) {
            case ABSENT:
                return "§eNot installed. §7Everything below is what this mod would add once it is "
                        + "— the pages stay here so you can decide whether you want it.";
            case PARTIAL:
                return "§cInstalled, but this addon's bridge to it did not resolve. §7The content "
                        + "exists and will not work: check that the Recruits compat addon for it is "
                        + "installed, and see the login message for the exact fault.";
            default:
                return "";
        }
    }
}
