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

	/** The collection id of the routine's package; null if none. */
	default String getColid() {
		return null;
	}

	default boolean isStayResident() {
		return false;
	}

	/** The external security: 0 DB2, 1 user, 2 definer. */
	default int getExternalSecurity() {
		return 0;
	}

	default void setColid(String collid) {
		throw new UnsupportedOperationException("collection id"); //$NON-NLS-1$
	}

	default void setPrelinkOpts(String options) {
		throw new UnsupportedOperationException("prelink options"); //$NON-NLS-1$
	}

	default void setWlm(String wlm) {
		throw new UnsupportedOperationException("WLM environment"); //$NON-NLS-1$
	}

	default void setCompileOpts(String options) {
		throw new UnsupportedOperationException("compile options"); //$NON-NLS-1$
	}

	default void setBindOpts(String options) {
		throw new UnsupportedOperationException("bind options"); //$NON-NLS-1$
	}

	default void setStayResident(Boolean stayResident) {
		throw new UnsupportedOperationException("stay resident"); //$NON-NLS-1$
	}

	default void setExternalSecurity(Integer security) {
		throw new UnsupportedOperationException("external security"); //$NON-NLS-1$
	}

	default void setRunTimeOpts(String options) {
		throw new UnsupportedOperationException("run-time options"); //$NON-NLS-1$
	}

	default void setLinkOpts(String options) {
		throw new UnsupportedOperationException("link options"); //$NON-NLS-1$
	}

	default void setBuildOwner(String owner) {
		throw new UnsupportedOperationException("build owner"); //$NON-NLS-1$
	}
}
