/*
 * Unlike Minecraft, applying runs on every move, even without change.
 */
package net.minecraft;

/** Stand-in for Minecraft's SliderWidget: a value 0..1 that follows the mouse along the slider. */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    void onClick(double mouseX) {
        moveTo(mouseX);
    }

    void moveTo(double mouseX) {
        field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - x) / width));
        method_25346();
        method_25344();
    }
}
