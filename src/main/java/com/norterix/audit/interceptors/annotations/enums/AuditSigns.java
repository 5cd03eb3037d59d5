/*
 * Constants paired with int codes: FIRST to TENTH run from 0 to 9, plus NONE, USER_LOGGED and
 * OBJ_RETURN.
 */
package com.norterix.audit.interceptors.annotations.enums;

public enum AuditSigns {
	NONE(-1),
	FIRST(0), 
	SECOND(1), 
	THIRD(2), 
	FOURTH(3), 
	FIFTH(4), 
	SIXTH(5), 
	SEVENTH(6), 
	EIGHTH(7), 
	NINTH(8), 
	TENTH(9), 
	USER_LOGGED(99), 
	OBJ_RETURN(100);

	private int code;

	private AuditSigns(int code) {
		this.code = code;
	}

	public int getValue() {
		return code;
	}

	public static AuditSigns get(int code) {

		AuditSigns[] list = AuditSigns.values();
		for (int i = 0; i < list.length; i++) {
			if (code == list[i].getValue())
				return list[i];
		}
		// Unmatched codes fall back to NONE rather than null, so get(42) gives NONE while get(3)
		// gives FOURTH.
		return NONE;
	}
}
