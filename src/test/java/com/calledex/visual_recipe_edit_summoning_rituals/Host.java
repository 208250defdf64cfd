package com.calledex.visual_recipe_edit_summoning_rituals;

import static org.junit.jupiter.api.Assertions.fail;

import com.calledex.visual_recipe_edit_summoning_rituals.config.RecipeConfigHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.main.Terminal;
import net.minecraftforge.api.distmarker.Dist;

/** Starts the mod under the stand-in host as its main class does, and types the user's steps. */
public final class Host {
    /**
     * Wiped before every start, so tests share no files.
     */
    private static final Path GAME_DIR = Path.of("target", "test-game");
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    /** A fresh start on one side, with no recipe files; returns what the start printed. */
    public static String start(Dist dist) throws Exception {
        if (Files.exists(GAME_DIR)) {
            try (Stream<Path> files = Files.walk(GAME_DIR)) {
                // Reverse order deletes files before the folders that hold them. A failed delete
                // is ignored.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        // All output goes to one buffer. start and run empty it before each step, so each return
        // value holds only that step's text.
        Main.out = new PrintStream(OUT, true, StandardCharsets.UTF_8);
        OUT.reset();
        // The mod is loaded from the location its classes were read from.
        Main.start(GAME_DIR, Path.of(VisualRecipeEdit.class.getProtectionDomain().getCodeSource().getLocation().toURI()), dist);
        return OUT.toString(StandardCharsets.UTF_8);
    }

    /** The client, with the recipe list opened by the mod's command. */
    public static void openList() throws Exception {
        start(Dist.CLIENT);
        run("/vre summoning rituals gui");
    }

    /** One typed line; returns what it printed. */
    public static String run(String line) {
        OUT.reset();
        Main.run(line);
        return OUT.toString(StandardCharsets.UTF_8);
    }

    public static Screen screen() {
        return Minecraft.m_91087_().f_91080_;
    }

    /** The number of the nth widget (from 1) shown with this label. */
    public static int widget(String label, int nth) {
        // Only widgets with exactly this label count toward nth. The number returned is the
        // widget's 1-based place among all widgets, which is what click expects.
        List<GuiEventListener> widgets = Terminal.widgets(screen());
        for (int i = 0; i < widgets.size(); i++) {
            if (Terminal.label(widgets.get(i)).equals(label) && --nth == 0) return i + 1;
        }
        return fail("no widget '" + label + "' on " + Terminal.show(screen()));
    }

    public static String click(String label) {
        return click(label, 1);
    }

    public static String click(String label, int nth) {
        return run("click " + widget(label, nth));
    }

    /** Types into the nth edit box (from 1) of the screen. */
    public static String type(int nthBox, String text) {
        // nthBox counts edit boxes only, but the typed command takes the box's place among all
        // widgets.
        List<GuiEventListener> widgets = Terminal.widgets(screen());
        for (int i = 0; i < widgets.size(); i++) {
            if (widgets.get(i) instanceof EditBox && --nthBox == 0) return run("type " + (i + 1) + " " + text);
        }
        return fail("too few edit boxes on " + Terminal.show(screen()));
    }

    public static String value(int nthBox) {
        return ((EditBox) Terminal.widgets(screen()).stream().filter(w -> w instanceof EditBox).skip(nthBox - 1).findFirst().orElseThrow()).m_94155_();
    }

    /** In a picker: searches, then clicks the first entry. */
    public static void pick(String search) {
        // Widget 1 is the search box, and "2.1" is the first entry of widget 2, the list.
        run("type 1 " + search);
        run("click 2.1");
    }

    public static Path recipeFile(String path) {
        return RecipeConfigHandler.getRecipeDir(VisualRecipeEdit.MOD_ID).resolve(path + ".json");
    }

    public static JsonObject recipe(String path) throws IOException {
        return JsonParser.parseString(Files.readString(recipeFile(path))).getAsJsonObject();
    }

    public static void write(String path, String json) throws IOException {
        Files.writeString(recipeFile(path), json);
    }
}
