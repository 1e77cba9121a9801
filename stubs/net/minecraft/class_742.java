package net.minecraft;

/** Stand-in for Minecraft's AbstractClientPlayerEntity: a player on the client, with its skin textures. */
public class class_742 extends class_1657 {
    private final class_8685 skinTextures;

    public class_742(int id, String name, class_8685 skinTextures) {
        super(id, name);
        this.skinTextures = skinTextures;
    }

    public class_8685 method_52814() {
        return skinTextures;
    }
}
