// Stand-in for the remote-edit framework's shared Save As steps of an editor; outside code: the called members.
package com.ibm.etools.icerse.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.AbstractTextEditor;

public class StaticEditorSaveAsProcessorUtilities {

	/** Before the file is saved elsewhere, the editor's unsaved text is saved into it. */
	public static boolean doPreSaveAsProcessing(IFile file, AbstractTextEditor editor) {
		if (editor.isDirty())
			editor.doSave(new NullProgressMonitor());
		return !editor.isDirty();
	}

	/** Once saved elsewhere, the editor edits the new file. */
	public static boolean doPostSaveAsProcessing(IFile file, AbstractTextEditor editor) {
		if (file == null || !file.exists())
			return false;
		editor.setInput(new FileEditorInput(file));
		return true;
	}

	/** A failed Save As leaves the editor on its file; the message is logged. */
	public static void handleSaveAsFailure(SystemMessage message, AbstractTextEditor editor) {
		Platform.getLog(StaticEditorSaveAsProcessorUtilities.class).error(String.valueOf(message));
	}
}
