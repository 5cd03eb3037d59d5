/*
 * Wraps an intercepted business call so that it can be audited. The interceptor reads the caller's
 * token and client XML from the last two arguments, publishes them, the realm and the client
 * language through the invocation's context data, and resolves two users from the token before
 * letting the call proceed. After the call returns, it reads the method's @Audit annotation and
 * fills an AuditLogBean with operator, target and two object sections, then passes it to the
 * application's audit logger. The instance fields token, realm, userLogged and currentUser are set
 * at the start of each call and read by the later helpers, so they must be filled before audit
 * runs.
 */
package com.norterix.audit.interceptors;

import com.norterix.audit.AuditLogger;
import com.norterix.audit.common.beans.AuditLogBean;
import com.norterix.audit.common.beans.UserInfo;
import com.norterix.audit.common.enums.SeverityKeys;
import com.norterix.audit.common.interfaces.IIdeasAudit;
import com.norterix.audit.interceptors.annotations.Audit;
import com.norterix.audit.interceptors.annotations.enums.AuditSigns;
import com.norterix.audit.logger.ApplicationLogger;
import com.norterix.audit.loggingutils.IdeasLogger;
import com.engiweb.logger.ILogger;
import com.engiweb.pm.web.bean.AbstractBean;
import com.engiweb.security.token.ReadToken;
import com.engiweb.toolkit.business.interceptors.SharedData;
import com.engiweb.toolkit.common.BackendException;
import com.engiweb.toolkit.common.enums.IdeasApplications;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/***
 * This class intercepts the invocation
 *
 */
public class AuditInterceptor {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Software Ltd.\n" 
		+ "5725-T18\n" 
		+ "(C)Copyright Example Software Ltd. 2014-2016.\n"	+ "US Government Users Restricted Rights - Use, duplication or\n" 
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Software Ltd.\n\n";

	/**
	 * A single logger shared by every instance, used both for diagnostics and by ReadToken when it
	 * parses the token.
	 */
	private transient static ILogger logger = ApplicationLogger.getLogger();
	/**
	 * Copied from the intercept locals of the same name; realm is later written into audit
	 * records.
	 */
	private String token;
	private String realm;
	/**
	 * User taken from the token's current-user parameters; it defaults to code "N/A" when the
	 * token cannot be read, so it is never null once intercept has set it.
	 */
	private UserInfo userLogged;
	/**
	 * User taken from the token's user parameters; when its code is set and differs from
	 * userLogged's, the record names this user as operator and userLogged as acted-as.
	 */
	private UserInfo currentUser;

	/**
	 * The call itself always goes through, and its exceptions are logged and rethrown, while
	 * auditing happens afterwards and any failure there is only logged. The audit therefore covers
	 * successful calls only, and nothing from audit can change the returned value.
	 */
	@SuppressWarnings("unused")
	@AroundInvoke
	public Object intercept(InvocationContext context) throws Exception {
		Map<String, Object> sharedData = context.getContextData();

		// token and client xml are always the last two parameters
		String token = (String) context.getParameters()[context
				.getParameters().length - 2];
		// With five arguments, for example, the token is at index 3 and the XML at index 4; a
		// shorter array or non-String values make these casts fail before the call proceeds.
		String xml = (String) context.getParameters()[context.getParameters().length - 1];

		// Keys come from SharedData enum names, so other interceptors in the chain can read the
		// same entries from the context data.
		sharedData.put(SharedData.TOKEN.name(), token);
		sharedData.put(SharedData.XML.name(), xml);

		// Realm and language are taken from the parsed client XML, not from the token.
		HashMap<ReadToken.ClientInfoParam, String> parameters = ReadToken
				.parseRealmXml(xml);

		String realm = parameters.get(ReadToken.ClientInfoParam.Realm);
		sharedData.put(SharedData.REALM.name(), realm);

		String clientLocale = parameters.get(ReadToken.ClientInfoParam.Language);
		sharedData.put(SharedData.CLIENT_LANGUAGE.name(), clientLocale);

		// Locals shadow the fields, so they are assigned explicitly for audit and setTarget to
		// read later.
		this.token = token;
		this.realm = realm;
		
		Object ret = null;
		// User lookup shares this try with proceed, so an exception from it, such as a non-numeric
		// id in the token, is logged and rethrown and the business method is never run.
		try {
			userLogged = getUserLogged(token, realm);
			currentUser = getCurrentUser(token, realm);
			ret = context.proceed();
		}
		catch (Exception e) {
			logger.error("error during proceed context", e);
			throw e;
		}
		
		// Runs only after a successful proceed and uses the returned value, since the OBJ_RETURN
		// signs describe the result.
		try {
			audit(context, ret);
		}
		catch (Exception e) {
			logger.error("error during proceed audit", e);
		}

		return ret;
	}
	
