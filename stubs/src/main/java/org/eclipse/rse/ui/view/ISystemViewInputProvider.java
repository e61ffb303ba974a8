// Stand-in for RSE's input of its tree viewers, outside code: the roots the viewer shows.
package org.eclipse.rse.ui.view;

public interface ISystemViewInputProvider extends org.eclipse.rse.core.model.ISystemViewInputProvider {

	/** @return the objects the viewer shows at its top */
	public Object[] getSystemViewRoots();

	public boolean hasSystemViewRoots();
}
