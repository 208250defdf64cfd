/*
 * Pairs a sacrificed mob type, fixed at construction, with a count that can be changed later.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.data;

import net.minecraft.world.entity.EntityType;

/**
 * 祭品：生物与数量
 */
public class SacrificeData {
    private final EntityType<?> mob;
    private int count;

    public SacrificeData(EntityType<?> mob, int count) {
        this.mob = mob;
        this.count = count;
    }

    public EntityType<?> getMob() { return mob; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
