/*
 * Holds a recipe ingredient as an array of alternative item stacks plus a name, and writes the
 * choices back as recipe JSON, leaving the name out.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * 原料：一个或多个可选物品
 */
public class IngredientData {
    private final ItemStack[] items;
    private final String name;

    public IngredientData(ItemStack[] items, String name) {
        this.items = items;
        this.name = name;
    }

    /**
     * Keeps the ItemStack array that Ingredient yields for this JSON as the choices.
     */
    public IngredientData(JsonObject json, String name) {
        this(Ingredient.m_43917_(json).m_43942_(), name);
    }

    public ItemStack[] getItems() {
        return items;
    }

    /** 单个物品写成 {"item": id}，多个写成数组 */
    JsonElement toJson() {
        JsonArray array = new JsonArray();
        for (ItemStack stack : items) {
            JsonObject obj = new JsonObject();
            obj.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
            array.add(obj);
        }
        // One stack collapses to a bare {"item": id} object, two or more stay an array, and no
        // stacks give an empty array.
        return array.size() == 1 ? array.get(0) : array;
    }
}
