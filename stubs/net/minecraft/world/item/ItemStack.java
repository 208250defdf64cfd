// Stand-in for Minecraft's ItemStack (not the real game): an item, a count and an optional NBT tag.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private final int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    // copy, tag included
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    // the custom name from display.Name ({"text": ...}), else the item's translated name
    public Component m_41786_() {
        if (tag != null && tag.m_128469_("display").m_128425_("Name", 8)) {
            try {
                // Minecraft reads any JSON text component here. This stub takes only the plain
                // "text" field.
                JsonElement text = JsonParser.parseString(tag.m_128469_("display").m_128461_("Name"))
                        .getAsJsonObject().get("text");
                if (text != null) return Component.m_237113_(text.getAsString());
            } catch (RuntimeException ignored) {
                // not a {"text": ...} component: fall back to the item's name
            }
        }
        return item == null ? Component.m_237119_() : Component.m_237115_(item.descriptionId);
    }

    public Item m_41720_() {
        return item;
    }

    public int m_41613_() {
        return count;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag m_41783_() {
        return tag;
    }
}
