// Stand-in for Minecraft's ListTag (not the real game): an NBT list whose elements share one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public final class ListTag extends Tag {
    final List<Tag> list = new ArrayList<>();

    public int size() {
        return list.size();
    }

    // false (not added) when the tag's type differs from the elements already held
    public boolean add(Tag tag) {
        if (!list.isEmpty() && list.get(0).id() != tag.id()) return false;
        return list.add(tag);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String m_128778_(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof StringTag s ? s.value : "";
    }

    // element type id, 0 when empty
    byte elementId() {
        return list.isEmpty() ? 0 : list.get(0).id();
    }

    @Override
    byte id() {
        return 9;
    }

    @Override
    BinaryTag toAdventure() {
        return ListBinaryTag.from(list.stream().map(Tag::toAdventure).toList());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag l && l.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
