package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity: the local player. */
public class class_746 extends class_742 {
    public class_746(int id, String name, class_8685 skinTextures) {
        super(id, name, skinTextures);
    }
}
