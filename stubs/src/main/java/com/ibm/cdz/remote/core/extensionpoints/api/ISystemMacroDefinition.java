// Stand-in for the remote C/C++ editor's system macro definitions (com.ibm.cdz.remote.core.extensionpoints.api),
// outside code: the predefined macros of a host's compiler for one set of build options, kept between uses.
package com.ibm.cdz.remote.core.extensionpoints.api;

import java.util.Map;

public interface ISystemMacroDefinition {

	void setHost(String host);

	void setBuildOptions(String buildOptions);

	/** Reads the kept macros of the host and build options; false when none are kept. */
	boolean load();

	/** Whether the kept macros are to be fetched again. */
	boolean isDirty();

	Map<String, String> getMacros();

	/** Keeps the macros for the host and build options. */
	void save(Map<String, String> macros);
}
