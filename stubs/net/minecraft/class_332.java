package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for Minecraft's DrawContext: made by the host for a scaled window width, it records each
 * draw in screen coordinates after the current matrix.
 */
public class class_332 {
    /** One draw: "fill", "text" or "head", its rectangle on screen, colour, and for texts the string and scale. */
    public record Draw(String kind, float x1, float y1, float x2, float y2, int color, String text, float scale) {
    }

    public final List<Draw> draws = new ArrayList<>();
    private final int width;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public class_332(int width) {
        this.width = width;
    }

    public int method_51421() {
        return width;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, color, null);
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        record("text", x, y, x + renderer.method_27525(text), y + renderer.field_2000, color, text.getString());
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_51439(renderer, text, centerX - renderer.method_27525(text) / 2, y, color, true);
    }

    void record(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        Vector2f from = matrices.transformPosition(x1, y1, new Vector2f());
        Vector2f to = matrices.transformPosition(x2, y2, new Vector2f());
        draws.add(new Draw(kind, from.x, from.y, to.x, to.y, color, text, matrices.m00()));
    }
}
