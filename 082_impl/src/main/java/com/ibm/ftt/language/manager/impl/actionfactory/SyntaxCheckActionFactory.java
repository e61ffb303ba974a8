/*
 * Adds local syntax-check actions to a context menu through the ISyntaxCheckActions extension, and
 * only for a single selected workspace IResource. The resource's language comes from the
 * LanguageManagerFactory singleton held in fLanguageManager. HLASM resources get no actions, and
 * resources in the PL/I language group get none when the os.name system property starts with
 * "Linux". Every other single IResource receives whatever actions the extension adds, when the
 * extension exists.
 */
package com.ibm.ftt.language.manager.impl.actionfactory;

import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.LanguageManagerPlugin;
import com.ibm.ftt.factory.language.ISyntaxCheckActions;
import com.ibm.ftt.language.manager.LanguageManagerFactory;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * SyntaxCheckActionFactory
 *
 * <p>Action factory for actions that are associated with local Syntax Check</p>
 * 
 * @see LanguageActionFactory
 */
public class SyntaxCheckActionFactory extends LanguageActionFactory {
	public static final String COPY_RIGHT =   
		"  Licensed Materials - Property of Example, 5724-T07, " +
		"Copyright Example Corp. 2005 " +
		"All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Fetched once per factory instance, when the instance is created.
	 */
	private ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	
	public void generateActions(IMenuManager menu, IStructuredSelection selection) {
		fillSyntaxCheckMenu(menu, selection);
	}
	
	private void fillSyntaxCheckMenu(IMenuManager menu, IStructuredSelection selection) {
		boolean isLocal = false;
		Object resource = null;
		/*
		 * works only for IResource
		 */
		int size = selection.size();
		// Selections of zero or several elements, and a single element that is not an IResource,
		// add nothing.
		if (size == 1) {
			
		    resource = selection.getFirstElement();
		    if (resource instanceof IResource) isLocal = true;
		    
		    // Past this return the element is an IResource and isLocal is true.
		    if (!(resource instanceof IResource)) return;
		    
		
		    /*
		     * no local syntax check for HLASM, nor for PL/I on Linux
		     */
		    
		    String fLanguage = fLanguageManager.getLanguage((IResource) resource).getName();
		    boolean isLinux;
		    // Linux is detected by a case-sensitive prefix match of "Linux" on the os.name system
		    // property.
		    isLinux = System.getProperty("os.name").startsWith("Linux"); 
		    if ( fLanguage.equalsIgnoreCase("HLASM") && isLocal) return;
		
		    // Example: a PL/I-group resource on Windows passes because isLinux is false; on Linux
		    // both tests fail and nothing is added; a resource outside the PL/I group passes on
		    // any system.
		    if (isLocal &&(!fLanguageManager.matches(fLanguage,ILanguageActionCorrellatorConstants.PliLanguageGroup) || !isLinux)) {
		    	ISyntaxCheckActions extendedSyntaxCheckActions = LanguageManagerPlugin.getSyntaxCheckActions();
		    	// A null extension leaves the menu unchanged.
		    	if (extendedSyntaxCheckActions != null) {
		    		extendedSyntaxCheckActions.addLocalActions(menu, selection);
		    	}
		    }
		}
	         	
	}
	
}
