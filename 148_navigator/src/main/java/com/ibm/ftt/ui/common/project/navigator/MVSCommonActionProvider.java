/*
 * Builds the context menu and global action handlers for the common navigator, and acts as the
 * rename and delete target that those actions call back into. fillContextMenu first declares a
 * fixed set of named groups. It then adds new-project, refresh, rename, adapter, delete, build,
 * welcome-page and properties actions according to what is selected, and finally passes the menu
 * to a MenuCreator and the popup contributor manager. Selection-wide flags from scanSelections
 * decide whether refresh, rename and delete appear. The tree viewer in
 * selection_provider_navigator is the shared state: it supplies the selection, the shell and the
 * viewer given to adapters, and setContext may replace it. Rename and delete walk that selection,
 * call each element's adapter, and fire registry events for what succeeded.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.etools.common.navigator.CommonNavigatorActionContext;
import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvents;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.internal.ui.view.SystemPopupMenuActionContributorManager;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.ui.ISystemRenameTarget;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.actions.ISystemAction;
import org.eclipse.rse.internal.ui.actions.SystemCommonDeleteAction;
import org.eclipse.rse.internal.ui.actions.SystemCommonRenameAction;
import org.eclipse.rse.ui.actions.SystemRefreshAction;
import org.eclipse.rse.internal.ui.actions.SystemRemotePropertiesAction;
import org.eclipse.rse.ui.actions.SystemSubMenuManager;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.local.core.LocalProjectBuildAction;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.actions.LogicalProjectBuildAction;
import com.ibm.ftt.projects.view.ui.actions.LogicalSubprojectBuildAction;
import com.ibm.ftt.projects.view.ui.actions.PBSystemRefreshAction;
import com.ibm.ftt.projects.view.ui.create.actions.INewSubProjectAction;
import com.ibm.ftt.projects.view.ui.create.actions.NewSubProjectActionFactory;
import com.ibm.ftt.projects.view.ui.create.actions.PBSystemNewMVSProjectAction;
import com.ibm.ftt.projects.view.ui.delete.actions.IPBSystemDeleteTarget1;
import com.ibm.ftt.projects.view.ui.delete.actions.IPBSystemViewElementAdapter1;
import com.ibm.ftt.projects.view.ui.delete.actions.PBSystemCommonDeleteAction;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.PBRemoteShowDependenciesAction;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.PBRemoteSyntaxAction;
import com.ibm.ftt.ui.menumanager.MenuCreator;
import com.ibm.ftt.welcome.OpenWelcomePageAction;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.dialogs.PropertyDialogAction;
import org.eclipse.ui.navigator.CommonActionProvider;

/**
 * Implements the rename target, delete target and shell provider interfaces so that the rename,
 * delete and property-dialog actions it creates can be handed this provider and call back into
 * doRename, doDelete and getShell.
 */
public class MVSCommonActionProvider extends CommonActionProvider implements ISystemRenameTarget, IPBSystemDeleteTarget1, IShellProvider{	 
	
	public static final java.lang.String COPY_RIGHT =  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	
	/**
	 * Starts as the tree viewer of the plug-in's common navigator; setContext replaces it with the
	 * viewer carried by a CommonNavigatorActionContext. Selection, shell, adapter viewer and tree
	 * lookups all read this field.
	 */
	private TreeViewer selection_provider_navigator = CommonNavigatorPlugin.getDefault().getCommonNavigator().getTreeViewer();
	/**
	 * The _selection flags below are recomputed together by scanSelections and read by the show
	 * and can methods.
	 */
	protected boolean  _selectionShowRefreshAction;
	protected boolean  _selectionShowOpenViewActions;
	protected boolean  _selectionShowDeleteAction;
	protected boolean  _selectionShowRenameAction;
	protected boolean  _selectionEnableDeleteAction;
	protected boolean  _selectionEnableRenameAction;
	/**
	 * While false, each show or can query rescans the current selection before answering.
	 */
	protected boolean  _selectionFlagsUpdated = false;
	/**
	 * Stays true only while every element with a view adapter also has a remote adapter; doDelete
	 * uses it to choose between a remote deletion event and a generic one.
	 */
	protected boolean  _selectionIsRemoteObject = true;
	
	/**
	 * Built lazily by getDeleteAction and getRenameAction, then reused for every later menu and
	 * key press.
	 */
	protected SystemCommonDeleteAction _deleteAction;
	protected SystemCommonRenameAction _renameAction;	
	
	// Refresh and build actions
	protected SystemRefreshAction _refreshAction;
    /**
     * Replaced with a new instance each time a menu offering that build is filled.
     */
    protected LocalProjectBuildAction rebuildAction;
	protected LogicalProjectBuildAction fBuildAction;
	protected LogicalSubprojectBuildAction _subprojectBuildAction ;
	
	 // Host show dependencies and syntax check actions
	protected PBRemoteShowDependenciesAction fShowDependenciesAction;
	protected PBRemoteSyntaxAction fSyntaxAction;
	
	//Welcome page
	protected OpenWelcomePageAction openWelcomePageAction;

