/*
 * Converts an AuditLogBean to its Hibernate AuditLog and back with AuditConverterImpl, and checks
 * that sampled fields (event id, module, date, ids, the last object attribute and realm) survive
 * both directions. It also checks that UserInfo, which has no Hibernate class, is refused with
 * ConverterException, and that a null Hibernate bean gives null.
 */
package com.norterix.audit.backend.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.norterix.audit.backend.hbean.AuditLog;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.beans.UserInfo;
import com.norterix.audit.logger.ApplicationLogger;
import com.engiweb.toolkit.common.ConverterException;

import java.util.Date;

import org.junit.jupiter.api.Test;

class AuditConverterImplTest {

	private final AuditConverterImpl converter = new AuditConverterImpl(ApplicationLogger.getLogger());

	@Test
	void auditLogBeanGoesToAuditLogAndBack() throws Exception {
		Date date = new Date();
		AuditLogBean bean = new AuditLogBean();
		bean.setEventId(42L);
		bean.setModule("ID");
		bean.setSeverity(2);
		bean.setEventDate(date);
		bean.setTargetKeyId(7L);
		bean.setObj2Attr5("last");
		bean.setRealm("R1");

		AuditLog log = (AuditLog) converter.AB2HB(bean);
		assertEquals(42L, log.getEventId());
		assertEquals("ID", log.getModule());
		assertEquals(2, log.getSeverity());
		assertEquals(date, log.getEventDate());
		assertEquals(7L, log.getTargetKeyId());
		assertEquals("last", log.getObj2Attr5());
		assertEquals("R1", log.getRealm());

		// The id is set only on the AuditLog, so reading it back on the bean shows that HB2AB
		// copies it from the Hibernate side.
		log.setId(9L);
		AuditLogBean back = (AuditLogBean) converter.HB2AB(log, null, false);
		assertEquals(9L, back.getId());
		assertEquals(42L, back.getEventId());
		assertEquals(date, back.getEventDate());
		assertEquals("last", back.getObj2Attr5());
		assertEquals("R1", back.getRealm());
	}

	@Test
	void aBeanWithNoHibernateClassIsRefused() throws Exception {
		assertThrows(ConverterException.class, () -> converter.AB2HB(new UserInfo()));
		assertNull(converter.HB2AB(null, null, false));
	}
}
