/*
 * Holds one auto-block condition entry whose fields match the keys of the condition JSON in the
 * rendering tests; column entries filter on a field, columngroup entries carry and/or, and group
 * entries carry parentheses.
 */
package com.fenvoza.block.service;

/**
 * 自动区块的一个条件：字段、运算符、值和类型（column、columngroup或group）
 */
public class BlockContentConditionValue {
	private String column;
	private String operator;
	/**
	 * Typed Object, though the tests always send the value as a quoted JSON string, even for IDs
	 * and dates.
	 */
	private Object value;
	private String type;

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
