package com.example.villagerecruits.wiki;

/**
 * One block of a wiki tab: a paragraph, a heading, or a gap.
 */
public final class WikiBlock {

    public enum Kind { TEXT, HEADING, SPACER }

    public final Kind kind;
    public final String text;

    private WikiBlock(Kind kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    public static WikiBlock text(String text) {
        return new WikiBlock(Kind.TEXT, text);
    }

    public static WikiBlock heading(String text) {
        return new WikiBlock(Kind.HEADING, text);
    }

    public static WikiBlock spacer() {
        return new WikiBlock(Kind.SPACER, "");
    }
}
