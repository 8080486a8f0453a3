// Stand-in for the host platform: the request being served on this thread.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.utility.Errorx;

public class Current {
	private static final ThreadLocal<Object[]> CURRENT = ThreadLocal.withInitial(() -> new Object[] {
			new Mapx<String, Object>(), new Mapx<String, Object>(), new Transaction() });

	/** Starts serving a new request on this thread; request values named "Cookie.<name>" are its cookies. */
	public static void init(Mapx<String, Object> request) {
		CURRENT.set(new Object[] { request, new Mapx<String, Object>(), new Transaction() });
		Errorx.clear();
	}

	@SuppressWarnings("unchecked")
	public static Mapx<String, Object> getRequest() {
		return (Mapx<String, Object>) CURRENT.get()[0];
	}

	@SuppressWarnings("unchecked")
	public static Mapx<String, Object> getResponse() {
		return (Mapx<String, Object>) CURRENT.get()[1];
	}

	public static Transaction getTransaction() {
		return (Transaction) CURRENT.get()[2];
	}

	public static String getCookie(String name) {
		return getRequest().getString("Cookie." + name);
	}
}
