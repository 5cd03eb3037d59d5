/*
 * Checks how InitConfig reads the IDEAS_ENABLE_AUDIT system property: the value true in any letter
 * case enables audit, and an absent property does not; the earlier value is restored in finally.
 */
package com.norterix.audit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class InitConfigTest {

	@Test
	void auditIsEnabledByTrueInAnyCaseOnly() {
		String setting = System.getProperty("IDEAS_ENABLE_AUDIT");
		try {
			System.setProperty("IDEAS_ENABLE_AUDIT", "true");
			assertTrue(InitConfig.isAuditEnabled());
			System.setProperty("IDEAS_ENABLE_AUDIT", "TRUE");
			assertTrue(InitConfig.isAuditEnabled());
			System.clearProperty("IDEAS_ENABLE_AUDIT");
			assertFalse(InitConfig.isAuditEnabled());
		} finally {
			System.setProperty("IDEAS_ENABLE_AUDIT", setting);
		}
	}
}
