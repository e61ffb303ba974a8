// Stand-in for the pushable-projects feature's project (a workspace project whose files are pushed to a host),
// outside code: only what its callers use, the host its files go to.
package com.ibm.etools.pushable.resource;

import org.eclipse.core.resources.IProject;

public class LocalPushableProject implements LocalPushableResource {

	private final IProject project;
	private final String host;

	public LocalPushableProject(IProject project, String host) {
		this.project = project;
		this.host = host;
	}

	public IProject getProject() {
		return project;
	}

	/** The name of the host system the project's files are pushed to. */
	public String getHost() {
		return host;
	}
}
