package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics SDK, whose server is not here: it only logs what it would send.
 */
public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
		Log.i("MobclickAgent", "would fetch the online config");
	}

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "would start timing " + context);
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "would stop timing " + context);
	}
}
