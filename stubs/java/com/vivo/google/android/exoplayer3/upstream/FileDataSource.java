package com.vivo.google.android.exoplayer3.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the ad SDK's bundled ExoPlayer fork (unpublished): reads a local file.
 */
public class FileDataSource implements DataSource {
    private RandomAccessFile file;

    @Override
    public long open(Uri uri) throws IOException {
        file = new RandomAccessFile(uri.getPath(), "r");
        return file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return file.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }
}
