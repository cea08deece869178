// Stand-in for Minecraft's Font (stubs/): only what this mod calls; monospace, 6 GUI pixels a character.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        // Formatting codes count as characters here, whereas Minecraft's Font gives them no width.
        return text.length() * CHAR_WIDTH;
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / CHAR_WIDTH)));
    }

    /** Word-wraps the text into lines no wider than maxWidth (a word longer than a line is cut). */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        // Styles are lost because the component is flattened with getString, whereas Minecraft's
        // Font keeps each part's style in the wrapped lines.
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" +")) {
                while (word.length() > perLine) {
                    if (line.length() > 0) { add(lines, line); line.setLength(0); }
                    lines.add(text(word.substring(0, perLine)));
                    word = word.substring(perLine);
                }
                if (line.length() > 0 && line.length() + 1 + word.length() > perLine) { add(lines, line); line.setLength(0); }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            add(lines, line);
        }
        return lines;
    }

    private static void add(List<FormattedCharSequence> lines, StringBuilder line) {
        lines.add(text(line.toString()));
    }

    private static FormattedCharSequence text(String s) {
        return () -> s;
    }
}
