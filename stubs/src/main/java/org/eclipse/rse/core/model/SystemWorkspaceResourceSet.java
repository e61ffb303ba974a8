// Stand-in for RSE's SystemWorkspaceResourceSet (workspace resources moved together), outside code.
package org.eclipse.rse.core.model;

import java.util.ArrayList;
import java.util.List;

public class SystemWorkspaceResourceSet implements ISystemResourceSet {

	private final List resources = new ArrayList();
	private org.eclipse.rse.services.clientserver.messages.SystemMessage message;

	/** The message of a failed drag; the resources before it stay in the set. */
	public void setMessage(org.eclipse.rse.services.clientserver.messages.SystemMessage message) {
		this.message = message;
	}

	public org.eclipse.rse.services.clientserver.messages.SystemMessage getMessage() {
		return message;
	}

	public void addResource(Object resource) {
		resources.add(resource);
	}

	public List getResourceSet() {
		return resources;
	}

	public int size() {
		return resources.size();
	}
}
