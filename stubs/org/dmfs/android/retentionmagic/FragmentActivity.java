package org.dmfs.android.retentionmagic;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.lang.reflect.Field;

import org.dmfs.android.retentionmagic.annotations.Retain;

/**
 * Replacement for retention-magic's FragmentActivity: restores the subclass's String fields marked
 * with @Retain from the saved state, or permanent ones from the preferences named by their classNS,
 * and keeps them again on save and on pause. The support library is not here, so fragments run on
 * the framework's FragmentManager.
 */
public class FragmentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (Field field : getClass().getDeclaredFields()) {
			Retain retain = field.getAnnotation(Retain.class);
			String key = field.getName();
			if (retain == null) {
				continue;
			} else if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
				set(field, savedInstanceState.getString(key));
			} else if (retain.permanent()) {
				set(field, getSharedPreferences(retain.classNS(), MODE_PRIVATE).getString(key, (String) get(field)));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		for (Field field : getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(Retain.class)) {
				outState.putString(field.getName(), (String) get(field));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (Field field : getClass().getDeclaredFields()) {
			Retain retain = field.getAnnotation(Retain.class);
			if (retain != null && retain.permanent()) {
				SharedPreferences.Editor editor = getSharedPreferences(retain.classNS(), MODE_PRIVATE).edit();
				editor.putString(field.getName(), (String) get(field)).commit();
			}
		}
	}

	public FragmentManager getSupportFragmentManager() {
		return getFragmentManager();
	}

	private Object get(Field field) {
		try {
			field.setAccessible(true);
			return field.get(this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private void set(Field field, Object value) {
		try {
			field.setAccessible(true);
			field.set(this, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
