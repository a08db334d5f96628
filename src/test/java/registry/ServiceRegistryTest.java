/*
 * Robolectric test that ServiceRegistry returns five AppLifecycleService implementations in a
 * fixed order, then that activity lifecycle events reach a listener registered on InitManager.
 */
package registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.quavetor.TransparentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.service.AdServiceImpl;
import analytics.tracker.LifecycleService;
import app.bridge.config.AppLifecycleImpl;
import app.core.base.common.service.lifecycle.AppLifecycleService;
import app.core.bridge.LifecycleServiceImpl;
import app.startup2.InitManager;
import app.startup2.InitServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    @Test
    public void theModuleTablesServicesFollowTheActivities() {
        List<AppLifecycleService> services = ServiceRegistry.getAll(AppLifecycleService.class);
        // Both the count and the positions are asserted, so adding, removing or reordering a
        // service's entry fails this test.
        assertEquals(5, services.size());
        assertTrue("the ad module", services.get(0) instanceof AdServiceImpl);
        assertTrue(services.get(1) instanceof InitServiceImpl);
        assertTrue("the social agents", services.get(2) instanceof LifecycleServiceImpl);
        assertTrue(services.get(3) instanceof LifecycleService);
        assertTrue("the pay plugin", services.get(4) instanceof AppLifecycleImpl);

        final List<String> events = new ArrayList<>();
        // The listener records only create, resume and pause; the two application callbacks are
        // left empty because the application is already created when the test runs.
        InitManager.getInstance().addLifeCycleListener(new InitManager.LifeCycleListener() {
            public void onActivityCreate(Activity activity) {
                events.add("create " + activity.getClass().getSimpleName());
            }

            public void onActivityResume(Activity activity) {
                events.add("resume");
            }

            public void onActivityPause(Activity activity) {
                events.add("pause");
            }

            public void onApplicationAttachBaseContext(Application application) {
            }

            public void onApplicationCreate(Application application) {
            }
        });

        // setup drives create, start and resume, then pause follows. Start has no callback here,
        // so three events are expected. If the listener is called more than once per event, the
        // string comparison fails.
        Robolectric.buildActivity(TransparentActivity.class).setup().pause();

        assertEquals("[create TransparentActivity, resume, pause]", events.toString());
    }
}
