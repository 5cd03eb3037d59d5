/*
 * Runs AuditLogger against the database that hibernate.cfg.xml names and reads the stored rows
 * back through AuditRows, so every test needs that database to be reachable. Each record gets a
 * COD_OPERATION ending in System.nanoTime, and rows are looked up by that code, so rows from
 * earlier runs don't change the counts. The tests cover a known event with parameters, an unknown
 * event id, a null or empty application name, a null record, and one logger per application.
 */
package com.norterix.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.enums.SeverityKeys;
import com.norterix.audit.common.enums.event.EVENTS;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AuditLoggerTest {

	/**
	 * Sets every field that the row assertions check. The nanoTime suffix makes the operation code
	 * different on each call, so AuditRows.where finds only this record's row.
	 */
	private static AuditLogBean record(long eventId) {
		AuditLogBean bean = new AuditLogBean();
		bean.setCodOperation("TEST_" + System.nanoTime());
		bean.setModule("ID");
		bean.setSubmodule("USERS");
		bean.setEventId(eventId);
		bean.setEventDesc("addUser");
		bean.setSeverity(SeverityKeys.WARNING.getCode());
		bean.setOperatorCode("jdoe");
		bean.setTargetKeyName("asmith");
		return bean;
	}

	@Test
	void logStoresAKnownEventWithItsParameters() throws Exception {
		AuditLogBean bean = record(EVENTS.ADD_USER.getValue());
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("role", "auditor");
		parameters.put("ou", "OU1");
		bean.setParameters(parameters);

		AuditLogger.getAuditInstance("IdeasDesk").log(bean);

		List<Map<String, Object>> rows = AuditRows.where("COD_OPERATION", bean.getCodOperation());
		assertEquals(1, rows.size());
		Map<String, Object> row = rows.get(0);
		assertEquals("ID", row.get("module"));
		assertEquals("USERS", row.get("submodule"));
		assertEquals(42L, row.get("event_id"));
		assertEquals("addUser", row.get("event_desc"));
		// 2 is the code of SeverityKeys.WARNING, which record sets. The unknown-event test below
		// shows that this is overridden to 1, the ERROR code.
		assertEquals(2, row.get("severity"));
		assertEquals("jdoe", row.get("operator_code"));
		assertEquals("asmith", row.get("target_key_name"));
		// The parameters come back in the data column as key=value lines joined by newlines. They
		// are compared as sets because a HashMap gives no order.
		assertEquals(Set.of("role=auditor", "ou=OU1"), Set.of(((String) row.get("data")).split("\n")));
	}

	@Test
	void logMarksAnUnknownEventAsAnError() throws Exception {
		AuditLogBean bean = record(999999);

		AuditLogger.getAuditInstance("IdeasDesk").log(bean);

		Map<String, Object> row = AuditRows.where("COD_OPERATION", bean.getCodOperation()).get(0);
		// An event id that matches no event is still stored. Its severity becomes 1 (ERROR) even
		// though record asked for WARNING. Its description becomes UNKNOW, and a long text names
		// the id, module and submodule.
		assertEquals(1, row.get("severity"));
		assertEquals("UNKNOW", row.get("event_desc"));
		assertEquals("Event id 999999 unknow for module ID and submodule USERS", row.get("event_desc_long"));
	}

	@Test
	void noApplicationNoLoggerAndNoBeanNoRow() throws Exception {
		assertNull(AuditLogger.getAuditInstance(null));
		assertNull(AuditLogger.getAuditInstance(""));
		// The condition 1 = 1 matches every row, so the before and after counts show that logging
		// a null record adds no row.
		int before = AuditRows.where("1", 1).size();
		AuditLogger.getAuditInstance("IdeasDesk").log(null);
		assertEquals(before, AuditRows.where("1", 1).size());
	}

	@Test
	void eachApplicationHasItsOwnLogger() {
		assertEquals("IdeasDesk", AuditLogger.getAuditInstance("IdeasDesk").getApplication());
		assertEquals("AccessRequests", AuditLogger.getAuditInstance("AccessRequests").getApplication());
	}
}
