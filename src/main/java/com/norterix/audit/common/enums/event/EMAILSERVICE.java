/*
 * Event codes 100000 to 100004 for email configuration, template and sending actions, resolved
 * back to constants by code.
 */
package com.norterix.audit.common.enums.event;

/**
 * EmailService events
 */
public enum EMAILSERVICE {

    SAVE_CONFIGURATIONS(100000),
    INSERT_TEMPLATE(100001),
    UPDATE_TEMPLATE(100002),
    DELETE_TEMPLATE(100003),
    SUBMIT_EMAIL(100004);

    private long code;

    private EMAILSERVICE(long value){
        this.code=value;
    }
    public long getValue(){
        return this.code;
    }

    /**
     * get(100002) returns UPDATE_TEMPLATE; any unmatched code returns null, so callers must handle
     * null.
     */
    public static EMAILSERVICE get(long value){
        EMAILSERVICE[] list = values();
        for(int i=0; i < list.length; i++){
            if(value == list[i].getValue()){
                return(list[i]);
            }
        }
        return null;
    }
}
