// Stand-in for Minecraft's StringTag (not the real game): a text NBT value.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

/**
 * Unlike the game's StringTag, whose constructor rejects a null value, this one takes null.
 */
public final class StringTag extends Tag {
    final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    @Override
    byte id() {
        return 8;
    }

    @Override
    BinaryTag toAdventure() {
        return StringBinaryTag.stringBinaryTag(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
