// Stand-in for Minecraft's BuiltInRegistries (not the real game): a few vanilla entries per registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

/**
 * Unlike the game's registries, which list every vanilla entry, each registry here holds only the
 * few ids named below, in that order.
 */
public final class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>(Item::new, "diamond", "emerald", "stick",
            "iron_ingot", "gold_ingot", "apple", "bone", "ender_pearl", "nether_star", "diamond_sword");
    public static final Registry<Block> f_256975_ = new Registry<>(Block::new, "stone", "dirt", "obsidian",
            "gold_block", "diamond_block", "soul_sand", "netherrack");
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>(EntityType::new, "zombie", "skeleton",
            "creeper", "pig", "cow", "sheep", "villager", "wither");
    public static final Registry<MobEffect> f_256974_ = new Registry<>(MobEffect::new, "speed", "slowness",
            "strength", "regeneration", "resistance", "fire_resistance", "night_vision", "invisibility");
    public static final Registry<Enchantment> f_256876_ = new Registry<>(Enchantment::new, "sharpness",
            "protection", "efficiency", "unbreaking", "fortune", "looting", "mending", "fire_aspect");

    private BuiltInRegistries() {
    }
}
