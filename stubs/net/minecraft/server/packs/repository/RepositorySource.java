// Stand-in for Minecraft's RepositorySource (not the real game): hands its packs to the repository.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public interface RepositorySource {
    void loadPacks(Consumer<Pack> onLoad);
}
