// Stand-in for Minecraft's CompoundTag (not the real game): a mutable NBT map; toString() is SNBT.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

public final class CompoundTag extends Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    // contains: type 99 matches any number
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.id() == type || type == 99 && tag instanceof NumericTag);
    }

    // getList: the stored list when its elements are of elemType (or it is empty), else a new empty one
    public ListTag m_128437_(String key, int elemType) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementId() == elemType) ? l : new ListTag();
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.value : "";
    }

    /**
     * Stored numbers are converted with Java's casts, so a stored float -1.5 gives int -1 here,
     * where the game floors it to -2.
     */
    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.value : 0;
    }

    public byte m_128445_(String key) {
        return number(key).byteValue();
    }

    public short m_128448_(String key) {
        return number(key).shortValue();
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    /**
     * True for any non-zero number, so a stored 0.5 or int 256 gives true here, where the game
     * tests the byte value and gives false.
     */
    public boolean m_128471_(String key) {
        return number(key).doubleValue() != 0;
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, new NumericTag(1, value));
    }

    public void m_128376_(String key, short value) {
        tags.put(key, new NumericTag(2, value));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag(3, value));
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new NumericTag(5, value));
    }

    public void m_128347_(String key, double value) {
        tags.put(key, new NumericTag(6, value));
    }

    public void m_128379_(String key, boolean value) {
        m_128344_(key, (byte) (value ? 1 : 0));
    }

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    // copy: a deep copy
    public CompoundTag m_6426_() {
        return (CompoundTag) fromAdventure(toAdventure());
    }

    @Override
    byte id() {
        return 10;
    }

    @Override
    BinaryTag toAdventure() {
        CompoundBinaryTag.Builder b = CompoundBinaryTag.builder();
        tags.forEach((k, v) -> b.put(k, v.toAdventure()));
        return b.build();
    }

    @Override
    public String toString() {
        try {
            return TagStringIO.get().asString((CompoundBinaryTag) toAdventure());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
