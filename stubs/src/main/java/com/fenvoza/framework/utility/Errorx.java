// Stand-in for the host platform: error messages collected per thread during a call.
package com.fenvoza.framework.utility;

import java.util.ArrayList;
import java.util.List;

public class Errorx {
	private static final ThreadLocal<List<String>> ERRORS = ThreadLocal.withInitial(ArrayList::new);

	public static void addError(String message) {
		ERRORS.get().add(message);
	}

	public static boolean hasError() {
		return !ERRORS.get().isEmpty();
	}

	public static String printString() {
		return String.join("\n", ERRORS.get());
	}

	/** Forgets the messages; the host calls it before each call it serves. */
	public static void clear() {
		ERRORS.get().clear();
	}
}
