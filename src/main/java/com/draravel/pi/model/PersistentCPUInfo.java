/*
 * Stores a subclass's value in default shared preferences under getLabelKey. doGetValue runs only
 * while no string is stored there, and the final getValue stops subclasses from skipping the
 * cache.
 */
package com.draravel.pi.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class PersistentCPUInfo extends CPUInfo {

	protected abstract String getLabelKey();

	protected abstract String doGetValue(Context context);

	@Override
	protected final String getValue(Context context) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		String value = pref.getString(getLabelKey(), null);
		if (value == null) {
			value = doGetValue(context);
			// Any non-null result, NA included, is kept and reused on later calls.
			pref.edit().putString(getLabelKey(), value).commit();
		}
		return value;
	}
}
