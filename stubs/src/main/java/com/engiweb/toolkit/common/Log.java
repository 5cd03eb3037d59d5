package com.engiweb.toolkit.common;

import com.engiweb.logger.ILogger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the engiweb framework's Log: hands on to java.util.logging.
 */
public final class Log {

	/**
	 * @param application the application logging, null for none
	 * @param module the module of the application, null for none
	 * @return a logger named after the application and the module
	 */
	public static ILogger getLog(String application, String module) {
		final Logger jul = Logger.getLogger(application == null ? "" : module == null ? application : application + "." + module);
		return new ILogger() {
			public void debug(String message) { jul.log(Level.FINE, message); }
			public void debug(String message, Throwable t) { jul.log(Level.FINE, message, t); }
			public void info(String message) { jul.log(Level.INFO, message); }
			public void info(String message, Throwable t) { jul.log(Level.INFO, message, t); }
			public void warn(String message) { jul.log(Level.WARNING, message); }
			public void warn(String message, Throwable t) { jul.log(Level.WARNING, message, t); }
			public void error(String message) { jul.log(Level.SEVERE, message); }
			public void error(String message, Throwable t) { jul.log(Level.SEVERE, message, t); }
		};
	}
}
