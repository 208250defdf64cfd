/*
 * Edits an item's NBT through a form: a name field, a damage field, an unbreakable toggle, and
 * scrollable lists of lore lines and enchantments. The result goes back as an SNBT string. The
 * constructor parses the incoming string once into initialTag. The first init copies lore and
 * enchantments out of it into loreLines and enchants, and the list widgets are rebuilt from those
 * lists afterwards. Each row opens a nested LoreEditorScreen or EnchantEditorScreen that writes
 * back into those lists by index and returns here. Done passes buildNbt's string to onSave and
 * returns to lastScreen; Cancel and the m_7379_ override return without saving.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.gui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemDataEditScreen extends Screen {

    /**
     * Screen shown again after Done, Cancel, the m_7379_ override or an advanced-NBT save; the
     * nested row editors return to this screen instead.
     */
    private final Screen lastScreen;
    /**
     * Receives either buildNbt's string, which may be empty, or the non-empty string saved from
     * the advanced NBT editor.
     */
    private final Consumer<String> onSave;
    /**
     * Parsed once in the constructor and never reassigned; buildNbt starts from it, so keys the
     * form does not manage are carried into the output.
     */
    private final CompoundTag initialTag;
    /**
     * Guards the one-time copy in loadDataIfFirst and the name and damage fallbacks; it is cleared
     * at the end of the first init, so later inits keep the user's edits.
     */
    private boolean isFirstLoad = true;

    // 控件
    private EditBox nameField;
    private EditBox damageField;
    private CycleButton<Boolean> unbreakableButton;
    /**
     * Backing data for the lore rows; a row's position in this list is the index its edit and
     * delete actions use, and empty strings are kept here but dropped by buildNbt.
     */
    private final List<String> loreLines = new ArrayList<>();
    /**
     * Backing data for the enchantment rows, indexed the same way as loreLines; entries with an
     * empty id are skipped by buildNbt.
     */
    private final List<EnchantEntry> enchants = new ArrayList<>();

    private LoreList loreList;
    private EnchantList enchantList;

    private static final int LEFT_X = 10;
    private static final int WIDTH = 100;
    private static final int FIELD_HEIGHT = 20;

    /**
     * Set in buildStaticWidgets and read by buildLists, so each init must build the static widgets
     * before the lists.
     */
    private int loreListHeight;
    private int enchantListHeight;
    private int loreListY;
    private int enchantListY;

    /**
     * A null nbtString, or one TagParser cannot parse, yields an empty CompoundTag, so the form
     * opens blank instead of failing.
     */
    public ItemDataEditScreen(Screen lastScreen, String nbtString, Consumer<String> onSave) {
        super(Component.m_237115_("vre.gui.item_data.title"));
        this.lastScreen = lastScreen;
        this.onSave = onSave;
        CompoundTag parsed;
        try {
            parsed = nbtString != null ? TagParser.m_129359_(nbtString) : new CompoundTag();
        } catch (Exception e) {
            parsed = new CompoundTag();
        }
        this.initialTag = parsed;
    }

    /**
     * Runs only while isFirstLoad is set; clearing the lists first keeps a repeated call from
     * duplicating rows. Each key's type is checked before it is read, so a tag without display or
     * Enchantments leaves the lists empty.
     */
    private void loadDataIfFirst() {
        if (!isFirstLoad) return;
        loreLines.clear();
        enchants.clear();

        if (initialTag.m_128425_("display", 10)) {
            CompoundTag display = initialTag.m_128469_("display");
            if (display.m_128425_("Lore", 9)) {
                ListTag list = display.m_128437_("Lore", 8);
                for (int i = 0; i < list.size(); i++) {
                    String raw = list.m_128778_(i);
                    try {
                        // A lore string holding a JSON object with a text member is reduced to
                        // that text, e.g. {"text":"Cursed"} becomes Cursed; anything else,
                        // including a parse failure, is kept as the raw string.
                        JsonElement json = JsonParser.parseString(raw);
                        if (json.isJsonObject() && json.getAsJsonObject().has("text")) {
                            raw = json.getAsJsonObject().get("text").getAsString();
                        }
                    } catch (Exception ignored) {}
                    loreLines.add(raw);
                }
            }
        }

        if (initialTag.m_128425_("Enchantments", 9)) {
            ListTag list = initialTag.m_128437_("Enchantments", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag e = list.m_128728_(i);
                // lvl is read with m_128448_ and held as an int; buildNbt casts it back to short
                // when writing.
                enchants.add(new EnchantEntry(e.m_128461_("id"), e.m_128448_("lvl")));
            }
        }
    }

    /**
     * Reads the name, damage and toggle from the old widgets before they are cleared, so a
     * re-init, such as after returning from a row editor, keeps unsaved edits. On the first call
     * those widgets are null, so name and damage start empty and the toggle takes initialTag's
     * Unbreakable flag.
     */
    @Override
    protected void m_7856_() {
        String savedName = nameField != null ? nameField.m_94155_() : "";
        String savedDamage = damageField != null ? damageField.m_94155_() : "";
        boolean savedUnbreakable = unbreakableButton != null ? unbreakableButton.m_168883_() : initialTag.m_128471_("Unbreakable");

        this.m_169413_();
        loadDataIfFirst();

        // Static widgets go first because they compute the list positions and heights that
        // buildLists reads.
        buildStaticWidgets(savedName, savedDamage, savedUnbreakable);
        buildLists();

        isFirstLoad = false;
    }

    /**
     * Lays out three labelled rows 25 pixels apart starting at y 35, then the Done, Cancel and
     * advanced NBT buttons, then a label and an add button for the lore section and for the
     * enchantment section.
     */
    private void buildStaticWidgets(String savedName, String savedDamage, boolean savedUnbreakable) {
        int y = 35;

        // 物品名称（带标签）
        this.m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.item_data.name"), b -> {})
                .m_252794_(LEFT_X, y).m_253046_(WIDTH, FIELD_HEIGHT).m_253136_());
        // The labels are buttons with empty actions; each edit box sits 5 pixels to the right of
        // its 100-wide label.
        nameField = new EditBox(this.f_96547_, LEFT_X + WIDTH + 5, y, 150, FIELD_HEIGHT,
                Component.m_237115_("vre.gui.item_data.name"));
        nameField.m_94199_(100);
        // A non-empty saved value wins. Otherwise the name comes from initialTag only on the first
        // load, so a name the user cleared is not brought back by a later re-init.
        if (!savedName.isEmpty()) {
            nameField.m_94144_(savedName);
        } else if (isFirstLoad && initialTag.m_128425_("display", 10)) {
            CompoundTag display = initialTag.m_128469_("display");
            if (display.m_128425_("Name", 8)) {
                String raw = display.m_128461_("Name");
                try {
                    // Same JSON text unwrapping as the lore lines; a plain string is used as it
                    // is.
                    JsonElement json = JsonParser.parseString(raw);
                    if (json.isJsonObject() && json.getAsJsonObject().has("text"))
                        raw = json.getAsJsonObject().get("text").getAsString();
                } catch (Exception ignored) {}
                nameField.m_94144_(raw);
            }
        }
        this.m_142416_(nameField);
        y += 25;

        // 损伤值（带标签）
        this.m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.item_data.damage"), b -> {})
                .m_252794_(LEFT_X, y).m_253046_(WIDTH, FIELD_HEIGHT).m_253136_());
        damageField = new EditBox(this.f_96547_, LEFT_X + WIDTH + 5, y, 50, FIELD_HEIGHT,
                Component.m_237115_("vre.gui.item_data.damage"));
        // The predicate given to m_94153_ matches only digit strings, including the empty one; a
        // digit string beyond int range still fails parseInt in buildNbt.
        damageField.m_94153_(s -> s.matches("\\d*"));
        if (!savedDamage.isEmpty()) {
            damageField.m_94144_(savedDamage);
        } else if (isFirstLoad && initialTag.m_128425_("Damage", 3)) {
            damageField.m_94144_(String.valueOf(initialTag.m_128451_("Damage")));
        }
        this.m_142416_(damageField);
        y += 25;

        // 无损（带标签）
        this.m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.item_data.unbreakable"), b -> {})
                .m_252794_(LEFT_X, y).m_253046_(WIDTH, FIELD_HEIGHT).m_253136_());
        // The toggle starts from the saved value, which on the first init is initialTag's
        // Unbreakable flag.
        unbreakableButton = CycleButton.m_168896_(Component.m_237115_("options.on"), Component.m_237115_("options.off"))
                .m_168948_(savedUnbreakable)
                .m_168936_(LEFT_X + WIDTH + 5, y, 80, FIELD_HEIGHT,
                        Component.m_237119_(), (cycleButton, value) -> {});
        this.m_142416_(unbreakableButton);

        // 底部按钮
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> {
            // buildNbt runs before the screen changes, so it reads the live field values.
            onSave.accept(buildNbt());
            f_96541_.m_91152_(lastScreen);
        }).m_252794_(this.f_96543_ / 2 - 50, this.f_96544_ - 25).m_253046_(100, FIELD_HEIGHT).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), b -> f_96541_.m_91152_(lastScreen))
                .m_252794_(LEFT_X, this.f_96544_ - 25).m_253046_(80, FIELD_HEIGHT).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.edit.advanced_nbt"), b -> {
            // The advanced editor starts from the form's current result, or from null when that
            // result is empty. A non-empty save from it goes straight to onSave and lastScreen,
            // bypassing this form's own values; a null or empty result calls neither.
            String current = buildNbt();
            f_96541_.m_91152_(new NBTEditorScreen(this,
                    current.isEmpty() ? null : current,
                    newNbt -> {
                        if (newNbt != null && !newNbt.isEmpty()) {
                            onSave.accept(newNbt);
                            f_96541_.m_91152_(lastScreen);
                        }
                    }));
        }).m_252794_(this.f_96543_ - 110, this.f_96544_ - 25).m_253046_(80, FIELD_HEIGHT).m_253136_());

        // 计算列表高度
        int topY = 150;
        // Worked example for height 480: bottomY is 445, availableHeight 295 and sectionHeight
        // (295 - 6) / 2 = 144, so lore starts at 150 and enchantments at 150 + 144 + 6 = 300.
        int bottomY = this.f_96544_ - 35;
        int availableHeight = bottomY - topY;
        int sectionGap = 6;
        int sectionHeight = (availableHeight - sectionGap) / 2;

        int loreSectionTop = topY;
        int enchantSectionTop = topY + sectionHeight + sectionGap;

        // 传承部分标签
        this.m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.item_data.lore"), b -> {})
                .m_252794_(LEFT_X, loreSectionTop).m_253046_(WIDTH, FIELD_HEIGHT).m_253136_());
        // Takes the label row, a 5-pixel gap and the add button out of the section, with a floor
        // of 96. For sectionHeight 144 this is max(96, 99) = 99, which puts the list at 170 to 269
        // and the add button at 274.
        loreListHeight = Math.max(96, sectionHeight - 20 - 5 - 20);
        loreListY = loreSectionTop + 20;
        addLoreBtn = Button.m_253074_(Component.m_237115_("vre.gui.item_data.add_lore"), b -> addLoreLine())
                .m_252794_(LEFT_X, loreListY + loreListHeight + 5).m_253046_(100, 20).m_253136_();
        this.m_142416_(addLoreBtn);

        // 附魔部分标签
        this.m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.item_data.enchantments"), b -> {})
                .m_252794_(LEFT_X, enchantSectionTop).m_253046_(WIDTH, FIELD_HEIGHT).m_253136_());
        // Same formula as the lore list, measured from the enchantment section's top.
        enchantListHeight = Math.max(96, sectionHeight - 20 - 5 - 20);
        enchantListY = enchantSectionTop + 20;
        addEnchantBtn = Button.m_253074_(Component.m_237115_("vre.gui.item_data.add_enchant"), b -> addEnchantLine())
                .m_252794_(LEFT_X, enchantListY + enchantListHeight + 5).m_253046_(100, 20).m_253136_();
        this.m_142416_(addEnchantBtn);
    }

    private Button addLoreBtn;
    private Button addEnchantBtn;

    /**
     * Removes any list widgets from a previous init, then refills new ones from loreLines and
     * enchants. Each row gets its current position as its index, and the lists leave 30 pixels of
     * total width as margin.
     */
    private void buildLists() {
        if (loreList != null) this.m_169411_(loreList);
        if (enchantList != null) this.m_169411_(enchantList);

        int maxWidth = this.f_96543_ - 20 - 10;

        loreList = new LoreList(this.f_96541_, maxWidth, loreListHeight, loreListY, loreListY + loreListHeight, 24);
        loreList.m_93507_(LEFT_X + 10);
        this.m_142416_(loreList);

        enchantList = new EnchantList(this.f_96541_, maxWidth, enchantListHeight, enchantListY, enchantListY + enchantListHeight, 24);
        enchantList.m_93507_(LEFT_X + 10);
        this.m_142416_(enchantList);

        // Row order and indices match the backing lists, which the edit and delete callbacks rely
        // on.
        for (int i = 0; i < loreLines.size(); i++) loreList.addLine(i, loreLines.get(i));
        for (int i = 0; i < enchants.size(); i++) enchantList.addEnchant(i, enchants.get(i));
    }

    /**
     * Appends to the backing list and the widget together, so the new row's index equals its
     * position; an empty line shows as <empty>.
     */
    private void addLoreLine() {
        int index = loreLines.size();
        loreLines.add("");
        loreList.addLine(index, "");
        loreList.scrollToBottom();
    }
    /**
     * New rows start with an empty id and level 1; they show ? and are skipped by buildNbt until
     * an id is picked.
     */
    private void addEnchantLine() {
        int index = enchants.size();
        EnchantEntry entry = new EnchantEntry("", 1);
        enchants.add(entry);
        enchantList.addEnchant(index, entry);
        enchantList.scrollToBottom();
    }
    /**
     * Rows capture their index when built, so after this removal the rows behind it point one
     * position too far until buildLists refills them from loreLines.
     */
    private void removeLoreLine(int index) {
        loreLines.remove(index);
        this.m_232761_();
    }
    /**
     * Same index rule as removeLoreLine, applied to enchants.
     */
    private void removeEnchantLine(int index) {
        enchants.remove(index);
        this.m_232761_();
    }

    // ========== 构建 NBT ==========
    private String buildNbt() {
        // 从原有 NBT 出发，只替换编辑器管理的键
        CompoundTag tag = initialTag.m_6426_();
        // Name and Lore are removed from display first, so a field the user cleared leaves no old
        // value behind.
        CompoundTag display = tag.m_128469_("display");
        display.m_128473_("Name");
        display.m_128473_("Lore");
        // A name that trims to empty is omitted rather than written as empty text.
        String name = nameField.m_94155_().trim();
        if (!name.isEmpty())
            display.m_128359_("Name", textJson(name));
        // Empty lore lines are skipped; if every line is empty, no Lore list is written.
        if (!loreLines.isEmpty()) {
            ListTag lore = new ListTag();
            for (String l : loreLines) {
                if (!l.isEmpty()) {
                    String jsonLine = textJson(l);
                    lore.add(StringTag.m_129297_(jsonLine));
                }
            }
            if (!lore.isEmpty()) display.m_128365_("Lore", lore);
        }
        if (!display.m_128456_()) tag.m_128365_("display", display); else tag.m_128473_("display");
        String dmg = damageField.m_94155_().trim();
        // Damage is removed first, so an empty field or an unparseable value leaves no stale
        // Damage in the output.
        tag.m_128473_("Damage");
        if (!dmg.isEmpty())
            try { tag.m_128405_("Damage", Integer.parseInt(dmg)); } catch (Exception ignored) {}
        // Unbreakable is written only when the toggle is on; turning it off removes the key rather
        // than storing false.
        if (unbreakableButton.m_168883_()) tag.m_128379_("Unbreakable", true); else tag.m_128473_("Unbreakable");
        ListTag enchList = new ListTag();
        for (EnchantEntry e : enchants) {
            if (!e.id.isEmpty()) {
                CompoundTag et = new CompoundTag();
                et.m_128359_("id", e.id);
                // The level is cast to short, so values outside its range wrap: 40000 is stored as
                // -25536.
                et.m_128376_("lvl", (short) e.level);
                enchList.add(et);
            }
        }
        // An empty enchantment list removes the key, so clearing every row drops Enchantments from
        // the output.
        if (!enchList.isEmpty()) tag.m_128365_("Enchantments", enchList); else tag.m_128473_("Enchantments");
        // The advanced NBT button turns the empty string returned here into null, while Done
        // passes it to onSave as it is.
        return tag.m_128456_() ? "" : tag.toString();
    }

    // Built with Gson so quotes and backslashes stay valid JSON
    private static String textJson(String text) {
        // Example: the text Say "hi" becomes {"text":"Say \"hi\""}.
        JsonObject json = new JsonObject();
        json.addProperty("text", text);
        return json.toString();
    }

    /**
     * Draws the background, then the widgets, then the title centred at y 10 in white, so the
     * title sits on top.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        super.m_88315_(g, mx, my, pt);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
    }

    /**
     * Returns to lastScreen without calling onSave, so unsaved form edits are discarded.
     */
    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(lastScreen);
    }

    // ========== 内部列表类 ==========
    class LoreList extends ObjectSelectionList<LoreList.Entry> {
        /**
         * List of lore rows spanning loreListY to loreListY + loreListHeight, with 24-pixel rows
         * whose content is a pair of buttons.
         */
        public LoreList(Minecraft mc, int w, int h, int y0, int y1, int ih) {
            super(mc, w, h, y0, y1, ih);
            this.m_93488_(false);
            this.m_93496_(false);
        }
        @Override
        public int m_5759_() { return this.f_93388_ - 10; }
        /**
         * The index passed in must be the line's position in loreLines; buildLists and addLoreLine
         * pass positions in order.
         */
        public void addLine(int index, String text) {
            super.m_7085_(new LoreList.Entry(index, text));
        }
        public void scrollToBottom() {
            if (this.m_5773_() > 0) this.m_93410_(this.m_93518_());
        }
        /**
         * Sends a click to the first row button under the cursor and consumes it, checking each
         * row's edit button before its delete button. Clicks outside the list return false, and
         * any other click falls through to the default list handling; hit tests use the
         * coordinates set at the last render.
         */
        @Override
        public boolean m_6375_(double mx, double my, int button) {
            if (!this.m_5953_(mx, my)) return false;
            for (LoreList.Entry e : this.m_6702_()) {
                if (e.editButton.m_5953_(mx, my)) { e.editButton.m_6375_(mx, my, button); return true; }
                if (e.deleteButton.m_5953_(mx, my)) { e.deleteButton.m_6375_(mx, my, button); return true; }
            }
            return super.m_6375_(mx, my, button);
        }
        /**
         * A row keeps its index and text, and its two buttons are also registered on the outer
         * screen with m_7787_.
         */
        class Entry extends ObjectSelectionList.Entry<LoreList.Entry> {
            int index;
            String text;
            Button editButton;
            Button deleteButton;
            Entry(int index, String text) {
                this.index = index;
                this.text = text;
                // An empty line shows <empty> so the button still has a label; the editor receives
                // the text this row was built with.
                this.editButton = Button.m_253074_(Component.m_237113_(text.isEmpty()?"<empty>":text),
                        b -> LoreList.this.f_93386_.m_91152_(new LoreEditorScreen(index, text, newText -> {
                            // Writes back by the captured index, then calls the outer screen's
                            // m_232761_.
                            loreLines.set(index, newText);
                            ItemDataEditScreen.this.m_232761_();
                        }))).m_252794_(0,0).m_253046_(100,16).m_253136_();
                this.deleteButton = Button.m_253074_(Component.m_237113_("✕"),
                        b -> removeLoreLine(index)).m_252794_(0,0).m_253046_(16,16).m_253136_();
                ItemDataEditScreen.this.m_7787_(editButton);
                ItemDataEditScreen.this.m_7787_(deleteButton);
            }
            @Override public Component m_142172_() { return Component.m_237113_(text); }
            /**
             * Button coordinates are taken from the row's left + 4 and top + 2 on each render,
             * since the buttons were built at 0,0; the delete button follows the 100-wide edit
             * button with a 4-pixel gap.
             */
            @Override
            public void m_6311_(GuiGraphics g, int idx, int top, int left, int w, int h, int mouseX, int mouseY, boolean hover, float pt) {
                this.editButton.m_252865_(left + 4);
                this.editButton.m_253211_(top + 2);
                this.editButton.m_93674_(100);
                this.editButton.m_88315_(g, mouseX, mouseY, pt);
                this.deleteButton.m_252865_(this.editButton.m_252754_() + this.editButton.m_5711_() + 4);
                this.deleteButton.m_253211_(top + 2);
                this.deleteButton.m_88315_(g, mouseX, mouseY, pt);
            }
        }
    }

    /**
     * Same structure, row layout and click routing as LoreList, for enchantment rows backed by
     * enchants.
     */
    class EnchantList extends ObjectSelectionList<EnchantList.Entry> {
        public EnchantList(Minecraft mc, int w, int h, int y0, int y1, int ih) {
            super(mc, w, h, y0, y1, ih);
            this.m_93488_(false);
            this.m_93496_(false);
        }
        @Override
        public int m_5759_() { return this.f_93388_ - 10; }
        public void addEnchant(int index, EnchantEntry data) {
            super.m_7085_(new EnchantList.Entry(index, data));
        }
        public void scrollToBottom() {
            if (this.m_5773_() > 0) this.m_93410_(this.m_93518_());
        }
        @Override
        public boolean m_6375_(double mx, double my, int button) {
            if (!this.m_5953_(mx, my)) return false;
            for (EnchantList.Entry e : this.m_6702_()) {
                if (e.editButton.m_5953_(mx, my)) { e.editButton.m_6375_(mx, my, button); return true; }
                if (e.deleteButton.m_5953_(mx, my)) { e.deleteButton.m_6375_(mx, my, button); return true; }
            }
            return super.m_6375_(mx, my, button);
        }
        /**
         * The editor works on a copy of the entry, so Cancel leaves enchants unchanged; Done
         * replaces the element at the captured index.
         */
        class Entry extends ObjectSelectionList.Entry<EnchantList.Entry> {
            int index;
            EnchantEntry data;
            Button editButton;
            Button deleteButton;
            Entry(int index, EnchantEntry data) {
                this.index = index;
                this.data = data;
                this.editButton = Button.m_253074_(getDisplayName(),
                        b -> EnchantList.this.f_93386_.m_91152_(new EnchantEditorScreen(index, new EnchantEntry(data.id, data.level), newData -> {
                            enchants.set(index, newData);
                            ItemDataEditScreen.this.m_232761_();
                        }))).m_252794_(0,0).m_253046_(100,16).m_253136_();
                this.deleteButton = Button.m_253074_(Component.m_237113_("✕"),
                        b -> removeEnchantLine(index)).m_252794_(0,0).m_253046_(16,16).m_253136_();
                ItemDataEditScreen.this.m_7787_(editButton);
                ItemDataEditScreen.this.m_7787_(deleteButton);
            }
            /**
             * Shows ? for an empty id, for an id that m_135820_ turns into null, or for one the
             * enchantment registry lookup returns null for. Otherwise it shows the component
             * m_44700_ gives for the level.
             */
            private Component getDisplayName() {
                if (data.id.isEmpty()) return Component.m_237113_("?");
                ResourceLocation rl = ResourceLocation.m_135820_(data.id);
                if (rl != null) {
                    Enchantment ench = BuiltInRegistries.f_256876_.m_7745_(rl);
                    if (ench != null) return ench.m_44700_(data.level);
                }
                return Component.m_237113_("?");
            }
            @Override public Component m_142172_() { return Component.m_237113_(data.id); }
            @Override
            public void m_6311_(GuiGraphics g, int idx, int top, int left, int w, int h, int mouseX, int mouseY, boolean hover, float pt) {
                this.editButton.m_252865_(left + 4);
                this.editButton.m_253211_(top + 2);
                this.editButton.m_93674_(100);
                this.editButton.m_88315_(g, mouseX, mouseY, pt);
                this.deleteButton.m_252865_(this.editButton.m_252754_() + this.editButton.m_5711_() + 4);
                this.deleteButton.m_253211_(top + 2);
                this.deleteButton.m_88315_(g, mouseX, mouseY, pt);
            }
        }
    }

    /**
     * Single-line editor for one lore line. Done hands the box's text to onSave and Cancel does
     * not; both return to the outer ItemDataEditScreen rather than to its lastScreen.
     */
    class LoreEditorScreen extends Screen {
        private final int index;
        private final String initialText;
        private final Consumer<String> onSave;
        private EditBox editBox;
        public LoreEditorScreen(int index, String initialText, Consumer<String> onSave) {
            super(Component.m_237115_("vre.gui.edit_lore"));
            this.index = index;
            this.initialText = initialText;
            this.onSave = onSave;
        }
        @Override
        protected void m_7856_() {
            editBox = new EditBox(this.f_96547_, this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 10, 200, 20, Component.m_237119_());
            editBox.m_94199_(200);
            editBox.m_94144_(initialText);
            this.m_142416_(editBox);
            this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> {
                onSave.accept(editBox.m_94155_());
                f_96541_.m_91152_(ItemDataEditScreen.this);
            }).m_252794_(this.f_96543_ / 2 - 50, this.f_96544_ / 2 + 20).m_253046_(100, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), b -> f_96541_.m_91152_(ItemDataEditScreen.this))
                    .m_252794_(this.f_96543_ / 2 - 50, this.f_96544_ / 2 + 50).m_253046_(100, 20).m_253136_());
        }
        /**
         * The title is drawn at y 20, above the centred text box.
         */
        @Override
        public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
            this.m_280273_(g);
            super.m_88315_(g, mx, my, pt);
            g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        }
    }

    /**
     * Edits one enchantment entry with a button that opens EnchantmentPickerScreen for the id and
     * a digits-only level box.
     */
    class EnchantEditorScreen extends Screen {
        private final int index;
        private EnchantEntry entry;
        private final Consumer<EnchantEntry> onSave;
        private EditBox levelBox;
        private Button selectButton;
        public EnchantEditorScreen(int index, EnchantEntry entry, Consumer<EnchantEntry> onSave) {
            super(Component.m_237115_("vre.gui.edit_enchant"));
            this.index = index;
            this.entry = entry;
            this.onSave = onSave;
        }
        /**
         * Everything is built from entry on each init, so the button label and the level box show
         * any id the picker set and any level typed earlier.
         */
        @Override
        protected void m_7856_() {
            selectButton = Button.m_253074_(getEnchantName(),
                            b -> f_96541_.m_91152_(new EnchantmentPickerScreen(this, enchant -> {
                                // Stores the chosen enchantment's registry key as a string on the
                                // copied entry; nothing reaches enchants until Done.
                                entry.id = BuiltInRegistries.f_256876_.m_7981_(enchant).toString();
                            })))
                    .m_252794_(this.f_96543_ / 2 - 100, this.f_96544_ / 2 - 30).m_253046_(200, 20).m_253136_();
            this.m_142416_(selectButton);
            levelBox = new EditBox(this.f_96547_, this.f_96543_ / 2 - 50, this.f_96544_ / 2, 100, 20, Component.m_237119_());
            levelBox.m_94153_(s -> s.matches("\\d*"));
            levelBox.m_94144_(String.valueOf(entry.level));
            // The lambda passed to m_94151_ parses its string into entry.level; an empty string
            // fails the parse and keeps the previous level, so a cleared box saves the last number
            // it held.
            levelBox.m_94151_(s -> {
                try {
                    entry.level = Integer.parseInt(s);
                } catch (Exception ignored) {}
            });
            this.m_142416_(levelBox);
            this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> {
                onSave.accept(entry);
                f_96541_.m_91152_(ItemDataEditScreen.this);
            }).m_252794_(this.f_96543_ / 2 - 50, this.f_96544_ / 2 + 30).m_253046_(100, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), b -> f_96541_.m_91152_(ItemDataEditScreen.this))
                    .m_252794_(this.f_96543_ / 2 - 50, this.f_96544_ / 2 + 60).m_253046_(100, 20).m_253136_());
        }
        /**
         * The label falls back in three steps: a translatable prompt for an empty id, the
         * enchantment's component for a resolvable id, and otherwise the raw id text.
         */
        private Component getEnchantName() {
            if (entry.id.isEmpty()) return Component.m_237115_("vre.gui.select_enchant");
            ResourceLocation rl = ResourceLocation.m_135820_(entry.id);
            if (rl != null) {
                Enchantment ench = BuiltInRegistries.f_256876_.m_7745_(rl);
                if (ench != null) return ench.m_44700_(entry.level);
            }
            return Component.m_237113_(entry.id);
        }
        @Override
        public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
            this.m_280273_(g);
            super.m_88315_(g, mx, my, pt);
            g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        }
    }

    /**
     * Mutable id and level pair, held by reference in enchants and in the list rows; the row
     * editor receives a fresh copy.
     */
    private static class EnchantEntry {
        String id;
        int level;
        EnchantEntry(String id, int level) {
            this.id = id;
            this.level = level;
        }
    }
}
