package com.ibm.ftt.ui.wizards.container;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.rse.internal.ui.view.SystemViewLabelAndContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.DrillDownComposite;

public class PBContainerSelectionGroup extends Composite {

    public static final String COPY_RIGHT = 
                                              "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

    private Listener listener;

    // for creating a new folder
    private boolean allowNewContainerName = true;

    // the currently selected folder; possibly null
    private Object selectedContainer;
    protected IPhysicalResource selectedResource;
    protected Object selectedPossibleLogicalResource;

    // entry field for the name of a new folder
    private Text containerNameField;
    private TreeViewer treeViewer;

    protected IWorkspace fWorkspace = ResourcesPlugin.getWorkspace();
    protected boolean fResourceProjFlag = false;
    protected boolean fMvsProjFlag = false;
    protected boolean fIdProjFlag = false;
    protected boolean fFolderFlag = false;
    protected boolean fGenerationFlag = false;
    protected boolean fVsamOnlyFlag = false;
    protected SystemViewLabelAndContentProvider fContentProvider;
    protected String fSystemName;
    protected int[] fTypes;
    protected IPhysicalContainer fContainer;

    // default message when creating new folders is enabled
    private static final String DEFAULT_MSG_NEW_ALLOWED = WizardsResources.PBContainerSelectionGroup_defaultMsg;

    // default message when only selecting existing folders
    private static final String DEFAULT_MSG_SELECT_ONLY = WizardsResources.PBContainerSelectionGroup_selectFolderMsg;

    // sizing constants
    private static final int SIZING_SELECTION_PANE_HEIGHT = 125;

    private static final int SIZING_SELECTION_PANE_WIDTH = 200;

    protected int sortType;  
    
    /**
     * Create an instance of this class
     * 
     * @param parent
     *            the parent composite
     * @param cp
     *            the content provider to use, or null if letting us choose
     * @param types
     *            an array of int of length 4, or null for the default
     * @param listener
     *            an event listener
     * @param allowNewContainerName
     *            if true, then users can type the name of a container that does not currently exist. Otherwise,
     *            users can only select from the set of currently existing folders.
     * @param message
     *            the message to be displayed at the top of this dialog, or null to display a default message
     */
    public PBContainerSelectionGroup(Composite parent, SystemViewLabelAndContentProvider cp, int[] types, Listener listener, boolean allowNewContainerName,
    		String message, IWorkspace workspace, boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag, String sysName) {
    	this(parent, cp, types, listener, allowNewContainerName, message, workspace, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, false, null, sysName, false);
    }
    
    /**
     * Create an instance of this class
     * 
     * @param parent
     *            the parent composite
     * @param cp
     *            the content provider to use, or null if letting us choose
     * @param types
     *            an array of int of length 4, or null for the default
     * @param listener
     *            an event listener
     * @param allowNewContainerName
     *            if true, then users can type the name of a container that does not currently exist. Otherwise,
     *            users can only select from the set of currently existing folders.
     * @param message
     *            the message to be displayed at the top of this dialog, or null to display a default message
     */
    public PBContainerSelectionGroup(Composite parent, SystemViewLabelAndContentProvider cp, int[] types, Listener listener, boolean allowNewContainerName,
    		String message, IWorkspace workspace, boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag, boolean generationFlag, 
    		IPhysicalContainer container, String sysName) {
    	this(parent, cp, types, listener, allowNewContainerName, message, workspace, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, generationFlag, 
    			container, sysName, false);
    }
    
