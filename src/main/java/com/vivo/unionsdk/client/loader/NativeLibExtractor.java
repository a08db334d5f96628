/*
 * Copies a plugin archive's native libraries into an output directory, choosing the ABI by
 * matching the library folders bundled in the host app's own archive against the device's ABI
 * list. extract creates the directory, findSupportedAbis builds an ordered candidate list, and
 * extractForAbis opens the plugin zip once and offers each candidate to extractEntries until one
 * reports success. If no candidate succeeds, nothing is copied and no exception is raised.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.crypto.strings.XorStringDecoder;

public class NativeLibExtractor {
    public static void extract(final Context context, final String pluginPath, final String outputLibDir) throws IOException {
        final File nativeLibs = new File(outputLibDir);
        // Created up front so the copied files have a parent directory; an existing directory is
        // left as it is.
        nativeLibs.mkdirs();

        // The candidates come from the host app's archive, not the plugin; only afterwards are
        // they looked up inside the plugin.
        final ArrayList<String> abiList = findSupportedAbis(context);
        extractForAbis(pluginPath, nativeLibs, abiList);
    }

    private static void extractForAbis(String pluginPath, File nativeLibs, ArrayList<String> abiList) throws IOException {
        // Stop at the first ABI whose libraries could be extracted
        try (final ZipFile zip = new ZipFile(pluginPath)) {
            // The list is in device preference order, so the first ABI that yields libraries wins
            // and less preferred ones are never tried.
            for (final String abi : abiList) {
                // extractEntries also returns true when the plugin has no library folder at all,
                // which ends the loop just as a real extraction does.
                if (extractEntries(zip, abi, nativeLibs)) {
                    LOG.d(XorStringDecoder.decode(new byte[]{}, 0), XorStringDecoder.decode(new byte[]{}, 21) + abi);
                    break;
                }
            }
        }
    }

    // ABIs present in the host apk, ordered by the device's preference
    private static ArrayList<String> findSupportedAbis(Context context) throws IOException {
        final ArrayList<String> supportAbis = new ArrayList<>();

        try (final ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            for (final Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                final ZipEntry zipEntry = entries.nextElement();

                String name = zipEntry.getName();
                // Only entries matching a fixed prefix and suffix count. After splitting, a name
                // must give exactly three pieces, and the middle piece is taken as the ABI, so
                // deeper or shallower paths are ignored.
                if (name.startsWith(XorStringDecoder.decode(new byte[]{}, 151)) && name.endsWith(XorStringDecoder.decode(new byte[]{}, 113))) {
                    String[] parts = name.split(XorStringDecoder.decode(new byte[]{}, 174));
                    if (parts.length == 3) {
                        String abi = parts[1];
                        // Each ABI is added only once, in first-seen order; the final order is set
                        // later by the device list.
                        if (!supportAbis.contains(abi)) {
                            supportAbis.add(abi);
                        }
                    }
                }
            }
        }

        LOG.d(XorStringDecoder.decode(new byte[]{}, 186), XorStringDecoder.decode(new byte[]{}, 235) + supportAbis);

        ArrayList<String> deviceAbis = new ArrayList<>();
        // SUPPORTED_ABIS exists from API 21 and is already in preference order; older devices
        // offer CPU_ABI plus an optional CPU_ABI2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            deviceAbis.add(Build.CPU_ABI);
            String abi2 = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(abi2)) {
                deviceAbis.add(abi2);
            }
        }

        LOG.d(XorStringDecoder.decode(new byte[]{}, 58), XorStringDecoder.decode(new byte[]{}, 96) + deviceAbis);

        ArrayList<String> validAbis = new ArrayList<>();

        // Keeps the device order while taking only ABIs the host ships. For example, device
        // [arm64-v8a, armeabi-v7a, armeabi] and host folders armeabi-v7a and armeabi give
        // [armeabi-v7a, armeabi].
        for (String abi : deviceAbis) {
            if (supportAbis.contains(abi)) {
                validAbis.add(abi);
            }
        }

        // When nothing matches, including when the host ships no libraries, a single default ABI
        // is used, so the returned list is never empty and at least one extraction is attempted.
        if (validAbis.isEmpty()) {
            validAbis.add(XorStringDecoder.decode(new byte[]{}, 17));
        }

        LOG.d(XorStringDecoder.decode(new byte[]{}, 189), XorStringDecoder.decode(new byte[]{}, 54) + validAbis);
        return validAbis;
    }

    // Copies the libraries of one ABI out of the plugin archive
    private static boolean extractEntries(ZipFile pluginZip, String abi, File nativeLibs) throws IOException {
        LOG.d(XorStringDecoder.decode(new byte[]{}, 181), XorStringDecoder.decode(new byte[]{}, 8) + abi);

        boolean found = false;
        boolean extracted = false;
        byte[] buffer = null;
        // Only entries that start with this prefix-ABI-suffix path are copied for the current ABI.
        final String abiPath = XorStringDecoder.decode(new byte[]{}, 251) + abi + XorStringDecoder.decode(new byte[]{}, 146);
        for (final Enumeration<? extends ZipEntry> entries = pluginZip.entries(); entries.hasMoreElements(); ) {
            final ZipEntry entry = entries.nextElement();
            final String entryName = entry.getName();
            // Any entry whose first character is not 'l' is skipped before the costlier string
            // checks.
            if (entryName.charAt(0) < 'l') {
                continue;
            } else if (entryName.charAt(0) > 'l') {
                continue;
            }

            // Once one entry has matched the library prefix, the prefix check is no longer applied
            // to later entries. found also records whether the plugin has that folder at all.
            if (!found && !entryName.startsWith(XorStringDecoder.decode(new byte[]{}, 107))) {
                continue;
            } else {
                found = true;
            }

            if (!entryName.endsWith(XorStringDecoder.decode(new byte[]{}, 4)) || !entryName.startsWith(abiPath)) {
                continue;
            }

            // The buffer is still null only at the first matching entry for this ABI, so this
            // branch runs once and sets extracted.
            if (buffer == null) {
                LOG.d(XorStringDecoder.decode(new byte[]{}, 130), XorStringDecoder.decode(new byte[]{}, 198) + abi);
                buffer = new byte[8 * 1024];
                extracted = true;
            }
            // Only the part after the last '/' is kept, so every file lands directly in
            // nativeLibs; for example, a/b/c.so becomes c.so.
            String name = entryName.substring(entryName.lastIndexOf('/') + 1);
            File target = new File(nativeLibs, name);

            LOG.d(XorStringDecoder.decode(new byte[]{}, 247), XorStringDecoder.decode(new byte[]{}, 34) + entry.getName() + XorStringDecoder.decode(new byte[]{}, 129) + abi);
            FileUtils.copyToFile(pluginZip.getInputStream(entry), target, true);
        }
        // A plugin without any library folder counts as success so that no other ABI is tried.
        // Otherwise success needs at least one copied file.
        if (!found) {
            LOG.d(XorStringDecoder.decode(new byte[]{}, 102), XorStringDecoder.decode(new byte[]{}, 0));
            return true;
        }
        return extracted;
    }
}
