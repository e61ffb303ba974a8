// Stand-in for the remote C/C++ search's declaration result (com.ibm.cdz.remote.search.model), outside code.
package com.ibm.cdz.remote.search.model;

import org.eclipse.dstore.core.model.DataElement;

import com.ibm.etools.remote.search.model.AbstractSearchNode;

public class DeclarationSearchNode extends AbstractSearchNode {

	public DeclarationSearchNode(AbstractSearchNode parent, DataElement element, Object subSystem) {
		super(parent, element, subSystem);
	}
}
