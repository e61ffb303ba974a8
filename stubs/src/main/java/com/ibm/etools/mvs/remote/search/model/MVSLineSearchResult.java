// Stand-in for the MVS index search's line match (com.ibm.etools.mvs.remote.search.model), outside code: the line
// of a member the host found, as its element holds it.
package com.ibm.etools.mvs.remote.search.model;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.search.IHostSearchResult;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;

import com.ibm.ftt.resources.zos.model.MVSFileResource;

public class MVSLineSearchResult implements IHostSearchResult {

	protected final MVSFileResource resource;
	protected final DataElement element;

	public MVSLineSearchResult(IHostSearchResultConfiguration configuration, MVSFileResource resource, DataElement element, SystemSearchString searchString) {
		this.resource = resource;
		this.element = element;
	}
}
