/*
 * Maps each audited entity kind to a fixed integer code and a display name, with a lookup from
 * code back to constant.
 */
package com.norterix.audit.common.enums;

import com.engiweb.toolkit.common.BackendException;

/**
 * Enum to serialize entity type-id.
 */
public enum Entities {
	USER(1, "User"), ACCOUNT(2, "Account"), APPLICATION(3, "Application"), ENTITLEMENT(4, "Entitlement"),
	ASSIGNMENT(5, "Assignment");

	private int code;
	private String value;

	Entities(int code, String value) {
		this.code = code;
		this.value = value;
	}

	public int getCode() {
		return this.code;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * The long argument is compared with each int code in declaration order; get(3) yields
	 * APPLICATION.
	 */
	public static Entities get(long  code) throws BackendException {
		Entities[] list = values();
		for (int i=0; i<list.length; i++)
			if (code == list[i].getCode())
				return list[i];

		// Codes outside 1 to 5 throw here instead of returning null.
		throw new BackendException(0);
	}
}
