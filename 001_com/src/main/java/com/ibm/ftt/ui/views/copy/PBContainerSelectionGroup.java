/*
 * Builds an SWT panel that lets the user pick a workspace container or resource from a drill-down
 * tree, and optionally type a container name. The constructor stores the filter flags, listener
 * and entry-field choice before createContents builds the label, the entry field or a filler, and
 * the tree. Tree selections go to containerSelectionChanged or resourceSelectionChanged. These
 * update the shared selectedContainer and selectedResource fields and the name field, then send an
 * SWT.Selection event to the change listener. getContainerFullPath and getContainer read the typed
 * text when entry is allowed, and otherwise read the stored selection.
 */
package com.ibm.ftt.ui.views.copy;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.DrillDownComposite;

public class PBContainerSelectionGroup extends Composite {
	// UI widgets
	private TreeViewer treeViewer;
	private Text containerNameField;
	// Listener
	private Listener listener;
	// Whether this selection group should allow the user
	// to enter new container names
	private boolean allowNewContainerName = true;
	// Folder selected in the container selection tree
	private IContainer selectedContainer;
	// Default message
	private static final String DEFAULT_MSG_NEW_ALLOWED = PBPlugin.getResource("%PBContainerSelectionGroup.defaultMsg"); //$NON-NLS-1$
	// Default message when only selection is allowed
	private static final String DEFAULT_MSG_SELECT_ONLY = PBPlugin.getResource("%PBContainerSelectionGroup.selectFolderMsg"); //$NON-NLS-1$

	// Tree sizing for when a description is given
	private static final int SIZING_SELECTION_PANE_HEIGHT = 125;

	private static final int SIZING_SELECTION_PANE_WIDTH = 200;
	
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	
	protected IWorkspace fWorkspace;
	
	protected boolean fResourceProjFlag = false;
	protected boolean fMvsProjFlag = false;
	protected boolean fIdProjFlag = false;
	protected boolean fFolderFlag = false;

	protected PBMixedFolderContentProvider fContentProvider;
	
	protected IResource selectedResource;
	
	protected String fSystemName;
	
	public PBContainerSelectionGroup(Composite parent, Listener changeListener, 
		boolean showContainerNameField, String message, IWorkspace workspace,
		boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag, String sysName) {
			
		super(parent, SWT.NONE);
		
		// Must be set before createContents, because createTreeViewer passes it to the content
		// provider.
		fSystemName = sysName;
		
		// The four flags are read by createTreeViewer during createContents, so they must be
		// assigned first.
		fResourceProjFlag = resourceProjFlag;
		fMvsProjFlag = mvsProjFlag;
		fIdProjFlag = idProjFlag;
		fFolderFlag = folderFlag;
		// Both fields decide, inside createContents, whether the name field is created and whether
		// the listener receives its Modify events.
		this.listener = changeListener;
		this.allowNewContainerName = showContainerNameField;
		this.setFont(parent.getFont());
		if (message != null) {
			createContents(message);
		} else if (showContainerNameField) {
			createContents(DEFAULT_MSG_NEW_ALLOWED);
		} else {
			createContents(DEFAULT_MSG_SELECT_ONLY);
		}
		// Assigned only after the widgets exist; the tree's input comes from the plugin's S390
		// workspace, while fWorkspace is used by getContainer to resolve typed names.
		fWorkspace = workspace;
	}

	public PBContainerSelectionGroup(Composite parent, Listener changeListener, 
			boolean showContainerNameField, IWorkspace workspace,
			boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag) {
		
		this(parent, changeListener, showContainerNameField, null, workspace, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag);
		fWorkspace = workspace;
	}

	public PBContainerSelectionGroup(Composite parent, Listener changeListener, 
		boolean showContainerNameField, String message, IWorkspace workspace,
		boolean resourceProjFlag, boolean mvsProjFlag, boolean idProjFlag, boolean folderFlag) {
						
			// fSystemName is not assigned in this constructor, so the content provider built in
			// createTreeViewer receives null for it.
			super(parent, SWT.NONE);
		fResourceProjFlag = resourceProjFlag;
		fMvsProjFlag = mvsProjFlag;
		fIdProjFlag = idProjFlag;
		fFolderFlag = folderFlag;
		
		this.listener = changeListener;
		this.allowNewContainerName = showContainerNameField;
		this.setFont(parent.getFont());
		if (message != null) {
			createContents(message);
		} else if (showContainerNameField) {
			createContents(DEFAULT_MSG_NEW_ALLOWED);
		} else {
			createContents(DEFAULT_MSG_SELECT_ONLY);
		}
		fWorkspace = workspace;
	}
	

