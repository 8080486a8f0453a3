// Stand-in for the host platform: an insertion-ordered map with typed reads.
package com.fenvoza.framework.collection;

import com.fenvoza.framework.data.DataTable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class Mapx<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;
	/** Lower-cased key to stored key; null for a plain, case-keeping map. */
	private Map<Object, K> folded;

	public Mapx() {
	}

	/** A map whose String keys ignore case; the host's own use. */
	public static <K, V> Mapx<K, V> caseIgnore() {
		Mapx<K, V> m = new Mapx<K, V>();
		m.folded = new TreeMap<Object, K>();
		return m;
	}

	private Object fold(Object key) {
		return key instanceof String ? ((String) key).toLowerCase() : String.valueOf(key);
	}

	private Object real(Object key) {
		if (folded == null) {
			return key;
		}
		K k = folded.get(fold(key));
		return k == null ? key : k;
	}

	@Override
	public V get(Object key) {
		return super.get(real(key));
	}

	@Override
	public boolean containsKey(Object key) {
		return super.containsKey(real(key));
	}

	@SuppressWarnings("unchecked")
	@Override
	public V put(K key, V value) {
		if (folded != null) {
			key = (K) real(key);
			folded.put(fold(key), key);
		}
		return super.put(key, value);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		for (Map.Entry<? extends K, ? extends V> e : m.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}

	@Override
	public V remove(Object key) {
		Object k = real(key);
		if (folded != null) {
			folded.remove(fold(k));
		}
		return super.remove(k);
	}

	public String getString(Object key) {
		Object v = get(key);
		return v == null ? null : v.toString();
	}

	public long getLong(Object key) {
		Object v = get(key);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		try {
			return Long.parseLong(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public DataTable toDataTable() {
		DataTable dt = new DataTable();
		dt.insertColumns("Key", "Value");
		for (Map.Entry<K, V> e : entrySet()) {
			dt.insertRow(new Object[] { e.getKey(), e.getValue() });
		}
		return dt;
	}
}
