/*
 * A checked exception that carries nothing beyond a message and an optional cause, each passed
 * unchanged to Exception.
 */
package de.misarex.farmworld.exception;

public class FarmingWorldRegenerationException extends Exception {
	private static final long serialVersionUID = 8693133258587346777L;

	public FarmingWorldRegenerationException() {
		super();
	}

	public FarmingWorldRegenerationException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	/**
	 * Keeps the given message as is; the cause is only linked and its message is not copied in.
	 */
	public FarmingWorldRegenerationException(String message, Throwable cause) {
		super(message, cause);
	}

	public FarmingWorldRegenerationException(String message) {
		super(message);
	}

	public FarmingWorldRegenerationException(Throwable cause) {
		super(cause);
	}
}
