/*
 * Runs three audit paths in order. First it starts a Weld SE container holding only RoleService
 * and calls createRole, so AuditInterceptor runs around that call. Next it fills an AuditLogBean
 * and logs it through the AuditLogger instance named for IDEAS_DESK. Last it writes an account
 * record through AuditAccountImpl.
 */
package com.norterix.audit.example;

import com.norterix.audit.AuditLogger;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.enums.SeverityKeys;
import com.norterix.audit.common.enums.event.EVENTS;
import com.norterix.audit.impl.AuditAccountImpl;
import com.norterix.audit.interceptors.AuditInterceptor;
import com.norterix.audit.interceptors.annotations.Audit;
import com.norterix.audit.interceptors.annotations.enums.AuditSigns;
import com.engiweb.toolkit.common.FrontendBean;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.interceptor.Interceptors;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * Writes audit records the three ways the library offers: through the AuditInterceptor around a business
 * method, through AuditLogger and through AuditAccountImpl.
 */
public class AuditExample {

	/** A role of the business, the target of an audited call. */
	public static class Role extends FrontendBean {
		private Long id;
		private String code;
		private String name;

		public Role(Long id, String code, String name) {
			this.id = id;
			this.code = code;
			this.name = name;
		}
	}

	/** The business class whose methods are audited; the last two parameters are the token and the client XML. */
	public static class RoleService {
		@Interceptors(AuditInterceptor.class)
		@Audit(TARGET = AuditSigns.FIRST, WHAT = AuditSigns.USER_LOGGED, OTHER = AuditSigns.NONE, APPLICATION = IdeasApplications.IDEAS_DESK, EVENT = EVENTS.NEW_ROLE)
		public Role createRole(Role role, String token, String xml) {
			// Returns its argument unchanged, so any audit work comes from the interceptor alone.
			return role;
		}
	}

	public static void main(String[] args) {
		// Semicolon-separated key=value pairs passed as the token argument; the message printed
		// below names asmith as acting for jdoe.
		String token = "code=jdoe;id=7;ou=OU1;user.code=asmith;user.id=9";
		String xml = "<client><Realm>EXAMPLE</Realm><Language>en</Language></client>";

		// disableDiscovery turns off classpath scanning, so RoleService must be added explicitly;
		// try-with-resources shuts the container down after the call.
		try (WeldContainer container = new Weld().disableDiscovery().addBeanClass(RoleService.class).initialize()) {
			// The instance must come from the container; a plain new RoleService() would skip the
			// interceptor.
			container.select(RoleService.class).get().createRole(new Role(12L, "AUDITOR", "Auditor"), token, xml);
			System.out.println("Audited RoleService.createRole for asmith acting as jdoe");
		}

		AuditLogBean bean = new AuditLogBean();
		bean.setModule("ID");
		bean.setSubmodule("USERS");
		bean.setEventId(EVENTS.ADD_USER.getValue());
		bean.setEventDesc("addUser");
		bean.setEventDate(new Date());
		bean.setSeverity(SeverityKeys.INFO.getCode());
		bean.setOperatorCode("jdoe");
		bean.setTargetKeyName("asmith");
		bean.setRealm("EXAMPLE");
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("ou", "OU1");
		parameters.put("role", "AUDITOR");
		bean.setParameters(parameters);
		// The logger instance is looked up by the application's name, here that of IDEAS_DESK.
		AuditLogger.getAuditInstance(IdeasApplications.IDEAS_DESK.getName()).log(bean);
		System.out.println("Logged ADD_USER of asmith by jdoe with parameters " + parameters);

		// The event id goes in as a string built from the enum value, and the date is the current
		// time as a java.sql.Date.
		new AuditAccountImpl().write(String.valueOf(EVENTS.ADD_ACCOUNT.getValue()), "asmith-account", "jdoe", "asmith", "ID_ACCOUNTS",
				new java.sql.Date(System.currentTimeMillis()), "addAccount", "example");
		System.out.println("Wrote ADD_ACCOUNT of asmith-account by jdoe");
	}
}
