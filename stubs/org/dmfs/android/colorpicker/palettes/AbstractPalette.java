package org.dmfs.android.colorpicker.palettes;

/**
 * Replacement for the color picker library's palette: an identified, named list of colors shown
 * in a number of columns. A color without a name is named by its hex value.
 */
public abstract class AbstractPalette {
	private final String id;
	private final String name;
	private final int[] colors;
	private final String[] colorNames;
	private final int columns;

	AbstractPalette(String id, String name, int[] colors, String[] colorNames, int columns) {
		this.id = id;
		this.name = name;
		this.colors = colors;
		this.colorNames = colorNames;
		this.columns = columns;
	}

	/** A square grid, as near as the count allows. */
	static int squareColumns(int count) {
		return (int) Math.ceil(Math.sqrt(count));
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNumberOfColors() {
		return colors.length;
	}

	public int getNumberOfColumns() {
		return columns;
	}

	public int getColor(int index) {
		return colors[index];
	}

	public String getColorName(int index) {
		return colorNames != null ? colorNames[index] : String.format("#%06X", 0xFFFFFF & colors[index]);
	}
}
