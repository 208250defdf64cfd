// Stand-in for Minecraft's Pack (not the real game): a pack known to the repository.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.flag.FeatureFlagSet;

public class Pack {
    private final String id;
    private final Component title;
    private final ResourcesSupplier resources;

    private Pack(String id, Component title, ResourcesSupplier resources) {
        this.id = id;
        this.title = title;
        this.resources = resources;
    }

    public static Pack m_245512_(String id, Component title, boolean required, ResourcesSupplier resources, Info info,
                                 PackType type, Position position, boolean fixedPosition, PackSource source) {
        // Keeps only the id, title and resources supplier here; the game's pack also stores the
        // other arguments.
        return new Pack(id, title, resources);
    }

    public String m_10446_() {
        return id;
    }

    public Component m_10429_() {
        return title;
    }

    public PackResources m_10445_() {
        return resources.open(id);
    }

    public interface ResourcesSupplier {
        PackResources open(String id);
    }

    public record Info(Component description, int format, FeatureFlagSet requestedFeatures) {
    }

    public enum Position { TOP, BOTTOM }
}
