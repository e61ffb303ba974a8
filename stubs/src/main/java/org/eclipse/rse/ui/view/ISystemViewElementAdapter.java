// Stand-in for RSE's ISystemViewElementAdapter (how the remote systems view shows an element, got from the element
// with getAdapter), outside code: only what this build's callers use.
package org.eclipse.rse.ui.view;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISystemViewElementAdapter {

	/** @return the name that identifies the element in its subsystem */
	public String getAbsoluteName(Object element);

	/** @return the children of the element as the view shows them */
	public Object[] getChildren(Object element, IProgressMonitor monitor);

	/** @return the label of the element in the Remote Systems view */
	public String getText(Object element);

	/** @return the element's parent in the Remote Systems view, or null */
	public Object getParent(Object element);
}
