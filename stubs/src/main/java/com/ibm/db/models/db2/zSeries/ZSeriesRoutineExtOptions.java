// Stand-in for the DB2 for z/OS routine build options (outside code): only the members this build's callers use.
package com.ibm.db.models.db2.zSeries;

public interface ZSeriesRoutineExtOptions {

	String getBuildSchema();

	String getBuildName();

	/** The routine's WLM environment clause, e.g. "WLM ENVIRONMENT WLMENV1", or the environment's name. */
	String getWlm();
}
