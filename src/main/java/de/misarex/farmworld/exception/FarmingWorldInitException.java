/*
 * A checked exception without fields or overrides; its constructors mirror those of Exception one
 * for one.
 */
package de.misarex.farmworld.exception;

public class FarmingWorldInitException extends Exception {
	private static final long serialVersionUID = 8693133258587346777L;

	/**
	 * Leaves both message and cause null; the cause can still be set once later through initCause.
	 */
	public FarmingWorldInitException() {
		super();
	}

	public FarmingWorldInitException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public FarmingWorldInitException(String message, Throwable cause) {
		super(message, cause);
	}

	public FarmingWorldInitException(String message) {
		super(message);
	}

	public FarmingWorldInitException(Throwable cause) {
		super(cause);
	}
}
