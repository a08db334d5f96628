package registry;

import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.assets.secure.LogHelper;
import registry.events.PayEvents;
import registry.quota.QuotaTracker;
import sdk.ads.core.util.service.anim.AdPlayOptions;
import registry.reporting.ReportSender;
import registry.service.AnalyticsService;
import registry.services.ConfigurableService;
import registry.services.ProcessService;

/**
 * The service locator: it merges the modules' {@link InstanceStore} tables and holds the services that
 * the app reads from its static fields. A module whose table is not in the app is skipped.
 */
public final class ServiceRegistry {
    /** The modules' tables, made by the annotation processor of {@code @ServiceImpl}. */
    static final String[] TABLES = {
            "com.services.ServiceRegistry",
            "com.alrevel.ModuleRegistry",
            "com.app.services.ServiceTable",
            "com.app.registry.ServiceRegistry",
            "com.welnofen.ServiceRegistry",
    };

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    public static ConfigurableService configurableService;
    public static ProcessService processService;
    public static PayEvents timerHolder;
    public static AdPlayOptions animationHolder;
    public static ReportSender reportSender;
    public static QuotaTracker logHolder;

    private ServiceRegistry() {
    }

    /**
     * The ad layer's exposures, by container: an exposure counts unless the view counted last in its container is
     * still on screen, and the counted view is kept to tell that.
     */
    public static final class ExposureTracker {
        private static final HashMap<String, WeakReference<View>> countedViews = new HashMap<>();

        public static boolean trackExposure(String position, String containerId, boolean fullScreen, boolean download, boolean again) {
            WeakReference<View> ref = countedViews.get(containerId);
            View counted = ref == null ? null : ref.get();
            return again || counted == null || !counted.isShown();
        }

        public static void trackView(View view, int adId, String position, String containerId) {
            countedViews.put(containerId, new WeakReference<>(view));
        }
    }

    /** Loads every table once and fills the static fields. */
    public static synchronized void load() {
        if (!services.isEmpty()) {
            return;
        }
        for (String table : TABLES) {
            try {
                InstanceStore store = (InstanceStore) Class.forName(table).getDeclaredConstructor().newInstance();
                for (Map.Entry<Class, SparseArray<Object>> entry : store.getInstances().entrySet()) {
                    SparseArray<Object> all = services.get(entry.getKey());
                    if (all == null) {
                        services.put(entry.getKey(), entry.getValue().clone());
                    } else {
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            all.put(all.size(), entry.getValue().valueAt(i));
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                LogHelper.logDebug(ServiceRegistry.class.getSimpleName(), table + ": " + e);
            }
        }
        configurableService = get(ConfigurableService.class);
        processService = get(ProcessService.class);
        timerHolder = get(PayEvents.class);
        animationHolder = get(AdPlayOptions.class);
        reportSender = get(AnalyticsService.class);
        logHolder = get(QuotaTracker.class);
    }

    /** The first implementation of {@code type}, or null. */
    public static <T> T get(Class<T> type) {
        List<T> all = getAll(type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Every implementation of {@code type}, in index order. */
    public static <T> List<T> getAll(Class<T> type) {
        List<T> result = new ArrayList<>();
        SparseArray<Object> array = services.get(type);
        for (int i = 0; array != null && i < array.size(); i++) {
            result.add(type.cast(array.valueAt(i)));
        }
        return result;
    }
}
