/*
 * Extracts a zip stream into a directory, writes a stream to a file, and deletes file trees either
 * at once or as a background I/O task. unzip handles entries one at a time. Before writing, it
 * checks each name for a marker and checks that the entry resolves inside the target directory.
 * Directory entries are created as they are met, and any failure ends extraction with false,
 * leaving files already written on disk. Private helpers create missing parent directories from
 * the top down and close streams while ignoring errors.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.crypto.strings.XorStringDecoder;

public class ZipUtils {

    /**
     * Pushes each missing ancestor, deepest first, then creates them from the outermost down. With
     * /a present and /a/b/c requested, b is made first and then c. After one mkdir fails, the
     * short-circuit && skips the remaining ones; any exception gives false.
     */
    private static boolean makeDirs(File f) {
        try {
            Stack<File> stack = new Stack<File>();
            while (f != null && !f.exists()) {
                stack.push(f);
                f = f.getParentFile();
            }
            boolean result = true;
            while (stack.size() > 0) {
                f = stack.pop();
                result = result && f.mkdir();
            }
            return result;
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve '..' and symbolic links, so an entry named "x/../../y" resolves
        // outside dir.
        String basePath = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The trailing separator keeps /data/out2 from counting as inside /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable ignored) {

        }
    }

    public static boolean unzip(String outDir, InputStream zipStream) {
        File dir = new File(outDir);
        OutputStream out = null;
        ZipInputStream zipIn = null;
        try {
            if (!dir.exists()) {
                // The result is not checked; a failure surfaces later when an entry file cannot be
                // created.
                makeDirs(dir);
            }
            String absPath = dir.getAbsolutePath() + XorStringDecoder.decodeString(new byte[]{}, 94);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later the named charset decodes entry names. Earlier versions use
                // the one-argument constructor, which decodes names as UTF-8.
                zipIn = new ZipInputStream(zipStream, Charset.forName(XorStringDecoder.decodeString(new byte[]{}, 149)));
            } else {
                zipIn = new ZipInputStream(zipStream);
            }

            for (ZipEntry ze; (ze = zipIn.getNextEntry()) != null; ) {
                String name = absPath + ze.getName();
                File entryFile = new File(name);
                // An entry whose name contains this marker aborts the extraction.
                if (ze.getName().contains(XorStringDecoder.decodeString(new byte[]{}, 193))) {
                    return false;
                }
                // An entry that resolves outside dir ends extraction with false before anything is
                // written for it.
                if (!isInsideDir(dir, entryFile)) {
                    return false;
                }
                if (ze.isDirectory()) {
                    makeDirs(entryFile);
                    continue;
                }

                try {
                    // An existing file is removed first. If the delete fails, it is ignored, and
                    // FileOutputStream then truncates the file.
                    if (entryFile.exists()) {
                        entryFile.delete();
                    }
                } catch (Exception ignored) {
                }
                createFileWithParents(entryFile);
                out = new FileOutputStream(entryFile);
                // Each read fills only the first 4 KB of buf.
                byte buf[] = new byte[1024 * 20];
                int len;

                // A zero-length read is retried once; a second one is treated as an error.
                while ((len = zipIn.read(buf, 0, 1024 * 4)) >= 0) {
                    if (len == 0) {
                        len = zipIn.read(buf, 0, 1024 * 4);
                    }
                    if (len < 0) {
                        break;
                    }
                    if (len == 0) {
                        closeQuietly(out);
                        throw new IOException(XorStringDecoder.decodeString(new byte[]{}, 205));
                    }

                    out.write(buf, 0, len);
                }
                // Each entry's file is closed before the next entry. The finally block closes out
                // again, which also covers a stream left open when an exception escapes partway
                // through an entry.
                closeQuietly(out);
            }
        } catch (Exception e) {
            LogUtil.error(XorStringDecoder.decodeString(new byte[]{}, 235), e.getMessage());
            // Any exception, from I/O or from decoding an entry name, ends here with false; files
            // already extracted remain on disk.
            return false;
        } finally {
            if (null != out) {
                try {
                    out.flush();
                } catch (Exception ignore) {
                }
                closeQuietly(out);
            }

            if (null != zipIn) {
                // Closing the ZipInputStream also closes the caller's zipStream.
                closeQuietly(zipIn);
            }
        }

        return true;
    }

    /**
     * Works depth-first, deleting children before their directory because a non-empty directory
     * cannot be deleted. Delete results are ignored, so failures pass silently.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) return;
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }

    public static void deleteInBackground(final String path) {
        ThreadUtils2.executeIo(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    // Locking on ZipUtils.class stops two background deletions from running at the
                    // same time.
                    synchronized (ZipUtils.class) {
                        deleteRecursive(new File(path));
                    }
                } catch (Throwable e) {
                    LogUtil.error(XorStringDecoder.decodeString(new byte[]{}, 250), e.getMessage());
                }
            }
        });
    }

    /** Writes the stream to a file at {@code path} (parents made as needed); false when that fails. */
    public static boolean writeStream(String path, InputStream in) {
        OutputStream out = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                createFileWithParents(file);
            }
            // An existing file is truncated. in is read to its end but is not closed here.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            // Only IOException maps to false; other exceptions propagate once out has been closed.
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Returns false when the file already exists; both callers ignore the result.
     */
    private static boolean createFileWithParents(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            makeDirs(parent);
        }

        try {
            return file.createNewFile();
        } catch (IOException ioe) {
            throw ioe;
        }
    }
}
