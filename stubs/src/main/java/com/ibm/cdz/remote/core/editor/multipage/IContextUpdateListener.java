// Stand-in for the remote C/C++ editor's context listener (com.ibm.cdz.remote.core.editor.multipage), outside code:
// told when an editor context (such as its system macros) has been brought up to date.
package com.ibm.cdz.remote.core.editor.multipage;

public interface IContextUpdateListener {

	void contextUpdated();
}
