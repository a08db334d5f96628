package registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * One module's table of service implementations: the interface each implements, then the
 * implementations by index.
 */
public interface InstanceStore {
    HashMap<Class, SparseArray<Object>> getInstances();
}
