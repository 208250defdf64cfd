// Stand-in for Minecraft's Tag (not the real game): an NBT value; SNBT goes through adventure-nbt's binary tags.
package net.minecraft.nbt;

import java.lang.reflect.Array;
import java.util.Map;
import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntArrayBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.LongArrayBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public abstract class Tag {
    Tag() {
    }

    // type id: 1 byte .. 6 double, 8 string, 9 list, 10 compound
    abstract byte id();

    abstract BinaryTag toAdventure();

    // adventure's tag as ours; byte/int/long arrays become lists of numbers
    static Tag fromAdventure(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag compound) {
            CompoundTag ours = new CompoundTag();
            for (Map.Entry<String, ? extends BinaryTag> e : compound) {
                ours.m_128365_(e.getKey(), fromAdventure(e.getValue()));
            }
            return ours;
        }
        if (tag instanceof ListBinaryTag list) {
            ListTag ours = new ListTag();
            for (BinaryTag e : list) ours.add(fromAdventure(e));
            return ours;
        }
        if (tag instanceof StringBinaryTag s) return StringTag.m_129297_(s.value());
        if (tag instanceof NumberBinaryTag n) {
            return new NumericTag(n.type().id(), n.type().id() <= 4 ? (Number) n.longValue() : (Number) n.doubleValue());
        }
        // arrays via value(): adventure's array iterators skip the last element
        Object array = tag instanceof ByteArrayBinaryTag b ? b.value() : tag instanceof IntArrayBinaryTag i ? i.value()
                : tag instanceof LongArrayBinaryTag l ? l.value() : null;
        if (array != null) {
            byte id = tag.type().id();
            ListTag ours = new ListTag();
            for (int i = 0; i < Array.getLength(array); i++) {
                ours.add(new NumericTag(id == 7 ? 1 : id == 11 ? 3 : 4, (Number) Array.get(array, i)));
            }
            return ours;
        }
        throw new IllegalArgumentException("Unsupported NBT tag " + tag.type());
    }
}
