package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.model.ScrollableFilterReference;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFilterReference;
import com.ibm.ftt.ui.rse.utils.RSESelectRemoteObjectAPIProviderImpl;
import com.ibm.ftt.ui.wizards.WizardsResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewLabelAndContentProvider;
import org.eclipse.rse.ui.view.ISystemSelectRemoteObjectAPIProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.part.DrillDownComposite;
import org.eclipse.ui.views.navigator.ResourceSorter;

/**
 * This class provides the UI to populate a container selection group.  It
 * can optionally include a text widget to display the name of a selected 
 * container or filter specificied by the parent.
 * @see IContainer
 * @see ILogicalResource
 * @see IPhysicalResource
 * @see IResource
 */
public class PBSearchContainerSelectionGroup extends Composite
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  // the listener to notify of events
  private Listener listener;

  // Enable user to type in new container name
  private boolean allowNewContainerName = true;

  // Whether multi select is supported or not
  protected boolean multiSelectSupport = true;

  // the visual selection widget group
  private Object selectedContainer;
  private Text containerNameField;
  private TreeViewer treeViewer;
  protected int sortType;

  // default messages
  private static final String DEFAULT_MSG_NEW_ALLOWED = WizardsResources.PBContainerSelectionGroup_defaultMsg;
  private static final String DEFAULT_MSG_SELECT_ONLY = WizardsResources.PBContainerSelectionGroup_selectFolderMsg;

  // sizing constants
  private static final int SIZING_SELECTION_PANE_HEIGHT = 125;
  private static final int SIZING_SELECTION_PANE_WIDTH = 200;

  // the workspace
  protected IWorkspace fWorkspace = ResourcesPlugin.getWorkspace();

  //control which types of object we display.
  protected boolean fResourceProjFlag = false;
  protected boolean fMvsProjFlag = false;
  protected boolean fIdProjFlag = false;
  protected boolean fFolderFlag = false;
  
  //checkbox tree viewer style
  protected boolean fCheckBoxStyle = false;
  /**
   * Content provider.
   */
  protected PBSearchContainerContentProvider fContentProvider;

  /**
   * Selected physical resource.
   */
  protected IPhysicalResource selectedResource;

  /**
   * Selected logically resource.
   */
  protected ILogicalResource selectedLogicalResource;

  /**
   * System name.
   */
  protected String fSystemName;

  /**
   * Types.
   */
  protected int[] fTypes;

  /**
   * Selection
   */
  protected IStructuredSelection fSelection;
  
  /**
   * Checked Items
   */
  protected List fCheckedItems;

  /**
   * Creates a new container selection group.
   * 
   * @param parent the parent composite
   * @param listener selection listener for the selected container
   * @param allowNewContainerName whether the user is allowed to type in a new container name, or should only select from existing containers
   */
  public PBSearchContainerSelectionGroup(
    Composite parent,
    Listener listener,
    boolean allowNewContainerName,
    boolean resourceProjFlag,
    boolean mvsProjFlag,
    boolean idProjFlag,
    boolean folderFlag)
  {
    this(parent, null, null, listener, allowNewContainerName, null, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, null, false);
  }

  /**
   * Creates a new container selection group.
   * 
   * @param parent the parent composite
   * @param listener selection listener for the selected container
   * @param allowNewContainerName whether the user is allowed to type in a new container name, or should only select from existing containers
   * @param message the message to be displayed at the top of this dialog, or <code>null</code> to display a default message
   */
  public PBSearchContainerSelectionGroup(
    Composite parent,
    Listener listener,
    boolean allowNewContainerName,
    String message,
    boolean resourceProjFlag,
    boolean mvsProjFlag,
    boolean idProjFlag,
    boolean folderFlag)
  {
    this(parent, null, null, listener, allowNewContainerName, message, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, null, false);
  }
  public PBSearchContainerSelectionGroup(
      Composite parent,
      Listener listener,
      boolean allowNewContainerName,
      String message,
      boolean resourceProjFlag,
      boolean mvsProjFlag,
      boolean idProjFlag,
      boolean folderFlag,
      boolean checkBoxStyle
    )
    {
      this(parent, null, null, listener, allowNewContainerName, message, resourceProjFlag, mvsProjFlag, idProjFlag, folderFlag, null, checkBoxStyle);
    }
  
 
  /**
   * Creates a new container selection group.
   * 
   * @param parent the parent composite
   * @param provider the content provider for the model
   * @param listener selection listener for the selected container
   * @param allowNewContainerName whether the user is allowed to type in a new container name, or should only select from existing containers
   * @param message the message to be displayed at the top of this dialog, or <code>null</code> to display a default message
   */
  public PBSearchContainerSelectionGroup(
    Composite parent,
    PBSearchContainerContentProvider provider,
    int[] types,
    Listener listener,
    boolean allowNewContainerName,
    String message,
    boolean resourceProjFlag,
    boolean mvsProjFlag,
    boolean idProjFlag,
    boolean folderFlag,
    String sysName)
  {
    this(
      parent,
      provider,
      types,
      listener,
      allowNewContainerName,
      message,
      resourceProjFlag,
      mvsProjFlag,
      idProjFlag,
      folderFlag,
      sysName,
      false);
  }
  
  /**
   * Creates a new container selection group.
   * 
   * @param parent the parent composite
   * @param provider the content provider for the model
   * @param listener selection listener for the selected container
   * @param allowNewContainerName whether the user is allowed to type in a new container name, or should only select from existing containers
   * @param message the message to be displayed at the top of this dialog, or <code>null</code> to display a default message
   */
  public PBSearchContainerSelectionGroup(
    Composite parent,
    PBSearchContainerContentProvider provider,
    int[] types,
    Listener listener,
    boolean allowNewContainerName,
    String message,
    boolean resourceProjFlag,
    boolean mvsProjFlag,
    boolean idProjFlag,
    boolean folderFlag,
    String sysName,
    boolean checkBoxStyle)
  {
    super(parent, SWT.NONE);
    fSystemName = sysName;
    fResourceProjFlag = resourceProjFlag;
    fMvsProjFlag = mvsProjFlag;
    fIdProjFlag = idProjFlag;
    fFolderFlag = folderFlag;
    fCheckBoxStyle = checkBoxStyle;
    this.listener = listener;
    this.allowNewContainerName = allowNewContainerName;

    setFont(parent.getFont());

    fContentProvider = provider;
    fTypes = types;

    if (fTypes == null)
    {
      // The default type set is {0, 1, 0, 0}: index 0 and 3 are zero, so createTreeViewer looks up
      // system type 2 and sets the tree input.
      int[] defaults = new int[4];
      defaults[1] = 1;
      fTypes = defaults;
    }

    if (message != null)
    {
      createContents(message);
    }
    else
    {
      if (allowNewContainerName)
        createContents(DEFAULT_MSG_NEW_ALLOWED);
      else
        createContents(DEFAULT_MSG_SELECT_ONLY);
    }
  }

  /**
   * Records the selected physical resource, notify listener if exists
   */
  public void resourceSelectionChanged(IPhysicalResource resource)
  {
    // Clearing the other two selection fields keeps only one of container, physical or logical
    // resource recorded at a time, which getContainerFullPath depends on.
    selectedContainer = null;
    selectedResource = resource;
    selectedLogicalResource = null;

    // inform interested parties
    if (listener != null) {
      Event changeEvent = new Event();
      changeEvent.type = SWT.Selection;
      changeEvent.widget = this;
      listener.handleEvent(changeEvent);
    }
  }

  /**
   * Records the selected logical resource, notify listener if exists
   */
  public void logicalResourceSelectionChanged(ILogicalResource resource) {
    selectedContainer = null;
    selectedResource = null;
    selectedLogicalResource = resource;
    // inform interested parties
    if (listener != null) {
      Event changeEvent = new Event();
      changeEvent.type = SWT.Selection;
      changeEvent.widget = this;
      listener.handleEvent(changeEvent);
    }
  }

  /**
   * The container selection has changed 
   * in the tree view. Notify all listeners that the selection has changed.
   * 
   * @param container the container
   */
  public void containerSelectionChanged(IContainer container) {
    // Unlike the resource variants, the recorded resources are not cleared here, but
    // getContainerFullPath checks selectedContainer first, so it wins.
    selectedContainer = container;
    // inform interested parties
    if (listener != null) {
      Event changeEvent = new Event();
      changeEvent.type = SWT.Selection;
      changeEvent.widget = this;
      listener.handleEvent(changeEvent);
    }
  }

  /**
   * Populates this group with the tree of containers.
   * 
   * @param message unused
   */
  public void createContents(String message) {
    GridLayout layout = new GridLayout();
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    setLayout(layout);
    setLayoutData(new GridData(GridData.FILL_BOTH));

    // Ready for the tree control
    createTreeViewer();
  }

  public void setContainerName(String name) {
    containerNameField.setText(name);
  }

  /**
   * Has no effect.
   */
  public void setFolderFlag(boolean flag) {
  }

  /**
   * Has no effect.
   */
  public void setIdProjectFlag(boolean flag) {
  }

  /**
   * Has no effect.
   */
  public void setResourceProjectFlag(boolean flag) {
  }

  /**
   * Has no effect.
   */
  public void setMvsProjectFlag(boolean flag) {
  }

  /**
   * Has no effect.
   */
  public void refresh() {
  }

  /**
   * Creates the container selection tree viewer control.
   */
  protected void createTreeViewer() {
    // Create composite for tree viewer
    DrillDownComposite treeComposite =
      new DrillDownComposite(
        this,
        SWT.BORDER);

    // Create tree viewer inside drill down.
    GridData data = new GridData(GridData.FILL_BOTH);
    data.widthHint = SIZING_SELECTION_PANE_WIDTH;
    data.heightHint = SIZING_SELECTION_PANE_HEIGHT;
    treeComposite.setLayoutData(data);
    //create multi select tree if supports
    int multiSelect=0;
    // A check-box tree is single-select; plain multi-selection applies only when check boxes are
    // off.
    if (fCheckBoxStyle)
    	multiSelect = SWT.BORDER | SWT.CHECK;  
    else if (multiSelectSupport)
        multiSelect = SWT.MULTI;
    
    treeViewer = new TreeViewer(treeComposite, multiSelect);
    treeComposite.setChildTree(treeViewer);

    // Without a given provider a default one is the viewer's content and label provider.
    if (fContentProvider == null) {
      fContentProvider =
        new PBSearchContainerContentProvider();
    }
    treeViewer.setContentProvider(fContentProvider);
    treeViewer.setLabelProvider(fContentProvider);
    treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
      public void selectionChanged(SelectionChangedEvent event) {
        fSelection = (IStructuredSelection) event.getSelection();

        IPhysicalResource r = null;
        ILogicalResource lRes = null;
        IResource res = null;
        // Record selected resource
        Object objectSelected = fSelection.getFirstElement();
        if (objectSelected instanceof MVSFileResource)
        {
        	// MVSFileResource is tested before IPhysicalResource so its underlying z/OS resource
        	// is reported rather than the wrapper.
        	r = ((MVSFileResource)objectSelected).getZOSResource();
          resourceSelectionChanged(r);
        }
        else if (objectSelected instanceof IPhysicalResource)
        {
          r = (IPhysicalResource) objectSelected;
          resourceSelectionChanged(r);
        }
        else if (objectSelected instanceof ILogicalResource)
        {
          lRes = (ILogicalResource) objectSelected;
          logicalResourceSelectionChanged(lRes);
        }
        else if (objectSelected instanceof IResource)
        {
          res = (IResource) objectSelected;
          // A plain IResource that is not a container is ignored, so the previously recorded
          // selection stays.
          if (res instanceof IContainer)
            containerSelectionChanged((IContainer) res);
        }

      }
    });

    treeViewer.addDoubleClickListener(new IDoubleClickListener() {
      public void doubleClick(DoubleClickEvent event) {
        ISelection selection = event.getSelection();

        if (selection instanceof IStructuredSelection) {
          Object item = ((IStructuredSelection) selection).getFirstElement();
          if (treeViewer.getExpandedState(item)) {
            treeViewer.collapseToLevel(item, 1);
          }
          else {
            treeViewer.expandToLevel(item, 1);
          }
        }
      }
    });

    treeViewer.setComparer(new IElementComparer() {
      public boolean equals(Object elementA, Object elementB) {
        if (elementA == elementB)
          return true;
        if (elementA == null || elementB == null)
          return false;
        //Filters are equal when their subsystem and name match
        if ((elementA instanceof MVSFilter) || (elementA instanceof MVSFilterReference)) {
          ISubSystem subSysA;
          String nameA;

          if (elementA instanceof MVSFilter) {
            subSysA = ((MVSFilter) elementA).getSubSystem();
            nameA = ((MVSFilter) elementA).getName();
          }
          else {
            subSysA = ((MVSFilterReference) elementA).getSubSystem();
            nameA = ((MVSFilterReference) elementA).getName();
          }

          ISubSystem subSysB;
          String nameB;

          if (elementB instanceof MVSFilter) {
            subSysB = ((MVSFilter) elementB).getSubSystem();
            nameB = ((MVSFilter) elementB).getName();
          }
          else if (elementB instanceof MVSFilterReference) {
            subSysB = ((MVSFilterReference) elementB).getSubSystem();
            nameB = ((MVSFilterReference) elementB).getName();
          }
          else
            return false;

          // Assumes the subsystem and name of a filter are non-null, otherwise this throws.
          if (subSysA.equals(subSysB) &&
            nameA.equals(nameB))
            return true;

          return false;
          
        }
        //Resources are equal when their underlying z/OS resources are equal
        if (elementA instanceof MVSFileResource){
        	if(!(elementB instanceof MVSFileResource)){
        		return false;
        	}
        	ZOSResource zosResA = ((MVSFileResource)elementA).getZOSResource();
        	ZOSResource zosResB = ((MVSFileResource)elementB).getZOSResource();
        	// Two file resources match when their z/OS resources are equal, even if the wrapper
        	// objects differ.
        	return zosResA.equals(zosResB);
        }
        
        // Any other element pair is unequal unless it is the same object, even if equals would say
        // otherwise.
        return false;
      }
      public int hashCode(Object element) {
        // Hash codes come from the element itself, while equals above treats distinct filters or
        // file resources as equal; the viewer's hashed lookups rely on these agreeing.
        return element.hashCode();
      }
    });
    
    if(fCheckBoxStyle)
    {
       treeViewer.getTree().addListener(SWT.Selection, new ResourceTreeListener());
       treeViewer.addTreeListener(new ResourceTreeViewerListener());
    }

    boolean mvsOrRemote = false;
    // fTypes must hold at least four entries; index 3 picks the system type passed to findSystem,
    // 2 when it is zero and 4 otherwise.
    if (fTypes[3] == 0)
      mvsOrRemote = true;

    int systemType = 4;
    if (mvsOrRemote)
      systemType = 2;

    IOSImage system = PBResourceUtils.findSystem(fSystemName, systemType);
    // Both branches build the same provider input; the only case left without input is fTypes[0]
    // == 0 with a USSSystem found, which leaves the tree empty.
    if (fTypes[0] == 0 && system instanceof ZOSSystemImage)
    {
      ISystemSelectRemoteObjectAPIProvider rseprovider =
        new com.ibm.ftt.ui.rse.utils.RSESelectRemoteObjectAPIProviderImpl(
          null, "files", //$NON-NLS-1$
          true, null);
      rseprovider.setFilterString("*"); //$NON-NLS-1$
      ((RSESelectRemoteObjectAPIProviderImpl)rseprovider).setShowLocal(false);
      ((RSESelectRemoteObjectAPIProviderImpl)rseprovider).setShowMVSSystems(true);
      ((RSESelectRemoteObjectAPIProviderImpl)rseprovider).setShowMVSProjects(fMvsProjFlag);
      ((RSESelectRemoteObjectAPIProviderImpl)rseprovider).setShowUSS(false);
      ((RSESelectRemoteObjectAPIProviderImpl)rseprovider).setShowLocalConnection(false);
      treeViewer.setInput(rseprovider);
    }
    else if (fTypes[0] != 0 || !(system instanceof IUSSSystem))
    {
      ISystemSelectRemoteObjectAPIProvider rseprovider =
        new com.ibm.ftt.ui.rse.utils.RSESelectRemoteObjectAPIProviderImpl(
          null, "files", //$NON-NLS-1$
          true, null);
      rseprovider.setFilterString("*"); //$NON-NLS-1$
      ((RSESelectRemoteObjectAPIProviderImpl)rseprovider).setShowLocal(false);
      ((RSESelectRemoteObjectAPIProviderImpl)rseprovider).setShowMVSSystems(true);
      ((RSESelectRemoteObjectAPIProviderImpl)rseprovider).setShowMVSProjects(fMvsProjFlag);
      ((RSESelectRemoteObjectAPIProviderImpl)rseprovider).setShowUSS(false);
      ((RSESelectRemoteObjectAPIProviderImpl)rseprovider).setShowLocalConnection(false);
      treeViewer.setInput(rseprovider);
    }

  }

  /**
   * Returns the full container path typed in by the user.
   * If an existing container was selected, return the full path
   * to that container.
   * 
   * @return the full path to the container, or <code>null</code> if no valid
   *    name has been supplied
   */
  public IPath getContainerFullPath() {

    String pathName;

    // Allow user to enter name
    if (allowNewContainerName) {
      // New container name case
      pathName = containerNameField.getText();

      // An empty name yields null even if a container is selected in the tree.
      pathName = pathName != null ? pathName : ""; //$NON-NLS-1$
      if (pathName.length() < 1)
        return null;
      else {
        // A selected container takes precedence over the typed text, which only serves as the
        // fallback path.
        if (selectedContainer instanceof IContainer)
          return ((IContainer) selectedContainer).getFullPath();
        else
          return
            new Path(pathName).makeAbsolute();
      }
    }
    else {
      // If we only allow existing container name, we should return the full path
      // of the selected container instead of the text in the name field

      if (selectedContainer == null) {

        if (selectedResource == null) {

          if (selectedLogicalResource == null)
            return null;
          else
            // Button 'OK' is pressed, return full path of the selected resource
            if (selectedLogicalResource instanceof ILogicalResource) {
              return selectedLogicalResource.getFullPath();
            }
        }
        else {
          // Button 'OK' is pressed, return full path of the selected resource
          if (selectedResource instanceof IPhysicalResource) {
            return selectedResource.getFullPath();
          }
        }
      }
      else {

        if (selectedContainer instanceof IContainer)
          return ((IContainer) selectedContainer).getFullPath();
        else
          return null;
      }
    }
    // Empty path means do not return a path
    return null;
  }

  /**
   * Returns a container resource handle based on the name typed in by
   * the user or <code>null</code> if no valid container name was supplied
   * or an existing container was not selected.
   * 
   * @return the container, or <code>null</code> if the container does not exist
   */
  public IContainer getContainer() {

    // containerNameField is never created in this class, so these text calls require it to have
    // been set elsewhere, otherwise they throw.
    String pathName = containerNameField.getText();

    // Allow user to select folder name as well as entering name
    if (allowNewContainerName) {

      // New container name case
      if (pathName == null || pathName.length() < 1)
        return null;
      else {
        if (selectedContainer instanceof IContainer)
          return (IContainer) selectedContainer;

        // Valid name typed in, but does not represent a container
        IPath fPath = new Path(pathName).makeAbsolute();
        // The returned folder handle may not exist in the workspace yet.
        return fWorkspace.getRoot().getFolder(fPath);
      }
    }
    else {
      // Existing container name case
      if (selectedContainer == null)
        return null;
      else if (selectedContainer instanceof IContainer)
        return (IContainer) selectedContainer;
    }

    return null;
  }

  public void setInitialFocus() {
    if (allowNewContainerName)
      containerNameField.setFocus();
    else
      treeViewer.getTree().setFocus();
  }

  /**
   * Sets the selected container resource.
   * 
   * @param container the container resource to select
   */
  public void setSelectedContainer(Object container) {
    selectedContainer = container;

    // expand to and select container
    List itemsToExpand = new ArrayList();
    // The viewer's content provider must be a SystemViewLabelAndContentProvider or this cast
    // fails.
    SystemViewLabelAndContentProvider cp =
      (SystemViewLabelAndContentProvider) treeViewer.getContentProvider();
    Object parent = cp.getParent(container);
    // Ancestors are collected root first by inserting at index 0, so parents are expanded before
    // their children.
    while (parent != null) {
      itemsToExpand.add(0, parent);
      parent = cp.getParent(parent);
    }
    treeViewer.setExpandedElements(itemsToExpand.toArray());
    treeViewer.setSelection(new StructuredSelection(selectedContainer), true);
  }

  public PBSearchContainerContentProvider getContentProvider() {
    return fContentProvider;
  }

  public void setContentProvider(PBSearchContainerContentProvider provider) {
    fContentProvider = provider;
    if (treeViewer != null)
      treeViewer.setContentProvider(fContentProvider);
    else
      LogUtil.log(
        IStatus.ERROR,
        "*** com.ibm.ftt.ui.views.copy.PBContainerSelectionGroup#setContentProvider(SystemViewLabelAndContentProvider): treeViewer is null.", //$NON-NLS-1$
        "com.ibm.ftt.rse.mvs.client.ui"
      );
  }

  ////////////////////////////////////
  //  Selection
  ////////////////////////////////////

  
  public void setSorter(ResourceSorter sorter) {
    final TreeViewer viewer = treeViewer;
    ViewerSorter oldSorter = viewer.getSorter();
    viewer.getControl().setRedraw(false);
    // Setting the same sorter again would not resort, so an explicit refresh is done instead;
    // redraw is suspended to avoid flicker.
    if (oldSorter == sorter)
      viewer.refresh();
    else
      viewer.setSorter(sorter);

    viewer.getControl().setRedraw(true);
    // Assumes a non-null sorter.
    sortType = sorter.getCriteria();
  }

  public IStructuredSelection getSelection() {
    return fSelection;
  }

  public void setSelection(ISelection selection) {
    fSelection = (IStructuredSelection) selection;
    treeViewer.setSelection(fSelection, true);
  }

  /**
   * Find the matching tree element that corresponds to the given object.
   * Auto-expand the tree as necessary so this element is showing.
   * 
   * 
   * @param element the given object (ZSubSystem, MVSSubsystem, FilterReference, ResourceObject).
   * @return the corresponding tree object, or null if not found.
   */
  public Object findMatchingTreeElement(Object element) {
    if (element instanceof zOSSystem) {
      // When the tree is rooted at one system there are no subsystem nodes, so systems and
      // subsystems cannot be found.
      if (fContentProvider.getRootSystemName() != null) {
        return null; // No MVSSubsystems possible as root
      }
      Object treeRoot = treeViewer.getTree().getData();
      Object[] treeChildren = fContentProvider.getChildren(treeRoot);
      String elementHostName = ((zOSSystem)element).getAliasName();
      for (Object child : treeChildren) {
        if (child instanceof MVSFileSubSystem) {
          String childHostname = ((MVSFileSubSystem)child).getHostAliasName();
          // Systems are matched to subsystems by host alias name.
          if (elementHostName.equals(childHostname)) {
            return child;
          }
        }
      }
      return null;
    } else if (element instanceof MVSFileSubSystem) { // a ISubSystem
      if (fContentProvider.getRootSystemName() != null) {
        return null; // No MVSSubsystems possible as root
      }
      Object parent = ((MVSFileSubSystem)element).getHost(); // the tree element of this is its zSubSystem
      if (parent == null)
        return null;
      else
        return findMatchingTreeElement(parent);
    } else if (element instanceof MVSFilterReference) {
      String root = fContentProvider.getRootSystemName();
      Object parent;
      if (root == null) {
        Object mvsSubsystem = ((MVSFilterReference)element).getSubSystem();
        parent = findMatchingTreeElement(mvsSubsystem);
        if (parent == null)
          return null;
        // Expanding the subsystem makes the content provider load its filters before they are
        // searched.
        treeViewer.setExpandedState(parent, true); // force load
      } else { // check that one of ours!
        String hostname = ((MVSFilterReference)element).getSubSystem().getHostAliasName();
        // With a single-system root, a filter reference from another host cannot be in this tree.
        if (!root.equals(hostname)) { // not from our tree
          return null;
        }
        parent = treeViewer.getTree().getData();
      }
      if (parent == null)
        return null;
      Object[] treeChildren = fContentProvider.getChildren(parent);
      String elementFilter = ((MVSFilterReference)element).getName();
      for (Object child : treeChildren) {
        if (child instanceof MVSFilter) {
          String childFilter = ((MVSFilter)child).getName();
          if (elementFilter.equals(childFilter)) {
            return child;
          }
        }
      }
      return null;
    }else if (element instanceof MVSFileResource){
    	ZOSResource zosRes = ((MVSFileResource)element).getZOSResource();
    	if(zosRes instanceof ZOSDataSet){
    		IScrollable scroll = ((MVSFileResource)element).getScrollable();
    		if(!(scroll instanceof ScrollableFilterReference)){
    			return null;
    		}
    		ScrollableFilterReference scrollFrom = (ScrollableFilterReference)scroll;
    		SystemFilterReference ref = scrollFrom.getSystemFilterReference();
    		Object parent = findMatchingTreeElement(ref);
    		if (parent == null)
            return null;
    		//Sequential datasets have no children
    		if(zosRes instanceof ZOSSequentialDataSet || !fContentProvider.isShowDataSets()){
    			return parent;
    		}
    		treeViewer.setExpandedState(parent, true);
            Object[] treeChildren = fContentProvider.getChildren(parent);
            for(Object child : treeChildren){
            	if(child instanceof MVSFileResource){
            		ZOSResource dsRes = ((MVSFileResource)child).getZOSResource();
            		// Data set children match by identity of the z/OS resource, not by equals.
            		if(zosRes == dsRes){
            			return child;
            		}
            	}
            }
            
            return null;
    	}else if(zosRes instanceof ZOSDataSetMember){
    		IScrollable scroll = ((MVSFileResource)element).getScrollable();
    		// A member is found through its containing data set, taken from the scrollable.
    		if(!(scroll instanceof MVSFileResource)){
    			return null;
    		}
    		MVSFileResource mvsResource = (MVSFileResource) scroll;
    		return findMatchingTreeElement(mvsResource);
    	}
    	
    }else if(element instanceof LZOSSubProject){
    	LZOSSubProject subProject = (LZOSSubProject)element;
    	// Logical resources and subprojects resolve to the file subsystem of their system, not to
    	// the item itself.
    	ZOSSystemImageImpl system = (ZOSSystemImageImpl)subProject.getSystem();
    	MVSFileSubSystem fileSystem = (MVSFileSubSystem)system.getFileSubSystem(system);
    	
      return findMatchingTreeElement(fileSystem);
    }else if(element instanceof LZOSResource){
    	LZOSResource logRes = (LZOSResource)element;
    	ZOSSystemImageImpl system = (ZOSSystemImageImpl)logRes.getSystem();
    	MVSFileSubSystem fileSystem = (MVSFileSubSystem)system.getFileSubSystem(system);
    	return findMatchingTreeElement(fileSystem);
    }
   
    return null;
  }

