package com.example.hithud.mixin;

import com.example.hithud.HitTargetManager;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_8143;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Listens for entity damage packets on the client so the mod can detect hits involving the
 * local player. The packet carries both the damaged entity and the cause entity.
 */
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    /**
     * Runs at the start of the damage packet handler, before its own processing.
     */
    @Inject(method = "method_49034", at = @At("HEAD"))
    private void hithud$onEntityDamage(class_8143 packet, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // The handler runs first on the network thread, which hands the packet on to the client
        // thread, and then again there. Only that second run counts the hit and reads the world.
        if (!client.method_18854()) {
            return;
        }
        class_638 world = client.field_1687;
        class_746 player = client.field_1724;
        // With no world or no player there is nothing to match the packet's entities against.
        if (world == null || player == null) {
            return;
        }

        // Either lookup may be null for an unknown id. The instanceof and == checks below reject
        // null.
        class_1297 damaged = world.method_8469(packet.comp_1267());
        class_1297 cause = world.method_8469(packet.comp_1269());

        // Only hits on or by the local player count. Self-inflicted damage, damage from
        // non-players and hits between other players are ignored.
        if (damaged == player) {
            if (cause instanceof class_1657 attacker && attacker != player) {
                HitTargetManager.onPlayerHit(
                        attacker.method_5477().getString(), HitTargetManager.HitDirection.INCOMING,
                        resolveSkinTextures(attacker));
            }
        } else if (cause == player && damaged instanceof class_1657 victim && victim != player) {
            HitTargetManager.onPlayerHit(
                    victim.method_5477().getString(), HitTargetManager.HitDirection.OUTGOING,
                    resolveSkinTextures(victim));
        }
    }

    /** Returns the player's skin textures, or null if they are not a client player or the lookup fails. */
    private static class_8685 resolveSkinTextures(class_1657 player) {
        // Any runtime failure yields null, so the hit is still reported without a skin.
        try {
            return player instanceof class_742 clientPlayer
                    ? clientPlayer.method_52814()
                    : null;
        } catch (RuntimeException ignored) {
            return null;
        }
    }
}
