package com.vivo.mobilead.identifier;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.manager.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    // The system id provider is asked (the vendor test is a hidden string); off a phone it has none.
    @Test
    public void withoutTheSystemIdProviderIdsAreUnsupported() {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app-1");
        assertEquals(2, OaidHelper.getInstance().getIdSupportState());
    }
}
