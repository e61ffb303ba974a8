// Stand-in for RSE's IRSEBasePersistableReferencingObject (a reference to a named object, such as a filter pool
// reference of a subsystem), outside code: only what this build's callers use.
package org.eclipse.rse.core.references;

public interface IRSEBasePersistableReferencingObject {

	/** @return the object referred to, or null when it is gone */
	public IRSEBasePersistableReferencedObject getReferencedObject();

	/** @return the reference name of the object referred to */
	public String getReferencedObjectName();

	/**
	 * Tells the object referred to that this reference no longer refers to it.
	 * @return the count of references the object has left
	 */
	public int removeReference();
}
