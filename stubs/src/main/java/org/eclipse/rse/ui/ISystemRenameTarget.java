// Stand-in for RSE's ISystemRenameTarget (a view whose selection the common rename action renames), outside code:
// only what this build's callers use.
package org.eclipse.rse.ui;

import org.eclipse.jface.viewers.ISelectionProvider;

public interface ISystemRenameTarget extends ISelectionProvider {

	boolean showRename();

	boolean canRename();

	/** Renames the selected elements, in selection order, to the new names. */
	boolean doRename(String[] newNames);
}
