/*
 * Holds one process-wide, thread-safe string map; ConcurrentHashMap rejects null keys and values.
 */
package ad.sdk.view;

import java.util.concurrent.ConcurrentHashMap;

public class AdCacheHolder {

	public static ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>();
}
