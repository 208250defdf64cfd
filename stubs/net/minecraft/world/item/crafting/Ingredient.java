// Stand-in for Minecraft's Ingredient (not the real game): a set of items read from {"item": id} or an array of them.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || !json.isJsonArray()) return new Ingredient(new ItemStack[] {stack(json)});
        JsonArray array = json.getAsJsonArray();
        if (array.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty");
        ItemStack[] items = new ItemStack[array.size()];
        for (int i = 0; i < items.length; i++) items[i] = stack(array.get(i));
        return new Ingredient(items);
    }

    private static ItemStack stack(JsonElement json) {
        // Only the "item" key is read, so an entry with a "tag" throws here, whereas Minecraft's
        // Ingredient resolves the tag to its items.
        JsonElement id = json != null && json.isJsonObject() ? json.getAsJsonObject().get("item") : null;
        ResourceLocation rl = id != null && id.isJsonPrimitive() ? ResourceLocation.m_135820_(id.getAsString()) : null;
        Item item = BuiltInRegistries.f_257033_.m_7745_(rl);
        if (item == null) throw new JsonSyntaxException("Unknown or missing item in " + json);
        return new ItemStack(item);
    }

    public ItemStack[] m_43942_() {
        return items;
    }
}
