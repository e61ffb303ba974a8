// Stand-in for the connection manager's ISubstitutionEngine (outside code): turns a user action's command, with its
// substitution variables, into the command for the selected resources.
package com.ibm.tpf.connectionmgr.core;

import java.util.HashMap;

import org.eclipse.jface.viewers.StructuredSelection;

public interface ISubstitutionEngine {

	public String parse(String command, StructuredSelection resource, IBaseAction action);

	/** @return the variables this engine knows, by name, with their descriptions */
	public HashMap<String, String> getDescriptionMap();

	/** @return the character that starts a variable */
	public String getVarDelimiter();
}
