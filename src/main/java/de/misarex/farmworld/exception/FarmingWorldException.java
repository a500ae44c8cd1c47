/*
 * A checked exception with no extra state; every constructor only delegates to Exception.
 */
package de.misarex.farmworld.exception;

public class FarmingWorldException extends Exception {
	private static final long serialVersionUID = 8693133258587346777L;

	public FarmingWorldException() {
		super();
	}

	public FarmingWorldException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public FarmingWorldException(String message, Throwable cause) {
		super(message, cause);
	}

	public FarmingWorldException(String message) {
		super(message);
	}

	/**
	 * With only a cause, the message becomes the cause's toString, or null if the cause is null.
	 */
	public FarmingWorldException(Throwable cause) {
		super(cause);
	}
}
