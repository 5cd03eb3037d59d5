/*
 * Checks lookup by code for each event enum and for AuditOperation, AuditSigns, SeverityKeys and
 * Entities, and what each does with a code it doesn't know. The event enums and AuditOperation
 * answer null, AuditSigns falls back to NONE, SeverityKeys throws with a message listing the
 * allowed keys, and Entities throws BackendException.
 */
package com.norterix.audit.common.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.norterix.audit.common.enums.event.AGCORE;
import com.norterix.audit.common.enums.event.ARM;
import com.norterix.audit.common.enums.event.CONNECTORS;
import com.norterix.audit.common.enums.event.CROSSREPORT;
import com.norterix.audit.common.enums.event.EMAILSERVICE;
import com.norterix.audit.common.enums.event.EVENTS;
import com.norterix.audit.common.enums.event.PROCESSDESIGNER;
import com.norterix.audit.common.enums.event.TASKPLANNER;
import com.norterix.audit.interceptors.annotations.enums.AuditOperation;
import com.norterix.audit.interceptors.annotations.enums.AuditSigns;
import com.engiweb.toolkit.common.BackendException;

import org.junit.jupiter.api.Test;

class EnumsTest {

	@Test
	void eventEnumsFindTheirCodesAndAnswerNullOtherwise() {
		// -1 is the code of UNKNOW, and 60008 resolves to SUBMIT_DASHBOARD in both EVENTS and
		// CROSSREPORT. None of the enums has 12345, so each get answers null for it.
		assertEquals(EVENTS.UNKNOW, EVENTS.get(-1));
		assertEquals(EVENTS.SUBMIT_DASHBOARD, EVENTS.get(60008));
		assertNull(EVENTS.get(12345));
		assertEquals(AGCORE.ROLE_REMOVED, AGCORE.get(41));
		assertNull(AGCORE.get(12345));
		assertEquals(ARM.COMEBACK_REQUEST, ARM.get(90005));
		assertNull(ARM.get(12345));
		assertEquals(CONNECTORS.END_RECONCILIATION, CONNECTORS.get(70009));
		assertNull(CONNECTORS.get(12345));
		assertEquals(CROSSREPORT.SUBMIT_REPORT, CROSSREPORT.get(60007));
		assertEquals(CROSSREPORT.SUBMIT_DASHBOARD, CROSSREPORT.get(60008));
		assertNull(CROSSREPORT.get(12345));
		assertEquals(EMAILSERVICE.SUBMIT_EMAIL, EMAILSERVICE.get(100004));
		assertNull(EMAILSERVICE.get(12345));
		assertEquals(PROCESSDESIGNER.DELETE_WORKFLOW, PROCESSDESIGNER.get(50005));
		assertNull(PROCESSDESIGNER.get(12345));
		assertEquals(TASKPLANNER.SYNCHRONIZE, TASKPLANNER.get(80002));
		assertNull(TASKPLANNER.get(12345));
		assertEquals(AuditOperation.STOP, AuditOperation.get(130002));
		assertNull(AuditOperation.get(12345));
	}

	@Test
	void auditSignsFallBackToNone() {
		assertEquals(AuditSigns.OBJ_RETURN, AuditSigns.get(100));
		assertEquals(AuditSigns.NONE, AuditSigns.get(12345));
	}

	@Test
	void severityKeysListThePermittedKeysForAnUnknownOne() throws Exception {
		assertEquals(SeverityKeys.WARNING, SeverityKeys.get(2));
		Exception e = assertThrows(Exception.class, () -> SeverityKeys.get(7));
		// The message lists each key as code[name] in the order 0, 1, 2, so adding a severity
		// changes this expected text.
		assertEquals("Unexpected error. Key 7 not found; only 0[INFO] 1[ERROR] 2[WARNING] permitted!", e.getMessage());
	}

	@Test
	void entitiesRefuseAnUnknownCode() throws Exception {
		assertEquals(Entities.ASSIGNMENT, Entities.get(5));
		assertThrows(BackendException.class, () -> Entities.get(12345));
	}
}
