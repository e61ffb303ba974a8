package com.ibm.ftt.language.manager.impl.actionfactory;

import com.ibm.ftt.factory.language.IActionFactory;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Associates an action with a language.
 *
 */
public abstract class LanguageActionFactory implements IActionFactory {

    /** Copyright notice */
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, "
            + "Copyright IBM Corp. 2007 " + "All rights reserved.  "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp."; //$NON-NLS-1

    /**
     * Empty until setMenuLabel is called; subclasses use it as the submenu or item title.
     */
    protected String menuLabel = ""; //$NON-NLS-1
    protected boolean editorAction = false;
    protected boolean viewAction = false;
    protected Object editorClass = null;
  
    
    
    
    /**
     * Constructor
     */
    public LanguageActionFactory() {
        super();
    }

    

    
    /**
     * Generate the editor menu actions
     * @param menu
     * @param selection
     */
    public abstract void generateActions(IMenuManager menu,
            IStructuredSelection selection);

 


    /**
     * Set the menu label for the action
     * @param label
     */
	public void setMenuLabel(String label) {
		menuLabel = label;
	}

	
	
	/**
	 * Get the editor action flag
     * @return editor action flag
     */
    public boolean isEditorAction() {
		return editorAction;
	}
	
	
	/**
	 * Set the editor action flag
     * @param flag
     */
    public void setEditorAction(boolean flag) {
		editorAction = flag;
	}
	
	
	/**
	 * Get the view action flag
     * @return view action flag
     */
    public boolean isViewAction() {
		return viewAction;
	}
	
	
	/**
	 * Set the view action flag
     * @param flag
     */
    public void setViewAction(boolean flag) {
		viewAction = flag;
	}	
	
}
