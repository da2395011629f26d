package com.example.villagerecruits.wiki;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every wiki page, by id, in the order it was put.
 */
public final class WikiRegistry {

    private WikiRegistry() {}

    public static final Map<String, WikiEntry> ENTRIES = new LinkedHashMap<>();

    /** Adds a page, or replaces the one with the same id. */
    public static void put(WikiEntry entry) {
        ENTRIES.put(entry.id, entry);
    }
}
