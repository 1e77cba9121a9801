package com.example.hithud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;

/** Client entrypoint: draws the HUD every frame and clears it on leaving a world. */
public class HitHudClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		HudElementRegistry.addLast(class_2960.method_60655("hithud", "hit_hud"), HitHudRenderer::render);
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> HitTargetManager.clear());
	}
}
