// Stand-in for the debugger's provider of default environment variables for a local launch (outside code):
// only the members this build's implementers provide.
package com.ibm.debug.pdt;

public interface ILocalLaunchConfigEnvDefaultProvider {

	/** Names of the environment variables whose values the provider extends. */
	String[] getAffectedEnvVarNames();

	/** Name of the category the variables are shown under. */
	String getDefaultEnvCategoryName();

	/** The value of the variable, given its current value (may be null). */
	String getEnvVarValue(String varName, String currentVarValue);
}
