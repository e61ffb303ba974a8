// Stand-in for the remote index search's line result (com.ibm.etools.remote.search.model), outside code.
package com.ibm.etools.remote.search.model;

import org.eclipse.dstore.core.model.DataElement;

public class LineSearchNode extends AbstractSearchNode {

	public LineSearchNode(AbstractSearchNode parent, DataElement element, Object subSystem) {
		super(parent, element, subSystem);
	}
}
