// Stand-in for the remote C/C++ editor's context API (com.ibm.cdz.remote.core.extensionpoints.api.IEditorContext),
// outside code: what the editor of a remote file knows of it (its include handler and resource resolver).
package com.ibm.cdz.remote.core.extensionpoints.api;

public interface IEditorContext extends IRemoteEditorContext {

	/** The resolver of the include paths to remote files. */
	IResourceResolver getResourceResolver();
}
