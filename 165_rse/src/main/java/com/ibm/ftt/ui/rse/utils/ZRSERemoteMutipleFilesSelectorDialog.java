package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Shows a dialog to choose multiple Mainframe DataSets and Unix Files
 * 
 */
public class ZRSERemoteMutipleFilesSelectorDialog extends ZRSERemoteFileSelectorDialog {

	public ZRSERemoteMutipleFilesSelectorDialog(Shell parentShell) {
		// Every constructor turns on multiple selection.
		super(parentShell, true);
	}

	public ZRSERemoteMutipleFilesSelectorDialog(Shell parentShell, boolean showMVS, boolean showUNIX) {
		super(parentShell, true, showMVS, showUNIX);
	}

	public ZRSERemoteMutipleFilesSelectorDialog(Shell parentShell, String title, String msgForSelectLabel) {
		super(parentShell, title, msgForSelectLabel, true, true, true);
	}

	/**
	 * Returns null for anything but a data set member or a UNIX file, so data sets, folders and
	 * other items get no name.
	 */
	protected String getItemName(TreeItem treeItemToAdd) {
		Object itemToAdd = treeItemToAdd.getData();
		 // Add selected TreeItem to SelectionTree as a Mainframe or Unix item
        // Mainframe items are added like: [MVS] Node/DataSet/DataSetMember
        // Unix items are added like: [UNIX] Node/Folder/File
		if (itemToAdd instanceof MVSFileResource) {
			// MVS Item
			ZOSResource zosResource = ((MVSFileResource) itemToAdd).getZOSResource();
			if (zosResource instanceof IZOSDataSetMember) {
				// Example: member M of data set A.B on host h gives "[<MVS label>] h/<data set
				// path>/M".
				return 	"[" + RSEUtilsResources.RSERemoteFileSelectorDialog_Button_MVS + "] " + //$NON-NLS-1$ //$NON-NLS-2$
								((MVSFileResource) itemToAdd).getSubSystem().getHost().getHostName() + "/" + //$NON-NLS-1$
								((IZOSDataSetMember) zosResource).getDataset().getFullPath().toString() + "/" + //$NON-NLS-1$
								((IZOSDataSetMember) zosResource).getNameWithoutExtension();
			}
		} else if (itemToAdd instanceof IRemoteFile && ((IRemoteFile) itemToAdd).isFile()) {
			// UNIX Item
			return "[" + RSEUtilsResources.RSERemoteFileSelectorDialog_Button_UNIX + "] " + //$NON-NLS-1$ //$NON-NLS-2$
							((IRemoteFile) itemToAdd).getHost().getHostName() +
							((IRemoteFile) itemToAdd).getAbsolutePath();
		}
		// Not MVS nor UNIX
		return null;
	}
}
