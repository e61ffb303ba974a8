/*
 * Removes the system selected in the system navigator from the workspace model after two checks. A
 * system whose password status is set is refused with a message asking the user to disconnect
 * first. Otherwise the user must confirm before the workspace deletes it.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;

public class RemoveSystemAction extends SelectionListenerAction 
{
    private final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    protected String fName;
    protected PBSystemNavigator fSystemNavigator;

    /**
     *  RemoveSystemAction constructor.
     * 
     *  @param           aView            The system navigator.
     *  @param           name             The name string.
     * 
     */
    public RemoveSystemAction(PBSystemNavigator aView, String name)
    {
        super(name);
        fName = name;
        fSystemNavigator = aView;
        // Registers the context help id, so the help key opens this action's topic.
        WorkbenchHelp.setHelp(this,"com.ibm.ftt.ui.views.systemnavigator.sysm0011");

    } // end RemoveSystemAction

    /**
     *  confirmDelete
     * 
     *  @return          True or False.
     * 
     */
    protected boolean confirmDelete() 
    {
		// Returns true only when the user answers yes in the question dialog shown over the
		// navigator's shell.
		return MessageDialog.openQuestion(
			fSystemNavigator.getShell(), 
			PBSystemPlugin.getResource("%RemoveSystemAction.questionTitle"),//$NON-NLS-1$
			PBSystemPlugin.getResource("%RemoveSystemAction.questionMsg"));//$NON-NLS-1$
        
    } // end confirmDelete

 
    public void run() 
    {
        PBWorkspace model = PBWorkspaceFactory.getWorkspace();
                
        // Only the first selected element is used; if it is not a PBSystem, the cast throws.
        PBSystem system = (PBSystem) getStructuredSelection().getFirstElement();
        

        // The connection check runs before the confirmation, so the user is not asked to confirm a
        // removal that would then be refused.
        if (system != null &&
            system.getSystemElement().getPasswordStatus() == true) 
		{
			MessageDialog.openInformation(
				fSystemNavigator.getShell(), 
				PBSystemPlugin.getResource("%SystemsView.NeedDisconnectTitle"),//$NON-NLS-1$
				PBSystemPlugin.getResource("%SystemsView.NeedDisconnectMsg"));//$NON-NLS-1$
			return;
        }

        // Confirm the delete operation 
        if (!confirmDelete()) 
        {           
            return;
        }
                    
        model.delete(system); 
        
    } // end run

} // RemoveSystemAction
