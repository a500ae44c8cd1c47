/*
 * A checked exception with no state of its own; each constructor forwards its arguments unchanged
 * to Exception.
 */
package de.misarex.farmworld.exception;

public class FarmingWorldCreationException extends Exception {
	private static final long serialVersionUID = 8693133258587346777L;

	public FarmingWorldCreationException() {
		super();
	}

	/**
	 * Passing false for enableSuppression makes addSuppressed ignore suppressed exceptions; false
	 * for writableStackTrace leaves no stack trace recorded.
	 */
	public FarmingWorldCreationException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public FarmingWorldCreationException(String message, Throwable cause) {
		super(message, cause);
	}

	public FarmingWorldCreationException(String message) {
		super(message);
	}

	public FarmingWorldCreationException(Throwable cause) {
		super(cause);
	}
}
