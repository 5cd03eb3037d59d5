/*
 * Creates one shared ILogger named com.norterix.audit when the class loads and returns it from
 * getLogger.
 */
package com.norterix.audit.logger;

import com.engiweb.logger.ILogger;
import com.engiweb.toolkit.common.Log;

/**
 * The logger of the audit library.
 */
public final class ApplicationLogger {

	private static final ILogger logger = Log.getLog("com.norterix.audit", null);

	public static ILogger getLogger() {
		return logger;
	}
}
