// Stand-in for Minecraft's Enchantment (not the real game): an enchantment, known by its id.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    private final String descriptionId;

    public Enchantment(ResourceLocation id) {
        this.descriptionId = "enchantment." + id.m_135827_() + "." + id.m_135815_();
    }

    // e.g. "Sharpness III"
    public Component m_44700_(int level) {
        return Component.m_237113_(Component.m_237115_(descriptionId).getString() + " "
                + Component.m_237115_("enchantment.level." + level).getString());
    }
}
