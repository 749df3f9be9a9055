package org.dmfs.android.colorpicker.palettes;

import java.util.Random;

/**
 * Replacement for the color picker library's palette of random opaque colors, drawn anew for each
 * palette.
 */
public class RandomPalette extends AbstractPalette {

	public RandomPalette(String id, String name, int count) {
		super(id, name, new Random().ints(count, 0, 0x1000000).map(rgb -> 0xff000000 | rgb).toArray(), null, squareColumns(count));
	}
}
