// Stand-in for RSE's ISystemTextEditor (a text editor of a local copy of a remote file), outside code: only what this
// build's callers use.
package org.eclipse.rse.files.ui.resources;

public interface ISystemTextEditor {

	/** Shows again whether the editor holds changes not yet saved. */
	public void updateDirtyIndicator();

	/** Makes the editor refuse (true) or accept (false) changes. */
	public void setReadOnly(boolean readOnly);
}
