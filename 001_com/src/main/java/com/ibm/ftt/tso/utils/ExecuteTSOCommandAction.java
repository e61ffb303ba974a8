package com.ibm.ftt.tso.utils;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.ui.views.navigator.PBSelectionUtil;

import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 *
 * This action runs a TSO command against the selected MVS data set.
 */

public class ExecuteTSOCommandAction extends SelectionListenerAction {

    private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    protected TSOCommandProcessor fTSOCommandProcessor;
    
    protected String fTitle;
    
    protected Shell shell;
    
    /** The workspace for PB */
    protected PBWorkspace fPBWorkspace;
    
    protected String fCommand;
    /**
     * Constructor for ExecuteTSOCommandAction.
     *
     * @param s the shell to use
     */
    public ExecuteTSOCommandAction(Shell s, String title, String command) {
        super(title);
        shell = s;
        fPBWorkspace = PBWorkspaceFactory.getWorkspace();
        
			setToolTipText(command);

			fTitle = title;
			fCommand = command;

			fTSOCommandProcessor = new TSOCommandProcessor();
		}

    /**
     * The Run action for the ExecuteTSOCommandAction.  This is called when the ExecuteTSOCommandAction is clicked on
     * 
     * see Action:run()
     */
    public void run() {

        // Get the selected resource
        IStructuredSelection selection = getStructuredSelection();
        // Only the first selected element is acted on, even when several are selected.
        IResource ds = (IResource)selection.getFirstElement();
        
        // Make sure we don't just continue thru on nulls
        if ( ds == null ) return;
        
        // only handle data sets directly inside a project
        if (!(ds.getParent() instanceof IProject)) return;

 
        // run TSO commands 

		String return_cmd = null;
		String mvs_ds_name = null;
		IProject proj = ds.getProject();
		String hlq = null;
		
		// Only respond to the action for resources in a project in the models and contained within the model
		
		if (fPBWorkspace.testMark(proj,'r')) {
			PBSystem pbs = null;
			// For 'm' projects only the resource name is used, with '/' turned into '.', and the
			// system is looked up by MVS project first, then by id project.
			if (fPBWorkspace.testMark(proj,'m')) {
				mvs_ds_name = ds.getName();
				mvs_ds_name = mvs_ds_name.replace('/','.');
				pbs = fPBWorkspace.findSystemContainingMVSProject(proj);
				if (pbs == null) {		
 					pbs = fPBWorkspace.findSystemContainingIdProject(proj);				
				}
			} else if (fPBWorkspace.testMark(proj,'u')) {
				// This function isn't supported for renamed projects.
				return;
			} else {
				// Must be a Foreign project
				String pn = proj.getName();
				int foffset = pn.indexOf('.');
				// A foreign project's name up to the first '.' is taken as the system name; a name
				// with no '.' is used whole.
				String systemname = (foffset > -1) ? pn.substring(0, foffset) : pn;
				pbs = fPBWorkspace.findSystem(systemname);
				// Foreign projects use the full workspace path, so the project name becomes the
				// leading qualifiers of the data set name.
				mvs_ds_name = ds.getFullPath().makeRelative().toString().replace('/','.');
			}
			boolean is_migrated = PBSelectionUtil.isResourceMigrated(ds);
			if (is_migrated) {
				// Tokenize off the </>
				int indx = mvs_ds_name.indexOf("<");
				if (indx > -1) {
					// Cuts one character before the '<' as well, so the separator in front of the
					// marker is dropped; a '<' at index 0 would throw here.
					mvs_ds_name = mvs_ds_name.substring(0, indx-1);					
				}
			}
			
			PBPlugin.writeMsg(7,PBPlugin.getResource("%ExecuteTSOCommandAction.title")+" : "+fCommand+" '"+mvs_ds_name+"' ");

			// The data set name is quoted so TSO treats it as fully qualified rather than
			// prefixing the user id.
			return_cmd = fTSOCommandProcessor.tsoCommand(pbs,fCommand+" '"+mvs_ds_name+"' ");			
		}

		// An empty response is treated the same as a failure, and both paths end here, including
		// projects not marked 'r'.
		if ((return_cmd == null) || (return_cmd.equalsIgnoreCase(""))) {
			PBPlugin.writeMsg(7,PBPlugin.getResource("%ExecuteTSOCommandAction.title")+" : "+fTitle+PBPlugin.getResource("%ExecuteTSOCommandAction.errorMsg"));
					
			MessageDialog.openError(shell,
			PBPlugin.getResource("%ExecuteTSOCommandAction.title")+" : "+fTitle,PBPlugin.getResource("%ExecuteTSOCommandAction.errorMsg"));
		} else {
			return_cmd = return_cmd.trim();
			PBPlugin.writeMsg(7,PBPlugin.getResource("%ExecuteTSOCommandAction.title")+" : "+fTitle+PBPlugin.getResource("%ExecuteTSOCommandAction.successMsg")+return_cmd);							

			MessageDialog.openInformation(shell,
			PBPlugin.getResource("%ExecuteTSOCommandAction.title")+" : "+fTitle,PBPlugin.getResource("%ExecuteTSOCommandAction.successMsg")+"\n"+return_cmd);							

		}				
		
	}		
	/**
	 * ORs the type bits of every selected resource, so the result shows which kinds are present,
	 * not how many.
	 */
	int getSelectedResourceTypes() {
		int types = 0;
		Iterator i = getSelectedResources().iterator();
		while (i.hasNext()) {
			IResource r = (IResource)i.next();
			types |= r.getType();
		}
		return types;
	}	


	/**
	 * The ExecuteTSOCommandAction is enabled only if every selected resource is an accessible file or folder.
	 */
	public boolean updateSelection(IStructuredSelection s) {
		if (!super.updateSelection(s))
			return false;

		Iterator resources = getSelectedResources().iterator();
		while (resources.hasNext()) {
			IResource resource = (IResource) resources.next();

			// One inaccessible or non file/folder resource disables the action for the whole
			// selection.
			if (!resourceIsType(resource, IResource.FILE | IResource.FOLDER) || !resource.isAccessible())
				return false;
		}
		return true;

	}
}
