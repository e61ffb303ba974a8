// Stand-in for the MVS index search's member result (com.ibm.etools.mvs.remote.search.model), outside code.
package com.ibm.etools.mvs.remote.search.model;

import org.eclipse.dstore.core.model.DataElement;

import com.ibm.etools.remote.search.model.AbstractSearchNode;

public class MVSFileSearchNode extends AbstractSearchNode {

	public MVSFileSearchNode(DataElement element, Object subSystem) {
		super(null, element, subSystem);
	}
}
