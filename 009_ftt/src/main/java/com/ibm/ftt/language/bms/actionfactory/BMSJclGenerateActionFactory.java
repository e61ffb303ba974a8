/*
 * Adds a submenu with two JCL generation actions for the current selection: one for assemble and
 * one for assemble and link, each a PBJCLGenAction given a mode code and menu text. Both actions
 * are enabled or disabled together by checking the team repository proxies behind the selection.
 * Having more than one proxy, or a single proxy that reports no support for JCL generation,
 * disables them. A separator is added after the submenu.
 */
package com.ibm.ftt.language.bms.actionfactory;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.language.bms.BMSLanguageResources;
import com.ibm.ftt.language.manager.impl.actionfactory.LanguageActionFactory;
import com.ibm.ftt.language.manager.impl.actions.PBJCLGenAction;
import com.ibm.ftt.team.core.TeamRepositoryUtils;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;

public class BMSJclGenerateActionFactory extends LanguageActionFactory  {

	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-L44, (C) Copyright Example Corp. 2005, 2022 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	protected PBJCLGenAction fPBJCLGenCompileAction ;
	protected PBJCLGenAction fPBJCLGenCompileLinkAction ;
	protected PBJCLGenAction fPBJCLGenCompileLinkGoAction ;
	protected PBJCLGenAction fPBJCLGenAssembleAction ;
	protected PBJCLGenAction fPBJCLGenAssembleLinkAction ;
	protected PBJCLGenAction fPBJCLGenAssembleLinkGoAction ;
	
	/**
	 * Mode codes handed to PBJCLGenAction, paired below with the assemble label (1) and the
	 * assemble-and-link label (2).
	 */
	static final int GEN_ASSEMBLE_JCL = 1;
	static final int GEN_LINK_JCL = 2;
	
	
	public void generateActions(IMenuManager menu, IStructuredSelection selection) {
		fillBMSJclGenMenu (menu, selection);
		
	}

	
	private void fillBMSJclGenMenu (IMenuManager menu, IStructuredSelection selection) {	
		
		// The actions are rebuilt on every menu fill, so each one holds the selection current at
		// that moment.
		fPBJCLGenAssembleAction = new PBJCLGenAction ( 
				GEN_ASSEMBLE_JCL,
				BMSLanguageResources.PBResourceNavigator_Menu_ForCompileAsm, 
				BMSLanguageResources.PBResourceNavigator_ToolTip_ForCompile, 
				selection); 
		
		fPBJCLGenAssembleLinkAction = new PBJCLGenAction (
				GEN_LINK_JCL,
				BMSLanguageResources.PBResourceNavigator_Menu_ForCompileLinkAsm, 
				BMSLanguageResources.PBResourceNavigator_ToolTip_ForCompileLink, 
				selection); 
		
		
		// menuLabel comes from LanguageActionFactory and titles the submenu that holds both
		// actions.
		MenuManager submenuview = new MenuManager(menuLabel);
		menu.add (submenuview);
		
		// Computed once and applied to both actions, so the two can never differ in enablement.
		boolean isJCLGenActionEnabled = isJCLGenActionEnabled(selection);
		
		fPBJCLGenAssembleAction.setEnabled(isJCLGenActionEnabled);
		fPBJCLGenAssembleLinkAction.setEnabled(isJCLGenActionEnabled);
		
		submenuview.add(fPBJCLGenAssembleAction);
		submenuview.add(fPBJCLGenAssembleLinkAction);				

			
		menu.add (new Separator ());	
	
	}
	
	
	
	private boolean isJCLGenActionEnabled(IStructuredSelection selection){
		
		boolean enableJCLGenAction = true;
		
		// An empty proxy array matches neither branch below, so generation stays enabled.
		ITeamProxy[] proxies = TeamRepositoryUtils.getTeamProxiesFromSelection(selection);
		
		// select members from multiple controlled libraries, JCL generation will be disabled 
		if(proxies.length > 1){
			
			enableJCLGenAction = false;
			
		} 
		else if(proxies.length == 1 && 
				proxies[0].getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.GENERATE_JCL) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE)
		{
			// the single repository does not support JCL generation
			enableJCLGenAction = false;
		
		}
		
		return enableJCLGenAction;
	}
	
	
}
