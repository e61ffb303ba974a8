/*
 * Adapts Eclipse workspace resources (the root, projects, folders and files) to an RSE system
 * view, supplying their labels, icons, children, property values and context-menu actions, and
 * carrying out open, drag and drop, delete and rename. internalGetChildren builds each container's
 * children: it refreshes stale physical wrappers, replaces sparse member folders with their
 * contents, and turns offline projects into their offline subprojects taken from the logical
 * project registry. doDrop maps targets and sources to physical resources through convert, first
 * pulls foreign or local-file sources into the workspace with doDrag, and asks about name clashes
 * with CheckForPhysicalCollision or CheckForIFileCollision run on the UI thread through syncExec.
 * The static lastParent and lastNumMembers hold one parent's member count for every instance's
 * icon lookups.
 */
package com.ibm.ftt.projects.view.core;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.create.actions.PBSystemCopyToClipboardAction;
import com.ibm.ftt.projects.view.ui.create.actions.PBSystemNewResourceFileAction;
import com.ibm.ftt.projects.view.ui.create.actions.PBSystemNewResourceFolderAction;
import com.ibm.ftt.projects.view.ui.delete.actions.IPBSystemViewElementAdapter1;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.rse.mvs.client.ui.actions.PBSystemPasteFromClipboardAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSEditFilesAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSElementImageManager;
import com.ibm.ftt.ui.projects.actions.debug.util.LocalProjectsRuntime;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.actions.AssociatePropertyGroupAction;
import com.ibm.ftt.ui.properties.actions.DeleteOverridesAction;
import com.ibm.ftt.ui.properties.actions.EditAssociatedPropertyGroupAction;
import com.ibm.ftt.ui.properties.actions.OverridePropertiesAction;
import com.ibm.ftt.ui.properties.actions.PropertyGroupAction;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.wizards.rename.PBSystemRenameSingleDialog;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.internal.files.ui.FileResources;
import org.eclipse.rse.internal.files.ui.actions.SystemMoveRemoteFileAction;
import org.eclipse.rse.internal.files.ui.actions.SystemSearchAction;
import org.eclipse.rse.internal.subsystems.files.local.model.LocalFile;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.internal.ui.actions.SystemShowInTableAction;
import org.eclipse.rse.internal.ui.view.SystemViewResources;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.shells.ui.RemoteCommandHelpers;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.ui.ISystemContextMenuConstants;
import org.eclipse.rse.ui.ISystemMessages;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.rse.ui.model.ISystemRegistryUI;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.validators.ValidatorUniqueString;
import org.eclipse.rse.ui.view.AbstractSystemViewAdapter;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.rse.ui.view.ISystemPropertyConstants;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemViewDropDestination;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CopyFilesAndFoldersOperation;
import org.eclipse.ui.ide.undo.CopyResourcesOperation;
import org.eclipse.ui.ide.undo.DeleteResourcesOperation;
import org.eclipse.ui.ide.undo.WorkspaceUndoUtil;
import org.eclipse.ui.internal.views.navigator.ResourceNavigatorMessages;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Acts as the RSE view adapter and also as a drop destination, so validateDrop may hand the
 * decision to supportDropDestination when this adapter is the one registered for a dragged source.
 */
