// Stand-in for Brigadier's ParseResults (stubs/): only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    ParseResults(CommandContextBuilder<S> context, StringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    public CommandContextBuilder<S> getContext() {
        return context;
    }

    // Where parsing stopped: canRead() is false when the whole input was consumed.
    public StringReader getReader() {
        // This hands out the mutable reader, whereas Brigadier returns an ImmutableStringReader.
        return reader;
    }

    // The nodes that failed to parse at the point where parsing stopped.
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }
}
