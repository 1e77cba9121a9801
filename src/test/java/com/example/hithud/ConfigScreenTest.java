/*
 * Drives the settings screen through the host's mouse and text calls and checks the shared config
 * from HostTest. Each slider is dragged to both ends and its field is read back by reflection. The
 * colour fields are checked by typing text into them. Reset, Done and Escape are checked by which
 * screen is open afterwards and what the file holds. The parent is an empty anonymous screen, so
 * closing can be checked by identity.
 */
package com.example.hithud;

import static example.HostExample.drag;
import static example.HostExample.openSettings;
import static example.HostExample.press;
import static example.HostExample.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hithud.gui.HitHudConfigScreen;
import com.example.hithud.config.HitHudConfig;

import java.nio.file.Files;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class ConfigScreenTest extends HostTest {
    private final class_437 parent = new class_437(class_2561.method_43470("Mods")) { };

    /** Presses the slider and drags it to the mouse position x. */
    private static void slide(class_437 screen, class_339 slider, double x) {
        // The press lands one pixel inside the slider's top-left corner so that it hits the
        // widget, and y stays fixed so only x changes the value.
        drag(screen, 0, slider.x + 1, slider.y + 1, x, slider.y + 1);
        // The release ends the drag, so the next slide on this slider starts with a fresh press.
        screen.method_25406(new class_11909(x, slider.y + 1, 0));
    }

    @Test
    void slidersWriteTheirSettingAcrossTheirRange() throws Exception {
        class_437 screen = openSettings(parent);
        // Each row holds the label prefix, the config field, the expected value at the left and
        // right ends, and the slider text at the right end; x 0 and x 1000 on a 640-wide screen
        // must clamp to the range ends.
        String[][] sliders = {
                {"Max Targets Shown", "maxTargets", "1", "10", "Max Targets Shown: 10"},
                {"Background Opacity", "backgroundAlpha", "0", "1", "Background Opacity: 100%"},
                {"Corner Radius", "cornerRadius", "0", "16", "Corner Radius: 16px"},
                {"Text Scale", "fontScale", "0.5", "2", "Text Scale: 2.00x"},
                {"Timer Duration", "timerSeconds", "1", "60", "Timer Duration: 60.0s"}};
        for (String[] row : sliders) {
            class_339 slider = widget(screen, row[0]);
            slide(screen, slider, 0);
            // Reading the field as a Number lets int and float settings be compared alike within
            // 1e-6; the label names the failing row.
            assertEquals(Double.parseDouble(row[2]), ((Number) HitHudConfig.class.getField(row[1]).get(config)).doubleValue(), 1e-6, row[0]);
            slide(screen, slider, 1000);
            assertEquals(Double.parseDouble(row[3]), ((Number) HitHudConfig.class.getField(row[1]).get(config)).doubleValue(), 1e-6, row[0]);
            // The text formats differ per slider: a percent, px, two decimals with x, and one
            // decimal with s.
            assertEquals(row[4], slider.getMessage().getString());
        }
    }

    @Test
    void colourFieldsTakeSixHexDigitsAndIgnoreOtherText() {
        class_437 screen = openSettings(parent);
        ((class_342) widget(screen, "Background Color")).method_1852("0a0b0c");
        ((class_342) widget(screen, "Username Color")).method_1852("FF5555AA");
        ((class_342) widget(screen, "Countdown Color")).method_1852("C0C0C0");
        ((class_342) widget(screen, "Countdown Color")).method_1852("blue");

        // Hex is accepted in either case, the eight-digit entry ends as 0xFF5555, and "blue"
        // leaves the earlier C0C0C0 in place.
        assertEquals(0x0A0B0C, config.backgroundColor);
        assertEquals(0xFF5555, config.nameColor);
        assertEquals(0xC0C0C0, config.timerColor);
    }

    @Test
    void resetToDefaultsSavesAndOpensAFreshScreenOverTheSameParent() throws Exception {
        class_437 screen = openSettings(parent);
        config.maxTargets = 7;
        press(screen, "Reset to Defaults");

        // Reset restores maxTargets from 7 to 3 and writes 3 to the file.
        assertEquals(3, config.maxTargets);
        assertTrue(Files.readString(CONFIG_FILE).contains("\"maxTargets\": 3"));
        // Reset opens a new settings screen instead of keeping the old one; that new screen's Done
        // still returns to the original parent, so the parent is passed on.
        assertInstanceOf(HitHudConfigScreen.class, client.currentScreen);
        assertNotSame(screen, client.currentScreen);
        press(client.currentScreen, "Done");
        assertSame(parent, client.currentScreen);
    }

    @Test
    void doneAndEscapeSaveAndReturnToTheParent() throws Exception {
        config.maxTargets = 7;
        press(openSettings(parent), "Done");
        assertSame(parent, client.currentScreen);
        // Done saves a value that was set on the shared config before the screen opened.
        assertTrue(Files.readString(CONFIG_FILE).contains("\"maxTargets\": 7"));

        config.maxTargets = 8;
        // method_25419 closes the screen as Escape does, and it must save and return to the parent
        // just like Done.
        openSettings(parent).method_25419();
        assertSame(parent, client.currentScreen);
        assertTrue(Files.readString(CONFIG_FILE).contains("\"maxTargets\": 8"));
    }
}
