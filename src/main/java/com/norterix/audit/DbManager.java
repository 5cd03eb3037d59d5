/*
 * Writes one audit record per call inside its own database transaction. addRecord converts the
 * incoming bean to an AuditLog entity, checks its event id against the stored AuditEvent rows,
 * saves the entity, attaches the unrolled parameters as its data and commits. The single lazily
 * created instance runs all writes one at a time through its synchronized methods. Every failure
 * path logs and returns false instead of throwing.
 */
package com.norterix.audit;

import com.norterix.audit.backend.hbean.AuditEvent;
import com.norterix.audit.backend.hbean.AuditLog;
import com.norterix.audit.backend.utility.AuditConverterImpl;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.enums.SeverityKeys;
import com.norterix.audit.common.util.AuditUtility;
import com.norterix.audit.logger.ApplicationLogger;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.dao.CmdHome;
import com.engiweb.pm.dao.db.DBType;
import com.engiweb.pm.dao.db.Global;
import com.engiweb.toolkit.common.enums.IdeasApplications;
import com.engiweb.toolkit.common.enums.IdeasEnvironments;

import java.util.List;

public class DbManager {

	public static final String	COPYRIGHT	= "Licensed Materials - Property of Acme\n"
													+ "5725-T18\n"
													+ "(C)Copyright Acme Ltd. 2014-2016.\n"
													+ "US Government Users Restricted Rights - Use, duplication or\n"
													+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	private static DbManager	instance;
	private boolean				initialized	= false;
	
	private transient ILogger logger = ApplicationLogger.getLogger();
	
	private DbManager() {
		logger.debug("Instatiating DbManager");
		// The only constructor sets this flag, so the shared instance passes the initialized check
		// in addRecord.
		initialized = true;
	}

	protected synchronized static DbManager getInstance() {
		if (instance == null) {
			instance = new DbManager();
		}

		return instance;
	}

	protected synchronized boolean addRecord(final AuditLogBean recordBean) {

		// Both early exits return before a transaction is opened, so there is nothing to roll
		// back.
		if (!initialized) {
			logger.error("The prepared statement is not initialized, query cannot be executed");
			return false;
		} else if (recordBean == null ) {
			logger.error("The record null, save data cannot be executed");
			return false;
		}
		
		logger.debug("Executing INSERT statement for record " + recordBean);
		
		CmdHome cmdHome = new CmdHome(IdeasApplications.IDEAS_DESK.getName(),logger);
		try {
			//Converte la AuditLogBean in AuditLog
			AuditConverterImpl converter = new AuditConverterImpl(logger);
			AuditLog record = null;
			// A conversion failure returns false from inside the outer try, so the outer catch and
			// its rollback are not reached; no transaction has been opened at this point.
			try{
				record = (AuditLog) converter.AB2HB(recordBean);
			}catch(Exception e){
				logger.error("Audit service error!! data not valid",e);
				return false;
			}			

			String dbUser = IdeasEnvironments.IDEAS_DB_SERVICE_SCHEMA.getValue(); 
			cmdHome.openTransaction(dbUser);
			//Verifica se esiste un AuditEvent
			AuditEvent eventBean = new AuditEvent();											
			eventBean.setEventId(record.getEventId());
			
			List<AuditEvent> events = cmdHome.findByCriteria(eventBean);
			// An unknown event id does not stop the insert. The record is kept, with the error
			// severity and placeholder texts: event 42 in module M, submodule S gets the long
			// description "Event id 42 unknow for module M and submodule S".
			if (events.isEmpty()){
				logger.error("Event id "+record.getEventId()+" unknow for module "+record.getModule()+" and submodule "+record.getSubmodule()+". Record will set in error status");
				record.setSeverity(SeverityKeys.ERROR.getCode()) ;   	//severity error
				record.setEventDesc("UNKNOW");
				record.setEventDescLong("Event id "+record.getEventId()+" unknow for module "+record.getModule()+" and submodule "+record.getSubmodule());
			} 
			
			logger.debug("saving audit attributes...");
		
			record = (AuditLog) cmdHome.saveORupdate(record);					// Save
	
			logger.debug("saving audit data object...");
			// Parameters are read from the incoming bean, not from the converted record.
			String parameters = AuditUtility.unrollParameters(recordBean.getParameters());
			logger.debug("audit params: " + parameters);

			// PostgreSQL gets the text as a plain String and other databases get a Clob built by
			// the session's LobHelper, which is why AuditLog.data is typed Object.
			if (DBType.POSTGRE.equals(Global.getDBType())) {
				record.setData(parameters);
			} else {
				record.setData(cmdHome.getSession().getLobHelper().createClob(parameters));	
			}
			
			// Commits here. Any exception thrown after the transaction opened, including from the
			// event lookup or the save, goes to the catch, which rolls back and returns false.
			cmdHome.closeTransaction(true);
			return true;
		} catch (Exception e) {
			cmdHome.rollback(true);
			logger.error("Error inserting record " + recordBean);
			logger.error(e.getMessage(), e);
			return false;
		}
	}

}
