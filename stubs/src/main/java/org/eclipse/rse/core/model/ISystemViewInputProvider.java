// Stand-in for RSE's input of its tree viewers (the core model's name of it), outside code: the roots the viewer
// shows. The UI's older name, org.eclipse.rse.ui.view.ISystemViewInputProvider, is this type too.
package org.eclipse.rse.core.model;

public interface ISystemViewInputProvider {

	/** @return the objects the viewer shows at its top */
	public Object[] getSystemViewRoots();

	public boolean hasSystemViewRoots();
}
