/*
 * Adds an MFS JCL-generation submenu to a context menu. Each generateActions call builds a fresh
 * PBJCLGenAction for the current selection and places it under a submenu titled by the inherited
 * menuLabel. A separator is then appended after the submenu.
 */
package com.ibm.ftt.language.mfs.actionfactory;

import com.ibm.ftt.language.manager.impl.actionfactory.LanguageActionFactory;
import com.ibm.ftt.language.manager.impl.actions.PBJCLGenAction;
import com.ibm.ftt.language.mfs.MFSLanguageResources;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;

public class MFSJclGenerateActionFactory extends LanguageActionFactory {

	public static final String COPY_RIGHT =
	    "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005, 2022 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";  
	    	
	protected PBJCLGenAction fPBJCLGenCompileAction;
	
	protected PBJCLGenAction fPBJCLGenCompileLinkAction;
	
	protected PBJCLGenAction fPBJCLGenCompileLinkGoAction;
	  
	/**
	 * Action kind passed to PBJCLGenAction to request compile JCL.
	 */
	static final int GEN_COMPILE_JCL=1;

	
	public MFSJclGenerateActionFactory() {
		super();
	}
	
	public void generateActions(IMenuManager menu, IStructuredSelection selection) 
    {    	    
    	// create actions in the desired order	    	    	
		fillMFSJclGenMenu(menu,selection);		
    }
	
	/**
	 * Rebuilds the action every time and replaces the field, so the action always wraps the
	 * selection passed with this menu request.
	 */
	private void fillMFSJclGenMenu(IMenuManager menu,IStructuredSelection selection) 
	{
		fPBJCLGenCompileAction = new PBJCLGenAction(GEN_COMPILE_JCL,MFSLanguageResources.PBResourceNavigator_Menu_ToRunMFSGEN,MFSLanguageResources.PBResourceNavigator_ToolTip_ToRunMFSGEN,selection);
		MenuManager submenuview = new MenuManager(menuLabel);
		menu.add(submenuview);
		submenuview.add(fPBJCLGenCompileAction);	
		menu.add(new Separator());
	}
}