	/**
	 * Clears selectedContainer, so in select-only mode the getters fall back to selectedResource.
	 * Tree selections of non-container resources arrive here, and for those the name field keeps
	 * its previous text.
	 */
	public void resourceSelectionChanged(IResource resource){
		selectedContainer = null;
		selectedResource = resource;

		if (allowNewContainerName) {
			if (resource == null) {
				containerNameField.setText(""); //$NON-NLS-1$
			}
			
			// Show the project name or the relative path of the selection
			else if (resource instanceof IProject) {
				IProject project = (IProject) resource;
				containerNameField.setText(project.getName());
			} else if (resource instanceof IContainer) {
				// For example, a folder at /P/src is shown as "P/src".
				containerNameField.setText(resource.getFullPath().makeRelative().toString());
			}
		}
		
		if (listener != null) {
			// The event names this group as its widget, with type SWT.Selection. Edits to the name
			// field reach the same listener directly as SWT.Modify events.
			Event changeEvent = new Event();
			changeEvent.type = SWT.Selection;
			changeEvent.widget = this;
			listener.handleEvent(changeEvent);
		}		
	}
	
	public void containerSelectionChanged(IContainer container){
		// selectedResource is not cleared here, but the getters check selectedContainer first, so
		// the container wins while it is set.
		selectedContainer = container;

		if (allowNewContainerName) {
			if (container == null) {
				containerNameField.setText(""); //$NON-NLS-1$
			}
			
			// Show the project name or the relative path of the selection
			else if (container instanceof IProject) {
				IProject project = (IProject) container;
				containerNameField.setText(project.getName());
			} else if (container instanceof IContainer) {
				containerNameField.setText(container.getFullPath().makeRelative().toString());
			}
		}
		
		if (listener != null) {
			Event changeEvent = new Event();
			changeEvent.type = SWT.Selection;
			changeEvent.widget = this;
			listener.handleEvent(changeEvent);
		}
	}	

	public void createContents(String message) {

		// Each call adds a new label, an entry field or filler, and a tree to this composite.
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		this.setLayout(layout);
		this.setLayoutData(new GridData(GridData.FILL_BOTH));

		// label
		Label label = new Label(this, SWT.WRAP);
		label.setText(message);
		label.setFont(this.getFont());
		if (allowNewContainerName) {
			// new folder name entry field 
			containerNameField = new Text(this, SWT.SINGLE | SWT.BORDER);
			containerNameField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			if (listener != null)
				containerNameField.addListener(SWT.Modify, listener);
		} else {
			// Takes the grid row the entry field would use, so the tree sits in the same place in
			// both modes.
			new Label(this, SWT.NONE); // Filler
		}
		createTreeViewer();
	}
	
	public void setContainerName(String value){
		// Requires the name field, which exists only when new names are allowed. Setting the text
		// also fires the listener's Modify event.
		containerNameField.setText(value);
	}


	
	public void setFolderFlag(boolean value) {
		// These setters forward to the content provider created by createTreeViewer, so they work
		// only after construction has finished.
		fContentProvider.setFolderFlag(value);
	}
	public void setIdProjectFlag(boolean value) {
		fContentProvider.setIdProjectFlag(value);
	}
	public void setResourceProjectFlag(boolean value) {
		fContentProvider.setResourceProjectFlag(value);
	}
	public void setMvsProjectFlag(boolean value) {
		fContentProvider.setMvsProjectFlag(value);
	}
	
