// Stand-in for the common navigator's ISystemTextEditorContentPropertyContributor extension type (outside code):
// only the members this build's callers use.
package com.ibm.etools.common.navigator.extensionpoints;

import org.eclipse.ui.IEditorInput;

/**
 * Supplies content properties of the remote file behind an editor input.
 */
public interface ISystemTextEditorContentPropertyContributor {

	/**
	 * @return the encoding of the remote file behind the editor input
	 */
	public String getRemoteEncoding(IEditorInput editorInput);
}
