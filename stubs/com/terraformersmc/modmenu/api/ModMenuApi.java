package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's entrypoint type: Mod Menu asks it for the mod's config-screen factory. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
