package com.garlevel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed key/value settings (String, Integer, Long, Boolean) kept in private preferences of the
 * application, written at once so they survive a restart.
 */
public class GlobalStorage {

	private static GlobalStorage instance;
	private SharedPreferences prefs;

	public static synchronized GlobalStorage getInstance() {
		if (instance == null)
			instance = new GlobalStorage();
		return instance;
	}

	/**
	 * Opens the store of the application, from the activity (fromActivity true) or the alarm
	 * receiver (false); every call in one process gets the same preferences, so nothing written is
	 * lost.
	 */
	public synchronized void init(Context ctx, boolean fromActivity) {
		prefs = ctx.getApplicationContext().getSharedPreferences("GlobalStorage", Context.MODE_PRIVATE);
	}

	/**
	 * The value as it was stored (a String, Integer, Long or Boolean), or null when absent.
	 */
	public Object getValue(String key) {
		return prefs.getAll().get(key);
	}

	public synchronized void addValue(String key, Object value) {
		SharedPreferences.Editor e = prefs.edit();
		if (value instanceof Integer)
			e.putInt(key, (Integer) value);
		else if (value instanceof Long)
			e.putLong(key, (Long) value);
		else if (value instanceof Boolean)
			e.putBoolean(key, (Boolean) value);
		else
			e.putString(key, String.valueOf(value));
		// commit, not apply: the process may be killed right after a write.
		e.commit();
	}
}
