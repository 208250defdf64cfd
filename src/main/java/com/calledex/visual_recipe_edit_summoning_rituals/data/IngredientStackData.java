/*
 * Holds an ingredient and a count as one mutable pair, with a plain getter and setter for each.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.data;

/**
 * 带数量的原料（祭坛输入）
 */
public class IngredientStackData {
    private IngredientData ingredient;
    private int count;

    public IngredientStackData(IngredientData ingredient, int count) {
        this.ingredient = ingredient;
        this.count = count;
    }

    public IngredientData getIngredient() { return ingredient; }
    public void setIngredient(IngredientData ingredient) { this.ingredient = ingredient; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
