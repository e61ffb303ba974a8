/*
 * Menu creator that passes its part, selection provider and, in one form, a menu manager on to
 * IMenuCreator. It names no group and returns the project navigator view id as its part id.
 */
package com.ibm.ftt.ui.menumanager;

import com.ibm.tpf.menumanager.extensionpoint.api.IMenuCreator;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.part.WorkbenchPart;

public class MenuCreator extends IMenuCreator {
	   public static final String COPY_RIGHT	 = 
		           "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
		           "All rights reserved.  " + //$NON-NLS-1$
		           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$	
	
	public MenuCreator(ViewPart viewPart,ISelectionProvider selectionProvider,MenuManager menuManager){
	  super(viewPart,selectionProvider,menuManager);
	}
    
    /**
     * Passes only the part and the selection provider, without a menu manager.
     */
    public MenuCreator(WorkbenchPart part,ISelectionProvider selectionProvider) {
        super(part,selectionProvider);
    }

    /**
     * Returns no group name.
     */
    protected String getGroup() {
        return null;
    }
    
    protected String getPartId() {
		   return "com.ibm.ftt.projects.view.ui.views.PBProjectNavigatorSystemViewPart"; //$NON-NLS-1$
	   }

}
