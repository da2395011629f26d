package com.example.villagerecruits.wiki;

import java.util.List;

/**
 * One wiki page.
 */
public final class WikiEntry {

    public final String id;
    public final String category;
    public final String title;
    /** The mod the page is about; "" for none. */
    public final String modId;
    public final String description;
    /** Its place within its category, from 0. */
    public final int order;
    public final List<WikiTab> tabs;

    public WikiEntry(String id, String category, String title, String modId, String description, int order, List<WikiTab> tabs) {
        this.id = id;
        this.category = category;
        this.title = title;
        this.modId = modId;
        this.description = description;
        this.order = order;
        this.tabs = tabs;
    }
}
