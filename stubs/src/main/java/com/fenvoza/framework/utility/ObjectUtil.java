// Stand-in for the host platform: emptiness tests.
package com.fenvoza.framework.utility;

import com.fenvoza.framework.data.DataTable;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjectUtil {
	public static boolean empty(Object o) {
		return o == null || o instanceof String && ((String) o).isEmpty()
				|| o instanceof Collection && ((Collection<?>) o).isEmpty() || o instanceof Map && ((Map<?, ?>) o).isEmpty()
				|| o.getClass().isArray() && Array.getLength(o) == 0 || o instanceof Number && ((Number) o).doubleValue() == 0
				|| o instanceof DataTable && ((DataTable) o).getRowCount() == 0;
	}

	public static boolean notEmpty(Object o) {
		return !empty(o);
	}
}
