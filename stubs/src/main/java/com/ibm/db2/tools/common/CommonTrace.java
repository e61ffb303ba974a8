// Stand-in for the DB2 tools' common trace (outside code): entries and exits of a traced method, to java.util.logging.
package com.ibm.db2.tools.common;

import java.util.logging.Logger;

public class CommonTrace {

	private final String component;
	private final String method;

	private CommonTrace(String component, String method) {
		this.component = component;
		this.method = method;
	}

	public static CommonTrace create(String component, String function, Object obj, String method, Object[] args) {
		Logger.getLogger(component).entering(obj == null ? function : obj.getClass().getName(), method, args);
		return new CommonTrace(component, method);
	}

	public static CommonTrace create(String component, String function, Object obj, String method) {
		return create(component, function, obj, method, null);
	}

	public static void exit(CommonTrace trace) {
		Logger.getLogger(trace.component).exiting(trace.component, trace.method);
	}
}
