package org.dmfs.android.colorpicker.palettes;

/**
 * Replacement for the color picker library's palette of colors that a ColorFactory computes.
 */
public class FactoryPalette extends AbstractPalette {

	public FactoryPalette(String id, String name, ColorFactory factory, int count) {
		this(id, name, factory, count, squareColumns(count));
	}

	public FactoryPalette(String id, String name, ColorFactory factory, int count, int columns) {
		super(id, name, colors(factory, count), null, columns);
	}

	private static int[] colors(ColorFactory factory, int count) {
		int[] colors = new int[count];
		for (int i = 0; i < count; i++) {
			colors[i] = factory.getColor(i, count);
		}
		return colors;
	}
}
