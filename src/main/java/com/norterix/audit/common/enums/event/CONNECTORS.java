/*
 * Event codes 70000 to 70009 for user and account operations and reconciliation, each constant
 * holding its code as a long.
 */
package com.norterix.audit.common.enums.event;

/**
 * CONNECTORS list events
 */
public enum CONNECTORS {
	
	ADDING_PERMISSION_TO_USER(70000),
	REMOVING_PERMISSION_FROM_USER(70001),
	SUSPENDING_USER(70002),
	ACTIVATING_USER(70003),
	CREATING_USER_ACCOUNT(70004),
	DELETING_USER_ACCOUNT(70005),
	RENAMING_USER(70006),
	MODIFYING_USER_ACCOUNT(70007),
	START_RECONCILIATION(70008),
	END_RECONCILIATION(70009);

	private long code;
	
	private CONNECTORS(long value) {
	    this.code=value;
	}
	
	public long getValue() {
		return code;
    }
	
	/**
	 * Returns the constant whose code equals the argument, for example get(70008) gives
	 * START_RECONCILIATION; any other value gives null rather than an exception.
	 */
	public static CONNECTORS get(long value) {
        CONNECTORS[] list = values();
        for (int i = 0; i < list.length; i++) {
            if (value == list[i].getValue()) {
                return (list[i]);
            }
        }
        return null;
	}
}
