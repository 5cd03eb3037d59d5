/*
 * Records an account event in the audit log. write converts its string and date arguments into an
 * AuditLogBean tagged with the governance-core module and derives the sub-module from the
 * operation code. It then passes the bean to the audit logger for that application and returns the
 * logger's result. The sub-module mapping lives in private helpers in this class.
 */
package com.norterix.audit.impl;

import com.norterix.audit.AuditLogger;
import com.norterix.audit.IAuditAccount;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.enums.SeverityKeys;
import com.norterix.audit.loggingutils.IdeasLogger;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.sql.Date;

public class AuditAccountImpl implements IAuditAccount {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"+
	                                       "5725-T18\n" +
	                                       "(C)Copyright Examplesoft Ltd. 2014-2016.\n"+
	                                       "US Government Users Restricted Rights - Use, duplication or\n" +
	                                       "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
	
	@Override
	public boolean write(String evento, String cosa, String chi, String achi, String cod_operation, Date quando, String eventDescription, String realmName) {
		
		// A non-integer event code throws NumberFormatException here, before any bean is built or
		// logged.
		int codice_evento=Integer.parseInt(evento);
		AuditLogBean auditLogBean = new AuditLogBean();
		auditLogBean.setModule(IdeasApplications.ACCESSGOVERNANCECORE.getAcronym().toUpperCase());
		auditLogBean.setSubmodule(this.detectSubModule(cod_operation));
		// The audit date is the time of writing, while the event date and millis both come from
		// quando, which must not be null.
		auditLogBean.setAuditDate(new java.util.Date());
		auditLogBean.setEventId ((long) codice_evento);
		auditLogBean.setEventDate (quando);
		auditLogBean.setEventDesc(eventDescription);
		auditLogBean.setEventMillis(quando.getTime());
		auditLogBean.setSeverity(SeverityKeys.INFO.getCode())	;
		auditLogBean.setEventDescLong(null);
		auditLogBean.setOperatorCode(chi);				
		auditLogBean.setOperatorKey(null);
		auditLogBean.setCodOperation(cod_operation);
		auditLogBean.setObj1KeyName(cosa);
		auditLogBean.setTargetKeyName(achi);
		// realmName must not be null; it is stored upper-cased.
		auditLogBean.setTargetAttr5(realmName.toUpperCase());
	
	    IdeasLogger ideasLogger = AuditLogger.getAuditInstance(IdeasApplications.ACCESSGOVERNANCECORE.getName());
		return ideasLogger.log(auditLogBean);
	}

	
	
	
	/**
	 * Same int-parse test as the interface default, so out-of-range numbers give false.
	 */
	private boolean isNumber(String cod_oper) {
		
		try
		{
			Integer.parseInt(cod_oper);
			return true;
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}	
	}
	
	/**
	 * For example, "pm_sync" is not numeric, is upper-cased to "PM_SYNC" and maps to the
	 * governance-core name plus "-Backend". "42" maps to the access-requests backend, and null
	 * gives "N/A".
	 */
	private String detectSubModule(String cod_operazione) {
		
		if(cod_operazione==null)
			return "N/A";
		else if(isNumber(cod_operazione) || cod_operazione.startsWith(IdeasApplications.ACCESSREQUESTS.getAcronym()))
			return IdeasApplications.ACCESSREQUESTS.getName()+"-Backend";
		else
		{
			cod_operazione=cod_operazione.toUpperCase();
			if(cod_operazione.startsWith(IdeasApplications.IDEAS_DESK.getAcronym()+"_"))
				return cod_operazione.substring((IdeasApplications.IDEAS_DESK.getAcronym()+"_").length());
			else if(cod_operazione.startsWith("PM_"))
				return IdeasApplications.ACCESSGOVERNANCECORE.getName()+"-Backend";
			else if(cod_operazione.startsWith("MR_IN"))
				return "MR_IN";
			else if(cod_operazione.startsWith("MR_OUT"))
				return "MR_OUT";
			else if(cod_operazione.startsWith("MR_TARGET"))
				return "MR_TARGET";
			else return "EXTERNAL";
		}	
	}

}
