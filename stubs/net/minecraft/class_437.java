/*
 * Unlike Minecraft, a press goes to the first widget under the mouse whatever the button, with no
 * focus handling, and only sliders follow drags.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's Screen: keeps its widgets in order, draws them, and hands presses, drags and
 * releases to them.
 */
public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected final class_2561 field_22785;
    private final List<class_339> children = new ArrayList<>();
    private class_339 pressed;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** What the client does when it sets this screen. */
    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    public List<class_339> children() {
        return children;
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_25426() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) {
            child.render(context);
        }
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 child : children) {
            if (child.isMouseOver(click.comp_4798(), click.comp_4799())) {
                pressed = child;
                child.onClick(click.comp_4798());
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (pressed instanceof class_357 slider) {
            slider.moveTo(click.comp_4798());
            return true;
        }
        return false;
    }

    public boolean method_25406(class_11909 click) {
        boolean wasPressed = pressed != null;
        pressed = null;
        return wasPressed;
    }

    public boolean method_25421() {
        return true;
    }
}
