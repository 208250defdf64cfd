// Stand-in for Minecraft's EntityType (not the real game): a kind of entity, known by its id.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EntityType<T extends Entity> {
    private final String descriptionId;

    public EntityType(ResourceLocation id) {
        this.descriptionId = "entity." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component m_20676_() {
        return Component.m_237115_(descriptionId);
    }
}
