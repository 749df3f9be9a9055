package com.jalvilin.wenzer;

import android.app.Activity;
import android.os.Bundle;

/**
 * The settings page: one SettingView row whose badge shows the app's version.
 */
public class SettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		((SettingView) findViewById(R.id.version)).setBadge(BuildConfig.VERSION_NAME);
	}
}
