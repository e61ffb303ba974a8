/*
 * Supplies the user-interface pieces for a remote command subsystem. It returns an action that
 * launches a command shell, labelled and tooltipped with TSO text, plus actions that export shell
 * history and shell output, and icons for active and inactive shells. The two export actions and
 * the two image descriptors are built on first request and cached in fields inherited from the
 * superclass. Later calls return the same instance, so only the first call's Shell is ever used.
 * The launch action, by contrast, is built anew on each call.
 */
package com.ibm.ftt.rse.mvs.client.ui.factory;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.rse.internal.shells.ui.ShellsUIPlugin;
import org.eclipse.rse.internal.shells.ui.actions.SystemCommandAction;
import org.eclipse.rse.internal.shells.ui.actions.SystemExportShellHistoryAction;
import org.eclipse.rse.internal.shells.ui.actions.SystemExportShellOutputAction;
import org.eclipse.rse.internal.shells.ui.view.ShellServiceSubSystemConfigurationAdapter;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.swt.widgets.Shell;

public class TSOCmdSubSystemConfigurationAdapter extends ShellServiceSubSystemConfigurationAdapter 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public TSOCmdSubSystemConfigurationAdapter()
    {
        super();       
    }
    
    /**
     * Returns a fresh SystemCommandAction bound to the given subsystem and shell on each call, so
     * no state carries over between launches; the true flag is passed through to
     * SystemCommandAction unchanged.
     */
    public IAction getCommandShellAction(IRemoteCmdSubSystem selectedSubSystem, Shell shell)
    {
        return new SystemCommandAction(MVSClientUIResources.MVSFilesubsystem_launchTSOAction, 
                MVSClientUIResources.MVSFilesubsystem_launchTSOActionTooltip, shell, true, selectedSubSystem);
    }
    
    
    /**
     * Lazily creates the history export action; once cached, the shell argument of later calls is
     * ignored.
     */
    public IAction getCommandShellHistoryExportAction(Shell shell)
    {
    	if (_exportShellHistoryAction == null)
			_exportShellHistoryAction = new SystemExportShellHistoryAction(shell);
		return _exportShellHistoryAction;
    }

    /**
     * Same lazy caching as the history export action, using its own inherited field, so the first
     * caller's shell is kept.
     */
    public IAction getCommandShellOutputExportAction(Shell shell)
    {
		if (_exportShellOutputAction == null)
			_exportShellOutputAction = new SystemExportShellOutputAction(shell);
		return _exportShellOutputAction;
    }
    
    
    /**
     * Looks up the icon for a running shell by its registry key in ShellsUIPlugin's image
     * registry, once, and reuses the descriptor after that.
     */
    public ImageDescriptor getActiveCommandShellImageDescriptor()
    {
    	if (_activeShellImageDescriptor == null)
			_activeShellImageDescriptor = ShellsUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.shells.ui.systemshellliveIcon");
		return _activeShellImageDescriptor;
    }

    /**
     * Counterpart of the active-shell icon, using the plain shell icon key; also cached after the
     * first lookup.
     */
    public ImageDescriptor getInactiveCommandShellImageDescriptor()
    {  
    	if (_inactiveShellImageDescriptor == null)
			_inactiveShellImageDescriptor = ShellsUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.shells.ui.systemshellIcon");
		return _inactiveShellImageDescriptor;
    }
   
}
