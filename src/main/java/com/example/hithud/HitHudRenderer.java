package com.example.hithud;

import com.example.hithud.config.HitHudConfig;
import com.example.hithud.render.RoundedRect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7532;
import net.minecraft.class_8685;
import net.minecraft.class_9779;

/**
 * HUD layout:
 *
 * <pre>
 * ┌──────────────────────────────────────┐
 * │   [head icon] PlayerName [direction] │
 * │                 5.0                  │
 * └──────────────────────────────────────┘
 * </pre>
 *
 * - Player name: next to the head icon, same row, followed by the direction icon.
 * - Timer: smaller font, centered, directly below the name.
 * - The whole header (head + name + direction icon) is centered horizontally;
 *   the timer row hangs just under the header.
 * - New hits push older boxes down; expired boxes slide out. A soft drop
 *   shadow is rendered behind every box.
 */
public final class HitHudRenderer {

	private HitHudRenderer() {
	}

	/** Horizontal padding inside the box, in screen pixels. */
	private static final int PADDING_H = 12;
	/** Vertical padding inside the box, in screen pixels. */
	private static final int PADDING_V = 8;
	/** Timer is drawn at this fraction of the name font size. */
	private static final float TIMER_SCALE_RATIO = 0.85f;
	/** Black drop shadow drawn behind every hit box. */
	private static final int SHADOW_COLOR_RGB = 0x000000;
	/** Peak opacity of the drop shadow (its fade tracks the box alpha). */
	private static final float SHADOW_ALPHA = 0.35f;
	/** Shadow offset in screen pixels (constant, independent of scale). */
	private static final int SHADOW_OFFSET = 3;
	/** Gap between the name row and the timer. */
	private static final int GAP_NAME_TIMER = 4;
	/** Base distance between the top of the screen and the first box. */
	private static final int TOP_MARGIN = 8;
	/** How many pixels boxes slide in vertically during enter. */
	private static final int SLIDE_DISTANCE = 30;
	/** Base gap between stacked boxes. */
	private static final int STACK_GAP = 6;
	/** Player head icon size at fontScale 1.0. */
	private static final int HEAD_ICON_BASE_SIZE = 16;
	/** Gap between the head icon and the name text. */
	private static final int ICON_GAP = 5;

	private record BoxMetrics(
			int boxWidth,
			int boxHeight,
			int headerWidth,
			int headerHeight,
			int headIconSize,
			int nameWidth,
			int nameHeight,
			int directionIconWidth,
			int directionIconHeight,
			int timerWidth,
			int timerHeight) {
	}

	/**
	 * Draws every active target, newest at the top. stackY advances by each box's full height
	 * whether or not the box is visible, and the slide offset moves only that box, so neighbours
	 * keep their slots while one animates.
	 */
	public static void render(class_332 context, class_9779 tickCounter) {
		List<HitTargetManager.Target> active = HitTargetManager.getActiveTargets();
		if (active.isEmpty()) {
			return;
		}

		HitHudConfig config = HitHudConfig.get();
		class_310 client = class_310.method_1551();
		class_327 textRenderer = client.field_1772;
		double holdSeconds = HitTargetManager.getHoldSeconds();

		int screenWidth = context.method_51421();
		int stackY = TOP_MARGIN + config.offsetY;

		for (HitTargetManager.Target target : active) {
			double elapsed = HitTargetManager.getElapsedSeconds(target);
			// Clamped so the exit animation, which runs after holdSeconds, shows 0.0 rather than a
			// negative time.
			double countdown = Math.max(0.0, holdSeconds - elapsed);
			String countdownText = String.format("%.1f", countdown);
			String directionIcon = target.direction == HitTargetManager.HitDirection.OUTGOING ? "🗡" : "⚔";

			float alpha;
			float animYOffset;
			// The enter branch is tested first, so it wins if holdSeconds is shorter than
			// ANIM_SECONDS. Example: elapsed 0.125 gives t 0.5, eased 0.875, alpha 0.875 and an
			// offset of -3.75, drawn 4 pixels above the slot.
			if (elapsed < HitTargetManager.ANIM_SECONDS) {
				float t = (float) (elapsed / HitTargetManager.ANIM_SECONDS);
				float eased = easeOutCubic(t);
				alpha = eased;
				animYOffset = (1f - eased) * -SLIDE_DISTANCE;
			} else if (elapsed > holdSeconds) {
				float d = (float) (elapsed - holdSeconds);
				float t = d / (float) HitTargetManager.ANIM_SECONDS;
				float eased = easeOutCubic(t);
				alpha = 1f - eased;
				animYOffset = -eased * (SLIDE_DISTANCE / 3f);
			} else {
				alpha = 1f;
				animYOffset = 0f;
			}

			BoxMetrics metrics = measure(textRenderer, config, target.name, countdownText, directionIcon);
			int x = (screenWidth - metrics.boxWidth()) / 2 + config.offsetX;
			int y = stackY + Math.round(animYOffset);

			// Near-invisible boxes are not drawn but still take their slot in the stack.
			if (alpha > 0.001f) {
				drawHudBox(context, textRenderer, config, target, countdownText, directionIcon, x, y, metrics, alpha);
			}

			stackY += metrics.boxHeight() + STACK_GAP;
		}
	}

