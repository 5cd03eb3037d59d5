package com.engiweb.toolkit.common.enums;

/**
 * Stand-in for the engiweb framework's IdeasApplications: the applications that audit.
 */
public enum IdeasApplications {
	IDEAS_DESK("IdeasDesk", "ID"), ACCESSREQUESTS("AccessRequests", "ARM"), ACCESSGOVERNANCECORE("AccessGovernanceCore", "AGC");

	private String name;
	private String acronym;

	IdeasApplications(String name, String acronym) {
		this.name = name;
		this.acronym = acronym;
	}

	public String getName() {
		return name;
	}

	public String getAcronym() {
		return acronym;
	}

	/**
	 * @return the IIdeasAudit class name set in the system property NAME.auditImplementation
	 *         (e.g. IDEAS_DESK.auditImplementation), null where none
	 */
	public String getAuditImplementation() {
		return System.getProperty(name() + ".auditImplementation");
	}
}
