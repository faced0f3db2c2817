// Stand-in for Minecraft's DrawContext (class_332): prints each text drawn, with its position
// and colour.
package net.minecraft;

public class class_332 {
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        System.out.printf("text %d,%d #%06X %s%n", x, y, color, text);
        return x + 6 * text.length();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }
}
