/*
 * Defines the three kinds of condition a content block rule can use and maps each key to an i18n
 * label placeholder. The is* checks compare a type string with those keys.
 */
package com.fenvoza.block.service;

import com.fenvoza.framework.collection.Mapx;

/**
 * 栏目内容块运算符
 */
public class BlockContentOperatorType {
	/**
	 * 常量 - 字段条件
	 */
	public static final String COLUMN = "column";
	/**
	 * 常量 - 字段关系
	 */
	public static final String COLUMN_GROUP = "columngroup";

	public static final String GROUP = "group";
	private static  Mapx<String, Object> typeMapx = null;
	static{
		typeMapx = new Mapx<String, Object>();
		typeMapx.put(COLUMN, "@{Contentcore.FieldConditions}");
		typeMapx.put(COLUMN_GROUP, "@{Contentcore.FiledsRelationship}");
		typeMapx.put(GROUP, "@{Contentcore.GroupCondition}");
	}

	public static Mapx<String, Object> getTypeMapx() {
		return typeMapx;
	}

	/**
	 * A null type gives false, because equals is called on the constant.
	 */
	public static boolean isColumn(String type) {
		return COLUMN.equals(type);
	}
	public static boolean isColumnGroup(String type) {
		return COLUMN_GROUP.equals(type);
	}
	
	public static boolean isGroup(String type) {
		return GROUP.equals(type);
	}
	
}
