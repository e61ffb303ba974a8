// Stand-in for the remote C/C++ editor's API (com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor), outside
// code: an editor of a remote C/C++ file, with its context.
package com.ibm.cdz.remote.core.extensionpoints.api;

public interface IRemoteEditor {

	IRemoteEditorContext getEditorContext();

	/** Adds a context the editor may switch to; the editors here keep one. */
	default void addEditorContext(IEditorContext context) {
	}

	default void setEditorContext(IEditorContext context) {
	}

	default void sortEditorContexts() {
	}

	/** Told when the editor's context has been set up (correct when it fits the file). */
	default void initComplete(boolean correctContext) {
	}

	/** The column past which the editor does not let text go; -1 for none. */
	default void setColumnLimit(int column) {
	}

	/** Lets the editor be changed again. */
	default void unsetReadOnly() {
	}
}
