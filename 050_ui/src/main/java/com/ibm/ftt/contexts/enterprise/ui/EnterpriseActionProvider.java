/*
 * Rebuilds the "New" submenu of a context menu, but only in one projects view. fillContextMenu
 * checks the active part's site and then calls enforceEnterpriseProjectsViewNewSubmenu. That
 * method finds or inserts the submenu and hands it to formNewSubmenu. formNewSubmenu removes every
 * current item, keeping those it does not recognise as project-creation actions. It then re-adds a
 * fixed layout: the zide actions, optionally the UNIX actions, the zLinux action, group markers,
 * the kept items and a workbench New action. The action objects are created lazily on the first
 * rebuild and held in fields, so later rebuilds reuse the same instances.
 */
package com.ibm.ftt.contexts.enterprise.ui;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.customizations.enterprise.Activator;
import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixDefalutNewWizardAction;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixNewCCPPProjectsAction;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixNewCOBOLProjectAction;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixNewCOBOLProjectsAction;
import com.ibm.ftt.customizations.enterprise.unix.actions.UnixNewZLinuxProjectAction;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.create.actions.PBSystemNewMVSProjectAction;
import com.ibm.ftt.projects.view.ui.create.actions.PBSystemNewSubProjectAction;
import com.ibm.tpf.core.ui.actions.ActionsResources;
import com.ibm.tpf.core.ui.actions.NewTPFProjectAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.NewExampleAction;
import org.eclipse.ui.actions.NewProjectAction;
import org.eclipse.ui.actions.NewWizardAction;
import org.eclipse.ui.navigator.CommonActionProvider;

/**
 * The Action Provider for the context
 */
