// Stand-in for Summoning Rituals' Platform (not the real mod): reads recipe items and mobs from JSON.
package com.almostreliable.summoningrituals.platform;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class Platform {
    private Platform() {
    }

    // {"item": id, "count": n (default 1), "nbt": SNBT string (optional)}
    public static ItemStack itemStackFromJson(JsonObject json) {
        ItemStack stack = new ItemStack(Ingredient.m_43917_(json).m_43942_()[0].m_41720_(),
                GsonHelper.m_13824_(json, "count", 1));
        if (json.has("nbt")) {
            try {
                stack.m_41751_(TagParser.m_129359_(GsonHelper.m_13851_(json, "nbt", "")));
            } catch (CommandSyntaxException e) {
                throw new JsonSyntaxException("Invalid nbt tag: " + e.getMessage());
            }
        }
        return stack;
    }

    // {"mob": id}
    public static EntityType<?> mobFromJson(JsonObject json) {
        String id = GsonHelper.m_13851_(json, "mob", "");
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(rl);
        if (type == null) throw new JsonSyntaxException("Unknown mob: " + id);
        return type;
    }
}
