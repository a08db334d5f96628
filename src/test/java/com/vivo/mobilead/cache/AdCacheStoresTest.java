package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.cache3.PreferenceStore;
import com.vivo.mobilead.manager.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCacheStoresTest {

    @Test
    public void valuesStoredInThePreferenceStoreAreReadBack() {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app-1");
        PreferenceStore.getInstance().putValue("cache-time", "1700000000");
        assertEquals("1700000000", PreferenceStore.getInstance().getValue("cache-time"));
        assertEquals("", PreferenceStore.getInstance().getValue("other"));
    }

    // The table and column names are hidden strings (all ""), so SQLite refuses the statements; the
    // cache swallows that and stays empty.
    @Test
    public void theAdCacheStaysEmptyWhenSqliteRefusesItsStatements() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "app-1");
        CacheDatabase.getInstance().insertItem(new CacheEntry("key-1", "scene-1"));
        Thread.sleep(200);
        assertTrue(CacheDatabase.getInstance().queryAll().isEmpty());
    }
}
