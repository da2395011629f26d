package com.example.villagerecruits.wiki;

import java.util.List;

/**
 * One tab of a wiki page.
 */
public final class WikiTab {

    public final String title;
    public final List<WikiBlock> blocks;

    public WikiTab(String title, List<WikiBlock> blocks) {
        this.title = title;
        this.blocks = blocks;
    }
}
