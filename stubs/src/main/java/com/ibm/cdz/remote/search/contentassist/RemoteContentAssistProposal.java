// Stand-in for the remote C/C++ content assist proposal (com.ibm.cdz.remote.search.contentassist), outside code: a
// proposal the host's parser miner sent (its type, name, replacement text, help and declaring file).
package com.ibm.cdz.remote.search.contentassist;

import org.eclipse.dstore.core.model.DataElement;

import com.ibm.cdz.remote.search.subsystem.ICDZSubSystem;

public class RemoteContentAssistProposal {

	private final DataElement element;
	private final ICDZSubSystem subSystem;

	public RemoteContentAssistProposal(DataElement element, ICDZSubSystem subSystem) {
		this.element = element;
		this.subSystem = subSystem;
	}

	/** The kind of declaration, e.g. Ctype_Function. */
	public String getType() {
		return element.getType();
	}

	public String getName() {
		return element.getName();
	}

	/** The text that replaces the prefix. */
	public String getReplacement() {
		return element.getValue();
	}

	/** The file that declares it, or null. */
	public String getLocation() {
		return element.getAttribute(5);
	}
}
