// Stand-in for Minecraft's PackSource (not the real game): where a pack comes from.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource f_10527_ = new PackSource() { };
}
