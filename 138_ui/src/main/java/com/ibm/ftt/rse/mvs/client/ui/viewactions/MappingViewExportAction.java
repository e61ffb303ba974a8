package com.ibm.ftt.rse.mvs.client.ui.viewactions;

import com.ibm.ftt.rse.mvs.client.ui.dialogs.MappingFileDialog;
import com.ibm.ftt.rse.mvs.client.ui.util.MappingArchive;
import com.ibm.ftt.rse.mvs.client.ui.views.MappingView;

import org.eclipse.swt.SWT;

/**
 * Writes the mappings of the view's system, with the bidi conversion tables they name, to an archive
 * the user picks.
 */
public class MappingViewExportAction extends MappingViewAction {

	/**
	 * The import action uses the same preference name, so both dialogs share the archive location.
	 */
	static final String PATH_PREFERENCE = "com.ibm.ftt.rse.mvs.client.ui.mappingArchivePath"; //$NON-NLS-1$
	static final String[] EXTENSIONS = { "*.zip", "*.*" }; //$NON-NLS-1$ //$NON-NLS-2$

	public MappingViewExportAction(MappingView view) {
		super(view);
	}

	@Override
	public void run() {
		// With no file system there is nothing to export, and no dialog opens.
		if (getView().getFileSystem() == null) {
			return;
		}
		MappingFileDialog dialog = new MappingFileDialog(getShell(), SWT.SAVE);
		dialog.setText(getText());
		dialog.setFilterExtensions(EXTENSIONS);
		dialog.setDefaultSuffix(".zip"); //$NON-NLS-1$
		dialog.setTargetPathPrefName(PATH_PREFERENCE);
		String path = dialog.open();
		// A null path means the dialog was cancelled.
		if (path != null) {
			new MappingArchive(getView().getFileSystem(), path).write();
		}
	}
}
