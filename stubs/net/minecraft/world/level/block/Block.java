// Stand-in for Minecraft's Block (not the real game): a block kind, known by its id.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Block {
    private final String descriptionId;

    public Block(ResourceLocation id) {
        this.descriptionId = "block." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component m_49954_() {
        return Component.m_237115_(descriptionId);
    }
}
