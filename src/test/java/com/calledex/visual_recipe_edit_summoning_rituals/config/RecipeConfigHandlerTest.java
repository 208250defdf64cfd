/*
 * Round-trips recipes through the files that RecipeConfigHandler writes and reads. Each test
 * starts a fresh client, so the recipe directory begins empty. The fields helper turns a
 * RecipeData into one string per part, so a failing comparison shows which part differs. One test
 * saves a recipe with every field set and expects both the field strings and toJson to match after
 * loading. Another loads a hand-written file to pin down the defaults and normalisation applied on
 * load, and the last shows that a file that is not JSON loads as null.
 */
package com.calledex.visual_recipe_edit_summoning_rituals.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calledex.visual_recipe_edit_summoning_rituals.Host;
import com.calledex.visual_recipe_edit_summoning_rituals.data.BlockReferenceData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.IngredientData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.IngredientStackData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.OutputEntryData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.RecipeData;
import com.calledex.visual_recipe_edit_summoning_rituals.data.SacrificeData;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RecipeConfigHandlerTest {
    @BeforeEach
    void start() throws Exception {
        Host.start(Dist.CLIENT);
    }

    private static String item(ItemStack stack) {
        // Reduces a stack to its item's registry id, so the comparison ignores stack counts and
        // tags.
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
    }

    /**
     * Takes Object because OutputEntryData.getOutput holds either an ItemStack or an EntityType.
     */
    private static String mob(Object type) {
        return BuiltInRegistries.f_256780_.m_7981_((EntityType<?>) type).toString();
    }

    /**
     * Any kind other than "mob" or "block" is looked up as an item and wrapped in a one-item
     * stack.
     */
    private static Object registered(String type, String id) {
        var rl = ResourceLocation.m_135820_(id);
        return type.equals("mob") ? BuiltInRegistries.f_256780_.m_7745_(rl) : type.equals("block")
            ? BuiltInRegistries.f_256975_.m_7745_(rl) : new ItemStack(BuiltInRegistries.f_257033_.m_7745_(rl));
    }

    /** Every value of the recipe, in one line per part, to compare recipes field by field. */
    private static List<String> fields(RecipeData r) {
        // Needs a non-null id, catalyst and blockBelow. The catalyst line keeps the first item and
        // the number of alternatives (for example "minecraft:diamond of 2"). Each input keeps only
        // its first item, so alternatives [bone, emerald] with count 1 read "minecraft:bone x1".
        return List.of(
            r.getId().toString(),
            item(r.getCatalyst().getItems()[0]) + " of " + r.getCatalyst().getItems().length,
            r.getInputs().stream().map(i -> item(i.getIngredient().getItems()[0]) + " x" + i.getCount()).toList().toString(),
            r.getOutputs().stream().map(o -> o.getType() + " " + (o.getType() == OutputEntryData.Type.ITEM ? item((ItemStack) o.getOutput()) : mob(o.getOutput()))
                + " x" + o.getCount() + " " + o.getNbt() + " offset " + o.getOffsetX() + "," + o.getOffsetY() + "," + o.getOffsetZ()
                + " spread " + o.getSpreadX() + "," + o.getSpreadY() + "," + o.getSpreadZ()).toList().toString(),
            r.getSacrifices().stream().map(s -> mob(s.getMob()) + " x" + s.getCount()).toList().toString(),
            r.getRegion().getX() + "," + r.getRegion().getY() + "," + r.getRegion().getZ(),
            r.getRecipeTime() + " " + BuiltInRegistries.f_256975_.m_7981_(r.getBlockBelow().getBlock()) + " " + r.getDayTime() + " " + r.getWeather());
    }

    @Test
    void aRecipeWithEveryFieldSetComesBackEqualFromItsFile() {
        RecipeData recipe = new RecipeData();
        recipe.setId(ResourceLocation.fromNamespaceAndPath("mypack", "full"));
        recipe.setCatalyst(new IngredientData(JsonParser.parseString("{\"item\":\"minecraft:nether_star\"}").getAsJsonObject(), "Nether Star"));
        recipe.getInputs().add(new IngredientStackData(new IngredientData(new ItemStack[] { (ItemStack) registered("item", "emerald") }, ""), 3));
        recipe.getInputs().add(new IngredientStackData(new IngredientData(new ItemStack[] { (ItemStack) registered("item", "bone") }, ""), 2));
        OutputEntryData sword = new OutputEntryData(OutputEntryData.Type.ITEM, registered("item", "diamond_sword"), 2);
        sword.setNbt("{Damage:5}");
        sword.setOffsetX(1);
        sword.setOffsetZ(-1);
        sword.setSpreadY(3);
        OutputEntryData wither = new OutputEntryData(OutputEntryData.Type.MOB, registered("mob", "wither"), 1);
        wither.setNbt("{NoAI:1b}");
        wither.setOffsetY(5);
        wither.setSpreadX(4);
        recipe.getOutputs().addAll(List.of(sword, wither));
        recipe.getSacrifices().add(new SacrificeData((EntityType<?>) registered("mob", "pig"), 2));
        recipe.getSacrifices().add(new SacrificeData((EntityType<?>) registered("mob", "cow"), 1));
        recipe.setRegion(new RecipeData.Vec3i(5, 4, 6));
        recipe.setRecipeTime(250);
        recipe.setBlockBelow(new BlockReferenceData((net.minecraft.world.level.block.Block) registered("block", "soul_sand"), Map.of("snowy", "false")));
        recipe.setDayTime("NIGHT");
        recipe.setWeather("THUNDER");

        // The load path below shows where saveRecipe puts the file: mypack:full lands as full.json
        // in the recipe directory for the mypack namespace.
        RecipeConfigHandler.saveRecipe(recipe);
        RecipeData loaded = RecipeConfigHandler.loadRecipe(RecipeConfigHandler.getRecipeDir("mypack").resolve("full.json"));

        assertEquals(fields(recipe), fields(loaded));
        assertEquals(recipe.toJson(), loaded.toJson());
    }

    @Test
    void aHandWrittenRecipeFileLoadsWithItsValues() throws Exception {
        // The file mixes shapes the loader has to accept: a catalyst array, an input without
        // count, an array input, "nbt" on an item output and "data" on a mob output, offset and
        // spread with some axes missing, a region without y, and lowercase day time and weather.
        Host.write("hand", """
            {"type": "summoningrituals:altar", "catalyst": [{"item": "minecraft:diamond"}, {"item": "minecraft:emerald"}],
             "inputs": [{"item": "minecraft:apple", "count": 4}, {"item": "minecraft:stick"}, [{"item": "minecraft:bone"}, {"item": "minecraft:emerald"}]],
             "outputs": [{"item": "minecraft:stick", "count": 3, "nbt": "{Unbreakable:1b}"},
                         {"mob": "minecraft:zombie", "count": 2, "data": "{Silent:1b}", "offset": {"x": 1, "y": 4}, "spread": {"z": 7}}],
             "sacrifices": {"region": {"x": 9, "z": 8}, "mobs": [{"mob": "minecraft:sheep", "count": 5}]},
             "recipe_time": 60, "block_below": {"block": "minecraft:obsidian"}, "day_time": "night", "weather": "rain"}""");

        RecipeData r = RecipeConfigHandler.loadRecipe(Host.recipeFile("hand"));

        // Worked defaults: the id comes from the mod namespace and the file name "hand". A missing
        // count reads as 1. With no offset the stick gets 0,2,0 and spread 1,0,1, and the zombie's
        // partial offset {x:1,y:4} fills z with 0. Spread {z:7} becomes 1,0,7 and region {x:9,z:8}
        // becomes 9,2,8. The values "night" and "rain" come back uppercased.
        assertEquals(List.of("visual_recipe_edit_summoning_rituals:hand", "minecraft:diamond of 2", "[minecraft:apple x4, minecraft:stick x1, minecraft:bone x1]",
            "[ITEM minecraft:stick x3 {Unbreakable:1b} offset 0,2,0 spread 1,0,1, MOB minecraft:zombie x2 {Silent:1b} offset 1,4,0 spread 1,0,7]",
            "[minecraft:sheep x5]", "9,2,8", "60 minecraft:obsidian NIGHT RAIN"), fields(r));
        // The item output's "nbt" string is parsed into the loaded stack's tag, not kept only as
        // text.
        assertEquals(1, ((ItemStack) r.getOutputs().get(0).getOutput()).m_41783_().m_128445_("Unbreakable"));
        // On writing again, the stick input gains "count": 1, while the bone/emerald array is
        // written without any count.
        assertEquals(JsonParser.parseString("""
            [{"item": "minecraft:apple", "count": 4}, {"item": "minecraft:stick", "count": 1},
             [{"item": "minecraft:bone"}, {"item": "minecraft:emerald"}]]"""), r.toJson().get("inputs"));
    }

    @Test
    void aFileThatIsNotJsonLoadsAsNull() throws Exception {
        Host.write("broken", "this is not { json");
        // A parse failure is reported as a null return, so no exception reaches the caller.
        assertNull(RecipeConfigHandler.loadRecipe(Host.recipeFile("broken")));
    }
}
