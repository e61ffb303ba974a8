// Stand-in for the remote C/C++ editor's resource resolver API (com.ibm.cdz.remote.core.extensionpoints.api),
// outside code: finds the remote object, and its editable, that an include path or a local copy stands for.
package com.ibm.cdz.remote.core.extensionpoints.api;

import org.eclipse.core.resources.IFile;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

public interface IResourceResolver {

	Object getResource(String path);

	ISystemEditableRemoteObject getRemoteEditable(String path);

	ISystemEditableRemoteObject getRemoteEditable(String path, boolean forceConnect);

	ISystemEditableRemoteObject getRemoteEditable(String hostName, String path, boolean forceConnect);

	ISystemEditableRemoteObject getRemoteEditable(IFile file, boolean forceConnect);
}
