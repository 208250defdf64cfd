/*
 * Serves as the mod entry point. Construction prepares the recipe folder under the config
 * directory, hooks server command registration onto the Forge bus, and hooks pack discovery onto
 * the mod bus. Pack discovery exposes the config/<MOD_ID> folder as a server data pack. Recipes
 * that RecipeConfigHandler writes under its data/ subfolder then load like ordinary data-pack
 * recipes.
 */
package com.calledex.visual_recipe_edit_summoning_rituals;

import com.calledex.visual_recipe_edit_summoning_rituals.config.RecipeConfigHandler;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.resource.PathPackResources;

@Mod(VisualRecipeEdit.MOD_ID)
public class VisualRecipeEdit {
    /**
     * Used as the config folder name and as the pack id, so renaming it moves where recipes are
     * stored and read.
     */
    public static final String MOD_ID = "visual_recipe_edit_summoning_rituals";

    public VisualRecipeEdit() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Runs before any pack discovery. It creates
        // config/<MOD_ID>/data/<MOD_ID>/recipes/summoningrituals/altar, so the directory check in
        // onAddPackFinders normally passes on first launch.
        RecipeConfigHandler.init();
        // Command registration goes on the Forge bus while pack finders go on the mod bus. Each
        // event fires only on the bus it is attached to here.
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
        modEventBus.addListener(this::onAddPackFinders);
    }

    private void registerCommands(RegisterCommandsEvent event) {
        VRECommand.register(event.getDispatcher());
    }

    private void onAddPackFinders(AddPackFindersEvent event) {
        // Client resource pack discovery is ignored; only server data receives the folder.
        if (event.getPackType() == PackType.SERVER_DATA) {
            // The pack root is config/<MOD_ID>, so the data/ folder that RecipeConfigHandler
            // writes sits exactly where a data pack expects it.
            Path packDir = FMLPaths.CONFIGDIR.get().resolve(MOD_ID);
            // If the folder was deleted, or init failed to create it, no pack is added and no
            // error is logged.
            if (packDir.toFile().isDirectory()) {
                var pack = Pack.m_245512_(
                    MOD_ID,
                    Component.m_237113_("Visual Recipe Edit Summoning Rituals"),
                    true,
                    id -> new PathPackResources(id, false, packDir),
                    new Pack.Info(
                        Component.m_237113_("Custom summoning rituals recipes"),
                        15,
                        FeatureFlagSet.m_246902_()
                    ),
                    PackType.SERVER_DATA,
                    Pack.Position.TOP,
                    false,
                    PackSource.f_10527_
                );
                // The same prebuilt pack instance is handed to every consumer that queries this
                // source.
                event.addRepositorySource(consumer -> consumer.accept(pack));
            }
        }
    }
}
