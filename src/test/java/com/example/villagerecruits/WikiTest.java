/*
 * Checks the built-in wiki and the compatibility state shown for each optional mod. The first test
 * counts entries per category and requires every entry to have tabs. The second reads states under
 * different sets of loaded mods. Each restart gives the list of mod ids to load, and the checks
 * after it follow that list.
 */
package com.example.villagerecruits;

import static com.example.villagerecruits.wiki.WikiMods.State.*;
import static com.example.villagerecruits.wiki.WikiMods.note;
import static com.example.villagerecruits.wiki.WikiMods.stateOf;
import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.wiki.WikiEntry;
import com.example.villagerecruits.wiki.WikiRegistry;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class WikiTest extends ModTest {

    @Test
    void builtinsFillEveryCategoryWithTabbedPages() {
        Map<String, Integer> perCategory = new TreeMap<>();
        for (WikiEntry e : WikiRegistry.ENTRIES.values()) {
            // Counts entries per category; merge starts each new category at 1.
            perCategory.merge(e.category, 1, Integer::sum);
            assertFalse(e.tabs.isEmpty(), e.id);
        }
        // Map equality ignores order, so the TreeMap matches Map.of by content alone.
        assertEquals(Map.of("addon", 5, "basics", 1, "changes", 1, "mods", 8), perCategory);
        assertEquals("immersive_aircraft", WikiRegistry.ENTRIES.get("village_recruits:mod_immersive_aircraft").modId);
    }

    @Test
    void modStatesFollowTheLoadedModsAndTheirBridges() throws Exception {
        assertEquals(ABSENT, stateOf("tacz"));
        assertTrue(note("tacz", ABSENT).contains("Not installed"));
        // An empty mod id counts as WORKING and gets an empty note.
        assertEquals(WORKING, stateOf(""));
        assertEquals("", note("", stateOf("")));

        restart("tacz", "warium", "recruitswr", "immersive_aircraft", "smallships");
        // With tacz loaded but not recruitstacz, the state is PARTIAL; the later restart adds
        // recruitstacz and tacz turns WORKING.
        assertEquals(PARTIAL, stateOf("tacz"));
        assertTrue(note("tacz", PARTIAL).contains("did not resolve"));
        assertEquals(WORKING, stateOf("warium"));
        assertEquals(WORKING, stateOf("immersive_aircraft"));
        assertEquals(WORKING, stateOf("smallships"));

        restart("tacz", "recruitstacz", "recruitswr");
        assertEquals(WORKING, stateOf("tacz"));
        // warium is missing from this restart's list, so it reads ABSENT again.
        assertEquals(ABSENT, stateOf("warium"));
    }
}
