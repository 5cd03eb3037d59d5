/*
 * Converts between entity beans (Bean) and front-end beans (AbstractBean) by adding a small
 * class-name map and a field-name rule on top of the inherited ABConverter logic. Class-name
 * lookups check the two static maps first and fall back to the superclass. HB2AB adds a null guard
 * before delegating. The maps are filled once in the static initializer and are shared by every
 * instance.
 */
package com.norterix.audit.backend.utility;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.Bean;
import com.engiweb.pm.web.bean.ABConverter;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.toolkit.common.ConverterException;
import com.engiweb.toolkit.common.FrontendBean;

import java.util.HashMap;

public class AuditConverterImpl extends ABConverter {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n" + "5725-T18" + "\n" + "(C)Copyright IBM Corp. 2014-2016." + "\n" + "US Government Users Restricted Rights - Use, duplication or" + "\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n\n";

    /**
     * Keyed by entity class name with the front-end class name as the value; HBFromAb holds the
     * same pair reversed, so both maps must be edited together to keep conversions in each
     * direction consistent.
     */
    protected static HashMap<String, String> abFromHB = new HashMap<String, String>();
    protected static HashMap<String, String> HBFromAb = new HashMap<String, String>();

    /**
     * Maps each entity class name to a map from field name to front-end field name; a hit here
     * overrides the upper-case rule in getABFieldNamebyHib.
     */
    private static HashMap<String, HashMap<String, String>> fieldCustomBeans = new HashMap<String, HashMap<String, String>>();

    static {

        abFromHB.put("com.norterix.audit.backend.hbean.AuditLog", "com.norterix.audit.common.beans.AuditLogBean");
        HBFromAb.put("com.norterix.audit.common.beans.AuditLogBean", "com.norterix.audit.backend.hbean.AuditLog");
    }

    /**
     * Passes the logger to the inherited setLogger right after construction; the no-argument form
     * skips this step.
     */
    public AuditConverterImpl(ILogger logger) {
        super();
        super.setLogger(logger);
    }

    public AuditConverterImpl() {
    }

    @Override
    public AbstractBean HB2AB(Bean hibernateBean, AbstractBean forcedAbstractBean, boolean isPrefix4InspecionDisabled) throws ConverterException {

        // Short-circuits so a null source never reaches the inherited conversion.
        if (hibernateBean == null) {
            return null;
        }
        return super.HB2AB(hibernateBean, forcedAbstractBean, isPrefix4InspecionDisabled);
    }

    protected String getABFieldNamebyHib(String hbFieldName, String hbClassName) {

        if (fieldCustomBeans.get(hbClassName) != null && fieldCustomBeans.get(hbClassName).get(hbFieldName) != null) {
            return fieldCustomBeans.get(hbClassName).get(hbFieldName);
        }
        // Fallback is the field name upper-cased, so eventDate becomes EVENTDATE; a null
        // hbFieldName that misses the map throws NullPointerException here.
        return hbFieldName.toUpperCase();
    }

    @Override
    protected String getABClassNameFromHB(String hbcn) {

        if (hbcn == null) {
            return null;
        }

        // The local map wins, so com.norterix.audit.backend.hbean.AuditLog resolves to
        // com.norterix.audit.common.beans.AuditLogBean without consulting the superclass.
        if (abFromHB.get(hbcn) != null) {
            return abFromHB.get(hbcn);
        } else {
            return super.getABClassNameFromHB(hbcn);
        }
    }

    @Override
    protected String getHBClassNameFromAB(String abcn) {

        if (abcn == null) {
            return null;
        }

        if (HBFromAb.get(abcn) != null) {
            return HBFromAb.get(abcn);
        } else {
            return super.getHBClassNameFromAB(abcn);
        }
    }

    @Override
    protected Bean customConvertAB2HB(AbstractBean ab, Bean rtn) {

        return super.customConvertAB2HB(ab, rtn);
    }

    @Override
    protected FrontendBean customConvertHB2AB(Bean hb, AbstractBean rtn) {

        // The cast throws ClassCastException if the inherited result is not a FrontendBean;
        // AuditLogBean, the mapped target, extends it.
        return (FrontendBean) super.customConvertHB2AB(hb, rtn);
    }

}
