/*
 * Builds a context-menu submenu holding five JCL generation actions: compile, compile-link,
 * compile-link-go, compile-link-debug and compile-link-coverage. generateActions delegates to
 * fillCompileJclGenMenu, which creates new actions for the current selection on every call and
 * stores them in the protected fields. It then attaches the submenu to the given menu and sets all
 * five actions enabled or disabled at once, using isJCLGenActionEnabled. That check asks the
 * TeamIntegrationPlugin resolver for the team proxies behind the selection and turns the actions
 * off only when the proxies rule JCL generation out.
 */
package com.ibm.ftt.language.manager.impl.actionfactory;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamRepositoryResolver;
import com.ibm.ftt.common.team.integration.TeamIntegrationPlugin;
import com.ibm.ftt.language.manager.impl.actions.PBJCLGenAction;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * JclGenerateActionFactory
 *
 * <p>Action factory for all language actions and ResourceOperations that are associated
 * with JCL Generation</p>
 * 
 * @see LanguageActionFactory
 */
public class JclGenerateActionFactory extends LanguageActionFactory {
	public static final String COPY_RIGHT =   
		"  Licensed Materials - Property of Example, 5724-T07, " + 
		"Copyright Example Corp. 2005, 2015 " + 
		"All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Replaced on every generateActions call, so each field holds the action built for the most
	 * recent selection only; protected, so subclasses and same-package classes can reach them.
	 */
	protected PBJCLGenAction fPBJCLGenCompileAction;
	protected PBJCLGenAction fPBJCLGenCompileLinkAction;
	protected PBJCLGenAction fPBJCLGenCompileLinkGoAction;
	protected PBJCLGenAction fPBJCLGenCompileLinkDebugAction;
	protected PBJCLGenAction fPBJCLGenCompileLinkCoverageAction;
	
	/**
	 * Kind codes handed as the first argument to each PBJCLGenAction constructor; the five menu
	 * actions use 1 to 5 in menu order.
	 */
	static final int GEN_COMPILE_JCL=1;
	static final int GEN_LINK_JCL=2;
	static final int GEN_LINK_GO_JCL=3;
	static final int GEN_LINK_DEBUG_JCL=4;
	static final int GEN_LINK_COVERAGE_JCL=5;
	static final int GEN_ASSEMBLE_JCL=0;
	
	public void generateActions(IMenuManager menu, IStructuredSelection selection) {
		fillCompileJclGenMenu(menu, selection);
	}

	private void fillCompileJclGenMenu(IMenuManager menu, IStructuredSelection selection) {
		// Every action receives the same selection, plus its own label and tooltip from
		// NavigatorResources.
		fPBJCLGenCompileAction = new PBJCLGenAction(GEN_COMPILE_JCL,
				NavigatorResources.PBResourceNavigator_Menu_ForCompile,
				NavigatorResources.PBResourceNavigator_ToolTip_ForCompile, selection);
		fPBJCLGenCompileLinkAction= new PBJCLGenAction(GEN_LINK_JCL, 
				NavigatorResources.PBResourceNavigator_Menu_ForCompileLink,
				NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLink, selection);
		fPBJCLGenCompileLinkGoAction = new PBJCLGenAction(GEN_LINK_GO_JCL,
				NavigatorResources.PBResourceNavigator_Menu_ForCompileLinkGo,
				NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLinkGo, selection);
		fPBJCLGenCompileLinkDebugAction= new PBJCLGenAction(GEN_LINK_DEBUG_JCL, 
				NavigatorResources.PBResourceNavigator_Menu_ForCompileLinkDebug,
				NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLinkDebug, selection);
		fPBJCLGenCompileLinkCoverageAction= new PBJCLGenAction(GEN_LINK_COVERAGE_JCL, 
				NavigatorResources.PBResourceNavigator_Menu_ForCompileLinkCodeCoverage,
				NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLinkCodeCoverage, selection);	
			
		
		// The submenu is labelled with menuLabel and is attached to the parent menu before its
		// items are added.
		MenuManager submenuview = new MenuManager(menuLabel);                 
		
		menu.add(submenuview);
		// A single result drives all five actions, so they are always enabled or disabled
		// together.
		boolean isJCLGenActionEnabled = isJCLGenActionEnabled(selection);
		
		fPBJCLGenCompileAction.setEnabled(isJCLGenActionEnabled);
		fPBJCLGenCompileLinkAction.setEnabled(isJCLGenActionEnabled);
		fPBJCLGenCompileLinkGoAction.setEnabled(isJCLGenActionEnabled);
		fPBJCLGenCompileLinkDebugAction.setEnabled(isJCLGenActionEnabled);
		fPBJCLGenCompileLinkCoverageAction.setEnabled(isJCLGenActionEnabled);
		// Items appear in this order: compile, compile-link, go, debug, coverage.
		submenuview.add(fPBJCLGenCompileAction);                            
		submenuview.add(fPBJCLGenCompileLinkAction);             
		submenuview.add(fPBJCLGenCompileLinkGoAction);		
		submenuview.add(fPBJCLGenCompileLinkDebugAction);
		submenuview.add(fPBJCLGenCompileLinkCoverageAction);
		// The separator follows the submenu in the parent menu, dividing it from entries
		// contributed after it.
		menu.add(new Separator());
	}
	
	/*
	 * Disables JCL generate actions if the selection spans more than one team proxy,
	 * or if its single proxy does not support JCL generation.
	 */
	private boolean isJCLGenActionEnabled(IStructuredSelection selection) {
		// Null means no proxy information; it leaves the default of true in place, as does a null
		// resolver.
		ITeamProxy[] proxies = null;
		boolean enableJCLGenAction = true;

		ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
		if (teamResolver != null){
			proxies = teamResolver.getTeamProxiesFromSelection(selection);
		}
		if (proxies != null){
			// Example: a selection that yields two proxies disables the actions, whatever each
			// proxy supports.
			if (proxies.length > 1) {
				enableJCLGenAction = false;
			} else if (proxies.length == 1){
				if (proxies[0].getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.GENERATE_JCL) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE){
					enableJCLGenAction = false;
				}
			}
		}
		return enableJCLGenAction;
	}
}
