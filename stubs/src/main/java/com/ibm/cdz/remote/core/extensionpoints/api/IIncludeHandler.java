// Stand-in for the remote C/C++ editor's include handler (com.ibm.cdz.remote.core.extensionpoints.api), outside
// code: the include paths and symbols of a file.
package com.ibm.cdz.remote.core.extensionpoints.api;

import org.eclipse.cdt.core.parser.IScannerInfo;
import org.eclipse.core.resources.IFile;

public interface IIncludeHandler {

	IScannerInfo getIncludeInformation(IFile file, IRemoteEditorContext context);
}
