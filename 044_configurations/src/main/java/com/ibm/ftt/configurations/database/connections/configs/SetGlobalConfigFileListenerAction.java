/*
 * Toggles a workbench listener for changes to the database global configuration file, and reloads
 * that file's contents whenever it changes. Each run either registers the action itself or
 * unregisters the instance held in the static field, so that field is the only state shared
 * between runs and instances. Change events feed the file resources of the changed configuration
 * to GetGlobalConfigFileAction.loadConfiguration.
 */
package com.ibm.ftt.configurations.database.connections.configs;

import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.database.connections.listeners.ZIDEConnectionDBSynch;
import com.ibm.ftt.configurations.events.IConfigurationChangeEvent;
import com.ibm.ftt.configurations.events.IConfigurationChangeListener;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class SetGlobalConfigFileListenerAction implements IWorkbenchWindowActionDelegate, IConfigurationChangeListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2010 " //$NON-NLS-1$
		+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
		+ "Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Both registering and unregistering use this same id, so the listener only receives events
	 * for this configuration file.
	 */
	private static final String DATABASE_GLOBAL_CONFIGURATION_FILE_ID = "com.ibm.ftt.database.configurations.databaseconfigurationfile";
	/**
	 * Non-null exactly while a listener is registered; because it is static, any instance's run
	 * sees the same toggle state.
	 */
	private static SetGlobalConfigFileListenerAction listener  = null;
	
	public SetGlobalConfigFileListenerAction() {
		super();
		// Touching the singleton makes sure the connection synchronizer is initialized.
		ZIDEConnectionDBSynch dbSynch = ZIDEConnectionDBSynch.INSTANCE;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {	
		ConfigurationManager configMgr = new ConfigurationManager();
		// Runs alternate, so the first run adds, the second removes, and a third adds again.
		if(listener == null) {
			configMgr.addConfigurationChangeListener(this,DATABASE_GLOBAL_CONFIGURATION_FILE_ID);
			listener = this;
			System.out.println("Sample Global Configuration File Change Listener has been added.");
		}else{
			// Passes the stored instance rather than this, so removal works even when a different
			// action instance runs.
			configMgr.removeConfigurationChangeListener(listener, DATABASE_GLOBAL_CONFIGURATION_FILE_ID);
			listener = null;
			System.out.println("Sample Global Configuration File Change Listener has been removed.");
		}	
	}

	public void selectionChanged(IAction action, ISelection selection) {
		
	}

	public void dispose() {
		
	}

	public void init(IWorkbenchWindow window) {
		
	}

	@Override
	public void configurationChanged(IConfigurationChangeEvent event) {
		IConfigurationFile cf = event.getFile();
		ResourceTraversal[] contents = cf.getContents();
		// Only the first traversal is read; an empty array loads nothing.
		if(contents.length > 0){
			for(IResource resource: contents[0].getResources()){
				// Folders and other non-file resources in the traversal are skipped.
				if(resource instanceof IFile){
					IFile file = (IFile)resource;
					GetGlobalConfigFileAction.loadConfiguration(file);	
				}
			}
		}
	}
}
