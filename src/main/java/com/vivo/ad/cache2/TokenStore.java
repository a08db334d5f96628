/*
 * Wraps a SharedPreferences file holding the current token, its issue time in milliseconds, and
 * the refresh and expiry intervals in seconds. Until a reply stores intervals, readers fall back
 * to four and eight hours. All writes use apply, which queues the change to disk instead of
 * committing it before returning.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class TokenStore {

	@NonNull
	private SharedPreferences preferences;

	private TokenStore(@NonNull SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static TokenStore create(Context context, @Nullable SharedPreferences preferences) {
		// A null argument selects the shared file from PreferencesHolder, so stores created that
		// way all see the same state.
		SharedPreferences resolved = preferences == null ? PreferencesHolder.getPreferences(context) : preferences;
		return new TokenStore(resolved);
	}

	private SharedPreferences prefs() {
		return preferences;
	}

	public long getRefreshInterval() {
		return prefs().getLong(XorStringDecoder.decodeString(new byte[]{}, 180), 4 * 60 * 60);//4小时
	}

	@Nullable
	public String getCachedToken() {
		// Null until a token has been saved, which TokenProvider treats as having no usable token.
		return prefs().getString(CipherStringsKt.decodeString(new byte[]{}, 156), null);
	}

	public long getTimestamp() {
		// With the default 0, the computed age of an unsaved token is the full current time, far
		// past any expiry.
		return prefs().getLong(CipherStringsKt.decodeString(new byte[]{}, 172), 0L);
	}

	public long getExpireInterval() {
		return prefs().getLong(XorStringDecoder.decodeString(new byte[]{}, 47), 8 * 60 * 60);//8小时
	}

	public void saveToken(String token, long timestamp) {
		prefs().edit().putString(XorStringDecoder.decodeString(new byte[]{}, 48), token).putLong(XorStringDecoder.decodeString(new byte[]{}, 249), timestamp).apply();
	}

	public void saveTimestamp(long timestamp) {
		prefs().edit().putLong(CipherStringsKt.decodeString(new byte[]{}, 123), timestamp).apply();
	}

	public void saveTimings(long refreshInterval, long expireInterval) {
		// Values of zero or below, such as the -1 used for missing fields, leave that interval
		// unchanged; if both are absent nothing is written.
		if (refreshInterval <= 0 && expireInterval <= 0) return;
		SharedPreferences.Editor editor = prefs().edit();
			if (refreshInterval > 0) {
				editor.putLong(XorStringDecoder.decodeString(new byte[]{}, 43), refreshInterval);
			}
			if (expireInterval > 0) {
				editor.putLong(CipherStringsKt.decodeString(new byte[]{}, 94), expireInterval);
			}
			editor.apply();
	}
}
