package com.engiweb.toolkit.common;

/**
 * Stand-in for the engiweb framework's ConverterException: a bean that can't be converted.
 */
public class ConverterException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConverterException(String message, Throwable cause) {
		super(message, cause);
	}
}
