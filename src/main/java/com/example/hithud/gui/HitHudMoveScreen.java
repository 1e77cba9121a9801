/*
 * Lets the player drag a preview of the HUD to change config.offsetX and config.offsetY. Each
 * frame render draws the preview through HitHudRenderer.renderPreviewStack and keeps the boxes it
 * returns, which the mouse-press handler hit-tests, so a drag can only begin over what was last
 * drawn. While dragging, the offset follows the total mouse displacement since the press, and
 * releasing the left button ends the drag. Offsets change in memory live and are saved when
 * leaving through Done or closing the screen.
 */
package com.example.hithud.gui;

import com.example.hithud.HitHudRenderer;
import com.example.hithud.config.HitHudConfig;

import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Allows the player to drag the Hit HUD into a new location using a preview of the HUD stack.
 */
public class HitHudMoveScreen extends class_437 {
    private final class_437 parent;
    private final HitHudConfig config = HitHudConfig.get();

    /**
     * Each entry is {x, y, width, height}; empty until the first render, so a press before then
     * never starts a drag.
     */
    private List<int[]> lastBounds = List.of();

    /**
     * Set by a left press inside a box and cleared by a left release.
     */
    private boolean dragging = false;
    private double dragStartMouseX;
    private double dragStartMouseY;
    private int dragStartOffsetX;
    private int dragStartOffsetY;

    public HitHudMoveScreen(class_437 parent) {
        super(class_2561.method_43470("Move Hit HUD"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> onDone())
                .method_46434(this.field_22789 / 2 - 60, this.field_22790 - 32, 120, 20)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset Position"), b -> {
            // Only the in-memory offsets change here; they are saved on leaving the screen.
            config.offsetX = 0;
            config.offsetY = 0;
        }).method_46434(this.field_22789 / 2 - 190, this.field_22790 - 32, 120, 20).method_46431());
    }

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
        // Render a translucent overlay so the in-game world remains visible behind the HUD.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);

        // Draw the preview at its configured offset and keep the bounds for drag hit-testing.
        lastBounds = HitHudRenderer.renderPreviewStack(context);

        // Outline the overall preview stack while it is being dragged.
        if (dragging && !lastBounds.isEmpty()) {
            // Accumulates the union of all preview boxes so one outline surrounds the whole stack.
            int minX = Integer.MAX_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;
            for (int[] b : lastBounds) {
                minX = Math.min(minX, b[0]);
                minY = Math.min(minY, b[1]);
                maxX = Math.max(maxX, b[0] + b[2]);
                maxY = Math.max(maxY, b[1] + b[3]);
            }
            int color = 0xFF55CCFF;
            // Four 1-pixel strips just outside the union; the top and bottom strips extend one
            // pixel past each side to fill the corners.
            context.method_25294(minX - 1, minY - 1, maxX + 1, minY, color);
            context.method_25294(minX - 1, maxY, maxX + 1, maxY + 1, color);
            context.method_25294(minX - 1, minY, minX, maxY, color);
            context.method_25294(maxX, minY, maxX + 1, maxY, color);
        }

        // Instruction text at the top of the screen.
        class_2561 hint = class_2561.method_43470("Click and drag the HUD to reposition it. Press ESC or Done when finished.");
        int hintWidth = this.field_22793.method_27525(hint);
        // Centered using the measured text width and drawn with a shadow.
        context.method_51439(this.field_22793, hint, (this.field_22789 - hintWidth) / 2, 20, 0xFFFFFFFF, true);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();
        // Only button 0 starts a drag; returning true consumes the press so the base screen does
        // not handle it as well.
        if (button == 0 && isInsideAnyBox(mouseX, mouseY, lastBounds)) {
            dragging = true;
            dragStartMouseX = mouseX;
            dragStartMouseY = mouseY;
            dragStartOffsetX = config.offsetX;
            dragStartOffsetY = config.offsetY;
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (dragging) {
            // Offsets are rebuilt from the press position instead of summing per-event deltas, so
            // rounding does not drift, e.g. pressed at x 100 with offset 10, mouse now at 130
            // gives 10 + 30 = 40.
            config.offsetX = dragStartOffsetX + (int) Math.round(click.comp_4798() - dragStartMouseX);
            config.offsetY = dragStartOffsetY + (int) Math.round(click.comp_4799() - dragStartMouseY);
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Releasing any other button leaves a left-button drag running.
        if (click.method_74245() == 0) {
            dragging = false;
        }
        return super.method_25406(click);
    }

    private static boolean isInsideAnyBox(double mouseX, double mouseY, List<int[]> boxes) {
        for (int[] bounds : boxes) {
            // Edges are inclusive, so a point exactly on a box's right or bottom edge still counts
            // as inside.
            if (mouseX >= bounds[0] && mouseX <= bounds[0] + bounds[2]
                    && mouseY >= bounds[1] && mouseY <= bounds[1] + bounds[3]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
