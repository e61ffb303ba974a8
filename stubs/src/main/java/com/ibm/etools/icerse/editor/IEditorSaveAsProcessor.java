// Stand-in for the remote-edit framework's editor Save As processor interface; outside code: the members its implementers hold.
package com.ibm.etools.icerse.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;

public interface IEditorSaveAsProcessor {

	boolean doPreSaveAsProcessing(IFile file);

	boolean doPostSaveAsProcessing(IFile file);

	boolean doPostUploadProcessing(IFile file);

	SystemMessage getLastError();

	void handleSaveAsFailure(SystemMessage message);

	void displayMessage(SystemMessage message);
}
