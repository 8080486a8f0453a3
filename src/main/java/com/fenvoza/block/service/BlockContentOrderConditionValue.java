/*
 * Holds one auto-block sort entry; orderType takes the asc or desc keys that BlockContentOrderMapx
 * labels, sent as type in the sortfield JSON.
 */
package com.fenvoza.block.service;

/**
 * 自动区块的一个排序字段：字段和排序方式（asc或desc）
 */
public class BlockContentOrderConditionValue {
	private String column;
	private String orderType;

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
