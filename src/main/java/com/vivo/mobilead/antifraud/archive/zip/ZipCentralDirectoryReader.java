/*
 * Locates a ZIP archive's end-of-central-directory (EOCD) record by reading the file's tail into a
 * little-endian buffer and scanning backwards for a signature whose comment-length field exactly
 * fills the remaining bytes. findEndOfCentralDirectory returns that record as its own buffer
 * starting at offset 0, along with its absolute file offset. The getters read central-directory
 * size and offset from that buffer, and hasZip64Locator checks the bytes just before the record's
 * file offset.
 */
package com.vivo.mobilead.antifraud.archive.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public final class ZipCentralDirectoryReader {
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int EOCD_SIGNATURE = 101010256;
    private static final int MAX_COMMENT_LENGTH = 65535;
    private static final int MIN_EOCD_SIZE = 22;
    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    /**
     * Reads an unsigned 32-bit field 16 bytes past the buffer's current position, so the position
     * must sit at the EOCD start. The slice from findEndOfCentralDirectory starts there at
     * position 0. The absolute get leaves the position unchanged.
     */
    public static long getCentralDirectoryOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }

    public static long getCentralDirectorySize(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + CENTRAL_DIR_SIZE_OFFSET);
    }

    /**
     * Every multi-byte read here takes its byte order from the buffer, so a big-endian buffer
     * would produce wrong numbers; it is rejected with IllegalArgumentException.
     */
    private static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(XorStringDecoder.decodeString(new byte[0], 123));
        }
    }

    // Checks for the ZIP64 end of central directory locator right before the EOCD record.
    public static final boolean hasZip64Locator(RandomAccessFile randomAccessFile, long eocdOffset) throws IOException {
        // The locator is a fixed 20-byte block ending where the EOCD begins; an EOCD closer than
        // 20 bytes to file start cannot have one.
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }
        // Moves the file pointer, so callers relying on its position must seek again.
        // RandomAccessFile.readInt is big-endian, so the signature constant is compared in that
        // byte order.
        randomAccessFile.seek(locatorOffset);
        return randomAccessFile.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile randomAccessFile) throws IOException {
        if (randomAccessFile.length() < MIN_EOCD_SIZE) {
            return null;
        }
        // A comment length of 0 reads only the final 22 bytes, which covers archives without a
        // comment. The 65535-byte search runs only if that fails; null means no record was found
        // either way.
        Pair<ByteBuffer, Long> result = searchEndOfCentralDirectory(randomAccessFile, 0);
        if (result != null) {
            return result;
        }
        return searchEndOfCentralDirectory(randomAccessFile, MAX_COMMENT_LENGTH);
    }

    private static Pair<ByteBuffer, Long> searchEndOfCentralDirectory(RandomAccessFile randomAccessFile, int maxCommentLength) throws IOException {
        // Lengths outside 0..65535 throw, with the rejected value appended to the message.
        if (maxCommentLength >= 0 && maxCommentLength <= MAX_COMMENT_LENGTH) {
            long length = randomAccessFile.length();
            if (length < MIN_EOCD_SIZE) {
                return null;
            }
            // The buffer holds the record plus at most the requested comment length, never more
            // than the file. For example, a 100-byte file with limit 65535 gives min(65535, 78) +
            // 22 = 100 bytes; a 100000-byte file gives 65557 bytes.
            ByteBuffer buffer = ByteBuffer.allocate((int) Math.min(maxCommentLength, length - MIN_EOCD_SIZE) + MIN_EOCD_SIZE);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            long bufferStart = length - ((long) buffer.capacity());
            randomAccessFile.seek(bufferStart);
            randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
            int eocdOffset = findEocdOffset(buffer);
            if (eocdOffset == -1) {
                return null;
            }
            ((Buffer) buffer).position(eocdOffset);
            // slice() resets byte order to big-endian, so little-endian is set again before the
            // slice is returned.
            ByteBuffer slice = buffer.slice();
            slice.order(ByteOrder.LITTLE_ENDIAN);
            // The buffer index becomes a file offset by adding where the buffer starts in the
            // file.
            return Pair.create(slice, Long.valueOf(bufferStart + ((long) eocdOffset)));
        }
        throw new IllegalArgumentException(CipherStringsKt.decodeString(new byte[0], 255) + maxCommentLength);
    }

    // Scans backwards for the EOCD signature whose comment length matches the remaining bytes.
    private static int findEocdOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        int capacity = byteBuffer.capacity();
        if (capacity < MIN_EOCD_SIZE) {
            return -1;
        }
        int lastOffset = capacity - MIN_EOCD_SIZE;
        int min = Math.min(lastOffset, MAX_COMMENT_LENGTH);
        // Each commentLength k tests the offset whose 22-byte record plus k comment bytes ends
        // exactly at buffer end. For example, capacity 30 gives lastOffset 8; k = 3 tests offset
        // 5, accepted only if its field reads 3. The nearest match to the end wins.
        for (int commentLength = 0; commentLength <= min; commentLength++) {
            int offset = lastOffset - commentLength;
            if (byteBuffer.getInt(offset) == EOCD_SIGNATURE && (readUnsignedShort(byteBuffer, COMMENT_LENGTH_OFFSET + offset) & 65535) == commentLength) {
                return offset;
            }
        }
        return -1;
    }

    /**
     * Masks to 0..65535 so a length field above 32767 is not negative.
     */
    private static int readUnsignedShort(ByteBuffer byteBuffer, int offset) {
        return byteBuffer.getShort(offset) & 65535;
    }

    /**
     * Masks to 0..4294967295 in a long so offsets and sizes above 2^31-1 stay positive.
     */
    private static long readUnsignedInt(ByteBuffer byteBuffer, int offset) {
        return ((long) byteBuffer.getInt(offset)) & 4294967295L;
    }
}
