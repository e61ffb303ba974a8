package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.rse.mvs.client.ui.MVSFilesCompareInput;
import com.ibm.ftt.rse.mvs.client.ui.actions.MVSFilesCompareAction;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareUI;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.swt.widgets.Shell;

/**
 * The menu action that opens the compare editor on two selected logical
 * z/OS data set members or sequential data sets.
 */

public class LogicalFilesCompareAction extends MVSFilesCompareAction {
    public static final String COPY_RIGHT = "  Licensed Materials - Property " + //$NON-NLS-1$
    		"of IBM, 5724-T07, Copyright IBM Corp. 2005 " + //$NON-NLS-1$
    		"All rights reserved.  US Government Users " + //$NON-NLS-1$
    		"Restricted Rights - Use, duplication or " + //$NON-NLS-1$
    		"disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
    		"Contract with IBM Corp."; //$NON-NLS-1$


	/**
	 * Constructs the compare action.
	 * @param shell the shell
	 */
	public LogicalFilesCompareAction(Shell shell)
	{
		super(FileResources.ACTION_COMPAREWITH_EACH_LABEL, shell);
		
		// The list is filled by updateSelection and read by run, so run compares exactly what the
		// last enabling selection held.
		_selected = new ArrayList();
		allowOnMultipleSelection(true);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run()
	{
		CompareConfiguration cc = new CompareConfiguration();
        // Turns off the save confirmation in the compare editor; both sides are editable so
        // changes can be saved back.
        cc.setProperty("org.eclipse.compare.internal.CONFIRM_SAVE_PROPERTY", new Boolean(false)); //$NON-NLS-1$
        cc.setLeftEditable(true);
        cc.setRightEditable(true);

        MVSFilesCompareInput fInput = new MVSFilesCompareInput(cc);	
		for (int i = 0; i < _selected.size(); i++)
		{
			//populate the compare editor with the selected resources
			LZOSResource file = (LZOSResource)_selected.get(i);
			fInput.addRemoteEditable(file);
		}
		
		try
		{
			// Nothing opens if the input declines to continue; resources added above are not
			// unlocked on that path.
			if (fInput.promptToContinue()) 
				
			{
				CompareUI.openCompareEditor(fInput);
				// A null compare result means the editor did not open, so locks taken while adding
				// the resources must be released here.
				if (fInput.getCompareResult() == null)
				{
					// The editor failed to open, so make sure the file is
					// unlocked or will be unlocked when it is saved by the user
					fInput.unlockLockedResources();
				}
			}
		}
		catch (Throwable th)
		{
			// Any failure, including errors, is logged at level 4 and the locks are released so
			// the resources are not left held.
			LogUtil.log(IStatus.ERROR, "LogicalFilesCompareAction.run(): " + th.getMessage(), "com.ibm.ftt.ui.views.project.navigator",  th);//$NON-NLS-1$ //$NON-NLS-2$
			fInput.unlockLockedResources();
		}
	}

    public boolean updateSelection(IStructuredSelection selection)
	{   
        // Cleared first so a previous selection never leaks into this one.
        _selected.clear();
        boolean enable = false;
      //filter selection          
        Iterator e = selection.iterator();
        while (e.hasNext())
		{
        	Object selected = e.next();

			// A null element disables the action at once.
			if (selected == null)
				return false;
			else if (selected instanceof ILogicalResource) 
			{
				 ILogicalResource file = (ILogicalResource) selected;
			     if ((file instanceof LZOSDataSetMember) || (file instanceof LZOSSequentialDataSet)) {
			    	 _selected.add(file);
			    	 // Enabled only when exactly two members or sequential data sets are
			    	 // collected; a third turns it off again.
			    	 if (_selected.size() == 2){
			    		 enable = true; // can only diff 2 files
			    	 } else {
			    		 enable = false;
			    	 }
			     } else {
			    	 // Any other logical type stops the scan and disables the action.
			    	 enable = false;
			    	 break;
			     }
			}
			else
			{
				// selection is not a logical resource
				enable = false;
				break;
			} 
        }
        
		return enable;
    }

}
