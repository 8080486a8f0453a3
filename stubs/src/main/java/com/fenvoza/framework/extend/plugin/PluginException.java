// Stand-in for the host platform: failure of a plug-in to start or stop.
package com.fenvoza.framework.extend.plugin;

public class PluginException extends Exception {
	private static final long serialVersionUID = 1L;
}
