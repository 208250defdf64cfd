// Stand-in for Forge's IEventBus (not the real event bus): listeners get the events of their type.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    // The host's part: static @SubscribeEvent methods of a class, and posting
    void register(Class<?> subscriber);

    void post(Event event);
}
