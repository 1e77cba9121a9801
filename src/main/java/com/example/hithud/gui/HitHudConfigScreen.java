/*
 * Builds a settings screen whose widgets write straight into the shared HitHudConfig instance as
 * the user changes them. Values are persisted only when onDone calls save(), from the Done button
 * or when the screen is closed, and control then passes to the parent screen. Sliders map a 0..1
 * handle position onto a real range through RangeSlider, and color rows parse hex text into an
 * int. The labels for color rows are recorded during init and drawn every frame in render. Widgets
 * are stacked top to bottom by a running y that each row advances.
 */
package com.example.hithud.gui;

import com.example.hithud.config.HitHudConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Settings screen for the Hit HUD: sliders for layout and timing, hex fields for colors,
 * and buttons to move the HUD or reset everything to defaults.
 */
public class HitHudConfigScreen extends class_437 {
    /**
     * Vertical step per row: a 20-pixel widget plus a 4-pixel gap.
     */
    private static final int ROW_HEIGHT = 24;
    /**
     * Shared width of the buttons and sliders, each centered by placing its left edge at centerX -
     * FIELD_WIDTH / 2.
     */
    private static final int FIELD_WIDTH = 240;

    private final class_437 parent;
    /**
     * Widget callbacks mutate this instance directly, so edits are live before they are saved.
     */
    private final HitHudConfig config = HitHudConfig.get();

    /**
     * Filled by addColorRow during init and read by render on every frame.
     */
    private final List<ColorRowLabel> colorRowLabels = new ArrayList<>();

    public HitHudConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Hit HUD Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // If init runs again on the same screen, clearing first keeps each label from being added
        // a second time.
        colorRowLabels.clear();

        int centerX = this.field_22789 / 2;
        int y = 40;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Move HUD Position..."), b ->
                        field_22787.method_1507(new HitHudMoveScreen(this)))
                .method_46434(centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20)
                .method_46431());
        // The extra 6 pixels separate the move button from the block of sliders.
        y += ROW_HEIGHT + 6;

        // The handle fraction maps onto 1..10 and is rounded, e.g. fraction 0.5 gives 1 + 0.5 * 9
        // = 5.5, which is stored as 6.
        this.method_37063(new RangeSlider(
                centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20, 1, 10, config.maxTargets,
                v -> "Max Targets Shown: " + Math.round(v),
                v -> config.maxTargets = (int) Math.round(v)));
        y += ROW_HEIGHT;

        // The stored 0..1 value is shown as a percent, e.g. 0.25 displays as "25%".
        this.method_37063(new RangeSlider(
                centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20, 0.0, 1.0, config.backgroundAlpha,
                v -> "Background Opacity: " + Math.round(v * 100) + "%",
                v -> config.backgroundAlpha = (float) v));
        y += ROW_HEIGHT;

        this.method_37063(new RangeSlider(
                centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20, 0, 16, config.cornerRadius,
                v -> "Corner Radius: " + Math.round(v) + "px",
                v -> config.cornerRadius = (float) v));
        y += ROW_HEIGHT;

        this.method_37063(new RangeSlider(
                centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20, 0.5, 2.0, config.fontScale,
                v -> String.format("Text Scale: %.2fx", v),
                v -> config.fontScale = (float) v));
        y += ROW_HEIGHT;

        // A configured value outside 1..60 is clamped by normalize, so the handle sits at an end
        // while the config keeps its old value until the slider moves.
        this.method_37063(new RangeSlider(
                centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20, 1, 60, config.timerSeconds,
                v -> String.format("Timer Duration: %.1fs", v),
                v -> config.timerSeconds = (float) v));
        y += ROW_HEIGHT + 10;

        y = addColorRow(y, "Background Color", config.backgroundColor, v -> config.backgroundColor = v);
        y = addColorRow(y, "Username Color", config.nameColor, v -> config.nameColor = v);
        y = addColorRow(y, "Countdown Color", config.timerColor, v -> config.timerColor = v);

        y += 10;
        // Reset does not save by itself; a fresh screen is opened so every widget re-reads the
        // defaults, and parent is handed on so Done still leads back to the original screen.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset to Defaults"), b -> {
            config.resetToDefaults();
            field_22787.method_1507(new HitHudConfigScreen(parent));
        }).method_46434(centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20).method_46431());
        y += ROW_HEIGHT + 10;

        // Anchored to the screen's bottom edge rather than to the running y.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> onDone())
                .method_46434(centerX - 100, this.field_22790 - 32, 200, 20)
                .method_46431());
    }

    /**
     * Places a hex field to the right of center and records a label at the left edge, 6 pixels
     * lower so the text lines up with the field; returns y advanced by one row.
     */
    private int addColorRow(int y, String label, int currentColor, IntConsumer setter) {
        int centerX = this.field_22789 / 2;

        class_342 field = new class_342(this.field_22793, centerX + 10, y, 100, 20, class_2561.method_43470(label));
        field.method_1880(6);
        // The alpha byte is masked off for display, e.g. 0x80FF0000 shows as "FF0000"; any parsed
        // value therefore has a zero top byte.
        field.method_1852(String.format("%06X", currentColor & 0xFFFFFF));
        field.method_1863(text -> {
            try {
                // Runs on every edit, so a partial entry such as "F" is valid hex and is applied
                // as 0x00000F; an empty field throws and the last applied value stays.
                setter.accept(Integer.parseInt(text.trim(), 16));
            } catch (NumberFormatException ignored) {
                // Ignore invalid input; value will not be applied until corrected.
            }
        });
        this.method_37063(field);

        colorRowLabels.add(new ColorRowLabel(label, centerX - FIELD_WIDTH / 2, y + 6));

        return y + ROW_HEIGHT;
    }

    private record ColorRowLabel(String text, int x, int y) {}

    /**
     * Both the Done button and closing the screen come through here, so edits are saved before
     * control passes back to parent.
     */
    private void onDone() {
        config.save();
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25419() {
        onDone();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws the title centered at y = 15 in opaque white, before the widgets.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFFFF);
        for (ColorRowLabel label : colorRowLabels) {
            context.method_51439(this.field_22793, class_2561.method_43470(label.text() + ":"), label.x(), label.y(), 0xFFAAAAAA, false);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Keeps its handle position as a 0..1 fraction in field_22753 and converts it to and from the
     * real min..max range.
     */
    private static class RangeSlider extends class_357 {
        private final double min;
        private final double max;
        private final DoubleFunction<String> formatter;
        private final DoubleConsumer setter;

        RangeSlider(int x, int y, int width, int height,
                    double min, double max, double initialValue,
                    DoubleFunction<String> formatter, DoubleConsumer setter) {
            // The message starts empty because formatter is not yet assigned during the super
            // call; method_25346 at the end of the constructor fills it in.
            super(x, y, width, height, class_2561.method_43473(), normalize(initialValue, min, max));
            this.min = min;
            this.max = max;
            this.formatter = formatter;
            this.setter = setter;
            this.method_25346();
        }

        private static double normalize(double value, double min, double max) {
            // Converts to a clamped fraction, e.g. 0.75 in the range 0.5..2.0 gives 0.25 / 1.5 ≈
            // 0.167.
            return Math.max(0.0, Math.min(1.0, (value - min) / (max - min)));
        }

        private double actualValue() {
            return min + this.field_22753 * (max - min);
        }

        @Override
        protected void method_25346() {
            this.method_25355(class_2561.method_43470(this.formatter.apply(actualValue())));
        }

        @Override
        protected void method_25344() {
            // Passes the converted real value, not the raw fraction, to the config setter.
            this.setter.accept(actualValue());
        }
    }
}
