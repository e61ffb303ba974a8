/*
 * Builds the job-submit entries for a pop-up menu from the current selection. generateActions
 * sorts each selected element into local or remote, and if any element is remote the remote path
 * wins. The remote path adds one PBRemoteJobSubmitAction. The local path collects the IOSImage
 * systems that pass isJMConnected. With exactly one such system it adds a single action; otherwise
 * it adds a submenu with one action per distinct system name. The field fLocalJobSubmitAction
 * keeps the last action built, and localJobSubmitActions collects the actions that
 * updateLocalSubmitActions later passes the selection to.
 */
package com.ibm.ftt.factory.jcl;

import com.ibm.ftt.jclsubmit.actions.PBLocalJobSubmitAction;
import com.ibm.ftt.jclsubmit.actions.PBRemoteJobSubmitAction;
import com.ibm.ftt.language.manager.impl.actionfactory.LanguageActionFactory;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;

/**
 * <code>JclSubmitActionFactory</code> creates the "submit" action for the
 * pop-up menu of the navigator, outline and editor.
 * 
 */
public class JclSubmitActionFactory extends LanguageActionFactory
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM"
                                            + ", 5724-T07, Copyright IBM Corp. 2005 All rights reserved."
                                            + "  US Government Users Restricted Rights - Use, duplication or disclosure"
                                            + " restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Holds the last local action built by either maker method, and the single-system path returns
     * it, so its value carries over between calls on the same factory.
     */
    protected PBLocalJobSubmitAction fLocalJobSubmitAction;
    /**
     * Each action kept by makeLocalJobSubmitAction is appended here, and updateLocalSubmitActions
     * sends the selection to every entry; nothing in this class removes entries.
     */
    protected Vector localJobSubmitActions = new Vector();


    /**
     * Fills the menu with the submit actions.
     */
    public void generateActions(IMenuManager menu, IStructuredSelection selection)
    {
        // The two flags are only ever set, never cleared, so one remote element among many local
        // ones makes the whole menu remote.
        boolean localResourcesSelected = false;
        boolean remoteResourcesSelected = false;

        // check if action is submitted from Editor
        boolean enableActionInEditor = isEditorAction();

        // Every selected element is examined before any menu entry is added.
        Iterator it = selection.iterator();
        while (it.hasNext())
        {
            Object o = it.next();

            // Wrapped project items are unwrapped first so the instanceof checks below see the
            // underlying resource.
            o = PBProjectUtils.exposeWrappedResource(o);

            // Elements that are neither an IResource nor an IEditorInput set no flag; if nothing
            // sets a flag, no action is added at all.
            if (o instanceof IResource)
            {
                // Outside the editor any IResource counts as local; only from the editor is the
                // file's remote edit object consulted.
                if (enableActionInEditor)
                {
                    if (checkIfEditSourceisRemote((IResource) o))
                    {
                        remoteResourcesSelected = true;
                    }
                    else
                    {
                        localResourcesSelected = true;
                    }
                }
                else
                {
                    localResourcesSelected = true;
                }

            } // end of is IResource check
            else if (o instanceof IEditorInput)
            {
                // An editor input that adapts to an IHost is treated as remote; a null adapter
                // means a local input.
                IHost host = ((IEditorInput)o).getAdapter(IHost.class);
                if (host == null)
                {
                    localResourcesSelected = true;
                }
                else
                {
                    remoteResourcesSelected = true;
                }
            }
        }

        /*
         * Create actions for Remote resources or Local resources. Remote
         * takes precedence; if neither is set no action is added.
         */
        if (remoteResourcesSelected)
        {
            /*
             * generate remote actions
             */
            fillSubmitJCLMenu(menu, selection, enableActionInEditor);
        }
        else if (localResourcesSelected)
        {
            /*
             * generate local actions
             */
            fillLocalSubmitJCLMenu(menu, selection);
        }
    }

    /**
     * Adds one remote submit action labelled menuLabel and passes the editor flag through to it.
     */
    protected void fillSubmitJCLMenu(IMenuManager menu, IStructuredSelection selection, boolean enableActionInEditor)
    {
        Shell shell = PBResourceMvsUtils.getShell();
        PBRemoteJobSubmitAction action = new PBRemoteJobSubmitAction(shell, menuLabel, enableActionInEditor);
        menu.add(action);
        // The action is added to the menu first and then given the same selection that was
        // classified as remote.
        action.selectionChanged(selection);
    }

    protected void fillLocalSubmitJCLMenu(IMenuManager menu, IStructuredSelection selection)
    {
        // Only IOSImage entries are kept, and only those that pass isJMConnected, so the count
        // below is the count of connected systems.
        Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);

        Vector connectedSystems = new Vector();

        for (int cs = 0; cs < systems.length; cs++)
        {
        	if (systems[cs] instanceof IOSImage)
        	{
        	    IOSImage system = (IOSImage)systems[cs];
	            if (PBResourceMvsUtils.isJMConnected(system))
	            {
	                connectedSystems.add(system);
	            }
        	}
        }

        MenuManager submenu = null;
        Vector localSubmitActions = new Vector();

        /*
         * Add an if statement here to determine if you need a submenu or
         * particular item
         */
        if (connectedSystems.size() != 1)
        {
            // Zero or several connected systems lead here. For example, systems A and B give a
            // submenu menuLabel with items A and B. With zero systems the submenu is still added
            // but holds no actions.
            localSubmitActions = makeLocalJobSubmitAction(connectedSystems);

            /*
             * create main menu
             */
            submenu = new MenuManager(menuLabel);

            /*
             * add submenu to main menu
             */
            menu.add(submenu);

            /*
             * add all the actions to main menu
             */
            for (int i = 0; i < localSubmitActions.size(); i++)
            {
                // After the loop the field holds the last action placed in the submenu.
                fLocalJobSubmitAction = (PBLocalJobSubmitAction)localSubmitActions.elementAt(i);
                submenu.add(fLocalJobSubmitAction);
            }

            // Sends the selection to every action listed in localJobSubmitActions, including the
            // ones created just above.
            updateLocalSubmitActions(selection);
        }
        else
        {
            // should be only one action
            PBLocalJobSubmitAction fJSAction = makeLocalJobSubmitActionForSingleSystem(connectedSystems);
            // The maker returns the field, so this is null only while the field has never been set
            // on this factory.
            if (fJSAction != null)
            {
                menu.add(fJSAction);
                fJSAction.selectionChanged(selection);
            }

        }
    }

    /**
     * Builds the action for the first system in the list. Its label binds the system name into the
     * resource template, while its target is the bare name. The list must hold at least one
     * element, or elementAt(0) throws ArrayIndexOutOfBoundsException.
     */
    private PBLocalJobSubmitAction makeLocalJobSubmitActionForSingleSystem(Vector systemList)
    {
        Vector systemNamesAddedToMenu = new Vector();
        Vector actualActionsCreated = new Vector();
        String sysName = "";
        boolean addFlag = true;
		IOSImage system = (IOSImage)systemList.elementAt(0);
        {
            // get system name and append it to menuName
            Object[] args = new Object[1];
            args[0] = system.getName();
            sysName = NLS.bind(NavigatorResources.PBLocalJobSubmitAction_menuName1, args);
            // If this check fails, no new action is built and the field's existing value is
            // returned unchanged.
            if (PBResourceMvsUtils.isJMConnected(system))
            {
                fLocalJobSubmitAction = new PBLocalJobSubmitAction(PBResourceUtils.getShell(), sysName, system.getName());
                /*
                 * check if already added to menu most probably this will never
                 * occur
                 * 
                 * need to do it this way as we cannot be 100% sure of the one
                 * to one correspondence of physicalsystem and mainframe system
                 */
                for (int k = 0; k < systemNamesAddedToMenu.size(); k++)
                {
                    String addedName = (String)systemNamesAddedToMenu.elementAt(k);
                    if (sysName.equalsIgnoreCase(addedName))
                    {
                        addFlag = false;
                    }
                }

                if (addFlag)
                {
                    actualActionsCreated.add(fLocalJobSubmitAction);
                    systemNamesAddedToMenu.add(sysName);
                }
            }

        }
        return fLocalJobSubmitAction;
    }

    /**
     * Passes the same selection to each action held in localJobSubmitActions, in the order they
     * were added.
     */
    private void updateLocalSubmitActions(IStructuredSelection selection)
    {
        for (int i = 0; i < localJobSubmitActions.size(); i++)
        {
            ((PBLocalJobSubmitAction)localJobSubmitActions.elementAt(i)).selectionChanged(selection);
        }
    }

    /**
     * Returns one action per connected system, each labelled and targeted by the plain system
     * name. Names are compared ignoring case, so "SYSA" followed by "sysa" yields only the action
     * for "SYSA".
     */
    private Vector makeLocalJobSubmitAction(Vector systemList)
    {
        Vector systemNamesAddedToMenu = new Vector();
        Vector actualActionsCreated = new Vector();
        String sysName = "";
        boolean addFlag = true;
        for (int i = 0; i < systemList.size(); i++)
        {
            // Reset for each system so that a duplicate found for one system does not suppress the
            // next.
            addFlag = true;
            IOSImage system = (IOSImage)systemList.elementAt(i);
            // get system name and append it to menuName
                sysName = system.getName();
                if (PBResourceMvsUtils.isJMConnected(system))
                {
                    fLocalJobSubmitAction = new PBLocalJobSubmitAction(
                                                                       PBResourceUtils.getShell(), 
                                                                       sysName, 
                                                                       sysName);

                    /*
                     * check if already added to menu most probably this will
                     * never occur
                     * 
                     * need to do it this way as we cannot be 100% sure of the
                     * one to one correspondence of physicalsystem and mainframe
                     * system
                     */
                    for (int k = 0; k < systemNamesAddedToMenu.size(); k++)
                    {
                        String addedName = (String)systemNamesAddedToMenu.elementAt(k);
                        if (sysName.equalsIgnoreCase(addedName))
                        {
                            addFlag = false;
                        }
                    }

                    if (addFlag)
                    {
                        actualActionsCreated.add(fLocalJobSubmitAction);
                        // Besides being returned, each kept action is also recorded in the field
                        // vector for updateLocalSubmitActions.
                        localJobSubmitActions.add(fLocalJobSubmitAction);
                        systemNamesAddedToMenu.add(sysName);
                    }
                }

        }
        return actualActionsCreated;
    }

    /**
     * Reports remote when the resource's file properties hold any non-null remote edit object, and
     * local otherwise.
     */
    private boolean checkIfEditSourceisRemote(IResource resource)
    {
        Object editObject = null;
        boolean remoteFileBeingEdited = false;

        PBSystemIFileProperties props = new PBSystemIFileProperties(resource);
        editObject = props.getRemoteEditObject();
        if (editObject != null)
        { 
            remoteFileBeingEdited = true;
        }

        return remoteFileBeingEdited;
    }

}
