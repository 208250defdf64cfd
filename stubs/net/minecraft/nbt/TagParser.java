// Stand-in for Minecraft's TagParser (not the real game): reads SNBT through adventure-nbt.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.kyori.adventure.nbt.TagStringIO;

public final class TagParser {
    private TagParser() {
    }

    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        try {
            return (CompoundTag) Tag.fromAdventure(TagStringIO.get().asCompound(snbt));
        } catch (Exception e) { // adventure also throws unchecked exceptions on cut-off text
            throw new CommandSyntaxException("Invalid SNBT: " + e.getMessage());
        }
    }
}
