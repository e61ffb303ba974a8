// Stand-in for RSE's IRSEBasePersistableReferenceManager (an ordered list of references, such as the filter pool
// references of a subsystem), outside code: only what this build's callers use.
package org.eclipse.rse.core.references;

import java.util.List;

public interface IRSEBasePersistableReferenceManager {

	public String getName();

	public void setName(String value);

	/** Adds the reference at the end. @return its position */
	public int addReferencingObject(IRSEBasePersistableReferencingObject object);

	/** Removes the reference without telling the object it refers to. @return its former position, or -1 */
	public int removeReferencingObject(IRSEBasePersistableReferencingObject object);

	/** Removes the reference and tells the object it refers to. @return its former position, or -1 */
	public int removeAndDeReferenceReferencingObject(IRSEBasePersistableReferencingObject object);

	public void removeAllReferencingObjects();

	public void removeAndDeReferenceAllReferencingObjects();

	public int getReferencingObjectCount();

	/** @return the live list of references */
	public List getReferencingObjectList();

	public IRSEBasePersistableReferencingObject[] getReferencingObjects();

	/** @return the position of the reference, or -1 */
	public int getReferencingObjectPosition(IRSEBasePersistableReferencingObject object);

	public void moveReferencingObjectPosition(int newPosition, IRSEBasePersistableReferencingObject object);

	/** Replaces all references, optionally telling the objects the old ones referred to. */
	public void setReferencingObjects(IRSEBasePersistableReferencingObject[] objects, boolean deReference);

	/** @return true when a reference to the object is in the list */
	public boolean isReferenced(IRSEBasePersistableReferencedObject object);

	/** @return the reference in the list to the object, or null */
	public IRSEBasePersistableReferencingObject getReferencedObject(IRSEBasePersistableReferencedObject object);
}
