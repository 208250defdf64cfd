// Stand-in for Minecraft's Registry (not the real game): a fixed, ordered id <-> value map.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    // registers minecraft:<path> for each path, the value made from its id
    public Registry(Function<ResourceLocation, ? extends T> maker, String... paths) {
        for (String path : paths) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", path);
            T value = maker.apply(id);
            byId.put(id, value);
            ids.put(value, id);
        }
    }

    public ResourceLocation m_7981_(T value) {
        return ids.get(value);
    }

    public T m_7745_(ResourceLocation id) {
        // Unknown ids give null here; the game's defaulted registries, such as items and entity
        // types, give their default entry.
        return id == null ? null : byId.get(id);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }
}