public class PBProjectViewLogicalResourceAdapter extends AbstractSystemViewAdapter 
                                                 implements IPBSystemViewElementAdapter1, ISystemRemoteElementAdapter, ISystemMessages, ISystemPropertyConstants, ISystemViewDropDestination
{

	public static final String
	    COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005, 2015 All rights " + //$NON-NLS-1$
	                 "reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	    "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	 /**
	  * Shared zero-length result that internalGetChildren returns for files, for element types it
	  * does not handle and when reading members throws a CoreException.
	  */
	 private static final Object[] EMPTY_LIST = new Object[0];
	/**
	 * Set only by the two-argument constructor. In addActions, foldersOnly hides the New File
	 * action on containers and filesOnly hides the New Folder action; both default to false.
	 */
	private boolean filesOnly, foldersOnly;
	/**
	 * These action fields are created on the first addActions call that needs them and are reused
	 * by later menus, so each keeps the shell (and, for the clipboard actions, the clipboard)
	 * passed on that first call.
	 */
	private PBSystemNewResourceFileAction addNewFile;
	private PBSystemNewResourceFolderAction addNewFolder;
	private SystemMoveRemoteFileAction moveAction;
	private PBSystemCopyToClipboardAction copyClipboardAction;
	private PBSystemPasteFromClipboardAction pasteClipboardAction;
	private SystemSearchAction searchAction;
	private SystemShowInTableAction showInTableAction;
	private SystemMVSFileOpenWithMenu openWithMenu;
	    
	/**
	 * Workbench editor registry. It stays null when the base plugin has no workbench at
	 * construction time.
	 */
	private IEditorRegistry registry;
	
    protected java.util.List fLaunchRunActions = new ArrayList();
    protected java.util.List fLaunchDebugActions = new ArrayList();

	protected String _editorId;
	protected IEditorPart editor;

	// parent of the last file whose image was computed, and its number of members
	private static IContainer lastParent = null;
	/**
	 * Both fields are static, so a count computed while one adapter instance draws icons is reused
	 * by every other instance until a file with a different parent is drawn.
	 */
	private static int lastNumMembers = 0;

	
	 /**
	  * Looks up the workbench through the base plugin and keeps its editor registry only when a
	  * workbench exists.
	  */
	 public PBProjectViewLogicalResourceAdapter()
	 {	 	
	   	  IWorkbench wb = SystemBasePlugin.getBaseDefault().getWorkbench();
	   	  if (wb != null)
	   	  {
	        registry = wb.getEditorRegistry();
	   	  }
	 }
	 
  	/**
	 * Constructor for PBProjectViewLogicalResourceAdapter.
	 */
	public PBProjectViewLogicalResourceAdapter(boolean foldersOnly, boolean filesOnly) {
		// Runs the no-argument constructor first, so instances built with the two flags also get
		// the editor registry.
		this();
		this.foldersOnly = foldersOnly;
		this.filesOnly = filesOnly;
		
	}

  /**
   * Builds the context menu for a selection. Only the first selected element is checked, and
   * nothing is added unless it is an IResource. type is 1 for containers and 0 for files, and it
   * decides which groups of actions are offered.
   */
  public void addActions(SystemMenuManager menu, IStructuredSelection selection, Shell shell, String menuGroup) {
        int type = 0;
        boolean canEdit = true;
        
        // With a mixed selection the first element alone sets the menu shape: a folder followed by
        // files yields the container menu.
        Object firstSelection = selection.getFirstElement();
    	IResource firstFile = null;
        if (firstSelection != null)
        {
    		if (firstSelection instanceof IResource)
    		{
    			firstFile = (IResource)firstSelection;
    	        type = (firstFile instanceof IContainer) ? 1 : 0;
    	        canEdit = true;
 
    	        // On a container, the New File and New Folder actions are added to the New group
    	        // and given the current selection on every call, because the action objects are
    	        // shared between menus.
    	        if (type == 1) {
    	        	if (!foldersOnly && canEdit) { // add New resource actions
    	        		if (addNewFile == null)
    	        			addNewFile = new PBSystemNewResourceFileAction(shell);
    	        		menu.add(ISystemContextMenuConstants.GROUP_NEW, addNewFile);
    	        		addNewFile.setSelection(selection);
    	        	}
    	        	if (!filesOnly && canEdit) { // add New Folder actions
    	        		if (addNewFolder == null)
    	        			addNewFolder = new PBSystemNewResourceFolderAction(shell);
    	        		menu.add(ISystemContextMenuConstants.GROUP_NEW, addNewFolder);
    	        		addNewFolder.setSelection(selection);
    	        	}
    	        } 
    	        else {
    	        	// hasExecutable looks at the whole selection, so a single .exe file anywhere
    	        	// in it removes both the Open entry and the Open With submenu.
    	        	if (canEdit && !hasExecutable(selection)) { // add the mvs editor actions
        	            String menuText = SystemResources.ACTION_CASCADING_OPEN_LABEL;
        	            String menuToolTip = SystemResources.ACTION_CASCADING_OPEN_TOOLTIP;
        	            SystemMVSEditFilesAction proposeOpenWithEditor = new SystemMVSEditFilesAction(menuText,menuToolTip, shell);
    	        		menu.add(ISystemContextMenuConstants.GROUP_OPEN, proposeOpenWithEditor);
    	        		
    		            // The Open With submenu is created with the id group.openwith and then
    		            // appended to a group of that same id, which therefore has to already
    		            // exist in the menu manager.
    		            MenuManager openWithSubMenuManager = new MenuManager(ResourceNavigatorMessages.ResourceNavigator_openWith,"group.openwith"); //$NON-NLS-1$
    		             if (openWithMenu == null)
    		            	 openWithMenu = new SystemMVSFileOpenWithMenu();
    		            // The cached Open With menu is updated with the current selection before
    		            // each use, so it never shows editors for a previous selection.
    		            openWithMenu.updateSelection(selection);
    		            openWithSubMenuManager.add(	openWithMenu);
    		            menu.getMenuManager().appendToGroup("group.openwith", openWithSubMenuManager); //$NON-NLS-1$
    	        	}
     	        }
        	        	
    	        if (moveAction == null)
    	        	moveAction = new SystemMoveRemoteFileAction(shell);
    	        // Only a single selected project that is open and has the local navigator nature
    	        // gets the property group submenu here. isOpen is tested before hasNature because
    	        // hasNature throws a CoreException for a project that is not open.
    	        if (type == 1) if (selection.size() == 1) {
    	        	Object projObj = selection.getFirstElement();
    	        	try
    	        	{
	    	        	if ((projObj instanceof IProject) && ((IProject)projObj).isOpen() && ((IProject)projObj).hasNature("com.ibm.ftt.ui.views.project.navigator.local"))
	    	        		addAssociatePropertyGroupAction(menu, selection,menuGroup);
    	        	}
    	        	catch(CoreException e)
    	        	{
    	        		// A failed nature check is only logged; the rest of the menu is still
    	        		// built without the property group entries.
    	        		LogUtil.log(IStatus.ERROR,
    							"PBProjectViewLogicalResourceAdapter#addActions() - Exception while trying to determine project nature.  Project = " +  //$NON-NLS-1$
    							projObj + " Exception = " + e.getMessage(), //$NON-NLS-1$
    							"com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
    	        	}
    	        	
    	        }
    
    	        // This local shadows the editor registry field. It is the RSE UI registry, used
    	        // here only to reach the system clipboard that the copy and paste actions share.
    	        ISystemRegistryUI registry = RSEUIPlugin.getTheSystemRegistryUI();
    	        Clipboard clipboard = registry.getSystemClipboard();
    	        if (pasteClipboardAction == null)
    	        	pasteClipboardAction = new PBSystemPasteFromClipboardAction(shell, clipboard);
    	        if (copyClipboardAction == null)
    	        	copyClipboardAction = new PBSystemCopyToClipboardAction(shell, clipboard);
            
    	        if (searchAction == null)
    	        	searchAction = new SystemSearchAction(shell);
    	        if (showInTableAction == null)
    	        	showInTableAction = new SystemShowInTableAction(shell);
    	        
    	        // The language manager adds its own language-specific entries for the selection;
    	        // the editor argument is passed as null.
    	        ILanguageManager lm = LanguageManagerFactory.getSingleton();
    	        IMenuManager manager = menu.getMenuManager();
    	        Object editor = null;
    	        lm.populateMenu(manager, selection, editor);
    	        
    	        // Property group actions with overrides are offered only for one selected file
    	        // whose extension maps to a language. A null language (unknown extension) or the
    	        // language load gets none.
    	        if (selection.size() == 1) {
	    	        Object o = selection.getFirstElement();
	    	        if (o instanceof IFile) {
	    	        	IFile newSelection = (IFile)o;
	    	        	String lang = lm.getExtensionLanguage(newSelection);
	    	        	if (lang != null && !"load".equals(lang)) {//$NON-NLS-1$
	    	        		addPropertyGroupActions(menu,selection,menuGroup);
	    	        	}
	    	        }
    	        }

    	        if (canEdit)
    	        	menu.add(ISystemContextMenuConstants.GROUP_SEARCH, searchAction);

    	        boolean isRoot = false;
    	        if (!isRoot && canEdit) {
    	        	// Copy and Move are offered for files and containers alike; Paste below is
    	        	// limited to folders and projects because only they can receive pasted items.
    	        	menu.add(menuGroup, copyClipboardAction);
    	        	menu.add(menuGroup, moveAction);
    	        }
    	        if ((type == 1) && canEdit) { // on a folder or project
    	        	menu.add(menuGroup, pasteClipboardAction);
    	        }

    	        // add property group menu for Local Projects folder
    	        if (selection.size() == 1) {
    	        	// A single selected folder gets the associate and edit submenu. Projects are
    	        	// not IFolder, so one project never gets this submenu twice from this block
    	        	// and the project check above.
    	        	Object obj = selection.getFirstElement();
    	        	if (obj instanceof IFolder) {
    	        		addAssociatePropertyGroupAction(menu, selection,menuGroup);
    	        	}
    	        }
	        }
	    }
        
    }  
    
    /**
     * Add actions for Associate Property Group and Edit Associated Property Group
     * @param menu
     * @param selection
     * @param menuGroup
     */
    private void addAssociatePropertyGroupAction(SystemMenuManager menu, 
    		IStructuredSelection selection,String menuGroup) {
        // Creates fresh Associate and Edit Associated actions on every call, unlike the cached
        // actions, gives each one the selection, and appends the submenu to the caller's menu
        // group.
        MenuManager associatePropertyGroupActionSubmenuManager = 
    		new MenuManager(PropertyUIResources.PropertyGroupAction_Menu_Title,PropertyUIResources.PropertyGroupAction_Menu_Tooltip);
         
        PropertyGroupAction action = new AssociatePropertyGroupAction();
        action.setSelection(selection);
        associatePropertyGroupActionSubmenuManager.add((IAction)action);
        
        action = new EditAssociatedPropertyGroupAction();
        action.setSelection(selection);
        associatePropertyGroupActionSubmenuManager.add((IAction)action);

        menu.getMenuManager().appendToGroup(menuGroup, associatePropertyGroupActionSubmenuManager);      
    }
    
     /**
     * Add actions for Associate Property Group, Edit Associated Property Group, Override Selected Properties and Delete Override
     * @param menu
     * @param selection
     * @param menuGroup
     */
    private void addPropertyGroupActions(SystemMenuManager menu, 
    		IStructuredSelection selection,String menuGroup) {
        // Same as addAssociatePropertyGroupAction but also adds Override Properties and Delete
        // Overrides. addActions uses it only for a single file with a known language.
        MenuManager associatePropertyGroupActionSubmenuManager = 
    		new MenuManager(PropertyUIResources.PropertyGroupAction_Menu_Title,PropertyUIResources.PropertyGroupAction_Menu_Tooltip);
         
        PropertyGroupAction action = new AssociatePropertyGroupAction();
        action.setSelection(selection);
        associatePropertyGroupActionSubmenuManager.add((IAction)action);
        
        action = new EditAssociatedPropertyGroupAction();
        action.setSelection(selection);
        associatePropertyGroupActionSubmenuManager.add((IAction)action);
        
        action = new OverridePropertiesAction();
        action.setSelection(selection);
        associatePropertyGroupActionSubmenuManager.add((IAction)action);
        
        action = new DeleteOverridesAction();
        action.setSelection(selection);
        associatePropertyGroupActionSubmenuManager.add((IAction)action);

        menu.getMenuManager().appendToGroup(menuGroup, associatePropertyGroupActionSubmenuManager);      
    }


	/**
	 * Returns true as soon as any selected IFile has the extension exe, ignoring case; non-file
	 * elements are skipped. A file with no extension gives null, which equalsIgnoreCase treats as
	 * no match. Example: {A.cbl, RUN.EXE} gives true.
	 */
	private boolean hasExecutable(IStructuredSelection selection) {
        for (Iterator e = selection.iterator(); e.hasNext();) {
            Object o = (Object) e.next();
            if (o instanceof IFile) {
            	IFile aRes = (IFile) o;
	            if ("exe".equalsIgnoreCase(aRes.getFileExtension())) //$NON-NLS-1$
	                return true;
	            continue;
            }
        }

        return false;
    }

	 /**
	  * element must be an IResource; the cast fails for anything else. Projects get a fixed icon,
	  * folders an open or closed folder icon, and files get null unless they are marked as the
	  * main program, in which case the default editor's icon with an overlay is used.
	  */
	 public ImageDescriptor getImageDescriptor(Object element) {
	  	
	 ImageDescriptor desc = null;
	 IResource aRes = (IResource) element;
	 ImageDescriptor baseImage = null;
	 
	 if (aRes instanceof IProject)
       desc = ProjectViewPlugin.getImageDescriptor("icons/zOS/zOSLocalProject.gif");
	 
	 if (aRes instanceof IFolder) {
			boolean isOpen = false;
			// A folder's expansion state is known only when the viewer is a tree viewer; with any
			// other viewer the folder is drawn closed.
			if ((Object)getViewer() instanceof AbstractTreeViewer) {
				AbstractTreeViewer atv = (AbstractTreeViewer)(Object)getViewer();
				isOpen = atv.getExpandedState(element);
			}
			if (isOpen) {
				baseImage = PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_FOLDER);
			} else {
				baseImage = RSEUIPlugin.getDefault().getImageDescriptor(
						"org.eclipse.rse.ui.systemfolderIcon"); //$NON-NLS-1$
			}
			desc = baseImage;
	    }
	 if (aRes instanceof IFile)
	 {
		// The cached member count is recomputed only when this file's parent differs from the last
		// one seen. On the first call lastParent is null, so equals is false and the count is
		// always read.
		if (!aRes.getParent().equals(lastParent))
		{
			try
			{
				lastParent = aRes.getParent();
				
				lastNumMembers = lastParent.members().length;
			}
			catch (CoreException ce)
			{
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "PBProjectViewLogicalResourceAdapter#getImageDescriptor - Caught an exception getting the members of the parent of resource " + aRes, ce); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		// skip the main program icon if the folder holds too many resources
		if (lastNumMembers < 50)
		{
			// The persistent-property and project-property lookups below run only for files whose
			// parent has fewer than 50 members; a file in a folder of 50 or more keeps a null
			// descriptor.
			String prop = null;
			String entry = null;
			// The MAINPROGRAM persistent property must equal TRUE, ignoring case, for the file to
			// be checked as the main program; a missing property reads as null and is skipped.
			QualifiedName qname = new QualifiedName("com.ibm.ftt.ui.views.navigator",  "MAINPROGRAM");	    		 
			try {
				prop = aRes.getPersistentProperty(qname);
			}
			catch(CoreException ce)
			{
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "PBProjectViewLogicalResourceAdapter#getImageDescriptor - Caught an exception getting the HAS_BEEN_SET_AS_MAIN persistent property for resource " + aRes, ce); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			// check if this resource may be the main program.
			if ((prop != null) && (prop.equalsIgnoreCase("TRUE"))) //$NON-NLS-1$
			{            
				// Takes the name up to the first dot as the base name. Example: PAYROLL.cbl gives
				// PAYROLL, and A.B.cbl gives A.
				String resourceName = aRes.getName();
				int index = resourceName.indexOf("."); //$NON-NLS-1$
				if (index > -1)
					resourceName = resourceName.substring(0,index);
				
				IResourceProperties resProps = ResourcePropertiesManager.INSTANCE.getResourceProperties(aRes.getProject());
				// The project-level PBSETMAIN entry must match the base name, ignoring case. If it
				// does not, the file's MAINPROGRAM flag is set to FALSE as a side effect of
				// drawing the icon, so later lookups stop at the check above.
				entry = resProps.getProperty("com.ibm.ftt.ui.views.navigator.PBSETMAIN"); //$NON-NLS-1$
				
				if (entry == null || !entry.equalsIgnoreCase(resourceName)) // not marked as main program, may have been cleared
				{
					resProps = ResourcePropertiesManager.INSTANCE.getResourceProperties(aRes);
					resProps.setProperty("MAINPROGRAM", "FALSE");
				}
				else   // is marked as main program
				{
					// The overlay is drawn on the default editor's image; when the file has no
					// default editor the descriptor stays null.
					IEditorDescriptor desc1 = EditorUtils.getInstance().getDefaultEditor((IFile)aRes); // gets the default editor for the resource		        
					if (desc1 != null)
					{      			        			
						desc = (ImageDescriptor)MVSElementImageManager.getDescriptor(desc1.getImageDescriptor(), "com.ibm.ftt.zosrun_coIcon",9,0); //$NON-NLS-1$ // adds execution icon to upper right corner
					}
				}
			}
		}
	}
	// Null here means the viewer falls back to its own default image for the element.
	return desc;

	 }
	
	 public String getText(Object element) {
	  // Label and name are both the bare resource name, so the tree shows no path.
	  return ((IResource) element).getName();
	 }
	 
	 public String getName(Object element) {
	  return ((IResource) element).getName();
	 }

	 /**
	  * The root check comes first and the project check before the container check, because a
	  * project is also an IContainer and would otherwise be labelled a folder.
	  */
	 public String getType(Object element) {
	  IResource aRes = (IResource) element;
	  boolean isRoot = (aRes.getType() == IResource.ROOT);
	  if (isRoot)
		  return SystemViewResources.RESID_PROPERTY_FILE_TYPE_ROOT_VALUE;
	  else if(aRes instanceof IProject)
	    return PropertyPagesResources.PBModelFilePropertySource_Description_project;
	  else if (aRes instanceof IContainer)
	   return SystemViewResources.RESID_PROPERTY_FILE_TYPE_FOLDER_VALUE;
	  else
        return SystemViewResources.RESID_PROPERTY_FILE_TYPE_FILE_VALUE;
	 }

	 public String getStatusLineText(Object element) 	 {

	 	  // Builds "type: absolute name". For a resource with no local location getAbsoluteName
	 	  // returns null, which shows up as the text null.
	 	  return getType(element) + ": " + getAbsoluteName(element); //$NON-NLS-1$

	 }
	 
	 public Object getParent(Object element) {
	  IResource aRes = (IResource) element;
	  // For a project this is the workspace root; for the root itself it is null.
	  IResource parent = aRes.getParent();
	  return parent; 
	 }

	 public Object[] getChildren(IAdaptable o, IProgressMonitor monitor) {
		 // Stores the result in the inherited _lastResults before returning it; the monitor
		 // argument is not used.
		 _lastResults = internalGetChildren(o);
		 return _lastResults;
	 }
	 
	 /**
	  * Synchronized on the adapter instance, so concurrent child requests are served one at a time
	  * and share the stale-flag handling below.
	  */
	 private synchronized Object[] internalGetChildren(Object o){
			
			if (o instanceof IContainer) {
				IContainer res = (IContainer)o;
				IProgressMonitor monitor = null;
				Object[] members = null;
			
				boolean stale = false;
				
				// Finds the physical wrapper for the container so its stale flag can be read; only
				// project and folder wrappers are checked, so any other container is never treated
				// as stale.
				EclipsePhysicalResourceFinder finder = (EclipsePhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder("eclipse");
		        IPhysicalResource pRes = finder.findPhysicalResource(res);
		        
		        if(pRes instanceof Project) {
		        	stale = ((ZProject)pRes).isStale();
		        } else if(pRes instanceof Folder) {
		        	stale = ((ZFolder)pRes).isStale();
		        }

		        // A stale wrapper is refreshed before members are read, with a null monitor.
		        if(stale)
		        	pRes.refresh(2, monitor);
		        
				if(res instanceof IProject) { 
		    		IProject project = (IProject)res;
		    		try {
			    		// An offline project's children are not its own members. The hidden
			    		// logical project named by the project name with the offline prefix
			    		// removed is looked up instead. Example: the prefix followed by PAY looks
			    		// up PAY.
			    		if(project.exists() && project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")){			    			
			    			Vector vect = new Vector();
			    			
			    			ILogicalProjectRegistry logicalprojectregistry = LogicalProjectRegistryFactory.getSingleton();
			    			com.ibm.ftt.resources.core.physical.IContainer lproject = logicalprojectregistry.findHidden(project.getName().substring("wdz_offline_".length()));
			    			if (lproject != null)
                            {
								// Only LZOSSubProject members add a child, and only when they have
								// an offline subproject. If the hidden project is not found the
								// result is an empty array.
								List members1 = lproject.getMembers();// find all the pointers to LZOSSubProjects
								ListIterator iter = members1.listIterator();
								while (iter.hasNext())
								{		        
									Object element = iter.next();
									if (element instanceof LZOSSubProject)
									{
										ILogicalSubProject tmp = (ILogicalSubProject) element;
										IProject offlineSubProject = tmp.getOfflineSubProject();
			    		            	if(offlineSubProject != null)
			    		            		vect.addElement(offlineSubProject);
								    	}
								}
                            }
			    			members = vect.toArray();			    			
			    		} else if(project.exists() && project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")){
			    			try {
							    // An offline subproject lists its members, but sparse member
							    // folders are flattened into their contents.
							    members = res.members();
								
							   Vector vect = new Vector(members.length);
					    	   IFolder currentChild = null;
					    	   // replace the sparse member folders by their members
								for(int i = 0; i < members.length; i++)
								{
									// Flattening is one level deep and keeps order. Example:
									// [A.cbl, S (sparse, holding X and Y), F] becomes [A.cbl, X,
									// Y, F]; a folder nested inside S is added as is.
									if(members[i] instanceof IFolder)
									{
										currentChild = (IFolder) members[i];
										if(currentChild.getPersistentProperty(CoreProjectsPlugin.SPARSE_MEMBER_FOLDER) != null)
										{
											Object[] insideFolderMembers = currentChild.members();
											for(int j = 0; j < insideFolderMembers.length; j++)
											{
												vect.addElement(insideFolderMembers[j]);
											}
										}
										else
										{vect.addElement(members[i]);}
									}
									else
									{vect.addElement(members[i]);}
								}
								members = vect.toArray();
				    		} catch (CoreException e) {
								// A failure while reading members or their properties gives an
								// empty list instead of propagating; the stale flag is then left
								// set, so the next call refreshes again.
								return EMPTY_LIST;
							}
			    		} else { 
				    		// Ordinary projects list their members unchanged; sparse folders
				    		// directly under them are not flattened.
				    		members = res.members();
			    		}
			    	} catch (CoreException e) { 
		    			// hasNature throws for a project that is not open, so a closed project
		    			// shows no children.
		    			e.printStackTrace();
			    		return EMPTY_LIST;
			    	}
		    		
				} else {
					// Folders go through the same one-level sparse flattening as offline
					// subprojects.
					try {
		    		   members = res.members();
					   Vector vect = new Vector(members.length);
					    	   IFolder currentChild = null;
					    	   // replace the sparse member folders by their members
								for(int i = 0; i < members.length; i++)
								{
									if(members[i] instanceof IFolder)
									{
										currentChild = (IFolder) members[i];
										if(currentChild.getPersistentProperty(CoreProjectsPlugin.SPARSE_MEMBER_FOLDER) != null)
										{
											Object[] insideFolderMembers = currentChild.members();
											for(int j = 0; j < insideFolderMembers.length; j++)
											{
												vect.addElement(insideFolderMembers[j]);
											}
										}
										else
										{vect.addElement(members[i]);}
									}
									else
									{vect.addElement(members[i]);}
								}
								members = vect.toArray();
					} catch (CoreException e) {
						return EMPTY_LIST;
					}
				} 
				
				// The stale flag is cleared only after the members were read without error.
				if(stale){
					if(pRes instanceof Project)
						((ZProject)pRes).setStale(false);
					else if(pRes instanceof Folder)
						((ZFolder)pRes).setStale(false);
				}
			
				return members;
			}
			 else if (o instanceof IFile)
				 return EMPTY_LIST;
			 else if (o instanceof IWorkspaceRoot)
				 return LogicalProjectRegistryFactory.getSingleton().getProjects();
		 return EMPTY_LIST;
		}

	 public boolean hasChildren(IAdaptable element) {
	 	// Any container reports children without reading its members, which keeps the check cheap;
	 	// files and other elements report none.
	 	boolean folder = (element instanceof IContainer);
	 	
		  boolean hasChildren = folder;
		  return hasChildren;
	 }
	 
	 
	 // -----------------------------------------------------------
	 // METHODS FOR SUPPORTING ISYSTEMPROPERTYSOURCE INTERFACE OR
	 //  WHICH OVERRIDE ABSTRACTSYSTEMPROPERTYSOURCE METHODS...
	 // -----------------------------------------------------------
	 private static PropertyDescriptor[] uniquePropertyDescriptorArray = null;
	
	public IPropertyDescriptor[] getUniquePropertyDescriptors() {
		return uniquePropertyDescriptorArray;
	}

	/**
	 * The two descriptor ids here are the same strings getPropertyValue compares against, so
	 * renaming one needs the same change in both places. Both share one category so they appear
	 * together.
	 */
	protected IPropertyDescriptor[] internalGetPropertyDescriptors() {
		final String PROPERTY_GROUP_CATEGORY_INFO = PropertyUIResources.PropertySetInfoPage_Property_Set_Group;
		PropertyDescriptor[] ourProjects = new PropertyDescriptor[2];
		// add ID_PROPERTYSET
		ourProjects[0] = new PropertyDescriptor("id_propertyGroup", PropertyUIResources.PropertySetManager_Name);
		ourProjects[0].setDescription(PropertyUIResources.PropertySetManager_Name);
		ourProjects[0].setCategory(PROPERTY_GROUP_CATEGORY_INFO);
		// add ID_OVERRIDESET
		ourProjects[1] = new PropertyDescriptor("id_overrideSet", PropertyUIResources.OverrideTitle_Message);
		ourProjects[1].setDescription(PropertyUIResources.OverrideTitle_Message);
		ourProjects[1].setCategory(PROPERTY_GROUP_CATEGORY_INFO);
		
		return ourProjects;
	}

	  /**
	   * Utility method for creating PropertyDescriptors.
	   */
	  protected static PropertyDescriptor createSimplePropertyDescriptor(String keyAndLabel)
	  {
	    // The key also serves as the display name.
	    PropertyDescriptor pd = new PropertyDescriptor(keyAndLabel, keyAndLabel);
	    return pd;
	  }

	protected Object internalGetPropertyValue(Object property) {
		// Always asks for the default value, though getPropertyValue does not read that flag.
		return getPropertyValue(property,true);
	}

	/**
	 * Reads from the inherited propertySourceInput. When that is not an IResource, null is passed
	 * to the property group manager.
	 */
	public Object getPropertyValue(Object property,
			boolean returnDefaultValue) {    
		IResource resource = null;
		// get the current propertyset for this resource
		if (propertySourceInput instanceof IResource)
		{
			resource = (IResource) propertySourceInput;
		}
		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();

		/*
		 * Add ID_PROPERTYSET
		 */
		if (property.equals("id_propertyGroup")) //$NON-NLS-1$
		{
			// The property group id yields the current group's name, or null when there is no
			// group or the manager rejects the resource.
			IPropertyGroup propertySet = null;
			try {
				propertySet = manager.getCurrentPropertyGroup(resource);
			} catch (IllegalResourceException e1) {
				e1.printStackTrace();
			}
			if (propertySet != null)
				return propertySet.getName();
		}
		/*
		 * Add ID_OVERRIDE
		 */
		if (property.equals("id_overrideSet")) //$NON-NLS-1$
		{
			try {
				// The override id yields Yes or No only when a property group is associated;
				// without a group the result is null.
				if (manager.getCurrentPropertyGroup(resource) != null)
				{
					return manager.getOverriddenProperties(resource).isEmpty() ? 				
							PropertyUIResources.PropertyGroup_PropertyPage_No :
								PropertyUIResources.PropertyGroup_PropertyPage_Yes;
				}					
			} catch (IllegalResourceException e) {
				e.printStackTrace();
			}
		}
		// Unknown property ids, and the cases above without a group, give null.
		return null;
	}
	 
	 // ----------------------------------------
	 // METHODS FOR SUPPORTING DRAG AND DROP...
	 // ----------------------------------------
	 public boolean canDrag(Object element) {
	  // Workspace resources can be dragged unless they are projects. Logical projects and
	  // subprojects can never be dragged.
	  if (element instanceof IResource) {	  	
	  	boolean canDrag = !(element instanceof IProject);
	  	return canDrag;
	  }
	  else if(element instanceof ILogicalResource){
	  	boolean canDrag = !(element instanceof ILogicalProject || element instanceof ILogicalSubProject);
	  	if(!canDrag)
	  		return canDrag;
	  	else{
		  	LZOSResource fileRes = null;
		  	if(element instanceof LZOSResource){
		  		fileRes = (LZOSResource)element;
		  		IRemoteResource res = (IRemoteResource)fileRes;		  		
		  		// Offline LZOS resources can be dragged only as data set members, sequential data
		  		// sets or partitioned data sets. Online ones can be dragged unless migrated or on
		  		// an offline volume.
		  		if(!res.getState().isOnline()){
					if(element instanceof LZOSDataSetMember || 
					   element instanceof LZOSSequentialDataSet ||
					   element instanceof LZOSPartitionedDataSet)
						canDrag = true;
					else
						canDrag = false;
		  		}
		  		else{
		  			canDrag = (fileRes.isMigrated() || fileRes.isOfflineVolume()) ? false : true;
		  		}
		  	}
		  	else
		  		canDrag = true;
		  	// Logical resources that are not LZOS resources, apart from projects and subprojects,
		  	// are always draggable.
		  	return canDrag;
	  	}
	  }
	  else
	    return false;
	 }

	 public boolean canDrop(Object element) {
	  // Projects with either offline nature reject drops, and so does a project whose nature check
	  // throws, since canDrop starts false. The workspace root rejects drops; every other resource
	  // and every non-resource accepts them.
	  if (element instanceof IResource)
	  {
	  	  if(element instanceof IProject)
	  	  {
	  	  	boolean canDrop = false;
	  	  	IProject project = (IProject)element;
	  	  	try 
	  	  	{
	  	  		canDrop = !(project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")); 
	  	  	}
	  	  	catch (CoreException e) 
	  	  	{
	  	  		LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResourceAdapter.canDrop(): CoreException was thrown when checking project nature", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$	
	  	  	} 
		    return canDrop;

	  	  }
	  	  else if (element instanceof IWorkspaceRoot)
		    return false;
	  	  else 
	  	  	return true;
	  }
	  else
	    return true;
	 }
	 
	 public boolean validateDrop(Object src, Object target, boolean sameSystemType) {
	 	// A partitioned data set can never receive a folder or project.
	 	if (target instanceof LZOSPartitionedDataSet && src instanceof IContainer)
			return false;
		// An offline LZOS target is redirected: a member is replaced by its logical parent, which
		// must be a partitioned data set, and the target is then turned into its local EFS
		// resource so the rest of the check sees a workspace container.
		if(target instanceof LZOSResource && !((LZOSResource)target).getState().isOnline()){
			if(target instanceof LZOSDataSetMember){
				target = ((ILogicalResource)target).getLogicalParent();
				if(!(target instanceof LZOSPartitionedDataSet))
					return false;
			}
			IResource efsResource = ((LZOSResource)target).getEFSResource();
			target = LogicalFSUtils.getLocalResource( efsResource );// convert to the EFS resource
		}
		// The drop-destination adapter is found for the source, not the target; when one exists
		// its answer is final.
		ISystemViewDropDestination adapter = (ISystemViewDropDestination) Platform.getAdapterManager().getAdapter(
					src, ISystemViewDropDestination.class);
		if(adapter != null){
			return adapter.supportDropDestination(target);
		}
	  
	  // Without a source adapter, any workspace container or physical folder or project accepts
	  // the drop.
	  if (target instanceof IContainer || target instanceof ZFolder || target instanceof ZProject) {
	  		return true;
	  }
	  else
	    return false;
	 }       
	  
	  /**
	   * Maps workspace resources through the eclipse physical resource finder, passes physical
	   * resources through, and converts remote files. When no mapping is found the original object
	   * is returned, so callers get back a non-null value for a non-null input.
	   */
	  protected Object convert(Object object)
	  {
	  	  IPhysicalResource pRes = null;
		  if (object instanceof IResource)
		  {
		      IResource res = (IResource) object;
	          EclipsePhysicalResourceFinder finder = (EclipsePhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder("eclipse");
	          pRes = finder.findPhysicalResource(res);
		  }
		  else
		  if (object instanceof IPhysicalResource)
		    pRes = (IPhysicalResource)object;
		  else if (object instanceof IRemoteFile)
		  	pRes = PBResourceUtils.convert(object);
		  if (pRes != null)
		    return pRes;
		  else
		    return object;
	  }

	  /**
	 * Opens the appropriate editor and available for the given IFile.
	 * @param file
	 * @exception PartInitException if the editor cannot be opened
	 */
	public void openEditor(IFile file) throws PartInitException {
		try
		{
			// Every exception from the editor opener is logged and rethrown as a PartInitException
			// whose text names the file's full path.
			EditorOpener.getInstance().open(file);
		}
		catch(Exception e)
		{
			LogUtil.log(IStatus.ERROR,
					"*** com.ibm.ftt.projects.view.core.PBProjectViewLogicalResourceAdapter#openEditor(IFile): could not open file " + //$NON-NLS-1$
					file.getFullPath(),
					"com.ibm.ftt.ui.views.project.navigator",e); //$NON-NLS-1$
			// Chooses between two message templates: path only when the cause has no message, or
			// path plus the cause's message.
			String errorMessage = e.getMessage();
			if (errorMessage == null)
			{
				throw new PartInitException(NLS.bind(ProjectViewResources.PBProjectViewLogicalResourceAdapter_COULD_NOT_OPEN, file.getFullPath()),e);
			}
			throw new PartInitException(NLS.bind(ProjectViewResources.PBProjectViewLogicalResourceAdapter_COULD_NOT_OPEN_WITH_MSG, new Object[] {file.getFullPath(), errorMessage}),e);
		}
	
	}
	
	  
	  public void open(final IFile file,final Shell shell,boolean noPrompt) {
		  try{				

			  	// The path taken depends on where the file is already open: not open or open on
			  	// the active page goes straight to openEditor, open on another page asks the user
			  	// first.
			  	int result = checkOpenInEditor(file);
		  	
				if(result == NOT_OPEN)
				{
				
					openEditor(file);
				}
				else if(result == OPEN_IN_SAME_PERSPECTIVE){
						openEditor(file);

				}
				else if(result == OPEN_IN_DIFFERENT_PERSPECTIVE){
					// The question names the file by its bare name and the host of the local file
					// subsystem, and opens the editor only when the user answers yes.
					String remotePath = file.getName();
					ISubSystem subsystem = PBResourceUtils.getLocalFileSubSystem();					 
					String msgTxt = NLS.bind(FileResources.MSG_DOWNLOAD_ALREADY_OPEN_IN_EDITOR, remotePath, subsystem.getHost().getHostName());
					String msgDetails = NLS.bind(FileResources.MSG_DOWNLOAD_ALREADY_OPEN_IN_EDITOR_DETAILS, remotePath, subsystem.getHost().getHostName());
					SystemMessage message = new SimpleSystemMessage("com.ibm.ftt.ui.views.project.navigator", "RSEF5009", 2, msgTxt, msgDetails); //$NON-NLS-1$ //$NON-NLS-2$
					SystemMessageDialog dialog = new SystemMessageDialog(shell, message);
					boolean answer = dialog.openQuestion();						
					if(answer){				
						openEditor(file);
					}
				}									
			} catch(Exception e) {
				// An interrupted open ends silently, a SystemMessageException is shown in a
				// dialog, and any other exception is dropped without a message.
				if (e instanceof InterruptedException)
					return;
				if (e instanceof SystemMessageException) {
					SystemMessageDialog dialog = new SystemMessageDialog(shell, ((SystemMessageException)e).getSystemMessage());
					dialog.open();
				}
				return;
			}
	 }
	  
	  public void open(IFile file, Shell shell) {
			// Delegates with noPrompt set to false.
			open(file,shell,false);
	  }
	  
	  /**
	   * Return codes of checkOpenInEditor.
	   */
	  public static final int NOT_OPEN = -1;
	  public static final int OPEN_IN_SAME_PERSPECTIVE = 0;
	  public static final int OPEN_IN_DIFFERENT_PERSPECTIVE = 1;
	  
	  /**
	 * Checks whether the file is already open in an editor.
	 * @param file
	 * @return OPEN_IN_SAME_PERSPECTIVE if it is open on the active page,
	 * OPEN_IN_DIFFERENT_PERSPECTIVE if it is open on another page, NOT_OPEN otherwise
	 */
	public int checkOpenInEditor(IFile file)
	{
		// The file must have a local location; its location string is what the editors on the
		// other pages are compared against.
		String localPath = file.getLocation().toString();

		/*
		 * Check if file is open on the active workbenchpage based on local name.
		 */
        IWorkbenchWindow activeWorkbenchWindow = SystemBasePlugin.getActiveWorkbenchWindow();
		// The active page is searched first, comparing java.io.File objects built from the two
		// locations. Only editors already created are checked, since getEditor(false) returns null
		// for editors not yet restored.
		IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();		
		IEditorReference activeReferences[] = activePage.getEditorReferences();
		File lFile=new File(localPath);
		for (int k = 0; k < activeReferences.length; k++)
		{
			IEditorPart part = activeReferences[k].getEditor(false);
			if(part != null){
				IEditorInput editorInput = part.getEditorInput();
				if (editorInput instanceof IFileEditorInput)
				{
    					IPath path = ((IFileEditorInput)editorInput).getFile().getLocation();
    					File pathFile=new File(path.toOSString());
    					if(pathFile.compareTo(lFile)==0)
    					{
	    					return OPEN_IN_SAME_PERSPECTIVE;
    					}
				}
			}
		}
		
		IWorkbenchWindow[] workbenchWindows = SystemBasePlugin.getBaseDefault().getWorkbench().getWorkbenchWindows();
		for (int i = 0; i < workbenchWindows.length; i++)
		{
			IWorkbenchPage[] pages = workbenchWindows[i].getPages();
			for (int j = 0; j < pages.length; j++)
			{
				IEditorReference references[] = pages[j].getEditorReferences();
				
				// Pages other than the active one compare OS path strings ignoring case. Example:
				// C:\ws\P\A.CBL matches c:\ws\p\a.cbl, which gives OPEN_IN_DIFFERENT_PERSPECTIVE.
				if(pages[j] != activePage)
				{
					for (int k = 0; k < references.length; k++)
					{
						IEditorPart temp = references[k].getEditor(false);
						if (temp == null)
							continue;
						IEditorInput editorInput = temp.getEditorInput();
						if (editorInput instanceof IFileEditorInput)
						{
								IPath path = ((IFileEditorInput)editorInput).getFile().getLocation();	    						
								if (path.makeAbsolute().toOSString().equalsIgnoreCase(localPath))
								{
									return OPEN_IN_DIFFERENT_PERSPECTIVE;
								}
						}
					}
				}
			}
		}	
		return NOT_OPEN;		
	}

	/**
	 * Remote files are copied into the workspace and that copy is returned. Workspace resources
	 * are returned unchanged after any linked resource behind them has been refreshed. Anything
	 * else gives null.
	 */
	public Object doDrag(Object srcObject, boolean sameSystemType,IProgressMonitor monitor) {
		
		if(srcObject instanceof IRemoteFile){
			IRemoteFile srcFileOrFolder = (IRemoteFile)srcObject;
			return UniversalFileTransferUtility.copyRemoteResourceToWorkspace(srcFileOrFolder, monitor);
		}
		
		if (srcObject instanceof IResource)
		{	
			// ensure the link is pointing to the most current bits during a copy
			IResource link = null;
			// Picks which linked resource to refresh and how deep: a linked file by itself, a file
			// whose direct parent is a linked folder with that folder's children, or a linked
			// folder with its children. Links further up the tree are not checked.
			int depth = 0;
			if(srcObject instanceof IFile)
			{
				if(((IResource)srcObject).isLinked())
				{
					link = (IResource)srcObject;
					depth = IResource.DEPTH_ZERO;
				}
				else
				{
					IContainer p = ((IResource)srcObject).getParent(); 
					if(p instanceof IFolder)
					{
						if(p.isLinked())
						{
							link = p;
							depth = IResource.DEPTH_ONE;
						}
					}
				}	
			}
			else if(srcObject instanceof IFolder)
			{
				if(((IFolder)srcObject).isLinked())
				{
					link = (IResource)srcObject;
					depth = IResource.DEPTH_ONE;
				}
			}
			
			if(link != null)
			{
				// Refreshes only when out of sync. A refresh failure is logged and the source is
				// still returned.
				if(!link.isSynchronized(depth))
				{
					try
					{
						link.refreshLocal(depth, new NullProgressMonitor());
					}
					catch(CoreException ce)
					{
						LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResource#doDrag(): Caught an exception synchronizing resource: " + link, "com.ibm.ftt.ui.views.project.navigator", ce);  //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
			
			return srcObject;
		}	
		return null;
	}	

	public Object doDrop(Object srcObject, Object targetObject, boolean sameSystemType, boolean sameSystem, int srcType, IProgressMonitor monitor) {
		Object result = null;
		boolean force = false;

		// Dropping onto a file drops into that file's parent folder.
		if (targetObject instanceof ZFile)
			targetObject = ((ZFile)targetObject).getParent();

		if (targetObject instanceof IContainer) {
			// A local directory inside the workspace is copied as a workspace resource; one
			// outside it is copied from its file-system path. A local plain file is not handled
			// here and continues to the general path below.
			if (srcObject instanceof LocalFile) {
				IResource myResource = null;
				Path inputPathLoc = new Path(((LocalFile)srcObject).getAbsolutePath());
				if (inputPathLoc.toFile().isDirectory()) {
					myResource = ResourcesPlugin.getWorkspace().getRoot().getContainerForLocation(inputPathLoc);
					CopyFilesAndFoldersOperation operation = new CopyFilesAndFoldersOperation(PBResourceMvsUtils.getShell());
					if (myResource == null) {
						// the directory lies outside the workspace, so copy it from the file system
						operation.copyFiles(new String[] { inputPathLoc.toOSString() }, (IContainer)targetObject);
						return srcObject;
					}
					
					IResource[] resourceArray = new IResource[] { myResource };
					operation.copyResources(resourceArray, (IContainer)targetObject);
					return myResource;
				}
			}
			else if (srcObject instanceof IFile) {
				IResource srcFile = (IFile)srcObject;
				try {
					String targetName = srcFile.getName();
					// The name-clash check opens dialogs, so it runs on the UI thread through
					// syncExec and blocks until the user answers. A null name means the user
					// cancelled, and the drop stops.
					CheckForIFileCollision checkForCollision = new CheckForIFileCollision(shell, (IFile)srcObject, (IResource)targetObject, targetName);
					PlatformUI.getWorkbench().getDisplay().syncExec(checkForCollision);
					targetName = checkForCollision.getNewName();
					if (targetName == null) {
						return null;
					}
					
					IPath targetPath = ((IContainer)targetObject).getFullPath().append(targetName);
					// A linked file is copied shallowly, so the copy is again a link to the same
					// location; other files are copied with force set.
					if (srcFile.isLinked())
						{srcFile.copy(targetPath, IResource.SHALLOW, monitor);}
					else
						{srcFile.copy(targetPath, true, monitor);}
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResourceAdapter.doDrop(): Problems with Copy", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
				return srcFile;
			}
			else if (srcObject instanceof IContainer) {
				// Folders and projects dropped on a container are copied by the workbench's copy
				// operation, and the result is an array holding just that source.
				CopyFilesAndFoldersOperation operation = new CopyFilesAndFoldersOperation(PBResourceMvsUtils.getShell());
				
				IResource[] foldersToCopy = new IResource[] { (IResource)srcObject };
				operation.copyResources(foldersToCopy, (IContainer)targetObject);
				return foldersToCopy;
			}
		}

		ILogicalResource targetFolderLogical = null;
		// An offline LZOS target is resolved as in validateDrop. Its logical form is kept in
		// targetFolderLogical so a logical entry can be published for the new file after the copy.
		if (targetObject instanceof LZOSResource && !((LZOSResource)targetObject).getState().isOnline()) {
			if (targetObject instanceof LZOSDataSetMember) {
				targetObject = ((ILogicalResource)targetObject).getLogicalParent();
				if (!(targetObject instanceof LZOSPartitionedDataSet))
					return null;
			}
			targetFolderLogical = (LZOSResource)targetObject;
			IResource efsResource = ((LZOSResource)targetObject).getEFSResource();
			targetObject = LogicalFSUtils.getLocalResource(efsResource);// convert to the EFS resource
		}
		targetObject = convert(targetObject);

		// sources from another system or from the local file system are dragged first
		if ((sameSystemType && !sameSystem) || srcObject instanceof LocalFile
				|| (srcObject instanceof IResource && LogicalFSUtils.isLogicalFSResource((IResource)srcObject))) {
			// Besides the cases the comment above names, workspace resources that live in the
			// logical file system are first mapped to their local resource and then passed through
			// doDrag.
			if (srcObject instanceof IResource)
				srcObject = LogicalFSUtils.getLocalResource((IResource)srcObject);
			srcObject = doDrag(srcObject, sameSystem, monitor);
		}
		// From here both source and target are physical resources where a mapping exists, which
		// decides the branch taken below.
		srcObject = convert(srcObject);

		if(targetObject instanceof IPhysicalResource){
			IPhysicalResource targetFolder = (IPhysicalResource)targetObject;
			if(srcObject instanceof IPhysicalResource){
				IPhysicalResource srcPhysical = (IPhysicalResource)srcObject;
				String targetName = srcPhysical.getName();
				
				CheckForPhysicalCollision checkForPhysicalCollision = new CheckForPhysicalCollision(shell, srcPhysical, targetFolder, targetName);
			    PlatformUI.getWorkbench().getDisplay().syncExec(checkForPhysicalCollision);
			    // validateExtension adds back the source's extension when the user types a name
			    // without a dot. Example: source PROG.cbl and new name NEWPROG give NEWPROG.cbl.
			    targetName = validateExtension(checkForPhysicalCollision.getNewName(), srcPhysical);
				if (targetName == null) {
					return null;
				}
				
				try {
					// A failed copy is shown in an error dialog on the UI thread, and the drop
					// returns null.
					srcPhysical.copy(targetFolder, targetName, force, monitor);
				} catch (OperationFailedException e) {
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,e.getMessage());
					PlatformUI.getWorkbench().getDisplay().syncExec(showError);
					return null;
				}
				// For an offline logical target, a logical resource is created for the copied file
				// and published so the logical view shows the new member.
				if(targetFolderLogical != null){
					createDroppedLogicalResource(targetFolderLogical, targetFolder, targetName);
				}
				result = srcPhysical;
			}
			else if(srcObject instanceof IResource){
				// A workspace resource with no physical mapping is copied under its own name into
				// the target's full path; no name-clash dialog is shown on this path.
				IResource srcResource = (IResource)srcObject;
				try {
					srcResource.copy(targetFolder.getFullPath().append(srcResource.getName()), force, monitor);
					if(targetFolderLogical != null){
						createDroppedLogicalResource(targetFolderLogical, targetFolder, srcResource.getName());
					}
					result = srcResource;
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResourceAdapter.doDrop(): Problems with COPY", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,e.getMessage());
					PlatformUI.getWorkbench().getDisplay().syncExec(showError);							
				}
			}
			else if(srcObject instanceof MVSFileResource && (targetObject instanceof ZFolder || targetObject instanceof ZProject)){
				ISystemDragDropAdapter srcAdapter = (ISystemDragDropAdapter)((IAdaptable)srcObject).getAdapter(ISystemDragDropAdapter.class);
				Object tempFile = srcAdapter.doDrag(srcObject, true, monitor);
				if(tempFile instanceof IResource){
					IResource srcRes = (IResource)tempFile;							
					String targetName = srcRes.getName();
					
					CheckForPhysicalCollision checkForPhysicalCollision = new CheckForPhysicalCollision(shell, srcRes, targetFolder, targetName);
				    PlatformUI.getWorkbench().getDisplay().syncExec(checkForPhysicalCollision);
				    targetName = checkForPhysicalCollision.getNewName();
				    if (targetName == null) {
						return null;
					}
				    
				    IPath targetRoot = targetFolder.getFullPath().append(targetName);
				    // The workspace root is taken from the target's underlying workspace resource
				    // so the copied file can be found again by path.
				    IWorkspaceRoot workspaceRoot = ((ZResource)targetObject).getReferent().getWorkspace().getRoot();
				    try {
				    	if(srcRes instanceof IFile){
				    		// Files are copied through an undoable operation run in the workbench
				    		// operation history, so the user can undo the drop.
				    		CopyResourcesOperation op = new CopyResourcesOperation(srcRes, targetRoot, SystemResources.RESID_COPY_TITLE);
				    		IAdaptable info = WorkspaceUndoUtil.getUIInfoAdapter(PBResourceMvsUtils.getShell());						    		 
				    		try {
				    			PlatformUI.getWorkbench().getOperationSupport().getOperationHistory().execute(op, monitor, info);						    			
				    		} 
				    		catch (ExecutionException e) {  
								LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResourceAdapter.doDrop(): Problems with COPY", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
								ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,e.getMessage());
								PlatformUI.getWorkbench().getDisplay().syncExec(showError);							
								return null;
							}
							// If the source's local code page is set, differs from the temporary
							// file's charset and is supported by the JVM, the target gets that
							// code page. Otherwise the target is set to the temporary file's
							// charset unless it already has it. Example: code page unset and
							// source UTF-8 give UTF-8.
							IFile targetFile = (IFile)workspaceRoot.findMember(targetRoot);
							String sourceFileEnc = ((IFile)srcRes).getCharset();
							ZOSResource zosRes = (ZOSResource)((MVSFileResource)srcObject).getZOSResource();
							String orig_encoding = zosRes.getMvsResource().getLocalCp();
							if(orig_encoding != null && !orig_encoding.equalsIgnoreCase(sourceFileEnc) && Charset.isSupported(orig_encoding)) {
								targetFile.setCharset(orig_encoding, monitor);										
							}
							else
							{
								String targetFileTextfile = targetFile.getCharset();
								if(targetFileTextfile == null || !targetFileTextfile.equalsIgnoreCase(sourceFileEnc))
								{
									targetFile.setCharset(sourceFileEnc, monitor);
								}									
							} 
				    	}
				    	else if(srcRes instanceof IFolder){
				    		// For a folder, the target folder is created and each direct file
				    		// member is copied on its own, outside the undo history; subfolders
				    		// are skipped.
				    		workspaceRoot.getFolder(targetRoot).create(force, true, monitor);
				    		for(IResource srcMem : ((IFolder)srcRes).members()){
				    			if(srcMem instanceof IFile){
				    				targetName = srcMem.getName();
				    				// only members with at most one dot are copied
				    				if(targetName.indexOf('.') == targetName.lastIndexOf('.')){
										// Example: A.cbl and README are copied, because both dot
										// searches give the same index, while A.B.cbl is skipped.
										IPath targetMemberRoot = targetRoot.append(targetName);
										((IFile)srcMem).copy(targetMemberRoot, force, monitor);			
										IFile targetFile = (IFile)workspaceRoot.findMember(targetMemberRoot);
										String sourceFileEnc = ((IFile)srcMem).getCharset();
										// Each member's preferred encoding comes from its own
										// stored file properties and is applied with the same rule
										// as for a single file.
										PBSystemIFileProperties spsProperty = new PBSystemIFileProperties((IFile)srcMem);
										String orig_encoding2 = spsProperty.getLocalEncoding();												
										if(orig_encoding2 != null && !orig_encoding2.equalsIgnoreCase(sourceFileEnc) && Charset.isSupported(orig_encoding2)) {
											targetFile.setCharset(orig_encoding2, monitor);										
										}
										else
										{
											String targetFileTextfile = targetFile.getCharset();
											if(targetFileTextfile == null || !targetFileTextfile.equalsIgnoreCase(sourceFileEnc))
											{
												targetFile.setCharset(sourceFileEnc, monitor);
											}									
										} 
									}
				    			}
				    		}
				    	}
					} catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResourceAdapter.doDrop(): Problems with COPY", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle,e.getMessage());
						PlatformUI.getWorkbench().getDisplay().syncExec(showError);							
						return null;
					}
					// The downloaded temporary resource is the drop result.
					result = srcRes;
					return result;
				}
			}
			else
				return null;
		}
		return result;
	}

	/**
	 * Creates the logical counterpart of a file just copied into an offline target. targetFolder
	 * must map to an IFolder. The new file is wrapped as a physical resource, then as a logical
	 * one from the factory for the target's type, and an event is published on the target. A
	 * factory failure is only logged.
	 */
	private void createDroppedLogicalResource(ILogicalResource targetFolderLogical, IPhysicalResource targetFolder, String targetName) {
		if (targetFolderLogical == null)
			return;
		IFolder parentFolder = (IFolder)PBProjectUtils.iPhysicalResourceToIResource(targetFolder);
		IFile newFile = parentFolder.getFile(targetName);
		EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory)ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
		IPhysicalResource newPhysicalResource = factory.createPhysicalResource(newFile);
		ILogicalResourceFactory logicalFactory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory(targetFolderLogical.getSystemResourceType());
		try {
			ILogicalResource logicalResource = logicalFactory.getLogicalResource((ILogicalContainer)targetFolderLogical, newPhysicalResource);									
			IResource physicalResource = ((AbstractLogicalResource)logicalResource).getEFSResource();
			// When the EFS resource is not yet visible to the workspace, its parent is refreshed
			// one level; a failure there is ignored and the event is still published.
			if(!physicalResource.exists()) {
			    try {
			    	physicalResource.getParent().refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
			    } catch (CoreException e) {
			    }
			}
			targetFolderLogical.getResourcePublisher().publish(new ResourceSubscriptionEvent(20, targetFolderLogical, null, logicalResource));
		} catch (OperationFailedException e) {
			LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResourceAdapter.doDrop(): Problems with COPY", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Runs on the UI thread through syncExec. After run, getNewName gives the name to copy under
	 * or null when cancelled. The class is not static because run calls the adapter's
	 * getNameValidator.
	 */
	public class CheckForPhysicalCollision implements Runnable{
		private Shell shell;
		private Object source;
		private IPhysicalResource targetFolder;
		private String oldName;
		private String newName = null;
		private boolean isOverwrite;
		
		public CheckForPhysicalCollision(Shell shell, Object source, IPhysicalResource targetFolder, String oldName){
			this.shell = shell;
			this.source = source;
			this.targetFolder = targetFolder;
			this.oldName = oldName;
			this.isOverwrite = false;
		}
		
		public void run() {
			// Without a clash newName stays equal to the original name, so the caller copies under
			// the source's name.
			this.newName = oldName;
		      //check for collision
		       boolean exists = false;
		       boolean force = false;
		       IPath path = new Path(oldName);
		       exists = ((IPhysicalContainer)targetFolder).exists(path);
		       // When the exact name is absent, the target's members are searched ignoring case,
		       // and on a match oldName takes the existing member's spelling. Example: target
		       // holds prog.cbl and PROG.CBL is dropped; this counts as a clash and oldName
		       // becomes prog.cbl.
		       if(!exists){
		    	   // look for a member whose name differs only in case
		    	   Object o = null;
		    	   if(targetFolder instanceof ZFolder)
		    		   o = (IFolder)((ZFolder)targetFolder).getReferent();
		    	   else if(targetFolder instanceof ZProject)
		    		   o = (IProject)((ZProject)targetFolder).getReferent();
		    	   IResource[] resources = null;
				try {
					resources = ((IContainer)o).members();
				} catch (CoreException e) {					
					e.printStackTrace();
				}
				for(int i = 0; i < resources.length; i++){
					if(resources[i].getName().equalsIgnoreCase(newName)){
						exists = true;
						oldName = resources[i].getName();
						break;
					}
				}
		       }
		       
		            boolean copyCollisionMode = exists;
		 			
					if (copyCollisionMode || force) {
						
						// The validator comes from the source's adapter. When there is none, one
						// is built from the names currently in the target's directory on disk, so
						// the dialog rejects existing names.
						ISystemValidator validator = getNameValidator(source);
											
						if (validator == null) {
							IContainer container = null;
							Object o;
				        	   if(targetFolder instanceof ZFolder){
				        		   o = (IFolder)((ZFolder)targetFolder).getReferent();
				        	   }
				        	   else if(targetFolder instanceof ZProject){
				        		   o = (IProject)((ZProject)targetFolder).getReferent();
				        	   }
				        	   else if(targetFolder instanceof IContainer)
				        		   o = (IContainer)targetFolder;
				        	   else{				        		   
				     			// An unsupported target type is logged and run returns with
				     			// newName still equal to the original name.
				     			LogUtil.log(IStatus.ERROR, NLS.bind("PBProjectViewLogicalResourceAdapter.CheckForCollision: Unsupported target folder: name={0} class={1}",targetFolder.getName(),targetFolder.getClass().getName()), "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$ //$NON-NLS-2$
				        	   	   return;
				        	   }
							container = (IContainer) o;
							IPath p = container.getLocation();
							if(p.toFile().isDirectory()){
								validator = new ValidatorUniqueString(p.toFile().list(), false);
							}
						}
						PBSystemRenameSingleDialog dlg = new PBSystemRenameSingleDialog(shell, copyCollisionMode, targetFolder, oldName, validator);						
						dlg.setSourceObject(source);	
						
						// disable overwrite functionality when performing copy operations in the same place
						if ((source instanceof IPhysicalResource) && (targetFolder instanceof ZResource))
                        {							
							// Both sides are mapped to their local workspace form before the
							// comparison, so a copy into the source's own folder turns overwrite
							// off even when one side came from the logical file system.
							IResource targetLocal = ((ZResource) targetFolder).getReferent();
							targetLocal = LogicalFSUtils.getLocalResource(targetLocal);
							IResource sourceLocal = PBResourceUtils.getLocalResource((IPhysicalResource) source);
							sourceLocal = LogicalFSUtils.getLocalResource(sourceLocal);
							IContainer sourceLocalContainer = sourceLocal.getParent();
							
							if (targetLocal.equals(sourceLocalContainer))
							{
								dlg.disableOverwrite();
							}							
							
						}
						dlg.open();
						
						// A new name equal to the clashing name, ignoring case, marks the result
						// as an overwrite; cancelling sets newName to null.
						if (!dlg.wasCancelled())
						{
							newName = dlg.getNewName();
							
							if (oldName.equalsIgnoreCase(newName)) 
							{
								isOverwrite = true;
							}	
						}
						else
						{
							newName = null;
							
						}
					}
		       }
					
		public String getNewName(){
			return newName;
		}
		
		public boolean isOverwrite(){
			return isOverwrite;
		}
	}
	
	/**
	 * The same clash check for plain workspace files, used when a file is dropped on a workspace
	 * container. Only IFolder and Project targets are handled.
	 */
	public static class CheckForIFileCollision implements Runnable{
		private Shell shell;
		private IFile source;
		private IResource targetFolder;
		private String oldName;
		private String newName = null;
		
		public CheckForIFileCollision(Shell shell, IFile source, IResource targetFolder, String oldName){
			this.shell = shell;
			this.source = source;
			this.targetFolder = targetFolder;
			this.oldName = oldName;
		}
		
		public void run(){
			this.newName = oldName;
		      //check for collision
		       boolean exists = false;
		       boolean force = false;
			   Object o = null;
		    	   if(targetFolder instanceof IFolder)
		    		   o = (IFolder)targetFolder;
		    	   else if(targetFolder instanceof Project)
		    		   o = (IProject)targetFolder;
				
		       IResource[] resources = null;
				try {
					resources = ((IContainer)o).members();
				} catch (CoreException e) {					
					e.printStackTrace();
				}
				for(int i = 0; i < resources.length; i++){
					// Every member whose name matches ignoring case, including an exact match,
					// shows a separate information dialog naming its full path before the rename
					// dialog opens.
					if(resources[i].getName().equalsIgnoreCase(newName)){
						exists = true;
						String[] tab = { IDialogConstants.OK_LABEL };
					 	 MessageDialog dialog = new MessageDialog(shell,
								ProjectViewResources.COPY_PROBLEMS, null,ProjectViewResources.RESOURCE_DIFFERENT_CASE+ " "+targetFolder.getFullPath()+"/"+resources[i].getName(), 1, tab, 0);
						 dialog.open();
					}
				}
		       
		            boolean copyCollisionMode = exists;
					
					if (copyCollisionMode || force) {
						// Here the validator is always built from the target's directory listing
						// on disk; no adapter is consulted.
						ISystemValidator validator = null;
								IPath p = ((IContainer)o).getLocation();
								if(p.toFile().isDirectory()){
									validator = new ValidatorUniqueString(p.toFile().list(), false);
								}
						PBSystemRenameSingleDialog dlg = new PBSystemRenameSingleDialog(shell, copyCollisionMode, (IResource)targetFolder, oldName, validator);						
						dlg.setSourceObject(source);							
						// disable overwrite functionality when performing copy operations in the same place
						if (targetFolder.equals(source.getParent()))
                        {							
							// Copying a file into its own parent turns off the overwrite choice in
							// the dialog.
							dlg.disableOverwrite();
                        }
						
						dlg.open();
						
						if (!dlg.wasCancelled())
						{
							newName = dlg.getNewName();
						}
						else
						{
							newName = null;
						}	
					}				
		       }
					
		public String getNewName(){
			return newName;
		}
	}
	
	  /**
	   * Shows an error dialog from inside syncExec, so doDrop can report failures while running
	   * off the UI thread.
	   */
	  private static class ShowError implements Runnable {
		    private String title;
		    private String message;

		    public ShowError(String title, String message) {
		      this.title = title;
		      this.message = message;
		    }
		    
		    public void run() {
		    	MessageDialog.openError(PBResourceUtils.getShell(), title, message);
		    }
		  }
	 
	 public boolean canDelete(Object element) {
	   // Projects can be deleted only if they exist and have neither offline nature. Direct
	   // members of such projects cannot be deleted either. Only the direct parent is checked, so
	   // deeper resources and non-resources give true. Example: /OFF/A.cbl gives false,
	   // /OFF/F/A.cbl gives true.
	   if (element instanceof IResource)
	   {
	  	  if(element instanceof IProject)
	  	  {
	  	  	boolean canDelete = false;
	  	  	IProject project = (IProject)element;
	  	  	if(!project.exists())
	  	  		return false;
	  	  	try {
	  	  		canDelete = !(project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject"));
		    	 
	  	  	}catch(CoreException e) {
	  	  		return false;
	  	  	}
	  	  	return canDelete;
	  	  }else
	  	  {
	  	  	boolean canDelete = false;
	  	  	IResource res = (IResource)element;
	  	  	if(res.getParent() instanceof IProject){
	  	  		// this resource is a member of a project.
	  	  		IProject project = (IProject)res.getParent();
	  	  		try {
		  	  		canDelete = !(project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject"));
			    	
		  	  	}catch(CoreException e) {
		  	  		e.printStackTrace();
		  	  		return false;
		  	  	}
	  	  		return canDelete;
	  	  	}
	  	  }
	   }
	   return true;
	 }

	 public boolean doDelete(Shell shell, Object element, IProgressMonitor monitor) throws Exception{
		 // Delegates with initConfirm set to true.
		 return doDelete(shell,element,true,monitor);
	 }
	 /**
	  * A project is deleted directly, with initConfirm as IProject.delete's delete-content
	  * argument and force on; this path is not undoable. Other resources go through an undoable
	  * delete operation in the workbench history, and the result is whether its status is OK.
	  * Non-resources give false.
	  */
	 public boolean doDelete(Shell shell, Object element, boolean initConfirm, IProgressMonitor monitor)throws Exception {
		 boolean ok = true;
		 boolean force = true;
		 if (ok) {
			if(element instanceof IProject)
			  ((IProject)element).delete(initConfirm, force, monitor);
			else if(element instanceof IResource){
				DeleteResourcesOperation op = new DeleteResourcesOperation(
		    			new IResource[] {(IResource)element},
		    			CoreResourcesResources.VALIDATOR_DELETE_OPERATION, initConfirm);
		    	//execute the operation
		    	IOperationHistory history = PlatformUI.getWorkbench()
		    		.getOperationSupport().getOperationHistory();
		    	IStatus status = history.execute(op, monitor, WorkspaceUndoUtil
		    			.getUIInfoAdapter(shell));
		    	return status.isOK();		    			
			}
			else{
				ok = false;
			}			
		 }

		 return ok;
	}
	  
	 /**
	  * Applies the same rule as canDelete: projects with an offline nature and their direct
	  * members cannot be renamed.
	  */
	 public boolean canRename(Object element) {
		   if (element instanceof IResource)
		   {
		  	  if(element instanceof IProject)
		  	  {
		  	  	boolean canRename = false;
		  	  	IProject project = (IProject)element;
		  	  	if(!project.exists())
		  	  		return false;
		  	  	try {
		  	  		canRename = !(project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject"));
			    	 
		  	  	}catch(CoreException e) {
		  	  		return false;
		  	  	}
		  	  	return canRename;
		  	  }else
		  	  {
		  	  	boolean canRename = false;
		  	  	IResource res = (IResource)element;
		  	  	if(res.getParent() instanceof IProject){
		  	  		// this resource is a member of a project.
		  	  		IProject project = (IProject)res.getParent();
		  	  		try {
			  	  		canRename = !(project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject"));
				    	
			  	  	}catch(CoreException e) {
			  	  		e.printStackTrace();
			  	  		return false;
			  	  	}
			  	  	return canRename;
		  	  	}
		  	  }
		   }
		   return true;
	 }

   /**
    * The parent is refreshed first so the move sees the disk's current state. Failures in the
    * refresh or the move propagate as exceptions; otherwise the result is true.
    */
   public boolean doRename(Shell shell, Object element, String value, IProgressMonitor monitor) throws Exception 
   {
	   boolean ok = true;
	   if (element instanceof IResource) 
	   {
		   		IResource res = (IResource)element;
			    res.getParent().refreshLocal(IResource.DEPTH_ONE, monitor);
				IPath path= res.getFullPath();
				
				try{
					// Inside offline projects the base name of any non-project resource is
					// uppercased and the extension kept. Example: prog.cbl becomes PROG.cbl and
					// prog becomes PROG. A failed nature check leaves the name as typed.
					if((res.getProject().hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || res.getProject().hasNature("com.ibm.ftt.projects.core.offlinesubproject"))&& !(res instanceof IProject)){	
						// members of offline projects get an uppercase base name
						int index = value.lastIndexOf('.');
						if(index != -1){
							value=value.substring(0,index).toUpperCase()+value.substring(index,value.length());	
						}
						else{
							value = value.toUpperCase();
						}					
					}
				}catch(Exception ex){}
				
				// The new path is the old parent path plus the new name. For a project that is a
				// single segment, which becomes the new project name.
				IPath newPath = path.removeLastSegments(1).append(value);
				if (res.getType() == IResource.PROJECT) {
					IProject project = (IProject) res;
					IProjectDescription description = project.getDescription();
					description.setName(newPath.segment(0));
					// Projects are renamed through their description with FORCE and SHALLOW; other
					// resources are moved with SHALLOW and KEEP_HISTORY so local history follows
					// the file.
					project.move(description, IResource.FORCE | IResource.SHALLOW, monitor);
					
				} else {
					res.move(newPath, IResource.SHALLOW | IResource.KEEP_HISTORY, monitor);
				}
	   }
	return ok;
   }

	/**
	 * Workspace resources use the local file subsystem's folder or file name validator. Physical
	 * wrappers use the validator of their logical resource's view adapter. Anything else gets
	 * null, which lets the caller build its own.
	 */
	public ISystemValidator getNameValidator(Object element) {
		if (element instanceof IResource) {
			IResource lres = (IResource)element;
			IRemoteFileSubSystem ss = PBResourceUtils.getLocalFileSubSystem();
			if (lres instanceof IContainer)
				return ss.getParentRemoteFileSubSystemConfiguration().getFolderNameValidator();
			return ss.getParentRemoteFileSubSystemConfiguration().getFileNameValidator();
		}
		if (element instanceof ZResource) {
			IResource resource = ((ZResource)element).getReferent();
			ILogicalResource logicalRes = LogicalFSUtils.getLogicalResource(resource);
			ISystemViewElementAdapter adapter = SystemAdapterHelpers.getViewAdapter(logicalRes);
			if (adapter != null)
				return adapter.getNameValidator(logicalRes);
		}
		return null;
	}
    
    public String  getCanonicalNewName(Object element, String newName) 
    {	    
		// Names are used exactly as typed; no case folding happens here.
		return newName;
    } 

	public boolean namesAreEqual(Object element, String newName) {
		return super.namesAreEqual(element, newName);
	}

	  /***************************/
	  /* UI SUPPORT METHODS      */
	  /***************************/


	  /**
	   * Return the memento handle key for this element.
	   */
	  public String getMementoHandleKey(Object element)
	  {
	    // Every element shares the same memento key.
	    return "Remote"; //$NON-NLS-1$
	  }
	
	 /**
	  * Resources with a local location give its OS path, and those without one give null. Logical
	  * resources give L; followed by their full path. Example: /P/F/x.cbl gives L;/P/F/x.cbl.
	  */
	 public String getAbsoluteName(Object element) {
	   String absName = null;

	   if(element instanceof IResource)
	   {
	     IPath tempPath = ((IResource)element).getLocation();
	     if (tempPath != null) {
	    	 absName = tempPath.toOSString();		    	 
	     }
	   } else if (element instanceof ILogicalResource) {
		   absName = ((ILogicalResource)element).getFullPath().toString();
		   absName = "L;" + absName;
	   }
	  return absName;

	 }
	 
	 public String getAbsoluteParentName(Object element) {
	 	IResource aRes = (IResource) element; 
		// The parent's workspace path. Example: /P/F/x.cbl gives /P/F, and a project gives / for
		// the root.
		return aRes.getParent().getFullPath().toString();
	 }
	 
	 public ISubSystem getSubSystem(Object element) {
		 // LZOS resources always use the local file subsystem. Workspace resources use their
		 // system's implementation when one is found, and the local file subsystem otherwise.
		 if(element instanceof LZOSResource){
			 ISubSystem subSystem = PBResourceUtils.getLocalFileSubSystem();
			 return subSystem;
		 }
		 if (element instanceof IResource) {
			 IOSImage system = PBResourceUtils.findSystem((IResource) element);
			 if(system != null)
			 	return (ISubSystem)system.getSystemImplementation();
			 else
				return PBResourceUtils.getLocalFileSubSystem();
		 }
		    return null;
	 }
	 
	 public String getSubSystemConfigurationId(Object element) {
		 return "";
	 }

	 public String getRemoteTypeCategory(Object element) {
	 return "files";
	 }

	 public String getRemoteType(Object element) {
      	// Anything that is not a file, projects included, is reported as folder.
      	if (element instanceof IFile)
      	   return "file";
      	else
      		return "folder";
	 }
	 
	 public String getRemoteSubType(Object element) {
	     // Files give their extension, or null when there is none; folders give subfolder;
	     // projects and the root give root.
	     IResource aRes = (IResource) element;
		  if (aRes instanceof IFile)
		    return aRes.getFileExtension();
		  else if (aRes instanceof IFolder)
		    return "subfolder";
		  else
	        return "root";
	 }

	 public String getRemoteSubSubType(Object element) {
	     return null;
	 }
	 
	 public String getRemoteSourceType(Object element) {
	  // A file with no extension gives blank, and one whose name ends in a dot (empty extension)
	  // gives null as text. Example: JCL gives blank and JCL. gives null. Non-files return a real
	  // null.
	  IResource aRes = (IResource) element;
	  String srcType = null;
	  if (aRes instanceof IFile) {
	    srcType = aRes.getFileExtension();
	    if (srcType == null)
	      srcType = "blank";
        else if (srcType.length() == 0)
          srcType = "null";
	  }
	  else
	    return srcType;

	  return srcType;
	 }

	 public boolean refreshRemoteObject(Object oldElement,
			Object newElement) {
		// Returning false tells the view that no in-place refresh was done.
		return false;
	}

	/**
	  * This is the implementation method for our abstract parent class.
	  */
	 public Object getRemoteParent(Object element, IProgressMonitor monitor) throws Exception {
	 return ((IResource) element).getParent();
	 }

	 /**
	  * This is the implementation method for our abstract parent class.
	  */
	 public String[] getRemoteParentNamesInUse(Object element, IProgressMonitor monitor) throws Exception {
	
		// Renaming a project checks against every project name in the registry. Otherwise all
		// sibling names are returned, the element's own included. A missing parent or an empty
		// member list gives the inherited empty list.
		String[] names = EMPTY_STRING_LIST;
		IResource aRes = (IResource) element; 
		if (aRes.getType() == IResource.PROJECT) {
			return LogicalProjectRegistryFactory.getSingleton().getProjectNamesInUse();
		}
	
		IContainer parent = aRes.getParent();
		
		if (parent == null) {
			return names; // something wrong.
		}
		String parentFullPath = parent.getName();
		if (parentFullPath == null) {
			return names; // something wrong.
		}
		Object[] children = parent.members();
		
		if (children == null || children.length == 0) {
			return names; // something wrong.
		}
	    names = new String[children.length];
	    for (int idx = 0; idx < names.length; idx++) {
	        names[idx] = ((IResource) children[idx]).getName();
	    }
		
		 return names;
	 }

	 public boolean handleDoubleClick(Object element) 
	 {
		IResource remoteFile = (IResource)element;
	    // Executables and scripts matched by classification are run as a command on the local
	    // host's command subsystem. Containers return false, obj and dll files are ignored, exe
	    // files are executed, and any other file opens in an editor.
	    if (testAttribute(remoteFile, "classification", "*executable(binary)*") || 
	    		testAttribute(remoteFile, "classification", "*executable(script)*")||
	            testAttribute(remoteFile, "classification", "script") ||
                testAttribute(remoteFile, "classification", "symbolic link(script)*")) { //$NON-NLS-1$ //$NON-NLS-2$
	        // run executables and scripts as a local command
	        ISystemRegistry sr = (ISystemRegistry)SystemStartHere.getSystemRegistry();
	        IHost con = sr.getLocalHost();
		
			ISubSystem ss = RemoteCommandHelpers.getCmdSubSystem(con);
	        // The command runs with the parent's workspace path as its directory, not its
	        // file-system location.
	        return RemoteCommandHelpers.runUniversalCommand(getShell(), remoteFile.getName(), remoteFile.getParent().getFullPath().toString(), RemoteCommandHelpers.getCmdSubSystem(ss.getHost()));

		} else if (remoteFile instanceof IContainer) {
	    	return false;
	    }
	    else
	    {
			try {
				String extension = ((IFile)remoteFile).getFileExtension();
				if (extension != null)
				{
				  if (extension.equalsIgnoreCase("obj") || extension.equalsIgnoreCase("dll"))
				  {
				    return false;
				  } else if (extension.equalsIgnoreCase("exe"))
				  {
					LocalProjectsRuntime.getInstance().execute(remoteFile.getLocation());
				    return true;					  
				  }
				}
				  
				// An editor that fails to open is logged and reported in an error dialog, and the
				// double-click is reported as not handled.
				openEditor((IFile)remoteFile);
				return true;
			} catch (PartInitException e) {
				ZosPlugin.logError(e.toString(), e);
				MessageDialog.openError(shell, ZOSResourcesResources.PB_Title_Problems_Opening_Editor, e.getMessage());
				
			}
			return false;
	    }
	    
	 }

	public boolean canEdit(Object element) {
		// Only workspace files and LZOS resources are editable.
		if ( !(element instanceof IFile) && !(element instanceof LZOSResource))
			return false;
		else
			return true;

	}

	public ISystemEditableRemoteObject getEditableRemoteObject(Object element) {
		return null;
	}


	public String getFilterStringFor(Object obj) {
		return null;
	}

	/**
	 * Attribute names are matched ignoring case. Name, path and extension values are compared
	 * ignoring case, and a trailing asterisk means prefix match. Example: a name of Prog.CBL
	 * tested with prog* gives true.
	 */
	public boolean testAttribute(Object targetObject, String attributeName, String attributeValue) {
		
		IResource tgt = (IResource)targetObject;
		boolean caseSensitive = false;
		String classification = getClassification(tgt);
		String inName = attributeName.toLowerCase();

		// Classification is compared with the dstore StringCompare utility, which takes the
		// pattern first; the classification itself comes from getClassification.
		if (inName.equals("classification")) { //$NON-NLS-1$
			if (classification != null)
				return StringCompare.compare(attributeValue,classification,true);
		}

		// generic name matches (a trailing '*' matches any suffix)
		else if (inName.equals("name")) { //$NON-NLS-1$
			String tgtName = getName(targetObject);
			String val = attributeValue;
			if (!caseSensitive) {
				tgtName = tgtName.toLowerCase();
				val = val.toLowerCase();
			}
			if (val.endsWith("*")) { //$NON-NLS-1$
				return tgtName.startsWith(val.substring(0,val.length()-1));
			}
			return (val.equals(tgtName));
		}
		
		else if (inName.equals("absolutePath".toLowerCase())) { //$NON-NLS-1$
			String tgtPath = getAbsoluteName(targetObject);
			String val = attributeValue;
			if (!caseSensitive) {
				tgtPath = tgtPath.toLowerCase();
				val = val.toLowerCase();
			}
			if (val.endsWith("*")) { //$NON-NLS-1$
				return tgtPath.startsWith(val.substring(0,val.length()-1));
			}
			return (val.equals(tgtPath));
		}

		else if (inName.equals("extension")) {
			// Folders and extensionless files have no extension and never match.
			String tgtExtension = tgt.getFileExtension(); 
			if (tgtExtension == null) {
				return false;
			}
			String val = attributeValue;
			if (!caseSensitive) {
				tgtExtension = tgtExtension.toLowerCase();
				val = val.toLowerCase();
			}
			if (val.endsWith("*")) { //$NON-NLS-1$
				return tgtExtension.startsWith(val.substring(0,val.length()-1));
			}
			return (val.equals(tgtExtension));
		}		
		else if (inName.equals("isRoot".toLowerCase())) {
			// The isRoot, isFile and isDirectory tests hold only when the value is exactly true in
			// lower case and the resource type matches.
			if (tgt.getType() == IResource.ROOT && attributeValue.equals("true"))
				return true;
			return false;
		}		
		else if (inName.equals("isFile".toLowerCase())) {
			if (tgt.getType() == IResource.FILE && attributeValue.equals("true"))
				return true;
			return false;
		}		
		else if (inName.equals("isDirectory".toLowerCase())) { 
			if (tgt.getType() == IResource.FOLDER && attributeValue.equals("true"))
				return true;
			return false;
		}		
		else if (inName.equals("isHidden".toLowerCase())) {
			// The remaining attributes get fixed answers: never hidden, binary, archive, virtual,
			// executable or a link; always readable, writable and text.
			return false;
		}		
		else if (inName.equals("canRead".toLowerCase())) {
			return true;
		}		
		else if (inName.equals("canWrite".toLowerCase())) {
			return true;
		}		
		else if (inName.equals("isBinary".toLowerCase())) {
			return false;
			
		}		
		else if (inName.equals("isText".toLowerCase())) {
			return true;
		}		
		else if (inName.equals("isArchive".toLowerCase())) {
			return false;
		}		
		else if (inName.equals("isVirtual".toLowerCase())) {
			return false;
		}		
		else if (inName.equals("isExecutable".toLowerCase())) {
			return false;
		}		
		else if (inName.equals("isLink".toLowerCase())) {
			return false;
		}		
		return false;	

	}
	
	public String getClassification(IResource res) {

		// The result is one of four values, so only those four strings can match a classification
		// pattern in testAttribute.
		if (res.getType() == IResource.FOLDER)
			return "directory";
		if (res.getType() == IResource.ROOT)
			return "root";
		if (res.getType() == IResource.PROJECT)
			return "project";
		else
			return "file";
	}
		
	public boolean supportsUserDefinedActions(Object element) {
		return false;
	}

	public boolean supportDropDestination(Object src) {
		// Remote files, MVS file resources and workspace resources can be dropped here; doDrop
		// handles each of these kinds.
		if (src instanceof IRemoteFile || src instanceof MVSFileResource || src instanceof IResource) {
			return true;			
		}
		else
			return false;
	}	 
	
	/**
	 * Returns newName unchanged when it is null, already contains a dot, the source is not a
	 * ZFile, or the source's extension is null or empty; otherwise it appends a dot and the source
	 * extension.
	 */
	private String validateExtension(String newName, IPhysicalResource source){
		
		String validatedName = newName;
		
		if(newName != null){
			if (newName.indexOf(".") == -1) {
				
				if (source instanceof ZFile){
					
					String sourceExtension = ((ZFile)source).getFileExtension();
					
					if (sourceExtension != null){
						
						if (sourceExtension.length() != 0){
							validatedName = newName + "." + sourceExtension;
						}
					}
				}
			}
		}
		
		return validatedName;
			
	}
}
