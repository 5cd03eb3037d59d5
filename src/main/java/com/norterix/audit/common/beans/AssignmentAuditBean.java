/*
 * Builds an AuditLogBean for an assignment between a target entity and obj1, reading upper-case
 * attribute keys from both beans. target, targetType, obj1 and obj1Type must all be non-null, and
 * both ID attributes must parse as longs, or populate throws.
 */
package com.norterix.audit.common.beans;

import com.norterix.audit.common.enums.Entities;
import com.norterix.audit.common.interfaces.AuditBeanUpdate;
import com.engiweb.pm.web.bean.AbstractBean;

import java.util.Date;
import java.util.Map;

public class AssignmentAuditBean implements AuditBeanUpdate {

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
        auditBean.setOperatorCode(String.valueOf(who));
        auditBean.setEventId(event);
        auditBean.setTargetType(targetType.getValue());
        auditBean.setTargetKeyId(Long.valueOf(String.valueOf(target.getAttribute("ID"))));
        
        // User targets use CODE as the business key and store "NAME SURNAME" in targetAttr1, where
        // a missing part shows up as null in the text; other targets key on NAME.
        if(targetType.equals(Entities.USER)){
        	auditBean.setTargetKeyName(String.valueOf(target.getAttribute("CODE")));
        	auditBean.setTargetAttr1(target.getAttribute("NAME") + " " + target.getAttribute("SURNAME"));
        }else{
        	auditBean.setTargetKeyName(String.valueOf(target.getAttribute("NAME")));
        }

        // String.valueOf maps a null getValue() result to the text "null", whereas setTargetType
        // above stores such a value unchanged.
        auditBean.setObj1Type(String.valueOf(obj1Type.getValue()));
        auditBean.setObj1KeyId(Long.valueOf(String.valueOf(obj1.getAttribute("ID"))));
        auditBean.setObj1KeyName(String.valueOf(obj1.getAttribute("NAME")));
        
        return auditBean;
    }
}
