/*
 * Decides whether auditing is on from the IDEAS_ENABLE_AUDIT environment setting, which is read
 * and logged again on every call.
 */
package com.norterix.audit;

import com.norterix.audit.logger.ApplicationLogger;
import com.engiweb.toolkit.common.enums.IdeasEnvironments;

/**
 * Reads the audit system configuration.
 */
public final class InitConfig {
	
	public static final String	COPYRIGHT	= "Licensed Materials - Property of Acme\n"
													+ "5725-T18\n"
													+ "(C)Copyright Acme Ltd. 2014-2016.\n"
													+ "US Government Users Restricted Rights - Use, duplication or\n"
													+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	
	public static boolean isAuditEnabled() {
		
		String AUDIT_ENABLED = IdeasEnvironments.IDEAS_ENABLE_AUDIT.getValue();
		
		ApplicationLogger.getLogger().info("Audit enabled: " + AUDIT_ENABLED);
		
		// Only a case-insensitive "true" turns auditing on: "TRUE" gives true, while null, "yes"
		// or "1" give false.
		if (AUDIT_ENABLED != null && AUDIT_ENABLED.equalsIgnoreCase("true"))
			return true;
		
		return false;
	}

}
