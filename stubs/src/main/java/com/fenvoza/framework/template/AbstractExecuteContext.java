// Stand-in for the host platform: the variables and preview flag a template runs with.
package com.fenvoza.framework.template;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;
import java.util.Map;

public abstract class AbstractExecuteContext {
	private final Mapx<String, Object> variables = Mapx.caseIgnore();
	private boolean preview;

	public void addDataVariable(String name, Object value) {
		variables.put(name, value);
	}

	public void setPreview(boolean preview) {
		this.preview = preview;
	}

	public boolean isPreview() {
		return preview;
	}

	/** "${a.b.c}" or "a.b.c" as text: "" when missing, dates as "yyyy-MM-dd HH:mm:ss". */
	public String eval(String expression) throws ExpressionException {
		Object v = evalExpression(expression);
		if (v == null) {
			return "";
		}
		return v instanceof Date ? DateUtil.toDateTimeString((Date) v) : v.toString();
	}

	/** The raw value: the first name is a data variable, each further name a field of a Map or DataRow. */
	public Object evalExpression(String expression) throws ExpressionException {
		String e = expression == null ? "" : expression.trim();
		if (e.startsWith("${") && e.endsWith("}")) {
			e = e.substring(2, e.length() - 1).trim();
		}
		String[] names = e.split("\\.", -1);
		for (String name : names) {
			if (!name.trim().matches("[\\w-]+")) {
				throw new ExpressionException("Invalid expression: " + expression);
			}
		}
		Object v = variables.get(names[0].trim());
		for (int i = 1; i < names.length && v != null; i++) {
			v = field(v, names[i].trim());
		}
		return v;
	}

	/** The value as a long; 0 when missing or not a number. */
	public long evalLong(String expression) {
		try {
			Object v = evalExpression(expression);
			return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v).trim());
		} catch (ExpressionException | NumberFormatException e) {
			return 0;
		}
	}

	private static Object field(Object o, String name) {
		if (o instanceof DataRow) {
			return ((DataRow) o).get(name);
		}
		if (o instanceof Map) {
			Map<?, ?> m = (Map<?, ?>) o;
			if (m.containsKey(name)) {
				return m.get(name);
			}
			for (Map.Entry<?, ?> en : m.entrySet()) {
				if (name.equalsIgnoreCase(String.valueOf(en.getKey()))) {
					return en.getValue();
				}
			}
		}
		return null;
	}
}
