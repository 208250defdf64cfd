// Stand-in for Minecraft's ServerPlayer (not the real game): the local player; system messages go to the host.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    private final Consumer<Component> messages;

    public ServerPlayer(Consumer<Component> messages) {
        this.messages = messages;
    }

    public void m_213846_(Component message) {
        messages.accept(message);
    }
}
