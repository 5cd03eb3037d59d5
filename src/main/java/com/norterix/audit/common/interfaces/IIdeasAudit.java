package com.norterix.audit.common.interfaces;

import com.norterix.audit.common.beans.AuditLogBean;
import com.engiweb.pm.web.bean.AbstractBean;

/**
 * The application's hook that completes an audit record of the AuditInterceptor before it is logged.
 * The calling application provides the implementation and names it in its audit implementation setting.
 */
public interface IIdeasAudit {

	public void complete(AuditLogBean auditLogBean, AbstractBean target, AbstractBean obj1, AbstractBean obj2);
}