	/**
	 * Builds and writes one audit record for the intercepted method. Any Throwable, including
	 * casting, reflection or number-parsing errors, is caught and logged as a warning, so a
	 * failure here leaves no record.
	 */
	@SuppressWarnings({ "unused" })
	private void audit(InvocationContext context, Object objReturn) {
		try {
			// Methods without @Audit are not recorded.
			Audit auditAnnotation = context.getMethod().getAnnotation(Audit.class);
			if (auditAnnotation == null) {
				return;
			}
			IdeasApplications application = auditAnnotation.APPLICATION();

			if (application==null) {
				logger.error("Applicaton null. Cannot audit without application annotation and it's value");
				return;
			}
			Object[] params = context.getParameters();
			
			// Module is the application acronym in upper case and submodule is the application
			// name with "-Backend" appended.
			AuditLogBean auditLogBean = new AuditLogBean();
			auditLogBean.setModule(application.getAcronym().toUpperCase());
			auditLogBean.setSubmodule(application.getName()+"-Backend");
			// date of audit cab record
			auditLogBean.setAuditDate(new Date());
			
			auditLogBean.setSeverity(SeverityKeys.INFO.getCode());
			//descrizione evento -> method name
			auditLogBean.setEventDesc(context.getMethod().getName());
			auditLogBean.setEventDescLong(null);
			// data evento
			auditLogBean.setEventDate(new Date());
			// Event millis is taken from the same Date object, so the two fields always agree.
			auditLogBean.setEventMillis(auditLogBean.getEventDate().getTime());
			
			auditLogBean.setRealm(realm);
			// user details (logged user or user considered for the check)
			auditLogBean.setOperatorCode(userLogged.getCode());
			auditLogBean.setOperatorKey(userLogged.getId()!=null ? String.valueOf(userLogged.getId()) : null); //user id (get from logged user)
			
			// Operator defaults to userLogged. When currentUser has a code that differs, for
			// example logged "ADMIN" and current "JDOE", the operator becomes JDOE and ADMIN is
			// stored as acted-as.
			if ( (currentUser!=null && currentUser.getCode()!=null) && !(currentUser.getCode().equals(userLogged.getCode())) ) {
				auditLogBean.setOperatorCode(currentUser.getCode());
				auditLogBean.setOperatorKey(currentUser.getId()!=null ? String.valueOf(currentUser.getId()) : null);
				// and the user who is the "real" user
				auditLogBean.setActedAsCode(userLogged.getCode());
				auditLogBean.setActedAsKey(userLogged.getId()!=null ? String.valueOf(userLogged.getId()) : null);
			}
			
			//TARGET
			logger.info("detect audit target info...");
			// The three sections are filled in a fixed order; each helper writes only its own
			// fields of the bean and returns the AbstractBean it used, or null.
			AbstractBean targetBean = setTarget(auditLogBean, auditAnnotation.TARGET(), params, objReturn);
			//OBJ1
			logger.info("detect audit what info...");
			AbstractBean obj1Bean = setWhat(auditLogBean, auditAnnotation.WHAT(), params, objReturn);
			//OBJ2
			logger.info("detect audit other info...");
			AbstractBean obj2Bean = setOther(auditLogBean, auditAnnotation.OTHER(), params, objReturn);

			// An acronym "ab" gives "AB_" followed by the current epoch milliseconds, so two calls
			// in the same millisecond share a code.
			auditLogBean.setCodOperation(application.getAcronym().toUpperCase() + "_" +System.currentTimeMillis());
			auditLogBean.setEventId(auditAnnotation.EVENT().getValue());
			
			// An optional per-application class may enrich the record with the beans found above
			// before it is written.
			String implClassName = application.getAuditImplementation();
			logger.info("Application "+application.getName() + " has audit implementation Class: "+implClassName);
			if (implClassName==null) {
				logger.info("Application "+application  +
						" has null audit implementation class. So Cannot call the complete method");
			}
			else {
				// The class must have a public no-argument constructor and implement IIdeasAudit;
				// otherwise the error reaches the outer catch and no record is written.
				IIdeasAudit auditImplementation = (IIdeasAudit) Class.forName(implClassName).newInstance();
				auditImplementation.complete(auditLogBean, targetBean, obj1Bean, obj2Bean);
			}
			
			logger.info("Calling audit...");
			// Resolves to the private overload by argument types, not a recursive call.
			audit(auditLogBean, application.getName());
			logger.info("Audit called");
		} catch (Throwable e) {
			logger.warn("Cannot perform audit operation as error occurred ", e);
		}
	}

