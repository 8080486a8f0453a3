package com.fenvoza.block;

import com.fenvoza.block.service.IAutoBlockCondition;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.AbstractExecuteContext;

/**
 * Extension point for automatic blocks. It gives the available conditions plus the rows and total
 * row count they select.
 */
public interface IAutoBlockConditions extends IExtendItem {
	/**
	 * 获得所有区块相关条件对象
	 * @return 条件对象
	 */
	Mapx<String, IAutoBlockCondition> getConditions();

	
	/**
	 * 查询数据
	 * @param context
	 * @param orderField
	 * @param topSize
	 * @param start
	 * @param end
	 * @param isPublished
	 * @return 数据
	 */
	DataTable getListDataTable(AbstractExecuteContext context, String orderField, long topSize, int start, int end, boolean isPublished);
	
	/**
	 * 获取总数据量
	 * @param orderField
	 * @param topSize
	 * @param isPublished
	 * @param isSite
	 * @return 总数据量
	 */
	int getDataCount(String orderField, long topSize, boolean isPublished, boolean isSite);
}
