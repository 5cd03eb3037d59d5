/*
 * Event codes 50000 to 50005 for inserting, updating and deleting workflows and workflow
 * activities, with a lookup from code to constant.
 */
package com.norterix.audit.common.enums.event;

/**
 * Process Designer events
 */
public enum PROCESSDESIGNER {
    INSERT_WORKFLOW_ACTIVITY(50000),
    UPDATE_WORKFLOW_ACTIVITY(50001),
    DELETE_WORKFLOW_ACTIVITY(50002),
    INSERT_WORKFLOW(50003),
    UPDATE_WORKFLOW(50004),
    DELETE_WORKFLOW(50005);

    private long code;


    private PROCESSDESIGNER(long value){
        this.code = value;
    }

    public long getValue(){
        return code;
    }

    /**
     * Linear scan over the six constants; get(50003) returns INSERT_WORKFLOW and an unknown code
     * returns null.
     */
    public static PROCESSDESIGNER get(long value){
        PROCESSDESIGNER[] list = values();
        for(int i=0; i < list.length; i++){
            if(value == list[i].getValue()){
                return (list[i]);
            }
        }
        return null;
    }
}
