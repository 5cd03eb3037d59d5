package com.norterix.audit.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;

/**
 * A known audit event: a row of AUDIT_EVENT.
 */
public class AuditEvent extends Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long eventId;

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}
}
