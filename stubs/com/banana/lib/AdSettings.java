/*
 * Stand-in for the outside ad settings library: whether ads show is a boolean kept in the
 * named preferences file.
 */
package com.banana.lib;

import android.content.Context;

public final class AdSettings {
	public static boolean isAdEnabled(Context context, String file, String key, boolean defaultValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}
}
