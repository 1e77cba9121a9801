package com.example.hithud.render;

import net.minecraft.class_332;

/**
 * Draws rounded-corner filled rectangles whose corners blend smoothly into the
 * background behind them, without any shader-program dependency.
 *
 * <p>The straight edge bands are drawn with the normal {@link class_332} solid fill, and
 * each corner is drawn as a small list of per-pixel row segments whose alpha is scaled by a
 * supersampled coverage fraction for antialiasing.</p>
 */
public final class RoundedRect {
    private static final int SUPERSAMPLE = 4;

    private RoundedRect() {
    }

    /**
     * @param argbColor a 0xAARRGGBB color; its alpha controls the opacity of the corners as well
     */
    public static void fill(class_332 context, int x, int y, int width, int height, float radius, int argbColor) {
        // The radius is capped at half the shorter side and truncated. For example, 100x20 with
        // radius 16 gives r = 10.
        int r = (int) Math.min(radius, Math.min(width, height) / 2f);
        if (r <= 0) {
            context.method_25294(x, y, x + width, y + height, argbColor);
            return;
        }

        int baseAlpha = (argbColor >>> 24) & 0xFF;
        int rgb = argbColor & 0x00FFFFFF;

        // A full-height middle band plus left and right bands that stop r short of each end. This
        // leaves the four r×r corner squares for drawCorner.
        context.method_25294(x + r, y, x + width - r, y + height, argbColor);
        context.method_25294(x, y + r, x + r, y + height - r, argbColor);
        context.method_25294(x + width - r, y + r, x + width, y + height - r, argbColor);

        drawCorner(context, x, y, r, baseAlpha, rgb, true, true);
        drawCorner(context, x + width - r, y, r, baseAlpha, rgb, false, true);
        drawCorner(context, x, y + height - r, r, baseAlpha, rgb, true, false);
        drawCorner(context, x + width - r, y + height - r, r, baseAlpha, rgb, false, false);
    }

    private static void drawCorner(class_332 context, int boxX, int boxY, int r, int baseAlpha, int rgb,
                                   boolean left, boolean top) {
        // The circle center sits at the inner corner of the square, so the arc bulges toward the
        // outer corner.
        float centerX = left ? boxX + r : boxX;
        float centerY = top ? boxY + r : boxY;
        float radiusSq = (float) r * r;

        // Runs of neighboring pixels with equal alpha are merged into one fill, and zero-alpha
        // runs are skipped.
        for (int py = 0; py < r; py++) {
            int rowY = boxY + py;
            int runStartX = 0;
            int runAlpha = computeCoverageAlpha(boxX, rowY, centerX, centerY, radiusSq, baseAlpha);
            for (int px = 1; px <= r; px++) {
                // The sentinel at px == r forces the last run of the row to be flushed.
                int alpha = (px == r)
                        ? Integer.MIN_VALUE
                        : computeCoverageAlpha(boxX + px, rowY, centerX, centerY, radiusSq, baseAlpha);
                if (alpha != runAlpha) {
                    if (runAlpha > 0) {
                        int color = (runAlpha << 24) | rgb;
                        context.method_25294(boxX + runStartX, rowY, boxX + px, rowY + 1, color);
                    }
                    runStartX = px;
                    runAlpha = alpha;
                }
            }
        }
    }

    private static int computeCoverageAlpha(int px, int py, float centerX, float centerY, float radiusSq, int baseAlpha) {
        int inside = 0;
        // Samples a 4x4 grid of points at the centers of the subcells.
        int total = SUPERSAMPLE * SUPERSAMPLE;
        for (int sx = 0; sx < SUPERSAMPLE; sx++) {
            for (int sy = 0; sy < SUPERSAMPLE; sy++) {
                float sampleX = px + (sx + 0.5f) / SUPERSAMPLE;
                float sampleY = py + (sy + 0.5f) / SUPERSAMPLE;
                float dx = sampleX - centerX;
                float dy = sampleY - centerY;
                if (dx * dx + dy * dy <= radiusSq) {
                    inside++;
                }
            }
        }
        // Pixels fully outside return 0, so no fill is issued for them.
        if (inside == 0) {
            return 0;
        }
        float coverage = inside / (float) total;
        // Alpha scales with the covered fraction. For example, base 200 with 12 of 16 samples
        // inside gives 150.
        return Math.round(baseAlpha * coverage);
    }
}
