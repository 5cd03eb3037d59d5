/*
 * Writes account events through AuditAccountImpl.write and reads them back with AuditRows by
 * TARGET_ATTR5, which holds the realm in upper case; a nanoTime realm keeps each test's row apart.
 * One test checks every stored column. The other passes a 300-character description and checks
 * that write answers false, stores nothing and logs the cause at SEVERE on the com.norterix.audit
 * logger.
 */
package com.norterix.audit.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norterix.audit.AuditRows;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class AuditAccountImplTest {

	@Test
	void writeStoresTheAccountEvent() throws Exception {
		String realm = "realm-" + System.nanoTime();
		Date when = new Date(System.currentTimeMillis());

		// Arguments in order: event id as text, account, operator, target, operation code, date,
		// description and realm. The row also gets module AGC, submodule ACCOUNTS and severity 0
		// (INFO), none of which is passed in.
		assertTrue(new AuditAccountImpl().write("49", "acct-1", "jdoe", "asmith", "id_accounts", when, "addAccount", realm));

		List<Map<String, Object>> rows = AuditRows.where("TARGET_ATTR5", realm.toUpperCase());
		assertEquals(1, rows.size());
		Map<String, Object> row = rows.get(0);
		assertEquals("AGC", row.get("module"));
		assertEquals("ACCOUNTS", row.get("submodule"));
		assertEquals(49L, row.get("event_id"));
		assertEquals(0, row.get("severity"));
		// The java.sql.Date comes back from event_date as a Timestamp of the same milliseconds.
		assertEquals(new Timestamp(when.getTime()), row.get("event_date"));
		assertEquals("addAccount", row.get("event_desc"));
		assertEquals("jdoe", row.get("operator_code"));
		assertEquals("acct-1", row.get("obj1_key_name"));
		assertEquals("asmith", row.get("target_key_name"));
	}

	@Test
	void writeAnswersFalseWhenTheRecordIsNotStored() throws Exception {
		String realm = "realm-" + System.nanoTime();

		List<LogRecord> errors = new ArrayList<LogRecord>();
		Handler handler = new Handler() {
			// Keeps only SEVERE records, so the final assertion looks only at errors.
			public void publish(LogRecord record) { if (record.getLevel() == Level.SEVERE) errors.add(record); }
			public void flush() { }
			public void close() { }
		};
		Logger log = Logger.getLogger("com.norterix.audit");
		log.addHandler(handler);
		try {
			assertFalse(new AuditAccountImpl().write("49", "acct-1", "jdoe", "asmith", "id_accounts", new Date(System.currentTimeMillis()),
					"x".repeat(300), realm));
		} finally {
			// Removed in finally so that the handler does not stay attached to the shared logger
			// after this test.
			log.removeHandler(handler);
		}

		assertTrue(AuditRows.where("TARGET_ATTR5", realm.toUpperCase()).isEmpty());
		assertTrue(errors.stream().anyMatch(r -> r.getThrown() != null), "the cause is logged as an error");
	}
}
