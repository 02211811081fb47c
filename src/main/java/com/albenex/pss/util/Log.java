package com.albenex.pss.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A thin wrapper on java.util.logging, named after the class that made it.
 */
public class Log {

	private final Logger logger;

	private Log(Logger logger) {
		this.logger = logger;
	}

	public static Log makeLog() {
		Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
		return new Log(Logger.getLogger(caller.getName()));
	}

	public void error(String format, Object... args) {
		logger.log(Level.SEVERE, String.format(format, args));
	}
}
