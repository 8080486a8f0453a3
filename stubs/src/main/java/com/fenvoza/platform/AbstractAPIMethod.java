// Stand-in for the host platform: the base of API methods, called as "API.<method ID>".
package com.fenvoza.platform;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAPIMethod implements IExtendItem {
	/** Declared outputs and parameters: {parent or name, name or description, data type, …}. */
	protected final List<Object[]> outputs = new ArrayList<Object[]>();
	protected final List<Object[]> params = new ArrayList<Object[]>();

	protected void addOutput(String parent, String name, int dataType, boolean allowNull, String description) {
		outputs.add(new Object[] { parent, name, dataType, allowNull, description });
	}

	protected void addParam(String name, String description, int dataType, boolean optional) {
		params.add(new Object[] { name, description, dataType, optional });
	}

	public abstract void execute(APIRequest request, APIResponse response);
}
