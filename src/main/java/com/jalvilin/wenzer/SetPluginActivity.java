/*
 * Lets the user edit the text and author shown by a home-screen widget, pick their sizes and
 * colors, and push the result to the widget. onCreate runs initview, initData and initListner in
 * that order, because the later two use the views that initview finds. The range bar sets the two
 * size fields and previews them. Color choices are written to the "settinginfo" preferences as
 * soon as they are picked, under a key chosen by whichever button opened the picker. saveStatus
 * stores the text and sizes, reads back the stored colors, updates the widget through RemoteViews
 * and closes the activity.
 */
package com.jalvilin.wenzer;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RemoteViews;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;
import com.jalvilin.wenzer.provider.widgetProvider;
import com.jalvilin.wenzer.rangebar.RangeBar;

import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

import org.dmfs.android.colorpicker.ColorPickerDialogFragment;
import org.dmfs.android.colorpicker.palettes.AbstractPalette;
import org.dmfs.android.colorpicker.palettes.ArrayPalette;
import org.dmfs.android.colorpicker.palettes.ColorFactory;
import org.dmfs.android.colorpicker.palettes.FactoryPalette;
import org.dmfs.android.colorpicker.palettes.RandomPalette;
import org.dmfs.android.retentionmagic.FragmentActivity;
import org.dmfs.android.retentionmagic.annotations.Retain;

/**
 * Acts as its own click listener for every button and as the color picker's result listener.
 */
