/*
 * Registers the client-side command "vre summoning rituals gui", whose handler opens a new
 * RecipeListScreen through the Minecraft client instance. The subscriber is limited to the
 * physical client and listens on the Forge event bus.
 */
package com.calledex.visual_recipe_edit_summoning_rituals;

import com.calledex.visual_recipe_edit_summoning_rituals.gui.RecipeListScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientEvents {
    @SubscribeEvent
    public static void onClientCommandRegister(RegisterClientCommandsEvent event) {
        // The nested chain builds the path vre → summoning → rituals → gui, and only the final gui
        // node is executable. This is the same path that VRECommand registers on the server
        // dispatcher, so here it lives in the separate client command tree.
        event.getDispatcher().register(Commands.m_82127_("vre")
            .then(Commands.m_82127_("summoning")
                .then(Commands.m_82127_("rituals")
                    .then(Commands.m_82127_("gui")
                        .executes(ctx -> {
                            // The screen is built fresh on each run, so no state is kept between
                            // openings of the command.
                            Minecraft.m_91087_().m_91152_(new RecipeListScreen());
                            // Returning 1 reports one success to Brigadier, whatever happens to
                            // the screen.
                            return 1;
                        })
                    )
                )
            )
        );
    }
}
