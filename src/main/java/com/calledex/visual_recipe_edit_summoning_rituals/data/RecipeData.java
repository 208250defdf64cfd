/*
 * Mutable model of one altar recipe that the editor fills through setters and list getters, then
 * serialises with toJson. The three lists are final and returned directly, so callers add and
 * remove entries on them in place. Defaults give a 3×2×3 sacrifice region, a recipe_time of 100
 * and "ANY" for day time and weather, while id, catalyst and blockBelow start null. Optional parts
 * are dropped from the JSON: catalyst when null, the whole sacrifices object (region included)
 * when the list is empty, and block_below when no block is set.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * 祭坛配方数据，toJson 写出 Summoning Rituals 的 altar 配方
 */
public class RecipeData {
    /**
     * Never read by toJson, so the id does not appear in the recipe JSON itself.
     */
    private ResourceLocation id;
    private IngredientData catalyst;
    private final List<IngredientStackData> inputs = new ArrayList<>();
    private final List<OutputEntryData> outputs = new ArrayList<>();
    private final List<SacrificeData> sacrifices = new ArrayList<>();
    /**
     * Only written inside the sacrifices object, so a region set on a recipe with no sacrifices is
     * not saved by toJson.
     */
    private Vec3i region = new Vec3i(3, 2, 3);
    private int recipeTime = 100;
    private BlockReferenceData blockBelow;
    private String dayTime = "ANY";
    private String weather = "ANY";

    public ResourceLocation getId() { return id; }
    public void setId(ResourceLocation id) { this.id = id; }
    public IngredientData getCatalyst() { return catalyst; }
    public void setCatalyst(IngredientData catalyst) { this.catalyst = catalyst; }
    public List<IngredientStackData> getInputs() { return inputs; }
    public List<OutputEntryData> getOutputs() { return outputs; }
    public List<SacrificeData> getSacrifices() { return sacrifices; }
    public Vec3i getRegion() { return region; }
    public void setRegion(Vec3i region) { this.region = region; }
    public int getRecipeTime() { return recipeTime; }
    public void setRecipeTime(int recipeTime) { this.recipeTime = recipeTime; }
    public BlockReferenceData getBlockBelow() { return blockBelow; }
    public void setBlockBelow(BlockReferenceData blockBelow) { this.blockBelow = blockBelow; }
    public String getDayTime() { return dayTime; }
    public void setDayTime(String dayTime) { this.dayTime = dayTime; }
    public String getWeather() { return weather; }
    public void setWeather(String weather) { this.weather = weather; }

    /**
     * Keys are added in a fixed order (type, catalyst, inputs, outputs, sacrifices, recipe_time,
     * block_below, day_time, weather), and Gson's JsonObject keeps insertion order when printed.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "summoningrituals:altar");
        if (catalyst != null) json.add("catalyst", catalyst.toJson());
        JsonArray inputsJson = new JsonArray();
        for (IngredientStackData input : inputs) {
            // 单个物品带 count；多个可选物品写成数组
            JsonElement obj = input.getIngredient().toJson();
            // Example: an ingredient serialised as {"item":"minecraft:apple"} with count 4 becomes
            // {"item":"minecraft:apple","count":4}, while an array of alternatives is added
            // unchanged with no count key.
            if (obj.isJsonObject()) obj.getAsJsonObject().addProperty("count", input.getCount());
            inputsJson.add(obj);
        }
        json.add("inputs", inputsJson);
        JsonArray outputsJson = new JsonArray();
        for (OutputEntryData output : outputs) outputsJson.add(output.toJson());
        json.add("outputs", outputsJson);
        // 没有祭品时不写 sacrifices
        if (!sacrifices.isEmpty()) {
            JsonObject sacJson = new JsonObject();
            sacJson.add("region", xyz(region.getX(), region.getY(), region.getZ()));
            JsonArray mobs = new JsonArray();
            for (SacrificeData sacrifice : sacrifices) {
                JsonObject mob = new JsonObject();
                // Sacrifice mobs are written by their entity-type registry id.
                mob.addProperty("mob", BuiltInRegistries.f_256780_.m_7981_(sacrifice.getMob()).toString());
                mob.addProperty("count", sacrifice.getCount());
                mobs.add(mob);
            }
            sacJson.add("mobs", mobs);
            json.add("sacrifices", sacJson);
        }
        json.addProperty("recipe_time", recipeTime);
        // 未选择方块时不写 block_below
        if (blockBelow != null && blockBelow.getBlock() != null) json.add("block_below", blockBelow.toJson());
        json.addProperty("day_time", dayTime);
        json.addProperty("weather", weather);
        return json;
    }

    /**
     * Always writes all three axes, even when a value is zero.
     */
    static JsonObject xyz(int x, int y, int z) {
        JsonObject json = new JsonObject();
        json.addProperty("x", x);
        json.addProperty("y", y);
        json.addProperty("z", z);
        return json;
    }

    /** 祭品检测区域尺寸 */
    public static class Vec3i {
        private int x, y, z;

        public Vec3i(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public int getX() { return x; }
        public void setX(int x) { this.x = x; }
        public int getY() { return y; }
        public void setY(int y) { this.y = y; }
        public int getZ() { return z; }
        public void setZ(int z) { this.z = z; }
    }
}
