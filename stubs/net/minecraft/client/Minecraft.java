// Stand-in for Minecraft's client (not the real game): holds the font and the screen shown.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    // The screen shown; null means in game
    public Screen f_91080_;
    public final Font f_91062_ = new Font();

    private Minecraft() {
    }

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    // setScreen: a 1920x1080 window at GUI scale 2 is 960x540
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 960, 540);
    }
}
