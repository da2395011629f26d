// Stand-in for Minecraft 1.20.1 (host): chat text with a style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;

    MutableComponent(String text) { this.text = text; }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting f) { return this; }

    @Override public String getString() { return text; }
}
