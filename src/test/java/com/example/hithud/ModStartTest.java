/*
 * Checks the mod's start-up wiring and its cleanup on leaving a world. After HostExample.start(),
 * the HUD registry holds the "hithud:hit_hud" element alone, and the Mod Menu factory builds a
 * HitHudConfigScreen even with a null parent. A disconnect event must clear the targets.
 */
package com.example.hithud;

import static example.HostExample.ALEX;
import static example.HostExample.LOCAL;
import static example.HostExample.deliver;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hithud.gui.HitHudConfigScreen;

import example.HostExample;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8143;

import org.junit.jupiter.api.Test;

class ModStartTest extends HostTest {
    @Test
    void theEntrypointsRegisterTheHudAndTheSettingsScreen() {
        // Comparing against a one-element list asserts that exactly one HUD element is registered.
        assertEquals(List.of(class_2960.method_60655("hithud", "hit_hud")), List.copyOf(HudElementRegistry.ELEMENTS.keySet()));
        assertInstanceOf(HitHudConfigScreen.class, HostExample.openSettings(null));
    }

    @Test
    void leavingAWorldClearsTheHud() throws Exception {
        deliver(new class_8143(LOCAL, ALEX));
        HostExample.disconnect();
        assertTrue(HitTargetManager.getActiveTargets().isEmpty());
        // Clearing is checked both in the manager and in the frame, which draws nothing.
        assertTrue(HostExample.frame().draws.isEmpty());
    }
}
