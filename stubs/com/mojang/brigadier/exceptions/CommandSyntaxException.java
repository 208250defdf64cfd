// Stand-in for brigadier's CommandSyntaxException (not the real library): a command or SNBT text that does not parse.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Brigadier's takes an exception type and a Message, not plain text.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }
}