    /**
     * Create an instance of this class
     * 
     * @param parent
     *            the parent composite
     * @param cp
     *            the content provider to use, or null if letting us choose
     * @param types
     *            an array of int of length 4, or null for the default
     * @param listener
     *            an event listener
     * @param allowNewContainerName
     *            if true, then users can type the name of a container that does not currently exist. Otherwise,
     *            users can only select from the set of currently existing folders.
     * @param message
     *            the message to be displayed at the top of this dialog, or null to display a default message
     */
    public PBContainerSelectionGroup(Composite parent, SystemViewLabelAndContentProvider cp, int[] types, Listener listener, boolean allowNewContainerName,
    		String message, IWorkspace workspace, boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag, boolean generationFlag, 
    		IPhysicalContainer container, String sysName, boolean vsamOnlyFlag) {
        super(parent, SWT.NONE);
        fSystemName = sysName;
        fResourceProjFlag = resourceProjFlag;
        fMvsProjFlag = mvsProjFlag;
        fIdProjFlag = idProjFlag;
        fFolderFlag = folderFlag;
        fGenerationFlag = generationFlag;
        fContainer = container;
        fVsamOnlyFlag = vsamOnlyFlag;
        this.listener = listener;
        this.allowNewContainerName = allowNewContainerName;
        setFont(parent.getFont());
        this.fContentProvider = cp;
        this.fTypes = types;
        // A null types array becomes {0, 1, 0, 0}; createTreeViewer reads entries 0 and 3, so a
        // caller-supplied array needs at least four entries.
        if (fTypes == null) {
            fTypes = new int[4];
            fTypes[1] = 1;
        }
        // createContents builds the tree, so every field it reads (flags, content provider, types,
        // system name, container) must be set before this call.
        if (message != null)
            createContents(message);
        else
            if (allowNewContainerName)
                createContents(DEFAULT_MSG_NEW_ALLOWED);
            else
                createContents(DEFAULT_MSG_SELECT_ONLY);

        // This runs after the tree is built, so the field's initial value is the workspace in use
        // while createContents runs; getContainer reads this one later.
        fWorkspace = workspace;  
    }
    
    public PBContainerSelectionGroup(Composite parent, Listener listener, boolean allowNewContainerName, IWorkspace workspace, boolean resourceProjFlag,
		boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag) {
    	this(parent, listener, allowNewContainerName, null, workspace, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, false);
    }
    
    public PBContainerSelectionGroup(Composite parent, Listener listener, boolean allowNewContainerName, IWorkspace workspace, boolean resourceProjFlag,
		boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag, boolean generationFlag) {
    	this(parent, listener, allowNewContainerName, null, workspace, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, generationFlag);
    	
    	// This repeats the assignment already made by the delegated constructor.
    	fWorkspace = workspace;
    }

    /**
     * Creates a new selection group.
     * 
     * @param parent
     *            the parent composite
     * @param listener
     *            an event listener
     * @param allowNewContainerName
     *            if true, then users can type the name of a container that does not currently exist. Otherwise, users can only select from the set of
     *            currently existing folders.
     */
    public PBContainerSelectionGroup(Composite parent, Listener listener, boolean allowNewContainerName,
    		String message, IWorkspace workspace, boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag) {
    	this(parent, listener, allowNewContainerName, message, workspace, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, false);
    }
    
    /**
     * Creates a new selection group.
     * 
     * @param parent
     *            the parent composite
     * @param listener
     *            an event listener
     * @param allowNewContainerName
     *            if true, then users can type the name of a container that does not currently exist. Otherwise, users can only select from the set of
     *            currently existing folders.
     */
    public PBContainerSelectionGroup(Composite parent, Listener listener, boolean allowNewContainerName,
	String message, IWorkspace workspace, boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag, boolean generationFlag) {
	// This constructor never sets the system name, container or content provider. The tree
	// therefore gets the default content provider, and findSystem receives a null name.
	super(parent, SWT.NONE);
	int[] types = new int[4];
	types[1] = 1;
	this.fTypes = types;
	fResourceProjFlag = resourceProjFlag;
	fMvsProjFlag = mvsProjFlag;
	fIdProjFlag = idProjFlag;
	fFolderFlag = folderFlag;
	fGenerationFlag = generationFlag;
	this.listener = listener;
	this.allowNewContainerName = allowNewContainerName;
	setFont(parent.getFont());
	if (message != null)
	    createContents(message);
	else
	    if (allowNewContainerName)
		createContents(DEFAULT_MSG_NEW_ALLOWED);
	    else
		createContents(DEFAULT_MSG_SELECT_ONLY);

	fWorkspace = workspace;

    }

