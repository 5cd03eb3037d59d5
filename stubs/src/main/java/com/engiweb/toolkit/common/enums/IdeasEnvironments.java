package com.engiweb.toolkit.common.enums;

/**
 * Stand-in for the engiweb framework's IdeasEnvironments: the settings of the host.
 */
public enum IdeasEnvironments {
	IDEAS_ENABLE_AUDIT, IDEAS_DB_SERVICE_SCHEMA;

	/**
	 * @return the system property of this name, else the environment variable, null when neither is set
	 */
	public String getValue() {
		return System.getProperty(name(), System.getenv(name()));
	}
}
