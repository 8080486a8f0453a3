// Stand-in for the host platform: its settings, read from system properties with defaults.
package com.fenvoza.host;

public class Settings {
	public static String jdbcURL() {
		return get("host.jdbc", "jdbc:h2:mem:host;DB_CLOSE_DELAY=-1;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
	}

	public static String get(String key, String defaultValue) {
		String v = System.getProperty(key);
		return v == null ? defaultValue : v;
	}
}