// Overrides

  /**
   * Override setEnabled so we can propogate down to the tree.
   * 
   * @param b true if these components are to be enabled
   */
  public void setEnabled(boolean b) {
    // The tree is enabled separately, since disabling this composite alone does not change the
    // child tree's own enabled state.
    treeViewer.getTree().setEnabled(b);
    super.setEnabled(b);
  }
  
  public void addSelectionChangedListener(ISelectionChangedListener sl) {
    treeViewer.addSelectionChangedListener(sl);
  }
  
  protected class ResourceTreeListener implements Listener
  {
	  public void handleEvent(Event e)
	    {
	       if(e.detail == SWT.CHECK) 
	         {
	           treeItemChecked(e);
	           updateOkButton();            
	         }
	    }
	    
	    protected void treeItemChecked(Event e)
	    {
	       
	       // Runs before the state is read, so a binary data set the user just checked is
	       // unchecked again and the cascade below uses false.
	       disableItem((TreeItem)e.item);
	       //If "Check" event
	       if (e.detail == SWT.CHECK)
	         {
	           //Get the item that has been clicked
	           TreeItem item = (TreeItem)e.item;
	           
	           //get the new state of the item
	           boolean checked = item.getChecked();
	           // Unchecking clears the gray marker so the item reads as fully unchecked; a checked
	           // item keeps any gray set earlier by disableItem.
	           if(!checked)
	             item.setGrayed(false);
	             
	           //set all the children to the same state
	           setAll(item.getItems(), checked);
	           
	           //Update all the parents up the tree
	           item = item.getParentItem();
	           while( item != null)
	             {
	               boolean allChecked = true;
	               boolean allUnchecked = true;
	               boolean anyGrayed = false;               
	               TreeItem[] children = item.getItems();
	               for(int i =0; i < children.length; i++)
	                 {
	                   if(children[i].getChecked())
	                      allUnchecked = false;
	                   else
	                      allChecked = false;
	                   if(children[i].getGrayed())
	                      anyGrayed = true;
	                 }
	               
	               //Set it to be checked if any child is checked
	               item.setChecked(!allUnchecked);
	               
	               //Set it to be grayed if any children are grayed or unchecked or
	               //all children are unchecked but the item itself is checked
	               item.setGrayed(anyGrayed || !allChecked   || (allUnchecked && item.getChecked()));
	               
	               //go up one level
	               item = item.getParentItem();
	             }
	           return;
	         }
	      
	    }
  }
  protected void updateOkButton()
  {
	// Only top-level items are scanned; a checked descendant counts because the parent propagation
	// above always checks its ancestors.
	boolean unchecked = true;
	TreeItem[] items = treeViewer.getTree().getItems();
	for(int i = 0; i < items.length; i++)
	{
	         
		TreeItem currentItem = items[i];
		if(currentItem.getChecked())
		{
			unchecked = false;
			break;
		}
	}
	//Tell the listener whether any top-level item is checked
	Event change = new Event();
	change.widget=this;
	
	// Deactivate and Activate are sent instead of Selection so the listener can tell "nothing
	// checked" from "something checked".
	if (unchecked)
	    change.type=SWT.Deactivate; //nothing checked - disable ok button
	 else
	    change.type=SWT.Activate; //something checked - enable ok button
	 
	if(listener != null) listener.handleEvent(change); //event sent
  }
  protected class ResourceTreeViewerListener implements ITreeViewerListener
  {
    public ResourceTreeViewerListener()
    {
     
    }
    /**
     * @see ITreeViewerListener#treeCollapsed(TreeExpansionEvent)
     */
    public void treeCollapsed(TreeExpansionEvent event) 
    {
      
    }
    /**
     * @see ITreeViewerListener#treeExpanded(TreeExpansionEvent)
     */
    public void treeExpanded(TreeExpansionEvent event) 
    {
      // Lazily created children only exist once expanded, so the checked state is copied to them
      // here rather than when the parent was checked.
      TreeItem toBeExpanded = findItem(
       event.getElement(), treeViewer.getTree().getItems());
      
      // A grayed item is skipped because only some of its children are checked; copying its own
      // state down would wipe out that partial pattern.
      if( toBeExpanded!= null && !toBeExpanded.getGrayed())
      { 
        TreeItem[] children = toBeExpanded.getItems();
        for (int j = 0; j < children.length; j++)
           children[j].setChecked(toBeExpanded.getChecked() );
        
      }
    }
    /**
     * Helper method to find a TreeItem in the tree treeViewer for the specified
     * element
     * @param element the element of the tree item to search for
     * @param items the list of items to search in
     * @return TreeItem the found tree item
     */
    private TreeItem findItem(Object element,  TreeItem[] items)
    {
      for (int i = 0; i < items.length; i++)
      {
        TreeItem currentItem = items[i];
        if (currentItem != null && currentItem.getData() != null)
        {
          if (currentItem.getData().equals(element))
            return items[i];
          TreeItem childItem = findItem(element, currentItem.getItems());
          if (childItem != null)
           return childItem;
        }
      }
      return null;
    }  
  }
  /**
   * Convenience method to set all the subitems recursively 
   * @param items the list of items to set
   * @param checkedState the value to set them to
   */
  public void setAll(TreeItem[] items, boolean checkedState)
  {
	if(items == null) return;
    for(int i = 0; i < items.length; i++)
    {
      items[i].setChecked(checkedState);
      items[i].setGrayed(false);
      disableItem(items[i]);
      setAll(items[i].getItems(), checkedState);
    }
  }
  protected void disableItem(TreeItem item)
  {
	  // Only data set members, partitioned and sequential data sets are checked here; for those, a
	  // binary MVS resource is forced grayed, drawn in gray and unchecked, so it can never stay
	  // checked after a check cascade.
	  if(item.getData() instanceof LZOSDataSetMember ||
			  item.getData() instanceof LZOSPartitionedDataSet ||
			  item.getData() instanceof LZOSSequentialDataSet){
		  LZOSResource resource = (LZOSResource)item.getData();
		  ZOSResource zosResource = (ZOSResource)resource.getPhysicalResource();
		  MVSResource mRes = ((ZOSResourceImpl)zosResource).getMvsResource();
		  if(mRes.isBinary()){
			  item.setGrayed(true);
			  Display display = item.getDisplay();
			  Color gray = new Color(display, 150,150,150);
			  item.setGrayed(true);
			  item.setForeground(gray);
			  item.setChecked(false);
		  }
	  }
  }
  public List getChecked()
  {
	  return fCheckedItems;
  }
  /**
   * Saves the list of all the checked items in the tree
   */
  public void saveCheckedItems()
  {
	fCheckedItems = findSelected(treeViewer.getTree().getItems());
  }
  public List findSelected(TreeItem[] items)
  {
	 ArrayList list = new ArrayList();
    for(int i = 0; i < items.length; i++)
    {
      if (items[i].getChecked())
        {
          Object data = items[i].getData(); 
          if (data != null) 
            {  
              // A grayed item is left out of the result but its children are still walked, so a
              // partially checked parent contributes only its checked descendants; only
              // MVSFileResource data is ever added directly.
              if (!items[i].getGrayed()){
            	  if(data instanceof MVSFileResource){
            		  list.add(data);
            	  }
              }
                
              TreeItem[] childItems = items[i].getItems();
              // Children whose first item has no data are treated as not yet loaded; for a filter,
              // the data sets are then fetched through the content provider instead of read from
              // the tree.
              if (childItems.length > 0 && childItems[0].getData() != null)
                {
                  list.addAll (findSelected(childItems));
                }
              else if(data instanceof MVSFilter)
                {
            	List children = findFilterChildren((MVSFilter)data);
                list.addAll(children);
                }
                
            }
        }
    }
    return list;
  }
  public List findFilterChildren(MVSFilter filter)
  {
	  // The system is always looked up with type 2 here, regardless of fTypes, and the result is
	  // dereferenced without a null check, so an unknown fSystemName fails at the next line.
	  int systemType = 2;
	    IOSImage system = PBResourceUtils.findSystem(fSystemName, systemType);
	    ISubSystem subSystem =  (ISubSystem) system.getSystemImplementation();
	    
	    List filterChildrenList = Arrays.asList(filter.getChildren());
	    // The filter's children are copied into a String array, so every child must be a String or
	    // the array store fails.
	    String[] filterChildren = (String[])filterChildrenList.toArray(new String[filterChildrenList.size()]);
	    Object[] dataSetList = fContentProvider.getDataSetListFromFilterString(subSystem, filterChildren);
	    return Arrays.asList(dataSetList);
  }
  public void deselectAllPressed()
  {
	  setAll(treeViewer.getTree().getItems(), false);
	  updateOkButton();
  }
  public void selectAllPressed()
  {
	  setAll(treeViewer.getTree().getItems(), true);
	  updateOkButton();
  }
}
