package com.ibm.ftt.customizations.enterprise.unix;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixDefalutNewWizardAction;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixNewCPPClassAction;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixNewCPPHeaderFileAction;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixNewCPPSourceFileAction;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixNewCPPSourceFolderAction;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixNewFileAction;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixNewFileFromTemplateAction;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixNewFolderAction;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewExampleAction;
import org.eclipse.ui.actions.NewProjectAction;
import org.eclipse.ui.actions.NewWizardAction;
import org.eclipse.ui.dialogs.PropertyDialogAction;
import org.eclipse.ui.internal.navigator.resources.plugin.WorkbenchNavigatorMessages;
import org.eclipse.ui.navigator.CommonActionProvider;

@SuppressWarnings("restriction")

public class UnixActionProvider extends CommonActionProvider implements IShellProvider {	
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2011, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	/**
	 * Both vectors are built lazily and kept sorted; null means "not loaded yet" and triggers a
	 * reload on next use.
	 */
	private Vector<UnixDefalutNewWizardAction> newResourceActions;
	private Vector<UnixDefalutNewWizardAction> newCPPActions;
	
	public UnixActionProvider() {
		;
	}
	
	public void fillActionBars(IActionBars actionBars) {
		
		IProject currSelectedProject = getSelectedProject(getSelection());		
		// A null project (no resource selected) also fails the nature check, so nothing is
		// contributed in that case.
		if (!UnixUtils.projectHasValidNature(currSelectedProject)) {
			return; // Don't show any actions if the selected resource is or is in an invalid project
		}
		else {
			super.fillActionBars(actionBars);			
		}		
	}
	
	public void fillContextMenu(IMenuManager menu) {		
				
		IProject currSelectedProject = getSelectedProject(getSelection());		
		if (!UnixUtils.projectHasValidNature(currSelectedProject)) {
			return; // Don't show any actions if the selected resource is or is in an invalid project
		}
		else {
			
			super.fillContextMenu(menu);			
			// Assumes the navigator viewer is a TreeViewer; any other viewer type makes this cast
			// throw.
			PropertyDialogAction pdAction = new PropertyDialogAction(this, (TreeViewer)getActionSite().getStructuredViewer());		
			if (pdAction.isApplicableForSelection()) {			
				menu.appendToGroup("group.properties", pdAction); //$NON-NLS-1$
			}
			try {
				// Any link in this chain can be null when no window, page or part is active; the
				// NullPointerException is caught below and shell sharing is used instead.
				IWorkbenchPartSite site = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite();
				
				if(site.getPluginId().equals("com.ibm.ftt.customizations.enterprise")  //$NON-NLS-1$
					&& site.getId().equals("com.ibm.ftt.customizations.enterprise.projects.view")) { //$NON-NLS-1$
					mergeNewSubmenus(menu);
				}
			}
			catch(NullPointerException npe) {

				/*
				 * The active view could not be determined, so shell sharing decides
				 * whether the New submenus are merged.
				 */

				String logMsg = "UnixActionProvider#fillContextMenu - Caught a NPE trying to determine the active view.  Using shell-sharing as a proxy."; //$NON-NLS-1$
				LogUtil.log(IStatus.INFO, logMsg, "com.ibm.ftt.customizations.enterprise", npe); //$NON-NLS-1$
				if(CorePlugin.isShellSharedWithRDp()) {																		 
					mergeNewSubmenus(menu);
				}
			}			
		}
	}
		
	// Merges the UNIX New submenu into the enterprise New submenu and adds the UNIX and C++ wizard actions.
	
