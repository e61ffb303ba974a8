/*
 * Limits a tree to RSE remote file subsystems whose host alias name appears in a given list,
 * leaving every other element visible. A null list is stored as an empty one, which hides every
 * subsystem that has an alias.
 */
package com.ibm.ftt.ui.rse.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;

public class RSERemoteSystemHostNameFilter extends ViewerFilter {

	public RSERemoteSystemHostNameFilter(List<String> hostnames) {
		super();
		setHostNames(hostnames);
	}

	public RSERemoteSystemHostNameFilter(String[] hostnames) {
		super();
		setHostNames(Arrays.asList(hostnames));
	}

	public boolean select(Viewer viewer, Object parent, Object element) {
		if( element instanceof RemoteFileSubSystem ) {
			RemoteFileSubSystem subsys = (RemoteFileSubSystem)element;
			String hostAliasname = subsys.getHostAliasName();
			// A subsystem without an alias name falls through and is shown.
			if( hostAliasname != null )
				return hostNames.contains( hostAliasname );
		}

		return true;
	}

	List<String> hostNames = Collections.emptyList();

	public List<String> getHostNames() {
		return hostNames;
	}

	public void setHostNames(List<String> hostNames) {
		if( hostNames != null ) {
			this.hostNames = hostNames;
		}
		else {
			this.hostNames = Collections.emptyList();
		}
	}
	
}
