// Stand-in for RSE's ISaveAsDialog (a dialog that picks a target folder and a file name), outside code.
package org.eclipse.rse.files.ui.dialogs;

public interface ISaveAsDialog {

	/** @return the selected target folder, or null when the dialog was cancelled */
	public Object getOutputObject();

	/** @return the file name entered */
	public String getTargetFileName();
}
