// Stand-in for Minecraft's FormattedCharSequence (stubs/): one line of plain text, as Font.split makes it.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
