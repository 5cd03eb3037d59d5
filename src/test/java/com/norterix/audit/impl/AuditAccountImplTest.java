package com.norterix.audit.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norterix.audit.AuditRows;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AuditAccountImplTest {

	@Test
	void writeStoresTheAccountEvent() throws Exception {
		String realm = "realm-" + System.nanoTime();
		Date when = new Date(System.currentTimeMillis());

		assertTrue(new AuditAccountImpl().write("49", "acct-1", "jdoe", "asmith", "id_accounts", when, "addAccount", realm));

		List<Map<String, Object>> rows = AuditRows.where("TARGET_ATTR5", realm.toUpperCase());
		assertEquals(1, rows.size());
		Map<String, Object> row = rows.get(0);
		assertEquals("AGC", row.get("module"));
		assertEquals("ACCOUNTS", row.get("submodule"));
		assertEquals(49L, row.get("event_id"));
		assertEquals(0, row.get("severity"));
		assertEquals(new Timestamp(when.getTime()), row.get("event_date"));
		assertEquals("addAccount", row.get("event_desc"));
		assertEquals("jdoe", row.get("operator_code"));
		assertEquals("acct-1", row.get("obj1_key_name"));
		assertEquals("asmith", row.get("target_key_name"));
	}

	@Test
	void writeAnswersFalseWhenTheRecordIsNotStored() throws Exception {
		String realm = "realm-" + System.nanoTime();

		assertFalse(new AuditAccountImpl().write("49", "acct-1", "jdoe", "asmith", "id_accounts", new Date(System.currentTimeMillis()),
				"x".repeat(300), realm));

		assertTrue(AuditRows.where("TARGET_ATTR5", realm.toUpperCase()).isEmpty());
	}
}
