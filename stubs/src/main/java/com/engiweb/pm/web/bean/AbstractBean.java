package com.engiweb.pm.web.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the engiweb framework's AbstractBean: a bean whose fields are read by name.
 */
public abstract class AbstractBean {

	/**
	 * @param name the field's name, in any case
	 * @return the value of the bean's field of that name, null when the bean has none
	 */
	public Object getAttribute(String name) {
		try {
			Field field = field(name);
			return field == null ? null : field.get(this);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	Field field(String name) {
		for (Class<?> c = getClass(); c != AbstractBean.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && field.getName().equalsIgnoreCase(name)) {
					field.setAccessible(true);
					return field;
				}
			}
		}
		return null;
	}
}
