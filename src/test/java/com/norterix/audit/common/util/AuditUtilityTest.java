/*
 * Checks that unrollParameters writes one line per map entry and drops entries whose value is
 * null. It also checks that rollParameters rebuilds the map even when a value contains an equals
 * sign, and that null or blank input gives an empty string or an empty map.
 */
package com.norterix.audit.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AuditUtilityTest {

	@Test
	void unrolledParametersRollBackWithoutTheNullValues() {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("role", "auditor");
		parameters.put("formula", "a=b");
		parameters.put("none", null);
		String unrolled = AuditUtility.unrollParameters(parameters);
		assertEquals(2, unrolled.split("\n").length);
		parameters.remove("none");
		assertEquals(parameters, AuditUtility.rollParameters(unrolled));
	}

	@Test
	void emptyParametersGiveAnEmptyString() {
		assertEquals("", AuditUtility.unrollParameters(null));
		assertTrue(AuditUtility.rollParameters(" ").isEmpty());
	}
}
