// Stand-in for RSE's ISystemRemoteElementAdapter (the adapter that tells the views about a remote object), outside
// code: only what this build's callers use.
package org.eclipse.rse.ui.view;

public interface ISystemRemoteElementAdapter {

	/** Whether the remote object can be opened in an editor. */
	public boolean canEdit(Object element);

	/** The editable for the remote object, when it can be edited. */
	public ISystemEditableRemoteObject getEditableRemoteObject(Object element);

	/** The remote object's full name on its host. */
	public default String getAbsoluteName(Object element) {
		return String.valueOf(element);
	}

	/** The subsystem of the remote object. */
	public default org.eclipse.rse.core.subsystems.ISubSystem getSubSystem(Object element) {
		return null;
	}
}
