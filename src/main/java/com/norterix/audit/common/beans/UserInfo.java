/*
 * Holds a user's id, code, name, surname and organizational unit code as a serializable
 * FrontendBean; name and surname have only getters here.
 */
package com.norterix.audit.common.beans;

import com.engiweb.toolkit.common.FrontendBean;

import java.io.Serializable;

/**
 * A user of the AuditInterceptor: the logged one or the one the call is made for.
 */
public class UserInfo extends FrontendBean implements Serializable {

	/**
	 * A fixed version keeps serialized forms compatible while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	private String code;

	private String name;

	private String surname;

	private String organizationalunit_code;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getSurname() {
		return surname;
	}

	public String getOrganizationalunit_code() {
		return organizationalunit_code;
	}

	public void setOrganizationalunit_code(String organizationalunit_code) {
		this.organizationalunit_code = organizationalunit_code;
	}
}
