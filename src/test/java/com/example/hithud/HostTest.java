package com.example.hithud;

import com.example.hithud.config.HitHudConfig;

import example.HostExample;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the mod as the host does, in a fresh world, and leaves no hits, settings or file behind. */
abstract class HostTest {
    static final Path CONFIG_FILE = HostExample.CONFIG_FILE;

    class_310 client;
    HitHudConfig config;

    @BeforeEach
    void startHost() throws Exception {
        HostExample.start();
        client = HostExample.newClient();
        config = HitHudConfig.get();
    }

    @AfterEach
    void leaveNoState() throws Exception {
        HostExample.disconnect();
        HitHudConfig.get().resetToDefaults();
        Files.deleteIfExists(CONFIG_FILE);
    }

    /** Drops the cached settings so that the next get() reads the file, as a new game start does. */
    static HitHudConfig reload() throws ReflectiveOperationException {
        Field instance = HitHudConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return HitHudConfig.get();
    }

    static List<class_332.Draw> drawn(class_332 context, String kind) {
        return context.draws.stream().filter(d -> d.kind().equals(kind)).toList();
    }

    static class_332.Draw text(class_332 context, String text) {
        return drawn(context, "text").stream().filter(d -> text.equals(d.text())).findFirst().orElseThrow();
    }
}
