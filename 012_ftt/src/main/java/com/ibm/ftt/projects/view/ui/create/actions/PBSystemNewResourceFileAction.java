/*
 * Adds a single-selection context-menu action that opens the new resource file wizard on the
 * current selection. checkObjectType turns the action down for projects marked offline.
 */
package com.ibm.ftt.projects.view.ui.create.actions;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.actions.SystemBaseWizardAction;
import org.eclipse.swt.widgets.Shell;

public class PBSystemNewResourceFileAction extends SystemBaseWizardAction{ 


	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002, 2005 All rights reserved." //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Uses the standard new-file label, tooltip and icon from the RSE UI.
	 */
	public PBSystemNewResourceFileAction(Shell parent) {
		this(SystemResources.ACTION_NEWFILE_LABEL, SystemResources.ACTION_NEWFILE_TOOLTIP,
				RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.newfile_wizIcon"), parent); //$NON-NLS-1$
	}

	/**
	 * Constructor for PBSystemNewResourceFileAction.
	 */
	public PBSystemNewResourceFileAction(String text, String tooltip, ImageDescriptor image, Shell parent) {		
		super(text, tooltip, image, parent);
		setContextMenuGroup("group.new"); //$NON-NLS-1$
		// Limited to a single selected object.
		allowOnMultipleSelection(false);
	}	
	/**
	 * @see SystemBaseWizardAction#createWizard()
	 */
	protected IWizard createWizard()
	{
		// The current structured selection is passed to the wizard's constructor; the action
		// itself picks no target.
		IStructuredSelection selection = getSelection();
    	PBSystemNewResourceFileWizard newFolderWizard = new PBSystemNewResourceFileWizard(selection);
  		return newFolderWizard; 						
	}	
	
		 
		  /**
		   * Verify that the input to the action dialog is supported;
		   * offline projects are not.
		   */
		  @Override
		  public boolean checkObjectType(Object selectedObject) 
		  {		    
		    // Projects with either offline nature are rejected. Other projects and non-project
		    // objects fall through to the base class check.
		    if( selectedObject instanceof IProject)
		    {
		      IProject  project = (IProject)selectedObject;		     
		      try 
		      { 
		        if( project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$ //$NON-NLS-2$
		          return false;		      
		      } 
			  catch (CoreException e) 
			  {
				  // If the nature lookup fails, the error is logged and the object is accepted
				  // without the base class check.
				  LogUtil.log(IStatus.ERROR, "PBSystemNewResourceFolderAction.checkObjectType():" + e.getMessage(), "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
				  // just log the exception, the default behavior is to return true
				  return true;
			  }
		    }
		    return super.checkObjectType( selectedObject);
		  }
}
