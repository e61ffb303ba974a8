// Stand-in for RSE's ISystemRegistryUI (the UI side of the system registry), outside code: only what this build's
// callers use.
package org.eclipse.rse.ui.model;

import org.eclipse.swt.dnd.Clipboard;

public interface ISystemRegistryUI {

	/** @return the clipboard the Remote Systems views copy to and paste from */
	public Clipboard getSystemClipboard();
}
