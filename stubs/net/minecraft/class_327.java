package net.minecraft;

/** Stand-in for Minecraft's TextRenderer: 9 px high, 6 px wide per code point. */
public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String string) {
        return 6 * string.codePointCount(0, string.length());
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}
