// Stand-in for the host platform: translation of "@{key}" values.
package com.fenvoza.framework.i18n;

import com.fenvoza.framework.collection.Mapx;

import java.util.Map;

public class LangUtil {
	public static void decode(Mapx<String, Object> map) {
		for (Map.Entry<String, Object> e : map.entrySet()) {
			if (e.getValue() instanceof String) {
				e.setValue(Lang.get((String) e.getValue()));
			}
		}
	}

	public static String get(String text) {
		return Lang.get(text);
	}
}