	/**
	 * Renders a simplified preview stack for config screens. Uses the same
	 * layout and shadow as {@link #render}, but substitutes synthetic entries:
	 * full opacity for every box and a fake countdown derived from
	 * {@link HitHudConfig#timerSeconds}.
	 *
	 * @return per-box bounds {@code {x, y, width, height}} in top-left
	 *         coordinates, index 0 being the topmost box
	 */
	public static List<int[]> renderPreviewStack(class_332 context) {
		HitHudConfig config = HitHudConfig.get();
		class_310 client = class_310.method_1551();
		class_327 textRenderer = client.field_1772;

		String[] previewNames = new String[]{"YourUsername", "AnotherPlayer", "ThirdPlayer"};
		// Always at least one preview box, and never more than the three sample names.
		int previewCount = Math.max(1, Math.min(config.maxTargets, previewNames.length));

		int screenWidth = context.method_51421();
		int stackY = TOP_MARGIN + config.offsetY;
		List<int[]> bounds = new ArrayList<>();

		for (int i = 0; i < previewCount; i++) {
			String name = previewNames[i];
			// Each lower box shows 1.3 s less: with timerSeconds 20 the stack reads 20.0, 18.7 and
			// 17.4.
			float remaining = Math.max(0f, config.timerSeconds - i * 1.3f);
			String countdownText = String.format("%.1f", remaining);
			String directionIcon = i % 2 == 0 ? "🗡" : "⚔";

			BoxMetrics metrics = measure(textRenderer, config, name, countdownText, directionIcon);
			int x = (screenWidth - metrics.boxWidth()) / 2 + config.offsetX;
			int y = stackY;
			// Null skin textures skip the head icon, but measure still reserves its width, so
			// preview and live boxes have the same size.
			drawHudBoxCommon(context, textRenderer, config, name, null, countdownText, directionIcon, x, y, metrics, 1f);
			bounds.add(new int[]{x, y, metrics.boxWidth(), metrics.boxHeight()});

			stackY += metrics.boxHeight() + STACK_GAP;
		}
		return bounds;
	}

	/**
	 * Measured every frame because the countdown text, and with it possibly the box width, changes
	 * as it ticks. At fontScale 1.0 the header is 16 + 5 + nameWidth + 5 + icon width, the box
	 * adds 24 of padding, and its height is 16 + headerHeight + 4 + timerHeight.
	 */
	private static BoxMetrics measure(class_327 textRenderer, HitHudConfig config, String name, String countdownText, String directionIcon) {
		float fontScale = config.fontScale;
		float timerScale = fontScale * TIMER_SCALE_RATIO;
		int headIconSize = Math.round(HEAD_ICON_BASE_SIZE * fontScale);
		int nameWidth = Math.round(textRenderer.method_1727(name) * fontScale);
		int nameHeight = Math.round(textRenderer.field_2000 * fontScale);
		int directionIconWidth = Math.round(textRenderer.method_1727(directionIcon) * fontScale);
		int directionIconHeight = nameHeight;
		int headerWidth = headIconSize + ICON_GAP + nameWidth + ICON_GAP + directionIconWidth;
		// The head icon can be taller than the text, so the header takes the tallest part and each
		// part is centered in it.
		int headerHeight = Math.max(headIconSize, Math.max(nameHeight, directionIconHeight));
		int timerWidth = Math.round(textRenderer.method_1727(countdownText) * timerScale);
		int timerHeight = Math.round(textRenderer.field_2000 * timerScale);

		int boxWidth = Math.max(headerWidth, timerWidth) + PADDING_H * 2;
		int boxHeight = PADDING_V * 2 + headerHeight + GAP_NAME_TIMER + timerHeight;
		return new BoxMetrics(boxWidth, boxHeight, headerWidth, headerHeight, headIconSize, nameWidth, nameHeight, directionIconWidth, directionIconHeight, timerWidth, timerHeight);
	}