    /**
     * Update the resource facet of the current selection
     * 
     * @param resource
     */
    public void resourceSelectionChanged(IPhysicalResource resource) {
        // Each selection handler clears the other selection facets so that getContainerFullPath
        // sees only the latest kind of selection.
        selectedContainer = null;
        selectedResource = resource;
        selectedPossibleLogicalResource = null;
        // fire an event so the parent can response to the selection
        if (listener != null) {
            Event changeEvent = new Event();
            changeEvent.type = SWT.Selection;
            changeEvent.widget = this;
            listener.handleEvent(changeEvent);
        }
    }

    public void logicalResourceSelectionChanged(Object resource) {
	selectedContainer = null;
	selectedResource = null;
	selectedPossibleLogicalResource = resource;
	// fire an event so the parent can response to the selection
	if (listener != null) {
	    Event changeEvent = new Event();
	    changeEvent.type = SWT.Selection;
	    changeEvent.widget = this;
	    listener.handleEvent(changeEvent);
	}
    }
    
    /**
     * Update the container facet of the current selection
     * 
     * @param container
     */
    public void containerSelectionChanged(IContainer container) {
	// Unlike the other handlers, this one leaves the resource and logical facets as they were.
	// Without a new-name field, getContainerFullPath checks the container first, so it takes
	// precedence.
	selectedContainer = container;
	// fire an event so the parent can response to the selection
	if (listener != null) {
	    Event changeEvent = new Event();
	    changeEvent.type = SWT.Selection;
	    changeEvent.widget = this;
	    listener.handleEvent(changeEvent);
	}
    }

    /**
     * Creates the contents of this composite. Creates all of the controls.
     * 
     * @param message
     *            the messsage to be displayed at the top of this dialog
     */
    public void createContents(String message) {
        GridLayout layout = new GridLayout();
        layout.marginWidth = 0;
        setLayout(layout);
        setLayoutData(new GridData(GridData.FILL_BOTH));
        Label label = new Label(this, SWT.WRAP);
        label.setText(message);
        label.setFont(getFont());
        // Without a new-name field, an empty label takes its place so the tree stays in the same
        // grid row. containerNameField then stays null, so setContainerName would throw.
        if (allowNewContainerName) {
            containerNameField = new Text(this, SWT.SINGLE | SWT.BORDER);
            containerNameField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            // Typing in the field is reported to the same listener as tree selections, as a Modify
            // event.
            if (listener != null)
                containerNameField.addListener(SWT.Modify, listener);
        } else {
            new Label(this, SWT.NONE);
        }
        createTreeViewer();
    }
    
    public void setContainerName(String value)
    {
    	containerNameField.setText(value);
    }
    
    public void setFolderFlag(boolean value)
    {
    	
    }
    
    public void setIdProjectFlag(boolean value)
    {
    	
    }
    
    public void setResourceProjectFlag(boolean value)
    {
    	
    }
    
    public void setMvsProjectFlag(boolean value)
    {
    	
    }
    
    public void refresh()
    {
    	
    }

