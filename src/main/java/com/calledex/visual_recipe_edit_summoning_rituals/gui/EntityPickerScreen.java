/*
 * Lets the user pick an entity type from the registry, filtered by a search box. Each change to
 * the search text calls updateList, which clears the list and adds back every registered type
 * whose display name contains the text, ignoring case. Clicking an entry passes its type to
 * onSelected and switches back to lastScreen; closing the screen goes back without a selection.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.gui;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;

public class EntityPickerScreen extends Screen {

    private final Screen lastScreen;
    private final Consumer<EntityType<?>> onSelected;
    private EntityList list;
    private EditBox searchBox;

    public EntityPickerScreen(Screen lastScreen, Consumer<EntityType<?>> onSelected) {
        super(Component.m_237115_("vre.gui.picker.entity.title"));
        this.lastScreen = lastScreen;
        this.onSelected = onSelected;
    }

    @Override
    protected void m_7856_() {
        searchBox = new EditBox(this.f_96547_, 10, 10, 150, 20, Component.m_237115_("vre.gui.picker.search"));
        searchBox.m_257771_(Component.m_237115_("vre.gui.picker.search"));
        searchBox.m_94199_(10000);
        // The responder runs on each text change, so the list filters as the user types.
        searchBox.m_94151_(s -> updateList());
        m_142416_(searchBox);

        // The list starts at y 20 and ends 30 pixels above the bottom, with 20-pixel rows and a
        // 10-pixel margin on each side.
        list = new EntityList(this.f_96541_, this.f_96543_ - 20, this.f_96544_ - 50, 20, this.f_96544_ - 30, 20);
        m_7787_(list);
        // The first fill uses the empty query, which matches every type.
        updateList();
    }

    private void updateList() {
        list.clear();
        for (EntityType<?> type : BuiltInRegistries.f_256780_) {
            String name = type.m_20676_().getString();
            // Matching is a case-insensitive substring test on the display name, so "zom" matches
            // Zombie.
            if (name.toLowerCase().contains(searchBox.m_94155_().toLowerCase())) {
                list.add(type, name);
            }
        }
    }

    @Override
    public void m_86600_() { searchBox.m_94120_(); }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        // The list is drawn here, before super draws the other widgets such as the search box.
        list.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(lastScreen);
    }

    /**
     * Wraps the selection list so the screen can add and clear entries by type and name.
     */
    class EntityList extends ObjectSelectionList<EntityList.Entry> {
        public EntityList(Minecraft mc, int width, int height, int y0, int y1, int itemHeight) {
            super(mc, width, height, y0, y1, itemHeight);
        }

        public void add(EntityType<?> entity, String name) {
            this.m_7085_(new Entry(entity, name));
        }

        public void clear() {
            this.m_93516_();
        }

        class Entry extends ObjectSelectionList.Entry<EntityList.Entry> {
            private final EntityType<?> entity;
            private final String name;

            Entry(EntityType<?> entity, String name) {
                this.entity = entity;
                this.name = name;
            }

            @Override
            public Component m_142172_() {
                return Component.m_237113_(name);
            }

            @Override
            public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hover, float partialTick) {
                // Only the name text is drawn, 4 pixels in from the left and 2 down from the row
                // top.
                guiGraphics.m_280488_(EntityList.this.f_93386_.f_91062_, name, left + 4, top + 2, 0xFFFFFF);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // Any mouse button selects; onSelected runs first, then the screen returns to
                // lastScreen.
                onSelected.accept(entity);
                EntityList.this.f_93386_.m_91152_(lastScreen);
                return true;
            }
        }
    }
}
