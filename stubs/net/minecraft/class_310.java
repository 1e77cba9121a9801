package net.minecraft;

/**
 * Stand-in for Minecraft's MinecraftClient: the one client, with a scaled window size, a text renderer,
 * its thread, and the world, local player and current screen that the host sets.
 */
public class class_310 {
    private static class_310 instance;

    public final class_327 field_1772 = new class_327();
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 currentScreen;
    private final Thread thread = Thread.currentThread();
    private final int width;
    private final int height;

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Whether the caller runs on the client thread, the one that made the client. */
    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }
}