	/**
	 * Created once, either by setContext or by fillContextMenu, whichever runs first; it keeps the
	 * viewer it was built with even if setContext later switches viewers.
	 */
	private MenuCreator creator;
	
	/**
	 * Registered as the navigator's Open handler; it treats opening as a double-click on the first
	 * selected element only, delegating to that element's system view adapter.
	 */
	private IAction openAction = new Action() {
		public void run() {
			IStructuredSelection selection= (IStructuredSelection)getContext().getSelection();

			ISystemViewElementAdapter vea = SystemAdapterHelpers.getAdapter(selection.getFirstElement());
			
			vea.handleDoubleClick(selection.getFirstElement());
		}
	};

	/**
	 * The SWT event reaching this handler carries a KeyEvent in its data field, which is unpacked
	 * and passed on.
	 */
	private IAction handleKeyAction = new Action() {
		public void runWithEvent(Event event) {
			handleKeyPressed((KeyEvent)event.data);
		}
	};
	
	/**
	 * Delete is matched on the typed character with no modifier keys, while F5 is matched on the
	 * key code. Delete runs only when no selected item lies directly in an offline subproject and
	 * no remote item sits on a system with configuration type 2.
	 */
	private void handleKeyPressed(KeyEvent event) {
		// delete key, no modifier key
		if (event.character == SWT.DEL && event.stateMask == 0) {
            // deletion is not allowed in offline or host-based projects
            if (!(isFileInOfflineProject((IStructuredSelection)getContext().getSelection()) || checkForHostBasedProject((IStructuredSelection)getContext().getSelection())))
                getDeleteAction().run();
		}//end if delete, no modifier key
		else if (event.keyCode == SWT.F5) {
			// Uses the cached refresh action, which has not been given a viewer, unlike the
			// per-menu refresh action in fillZOSResourceMenu.
			getRefreshAction().run();
		}
	} 
	
	
	/**
	 * Returns true when any folder, or any file exactly two path segments deep (for example
	 * /P/a.cbl), has a project as its parent and that project has the offline subproject nature.
	 * Other elements are ignored.
	 */
	private boolean isFileInOfflineProject(IStructuredSelection selection){
		Iterator it = selection.iterator();
		boolean fileInOfflineProject = false;
		while(it.hasNext()){
			Object resource = it.next();
			// Folders at any depth pass this test, but only those whose parent is a project reach
			// the nature check.
			if(resource instanceof IFolder || (resource instanceof IFile && ((IFile)resource).getFullPath().segmentCount() == 2)){	
				IResource iResource = (IResource)resource;
				IContainer iContainer = iResource.getParent();
				if(iContainer instanceof IProject){				
					try {
					    IProject iProject = (IProject)iContainer;
					    if(iProject.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$
					    	fileInOfflineProject = true;
					} catch (CoreException e) {
						// A CoreException on one project is logged and printed, and the scan
						// continues with the next element without changing the result.
						ProjectViewPlugin.getDefault().writeMsg(
								Level.SEVERE, " CoreException in MVSCommonActionProvider::checkForFileInOfflineProject ",e); //$NON-NLS-1$						
						e.printStackTrace();
					}		
				}
			}
		}
		return fileInOfflineProject;
	}

    /**
     * Tests the elements in the selection.  For remote resources, remote subprojects and
     * the subprojects of remote projects, looks at the remote system to see if it's a
     * host based system. TRUE result indicates that at least one of the systems was
     * host-based and that delete should not be allowed.
     * @param selection
     * @return result
     */
    private boolean checkForHostBasedProject(IStructuredSelection selection) {
        Iterator it = selection.iterator();
        boolean result = false;
        while(it.hasNext()){
            Object resource = it.next();
            if(resource instanceof IRemoteResource){
                IRemoteResource res = (IRemoteResource)resource;
                IOSImage sys = res.getSystem();
                int hostConfigurationType = sys.getHostConfigurationType();
                // A configuration type of 2 on the resource's own system is enough to set the
                // result and stop scanning.
                if (hostConfigurationType == 2){
                    result = true;
                    break;
                }
            }
            else if (resource instanceof IRemoteSubProject)
            {
                IOSImage sys = null;
                IRemoteSubProject subProj = (IRemoteSubProject)resource;
                // Only the first system in the subproject's array is examined; a null array is
                // logged, and the subproject cannot set the result.
                IOSImage[] systems = subProj.getSystems();
                if (systems != null)
                    sys = systems[0]; // first sys is the default sys
                else
                    ProjectViewPlugin.getDefault().writeMsg(Level.SEVERE, "MVSCommonActionProvider#checkForHostBasedProject() -- system is null."); //$NON-NLS-1$

                if (sys != null)
                {
                    int type = sys.getHostConfigurationType();
                    if (type == 2){
                        result = true;
                        break;
                    }                    
                }
            }
            else if (resource instanceof IRemoteProject)
            {
                IRemoteProject proj = (IRemoteProject) resource;
                List subList = proj.getChildren();
                // Each remote subproject child of a selected project is checked the same way as a
                // selected subproject, and other children are skipped.
                for(int i = 0; i < subList.size(); i++) {
                    Object o = subList.get(i);
                    if(o instanceof IRemoteSubProject){
                        IRemoteSubProject subProj = (IRemoteSubProject)o;
                        IOSImage[] systems = subProj.getSystems();
                        IOSImage sys = null;
                        if(systems != null){
                            sys = systems[0]; // first sys is the default sys
                        }
                        else{
                            ProjectViewPlugin.getDefault().writeMsg(Level.SEVERE, "MVSCommonActionProvider#checkForHostBasedProject() -- system is null."); //$NON-NLS-1$
                        }
                        if (sys != null)
                        {
                            int type = sys.getHostConfigurationType();
                            if (type == 2){
                                result = true;
                                break;
                            }
                        }
                    }
                }
                // The break inside the for loop leaves only that loop, so the result is tested
                // again here to stop the outer scan.
                if(result)
                    break;
            }
        }
        return result;
    }
	
	/**
	 * Our own groups and actions go in first, and then the MenuCreator adds its contributions to
	 * the same menu.
	 */
	public void fillContextMenu(IMenuManager menu) {
		fillZOSResourceMenu(menu);
		if (creator == null)
			creator = new MenuCreator(CommonNavigatorPlugin.getDefault().getCommonNavigator(), selection_provider_navigator);
		creator.menuAboutToShow(menu);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.navigator.CommonActionProvider#fillActionBars(org.eclipse.ui.IActionBars)
	 */
	public void fillActionBars(IActionBars actionBars) {
		// The cast assumes the context holds a structured selection. The Open and key handlers are
		// registered only when the first element has a system view adapter, while the status line
		// is updated for any non-empty selection.
		IStructuredSelection selection = (IStructuredSelection)getContext().getSelection();
		if(selection!=null && !selection.isEmpty()) {
			if(SystemAdapterHelpers.getAdapter(selection.getFirstElement()) != null){
				actionBars.setGlobalActionHandler("org.eclipse.ui.navigator.Open", openAction);		//$NON-NLS-1$
				actionBars.setGlobalActionHandler("handleKeyAction", handleKeyAction);				//$NON-NLS-1$
			}
			updateStatusLine(actionBars.getStatusLineManager(), selection);
		}
	}
	
	// Display the selected logical resource name in the status line
	private void updateStatusLine(IStatusLineManager statusLineManager, IStructuredSelection selection) 
	{
		// The message is never null: anything but a single logical resource yields an empty
		// string, which replaces the previous status text.
		String message = getStatusLineMessage(selection);
		if (message != null)
			statusLineManager.setMessage(message);
	}
		
	private String getStatusLineMessage(IStructuredSelection selection) 
	{
		if (selection.size() == 1)
		{
			Object o = selection.getFirstElement();
			if( o instanceof ILogicalResource )
			{
				return ((ILogicalResource) o).getName();
			}
		}
		return ""; //$NON-NLS-1$
	}
	
	
	/**
	 * Switching to the context's viewer here means the menu code and the adapters work against the
	 * viewer that raised the context, not only the default navigator.
	 */
	public void setContext(ActionContext context) {
		super.setContext(context);
		if(context instanceof CommonNavigatorActionContext) {
			selection_provider_navigator = ((CommonNavigatorActionContext)context).getViewer();
			if (creator == null)
			 creator = new MenuCreator(CommonNavigatorPlugin.getDefault().getCommonNavigator(), selection_provider_navigator);
		}
	}

	private void fillZOSResourceMenu(IMenuManager menu)
	{
		Shell shell= null;
		// The selection is read from the viewer rather than from the action context.
		final IStructuredSelection selection = (IStructuredSelection) selection_provider_navigator.getSelection();
		
		// Computed before the empty check; it decides whether the project-creation, rename and
		// delete entries are offered.
		boolean selectionContainsHostConfiguredResource = selectionContainsHostConfiguredResource();
		int selectionCount = selection.size();
		// fill menu categories
		if(selectionCount == 0)
			return;

	    // These ids must exist before any appendToGroup call below, because JFace rejects
	    // appending to a group it cannot find. Their order here fixes the order in which the
	    // groups appear in the menu.
	    menu.add(new Separator("group.new")); //$NON-NLS-1$
        menu.add(new GroupMarker("group.goto")); //$NON-NLS-1$
		menu.add(new Separator("group.expandto")); //$NON-NLS-1$
		menu.add(new GroupMarker("group.expand")); //$NON-NLS-1$
		menu.add(new GroupMarker("group.open")); //$NON-NLS-1$
		menu.add(new GroupMarker("group.openwith")); //$NON-NLS-1$
		menu.add(new GroupMarker("group.browsewith")); //$NON-NLS-1$
		menu.add(new Separator("group.workwith")); //$NON-NLS-1$
		
		menu.add(new Separator("group.build")); //$NON-NLS-1$
		menu.add(new Separator("group.change")); //$NON-NLS-1$
		menu.add(new Separator("group.reorganize")); //$NON-NLS-1$
		menu.add(new Separator("group.reorder")); //$NON-NLS-1$
		menu.add(new GroupMarker("group.generate")); //$NON-NLS-1$
	    
	    menu.add(new Separator("group.search")); //$NON-NLS-1$

	    menu.add(new Separator("group.connection")); //$NON-NLS-1$
	    menu.add(new Separator("group.remoteservers")); //$NON-NLS-1$
	    menu.add(new Separator("group.importexport")); //$NON-NLS-1$
	    menu.add(new Separator("group.adapters")); //$NON-NLS-1$
         
		
		menu.add(new Separator("additions")); //$NON-NLS-1$
		menu.add(new Separator("group.team")); //$NON-NLS-1$
		menu.add(new GroupMarker("group.comparewith")); //$NON-NLS-1$
		menu.add(new GroupMarker("group.replacewith")); //$NON-NLS-1$
		
        menu.add(new Separator("group.properties")); //$NON-NLS-1$
		// Wraps the menu so that entries can be added by group id, both here and by adapters.
		SystemMenuManager ourMenu = new SystemMenuManager(menu);
		
		INewSubProjectAction createProjAction = null;
		// Creating a new project and an MVS-type subproject is withheld when any selected item
		// belongs to a host-based project. The USS-type subproject action is offered whenever the
		// factory provides one.
		if(!selectionContainsHostConfiguredResource){
			ourMenu.add("group.new", new PBSystemNewMVSProjectAction()); //$NON-NLS-1$
			createProjAction = NewSubProjectActionFactory.instance.getAction("com.ibm.ftt.actiontype.mvs"); //$NON-NLS-1$
			if (createProjAction != null){
				ourMenu.add("group.new", createProjAction);	 //$NON-NLS-1$
			}
		}
		createProjAction = NewSubProjectActionFactory.instance.getAction("com.ibm.ftt.actiontype.uss"); //$NON-NLS-1$
		if (createProjAction != null){
			ourMenu.add("group.new", createProjAction);	 //$NON-NLS-1$
		}
		
		
		Iterator resources = selection.iterator();
		
		
      
		
		// Refresh
		if (showRefresh())
		{
			// A fresh refresh action per menu, bound to this viewer; it is separate from the
			// cached one used for F5.
			PBSystemRefreshAction refreshAction = new PBSystemRefreshAction(getShell());
			refreshAction.setViewer(selection_provider_navigator);
			menu.appendToGroup("group.build", refreshAction); //$NON-NLS-1$			
		}
		
		if (showRename() && !selectionContainsHostConfiguredResource)
			menu.appendToGroup("group.reorganize",getRenameAction()); //$NON-NLS-1$

		
		// Adapter actions are added only when every element shares the same adapter instance,
		// compared by identity. For example, two data sets with one adapter get that adapter's
		// actions, while a project mixed with a data set using a different adapter gets none.
		// Elements with no adapter that come before the first adapter found do not block this.
		ISystemViewElementAdapter adapter = null;
		boolean skipAdapterActions = false;
		Iterator elements = selection.iterator();
		while (elements.hasNext() && !skipAdapterActions)
		{
			Object element = elements.next();
			if (adapter==null)
				adapter = getAdapter(element);
			else if (adapter!=getAdapter(element))
				skipAdapterActions = true;
		}
		if (!skipAdapterActions && (adapter!=null))
		{
			if(shell == null){
				shell = getShell();
			}
				adapter.addActions(ourMenu,selection,shell,"group.adapters"); //$NON-NLS-1$
		}
		
		// configure actions prior to displaying them.
		IContributionItem[] items = menu.getItems();
		ISystemAction item;
		for (int idx=0; idx<items.length; idx++)
		{
			if (items[idx] instanceof ActionContributionItem)
			{
				if(((ActionContributionItem)items[idx]).getAction() instanceof ISystemAction) {
					item = (ISystemAction)((ActionContributionItem)items[idx]).getAction();
					try
					{
						item.setInputs(getShell(), selection_provider_navigator, selection_provider_navigator.getSelection());
					}
					catch (Exception e)
					{
						SystemBasePlugin.logError("Error configuring action "+item.getClass().getName(),e); //$NON-NLS-1$
						System.out.println("Error configuring action "+item.getClass().getName()); //$NON-NLS-1$
					}
				}
			}
			else if (items[idx] instanceof SystemSubMenuManager)
			{
				SystemSubMenuManager item2 = (SystemSubMenuManager)items[idx];
				item2.setInputs(getShell(), selection_provider_navigator, selection_provider_navigator.getSelection());
			}
		}
		
		// Delete is appended after the configuration loop, so it is given its inputs here
		// directly.
		if (showDelete() && !selectionContainsHostConfiguredResource)
		{
			menu.appendToGroup("group.reorganize", getDeleteAction()); //$NON-NLS-1$
			((ISystemAction)getDeleteAction()).setInputs(getShell(), selection_provider_navigator, selection_provider_navigator.getSelection());		
			
			menu.add(new Separator());		
		}
        
        //Local Build
        boolean isLocalProjectSelected = false;
        boolean hasLocalBuilder = false;
        resources = selection.iterator();
        while(resources.hasNext()){
            Object next = resources.next();
            if(next instanceof IProject){
                isLocalProjectSelected = true;
                hasLocalBuilder = hasLocalBuilder((IProject)next);
            }
        }
        if(!selection.isEmpty() && isLocalProjectSelected && hasLocalBuilder){
            menu.add(new Separator());
			// Offers a full build, driven by the current selection.
			rebuildAction = new LocalProjectBuildAction(getShell(), IncrementalProjectBuilder.FULL_BUILD);
			rebuildAction.selectionChanged(selection);
			menu.add(rebuildAction);
            menu.add(new Separator());
        }
        
		//Host Based Build
		boolean isLogicalProjectSelected = false;
		boolean isLogicalSubprojectSelected = false;
		boolean hasBuilder = false;
		resources = selection.iterator();
		while(resources.hasNext()){
			Object next = resources.next();
			if(next instanceof ILogicalProject ){
				if(!isLogicalSubprojectSelected){
					isLogicalProjectSelected = true;
					ILogicalProject proj = (ILogicalProject)next;
					List subList = proj.getChildren();
					// A project counts as having a builder as soon as one child subproject has a
					// non-empty build spec; the remaining children are then skipped.
					for(int i = 0; i < subList.size() && !hasBuilder; i++){
						ILogicalSubProject subProj = (ILogicalSubProject)subList.get(i);
						IBuildCommand[] builders = subProj.getBuildSpec();
						if(builders != null && builders.length > 0)
							hasBuilder = true;
					}
				}
				else{
					isLogicalProjectSelected = false;
					isLogicalSubprojectSelected = false;
					break;
				}
				
			} else if(next instanceof ILogicalSubProject){
				if(!isLogicalProjectSelected){
					isLogicalSubprojectSelected = true;
					ILogicalSubProject subProj = (ILogicalSubProject)next;
					IBuildCommand[] builders = subProj.getBuildSpec();
					if(builders != null && builders.length > 0)
						hasBuilder = true;
				}
				else{
					isLogicalProjectSelected = false;
					isLogicalSubprojectSelected = false;
					break;
				}
			}
			else{
				isLogicalProjectSelected = false;
				isLogicalSubprojectSelected = false;
				break;
			}
		}
		
		// Builder Now Menu		
		if(!selection.isEmpty() && isLogicalProjectSelected && hasBuilder){
			menu.add(new Separator());
			fBuildAction = new LogicalProjectBuildAction(getShell(), "", IncrementalProjectBuilder.FULL_BUILD,selection); //$NON-NLS-1$
			menu.add(fBuildAction);
			menu.add(new Separator());
		}
		else if(!selection.isEmpty() && isLogicalSubprojectSelected && hasBuilder ) {
			menu.add(new Separator());
			_subprojectBuildAction = new LogicalSubprojectBuildAction(getShell(), "", IncrementalProjectBuilder.FULL_BUILD,selection);			//$NON-NLS-1$
			menu.add(_subprojectBuildAction);
		menu.add(new Separator());
		}
		
		//OpenWelcomePage
		openWelcomePageAction = new OpenWelcomePageAction();
		openWelcomePageAction.setText(ProjectViewResources.PROJECT_VIEW_OPEN_WELCOME_PAGE);
		openWelcomePageAction.setToolTipText(ProjectViewResources.PROJECT_VIEW_OPEN_WELCOME_PAGE_TOOLTIP);		
		openWelcomePageAction.setImageDescriptor(ProjectViewPlugin.getImageDescriptor(ProjectViewResources.IMG_WELCOME_PAGE));
		menu.add(openWelcomePageAction);
		menu.add(new Separator());
				
		//Deal with properties here.
		if(selection.size() == 1) {
			Object resource = selection.getFirstElement();
			if(isOfflineZOSProjectResource(resource)){
				PropertyDialogAction pdAction = new PropertyDialogAction(this, selection_provider_navigator);
				if(pdAction.isApplicableForSelection()){
					menu.appendToGroup("group.properties", pdAction); //$NON-NLS-1$
				}
			}
			else if(!(resource instanceof com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject))
			{
				SystemRemotePropertiesAction pdAction = new SystemRemotePropertiesAction(selection_provider_navigator.getControl().getShell());
				pdAction.setSelection(selection_provider_navigator.getSelection());
				if(pdAction.isApplicableForSelection()){
					menu.appendToGroup("group.properties", pdAction); //$NON-NLS-1$
				}
			}
		}
		
		// Object contributions registered for the popup menu are added last, with no triggering
		// event.
		SystemMenuManager mgr = new SystemMenuManager(menu);
		SystemPopupMenuActionContributorManager.getManager().contributeObjectActions(
				CommonNavigatorPlugin.getDefault().getCommonNavigator(), mgr, 
				selection_provider_navigator, null /*event*/);
	}

	/**
	 * The delete action is given this provider as its target, so running it calls back into one of
	 * the doDelete methods below.
	 */
	protected IAction getDeleteAction() 
	{
		if (_deleteAction == null) 
		{
			_deleteAction = new PBSystemCommonDeleteAction(getShell(),this);
		}
		return _deleteAction;
	}
	
	/**
	 * True when all of the selected objects have their adapter return showDelete true
	 */
	public boolean showDelete()
	{
		if (!_selectionFlagsUpdated) scanSelections();
		return _selectionShowDeleteAction;
	}
	/**
	 * True when all of the selected objects have their adapter return canDelete true.
	 */
	public boolean canDelete()
	{
		if (!_selectionFlagsUpdated) scanSelections();
		return _selectionEnableDeleteAction;
	}
	
	/**
	 * Have the appropriate ISystemRemoteElementAdapter adapter handle this object or 
	 *  return null if no adapter available.
	 */
	protected ISystemRemoteElementAdapter getRemoteAdapter(Object obj)
	{
		ISystemRemoteElementAdapter adapter = null;
		if (!(obj instanceof IAdaptable))
			 adapter = Platform.getAdapterManager().getAdapter(obj, ISystemRemoteElementAdapter.class);
		else 
			adapter = ((IAdaptable)obj).getAdapter(ISystemRemoteElementAdapter.class);
		if(adapter != null && adapter instanceof ISystemViewElementAdapter){
			((ISystemViewElementAdapter)adapter).setViewer(selection_provider_navigator);
		}		
		return adapter;
	}
   
	/**
	 * Built lazily and cached; it serves the F5 key, not the context menu.
	 */
	protected IAction getRefreshAction() 
	{
		if (_refreshAction == null) 
		{
			_refreshAction = new PBSystemRefreshAction(getShell());
			
		}
		return _refreshAction;
	}

	/**
	 * True when all of the selected objects have their adapter return showRefresh true
	 */
	public boolean showRefresh()
	{
		if (!_selectionFlagsUpdated) scanSelections();
		return _selectionShowRefreshAction;
	}
	
	protected IAction getRenameAction() 
	{
		if (_renameAction == null) 
		{
			 _renameAction = new SystemCommonRenameAction(getShell(),this);
		}
 
		return _renameAction;
	}   

	/**
	 * True when all of the selected objects have their adapter return showRename true
	 */
	public boolean showRename()
	{
		if (!_selectionFlagsUpdated) scanSelections();
		return _selectionShowRenameAction;
	}
	/**
	 * True when all of the selected objects have their adapter return canRename true.
	 */
	public boolean canRename()
	{
		if (!_selectionFlagsUpdated) scanSelections();
		return _selectionEnableRenameAction;
	}
	
	/**
	 * Scan current selection and update flags
	 */
	protected void scanSelections()
	{
		_selectionShowRefreshAction = true;
		_selectionShowOpenViewActions = true;
		_selectionShowDeleteAction = true;
		_selectionShowRenameAction = true;
		_selectionEnableDeleteAction = true;
		_selectionEnableRenameAction = true;	
		_selectionIsRemoteObject = true;
		
		IStructuredSelection selection = (IStructuredSelection) selection_provider_navigator.getSelection();
		Iterator elements = selection.iterator();
		ISystemViewElementAdapter adapter = null;
		Object element = null;
		while (elements.hasNext())
		{
			element = elements.next();
			adapter = getAdapter(element);
			if (adapter != null)
			{
				if (_selectionShowRefreshAction)
					_selectionShowRefreshAction = adapter.showRefresh(element);
				if (_selectionShowOpenViewActions)
					_selectionShowOpenViewActions = adapter.showOpenViewActions(element);
				if (_selectionShowDeleteAction)
					_selectionShowDeleteAction = adapter.showDelete(element);
				if (_selectionShowRenameAction)
					_selectionShowRenameAction = adapter.showRename(element);
				if (_selectionEnableDeleteAction)
					_selectionEnableDeleteAction = _selectionShowDeleteAction && adapter.canDelete(element);
				if (_selectionEnableRenameAction)
					_selectionEnableRenameAction = _selectionShowRenameAction && adapter.canRename(element);
                if (_selectionIsRemoteObject)
                    _selectionIsRemoteObject = getRemoteAdapter(element) != null;
			}			
		}
	}
	
	/**
   	 * Return the shell from the viewer to use to launch dialogs, wizards, etc.
  	 */
 	public Shell getShell()
  	{
 	  // Requires the viewer's control to exist, since the shell is taken from it.
 	  return selection_provider_navigator.getControl().getShell();
  	}

	
	/**
	 * Get the SystemView adapter for the given object.
	 */
	protected ISystemViewElementAdapter getAdapter(Object obj) {
		return SystemAdapterHelpers.getAdapter(obj, selection_provider_navigator);
	}

    /**
     * True only for a resource whose project is open and carries one of the offline natures. The
     * open check runs before each nature query. A CoreException is logged and printed, and the
     * method returns false.
     */
    private boolean isOfflineZOSProjectResource(Object object){
    	if(object instanceof IResource){
    		IResource res = (IResource)object;
    		IProject project = res.getProject();
    		try {
    			String [] wdzNatures = CoreProjectsPlugin.PROJECT_NATURES_OFFLINE;
    			for(int i=0; i<wdzNatures.length; i++) {
    				if(project.isOpen() && project.hasNature(wdzNatures[i])) {
    					return true;
    				}
    			}
    		} catch (CoreException e) {
				ProjectViewPlugin.getDefault().writeMsg(
						Level.SEVERE, " CoreException in MVSCommonActionProvider::isOfflineZOSProjectResource ",e); //$NON-NLS-1$						
    			e.printStackTrace(); 
    		}      		
    		
    		return false;
    	}
    	return false;
    }
    
    /**
     * A project counts as having a local builder when its description lists at least one build
     * command. A CoreException is swallowed and treated as no builder.
     */
    private boolean hasLocalBuilder(IProject project) {
        try {
            ICommand[] builders = project.getDescription().getBuildSpec();
            if(builders.length > 0)
                return true;
        } catch (CoreException e) {
        }
        return false;
    }
			



	
	/**
	 * Check all the selected elements to ensure that they are not host configured resources
	 * if any of them are the method returns true.
	 * @return true if any one element in the selection is a host configured resource.
	 */
	private boolean selectionContainsHostConfiguredResource() {
		// Resources, projects and subprojects are each mapped to their owning LZOSProject, which
		// is cast to its implementation class to ask whether it is host based. The first
		// host-based project ends the scan, and other element kinds are ignored.
		IStructuredSelection selection = (IStructuredSelection) getSelection();
		Iterator elements = selection.iterator();
		boolean found = false;
		while (elements.hasNext()) {
			Object element = elements.next();
			LZOSProject proj = null;
			if (element instanceof LZOSResource) {
				proj = ((LZOSResource) element).getProject();
			} else if (element instanceof LZOSProject) {
				proj = (LZOSProject) element;
			} else if (element instanceof LZOSSubProject) {
				proj = (LZOSProject) ((LZOSSubProject) element).getProject();
			}

			if (proj != null)
				if (((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject) proj).isHostBased()) {
					found = true;
					break;
				}
		}
		return found;
	}
	
	/**
	 * @return the current selection of the navigator viewer
	 */
	public ISelection getSelection() {
		return selection_provider_navigator.getSelection();
	}

	/**
	 *  From ISystemRenameTarget
	 */
	public boolean doRename(String[] newNames) {
		// New names are consumed in selection order, one per element, so newNames must hold at
		// least as many entries as the selection. A shorter array fails inside the general catch
		// and is reported with the error dialog.
		IStructuredSelection selection = (IStructuredSelection) getSelection();
		Iterator elements = selection.iterator();
		Object element = null;
		ISystemViewElementAdapter adapter = null;
		ISystemRemoteElementAdapter remoteAdapter = null;
		String oldFullName = null;
		boolean ok = true;
		try {
			int nameIdx = 0;
			while (ok && elements.hasNext()) {
				element = elements.next();
				adapter = getAdapter(element);
				// Every element is announced with the viewer's input as its parent, not its own
				// tree parent.
				Object parentElement = selection_provider_navigator.getInput();
				// The old absolute name is captured before renaming so the rename event can carry
				// it; elements without a remote adapter leave the name from an earlier element.
				remoteAdapter = getRemoteAdapter(element);
				
				if(remoteAdapter != null)
					oldFullName = remoteAdapter.getAbsoluteName(element);
				
				// Stops at the first rename that returns false; renames already done are kept and
				// were already announced.
				ok = adapter.doRename(getShell(), element, newNames[nameIdx++]);
				
				// LZOSResource elements fire no event here. Others fire a remote rename event when
				// they have a remote adapter, or a generic resource change event with code 65
				// otherwise.
				if (ok && !(element instanceof LZOSResource)){
                    ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
                    if(remoteAdapter != null){
                        sr.fireRemoteResourceChangeEvent(ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_RENAMED, element, parentElement,
                                remoteAdapter.getSubSystem(element), new String[] { oldFullName }, selection_provider_navigator);
                    }
                    else{
                        sr.fireEvent(new SystemResourceChangeEvent(element, 65, parentElement));
                    }
                }				
			}
		} catch (SystemMessageException exc) {
			SystemMessageDialog.displayErrorMessage(getShell(), exc.getSystemMessage());
			ok = false;
		} catch (Exception exc)  {
			// Any other failure shows the RSEG1064 plug-in message, filled with the element being
			// processed and the exception.
			SystemMessageDialog.displayErrorMessage(getShell(), RSEUIPlugin.getPluginMessage("RSEG1064").makeSubstitution(element, exc),exc); //$NON-NLS-1$
			ok = false;
		}
		return ok;
	}

	/**
	 * From IPBSystemDeleteTarget1
	 */
	public boolean doDelete(boolean deleteContents) {
		IStructuredSelection selection = (IStructuredSelection) getSelection();
		Iterator elements = selection.iterator();
		Object element = null;
		IPBSystemViewElementAdapter1 adapter = null;
		boolean ok = true;
		boolean anyOk = false;
		Vector deletedVector = new Vector();
		try {

			while (ok && elements.hasNext()) {
				element = elements.next();
				// Each adapter is cast to the delete-capable adapter type. A ClassCastException
				// lands in the general catch, where the exception class name replaces the message.
				adapter = (IPBSystemViewElementAdapter1) getAdapter(element);
                // Deletion stops at the first false result or exception; elements already deleted
                // stay in deletedVector and are still announced below.
                ok = adapter.doDelete(getShell(), element, deleteContents, null);
                if (ok) {
                    anyOk = true;
                    deletedVector.addElement(element);
                }
			}
		} catch (SystemMessageException exc) {
			SystemMessageDialog.displayErrorMessage(getShell(), exc.getSystemMessage());
			ok = false;
		} catch (Exception exc) {
			String msg = exc.getMessage();
			if ((msg == null) || (exc instanceof ClassCastException))
				msg = exc.getClass().getName();
			SystemMessageDialog.displayErrorMessage(getShell(),
					RSEUIPlugin.getPluginMessage(
							"RSEG1063").makeSubstitution(element, msg)); //$NON-NLS-1$
			ok = false;
		}
		// element holds the last element the loop reached, so the LZOSResource test applies to
		// that element alone.
		if (anyOk && !(element instanceof LZOSResource)){
		    ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
	        // The choice of event relies on _selectionIsRemoteObject from the most recent
	        // scanSelections, so that scan must have run for this same selection, as it does when
	        // the menu offered delete.
	        if(!_selectionIsRemoteObject){
	          Object[] deleted = new Object[deletedVector.size()];
	          for (int idx = 0; idx < deleted.length; idx++)
	            deleted[idx] = deletedVector.elementAt(idx);
	          // Non-remote deletions go out as one generic event with code 60, using the tree
	          // parent of the first selected item.
	          sr.fireEvent(new SystemResourceChangeEvent(deleted, 60, getSelectedParent()));
	        }
	        else {
	          sr.fireRemoteResourceChangeEvent(ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_DELETED, deletedVector, null, null, null, selection_provider_navigator);
	        } 
		    
		}
		return ok;
	}
	

	public boolean doDelete(IProgressMonitor monitor) {
	  
	    // Does the same as the other doDelete, but calls the plain view adapter with the progress
	    // monitor instead of the delete-contents flag; the registry is fetched up front.
	    ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
	    
		IStructuredSelection selection = (IStructuredSelection) getSelection();
		Iterator elements = selection.iterator();
		Object element = null;
		ISystemViewElementAdapter adapter = null;
		boolean ok = true;
		boolean anyOk = false;
		Vector deletedVector = new Vector();
		try {
			while (ok && elements.hasNext()) {
				element = elements.next();
				adapter = getAdapter(element);
				// A null adapter raises an exception that the general catch reports with the
				// exception class name.
				ok = adapter.doDelete(getShell(), element, monitor);
				if (ok) {
					anyOk = true;
					deletedVector.addElement(element);
				}
			}
		} catch (SystemMessageException exc) {
			SystemMessageDialog.displayErrorMessage(getShell(), exc.getSystemMessage());
			ok = false;
		} catch (Exception exc) {
			String msg = exc.getMessage();
			if ((msg == null) || (exc instanceof ClassCastException))
				msg = exc.getClass().getName();
			SystemMessageDialog.displayErrorMessage(getShell(),
					RSEUIPlugin.getPluginMessage(
							"RSEG1063").makeSubstitution(element, msg)); //$NON-NLS-1$
			ok = false;
		}
		// As above, only the last element reached decides whether any event is fired.
		if (anyOk && !(element instanceof LZOSResource)){
          if(!_selectionIsRemoteObject){
        	  Object[] deleted = new Object[deletedVector.size()];
        	  for (int idx = 0; idx < deleted.length; idx++)
        		  deleted[idx] = deletedVector.elementAt(idx);
        	  sr.fireEvent(new SystemResourceChangeEvent(deleted, 60, getSelectedParent()));
          }
          else {
        	  sr.fireRemoteResourceChangeEvent(ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_DELETED, deletedVector, null, null, null, selection_provider_navigator);
          } 
		}
		return ok;
	}

	public Object getSelectedParent()
	{
		// Returns the data of the first selected tree item's parent item. When nothing is
		// selected, or that item is at the top level, it returns the tree's own data. For example,
		// with a member selected under a data set node, the data set's element is returned.
		Tree tree = selection_provider_navigator.getTree();
		TreeItem[] items = tree.getSelection();
		if ((items == null) || (items.length == 0)) // if no selection, assume at root...
		  return tree.getData();
		else
		{
		  TreeItem parentItem = items[0].getParentItem();
		  if (parentItem != null)
		    return parentItem.getData();
		  else
		    return tree.getData();
		}
	}

	 
	 /**
	  * Implementation of ISelectionProvider 
	 * @see org.eclipse.jface.viewers.ISelectionProvider#addSelectionChangedListener(ISelectionChangedListener)
	 */
 
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// The listener methods and setSelection pass straight through to the navigator viewer, so
		// this provider reports and changes the same selection that the viewer holds.
		selection_provider_navigator.addSelectionChangedListener(listener);
		
	}
	 
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		selection_provider_navigator.removeSelectionChangedListener(listener);
		
	}



	public void setSelection(ISelection selection) {
		selection_provider_navigator.setSelection(selection);
	}

}
