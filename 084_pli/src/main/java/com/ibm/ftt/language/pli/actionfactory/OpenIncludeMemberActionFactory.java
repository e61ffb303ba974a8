/*
 * Extends the language action factory with a generateActions that, as shown, adds nothing to the
 * given menu for any selection. A private getResourceBundle fetches the LPEX plugin resource
 * bundle on its first call and keeps it in fResourceBundle, so later calls return that same cached
 * bundle.
 */
package com.ibm.ftt.language.pli.actionfactory;

import com.ibm.ftt.language.manager.impl.actionfactory.LanguageActionFactory;
import com.ibm.lpex.alef.LpexPlugin;

import java.util.ResourceBundle;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

public class OpenIncludeMemberActionFactory extends LanguageActionFactory {
	
	public static final String COPY_RIGHT = 
		"  " + //$NON-NLS-1$
		"Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007 "+ //$NON-NLS-1$
		"All rights reserved.  "+ //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure "+ //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with Example Corp." ; //$NON-NLS-1$
	
	private  boolean browseOff = false;
	private  boolean browseOn = true;
	private  ResourceBundle fResourceBundle;	

	public void generateActions(IMenuManager menu, IStructuredSelection selection) {
	} 
	

    private ResourceBundle getResourceBundle() {
        // The bundle is fetched only while the field is still null.
        if (fResourceBundle == null ) {
            fResourceBundle = LpexPlugin.getResourceBundle();
        }
        return fResourceBundle;
    }
}