	private void mergeNewSubmenus(IMenuManager menu){
		
		// Either submenu may be absent; the enterprise New submenu wins when present, otherwise
		// the UNIX one receives the actions.
		MenuManager enterpriseNewSubmenu = (MenuManager) menu.find("menu.new");     	 //$NON-NLS-1$
	    MenuManager unixNewSubmenu = (MenuManager) menu.find("common.new.menu");		 //$NON-NLS-1$
	    MenuManager newSubmenu;
	    
	    if(enterpriseNewSubmenu != null) {
	    	newSubmenu = enterpriseNewSubmenu;
	    }
	    else {
	    	newSubmenu = unixNewSubmenu;
	    }
	    
        // The resource actions are reloaded on each menu opening, so the File From Template
        // choice reflects the currently selected project.
        newResourceActions = null;
        if (newResourceActions == null) {
        	loadNewResourceActions(); // Load the actions for the selected project
        }

        if (newCPPActions == null) {
        	loadNewCPPActions(); // Load the actions only once
        }

	    // Non-short-circuit '&' is harmless here since both operands are plain null checks.
	    if(enterpriseNewSubmenu != null & unixNewSubmenu != null) {
	       
	    	menu.remove(unixNewSubmenu);
	    	for(IContributionItem item : unixNewSubmenu.getItems()){
	    		if(item instanceof ActionContributionItem){
	    			IAction action = ((ActionContributionItem)item).getAction();
	    			
	    			/* Remove the non-cpp/unix specific items from the Unix new wizard submenu. */
	    			String actionlabel = action.getText();
	    			// Labels come from getText(), so an action with null text would throw here.
	    			if(	actionlabel.equals(EnterpriseCustomizationsResources.CobolProjectName) 	||
	    				actionlabel.equals(EnterpriseCustomizationsResources.CobolProjectsName) ||
	    				actionlabel.equals(EnterpriseCustomizationsResources.wizard_name_0))
	    			{
	    				continue;
	    			}
	    			
	    			// Add all other Unix specific actions
	    			if ((!(action instanceof NewProjectAction)) &&
	    				(!(action instanceof NewExampleAction)) &&
	    				(!(action instanceof NewWizardAction)) &&
	    				(!(action instanceof ActionFactory.IWorkbenchAction && action.getId() != null && action.getId().equals(ActionFactory.NEW.getId())))) {
	    				
	    				enterpriseNewSubmenu.appendToGroup("external.contributions", item); //$NON-NLS-1$
	    			}
	    		}
	    		else
	    		{
	    			// Non-action items such as separators and submenus are carried over unchanged.
	    			enterpriseNewSubmenu.appendToGroup("external.contributions", item); //$NON-NLS-1$
	    		}
	    	}
	    	
	    }
    	
	    /* Test to see whether view is using external contributions mechanism.  If so,
	     * put UNIX New wizard options at the end of the external contributions group.
	     * If not, put them at the start of the additions group.
	     */
	    boolean external = menu.find("external.contributions") != null; 
	    // If newSubmenu is null because neither submenu exists, the loop's append or prepend call
	    // throws.
	    Iterator<UnixDefalutNewWizardAction> ix = newResourceActions.iterator();
	    while (ix.hasNext()) {
	    	if(external) {
	    		newSubmenu.appendToGroup("external.contributions", ix.next()); //$NON-NLS-1$
	    	}
	    	else {
	    		// Prepending in a loop reverses order, so the sorted actions appear last-to-first
	    		// at the start of "additions".
	    		newSubmenu.prependToGroup("additions", ix.next()); //$NON-NLS-1$	    		
	    	}
	    }	
	   
        // Add a separator between the New Wizard Actions Provider and the CPP New Wizard Actions Provider
        IProject currProject = getSelectedProject(getSelection());
        boolean hasValidCPPNature = UnixUtils.projectHasValidCPPNature(currProject);
                
        if (hasValidCPPNature) {
	        // The separator always goes to "external.contributions", even when the C++ actions
	        // below are prepended to "additions".
	        newSubmenu.appendToGroup("external.contributions", new Separator("new.cpp.actions")); //$NON-NLS-1$ //$NON-NLS-2$
	        
	        // Add any CPP wizard items
		    ix = newCPPActions.iterator();
		    while (ix.hasNext()) {
		    	
		    	if(external) {
		    		newSubmenu.appendToGroup("external.contributions", ix.next()); //$NON-NLS-1$
		    	}
		    	else {
			    	newSubmenu.prependToGroup("additions", ix.next()); //$NON-NLS-1$    		
		    	}
		    }	        
        }
        
	}	
	
