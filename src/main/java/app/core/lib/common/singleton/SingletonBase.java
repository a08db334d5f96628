/*
 * Keeps one instance per subclass in a shared class-keyed map. Callers go through getInstance,
 * which returns the cached object or creates and caches a new one under the class lock.
 */
package app.core.lib.common.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {
    public SingletonBase() {
    }

    public static synchronized <E extends SingletonBase> SingletonBase getInstance(Class<E> clazz) {
        SingletonBase targetInstance = null;
        if (SingletonBase.InstanceMap.getInstances().containsKey(clazz)) {
            targetInstance = (SingletonBase)SingletonBase.InstanceMap.getInstances().get(clazz);
            return targetInstance;
        } else {
            try {
                // Requires an accessible no-arg constructor; if creation fails, the stack trace is
                // printed, null is returned and nothing is cached, so the next call tries again.
                targetInstance = clazz.newInstance();
                SingletonBase.InstanceMap.getInstances().put(clazz, targetInstance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

            return targetInstance;
        }
    }

    public static final class InstanceMap {
        public static Map<Class<? extends SingletonBase>, SingletonBase> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }
}
