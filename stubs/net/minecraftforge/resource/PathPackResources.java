// Stand-in for Forge's PathPackResources (not the real loader): a pack read from a folder.
package net.minecraftforge.resource;

import java.nio.file.Path;

import net.minecraft.server.packs.PackResources;

public class PathPackResources implements PackResources {
    private final String packId;
    private final Path root;

    public PathPackResources(String packId, boolean isBuiltin, Path root) {
        this.packId = packId;
        this.root = root;
    }

    @Override
    public String m_5542_() {
        return packId;
    }

    @Override
    public String toString() {
        return root.toString();
    }
}
