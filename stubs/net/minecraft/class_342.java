package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's TextFieldWidget: text cut to its max length, and a listener told of each change. */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener;
    boolean focused;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Sets the text, as typing does. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) {
            listener.accept(this.text);
        }
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    @Override
    class_2561 shown() {
        return class_2561.method_43470(text);
    }

    @Override
    void onClick(double mouseX) {
        focused = true;
    }
}
