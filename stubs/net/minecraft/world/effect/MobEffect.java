// Stand-in for Minecraft's MobEffect (not the real game): a potion effect, known by its id.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    private final String descriptionId;

    public MobEffect(ResourceLocation id) {
        this.descriptionId = "effect." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component m_19482_() {
        return Component.m_237115_(descriptionId);
    }
}
