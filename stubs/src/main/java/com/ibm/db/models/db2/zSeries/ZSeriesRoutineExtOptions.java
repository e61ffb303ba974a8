// Stand-in for the DB2 for z/OS routine build options (outside code): only the members this build's callers use.
package com.ibm.db.models.db2.zSeries;

public interface ZSeriesRoutineExtOptions extends com.ibm.db.models.db2.DB2ExtendedOptions {

	String getBuildSchema();

	String getBuildName();

	/** The routine's WLM environment clause, e.g. "WLM ENVIRONMENT WLMENV1", or the environment's name. */
	String getWlm();

	/** Run-time options (RUN OPTIONS); null if none. */
	default String getRunTimeOpts() {
		return null;
	}

	/** Prelink options; null if none. */
	default String getPrelinkOpts() {
		return null;
	}

	default void setBuildSchema(String schema) {
		throw new UnsupportedOperationException("build schema"); //$NON-NLS-1$
	}

	default void setBuildName(String name) {
		throw new UnsupportedOperationException("build name"); //$NON-NLS-1$
	}

	/** The owner the build utility builds under; null if none. */
	default String getBuildOwner() {
		return null;
	}

	default String getPreCompileOpts() {
		return null;
	}

	default String getCompileOpts() {
		return null;
	}

	default String getLinkOpts() {
		return null;
	}

	default String getBindOpts() {
		return null;
	}

	/** The owner of the routine's package; null if none. */
	default String getPackageOwner() {
		return null;
	}
}
