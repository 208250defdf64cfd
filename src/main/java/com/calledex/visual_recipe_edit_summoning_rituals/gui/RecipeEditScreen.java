/*
 * Provides a tabbed editor for one summoning-ritual recipe held in a RecipeData: six tab buttons
 * on the left choose which panel is built in the content area on the right, and Save and Cancel
 * sit at the bottom. Every widget writes straight into the shared recipe object, either as text is
 * typed or through callbacks from picker and popup screens. After a structural change the screen
 * calls m_232761_, so the panel for currentTab is built again from the recipe's current state.
 * Popups get this screen as the screen to return to. Saving fills in a missing id, hands the
 * recipe to RecipeConfigHandler and then leaves through m_7379_.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.gui;

import com.google.gson.JsonObject;
import com.calledex.visual_recipe_edit_summoning_rituals.VisualRecipeEdit;
import com.calledex.visual_recipe_edit_summoning_rituals.config.RecipeConfigHandler;
import com.calledex.visual_recipe_edit_summoning_rituals.data.BlockReferenceData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.IngredientData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.IngredientStackData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.OutputEntryData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.RecipeData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.SacrificeData;

import java.util.HashMap;
import java.util.function.Consumer;

import net.minecraft.ResourceLocationException;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * 配方编辑主界面，左侧标签栏，右侧内容区。
 */
public class RecipeEditScreen extends Screen {

    /**
     * Screen that m_7379_ returns to, so Save and Cancel both lead back here; when it is null the
     * superclass close behaviour is used instead.
     */
    private final Screen parentScreen;
    /**
     * The recipe being edited; all panels and popups change this one object in place, and it is
     * only persisted when Save is pressed.
     */
    private RecipeData recipe;
    /**
     * Left edge and top of the content panel; the 80-wide tab column at x=5 fits to its left, and
     * render and every panel builder place their widgets relative to these values.
     */
    private static final int PANEL_X = 95, PANEL_Y = 20;
    /**
     * TAB_GAP is the vertical step between tab buttons, 2 pixels more than TAB_HEIGHT, so six tabs
     * starting at y=20 end at 20+5*22+20=150.
     */
    private static final int TAB_WIDTH = 80, TAB_HEIGHT = 20, TAB_GAP = 22;

    /**
     * render derives the panel title key from the lower-cased constant name, so each name must
     * match a "vre.gui.edit.tab." translation key used by the tab buttons.
     */
    private enum Tab { GENERAL, CATALYST, INPUTS, OUTPUTS, SACRIFICES, CONDITIONS }
    /**
     * Kept in a field so the same panel is shown again after every rebuild triggered by an edit.
     */
    private Tab currentTab = Tab.GENERAL;

    public RecipeEditScreen(RecipeData recipe, Screen parentScreen) {
        super(Component.m_237115_("vre.gui.edit.title"));
        // A null recipe starts a new one from createDefaultRecipe.
        this.recipe = recipe != null ? recipe : createDefaultRecipe();
        this.parentScreen = parentScreen;
    }

    /**
     * Defaults are 100 for the recipe time and "ANY" for day time and weather, which is the first
     * value of both cycle buttons in the conditions panel.
     */
    private RecipeData createDefaultRecipe() {
        RecipeData r = new RecipeData();
        r.setRecipeTime(100);
        r.setDayTime("ANY");
        r.setWeather("ANY");
        return r;
    }

    @Override public boolean m_6913_() { return false; }

    @Override public void m_7379_() {
        if (parentScreen != null) f_96541_.m_91152_(parentScreen);
        else super.m_7379_();
    }

    /**
     * Builds the tab column and Save/Cancel first, then only the panel for currentTab, so
     * switching tabs re-enters this same path.
     */
    @Override
    protected void m_7856_() {
        m_169413_();
        buildTabs();
        buildCurrentPanel();
    }

