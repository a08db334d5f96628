/*
 * Turns files and byte arrays into uppercase hex digests through MessageDigest, using an algorithm
 * name taken from a decoded string. It also offers small null-or-empty checks and a parser for the
 * class loader's description. Both digest methods share toHex for formatting and report failures
 * through Logger, answering with an empty string instead of throwing for checked errors.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class DigestUtil {
    /**
     * Returns null when this class has no class loader or when its toString lacks the decoded
     * marker. Otherwise it cuts the description at the marker, strips one literal and one regex
     * pattern, and splits what remains into entries.
     */
    public static String[] getClassLoaderEntries() {
        ClassLoader classLoader = DigestUtil.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String description = classLoader.toString();
        int prefixStart = description.indexOf(CipherStringsKt.decodeString(new byte[]{}, 225));
        if (prefixStart != -1) {
            return description.substring(prefixStart).replace(CipherStringsKt.decodeString(new byte[]{}, 30), "")
                    .replaceAll(XorStringDecoder.decodeString(new byte[]{}, 239), "")
                    .split(XorStringDecoder.decodeString(new byte[]{}, 56));
        }
        return null;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Builds the hex text per byte. Masking with 255 maps a signed byte such as -1 to 255, giving
     * "ff", while 10 gives just "a", so a decoded prefix is appended before single-digit values.
     * The whole result is uppercased, so -1 ends as "FF".
     */
    private static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                stringBuffer.append(CipherStringsKt.decodeString(new byte[]{}, 248));
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Returns an empty string for a path that is not a regular file, such as a directory or a
     * missing path, and for any Exception during hashing, so callers cannot tell those cases apart
     * by the result.
     */
    public static String fileDigest(File file) {
        if (!file.isFile()) {
            return "";
        }
        FileInputStream stream = null;
        // The file is fed to the digest in blocks of at most 20480 bytes, so memory use stays
        // fixed regardless of file size.
        byte[] buffer = new byte[20480];
        MessageDigest messageDigest;
        try {
            try {
                messageDigest = MessageDigest.getInstance(XorStringDecoder.decodeString(new byte[]{}, 197));
                stream = new FileInputStream(file);
                // Hash the file in chunks
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    messageDigest.update(buffer, 0, read);
                }
            } catch (Exception e) {
                Logger.error(XorStringDecoder.decodeString(new byte[]{}, 214), new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 127)).append(e.getMessage()).toString(), e);
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        Logger.error(XorStringDecoder.decodeString(new byte[]{}, 103), new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 128)).append(closeError.getMessage()).toString(), closeError);
                    }
                }
                return "";
            }
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    Logger.error(CipherStringsKt.decodeString(new byte[]{}, 144), new StringBuilder(XorStringDecoder.decodeString(new byte[]{}, 58)).append(closeError.getMessage()).toString(), closeError);
                }
            }
            throw th;
        }
        // Reaching here means the read loop finished, so the stream is open and non-null; a close
        // failure is only logged and the digest is still returned.
        try {
            stream.close();
        } catch (IOException closeError) {
            Logger.error(CipherStringsKt.decodeString(new byte[]{}, 117), new StringBuilder(XorStringDecoder.decodeString(new byte[]{}, 192)).append(closeError.getMessage()).toString(), closeError);
        }
        return toHex(messageDigest.digest());
    }

    /**
     * Hashes the whole array in one update; any failure, including an unavailable algorithm, is
     * logged under its own message and yields an empty string.
     */
    public static String digest(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(CipherStringsKt.decodeString(new byte[]{}, 222));
            messageDigest.update(bytes);
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger.error(CipherStringsKt.decodeString(new byte[]{}, 152), new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 209)).append(e.getMessage()).toString(), e);
            return "";
        } catch (Exception e) {
            Logger.error(CipherStringsKt.decodeString(new byte[]{}, 34), new StringBuilder(XorStringDecoder.decodeString(new byte[]{}, 26)).append(e.getMessage()).toString(), e);
            return "";
        }
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }
}
