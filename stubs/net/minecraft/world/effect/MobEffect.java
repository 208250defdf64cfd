// Stand-in for Minecraft's MobEffect (not the real game): a potion effect, known by its id.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    private final String descriptionId;

    public MobEffect(ResourceLocation id) {
        this.descriptionId = "effect." + id.m_135827_() + "." + id.m_135815_();
    }

    // getId: the effect's number, counting from 1 in the registry's order; -1 for none
    public static int m_19459_(MobEffect effect) {
        int id = 1;
        for (MobEffect e : BuiltInRegistries.f_256974_) {
            if (e == effect) return id;
            id++;
        }
        return -1;
    }

    // byId: null for an unknown number
    public static MobEffect m_19453_(int id) {
        for (MobEffect e : BuiltInRegistries.f_256974_) {
            if (--id == 0) return e;
        }
        return null;
    }

    public Component m_19482_() {
        return Component.m_237115_(descriptionId);
    }
}
