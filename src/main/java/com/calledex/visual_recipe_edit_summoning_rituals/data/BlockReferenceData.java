/*
 * Holds one block and a map of block-state property names to values for a recipe's block
 * condition, read from and written to JSON. fromJson resolves the "block" id and rejects any id
 * that does not map back to the same registered block. It then copies each "properties" entry as a
 * string. toJson writes the block's registry id and always emits a "properties" object, which is
 * empty when no properties were given.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.level.block.Block;

/**
 * 祭坛下方的方块及其方块状态属性
 */
public class BlockReferenceData {
    private final Block block;
    private final Map<String, String> properties;

    public BlockReferenceData(Block block, Map<String, String> properties) {
        this.block = block;
        this.properties = properties;
    }

    public Block getBlock() {
        return block;
    }

    /**
     * Any id that fails to parse or fails the round-trip check below ends in a JsonSyntaxException
     * that names the id, so callers see the unknown block rather than a silent substitute.
     */
    public static BlockReferenceData fromJson(JsonObject json) {
        String id = GsonHelper.m_13851_(json, "block", "");
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        Block block = rl != null ? BuiltInRegistries.f_256975_.m_7745_(rl) : null;
        // 方块注册表对未知 id 返回空气，故核对 id
        if (block == null || !rl.equals(BuiltInRegistries.f_256975_.m_7981_(block))) throw new JsonSyntaxException("Unknown block '" + id + "'");
        Map<String, String> properties = new HashMap<>();
        if (json.has("properties")) {
            // Each property value goes through getAsString, so values must be JSON primitives; a
            // nested object or array as a value makes Gson throw here.
            json.getAsJsonObject("properties").entrySet().forEach(e -> properties.put(e.getKey(), e.getValue().getAsString()));
        }
        return new BlockReferenceData(block, properties);
    }

    /**
     * Package-private because RecipeData.toJson is its caller, nesting the result under
     * "block_below".
     */
    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("block", BuiltInRegistries.f_256975_.m_7981_(block).toString());
        JsonObject props = new JsonObject();
        properties.forEach(props::addProperty);
        json.add("properties", props);
        return json;
    }
}
