package com.engiweb.pm.web.bean;

import com.engiweb.logger.ILogger;
import com.engiweb.pm.entity.Bean;
import com.engiweb.toolkit.common.ConverterException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the engiweb framework's ABConverter: copies an AbstractBean into its Hibernate bean and back,
 * field by field by reflection.
 */
public class ABConverter {

	protected ILogger logger;

	public void setLogger(ILogger logger) {
		this.logger = logger;
	}

	public Bean AB2HB(AbstractBean ab) throws ConverterException {
		Bean hb = (Bean) newInstance(getHBClassNameFromAB(ab.getClass().getName()));
		copy(hb, ab, true);
		return customConvertAB2HB(ab, hb);
	}

	/**
	 * @param isPrefix4InspecionDisabled changes nothing here
	 */
	public AbstractBean HB2AB(Bean hibernateBean, AbstractBean forcedAbstractBean, boolean isPrefix4InspecionDisabled) throws ConverterException {
		AbstractBean ab = forcedAbstractBean != null ? forcedAbstractBean : (AbstractBean) newInstance(getABClassNameFromHB(hibernateBean.getClass().getName()));
		copy(hibernateBean, ab, false);
		return customConvertHB2AB(hibernateBean, ab);
	}

	protected String getHBClassNameFromAB(String abcn) {
		return null;
	}

	protected String getABClassNameFromHB(String hbcn) {
		return null;
	}

	protected String getABFieldNamebyHib(String hbFieldName, String hbClassName) {
		return hbFieldName;
	}

	protected Bean customConvertAB2HB(AbstractBean ab, Bean rtn) {
		return rtn;
	}

	protected AbstractBean customConvertHB2AB(Bean hb, AbstractBean rtn) {
		return rtn;
	}

	private Object newInstance(String className) throws ConverterException {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new ConverterException("Cannot convert to class " + className, e);
		}
	}

	/** Copies each field of the Hibernate bean from (toHB) or into the field of the AbstractBean that it maps to. */
	private void copy(Bean hb, AbstractBean ab, boolean toHB) throws ConverterException {
		String hbClassName = hb.getClass().getName();
		for (Class<?> c = hb.getClass(); c != Bean.class; c = c.getSuperclass()) {
			for (Field hbField : c.getDeclaredFields()) {
				if (Modifier.isStatic(hbField.getModifiers())) {
					continue;
				}
				Field abField = ab.field(getABFieldNamebyHib(hbField.getName(), hbClassName));
				if (abField == null) {
					continue;
				}
				Field to = toHB ? hbField : abField;
				try {
					hbField.setAccessible(true);
					Object value = toHB ? abField.get(ab) : hbField.get(hb);
					if (value != null || !to.getType().isPrimitive()) {
						to.set(toHB ? hb : ab, value);
					}
				} catch (ReflectiveOperationException | RuntimeException e) {
					throw new ConverterException("Cannot convert field " + hbField.getName() + " of " + hbClassName, e);
				}
			}
		}
	}
}
