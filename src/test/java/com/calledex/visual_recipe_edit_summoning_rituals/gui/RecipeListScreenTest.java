/*
 * Tests for the recipe list screen, driven through the Host helper: each test starts with the list
 * open, acts on it by button label or typed lines, then checks the screen shown, the edit fields'
 * values or the recipe files on disk, matching recipe ids in the printed screen text.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calledex.visual_recipe_edit_summoning_rituals.Host;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RecipeListScreenTest {
    private static final String NS = "visual_recipe_edit_summoning_rituals:";

    @BeforeEach
    void openList() throws Exception {
        Host.openList();
    }

    /** Writes two recipes, reopens the list and selects the one at path. */
    private static void select(String path) throws Exception {
        Host.write("first", "{'recipe_time': 250}");
        Host.write("second", "{'recipe_time': 40}");
        String shown = Host.run("/vre summoning rituals gui");
        // Row order is not fixed by the test, so it clicks row 1.1 when that row shows the wanted
        // id and row 1.2 otherwise; for example, selecting second when 1.1 shows first clicks 1.2.
        Host.run("click 1." + (shown.contains("1.1 " + NS + path) ? 1 : 2));
    }

    @Test
    void newOpensAnEmptyEditor() {
        Host.click("New");
        assertInstanceOf(RecipeEditScreen.class, Host.screen());
        assertEquals("", Host.value(1));
        assertEquals("100", Host.value(2));
    }

    @Test
    void editOpensTheSelectedRecipe() throws Exception {
        select("second");
        Host.click("Edit");
        assertInstanceOf(RecipeEditScreen.class, Host.screen());
        assertEquals("second", Host.value(1));
        assertEquals("40", Host.value(2));
    }

    @Test
    void deleteRemovesTheSelectedFile() throws Exception {
        select("second");
        String shown = Host.click("Delete");
        assertFalse(Files.exists(Host.recipeFile("second")));
        assertTrue(Files.exists(Host.recipeFile("first")));
        assertFalse(shown.contains(NS + "second"), shown);
    }

    @Test
    void refreshShowsAFileWrittenAfterOpening() throws Exception {
        Host.write("late", "{}");
        // Without Refresh the open list keeps its earlier rows, so a file written after opening
        // must not show yet.
        assertFalse(Host.run("").contains(NS + "late"));
        String shown = Host.click("Refresh");
        assertTrue(shown.contains("1.1 " + NS + "late"), shown);
    }
}
