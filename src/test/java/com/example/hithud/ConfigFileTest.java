/*
 * Checks that HitHudConfig writes its settings to CONFIG_FILE and reads them back through
 * reload(), which clears the cached instance so that get() parses the file again. Each comparison
 * serialises both configs with a plain Gson, so two configs match only when every serialised field
 * matches. DEFAULTS, built from a freshly constructed config, is the baseline. HostTest's hooks
 * start the host before each test and afterwards reset the settings and delete the file.
 */
package com.example.hithud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hithud.config.HitHudConfig;
import com.google.gson.Gson;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigFileTest extends HostTest {
    private static final Gson GSON = new Gson();
    /**
     * Compact JSON of a new config, so one string comparison checks every default field at once.
     */
    private static final String DEFAULTS = GSON.toJson(new HitHudConfig());

    @Test
    void settingsAreSavedAsPrettyJsonAndReadBack() throws Exception {
        // With no file present, reload() must produce exactly the defaults.
        Files.deleteIfExists(CONFIG_FILE);
        assertEquals(DEFAULTS, GSON.toJson(reload()));

        HitHudConfig config = HitHudConfig.get();
        config.offsetX = -7;
        config.nameColor = 0x123456;
        config.timerSeconds = 3.5f;
        config.save();
        // The saved text is pretty-printed with a two-space indent and one field per line, and the
        // negative int is written plainly.
        assertTrue(Files.readString(CONFIG_FILE).contains("\n  \"offsetX\": -7,\n"));
        assertEquals(GSON.toJson(config), GSON.toJson(reload()));
    }

    @Test
    void aMissingEmptyMalformedOrPartialFileFallsBackToDefaults() throws Exception {
        // Files.writeString fails when the parent folder is absent, so the config folder is
        // created first.
        Files.createDirectories(CONFIG_FILE.getParent());
        Files.writeString(CONFIG_FILE, "");
        assertEquals(DEFAULTS, GSON.toJson(reload()));

        Files.writeString(CONFIG_FILE, "{ \"maxTargets\": ");
        assertEquals(DEFAULTS, GSON.toJson(reload()));
        // After malformed JSON falls back to defaults, the bad file is left on disk as it was and
        // is not overwritten.
        assertEquals("{ \"maxTargets\": ", Files.readString(CONFIG_FILE));

        Files.writeString(CONFIG_FILE, "{ \"maxTargets\": 5 }");
        HitHudConfig partial = reload();
        assertEquals(5, partial.maxTargets);
        // Putting maxTargets back to its default lets the rest of the partial load be compared
        // with DEFAULTS in one step.
        partial.maxTargets = new HitHudConfig().maxTargets;
        assertEquals(DEFAULTS, GSON.toJson(partial));
    }

    @Test
    void resetRestoresEveryDefaultAndSaves() throws Exception {
        // Each listed field is changed before the reset.
        config.offsetX = 1;
        config.offsetY = 2;
        config.backgroundColor = 3;
        config.backgroundAlpha = 0.4f;
        config.cornerRadius = 5;
        config.nameColor = 6;
        config.timerColor = 7;
        config.fontScale = 0.8f;
        config.timerSeconds = 9;
        config.maxTargets = 10;
        config.resetToDefaults();

        assertEquals(DEFAULTS, GSON.toJson(config));
        // Reloading from disk also gives the defaults, so resetToDefaults saves as well as
        // resetting in memory.
        assertEquals(DEFAULTS, GSON.toJson(reload()));
    }
}
