// Stand-in for Minecraft's Item (not the real game): an item kind, known by its description id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {
    final String descriptionId;

    public Item(ResourceLocation id) {
        this.descriptionId = "item." + id.m_135827_() + "." + id.m_135815_();
    }
}
