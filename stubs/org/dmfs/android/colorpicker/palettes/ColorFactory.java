package org.dmfs.android.colorpicker.palettes;

import android.graphics.Color;

/**
 * Replacement for the color picker library's color factories: each computes the color at an index
 * of a palette of count colors.
 */
public interface ColorFactory {
	ColorFactory RAINBOW = new RainbowColorFactory(1f, 1f);
	ColorFactory PASTEL = new RainbowColorFactory(0.35f, 1f);
	ColorFactory RED = new ColorShadeFactory(0);
	ColorFactory ORANGE = new ColorShadeFactory(30);
	ColorFactory YELLOW = new ColorShadeFactory(60);
	ColorFactory GREEN = new ColorShadeFactory(120);
	ColorFactory CYAN = new ColorShadeFactory(180);
	ColorFactory BLUE = new ColorShadeFactory(240);
	ColorFactory PURPLE = new ColorShadeFactory(275);
	ColorFactory PINK = new ColorShadeFactory(320);

	int getColor(int index, int count);

	/** Hues all round the color wheel at one saturation and value. */
	class RainbowColorFactory implements ColorFactory {
		private final float saturation;
		private final float value;

		public RainbowColorFactory(float saturation, float value) {
			this.saturation = saturation;
			this.value = value;
		}

		@Override
		public int getColor(int index, int count) {
			return Color.HSVToColor(new float[]{360f * index / count, saturation, value});
		}
	}

	/** One hue from pale to dark: saturation rises over the first half, value falls over the second. */
	class ColorShadeFactory implements ColorFactory {
		private final float hue;

		public ColorShadeFactory(float hue) {
			this.hue = hue;
		}

		@Override
		public int getColor(int index, int count) {
			float shade = 2f * (index + 1) / (count + 1);
			return Color.HSVToColor(new float[]{hue, Math.min(shade, 1f), Math.min(2f - shade, 1f)});
		}
	}

	/** The factories in turn, each filling an equal run of the palette. */
	class CombinedColorFactory implements ColorFactory {
		private final ColorFactory[] factories;

		public CombinedColorFactory(ColorFactory... factories) {
			this.factories = factories;
		}

		@Override
		public int getColor(int index, int count) {
			int run = (count + factories.length - 1) / factories.length;
			return factories[index / run].getColor(index % run, run);
		}
	}
}
