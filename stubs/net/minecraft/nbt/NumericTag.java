// Stand-in for Minecraft's numeric tags (not the real game): one class for byte, short, int, long, float and double.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.FloatBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.LongBinaryTag;
import net.kyori.adventure.nbt.ShortBinaryTag;

/**
 * One class stands in for the game's separate ByteTag, ShortTag, IntTag, LongTag, FloatTag and
 * DoubleTag, telling them apart by the id field instead.
 */
public final class NumericTag extends Tag {
    private final byte id;
    final Number value;

    // id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double
    NumericTag(int id, Number value) {
        this.id = (byte) id;
        this.value = switch (id) {
            case 1 -> (Number) value.byteValue();
            case 2 -> (Number) value.shortValue();
            case 3 -> (Number) value.intValue();
            case 4 -> (Number) value.longValue();
            case 5 -> (Number) value.floatValue();
            default -> (Number) value.doubleValue();
        };
    }

    @Override
    byte id() {
        return id;
    }

    @Override
    BinaryTag toAdventure() {
        return switch (id) {
            case 1 -> ByteBinaryTag.byteBinaryTag(value.byteValue());
            case 2 -> ShortBinaryTag.shortBinaryTag(value.shortValue());
            case 3 -> IntBinaryTag.intBinaryTag(value.intValue());
            case 4 -> LongBinaryTag.longBinaryTag(value.longValue());
            case 5 -> FloatBinaryTag.floatBinaryTag(value.floatValue());
            default -> DoubleBinaryTag.doubleBinaryTag(value.doubleValue());
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.id == id && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return 31 * id + value.hashCode();
    }
}
