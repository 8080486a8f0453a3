// Stand-in for the host platform: the extension registry and the base of every extension service.
package com.fenvoza.framework.extend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractExtendService<T extends IExtendItem> {
	/** Items registered under each service class name or extension point name, in order. */
	private static final Map<String, List<Object>> REGISTRY = new LinkedHashMap<String, List<Object>>();
	private static final Map<Class<?>, AbstractExtendService<?>> INSTANCES = new LinkedHashMap<Class<?>, AbstractExtendService<?>>();

	private final List<T> items = new ArrayList<T>();

	public static synchronized void register(String point, Object item) {
		REGISTRY.computeIfAbsent(point, k -> new ArrayList<Object>()).add(item);
		for (Map.Entry<Class<?>, AbstractExtendService<?>> e : INSTANCES.entrySet()) {
			if (e.getKey().getName().equals(point)) {
				e.getValue().add((IExtendItem) item);
			}
		}
	}

	/** Every item registered under a point, in registration order. */
	@SuppressWarnings("unchecked")
	public static synchronized <I> List<I> items(String point) {
		return new ArrayList<I>((List<I>) REGISTRY.getOrDefault(point, new ArrayList<Object>()));
	}

	@SuppressWarnings("unchecked")
	private void add(IExtendItem item) {
		items.add((T) item);
	}

	@SuppressWarnings("unchecked")
	protected static synchronized <S extends AbstractExtendService<?>> S findInstance(Class<S> serviceClass) {
		AbstractExtendService<?> s = INSTANCES.get(serviceClass);
		if (s == null) {
			try {
				s = serviceClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			for (Object item : REGISTRY.getOrDefault(serviceClass.getName(), new ArrayList<Object>())) {
				s.add((IExtendItem) item);
			}
			INSTANCES.put(serviceClass, s);
		}
		return (S) s;
	}

	public List<T> getAll() {
		return new ArrayList<T>(items);
	}

	public T get(String id) {
		for (T item : items) {
			if (id != null && id.equals(item.getExtendItemID())) {
				return item;
			}
		}
		return null;
	}
}
