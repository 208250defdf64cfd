/*
 * Reads, writes, lists and deletes altar recipe JSON files kept under
 * config/<MOD_ID>/data/<namespace>/recipes/summoningrituals/altar. loadRecipe parses a file into
 * RecipeData, and saveRecipe serializes RecipeData back to the path derived from its id, so the
 * two mirror the same folder layout. Failures are logged and never thrown to callers: loading
 * gives null and listing gives a partial list. All members are static with no mutable state.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.config;

import com.almostreliable.summoningrituals.platform.Platform;
import com.almostreliable.summoningrituals.recipe.component.IngredientStack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.calledex.visual_recipe_edit_summoning_rituals.VisualRecipeEdit;
import com.calledex.visual_recipe_edit_summoning_rituals.data.BlockReferenceData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.IngredientData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.IngredientStackData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.OutputEntryData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.RecipeData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.SacrificeData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

public class RecipeConfigHandler {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The base folder is config/<MOD_ID>, and DATA_DIR is its data/ child. This matches the pack
     * root registered in VisualRecipeEdit.
     */
    private static final Path BASE_DIR = FMLPaths.CONFIGDIR.get().resolve(VisualRecipeEdit.MOD_ID);
    public static final Path DATA_DIR = BASE_DIR.resolve("data");
    private static final Logger LOGGER = LogUtils.getLogger();

    public static void init() {
        try {
            // Only the mod's own namespace folder is created up front. Other namespaces are
            // created on demand by saveRecipe.
            Files.createDirectories(getRecipeDir(VisualRecipeEdit.MOD_ID));
        } catch (IOException e) {
            LOGGER.error("Could not create recipe directories", e);
        }
    }

    public static Path getRecipeDir(String namespace) {
        // For example, namespace "foo" resolves to
        // config/<MOD_ID>/data/foo/recipes/summoningrituals/altar.
        return DATA_DIR.resolve(namespace).resolve("recipes").resolve("summoningrituals").resolve("altar");
    }

    /**
     * Scans exactly one level: each namespace directory's altar folder, with no descent into
     * subfolders. Any file whose name ends in .json is collected. The result is empty when
     * DATA_DIR does not exist.
     */
    public static List<Path> listRecipes() {
        List<Path> files = new ArrayList<>();
        if (Files.notExists(DATA_DIR)) return files;
        try (Stream<Path> namespaces = Files.list(DATA_DIR)) {
            namespaces
                .filter(Files::isDirectory)
                .forEach(ns -> {
                    Path altarDir = getRecipeDir(ns.getFileName().toString());
                    if (Files.exists(altarDir)) {
                        try (Stream<Path> recipes = Files.list(altarDir)) {
                            recipes
                                .filter(p -> p.toString().endsWith(".json"))
                                .forEach(files::add);
                        } catch (IOException e) {
                            LOGGER.error("Failed to list recipes in {}", altarDir, e);
                        }
                    }
                });
        } catch (IOException e) {
            LOGGER.error("Failed to list recipe namespaces", e);
        }
        return files;
    }

    public static RecipeData loadRecipe(Path file) {
        try {
            String raw = Files.readString(file);
            JsonObject json = JsonParser.parseString(raw).getAsJsonObject();
            RecipeData data = parseRecipe(json);
            // The id is filled in only when the parsed data has none. It is derived from the
            // file's location.
            if (data.getId() == null) {
                String fileName = file.getFileName().toString();
                if (fileName.endsWith(".json")) {
                    // For example, "bar.json" becomes "bar".
                    fileName = fileName.substring(0, fileName.length() - 5);
                }
                // <namespace>/recipes/summoningrituals/altar/<file>
                String namespace = file.getParent().getParent().getParent().getParent().getFileName().toString();
                data.setId(ResourceLocation.fromNamespaceAndPath(namespace, fileName));
            }
            return data;
        } catch (Exception e) {
            LOGGER.error("Failed to load recipe: " + file, e);
            return null;
        }
    }

    private static RecipeData parseRecipe(JsonObject json) {
        RecipeData data = new RecipeData();

        if (json.has("catalyst")) {
            // The catalyst keeps both the parsed value and its toString text. Inputs below pass an
            // empty string instead.
            var ingredient = Ingredient.m_43917_(json.get("catalyst"));
            data.setCatalyst(new IngredientData(
                    ingredient.m_43942_(), ingredient.m_43942_().toString()));
        }

        if (json.has("inputs")) {
            JsonElement inputsJson = json.get("inputs");
            // "inputs" may be an array or a single object. Any other JSON type adds no inputs and
            // raises no error.
            if (inputsJson.isJsonArray()) {
                for (JsonElement elem : inputsJson.getAsJsonArray()) {
                    var is = IngredientStack.fromJson(elem);
                    data.getInputs().add(new IngredientStackData(new IngredientData(is.ingredient().m_43942_(), ""), is.count()));
                }
            } else if (inputsJson.isJsonObject()) {
                var is = IngredientStack.fromJson(inputsJson);
                data.getInputs().add(new IngredientStackData(new IngredientData(is.ingredient().m_43942_(), ""), is.count()));
            }
        }

        if (json.has("outputs")) {
            // "outputs" must be an array. Other types throw and make loadRecipe return null.
            JsonArray outputsArr = json.getAsJsonArray("outputs");
            for (JsonElement elem : outputsArr) {
                JsonObject obj = elem.getAsJsonObject();
                // Entries with neither "item" nor "mob" are silently dropped.
                if (obj.has("item")) {
                    var stack = Platform.itemStackFromJson(obj);
                    var entry = new OutputEntryData(OutputEntryData.Type.ITEM, stack, stack.m_41613_());
                    // parseOutputCommon reads "data" and then "nbt" again. If both keys are
                    // present, "nbt" wins.
                    if (obj.has("nbt")) {
                        entry.setNbt(obj.get("nbt").getAsString());
                    }
                    parseOutputCommon(obj, entry);
                    data.getOutputs().add(entry);
                } else if (obj.has("mob")) {
                    var mob = Platform.mobFromJson(obj);
                    // A mob output without a "count" key gets a count of 1.
                    int count = GsonHelper.m_13824_(obj, "count", 1);
                    var entry = new OutputEntryData(OutputEntryData.Type.MOB, mob, count);
                    parseOutputCommon(obj, entry);
                    data.getOutputs().add(entry);
                }
            }
        }

        if (json.has("sacrifices")) {
            JsonObject sacJson = json.getAsJsonObject("sacrifices");
            if (sacJson.has("mobs")) {
                JsonArray mobs = sacJson.getAsJsonArray("mobs");
                for (JsonElement elem : mobs) {
                    JsonObject mobObj = elem.getAsJsonObject();
                    var mob = Platform.mobFromJson(mobObj);
                    int count = GsonHelper.m_13824_(mobObj, "count", 1);
                    data.getSacrifices().add(new SacrificeData(mob, count));
                }
            }
            if (sacJson.has("region")) {
                JsonObject region = sacJson.getAsJsonObject("region");
                // Each missing axis falls back on its own default: x 3, y 2, z 3. Without a
                // "region" key, setRegion is never called.
                int x = GsonHelper.m_13824_(region, "x", 3);
                int y = GsonHelper.m_13824_(region, "y", 2);
                int z = GsonHelper.m_13824_(region, "z", 3);
                data.setRegion(new RecipeData.Vec3i(x, y, z));
            }
        }

        // Absent keys fall back to a recipe_time of 100 and "ANY" for day_time and weather.
        data.setRecipeTime(GsonHelper.m_13824_(json, "recipe_time", 100));
        if (json.has("block_below")) {
            data.setBlockBelow(BlockReferenceData.fromJson(json.getAsJsonObject("block_below")));
        }
        // Values are upper-cased, so "day" is stored as "DAY".
        data.setDayTime(GsonHelper.m_13851_(json, "day_time", "ANY").toUpperCase());
        data.setWeather(GsonHelper.m_13851_(json, "weather", "ANY").toUpperCase());

        return data;
    }

    /**
     * Offset and spread are set only when their objects are present. Missing axes default to
     * offset (0, 2, 0) and spread (1, 0, 1).
     */
    private static void parseOutputCommon(JsonObject obj, OutputEntryData entry) {
        if (obj.has("data")) entry.setNbt(obj.get("data").getAsString());
        if (obj.has("nbt")) entry.setNbt(obj.get("nbt").getAsString());
        if (obj.has("offset")) {
            JsonObject off = obj.getAsJsonObject("offset");
            entry.setOffsetX(GsonHelper.m_13824_(off, "x", 0));
            entry.setOffsetY(GsonHelper.m_13824_(off, "y", 2));
            entry.setOffsetZ(GsonHelper.m_13824_(off, "z", 0));
        }
        if (obj.has("spread")) {
            JsonObject sp = obj.getAsJsonObject("spread");
            entry.setSpreadX(GsonHelper.m_13824_(sp, "x", 1));
            entry.setSpreadY(GsonHelper.m_13824_(sp, "y", 0));
            entry.setSpreadZ(GsonHelper.m_13824_(sp, "z", 1));
        }
    }

    /**
     * The target path comes from the id. For example, foo:bar is written to
     * .../data/foo/recipes/summoningrituals/altar/bar.json, replacing any existing file there.
     */
    public static void saveRecipe(RecipeData data) {
        ResourceLocation id = data.getId();
        if (id == null) {
            LOGGER.error("Cannot save recipe with null id");
            return;
        }

        Path recipeDir = getRecipeDir(id.m_135827_());
        try {
            // Creating the directory first lets recipes be saved into namespaces that have no
            // folder yet.
            Files.createDirectories(recipeDir);
            Path file = recipeDir.resolve(id.m_135815_() + ".json");
            Files.writeString(file, GSON.toJson(data.toJson()));
        } catch (IOException e) {
            LOGGER.error("Could not save recipe", e);
        }
    }

    public static void deleteRecipe(Path file) {
        try {
            // A missing file throws, and the error is only logged.
            Files.delete(file);
        } catch (IOException e) {
            LOGGER.error("Could not delete recipe", e);
        }
    }
}
