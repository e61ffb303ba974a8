// Stand-in for RSE's drag and drop adapter (org.eclipse.rse.core.subsystems.ISystemDragDropAdapter), outside code:
// the adapter of a remote object that tells the subsystem the object belongs to.
package org.eclipse.rse.core.subsystems;

public interface ISystemDragDropAdapter {

	/** @return the subsystem the element belongs to, or null */
	public ISubSystem getSubSystem(Object element);

	/** @return the element dragged out of its subsystem (a local copy, or the element), or a SystemMessage */
	public default Object doDrag(Object element, boolean sameSystemType, org.eclipse.core.runtime.IProgressMonitor monitor) {
		return element;
	}

	/** @return whether elements can be dropped on the target (by default no element takes drops) */
	public default boolean canDrop(Object target) {
		return false;
	}

	/** @return whether the source may be dropped on the target (by default: whenever the target takes drops) */
	public default boolean validateDrop(Object src, Object target, boolean sameSystem) {
		return canDrop(target);
	}

	/** Drops the source on the target; the stand-in's adapters copy nothing by default (null: nothing dropped). */
	public default Object doDrop(Object src, Object target, boolean sameSystemType, boolean sameSystem, int srcType,
			org.eclipse.core.runtime.IProgressMonitor monitor) {
		return null;
	}
}