	public Shell getShell() {
		return getActionSite().getViewSite().getShell();
	}	
	
	private ISelection getSelection() {
		return getActionSite().getStructuredViewer().getSelection();
	}
	private IProject getSelectedProject(ISelection selection) {
		// Only the first IResource in the selection decides the project; non-resource elements are
		// skipped, and null is returned when none is found.
		if ((selection!=null) && (selection instanceof IStructuredSelection)) {
			Iterator<?> elements = ((IStructuredSelection)selection).iterator();
			while (elements.hasNext()) {
				Object element = elements.next();			
				if (element instanceof IResource) {
					IResource currResource = (IResource)element;
					IProject currProject=currResource.getProject();
					return currProject;
				}
			}
		}
		return null;
	}	
		
	/**
	 * Replaces the default new submenu on the Projects and Systems view.
	 */
	private void replaceNewSubMenu(IMenuManager menu) {
		IMenuManager submenu = createNewNewSubmenu(menu);
		menu.insertAfter("group.new", submenu);		 //$NON-NLS-1$
	}	
		
	/**
	 * Creates the new submenu including the new resource and C++ wizards. 
	 */
	private IMenuManager createNewNewSubmenu(IMenuManager menuMgr) {
		
        // Clearing both vectors forces a reload so the actions match the currently selected
        // project's natures.
        newCPPActions = null; // reset the CPP action vector so that actions will be refreshed
        newResourceActions = null; // reset the actions vector so that actions will be refreshed
		
		String insertionPointID1 = "all-uncategorized"; //$NON-NLS-1$
		String insertionPointID2 = "additions";         //$NON-NLS-1$
		
		String newSubMenuID = "common.new.menu"; //$NON-NLS-1$
		IMenuManager result = new MenuManager(WorkbenchNavigatorMessages.NewActionProvider_NewMenu_label, newSubMenuID);
		boolean foundInsertionPoint1 = false, foundInsertionPoint2 = false;
		IContributionItem[] items = menuMgr.getItems();
		if (items == null)
			return result;
		for (int idx = 0; idx < items.length; idx++) {
			IContributionItem item = items[idx];
			String id = item.getId();
			// Only the existing New submenu is rebuilt; its items are copied into the fresh result
			// menu with the UNIX actions inserted.
			if (id != null && item instanceof IMenuManager && id.equals(newSubMenuID)) {
				// we have found the New submenu
				menuMgr.remove(item);
				IContributionItem[] oldItems = ((IMenuManager)item).getItems();
				if (oldItems == null)  // no items in old menu
					break;	
				for (int i = 0; i < oldItems.length; i++) {
					IContributionItem aContribution = oldItems[i];
					id = aContribution.getId();
					// C++ actions go in just before the "additions" separator.
					if (aContribution instanceof Separator && id != null && id.equals(insertionPointID2)) {
						foundInsertionPoint2 = true;
						insertNewCPPActions(result);
					}
					result.add(aContribution);
					if (aContribution instanceof Separator && id != null && id.equals(insertionPointID1)) {
						foundInsertionPoint1 = true;
						// insert the new wizards
						IContributionItem firstOfGroup = oldItems[++i]; // find the first item in the group
						while (!(firstOfGroup instanceof Separator)) {
							// Merges new resource actions alphabetically with the existing items;
							// each one that sorts before the current item is added first and
							// removed from the vector.
							insertNewResourceAction(firstOfGroup, result);
							result.add(firstOfGroup);
							firstOfGroup = oldItems[++i];
						}
						// no more previously existing New items; just add the new ones
						insertNewResourceActions(result);
						if (firstOfGroup instanceof Separator) {
							result.add(firstOfGroup);
						}
					}
				}
				// Whatever insertion points were not found get the actions appended at the end
				// instead, so each set is added once.
				if (!foundInsertionPoint1) {
					foundInsertionPoint1 = true;
					insertNewResourceActions(result);
				}
				if (!foundInsertionPoint2) {
					foundInsertionPoint2 = true;
					insertNewCPPActions(result);
				}
				break;
			}
		}
		if (!foundInsertionPoint1) {
			insertNewResourceActions(result);
		}
		if (!foundInsertionPoint2) {
			insertNewCPPActions(result);
		}		
		return result;		
	}
	
