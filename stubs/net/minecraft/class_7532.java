package net.minecraft;

/** Stand-in for Minecraft's PlayerSkinDrawer: records the head icon as a square of the given size and colour. */
public final class class_7532 {
    private class_7532() {
    }

    public static void method_44443(class_332 context, class_8685 skinTextures, int x, int y, int size, int color) {
        context.record("head", x, y, x + size, y + size, color, null);
    }
}
