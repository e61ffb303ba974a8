package com.ibm.ftt.projects.view.ui.wizards;

/**
 * Wizard for the add to another project menu option;
 * it behaves like PBAddToSubProjectWizard.
 */
public class PBAddToAnotherProjectWizard extends PBAddToSubProjectWizard {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
    /**
     * Passes the selection straight through; all behaviour comes from the subproject wizard.
     */
    public PBAddToAnotherProjectWizard(Object[] selObjects) {
    	super(selObjects);
    	
    }
    
}
