/*
 * Adds remote-dependency actions to a context menu by handing the menu to the ISyntaxCheckActions
 * extension from LanguageManagerPlugin. generateActions first scans the selection: when it has
 * more than one element, any IContainer that cannot be adapted to IPhysicalResource stops the
 * whole contribution. Otherwise fillShowDependenciesMenu passes the menu and selection to the
 * extension, if getSyntaxCheckActions returns one.
 */
package com.ibm.ftt.language.manager.impl.actionfactory;

import com.ibm.ftt.core.language.manager.LanguageManagerPlugin;
import com.ibm.ftt.factory.language.ISyntaxCheckActions;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.Iterator;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * ShowDependenciesActionFactory
 *
 * <p>Action factory for actions that are associated with Remote Dependencies</p>
 * 
 * @see LanguageActionFactory
 */
public class ShowDependenciesActionFactory extends LanguageActionFactory {
	public static final String COPY_RIGHT =   
		"  Licensed Materials - Property of Example, 5724-T07, " +
		"Copyright Example Corp. 2005 " +
		"All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Corp.";
	
	
	public void generateActions(IMenuManager menu, IStructuredSelection selection) {
		
		boolean disable = false;
		Iterator it = selection.iterator();
		while (it.hasNext()){
			Object obj =  it.next();
			// Example: a single selected container always passes; two selected containers where
			// one does not adapt add nothing.
			if (selection.size() > 1 && obj instanceof IContainer) {
				Object zObj = Platform.getAdapterManager().getAdapter(obj,IPhysicalResource.class);
				if (zObj == null) {
					disable = true; 
					break;
				}
			}
		}
		
		if (disable) return;
		
		fillShowDependenciesMenu(menu, selection);
		
	}
	
	private void fillShowDependenciesMenu(IMenuManager menu, IStructuredSelection selection) {
		
		ISyntaxCheckActions extendedSyntaxCheckActions = LanguageManagerPlugin.getSyntaxCheckActions();
    	// When getSyntaxCheckActions returns null the menu is left unchanged.
    	if (extendedSyntaxCheckActions != null) {	
    		extendedSyntaxCheckActions.addRemoteDependenciesActions(menu, selection);
    	}
	         	
	}
}
