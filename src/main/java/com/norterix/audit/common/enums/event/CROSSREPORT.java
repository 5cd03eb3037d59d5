/*
 * Event codes 60000 to 60008 for report, query and dashboard actions, with a lookup from code to
 * constant.
 */
package com.norterix.audit.common.enums.event;

/**
 * CrossReport events
 */
public enum CROSSREPORT {

    DOWNLOAD_REPORT(60000),
    INSERT_QUERY(60001),
    UPDATE_QUERY(60002),
    DELETE_QUERY(60003),
    INSERT_REPORT(60004),
    UPDATE_REPORT(60005),
    DELETE_REPORT(60006),
    SUBMIT_REPORT(60007),
    SUBMIT_DASHBOARD(60008);

    private long code;

    private CROSSREPORT(long value){
        this.code=value;
    }
    public long getValue(){
        return this.code;
    }

    /**
     * Scans in declaration order; get(60007) returns SUBMIT_REPORT, while a code outside the range
     * returns null.
     */
    public static CROSSREPORT get(long value){
        CROSSREPORT[] list = values();
        for(int i=0; i < list.length; i++){
            if(value == list[i].getValue()){
                return(list[i]);
            }
        }
        return null;
    }
}
