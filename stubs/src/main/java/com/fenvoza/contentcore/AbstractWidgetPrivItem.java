// Stand-in for the host platform: a privilege item of a page widget type.
package com.fenvoza.contentcore;

public abstract class AbstractWidgetPrivItem {
}
