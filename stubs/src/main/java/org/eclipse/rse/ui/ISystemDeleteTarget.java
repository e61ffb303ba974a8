// Stand-in for RSE's ISystemDeleteTarget (a view whose selection the common delete action deletes), outside code:
// only what this build's callers use.
package org.eclipse.rse.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ISelectionProvider;

public interface ISystemDeleteTarget extends ISelectionProvider {

	/** Whether Delete belongs on the menu for the current selection. */
	boolean showDelete();

	/** Whether every selected element can be deleted. */
	boolean canDelete();

	/** Deletes the selected elements. */
	boolean doDelete(IProgressMonitor monitor);
}
