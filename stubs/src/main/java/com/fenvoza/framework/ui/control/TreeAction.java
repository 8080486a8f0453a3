// Stand-in for the host platform: a tree bound by a UI method.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.collection.Mapx;

public class TreeAction extends DataListAction {
	private String rootText;

	public void setRootText(String text) {
		rootText = text;
	}

	@Override
	public void answer(Mapx<String, Object> response) {
		response.put("RootText", rootText);
		super.answer(response);
	}
}
