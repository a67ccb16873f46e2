/*
 * Checked exception that carries either an error message or a wrapped exception as its cause.
 */
package com.selvora.game.sdk.net.exception;

public class NetworkException extends Exception {
	private static final long serialVersionUID = -8409391872402225536L;

	public NetworkException(String errMessage) {
		super(errMessage);
	}
	public NetworkException(Exception ex) {
		super(ex);
	}
}
