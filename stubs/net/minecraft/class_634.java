package net.minecraft;

/** Stand-in for Minecraft's ClientPlayNetworkHandler: the mixin's target, used here as a type only. */
public class class_634 {
}
