// Stand-in for the remote C/C++ editor's plain context (com.ibm.cdz.remote.core.editor.NullEditorContext), outside
// code: the context of a file with no settings of its own: no include paths or macros, the contributed resolver.
package com.ibm.cdz.remote.core.editor;

import java.util.HashMap;

import org.eclipse.cdt.core.parser.ExtendedScannerInfo;
import org.eclipse.core.resources.IFile;

import com.ibm.cdz.remote.core.ExtensionPointManager;
import com.ibm.cdz.remote.core.extensionpoints.api.IEditorContext;
import com.ibm.cdz.remote.core.extensionpoints.api.IIncludeHandler;
import com.ibm.cdz.remote.core.extensionpoints.api.IResourceResolver;

public class NullEditorContext implements IEditorContext {

	private final IFile file;

	public NullEditorContext(IFile file) {
		this.file = file;
	}

	public IFile getFile() {
		return file;
	}

	public IIncludeHandler getIncludeHandler() {
		return (file, context) -> new ExtendedScannerInfo(new HashMap<String, String>(), new String[0], new String[0], new String[0], new String[0]);
	}

	public IResourceResolver getResourceResolver() {
		return ExtensionPointManager.getInstance().getResourceResolver();
	}
}
