/*
 * Builds an AuditLogBean for account events. Common fields come from the arguments, and target
 * details are read from the target bean's lower-case attribute keys only for the password-change
 * and disabled events. One Date instance feeds eventDate, eventMillis and auditDate, so the three
 * always agree.
 */
package com.norterix.audit.common.beans;

import com.norterix.audit.common.enums.Entities;
import com.norterix.audit.common.enums.event.EVENTS;
import com.norterix.audit.common.interfaces.AuditBeanUpdate;
import com.engiweb.pm.web.bean.AbstractBean;

import java.util.Date;
import java.util.Map;

public class AccountAuditBean implements AuditBeanUpdate {

    @Override
    public AuditLogBean populate(long event, Object who, String opCode, String module, Entities targetType, AbstractBean target, Entities obj1Type, AbstractBean obj1, Entities obj2Type, AbstractBean obj2, Map additionalInfo) {

        AuditLogBean auditBean = new AuditLogBean();
        Date date = new Date();

        auditBean.setCodOperation(opCode);
        auditBean.setModule(module);
        auditBean.setSubmodule(detectSubModule(opCode));
        auditBean.setEventDate(date);
        auditBean.setEventMillis(date.getTime());
        auditBean.setAuditDate(date);
        // String.valueOf turns a null who into the text "null" rather than leaving operatorCode
        // null.
        auditBean.setOperatorCode(String.valueOf(who));
        auditBean.setEventId(event);
        auditBean.setTargetType(targetType.getValue());
        
        if(EVENTS.PASSWORD_CHANGE.getValue() == event){
        	// An attribute value of 42 becomes "42" and then 42L; a missing id becomes "null", and
        	// Long.valueOf then throws NumberFormatException.
        	auditBean.setTargetKeyId(Long.valueOf(String.valueOf(target.getAttribute("id"))));   
        	auditBean.setTargetKeyName(String.valueOf(target.getAttribute("code")));
        	auditBean.setTargetAttr1(String.valueOf(target.getAttribute("pwdcfg_id")));
        	auditBean.setTargetAttr2(String.valueOf(target.getAttribute("pwdcfg_name")));
        }

        if(EVENTS.DISABLED.getValue() == event){
        	// The key name joins code and pwdcfg_name with a pipe, so u01 and std give "u01|std",
        	// while targetAttr5 receives STD.
        	auditBean.setTargetKeyName(String.valueOf(target.getAttribute("code")) + "|" + String.valueOf(target.getAttribute("pwdcfg_name")));
        	auditBean.setTargetAttr5(String.valueOf(target.getAttribute("pwdcfg_name")).toUpperCase());
        	auditBean.setObj1KeyName(String.valueOf(target.getAttribute("attr2")));
        }
        
        return auditBean;
    }

}
