/*
 * Defines how audit event data becomes an AuditLogBean through populate. It also supplies a
 * default that maps an operation code to a sub-module label, using isNumber for the numeric case.
 */
package com.norterix.audit.common.interfaces;

import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.enums.Entities;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.Log;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.util.Map;

public interface AuditBeanUpdate {

	static final ILogger logger = Log.getLog(null,null);
	
	public AuditLogBean populate(long event, Object who, String opCode,
			String module, Entities targetType, AbstractBean target,
			Entities obj1Type, AbstractBean obj1,
			Entities obj2Type, AbstractBean obj2, Map additionalInfo);
	
	
	/**
	 * Checks run in order and the first match wins. The numeric and access-requests acronym tests
	 * see the code before it is upper-cased, so that acronym match is case-sensitive. For example,
	 * "mr_out7" becomes "MR_OUT7" and returns "MR_OUT", while "abc" returns "EXTERNAL".
	 */
	default public String detectSubModule(String cod_operazione) {
		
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
	
	/**
	 * True only if the whole string parses as an int, so a leading sign is accepted but a value
	 * beyond int range, such as "3000000000", gives false.
	 */
	default public boolean isNumber(String cod_oper) {
		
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
	

}
