// Stand-in for the host platform: a privilege item of sites.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface ISitePrivItem extends IExtendItem {
}
