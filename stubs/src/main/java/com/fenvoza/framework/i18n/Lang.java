// Stand-in for the host platform: translations from the host's host/lang.properties and the plug-in's lang.properties.
package com.fenvoza.framework.i18n;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Lang {
	private static Properties texts;

	private static synchronized Properties texts() {
		if (texts == null) {
			texts = new Properties();
			for (String name : new String[] { "host/lang.properties", "lang.properties" }) {
				try (InputStreamReader r = new InputStreamReader(Lang.class.getClassLoader().getResourceAsStream(name),
						StandardCharsets.UTF_8)) {
					texts.load(r);
				} catch (java.io.IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return texts;
	}

	/** The translation of a key or of an "@{key}" text; other text, and unknown keys, come back as they are. */
	public static String get(String keyOrText) {
		if (keyOrText == null) {
			return null;
		}
		boolean wrapped = keyOrText.startsWith("@{") && keyOrText.endsWith("}");
		String key = wrapped ? keyOrText.substring(2, keyOrText.length() - 1) : keyOrText;
		return texts().getProperty(key, keyOrText);
	}

	public static String get(String language, String text) {
		return get(text);
	}
}
