// Stand-in for Minecraft's Entity (not the real game): the base of everything living in the world.
package net.minecraft.world.entity;

public class Entity {
    public Entity() {
    }
}
