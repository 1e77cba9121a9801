/*
 * Before each test, the settings screen is opened over a blank parent and "Move HUD Position" is
 * pressed, so move is a HitHudMoveScreen on top of settings. render() draws one frame of it into a
 * fresh context, and names() picks the preview box names out of the text draws. The tests check
 * the preview layout, that dragging writes offsetX and offsetY, which presses start a drag, and
 * that Done and Escape save and return to settings.
 */
package com.example.hithud;

import static example.HostExample.openSettings;
import static example.HostExample.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hithud.gui.HitHudMoveScreen;

import example.HostExample;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MoveScreenTest extends HostTest {
    private class_437 settings;
    private class_437 move;

    @BeforeEach
    void openMoveScreen() {
        settings = openSettings(new class_437(class_2561.method_43470("Mods")) { });
        press(settings, "Move HUD Position");
        // assertInstanceOf also returns the screen cast to the move screen type.
        move = assertInstanceOf(HitHudMoveScreen.class, client.currentScreen);
    }

    private class_332 render() {
        class_332 context = new class_332(HostExample.WIDTH);
        move.method_25394(context, 0, 0, 0);
        return context;
    }

    private static List<String> names(class_332 context) {
        // Only the preview names pass the filter, so the hint text and the countdowns are left
        // out.
        return drawn(context, "text").stream().map(class_332.Draw::text).filter(t -> t.endsWith("Player") || t.equals("YourUsername")).toList();
    }

    @Test
    void draggingThePreviewMovesTheHudAndDoneSavesIt() throws Exception {
        class_332 first = render();
        // The first draw dims the whole screen.
        assertEquals(new class_332.Draw("fill", 0, 0, HostExample.WIDTH, HostExample.HEIGHT, 0x80000000, null, 1), first.draws.get(0));
        assertTrue(text(first, "Click and drag the HUD to reposition it. Press ESC or Done when finished.").y1() == 20);
        assertEquals(List.of("YourUsername", "AnotherPlayer", "ThirdPlayer"), names(first));
        // The preview countdowns are the fixed texts 20.0, 18.7 and 17.4.
        text(first, "20.0");
        text(first, "18.7");
        text(first, "17.4");

        class_332.Draw box = text(first, "AnotherPlayer");
        // Dragging the second box by 30.4, 12 from offsets of 0 gives offsetX 30 and offsetY 12;
        // the fraction is dropped, and grabbing any box moves the whole HUD.
        HostExample.drag(move, 0, box.x1(), box.y1(), box.x1() + 30.4, box.y1() + 12);
        assertEquals(30, config.offsetX);
        assertEquals(12, config.offsetY);
        // A draw in 0xFF55CCFF appears while the drag is held and is gone after the release.
        assertTrue(render().draws.stream().anyMatch(d -> d.color() == 0xFF55CCFF));
        move.method_25406(new class_11909(box.x1() + 30, box.y1() + 12, 0));
        assertTrue(render().draws.stream().noneMatch(d -> d.color() == 0xFF55CCFF));

        press(move, "Done");
        assertSame(settings, client.currentScreen);
        // Done saves the dragged offset to the file.
        assertTrue(Files.readString(CONFIG_FILE).contains("\"offsetX\": 30"));
    }

    @Test
    void onlyALeftPressOnAPreviewBoxDragsAndOtherPressesReachTheButtons() {
        config.offsetX = 50;
        config.offsetY = 20;
        class_332.Draw box = text(render(), "YourUsername");
        // A right-button drag on a box and a left drag from 5,150 both leave the offsets at 50,
        // 20.
        HostExample.drag(move, 1, box.x1(), box.y1(), box.x1() + 30, box.y1() + 30);
        HostExample.drag(move, 0, 5, 150, 35, 180);
        assertEquals(50, config.offsetX);
        assertEquals(20, config.offsetY);

        // The buttons still get presses, and Reset Position sets both offsets to 0.
        press(move, "Reset Position");
        assertEquals(0, config.offsetX);
        assertEquals(0, config.offsetY);
    }

    @Test
    void thePreviewShowsOneToThreeBoxesAndEscapeSaves() throws Exception {
        config.maxTargets = 1;
        assertEquals(List.of("YourUsername"), names(render()));
        config.maxTargets = 10;
        // With maxTargets at 10 the preview still shows only three boxes.
        assertEquals(3, names(render()).size());

        move.method_25419();
        assertSame(settings, client.currentScreen);
        // Closing as Escape does saves maxTargets, which was set directly on the config.
        assertTrue(Files.readString(CONFIG_FILE).contains("\"maxTargets\": 10"));
    }
}
