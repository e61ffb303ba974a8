package com.ibm.ftt.ui.os390editors;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A class contributed at the editors plug-in's "saveAsHandler" extension point for the files of one subsystem
 * class: it does Save As for the z/OS editor.
 */
public interface Ios390SolutionsEditorSaveAsHandler {

	/** @return true when the Save As was done (or cancelled) here, false to leave it to the editor */
	boolean performSaveAs(IProgressMonitor progressMonitor, Os390SolutionsEditor editor);
}
