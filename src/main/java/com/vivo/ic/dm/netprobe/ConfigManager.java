/*
 * Looks up string configuration values per package by asking an ordered list of sources: a
 * SharedPreferences-backed source, then a source that parses a JSON file named after the package.
 * getStringInPackage builds each package's source list once, caches it in sourcesByPackage and
 * lets querySources return the first non-empty value, or the caller's default when none is found.
 * init must run before any lookup, because every source reaches storage through the stored
 * application context. The prefs source may first copy entries from a checksum-named file into
 * SharedPreferences. It does so only when the checksum in the file name matches the file's content
 * and differs from the checksum stored by the last import.
 */
package com.vivo.ic.dm.netprobe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Constants are decoded once when the class loads; tag is the log tag for every message here,
     * and prefsName names the preferences that PrefsSource.get reads.
     */
    private static final String cacheDir = CipherStringsKt.decodeString(new byte[]{}, 94);
    private static final String emptyTag = null;
    private static ConfigManager instance;
    private static final String fileName = XorStringDecoder.decodeString(new byte[]{}, 237);

    private static final String fileSuffix = XorStringDecoder.decodeString(new byte[]{}, 33);
    private static final String keyName = XorStringDecoder.decodeString(new byte[]{}, 178);
    private static final String keyPrefix = XorStringDecoder.decodeString(new byte[]{}, 115);
    private static final String prefsName = CipherStringsKt.decodeString(new byte[]{}, 111);

    private static final String tag = XorStringDecoder.decodeString(new byte[]{}, 254);
    private static final String  valueKey = CipherStringsKt.decodeString(new byte[]{}, 175);
    private Context appContext;
    /**
     * Lazily created map from package name to its ordered sources; it is only touched inside the
     * synchronized getStringInPackage, so list creation and lookups for one manager never
     * interleave.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    private ConfigManager() {
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the singleton
     * exists, and the second test inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context only logs and leaves any earlier context in place; otherwise the application
     * context is kept, so lookups use one process-wide context.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(tag, CipherStringsKt.decodeString(new byte[]{}, 70));
            return;
        }
        appContext = context.getApplicationContext();
    }

    /**
     * Throws JSONException when the text is not a JSON object or an entry lacks either field, and
     * returns null when the root lacks the expected member. Entries with an empty key or value are
     * dropped, and a repeated key keeps its last value; for example, entries a=1 then a=2 give
     * {a=2}.
     */
    private Map<String, String> parseEntries(byte[] bs) throws UnsupportedEncodingException, JSONException {
        JSONObject root = new JSONObject(new String(bs, CipherStringsKt.decodeString(new byte[]{}, 28)).trim());
        if (!root.has(XorStringDecoder.decodeString(new byte[]{}, 248))) {
            return null;
        }
        JSONArray entries = root.getJSONArray(XorStringDecoder.decodeString(new byte[]{}, 193));
        HashMap result = new HashMap();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String key = entry.getString(XorStringDecoder.decodeString(new byte[]{}, 152));
            String value = entry.getString(XorStringDecoder.decodeString(new byte[]{}, 26));
            if (!(
            TextUtils.isEmpty(key)
            || TextUtils.isEmpty(value)
            )) {
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * Copies the file through a 1024-byte buffer until read returns -1; a 2500-byte file takes
     * reads of 1024, 1024 and 452 bytes. Any failure, including a missing file, is logged and
     * yields null, and both streams are closed in every case.
     */
    private byte[] readBytes(File file) {
        FileInputStream fileIS = null;
        ByteArrayOutputStream cacheOS = null;
        try {
            fileIS = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            cacheOS = new ByteArrayOutputStream(1024);
            while (true) {
                int len = fileIS.read(bytes);
                if (len == -1) {
                    break;
                }
                cacheOS.write(bytes, 0, len);
            }
            return cacheOS.toByteArray();
        } catch (Exception e3) {
            Log.e(tag, XorStringDecoder.decodeString(new byte[]{}, 75), e3);
            return null;
        } finally {
            if (fileIS != null) {
                try {
                    fileIS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cacheOS != null) {
                try {
                    cacheOS.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Delegates with a fixed package-name constant; when that package name is null,
     * getStringInPackage falls back to the app's own package name.
     */
    public String getString(String key, String defValue) {
        return getStringInPackage(key, defValue, CipherStringsKt.decodeString(new byte[]{}, 97));
    }

    /**
     * Without a context or with an empty key, the default is returned before any source is built.
     */
    public synchronized String getStringInPackage(String key, String defValue, String packageName) {
        if (appContext == null) {
            Log.e(tag, CipherStringsKt.decodeString(new byte[]{}, 212));
            return defValue;
        } else if (TextUtils.isEmpty(key)) {
            Log.e(tag, CipherStringsKt.decodeString(new byte[]{}, 191));
            return defValue;
        } else {
            if (packageName == null) {
                packageName = appContext.getPackageName();
            }
            if (this.sourcesByPackage == null) {
                this.sourcesByPackage = new HashMap();
            }
            Log.d(tag, CipherStringsKt.decodeString(new byte[]{}, 13) + this.sourcesByPackage.size());
            List<ConfigSource> list = this.sourcesByPackage.get(packageName);
            // Sources are created once per package name and reused, so each source's loaded data
            // and caches persist for the manager's lifetime.
            if (list == null) {
                list = new ArrayList();
                list.add(new PrefsSource(packageName));
                list.add(new FileSource(packageName));
                this.sourcesByPackage.put(packageName, list);
            }
            String stringFromList = querySources(key, list);
            // querySources reports "not found" as an empty string, so an empty result maps to the
            // caller's default.
            if (TextUtils.isEmpty(stringFromList) || "".equals(stringFromList)) {
                return defValue;
            }
            return stringFromList;
        }
    }

    /**
     * Sources are asked in list order, prefs before file, and only sources that report themselves
     * available are asked; the first non-empty value wins. A null or empty result from every
     * source becomes "".
     */
    private String querySources(String key, List<ConfigSource> list) {
        String value = null;
        for (ConfigSource configSource : list) {
            if (configSource.isAvailable()) {
                value = configSource.get(key);
                if (!TextUtils.isEmpty(value)) {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

        /**
         * Serves values read directly from a JSON file whose path is a fixed prefix plus the
         * package name.
         */
        public class FileSource extends BaseSource implements ConfigSource {
        private Map<String, String> entries;

        public FileSource(String packageName) {
            super(packageName);
        }

        /**
         * Runs at most once: entries is created before reading, so a missing file or a parse error
         * leaves an empty map that later calls reuse without reading again.
         */
        private void loadFileParseEntryInfo() {
            if (this.entries == null) {
                this.entries = new HashMap();
                File file = new File(XorStringDecoder.decodeString(new byte[]{}, 13) + this.packageName);
                byte[] data = ConfigManager.readFile(ConfigManager.this, file);
                if (data == null) {
                    Log.e(ConfigManager.getTag(), CipherStringsKt.decodeString(new byte[]{}, 218));
                    return;
                }
                try {
                    Map<String, String> configMap = ConfigManager.parseConfig(ConfigManager.this, data);
                    if (configMap != null) {
                        this.entries.putAll(configMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Once loading has run, entries is non-null, so the source stays available even if the
            // file is later removed.
            return this.entries != null || new File(CipherStringsKt.decodeString(new byte[]{}, 104) + this.packageName).exists();
        }

        @Override
        public String get(String key) {
            // get works even when isAvailable was false; a missing file then yields an empty map
            // and every key returns "".
            loadFileParseEntryInfo();
            String value = this.entries.get(key);
            return TextUtils.isEmpty(value) ? "" : value;
        }
    }

    /**
     * Serves values from SharedPreferences after first trying to import a checksum-verified file
     * into preferences.
     */
    public class PrefsSource extends BaseSource implements ConfigSource {
        /**
         * Snapshot of all preference values, taken on the first get and never refreshed; a value
         * committed after that is not seen by this instance.
         */
        private Map<String, ?> cache;
        private boolean loaded = false;

        public PrefsSource(String packageName) {
            super(packageName);
        }

        private void loadFileTryUpdate() {
            if (!this.loaded) {
                // The flag is set before any work, so the import is attempted at most once per
                // instance, even when it fails or returns early.
                this.loaded = true;
                File fileDir = new File(CipherStringsKt.decodeString(new byte[]{}, 91));
                File cacheFile = null;
                if (fileDir.exists()) {
                     File[] files = null;
                    // Keeps directory entries whose path ends with the package name; listFiles
                    // gives no guaranteed order, so when several match, any one of them may be
                    // chosen.
                    files = fileDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            if (file == null) {
                                return false;
                            }
                            String path = file.getPath();
                            if (TextUtils.isEmpty(path) || !path.endsWith(PrefsSource.this.packageName)) {
                                return false;
                            }
                            return true;
                        }
                    });
                    if (files != null) {
                        if (files.length > 0) {
                            cacheFile = files[0];
                        }
                    }

                }
                if (cacheFile != null && cacheFile.exists()) {
                    String name = cacheFile.getName();
                    // The file name is the checksum of its content followed by the package name
                    int tagPos = name.lastIndexOf(this.packageName);
                    // A name equal to the package name gives tagPos 0 and is skipped, because no
                    // checksum precedes it. For the name "1a2bcom.x" and package "com.x", tagPos
                    // is 4 and the checksum part is "1a2b".
                    if (tagPos > 0) {
                        try {
                            SharedPreferences sharedPreferences = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(XorStringDecoder.decodeString(new byte[]{}, 25), 0);
                            String fileCRC32 = name.substring(0, tagPos);
                            String cacheCRC32 = sharedPreferences.getString(CipherStringsKt.decodeString(new byte[]{}, 88) + this.packageName, "");
                            // A stored checksum equal to the file-name checksum means this file
                            // was already imported, so reading and parsing are skipped.
                            if (cacheCRC32.equals(fileCRC32)) {
                                Log.i(ConfigManager.getTag(), XorStringDecoder.decodeString(new byte[]{}, 125));
                                return;
                            }
                            byte[] data = ConfigManager.readFile(ConfigManager.this, cacheFile);
                            if (data == null) {
                                Log.e(ConfigManager.getTag(), XorStringDecoder.decodeString(new byte[]{}, 52));
                                return;
                            }
                            // The checksum of the bytes actually read is formatted and compared
                            // with the one in the file name, so a file whose content does not
                            // match its name is logged and not imported.
                            CRC32 crc32 = new CRC32();
                            crc32.update(data);
                            String crc = String.format(CipherStringsKt.decodeString(new byte[]{}, 168), new Object[]{Long.valueOf(crc32.getValue())});
                            if (crc.equals(fileCRC32)) {
                                Map<String, String> map = ConfigManager.parseConfig(ConfigManager.this, data);
                                if (map != null) {
                                    // 解析成功+CRC32校验通过，更新缓存
                                    if (map.size() > 0) {
                                        // The checksum and all parsed entries go through one
                                        // editor and one commit. A parsed map that is null or
                                        // empty writes nothing, not even the checksum, so the file
                                        // is tried again by the next new instance.
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        edit.putString(CipherStringsKt.decodeString(new byte[]{}, 217) + this.packageName, crc);
                                        for (Map.Entry<String, String> entry : map.entrySet()) {
                                            String key = entry.getKey();
                                            String value = entry.getValue();
                                            edit.putString(key, value);
                                        }
                                        if (!edit.commit()) {
                                            Log.e(ConfigManager.getTag(), CipherStringsKt.decodeString(new byte[]{}, 29));
                                            return;
                                        }
                                        return;

                                    }
                                    return;
                                }
                                return;
                            }
                            Log.e(ConfigManager.getTag(), XorStringDecoder.decodeString(new byte[]{}, 39));
                        } catch (Exception e) {
                            Log.e(ConfigManager.getTag(), XorStringDecoder.decodeString(new byte[]{}, 73), e);
                        }
                    }
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Always reports true, so querySources always asks this source; the call also triggers
            // the one-time import before the first get.
            loadFileTryUpdate();
            return true;
        }

        @Override
        public String get(String key) {
            // Non-string preference values are treated as absent and return "", which the caller
            // maps to the default.
            SharedPreferences sharedPreferences = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(ConfigManager.prefsName, 0);
            if (this.cache == null) {
                this.cache = sharedPreferences.getAll();
            }
            Object value = this.cache.get(key);
            if (value == null) {
                return "";
            }
            if (value instanceof String) {
                return (String) value;
            }
            return "";
        }
    }

            /**
             * Static accessors that let the inner source classes reach the manager's private
             * context, tag and file helpers.
             */
            public static Context getContext(ConfigManager manager) {
                return manager.appContext;
        }
            public static String getTag() {
                return tag;
        }
            public static byte[] readFile(ConfigManager manager, File file) {
                return manager.readBytes(file);
        }
            public static Map parseConfig(ConfigManager manager, byte[] bArr) throws UnsupportedEncodingException, JSONException {
                return manager.parseEntries(bArr);
        }

        /**
         * Holds the package name that each concrete source uses to build its file paths, file-name
         * filters and preference keys.
         */
        public abstract class BaseSource implements ConfigSource {
        public String packageName;

        public BaseSource(String packageName) {
            this.packageName = packageName;
        }
    }
        /**
         * querySources calls isAvailable before get; PrefsSource depends on that order, because
         * its import runs in isAvailable.
         */
        public interface ConfigSource {
                boolean isAvailable();

                String get(String key);
        }
}
