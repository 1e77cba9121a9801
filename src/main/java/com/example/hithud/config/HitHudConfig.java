package com.example.hithud.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * User-tunable settings for the Hit HUD. Serialized as JSON to
 * {@code config/hithud.json} in the Fabric config directory.
 */
public class HitHudConfig {

	/**
	 * Offset in GUI pixels from the default position; 0/0 means the
	 * default position (horizontally centered near the top of the screen).
	 */
	public int offsetX = 0;
	/**
	 * Shifts the whole stack; every box moves by the same offsetY.
	 */
	public int offsetY = 0;

	/**
	 * 0xRRGGBB; the renderer drops any top byte and supplies alpha itself.
	 */
	public int backgroundColor = 0x111111;
	/** Global multiplier for the box fill opacity (0 invisible .. 1 opaque). */
	public float backgroundAlpha = 0.75f;
	/** Corner radius of the round-rect box, in screen pixels. */
	public float cornerRadius = 9.0f;
	/** Color of the player name text, 0xRRGGBB. */
	public int nameColor = 0xFFFFFF;
	/** Color of the countdown timer text, 0xRRGGBB. */
	public int timerColor = 0xC8C8C8;
	/** Scale factor applied to the text. 1.0 = vanilla size. */
	public float fontScale = 1.0f;

	/** Hold duration of each box (excluding the slide-out animation), in seconds. */
	public float timerSeconds = 20.0f;

	/** Maximum number of player boxes stacked at once. */
	public int maxTargets = 3;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance()
			.getConfigDir()
			.resolve("hithud.json");

	/**
	 * Loaded on the first get() and then cached; later edits to the file are not read again.
	 */
	private static HitHudConfig instance;

	public static HitHudConfig get() {
		if (instance == null) {
			instance = load();
		}
		return instance;
	}

	private static HitHudConfig load() {
		if (Files.exists(CONFIG_PATH)) {
			try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
				// Gson starts from the no-arg constructor, so keys missing from the file keep
				// their defaults. An empty file yields null and falls through to defaults.
				HitHudConfig loaded = GSON.fromJson(reader, HitHudConfig.class);
				if (loaded != null) {
					return loaded;
				}
			} catch (IOException | RuntimeException e) {
				// Malformed JSON arrives as a RuntimeException; either way defaults are used and
				// the file stays as is until the next save.
				System.err.println("[Hit HUD] Failed to load config, using defaults: " + e.getMessage());
			}
		}
		return new HitHudConfig();
	}

	public void save() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
				GSON.toJson(this, writer);
			}
		} catch (IOException e) {
			System.err.println("[Hit HUD] Failed to save config: " + e.getMessage());
		}
	}

	/**
	 * Copies field by field so the instance cached by get() stays the same object; a new setting
	 * must be added here as well before it is saved.
	 */
	public void resetToDefaults() {
		HitHudConfig defaults = new HitHudConfig();
		this.offsetX = defaults.offsetX;
		this.offsetY = defaults.offsetY;
		this.backgroundColor = defaults.backgroundColor;
		this.backgroundAlpha = defaults.backgroundAlpha;
		this.cornerRadius = defaults.cornerRadius;
		this.nameColor = defaults.nameColor;
		this.timerColor = defaults.timerColor;
		this.fontScale = defaults.fontScale;
		this.timerSeconds = defaults.timerSeconds;
		this.maxTargets = defaults.maxTargets;
		save();
	}
}
