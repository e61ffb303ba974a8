/*
 * Builds the C/C++ "generate JCL" submenu for a context menu. generateActions creates five
 * PBJCLGenAction entries, each with a numeric kind and its own label and tooltip, all bound to the
 * same selection. It adds them to a submenu titled by the inherited menuLabel and then adds a
 * separator. isJCLGenActionEnabled reads the team proxies of the selection to make one enable
 * decision, which is shared by all five actions.
 */
package com.ibm.ftt.cdz.core;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.language.manager.impl.actionfactory.LanguageActionFactory;
import com.ibm.ftt.language.manager.impl.actions.PBJCLGenAction;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;

public class  CPPGenerateJCLActionFactory extends LanguageActionFactory {
	
	/**
	 * These values are passed as the first PBJCLGenAction argument to tell the five actions apart,
	 * so each must stay distinct.
	 */
	static final int GEN_CCOMPILE_JCL 		= 1;
	static final int GEN_LINK_JCL 			= 2;
	static final int GEN_LINK_GO_JCL  		= 3;
	static final int GEN_LINK_DEBUG_JCL 	= 4;
	static final int GEN_LINK_COVERAGE_JCL	= 5;
	public void generateActions(IMenuManager menu, IStructuredSelection selection) {
		
		PBJCLGenAction fPBJCLGenCompileAction = new PBJCLGenAction(GEN_CCOMPILE_JCL,    NavigatorResources.PBResourceNavigator_Menu_ForCompile,NavigatorResources.PBResourceNavigator_ToolTip_ForCompile, selection );
		PBJCLGenAction fPBJCLGenCompileLinkAction = new PBJCLGenAction(GEN_LINK_JCL, NavigatorResources.PBResourceNavigator_Menu_ForCompileLink, NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLink, selection );
		PBJCLGenAction fPBJCLGenCompileLinkGoAction = new PBJCLGenAction(GEN_LINK_GO_JCL, NavigatorResources.PBResourceNavigator_Menu_ForCompileLinkGo, NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLinkGo, selection );
		PBJCLGenAction fPBJCLGenCompileLinkDebugAction = new PBJCLGenAction(GEN_LINK_DEBUG_JCL, NavigatorResources.PBResourceNavigator_Menu_ForCompileLinkDebug, NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLinkDebug, selection );
		PBJCLGenAction fPBJCLGenCompileLinkCoverageAction = new PBJCLGenAction(GEN_LINK_COVERAGE_JCL, NavigatorResources.PBResourceNavigator_Menu_ForCompileLinkCodeCoverage, NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLinkCodeCoverage, selection );
		
		// The submenu is attached to the parent menu before it is filled; JFace MenuManager
		// accepts items added after that.
		MenuManager submenuview = new MenuManager(menuLabel);
		menu.add(submenuview);
		
		// The flag is computed once and applied to every action, so the five entries are always
		// either all enabled or all disabled.
		boolean isJCLGenActionEnabled = isJCLGenActionEnabled(selection);
		
		fPBJCLGenCompileAction.setEnabled(isJCLGenActionEnabled);
		fPBJCLGenCompileLinkAction.setEnabled(isJCLGenActionEnabled);
		fPBJCLGenCompileLinkGoAction.setEnabled(isJCLGenActionEnabled);
		fPBJCLGenCompileLinkDebugAction.setEnabled(isJCLGenActionEnabled);
		fPBJCLGenCompileLinkCoverageAction.setEnabled(isJCLGenActionEnabled);
		

		// The order of these adds is the order in which the entries appear in the submenu.
		submenuview.add(fPBJCLGenCompileAction);
		submenuview.add(fPBJCLGenCompileLinkAction);
		submenuview.add(fPBJCLGenCompileLinkGoAction);
		submenuview.add(fPBJCLGenCompileLinkDebugAction);
		submenuview.add(fPBJCLGenCompileLinkCoverageAction);
		
		// The separator divides this submenu from whatever the caller adds to the menu next.
		menu.add(new Separator());
	}
	
	// Determines from the team proxies of the selection if the generate JCL actions should be enabled.
	private boolean isJCLGenActionEnabled(IStructuredSelection selection){
		boolean enableJCLGenAction = true;
		
		// More than one proxy, or a single proxy without JCL generation support, disables the actions
		ITeamProxy[] proxies = TeamRepositoryUtils.getTeamProxiesFromSelection(selection);
		// For example, two proxies disable the actions even if both support JCL generation, while
		// zero proxies leave the default of true.
		if(proxies.length > 1){
			enableJCLGenAction = false;
		} else if(proxies.length == 1){
			// A single proxy disables the actions only when it reports no support at all for
			// GENERATE_JCL.
			if(proxies[0].getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.GENERATE_JCL) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE){
				enableJCLGenAction = false;
			}
		}
		
		
		return enableJCLGenAction;
	}
}
