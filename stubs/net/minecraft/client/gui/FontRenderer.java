// Stand-in for Minecraft 1.7.10, the game that hosts the mod; not shipped with it.
// Every character is 6 px wide. Nothing is drawn: each text is kept with its place and colour.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    public static final int CHAR_WIDTH = 6;

    /** One drawn text. */
    public static class DrawnText {
        public final String text;
        public final int x;
        public final int y;
        public final int color;

        DrawnText(String text, int x, int y, int color) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }

    public final List<DrawnText> drawn = new ArrayList<DrawnText>();

    public int func_78256_a(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int func_78261_a(String text, int x, int y, int color) {
        drawn.add(new DrawnText(text, x, y, color));
        return x + func_78256_a(text);
    }
}
