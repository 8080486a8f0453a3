// Stand-in for the host platform: a failure while a template tag renders.
package com.fenvoza.framework.template.exception;

import com.fenvoza.staticize.tag.AbstractTag;

public class TemplateRuntimeException extends Exception {
	private static final long serialVersionUID = 1L;

	/** The message is what callers show; the tag names where it happened. */
	public TemplateRuntimeException(String message, AbstractTag tag) {
		super(message);
	}
}
