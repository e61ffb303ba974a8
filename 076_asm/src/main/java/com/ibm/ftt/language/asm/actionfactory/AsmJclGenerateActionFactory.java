/*
 * Adds an assembler JCL generation submenu to a context menu for the current selection.
 * generateActions hands off to fillAssembleJclGenMenu, which builds three PBJCLGenAction items
 * (assemble, assemble-link and assemble-link-go), all bound to the same selection. All three share
 * one enabled state from isJCLGenActionEnabled, and a separator follows the submenu. Each call
 * creates new actions and reassigns the assemble fields, so those fields hold the items from the
 * most recent menu build.
 */
package com.ibm.ftt.language.asm.actionfactory;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.language.manager.impl.actionfactory.LanguageActionFactory;
import com.ibm.ftt.language.manager.impl.actions.PBJCLGenAction;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;

public class AsmJclGenerateActionFactory extends LanguageActionFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	

	protected PBJCLGenAction fPBJCLGenCompileAction;
	protected PBJCLGenAction fPBJCLGenCompileLinkAction;
	protected PBJCLGenAction fPBJCLGenCompileLinkGoAction;
	protected PBJCLGenAction fPBJCLGenAssembleAction;
	protected PBJCLGenAction fPBJCLGenAssembleLinkAction;
	protected PBJCLGenAction fPBJCLGenAssembleLinkGoAction;

	/**
	 * Generation codes passed as the first PBJCLGenAction argument, one for each submenu entry.
	 */
	static final int GEN_ASSEMBLE_JCL = 0;
	static final int GEN_LINK_JCL = 2;
	static final int GEN_LINK_GO_JCL = 3;

	public void generateActions(IMenuManager menu, IStructuredSelection selection) {

		fillAssembleJclGenMenu(menu, selection);


	}
	
	private void fillAssembleJclGenMenu(IMenuManager menu, IStructuredSelection selection) {

		fPBJCLGenAssembleAction = new PBJCLGenAction(GEN_ASSEMBLE_JCL, NavigatorResources.PBResourceNavigator_Menu_ForCompileAsm, NavigatorResources.PBResourceNavigator_ToolTip_ForCompile, selection);
		fPBJCLGenAssembleLinkAction = new PBJCLGenAction(GEN_LINK_JCL, NavigatorResources.PBResourceNavigator_Menu_ForCompileLinkAsm, NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLink, selection);
		fPBJCLGenAssembleLinkGoAction = new PBJCLGenAction(GEN_LINK_GO_JCL, NavigatorResources.PBResourceNavigator_Menu_ForCompileLinkGoAsm, NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLinkGo, selection);


		// menuLabel is inherited from LanguageActionFactory and becomes the submenu's title.
		MenuManager submenuview = new MenuManager(menuLabel);
		menu.add(submenuview);

		// Computed once and applied to all three items, so they are either all enabled or all
		// disabled.
		boolean isJCLGenActionEnabled = isJCLGenActionEnabled(selection);


		fPBJCLGenAssembleAction.setEnabled(isJCLGenActionEnabled);
		fPBJCLGenAssembleLinkAction.setEnabled(isJCLGenActionEnabled);
		fPBJCLGenAssembleLinkGoAction.setEnabled(isJCLGenActionEnabled);


		submenuview.add(fPBJCLGenAssembleAction);
		submenuview.add(fPBJCLGenAssembleLinkAction);
		submenuview.add(fPBJCLGenAssembleLinkGoAction);

		menu.add(new Separator());
	}
	
	/**
	 * Starts from true and turns false only when the selection spans several team proxies or its
	 * single proxy reports NONE support for GENERATE_JCL. For example, 0 proxies gives true, 2
	 * proxies give false, and 1 proxy with NONE gives false.
	 */
	private boolean isJCLGenActionEnabled(IStructuredSelection selection) {
		boolean enableJCLGenAction = true;
		ITeamProxy[] proxies = TeamRepositoryUtils.getTeamProxiesFromSelection(selection);
		if(proxies.length > 1) {
			enableJCLGenAction = false;
		} else if (proxies.length == 1) {
			ITeamProxy proxy = proxies[0];
			if(proxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.GENERATE_JCL) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE) {			
				enableJCLGenAction = false;
			}
		}
		return enableJCLGenAction;
	}	
}
