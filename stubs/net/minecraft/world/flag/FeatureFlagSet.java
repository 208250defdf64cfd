// Stand-in for Minecraft's FeatureFlagSet (not the real game): the experimental features a pack needs.
package net.minecraft.world.flag;

public class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    public static FeatureFlagSet m_246902_() {
        return EMPTY;
    }
}
