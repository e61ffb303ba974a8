// Stand-in for the remote C/C++ editor's context (com.ibm.cdz.remote.core.extensionpoints.api), outside code: what
// the editor of a remote file knows of it, here its include handler.
package com.ibm.cdz.remote.core.extensionpoints.api;

public interface IRemoteEditorContext {

	IIncludeHandler getIncludeHandler();
}
