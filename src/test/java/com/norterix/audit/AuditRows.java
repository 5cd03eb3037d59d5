package com.norterix.audit;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;

/**
 * Reads the AUDIT_LOG rows back over JDBC, from the database that hibernate.cfg.xml names.
 */
public final class AuditRows {

	/**
	 * Read once from the same hibernate.cfg.xml the CmdHome stub builds its SessionFactory from,
	 * so the rows come from the same database.
	 */
	private static final Properties SETTINGS = new Configuration().configure().getProperties();

	/**
	 * @return the rows whose column has the value, each a map of the lower-case column names to their values
	 */
	public static List<Map<String, Object>> where(String column, Object value) throws SQLException {
		// The column name becomes part of the SQL text; only the value is bound.
		try (Connection connection = DriverManager.getConnection(SETTINGS.getProperty(AvailableSettings.URL),
				SETTINGS.getProperty(AvailableSettings.USER), SETTINGS.getProperty(AvailableSettings.PASS));
				PreparedStatement statement = connection.prepareStatement("SELECT * FROM AUDIT_LOG WHERE " + column + " = ?")) {
			statement.setObject(1, value);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			try (ResultSet result = statement.executeQuery()) {
				while (result.next()) {
					Map<String, Object> row = new HashMap<String, Object>();
					for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
						// The lower-case keys come from the driver: PostgreSQL reports unquoted
						// column names in lower case.
						row.put(result.getMetaData().getColumnName(i), result.getObject(i));
					}
					rows.add(row);
				}
			}
			return rows;
		}
	}
}
