/*
 * Returns a token, reusing the stored one while it is fresh and requesting a new one otherwise.
 * The token's age in seconds is checked against two stored limits: within the refresh interval the
 * cached token is returned as is; past it but within expiry, the cached token is still returned
 * while a replacement is requested in the background; past expiry, or with no token stored, the
 * new token from requestToken is returned at once.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class TokenProvider {

	/**
	 * The class-level lock keeps concurrent callers from each starting a request for the same
	 * stale token.
	 */
	public static synchronized String getToken(Context context, SharedPreferences preferences) {
		TokenStore store = TokenStore.create(context, preferences);
		long now = System.currentTimeMillis();
		String cachedToken = store.getCachedToken();
		long timestamp = store.getTimestamp();
		// Stored time is in milliseconds, so dividing by 1000 gives seconds; with default limits a
		// token saved five hours ago gives 18000, above 14400 but below 28800, so it is reused
		// while a new one is requested.
		long diff = Math.abs(now - timestamp) / 1000;
		boolean reuse = !TextUtils.isEmpty(cachedToken) && diff <= store.getExpireInterval();
		String result;
		if (reuse) {
			if (diff <= store.getRefreshInterval()) {
				if (DebugLog.debug) {
					String message = XorStringDecoder.decodeString(new byte[]{}, 194) + cachedToken +
							XorStringDecoder.decodeString(new byte[]{}, 124) + timestamp +
							XorStringDecoder.decodeString(new byte[]{}, 170) + store.getRefreshInterval();
					DebugLog.info(CipherStringsKt.decodeString(new byte[]{}, 244), message);
				}
				result = cachedToken;
			} else {
				RemoteConfigFetcher.requestToken(context, store, now);
				if (DebugLog.debug) {
					String message = XorStringDecoder.decodeString(new byte[]{}, 224) + cachedToken +
							XorStringDecoder.decodeString(new byte[]{}, 84) + timestamp +
							CipherStringsKt.decodeString(new byte[]{}, 76) + store.getRefreshInterval();
					DebugLog.info(XorStringDecoder.decodeString(new byte[]{}, 103), message);
				}
				result = cachedToken;
			}
		} else {
			String newToken = RemoteConfigFetcher.requestToken(context, store, now);
			if (DebugLog.debug) {
				String message = XorStringDecoder.decodeString(new byte[]{}, 174) +
						newToken + XorStringDecoder.decodeString(new byte[]{}, 167) +
						timestamp + CipherStringsKt.decodeString(new byte[]{}, 167) +
						store.getExpireInterval();
				DebugLog.info(CipherStringsKt.decodeString(new byte[]{}, 12), message);
			}
			result = newToken;
		}
		return result;
	}
}
