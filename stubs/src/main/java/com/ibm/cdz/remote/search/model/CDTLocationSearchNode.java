// Stand-in for the remote C/C++ search's location result (com.ibm.cdz.remote.search.model), outside code: the file,
// offset and length of a declaration or definition the host found.
package com.ibm.cdz.remote.search.model;

import org.eclipse.dstore.core.model.DataElement;

import com.ibm.etools.remote.search.model.AbstractSearchNode;

public class CDTLocationSearchNode extends AbstractSearchNode {

	public CDTLocationSearchNode(DataElement element, Object subSystem) {
		super(null, element, subSystem);
	}
}
