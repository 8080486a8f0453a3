package com.fenvoza.block.service;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

public interface IAutoBlockCondition extends IExtendItem {

	/**
	 * 获得运算符
	 * 
	 * @return
	 */
	public Mapx<String, Object> getOperatorMapx();

	/**
	 * 获得内容属性
	 * @param siteID 
	 * 
	 * @return
	 */
	public Mapx<String, Object> getValueMapx(long siteID);

	/**
	 * 获得值选择框内容
	 * 
	 * @param value
	 * @param siteID
	 * @return
	 */
	public String getValueHtml(String value, long siteID);
	
	/**
	 * 获取是否是排序
	 * @return
	 */
	public boolean isOrder();
	/**
	 * 获取是否只属于排序
	 * @return
	 */
	public boolean isOnlyOrder();
	
	public BlockContentConditionValue getRealCondition(BlockContentConditionValue con);
}
