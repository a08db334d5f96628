package com.vivo.ad.c;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import com.vivo.google.android.exoplayer3.upstream.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CachedVideoSourceTest {
    private static String readAll(DataSource source, Uri uri) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4];
        source.open(uri);
        for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) {
            out.write(buffer, 0, n);
        }
        source.close();
        return out.toString("UTF-8");
    }

    @Test
    public void aVideoReadOnceIsServedFromTheCacheAfterwards() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        File video = new File(context.getFilesDir(), "ad.mp4");
        Files.write(video.toPath(), "video bytes".getBytes("UTF-8"));
        Uri uri = Uri.fromFile(video);

        assertEquals("video bytes", readAll(new b(context, "test-agent").createDataSource(), uri));
        video.delete();

        assertEquals("video bytes", readAll(new b(context, "test-agent").createDataSource(), uri));
    }
}
