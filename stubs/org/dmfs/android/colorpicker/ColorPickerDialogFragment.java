package org.dmfs.android.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.dmfs.android.colorpicker.palettes.AbstractPalette;

/**
 * Replacement for the color picker library's dialog: a spinner to choose a palette and a grid of
 * that palette's colors. A tap on a color reports it to the activity, which must implement
 * ColorDialogResultListener, and closes the dialog.
 */
public class ColorPickerDialogFragment extends DialogFragment {
	private AbstractPalette[] mPalettes;
	private String mPaletteId;
	private int mPaletteIndex;

	public interface ColorDialogResultListener {
		void onColorChanged(int color, String paletteId, String colorName, String paletteName);

		void onColorDialogCancelled();
	}

	public ColorPickerDialogFragment() {
		// The palettes are not parcelled, so the fragment keeps them across a configuration change.
		setRetainInstance(true);
	}

	public void setPalettes(AbstractPalette[] palettes) {
		mPalettes = palettes;
	}

	/** Opens on the palette with this id; an unknown or null id leaves the first palette. */
	public void selectPaletteId(String paletteId) {
		mPaletteId = paletteId;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Context context = getActivity();
		String[] names = new String[mPalettes.length];
		for (int i = 0; i < mPalettes.length; i++) {
			names[i] = mPalettes[i].getName();
			if (mPalettes[i].getId().equals(mPaletteId)) {
				mPaletteIndex = i;
			}
		}
		final Spinner spinner = new Spinner(context);
		spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, names));
		spinner.setSelection(mPaletteIndex);
		final GridView grid = new GridView(context);
		final ArrayAdapter<Integer> colors = new ArrayAdapter<Integer>(context, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View swatch = new View(context);
				swatch.setMinimumHeight((int) (40 * context.getResources().getDisplayMetrics().density));
				swatch.setBackgroundColor(getItem(position));
				return swatch;
			}
		};
		grid.setAdapter(colors);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mPaletteIndex = position;
				grid.setNumColumns(mPalettes[position].getNumberOfColumns());
				colors.clear();
				for (int i = 0; i < mPalettes[position].getNumberOfColors(); i++) {
					colors.add(mPalettes[position].getColor(i));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AbstractPalette palette = mPalettes[mPaletteIndex];
				((ColorDialogResultListener) getActivity()).onColorChanged(palette.getColor(position), palette.getId(), palette.getColorName(position), palette.getName());
				dismiss();
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(spinner);
		layout.addView(grid);
		return new AlertDialog.Builder(context).setView(layout).create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		((ColorDialogResultListener) getActivity()).onColorDialogCancelled();
	}
}
