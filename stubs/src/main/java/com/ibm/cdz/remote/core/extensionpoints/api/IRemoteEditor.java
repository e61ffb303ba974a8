// Stand-in for the remote C/C++ editor's API (com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor), outside
// code: an editor of a remote C/C++ file, with its context.
package com.ibm.cdz.remote.core.extensionpoints.api;

public interface IRemoteEditor {

	IRemoteEditorContext getEditorContext();
}
