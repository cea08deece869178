// Stand-in for Brigadier's CommandDispatcher (stubs/): only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), new CommandContextBuilder<>(source));
    }

    // Tries the usable children in order: the first branch that reads the whole input wins,
    // otherwise the branch that got furthest, otherwise the failures of this level.
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> context) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        // Every usable child is tried in turn here, whereas Brigadier, when the next word names a
        // literal child, tries only that literal and skips its argument siblings.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            StringReader reader = new StringReader(original);
            CommandContextBuilder<S> childContext = context.copy();
            try {
                child.parse(reader, childContext);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data at position " + reader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            childContext.withNode(child, reader.getCursor());
            childContext.withCommand(child.getCommand());
            ParseResults<S> result;
            if (reader.canRead(2) && !child.getChildren().isEmpty()) {
                reader.skip();
                result = parseNodes(child, reader, childContext);
            } else {
                result = new ParseResults<>(childContext, reader, Map.of());
            }
            if (!result.getReader().canRead()) {
                return result;
            }
            if (best == null || result.getReader().getCursor() > best.getReader().getCursor()) {
                best = result;
            }
        }
        return best != null ? best : new ParseResults<>(context, original, errors);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        String input = parse.getReader().getString();
        // Brigadier throws the single failure when exactly one node failed and otherwise an
        // unknown command or argument error; this stub throws the first non-literal failure, else
        // one generic message.
        if (parse.getReader().canRead()) {
            for (Map.Entry<CommandNode<S>, CommandSyntaxException> e : parse.getExceptions().entrySet()) {
                if (!(e.getKey() instanceof LiteralCommandNode)) {
                    throw e.getValue();
                }
            }
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return command.run(parse.getContext().build());
    }

    // Suggestions for the word the input ends in (an empty word after a trailing space),
    // asked from every usable child of the node before that word.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        CommandNode<S> parent = root;
        int start = 0;
        for (CommandContextBuilder.ParsedNode<S> parsed : parse.getContext().getNodes()) {
            if (parsed.end() >= input.length()) {
                break;
            }
            parent = parsed.node();
            start = parsed.end() + 1;
        }
        start = Math.min(start, input.length());
        CommandContext<S> context = parse.getContext().build();
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (child.canUse(context.getSource())) {
                try {
                    futures.add(child.listSuggestions(context, new SuggestionsBuilder(input, start)));
                } catch (CommandSyntaxException ignored) {
                    // a provider that fails offers nothing
                }
            }
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(done -> {
            // Suggestions differing only in case collapse into the first one here, unlike
            // Brigadier's Suggestions.merge, which keeps each distinct suggestion.
            Map<String, Suggestion> merged = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (CompletableFuture<Suggestions> future : futures) {
                future.join().getList().forEach(s -> merged.putIfAbsent(s.getText(), s));
            }
            return new Suggestions(new ArrayList<>(merged.values()));
        });
    }
}
