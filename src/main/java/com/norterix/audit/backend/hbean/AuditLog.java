/*
 * Holds one audit record as a mutable, serializable entity bean: who acted, which event occurred,
 * its target, up to two related objects and a free-form data payload. DbManager fills it through
 * the converter, replaces the severity and event descriptions when the event id is unknown, saves
 * it and then sets data. Each accessor only reads or writes its field, with no validation,
 * defaulting or copying, so Date objects are shared with callers by reference.
 */
package com.norterix.audit.backend.hbean;

import com.engiweb.pm.entity.Bean;

import java.io.Serializable;
import java.util.Date;

/**
 * DbManager passes instances to CmdHome.saveORupdate and casts the returned object back to
 * AuditLog.
 */
public class AuditLog extends Bean implements Serializable {
	
	public static final String		COPYRIGHT			= "Licensed Materials - Property of Acme\n"
			+ "5725-T18\n"
			+ "(C)Copyright Acme Ltd. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	/**
	 * Fixed, so serialized instances stay readable as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = -7492557090298617507L;	
	
	/**
	 * A primitive long starts at 0 and can never be null, unlike the Long parentId beside it.
	 */
	private long   id;
	private Long   parentId;
	private String module;
	private String submodule;
	
	/**
	 * Carried as plain strings; this class neither computes nor checks them.
	 */
	private String hash;
	private String signature;
	
	/**
	 * The operator pair and the acted-as pair are stored separately, and nothing here requires one
	 * to be set when the other is.
	 */
	private String operatorCode;
	private String operatorKey;
	private String actedAsCode;
	private String actedAsKey;
	
	/**
	 * A primitive, like id. DbManager looks up an AuditEvent with this value before saving and
	 * marks the record as an error when none is found.
	 */
	private long    eventId;
	private String  eventDesc;
	private String  eventDescLong;
	/**
	 * A nullable Integer. DbManager overwrites it with the error severity code when the event id
	 * is unknown.
	 */
	private Integer severity;
	private String  codOperation;
	private Date    eventDate;
	/**
	 * Stored apart from eventDate, and nothing in this class keeps the two in step.
	 */
	private Long    eventMillis;

	/**
	 * A separate Date from eventDate; this class fills neither automatically.
	 */
	private Date    auditDate;
	
	/**
	 * Target, obj1 and obj2 share one layout: a type, a key id, a key name and five free attribute
	 * strings.
	 */
	private String targetType;
	private Long   targetKeyId;
	private String targetKeyName;
	
	private String targetAttr1;
	private String targetAttr2;
	private String targetAttr3;
	private String targetAttr4;
	private String targetAttr5;

	/**
	 * obj1KeyName lines up with the obj1KeyName parameter of IAuditAccount.write.
	 */
	private String obj1Type;
	private Long   obj1KeyId;	
	private String obj1KeyName;
	
	private String obj1Attr1;
	private String obj1Attr2;
	private String obj1Attr3;
	private String obj1Attr4;
	private String obj1Attr5;

	private String obj2Type;
	private Long   obj2KeyId;	
	private String obj2KeyName;
	
	private String obj2Attr1;
	private String obj2Attr2;
	private String obj2Attr3;
	private String obj2Attr4;
	private String obj2Attr5;

	private String realm;
	
	/**
	 * Typed Object because DbManager stores a String here on PostgreSQL and a Clob on other
	 * databases.
	 */
	private Object data;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getSubmodule() {
		return submodule;
	}

