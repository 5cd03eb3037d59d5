package com.engiweb.pm.entity;

import java.io.Serializable;

/**
 * Stand-in for the engiweb framework's Bean: the base of the Hibernate beans.
 */
public class Bean implements Serializable {

	private static final long serialVersionUID = 1L;
}
