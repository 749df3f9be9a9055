/*
 * Runs the app once under Robolectric as a phone would: it places a widget, prints its two texts,
 * clicks it, then opens the settings activity with the intent that the click started and prints
 * its two fields.
 */
package com.jalvilin.wenzer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvilin.wenzer.provider.widgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app as a phone would: places the widget, taps it, and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
		View widget = home.getViewFor(home.createWidget(widgetProvider.class, R.layout.myappwidget));
		print("widget", widget.findViewById(R.id.my_text), widget.findViewById(R.id.author));
		widget.findViewById(R.id.my_wi).performClick();
		// The click's pending intent is recorded as a started activity; passing it to
		// buildActivity opens the screen as the tap would.
		Intent tap = shadowOf(app).getNextStartedActivity();
		View screen = Robolectric.buildActivity(SetPluginActivity.class, tap).setup().get().getWindow().getDecorView();
		print("settings screen", screen.findViewById(R.id.EditText01), screen.findViewById(R.id.author_et));
	}

	private static void print(String where, TextView text, TextView author) {
		// getTextSize is in pixels, so dividing by scaledDensity gives sp, printed rounded to
		// whole numbers.
		float sp = text.getResources().getDisplayMetrics().scaledDensity;
		System.out.printf("%s: \"%s\" %.0f sp, by \"%s\" %.0f sp%n", where, text.getText(), text.getTextSize() / sp, author.getText(), author.getTextSize() / sp);
	}
}
