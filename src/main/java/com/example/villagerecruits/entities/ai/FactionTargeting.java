/*
 * Decides whether two faction ids count as allied.
 */
package com.example.villagerecruits.entities.ai;

import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;

/**
 * Who stands with whom.
 */
public final class FactionTargeting {

    private FactionTargeting() {}

    /** The same faction, or allies. */
    public static boolean allied(String a, String b) {
        // A null id is never allied, even with another null.
        if (a == null || b == null) return false;
        if (a.equals(b)) return true;
        VillageFaction fa = VillageFactionManager.getFaction(a), fb = VillageFactionManager.getFaction(b);
        // Either side listing the other is enough, so a one-sided ally entry still holds both
        // ways.
        return fa != null && fa.allies.contains(b) || fb != null && fb.allies.contains(a);
    }
}
