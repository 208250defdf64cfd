/*
 * Edits an entity's NBT through form fields. The constructor parses the incoming string into
 * initialTag and copies its effect list into EffectEntry rows. buildAll lays out every widget from
 * initialTag, and buildTag copies initialTag and replaces only CustomName, Health, Attributes,
 * NoAI, Silent and ActiveEffects. Each rebuild after the first writes the current field values
 * back into initialTag, so typed text survives when effect rows are added or removed. Done passes
 * the result string to onSave, or null when the tag is empty; the advanced button hands the same
 * string to NBTEditorScreen and saves its non-empty result directly.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.gui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class EntityDataEditScreen extends Screen {

    private final Screen lastScreen;
    private final Consumer<String> onSave;
    /**
     * Starting point for every rebuild and for buildTag; from the second buildAll on it is
     * replaced by buildTag's output, so it also holds edits not yet saved.
     */
    private CompoundTag initialTag;

    private EditBox nameField;
    private EditBox healthField;
    private EditBox maxHealthField;
    private CycleButton<Boolean> noAIButton;
    private CycleButton<Boolean> silentButton;
    /**
     * Effect rows live only here after construction; the row widgets' responders write into these
     * entries and buildTag reads them back.
     */
    private final List<EffectEntry> effects = new ArrayList<>();

    /**
     * Y of the first effect row, set by buildAll just before buildEffectPanel lays out the rows.
     */
    private int effectsBaseY = 0;
    private int leftX = 10;
    /**
     * Every widget the effect panel added, so they can be removed as a group before the panel is
     * drawn again.
     */
    private final List<AbstractWidget> effectWidgets = new ArrayList<>();

    public EntityDataEditScreen(Screen lastScreen, String nbtString, Consumer<String> onSave) {
        super(Component.m_237115_("vre.gui.entity_data.title"));
        this.lastScreen = lastScreen;
        this.onSave = onSave;
        try {
            // A null string or one that fails to parse falls back to an empty tag, so the form
            // opens blank instead of failing.
            this.initialTag = nbtString != null ? TagParser.m_129359_(nbtString) : new CompoundTag();
        } catch (Exception e) {
            this.initialTag = new CompoundTag();
        }
        // Runs only once; later rebuilds keep using the effects list, so parsing here again would
        // discard effect edits.
        parseEffects();
    }

    private void parseEffects() {
        effects.clear();
        if (initialTag.m_128425_("ActiveEffects", 9)) {
            ListTag list = initialTag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag effectTag = list.m_128728_(i);
                // The stored numeric Id is turned back into a registry name; an Id with no effect
                // leaves an empty id, which the panel shows as "?" and buildTag leaves out.
                MobEffect effect = MobEffect.m_19453_(effectTag.m_128451_("Id"));
                String id = effect != null ? BuiltInRegistries.f_256974_.m_7981_(effect).toString() : "";
                int amplifier = effectTag.m_128445_("Amplifier");
                int duration = effectTag.m_128451_("Duration");
                effects.add(new EffectEntry(id, amplifier, duration));
            }
        }
    }

    @Override
    protected void m_7856_() { buildAll(); }
    @Override
    protected void m_267719_() { buildAll(); }

    private void buildAll() {
        // 重建前把已输入的值写回，重建后保留
        if (nameField != null) try { initialTag = buildTag(); } catch (Exception ignored) {}
        this.m_169413_();
        effectWidgets.clear();

        int x = leftX;
        int y = 35;

        // The label is a button with an empty action, used only to show text beside its field.
        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.entity_data.name"), b -> {}).m_252794_(x, y).m_253046_(100, 20).m_253136_());
        nameField = new EditBox(this.f_96547_, x + 105, y, 150, 20, Component.m_237115_("vre.gui.entity_data.name"));
        nameField.m_94199_(100);
        // A name stored as a JSON object with a text field shows only that text, e.g.
        // {"text":"Bob"} shows Bob; any other string, or one that fails to parse, is shown as it
        // is.
        if (initialTag.m_128425_("CustomName", 8)) {
            String raw = initialTag.m_128461_("CustomName");
            try {
                JsonElement json = JsonParser.parseString(raw);
                if (json.isJsonObject() && json.getAsJsonObject().has("text")) {
                    raw = json.getAsJsonObject().get("text").getAsString();
                }
            } catch (Exception ignored) {}
            nameField.m_94144_(raw);
        }
        m_142416_(nameField);
        y += 25;

        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.entity_data.health"), b -> {}).m_252794_(x, y).m_253046_(100, 20).m_253136_());
        healthField = new EditBox(this.f_96547_, x + 105, y, 50, 20, Component.m_237115_("vre.gui.entity_data.health"));
        healthField.m_257771_(Component.m_237113_("20.0"));
        // The filter allows only an optional minus sign followed by digits and dots.
        healthField.m_94153_(s -> s.matches("-?[0-9.]*"));
        if (initialTag.m_128425_("Health", 99)) healthField.m_94144_(String.valueOf(initialTag.m_128457_("Health")));
        m_142416_(healthField);
        y += 25;

        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.entity_data.max_health"), b -> {}).m_252794_(x, y).m_253046_(100, 20).m_253136_());
        maxHealthField = new EditBox(this.f_96547_, x + 105, y, 50, 20, Component.m_237115_("vre.gui.entity_data.max_health"));
        maxHealthField.m_257771_(Component.m_237113_("20.0"));
        maxHealthField.m_94153_(s -> s.matches("-?[0-9.]*"));
        // Only the first attribute named minecraft:generic.max_health fills the field; the other
        // attributes are not shown but stay in initialTag.
        if (initialTag.m_128425_("Attributes", 9)) {
            ListTag attrs = initialTag.m_128437_("Attributes", 10);
            for (int i = 0; i < attrs.size(); i++) {
                CompoundTag attr = attrs.m_128728_(i);
                if ("minecraft:generic.max_health".equals(attr.m_128461_("Name"))) {
                    maxHealthField.m_94144_(String.valueOf(attr.m_128459_("Base")));
                    break;
                }
            }
        }
        m_142416_(maxHealthField);
        y += 25;

        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.entity_data.no_ai"), b -> {}).m_252794_(x, y).m_253046_(100, 20).m_253136_());
        noAIButton = CycleButton.m_168896_(Component.m_237115_("options.on"), Component.m_237115_("options.off"))
                .m_168948_(initialTag.m_128471_("NoAI"))
                .m_168936_(x + 105, y, 80, 20, Component.m_237119_(), (btn, val) -> {});
        m_142416_(noAIButton);
        y += 25;

        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.entity_data.silent"), b -> {}).m_252794_(x, y).m_253046_(100, 20).m_253136_());
        silentButton = CycleButton.m_168896_(Component.m_237115_("options.on"), Component.m_237115_("options.off"))
                .m_168948_(initialTag.m_128471_("Silent"))
                .m_168936_(x + 105, y, 80, 20, Component.m_237119_(), (btn, val) -> {});
        m_142416_(silentButton);

        y += 30;
        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.entity_data.effects"), b -> {}).m_252794_(x, y).m_253046_(100, 20).m_253136_());
        y += 20;
        // Saved so buildEffectPanel can place rows without knowing the layout above it.
        effectsBaseY = y;
        buildEffectPanel();

        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> {
            String nbt = buildNbt();
            // An empty tag is reported as null, not as an empty string.
            onSave.accept(nbt.isEmpty() ? null : nbt);
            this.f_96541_.m_91152_(lastScreen);
        }).m_252794_(this.f_96543_ / 2 - 50, this.f_96544_ - 25).m_253046_(100, 20).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), b -> this.f_96541_.m_91152_(lastScreen))
                .m_252794_(10, this.f_96544_ - 25).m_253046_(80, 20).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237115_("vre.gui.edit.advanced_nbt"), b -> {
            String current = buildNbt();
            // This screen is passed as the parent; only a non-empty result is saved and returns
            // straight to lastScreen, so a null or empty result saves nothing.
            this.f_96541_.m_91152_(new NBTEditorScreen(this, current.isEmpty() ? null : current, newNbt -> {
                if (newNbt != null && !newNbt.isEmpty()) {
                    onSave.accept(newNbt);
                    this.f_96541_.m_91152_(lastScreen);
                }
            }));
        }).m_252794_(this.f_96543_ - 110, this.f_96544_ - 25).m_253046_(80, 20).m_253136_());
    }

    private void buildEffectPanel() {
        for (AbstractWidget w : effectWidgets) this.m_169411_(w);
        effectWidgets.clear();

        int y = effectsBaseY;
        for (int i = 0; i < effects.size(); i++) {
            EffectEntry entry = effects.get(i);
            // idx is captured so the delete button removes this row's position in effects.
            int idx = i;
            // Rows are 25 pixels apart; the third row (i = 2) sits at effectsBaseY + 50.
            int rowY = y + i * 25;

            Component name = Component.m_237113_("?");
            // The button text stays "?" when the id is empty or is not found in the registry.
            if (!entry.effectId.isEmpty()) {
                ResourceLocation rl = ResourceLocation.m_135820_(entry.effectId);
                if (rl != null) {
                    MobEffect effect = BuiltInRegistries.f_256974_.m_7745_(rl);
                    if (effect != null) name = effect.m_19482_();
                }
            }
            // Picking an effect stores its registry name in this entry and rebuilds; the rebuild
            // also saves the other fields into initialTag first.
            Button btn = Button.m_253074_(name, b -> this.f_96541_.m_91152_(new MobEffectPickerScreen(this, selected -> {
                entry.effectId = BuiltInRegistries.f_256974_.m_7981_(selected).toString();
                buildAll();
            }))).m_252794_(leftX + 10, rowY).m_253046_(120, 20).m_253136_();
            m_142416_(btn);
            effectWidgets.add(btn);

            EditBox amp = new EditBox(this.f_96547_, leftX + 135, rowY, 30, 20, Component.m_237113_("Amp"));
            // The pattern allows empty, 0-99 (with leading zeros), 100-119 and 120-127, so the
            // byte cast in buildTag stays in range.
            amp.m_94153_(s -> s.matches("\\d{0,2}|1[01]\\d|12[0-7]")); // 等级存为字节：0-127
            amp.m_94144_(String.valueOf(entry.amplifier));
            // An empty or unparsable box leaves the entry's previous amplifier unchanged.
            amp.m_94151_(s -> { try { entry.amplifier = Integer.parseInt(s); } catch (Exception ignored) {} });
            m_142416_(amp);
            effectWidgets.add(amp);

            EditBox dur = new EditBox(this.f_96547_, leftX + 170, rowY, 40, 20, Component.m_237113_("Dur"));
            // An optional leading minus is allowed; digits beyond int range fail Integer.parseInt
            // and keep the previous duration.
            dur.m_94153_(s -> s.matches("-?\\d*"));
            dur.m_94144_(String.valueOf(entry.duration));
            dur.m_94151_(s -> { try { entry.duration = Integer.parseInt(s); } catch (Exception ignored) {} });
            m_142416_(dur);
            effectWidgets.add(dur);

            // Removing a row rebuilds the whole screen, so the remaining rows get fresh positions
            // and indices.
            Button del = Button.m_253074_(Component.m_237113_("✕"), b -> { effects.remove(idx); buildAll(); })
                    .m_252794_(leftX + 215, rowY).m_253046_(20, 20).m_253136_();
            m_142416_(del);
            effectWidgets.add(del);
        }

        // The add button sits 5 pixels below the last row; with two rows it is at effectsBaseY +
        // 55.
        int addY = effectsBaseY + effects.size() * 25 + 5;
        Button addBtn = Button.m_253074_(Component.m_237115_("vre.gui.entity_data.add_effect"),
                b -> { effects.add(new EffectEntry("", 1, 200)); buildAll(); })
                .m_252794_(leftX, addY).m_253046_(100, 20).m_253136_();
        m_142416_(addBtn);
        effectWidgets.add(addBtn);
    }

    private String buildNbt() {
        CompoundTag tag = buildTag();
        // An empty tag becomes an empty string, which both callers turn into null.
        return tag.m_128456_() ? "" : tag.toString();
    }

    private CompoundTag buildTag() {
        // 从原有 NBT 出发，只替换编辑器管理的键
        CompoundTag tag = initialTag.m_6426_();

        String name = nameField.m_94155_().trim();
        if (!name.isEmpty()) {
            // Built with Gson so quotes and backslashes in the name stay valid JSON
            JsonObject nameJson = new JsonObject();
            nameJson.addProperty("text", name);
            tag.m_128359_("CustomName", nameJson.toString());
        } else tag.m_128473_("CustomName");

        String hp = healthField.m_94155_().trim();
        // A blank field removes Health; a value that fails Float.parseFloat leaves whatever Health
        // the copy already held.
        if (!hp.isEmpty()) { try { tag.m_128350_("Health", Float.parseFloat(hp)); } catch (Exception ignored) {} }
        else tag.m_128473_("Health");

        String maxHp = maxHealthField.m_94155_().trim();
        // 其他属性保留，只替换最大生命值
        ListTag attrs = new ListTag();
        // The other attributes are kept in their original order and the new max-health entry goes
        // last; a blank or unparsable value drops max health entirely.
        ListTag oldAttrs = tag.m_128437_("Attributes", 10);
        for (int i = 0; i < oldAttrs.size(); i++) {
            if (!"minecraft:generic.max_health".equals(oldAttrs.m_128728_(i).m_128461_("Name"))) attrs.add(oldAttrs.m_128728_(i));
        }
        if (!maxHp.isEmpty()) {
            try {
                CompoundTag attr = new CompoundTag();
                attr.m_128359_("Name", "minecraft:generic.max_health");
                attr.m_128347_("Base", Double.parseDouble(maxHp));
                attrs.add(attr);
            } catch (Exception ignored) {}
        }
        // An empty list removes the key instead of writing an empty list.
        if (!attrs.isEmpty()) tag.m_128365_("Attributes", attrs); else tag.m_128473_("Attributes");

        // Only true is written; the off state removes the key rather than storing false.
        if (noAIButton.m_168883_()) tag.m_128379_("NoAI", true); else tag.m_128473_("NoAI");
        if (silentButton.m_168883_()) tag.m_128379_("Silent", true); else tag.m_128473_("Silent");

        ListTag list = new ListTag();
        for (EffectEntry e : effects) {
            // Rows with no effect chosen are skipped.
            if (!e.effectId.isEmpty()) {
                CompoundTag effect = new CompoundTag();
                // 游戏按数字 Id 读取效果
                effect.m_128405_("Id", MobEffect.m_19459_(BuiltInRegistries.f_256974_.m_7745_(ResourceLocation.m_135820_(e.effectId))));
                // The cast keeps the low byte; the amplifier filter limits typed values to 127, so
                // the stored byte stays non-negative.
                effect.m_128344_("Amplifier", (byte) e.amplifier);
                effect.m_128405_("Duration", e.duration);
                list.add(effect);
            }
        }
        if (!list.isEmpty()) tag.m_128365_("ActiveEffects", list); else tag.m_128473_("ActiveEffects");

        return tag;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        // The title is drawn after the widgets, centred horizontally at y 10.
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
    }

    @Override
    public void m_7379_() { this.f_96541_.m_91152_(lastScreen); }

    /**
     * Mutable row state shared by the row widgets' callbacks and buildTag; an empty effectId marks
     * a row with no effect chosen.
     */
    private static class EffectEntry {
        String effectId; int amplifier; int duration;
        EffectEntry(String id, int amp, int dur) { this.effectId = id; this.amplifier = amp; this.duration = dur; }
    }
}
