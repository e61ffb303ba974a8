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
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.impl.MigratedDataSetImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.actions.PBSystemPasteFromClipboardAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSEditFilesAction;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu;
import com.ibm.ftt.rse.mvs.client.ui.views.MVSElementImageManager;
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
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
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
import org.eclipse.swt.widgets.Display;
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
import org.eclipse.ui.actions.MoveResourceAction;
import org.eclipse.ui.ide.undo.CopyResourcesOperation;
import org.eclipse.ui.ide.undo.DeleteResourcesOperation;
import org.eclipse.ui.ide.undo.WorkspaceUndoUtil;
import org.eclipse.ui.internal.views.navigator.ResourceNavigatorMessages;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class PBProjectViewLogicalResourceAdapter extends AbstractSystemViewAdapter implements
		IPBSystemViewElementAdapter1, ISystemRemoteElementAdapter,
		ISystemMessages, ISystemPropertyConstants, ISystemViewDropDestination
{
	
	public static final String COPY_RIGHT =
		 "  Licensed Materials - Property of IBM, 5724-T07, " // $NON-NLS-1$
		+ "Copyright IBM Corp. 2005, 2016 All rights reserved.  US Government Users Restricted Rights" // $NON-NLS-1$
		+ " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; // $NON-NLS-1$
	
	private static final Object[] EMPTY_LIST = new Object[0];
	
	private boolean filesOnly, foldersOnly;
	private PBSystemNewResourceFileAction addNewFile;
	private PBSystemNewResourceFolderAction addNewFolder;
	private SystemMoveRemoteFileAction moveAction;
	private MoveResourceAction moveResourceAction;
	private PBSystemCopyToClipboardAction copyClipboardAction;
	private PBSystemPasteFromClipboardAction pasteClipboardAction;
	private SystemSearchAction searchAction;
	private SystemShowInTableAction showInTableAction;
	private SystemMVSFileOpenWithMenu openWithMenu;
	private IEditorRegistry registry;	

	protected List fLaunchRunActions = new ArrayList();
	protected List fLaunchDebugActions = new ArrayList();

	private static PropertyDescriptor[] uniquePropertyDescriptorArray = null;
	
	public static final int NOT_OPEN                    = -1;
	public static final int OPEN_IN_SAME_PERSPECTIVE    = 0;
	public static final int OPEN_IN_DIFFERENT_PERSPECTIVE = 1;
	
	protected String _editorId;
	protected IEditorPart editor;
	
	public PBProjectViewLogicalResourceAdapter() {
		super();
		IWorkbench workbench = SystemBasePlugin.getBaseDefault().getWorkbench();
		if (workbench != null) {
			registry = workbench.getEditorRegistry();
		}
	}
	
	/**
	 * foldersOnly hides New File and filesOnly hides New Folder on containers.
	 */
	public PBProjectViewLogicalResourceAdapter(boolean forFoldersOnly, boolean forFilesOnly) {
		this();
		this.foldersOnly = forFoldersOnly;
		this.filesOnly = forFilesOnly;
	}
	
	/**
	 * Add popup menu actions for this kind of object. 
	 */
	public void addActions(SystemMenuManager menu, IStructuredSelection selection,
			Shell shell, String menuGroup) {
		
		
		// Get the type of resource and if it is file or folder
		int elementType = 0; // Default is none
		
		boolean canEdit = true;
		
		Object firstSelection = selection.getFirstElement();
		IResource firstFile = null;
		if ((firstSelection != null) && (firstSelection instanceof IResource)) {
			firstFile = (IResource) firstSelection;
			// elementType is 1 for any container (project or folder) and 0 for a file. It decides
			// between the New items and the Open items, and whether Paste is offered.
			elementType = firstFile instanceof IContainer ? 1 : 0; // Folder or File
			
			canEdit = true;
			
			// Add "New" menu items
			if (elementType == 1) {
				// Add new file action
				if (!foldersOnly) {
					if (canEdit) {
					 
						if (addNewFile == null) addNewFile = new PBSystemNewResourceFileAction(shell);
						menu.add(ISystemContextMenuConstants.GROUP_NEW, addNewFile);
						addNewFile.setSelection(selection);

					}
				}

				// Add new folder action
				if (!filesOnly) {
					if (canEdit) {

						if (addNewFolder == null) addNewFolder = new PBSystemNewResourceFolderAction(shell);
						menu.add(ISystemContextMenuConstants.GROUP_NEW, addNewFolder);
						addNewFolder.setSelection(selection);
					}
				}
			}
			else
			{
				if (canEdit) {
					
					// Open and Open With are left out when any selected file has an exe extension.
					if (!hasExecutable(selection)) {
						String label = SystemResources.ACTION_CASCADING_OPEN_LABEL;
						String tooltip = SystemResources.ACTION_CASCADING_OPEN_TOOLTIP;
						IAction action = new SystemMVSEditFilesAction(label, tooltip, shell);						
						menu.add(ISystemContextMenuConstants.GROUP_OPEN, action);
						MenuManager submenu = new MenuManager(ResourceNavigatorMessages.ResourceNavigator_openWith,
								"group.openwith"); //$NON-NLS-1$
						if (openWithMenu == null) openWithMenu = new SystemMVSFileOpenWithMenu();
						openWithMenu.updateSelection(selection);
						submenu.add(openWithMenu);
						menu.getMenuManager().appendToGroup("group.openwith", submenu); //$NON-NLS-1$
					}
				}
			}
						
			if (moveAction == null){
				moveAction = new SystemMoveRemoteFileAction(shell);
				moveAction.setImageDescriptor(ProjectViewPlugin.getImageDescriptor("icons/zOS/correction_move.png"));	//$NON-NLS-1$	
			}
			
			// The move action is created once and registered as a selection listener once. Later
			// menus reuse it and it tracks the viewer selection.
			if (moveResourceAction == null) {
				moveResourceAction = new MoveResourceAction(shell);
				moveResourceAction.setImageDescriptor(ProjectViewPlugin.getImageDescriptor("icons/zOS/correction_move.png"));//$NON-NLS-1$
				getViewer().addSelectionChangedListener(moveResourceAction);
			}
		
			if (elementType == 1) {
				if(selection.size()== 1) {
				    Object projObj = selection.getFirstElement();
			
				    try {
						// Only open projects with the local navigator nature get the property
						// group items here. Folders get them further below.
						if (projObj instanceof IProject && ((IProject)projObj).isOpen() && ((IProject)projObj).hasNature("com.ibm.ftt.ui.views.project.navigator.local")) { //$NON-NLS-1$
						// ignore offline projects so that a property group does not appear to be associated with them, since it would be ignored
				    	addAssociatePropertyGroupAction(menu, selection, menuGroup);
						}
					} catch (CoreException e) {
						LogUtil.log(IStatus.ERROR,
								"PBProjectViewLogicalResourceAdapter#addActions() - Exception while trying to determine project nature.  " +
								"Project = " + projObj + " Exception = " + e.getMessage(), //$NON-NLS-1$
								"com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
					}
				}
			}
		

			// Get clipboard:
			ISystemRegistryUI registry = RSEUIPlugin.getTheSystemRegistryUI();
			Clipboard clipboard = registry.getSystemClipboard();

			// Doesn't matter if file or folder:
			// Add paste  action
			if (pasteClipboardAction == null) pasteClipboardAction =
				new PBSystemPasteFromClipboardAction(shell, clipboard);

			// Add copy action
			if (copyClipboardAction == null) copyClipboardAction =
				new PBSystemCopyToClipboardAction(shell, clipboard);
			
			if (searchAction == null) searchAction =
				new SystemSearchAction(shell);
				
			if (showInTableAction == null) showInTableAction =
				new SystemShowInTableAction(shell);
			
			// Dynamically load language-specific menu actions
			ILanguageManager manager = LanguageManagerFactory.getSingleton();
			IMenuManager menuManager = menu.getMenuManager();	
			IEditorPart editor = null;
			manager.populateMenu(menuManager, selection, editor);
			
			if (selection.size() == 1) {
				Object obj = selection.getFirstElement(); 
				
				if (obj instanceof IFile) {
					IFile resource = (IFile)obj;
				
					// languageId = null for binary, "load" for unknown file types
					String lang = manager.getExtensionLanguage(resource);
					if (lang != null && !"load".equals(lang)) {
						// Added for Properties
						addPropertyGroupActions(menu, selection, menuGroup);
					}
				}
			}
			
			if (canEdit) {
				menu.add(ISystemContextMenuConstants.GROUP_SEARCH, searchAction);
			}					

			boolean isRoot = false;
			// An IRemoteFile selection uses the remote move action. Everything else uses the
			// workbench move action.
			if (!isRoot && canEdit) {
				if(selection.getFirstElement() instanceof IRemoteFile)
					menu.add(ISystemContextMenuConstants.GROUP_REORGANIZE, moveAction);
				else
					menu.add(ISystemContextMenuConstants.GROUP_REORGANIZE, moveResourceAction);
				
				menu.add(menuGroup, copyClipboardAction);
			}

			if ((elementType == 1)&&(canEdit)) {
				menu.add(menuGroup, pasteClipboardAction);
			}
			
			if(selection.size() == 1) {
				Object obj = selection.getFirstElement();
				if (obj instanceof IFolder) {
					addAssociatePropertyGroupAction(menu, selection, menuGroup);
				}
			}
		}
	}

	private void addAssociatePropertyGroupAction(SystemMenuManager menu, IStructuredSelection selection, String menuGroup) {
		MenuManager submenu = new MenuManager(PropertyUIResources.PropertyGroupAction_Menu_Title, PropertyUIResources.PropertyGroupAction_Menu_Tooltip);
		IAction action = null; 
		action = new AssociatePropertyGroupAction();
		((PropertyGroupAction) action).setSelection(selection);
		submenu.add(action);
		action = new EditAssociatedPropertyGroupAction();
		((PropertyGroupAction) action).setSelection(selection);
		submenu.add(action);

		menu.getMenuManager().appendToGroup(menuGroup, submenu); 
	}

	private void addPropertyGroupActions(SystemMenuManager menu, IStructuredSelection selection, String menuGroup) {
		MenuManager submenu = new MenuManager(PropertyUIResources.PropertyGroupAction_Menu_Title, PropertyUIResources.PropertyGroupAction_Menu_Tooltip);
		IAction action = null; 
		action = new AssociatePropertyGroupAction();
		((PropertyGroupAction) action).setSelection(selection);
		submenu.add(action);
		action = new EditAssociatedPropertyGroupAction();
		((PropertyGroupAction) action).setSelection(selection);
		submenu.add(action);
		action = new OverridePropertiesAction();
		((PropertyGroupAction) action).setSelection(selection);
		submenu.add(action);
		action = new DeleteOverridesAction();
		((PropertyGroupAction) action).setSelection(selection);
		submenu.add(action);

		menu.getMenuManager().appendToGroup(menuGroup, submenu);
	}

	// Check if selection contains an executable file
	private boolean hasExecutable(IStructuredSelection selection) {
		for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
			Object obj = iterator.next();
			if(obj instanceof IFile) {
				IFile file = (IFile)obj;
				if("exe".equalsIgnoreCase(file.getFileExtension())) //$NON-NLS-1$
					return true;
			}
		}
		
		return false;
	}

	/**
	 * Return image descriptor for the given remote object.
	 */
	public ImageDescriptor getImageDescriptor(Object element) {
		ImageDescriptor desc = null;
		IResource resource = (IResource) element;
		ImageDescriptor baseImage = null;
		
		if (resource instanceof IProject) {
			desc = ProjectViewPlugin.getImageDescriptor("icons/zOS/zOSLocalProject.gif"); //$NON-NLS-1$
		}

		if (resource instanceof IFolder) {
			boolean isOpen = false;		
			if (getViewer() instanceof AbstractTreeViewer) {
				AbstractTreeViewer atv = ((AbstractTreeViewer)getViewer());
				isOpen = atv.getExpandedState(element);
			}
			if (isOpen)
			{
				baseImage = PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_OBJ_FOLDER);
			}	
			else
				baseImage = RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.systemfolderIcon"); //$NON-NLS-1$
				
			desc = baseImage;
		}
		
		// Check if the file has the has_been_set_as_main persistent property set to true.  If so, 
		// check if this file is the main program for the project.  If so, update the icon.  If not
		// update the property. 
		// only do this when the parent has less than 50 members
		if(resource instanceof IFile)
		{	
			// The member count is recomputed only when the parent changes from the one last seen.
			if(!resource.getParent().equals(lastParent))
			{
				try
				{
					lastParent = resource.getParent();
					lastNumMembers = lastParent.members().length;
				} catch(CoreException ce)
				{
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, //$NON-NLS-1$
							"PBProjectViewLogicalResourceAdapter#getImageDescriptor - Caught an exception getting the members of the parent of resource " + resource, ce);
				}
			}
			
			// The main-program check reads persistent and project properties for each file, so it
			// runs only when the parent has fewer than 50 members. For example, it runs for a
			// folder of 49 files and is skipped for one of 50.
			if(lastNumMembers < 50)
			{
				String prop = null;
				String entryPoint = null;
				QualifiedName qname = new QualifiedName("com.ibm.ftt.ui.views.navigator", "MAINPROGRAM"); //$NON-NLS-1$ //$NON-NLS-2$
			
				try 
				{
					prop = resource.getPersistentProperty(qname);
				} catch(CoreException ce)
				{	
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, //$NON-NLS-1$
					"PBProjectViewLogicalResourceAdapter#getImageDescriptor - Caught an exception getting the HAS_BEEN_SET_AS_MAIN persistent property for resource " + resource, ce); //$NON-NLS-1$
				}
				
				if(prop != null && prop.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
				{
					// get the name of the file without the extension
					String fileName = resource.getName();
					// The base name is cut at the first dot, so "prog.cbl.bak" is compared as
					// "prog" against the project's main entry point.
					int index = fileName.indexOf("."); //$NON-NLS-1$
					if(index > -1)
					{
						fileName = fileName.substring(0, index);
					}
					
					// check if this is the main program
					IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource.getProject()); 
					entryPoint = properties.getProperty("com.ibm.ftt.ui.views.navigator.PBSETMAIN"); //$NON-NLS-1$
				
					if (entryPoint != null && entryPoint.equalsIgnoreCase(fileName)) {
						IEditorDescriptor editorDesc = EditorUtils.getInstance().getDefaultEditor((IFile)resource);
						if (editorDesc != null) {
							desc = MVSElementImageManager.getDescriptor(editorDesc.getImageDescriptor(), "com.ibm.ftt.zosrun_coIcon" , 9, 0);
						}
					}
					else
					{
						// reset the main program property
						properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource); 
						properties.setProperty("MAINPROGRAM", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}

		return desc;
	}

	/**
	 * Return label for the given remote object.
	 */
	public String getText(Object element) {
		return ((IResource)element).getName();
	}
	
	public String getName(Object element) {
		return ((IResource)element).getName();
	}

	public String getType(Object element) {
		IResource file = (IResource)element;
		boolean isRoot = (file.getType() == IResource.ROOT);
		if (isRoot)
			return SystemViewResources.RESID_PROPERTY_FILE_TYPE_ROOT_VALUE;
		else if (file instanceof IProject)
			return PropertyPagesResources.PBModelFilePropertySource_Description_project;
		else if (file instanceof IContainer)
			return SystemViewResources.RESID_PROPERTY_FILE_TYPE_FOLDER_VALUE;
		else
		{
			return SystemViewResources.RESID_PROPERTY_FILE_TYPE_FILE_VALUE;
		}
	}
	
	/**
	 * Return the status line description of a given remote object.
	 * Called by the default implementation of the ISystemRemoteElementAdapter method.
	 */
	public String getStatusLineText(Object element) {
		return getType(element) + ": " + getAbsoluteName(element); //$NON-NLS-1$
	}

	/**
	 * Return the parent for the given remote object. 
	 */
	public Object getParent(Object element) {
		IResource file = (IResource)element;
		IResource parent = file.getParent();
		return parent;
	}
	
	/**
	 * Called by the ISystemTree viewer to determine if the given object
	 * has children
	 */
	public boolean hasChildren(IAdaptable element) {
		
		boolean hasChildren = element instanceof IContainer;
		return hasChildren;
	}

	/**
	 * This cache is static, so every adapter instance shares it. It holds the parent last counted
	 * by getImageDescriptor and its member count, so a parent's members are listed once per run of
	 * siblings rather than once per file. If members() throws, the old count is kept.
	 */
	private static IContainer lastParent = null;
	private static int lastNumMembers = 0;
	
	/**
	 * Return the children for the given remote object.
	 */
	public Object[] getChildren(IAdaptable parent, IProgressMonitor monitor)
	{
		_lastResults = internalGetChildren(parent);
		return _lastResults;
	}
	
	/**
	 * Synchronized, so concurrent tree expansions do not interleave the stale refresh with
	 * clearing the stale flag.
	 */
	private synchronized Object[] internalGetChildren(Object element)
	{
		if (element instanceof IContainer) {		    
		    
		    IContainer container = (IContainer)element;
			IProgressMonitor monitor = null;
			Object[] children = null;
			// find the physical resource
			boolean stale = false;

			// check if this folder is stale, if so refresh it 
			EclipsePhysicalResourceFinder finder = (EclipsePhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
			IPhysicalResource pRes = finder.findPhysicalResource(container);
			
			// A stale project or folder is refreshed before its members are read, and its stale
			// flag is cleared only after the children have been built.
			if(pRes instanceof ZProject)
			{
				stale = ((ZProject)pRes).isStale();
			}
			else
			{
				if(pRes instanceof ZFolder)
					stale = ((ZFolder)pRes).isStale();
			}
			if(stale)
			{
				pRes.refresh(2, monitor);
			}
		 if (container instanceof IProject) {
	   			try {
	   				IProject  project = (IProject)container;
	   				
	   				if((project != null) && (project.exists()) && (project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline"))) {	
	   					Vector childrenVector = new Vector();
	         			ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
	      			
	         			// The offline project name carries a fixed prefix. Stripping it gives the
	         			// hidden logical project's name, for example "wdz_offline_ABC" becomes
	         			// "ABC". Only offline sub-projects of that logical project are shown as
	         			// children.
	         			String projectName = project.getName().substring("wdz_offline_".length());
	         			        		
	         			com.ibm.ftt.resources.core.physical.IContainer lproject = registry.findHidden(projectName);                    				
	                    if (lproject != null) {
	         			  List members = lproject.getMembers();
	                      ListIterator iter = members.listIterator();                      
	          		      while (iter.hasNext()) {
	          		    	 Object obj = iter.next();
	          		         if ( (obj instanceof LZOSSubProject) ) {
	          		        	ILogicalSubProject subProject = (ILogicalSubProject)obj;
	          		        	IProject offlineSubProject = subProject.getOfflineSubProject();
	          		        	if (offlineSubProject!=null) childrenVector.addElement(offlineSubProject);                       		          		        	
	          		         }  
	                      }
	                    }
	                     children = childrenVector.toArray();                    
	   				}
	   				else if((project != null) && (project.exists()) && (project.hasNature("com.ibm.ftt.projects.core.offlinesubproject"))) {	  //$NON-NLS-1$
		   				
		   				try{
		   					children = container.members();
		   					IFolder currentChild;
		   					Vector childrenVector = new Vector(children.length);
		   					for(int i = 0; i < children.length; i++){
								if(children[i] instanceof IFolder){
			   						currentChild = (IFolder)children[i];
	   								// A folder marked as a sparse member folder is flattened. Its
	   								// members are listed in its place and the folder itself is not
	   								// shown.
	   								if(currentChild.getPersistentProperty(CoreProjectsPlugin.SPARSE_MEMBER_FOLDER) != null){
										Object[] sparseChildren = currentChild.members();
										for(int j = 0; j < sparseChildren.length; j++)
											childrenVector.addElement(sparseChildren[j]);
									}
									else
										childrenVector.addElement(children[i]);
								}
								else
									childrenVector.addElement(children[i]);
							}
		   					children = childrenVector.toArray();
							      
		   				} catch(CoreException e){
		   					// On a read failure the node is shown as empty. The stale flag stays
		   					// set, so the next expansion refreshes again.
		   					return EMPTY_LIST;
		   				}
		   				
	   				}
	   				else
	   	   				children = container.members();
	   				
	   			} catch (CoreException e) {
	   				e.printStackTrace();
	   				return EMPTY_LIST;
	   			}
	   		}
		 else
		   		
		   		  try{
					    	children = container.members();
					    	IFolder currentChild;
					    	Vector childrenVector = new Vector(children.length);
					    	for(int i = 0; i < children.length; i++){
								if(children[i] instanceof IFolder){
			   						currentChild = (IFolder)children[i];
									if(currentChild.getPersistentProperty(CoreProjectsPlugin.SPARSE_MEMBER_FOLDER) != null){
										Object[] sparseChildren = currentChild.members();
										for(int j = 0; j < sparseChildren.length; j++)
											childrenVector.addElement(sparseChildren[j]);
									}
									else
										childrenVector.addElement(children[i]);
								}
								else
									childrenVector.addElement(children[i]);
							}
					    	children = childrenVector.toArray();
					    			       
	   				} catch(CoreException e){
	   					return EMPTY_LIST;
	   				}
	    	
		 			
			if(stale)	
			{
				// Mark associated IContainer on PhysicalResource as no longer being stale!
				if(pRes instanceof ZProject)
				{
					((ZProject)pRes).setStale(false);
				}
				else if(pRes instanceof ZFolder)
				{
					((ZFolder)pRes).setStale(false);
				}
			}
		
				
			
			return children;
		} else if (element instanceof IFile) {
		    return EMPTY_LIST;
		} else if (element instanceof IWorkspaceRoot) {	
			// At the workspace root, the logical projects from the registry are shown rather than
			// the workspace members.
			return LogicalProjectRegistryFactory.getSingleton().getProjects();
		} else {
		    return EMPTY_LIST;
		}
	}
	
	public IPropertyDescriptor[] getUniquePropertyDescriptors() {
		return uniquePropertyDescriptorArray;
	}
    
	protected IPropertyDescriptor[] internalGetPropertyDescriptors() {
		
		String PROPERTY_GROUP_CATEGORY_INFO = PropertyUIResources.PropertySetInfoPage_Property_Set_Group;
		
		IPropertyDescriptor[] ourProjects = new PropertyDescriptor[2];
		
		PropertyDescriptor name = new PropertyDescriptor("id_propertyGroup", PropertyUIResources.PropertySetManager_Name); //$NON-NLS-1$
		name.setDescription(PropertyUIResources.PropertySetManager_Name);
		name.setCategory(PROPERTY_GROUP_CATEGORY_INFO);
		
		PropertyDescriptor overrideSet = new PropertyDescriptor("id_overrideSet", PropertyUIResources.OverrideTitle_Message); //$NON-NLS-1$ 
		overrideSet.setDescription(PropertyUIResources.OverrideTitle_Message);
		overrideSet.setCategory(PROPERTY_GROUP_CATEGORY_INFO);
		
		ourProjects[0] = name;
		ourProjects[1] = overrideSet;
		
		// The two descriptors here are keyed "id_propertyGroup" and "id_overrideSet".
		// getPropertyValue answers only those keys.
		return ourProjects;
	}
    
	protected static PropertyDescriptor createSimplePropertyDescriptor(String keyAndLabel)
	{
		PropertyDescriptor pd = new PropertyDescriptor(keyAndLabel, keyAndLabel);
		return pd;
	}
    
	/**
	 * Return value of each property for the current remote selected object.
	 * NOT called by default implementation of IPropertySourceProvider. Instead it
	 * handles the IPropertySourceProvider interface directly and is only called
	 * if useGenericProperties() is set to true.
	 */
	protected Object internalGetPropertyValue(Object key)
	{
		    return getPropertyValue(key, true);
	}
	
    public Object getPropertyValue(Object property, boolean formatted) {
        IResource resource = null; 
        if (propertySourceInput instanceof IResource) {
            resource = (IResource) propertySourceInput;
        }
        LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
        
    	if (property.equals("id_propertyGroup")) { //$NON-NLS-1$
        	IPropertyGroup propertySet = null;

        	try {
				// A resource the manager rejects leaves the property group value blank.
				propertySet = manager.getCurrentPropertyGroup(resource);
			} catch (IllegalResourceException e) {
				//ignore, we will leave it blank if there is no property set
				e.printStackTrace();
			}

        	if (propertySet != null) {
        		return propertySet.getName();
        	} 
        }

        if (property.equals("id_overrideSet")) { //$NON-NLS-1$
        	try {
				// The override flag is blank when no property group is in effect. Otherwise it
				// shows Yes or No depending on whether any property is overridden.
				if (manager.getCurrentPropertyGroup(resource) == null)
					return null;
				
        		if (manager.getOverriddenProperties(resource).isEmpty()) {
            		return PropertyUIResources.PropertyGroup_PropertyPage_No;
            	} else {
            		return PropertyUIResources.PropertyGroup_PropertyPage_Yes;
            	}
			} catch (IllegalResourceException e) {
				e.printStackTrace();
				return null;
			}
        }
    	
        return null;
    }
    
    // allow anything but a project or sub-project to be dragged
    public boolean canDrag(Object element) {
		if (element instanceof IResource) {
			// Workspace projects cannot be dragged; any other workspace resource can.
			return !(element instanceof IProject);
		}
		else if (element instanceof ILogicalResource) {
			// can not drag/move projects
			if (element instanceof ILogicalProject || element instanceof ILogicalSubProject) { 
				return false;
			}
			
			// allow drag of online logical resources
			LZOSResource fileRes = null;
			if (element instanceof LZOSResource) {
				fileRes = (LZOSResource)element;
				// An offline z/OS resource can be dragged only if it is a member, a sequential
				// data set or a partitioned data set. Online ones are refused when migrated or on
				// an offline volume.
				if (! (((IRemoteResource)fileRes).getState().isOnline()) ) {
				 
					if( !(fileRes instanceof LZOSDataSetMember)&& !(fileRes instanceof LZOSSequentialDataSet)	&& !(fileRes instanceof LZOSPartitionedDataSet)			) {
					
						return false;
						
					}
				}
				else {
					// cannot move or copy a migrated or offline volume data set
					 if (fileRes.isMigrated() || fileRes.isOfflineVolume()) {
						 return false;
					 }
				}
			}
			return true;
		}
		return false;
	}
    
    // only offline projects and the workspace root reject drops
    public boolean canDrop(Object element) {
    	if (element instanceof IResource) {
    		if (element instanceof IProject) {
    			IProject	project = ((IProject)element);

    			try {
    				// Determine if the selected project for the "to" is an offline project before we return true (otherwise - false).
    				if(project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$ //$NON-NLS-2$
    				{
    					return false;
    				}
    			} catch (CoreException e) {
    				LogUtil.log(IStatus.ERROR,
    						"PBProjectViewLogicalResourceAdapter.canDrop(): CoreException was thrown when checking project nature", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
    				return false;
    			}    		

    			return true;
    		}
    		else if (element instanceof IWorkspaceRoot) {
        		return false;
        	}
    	}

    	return true;
    }

    public boolean validateDrop(Object src, Object target, boolean sameSystem) {	
    	// A partitioned data set holds only members, so folders and projects cannot be dropped
    	// onto it.
    	if ((target instanceof LZOSPartitionedDataSet) && (src instanceof IContainer))
    	{
    		return false;
    	}
		IResource efsResource = null;

		if (target instanceof LZOSResource) {
			if (! (((LZOSResource)target).getState().isOnline()) ) {
				// The offline redirection matches the one in doDrop, so validation and the actual
				// drop agree on the final target.
				if (target instanceof LZOSDataSetMember) { // redirect to parent
					target = ((ILogicalResource)target).getLogicalParent();
					if (! (target instanceof LZOSPartitionedDataSet)) { // can only drop onto pds
						return false;
					}
				}
				efsResource = ((LZOSResource)target).getEFSResource();
				target = LogicalFSUtils.getLocalResource(efsResource);
			}
		}

		// When the source has its own drop-destination adapter, that adapter alone decides.
		ISystemViewDropDestination adapter = 
		Platform.getAdapterManager().getAdapter(src, ISystemViewDropDestination.class);
		if (adapter != null) {
			return adapter.supportDropDestination(target);
		}
		if ((target instanceof IContainer) || (target instanceof ZFolder) || (target instanceof ZProject)) {
			return true;
		}
		else {
			return false;
		}
    }
    
    protected Object convert(Object resource) {
    	IPhysicalResource pRes = null;
		
		// if not a physical resource, see if a workspace or remote file was passed in and convert it to a physical resource
		if(resource instanceof IResource)
		{
			IResource res = (IResource)resource;
			
			// get the physical resource from the resource
			EclipsePhysicalResourceFinder finder = (EclipsePhysicalResourceFinder) ResourcesCorePlugin.getPhysicalResourceFinder("eclipse"); //$NON-NLS-1$
			pRes = finder.findPhysicalResource(res);
		}
		else
		{
			if(resource instanceof IPhysicalResource)
				pRes = (IPhysicalResource)resource;
			else
				if (resource instanceof IRemoteFile)
				{								
					Object tempResource = PBResourceUssUtils.convertResource((IRemoteFile)resource);
					pRes = (tempResource instanceof IPhysicalResource) ? (IPhysicalResource)tempResource: null;
				}
		}
		
		if(pRes != null)
			// use the physical resource found
			return pRes;
		else {
			// use the resource given on the doDrop
			return resource;
		}
    }

	/**
	 * When double-clicking on a remote file object, this method is invoked.
	 * This invokes the editor mapped for that file type and uses it to edit the file.
	 */
	public void openEditor(IFile file) throws PartInitException {

		try {
			EditorOpener.getInstance().open(file);
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, 
				"*** com.ibm.ftt.projects.view.core.PBProjectViewLogicalResourceAdapter#openEditor(IFile): " //$NON-NLS-1$
				+ "could not open file " + file.getFullPath(), //$NON-NLS-1$
				"com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
			String msg = e.getMessage();
			if (msg == null) {
				throw new PartInitException(
						NLS.bind(ProjectViewResources.PBProjectViewLogicalResourceAdapter_COULD_NOT_OPEN, 
							file.getFullPath()), e);
			} else {
				throw new PartInitException(
						NLS.bind(ProjectViewResources.PBProjectViewLogicalResourceAdapter_COULD_NOT_OPEN_WITH_MSG, 
							new Object[] { file.getFullPath(), msg }), e);
			}
		}
	}
	
	/**
	 * Open the file in Workbench editor.
	 * If open already in same perspective, make that the active editor.
	 * If open already in a different perspective, ask user if OK to open another editor on it.
	 */
	public void open(IFile file, Shell shell, boolean makeReadOnly) {
		try {
			int result = checkOpenInEditor(file);
			// When not open, or open in the same perspective, the editor opener is called
			// directly. In the second case it brings the existing editor forward.
			if (result == NOT_OPEN) {
				openEditor(file);
			} else if (result == OPEN_IN_SAME_PERSPECTIVE) {
				openEditor(file);
			} else if (result == OPEN_IN_DIFFERENT_PERSPECTIVE) {
				String remotePath = file.getName();
				
				ISubSystem subsystem = PBResourceUtils.getLocalFileSubSystem();
				
				String msgTxt = NLS.bind(FileResources.MSG_DOWNLOAD_ALREADY_OPEN_IN_EDITOR,
					remotePath, subsystem.getHost().getHostName());
				String msgDetails = NLS.bind(FileResources.MSG_DOWNLOAD_ALREADY_OPEN_IN_EDITOR_DETAILS,
						remotePath, subsystem.getHost().getHostName());
				SystemMessage message = new SimpleSystemMessage("com.ibm.ftt.ui.views.project.navigator", "RSEF5009", IStatus.WARNING, msgTxt, msgDetails);
				SystemMessageDialog dialog = new SystemMessageDialog(shell, message);
				boolean answer = dialog.openQuestion();
				if (answer)
				{
					openEditor(file);
				}
			}
		}
		catch(Exception e)
		{
			// Interrupted opens are silent. Only a SystemMessageException shows its message; any
			// other exception is dropped without a dialog.
			if (! (e instanceof InterruptedException))
			{
				if (e instanceof SystemMessageException)
				{
					SystemMessageDialog dialog = new SystemMessageDialog(
						shell, 
						((SystemMessageException)e).getSystemMessage());
					dialog.open();
				}
			}
		}
	}
	
	/**
	 * Open the file in Workbench editor.
	 * If open already in same perspective, make that the active editor.
	 * If open already in a different perspective, ask user if OK to open another editor on it.
	 */
	public void open(IFile file, Shell shell) {
		open(file, shell, false);
	}

	public int checkOpenInEditor(IFile file)
	{
		String localPath = file.getLocation().toString();
		int status = NOT_OPEN;

		IWorkbenchWindow activeWindow = SystemBasePlugin.getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();
		
		IEditorReference[] activeReferences = activePage.getEditorReferences();
		
		File lFile = new File(localPath);
		//Opening first in the current perspective
		for (int k = 0; k < activeReferences.length; k++) {
			// getEditor(false) does not restore an editor that was never opened in this session,
			// so such editors are skipped.
			IEditorPart part = activeReferences[k].getEditor(false); // will not restore if not previously restored
			if (part != null) {
				IEditorInput editorInput = part.getEditorInput();
				if (editorInput instanceof IFileEditorInput)
				{
					IPath path = ((IFileEditorInput)editorInput).getFile().getLocation();
					File pathFile = new File(path.toOSString());
					// In the active page a match uses File.compareTo. In other pages the match
					// uses a case-insensitive string comparison of the OS path.
					if(pathFile.compareTo(lFile)==0)
					{
						return OPEN_IN_SAME_PERSPECTIVE;
					}
				}
			}
		}

		//if not open in the same perspective, then we search within all the others
		IWorkbenchWindow[] windows = SystemBasePlugin.getBaseDefault().getWorkbench().getWorkbenchWindows();
		for (int i = 0; i < windows.length; i++) {
			IWorkbenchPage[] pages = windows[i].getPages();
			for (int j = 0; j < pages.length; j++) {
				
				IEditorReference[] references = pages[j].getEditorReferences();// will not restore if not previously restored
				// The active page was already searched above. Skipping it here means a match in it
				// is never reported as a different perspective.
				if (pages[j] == activePage)
				{
					;//in this case we already did a search so we can ignore that
				}
				else
				{
					for(int k = 0; k < references.length; k++)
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
			
		return status;
	}
	
	/**
	 * Prepares the given element for a drop: remote files are copied into the
	 * workspace, and linked workspace resources are synchronized first.
	 */
	public Object doDrag(Object element, boolean sameSystemType, IProgressMonitor monitor) {
		if (element instanceof IRemoteFile) {
			IRemoteFile srcFileOrFolder = (IRemoteFile)element;
			return UniversalFileTransferUtility.copyRemoteResourceToWorkspace(srcFileOrFolder, monitor);
		}
		else if (element instanceof IResource) {
			IResource linkedResource = null;
			int depth = 0;
			// A linked file is refreshed by itself. A file inside a linked folder refreshes that
			// folder one level deep, so the dragged content matches the disk.
			if (element instanceof IFile) {
				if (((IResource)element).isLinked()) {
					linkedResource = (IResource)element;
					depth = IResource.DEPTH_ZERO;
				} else {
					// see if parent is linked
					IContainer container = ((IResource)element).getParent();
					if (container instanceof IFolder) {
						if (container.isLinked()) {
							linkedResource = container;
							depth = IResource.DEPTH_ONE;
						}
					}
				}
			} else if (element instanceof IFolder) {
				if (((IFolder)element).isLinked()) {
					linkedResource = (IResource)element;
					depth = IResource.DEPTH_ONE;
				}
			}
			if (linkedResource != null) {
				if (!linkedResource.isSynchronized(depth)) {
					try {
						linkedResource.refreshLocal(depth, new NullProgressMonitor());
					} catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, 
								"PBProjectViewLogicalResource#doDrag(): Caught an exception " //$NON-NLS-1$
								+"synchronizing resource: " + linkedResource, //$NON-NLS-1$
								"com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
					}
				}
			}
			return element;
		} else
			return null;
	}

	/**
	 * Called when an object has been dropped onto this object from
	 * either the same tree in the same subsystem factory, or
	 * a different subsystem factory, or even not part of of an RSE tree,
	 * such as Navigator.
	 * <br>
	 * Important note: this is called on a separate thread and NOT the UI thread. As such, although you
	 *  are allowed to call displayMessage and displayError etc, you will not be able to launch dialogs directly
	 *  without the UI thread issuing a syncExec().
	 */
	public Object doDrop(Object src, Object target, boolean sameSystemType, boolean sameSystem, int dragDropType, IProgressMonitor monitor) {		
		Object result = null;
		boolean force = false;
		
		// When folder is dropped the selection is a file
		// so find the parent folder.
		if (target instanceof ZFile) {
			target = ((ZFile)target).getParent();
		}
		
		// Copy/Move files or folders from RSE view to project view
		if (target instanceof IContainer) {
			// Cmd+C on mac comes here, but at this point we don't know if it's a drag, clipboard paste, or drop
			// From remote or local, so we simulate it using local resources (IResource).
			if (src instanceof LocalFile) {
				IResource res = null;

				Path path = new Path(((LocalFile)src).getAbsolutePath());

				if (path.toFile().isDirectory()) {
					res = (IResource) ResourcesPlugin.getWorkspace().getRoot().getContainerForLocation(path);

					CopyFilesAndFoldersOperation operation=new CopyFilesAndFoldersOperation(PBResourceMvsUtils.getShell());
					if (res == null) {
						// the directory lies outside the workspace, so copy it from the file system
						operation.copyFiles(new String[] { path.toOSString() }, (IContainer)target);
						return src;
					}
					IResource[] resources = new IResource[] { res };
					IContainer dstResource = ((IContainer)target);
					operation.copyResources(resources, dstResource);
					return res;
				}
			}
			
			// Copy/Move files from Project view to Project view
			else if (src instanceof IFile) {
				IFile res = (IFile)src;
				try { 
					String name = res.getName();
					// doDrop runs off the UI thread, so the collision dialog must be run through
					// syncExec. The new name is read only after that call returns.
					CheckForIFileCollision checkForCollision = new CheckForIFileCollision(shell, (IFile)src, (IResource)target, name);
					PlatformUI.getWorkbench().getDisplay().syncExec(checkForCollision);
					name = checkForCollision.getNewName();

					// A null name means the user cancelled the rename dialog, so nothing is
					// copied.
					if(name == null){
						return null;
					}

					IPath targetPath = ((IContainer)target).getFullPath().append(name);
					
					// A linked file is copied shallowly, so the target gets the link rather than a
					// copy of the linked content.
					if(res.isLinked()){
						res.copy(targetPath, IResource.SHALLOW, monitor);
					}
					else{
					res.copy(targetPath, true, monitor);
					}
					
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResourceAdapter.doDrop(): Problems with Copy","com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
				}
				return src;
			} 
			
			// Copy/Move folder between Project views
			else if (src instanceof IContainer) {
				
				CopyFilesAndFoldersOperation operation=new CopyFilesAndFoldersOperation(PBResourceMvsUtils.getShell());
				IResource[] resources = new IResource[] { (IResource)src };
				IContainer dstResource = ((IContainer)target);
				operation.copyResources(resources, dstResource);
				return resources;
			}
		}

		ILogicalResource targetLogical = null;

		// redirect to local resources if target is offline lzos
		if (target instanceof LZOSResource) {
			IResource efsResource = null;
			if (! (((LZOSResource)target).getState().isOnline()) ) {
				if (target instanceof LZOSDataSetMember) { // redirect to parent
					target = ((ILogicalResource)target).getLogicalParent();
					if (! (target instanceof LZOSPartitionedDataSet)) { // can only drop onto pds
						return null;
					}
				}
				targetLogical = (LZOSResource)target;
				efsResource = ((LZOSResource)target).getEFSResource();
				target = LogicalFSUtils.getLocalResource(efsResource);
			}
		}

		// Convert the target into a physical resource
		target = convert(target);

		//The sameSystem flag is true when we are copying or moving resources within the same namespace.
		//i.e. COPY from Remote Type to Remote Type e.g. RemoteSequential to RemoteSequential copy
		//     from Model  to Model e.g. IFILE to IFOLDER copy.
		//     from USS to USS - for all cases same system is true, when doing copy/paste Clipboard
		//     operation sameSystem is not true
    	
		// Convert the source from Local to project (copy to clipboard)
		// responses to cmd+c & cmd+v
	    if (sameSystemType && !sameSystem || src instanceof LocalFile || (src instanceof IResource && LogicalFSUtils.isLogicalFSResource((IResource)src)))	{ 
	    	
	    	if (src instanceof IResource) {
	    		src = LogicalFSUtils.getLocalResource((IResource)src); // drag/drop sends resource
	    	}
			src = doDrag(src, sameSystem, monitor); 	
		}
    	         
		src = convert(src);

		
		if (target instanceof IPhysicalResource) {
			
			IPhysicalResource targetFolder = (IPhysicalResource)target;
			if (src instanceof IPhysicalResource) {
				IPhysicalResource srcPhysical = (IPhysicalResource)src;
				String name = srcPhysical.getName();

				// Check for collisions
				// If name is null then the dialog was cancelled
				CheckForPhysicalCollision checkForCollision = new CheckForPhysicalCollision(shell, srcPhysical, targetFolder, name);
				PlatformUI.getWorkbench().getDisplay().syncExec(checkForCollision);
				name = checkForCollision.getNewName();
				
				// Check if name needs a File Extension appended
				// only for project view (i.e. Eclipse physical resources)
				name = validateExtension(name, srcPhysical);
				
				if(name == null) return null;
				
				//We are dragging in a USS file So we must
				//download it using the RSE APIs
				if (src instanceof IHFSResource){
					try {
						IUSSSystem system = (IUSSSystem)srcPhysical.getSystem();
						RemoteFileSubSystem subsystem = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
						
						if (subsystem == null)
							return null;
						
						IPath targetLocation = targetFolder.getFullPath();
						
						ZResource targetResource = null;
						
						if (target instanceof ZResource){
							targetResource = (ZResource)target;
						}
						if (targetResource == null)
							return null;
						
						IWorkspaceRoot wsRoot = targetResource.getReferent().getWorkspace().getRoot();
						IPath workspaceLocation = wsRoot.getLocation();
						
						// The target's full path is relative to the workspace. It is appended to
						// the workspace root location to get a file system path for the download.
						targetLocation = workspaceLocation.append(targetLocation);
						
						if (src instanceof IHFSFile){
							IHFSFile hfsFile = (IHFSFile)src;
							
							//Download the USS file using the RSE APIs
							downloadHFSFile(hfsFile, targetLocation, name, system, subsystem, monitor);
						}
						else{
							if (src instanceof IHFSDirectory){
								IHFSDirectory hfsDirectory = (IHFSDirectory)src;

								downloadHFSDirectory(hfsDirectory, targetLocation, name, system, subsystem, monitor);
							}
						}
						
						//Refresh the target to show to the new directory
						targetFolder.refresh(IResource.DEPTH_ONE, monitor);
						
						result = src;
					} catch (SystemMessageException e) {
						final String errorMsg = e.getMessage();
						
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, errorMsg);
	    				PlatformUI.getWorkbench().getDisplay().syncExec(showError);
						return null;
					}
				}
				else{
					
					try {
						// copy the source resource to the target folder
						// using the new name
						srcPhysical.copy(targetFolder, name, force, monitor);
					} catch (OperationFailedException e1) {
						
						final String errorMsg = e1.getMessage();
						
						ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, errorMsg);
	    				PlatformUI.getWorkbench().getDisplay().syncExec(showError);
						return null;
					}
				}
				
				// The logical resource is created only after the physical copy has succeeded, and
				// only when the target was an offline z/OS resource.
				if (targetLogical != null) {
					createDroppedLogicalResource(targetLogical, targetFolder, name);
				}
				
				result = srcPhysical; // equals (src)
			} 
			
			else if (src instanceof IResource) {
				IResource srcResource = (IResource)src;
				try {
					srcResource.copy(targetFolder.getFullPath().append(srcResource.getName()), force, monitor);
					if (targetLogical != null) {
						createDroppedLogicalResource(targetLogical, targetFolder, srcResource.getName());
					}
					result = srcResource; // equals (src);
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResourceAdapter.doDrop(): Problems with COPY","com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
					final String errorMsg = e.getMessage();
					ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, errorMsg);
    				PlatformUI.getWorkbench().getDisplay().syncExec(showError);
				}
			}
			
			else if (src instanceof MVSFileResource) {
				
				//determine if the user is trying to drag and drop a migrated data set
				//if that is the case display a message
				if(((MVSFileResource)src).getZOSResource() instanceof ZOSResourceImpl && ((ZOSResourceImpl)(((MVSFileResource)src).getZOSResource())).getMvsResource() instanceof MigratedDataSetImpl &&
						(target instanceof ZFolder || target instanceof ZProject)){
					Display.getDefault().syncExec(new Runnable() {
						
						@Override
						public void run() {
							
								MessageDialog.openInformation(getShell(), ProjectViewResources.PBProjectViewLogicalFileAdapter_DragAndDropTitle,
										ProjectViewResources.PBProjectViewLogicalFileAdapter_DragAndDropForMigratedDatasetInfo);
							
						}
					});				
					
					return null;
				}
				
				if (target instanceof ZFolder || target instanceof ZProject) {
					// move/copy mvs file (downloads and returns source)
					ISystemDragDropAdapter srcAdapter = ((IAdaptable)src).getAdapter(ISystemDragDropAdapter.class);
					// The source adapter's doDrag downloads the MVS file into a temporary
					// workspace resource. That resource is then copied under the collision-checked
					// name.
					Object tempFile = srcAdapter.doDrag(src, true, monitor);
					
					// add tempFile to target folder using original file name
					if (tempFile instanceof IResource) {
						IResource srcRes = (IResource)tempFile;
						
						String name = srcRes.getName();

						// Check for collisions
						// If name is null then the dialog was cancelled
						CheckForPhysicalCollision checkForCollision = new CheckForPhysicalCollision(shell, srcRes, targetFolder, name);
						PlatformUI.getWorkbench().getDisplay().syncExec(checkForCollision);
						name = checkForCollision.getNewName();

						if(name == null) return null;

						IPath destPath = targetFolder.getFullPath().append(name);
						IWorkspaceRoot wsRoot = ((ZResource)target).getReferent().getWorkspace().getRoot();

						try {
							if (srcRes instanceof IFile) {
								// A single file is copied through the operation history so the
								// copy can be undone from the workbench.
								CopyResourcesOperation op = new CopyResourcesOperation(srcRes, destPath, SystemResources.RESID_COPY_TITLE);
								IAdaptable adaptable = WorkspaceUndoUtil.getUIInfoAdapter(PBResourceMvsUtils.getShell());
								try {
									IOperationHistory history = PlatformUI.getWorkbench().getOperationSupport().getOperationHistory();
									history.execute(op, monitor, adaptable);
								} catch (ExecutionException e) {
									LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResourceAdapter.doDrop(): Problems with COPY","com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
									final String errorMsg = e.getMessage();
									ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, errorMsg);
				    				PlatformUI.getWorkbench().getDisplay().syncExec(showError);
									return null;
								}
								IFile destFile = (IFile)wsRoot.findMember(destPath);
								String srcCharset = ((IFile) srcRes).getCharset();
								ZOSResourceImpl zOSRes = (ZOSResourceImpl)(((MVSFileResource)src).getZOSResource());
								String baseCharset = zOSRes.getMvsResource().getLocalCp();
								// The charset is chosen in order. The data set's local code page
								// is used when it differs from the source charset and the JVM
								// supports it. Otherwise the source charset is copied onto the
								// destination if the destination's charset differs.
								if (baseCharset != null && !baseCharset.equalsIgnoreCase(srcCharset) && Charset.isSupported(baseCharset)) {
									destFile.setCharset(baseCharset, monitor);
								} 
								else {
									String destCharset = destFile.getCharset();
									if (destCharset == null || !destCharset.equalsIgnoreCase(srcCharset)) {
										destFile.setCharset(srcCharset, monitor);									
									}								
								}
							} 
							else if (srcRes instanceof IFolder) {
								// A folder source is rebuilt by hand. The target folder is
								// created, and only the files directly inside it are copied;
								// subfolders are not descended into.
								wsRoot.getFolder(destPath).create(force, true, monitor);
								for(IResource srcMem : ((IFolder)srcRes).members()) {
									if(srcMem instanceof IFile) {
										name = srcMem.getName();
										// only copy files with one '.', to exclude stuff like .project, .encoding, etc., 
										// that we don't want to overwrite or mess up; exclude extensions likes *.zsh
										if (name.indexOf('.') == name.lastIndexOf('.')) {
											IPath destMemPath =  destPath.append(name);
											((IFile)srcMem).copy(destMemPath, force, monitor);
											IFile destFile = (IFile)wsRoot.findMember(destMemPath);
											String srcCharset = ((IFile) srcMem).getCharset();
											PBSystemIFileProperties fileProperty = new PBSystemIFileProperties((IFile)srcMem);
											String baseCharset = fileProperty.getLocalEncoding();
											if (baseCharset != null && !baseCharset.equalsIgnoreCase(srcCharset) && Charset.isSupported(baseCharset)) {
												destFile.setCharset(baseCharset, monitor);
											} 
											else {
												String destCharset = destFile.getCharset();
												if (destCharset == null || !destCharset.equalsIgnoreCase(srcCharset)) {
													destFile.setCharset(srcCharset, monitor);									
												}								
											}
										}
									}
								}								
							}							
						} catch (CoreException e) {
							LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResourceAdapter.doDrop(): Problems with COPY","com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
							final String errorMsg = e.getMessage();
							ShowError showError = new ShowError(NavigatorResources.ResourceOperationDelegate_copyErrorTitle, errorMsg);
		    				PlatformUI.getWorkbench().getDisplay().syncExec(showError);
							return null;
						}												
						result = srcRes;
						
					}
					else result = null;
				}	
				else
					result = null;// Return, because we don't know what to do.
			}
		}
		else {
			result = null;// Return, because we don't know what to do.
		}
						
		return result;
	}	
	
	private void downloadHFSFile(IHFSFile hfsFile, IPath targetPath, String name, IUSSSystem system, RemoteFileSubSystem subsystem, IProgressMonitor monitor) throws SystemMessageException{
		//Get the remote file
		IPath resourcePath = hfsFile.getFullPath();
		IRemoteFile remoteFile = PBResourceUssUtils.findResource(system, resourcePath);
		
		// The download goes to the target location joined with the name, as an absolute file path.
		// The transfer uses the JVM's default file.encoding.
		File file = new File(targetPath.append(name).toString());
		String download_path = file.getAbsolutePath();
		
		//Download the USS file using the RSE APIs
		subsystem.download(remoteFile, download_path, System.getProperty("file.encoding"), monitor);
	}
	
	private void downloadHFSDirectory(IHFSDirectory hfsDirectory, IPath rootPath, String name, IUSSSystem system, RemoteFileSubSystem subsystem, IProgressMonitor monitor) throws SystemMessageException{
		IPath targetPath = rootPath.append(name);
		
		// The local directory is created before its members are downloaded, so nested files have a
		// place to go. Members that cannot be converted are skipped.
		new File(targetPath.toString()).mkdirs();
		IRemoteFile[] remoteFiles = PBResourceUssUtils.getMembers(hfsDirectory);
		
		for (IRemoteFile remoteFile : remoteFiles){
			if (remoteFile.isFile()){
				IHFSFile hfsFile = (IHFSFile) PBResourceUssUtils.convertResource(remoteFile);
				if (hfsFile != null)
					downloadHFSFile(hfsFile, targetPath, hfsFile.getName(), system, subsystem, monitor);
			}
			else{
				if (remoteFile.isDirectory()){
					IHFSDirectory hfsDir = (IHFSDirectory) PBResourceUssUtils.convertResource(remoteFile);
					if (hfsDir != null)
						downloadHFSDirectory(hfsDir, targetPath, hfsDir.getName(), system, subsystem, monitor);
				}
			}
		}
	}
	
	private void createDroppedLogicalResource(ILogicalResource targetLogical, IPhysicalResource target, String name) {
		if (targetLogical == null) return; // nop
		
		// The target must resolve to a workspace folder, since the new file handle is created
		// inside it.
		IFolder parentFolder = (IFolder) PBProjectUtils.iPhysicalResourceToIResource(target);
		IFile newFile = parentFolder.getFile(name); 
		
		//create the EclipsePhysicalResource and the LZOSLogicalResource
		EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse"); //$NON-NLS-1$
		IPhysicalResource newPhysical = factory.createPhysicalResource(newFile); 
		
		ILogicalResourceFactory logicalFactory = 
			(ILogicalResourceFactory) ResourcesCorePlugin.
				getLogicalResourceFactory(targetLogical.getSystemResourceType());
		
		try {
			ILogicalResource newLogical = logicalFactory.getLogicalResource((ILogicalContainer)targetLogical, newPhysical);
			IResource efsResource = ((AbstractLogicalResource)newLogical).getEFSResource();
			// A missing backing resource triggers a one-level refresh of its parent, so the
			// logical view can find the copied file.
			if (!efsResource.exists()) {
				try {
					efsResource.getParent().refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
				} catch (CoreException e) {
				}	
			}
			targetLogical.getResourcePublisher().publish(
					new ResourceSubscriptionEvent(
							IResourceSubscriptionEvent.ADD_MEMBER,
							targetLogical,
							null,
							newLogical));
		} catch (OperationFailedException e) {
			LogUtil.log(IStatus.ERROR, "PBProjectViewLogicalResourceAdapter.doDrop(): Problems with COPY", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
		}
	}

	/**
	 * Checks for collisions.
	 */
	public class CheckForPhysicalCollision implements Runnable {
		private Shell shell;
		private Object source;
		private IPhysicalResource targetFolder;
		private String oldName;
		private String newName;
		private boolean isOverwrite;
		
		
		public CheckForPhysicalCollision(Shell shell, Object source, IPhysicalResource targetFolder, String oldName) {
			this.shell = shell;
			this.source = source;
			this.targetFolder = targetFolder;
			this.oldName = oldName;
			this.isOverwrite = false;
		}

		public void run(){

			// default newName if there is no collision detection
			newName = oldName;
			
			boolean exists = false;
			boolean force = false;
			
			// Check whether a file with the same name already exists in the target folder
			// If so, ask whether to cancel or rename the file (or folder).			
			// based on PBResourceMvsActionHelper.CopyTargetContainer.run()
			exists = ((IPhysicalContainer)targetFolder).exists(new Path(oldName));
			if(!exists){
				
				Object o = null;
				if(targetFolder instanceof ZFolder){
					o = (IFolder) ((ZFolder)targetFolder).getReferent();
				}
				else if(targetFolder instanceof ZProject){
						o = (IProject) ((ZProject)targetFolder).getReferent();
				}
				IResource[] resources=null;
				try{
				resources = ((IContainer)o).members();
				}catch(CoreException e){
					e.printStackTrace();}
				
				for(int i=0; i<resources.length; i++){
					if(resources[i].getName().equalsIgnoreCase(newName)){
						exists = true;
						// The existing name is adopted when it differs from the dropped name only
						// in case. The dialog then shows the name actually on disk.
						oldName = resources[i].getName(); // match differs in case to given name
						break;
					}
				}
			}

			// if there is a collision show the dialog
			boolean copyCollisionMode = exists ? true : false;
			if(copyCollisionMode || force){

				// When no name validator exists for the source, one is built from the names
				// already in the target directory on disk. That validator rejects duplicates
				// without regard to case.
				ISystemValidator validator = PBProjectViewLogicalResourceAdapter.this.getNameValidator(source);
				if(validator == null){
					Object referent = null;
					if(targetFolder instanceof ZFolder){
						referent = (IFolder) ((ZFolder)targetFolder).getReferent();
					}
					else if(targetFolder instanceof ZProject){
							referent = (IProject) ((ZProject)targetFolder).getReferent();
					}
					else if (targetFolder instanceof IContainer) {
						referent = (IContainer)targetFolder;
					} else {
						LogUtil.log(IStatus.ERROR, 
								NLS.bind("PBProjectViewLogicalResourceAdapter.CheckForCollision: Unsupported target folder: name={0} class={1}",
										targetFolder.getName(), targetFolder.getClass().getName()), //$NON-NLS-1$
								"com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
						return;
					}
					
					IPath p = ((IContainer)referent).getLocation();
					if(p.toFile().isDirectory())
						validator = new ValidatorUniqueString(p.toFile().list(), false);
				}
				PBSystemRenameSingleDialog dlg = new PBSystemRenameSingleDialog(shell,copyCollisionMode, targetFolder, oldName, validator);
				dlg.setSourceObject(source);
				
				// overwriting is not offered when copying into the source's own folder
				if (source instanceof IPhysicalResource && targetFolder instanceof ZResource){
					IResource targetLocal = ((ZResource)targetFolder).getReferent();
					targetLocal = LogicalFSUtils.getLocalResource(targetLocal);
					IResource sourceLocal = PBResourceUtils.getLocalResource((IPhysicalResource)source);
					sourceLocal = LogicalFSUtils.getLocalResource(sourceLocal);					
					IContainer sourceLocalContainer = sourceLocal.getParent();
					if (targetLocal.equals(sourceLocalContainer)){
						dlg.disableOverwrite();						
					}

					}
				dlg.open();

				if (!dlg.wasCancelled()) {
					newName = dlg.getNewName();
					// Keeping the old name, in any case, means the user chose to overwrite the
					// target.
					if(oldName.equalsIgnoreCase(newName))
						isOverwrite = true; // overwrite target
						
				} else {
					newName = null;
				}
			}
		}
		
		public String getNewName(){
			return newName;
		}
		
		public boolean isOverwrite(){
			return this.isOverwrite;
		}

	}
	
	public static class CheckForIFileCollision implements Runnable {
		private Shell shell;
		private IFile source;
		private IResource targetFolder;
		private String oldName;
		private String newName;
		
		public CheckForIFileCollision(Shell shell, IFile source, IResource targetFolder, String oldName){
			this.shell = shell;
			this.source = source;
			this.targetFolder = targetFolder;
			this.oldName = oldName;
		}

		public void run() {

			// default newName if there is no collision detection
			newName = oldName;
			
			boolean exists = false;
			boolean force = false;
			
			
				Object o = null;
				if(targetFolder instanceof IFolder){
					o = (IFolder) targetFolder;
				}
				else if(targetFolder instanceof Project){
					o = (IProject) targetFolder;
				}
				IResource[] resources=null;
				try{
				resources = ((IContainer)o).members();
				}catch(CoreException e){
					e.printStackTrace();}
				
				// Every entry whose name matches, ignoring case, raises its own error dialog
				// before the rename dialog opens.
				for(int i=0; i<resources.length; i++){
					if(resources[i].getName().equalsIgnoreCase(newName)){
						exists = true;
						final String[] tab= {IDialogConstants.OK_LABEL};
						MessageDialog dialog=new MessageDialog(shell, ProjectViewResources.COPY_PROBLEMS,null,ProjectViewResources.RESOURCE_DIFFERENT_CASE+" " +targetFolder.getFullPath()+"/"+resources[i].getName(),  MessageDialog.ERROR, tab, 0); //$NON-NLS-1$ //$NON-NLS-2$
						dialog.open();
					}
				}
			

			// if there is a collision show the dialog
			boolean copyCollisionMode = exists ? true : false;
			if(copyCollisionMode || force){

				ValidatorUniqueString validator = null;
				
				IPath p = ((IContainer)o).getLocation();
				if(p.toFile().isDirectory())
					validator = new ValidatorUniqueString(p.toFile().list(), false);
				PBSystemRenameSingleDialog dlg = new PBSystemRenameSingleDialog(shell,copyCollisionMode, targetFolder, oldName, validator);
				dlg.setSourceObject(source);
				
				IContainer sourceContainer = source.getParent();
				// Overwriting is not offered when copying into the source's own folder.
				if (targetFolder.equals(sourceContainer)){
					dlg.disableOverwrite();
				}
				dlg.open();
					
				if (!dlg.wasCancelled()) {
					newName = dlg.getNewName();
				} else {
					newName = null;
				}
			}
		
		}
		
		public String getNewName(){
			return newName;
		}
		
	}

	private static class ShowError implements Runnable {
		private String title;
		private String message;

		public ShowError(String title, String message){
			this.title = title;
			this.message = message;
		}

		/**
		 * Always run through syncExec from doDrop, because a dialog needs the UI thread.
		 */
		public void run() {
			MessageDialog.openError(PBResourceUtils.getShell(), title, message);
		}
	}
	
	/**
	 * Return if can delete selected object
	 */
	public boolean canDelete(Object element) {
		if (element instanceof IResource) { 
			if (element instanceof IProject) {
				IProject project = ((IProject)element);
				if(!project.exists()){
					return false;
				}
				try {
					//If the project is an offline project, make project un-deletable
					if(project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$ //$NON-NLS-2$
					{
						return false;
					}
				} catch (CoreException e) {
					return false;
				}
			}
			else  {// Do not delete a file from an offline project.
				IResource res = (IResource)element;
				// Only direct children of an offline project are protected here. Deeper members
				// are not checked.
				if(res.getParent() instanceof IProject)
				{
					IProject project = (IProject)res.getParent();
					try {
						if(project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$ //$NON-NLS-2$
						{
							return false;
						}
					} catch (CoreException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Perform the deletion, if possible.
	 * Return true if delete was completed, or false if not.  
	 * Throw an exception if fail including if for any reason the delete cannot be done, 
	 *  such as not permitted for this user. 
	 * This allows a detailed message to be shown to the end user.
	 */
	public boolean doDelete(Shell shell, Object element, IProgressMonitor monitor) throws Exception 
	{
	// Deleting through this overload always deletes the contents too.
	return doDelete(shell, element, true, monitor);
	}
	
	
	
	public boolean doDelete(Shell shell, Object element, boolean deleteContents, IProgressMonitor monitor) throws Exception 
	{
		boolean ok = true;
		boolean force = true;
		// A project is deleted directly and cannot be undone. Other resources are deleted through
		// the operation history, so that delete can be undone and its status is returned.
		if (element instanceof IProject) {
			((IProject)element).delete(deleteContents, force, monitor);
		} else if (element instanceof IResource) {
			DeleteResourcesOperation op= new DeleteResourcesOperation(new IResource[]{(IResource)element},
					CoreResourcesResources.VALIDATOR_DELETE_OPERATION,deleteContents);
			final IOperationHistory history = PlatformUI.getWorkbench().getOperationSupport().getOperationHistory();
			IStatus status = history.execute(op, monitor, WorkspaceUndoUtil.getUIInfoAdapter(shell));
			return status.isOK();
		}
		else 
		{
			ok = false; //not implemented
		}
		return ok;
	}
		
	/**
	 * Return true if this object can be renamed.
	 * Be sure to override appropriately for your element type.
	 */
	public boolean canRename(Object element) {
		if (element instanceof IResource) {
			if (element instanceof IProject) {
				IProject project = ((IProject)element);
				if(!project.exists()){
					return false;
				}
				try {
					//If the project is an offline project, make project non-renamable.
					if(project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$ //$NON-NLS-2$
					{
						return false;
					}
				} catch (CoreException e) {
					return false;
				}
			}
			else { // Do not rename a file from an offline project.
				IResource res = (IResource)element; 
				if(res.getParent() instanceof IProject)
				{
					IProject project = (IProject)res.getParent();
					try {
						if(project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$ //$NON-NLS-2$
						{
							return false;
						}
					} catch (CoreException e) {
						e.printStackTrace();
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Perform the rename, if possible.
	 * Return true when done.
	 * Throw an exception if fail including if for any reason the 
	 *  rename cannot be done, such as not permitted for this user.
	 * This allows a detailed message to be shown to the end user.
	 */
	public boolean doRename(Shell shell, Object element, String newName, IProgressMonitor monitor) throws Exception {
		boolean ok = true;
		if (element instanceof IResource) {
			IResource res = (IResource)element;
			//if the parent of the element was removed and then restored 
			//and we try to rename the element, we would receive an 
			//IllegalArgumentException
			res.getParent().refreshLocal(IResource.DEPTH_ONE, monitor);
			IPath path = res.getFullPath();
			
			//Offline Project - uppercase the file name
			try {
				// In offline projects only the part before the last dot is uppercased, so
				// "prog.cbl" becomes "PROG.cbl". Any failure here leaves the name as typed.
				if ((res.getProject().hasNature("com.ibm.ftt.ui.views.project.navigator.offline") || res.getProject().hasNature("com.ibm.ftt.projects.core.offlinesubproject")) //$NON-NLS-1$ //$NON-NLS-2$
					&& !(res instanceof IProject)) {
					//Don't uppercase file extensions
					int index = newName.lastIndexOf('.');
					if(index!=-1) {
						newName = (newName.substring(0,index)).toUpperCase() + newName.substring(index,newName.length());
					} else {
						newName = newName.toUpperCase();
					}					
				}
			} catch (Exception e) {}
			
			
			IPath newPath = path.removeLastSegments(1).append(newName);
			if (res.getType() == IResource.PROJECT) {
				IProject project = (IProject)res;
				// A project is renamed by moving it with a changed description; other resources
				// are moved to the new path, keeping local history.
				IProjectDescription description = project.getDescription();
				description.setName(newPath.segment(0));
				project.move(description, IResource.SHALLOW|IResource.FORCE, monitor);
			} else {
				res.move(newPath, IResource.SHALLOW|IResource.KEEP_HISTORY, monitor);
			}
		}
		return ok;
	}
	
	/**
	 * Return input validator for renaming this object.
	 */
	public ISystemValidator getNameValidator(Object element) 
	{
		if (element instanceof IResource) {
			IResource lres = (IResource)element;
			IRemoteFileSubSystem ss = PBResourceUtils.getLocalFileSubSystem();
			if (lres instanceof IContainer)
				return ss.getParentRemoteFileSubSystemConfiguration().getFolderNameValidator();
			else
				return ss.getParentRemoteFileSubSystemConfiguration().getFileNameValidator();
		}else
			if (element instanceof ZResource){
				IResource resource = ((ZResource)element).getReferent();
				ILogicalResource logicalRes = LogicalFSUtils.getLogicalResource(resource);
				ISystemViewElementAdapter adapter = SystemAdapterHelpers.getViewAdapter(logicalRes);
				if (adapter != null){
					return adapter.getNameValidator(logicalRes);
				}
			}
		return null;
	}
	
	/**
	 * Return the name that you want to show in the error message when there
	 *  is a duplicate name encountered. 
	 * The default for remote objects is to call getName(), which usually does
	 *  not return the fully qualified name. This method should return the fully 
	 *  qualified name. 
	 * <p> 
	 * This is a hook called by the default implementation of 
	 *  ISystemRemoteElementAdapter#showInputError.
	 */
	public String getCanonicalNewName(Object element, String newName)
	{
		return newName;
	}
	
	/**
	 * Compare this old name to this new name.
	 * If you are case-sensitive, do an equals comparison. 
	 * If not, do an equalsIgnoreCase compare.
	 * <p>
	 * This is a hook called by the default implementation of 
	 *  ISystemRemoteElementAdapter#showInputError.
	 */
	public boolean namesAreEqual(Object element, String newName)
	{
		return super.namesAreEqual(element, newName);
	}

	/**
	 * Returns the key for storing mementos relating to this kind of
	 * remote object.
	 * <p>
	 * This default implementation simply returns "Remote"
	 */
	public String getMementoHandleKey(Object element)
	{
		return "Remote";
	}
	
	/**
	 * Return absolute name of the object.
	 */
	public String getAbsoluteName(Object element) {
		String absName = null;
		if (element instanceof IResource) {
			IPath tempPath = ((IResource)element).getLocation();
			if (tempPath != null) {
				absName = tempPath.toOSString();
			}
		}
		else {
			if (element instanceof ILogicalResource) {
				absName = ((ILogicalResource)element).getFullPath().toString();
				// Logical resources get an "L;" prefix. This keeps their workspace-style paths
				// apart from the OS paths returned for workspace resources.
				absName = "L;"+absName; //$NON-NLS-1$
			}
		}
		return absName;
	}
	
	/**
	 * Return absolute name of the object's parent.
	 */
	public String getAbsoluteParentName(Object element) {
		IResource file = (IResource)element;
		return file.getParent().getFullPath().toString();
	}
	
	/**
	 * Return the subsystem the object belongs to.
	 */
	public ISubSystem getSubSystem(Object element) {
		// z/OS logical resources always map to the local file subsystem. Workspace resources use
		// their system's subsystem when one is found, and the local one otherwise.
		if ((element instanceof LZOSResource)) {
			return PBResourceUtils.getLocalFileSubSystem();
		}
		else {
			if (element instanceof IResource) {
				IOSImage system = PBResourceUtils.findSystem((IResource)element);
				if (system != null) {			
					return (ISubSystem)system.getSystemImplementation();
				} 
				else {
					return PBResourceUtils.getLocalFileSubSystem();
				}
			}
		}
		return null;
	}
	
	/**
	 * Return the corresponding subsystem's factory-id.
	 */
	public String getSubSystemConfigurationId(Object element)
	{
		return "";
	}

	/**
	 * Returns the remote type category for this object.
	 * @return "<samp>files</samp>"
	 */
	public String getRemoteTypeCategory(Object element) {
		return "files";
	}
	/**
	 * Returns the remote type this adapter handles.
	 * @return <ul>
	 *   <li>"<samp>file</samp>" if adapter for a file
	 *   <li>"<samp>folder</samp>" otherwise
	 * </ul> 
	 */
	public String getRemoteType(Object element) {
		if (element instanceof IFile)
			return "file";
		return "folder";
	}
	/**
	 * Returns the remote subtype within the remote type this adapter handles.
	 * @return <ul>
	 *   <li>the file extension if adapter for a file
	 *   <li>"<samp>subfolder</samp>" if adapter for a folder
	 *   <li>"<samp>root</samp>" otherwise
	 * </ul> 
	 */
	public String getRemoteSubType(Object element) {
		IResource file = (IResource)element;
		if (file instanceof IFile)
			return file.getFileExtension();
		else if (file instanceof IFolder) {
			return "subfolder";
		}
		else
			return "root";
	}

	public String getRemoteSubSubType(Object element)
	{
		return null;
	}

	/**
	 * Key used by RSE when storing "remote source types".  
	 * For remote files, this is the file extension.  
	 * For remote folders, it returns null.
	 */
	public String getRemoteSourceType(Object element) {
		IResource file = (IResource)element;
		String srcType = null;
		if (file instanceof IFile) {
			srcType = file.getFileExtension();
			// The RSE source-type key cannot be null for a file. No extension maps to "blank", and
			// an empty extension, as in "name.", maps to "null".
			if (srcType == null)
				srcType = "blank";
			else if (srcType.length() == 0)
				srcType = "null";
		}
		return srcType;
	}
	
	/**
	 * If this remote object caches results from the previous query, 
	 *  supply this method with the old version of the domain object 
	 *  and the new version of the domain object, and if you change
	 *  anything related to the visual cues of that object, return true.
	 *  This implementation simply returns false.
	 */
	public boolean refreshRemoteObject(Object oldElement, Object newElement) {
		return false;
	}
	
	// ----------------------------
	// ISYSTEMREMOTEELEMENTADAPTER METHODS...
	// ----------------------------
	
	public Object getRemoteParent(Object element, IProgressMonitor monitor) throws Exception {
		return ((IResource)element).getParent();
	}
	/**
	 * Get strings for all sibling remote objects.
	 * This is required for all remote files and folders.
	 */
	public String[] getRemoteParentNamesInUse(Object element, IProgressMonitor monitor) throws Exception {
		String[] names = EMPTY_STRING_LIST;
	    IResource file = (IResource)element;
	    // Project names must be unique across the logical registry, not only among the workspace
	    // siblings.
	    if (file.getType() == IResource.PROJECT) {
	    	ILogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
	    	return registry.getProjectNamesInUse();   	
	    }
	    
	    IContainer parent = file.getParent();
	    // A resource with no parent, such as the root, reports no names in use.
	    if (parent == null) return names;
	    String parentName = parent.getName();
	    if (parentName == null) return names;
	    
	    Object[] children = null;
	    children = parent.members();
	    if (children == null || children.length == 0)
	    	return names;
	    
	    names = new String[children.length];
	    // Every sibling is listed, including the element itself, so renaming to the current name
	    // counts as in use.
	    for (int idx=0; idx<names.length; idx++) {
	      names[idx] = ((IResource)children[idx]).getName();
	    }
	    return names;
	}

	/**
	 * Called when user selects this object and hits the Open button.
	 */
	public boolean handleDoubleClick(Object element) {
		IResource remoteFile = (IResource) element;
		// executables and scripts are run, other files are opened in an editor
		if( testAttribute(remoteFile, "classification", "*executable(binary)*") //$NON-NLS-1$ //$NON-NLS-2$
			|| testAttribute(remoteFile, "classification", "*executable(script)*") //$NON-NLS-1$ //$NON-NLS-2$
			|| testAttribute(remoteFile, "classification", "script") //$NON-NLS-1$ //$NON-NLS-2$
			|| testAttribute(remoteFile, "classification", "symbolic link(script)*") ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			ISystemRegistry sr = SystemStartHere.getSystemRegistry();
			IHost con = sr.getLocalHost();
			ISubSystem ss = RemoteCommandHelpers.getCmdSubSystem(con);
			return RemoteCommandHelpers.runUniversalCommand(getShell(), remoteFile.getName(),
			                                                remoteFile.getParent().getFullPath().toString(),
			                                                RemoteCommandHelpers.getCmdSubSystem(ss.getHost()));
		}
		else if (remoteFile instanceof IContainer) {	
			return false;
		}
		try {
			String extension = ((IFile)remoteFile).getFileExtension(); 
			if (extension != null) {
				// object files and libraries are not opened; executables are not opened in an editor
				if (extension.equalsIgnoreCase("obj") || extension.equalsIgnoreCase("dll")) { //$NON-NLS-1$ //$NON-NLS-2$
					return false;
				} else if (extension.equalsIgnoreCase("exe")) { //$NON-NLS-1$
					return true;
				}
			}
			
			openEditor((IFile)remoteFile);
			return true;
		} catch (PartInitException e) {
			ZosPlugin.logError(e.toString(), e);
			MessageDialog.openError(shell, ZOSResourcesResources.PB_Title_Problems_Opening_Editor, e.getMessage());
			
		}				
		return false;
	}

	// ----------------------------------
	// IHOSTFILEEDITABLEOBJECT METHODS...
	// ----------------------------------
	
	/**
	 * Return true if this object maps to a file on a remote system that can
	 *  be edited directly in an editor, without the need to download or upload.
	 */
	public boolean canEdit(Object element) {
		// Any z/OS logical resource counts as editable here, including data sets.
		if (element instanceof IFile || element instanceof LZOSResource) { // can only edit file type
			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * Called if appropriate, this method is responsible for returning the
	 *  ISystemEditableRemoteObject object.
	 */
	public ISystemEditableRemoteObject getEditableRemoteObject(Object element) {
		// With no editable remote object, RSE falls back to this adapter's own open handling.
		return null; //not implemented.
	}
	
	// ----------------------------------
	// PASSIVE IFILTERSTRINGEDITABLE METHODS...
	// ----------------------------------

	/**
	 * Return translated text to represent this object in a filter string.
	 * If you return null, this objects are not supported in filter strings.
	 */
	public String getFilterStringFor(Object object) {
		return null;
	}

	// ----------------------------------
	// PASSIVE ISYSTEMFILTERSTRINGMATCHER METHODS...
	// ----------------------------------

	/**
	 * Testing an attribute of the object for simple filtering purposes.
	 * @return true if the object's value for the given named attribute matches the value passed in, false if not
	 */
	public boolean testAttribute(Object target, String name, String value) 
	{
		IResource tgt = (IResource)target;
		boolean caseSensitive = false;
		String classification = getClassification(tgt);
		String inName = name.toLowerCase();
		if (inName.equals("classification")) { //$NON-NLS-1$
			if (classification != null) {				
				// Classification values are compared with wildcard support, ignoring case.
				return StringCompare.compare(value, classification, true);
			}
		} 
		else if (inName.equals("name")) { //$NON-NLS-1$
			String tgtName = getName(target);
			String val = value;
			if (!caseSensitive) {
				tgtName = tgtName.toLowerCase();
				val = val.toLowerCase();
			}
			// A trailing "*" means prefix matching; "ab*" matches "abc". Without it the whole
			// value must match. Both sides are lowercased first.
			if (val.endsWith("*"))    //$NON-NLS-1$
				return tgtName.startsWith(val.substring(0,val.length()-1));
			else
				return val.equals(tgtName);
		} 
		else if (inName.equals("absolutePath".toLowerCase())) { //$NON-NLS-1$
			String tgtPath = getAbsoluteName(target);
			String val = value;
			if (!caseSensitive) {
				tgtPath = tgtPath.toLowerCase();
				val = val.toLowerCase();
			}
			if (val.endsWith("*"))    //$NON-NLS-1$
				return tgtPath.startsWith(val.substring(0,val.length()-1));
			else
				return val.equals(tgtPath);
		} 
		else if (inName.equals("extension")) { //$NON-NLS-1$
			String tgtExtension = tgt.getFileExtension();
			if (tgtExtension == null)
			{
				return false;
			}
			String val = value;
			if (!caseSensitive) {
				tgtExtension = tgtExtension.toLowerCase();
				val = val.toLowerCase();
			}
			if (val.endsWith("*"))    //$NON-NLS-1$
				return tgtExtension.startsWith(val.substring(0,val.length()-1));
			else
				return val.equals(tgtExtension);
		}
		else if (inName.equals("isRoot".toLowerCase())) { //$NON-NLS-1$
			// These attribute tests match only the literal value "true", compared with case.
			if ((tgt.getType() == IResource.ROOT) && (value.equals("true")))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if (inName.equals("isFile".toLowerCase())) { //$NON-NLS-1$
			if ((tgt.getType() == IResource.FILE) && (value.equals("true")))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if (inName.equals("isDirectory".toLowerCase())) { //$NON-NLS-1$
			if ((tgt.getType() == IResource.FOLDER) && (value.equals("true")))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if (inName.equals("isHidden".toLowerCase())) { //$NON-NLS-1$
			return false;
		}
		else if (inName.equals("canRead".toLowerCase())) { //$NON-NLS-1$
			return true;
		}
		else if (inName.equals("canWrite".toLowerCase())) { //$NON-NLS-1$
			return true;
		}
		else if (inName.equals("isBinary".toLowerCase())) { //$NON-NLS-1$
			return false;
		}
		else if (inName.equals("isText".toLowerCase())) { //$NON-NLS-1$
			return true;
		}
		else if (inName.equals("isArchive".toLowerCase())) { //$NON-NLS-1$
			return false;
		}
		else if (inName.equals("isVirtual".toLowerCase())) { //$NON-NLS-1$
			return false;
		}
		else if (inName.equals("isExecutable".toLowerCase())) { //$NON-NLS-1$
			return false;
		}
		else if (inName.equals("isLink".toLowerCase())) { //$NON-NLS-1$
			return false;
		}
		return false;
	}

	public String getClassification(IResource res) {
		if (res.getType() == IResource.FOLDER)
			return "directory"; //$NON-NLS-1$
		else if (res.getType() == IResource.ROOT)
			return "root"; //$NON-NLS-1$
		else if (res.getType() == IResource.PROJECT) {
			return "project"; //$NON-NLS-1$
		}
		else
			return "file"; //$NON-NLS-1$
	}
	
	public boolean supportsUserDefinedActions(Object object) {
		return false;
	}

	/**
	 * Remote files, MVS file resources and workspace resources are the only drop sources accepted.
	 */
	public boolean supportDropDestination(Object target) {
		if ((target instanceof IRemoteFile) || (target instanceof MVSFileResource) || (target instanceof IResource))
			return true;
		else
			return false;
	}
	
	/**
	 * A name without any dot gets the source file's extension appended, for example "FOO" from a
	 * ZFile with extension "cbl" becomes "FOO.cbl". Names that already contain a dot, non-ZFile
	 * sources and null names are returned unchanged.
	 */
	private String validateExtension(String newName, IPhysicalResource source) {
		String validatedName = newName;
		
		if (newName != null && newName.indexOf(".")==-1) { //$NON-NLS-1$
			if (source instanceof ZFile) {
				String sourceExtension = ((ZFile)source).getFileExtension();
				if (sourceExtension != null && sourceExtension.length() != 0) {
					validatedName = newName + "." + sourceExtension; //$NON-NLS-1$
				}
			}
		}
		
		return validatedName;		
	}	
}
