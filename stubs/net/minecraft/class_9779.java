package net.minecraft;

/** Stand-in for Minecraft's RenderTickCounter: passed to HUD elements, used here as a type only. */
public interface class_9779 {
}
