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

	public static synchronized void register(String point, Object item) {
		REGISTRY.computeIfAbsent(point, k -> new ArrayList<Object>()).add(item);
	}

	/** Every item registered under a point, in registration order. */
	@SuppressWarnings("unchecked")
	public static synchronized <I> List<I> items(String point) {
		return new ArrayList<I>((List<I>) REGISTRY.getOrDefault(point, new ArrayList<Object>()));
	}

	/** The item registered under a point with this ID, or null. */
	public static <I extends IExtendItem> I find(String point, String id) {
		for (I item : AbstractExtendService.<I>items(point)) {
			if (item.getExtendItemID().equals(id)) {
				return item;
			}
		}
		return null;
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
			INSTANCES.put(serviceClass, s);
		}
		return (S) s;
	}

	/** The items registered under this service's class name. */
	public List<T> getAll() {
		return items(getClass().getName());
	}

	public T get(String id) {
		return find(getClass().getName(), id);
	}
}
