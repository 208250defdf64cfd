// Stand-in for Summoning Rituals' IngredientStack (not the real mod): an ingredient with a count.
package com.almostreliable.summoningrituals.recipe.component;

import com.google.gson.JsonElement;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.crafting.Ingredient;

public record IngredientStack(Ingredient ingredient, int count) {
    // {"item": id, "count": n (default 1)}
    public static IngredientStack fromJson(JsonElement json) {
        int count = json.isJsonObject() ? GsonHelper.m_13824_(json.getAsJsonObject(), "count", 1) : 1;
        return new IngredientStack(Ingredient.m_43917_(json), count);
    }
}
