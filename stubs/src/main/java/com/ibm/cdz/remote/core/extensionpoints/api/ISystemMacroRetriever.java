// Stand-in for the remote C/C++ editor's system macro retriever API (com.ibm.cdz.remote.core.extensionpoints.api),
// outside code: a product's way to find the system macros of a file's compiler.
package com.ibm.cdz.remote.core.extensionpoints.api;

import org.eclipse.core.resources.IFile;

import com.ibm.cdz.remote.core.editor.multipage.IContextUpdateListener;

public interface ISystemMacroRetriever {

	/** The kept definitions, or null while they are being fetched (the listener hears when they are there). */
	ISystemMacroDefinition getSystemMacroDefinitions(IFile file, IEditorContext context, IContextUpdateListener listener, boolean forceUpdate);
}
