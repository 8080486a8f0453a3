// Stand-in for the host platform: an expression that cannot be evaluated.
package com.fenvoza.framework.expression;

public class ExpressionException extends Exception {
	private static final long serialVersionUID = 1L;

	public ExpressionException(String message) {
		super(message);
	}
}
