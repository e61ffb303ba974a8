package com.ibm.ftt.language.manager.impl.actionfactory;

import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.ui.actions.PBRemoteShowDependenciesAction;

import java.util.Iterator;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Setup the Show Dependencies action bar actions.
 * 
 * <pre>
 *  
 *  Menu -----------------------------------------------------------------------------------------------------
 *   labelname   Show Dependencies                                       
 * 
 *  -----------------------------------------------------------------------------------------------------
 * 
 *  Active Objects:
 *   - PBRemoteShowDependenciesAction  = Shows remote depencies for a system project 
 * 
 * </pre>
 * 
 *
 */
public class ShowDependenciesActionFactory extends LanguageActionFactory {

    /** Copyright notice */
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, "
            + "Copyright IBM Corp. 2005 " + "All rights reserved.  "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp."; //$NON-NLS-1
    
    protected PBRemoteShowDependenciesAction fRemoteShowDependenciesAction;
    
    
    /**
     * Constructor
     */
    public ShowDependenciesActionFactory() {
        super();
    }

    
    
    /**
     * Generate the editor menu actions
     * @param menu
     * @param selection
     */
    public void generateActions(IMenuManager menu, IStructuredSelection selection) {
    	boolean isProjectSelected = false;
    	Iterator iterator = selection.iterator();
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			// Any subproject in the selection suppresses the item.
			if (obj instanceof LZOSSubProject){
				isProjectSelected = true;
				break;
			}
		}
		// only offered for a single selection that is not a subproject
		if (!isProjectSelected && selection.size() <= 1){
	        fillShowDependenciesMenu(menu, selection);
		}
    }

    
    
    
    /**
     * Fill in the menu with the Show Dependencies action
     */
    private void fillShowDependenciesMenu(IMenuManager menu, IStructuredSelection selection) {
    	
		// The action is rebuilt each time so it is bound to the current selection.
		fRemoteShowDependenciesAction = new PBRemoteShowDependenciesAction(menuLabel, selection);   	
		menu.add(fRemoteShowDependenciesAction); 
    }

    
}
