/*
 * A checked exception type holding only what Exception stores: a message, a cause, suppressed
 * exceptions and a stack trace.
 */
package de.misarex.farmworld.exception;

public class FarmingWorldGetWorldException extends Exception {
	/**
	 * Fixed version identifier checked when a serialized instance is read back; a mismatch fails
	 * deserialization.
	 */
	private static final long serialVersionUID = 8693133258587346777L;

	public FarmingWorldGetWorldException() {
		super();
	}

	public FarmingWorldGetWorldException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public FarmingWorldGetWorldException(String message, Throwable cause) {
		super(message, cause);
	}

	public FarmingWorldGetWorldException(String message) {
		super(message);
	}

	public FarmingWorldGetWorldException(Throwable cause) {
		super(cause);
	}
}
