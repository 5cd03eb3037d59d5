/*
 * Fixed set of operations, each tied to a numeric code, with a lookup from a code back to its
 * constant.
 */
package com.norterix.audit.interceptors.annotations.enums;

public enum AuditOperation {
	CREATE(100001), DELETE(100002), UPDATE(100003), GENERATE_REQUEST(110001), AUTHORIZE_REQUEST(110002), EXECUTE_REQUEST(110003), DOWNLOAD(120003), START(130001), STOP(
			130002);

	private long code;

	private AuditOperation(long code) {
		this.code = code;
	}

	public long getValue() {
		return code;
	}

	/**
	 * Linear scan over values(): get(130002) yields STOP, while an unmatched code such as 0 yields
	 * null.
	 */
	public static AuditOperation get(long value) {
		AuditOperation[] list = AuditOperation.values();
		for (int i = 0; i < list.length; i++) {
			if (value == list[i].getValue())
				return list[i];
		}
		return null;
	}
}
