// Stand-in for the host platform: HTML of code lists.
package com.fenvoza.framework.utility;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.platform.util.PlatformUtil;

import java.util.Arrays;
import java.util.Map;

public class HtmlUtil {
	public static Mapx<String, Object> codeToMapx(String codeType) {
		return PlatformUtil.getCodeMap(codeType);
	}

	public static String codeToCheckboxes(String name, String codeType, String[] checkedValues, boolean flag) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : codeToMapx(codeType).entrySet()) {
			boolean checked = checkedValues != null && Arrays.asList(checkedValues).contains(e.getKey());
			sb.append("<label><input type=\"checkbox\" name=\"").append(name).append("\" value=\"").append(e.getKey())
					.append(checked ? "\" checked>" : "\">").append(Lang.get(String.valueOf(e.getValue()))).append("</label>");
		}
		return sb.toString();
	}

	public static String mapxToOptions(Map<String, Object> map, String tag, Object selectedValue, boolean flag) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			sb.append("<").append(tag).append(" value=\"").append(e.getKey()).append("\"")
					.append(e.getKey().equals(String.valueOf(selectedValue)) ? " selected" : "").append(">")
					.append(e.getValue()).append("</").append(tag).append(">");
		}
		return sb.toString();
	}
}
