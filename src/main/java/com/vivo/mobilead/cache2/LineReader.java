/*
 * Reads lines ending in '\n' from a byte stream through a fixed-size buffer, dropping one '\r'
 * that comes just before the '\n'. A line found within the bytes already buffered is decoded in
 * place; a line that runs past a refill is gathered in a growing byte stream. readLine and close
 * both lock on the source stream. Once close runs, buffer is null, so later reads fail with
 * IOException.
 */
package com.vivo.mobilead.cache2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.crypto.strings.XorStringDecoder;

public class LineReader implements Closeable {
    private final InputStream source;
    /**
     * Unread bytes lie from bufferPos up to bufferEnd. bufferEnd is -1 only after end of stream
     * was reached while gathering a line that ran past a refill.
     */
    private byte[] buffer;
    private int bufferPos;
    private int bufferEnd;
    private final Charset charset;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(XorStringDecoder.decodeString(new byte[]{}, 103));
        }
        if (!charset.equals(IoUtils.defaultCharset)) {
            throw new IllegalArgumentException(XorStringDecoder.decodeString(new byte[]{}, 92));
        }
        this.source = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    public boolean isEof() {
        // Becomes true only through the refill path in readLine. An end of stream met by the first
        // refill leaves bufferEnd unchanged, so this stays false.
        return this.bufferEnd == -1;
    }

    public String readLine() throws IOException {
        synchronized (source) {
            if (buffer == null) {
                throw new IOException(XorStringDecoder.decodeString(new byte[]{}, 38));
            }

            if (bufferPos >= bufferEnd) {
                // Refills only when every buffered byte has been used. At end of stream fillBuffer
                // throws EOFException and no line is returned.
                fillBuffer();
            }
            for (int i = bufferPos; i != bufferEnd; ++i) {
                if (buffer[i] == '\n') {
                    /*
                     * Found the end of the line.
                     */
                    int lineEnd = (i != bufferPos && buffer[i - 1] == '\r') ? i - 1 : i;
                    // For buffered bytes "ab\r\n" with bufferPos 0, the '\n' is at index 3,
                    // lineEnd is 2 and the line is "ab"; bufferPos then moves to 4.
                    String res = new String(buffer, bufferPos, lineEnd - bufferPos, charset.name());
                    bufferPos = i + 1;
                    return res;
                }
            }

            /*
             * Over capacity: Data scattered across more than one buffer.
             * Initialize ByteArrayOutputStream with a bigger size.
             */
            ByteArrayOutputStream out = new ByteArrayOutputStream(bufferEnd - bufferPos + 80) {
                // Drops one trailing '\r', because the loop below writes only the bytes before
                // '\n', so the '\r' of a "\r\n" ending is still present.
                @Override
                public String toString() {
                    int length = count;
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); //Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                // Copies the leftover bytes out before fillBuffer overwrites buffer starting at
                // index 0.
                out.write(buffer, bufferPos, bufferEnd - bufferPos);
                /*
                 * Invalidate buffer; it stays marked as at end of stream
                 * if fillBuffer() hits EOF.
                 */
                bufferEnd = -1;
                // If the stream ends here, EOFException escapes and the bytes gathered so far are
                // discarded, so a final line without '\n' is never returned.
                fillBuffer();
                for (int i = bufferPos; i != bufferEnd; ++i) {
                    if (buffer[i] == '\n') {
                        // c counts the bytes before the '\n'; toString removes a '\r' that sits
                        // just before it.
                        int c = i != bufferPos ? i - bufferPos : 0;
                        out.write(buffer, bufferPos, c);
                        bufferPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (source) {
            if (buffer != null) {
                buffer = null;
                // A second close does nothing because buffer is already null.
                source.close();
            }
        }
    }

    private void fillBuffer() throws IOException {
        // May read fewer than buffer.length bytes; only bufferEnd marks how many are valid.
        int result = source.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        bufferPos = 0;
        bufferEnd = result;
    }

    /**
     * Returns the {@code Charset} used by the given reader.
     */
    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }
}
