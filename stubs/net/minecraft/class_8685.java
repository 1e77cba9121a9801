package net.minecraft;

/** Stand-in for Minecraft's SkinTextures: a player's skin, used here as a type only. */
public class class_8685 {
}
