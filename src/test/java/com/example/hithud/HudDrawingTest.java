/*
 * Renders HUD frames through HostExample.frame() and checks the draw records the context keeps. It
 * covers box placement, icons, colours, the entry and exit fades, and the RoundedRect helper. In
 * the layout checks the frame is taken 300 ms after the hits; a frame 10 ms after a hit shows a
 * box still entering.
 */
package com.example.hithud;

import static example.HostExample.ALEX;
import static example.HostExample.KAI;
import static example.HostExample.LOCAL;
import static example.HostExample.deliver;
import static example.HostExample.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hithud.render.RoundedRect;

import example.HostExample;

import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_8143;

import org.junit.jupiter.api.Test;

class HudDrawingTest extends HostTest {
    @Test
    void eachTargetGetsABoxCentredFromTheTopNewestFirst() throws Exception {
        config.offsetX = 10;
        config.offsetY = 5;
        deliver(new class_8143(LOCAL, ALEX));
        deliver(new class_8143(KAI, LOCAL));
        Thread.sleep(300);
        class_332 frame = frame();

        class_332.Draw kaiHead = drawn(frame, "head").get(0);
        class_332.Draw kaiIcon = text(frame, "🗡");
        // offsetY 5 moves the head down, so its top is at 8 + 5 + 8 = 21.
        assertEquals(8 + 5 + 8, kaiHead.y1());
        // The box centre, taken midway between the head's left edge and the icon's right edge, is
        // 640 / 2 + 10 = 330, within 1.
        assertEquals(HostExample.WIDTH / 2 + 10, (kaiHead.x1() + kaiIcon.x2()) / 2, 1);
        assertTrue(text(frame, "Kai").y1() < text(frame, "Alex").y1());
        // The icon depends on direction: Kai, hit by the local player, gets 🗡; Alex, who hit the
        // local player, gets ⚔, drawn to the right of his name.
        assertTrue(text(frame, "Alex").x2() < text(frame, "⚔").x1());
        assertEquals(0xFFFFFFFF, text(frame, "Kai").color());
        assertEquals(2, drawn(frame, "head").size());

        // Countdowns are drawn as digits with one decimal, one for each box.
        List<class_332.Draw> countdowns = drawn(frame, "text").stream().filter(d -> d.text().matches("\\d+\\.\\d")).toList();
        assertEquals(2, countdowns.size());
        assertEquals(0xFFC8C8C8, countdowns.get(0).color());
        // With the default settings the countdown uses colour 0xFFC8C8C8 and scale 0.85.
        assertEquals(0.85f, countdowns.get(0).scale(), 1e-6);
        List<Integer> fillColors = drawn(frame, "fill").stream().map(class_332.Draw::color).toList();
        // The fills must include both of these exact colours.
        assertTrue(fillColors.contains(0xBF111111) && fillColors.contains(0x59000000));
    }

    @Test
    void boxesFadeInAndOutAndTheCountdownStopsAtZero() throws Exception {
        // With no targets, nothing is drawn.
        assertTrue(frame().draws.isEmpty());
        deliver(new class_8143(LOCAL, ALEX));
        Thread.sleep(10);
        class_332.Draw entering = text(frame(), "Alex");
        // At 10 ms Alex's name is still above its resting y of 19 and not fully opaque.
        assertTrue(entering.y1() < 19 && entering.color() >>> 24 < 0xFF);

        Thread.sleep(300);
        // Setting the timer 0.1 s below the elapsed time puts the box 0.1 s into its exit: it is
        // partly faded and moved up, and the countdown shows 0.0 rather than a negative value.
        config.timerSeconds = (float) (HitTargetManager.getElapsedSeconds(HitTargetManager.getActiveTargets().get(0)) - 0.1);
        class_332 frame = frame();
        class_332.Draw leaving = text(frame, "Alex");
        assertTrue(leaving.y1() < 19 && leaving.color() >>> 24 < 0xFF && leaving.color() >>> 24 > 0);
        text(frame, "0.0");
    }

    @Test
    void roundedRectCapsTheRadiusAndSmoothsItsCorners() {
        class_332 plain = new class_332(HostExample.WIDTH);
        RoundedRect.fill(plain, 0, 0, 100, 20, 0, 0xC8FFFFFF);
        // A radius of 0 gives one fill covering the whole rectangle.
        assertEquals(List.of(new class_332.Draw("fill", 0, 0, 100, 20, 0xC8FFFFFF, null, 1)), plain.draws);

        class_332 rounded = new class_332(HostExample.WIDTH);
        RoundedRect.fill(rounded, 0, 0, 100, 20, 16, 0xC8FFFFFF);
        // A radius of 16 on a 20-high rectangle is capped at 10, half the height, so the middle
        // band spans x 10 to 90.
        assertEquals(new class_332.Draw("fill", 10, 0, 90, 20, 0xC8FFFFFF, null, 1), rounded.draws.get(0));
        // Some fill has an alpha strictly between 0 and C8, which is the corner smoothing.
        assertTrue(rounded.draws.stream().anyMatch(d -> d.color() >>> 24 > 0 && d.color() >>> 24 < 0xC8));
    }
}
