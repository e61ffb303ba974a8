package com.ibm.ftt.language.manager.impl.actionfactory;

import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.language.manager.impl.actions.PBJCLGenAction;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Provides the 'JCL Generate' context menu items in the resource navigator.
 * 
 * <pre>
 *  
 *   Menu -----------------------------------------------------------------------------------------------------
 *    menuLabel
 *    |
 *    |      cfm    Compile
 *    |
 *    |      clm    Compile and Link
 *    |
 *    |      clgm   Compile, Link and Go
 * 
 *  -----------------------------------------------------------------------------------------------------
 * 
 *  Active Objects:
 *   - cfm  = PBJCLGenAction
 *   - clm  = PBJCLGenAction
 *   - clgm = PBJCLGenAction
 * 
 * </pre>
 * 
 * 
 */
public class JclGenerateActionFactory extends LanguageActionFactory {

    /** Copyright notice */
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, "
            + "Copyright IBM Corp. 2005 " + "All rights reserved.  "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp."; //$NON-NLS-1$

    protected PBJCLGenAction fPBJCLGenCompileAction;
    protected PBJCLGenAction fPBJCLGenCompileLinkAction;
    protected PBJCLGenAction fPBJCLGenCompileLinkGoAction;

    
    
    
    /** GEN_COMPILE_JCL - generates language compile */
    static final int GEN_COMPILE_JCL = 1;
    /** GEN_LINK_JCL - generates compile, and linkage editor JCL */
    static final int GEN_LINK_JCL = 2;
    /** GEN_LINK_GO_JCL - generates compile, linkage editor and execution JCL */
    static final int GEN_LINK_GO_JCL = 3;
    /** GEN_ASSEMBLE_JCL - generates language assembly and optional linkage editor */
    static final int GEN_ASSEMBLE_JCL = 0;

   
    
    
    /**
     * Constructor
     */
    public JclGenerateActionFactory() {
        super();
    }

    
    
    
    /**
     * Generate the editor menu actions
     * 
     * @param menu
     *            IMenuManager to populate
     */
    public void generateActions(IMenuManager menu,
            IStructuredSelection selection) {
        // Actions are rebuilt on every call so each one holds the current selection.
        fillCompileJclGenMenu(menu, selection);
    }

    
    
    
    /**
     * Fill in the menu with the JCL generation submenu
     */
    private void fillCompileJclGenMenu(IMenuManager menu, IStructuredSelection selection) {

        fPBJCLGenCompileAction = new PBJCLGenAction(
                GEN_COMPILE_JCL, NavigatorResources.PBResourceNavigator_Menu_ForCompile,
                NavigatorResources.PBResourceNavigator_ToolTip_ForCompile,
                selection);
        fPBJCLGenCompileLinkAction = new PBJCLGenAction(
                GEN_LINK_JCL, NavigatorResources.PBResourceNavigator_Menu_ForCompileLink,
                NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLink,
                selection);
        fPBJCLGenCompileLinkGoAction = new PBJCLGenAction(
                GEN_LINK_GO_JCL, NavigatorResources.PBResourceNavigator_Menu_ForCompileLinkGo,
                NavigatorResources.PBResourceNavigator_ToolTip_ForCompileLinkGo,
                selection);

        // All three items go in a submenu titled with the label set on this factory.
        MenuManager submenuview = new MenuManager(menuLabel);
        menu.add(submenuview);

        /*
         * Set to enabled or disabled based upon remote generation JCL operation support
         */
        boolean isJCLGenActionEnabled = isJCLGenActionEnabled(selection);

        fPBJCLGenCompileAction.setEnabled(isJCLGenActionEnabled);
        fPBJCLGenCompileLinkAction.setEnabled(isJCLGenActionEnabled);
        fPBJCLGenCompileLinkGoAction.setEnabled(isJCLGenActionEnabled);

        submenuview.add(fPBJCLGenCompileAction);
        submenuview.add(fPBJCLGenCompileLinkAction);
        submenuview.add(fPBJCLGenCompileLinkGoAction);

        menu.add(new Separator());
    }
    
    
    
    
    /**
     * Enabled when no team proxy backs the selection; disabled when there is more than one proxy,
     * or when the single proxy does not support JCL generation.
     */
    private boolean isJCLGenActionEnabled(IStructuredSelection selection) {
        
		boolean enableJCLGenAction = true;
		
		ITeamProxy[] proxies = TeamRepositoryUtils.getTeamProxiesFromSelection(selection);
		
		if(proxies.length > 1) {
			
			enableJCLGenAction = false;
		} else if(proxies.length == 1) {
			
			if(proxies[0].getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.GENERATE_JCL) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.NONE) {
				
				enableJCLGenAction = false;
			}
		}
		
		return enableJCLGenAction;
	}
    
}
