/*
 * Contributes no menu actions for any selection; apart from the empty generateActions, the only
 * logic is a private getter that fetches the editor plugin's resource bundle on first use and
 * caches it in fResourceBundle.
 */
package com.ibm.ftt.language.cobol.actionfactory;

import com.ibm.ftt.language.manager.impl.actionfactory.LanguageActionFactory;
import com.ibm.lpex.alef.LpexPlugin;

import java.util.ResourceBundle;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;

public class OpenCopyMemberActionFactory extends LanguageActionFactory{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, " +
		"Copyright Example Vendor Ltd. 2007 All rights reserved.  " +
	    "US Government Users Restricted Rights - Use, duplication " +
	    "or disclosure restricted by GSA ADP Schedule Contract with " +
	    "Example Vendor Ltd.";		
	
	private boolean browseOff = false;
	private boolean browseOn = true;
	private ResourceBundle fResourceBundle;
	
	public void generateActions(IMenuManager mgr, IStructuredSelection sel) {
		//do nothing: no actions are contributed.
	}
	
	/**
	 * The bundle is looked up only while the field is still null, so every later call returns the
	 * same cached instance.
	 */
	private ResourceBundle getResourceBundle() {
		if (fResourceBundle == null) {
			fResourceBundle = LpexPlugin.getResourceBundle();
		}
		return fResourceBundle;
	}	


}
