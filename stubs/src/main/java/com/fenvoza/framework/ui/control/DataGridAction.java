// Stand-in for the host platform: a paged grid bound by a UI method.
package com.fenvoza.framework.ui.control;

public class DataGridAction extends DataListAction {
}
