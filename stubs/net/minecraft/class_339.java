/*
 * Unlike Minecraft's widget, position and size never change, and the hit test ignores hidden or
 * inactive state.
 */
package net.minecraft;

/** Stand-in for Minecraft's ClickableWidget: the plain base of buttons, sliders and text fields. */
public abstract class class_339 {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    abstract void onClick(double mouseX);

    /** What the widget shows: its message. */
    class_2561 shown() {
        return message;
    }

    void render(class_332 context) {
        class_327 renderer = class_310.method_1551().field_1772;
        context.method_25294(x, y, x + width, y + height, 0xFF404040);
        context.method_27534(renderer, shown(), x + width / 2, y + (height - renderer.field_2000) / 2, 0xFFFFFFFF);
    }
}
