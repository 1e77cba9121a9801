package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader: the game directory is the working directory, and the config dir is config/ under it. */
public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> Path.of("config").toAbsolutePath();
    }

    Path getConfigDir();
}
