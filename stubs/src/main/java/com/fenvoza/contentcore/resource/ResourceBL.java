// Stand-in for the host platform: URLs of a site's resources for the page being rendered.
package com.fenvoza.contentcore.resource;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResourceBL {
	/** A src or href attribute whose URL is relative: no scheme, no leading "/", "#" or "${". */
	static final Pattern RELATIVE = Pattern.compile("(src|href)=\"(?![a-zA-Z]+:|/|#|\\$\\{)([^\"]+)\"");

	/** A site-relative path as seen from the page: under the preview prefix when previewing, from the site root otherwise. */
	public static String getAbsoluteURL(String path, AbstractExecuteContext context) {
		return path.startsWith("/") ? path : (context.isPreview() ? SiteUtil.getPreviewPrefix(context.evalLong("Site.ID")) : "/") + path;
	}

	/** Makes the relative src and href paths of the HTML absolute for the page. */
	public static String dealPath(String html, AbstractExecuteContext context) {
		Matcher m = RELATIVE.matcher(html);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + "=\"" + getAbsoluteURL(m.group(2), context) + "\""));
		}
		return m.appendTail(sb).toString();
	}
}
