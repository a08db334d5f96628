/*
 * Lazily opens one private SharedPreferences file and hands the same instance to every later
 * caller.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.crypto.strings.CipherStringsKt;

public class PreferencesHolder {
	private static volatile SharedPreferences instance;

	@NonNull
	public static SharedPreferences getPreferences(Context context) {
		// Double-checked locking: the volatile field and the second null check inside the lock
		// keep two threads from both opening the file.
		if (instance == null) {
			synchronized (PreferencesHolder.class) {
				if (instance == null) {
					instance = context.getSharedPreferences(CipherStringsKt.decodeString(new byte[]{}, 32), Context.MODE_PRIVATE);
				}
			}
		}
		return instance;
	}
}
