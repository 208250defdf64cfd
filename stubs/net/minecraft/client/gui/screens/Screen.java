// Stand-in for Minecraft's Screen (not the real game): a page of widgets shown by Minecraft.m_91152_.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    protected int f_96543_, f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private boolean initialized;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component m_96636_() {
        return f_96539_;
    }

    // Called on being shown: init the first time, repositionElements later
    public void m_6575_(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        if (initialized) {
            m_267719_();
        } else {
            initialized = true;
            m_7856_();
        }
    }

    protected void m_7856_() {
    }

    protected void m_267719_() {
        m_232761_();
    }

    protected void m_232761_() {
        m_169413_();
        m_7856_();
    }

    protected void m_169413_() {
        children.clear();
        renderables.clear();
    }

    protected void m_169411_(GuiEventListener l) {
        children.remove(l);
        renderables.remove(l);
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T w) {
        renderables.add(w);
        children.add(w);
        return w;
    }

    // Listens, is not drawn
    protected <T extends GuiEventListener> T m_7787_(T l) {
        children.add(l);
        return l;
    }

    public List<GuiEventListener> m_6702_() {
        return children;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public boolean m_6913_() {
        return true;
    }

    /**
     * Draws nothing here; the game's screen fills the background behind the widgets.
     */
    public void m_280273_(GuiGraphics g) {
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : new ArrayList<>(renderables)) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public void m_86600_() {
    }

    // The first child, in order, that takes the click
    public boolean m_6375_(double mx, double my, int button) {
        // The child that takes the click is not made focused here, unlike the game's screen, which
        // focuses it and starts a drag on the left button.
        for (GuiEventListener l : new ArrayList<>(children)) {
            if (l.m_6375_(mx, my, button)) return true;
        }
        return false;
    }
}
