// Stand-in for RSE's IRSEBasePersistableReferencedObject (an object others refer to by name, such as a filter
// pool), outside code: only what this build's callers use.
package org.eclipse.rse.core.references;

public interface IRSEBasePersistableReferencedObject {

	/** @return the name a reference stores to find this object again */
	public String getReferenceName();

	/** Records that the object refers to this one. @return the count of references after adding */
	public int addReference(IRSEBasePersistableReferencingObject object);

	/** Forgets that the object refers to this one. @return the count of references after removing */
	public int removeReference(IRSEBasePersistableReferencingObject object);

	public int getReferenceCount();
}