	/**
	 * Fills the target fields according to the sign. NONE leaves them untouched and USER_LOGGED
	 * describes userLogged. OBJ_RETURN describes the returned value, and any other sign uses its
	 * getValue() as a zero-based index into the method's arguments, so an index past the array
	 * throws.
	 */
	private AbstractBean setTarget(AuditLogBean auditLogBean, AuditSigns target, Object[] params, Object objReturn) throws BackendException {
		String targetType = null;
		Long targetKeyId = null;
		String targetKeyName = null;
		String targetAttr1 = null;
		String targetAttr2 = null;
		String targetAttr3 = null;
		String targetAttr4 = null;
		// The realm is written as attribute 5 only in the USER_LOGGED case; doTarget sets its own
		// value.
		String targetAttr5 = realm;
		
		AbstractBean result = null;
		
		switch(target) {
			case NONE:
				return result;
			case USER_LOGGED:
				targetType = UserInfo.class.getName();
				targetKeyId = userLogged.getId();
				targetKeyName = userLogged.getCode();
				targetAttr1 = userLogged.getName() + " " + userLogged.getSurname();
				targetAttr2 = userLogged.getOrganizationalunit_code();
				result = userLogged;
				
				auditLogBean.setTargetAttr1(targetAttr1);
				auditLogBean.setTargetAttr2(targetAttr2);
				auditLogBean.setTargetAttr3(targetAttr3);
				auditLogBean.setTargetAttr4(targetAttr4);
				auditLogBean.setTargetAttr5(targetAttr5);

				auditLogBean.setTargetKeyId(targetKeyId);
				auditLogBean.setTargetKeyName(targetKeyName);
				auditLogBean.setTargetType(targetType);
				
				return result;
			case OBJ_RETURN:
				return doTarget(auditLogBean, objReturn);
			default:
				return doTarget(auditLogBean, params[target.getValue()]);
		}
	}

