/*
 * Shows a home-screen widget whose text, text sizes and colors come from the private "settinginfo"
 * preferences. Missing values fall back to 14sp, white and the author string resource. onUpdate
 * sends each widget id to updateAppWidget. That method builds new RemoteViews, applies the stored
 * values, adds a tap that opens SetPluginActivity and pushes the views to the AppWidgetManager.
 */
package com.jalvilin.wenzer.provider;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.jalvilin.wenzer.R;
import com.jalvilin.wenzer.SetPluginActivity;

public class widgetProvider extends AppWidgetProvider {
	
	/**
	 * Static and shared by all calls; each updateAppWidget call replaces it before use, so it
	 * holds only the last widget's views.
	 */
	private static RemoteViews remoteViews;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		final int N = appWidgetIds.length;
		// 可能存在多个实例，循环遍历出来:目前使用一个xml文件描述定义好的widget
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		}

	@SuppressLint("NewApi") 
	public static void updateAppWidget(Context context,
			AppWidgetManager appWidgeManger, int appWidgetId) {
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.myappwidget);
		SharedPreferences shared=context.getSharedPreferences("settinginfo", Context.MODE_PRIVATE);
		remoteViews.setTextViewTextSize(R.id.my_text,TypedValue.COMPLEX_UNIT_SP, shared.getInt("contextsize", 14));
		// Calls TextView.setTextColor by name through reflection, which gives the same result as
		// the setTextColor call used for the author view.
		remoteViews.setInt(R.id.my_text,"setTextColor",shared.getInt("context_color", Color.WHITE));
		remoteViews.setTextViewText(R.id.my_text,shared.getString("context", context.getResources().getString(R.string.author)));
		remoteViews.setTextColor(R.id.author,shared.getInt("author_color", Color.WHITE));
		remoteViews.setTextViewTextSize(R.id.author,TypedValue.COMPLEX_UNIT_SP, shared.getInt("authorsize", 14));
		remoteViews.setTextViewText(R.id.author,shared.getString("author", context.getResources().getString(R.string.author)));
		
		// 当点击widget时的动作
		Intent intentClick = new Intent(context, SetPluginActivity.class);
		// Every widget id gets the same request code and intent, so all instances open the
		// activity with no extras.
		PendingIntent pendingIntent = PendingIntent
				.getActivity(context, 0, intentClick, 0);
		remoteViews.setOnClickPendingIntent(R.id.my_wi, pendingIntent);
		// This must run last so the pushed views carry every text setting and the click handler.
		appWidgeManger.updateAppWidget(appWidgetId, remoteViews);
	}

	
}
