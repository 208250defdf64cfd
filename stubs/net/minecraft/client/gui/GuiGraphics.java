// Stand-in for Minecraft's GuiGraphics (not the real game): records the text drawn, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();
    // Off while list rows render, so their text is not recorded
    public boolean recording = true;

    private void add(String s) {
        if (recording) lines.add(s);
    }

    public void m_280488_(Font font, String text, int x, int y, int color) {
        add(text);
    }

    public void m_280430_(Font font, Component text, int x, int y, int color) {
        add(text.getString());
    }

    // Centred
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        add(text.getString());
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        add("[" + stack.m_41786_().getString() + "]");
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }
}
