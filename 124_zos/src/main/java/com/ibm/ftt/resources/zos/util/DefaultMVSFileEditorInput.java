package com.ibm.ftt.resources.zos.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Like FileEditorInput, but with no persistable element the editor cannot be saved and restored
 * across sessions.
 */
public class DefaultMVSFileEditorInput extends FileEditorInput {

	public DefaultMVSFileEditorInput(IFile file) {
		super(file);
	}

	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getPersistable()
	 * Return null to disable the memento management.
	 */
	public IPersistableElement getPersistable() {
		return null;
	}
}
