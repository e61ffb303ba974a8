// Stand-in for RSE's ISystemSelectRemoteObjectAPIProvider (the input of the remote selection dialogs' trees), outside
// code: only what this build's callers use.
package org.eclipse.rse.ui.view;

public interface ISystemSelectRemoteObjectAPIProvider extends ISystemViewInputProvider {

	/** The filter string the remote objects are listed with ("*", or "* /nf" for folders only). */
	public void setFilterString(String filterString);
}
