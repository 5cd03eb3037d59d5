/*
 * Event codes 80000 to 80002 for start, stop and synchronize events, with a lookup from code to
 * constant.
 */
package com.norterix.audit.common.enums.event;

/**
 * <b>The Task Planner events</b>
 */
public enum TASKPLANNER {
    
    START(80000),
    STOP(80001),
    SYNCHRONIZE(80002);
    
    private long code;
    
    private TASKPLANNER(long value){
        this.code = value;
    }
    public long getValue(){
        return this.code;
    }
    
    /**
     * get(80002) returns SYNCHRONIZE; any other code returns null.
     */
    public static final TASKPLANNER get(long value){
        TASKPLANNER[] list = values();
        for (int i=0 ; i<list.length ; i++){
            if(value == list[i].getValue()){
                return list[i];
            }
        }
        return null;
    }
}
