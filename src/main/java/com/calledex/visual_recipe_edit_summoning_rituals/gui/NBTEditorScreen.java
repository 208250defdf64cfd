/*
 * Shows one text field holding an NBT string, a cancel button that returns to the previous screen,
 * and a save button that checks the text before handing it on. Save parses the text with TagParser
 * only to validate it. On a parse error the field turns red and nothing is saved. Empty text skips
 * the check and is saved as an empty string. On success the screen switches back to lastScreen
 * first, then passes the raw text to onSave.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.gui;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;

/**
 * NBT编辑器界面
 */
public class NBTEditorScreen extends Screen {
    private final Screen lastScreen;
    private final Consumer<String> onSave;
    /**
     * Starting text; null leaves the field empty.
     */
    private final String initial;
    private EditBox nbtField;

    public NBTEditorScreen(Screen lastScreen, String initial, Consumer<String> onSave) {
        super(Component.m_237115_("vre.gui.nbt.title"));
        this.lastScreen = lastScreen;
        this.initial = initial;
        this.onSave = onSave;
    }

    @Override
    protected void m_7856_() {
        // Cancel discards the edits and never calls onSave.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), b -> f_96541_.m_91152_(lastScreen))
                .m_252794_(10, f_96544_ - 25).m_253046_(80, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.nbt.save"), b -> {
            try {
                // The parsed tag is discarded; parsing only proves that the text is valid.
                if (!nbtField.m_94155_().isEmpty()) TagParser.m_129359_(nbtField.m_94155_());
            } catch (Exception e) {
                nbtField.m_94202_(0xFF5555); // 无法解析：红色，不保存
                return;
            }
            f_96541_.m_91152_(lastScreen); // 先返回，回调可再切换界面
            onSave.accept(nbtField.m_94155_());
        }).m_252794_(f_96543_ - 90, f_96544_ - 25).m_253046_(80, 20).m_253136_());

        // The save lambda reads nbtField only when clicked, so creating the field after the
        // buttons still works.
        nbtField = new EditBox(this.f_96547_, 10, 35, f_96543_ - 20, f_96544_ - 80, Component.m_237115_("vre.gui.nbt.edit_box_hint"));
        // Text longer than 10000 characters is cut to that length.
        nbtField.m_94199_(10000);
        nbtField.m_257771_(Component.m_237115_("vre.gui.nbt.edit_box_hint"));
        if (initial != null) {
            nbtField.m_94144_(initial);
        }
        this.m_142416_(nbtField);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        guiGraphics.m_280653_(f_96547_, Component.m_237115_("vre.gui.nbt.title"), f_96543_ / 2, 10, 0xFFFFFF);
        guiGraphics.m_280430_(f_96547_, Component.m_237115_("vre.gui.nbt.explanation"), 10, 20, 0xAAAAAA);
    }
}
