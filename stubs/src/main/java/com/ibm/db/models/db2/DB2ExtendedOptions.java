// Stand-in for the DB2 routine extended (build) options model (outside code): the common type of the platform options.
package com.ibm.db.models.db2;

public interface DB2ExtendedOptions {

	/** Records whether the routine was built; options that do not keep it refuse. */
	default void setBuilt(boolean built) {
		throw new UnsupportedOperationException("built"); //$NON-NLS-1$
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

	default void setPreCompileOpts(String options) {
		throw new UnsupportedOperationException("precompile options"); //$NON-NLS-1$
	}

	default void setForDebug(boolean debug) {
		throw new UnsupportedOperationException("debug"); //$NON-NLS-1$
	}

	default void setClasspathCompileJars(String jars) {
		throw new UnsupportedOperationException("compile class path"); //$NON-NLS-1$
	}
}
