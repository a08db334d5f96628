/*
 * Issues a random numeric token and, on a single background thread, passes it to a content
 * provider call whose JSON reply may carry new refresh and expiry intervals for the TokenStore.
 * requestToken saves the token before queuing the call and returns it at once, so the stored token
 * never waits on the reply. A missing, empty or failed reply leaves the stored intervals as they
 * were.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigFetcher {

	/**
	 * Created on first request; zero core threads with a three-second keep-alive let the single
	 * worker end when idle, and the unbounded queue runs queued requests one after another.
	 */
	private static ExecutorService executor;

	public static void fetch(Context context, String token, TokenStore tokenStore) {
		fetchFromProvider(context, token, tokenStore);
	}

	private static void fetchFromProvider(Context context, String token, TokenStore tokenStore) {
		// Set once a non-empty response arrived; only earlier failures end with the notice below
		boolean responded = false;
		try {
			Uri uri = Uri.parse(CipherStringsKt.decodeString(new byte[]{}, 74));
			Bundle extras = new Bundle();
			extras.putString(XorStringDecoder.decodeString(new byte[]{}, 176), token);
			// The provider call blocks this worker thread; a null bundle means no reply, and any
			// exception while parsing the URI or calling ends up in the outer catch.
			Bundle bundle = context.getContentResolver().call(uri, CipherStringsKt.decodeString(new byte[]{}, 211), null, extras);
			if (bundle != null) {
				String response = bundle.getString(CipherStringsKt.decodeString(new byte[]{}, 22));
				DebugLog.info(XorStringDecoder.decodeString(new byte[]{}, 27), XorStringDecoder.decodeString(new byte[]{}, 103) + response);
				if (!TextUtils.isEmpty(response)) {
					responded = true;
					try {
						JSONObject json = new JSONObject(response);
						int code = json.optInt(CipherStringsKt.decodeString(new byte[]{}, 8));
						String msg = json.optString(XorStringDecoder.decodeString(new byte[]{}, 139));
						// Absent fields read as -1, which saveTimings treats as keeping the stored
						// value.
						long refreshInterval = json.optLong(XorStringDecoder.decodeString(new byte[]{}, 52), -1);
						long expireInterval = json.optLong(CipherStringsKt.decodeString(new byte[]{}, 170), -1);
						tokenStore.saveTimings(refreshInterval, expireInterval);
						DebugLog.info(CipherStringsKt.decodeString(new byte[]{}, 137), XorStringDecoder.decodeString(new byte[]{}, 168) + code + XorStringDecoder.decodeString(new byte[]{}, 59) + msg + XorStringDecoder.decodeString(new byte[]{}, 226) + refreshInterval + XorStringDecoder.decodeString(new byte[]{}, 77) + expireInterval);
					} catch (JSONException e) {
						// A malformed body is only logged; responded is already true, so the
						// no-response notice below is still skipped.
						DebugLog.error(XorStringDecoder.decodeString(new byte[]{}, 165), CipherStringsKt.decodeString(new byte[]{}, 8), e);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.error(CipherStringsKt.decodeString(new byte[]{}, 175), CipherStringsKt.decodeString(new byte[]{}, 122), e);
		}
		if (responded) {
			return;
		}
		// Reached after a null bundle, an empty response, or an exception thrown before the
		// response was read.
		DebugLog.info(CipherStringsKt.decodeString(new byte[]{}, 131), CipherStringsKt.decodeString(new byte[]{}, 152));
	}

	public static String requestToken(final Context context, final TokenStore tokenStore, long timestamp) {
		// Math.abs leaves Integer.MIN_VALUE negative, so in that one case the token string starts
		// with a minus sign.
		final String token = Integer.toString(Math.abs(new Random().nextInt()));
		tokenStore.saveToken(token, timestamp);
		if (executor == null) {
			executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				RemoteConfigFetcher.fetch(context, token, tokenStore);
			}
		});
		return token;
	}
}
