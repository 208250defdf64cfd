/*
 * Registers the server-side "vre summoning rituals gui" command. Running it only sends a message
 * to a ServerPlayer; this class opens no screen itself.
 */
package com.calledex.visual_recipe_edit_summoning_rituals;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class VRECommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The literal path mirrors the one in ClientEvents, so the same typed command matches both
        // the client and the server trees.
        dispatcher.register(Commands.m_82127_("vre")
            .then(Commands.m_82127_("summoning")
                .then(Commands.m_82127_("rituals")
                    .then(Commands.m_82127_("gui")
                        .executes(ctx -> openGUI(ctx.getSource()))
                    )
                )
            )
        );
    }
    
    private static int openGUI(CommandSourceStack source) {
        // The message goes out only when the source entity is a ServerPlayer. Console or other
        // non-player sources get nothing, and the command still succeeds.
        if (source.m_81373_() instanceof ServerPlayer player) {
            player.m_213846_(Component.m_237115_("vre.message.opening_gui"));
        }
        // The result is always 1, so callers of the command cannot tell whether a message was
        // sent.
        return 1;
    }
}
