package com.ibm.ftt.rse.mvs.client.ui.viewactions;

import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.MappingFileDialog;
import com.ibm.ftt.rse.mvs.client.ui.util.MappingArchive;
import com.ibm.ftt.rse.mvs.client.ui.views.MappingView;

import org.eclipse.swt.SWT;

/**
 * Replaces the mappings of the view's system with those of an archive the user picks, and keeps them.
 */
public class MappingViewImportAction extends MappingViewAction {

	public MappingViewImportAction(MappingView view) {
		super(view);
	}

	@Override
	public void run() {
		// With no file system there is nothing to replace, and no dialog opens.
		if (getView().getFileSystem() == null) {
			return;
		}
		MappingFileDialog dialog = new MappingFileDialog(getShell(), SWT.OPEN);
		dialog.setText(getText());
		dialog.setFilterExtensions(MappingViewExportAction.EXTENSIONS);
		dialog.setTargetPathPrefName(MappingViewExportAction.PATH_PREFERENCE);
		String path = dialog.open();
		if (path == null) {
			return;
		}
		// A null root leaves the current mappings untouched and stores nothing.
		MVSFileMappingRoot root = new MappingArchive(getView().getFileSystem(), path).read();
		if (root != null) {
			// The file system takes the root first, then the view shows it, the actions follow it,
			// and last it is stored.
			getView().getFileSystem().setMappingRoot(root);
			getView().setMappingRoot(root);
			updateActions();
			storeMapping();
		}
	}
}
