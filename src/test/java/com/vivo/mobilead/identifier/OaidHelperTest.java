package com.vivo.mobilead.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    // The system id provider is asked (the vendor test is a hidden string); off a phone it has no ids.
    @Test
    public void withoutTheSystemIdProviderAdRequestsCarryNoOaidAndIdsAreUnsupported() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "app-1");
        assertNull(DeviceInfo.getInstance(app).getOaid());
        assertNull(OaidHelper.getInstance().getVaid());
        assertEquals(2, OaidHelper.getInstance().getIdSupportState());
    }
}