    /**
     * Creates the drill-down tree viewer and sets its input.
     */
    protected void createTreeViewer() {
        // parent's layout is a grid, so grab rest of space.
        DrillDownComposite dropHereWorkaround = new DrillDownComposite(this, SWT.BORDER);
        GridData spec = new GridData(GridData.FILL_BOTH);
        
        
        spec.widthHint = SIZING_SELECTION_PANE_WIDTH;
        spec.heightHint = SIZING_SELECTION_PANE_HEIGHT;
        dropHereWorkaround.setLayoutData(spec);
        
        this.treeViewer = new TreeViewer(dropHereWorkaround, SWT.NONE);
        dropHereWorkaround.setChildTree(treeViewer);
        
        boolean foldersOnly = fFolderFlag;
        boolean generationOnly = fGenerationFlag;
        
        // The default provider is built only when no provider was passed in; it lists data sets
        // filtered by the folder, generation and VSAM flags.
        if (fContentProvider == null) {
        	fContentProvider = new PBDataSetCopyCharsContentProvider(foldersOnly, generationOnly, fVsamOnlyFlag);
        }
    	
    	treeViewer.setContentProvider(fContentProvider);    	
        
        // Labels always come from a plain provider, even when a custom content provider is set.
        treeViewer.setLabelProvider(new SystemViewLabelAndContentProvider());
        treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                IPhysicalResource r = null;
                Object obj = selection.getFirstElement();
                // Tree items wrap a z/OS resource, so the wrapped resource is reported, not the
                // wrapper.
                if (obj instanceof MVSFileResource) {
					r = ((MVSFileResource) obj).getZOSResource();
					resourceSelectionChanged(r);
                } else {
                    if (obj instanceof IPhysicalResource) {
                        r = (IPhysicalResource) obj;
                        resourceSelectionChanged(r);
                    } else
                        if (obj instanceof IResource) {
                            // Workspace resources that are not containers are ignored: no event
                            // fires and the selection stays as it was.
                            if (obj instanceof IContainer)
                                containerSelectionChanged((IContainer) obj);
                        }
                            
                        else
                            logicalResourceSelectionChanged(obj);
                }
            }
        });

        // double click expands or collapses the item
        treeViewer.addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                ISelection selection = event.getSelection();
                if (selection instanceof IStructuredSelection) {
                    Object item = ((IStructuredSelection) selection).getFirstElement();
                    // Only one level expands or collapses, so each double click drills down a
                    // single step.
                    if (treeViewer.getExpandedState(item))
                        treeViewer.collapseToLevel(item, 1);
                    else
                        treeViewer.expandToLevel(item, 1);
                }
            }
        });

        // kind of system to look up by name
        int impl;
        // The fourth entry picks the system kind passed to findSystem: zero gives 2, anything else
        // gives 4. The default types array leaves it at zero.
        if (fTypes[3] == 0)
        {
        	impl = 2;
        }
        else
        {
        	impl = 4;
        }

        IOSImage system = PBResourceUtils.findSystem(fSystemName, impl);

        // With the first type entry zero and a z/OS system found, the tree is rooted at that
        // system and the given container. With entry zero and a USS system, no input is set and
        // the tree stays empty; every other case gets a provider built without a system.
        if (fTypes[0] == 0 && (system instanceof IZOSSystemImage)) {
            treeViewer.setInput(new PBProjectAPIProviderImpl(false, system, fContainer));
        } else {
            if (!(fTypes[0] == 0 && (system instanceof IUSSSystem))) {
                PBProjectAPIProviderImpl input = new PBProjectAPIProviderImpl(false);
                treeViewer.setInput(input);
            }
        }
    }

    /**
     * Returns the currently entered container name. Null if the field is empty. Note that the container may not exist yet if the user entered a new container name in the field.
     * 
     * @return the path or null
     */
    public IPath getContainerFullPath() {
	// With a name field, an empty field means no path even when a tree item is selected; a
	// selected workspace container overrides the typed text.
	if (allowNewContainerName) {
	    String pathName = containerNameField.getText();
	    if (pathName == null || pathName.length() < 1)
		return null;
	    if (selectedContainer instanceof IContainer) {
		return ((IContainer) selectedContainer).getFullPath();
	    }
	    return new Path(pathName).makeAbsolute();
	} else {
	    if (selectedContainer == null) {
		if (selectedResource == null) {
		    if (selectedPossibleLogicalResource == null) {
			return null;	
		    } else {
			// we have some sort of logical resource, but can it be adapted to IPath ?
			Object rc = Platform.getAdapterManager().getAdapter(selectedPossibleLogicalResource, IPath.class);
			if (rc != null && rc instanceof IPath) {
			    return (IPath)rc;
			} else {
			    return null;
			}
		    }
		} else
		    if (selectedResource instanceof IPhysicalResource) {
                       return selectedResource.getFullPath();
                    } else {
			return null;
		    }
	    }

	    else

		if (selectedContainer instanceof IContainer) {
		    return ((IContainer) selectedContainer).getFullPath();
		} else {
		    return null;
		}
	}
    }

    /**
     * Returns the currently selected container. Returns null if no valid folder has been selected.
     * 
     * @return the container or null if none is selected
     */
    public IContainer getContainer() {
        // The name field is read only when it exists; otherwise the tree selection decides.
        String pathName = allowNewContainerName ? containerNameField.getText() : null;
        if (allowNewContainerName) {
            if (pathName == null || pathName.length() < 1) {
                return null;
            }
            if (selectedContainer instanceof IContainer)
                return (IContainer) selectedContainer;
            IPath path = new Path(pathName).makeAbsolute();
            // A typed name becomes a folder handle under the workspace root, which may not exist
            // yet. For example, "proj/src" becomes /proj/src.
            return fWorkspace.getRoot().getFolder(path);
        } else {
            if (selectedContainer == null) {
                return null;
            }
            if (selectedContainer instanceof IContainer) {
                return (IContainer) selectedContainer;
            } else {
                return null;
            }
        }
    }

    /**
     * this method is intended to be called immediately after class instantiation
     */
    public void setInitialFocus() {
	if (allowNewContainerName) {
	    // Focus goes to the name field when there is one, since the user is expected to type
	    // there.
	    containerNameField.setFocus();
	} else {
	    treeViewer.getTree().setFocus();
	}
    }

    /**
     * Selects specified container in the group.
     * 
     * @param container
     */
    public void setSelectedContainer(Object container) {
        this.selectedContainer = container;
        // list of containers to expand
        List<Object> initialExpansion = new ArrayList<Object>();
        // This assumes the tree's content provider is a SystemViewLabelAndContentProvider, as the
        // constructors and setContentProvider ensure.
        SystemViewLabelAndContentProvider cp = (SystemViewLabelAndContentProvider) treeViewer.getContentProvider();
        Object parent = cp.getParent(container);
        while (parent != null) {
            // Each ancestor goes at the front, so the list runs from the root down. The tree needs
            // that order to expand each level before its children.
            initialExpansion.add(0, parent);
            parent = cp.getParent(parent);
        }
        treeViewer.setExpandedElements(initialExpansion.toArray());
        // Passing true scrolls the tree so the selected item is visible.
        treeViewer.setSelection(new StructuredSelection(selectedContainer), true);
    }

    /**
     * Returns the content provider of the tree.
     */
    public SystemViewLabelAndContentProvider getContentProvider(){
    	return fContentProvider;
    }
    
    /**
     * Sets the content provider of the tree; logs when the tree does not exist yet.
     */
    public void setContentProvider(SystemViewLabelAndContentProvider provider){
    	this.fContentProvider = provider;
    	// Before createTreeViewer runs, the provider is only stored; a null tree is logged here
    	// instead of failing.
    	if(treeViewer!= null){
    		treeViewer.setContentProvider(fContentProvider);
    	}
    	else{
    		LogUtil.log(IStatus.ERROR,"*** com.ibm.ftt.ui.views.copy.PBContainerSelectionGroup#setContentProvider(SystemViewLabelAndContentProvider): treeViewer is null.", "com.ibm.ftt.ui.wizards"); // $NON-NLS-1$
    	}
    }
}
