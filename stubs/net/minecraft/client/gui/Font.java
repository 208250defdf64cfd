// Stand-in for Minecraft's Font (not the real game): text is only recorded, never measured or drawn.
package net.minecraft.client.gui;

public class Font {
}
