// Stand-in for the host platform: a kind of template and the context its templates run with.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.AbstractExecuteContext;

public interface ITemplateType extends IExtendItem {
	AbstractExecuteContext getContext(long dataID, String platformID, boolean preview);
}