	private static void drawHudBox(class_332 context, class_327 textRenderer, HitHudConfig config, HitTargetManager.Target target, String countdownText, String directionIcon, int x, int y, BoxMetrics metrics, float alpha) {
		drawHudBoxCommon(context, textRenderer, config, target.name, target.skinTextures, countdownText, directionIcon, x, y, metrics, alpha);
	}

	private static void drawHudBoxCommon(class_332 context, class_327 textRenderer, HitHudConfig config, String name, class_8685 skinTextures, String countdownText, String directionIcon, int x, int y, BoxMetrics metrics, float alpha) {
		float fontScale = config.fontScale;
		float timerScale = fontScale * TIMER_SCALE_RATIO;
		int boxWidth = metrics.boxWidth();
		int boxHeight = metrics.boxHeight();

		// Animation alpha and the configured background alpha multiply: half faded with the
		// default 0.75 gives a fill at 0.375.
		int bgColor = argb(alpha * config.backgroundAlpha, config.backgroundColor);
		int shadowColor = argb(alpha * SHADOW_ALPHA, SHADOW_COLOR_RGB);
		int nameColor = argb(alpha, config.nameColor);
		int timerColor = argb(alpha, config.timerColor);

		// Shadow first so the box covers all of it but the offset edge; the offset does not grow
		// with fontScale.
		RoundedRect.fill(context, x + SHADOW_OFFSET, y + SHADOW_OFFSET, boxWidth, boxHeight, config.cornerRadius, shadowColor);
		RoundedRect.fill(context, x, y, boxWidth, boxHeight, config.cornerRadius, bgColor);

		// Header row (head + name + direction icon): centered as a unit within the box.
		int headerX = x + (boxWidth - metrics.headerWidth()) / 2;
		int headerY = y + PADDING_V;
		int headerHeight = metrics.headerHeight();
		int cursorX = headerX;

		// Icon and name stay vertically centered on the header.
		int headIconSize = metrics.headIconSize();
		int headIconY = headerY + (headerHeight - headIconSize) / 2;
		if (skinTextures != null && alpha > 0.05f) {
			drawPlayerHeadIcon(context, skinTextures, cursorX, headIconY, headIconSize, alpha);
		}
		cursorX += headIconSize + ICON_GAP;

		int nameY = headerY + (headerHeight - metrics.nameHeight()) / 2;
		// Translate before scale so the position stays in screen pixels while the glyphs scale
		// from their origin; pop restores the matrix for the next element.
		context.method_51448().pushMatrix();
		context.method_51448().translate(cursorX, nameY);
		context.method_51448().scale(fontScale, fontScale);
		context.method_51439(textRenderer, class_2561.method_43470(name), 0, 0, nameColor, false);
		context.method_51448().popMatrix();
		cursorX += metrics.nameWidth() + ICON_GAP;

		int directionIconY = headerY + (headerHeight - metrics.directionIconHeight()) / 2;
		context.method_51448().pushMatrix();
		context.method_51448().translate(cursorX, directionIconY);
		context.method_51448().scale(fontScale, fontScale);
		context.method_51439(textRenderer, class_2561.method_43470(directionIcon), 0, 0, nameColor, false);
		context.method_51448().popMatrix();

		// Timer row: smaller scale, centered under the header.
		int timerY = headerY + headerHeight + GAP_NAME_TIMER;
		// Centered on the box; the header is centered the same way, so the timer sits under its
		// middle.
		int timerX = x + (boxWidth - metrics.timerWidth()) / 2;
		context.method_51448().pushMatrix();
		context.method_51448().translate(timerX, timerY);
		context.method_51448().scale(timerScale, timerScale);
		context.method_51439(textRenderer, class_2561.method_43470(countdownText), 0, 0, timerColor, false);
		context.method_51448().popMatrix();
	}

	private static void drawPlayerHeadIcon(class_332 context, class_8685 skinTextures, int x, int y, int size, float alpha) {
		// White tint keeps the skin colors and only applies the fade.
		int color = argb(alpha, 0xFFFFFF);
		class_7532.method_44443(context, skinTextures, x, y, size, color);
	}

	/** Packs an alpha value and a 0xRRGGBB color into ARGB. */
	private static int argb(float alpha, int rgb) {
		// Alpha is clamped to 0..1 before scaling, and alpha bits in rgb are masked off. Example:
		// 0.35 gives round(89.25) = 89, so 0x59 in the top byte.
		int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
		return (a << 24) | (rgb & 0x00FFFFFF);
	}

	/**
	 * Maps 0 to 0 and 1 to 1, rising fast then settling: 0.5 gives 0.875. Inputs above 1 are not
	 * clamped and return more than 1.
	 */
	private static float easeOutCubic(float t) {
		float f = t - 1f;
		return f * f * f + 1f;
	}
}
