/*
 * Hands out one audit logger per application name and sends audit records to the database only
 * when auditing is switched on. getAuditInstance checks the name, returns null for a null or empty
 * one, and otherwise reuses or creates a cached instance whose init reads the enable flag once.
 * log then either passes the bean to the shared DbManager singleton or skips the write and returns
 * true.
 */
package com.norterix.audit;

import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.logger.ApplicationLogger;
import com.norterix.audit.loggingutils.IdeasLogger;
import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.BackendException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuditLogger implements IdeasLogger {
	
	public static final String		COPYRIGHT			= "Licensed Materials - Property of Acme\n"
															+ "5725-T18\n"
															+ "(C)Copyright Acme Ltd. 2014-2016.\n"
															+ "US Government Users Restricted Rights - Use, duplication or\n"
															+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
	/**
	 * Shared by every instance and obtained once when the class loads, so all applications write
	 * through the same synchronized DbManager.
	 */
	private static DbManager		db				= DbManager.getInstance();

	private String					application;
	/**
	 * Set once by init when the instance is created; an instance already in the map does not see a
	 * later configuration change.
	 */
	private boolean					auditEnabled	= false;
	private static final Map<String, AuditLogger>	instances	= new ConcurrentHashMap<String, AuditLogger>();
	
	private static transient ILogger logger = ApplicationLogger.getLogger();

	/**
	 * Leaves application null and auditing off; getAuditInstance uses the other constructor.
	 */
	protected AuditLogger() {
		super();		
	}

	protected AuditLogger(String application) {
		this.application = application;
	}

	/**
	 * Synchronized so two first calls with the same name cannot both create and init an instance.
	 * Two calls with "desk" return the same object, while "" makes checkApplicationInfo throw and
	 * this method returns null.
	 */
	public static synchronized AuditLogger getAuditInstance(String application) {
		try {
			checkApplicationInfo(application);
		}catch(BackendException e) {
			return null;
		}
		AuditLogger instance = instances.get(application);
		if (instance == null) {
			instance = new AuditLogger(application);
			instance.init();
			instances.put(application, instance);
		}
		return instance;
	}

	private static void checkApplicationInfo(String application) throws BackendException {
		if (application == null){
			String msg = "application cannot be null";
            logger.error("[checkApplicationInfo] "+msg);
            throw new BackendException(msg);
        }
        if (application.length() == 0){
            String msg = "application doesn't contain a valid application name";
            logger.error("[checkApplicationInfo] "+msg);
            throw new BackendException(msg);
        }
	}

	/**
	 * Reads from the configuration whether the audit service is enabled.
	 */
	private void init() {
		auditEnabled = InitConfig.isAuditEnabled();
		logger.info("Audit service " + (auditEnabled ? "enabled" : "disabled"));
	}

	@Override
	public boolean isEnabled() {
		return this.auditEnabled;
	}

	@Override
	public String getApplication() {
		return this.application;
	}

	@Override
	public boolean log(AuditLogBean recordBean) {
		if (auditEnabled) {			
			return db.addRecord(recordBean);
		}
		// A disabled logger returns true without touching the database; false can only come from
		// DbManager.addRecord.
		return true;
	}

	
}