	public void setSubmodule(String submodule) {
		this.submodule = submodule;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	public String getOperatorKey() {
		return operatorKey;
	}

	public void setOperatorKey(String operatorKey) {
		this.operatorKey = operatorKey;
	}

	public String getActedAsCode() {
		return actedAsCode;
	}

	public void setActedAsCode(String actedAsCode) {
		this.actedAsCode = actedAsCode;
	}

	public String getActedAsKey() {
		return actedAsKey;
	}

	public void setActedAsKey(String actedAsKey) {
		this.actedAsKey = actedAsKey;
	}

	/**
	 * Read by DbManager both for the AuditEvent lookup and in the unknown-event messages.
	 */
	public long getEventId() {
		return eventId;
	}

	public void setEventId(long eventId) {
		this.eventId = eventId;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public String getEventDescLong() {
		return eventDescLong;
	}

	public void setEventDescLong(String eventDescLong) {
		this.eventDescLong = eventDescLong;
	}

	public Integer getSeverity() {
		return severity;
	}

	public void setSeverity(Integer severity) {
		this.severity = severity;
	}

	public String getCodOperation() {
		return codOperation;
	}

	public void setCodOperation(String codOperation) {
		this.codOperation = codOperation;
	}

	/**
	 * Returns the stored Date itself, so changing the returned object changes this record.
	 */
	public Date getEventDate() {
		return eventDate;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public Long getEventMillis() {
		return eventMillis;
	}

	public void setEventMillis(Long eventMillis) {
		this.eventMillis = eventMillis;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetAttr1() {
		return targetAttr1;
	}

	public void setTargetAttr1(String targetAttr1) {
		this.targetAttr1 = targetAttr1;
	}

	public String getTargetAttr2() {
		return targetAttr2;
	}

	public void setTargetAttr2(String targetAttr2) {
		this.targetAttr2 = targetAttr2;
	}

	public String getTargetAttr3() {
		return targetAttr3;
	}

	public void setTargetAttr3(String targetAttr3) {
		this.targetAttr3 = targetAttr3;
	}

	public String getTargetAttr4() {
		return targetAttr4;
	}

	public void setTargetAttr4(String targetAttr4) {
		this.targetAttr4 = targetAttr4;
	}

	public String getTargetAttr5() {
		return targetAttr5;
	}

	public void setTargetAttr5(String targetAttr5) {
		this.targetAttr5 = targetAttr5;
	}

	public String getObj1Type() {
		return obj1Type;
	}

	public void setObj1Type(String obj1Type) {
		this.obj1Type = obj1Type;
	}

	public String getObj1Attr1() {
		return obj1Attr1;
	}

	public void setObj1Attr1(String obj1Attr1) {
		this.obj1Attr1 = obj1Attr1;
	}

	public String getObj1Attr2() {
		return obj1Attr2;
	}

	public void setObj1Attr2(String obj1Attr2) {
		this.obj1Attr2 = obj1Attr2;
	}

	public String getObj1Attr3() {
		return obj1Attr3;
	}

	public void setObj1Attr3(String obj1Attr3) {
		this.obj1Attr3 = obj1Attr3;
	}

	public String getObj1Attr4() {
		return obj1Attr4;
	}

	public void setObj1Attr4(String obj1Attr4) {
		this.obj1Attr4 = obj1Attr4;
	}

	public String getObj1Attr5() {
		return obj1Attr5;
	}

	public void setObj1Attr5(String obj1Attr5) {
		this.obj1Attr5 = obj1Attr5;
	}

	public String getObj2Type() {
		return obj2Type;
	}

	public void setObj2Type(String obj2Type) {
		this.obj2Type = obj2Type;
	}

	public String getObj2Attr1() {
		return obj2Attr1;
	}

	public void setObj2Attr1(String obj2Attr1) {
		this.obj2Attr1 = obj2Attr1;
	}

	public String getObj2Attr2() {
		return obj2Attr2;
	}

	public void setObj2Attr2(String obj2Attr2) {
		this.obj2Attr2 = obj2Attr2;
	}

	public String getObj2Attr3() {
		return obj2Attr3;
	}

	public void setObj2Attr3(String obj2Attr3) {
		this.obj2Attr3 = obj2Attr3;
	}

	public String getObj2Attr4() {
		return obj2Attr4;
	}

	public void setObj2Attr4(String obj2Attr4) {
		this.obj2Attr4 = obj2Attr4;
	}

	public String getObj2Attr5() {
		return obj2Attr5;
	}

	public void setObj2Attr5(String obj2Attr5) {
		this.obj2Attr5 = obj2Attr5;
	}

	/**
	 * After DbManager has set it, this holds a String on PostgreSQL and a Clob otherwise, so
	 * callers must check the type before casting.
	 */
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * These key accessors come after data but belong to the target, obj1 and obj2 groups declared
	 * above.
	 */
	public Long getTargetKeyId() {
		return targetKeyId;
	}

	public void setTargetKeyId(Long targetKeyId) {
		this.targetKeyId = targetKeyId;
	}

	public String getTargetKeyName() {
		return targetKeyName;
	}

	public void setTargetKeyName(String targetKeyName) {
		this.targetKeyName = targetKeyName;
	}

	public Long getObj1KeyId() {
		return obj1KeyId;
	}

	public void setObj1KeyId(Long obj1KeyId) {
		this.obj1KeyId = obj1KeyId;
	}

	public String getObj1KeyName() {
		return obj1KeyName;
	}

	public void setObj1KeyName(String obj1KeyName) {
		this.obj1KeyName = obj1KeyName;
	}

	public Long getObj2KeyId() {
		return obj2KeyId;
	}

	public void setObj2KeyId(Long obj2KeyId) {
		this.obj2KeyId = obj2KeyId;
	}

	public String getObj2KeyName() {
		return obj2KeyName;
	}

	public void setObj2KeyName(String obj2KeyName) {
		this.obj2KeyName = obj2KeyName;
	}

	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	public String getRealm() {
		return realm;
	}

	/**
	 * Stored exactly as given; nothing here limits the values.
	 */
	public void setRealm(String realm) {
		this.realm = realm;
	}
	
}
