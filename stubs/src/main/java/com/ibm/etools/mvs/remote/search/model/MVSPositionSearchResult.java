// Stand-in for the MVS index search's position match (com.ibm.etools.mvs.remote.search.model), outside code: a
// match given as a start and end position ("start->end").
package com.ibm.etools.mvs.remote.search.model;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;

import com.ibm.ftt.resources.zos.model.MVSFileResource;

public class MVSPositionSearchResult extends MVSLineSearchResult {

	public MVSPositionSearchResult(IHostSearchResultConfiguration configuration, MVSFileResource resource, DataElement element, SystemSearchString searchString) {
		super(configuration, resource, element, searchString);
	}
}
