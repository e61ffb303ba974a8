// Stand-in for the remote C/C++ tools' trace (com.ibm.cdz.common.TraceUtil), outside code: trace lines go to the
// platform log's information entries, or standard error outside the platform.
package com.ibm.cdz.common;

public class TraceUtil {

	private static final TraceUtil instance = new TraceUtil();

	public static TraceUtil getInstance() {
		return instance;
	}

	public void write(String source, String message) {
		org.eclipse.rse.ui.SystemBasePlugin.logInfo(source + ": " + message); //$NON-NLS-1$
	}
}