	/**
	 * Maps a bean or a String onto the target fields; any other type, null included, clears every
	 * target field and returns null.
	 */
	private AbstractBean doTarget(AuditLogBean auditLogBean, Object inputobj) {
		String targetType = null;
		Long targetKeyId = null;
		String targetKeyName = null;
		String targetAttr1 = null;
		String targetAttr2 = null;
		String targetAttr3 = null;
		String targetAttr4 = null;
		String targetAttr5 = null;
		
		AbstractBean result = null;
		
		if(inputobj instanceof AbstractBean) { // bean
			AbstractBean bean = (AbstractBean) inputobj;
			targetType = bean.getClass().getName();
			// ID goes through its text form, so an ID that is not a number throws
			// NumberFormatException, which audit catches.
			targetKeyId = bean.getAttribute("ID") != null ? Long.valueOf(String.valueOf(bean.getAttribute("ID"))) : null;
			// Falls back to NAME when CODE is null; if both are null the key name is the text
			// "null".
			targetKeyName = bean.getAttribute("CODE") != null ? String.valueOf(bean.getAttribute("CODE")) : String.valueOf(bean.getAttribute("NAME"));
			
			// String.valueOf turns a missing attribute into the four-letter text "null", not a
			// Java null.
			targetAttr1 = String.valueOf(bean.getAttribute("CODE"));
			targetAttr2 = String.valueOf(bean.getAttribute("PATH"));
			targetAttr3 = String.valueOf(bean.getAttribute("PARENT"));
			targetAttr4 = String.valueOf(bean.getAttribute("DESCRIPTION"));
			targetAttr5 = String.valueOf(bean.getAttribute("STATE"));
			result = bean;
		} else if (inputobj instanceof String) { // string
			// A plain String is recorded as the key name only, with attribute 4 set to an empty
			// string.
			targetKeyName = (String) inputobj;
			targetAttr4 = "";
		}
		
		auditLogBean.setTargetAttr1(targetAttr1);
		auditLogBean.setTargetAttr2(targetAttr2);
		auditLogBean.setTargetAttr3(targetAttr3);
		// Only text longer than 256 characters is cut: a 300-character value becomes 253
		// characters plus "..." for 256 in total, while a value of exactly 256 is kept.
		auditLogBean.setTargetAttr4(targetAttr4 != null && targetAttr4.length() > 256 ? targetAttr4.substring(0, 253) + "..." : targetAttr4);
		auditLogBean.setTargetAttr5(targetAttr5);

		auditLogBean.setTargetKeyId(targetKeyId);
		auditLogBean.setTargetKeyName(targetKeyName);
		auditLogBean.setTargetType(targetType);
		
		return result;
	}

	/**
	 * Same dispatch as setTarget, but fills the first object section; in the USER_LOGGED case
	 * attributes 3 to 5 are written as null.
	 */
	private AbstractBean setWhat(AuditLogBean auditLogBean, AuditSigns what, Object[] params, Object objReturn) {
		String obj1Type = null;
		Long obj1KeyId = null;
		String obj1KeyName = null;
		String obj1Attr1 = null;
		String obj1Attr2 = null;
		String obj1Attr3 = null;
		String obj1Attr4 = null;
		String obj1Attr5 = null;
		
		AbstractBean result = null;
		
		switch(what) {
			case NONE:
				return result;
			case USER_LOGGED:
				obj1Type = UserInfo.class.getName();
				obj1KeyId = userLogged.getId();
				obj1KeyName = userLogged.getCode();
				obj1Attr1 = userLogged.getName() + " " + userLogged.getSurname();
				obj1Attr2 = userLogged.getOrganizationalunit_code();
				result = userLogged;
				
				auditLogBean.setObj1Attr1(obj1Attr1);
				auditLogBean.setObj1Attr2(obj1Attr2);
				auditLogBean.setObj1Attr3(obj1Attr3);
				auditLogBean.setObj1Attr4(obj1Attr4);
				auditLogBean.setObj1Attr5(obj1Attr5);

				auditLogBean.setObj1KeyId(obj1KeyId);
				auditLogBean.setObj1KeyName(obj1KeyName);
				auditLogBean.setObj1Type(obj1Type);
				return result;
			case OBJ_RETURN:
				return doObj1(auditLogBean, objReturn);
			default:
				return doObj1(auditLogBean, params[what.getValue()]);
			}
	}

