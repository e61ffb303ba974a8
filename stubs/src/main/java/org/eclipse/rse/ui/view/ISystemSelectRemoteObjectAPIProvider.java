// Stand-in for RSE's ISystemSelectRemoteObjectAPIProvider (the input of the remote object selection dialogs),
// outside code: only the type, which this build's callers test for.
package org.eclipse.rse.ui.view;

public interface ISystemSelectRemoteObjectAPIProvider extends ISystemViewInputProvider {
}
