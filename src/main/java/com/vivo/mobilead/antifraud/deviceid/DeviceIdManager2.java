/*
 * Keeps one device identifier in several places at once, app-private SharedPreferences files and
 * files under external storage, so it can be read back from whichever copy is still there. A
 * lazily created singleton builds six IdSource objects in init; the getters and fillInfo then read
 * them, and saveIdentifier writes to the package-hash preferences and the mirror files. Each
 * source guards its storage with its own fair read-write lock: reads wait at most 50 ms and writes
 * of empty ids are dropped. Preference sources depend on ContextHolder.context, and external-file
 * sources check a permission and the anti-fraud option's disabled items. init must run first,
 * since every source field is null until then.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.util.PayloadEncoder;
import com.vivo.mobilead.antifraud.util.StringDecoder;
import com.vivo.mobilead.identifier.OaidHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class DeviceIdManager2 {
    private static String defaultId = "";
    private static DeviceIdManager2 instance;
    /**
     * Each source field stays null until init assigns it, which is why most getters check for null
     * and return "".
     */
    private IdSource packageHashSource;
    private IdSource mirrorFileSource;
    private IdSource backupPrefsSource;
    private IdSource singleFileSource;
    private IdSource packageNameSource;
    private IdSource externalFileSource;

    private DeviceIdManager2() {
    }

    /**
     * The second null check inside the class lock stops two threads that both passed the first
     * check from each building a manager.
     */
    public static DeviceIdManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager2.class) {
                if (instance == null) {
                    instance = new DeviceIdManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the list in order and returns the first non-empty id; a source whose getId throws is
     * skipped like an empty one, and an empty list or all-empty sources give "".
     */
    private static String firstNonEmptyId(List<IdSource> sources) {
        for (IdSource source : sources) {
            try {
                String id = source.getId();
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                return id;
            } catch (Throwable e) {
                // ignored
            }
        }
        return "";
    }

    /**
     * Reads every source field directly with no null checks, so it expects init to have set all
     * six; the last value reads the three preference sources again through getFirstAvailableId.
     */
    public final void fillInfo(UidCallback callback) {
        callback.setPackageHashId(packageHashSource.getId());
        callback.setMirrorFileId(mirrorFileSource.getId());
        callback.setBackupPrefsId(backupPrefsSource.getId());
        callback.setSingleFileId(singleFileSource.getId());
        callback.setPackageNamePrefsId(packageNameSource.getId());
        callback.setExternalFileId(externalFileSource.getId());
        callback.setFirstAvailableId(getFirstAvailableId());
    }

    /**
     * Only two of the six sources are written here; the mirror source stores the app key joined
     * with the id in encoded form, so the two copies differ in content.
     */
    public final void saveIdentifier(String identifier) {
        if (packageHashSource != null) {
            packageHashSource.setId(identifier);
        }

        if (mirrorFileSource != null) {
            mirrorFileSource.setId(identifier);
        }
    }

    /**
     * Fields are assigned one by one, so if a constructor throws, the fields after it keep
     * whatever they held before, null on a first call. Being synchronized, init cannot overlap
     * with the synchronized getters.
     */
    public final synchronized void init(String nameSuffix, String appKey) {
        try {
            packageHashSource = new PackageHashPrefsSource(appKey);
            mirrorFileSource = new MirrorFileSource(appKey, nameSuffix);
            backupPrefsSource = new BackupPrefsSource();
            singleFileSource = new SingleFileSource();
            packageNameSource = new PackageNamePrefsSource();
            externalFileSource = new MultiDirFileSource(nameSuffix);
        } catch (Exception ignored) {
        }
    }

    public final synchronized String getMirrorFileId() {
        if (mirrorFileSource == null) {
            return "";
        }
        return mirrorFileSource.getId();
    }

    /**
     * Priority is package-hash preferences, then package-name preferences, then backup
     * preferences; external-file sources are never consulted. For example, if the first returns ""
     * after a lock timeout and the second holds a value, the second's transformed value is
     * returned.
     */
    public final synchronized String getFirstAvailableId() {
        ArrayList<IdSource> noNullSources = new ArrayList<IdSource>();
        if (packageHashSource != null) {
            noNullSources.add(packageHashSource);
        }
        if (packageNameSource != null) {
            noNullSources.add(packageNameSource);
        }
        if (backupPrefsSource != null) {
            noNullSources.add(backupPrefsSource);
        }
        for (IdSource noNullSource : noNullSources) {
            String id = noNullSource.getId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    /** The per-package id: the one kept under the app key and package. */
    public final String getPPID() {
        return getPackageHashId();
    }

    /**
     * Goes straight to the OaidHelper singleton, so it does not depend on init.
     */
    public final String getOaid() {
        return OaidHelper.getInstance().getOaid();
    }

    /** The device's id: the first one any of the preference places holds. */
    public final String getDuid() {
        return getFirstAvailableId();
    }

    /**
     * Returns "" before init; otherwise the raw preference value, which can be null when the
     * preference name could not be built.
     */
    public final synchronized String getPackageHashId() {
        if (packageHashSource == null) {
            return "";
        }
        return packageHashSource.getId();
    }

    public interface IdSource {
        String getId();

        void setId(String id);
    }

    /**
     * Subclasses supply read and write; this class wraps them in a fair lock, so waiting threads
     * get the lock roughly in arrival order.
     */
    public abstract static class LockedIdSource implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        LockedIdSource() {
        }

        public abstract String read();

        public abstract void write(String id);

        @Override
        public final String getId() {
            try {
                // A reader that cannot get the lock within 50 ms, or is interrupted, gets ""
                // instead of blocking; a null from read() is passed through unchanged.
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return read();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception ignored) {
            }
            return "";
        }

        @Override
        public void setId(String id) {
            // Null or empty ids return early, so a blank value can never overwrite a stored id.
            if (TextUtils.isEmpty(id)) {
                return;
            }
            try {
                lock.writeLock().lock();
                write(id);
            } catch (Exception ignored) {
            } finally {
                // Runs after every lock() that did not throw, so a write that fails still releases
                // the lock for later readers.
                lock.writeLock().unlock();
            }
        }
    }

    public abstract static class PrefsSource extends LockedIdSource {
        /**
         * Returns null when no context has been recorded yet, which makes read return null and
         * write do nothing.
         */
        private static SharedPreferences openPrefs(String prefsName) {
            Context context = ContextHolder.context;
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        public abstract String getPrefsName();

        public abstract String getPrefsKey();

        /**
         * Returns the stored string, or "" when the key is absent; null when the name or key is
         * empty or there is no context; "" if any call throws.
         */
        @Override
        public String read() {
            try {
                String prefsName = getPrefsName();
                String prefsKey = getPrefsKey();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(prefsKey)) {
                    SharedPreferences prefs = openPrefs(prefsName);
                    if (prefs == null) {
                        return null;
                    }

                    return prefs.getString(prefsKey, "");
                }
            } catch (Exception ignored) {
                return "";
            }
            return null;
        }

        @Override
        public final void write(String id) {
            try {
                String prefsName = getPrefsName();
                String prefsKey = getPrefsKey();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(prefsKey)) {
                    return;
                }
                SharedPreferences prefs = openPrefs(prefsName);
                if (prefs == null) {
                    return;
                }
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString(prefsKey, id);
                // apply updates the in-memory preferences at once and saves to disk in the
                // background, so write returns without waiting for storage.
                edit.apply();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Paths from getPaths are relative to the external storage root, and each is joined to it with
     * a separator.
     */
    public abstract static class ExternalFileSource extends LockedIdSource {
        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        @Override
        public final void write(String id) {
            try {
                // Nothing is written unless PayloadEncoder.hasPermission reports the permission
                // granted and this item is absent from the option's disabled set.
                if (!PayloadEncoder.hasPermission(XorStringDecoder.decode(new byte[]{}, 223))) {
                    return;
                }
                Set<String> disabledList = VivoAntiFraud.option.getDisabledItems();
                if (disabledList != null
                        && disabledList.contains(StringDecoder.decode(XorStringDecoder.decode(new byte[]{}, 29)))) {
                    return;
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                String root = getExternalRoot();
                for (String path : paths) {
                    try {
                        String filePath = root + File.separator + path;
                        File targetFile = new File(filePath);
                        // An existing file is never overwritten, so the first id written to a path
                        // stays there, and only paths that are still missing get a copy.
                        if (targetFile.exists()) {
                            continue;
                        }
                        // The target path always contains a separator after the root, so it has a
                        // parent directory to create.
                        targetFile.getParentFile().mkdirs();
                        // Write to a temporary file first, then move it into place.
                        String tempPath = targetFile.getPath()
                                + XorStringDecoder.decode(new byte[]{112, 78, 67, 57, 122, 81, 61, 61, 10}, 138);
                        File tempFile = new File(tempPath);
                        // An empty id throws inside the per-path try, so that path is skipped and
                        // the loop goes on.
                        if (StringDecoder.isNullOrEmpty(id)) {
                            throw new IOException(CipherStringsKt.decode(new byte[]{109, 4, 104, 13, 45, 66, 48, 16,
                                    114, 11, 127, 26, 105, 73, 44, 65, 49, 69, 60}, 11));
                        }
                        FileWriter writer = null;
                        try {
                            writer = new FileWriter(tempFile);
                            writer.write(id);
                        } finally {
                            if (writer != null) {
                                writer.close();
                            }
                        }
                        // The id is written fully to the temporary file first, so the target path
                        // never shows a partly written file; the rename's result is not checked.
                        tempFile.renameTo(targetFile);
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public String read() {
            try {
                if (!PayloadEncoder.hasPermission(CipherStringsKt.decode(new byte[]{-74, -40, -68, -50, -95, -56, -84,
                        -126, -14, -105, -27, -120, -31, -110, -31, -120, -25, -119, -89, -11, -80, -15, -75, -22,
                        -81, -9, -93, -26, -76, -6, -69, -9, -88, -5, -81, -32, -78, -13, -76, -15}, 215))) {
                    return null;
                }
                Set<String> disabledList = VivoAntiFraud.option.getDisabledItems();
                if (disabledList != null
                        && disabledList.contains(StringDecoder.decode(CipherStringsKt.decode(new byte[]{}, 235)))) {
                    return "";
                }
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }
                String root = getExternalRoot();
                for (String path : paths) {
                    String filePath = root + File.separator + path;
                    File file = new File(filePath);
                    try {
                        if (!file.exists()) {
                            continue;
                        }
                        return PayloadEncoder.readFile(file);
                    } catch (Exception ignored) {
                    }
                }
                return "";

            } catch (Exception ignored) {
            }
            return "";
        }
    }

    /**
     * Looks for the same file name under each root directory, so one id can survive in several
     * places.
     */
    public static final class MultiDirFileSource extends ExternalFileSource {
        private static final String FILE_PREFIX = StringDecoder.decode(CipherStringsKt.decode(new byte[]{}, 139));
        private static final String[] ROOT_DIRS = {
                "",
                StringDecoder.decode(CipherStringsKt.decode(new byte[]{}, 212)),
                StringDecoder.decode(CipherStringsKt.decode(new byte[]{}, 191)),
                StringDecoder.decode(XorStringDecoder.decode(new byte[]{}, 56)),
                StringDecoder.decode(XorStringDecoder.decode(new byte[]{}, 250))
        };
        private String fileName;
        private List<String> paths;

        public MultiDirFileSource(String nameSuffix) {
            // Each path is a root directory plus separator plus file name; the first root is "",
            // so with a storage root of /storage/emulated/0 that path becomes
            // /storage/emulated/0//name, and File treats the doubled separator as one.
            this.fileName = FILE_PREFIX + nameSuffix;
            this.paths = new ArrayList<String>();
            String[] rootPaths = ROOT_DIRS;
            for (String rootPath : rootPaths) {
                this.paths.add(rootPath + File.separator + this.fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        @Override
        public final String read() {
            // Empty file content gives "" without calling SMSDK.xx6; otherwise the raw content and
            // this source's file name go to SMSDK.xx6 and its result is returned.
            String identifier = super.read();
            if (TextUtils.isEmpty(identifier)) {
                return "";
            }
            return SMSDK.xx6(identifier, fileName);
        }
    }

    /**
     * Reads and writes exactly one fixed path relative to the external storage root.
     */
    public static final class SingleFileSource extends ExternalFileSource {
        private static final String filePath = StringDecoder.decode(CipherStringsKt.decode(new byte[]{}, 37));
        private List<String> paths;

        public SingleFileSource() {
            this.paths = new ArrayList<String>();
            this.paths.add(filePath);
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }
    }

    public static final class PackageHashPrefsSource extends PrefsSource {
        private String prefsName;

        /**
         * The preference name is a hash of the app key, a fixed separator and the package name,
         * computed once here; without a context it stays null, and this instance then never reads
         * or writes even if a context is set later.
         */
        public PackageHashPrefsSource(String appKey) {
            Context context = ContextHolder.context;
            if (context == null) {
                return;
            }
            try {
                this.prefsName = PayloadEncoder.hash(appKey + CipherStringsKt.decode(new byte[]{}, 110)
                        + context.getPackageName());
            } catch (Exception ignored) {

            }
        }

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        /**
         * The hashed name doubles as the key, so each file holds one entry named after itself.
         */
        @Override
        public final String getPrefsKey() {
            return prefsName;
        }
    }

    /**
     * Builds its paths from a prefix plus the caller's suffix under each root directory, as
     * MultiDirFileSource does.
     */
    public static final class MirrorFileSource extends ExternalFileSource {
        private static final String FILE_PREFIX = StringDecoder.decode(CipherStringsKt.decode(new byte[]{}, 117));
        private static final String[] ROOT_DIRS = {};
        private String appKey;
        private List<String> paths;

        public MirrorFileSource(String appKey, String nameSuffix) {
            this.appKey = appKey;
            String fileName = FILE_PREFIX + nameSuffix;
            this.paths = new ArrayList<String>();
            String[] rootPaths = ROOT_DIRS;
            for (int i = 0; i < rootPaths.length; i++) {
                this.paths.add(rootPaths[i] + File.separator + fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        /**
         * The id is joined to the app key with a fixed separator, turned into bytes with the
         * platform default charset and encoded before the locked write; if encoding throws
         * IOException, nothing is stored.
         */
        @Override
        public final void setId(String id) {
            try {
                super.setId(PayloadEncoder.encode((appKey + XorStringDecoder.decode(new byte[]{}, 8) + id).getBytes()));
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Uses a fixed preference file and key that do not depend on the app or package.
     */
    public static final class BackupPrefsSource extends PrefsSource {

        @Override
        public final String getPrefsName() {
            return StringDecoder.decode(XorStringDecoder.decode(new byte[]{}, 111));
        }

        @Override
        public final String getPrefsKey() {
            return StringDecoder.decode(XorStringDecoder.decode(new byte[]{}, 13));
        }
    }

    /**
     * Name and key are decoded once when the class loads, not on each call.
     */
    public static final class DefaultPrefsSource extends PrefsSource {
        private static final String PREFS_NAME = StringDecoder.decode(XorStringDecoder.decode(new byte[]{}, 248));
        private static final String PREFS_KEY = StringDecoder.decode(XorStringDecoder.decode(new byte[]{}, 67));

        @Override
        public final String getPrefsName() {
            return PREFS_NAME;
        }

        @Override
        public final String getPrefsKey() {
            return PREFS_KEY;
        }
    }

    public static final class PackageNamePrefsSource extends PrefsSource {
        private static final String NAME_SUFFIX = StringDecoder.decode(CipherStringsKt.decode(new byte[]{}, 64));

        /**
         * Recomputed on every call from the current context, unlike PackageHashPrefsSource, so it
         * starts working as soon as a context is recorded.
         */
        @Override
        public final String getPrefsName() {
            Context context = ContextHolder.context;
            if (context == null) {
                return null;
            }
            return PayloadEncoder.hash(context.getPackageName() + NAME_SUFFIX);
        }

        /**
         * Uses the same hash as the key, as PackageHashPrefsSource does.
         */
        @Override
        public final String getPrefsKey() {
            return getPrefsName();
        }

        @Override
        public final String read() {
            String stored = super.read();
            if (TextUtils.isEmpty(stored)) {
                return "";
            }
            return SMSDK.xx6(stored, getPrefsName());
        }
    }
}
