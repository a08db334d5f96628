/*
 * Chooses one IdFetcher by matching the lowercased Build.MANUFACTURER against a chain of decoded
 * substrings in the constructor. getDeviceId exposes that fetcher's result and passes a 150 ms
 * limit to IdFetcher.fetchId(long). The first substring that matches wins; a null context or no
 * match leaves no fetcher, and getDeviceId then returns an empty string. Separately,
 * getStickyIntExtras reads five integer extras from the last sticky broadcast for a decoded
 * action, using the Context held in ContextHolder.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class VendorIdProvider {

    /**
     * Time limit in milliseconds handed to the chosen fetcher's fetchId.
     */
    private static final long TIMEOUT_MS = 150L;

    /**
     * Stays null when context is null, when no manufacturer substring matched, or when the
     * no-argument constructor was used.
     */
    private IdFetcher provider;

    private Context context;

    public VendorIdProvider(Context context) {
        this.context = context;
        IdFetcher selected;
        if (context != null) {
            // The branches are tested from top to bottom, so an earlier substring shadows every
            // later one. For example, a manufacturer name that contains both the first and the
            // fourth substrings gets VendorIdProviderA, not CursorIdFetcher.
            String manu = Build.MANUFACTURER.toLowerCase();
            if (manu.contains(XorStringDecoder.decodeString(new byte[]{}, 170))) {
                selected = new VendorIdProviderA(context);
            } else if (manu.contains(XorStringDecoder.decodeString(new byte[]{}, 218))) {
                selected = new VendorIdProviderB(context);
            } else if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 101))) {
                selected = new VendorIdProviderD(context);
            } else if (manu.contains(XorStringDecoder.decodeString(new byte[]{}, 107))) {
                selected = new CursorIdFetcher(context);
            } else if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 180))) {
                selected = new BundleIdFetcher(context);
            } else if (manu.contains(XorStringDecoder.decodeString(new byte[]{}, 179))) {
                selected = new VendorIdProviderF(context);
            } else if (manu.contains(XorStringDecoder.decodeString(new byte[]{}, 178))) {
                selected = new VendorIdProviderG(context);
            } else if (manu.contains(XorStringDecoder.decodeString(new byte[]{}, 170))) {
                selected = new VendorIdProviderH(context);
            } else if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 163))) {
                selected = new ContentUriIdProvider(context);
            } else if (manu.contains(XorStringDecoder.decodeString(new byte[]{}, 49))) {
                selected = new ReflectIdProvider(context);
            } else if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 216))) {
                selected = new ServiceIdProvider(context);
            } else {
                selected = null;
            }
        } else {
            selected = null;
        }
        this.provider = selected;
    }

    /**
     * Leaves context and provider null, so getDeviceId on such an instance always returns an empty
     * string.
     */
    public VendorIdProvider() {
    }

    /**
     * Runs the same kind of manufacturer matching as the constructor, with its own decoded
     * substrings, and returns the fetcher instead of storing it. It returns null when context is
     * null or nothing matches.
     */
    private IdFetcher selectProvider() {
        if (context == null) return null;

        String manu = Build.MANUFACTURER.toLowerCase();
        if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 51)))
            return new VendorIdProviderA(context);
        if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 94)))
            return new VendorIdProviderB(context);

        if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 82)))
            return new VendorIdProviderD(context);


        if (manu.contains(XorStringDecoder.decodeString(new byte[]{}, 213)))
            return new CursorIdFetcher(context);

        if (manu.contains(XorStringDecoder.decodeString(new byte[]{}, 68)))
            return new BundleIdFetcher(context);

        if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 94)))
            return new VendorIdProviderF(context);

        if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 161)))
            return new VendorIdProviderG(context);

        if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 58)))
            return new VendorIdProviderH(context);

        if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 53)))
            return new ContentUriIdProvider(context);

        if (manu.contains(CipherStringsKt.decodeString(new byte[]{}, 253)))
            return new ReflectIdProvider(context);

        if (manu.contains(XorStringDecoder.decodeString(new byte[]{}, 244)))
            return new ServiceIdProvider(context);

        return null; // default fallback
    }


    /**
     * Gives an empty string when no fetcher was chosen; otherwise it returns IdFetcher.fetchId
     * called with TIMEOUT_MS.
     */
    public final String getDeviceId() {
        if (provider == null)
            return "";
        return provider.fetchId(TIMEOUT_MS);
    }

    /**
     * Returns an empty map when ContextHolder has no context, when no sticky broadcast exists for
     * the action, or when the lookup throws. Otherwise the map holds five entries.
     */
    public static Map<String, Integer> getStickyIntExtras() {
        Map<String, Integer> extras = new HashMap<>();
        Context appContext = ContextHolder.context;
        if (appContext == null) {
            return extras;
        }
        try {
            // a null receiver only returns the last sticky broadcast
            Intent stickyIntent = appContext.registerReceiver(null, new IntentFilter(XorStringDecoder.decodeString(new byte[]{}, 255)));
            if (stickyIntent == null) {
                return extras;
            }

            int firstExtra = stickyIntent.getIntExtra(CipherStringsKt.decodeString(new byte[]{}, 205), 0);
            int secondExtra = stickyIntent.getIntExtra(CipherStringsKt.decodeString(new byte[]{}, 246), 0);
            // This third extra defaults to 100 when it is absent; the other four default to 0.
            int thirdExtra = stickyIntent.getIntExtra(XorStringDecoder.decodeString(new byte[]{}, 220), 100);
            int fourthExtra = stickyIntent.getIntExtra(XorStringDecoder.decodeString(new byte[]{}, 149), 0);
            int fifthExtra = stickyIntent.getIntExtra(CipherStringsKt.decodeString(new byte[]{}, 100), 0);

            // The map keys are decoded separately from the extra names read above, so a stored key
            // need not equal the name of the extra whose value it holds.
            extras.put(CipherStringsKt.decodeString(new byte[]{}, 112), firstExtra);
            extras.put(XorStringDecoder.decodeString(new byte[]{}, 224), secondExtra);
            extras.put(CipherStringsKt.decodeString(new byte[]{}, 122), thirdExtra);
            extras.put(XorStringDecoder.decodeString(new byte[]{}, 19), fourthExtra);
            extras.put(CipherStringsKt.decodeString(new byte[]{}, 76), fifthExtra);
        } catch (Exception ignored) {
        }

        return extras;
    }

}