	public void refresh() {
		fContentProvider.refresh();
	}

	
	protected void createTreeViewer(){
			
		DrillDownComposite drillCom = new DrillDownComposite(this, SWT.BORDER);
		GridData spec = new GridData(GridData.FILL_BOTH);
		spec.widthHint = SIZING_SELECTION_PANE_WIDTH;
		spec.heightHint = SIZING_SELECTION_PANE_HEIGHT;
		drillCom.setLayoutData(spec);
		treeViewer = new TreeViewer(drillCom,SWT.NONE);
		drillCom.setChildTree(treeViewer);
		
		// The provider is built from the factory workspace and the four flags captured by the
		// constructor.
		fContentProvider = new PBMixedFolderContentProvider(PBWorkspaceFactory.getWorkspace(),fResourceProjFlag,fMvsProjFlag,fIdProjFlag,fFolderFlag,fSystemName);
		treeViewer.setContentProvider(fContentProvider);
		treeViewer.setLabelProvider(new WorkbenchLabelProvider());
		
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				IStructuredSelection selection = (IStructuredSelection) e.getSelection();
				// An empty selection yields null, which is not an IContainer. It goes to
				// resourceSelectionChanged and clears both the selection and the name field.
				IResource selectedObject = (IResource) selection.getFirstElement();
				if (selectedObject instanceof IContainer) {
					containerSelectionChanged((IContainer) selectedObject);
				} else {
					resourceSelectionChanged(selectedObject);
				}
			}
		});
		
		// Toggle the expansion of an item when it is double-clicked
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
		public void doubleClick(DoubleClickEvent e) {

			ISelection s = e.getSelection();
			if (s instanceof IStructuredSelection) {
				Object item = ((IStructuredSelection) s).getFirstElement();
				// Toggles only one level, so deeper children keep their own expanded state.
				if (treeViewer.getExpandedState(item)) {
					treeViewer.collapseToLevel(item, 1);
				} else {
					treeViewer.expandToLevel(item, 1);
				}
			}

		}
		});
			
		treeViewer.setInput(PBPlugin.getDefault().getS390Workspace().getRoot());
	}

	public IPath getContainerFullPath() {
		if (allowNewContainerName) {
			// Typed text takes priority over the tree in this mode, and empty text means no path.
			String pathName = containerNameField.getText();
			if (pathName == null || pathName.length() < 1) {
				return null;
			} else {
				//The user may not have made this absolute so do it for them
				if (selectedContainer instanceof IContainer
						&& selectedContainer.getFullPath().makeRelative().toString().equals(pathName)) {
					return selectedContainer.getFullPath();
				} else {
					IPath path = new Path(pathName);
					return  path.makeAbsolute();
				}
			}
		} else {
			// In select-only mode, a selected container is returned first, then a selected
			// resource, and otherwise null.
			if (selectedContainer == null) {
				if (selectedResource == null) {
					return null;
				}
				if (selectedResource instanceof IResource) {
					return selectedResource.getFullPath();
				}
			} else {
				if (selectedContainer instanceof IContainer) {
					return selectedContainer.getFullPath();
				} else {
					return null;
				}
			}
		}
		return null;
	}

	public IContainer getContainer() {
		
		// Unlike getContainerFullPath, this returns any selected container even when the typed
		// text has since been changed to another name.
		if (allowNewContainerName) {
			String pathName = containerNameField.getText();
			
			if(pathName == null || pathName.length() < 1){
				return null;
			}else{
				//The user may not have made this absolute so do it for them
				if(selectedContainer instanceof IContainer){
					return selectedContainer;
				}else{
					// With no selected container, the typed text becomes a folder handle under
					// fWorkspace's root. The folder need not exist yet.
					IPath path = new Path(pathName);
					return ((IContainer)fWorkspace.getRoot()).getFolder(path.makeAbsolute());
				}
			}
		} else {
			// Selecting a plain resource leaves selectedContainer null, so select-only mode
			// returns null for it.
			if (selectedContainer == null) {
				return null;
			} else {
				if (selectedContainer instanceof IContainer) {
					return (IContainer) selectedContainer;
				} else {
					return null;
				}
			}
		}
	}

	public void setInitialFocus() {
		if (allowNewContainerName) {
			// Focus goes to whichever control holds the user's choice in this mode.
			containerNameField.setFocus();
		} else {
			treeViewer.getTree().setFocus();
		}
	}

	/**
	 * Sets the selection in the navigation tree.
	 */
	public void setSelectedContainer(IContainer container) {
		selectedContainer = container;
		// container must be non-null, because its workspace is read and replaces fWorkspace.
		fWorkspace = container.getWorkspace();
		//expand to and select the specified container
		List itemsToExpand = new ArrayList();
		// Uses the same provider that builds the tree, so the parent chain matches the displayed
		// hierarchy.
		PBMixedFolderContentProvider cp = (PBMixedFolderContentProvider) ((ContentViewer)treeViewer).getContentProvider();
		Object parent = cp.getParent(container);
		while (parent != null) {
			// Inserting at index 0 orders ancestors from the top down. For /P/a/b, the parents a
			// and then P are found, giving the list [P, a].
			itemsToExpand.add(0, parent);
			parent = cp.getParent(parent);
		}
		treeViewer.setExpandedElements(itemsToExpand.toArray());
		// Passing true reveals the item. JFace also reports the new selection to the listener
		// added in createTreeViewer, which updates the name field and notifies the change
		// listener.
		treeViewer.setSelection(new StructuredSelection(container), true);
	}	


}
