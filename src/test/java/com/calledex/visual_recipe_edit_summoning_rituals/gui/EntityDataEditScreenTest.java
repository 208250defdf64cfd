/*
 * Drives the mob-output data editor step by step and checks the "data" SNBT that Save writes. The
 * first test fills in a name and health, flips a toggle and adds a picked effect, then checks each
 * value in the tag and that the count typed earlier is kept. The second opens and closes the
 * editor on two mobs unchanged and checks that hidden keys survive and that a mob with no data
 * gets no data key.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.calledex.visual_recipe_edit_summoning_rituals.Host;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;

import org.junit.jupiter.api.Test;

class EntityDataEditScreenTest {
    @Test
    void typedValuesSurviveAddingAndChoosingAnEffectAndTheOutputEditorsRebuild() throws Exception {
        Host.openList();
        Host.click("New");
        Host.type(1, "e");
        Host.click("Outputs");
        Host.click("Add Mob");
        Host.pick("zomb");
        // pick selects the zombie for the new output, and clicking its row in the list opens that
        // output's editor.
        Host.click("Zombie");
        Host.type(1, "4");
        Host.click("NBT...");
        Host.type(1, "Bob");
        Host.type(2, "15");
        // The second "OFF" toggle on the screen; the checks below expect it to produce Silent:1b.
        Host.click("OFF", 2);
        Host.click("Add Effect");
        Host.click("?");
        Host.pick("speed");
        Host.type(4, "200");
        Host.click("Done");
        // The first Done closes the data editor and the second closes the output editor, so Save
        // writes all three levels of edits.
        Host.click("Done");
        Host.click("Save");

        JsonObject output = Host.recipe("e").getAsJsonArray("outputs").get(0).getAsJsonObject();
        assertEquals(4, output.get("count").getAsInt());
        CompoundTag data = TagParser.m_129359_(output.get("data").getAsString());
        assertEquals("{\"text\":\"Bob\"}", data.m_128461_("CustomName"));
        assertEquals(15f, data.m_128457_("Health"));
        assertEquals(1, data.m_128445_("Silent"));
        assertEquals(1, data.m_128437_("ActiveEffects", 10).m_128728_(0).m_128451_("Id"));
        assertEquals(20, data.m_128437_("ActiveEffects", 10).m_128728_(0).m_128445_("Amplifier"));
    }

    @Test
    void doneKeepsKeysTheEditorDoesNotShowAndWritesNothingForNoData() throws Exception {
        Host.openList();
        String data = "{Attributes:[{Base:4.0d,Name:\"minecraft:generic.armor\"}],PersistenceRequired:1b,"
            + "ActiveEffects:[{Duration:100,Id:1,Amplifier:0b}]}";
        Host.write("m", "{\"outputs\": [{\"mob\": \"minecraft:zombie\", \"data\": \"" + data.replace("\"", "\\\"")
            + "\"}, {\"mob\": \"minecraft:pig\"}]}");
        Host.click("Refresh");
        // Selects the first row of the refreshed recipe list before Edit.
        Host.run("click 1.1");
        Host.click("Edit");
        Host.click("Outputs");
        for (String mob : new String[] { "Zombie", "Pig" }) {
            Host.click(mob);
            Host.click("NBT...");
            Host.click("Done");
            Host.click("Done");
        }
        Host.click("Save");

        JsonArray outputs = Host.recipe("m").getAsJsonArray("outputs");
        // Compares parsed tags, so key order and number formatting in the saved string do not
        // matter.
        assertEquals(TagParser.m_129359_(data), TagParser.m_129359_(outputs.get(0).getAsJsonObject().get("data").getAsString()));
        // The pig started without data and came through the same Done clicks, yet still has no
        // "data" key.
        assertFalse(outputs.get(1).getAsJsonObject().has("data"));
    }
}