	/**
	 * Same mapping as doTarget for the first object, plus RISKINFO which becomes an extra
	 * parameter.
	 */
	private AbstractBean doObj1(AuditLogBean auditLogBean, Object inputobj) {
		String obj1Type = null;
		Long obj1KeyId = null;
		String obj1KeyName = null;
		String obj1Attr1 = null;
		String obj1Attr2 = null;
		String obj1Attr3 = null;
		String obj1Attr4 = null;
		String obj1Attr5 = null;
		String additionalData = null;
		AbstractBean result = null;
		if(inputobj instanceof AbstractBean) { // bean
			AbstractBean bean = (AbstractBean) inputobj;
			obj1Type = bean.getClass().getName();
			obj1KeyId = bean.getAttribute("ID") != null ? Long.valueOf(String.valueOf(bean.getAttribute("ID"))) : null;
			obj1KeyName = bean.getAttribute("CODE") != null ? String.valueOf(bean.getAttribute("CODE")) : String.valueOf(bean.getAttribute("NAME"));
			
			obj1Attr1 = String.valueOf(bean.getAttribute("CODE"));
			obj1Attr2 = String.valueOf(bean.getAttribute("PATH"));
			obj1Attr3 = String.valueOf(bean.getAttribute("PARENT"));
			obj1Attr4 = String.valueOf(bean.getAttribute("DESCRIPTION"));
			obj1Attr5 = String.valueOf(bean.getAttribute("STATE"));
			// A missing RISKINFO yields the text "null", which the check below treats as absent.
			additionalData = String.valueOf(bean.getAttribute("RISKINFO"));
			result = bean;
		} else if (inputobj instanceof String) { // string
			obj1KeyName = (String) inputobj;
			obj1Attr4 = "";
		}
		
		auditLogBean.setObj1Attr1(obj1Attr1);
		auditLogBean.setObj1Attr2(obj1Attr2);
		auditLogBean.setObj1Attr3(obj1Attr3);
		auditLogBean.setObj1Attr4(obj1Attr4 != null && obj1Attr4.length() > 256 ? obj1Attr4.substring(0, 253) + "..." : obj1Attr4);
		auditLogBean.setObj1Attr5(obj1Attr5);

		auditLogBean.setObj1KeyId(obj1KeyId);
		auditLogBean.setObj1KeyName(obj1KeyName);
		auditLogBean.setObj1Type(obj1Type);
		//additional parameters
		if(additionalData != null && !"null".equals(additionalData)) {
			// A new single-entry map replaces the bean's parameters, keyed "Risk Info".
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("Risk Info", additionalData);
			auditLogBean.setParameters(params);
		}
		
		return result;
	}

	/**
	 * Same dispatch as setWhat, but fills the second object section.
	 */
	private AbstractBean setOther(AuditLogBean auditLogBean, AuditSigns other, Object[] params, Object objReturn) {
		String obj2Type = null;
		Long obj2KeyId = null;
		String obj2KeyName = null;
		String obj2Attr1 = null;
		String obj2Attr2 = null;
		String obj2Attr3 = null;
		String obj2Attr4 = null;
		String obj2Attr5 = null;
		
		AbstractBean result = null;
		
		switch(other) {
			case NONE:
				return result;
			case USER_LOGGED:
				obj2Type = UserInfo.class.getName();
				obj2KeyId = userLogged.getId();
				obj2KeyName = userLogged.getCode();
				obj2Attr1 = userLogged.getName() + " " + userLogged.getSurname();
				obj2Attr2 = userLogged.getOrganizationalunit_code();
				result = userLogged;
				
				auditLogBean.setObj2Attr1(obj2Attr1);
				auditLogBean.setObj2Attr2(obj2Attr2);
				auditLogBean.setObj2Attr3(obj2Attr3);
				auditLogBean.setObj2Attr4(obj2Attr4);
				auditLogBean.setObj2Attr5(obj2Attr5);

				auditLogBean.setObj2KeyId(obj2KeyId);
				auditLogBean.setObj2KeyName(obj2KeyName);
				auditLogBean.setObj2Type(obj2Type);
				return result;
			case OBJ_RETURN:
				return doObj2(auditLogBean, objReturn);
			default:
				return doObj2(auditLogBean, params[other.getValue()]);
			}
	}

