package net.minecraft;

/** Stand-in for Minecraft's PlayerEntity: an entity that is a player. */
public class class_1657 extends class_1297 {
    public class_1657(int id, String name) {
        super(id, name);
    }
}
