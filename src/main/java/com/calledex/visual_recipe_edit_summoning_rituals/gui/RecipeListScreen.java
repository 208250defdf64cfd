/*
 * Lists the recipe files returned by RecipeConfigHandler and offers buttons to create, edit,
 * delete and reload them. Setup builds the file list and four buttons, then fills the list through
 * refreshList, which clears it and re-adds one entry per path. Clicking an entry only selects it.
 * Edit and delete act on the current selection: edit loads the file into RecipeData and opens
 * RecipeEditScreen with this screen as the place to return to, and delete removes the file and
 * reloads the list. New opens the same editor with null data.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.gui;

import com.calledex.visual_recipe_edit_summoning_rituals.config.RecipeConfigHandler;
import com.calledex.visual_recipe_edit_summoning_rituals.data.RecipeData;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 配方列表管理器界面
 */
public class RecipeListScreen extends Screen {
    /**
     * Created in setup, before refreshList first reads it.
     */
    private RecipeFileList fileList;
    private Button newButton;
    private Button editButton;
    private Button deleteButton;
    private Button refreshButton;

    public RecipeListScreen() {
        super(Component.m_237115_("vre.gui.list.title"));
    }

    @Override
    protected void m_7856_() {
        // 文件列表
        this.fileList = new RecipeFileList(this.f_96541_, this.f_96543_ - 20, this.f_96544_ - 60, 20, this.f_96544_ - 40, 20);
        this.m_7787_(fileList);

        // All four buttons share one row 25 pixels above the bottom, each 60 wide and placed 65
        // apart, at x = 10, 75, 140 and 205.
        int buttonY = this.f_96544_ - 25;

        // 新建按钮
        this.newButton = Button.m_253074_(Component.m_237115_("vre.gui.list.new"), b -> {
            // Null data means the editor starts a new recipe; this screen is passed as the one to
            // return to.
            Minecraft.m_91087_().m_91152_(new RecipeEditScreen(null, this));
        }).m_252794_(10, buttonY).m_253046_(60, 20).m_253136_();
        this.m_142416_(newButton);

        // 编辑按钮
        this.editButton = Button.m_253074_(Component.m_237115_("vre.gui.list.edit"), b -> {
            // With no entry selected, the click does nothing.
            RecipeFileList.Entry entry = fileList.m_93511_();
            if (entry != null) {
                RecipeData data = entry.getRecipeData();
                Minecraft.m_91087_().m_91152_(new RecipeEditScreen(data, this));
            }
        }).m_252794_(75, buttonY).m_253046_(60, 20).m_253136_();
        this.m_142416_(editButton);

        // 删除按钮
        this.deleteButton = Button.m_253074_(Component.m_237115_("vre.gui.list.delete"), b -> {
            RecipeFileList.Entry entry = fileList.m_93511_();
            if (entry != null) {
                // The list is rebuilt right after deletion so the removed file no longer shows.
                RecipeConfigHandler.deleteRecipe(entry.getFile());
                refreshList();
            }
        }).m_252794_(140, buttonY).m_253046_(60, 20).m_253136_();
        this.m_142416_(deleteButton);

        // 刷新按钮
        this.refreshButton = Button.m_253074_(Component.m_237115_("vre.gui.list.refresh"), b -> {
            refreshList();
        }).m_252794_(205, buttonY).m_253046_(60, 20).m_253136_();
        this.m_142416_(refreshButton);

        // Fills the list once when the screen is set up.
        refreshList();
    }

    /**
     * Rebuilds from scratch in the order listRecipes returns, instead of updating entries in
     * place.
     */
    private void refreshList() {
        fileList.clear();
        List<Path> files = RecipeConfigHandler.listRecipes();
        for (Path file : files) {
            fileList.add(file);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        fileList.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    /**
     * 配方文件列表控件
     */
    class RecipeFileList extends ObjectSelectionList<RecipeFileList.Entry> {
        public RecipeFileList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
            super(minecraft, width, height, top, bottom, itemHeight);
        }

        public void add(Path file) {
            this.m_7085_(new Entry(file));
        }

        public void clear() {
            this.m_93516_();
        }

        class Entry extends ObjectSelectionList.Entry<Entry> {
            private final Path file;
            /**
             * Text shown and narrated for the entry, set once from the path.
             */
            private String recipeId;

            Entry(Path file) {
                this.file = file;
                // 从文件名提取配方ID
                String fileName = file.getFileName().toString();
                // Only a trailing ".json" is stripped; for example "altar.json" becomes "altar",
                // and other names are kept whole.
                if (fileName.endsWith(".json")) {
                    fileName = fileName.substring(0, fileName.length() - 5);
                }
                // 命名空间取自文件向上第四级目录的名称
                Path nsDir = file.getParent().getParent().getParent().getParent();
                String namespace = nsDir.getFileName().toString();
                this.recipeId = namespace + ":" + fileName;
            }

            public Path getFile() {
                return file;
            }

            /**
             * Reads the file again on each edit click, so changes made on disk since the last
             * refresh are picked up.
             */
            public RecipeData getRecipeData() {
                return RecipeConfigHandler.loadRecipe(file);
            }

            @Override
            public Component m_142172_() {
                return Component.m_237113_(recipeId);
            }

            @Override
            public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
                guiGraphics.m_280488_(RecipeFileList.this.f_93386_.f_91062_, recipeId, left + 4, top + 2, 0xFFFFFF);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // A click only selects the entry; the edit and delete buttons act on it.
                RecipeListScreen.this.fileList.m_6987_(this);
                return true;
            }
        }
    }
}
