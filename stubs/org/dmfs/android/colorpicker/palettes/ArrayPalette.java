package org.dmfs.android.colorpicker.palettes;

import android.content.Context;
import android.content.res.Resources;

/**
 * Replacement for the color picker library's palette of given colors.
 */
public class ArrayPalette extends AbstractPalette {

	public ArrayPalette(String id, String name, int[] colors) {
		this(id, name, colors, null);
	}

	private ArrayPalette(String id, String name, int[] colors, String[] colorNames) {
		super(id, name, colors, colorNames, squareColumns(colors.length));
	}

	/** Reads the palette's name, its colors and their names from resources. */
	public static ArrayPalette fromResources(Context context, String id, int nameRes, int colorsRes, int colorNamesRes) {
		Resources resources = context.getResources();
		return new ArrayPalette(id, resources.getString(nameRes), resources.getIntArray(colorsRes), resources.getStringArray(colorNamesRes));
	}
}
