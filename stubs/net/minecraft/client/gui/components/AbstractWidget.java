// Stand-in for Minecraft's AbstractWidget (not the real game): a clickable box with a message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener, Renderable {
    protected int x, y, width, height;
    protected Component message;
    public boolean active = true;
    // The GuiGraphics it was last rendered with: the terminal tells the widgets shown by it
    public GuiGraphics drawnBy;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    // What a click does
    protected void onClick() {
    }

    public void m_252865_(int x) {
        this.x = x;
    }

    public void m_253211_(int y) {
        this.y = y;
    }

    public void m_93674_(int width) {
        this.width = width;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public int m_5711_() {
        return width;
    }

    public int m_93694_() {
        return height;
    }

    public Component m_6035_() {
        return message;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        drawnBy = graphics;
    }

    @Override
    public boolean m_5953_(double mx, double my) {
        return active && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    /**
     * Any mouse button counts and no sound plays here; the game's widget answers only the left
     * button and plays the click sound.
     */
    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (!m_5953_(mx, my)) return false;
        onClick();
        return true;
    }
}
