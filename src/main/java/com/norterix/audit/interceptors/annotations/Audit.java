/*
 * Method annotation kept at runtime so it can be read reflectively; it bundles three AuditSigns
 * choices with an application and an event value.
 */
package com.norterix.audit.interceptors.annotations;

import com.norterix.audit.common.enums.event.EVENTS;
import com.norterix.audit.interceptors.annotations.enums.AuditSigns;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Audit {

	/**
	 * No element declares a default, so every use must set all five.
	 */
	public AuditSigns TARGET();

	public AuditSigns WHAT();
	
	public AuditSigns OTHER();
	
	public IdeasApplications APPLICATION();

	public EVENTS EVENT();
}
