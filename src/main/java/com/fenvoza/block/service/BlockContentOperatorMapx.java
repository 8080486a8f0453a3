/*
 * Holds the logical connectors for block content conditions: "and" and "or" mapped to language
 * placeholders in a static map filled once at class load, plus "(" and ")" constants for group
 * start and end. getOperatorMapx returns that shared map itself, so any change a caller makes is
 * seen by every later caller.
 */
package com.fenvoza.block.service;

import com.fenvoza.framework.collection.Mapx;

/**
 * 区块内容管理条件连接符
 */
public class BlockContentOperatorMapx {

	private static Mapx<String, Object> operatorMapx = new Mapx<String, Object>();
	public final static String AND = "and";
	public final static String OR = "or";
	public final static String GROUPSTART = "(";
	public final static String GROUPEND = ")";

	public static Mapx<String, Object> getOperatorMapx() {
		return operatorMapx;
	}
	static{
		operatorMapx.put(AND, "@{Contentcore.And}");
		operatorMapx.put(OR, "@{Contentcore.Or}");
	}

}
