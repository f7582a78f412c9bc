// Stand-in for Minecraft's ITextComponent.
package net.minecraft.util.text;

public interface ITextComponent {
    Style func_150256_b();

    String getUnformattedText();

    /** The text as the launcher prints it, with its colour in front when one is set. */
    default String describe() {
        TextFormatting color = func_150256_b().getColor();
        return (color != null ? "(" + color.name().toLowerCase() + ") " : "") + getUnformattedText();
    }
}
