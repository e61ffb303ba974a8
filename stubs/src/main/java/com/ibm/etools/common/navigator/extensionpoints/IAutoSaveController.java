// Stand-in for the common navigator's IAutoSaveController extension type (outside code): only the members this
// build's callers use.
package com.ibm.etools.common.navigator.extensionpoints;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;

/**
 * Keeps backup copies of the contents of open editors, written at a set interval.
 */
public interface IAutoSaveController {

	public void addEditor(IEditorPart editor);

	public void deleteBackup(IEditorPart editor);

	public void deleteBackup(IFile file);

	public File getBackupFile(IFile file);

	public boolean isAutosaveStale(IFile file);

	public void autosave(IEditorPart editor);

	/**
	 * @param autosave whether automatic backups are on
	 * @param freq the interval between backups
	 */
	public void applyPreferenceUpdates(boolean autosave, int freq);
}
