// Stand-in for the host platform: a row filter.
package com.fenvoza.framework.collection;

public abstract class Filter<T> {
	public abstract boolean filter(T item);
}
