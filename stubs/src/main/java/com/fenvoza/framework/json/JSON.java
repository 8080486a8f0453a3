// Stand-in for the host platform: JSON through Jackson into JSONObject and JSONArray.
package com.fenvoza.framework.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class JSON {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static Object parse(String text) {
		try {
			return wrap(MAPPER.readValue(text, Object.class));
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException("Invalid JSON: " + e.getOriginalMessage(), e);
		}
	}

	public static JSONObject parseJSONObject(String text) {
		return (JSONObject) parse(text);
	}

	public static String toJSONString(Object value) {
		try {
			return MAPPER.writeValueAsString(plain(value));
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Object wrap(Object v) {
		if (v instanceof Map) {
			JSONObject o = new JSONObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				o.put(String.valueOf(e.getKey()), wrap(e.getValue()));
			}
			return o;
		}
		if (v instanceof Collection) {
			JSONArray a = new JSONArray();
			for (Object item : (Collection<?>) v) {
				a.add(wrap(item));
			}
			return a;
		}
		return v;
	}

	/** Tables become lists of row objects and dates their text, so Jackson can write them. */
	private static Object plain(Object v) {
		if (v instanceof DataTable) {
			return plain(((DataTable) v).toList());
		}
		if (v instanceof Date) {
			return DateUtil.toDateTimeString((Date) v);
		}
		if (v instanceof Map) {
			Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				m.put(String.valueOf(e.getKey()), plain(e.getValue()));
			}
			return m;
		}
		if (v instanceof Collection) {
			java.util.List<Object> l = new java.util.ArrayList<Object>();
			for (Object item : (Collection<?>) v) {
				l.add(plain(item));
			}
			return l;
		}
		return v;
	}
}
