// Stand-in for the host platform: its caches.
package com.fenvoza.framework.cache;

public class CacheManager {
	/** Drops a cached type. The stand-in caches no branch privileges, so there is nothing to drop. */
	public static void removeType(String provider, String type) {
	}
}
