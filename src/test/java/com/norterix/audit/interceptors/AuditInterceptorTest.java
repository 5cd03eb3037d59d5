/*
 * Runs Service methods through AuditInterceptor in a Weld SE container and reads each audit row
 * back by realm, which is taken from the Realm element of the xml argument; a nanoTime realm keeps
 * each test's row apart. The token argument carries the operator and the user acted as. The @Audit
 * annotation picks the argument used as target and whether the return value or the logged user
 * becomes obj1. An application's auditImplementation system property can name an IIdeasAudit that
 * completes the record before it is stored.
 */
package com.norterix.audit.interceptors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norterix.audit.AuditRows;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.enums.event.EVENTS;
import com.norterix.audit.common.interfaces.IIdeasAudit;
import com.norterix.audit.interceptors.annotations.Audit;
import com.norterix.audit.interceptors.annotations.enums.AuditSigns;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.FrontendBean;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.util.Map;

import javax.interceptor.Interceptors;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AuditInterceptorTest {

	/**
	 * Parsed as semicolon-separated key=value pairs. user.code and user.id become the operator,
	 * while code and id become the user acted as. ou shows up as obj1 attr2 when the logged user
	 * is obj1.
	 */
	static final String TOKEN = "code=jdoe;id=7;ou=OU1;user.code=asmith;user.id=9";

	static class Role extends FrontendBean {
		Long id = 12L;
		String name = "auditor";
	}

	static class Person extends FrontendBean {
		Long id = 9L;
		String code = "asmith";
		String name = "Anna";
	}

	/**
	 * Named by class in the ACCESSREQUESTS.auditImplementation property. It writes the target's
	 * name into obj2 key name, so the stored row shows the hook ran after the record was filled
	 * and before it was stored.
	 */
	public static class Completion implements IIdeasAudit {
		@Override
		public void complete(AuditLogBean auditLogBean, AbstractBean target, AbstractBean obj1, AbstractBean obj2) {
			auditLogBean.setObj2KeyName("completed " + target.getAttribute("name"));
		}
	}

	public static class Service {
		/**
		 * TARGET FIRST makes the Role argument the target, and WHAT OBJ_RETURN makes the returned
		 * Person obj1. IDEAS_DESK gives module ID and submodule IdeasDesk-Backend, and the method
		 * name, assign, becomes the event description.
		 */
		@Interceptors(AuditInterceptor.class)
		@Audit(TARGET = AuditSigns.FIRST, WHAT = AuditSigns.OBJ_RETURN, OTHER = AuditSigns.NONE, APPLICATION = IdeasApplications.IDEAS_DESK, EVENT = EVENTS.ASSIGNED_ROLE_TO_USER)
		public Person assign(Role role, String token, String xml) {
			return new Person();
		}

		/**
		 * WHAT USER_LOGGED makes the user read from the token obj1. ACCESSREQUESTS gives module
		 * ARM and makes ACCESSREQUESTS.auditImplementation the property that is read. A null role
		 * throws, so the failing-call test can check that no row is stored.
		 */
		@Interceptors(AuditInterceptor.class)
		@Audit(TARGET = AuditSigns.FIRST, WHAT = AuditSigns.USER_LOGGED, OTHER = AuditSigns.NONE, APPLICATION = IdeasApplications.ACCESSREQUESTS, EVENT = EVENTS.NEW_ROLE)
		public void create(Role role, String token, String xml) {
			if (role == null) {
				throw new IllegalStateException("no role");
			}
		}
	}

	private static WeldContainer container;
	private static Service service;

	@BeforeAll
	static void start() {
		// Discovery is off, so Service is the only bean. Its @Interceptors still apply because the
		// instance comes from the container and is not built with new.
		container = new Weld().disableDiscovery().addBeanClass(Service.class).initialize();
		service = container.select(Service.class).get();
	}

	@AfterAll
	static void stop() {
		container.shutdown();
	}

	private static String xml(String realm) {
		return "<client><Realm>" + realm + "</Realm><Language>en</Language></client>";
	}

	private static Map<String, Object> row(String realm) throws Exception {
		return AuditRows.where("REALM", realm).get(0);
	}

	@Test
	void anAuditedCallIsStoredWithItsUsersTargetAndResult() throws Exception {
		String realm = "realm-" + System.nanoTime();

		Person person = service.assign(new Role(), TOKEN, xml(realm));

		assertEquals("asmith", person.getAttribute("code"));
		Map<String, Object> row = row(realm);
		assertEquals("ID", row.get("module"));
		assertEquals("IdeasDesk-Backend", row.get("submodule"));
		assertEquals(20L, row.get("event_id"));
		assertEquals("assign", row.get("event_desc"));
		assertEquals("asmith", row.get("operator_code"));
		assertEquals("9", row.get("operator_key"));
		assertEquals("jdoe", row.get("acted_as_code"));
		assertEquals("7", row.get("acted_as_key"));
		// The target type is the argument's Java class name.
		assertEquals(Role.class.getName(), row.get("target_type"));
		assertEquals(12L, row.get("target_key_id"));
		assertEquals("auditor", row.get("target_key_name"));
		assertEquals(Person.class.getName(), row.get("obj1_type"));
		assertEquals(9L, row.get("obj1_key_id"));
		assertEquals("asmith", row.get("obj1_key_name"));
		// The operation code starts with the module, here ID_.
		assertTrue(((String) row.get("cod_operation")).startsWith("ID_"));
	}

	@Test
	void aNullTargetIsStoredWithoutIt() throws Exception {
		String realm = "realm-" + System.nanoTime();

		service.assign(null, TOKEN, xml(realm));

		Map<String, Object> row = row(realm);
		assertNull(row.get("target_key_name"));
		assertEquals("asmith", row.get("obj1_key_name"));
	}

	@Test
	void theApplicationsAuditImplementationCompletesTheRecord() throws Exception {
		String realm = "realm-" + System.nanoTime();
		System.setProperty("ACCESSREQUESTS.auditImplementation", Completion.class.getName());
		try {
			service.create(new Role(), "code=jdoe;id=7;ou=OU1", xml(realm));
		} finally {
			System.clearProperty("ACCESSREQUESTS.auditImplementation");
		}

		Map<String, Object> row = row(realm);
		assertEquals("completed auditor", row.get("obj2_key_name"));
		assertEquals("ARM", row.get("module"));
		assertEquals("jdoe", row.get("operator_code"));
		// When the token has no user.code or user.id, its own code is the operator and no acted-as
		// user is stored.
		assertNull(row.get("acted_as_code"));
		assertEquals("jdoe", row.get("obj1_key_name"));
		assertEquals("OU1", row.get("obj1_attr2"));
	}

	@Test
	void aFailingCallReachesTheCallerAndIsNotStored() throws Exception {
		String realm = "realm-" + System.nanoTime();

		// The exception reaches the caller unchanged, and no row is written for the call.
		IllegalStateException e = assertThrows(IllegalStateException.class, () -> service.create(null, TOKEN, xml(realm)));

		assertEquals("no role", e.getMessage());
		assertTrue(AuditRows.where("REALM", realm).isEmpty());
	}

	@Test
	void anUnreadableTokenLeavesTheOperatorUnknown() throws Exception {
		String realm = "realm-" + System.nanoTime();

		service.assign(new Role(), "not a token", xml(realm));

		Map<String, Object> row = row(realm);
		// A token that cannot be read still lets the call be stored, with operator code N/A and no
		// operator key.
		assertEquals("N/A", row.get("operator_code"));
		assertNull(row.get("operator_key"));
		assertNull(row.get("acted_as_code"));
	}
}
