// Stand-in for DStore's change event (org.eclipse.dstore.extra.DomainEvent): an element of the DataStore tree
// (the parent) changed.
package org.eclipse.dstore.extra;

public class DomainEvent {

	public static final int INSERT = 1;
	public static final int NON_STRUCTURE_CHANGE = 4;

	private final int type;
	private final IDataElement parent;

	public DomainEvent(int type, IDataElement parent) {
		this.type = type;
		this.parent = parent;
	}

	public int getType() {
		return type;
	}

	public IDataElement getParent() {
		return parent;
	}
}
