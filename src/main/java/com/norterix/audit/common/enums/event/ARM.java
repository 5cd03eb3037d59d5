/*
 * Event codes 90000 to 90005 for request handling, with a reverse lookup that returns null for
 * unknown codes.
 */
package com.norterix.audit.common.enums.event;

/**
 * <b>ARM messages</b>
 */
public enum ARM {

	GENERATE_REQUEST(90000),
	AUTHORIZE_REQUEST(90001),
	EXECUTE_REQUEST(90002),
	EXECUTE_RULE_REQUEST(90003),
	REDIRECT_REQUEST(90004),
	COMEBACK_REQUEST(90005);
	
	private long code;
	
	private ARM(long value){
		this.code=value;
	}
	public long getValue(){
		return this.code;
	}
	
	/**
	 * Linear scan; get(90004) yields REDIRECT_REQUEST and get(89999) yields null, so callers must
	 * check.
	 */
	public static final ARM get(long value){
		ARM[] list = values();
		for(int i=0; i < list.length; i++){
			if(value == list[i].getValue()){
				return(list[i]);
			}
		}
		return null;
	}
}
