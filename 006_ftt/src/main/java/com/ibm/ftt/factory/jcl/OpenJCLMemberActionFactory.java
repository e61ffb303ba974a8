/*
 * Action factory that adds nothing to the menu for any selection. It also keeps a resource bundle
 * taken from LpexPlugin, fetched on first request and then cached.
 */
package com.ibm.ftt.factory.jcl;

import com.ibm.ftt.language.manager.impl.actionfactory.LanguageActionFactory;
import com.ibm.lpex.alef.LpexPlugin;

import java.util.ResourceBundle;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * <code>OpenJCLMemberActionFactory</code> is a no-op action factory that
 * adds no actions to the menu.
 * 
 */
public class OpenJCLMemberActionFactory extends LanguageActionFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM"
		+ ", 5724-T07, Copyright IBM Corp. 2007 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure"
		+ " restricted by GSA ADP Schedule Contract with IBM Corp.";

    private ResourceBundle fResourceBundle;
    private boolean browseOff = false;


	public OpenJCLMemberActionFactory() 
    {
    }

    public void generateActions(IMenuManager menu, IStructuredSelection selection) 
    {
    }

    /**
     * Fetches the bundle on the first call only; later calls return the cached instance from
     * fResourceBundle.
     */
    private ResourceBundle getResourceBundle() 
    {
        if (fResourceBundle == null) {
            fResourceBundle = LpexPlugin.getResourceBundle();
        }
        return fResourceBundle;
    }

}