	private void insertNewCPPActions(IMenuManager menu) {
		
        IProject currProject = getSelectedProject(getSelection());
        boolean hasValidCPPNature = UnixUtils.projectHasValidCPPNature(currProject);
        
        if (!hasValidCPPNature) {
        	return; // don't display CPP actions
        }
        
        if (newCPPActions == null) {
            loadNewCPPActions(); // Load the actions only once
        }
        menu.add(new Separator("new.cpp.actions")); //$NON-NLS-1$
        
        Iterator<UnixDefalutNewWizardAction> ix = newCPPActions.iterator();
        while (ix.hasNext()) {
        	menu.add(ix.next());
        }
	}
	
	private void insertNewResourceAction(IContributionItem item, IMenuManager menu) {
		if (newResourceActions == null) {
			loadNewResourceActions(); // Load the actions only once
		}
		if (item instanceof ActionContributionItem) {
			IAction anAction = ((ActionContributionItem)item).getAction();
			String oldName = anAction.getText();
			for (int x = 0; x < newResourceActions.size(); x++) {
				UnixDefalutNewWizardAction newAction = newResourceActions.elementAt(x);
				String newName = newAction.getText();
	
				// Uses plain String.compareTo, which is case-sensitive; "Folder" sorts before
				// "file".
				if (oldName.compareTo(newName) > 0) {
					//Insert the new action into the menu
					menu.add(newAction);
					//Remove it from the vector of actions to add
					newResourceActions.remove(newAction);
					x--;
				}
			}
		}
	}
	
	private void insertNewResourceActions(IMenuManager menu) {
        if (newResourceActions == null) {
            loadNewResourceActions(); // Load the actions only once
        }    
        Iterator<UnixDefalutNewWizardAction> ix = newResourceActions.iterator();
        while (ix.hasNext()) {
           	menu.add(ix.next());
        }
	}
	
	/** Loads the actions needed to create a new C++ class, source file, header file and source folder */
	private void loadNewCPPActions() {
		newCPPActions = new Vector<UnixDefalutNewWizardAction>();
		newCPPActions.add(new UnixNewCPPClassAction());
		newCPPActions.add(new UnixNewCPPHeaderFileAction());
		newCPPActions.add(new UnixNewCPPSourceFileAction());
		newCPPActions.add(new UnixNewCPPSourceFolderAction());
		// Sorting relies on UnixDefalutNewWizardAction being Comparable; the order shown is its
		// compareTo order.
		Collections.sort(newCPPActions); // Wizard items in UNIX CPP are listed in alphabetical order
	}
	
	private void loadNewResourceActions() {
		newResourceActions = new Vector<UnixDefalutNewWizardAction>();
        newResourceActions.add(new UnixNewFileAction());
        IProject project = getSelectedProject(getSelection());
        // File From Template is offered only in C++-capable projects, meaning UNIX projects
        // without the COBOL nature.
        if(UnixUtils.projectHasValidCPPNature(project)) {
        	newResourceActions.add(new UnixNewFileFromTemplateAction());
        }
        newResourceActions.add(new UnixNewFolderAction());
		Collections.sort(newResourceActions);
	}
}
