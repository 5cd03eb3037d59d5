package com.norterix.audit.loggingutils;

import com.norterix.audit.common.beans.AuditLogBean;

/**
 * Writes the audit records of an application.
 */
public interface IdeasLogger {

	public boolean isEnabled();

	/**
	 * AuditLoggerTest expects the application name the logger was obtained with.
	 */
	public String getApplication();

	/**
	 * @return false when the record could not be stored
	 */
	public boolean log(AuditLogBean recordBean);
}
