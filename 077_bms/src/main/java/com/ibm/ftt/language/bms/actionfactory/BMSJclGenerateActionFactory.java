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

/**
 * <p>
 * Contains actions for generating sample BMS JCL
 */
public class BMSJclGenerateActionFactory extends LanguageActionFactory {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

    // JCL Generation actions
    protected PBJCLGenAction fPBJCLGenCompileAction;

    protected PBJCLGenAction fPBJCLGenCompileLinkAction;

    protected PBJCLGenAction fPBJCLGenCompileLinkGoAction;
    
    protected PBJCLGenAction fPBJCLGenAssembleAction;
    
    protected PBJCLGenAction fPBJCLGenAssembleLinkAction;

    protected PBJCLGenAction fPBJCLGenAssembleLinkGoAction;

    // The following are used to determine which JCL gen action was taken
    static final int GEN_ASSEMBLE_JCL = 0;
    
    static final int GEN_LINK_JCL = 2;

    /**
	 * Generates the actions applicable to the selected resource
	 */
	public void generateActions(IMenuManager menu, IStructuredSelection selection) {
		//Fill the sample JCL resource submenu
        fillBMSJclGenMenu(menu, selection);
	}
	
    /**
     * Add actions to the sample JCL generation sub-menu
     */
    private void fillBMSJclGenMenu(IMenuManager menu, final IStructuredSelection selection) {
        // Both actions are created anew each time the menu is built and take the current
        // selection.
        fPBJCLGenAssembleAction = new PBJCLGenAction(GEN_ASSEMBLE_JCL, BMSLanguageResources.PBResourceNavigator_Menu_ForCompileAsm, BMSLanguageResources.PBResourceNavigator_ToolTip_ForCompile, selection);
        fPBJCLGenAssembleLinkAction = new PBJCLGenAction(GEN_LINK_JCL, BMSLanguageResources.PBResourceNavigator_Menu_ForCompileLinkAsm, BMSLanguageResources.PBResourceNavigator_ToolTip_ForCompileLink, selection);
       
        // Create the sub-menu
        MenuManager submenuview = new MenuManager(menuLabel);
        menu.add(submenuview);
        
        // Both actions share one enablement result, so they are either both enabled or both
        // disabled.
        boolean isJCLGenActionEnabled = isJCLGenActionEnabled(selection);
        
        
        fPBJCLGenAssembleAction.setEnabled(isJCLGenActionEnabled);
        fPBJCLGenAssembleLinkAction.setEnabled(isJCLGenActionEnabled);
 
        
        submenuview.add(fPBJCLGenAssembleAction);
        submenuview.add(fPBJCLGenAssembleLinkAction);
  
        // The separator comes after the submenu and divides it from later menu entries.
        menu.add(new Separator());        
    }

	/**
	 * Returns false if the selection spans more than one team proxy, or if its
	 * single team proxy does not support JCL generation; true otherwise.
	 * @param selection
	 * @return boolean
	 */
	private boolean isJCLGenActionEnabled(IStructuredSelection selection) {
		boolean enableJCLGenAction=true;
		ITeamProxy proxies[] =TeamRepositoryUtils.getTeamProxiesFromSelection(selection);
		// A selection spanning several team proxies disables generation, even when every proxy
		// supports it.
		if(proxies.length > 1){
			enableJCLGenAction =false;
		}else{
			// With no team proxy, such as a resource not under team control, generation stays
			// enabled.
			if(proxies.length == 1){
				// Only NONE disables the action; any other support type allows generation.
				if(proxies[0].getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.GENERATE_JCL) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE){
					enableJCLGenAction = false;
				}
			}
		}

		return enableJCLGenAction;
	}

}
