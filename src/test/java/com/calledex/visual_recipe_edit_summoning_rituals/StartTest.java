/*
 * Checks start-up on both sides. A client start creates the recipe directory and adds the mod's
 * data pack for server data only, with no client resources. On the client, the "/vre summoning
 * rituals gui" command opens the recipe list with New, Edit, Delete and Refresh buttons. A
 * dedicated-server start answers the same command with a single message line and shows no screen.
 */
package com.calledex.visual_recipe_edit_summoning_rituals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calledex.visual_recipe_edit_summoning_rituals.config.RecipeConfigHandler;
import com.calledex.visual_recipe_edit_summoning_rituals.gui.RecipeListScreen;

import java.nio.file.Files;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void clientStartAddsTheDataPackAndTheCommandOpensTheRecipeList() throws Exception {
        String log = Host.start(Dist.CLIENT);
        assertTrue(Files.isDirectory(RecipeConfigHandler.getRecipeDir(VisualRecipeEdit.MOD_ID)));
        // Passing the log as the message prints the whole start-up output when the check fails.
        assertTrue(log.contains("Pack added for SERVER_DATA: visual_recipe_edit_summoning_rituals"), log);
        assertFalse(log.contains("CLIENT_RESOURCES"), log);

        String shown = Host.run("/vre summoning rituals gui");
        assertInstanceOf(RecipeListScreen.class, Host.screen());
        for (String button : new String[] { "[New]", "[Edit]", "[Delete]", "[Refresh]" }) assertTrue(shown.contains(button), shown);
    }

    @Test
    void onTheServerSideTheCommandSendsTheOpeningMessage() throws Exception {
        Host.start(Dist.DEDICATED_SERVER);
        // Compared exactly, trailing newline included, so any extra output from the command fails
        // the test.
        assertEquals("[System] Opening the recipe editor...\n", Host.run("/vre summoning rituals gui"));
        assertNull(Host.screen());
    }
}
