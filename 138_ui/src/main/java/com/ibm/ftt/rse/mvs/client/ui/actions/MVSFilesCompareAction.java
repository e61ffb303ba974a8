/*
 * Lets the user compare exactly two selected MVS files. updateSelection collects the selected file
 * resources and enables the action only for a pair. run then feeds them into an
 * MVSFilesCompareInput and opens a compare editor. Resources locked for the comparison are
 * unlocked if the editor produces no result or if anything is thrown.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.ui.MVSFilesCompareInput;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareUI;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;

/**
 * Compare selected remote files.
 */
public class MVSFilesCompareAction extends SystemBaseAction 
{
	public MVSFilesCompareAction(Shell shell) 
	{
		// Only this constructor turns on multiple selection explicitly, which updateSelection
		// needs because it enables the action only when two elements are selected.
		super(FileResources.ACTION_COMPAREWITH_EACH_LABEL, shell);
		_selected = new ArrayList();
		allowOnMultipleSelection(true);
	}
	
	public MVSFilesCompareAction(String text, Shell shell) 
	{
		super(text, shell);
		_selected = new ArrayList();
	}
	
	/**
	 * Run the action.
	 */
	public void run() 
	{
		CompareConfiguration cc = new CompareConfiguration();
		cc.setProperty("org.eclipse.compare.internal.CONFIRM_SAVE_PROPERTY", new Boolean(false));
		cc.setLeftEditable(true);
		cc.setRightEditable(true);
		MVSFilesCompareInput fInput = new MVSFilesCompareInput(cc);
		MVSFileResource file = null;
		for (int i = 0; i < _selected.size(); i++) {
			file = (MVSFileResource)_selected.get(i);
			fInput.addRemoteEditable(file);
		}
		try {
			if (fInput.promptToContinue()) {
				CompareUI.openCompareEditor(fInput);
				// When the editor yields no compare result, the input releases the resources it
				// locked.
				if (fInput.getCompareResult() == null) fInput.unlockLockedResources();
			}
		} catch (Throwable th) {
			LogUtil.log(IStatus.ERROR, "MVSFilesCompareAction.run(): "+th.getMessage(), "com.ibm.ftt.rse.mvs.client.ui",th);
			fInput.unlockLockedResources();
		}
	}
	
	/**
	 * Update the selection.
	 */
	public boolean updateSelection(IStructuredSelection selection) 
	{
		boolean enable = false;
		_selected.clear();
		for (Iterator e = selection.iterator(); e.hasNext();) {
			Object selected = e.next();
			// Any null, non-MVS or non-file element disables the action. Returning early leaves
			// _selected holding only the files seen so far.
			if (selected == null) return false;
			if (selected instanceof MVSFileResource) {
				MVSFileResource file = (MVSFileResource)selected;
				if (file.isFile()) {
					_selected.add(file);
					// Enablement follows the running count, so three files give true after the
					// second and false after the third.
					if (_selected.size() == 2) {
						enable = true;
					} else {
						enable = false;				
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		return enable;
	}

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights" + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	protected List _selected;
}
