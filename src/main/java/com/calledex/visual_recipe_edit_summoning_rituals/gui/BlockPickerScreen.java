/*
 * Lists every registered block in a scrolling list filtered by a search box, and hands the clicked
 * block to a callback before showing the previous screen again. Init builds the box and the list
 * and fills the list, and each change of the box's text rebuilds the list from the registry.
 * Closing with m_7379_ also goes back to lastScreen, but it never calls the callback.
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
import net.minecraft.world.level.block.Block;

/**
 * 方块选择界面（带搜索）
 */
public class BlockPickerScreen extends Screen {
    private final Screen lastScreen;
    private final Consumer<Block> onSelected;
    private BlockList list;
    private EditBox searchBox;

    public BlockPickerScreen(Screen lastScreen, Consumer<Block> onSelected) {
        super(Component.m_237115_("vre.gui.picker.block.title"));
        this.lastScreen = lastScreen;
        this.onSelected = onSelected;
    }

    @Override
    protected void m_7856_() {
        searchBox = new EditBox(this.f_96547_, 10, 10, 150, 20, Component.m_237115_("vre.gui.picker.search"));
        searchBox.m_257771_(Component.m_237115_("vre.gui.picker.search"));
        searchBox.m_94199_(10000);
        // The responder calls updateList, which uses list, so list must be assigned below before
        // the box's text can change.
        searchBox.m_94151_(s -> updateList());
        this.m_142416_(searchBox);

        // With f_96543_ at 960 and f_96544_ at 540, this gives a list 940 wide and 490 high,
        // running from y 20 to 510, with 20-pixel rows.
        list = new BlockList(this.f_96541_, this.f_96543_ - 20, this.f_96544_ - 50, 20, this.f_96544_ - 30, 20);
        // Added through m_7787_ rather than m_142416_, so the render method below draws it by
        // hand.
        this.m_7787_(list);
        updateList();
    }

    private void updateList() {
        list.clear();
        for (Block block : BuiltInRegistries.f_256975_) {
            String name = block.m_49954_().getString();
            // Matches the search as a case-insensitive substring of the block's shown name, not
            // its id: an empty search keeps every block, and "OAK" keeps "Dark Oak Log".
            if (name.toLowerCase().contains(searchBox.m_94155_().toLowerCase())) {
                list.add(block, name);
            }
        }
    }

    @Override
    public void m_86600_() {
        this.searchBox.m_94120_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // The list is drawn after the background and before the screen's own widgets, so the
        // search box sits on top.
        this.m_280273_(guiGraphics);
        list.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(lastScreen);
    }

    class BlockList extends ObjectSelectionList<BlockList.Entry> {
        public BlockList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
            super(minecraft, width, height, top, bottom, itemHeight);
        }

        public void add(Block block, String name) {
            this.m_7085_(new Entry(block, name));
        }

        public void clear() {
            this.m_93516_();
        }

        class Entry extends ObjectSelectionList.Entry<Entry> {
            private final Block block;
            private final String name;

            Entry(Block block, String name) {
                this.block = block;
                this.name = name;
            }

            @Override
            public Component m_142172_() {
                return Component.m_237113_(name);
            }

            @Override
            public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
                guiGraphics.m_280488_(BlockList.this.f_93386_.f_91062_, name, left + 4, top + 2, 0xFFFFFF);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // The callback gets the block before the previous screen is shown again; any mouse
                // button selects, and the click is always reported as handled.
                onSelected.accept(block);
                BlockList.this.f_93386_.m_91152_(lastScreen);
                return true;
            }
        }
    }
}
