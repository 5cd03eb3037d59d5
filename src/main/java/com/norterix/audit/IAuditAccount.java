/*
 * Declares one write operation that records an audit event from its identifying fields and reports
 * the outcome as a boolean.
 */
package com.norterix.audit;

import java.sql.Date;

public interface IAuditAccount {
	
	public static final String	COPYRIGHT	= "Licensed Materials - Property of Acme\n"
													+ "5725-T18\n"
													+ "(C)Copyright Acme Ltd. 2014-2016.\n"
													+ "US Government Users Restricted Rights - Use, duplication or\n"
													+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	/**
	 * eventDate is a java.sql.Date, unlike the java.util.Date fields of AuditLog.
	 */
	boolean write(String eventId, String obj1KeyName, String operatorCode, String targetKeyName, String codOperation, Date eventDate, String eventDesc, String realm);
	
}
