package net.minecraft;

/** Stand-in for Minecraft's EntityDamageS2CPacket: the damaged entity's id and the cause entity's id. */
public record class_8143(int comp_1267, int comp_1269) {
}
