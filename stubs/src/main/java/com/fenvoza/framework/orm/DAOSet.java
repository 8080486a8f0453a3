// Stand-in for the host platform: a list of schema rows.
package com.fenvoza.framework.orm;

import java.util.ArrayList;

public class DAOSet<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
}