public class SetPluginActivity extends FragmentActivity implements ColorPickerDialogFragment.ColorDialogResultListener, OnClickListener {
	private MaterialEditText mEditText, author_et;
	private Button mButton, pick_author, pick_context, bt_read;
	private ImageButton set_ib;
	private RangeBar rangebar;
	/**
	 * Content text size in sp; initData replaces it with the saved value and the range bar's right
	 * pin replaces it after that.
	 */
	private int textsize = 14;
	/**
	 * Author text size in sp, driven by the range bar's left pin.
	 */
	private int authorsize = 14;
	private ColorPickerDialogFragment colorPicker;
	/**
	 * Colors are ARGB ints, and the 0xff prefix on each literal makes it fully opaque.
	 */
	private static final int[] COLORS = new int[]{Color.BLACK, Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW, Color.CYAN, Color.MAGENTA, 0xff404040, 0xff808080, 0xff8080ff, 0xff80ff80, 0xffff8080, 0xffffff80, 0xff80ffff, 0xffff80ff, 0xffffffff};
	private MaterialDialog mMaterialDialog;
	private static final int[] MATERIAL_COLORS = new int[]{0xffe51c23, 0xffe91e63, 0xff9c27b0, 0xff673ab7, 0xff3f51b5, 0xff5677fc, 0xff03a9f4, 0xff00bcd4, 0xff009688, 0xff259b24, 0xff8bc34a, 0xffcddc39, 0xffffeb3b, 0xffffc107, 0xffff9800, 0xffff5722, 0xff795548, 0xff9e9e9e, 0xff607d8b};
	/**
	 * Id of the palette last used in the picker, handed back to the next picker so it opens on the
	 * same palette; the annotation lets the retentionmagic base activity keep it.
	 */
	@Retain(classNS = "update", permanent = true)
	private String mSelectedPalette = null;
	private ArrayList<AbstractPalette> palettes;
	private SharedPreferences settings;
	/**
	 * The id of the button that opened the color picker. NO_ID means the picker has not been
	 * opened yet.
	 */
	private int viewRes = View.NO_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
        MobclickAgent.updateOnlineConfig(SetPluginActivity.this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(SetPluginActivity.this);
        UpdateConfig.setDebug(true);
		// FLAG_TRANSLUCENT_STATUS exists only from KITKAT (API 19) on, so older devices skip it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
				}
					// Tints the status bar area with the indigo color resource.
					SystemBarTintManager tintManager = new SystemBarTintManager(this);
					tintManager.setStatusBarTintEnabled(true);
					tintManager.setStatusBarTintResource(R.color.indigo_500);
			// Views must be found before initData fills them and initListner attaches listeners to
			// them.
			initview();
		initData();
		initListner();
		}

	@TargetApi(android.os.Build.VERSION_CODES.KITKAT) protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			// Sets or clears only the translucent-status bit and leaves the other window flags as
			// they were.
			if (on) {
				winParams.flags |= bits;
			} else {
				winParams.flags &= ~bits;
					}
				// Changes to the params object take effect only once they are written back to the
				// window.
				win.setAttributes(winParams);
			}

	/**
	 * Does nothing when the content text is empty: nothing is saved, the widget is left as it was
	 * and the activity stays open. An empty author is accepted.
	 */
	private void saveStatus() {
		String mcontext = mEditText.getText().toString();
		String mAuthor = author_et.getText().toString();
		if (!mcontext.equals("")) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("context", mcontext);
			editor.putString("author", mAuthor);
			editor.putInt("contextsize", textsize);
			editor.putInt("authorsize", authorsize);
			// commit writes synchronously, so the saved values are stored before the widget is
			// rebuilt.
			editor.commit();
			RemoteViews views = new RemoteViews(getPackageName(), R.layout.myappwidget);
			views.setTextViewText(R.id.my_text, mcontext);
			views.setTextViewTextSize(R.id.my_text, TypedValue.COMPLEX_UNIT_SP, textsize);
			// Colors come from preferences, where onColorChanged already stored them, and default
			// to white if none was ever picked.
			views.setInt(R.id.my_text  , "setTextColor", settings.getInt("context_color", Color.WHITE));

			views.setTextViewText(R.id.author, mAuthor);
			views.setTextViewTextSize(R.id.author, TypedValue.COMPLEX_UNIT_SP, authorsize);
			views.setTextColor(R.id.author, settings.getInt("author_color", Color.WHITE));
			// 更新widget
			ComponentName widget = new ComponentName(this, widgetProvider.class);
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			// Updating by ComponentName applies these views to every placed instance of this
			// widget provider.
			manager.updateAppWidget(widget, views); 
			// The activity closes only after a successful save.
			finish();
				}
			}

	private void initListner() {
		mButton.setOnClickListener(this);
		pick_author.setOnClickListener(this);
		pick_context.setOnClickListener(this);
		set_ib.setOnClickListener(this);
		bt_read.setOnClickListener(this);
		// The left pin controls the author size and the right pin controls the content size. Pin
		// labels are parsed as integers, so pins "12" and "20" give authorsize 12 and textsize 20.
		// This only previews the sizes; they are saved only in saveStatus.
		rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener(){

				@Override
				public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
					textsize = Integer.parseInt(rightPinValue);
					authorsize = Integer.parseInt(leftPinValue);
					mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
					author_et.setTextSize(TypedValue.COMPLEX_UNIT_SP, authorsize);
						}

			});
			}

	private void initData() {
		// Holds the keys context, author, contextsize, authorsize, context_color and author_color,
		// which this class both reads and writes.
		settings = getSharedPreferences("settinginfo", MODE_PRIVATE);
		textsize = settings.getInt("contextsize", 14);
		authorsize = settings.getInt("authorsize", 14);
		// Pin order matches the listener: author size on the left, content size on the right.
		rangebar.setRangePinsByValue(authorsize, textsize);
		// Falls back to the string resources when nothing has been saved yet.
		mEditText.setText(settings.getString("context", getResources().getString(R.string.my_text)));
		mEditText.setTextColor(settings.getInt("context_color", Color.WHITE));
		mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
		author_et.setTextSize(TypedValue.COMPLEX_UNIT_SP, authorsize);
		author_et.setText(settings.getString("author", getResources().getString(R.string.author)));
		author_et.setTextColor(settings.getInt("author_color", Color.WHITE));
			}

	private void initview() {
		mEditText = findViewById(R.id.EditText01);
		mButton = findViewById(R.id.Button01);
		pick_author = findViewById(R.id.pick_author);
		pick_context = findViewById(R.id.pick_context);
		bt_read = findViewById(R.id.bt_read);
		author_et = findViewById(R.id.author_et);
		set_ib = findViewById(R.id.set_ib);
		rangebar = findViewById(R.id.rangebar); 
			}

	/**
	 * Records which button opened the picker, so onColorChanged knows which text to recolor. Each
	 * call builds a new dialog and palette list.
	 */
	private void initPicker(int res) {
		viewRes = res;
		colorPicker = new ColorPickerDialogFragment();
		palettes = new ArrayList<AbstractPalette>();
		palettes.add(ArrayPalette.fromResources(this, "base", R.string.base_palette_name, R.array.base_palette_colors, R.array.base_palette_color_names));
		palettes.add(new ArrayPalette("base2", "Base 2", COLORS));
		palettes.add(new ArrayPalette("Material", "Material", MATERIAL_COLORS));
		palettes.add(new FactoryPalette("rainbow", "Rainbow", ColorFactory.RAINBOW, 20));
		palettes.add(new FactoryPalette("rainbow2", "Dirty Rainbow", new ColorFactory.RainbowColorFactory(0.5f, 0.5f), 16));
		palettes.add(new FactoryPalette("pastel", "Pastel", ColorFactory.PASTEL, 16));
		palettes.add(new FactoryPalette("red/orange", "Red/Orange", new ColorFactory.CombinedColorFactory(ColorFactory.RED, ColorFactory.ORANGE), 16));
		palettes.add(new FactoryPalette("yellow/green", "Yellow/Green", new ColorFactory.CombinedColorFactory(ColorFactory.YELLOW, ColorFactory.GREEN), 16));
		palettes.add(new FactoryPalette("cyan/blue", "Cyan/Blue", new ColorFactory.CombinedColorFactory(ColorFactory.CYAN, ColorFactory.BLUE), 16));
		palettes.add(new FactoryPalette("purble/pink", "Purple/Pink", new ColorFactory.CombinedColorFactory(ColorFactory.PURPLE, ColorFactory.PINK), 16));
		palettes.add(new FactoryPalette("red", "Red", ColorFactory.RED, 16));
		palettes.add(new FactoryPalette("green", "Green", ColorFactory.GREEN, 16));
		palettes.add(new FactoryPalette("blue", "Blue", ColorFactory.BLUE, 16));
		palettes.add(new RandomPalette("random1", "Random 1", 1));
		palettes.add(new RandomPalette("random4", "Random 4", 4));
		palettes.add(new RandomPalette("random9", "Random 9", 9));
		palettes.add(new RandomPalette("random16", "Random 16", 16));
		palettes.add(new RandomPalette("random25", "Random 25", 25));
		palettes.add(new RandomPalette("random81", "Random 81", 81));
		palettes.add(new FactoryPalette("secondary1", "Secondary 1", new ColorFactory.CombinedColorFactory(
					new ColorFactory.ColorShadeFactory(18), new ColorFactory.ColorShadeFactory(53), new ColorFactory.ColorShadeFactory(80), new ColorFactory.ColorShadeFactory(140)), 16, 4));
		palettes.add(new FactoryPalette("secondary2", "Secondary 2", new ColorFactory.CombinedColorFactory(
					new ColorFactory.ColorShadeFactory(210), new ColorFactory.ColorShadeFactory(265), new ColorFactory.ColorShadeFactory(300), new ColorFactory.ColorShadeFactory(340)), 16, 4));

		colorPicker.setPalettes(palettes.toArray(new AbstractPalette[palettes.size()]));
		// Preselects the last chosen palette; on the first opening this is null.
		colorPicker.selectPaletteId(mSelectedPalette);
		colorPicker.show(getSupportFragmentManager(), "");
			}

	/**
	 * Applies the color at once and saves it under the key of the button that opened the picker.
	 * For example, pick_author followed by red turns author_et red and stores author_color. The
	 * widget shows the color only after the next saveStatus. If the picker was never opened,
	 * nothing is changed, but the palette id is still remembered.
	 */
	@Override
	public void onColorChanged(int color, String paletteId, String colorName, String paletteName) {
		SharedPreferences.Editor editor = settings.edit();
		if (viewRes != View.NO_ID) {
			switch (viewRes) {
				case R.id.pick_context:
					mEditText.setTextColor(color);
					editor.putInt("context_color", color);
					break;
				case R.id.pick_author:
					author_et.setTextColor(color);
					editor.putInt("author_color", color);
					break;
					}
				}
			editor.commit();
		mSelectedPalette = paletteId;
			}

	@Override
	public void onColorDialogCancelled() {
			}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.set_ib:
				startActivity(new Intent(this, SettingActivity.class));
				// Slides the settings screen in from the right.
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			// Both color buttons share this branch; the clicked id becomes viewRes.
			case R.id.pick_author:
			case R.id.pick_context:
				initPicker(v.getId());
				break;
			case R.id.bt_read:
				showDialog();
				break;
			case R.id.Button01:
				saveStatus();
				break;
				}
			}

	private void showDialog() {
		// The dialog is kept in a field so that the positive button's listener can dismiss it.
		mMaterialDialog = new MaterialDialog(this)
				.setTitle("使用说明")
			    .setMessage(getResources().getString(R.string.use_note))
				.setPositiveButton("好的", new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						mMaterialDialog.dismiss();
							}
					});

		mMaterialDialog.show();
			}

	@Override
	public void onResume() {
		// The analytics agent times a session from onResume to onPause, so these two calls work as
		// a pair.
		super.onResume();
		//统计时长
		MobclickAgent.onResume(this);
			}

	@Override
	public void onPause() {
		super.onPause();
		//统计时长
		MobclickAgent.onPause(this);
			}

	/**
	 * Delegates to the one-argument lookup and substitutes def when that returns null.
	 */
	private String getMetaDataValue(String name, String def) {
		String value = getMetaDataValue(name);
		return (value == null) ? def: value;
			}

	private String getMetaDataValue(String name) {
		Object value = null;
		PackageManager packageManager = getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			// Without GET_META_DATA, metaData is not filled in.
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data entries.
			if (applicationInfo != null && applicationInfo.metaData != null) {
				value = applicationInfo.metaData.get(name);
					}
				} catch (Exception e) {
			// Any lookup failure, such as the package not being found, is rethrown unchecked with
			// its cause.
			throw new RuntimeException("Could not read the name in the manifest file.", e);
			}
			if (value == null) {
			throw new RuntimeException("The name '" + name + "' is not defined in the manifest file's meta data.");
				}
				// Non-string meta-data is returned in its string form; for example, an integer 5
				// comes back as "5".
				return value.toString();
			}

	@Override
	protected void onStop() {
		super.onStop();
			}

	@Override
	protected void onDestroy() {
		super.onDestroy();
			}
		}
