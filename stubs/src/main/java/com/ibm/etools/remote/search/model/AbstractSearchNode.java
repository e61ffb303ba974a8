// Stand-in for the remote index search's result node (com.ibm.etools.remote.search.model), outside code: a result
// the host sent, under its parent node, from its subsystem.
package com.ibm.etools.remote.search.model;

import org.eclipse.dstore.core.model.DataElement;

public abstract class AbstractSearchNode {

	protected final AbstractSearchNode parent;
	protected final DataElement element;
	protected final Object subSystem;

	protected AbstractSearchNode(AbstractSearchNode parent, DataElement element, Object subSystem) {
		this.parent = parent;
		this.element = element;
		this.subSystem = subSystem;
	}
}
