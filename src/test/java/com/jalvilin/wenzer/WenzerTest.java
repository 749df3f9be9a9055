/*
 * Robolectric tests of the widget and its settings screen. Each test runs on a fresh instance,
 * whose initializer seeds the settinginfo preferences with known text, sizes and colours for the
 * checks to compare against. shown turns a text view into text, pixel size and colour, so one
 * string comparison checks all three. find walks a dialog's view tree, and drag sends a down and a
 * move to the range bar. Dialog and fragment work is posted to the main looper, which the tests
 * idle before reading results.
 */
package com.jalvilin.wenzer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.jalvilin.wenzer.provider.widgetProvider;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WenzerTest {
	private final SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("settinginfo", 0);
	private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

	{
		// Runs after both fields are set. commit writes synchronously, so the activity or widget
		// made in the test reads these values.
		settings.edit().putString("context", "山高水长").putString("author", "范仲淹").putInt("contextsize", 20)
				.putInt("authorsize", 12).putInt("context_color", Color.RED).putInt("author_color", Color.BLUE).commit();
	}

	private static Activity open() {
		return Robolectric.buildActivity(SetPluginActivity.class).setup().get();
	}

	private static String shown(View root, int id) {
		TextView view = root.findViewById(id);
		// Sizes come back in pixels, yet the expected strings such as 20.0 match the saved sp
		// values, so the tests assume one pixel per sp.
		return view.getText() + " " + view.getTextSize() + " " + view.getCurrentTextColor();
	}

	private static String shown(Activity activity, int id) {
		return shown(activity.getWindow().getDecorView(), id);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(Dialog dialog, Predicate<View> wanted) {
		// Breadth first: the head is tested, and if it does not match, its children are appended
		// to the tail. Returns the first match, or null when the tree runs out, since peek on an
		// empty deque gives null.
		java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(dialog.getWindow().getDecorView()));
		while (!views.isEmpty() && !wanted.test(views.peek())) {
			View view = views.pop();
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				views.add(((ViewGroup) view).getChildAt(i));
			}
		}
		return (T) views.peek();
	}

	private static void drag(Activity activity, float fromX, float toX) {
		View bar = activity.findViewById(R.id.rangebar);
		// The down event alone already moves the chosen pin to fromX's tick, and the move then
		// carries it toward toX. The bar never reads the y coordinate.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 10, 0));
	}

	@Test
	public void placedWidgetShowsTheSavedSettingsAndItsTapOpensTheSettingsScreen() {
		View widget = home.getViewFor(home.createWidget(widgetProvider.class, R.layout.myappwidget));
		assertEquals("山高水长 20.0 " + Color.RED, shown(widget, R.id.my_text));
		assertEquals("范仲淹 12.0 " + Color.BLUE, shown(widget, R.id.author));
		widget.findViewById(R.id.my_wi).performClick();
		assertEquals(SetPluginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void opensWithTheSavedSettingsUnderAnIndigoStatusBar() {
		Activity activity = open();
		assertEquals("山高水长 20.0 " + Color.RED, shown(activity, R.id.EditText01));
		assertEquals("范仲淹 12.0 " + Color.BLUE, shown(activity, R.id.author_et));
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The test takes the decor view's last child as the status-bar tint and expects its colour
		// drawable to be indigo_500.
		View tint = decor.getChildAt(decor.getChildCount() - 1);
		assertEquals(activity.getResources().getColor(R.color.indigo_500), ((ColorDrawable) tint.getBackground()).getColor());
	}

	@Test
	public void theRightPinSizesTheContentWhileTheLeftStaysOnTheSavedAuthorSize() {
		Activity activity = open();
		// A touch at the bar's width is right of both pins, so the right pin is chosen and clamped
		// to the last tick, value 40. The left pin keeps the author size, 12.
		int end = activity.findViewById(R.id.rangebar).getWidth();
		drag(activity, end, end);
		assertEquals("山高水长 40.0 " + Color.RED, shown(activity, R.id.EditText01));
		assertEquals("范仲淹 12.0 " + Color.BLUE, shown(activity, R.id.author_et));
		activity.findViewById(R.id.Button01).performClick();
		assertEquals(40, settings.getInt("contextsize", 0));
	}

	@Test
	public void theLeftPinStopsAtTheRightPin() {
		Activity activity = open();
		// A touch at x = 0 picks the left pin and snaps it to 8. The move to the far end then
		// stops at the right pin's tick, the saved content size 20, so both texts end at 20.
		drag(activity, 0, activity.findViewById(R.id.rangebar).getWidth());
		assertEquals("范仲淹 20.0 " + Color.BLUE, shown(activity, R.id.author_et));
		assertEquals("山高水长 20.0 " + Color.RED, shown(activity, R.id.EditText01));
	}

	private static Dialog pickContextColor(Activity activity) {
		activity.findViewById(R.id.pick_context).performClick();
		// Idling runs the posted fragment transaction, so the picker dialog exists before it is
		// fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aPickColoursTheContentAndTheNextRunReopensOnItsPalette() {
		ActivityController<SetPluginActivity> controller = Robolectric.buildActivity(SetPluginActivity.class).setup();
		Dialog picker = pickContextColor(controller.get());
		Spinner palettes = find(picker, v -> v instanceof Spinner);
		// Expects 21 palettes. Selecting index 2 and idling delivers the spinner's selection
		// callback, which fills the grid with that palette's colours.
		assertEquals(21, palettes.getCount());
		palettes.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Clicks position 1, the second colour of the third palette; the expected colour below is
		// that entry.
		WenzerTest.<GridView>find(picker, v -> v instanceof GridView).performItemClick(null, 1, 1);
		assertFalse(picker.isShowing());
		assertEquals(0xffe91e63, controller.get().<TextView>findViewById(R.id.EditText01).getCurrentTextColor());
		assertEquals(0xffe91e63, settings.getInt("context_color", 0));
		// Pausing and destroying the first activity lets it persist the chosen palette, so a new
		// activity's picker is expected to reopen on index 2.
		controller.pause().stop().destroy();
		assertEquals(2, WenzerTest.<Spinner>find(pickContextColor(open()), v -> v instanceof Spinner).getSelectedItemPosition());
	}

	@Test
	public void saveStoresAndUpdatesThePlacedWidgetAndAnEmptyTextSavesNothing() {
		int widgetId = home.createWidget(widgetProvider.class, R.layout.myappwidget);
		Activity activity = open();
		TextView text = activity.findViewById(R.id.EditText01);
		// An empty text must leave the saved text alone and keep the screen open.
		text.setText("");
		activity.findViewById(R.id.Button01).performClick();
		assertEquals("山高水长", settings.getString("context", null));
		assertFalse(activity.isFinishing());

		text.setText("海上生明月");
		activity.<TextView>findViewById(R.id.author_et).setText("张九龄");
		activity.findViewById(R.id.Button01).performClick();
		assertEquals("海上生明月 张九龄", settings.getString("context", null) + " " + settings.getString("author", null));
		// The widget was placed before saving, so its views are read again afterwards to see the
		// update; sizes and colours stay as seeded.
		assertEquals("海上生明月 20.0 " + Color.RED, shown(home.getViewFor(widgetId), R.id.my_text));
		assertEquals("张九龄 12.0 " + Color.BLUE, shown(home.getViewFor(widgetId), R.id.author));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theUsageNoteShowsAndItsButtonDismissesIt() {
		Activity activity = open();
		activity.findViewById(R.id.bt_read).performClick();
		Dialog note = ShadowDialog.getLatestDialog();
		String text = activity.getString(R.string.use_note);
		// The note's text and its button are found by their text, since the test has no ids for
		// them.
		assertNotNull(find(note, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())));
		find(note, v -> v instanceof TextView && "好的".equals(((TextView) v).getText().toString())).performClick();
		assertFalse(note.isShowing());
	}

	@Test
	public void theSettingsPageShowsTheVersion() {
		Activity activity = open();
		activity.findViewById(R.id.set_ib).performClick();
		// The settings button's intent is replayed into SettingActivity; the row's label and badge
		// are joined with a space so one comparison checks both.
		Activity page = Robolectric.buildActivity(SettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("版本 1.1", page.<TextView>findViewById(R.id.more_item_tv).getText() + " " + page.<TextView>findViewById(R.id.tv_order_num).getText());
		assertNotNull(page.<ImageView>findViewById(R.id.more_item_img).getDrawable());
	}
}
