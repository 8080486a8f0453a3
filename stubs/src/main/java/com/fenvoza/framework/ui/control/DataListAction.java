// Stand-in for the host platform: a paged list bound by a UI method; page and parameters come from the request.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.Current;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;

public class DataListAction {
	protected final Mapx<String, Object> params = Current.getRequest();
	private Long total;
	private DataTable data;

	public String getParam(String name) {
		return params.getString(name);
	}

	public int getPageSize() {
		return params.containsKey("PageSize") ? (int) params.getLong("PageSize") : 20;
	}

	public int getPageIndex() {
		return (int) params.getLong("PageIndex");
	}

	public void setTotal(Q q) {
		total = DBUtil.getCount(q);
	}

	public void setTotal(int total) {
		this.total = (long) total;
	}

	public void bindData(DataTable dt) {
		data = dt;
	}

	/** Puts what was bound into the response. */
	public void answer(Mapx<String, Object> response) {
		if (total != null) {
			response.put("Total", total);
		}
		if (data != null) {
			response.put("Data", data);
		}
	}
}
