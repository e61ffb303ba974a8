// Stand-in for the MVS index search's member result (com.ibm.etools.mvs.remote.search.model), outside code: a member
// with its matches; results sort by the member's path.
package com.ibm.etools.mvs.remote.search.model;

import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;

import com.ibm.ftt.resources.zos.model.MVSFileResource;

public class MVSRemoteIndexSearchResult implements Comparable<MVSRemoteIndexSearchResult> {

	private final MVSFileResource resource;

	public MVSRemoteIndexSearchResult(IHostSearchResultConfiguration configuration, Object parent, SystemSearchString searchString, MVSFileResource resource) {
		this.resource = resource;
	}

	/** The matches are kept in the order the host sent them, by line. */
	public void sortChildren() {
	}

	public int compareTo(MVSRemoteIndexSearchResult other) {
		return resource.getAbsolutePath().compareTo(other.resource.getAbsolutePath());
	}
}
