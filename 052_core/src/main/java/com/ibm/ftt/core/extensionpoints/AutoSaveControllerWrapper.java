/*
 * Forwards every auto-save call, one for one, to the common navigator controller passed in at
 * construction, so code in this package can use it through the local interface. The wrapper keeps
 * no state or logic of its own, and results and exceptions come straight from the wrapped object.
 */
package com.ibm.ftt.core.extensionpoints;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;

/**
 * Wraps the real IAutoSaveController extension point
 * so other parts of the System Z core code can use it. 
 */
public class AutoSaveControllerWrapper implements IAutoSaveController
{
	private com.ibm.etools.common.navigator.extensionpoints.IAutoSaveController _realExtension = null;

	/**
	 * The argument must not be null, because every method dereferences it without a check.
	 */
	public AutoSaveControllerWrapper(com.ibm.etools.common.navigator.extensionpoints.IAutoSaveController realExtension)
	{
		_realExtension = realExtension;
	}

	public void addEditor(IEditorPart editor)
	{
		_realExtension.addEditor(editor);
	}

	public void deleteBackup(IEditorPart editor)
	{
		_realExtension.deleteBackup(editor);
	}

	public void deleteBackup(IFile file)
	{
		_realExtension.deleteBackup(file);
	}

	public File getBackupFile(IFile file)
	{
		return _realExtension.getBackupFile(file);
	}

	public boolean isAutosaveStale(IFile file)
	{
		return _realExtension.isAutosaveStale(file);
	}

	public void autosave(IEditorPart editor)
	{
		_realExtension.autosave(editor);
	}

	public void applyPreferenceUpdates(boolean autosave, int freq)
	{
		_realExtension.applyPreferenceUpdates(autosave, freq);
	}
}