	/**
	 * Same mapping as doTarget for the second object, without truncating any field but attribute 4
	 * and without extra parameters.
	 */
	private AbstractBean doObj2(AuditLogBean auditLogBean, Object inputobj) {
		String obj2Type = null;
		Long obj2KeyId = null;
		String obj2KeyName = null;
		String obj2Attr1 = null;
		String obj2Attr2 = null;
		String obj2Attr3 = null;
		String obj2Attr4 = null;
		String obj2Attr5 = null;
		
		AbstractBean result = null;
		if(inputobj instanceof AbstractBean) { // bean
			AbstractBean bean = (AbstractBean) inputobj;
			obj2Type = bean.getClass().getName();
			obj2KeyId = bean.getAttribute("ID") != null ? Long.valueOf(String.valueOf(bean.getAttribute("ID"))) : null;
			obj2KeyName = bean.getAttribute("CODE") != null ? String.valueOf(bean.getAttribute("CODE")) : String.valueOf(bean.getAttribute("NAME"));
			
			obj2Attr1 = String.valueOf(bean.getAttribute("CODE"));
			obj2Attr2 = String.valueOf(bean.getAttribute("PATH"));
			obj2Attr3 = String.valueOf(bean.getAttribute("PARENT"));
			obj2Attr4 = String.valueOf(bean.getAttribute("DESCRIPTION"));
			obj2Attr5 = String.valueOf(bean.getAttribute("STATE"));
			result = bean;
		} else if (inputobj instanceof String) { // string
			obj2KeyName = (String) inputobj;
			obj2Attr4 = "";
		}
		
		auditLogBean.setObj2Attr1(obj2Attr1);
		auditLogBean.setObj2Attr2(obj2Attr2);
		auditLogBean.setObj2Attr3(obj2Attr3);
		auditLogBean.setObj2Attr4(obj2Attr4 != null && obj2Attr4.length() > 256 ? obj2Attr4.substring(0, 253) + "..." : obj2Attr4);
		auditLogBean.setObj2Attr5(obj2Attr5);

		auditLogBean.setObj2KeyId(obj2KeyId);
		auditLogBean.setObj2KeyName(obj2KeyName);
		auditLogBean.setObj2Type(obj2Type);
		
		return result;
	}

	/**
	 * Synchronized on this interceptor, so writes through one instance do not overlap; the logger
	 * is looked up by application name on each call.
	 */
	private synchronized void audit(AuditLogBean auditLogBean, String application) {
		IdeasLogger ideasLogger = AuditLogger.getAuditInstance(application);
		ideasLogger.log(auditLogBean);
	}

	/**
	 * Always returns a UserInfo. When the token cannot be read it stays code "N/A" with null OU
	 * and id; otherwise the code, OU and id come from the token's current-user data.
	 */
	protected UserInfo getUserLogged(String token, String realm) throws BackendException {
		UserInfo userLogged = new UserInfo();
		ReadToken readToken = getReadToken(token, realm);
		
		//default behaviour when the logged user cannot be determined
		userLogged.setCode("N/A");
		userLogged.setOrganizationalunit_code(null);
		userLogged.setId(null);
		
		if (readToken!=null) {
			// LOGGED USER
			userLogged.setCode(readToken.getCurrentUserParam("code"));
			userLogged.setOrganizationalunit_code(readToken.getCurrentOU());
			String personid = readToken.getCurrentUserParam("id");
			// A non-numeric id throws NumberFormatException, which intercept logs and rethrows.
			userLogged.setId( personid==null ? null : Long.valueOf(personid) );
		}
		return userLogged;
	}

	/**
	 * Reads the token's user parameters instead of the current-user ones; blank or missing values
	 * become null, so a null code means no switch of operator in audit.
	 */
	protected UserInfo getCurrentUser(String token, String realm) throws BackendException {
		UserInfo currentUser = new UserInfo();
		ReadToken readToken = getReadToken(token, realm);
		
		currentUser.setCode(null);
		currentUser.setId(null);
		
		if (readToken!=null) {
			String personCode = readToken.getUserParameter("code");
			// trim() makes whitespace-only codes count as missing.
			currentUser.setCode(personCode==null || personCode.trim().isEmpty() ? null : personCode);
			
			String personid = readToken.getUserParameter("id");
			// Whitespace-only ids are treated as missing, while non-numeric ones still throw.
			currentUser.setId( personid==null || personid.trim().isEmpty() ? null : Long.valueOf(personid) );
		}
		return currentUser;
	}

	/**
	 * Returns null instead of throwing: the null-token exception is caught by the same catch, so
	 * callers only see a null and fall back to their defaults.
	 */
	private ReadToken getReadToken(String token, String realm) throws BackendException {
		try {
			if (token==null) {
				throw new BackendException(318,"User logger required but Token is null");
			}
			return new ReadToken(token, true, logger);
		} catch (Exception e) {
			// Logs the cause and signals failure with null, which getUserLogged and getCurrentUser
			// check before reading.
			logger.error("Error during read token", e);
			return null;
		}
	}
}
