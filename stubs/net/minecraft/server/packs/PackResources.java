// Stand-in for Minecraft's PackResources (not the real game): an opened pack; toString names where it is read from.
package net.minecraft.server.packs;

public interface PackResources {
    String m_5542_();
}