public class EnterpriseActionProvider
  extends CommonActionProvider
  implements IShellProvider
{
  public final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
  
	/**
	 * Built on the first rebuild and then reused; these actions are added to the submenu only when
	 * Activator.checkForInstalledExtensions() returns true.
	 */
	protected Vector<UnixDefalutNewWizardAction> unixNewProjectActions;
	/**
	 * Built on the first rebuild; these come first in the rebuilt submenu, and any that are
	 * SystemBaseAction instances receive the viewer's current selection on every rebuild.
	 */
	protected Vector<Action> zideNewProjectActions;
	protected Action zLinuxNewProjectAction;
	/**
	 * Workbench New wizard action, placed in the "other" group at the end of the submenu.
	 */
	protected ActionFactory.IWorkbenchAction newOtherAction;
  
  public EnterpriseActionProvider() {
    super();
  }
  /**
   * @see ActionGroup#fillActionBars(IActionBars)
   */
  @Override
public void fillActionBars(IActionBars actionBars) {
    super.fillActionBars(actionBars);
  }
  /**
   * @see ActionGroup#fillContextMenu(IMenuManager)
   */
  @Override
public void fillContextMenu(IMenuManager menu) {
  	try
  	{
	    // A null anywhere in this chain (no active window, page or part) raises
	    // NullPointerException, which the catch below handles instead of checking each step.
	    IWorkbenchPartSite site = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite();
	    // Only the view with this id from this plugin gets its submenu rebuilt; in any other view
	    // the menu is left as given.
	    if ((site.getId().equals("com.ibm.ftt.customizations.enterprise.projects.view")) && //$NON-NLS-1$
	           (site.getPluginId().equals("com.ibm.ftt.customizations.enterprise")) //$NON-NLS-1$
	          ) {
	      enforceEnterpriseProjectsViewNewSubmenu(menu); 
	    } 
  	}
  	catch (NullPointerException npe) {
      LogUtil.log(IStatus.INFO, "EnterpriseActionProvider#fillContextMenu - Caught a NPE trying to determine the active view.  Using shell-sharing as a proxy.", "com.ibm.ftt.customizations.enterprise", npe);//$NON-NLS-1$ //$NON-NLS-2$
  		// Without a known active view, shell sharing decides whether the submenu is rebuilt
  		// anyway.
  		if (CorePlugin.isShellSharedWithRDp()) {
  			// going to force the "New->" menu anyway
  			enforceEnterpriseProjectsViewNewSubmenu(menu);
  		}
  	}
  }


	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.IShellProvider#getShell()
	 */
	public Shell getShell() {
	
		return getActionSite().getViewSite().getShell();
	}

	private ISelection getSelection()	{
		// Read on each rebuild so the zide actions act on the current selection.
		return getActionSite().getStructuredViewer().getSelection();
	}
  


    /**
     * Finds or creates the "New" submenu and rebuilds its contents.
     * @param menu
     */
    public void enforceEnterpriseProjectsViewNewSubmenu(IMenuManager menu) {

	    // Set once the "group.new" marker is passed, so the next item of exact class MenuManager
	    // is taken as the submenu; cleared after a match, so only the first such menu after the
	    // marker counts.
	    boolean isNext =false;
	    IMenuManager existingMenu =null;


	    // the "New" submenu is the one with a known id, or the first menu after the "group.new" marker
	    for (IContributionItem item : menu.getItems()) {
	    	
	    	if ("group.new".equals(item.getId()))  //$NON-NLS-1$
	    		isNext =true;
	    	
	    	// An item with either known id matches wherever it sits, and later matches overwrite
	    	// earlier ones, so the last matching item in the menu is used.
	    	if ((item.getId()!=null && 
	    			(item.getId().equals("common.new.menu") || //$NON-NLS-1$
	    			item.getId().equals("menu.new")) //$NON-NLS-1$
	    			) 
	    	||
	    			item.getClass().equals(MenuManager.class) && isNext)
	    	{
	    		isNext =false;
	    		existingMenu = (IMenuManager)item;
	    	}
	    }
	    
	    //add new if absent
	    if (existingMenu==null)
	    {
	    	existingMenu = new MenuManager(ProjectViewResources.NewSubmenu_title, "menu.new"); //$NON-NLS-1$
	    	menu.insertAfter("group.new", existingMenu); //$NON-NLS-1$
	    }
    	
    	formNewSubmenu(existingMenu);
        
    }

	/**
	 * Empties the given submenu and fills it again in a fixed order, keeping foreign items under
	 * "external.contributions" and dropping the project actions it supplies itself.
	 */
	private void formNewSubmenu(IMenuManager newsubmenu) {
        //spawn the holder
        ArrayList<IContributionItem> holder = new ArrayList<IContributionItem>();
        IContributionItem newitem =null;
        
        // Reset to true after each filtered item, so every item starts out as kept.
        boolean addIt = true;
        
		for (IContributionItem item2 : newsubmenu.getItems())
		{
			newitem = item2;
			
			//filter
			if (newitem instanceof ActionContributionItem)
			{
			   IAction action = ((ActionContributionItem) newitem).getAction();
			   String actionlabel = action.getText();
			     
			   // An action is dropped when its label matches one of these resource strings or its
			   // type or id marks it as a New or project wizard action. All other items are kept,
			   // including separators, group markers and sub-menus.
			   if ((actionlabel.equals(EnterpriseCustomizationsResources.CobolProjectName)) ||
			   		(actionlabel.equals(EnterpriseCustomizationsResources.CobolProjectsName)) ||
			   		(actionlabel.equals(EnterpriseCustomizationsResources.wizard_name_0)) ||
			   		(actionlabel.equals(ProjectViewResources.NewPBRemoteMvsProject_createNewProjectAction)) ||
			   		(actionlabel.equals(ProjectViewResources.NewPBRemoteSubProject_createNewSubProjectAction)) ||
			   		(actionlabel.equals(ActionsResources.getString("NewProjectAction.newProject"))) ||
			   		(actionlabel.equals(EnterpriseCustomizationsResources.ZLinux_Project)) ||
			   		action instanceof NewProjectAction ||
			   		action instanceof NewExampleAction ||
			   		action instanceof NewWizardAction ||
			   		(action instanceof ActionFactory.IWorkbenchAction && 
			   			action.getId()!=null && 
			   			action.getId().equals(ActionFactory.NEW.getId()))
			   		)
			   
			   addIt = false;
			}
			if (addIt)
				holder.add(newitem);
			else
				addIt = true;
    		
			
			
			// Every item is removed, whether kept or not; kept items come back later in their
			// original order but in a new position.
			newsubmenu.remove(newitem);
		}
        
        //delayed form
      if (unixNewProjectActions==null) 
	{
		loadUNIXNewProjectActions();
	}
        
      if (zideNewProjectActions==null) 
  	{
      	loadZIDENewProjectActions();
  	}
      if (this.zLinuxNewProjectAction==null) {
    	  this.loadZLinuxNewProjectAction();
      }

    if (newOtherAction==null){
      loadNewOtherAction();
    }

      // Taken fresh on every rebuild, unlike the cached actions below.
      ISelection selection = getSelection();

        
       Iterator<UnixDefalutNewWizardAction> ix = unixNewProjectActions.iterator();
       Iterator<Action> iz = this.zideNewProjectActions.iterator();

  		while (iz.hasNext())
  		{
  			Action next = iz.next();
  			// Only SystemBaseAction instances accept a selection; other actions are added
  			// unchanged.
  			if (next instanceof SystemBaseAction)
  			{
  				((SystemBaseAction)next).setSelection(selection);
  			}
  			newsubmenu.add(next);
  				
  		}
        

        newsubmenu.add(new Separator());
       // When the check fails, the separators on both sides are still added, so two separators end
       // up next to each other.
       if (Activator.checkForInstalledExtensions()) {
		    while(ix.hasNext())
		    {
		    	
		       newsubmenu.add((IAction) ix.next());
		    }
        }
        
        newsubmenu.add(new Separator());
        
        //add new Project item here
        newsubmenu.add(this.zLinuxNewProjectAction);
        newsubmenu.add(new Separator());
    
		    //add group commands
        newsubmenu.add(new GroupMarker("group.new")); //$NON-NLS-1$
      
        newsubmenu.add(new GroupMarker("pdsgroup"));		//$NON-NLS-1$

        newsubmenu.add(new GroupMarker("gdggroup"));		//$NON-NLS-1$
        newsubmenu.add(new GroupMarker("aliasgroup"));		//$NON-NLS-1$
        
        
        newsubmenu.add(new GroupMarker("external.contributions")); //$NON-NLS-1$
        for (IContributionItem item2 : holder) {
        	// appendToGroup adds each item at the end of the group, so the kept items stay in the
        	// order they had in the old submenu.
        	newsubmenu.appendToGroup("external.contributions", item2); //$NON-NLS-1$
        }
        
	     //redistribute the others
        newsubmenu.add(new Separator());
		newsubmenu.add(new GroupMarker("other")); //$NON-NLS-1$
	    // Added last, so the New action always ends the submenu.
	    newsubmenu.appendToGroup("other", newOtherAction); //$NON-NLS-1$
	}

	
   /**
    * The order in which the actions are added here is the order they appear in the submenu.
    */
   private void loadZIDENewProjectActions() {
				
		zideNewProjectActions = new Vector<Action>();
		
		zideNewProjectActions.add(new PBSystemNewMVSProjectAction());
		zideNewProjectActions.add(new PBSystemNewSubProjectAction());
		zideNewProjectActions.add(new NewTPFProjectAction());

		}

    private void loadUNIXNewProjectActions() {
			
		unixNewProjectActions = new Vector<UnixDefalutNewWizardAction>();
		
		unixNewProjectActions.add(new UnixNewCOBOLProjectAction());
		unixNewProjectActions.add(new UnixNewCOBOLProjectsAction());
		unixNewProjectActions.add(new UnixNewCCPPProjectsAction());
		}
	    
   
	
   private void loadZLinuxNewProjectAction() {
     zLinuxNewProjectAction = new UnixNewZLinuxProjectAction(); 
   }
   
   private void loadNewOtherAction() {
     // Bound to the window that is active when it is first needed; later rebuilds reuse this
     // instance.
     newOtherAction = ActionFactory.NEW.create(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
   }

   
}
