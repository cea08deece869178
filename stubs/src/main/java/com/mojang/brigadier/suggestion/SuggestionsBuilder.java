// Stand-in for Brigadier's SuggestionsBuilder (stubs/): only what this mod calls.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    // input: the whole command line; start: where the word being completed begins.
    public SuggestionsBuilder(String input, int start) {
        this.remaining = input.substring(start).toLowerCase(Locale.ROOT);
    }

    // Keeps the text only if it starts with the partial word typed so far (case-insensitive).
    public SuggestionsBuilder suggest(String text) {
        // Brigadier's suggest does no prefix filtering, unlike this stub.
        if (text.toLowerCase(Locale.ROOT).startsWith(remaining)) {
            result.add(new Suggestion(text));
        }
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(result));
    }
}
