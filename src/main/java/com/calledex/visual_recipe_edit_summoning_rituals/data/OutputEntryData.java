/*
 * Describes one recipe result, either an item stack or a mob type, with a count, an optional NBT
 * string, and integer offset and spread vectors, and turns it into a JSON object. The Type given
 * at construction decides how toJson casts the untyped output, so the two must match. Offset
 * starts at (0, 2, 0) and spread at (1, 0, 1) until the setters change them.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.data;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

/**
 * 产物：物品或生物，带数量、NBT、偏移和散布
 */
public class OutputEntryData {
    public enum Type { ITEM, MOB }

    private final Type type;
    /**
     * An ItemStack for ITEM and an EntityType for MOB; toJson casts on that assumption, so any
     * other pairing throws ClassCastException.
     */
    private final Object output;
    private int count;
    private String nbt;
    private int offsetX = 0, offsetY = 2, offsetZ = 0;
    private int spreadX = 1, spreadY = 0, spreadZ = 1;

    public OutputEntryData(Type type, Object output, int count) {
        this.type = type;
        this.output = output;
        this.count = count;
    }

    public Type getType() { return type; }
    public Object getOutput() { return output; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getNbt() { return nbt; }
    public void setNbt(String nbt) { this.nbt = nbt; }
    public int getOffsetX() { return offsetX; }
    public void setOffsetX(int offsetX) { this.offsetX = offsetX; }
    public int getOffsetY() { return offsetY; }
    public void setOffsetY(int offsetY) { this.offsetY = offsetY; }
    public int getOffsetZ() { return offsetZ; }
    public void setOffsetZ(int offsetZ) { this.offsetZ = offsetZ; }
    public int getSpreadX() { return spreadX; }
    public void setSpreadX(int spreadX) { this.spreadX = spreadX; }
    public int getSpreadY() { return spreadY; }
    public void setSpreadY(int spreadY) { this.spreadY = spreadY; }
    public int getSpreadZ() { return spreadZ; }
    public void setSpreadZ(int spreadZ) { this.spreadZ = spreadZ; }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (type == Type.ITEM) {
            json.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(((ItemStack) output).m_41720_()).toString());
            json.addProperty("count", count);
            // The NBT string goes under "nbt" for items but under "data" for mobs, and is left out
            // while null.
            if (nbt != null) json.addProperty("nbt", nbt);
        } else {
            json.addProperty("mob", BuiltInRegistries.f_256780_.m_7981_((EntityType<?>) output).toString());
            json.addProperty("count", count);
            if (nbt != null) json.addProperty("data", nbt);
        }
        // Offset and spread are written every time, defaults included.
        json.add("offset", RecipeData.xyz(offsetX, offsetY, offsetZ));
        json.add("spread", RecipeData.xyz(spreadX, spreadY, spreadZ));
        return json;
    }
}
