package com.ibm.ftt.projects.view.ui.create.actions;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.actions.SystemBaseWizardAction;
import org.eclipse.swt.widgets.Shell;

/**
 * Action to launch the new file wizard. It is launched from a sub-project
 */
public class PBSystemNewLogicalFileAction extends SystemBaseWizardAction 
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

  /**
   * Constructor for PBSystemNewLogicalFileAction.
   * @param parent the parent shell
   */
  public PBSystemNewLogicalFileAction(Shell parent) 
  {
    // The RSE plug-in's new-file label, tooltip and wizard icon are reused.
    this(SystemResources.ACTION_NEWFILE_LABEL, SystemResources.ACTION_NEWFILE_TOOLTIP, RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.newfile_wizIcon"), parent);
  }

  /**
   * Constructor for PBSystemNewLogicalFileAction.
   * @param parent the parent shell
   */
  public PBSystemNewLogicalFileAction(String text, String tooltip, ImageDescriptor image, Shell parent)
  {
    super(text, tooltip, image, parent);
    setContextMenuGroup("group.new");
    // Single selection only, because the wizard creates one file under one sub-project.
    allowOnMultipleSelection(false);
  }

 
  /**
   * Override of parent; return the new logical file wizard.
   */
  protected IWizard createWizard() 
  {
    PBSystemNewLogicalFileWizard newFileWizard = new PBSystemNewLogicalFileWizard();
    return newFileWizard;
  }

}
