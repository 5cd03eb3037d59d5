package com.engiweb.pm.dao.db;

import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;

/**
 * Stand-in for the engiweb framework's Global: what kind of database the Hibernate configuration connects to.
 */
public final class Global {

	private static final String URL = new Configuration().configure().getProperty(AvailableSettings.URL);

	/**
	 * @return POSTGRE when the configured connection is a PostgreSQL one, else null
	 */
	public static DBType getDBType() {
		return URL != null && URL.startsWith("jdbc:postgresql:") ? DBType.POSTGRE : null;
	}
}
