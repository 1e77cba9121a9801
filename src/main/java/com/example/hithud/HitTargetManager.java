package com.example.hithud;

import com.example.hithud.config.HitHudConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_8685;

/**
 * Tracks the stack of active hit targets using local nanoTime timestamps.
 * On each new hit, any existing entry for the same player is removed (so it
 * moves to the top with a fresh timer) and a new entry is inserted at the
 * front of the list.
 */
public final class HitTargetManager {

	/** Duration of each box's enter/exit animation, in seconds. */
	public static final double ANIM_SECONDS = 0.25;

	/** Direction of a hit. */
	public enum HitDirection { OUTGOING, INCOMING }

	public static final class Target {
		public final String name;
		public final class_8685 skinTextures;
		/**
		 * Volatile because render reads targets from the copy returned by getActiveTargets,
		 * outside LOCK.
		 */
		public volatile HitDirection direction;
		private volatile long hitTimeNanos;

		private Target(String name, HitDirection direction, class_8685 skinTextures, long hitTimeNanos) {
			this.name = name;
			this.direction = direction;
			this.skinTextures = skinTextures;
			this.hitTimeNanos = hitTimeNanos;
		}
	}

	private static final Object LOCK = new Object();
	private static final List<Target> targets = new ArrayList<>();

	private HitTargetManager() {
	}

	public static void onPlayerHit(String playerName, HitDirection direction, class_8685 skinTextures) {
		synchronized (LOCK) {
			long now = System.nanoTime();
			// One box per player: a repeat hit drops the old entry so the player moves to the top
			// with a fresh timer.
			targets.removeIf(t -> t.name.equals(playerName));
			targets.add(0, new Target(playerName, direction, skinTextures, now));
			// Keeps at least one entry even if maxTargets is 0 or negative; trimming drops the
			// oldest from the tail.
			int max = Math.max(1, HitHudConfig.get().maxTargets);
			while (targets.size() > max) {
				targets.remove(targets.size() - 1);
			}
		}
	}

	/** Returns a snapshot of active targets and removes those whose full lifetime is over. */
	public static List<Target> getActiveTargets() {
		synchronized (LOCK) {
			double totalLifetime = getHoldSeconds() + ANIM_SECONDS;
			// Expiry happens here, on read; a copy is returned so callers iterate without holding
			// LOCK.
			targets.removeIf(t -> getElapsedSeconds(t) >= totalLifetime);
			return new ArrayList<>(targets);
		}
	}

	/** Seconds since the target was hit, measured with monotonic nanoTime. */
	public static double getElapsedSeconds(Target target) {
		return (System.nanoTime() - target.hitTimeNanos) / 1_000_000_000.0;
	}

	/**
	 * Duration of the "hold" phase, before the slide-out begins.
	 * The per-target countdown ends exactly when this many seconds have
	 * elapsed, so it reads 0.0 just as the exit animation starts.
	 */
	public static double getHoldSeconds() {
		// Read from the config on every call, so changing timerSeconds also changes the time left
		// on boxes already shown.
		return HitHudConfig.get().timerSeconds;
	}

	/** Total on-screen lifetime of a target: hold time plus exit animation. */
	public static double getTotalLifetimeSeconds() {
		return getHoldSeconds() + ANIM_SECONDS;
	}

	public static void clear() {
		synchronized (LOCK) {
			targets.clear();
		}
	}
}
