// Stand-in for RSE's ISystemRegistryUI (the UI side of the system registry), outside code: only what this build's
// callers use.
package org.eclipse.rse.ui.model;

import org.eclipse.swt.dnd.Clipboard;

public interface ISystemRegistryUI {

	/** @return the clipboard the Remote Systems views copy to and paste from */
	public Clipboard getSystemClipboard();

	/** @return the shell of the active workbench window (the one the Remote Systems views run in), or null */
	public org.eclipse.swt.widgets.Shell getShell();

	/** @return the runnable context set for the views' long operations, or null when none is set */
	public org.eclipse.jface.operation.IRunnableContext getRunnableContext();

	/** Sets the runnable context that getRunnableContext hands out, for the shell's operations. */
	public void setRunnableContext(org.eclipse.swt.widgets.Shell shell, org.eclipse.jface.operation.IRunnableContext context);
}
