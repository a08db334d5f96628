/*
 * Writes debug messages through TaggedLog under a fixed tag only while the static enabled flag is
 * set, replacing a null message with a fixed string.
 */
package com.vivo.mobilead.rom;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import app.log2.TaggedLog;

public final class Logger {
	private static boolean enabled;

	public static void log(Object message) {
		if (!enabled) {
			return;
		}
		if (message == null) {
			message = CipherStringsKt.decodeString(new byte[]{}, 1);
		}
		TaggedLog.logDebug(XorStringDecoder.decodeString(new byte[]{}, 70), message.toString());
	}
}
