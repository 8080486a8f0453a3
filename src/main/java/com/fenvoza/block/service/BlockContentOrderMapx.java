/*
 * Keeps one static map from the sort keys desc and asc to label placeholders, filled at class
 * load; getOrderTypeMapx returns that same instance on every call.
 */
package com.fenvoza.block.service;

import com.fenvoza.framework.collection.Mapx;

public class BlockContentOrderMapx {
	private static  Mapx<String, Object> mapx = new Mapx<String, Object>();
	public static final String DESC = "desc";
	public static final String ASC = "asc";

	static{
		
		mapx.put(DESC, "@{Contentcore.DESC}");
		mapx.put(ASC, "@{Contentcore.Asc}");
	}

	public static Mapx<String, Object> getOrderTypeMapx() {
		return mapx;
	}

}
