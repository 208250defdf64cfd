/*
 * Drives the recipe edit screen from a new recipe through its tabs and checks the JSON file that
 * Save writes. Each test starts a fresh client with the recipe list open and New clicked. save()
 * names the recipe "r" on the General tab, saves it and reads r.json back. The tests cover the id
 * and time, naming when no id is given, Cancel, the catalyst, inputs, outputs, an item output's
 * name, sacrifices with their region, and the conditions including the block below.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calledex.visual_recipe_edit_summoning_rituals.Host;
import com.calledex.visual_recipe_edit_summoning_rituals.config.RecipeConfigHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RecipeEditScreenTest {
    @BeforeEach
    void openNew() throws Exception {
        Host.openList();
        Host.click("New");
    }

    /** Names the recipe "r", saves it and reads the file. */
    private static JsonObject save() throws Exception {
        Host.click("General");
        // The first edit box on the General tab is the id, so the file becomes r.json in the mod's
        // recipe directory.
        Host.type(1, "r");
        Host.click("Save");
        return Host.recipe("r");
    }

    private static List<String> savedFiles() throws Exception {
        // Lists the directory that r.json would be saved in, which lets tests see files saved
        // under other names.
        try (Stream<java.nio.file.Path> files = Files.list(Host.recipeFile("r").getParent())) {
            return files.map(f -> f.getFileName().toString()).toList();
        }
    }

    private static void assertJson(String expected, Object actual) {
        // Both sides are parsed into trees, so the single-quoted expected text compares by value
        // and ignores spacing.
        assertEquals(JsonParser.parseString(expected), actual);
    }

    @Test
    void generalIdAndTimeAreSaved() throws Exception {
        Host.type(1, "my:ritual");
        Host.type(2, "250");
        Host.click("+");
        Host.click("+");
        Host.click("-");
        // Worked steps: 250 typed, then + and + make 252, and - makes 251.
        assertEquals("251", Host.value(2));
        Host.click("Save");
        assertInstanceOf(RecipeListScreen.class, Host.screen());
        // The id "my:ritual" puts the file under the "my" namespace as ritual.json.
        assertEquals(251, JsonParser.parseString(Files.readString(RecipeConfigHandler.getRecipeDir("my").resolve("ritual.json")))
                .getAsJsonObject().get("recipe_time").getAsInt());
        Host.run("click 1.1");
        Host.click("Edit");
        // Editing the first row again shows the saved id, so loading restores it.
        assertEquals("my:ritual", Host.value(1));
    }

    @Test
    void withoutIdItIsSavedAsUnnamed() throws Exception {
        Host.click("Save");
        List<String> files = savedFiles();
        assertEquals(1, files.size());
        // With no id the file is named unnamed_ followed by digits.
        assertTrue(files.get(0).matches("unnamed_\\d+\\.json"), files.get(0));
    }

    @Test
    void cancelWritesNothing() throws Exception {
        Host.type(1, "r");
        Host.click("Cancel");
        assertInstanceOf(RecipeListScreen.class, Host.screen());
        // Cancel returns to the list and leaves the directory empty, even after the id was typed.
        assertEquals(List.of(), savedFiles());
    }

    @Test
    void catalystIsChosenAndCleared() throws Exception {
        Host.click("Catalyst");
        Host.click("Select Catalyst");
        Host.pick("dia");
        assertJson("{'item': 'minecraft:diamond'}", save().get("catalyst"));

        Host.click("New");
        Host.click("Catalyst");
        Host.click("Select Catalyst");
        Host.pick("dia");
        // Clear removes the chosen catalyst, so the saved JSON has no "catalyst" key at all.
        Host.click("Clear");
        assertFalse(save().has("catalyst"));
    }

    @Test
    void inputsAreAddedCountedChangedAndRemoved() throws Exception {
        Host.click("Inputs");
        for (String item : new String[] { "Diamond", "Apple", "Stick" }) {
            Host.click("Add Input");
            Host.pick(item);
        }
        // "1" is the first input's count button; the count editor sets it to 5.
        Host.click("1");
        Host.type(1, "5");
        Host.click("Done");
        // This removes the apple, and clicking the Stick row then swaps it for emerald through the
        // picker, leaving diamond x5 and emerald x1.
        Host.click("✕", 2);
        Host.click("Stick");
        Host.pick("Emerald");
        assertJson("[{'item': 'minecraft:diamond', 'count': 5}, {'item': 'minecraft:emerald', 'count': 1}]", save().get("inputs"));
    }

    @Test
    void outputsAreAddedEditedAndRemoved() throws Exception {
        Host.click("Outputs");
        Host.click("Add Item");
        Host.pick("Diamond");
        Host.click("Add Item");
        Host.pick("Stick");
        Host.click("Add Mob");
        Host.pick("Zombie");
        Host.click("Zombie");
        String[] values = { "3", "-1", "4", "2", "5", "1", "0" };
        // The seven boxes are count, offset x, y, z and spread x, y, z, so the zombie gets count
        // 3, offset -1,4,2 and spread 5,1,0.
        for (int i = 0; i < values.length; i++) Host.type(i + 1, values[i]);
        Host.click("Done");
        // This removes the stick; the untouched diamond keeps the default offset 0,2,0 and spread
        // 1,0,1.
        Host.click("✕", 2);
        assertJson("[{'item': 'minecraft:diamond', 'count': 1, 'offset': {'x': 0, 'y': 2, 'z': 0}, 'spread': {'x': 1, 'y': 0, 'z': 1}},"
                + "{'mob': 'minecraft:zombie', 'count': 3, 'offset': {'x': -1, 'y': 4, 'z': 2}, 'spread': {'x': 5, 'y': 1, 'z': 0}}]",
                save().get("outputs"));
    }

    @Test
    void clearingAnItemOutputsNbtClearsItsName() throws Exception {
        Host.click("Outputs");
        Host.click("Add Item");
        Host.pick("Diamond");
        for (String label : new String[] { "Diamond", "Shiny" }) {
            Host.click(label);
            Host.click("NBT...");
            Host.type(1, label.equals("Diamond") ? "Shiny" : "");
            Host.click("Done");
            Host.click("Done");
        }
        // After "Shiny" is set and then cleared, the output is listed by its item name again.
        assertTrue(Host.run("").contains("[Diamond]"));
    }

    @Test
    void sacrificesAreAddedCountedAndRemovedWithTheRegion() throws Exception {
        Host.click("Sacrifices");
        for (String mob : new String[] { "Zombie", "Pig", "Cow" }) {
            Host.click("Add Sacrifice");
            Host.pick(mob);
        }
        // The third "1" is the cow's count; after it becomes 4, "✕" 2 removes the pig, and the
        // three boxes set the region to 5,3,7.
        Host.click("1", 3);
        Host.type(1, "4");
        Host.click("Done");
        Host.click("✕", 2);
        Host.type(1, "5");
        Host.type(2, "3");
        Host.type(3, "7");
        assertJson("{'region': {'x': 5, 'y': 3, 'z': 7}, 'mobs': [{'mob': 'minecraft:zombie', 'count': 1}, {'mob': 'minecraft:cow', 'count': 4}]}",
                save().get("sacrifices"));
    }

    @Test
    void conditionsAreSavedWithTheChosenBlockBelow() throws Exception {
        Host.click("Conditions");
        // Each click moves a condition one step: day time goes from ANY to DAY, and weather from
        // ANY to CLEAR and then to RAIN.
        Host.click("Day Time: ANY");
        Host.click("Weather: ANY");
        Host.click("Weather: CLEAR");
        Host.click("Block Below: Off");
        Host.click("Select Block");
        Host.pick("obsid");
        JsonObject json = save();
        assertEquals("DAY", json.get("day_time").getAsString());
        assertEquals("RAIN", json.get("weather").getAsString());
        assertEquals("minecraft:obsidian", json.getAsJsonObject("block_below").get("block").getAsString());
    }

    @Test
    void blockBelowWithoutABlockIsNotSaved() throws Exception {
        Host.click("Conditions");
        // The condition is switched on but no block is picked, so nothing is saved for
        // block_below.
        Host.click("Block Below: Off");
        assertFalse(save().has("block_below"));
    }
}