    private void buildTabs() {
        // Each tab call pre-increments y by TAB_GAP, placing the tabs at y=20, 42, 64, 86, 108 and
        // 130.
        int x = 5, y = PANEL_Y;
        m_142416_(createTabButton("vre.gui.edit.tab.general", Tab.GENERAL, x, y));
        m_142416_(createTabButton("vre.gui.edit.tab.catalyst", Tab.CATALYST, x, y += TAB_GAP));
        m_142416_(createTabButton("vre.gui.edit.tab.inputs", Tab.INPUTS, x, y += TAB_GAP));
        m_142416_(createTabButton("vre.gui.edit.tab.outputs", Tab.OUTPUTS, x, y += TAB_GAP));
        m_142416_(createTabButton("vre.gui.edit.tab.sacrifices", Tab.SACRIFICES, x, y += TAB_GAP));
        m_142416_(createTabButton("vre.gui.edit.tab.conditions", Tab.CONDITIONS, x, y += TAB_GAP));

        // Save and Cancel are 100-wide buttons at width/2-105 and width/2+5, leaving a 10-pixel
        // gap around the centre, 25 pixels above the bottom edge.
        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.nbt.save"), b -> saveRecipe())
                .m_252794_(f_96543_ / 2 - 105, f_96544_ - 25).m_253046_(100, 20).m_253136_());
        // Cancel only skips RecipeConfigHandler.saveRecipe; edits already written into the recipe
        // object remain in it.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), b -> m_7379_())
                .m_252794_(f_96543_ / 2 + 5, f_96544_ - 25).m_253046_(100, 20).m_253136_());
    }

    private Button createTabButton(String key, Tab tab, int x, int y) {
        return Button.m_253074_(Component.m_237115_(key), b -> switchTab(tab))
                .m_252794_(x, y).m_253046_(TAB_WIDTH, TAB_HEIGHT).m_253136_();
    }

    /**
     * The tab is stored before m_232761_ because the rebuild reads currentTab to choose the panel.
     */
    private void switchTab(Tab tab) { currentTab = tab; m_232761_(); }

    private void buildCurrentPanel() {
        switch (currentTab) {
            case GENERAL -> buildGeneralPanel();
            case CATALYST -> buildCatalystPanel();
            case INPUTS -> buildInputsPanel();
            case OUTPUTS -> buildOutputsPanel();
            case SACRIFICES -> buildSacrificesPanel();
            case CONDITIONS -> buildConditionsPanel();
        }
    }

    private void buildGeneralPanel() {
        int x = PANEL_X + 10, y = PANEL_Y + 10;
        EditBox idBox = new EditBox(f_96547_, x, y, 200, 20, Component.m_237115_("vre.gui.edit.id"));
        idBox.m_94199_(100);
        idBox.m_257771_(Component.m_237115_("vre.gui.edit.id.hint"));
        idBox.m_94153_(text -> text.indexOf(':') == text.lastIndexOf(':')); // 至多一个冒号：命名空间:路径
        String currentId = "";
        // An id in the mod's own namespace is shown as its path only, and any other id in full,
        // which is the same form the change handler below parses back; MOD_ID:foo shows as "foo",
        // other:foo as "other:foo".
        if (recipe.getId() != null) {
            ResourceLocation rl = recipe.getId();
            currentId = rl.m_135827_().equals(VisualRecipeEdit.MOD_ID) ? rl.m_135815_() : rl.toString();
        }
        idBox.m_94144_(currentId);
        idBox.m_94151_(text -> {
            // Clearing the box clears the id, and saveRecipe later generates an "unnamed_" id.
            if (text.isEmpty()) {
                recipe.setId(null);
                idBox.m_94202_(0xFFFFFF); // 白色
            } else {
                try {
                    // With no colon, colon is -1, so the namespace becomes MOD_ID and substring(0)
                    // keeps the whole text as the path; "ritual_a" gives MOD_ID:ritual_a and
                    // "foo:bar" gives foo:bar.
                    int colon = text.indexOf(':');
                    recipe.setId(ResourceLocation.fromNamespaceAndPath(colon < 0 ? VisualRecipeEdit.MOD_ID : text.substring(0, colon), text.substring(colon + 1)));
                    idBox.m_94202_(0xFFFFFF);
                } catch (ResourceLocationException e) {
                    // On an invalid id the text turns red and the recipe keeps its last valid id,
                    // because setId is never reached.
                    idBox.m_94202_(0xFF5555); // 红色
                }
            }
        });
        m_142416_(idBox);

        EditBox timeBox = new EditBox(f_96547_, x, y + 25, 80, 20, Component.m_237115_("vre.gui.edit.time"));
        timeBox.m_94199_(10);
        timeBox.m_257771_(Component.m_237115_("vre.gui.edit.time.hint"));
        // Only digits can be typed, so the value is never negative; a 10-digit entry above the int
        // range, such as "9999999999", makes parseInt fall back to 0.
        timeBox.m_94153_(text -> text.matches("\\d*"));
        timeBox.m_94144_(String.valueOf(recipe.getRecipeTime()));
        timeBox.m_94151_(text -> recipe.setRecipeTime(Math.max(parseInt(text, 0), 0)));
        m_142416_(timeBox);

        // Both buttons change the recipe and then rebuild, so timeBox is created again showing the
        // new value; minus stops at 0.
        m_142416_(Button.m_253074_(Component.m_237113_("+"), b -> { recipe.setRecipeTime(recipe.getRecipeTime() + 1); m_232761_(); })
                .m_252794_(x + 85, y + 25).m_253046_(20, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("-"), b -> { recipe.setRecipeTime(Math.max(0, recipe.getRecipeTime() - 1)); m_232761_(); })
                .m_252794_(x + 110, y + 25).m_253046_(20, 20).m_253136_());
    }

    private void buildCatalystPanel() {
        int x = PANEL_X + 10, y = PANEL_Y + 10;
        IngredientData catalyst = recipe.getCatalyst();
        // Only the first item the ingredient reports is shown; an ingredient with no items is
        // treated like no catalyst, so the label falls back to the translated prompt and no clear
        // button is added.
        ItemStack catalystStack = (catalyst != null && catalyst.getItems().length > 0) ? catalyst.getItems()[0].m_41777_() : ItemStack.f_41583_;
        Button selectBtn = Button.m_253074_(catalystStack.m_41619_() ? Component.m_237115_("vre.gui.edit.catalyst_button") : catalystStack.m_41786_(),
                b -> f_96541_.m_91152_(new ItemPickerScreen(this, stack -> {
                    // The picked item is stored as a JSON ingredient that holds only its registry
                    // id under "item", so the count and tag data of the picked stack are not kept;
                    // its display name is passed as the second IngredientData argument.
                    ResourceLocation rl = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
                    JsonObject json = new JsonObject();
                    json.addProperty("item", rl.toString());
                    recipe.setCatalyst(new IngredientData(json, stack.m_41786_().getString()));
                    m_232761_();
                })))
                .m_252794_(x, y).m_253046_(150, 20).m_253136_();
        m_142416_(selectBtn);
        if (!catalystStack.m_41619_()) {
            m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.edit.clear"), b -> { recipe.setCatalyst(null); m_232761_(); })
                    .m_252794_(x + 155, y).m_253046_(60, 20).m_253136_());
        }
    }

    private void buildInputsPanel() {
        int x = PANEL_X + 10, y = PANEL_Y + 10;
        int idx = 0;
        // Each row is 25 pixels tall and its button starts 20 pixels right of x; render draws each
        // input's icon in that gap using the same start and step, so both loops must change
        // together.
        for (IngredientStackData input : recipe.getInputs()) {
            ItemStack[] stacks = input.getIngredient().getItems();
            ItemStack displayStack = stacks.length > 0 ? stacks[0].m_41777_() : ItemStack.f_41583_;
            // Copy of the loop counter for the lambdas; removing by this position stays accurate
            // because every removal rebuilds the rows and numbers them again.
            int index = idx;
            m_142416_(Button.m_253074_(displayStack.m_41619_() ? Component.m_237113_("???") : displayStack.m_41786_(),
                    b -> f_96541_.m_91152_(new ItemPickerScreen(this, newStack -> {
                        ResourceLocation rl = BuiltInRegistries.f_257033_.m_7981_(newStack.m_41720_());
                        JsonObject json = new JsonObject();
                        json.addProperty("item", rl.toString());
                        // The row's IngredientStackData is changed in place, and its count stays
                        // as it was.
                        input.setIngredient(new IngredientData(json, newStack.m_41786_().getString()));
                        m_232761_();
                    })))
                    .m_252794_(x + 20, y).m_253046_(160, 20).m_253136_());
            // The count button opens NumberEditScreen with this screen as the return target; its
            // callback writes the new count and rebuilds.
            m_142416_(Button.m_253074_(Component.m_237113_(String.valueOf(input.getCount())),
                    b -> f_96541_.m_91152_(new NumberEditScreen(Component.m_237115_("vre.gui.edit.count_edit"), displayStack.m_41786_(), input.getCount(), newCount -> {
                        input.setCount(newCount);
                        m_232761_();
                    }, this)))
                    .m_252794_(x + 185, y).m_253046_(30, 20).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("✕"), b -> { recipe.getInputs().remove(index); m_232761_(); })
                    .m_252794_(x + 220, y).m_253046_(20, 20).m_253136_());
            y += 25;
            idx++;
        }
        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.edit.add_input"),
                b -> f_96541_.m_91152_(new ItemPickerScreen(this, stack -> {
                    ResourceLocation rl = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
                    JsonObject json = new JsonObject();
                    json.addProperty("item", rl.toString());
                    // New inputs start with a count of 1.
                    recipe.getInputs().add(new IngredientStackData(new IngredientData(json, stack.m_41786_().getString()), 1));
                    m_232761_();
                })))
                .m_252794_(x, y + 5).m_253046_(100, 20).m_253136_());
    }

    private void buildOutputsPanel() {
        int x = PANEL_X + 10, y = PANEL_Y + 10;
        int idx = 0;
        for (OutputEntryData output : recipe.getOutputs()) {
            // getOutput holds an ItemStack for ITEM entries and an EntityType otherwise, so the
            // cast follows the type; the label is the item's or the entity's name.
            Component name = output.getType() == OutputEntryData.Type.ITEM
                    ? ((ItemStack) output.getOutput()).m_41786_()
                    : ((EntityType<?>) output.getOutput()).m_20676_();
            int index = idx;
            // OutputEntryEditScreen edits the entry in place, so its callback only has to rebuild
            // this screen.
            m_142416_(Button.m_253074_(name, b -> f_96541_.m_91152_(new OutputEntryEditScreen(output, edited -> m_232761_(), this)))
                    .m_252794_(x, y).m_253046_(180, 20).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("✕"), b -> { recipe.getOutputs().remove(index); m_232761_(); })
                    .m_252794_(x + 185, y).m_253046_(20, 20).m_253136_());
            y += 25;
            idx++;
        }
        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.edit.add_output_item"),
                b -> f_96541_.m_91152_(new ItemPickerScreen(this, stack -> {
                    // Item outputs take their count from the picked stack, while mob outputs below
                    // start at 1.
                    OutputEntryData data = new OutputEntryData(OutputEntryData.Type.ITEM, stack, stack.m_41613_());
                    recipe.getOutputs().add(data);
                    m_232761_();
                })))
                .m_252794_(x, y + 5).m_253046_(100, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.edit.add_output_mob"),
                b -> f_96541_.m_91152_(new EntityPickerScreen(this, type -> {
                    OutputEntryData data = new OutputEntryData(OutputEntryData.Type.MOB, type, 1);
                    recipe.getOutputs().add(data);
                    m_232761_();
                })))
                .m_252794_(x + 105, y + 5).m_253046_(100, 20).m_253136_());
    }

    private void buildSacrificesPanel() {
        int x = PANEL_X + 10, y = PANEL_Y + 10;
        int idx = 0;
        for (SacrificeData sacrifice : recipe.getSacrifices()) {
            Component name = sacrifice.getMob().m_20676_();
            int index = idx;
            // Label-only button with an empty action, like the "X:", "Y:" and "Z:" buttons below.
            m_142416_(Button.m_253074_(name, b -> {}).m_252794_(x, y).m_253046_(150, 20).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_(String.valueOf(sacrifice.getCount())),
                    b -> f_96541_.m_91152_(new NumberEditScreen(Component.m_237115_("vre.gui.edit.count_edit"), name, sacrifice.getCount(), newCount -> {
                        sacrifice.setCount(newCount);
                        m_232761_();
                    }, this)))
                    .m_252794_(x + 155, y).m_253046_(30, 20).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_("✕"), b -> { recipe.getSacrifices().remove(index); m_232761_(); })
                    .m_252794_(x + 190, y).m_253046_(20, 20).m_253136_());
            y += 25;
            idx++;
        }
        // 选区尺寸输入
        int regionY = y + 5;
        // The region row sits 5 pixels below the last sacrifice row and the add button 25 pixels
        // below that, so the panel grows with the list.
        m_142416_(Button.m_253074_(Component.m_237113_("X:"), b -> {}).m_252794_(x, regionY).m_253046_(20, 20).m_253136_());
        EditBox rx = new EditBox(f_96547_, x + 22, regionY, 40, 20, Component.m_237113_("X"));
        rx.m_94144_(String.valueOf(recipe.getRegion().getX()));
        // Digits only, so region sizes cannot be negative; an empty box stores 0.
        rx.m_94153_(text -> text.matches("\\d*"));
        rx.m_94151_(text -> recipe.getRegion().setX(parseInt(text, 0)));
        m_142416_(rx);
        m_142416_(Button.m_253074_(Component.m_237113_("Y:"), b -> {}).m_252794_(x + 65, regionY).m_253046_(20, 20).m_253136_());
        EditBox ry = new EditBox(f_96547_, x + 87, regionY, 40, 20, Component.m_237113_("Y"));
        ry.m_94144_(String.valueOf(recipe.getRegion().getY()));
        ry.m_94153_(text -> text.matches("\\d*"));
        ry.m_94151_(text -> recipe.getRegion().setY(parseInt(text, 0)));
        m_142416_(ry);
        m_142416_(Button.m_253074_(Component.m_237113_("Z:"), b -> {}).m_252794_(x + 130, regionY).m_253046_(20, 20).m_253136_());
        EditBox rz = new EditBox(f_96547_, x + 152, regionY, 40, 20, Component.m_237113_("Z"));
        rz.m_94144_(String.valueOf(recipe.getRegion().getZ()));
        rz.m_94153_(text -> text.matches("\\d*"));
        rz.m_94151_(text -> recipe.getRegion().setZ(parseInt(text, 0)));
        m_142416_(rz);
        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.edit.add_sacrifice"),
                b -> f_96541_.m_91152_(new EntityPickerScreen(this, type -> {
                    recipe.getSacrifices().add(new SacrificeData(type, 1));
                    m_232761_();
                })))
                .m_252794_(x, regionY + 25).m_253046_(100, 20).m_253136_());
    }

    private void buildConditionsPanel() {
        int x = PANEL_X + 10, y = PANEL_Y + 10;
        // The listed values fix the cycle order ANY, DAY, NIGHT; the starting choice comes from
        // the recipe and each click writes the new value straight back.
        m_142416_(CycleButton.<String>m_168894_(value -> Component.m_237113_(value))
                .m_168961_("ANY", "DAY", "NIGHT")
                .m_168948_(recipe.getDayTime())
                .m_168936_(x, y, 150, 20, Component.m_237115_("vre.gui.edit.day_time"),
                        (btn, val) -> recipe.setDayTime(val)));
        m_142416_(CycleButton.<String>m_168894_(value -> Component.m_237113_(value))
                .m_168961_("ANY", "CLEAR", "RAIN", "THUNDER")
                .m_168948_(recipe.getWeather())
                .m_168936_(x, y + 25, 150, 20, Component.m_237115_("vre.gui.edit.weather"),
                        (btn, val) -> recipe.setWeather(val)));

        // enabled is read once at build time and captured by the toggle, which stays accurate
        // because every toggle rebuilds the panel.
        boolean enabled = recipe.getBlockBelow() != null;
        Block selected = enabled ? recipe.getBlockBelow().getBlock() : null;
        Button toggleButton = Button.m_253074_(Component.m_237115_(enabled ? "vre.gui.edit.block_below_enabled" : "vre.gui.edit.block_below_disabled"),
                b -> {
                    if (enabled) recipe.setBlockBelow(null);
                    else recipe.setBlockBelow(new BlockReferenceData(null, new HashMap<>()));
                    m_232761_();
                })
                .m_252794_(x, y + 50).m_253046_(100, 20).m_253136_();
        m_142416_(toggleButton);
        if (enabled) {
            Component blockName = selected != null ? selected.m_49954_() : Component.m_237115_("vre.gui.edit.block_below_select");
            m_142416_(Button.m_253074_(blockName, b -> f_96541_.m_91152_(new BlockPickerScreen(this, chosen -> {
                // A picked block replaces the whole reference with one holding a fresh empty map,
                // so the previous reference's map is not carried over.
                recipe.setBlockBelow(new BlockReferenceData(chosen, new HashMap<>()));
                m_232761_();
            }))).m_252794_(x, y + 75).m_253046_(150, 20).m_253136_());
        }
    }

    private void saveRecipe() {
        // A missing id gets "unnamed_" plus the current milliseconds modulo 100000, at most five
        // digits; 123456789 ms gives "unnamed_56789".
        if (recipe.getId() == null) {
            recipe.setId(ResourceLocation.fromNamespaceAndPath(VisualRecipeEdit.MOD_ID, "unnamed_" + System.currentTimeMillis() % 100000));
        }
        // Saving happens before m_7379_, so the screen returns to its parent only after the save
        // call.
        RecipeConfigHandler.saveRecipe(recipe);
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        // The panel spans from PANEL_X to 5 pixels before the right edge and leaves 30 pixels at
        // the bottom for Save and Cancel; a 400x250 screen gives 300x200. The colour 0x80000000 is
        // black at half alpha.
        int panelW = f_96543_ - PANEL_X - 5, panelH = f_96544_ - PANEL_Y - 30;
        graphics.m_280509_(PANEL_X, PANEL_Y, PANEL_X + panelW, PANEL_Y + panelH, 0x80000000);
        // Widgets are drawn over the panel, then the title and item icons over the widgets.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        Component title = Component.m_237115_("vre.gui.edit.tab." + currentTab.name().toLowerCase());
        graphics.m_280653_(f_96547_, title, PANEL_X + panelW / 2, PANEL_Y + 5, 0xFFFFFF);
        // Input icons are drawn here because the row buttons show only text; the loop repeats the
        // row layout of buildInputsPanel.
        if (currentTab == Tab.INPUTS) {
            int x = PANEL_X + 10, y = PANEL_Y + 10;
            for (IngredientStackData input : recipe.getInputs()) {
                ItemStack[] stacks = input.getIngredient().getItems();
                if (stacks.length > 0) graphics.m_280480_(stacks[0], x, y);
                y += 25;
            }
        }
    }

    /** 安全解析整数，失败时返回默认值 */
    private static int parseInt(String s, int def) {
        // trim allows surrounding spaces; empty or non-numeric text, or a number outside the int
        // range, returns def.
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    /** 数量编辑弹窗 */
    private static class NumberEditScreen extends Screen {
        private final Component itemName;
        /**
         * Starts as the count passed in and is overwritten on Done only when the field parses.
         */
        private int value;
        private final Consumer<Integer> onDone;
        private final Screen lastScreen;

        NumberEditScreen(Component title, Component itemName, int value, Consumer<Integer> onDone, Screen lastScreen) {
            super(title);
            this.itemName = itemName;
            this.value = value;
            this.onDone = onDone;
            this.lastScreen = lastScreen;
        }

        @Override
        protected void m_7856_() {
            int cx = f_96543_ / 2 - 50;
            int cy = f_96544_ / 2 - 10;
            EditBox field = new EditBox(f_96547_, cx, cy, 60, 20, Component.m_237115_("vre.gui.edit.count"));
            // Five digits at most, so the parsed value lies between 0 and 99999 and cannot
            // overflow.
            field.m_94199_(5);
            field.m_94153_(text -> text.matches("\\d*"));
            field.m_94144_(String.valueOf(value));
            m_142416_(field);
            m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> {
                // An empty field fails to parse and leaves value at the starting count, and onDone
                // still runs with it.
                try { value = Integer.parseInt(field.m_94155_()); } catch (Exception e) {}
                onDone.accept(value);
                f_96541_.m_91152_(lastScreen);
            }).m_252794_(cx + 70, cy).m_253046_(50, 20).m_253136_());
        }

        @Override
        public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
            m_280273_(g);
            super.m_88315_(g, mx, my, pt);
            g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 25, 0xFFFFFF);
            g.m_280653_(f_96547_, itemName, f_96543_ / 2, f_96544_ / 2 - 15, 0xAAAAAA);
        }

        /**
         * Closing returns without calling onDone, so the count stays unchanged.
         */
        @Override public void m_7379_() { f_96541_.m_91152_(lastScreen); }
    }

    /** 产物条目编辑弹窗：显示类型，设置数量、NBT（通过编辑器屏幕）、偏移和散布 */
    private static class OutputEntryEditScreen extends Screen {
        private final OutputEntryData data;
        private final Consumer<OutputEntryData> onDone;
        private final Screen lastScreen;
        /**
         * Kept as fields so the next m_7856_ can read the text typed into the previous boxes
         * before creating new ones.
         */
        private EditBox countField, offsetX, offsetY, offsetZ, spreadX, spreadY, spreadZ;
        private Button nbtButton;
        /**
         * Holds editor results until Done; data's NBT is only updated there.
         */
        private String currentNbt; // 编辑中的临时 NBT 字符串

        OutputEntryEditScreen(OutputEntryData data, Consumer<OutputEntryData> onDone, Screen lastScreen) {
            super(Component.m_237115_("vre.gui.edit.output_edit"));
            this.data = data;
            this.onDone = onDone;
            this.lastScreen = lastScreen;
            // A null NBT is shown as an empty string, and Done turns an empty string back into
            // null.
            this.currentNbt = data.getNbt() != null ? data.getNbt() : "";
        }

        /**
         * Closing returns without writing into data, so typed values and NBT edits are dropped.
         */
        @Override public void m_7379_() { f_96541_.m_91152_(lastScreen); }

        @Override
        protected void m_7856_() {
            // 从 NBT 编辑器返回时界面会重建：保留已输入的值
            EditBox[] typed = { countField, offsetX, offsetY, offsetZ, spreadX, spreadY, spreadZ };
            // On the first build all seven fields are still null, so the boxes show data's values;
            // after returning from an NBT editor they hold the old boxes, whose text is copied
            // into the new ones further down.
            int leftX = 10, y = 30;
            // 类型（仅显示，不可修改）
            m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.edit.output_type"), b -> {})
                    .m_252794_(leftX, y).m_253046_(40, 20).m_253136_());
            Component typeVal = (data.getType() == OutputEntryData.Type.ITEM) ? Component.m_237115_("vre.gui.edit.output_type.item") : Component.m_237115_("vre.gui.edit.output_type.mob");
            m_142416_(Button.m_253074_(typeVal, b -> {})
                    .m_252794_(leftX + 45, y).m_253046_(60, 20).m_253136_());
            y += 25;
            // 数量
            m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.edit.output_count"), b -> {})
                    .m_252794_(leftX, y).m_253046_(40, 20).m_253136_());
            countField = new EditBox(f_96547_, leftX + 45, y, 50, 20, Component.m_237115_("vre.gui.edit.output_count"));
            countField.m_94199_(10);
            countField.m_94153_(text -> text.matches("\\d*"));
            countField.m_94144_(String.valueOf(data.getCount()));
            m_142416_(countField);
            // NBT 编辑按钮
            nbtButton = Button.m_253074_(Component.m_237115_("vre.gui.edit.output_nbt"), b -> {
                // 根据类型打开对应的编辑器
                if (data.getType() == OutputEntryData.Type.MOB) {
                    // Each editor gets this screen to return to and the current string; its
                    // callback only updates currentNbt, which survives the rebuild because it is a
                    // field. The last else branch covers any type other than MOB and ITEM.
                    f_96541_.m_91152_(new EntityDataEditScreen(this, currentNbt, newNbt -> currentNbt = newNbt));
                } else if (data.getType() == OutputEntryData.Type.ITEM) {
                    // 使用专门的物品编辑器
                    f_96541_.m_91152_(new ItemDataEditScreen(this, currentNbt, newNbt -> currentNbt = newNbt));
                } else {
                    // 通用的NBT编辑器
                    f_96541_.m_91152_(new NBTEditorScreen(this, currentNbt, newNbt -> currentNbt = newNbt));
                }
            }).m_252794_(leftX + 100, y).m_253046_(80, 20).m_253136_();
            m_142416_(nbtButton);
            y += 30;
            // 偏移
            m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.edit.output_offset"), b -> {})
                    .m_252794_(leftX, y).m_253046_(40, 20).m_253136_());
            // intInput adds each box to the screen itself, so no separate m_142416_ call is needed
            // here.
            offsetX = intInput(leftX + 45, y, data.getOffsetX());
            offsetY = intInput(leftX + 85, y, data.getOffsetY());
            offsetZ = intInput(leftX + 125, y, data.getOffsetZ());
            y += 25;
            // 散布
            m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.edit.output_spread"), b -> {})
                    .m_252794_(leftX, y).m_253046_(40, 20).m_253136_());
            spreadX = intInput(leftX + 45, y, data.getSpreadX());
            spreadY = intInput(leftX + 85, y, data.getSpreadY());
            spreadZ = intInput(leftX + 125, y, data.getSpreadZ());
            // Must list the boxes in the same order as typed, index by index, or restored text
            // would land in the wrong box.
            EditBox[] boxes = { countField, offsetX, offsetY, offsetZ, spreadX, spreadY, spreadZ };
            for (int i = 0; i < boxes.length; i++) if (typed[i] != null) boxes[i].m_94144_(typed[i].m_94155_());
            y += 30;
            // 确认按钮
            m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> {
                // Each field falls back to the entry's current value when it does not parse, so an
                // empty box or a lone "-" keeps the old number.
                data.setCount(parseInt(countField.m_94155_(), data.getCount()));
                data.setOffsetX(parseInt(offsetX.m_94155_(), data.getOffsetX()));
                data.setOffsetY(parseInt(offsetY.m_94155_(), data.getOffsetY()));
                data.setOffsetZ(parseInt(offsetZ.m_94155_(), data.getOffsetZ()));
                data.setSpreadX(parseInt(spreadX.m_94155_(), data.getSpreadX()));
                data.setSpreadY(parseInt(spreadY.m_94155_(), data.getSpreadY()));
                data.setSpreadZ(parseInt(spreadZ.m_94155_(), data.getSpreadZ()));
                // setNbt runs before the parse, so a string that fails to parse is still stored in
                // data while the stack's tag is left as it was.
                data.setNbt(currentNbt == null || currentNbt.isEmpty() ? null : currentNbt);
                // 若是物品，将 NBT 应用到 ItemStack
                if (data.getType() == OutputEntryData.Type.ITEM) {
                    if (currentNbt != null && !currentNbt.isEmpty()) {
                        try {
                            // For item outputs the parsed compound replaces the stack's tag; mob
                            // outputs keep only the string.
                            CompoundTag tag = TagParser.m_129359_(currentNbt);
                            ((ItemStack) data.getOutput()).m_41751_(tag);
                        } catch (Exception e) {
                            // 忽略解析错误，保留原 NBT
                        }
                    } else {
                        ((ItemStack) data.getOutput()).m_41751_(null); // NBT 已清空
                    }
                }
                // data is the same object held in the recipe's output list, so onDone only has to
                // let the parent rebuild.
                onDone.accept(data);
                f_96541_.m_91152_(lastScreen);
            }).m_252794_(leftX, y).m_253046_(100, 20).m_253136_());
        }

        private EditBox intInput(int x, int y, int value) {
            // Width 35 and at most 5 characters, enough for values such as "-1234".
            EditBox box = new EditBox(f_96547_, x, y, 35, 20, Component.m_237119_());
            box.m_94199_(5);
            // The pattern also accepts a lone "-", which Done cannot parse and so replaces with
            // the old value.
            box.m_94153_(text -> text.matches("-?\\d*")); // 允许负号
            box.m_94144_(String.valueOf(value));
            m_142416_(box);
            return box;
        }
    }
}
