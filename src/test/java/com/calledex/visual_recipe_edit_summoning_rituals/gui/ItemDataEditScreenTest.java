/*
 * Exercises the item-output NBT editor opened on a stick output from a hand-written recipe file,
 * and checks the "nbt" string that Save writes back. openItemData writes the file, refreshes the
 * list and opens the editor. saved closes both editors, saves and parses the result. The tests
 * cover keeping the Unbreakable toggle, keeping keys the editor does not display, editing name,
 * damage, lore and enchantments, adding an enchantment through the picker with a level, and the
 * raw NBT editor, including its refusal of invalid SNBT.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calledex.visual_recipe_edit_summoning_rituals.Host;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.TagParser;

import org.junit.jupiter.api.Test;

class ItemDataEditScreenTest {
    /** Opens the item data editor of the stick output of a saved recipe. */
    private static void openItemData(String nbt) throws Exception {
        Host.openList();
        JsonObject output = new JsonObject();
        output.addProperty("item", "minecraft:stick");
        output.addProperty("nbt", nbt);
        // Building the output with JsonObject escapes the quotes inside the SNBT, so nbt strings
        // containing JSON text survive in the file.
        Host.write("t", "{\"outputs\": [" + output + "]}");
        Host.click("Refresh");
        Host.run("click 1.1");
        Host.click("Edit");
        Host.click("Outputs");
        // The output's row label depends on the item's name, so the row is found by position: it
        // is the widget just before the first "✕" button.
        Host.run("click " + (Host.widget("✕", 1) - 1));
        Host.click("NBT...");
    }

    /** Done in the item and output editors, Save: the output's NBT in the file. */
    private static CompoundTag saved() throws Exception {
        Host.click("Done");
        Host.click("Done");
        Host.click("Save");
        return TagParser.m_129359_(Host.recipe("t").getAsJsonArray("outputs").get(0).getAsJsonObject().get("nbt").getAsString());
    }

    @Test
    void unbreakableIsKeptWhenTheEditorIsOpenedAgain() throws Exception {
        openItemData("{Unbreakable:1b}");
        // run("") performs no action and returns the current screen's printout; "<ON>" shows that
        // the toggle read Unbreakable from the loaded tag.
        assertTrue(Host.run("").contains("<ON>"));
        assertEquals(1, saved().m_128445_("Unbreakable"));
    }

    @Test
    void doneKeepsKeysTheEditorDoesNotShowAndAddsNoneUnset() throws Exception {
        openItemData("{CustomModelData:7,display:{color:5}}");
        // The typed backslash must come back as a single literal backslash in the JSON name text,
        // which the check on the Name value confirms.
        Host.type(1, "a\\b");
        CompoundTag tag = saved();
        assertEquals(7, tag.m_128451_("CustomModelData"));
        assertEquals(5, tag.m_128469_("display").m_128451_("color"));
        assertEquals("a\\b", JsonParser.parseString(tag.m_128469_("display").m_128461_("Name")).getAsJsonObject().get("text").getAsString());
        // Unbreakable was never set, so Done must not add it.
        assertFalse(tag.m_128425_("Unbreakable", 99));
    }

    @Test
    void nameDamageLoreAndEnchantmentsAreEdited() throws Exception {
        openItemData("{Damage:3,display:{Name:'{\"text\":\"Old\"}',Lore:['{\"text\":\"a\"}','{\"text\":\"b\"}']},"
            + "Enchantments:[{id:\"minecraft:sharpness\",lvl:2s},{id:\"minecraft:unbreaking\",lvl:1s}]}");
        // The first box shows the plain text "Old" taken from the JSON name component, not the raw
        // JSON.
        assertEquals("Old", Host.value(1));
        Host.type(1, "New Name");
        Host.type(2, "7");
        Host.click("a");
        Host.type(1, "A2");
        Host.click("Done");
        // After lore line "a" becomes "A2", this removes lore line "b".
        Host.click("✕", 2);
        Host.click("Add Lore Line");
        Host.click("<empty>");
        Host.type(1, "c");
        Host.click("Done");
        // With lore A2 and c shown, the "✕" buttons run through the lore lines and then the
        // enchantments, so the fourth removes unbreaking.
        Host.click("✕", 4);

        CompoundTag tag = saved();
        assertEquals("{\"text\":\"New Name\"}", tag.m_128469_("display").m_128461_("Name"));
        assertEquals(7, tag.m_128451_("Damage"));
        ListTag lore = tag.m_128469_("display").m_128437_("Lore", 8);
        assertEquals(2, lore.size());
        assertEquals("{\"text\":\"A2\"}", lore.m_128778_(0));
        assertEquals("{\"text\":\"c\"}", lore.m_128778_(1));
        ListTag enchantments = tag.m_128437_("Enchantments", 10);
        assertEquals(1, enchantments.size());
        assertEquals("minecraft:sharpness", enchantments.m_128728_(0).m_128461_("id"));
    }

    @Test
    void anEnchantmentChosenThroughThePickerWithItsLevelIsSaved() throws Exception {
        openItemData("{}");
        Host.click("Add Enchantment");
        Host.click("?");
        Host.click("Select Enchantment");
        Host.pick("sharp");
        Host.type(1, "3");
        Host.click("Done");
        // Before saving, the editor lists the new enchantment with its level as a Roman numeral.
        assertTrue(Host.run("").contains("[Sharpness III]"));

        CompoundTag enchantment = saved().m_128437_("Enchantments", 10).m_128728_(0);
        assertEquals("minecraft:sharpness", enchantment.m_128461_("id"));
        // The level is stored as a short tag.
        assertEquals(3, enchantment.m_128448_("lvl"));
    }

    @Test
    void theRawNbtEditorGetsTheNbtAndItsSaveIsTheOutputsNbtAndTag() throws Exception {
        openItemData("{}");
        Host.type(1, "Named");
        Host.click("Raw NBT...");
        assertTrue(Host.value(1).contains("Named"), Host.value(1));
        Host.type(1, "{display:{Name:broken");
        Host.click("Save");
        // Invalid SNBT keeps the user on the NBT editor instead of returning to the output editor.
        assertTrue(Host.run("").startsWith("== NBT Editor =="));
        String raw = "{CustomModelData:7,display:{Name:'{\"text\":\"Raw\"}'}}";
        Host.type(1, raw);
        Host.click("Save");
        assertTrue(Host.run("").startsWith("== Edit Output =="));
        Host.click("Done");
        // Clicking "Raw" reopens the output, whose list label now comes from the name set through
        // the raw editor.
        Host.click("Raw");
        Host.click("Done");
        Host.click("Save");
        // The saved string equals the typed text character for character, so the raw editor's text
        // is stored as is and not printed again from a parsed tag.
        assertEquals(raw, Host.recipe("t").getAsJsonArray("outputs").get(0).getAsJsonObject().get("nbt").getAsString());
    }
}
