/*
 * Feeds the populate builders of AccountAuditBean, AssignmentAuditBean and EntitlementAuditBean
 * with small FrontendBean fixtures. Each test checks which target and object fields of the
 * returned AuditLogBean the event fills. The expected values come straight from the fixtures'
 * fields, so renaming a fixture field changes what the builders find. The last test checks how
 * detectSubModule maps an operation code to a submodule.
 */
package com.norterix.audit.common.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.norterix.audit.common.enums.Entities;
import com.norterix.audit.common.enums.event.EVENTS;
import com.norterix.audit.common.interfaces.AuditBeanUpdate;
import com.engiweb.toolkit.common.FrontendBean;

import org.junit.jupiter.api.Test;

class AuditBeanUpdateTest {

	/**
	 * Serves as the user or account: pwdcfg_id and pwdcfg_name feed the password-configuration
	 * attributes, and attr2 becomes obj1 on a disabled account.
	 */
	static class Person extends FrontendBean {
		Long id = 7L;
		String code = "jdoe";
		String name = "John";
		String surname = "Doe";
		String pwdcfg_id = "3";
		String pwdcfg_name = "strong";
		String attr2 = "acct-1";
	}

	static class Role extends FrontendBean {
		Long id = 12L;
		String name = "auditor";
	}

	@Test
	void accountPasswordChangeTakesTheTargetFromTheAccount() {
		// Arguments in order: event id, operator code, operation code, module, target entity and
		// bean, obj1 entity and bean, and three trailing values that are left null. The submodule
		// ACCOUNTS is not passed in; it follows from the operation code ID_ACCOUNTS. 5 is the
		// value of PASSWORD_CHANGE.
		AuditLogBean bean = new AccountAuditBean().populate(EVENTS.PASSWORD_CHANGE.getValue(), "admin", "ID_ACCOUNTS", "ID",
				Entities.ACCOUNT, new Person(), null, null, null, null, null);
		assertEquals("admin", bean.getOperatorCode());
		assertEquals("ID", bean.getModule());
		assertEquals("ACCOUNTS", bean.getSubmodule());
		assertEquals(5L, bean.getEventId());
		assertEquals("Account", bean.getTargetType());
		assertEquals(7L, bean.getTargetKeyId());
		assertEquals("jdoe", bean.getTargetKeyName());
		assertEquals("3", bean.getTargetAttr1());
		assertEquals("strong", bean.getTargetAttr2());
		assertNull(bean.getObj1KeyName());
	}

	@Test
	void accountDisabledJoinsCodeAndPasswordConfiguration() {
		AuditLogBean bean = new AccountAuditBean().populate(EVENTS.DISABLED.getValue(), "admin", "ID_ACCOUNTS", "ID",
				Entities.ACCOUNT, new Person(), null, null, null, null, null);
		// On DISABLED the target key name joins the code and the password-configuration name with
		// a bar (jdoe|strong), and attr5 is that name in upper case (STRONG). The target id and
		// attr1 stay unset, unlike on PASSWORD_CHANGE.
		assertEquals("jdoe|strong", bean.getTargetKeyName());
		assertEquals("STRONG", bean.getTargetAttr5());
		assertEquals("acct-1", bean.getObj1KeyName());
		assertNull(bean.getTargetKeyId());
		assertNull(bean.getTargetAttr1());
	}

	@Test
	void assignmentToUserNamesTheUserByCode() {
		AuditLogBean bean = new AssignmentAuditBean().populate(EVENTS.ASSIGNED_ROLE_TO_USER.getValue(), "admin", "PM_ASSIGN", "AGC",
				Entities.USER, new Person(), Entities.ENTITLEMENT, new Role(), null, null, null);
		assertEquals("User", bean.getTargetType());
		assertEquals(7L, bean.getTargetKeyId());
		assertEquals("jdoe", bean.getTargetKeyName());
		// For a USER target the key name is the code, and attr1 joins name and surname with a
		// space, giving John Doe.
		assertEquals("John Doe", bean.getTargetAttr1());
		assertEquals("Entitlement", bean.getObj1Type());
		assertEquals(12L, bean.getObj1KeyId());
		assertEquals("auditor", bean.getObj1KeyName());
	}

	@Test
	void assignmentToAnotherEntityNamesItByName() {
		AuditLogBean bean = new AssignmentAuditBean().populate(EVENTS.ROLE_ASSIGNED_TO_OU_SINGLE.getValue(), "admin", "PM_ASSIGN", "AGC",
				Entities.APPLICATION, new Person(), Entities.ENTITLEMENT, new Role(), null, null, null);
		// For a target that is not a user, here APPLICATION, the key name is the name field and
		// attr1 stays null.
		assertEquals("John", bean.getTargetKeyName());
		assertNull(bean.getTargetAttr1());
	}

	@Test
	void entitlementRoleRemovedKeepsTheRoleInTheTargetAttributes() {
		AuditLogBean bean = new EntitlementAuditBean().populate(EVENTS.ROLE_REMOVED.getValue(), "admin", "PM_ROLES", "AGC",
				Entities.USER, new Person(), Entities.ENTITLEMENT, new Role(), null, null, null);
		assertEquals("User", bean.getTargetType());
		assertEquals(7L, bean.getTargetKeyId());
		assertEquals("John", bean.getTargetKeyName());
		// ROLE_REMOVED puts the role's id, as the text 12, and its name into target attributes 1
		// and 2 instead of filling obj1. The target key name is the name field even though the
		// target is a user.
		assertEquals("12", bean.getTargetAttr1());
		assertEquals("auditor", bean.getTargetAttr2());
		assertNull(bean.getObj1KeyId());
	}

	@Test
	void entitlementOtherEventKeepsTheRoleAsObj1() {
		AuditLogBean bean = new EntitlementAuditBean().populate(EVENTS.NEW_ROLE.getValue(), "admin", "PM_ROLES", "AGC",
				Entities.USER, null, Entities.ENTITLEMENT, new Role(), null, null, null);
		// With a null target bean the target type stays unset even though Entities.USER is passed,
		// while the role still fills obj1.
		assertNull(bean.getTargetType());
		assertEquals("Entitlement", bean.getObj1Type());
		assertEquals(12L, bean.getObj1KeyId());
		assertEquals("auditor", bean.getObj1KeyName());
		assertNull(bean.getTargetAttr1());
	}

	@Test
	void detectSubModuleFollowsTheOperationCode() {
		AuditBeanUpdate builder = new AssignmentAuditBean();
		// A null code gives N/A, and a numeric code such as 1234 or an ARM code maps to the
		// AccessRequests backend. Lower-case id_ and pm_ codes are still recognized: id_users
		// gives USERS, and pm_ codes give the core backend. MR_IN, MR_OUT and MR_TARGET codes give
		// those names, and any other code gives EXTERNAL.
		assertEquals("N/A", builder.detectSubModule(null));
		assertEquals("AccessRequests-Backend", builder.detectSubModule("1234"));
		assertEquals("AccessRequests-Backend", builder.detectSubModule("ARM_1"));
		assertEquals("USERS", builder.detectSubModule("id_users"));
		assertEquals("AccessGovernanceCore-Backend", builder.detectSubModule("pm_roles"));
		assertEquals("MR_IN", builder.detectSubModule("MR_IN_1"));
		assertEquals("MR_OUT", builder.detectSubModule("MR_OUT_1"));
		assertEquals("MR_TARGET", builder.detectSubModule("MR_TARGET_1"));
		assertEquals("EXTERNAL", builder.detectSubModule("OTHER"));
	}
}
