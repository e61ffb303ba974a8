// Stand-in for the data tools' routine services plug-in (outside code): its trace manager, handed on to java.util.logging.
package com.ibm.datatools.routines.dbservices;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DbservicesPlugin {

	private static final TraceManager TRACE = new TraceManager();

	public static TraceManager getTraceManager() {
		return TRACE;
	}

	/** Traces of one component (e.g. "actions") to the logger of that name under this plug-in. */
	public static class TraceManager {

		private static Logger logger(String component) {
			return Logger.getLogger("com.ibm.datatools.routines.dbservices." + component); //$NON-NLS-1$
		}

		public boolean isTraceable(String component, Level level) {
			return logger(component).isLoggable(level);
		}

		public void entering(String sourceClass, String sourceMethod, Object[] params) {
			Logger.getLogger("com.ibm.datatools.routines.dbservices").entering(sourceClass, sourceMethod, params); //$NON-NLS-1$
		}

		public void entering(String sourceClass, String sourceMethod) {
			Logger.getLogger("com.ibm.datatools.routines.dbservices").entering(sourceClass, sourceMethod); //$NON-NLS-1$
		}
		public void entering(String sourceClass, String sourceMethod, Object param) {
			Logger.getLogger("com.ibm.datatools.routines.dbservices").entering(sourceClass, sourceMethod, param); //$NON-NLS-1$
		}
		public void exiting(String sourceClass, String sourceMethod) {
			Logger.getLogger("com.ibm.datatools.routines.dbservices").exiting(sourceClass, sourceMethod); //$NON-NLS-1$
		}
		public void exiting(String sourceClass, String sourceMethod, Object[] params) {
			Logger.getLogger("com.ibm.datatools.routines.dbservices").exiting(sourceClass, sourceMethod, params); //$NON-NLS-1$
		}
		public void throwing(String sourceClass, String sourceMethod, Throwable thrown) {
			Logger.getLogger("com.ibm.datatools.routines.dbservices").throwing(sourceClass, sourceMethod, thrown); //$NON-NLS-1$
		}
		public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object[] params) {
			Logger.getLogger("com.ibm.datatools.routines.dbservices").logp(level, sourceClass, sourceMethod, msg, params); //$NON-NLS-1$
		}
	}
}
