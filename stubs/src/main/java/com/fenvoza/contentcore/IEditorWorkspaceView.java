// Stand-in for the host platform: a view of the editor's workspace.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface IEditorWorkspaceView extends IExtendItem {
}
