package com.engiweb.toolkit.common;

/**
 * Stand-in for the engiweb framework's BackendException: an error of the backend, with a code.
 */
public class BackendException extends Exception {

	private static final long serialVersionUID = 1L;

	public BackendException(String message) {
		super(message);
	}

	public BackendException(int code) {
		this(code, "Backend error");
	}

	public BackendException(int code, String message) {
		super("[" + code + "] " + message);
	}
}
