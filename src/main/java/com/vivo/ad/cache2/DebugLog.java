/*
 * Writes info and error lines to the Android log under a prefixed tag, but only while the static
 * debug flag is true.
 */
package com.vivo.ad.cache2;

import android.util.Log;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class DebugLog {
	/**
	 * Callers such as TokenProvider also read this flag directly, so they skip building long
	 * messages when logging is off.
	 */
	public static boolean debug;

	public static void info(String group, String content) {
		if (debug) {
			Log.i(CipherStringsKt.decodeString(new byte[]{}, 204) + group, content);
		}
	}

	public static void error(String tag, String message, Throwable tr) {
		if (debug) {
			Log.e(XorStringDecoder.decodeString(new byte[]{}, 94) + tag, message, tr);
		}
	}
}
