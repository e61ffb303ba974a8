package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.events.ILogicalChangeListener;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.HostBasedProjectException;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.ILogicalSubProjectImpl;
import com.ibm.ftt.projects.core.impl.logical.IRemoteProjectImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistryImpl;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.eclipse.PBChangeManager;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.core.PBProjectNavigatorSystemViewAdapterFactory;
import com.ibm.ftt.projects.view.core.PBResourceSystemViewAdapterFactory;
import com.ibm.ftt.projects.zos.core.LogicalPropertyManagerListener;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSetImpl;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProjectImpl;
import com.ibm.ftt.properties.zos.DefaultValueException;
import com.ibm.ftt.properties.zos.DefaultValueUpdateException;
import com.ibm.ftt.properties.zos.SystemConfigurationHandler;
import com.ibm.ftt.properties.zos.SystemPropertyGroupException;
import com.ibm.ftt.properties.zos.SystemPropertyGroupUpdateException;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.welcome.OpenWelcomePageAction;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IBasicPropertyConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemRemoteChangeListener;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemViewInputProvider;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.model.SystemRegistry;
import org.eclipse.rse.internal.ui.view.SystemEmptyListAPIProviderImpl;
import org.eclipse.rse.internal.ui.view.SystemTableViewPart;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.rse.ui.view.SystemAdapterHelpers;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * class used to provide generic tree content for the MVS Project Navigator.
 * provides main element nodes, mapping of physical elements to logical elements, 
 * and responds to events from both logical and physical layers.
 */
public class MVSTreeContentProvider extends WorkbenchContentProvider implements ISystemResourceChangeListener, 
	ISystemRemoteChangeListener,
	ILogicalChangeListener {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
    private TreeViewer current_viewer = null;
    private PBChangeManager fManager = null;
    public static final int ALL_LEVELS = -1;
    private LogicalPropertyManagerListener propertyManagerListener;
    
    /**
     * Creates the content provider and registers its adapters and listeners.
     */
    public MVSTreeContentProvider(){
    	super();
    	initialize();
    }
    
    /**
     * Registers the adapter factories and listeners and opens the welcome page when needed.
     */
    private void initialize(){
    	
    	IAdapterManager manager = Platform.getAdapterManager();
    	//register the new adapter factories...
    	PBProjectNavigatorSystemViewAdapterFactory faf = new PBProjectNavigatorSystemViewAdapterFactory();
    	faf.registerWithManager(manager);
    	
    	PBResourceSystemViewAdapterFactory raf = new PBResourceSystemViewAdapterFactory();
    	raf.registerWithManager(manager);
    	
		RSECorePlugin.getTheSystemRegistry().addSystemResourceChangeListener(this);
		RSECorePlugin.getTheSystemRegistry().addSystemRemoteChangeListener(this);
	
    	// register with the logical project registry. 
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
    	((LogicalProjectRegistryImpl)registry).addLogicalEventChangeListener(this);
    	// Add listener to handle properties of system, project, subprojects
		propertyManagerListener = new LogicalPropertyManagerListener();
		((LogicalProjectRegistryImpl)registry).addLogicalEventChangeListener(propertyManagerListener);
    	
    	if (fManager==null) {
    	    fManager = new PBChangeManager();
	    	fManager.startup();
	    	fManager.register(this);
        }
    	initWelcomePage();
    } //end initialize

    /**
     * Initializes the display of the welcome page when the contents of
     * the mvs project navigator view is first initialised.
     * If current page is null, then the user has opened the view but doesn't
     * have any window opened. The page will be displayed if first time using
     * or user did not previously turn it off.
     */
    protected void initWelcomePage() 
    {    	
    	// Check if there is an active page
    	IWorkbenchPage currentPage = null;
		currentPage = 	ProjectViewPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
		    			
    	if ( currentPage != null ) 
    	{
	    	// We need to retrieve the dialog settings.
			IDialogSettings settings = null;
			settings =  ProjectViewPlugin.getDefault().getDialogSettings();
			
			String prevSave = null;
			boolean open = false;
			
			// We need to Know if this is the first time the view is being shown.
			// User may have turned off opening upon start.
			prevSave = settings.get("ZOS_WELCOME_PAGE_OPEN"); //$NON-NLS-1$
			open = settings.getBoolean("ZOS_WELCOME_PAGE_OPEN"); //$NON-NLS-1$

			// If prevSave exists, then we don't need to open to the page automatically; 
			// unless 'show this everytime we start option' is still checked.
			if (prevSave != null) 
			{
				if (open)
				{
					openWelcomePage();
				}
			}
			else
			{
				// prevSave is null the first time the view is shown,
				// so let's show them the welcome page.
				openWelcomePage();
			}
		    			
    	} // End of currentPage 
    	
    } // end of initWelcomePage

    /**
     * Opens the welcome page.
     */
    private void openWelcomePage()
    {
		OpenWelcomePageAction act = new OpenWelcomePageAction();
		act.run();

    }

	public Object[] getChildren(Object element)
	{
		if (element instanceof IWorkspaceRoot){
			Vector<Object> zosProjects = new Vector<Object>();
			
			LogicalProjectRegistry zosProjectRegistry = LogicalProjectRegistryFactory.getSingleton();
			Object[] onlineZOSProjects = zosProjectRegistry.getProjects(); 
			if (onlineZOSProjects != null){
				for (int i=0; i<onlineZOSProjects.length; i++){
					// Only LZOSProject entries are kept from the registry; other logical project
					// kinds reach the tree as workspace IProjects below.
					if (onlineZOSProjects[i] instanceof LZOSProject)
						if (!zosProjects.contains(onlineZOSProjects[i]))
							zosProjects.addElement(onlineZOSProjects[i]);
				}
			}
			
			// Workspace projects are merged after the registry projects, so a project found both
			// ways appears once, in registry order first.
			IProject[] projects = ((IWorkspaceRoot)element).getProjects();
			for (int i=0; i<projects.length; i++){
				IProject currProject = projects[i];
				// Closed projects and projects without an offline nature are never shown at the
				// root.
				if (currProject.isOpen() && projectHasValidNature(currProject)){
    				if (!zosProjects.contains(currProject)){
    					zosProjects.addElement(currProject);
    				}
    			}
			}
			return zosProjects.toArray();
		}
		else if (element instanceof LZOSProject){

			// Only sub-project members are shown under a project; any other member kind is
			// dropped.
			IAdaptable[] ts = ((LZOSProject)element).members();
			Vector<IAdaptable> mvsSubProjects = new Vector<IAdaptable>();

			for (int i=0; i<ts.length; i++){
				if (ts[i] instanceof ILogicalSubProjectImpl){
					mvsSubProjects.addElement(ts[i]);
				}
			}

			return mvsSubProjects.toArray();
		}             
		else if ((element instanceof LZOSSubProject) ||
				(element instanceof IContainer)){			
			ISystemViewElementAdapter adapter = getSystemViewAdapter(element);
			if (adapter != null){
				return adapter.getChildren((IAdaptable)element, new NullProgressMonitor());
			}
		}
		else if (element instanceof LZOSPartitionedDataSet)
		{
			LZOSPartitionedDataSet pds = (LZOSPartitionedDataSet)element;
			if (pds.getState().isOnline())
			{
				ZOSPartitionedDataSetImpl zosPDS = 
					(ZOSPartitionedDataSetImpl)((LZOSPartitionedDataSet) pds).getPhysicalResource();
				
				// The physical data set brackets the member fetch so it can treat the listing as
				// one batch; endGetChildren is skipped if members() throws.
				zosPDS.startGetChildren();
				
				IAdaptable[] ts = ((ILogicalContainer)element).members();
				
				// Must run after members() has returned, or the batch opened above stays open for
				// the next call.
				zosPDS.endGetChildren();
				
				return ts;					
			}
			else
			{
				// Offline data sets list their members without touching the physical resource,
				// which may not be reachable.
				return pds.members();
			}			
		}
		else if (element instanceof ILogicalContainer)
		{
			IAdaptable[] ts = ((ILogicalContainer)element).members();
			return ts;					
		}
		
		return super.getChildren(element);
		
	} // end getChildren
	
	/**
	 * Returns the system view adapter for the element, set up with the current viewer.
	 * <p>
	 * @param o the element we are looking for a system view adapter for.
	 * @return the system view adapter for the specified object - this value can be null.
	 */
	private ISystemViewElementAdapter getSystemViewAdapter(Object o){
    		    	
    	ISystemViewElementAdapter adapter = null;
    	
    	if (!(o instanceof IAdaptable)){
    		adapter = (ISystemViewElementAdapter)Platform.getAdapterManager().getAdapter(o, ISystemViewElementAdapter.class);
    	} else {
    		adapter = (ISystemViewElementAdapter)((IAdaptable)o).getAdapter(ISystemViewElementAdapter.class);
    	}
    	// to help debugging determine which element type/class we cannot find an adapter for.
    	if (adapter==null) {
    		SystemBasePlugin.logWarning("ADAPTER IS NULL FOR ELEMENT OF TYPE: "+o.getClass().getName()); //$NON-NLS-1$
    	}
    	if (adapter != null && current_viewer != null) {
    		Shell shell = null;
    		shell = current_viewer.getControl().getShell();
    		adapter.setShell(shell);
    		adapter.setViewer(current_viewer);
    		if (current_viewer.getInput() instanceof ISystemViewInputProvider) {
    			ISystemViewInputProvider inputProvider = (ISystemViewInputProvider) current_viewer.getInput();
    			adapter.setInput(inputProvider);
    		}
    	}
    	return adapter;
	}

	/**
	 * Note that the parent is based upon the 
	 * logical structure....
	 */
	public Object getParent(Object element)
	{
		if(element instanceof ILogicalResource)
			return ((ILogicalResource)element).getLogicalParent();
		else if (element instanceof LZOSProject){
			LZOSProject zosProject = (LZOSProject)element;			
			// The logical parent here is fetched but not returned, so these branches end at the
			// workbench provider's parent.
			zosProject.getLogicalParent();
		} else if (element instanceof LZOSSubProject){
			LZOSSubProject zosSubProject = (LZOSSubProject)element; 			
			zosSubProject.getLogicalParent();
		}
		return super.getParent(element);
	} // end getParent
	
	public boolean hasChildren(Object element)
	{		
		if(element instanceof ILogicalResource){
			// Any logical resource that is not a container is a leaf; every container reports
			// children without fetching them.
			if(element instanceof ILogicalResource &&
				!(element instanceof ILogicalContainer)){
					return false;
			}
			return true;				
		}
		else if (element instanceof LZOSProject)
			return true;
		else if (element instanceof LZOSSubProject)
			return true;		
		else if (element instanceof IContainer){
			return true;
		}
		else{
			return super.hasChildren(element);
		}
	} //end hasChildren
	
	public Object[] getElements(Object inputElement)
	{
		// The viewer input is treated like any other node, so the root list comes from the
		// IWorkspaceRoot branch of getChildren.
		return getChildren(inputElement);
	}
	
	
	/**
	 * Remembers the viewer the content is shown in.
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
	    super.inputChanged(viewer, oldInput, newInput);   
	    // Every later tree update goes through this viewer; the cast fails if the provider is
	    // attached to a non-tree viewer.
	    current_viewer = (TreeViewer)viewer;    
    }
	
	/**
	 * Intentionally empty: workspace deltas would duplicate the updates already driven by the
	 * logical and RSE listeners.
	 */
	protected void processDelta(IResourceDelta delta) 
	{
		// resource deltas are not processed by this provider
	} // end processDelta	

    /**
     * Determines whether the specified IProject is open, is not an
     * offline subproject and has one of the offline project natures.
     * 
     * @param project
     * @return true if the project should be shown
     */
    protected boolean projectHasValidNature(IProject project){        
        try {
        	// An offline sub-project is shown inside its parent, not at the root, even if it also
        	// carries an offline nature.
        	if (project.isOpen() && !project.hasNature("com.ibm.ftt.projects.core.offlinesubproject")){ //$NON-NLS-1$
	            String[] wdzNatures = CoreProjectsPlugin.PROJECT_NATURES_OFFLINE;
	            for (int j=0; j<wdzNatures.length; j++){
	                if (project.hasNature(wdzNatures[j])){
	                    return true;
	                }
	            }      
	            return false;
            } else {
            	return false;
            }
        	
        } catch (CoreException e){       
            LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#projectHasValidNature - Exception while trying to determine project nature." + //$NON-NLS-1$
                    "  Project = " + project + //$NON-NLS-1$
                    " Exception = " + e,//$NON-NLS-1$
                    "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
            // A project whose natures cannot be read is hidden rather than stopping the tree from
            // loading.
            return false;            
        }
    }
    
  /**
	* Update the virtual JFace tree from the remote change event.
	* <p>
	* A created resource is added to the tree, a deleted resource is removed,
	* a reloaded resource is refreshed and a changed icon updates the label.
	*/

	public void systemRemoteResourceChanged(ISystemRemoteChangeEvent event) {
		boolean madeChange = false;

		int eventType = event.getEventType();

		Object remoteResourceParent = event.getResourceParent();
		Object remoteResource = event.getResource();
		//vector is used when we have multiple properties to change, so added support for it
		Vector remoteResourceNames = null;
		String[] properties = new String[1];

		// When several resources change at once, only the first element of the vector drives the
		// tree update.
		if (remoteResource instanceof Vector){
			remoteResourceNames = (Vector) remoteResource;
			remoteResource = remoteResourceNames.elementAt(0);
		}


		// If IResource don't update
		if (remoteResource instanceof IResource) {
			return;
		}

		String remoteResourceParentName = getRemoteResourceAbsoluteName(remoteResourceParent);
		String remoteResourceName = getRemoteResourceAbsoluteName(remoteResource);

		// If remoteResource name is not set, just return
		if (remoteResourceName == null) {
			return;
		}

		switch(eventType) {
		case 1 : // resource created
			// only update the tree if the resource parent was previously
			// resolved

			String inputResourceName = getRemoteResourceAbsoluteName(current_viewer.getInput());

			if (remoteResourceParentName != null && 	
					remoteResourceParentName.equals(inputResourceName)) {
				if (!madeChange) {
					madeChange = true;
				}
				current_viewer.add(remoteResourceParent, remoteResource);
			}
			break;

		case 2 : // resource deleted
			current_viewer.remove(remoteResource);
			break;

		// Only refreshes whose parent is the viewer input are applied; deeper changes are picked
		// up by the nodes themselves.
		case 4 :

			// We are only interested in refreshs on the remote resource parent, since
			// any changes to the resource are handled by the leaf nodes.

			if (remoteResourceParent == current_viewer.getInput()) {
				current_viewer.refresh(remoteResource, false);
			}
			break;
			
		case 8 :
			// Only the label text is updated, leaving expansion and children untouched.
			properties[0] = IBasicPropertyConstants.P_TEXT;
			current_viewer.update(remoteResource, properties);
			break;
		}
	}
	

    	/**
	 * Get the absolute name for a remote resource
	 * Object may either be a String or a non-null value
	 */
	private String getRemoteResourceAbsoluteName(Object remoteResource) {

	    // A null resource gives a null name, which makes the caller return without updating the
	    // tree.
	    if (remoteResource == null) {
			return null;
	    }

		String remoteResourceName = null;
		if (remoteResource instanceof String) {
			remoteResourceName = (String) remoteResource;
		} 
		else {
			ISystemRemoteElementAdapter ra = getRemoteAdapter(remoteResource);

			// Objects without a remote adapter have no absolute name and are treated like unnamed
			// resources.
			if (ra == null) {
				return null;
			}			
			remoteResourceName = ra.getAbsoluteName(remoteResource);
		}
		return remoteResourceName;
	}	
	
	/**
	 * Will return an adapter for IRemoteObject. If the element is adaptable, this is simply
	 *  obtained by casting to IAdaptable and ask for an adapter. If not, we query the adapter
	 *  factory.
	 * @return the adapter that subclasses IRemoteObject for the given element.
	 *          If the element was not adaptable, null is also returned.
	 */
	protected ISystemRemoteElementAdapter getRemoteAdapter(Object o) {
		ISystemRemoteElementAdapter adapter = null;
		if (!(o instanceof IAdaptable)) 
			adapter = (ISystemRemoteElementAdapter)Platform.getAdapterManager().getAdapter(o, ISystemRemoteElementAdapter.class);
		else
			adapter = (ISystemRemoteElementAdapter)((IAdaptable)o).getAdapter(ISystemRemoteElementAdapter.class);
		// The adapter is bound to this viewer so its answers match the tree being updated.
		if (adapter != null && adapter instanceof ISystemViewElementAdapter)
			((ISystemViewElementAdapter)adapter).setViewer(current_viewer);
		return adapter;
	}
	
	protected ISystemViewElementAdapter getSystemAdapter(Object obj) {
		return SystemAdapterHelpers.getViewAdapter(obj, current_viewer);
	}
	
	/**
	 * Update the virtual JFace tree from the systemRegistryChangeEvent.
	 * <p>
	 * If it is a connection added event, then add it to the tree, else
	 * if it is a deleted or renamed event, then refresh the tree.
	 * Property change events on a subsystem process its configuration files,
	 * system defaults and property groups.
	 */
	public void systemResourceChanged(ISystemResourceChangeEvent event) {
		boolean madeChange = false;
		Object parent = event.getParent();
		Object child = event.getSource();
		int eventType = event.getType();
		Object src = event.getSource();	
		
		// If IResource don't update
		if (src instanceof IResource) {
			return;
		}
									
		switch (eventType) {
			
			case 50 :
			case 53 :
				boolean addingConnection = (child instanceof IHost);
				
				// New connections are added only when the viewer shows the system registry itself;
				// elsewhere they have no place in the tree.
				if (current_viewer.getInput() instanceof SystemRegistry && addingConnection) {
					if (!madeChange) {
						madeChange = true;
					}
					current_viewer.add(parent, child);
				}
				break;
				
			case 82 :	
			case 83 :
			// Refreshing the registry itself is replaced by a refresh of the input, the registry
			// being the root rather than a tree item.
			if ((src != null) && (src!= RSECorePlugin.getTheSystemRegistry())){
				current_viewer.refresh(src, false);
				}
			else {
				current_viewer.refresh(current_viewer.getInput(), false);
				}
			// Re-selecting pushes the changed values to the property sheet even though the
			// selection did not change.
			updatePropertySheet();
			break;
			
			case 84 :	
			case 85 :
				if (!madeChange) {
					madeChange = true;
			    }
				current_viewer.refresh(parent, false);
				updatePropertySheet();
				break;
				
			case 87 :		
				current_viewer.refresh(child, false);
				
				break;
				
			// A subsystem property change is the point where host-based project files, system
			// defaults and property groups are checked again.
			case 86 : // property change
			    Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, //$NON-NLS-1$
                        "MVSTreeContentProvider.systemResourceChanged - EVENT_PROPERTY_CHANGE " + eventType + //$NON-NLS-1$
                                "     Source: " + src); //$NON-NLS-1$

				if (src instanceof ISubSystem) {
				    Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, //$NON-NLS-1$
		                            "MVSTreeContentProvider.systemResourceChanged - Connected: " + ((ISubSystem)src).isConnected()); //$NON-NLS-1$

					LogicalProjectRegistry pReg = LogicalProjectRegistryFactory.getSingleton();
					// Errors in host-based project definitions are reported, and processing still
					// goes on to the system configuration.
					try {
						((LogicalProjectRegistryImpl)pReg).checkForConfigurationFiles((ISubSystem)src);
					} catch (HostBasedProjectException exc) {
						String title = CommonProjectNavigatorResources.host_based_project_error_title;
						String msg = CommonProjectNavigatorResources.host_based_project_processing_error;
						IStatus status = exc.getStatus();
						ErrorDialog.openError(getShell(), title, msg, status);
					} catch (ProjectDefinitionException exc) {
						String title = CommonProjectNavigatorResources.host_based_project_error_title;
						String msg = CommonProjectNavigatorResources.host_based_project_processing_error;
						IStatus status = exc.getStatus();
						ErrorDialog.openError(getShell(), title, msg, status);
					}

					SystemConfigurationHandler handler = new SystemConfigurationHandler();
					try {
						handler.handleConnection((ISubSystem)src);
					} catch (DefaultValueException e) {
						MessageDialog.openError(getShell(), CommonProjectNavigatorResources.SYSTEM_DEFAULT_ERROR_TITLE,
								CommonProjectNavigatorResources.SYSTEM_DEFAULT_ERROR);
					} catch (DefaultValueUpdateException e) {
						// Newer defaults on the host are downloaded only after the user confirms
						// for that host.
						try {
							boolean confirm = MessageDialog.openConfirm(getShell(),
									CommonProjectNavigatorResources.SYSTEM_DEFAULT_UPDATE_TITLE,
									NLS.bind(CommonProjectNavigatorResources.SYSTEM_DEFAULT_UPDATE_MESSAGE,
											((ISubSystem)src).getHostAliasName()));
							if (confirm) {
								handler.downloadDefaultFile((ISubSystem)src);
							}
						} catch (DefaultValueException e1) {
							MessageDialog.openError(getShell(),
									CommonProjectNavigatorResources.SYSTEM_DEFAULT_ERROR_TITLE,
									NLS.bind(CommonProjectNavigatorResources.SYSTEM_DEFAULT_ERROR,
											((ISubSystem)src).getName()));
						}
					} catch (SystemPropertyGroupException e) {
						MessageDialog.openError(getShell(), CommonProjectNavigatorResources.SYSTEM_PROPERTY_GROUP_TITLE,
								CommonProjectNavigatorResources.SYSTEM_PROPERTY_GROUP_ERROR);
					} catch (SystemPropertyGroupUpdateException e) {
						try {
							// property groups that only need loading are loaded without asking
							if (e.getType().equals("LOAD")) { //$NON-NLS-1$
								handler.loadPropertyGroups((ISubSystem)src);
								break;
							}
							boolean confirm = MessageDialog.openConfirm(getShell(),
									CommonProjectNavigatorResources.SYSTEM_PROPERTY_GROUP_UPDATE_TITLE,
									NLS.bind(CommonProjectNavigatorResources.SYSTEM_PROPERTY_GROUP_UPDATE_MESSAGE,
											((ISubSystem)src).getHostAliasName()));
							if (confirm) {
								handler.replacePropertyGroups((ISubSystem)src);
							}
						} catch (SystemPropertyGroupException e1) {
							MessageDialog.openError(getShell(),
									CommonProjectNavigatorResources.SYSTEM_PROPERTY_GROUP_TITLE,
									CommonProjectNavigatorResources.SYSTEM_PROPERTY_GROUP_ERROR);
						}
					}
				}
				break;
			case 90 : // disconnect
				if (src instanceof ISubSystem) {
					processSystemDisconnectEvent((ISubSystem)src);					
				}
				break;
		} // end switch

		// Any event whose parent or source is the input refreshes the whole input; a failing
		// refresh is only logged.
		if ((child == current_viewer.getInput()) || (parent == current_viewer.getInput())) {
			if (!madeChange) {
				madeChange = true;
			}
			try {
				current_viewer.refresh(current_viewer.getInput(), false);
			} catch (Exception e) {
				SystemBasePlugin.logError(e.getMessage());
			}
		}
	} // end systemResourceChanged 
	
	private void cleanRemoteSystemsView(String aliasName) {	
	
		boolean clear = false;
		SystemTableViewPart viewPart = null;
		IWorkbenchPage page = (IWorkbenchPage) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			
		if (page != null) {			
			viewPart =(SystemTableViewPart)page.findView("org.eclipse.rse.ui.view.systemTableView"); //$NON-NLS-1$
			if (viewPart != null) {
				Object o = viewPart.getViewer().getInput();
				if (o instanceof ILogicalContainer) {
					if (o instanceof LZOSPartitionedDataSetImpl) {
						// Only the first system of the sub-project is compared with the alias,
						// ignoring case.
						IOSImage[] systems = ((LZOSPartitionedDataSetImpl) o).getSubProject().getSystems();
						IOSImage system = null;
						if (systems != null) {
							system = systems[0];
						}
						else {
							LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#cleanRemoteSystemsView() -- system is null.", //$NON-NLS-1$
						                "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
						}

						if (system != null && system.getName().equalsIgnoreCase(aliasName)) {
							clear = true;
						}
					}
					else  {
						if (o instanceof LZOSSubProjectImpl) {
							IOSImage[] systems = ((LZOSSubProjectImpl) o).getSystems();
							IOSImage system = null;
							if (systems != null) {
								system = systems[0];
							}
							else {
								LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#cleanRemoteSystemsView() -- system is null.", //$NON-NLS-1$
						                "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
							}
							
							if (system != null) {
								if (system.getName().equalsIgnoreCase(aliasName))
									clear = true;
							}
							
						}
						
						
					}
				}

			}
			 
			// Clearing the input and title keeps the table from showing members of a host that
			// just disconnected.
			if (clear == true) {
				viewPart.getViewer().setInput(null);	
				viewPart.setTitle(null);
			}
			
		}
	}

	public void logicalChange(final LogicalEvent event) {		
		  
		Object eventSource = event.getSource();
		// Events for offline logical projects are mapped to the workspace project the tree
		// actually shows.
		if (eventSource instanceof LProject){
			LProject proj = (LProject) eventSource;
			eventSource = proj.getReferent().getReferent(); 
			
		} else if (eventSource instanceof IResource){
			//this could be an IResource register for a non-zos project
			//do this verification to make sure we are handling logical resource changes
			//for ZOS projects only
			if (LogicalFSUtils.isLogicalFSResource((IResource)eventSource)){
				eventSource = LogicalFSUtils.getLogicalResource((IResource)eventSource);
				if (eventSource == null){
					return;
				}
			} else if (!projectHasValidNature(((IResource)eventSource).getProject())){
				return;
			}
		}
		
		Object eventParent = event.getParent();
		// Registry-level events are moved to the workspace root, the element the tree uses as
		// parent of its projects.
		if (eventParent == LogicalProjectRegistryFactory.getSingleton()){
			//maps ILogicalRegistry event to IWorkspaceRoot as this is what the view expects when adding projects to the view
			eventParent = ResourcesPlugin.getWorkspace().getRoot();
		}
		
		final Object source = eventSource;
		final Object parent = eventParent;
		final LogicalEvent e = event; 
		
		//Queues a runnable object on the main thread for processing
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				String[] properties = (String[])null;
				
				switch (e.getChangeType()){
					case 1: // add
						// Adds are skipped while the tree is hidden; the content is rebuilt by
						// getChildren when it is shown.
						if (current_viewer.getTree().isVisible())	{	
							if (source instanceof LZOSProject && 
								parent instanceof IWorkspaceRoot){
								current_viewer.add(parent, source);
							} else if (source instanceof IProject &&
									   parent instanceof IWorkspaceRoot){
								//in this case, an IProject has been added to the workspace
								//it could be a local, offline, or remote project, so we need to
								//ensure proper refresh behavior in the case of local and offline
								IProject iProject = (IProject)source;
								try {
									// Local and offline projects are only shown once their natures
									// are known, so the whole tree is rebuilt rather than adding
									// one node.
									if (iProject.hasNature("com.ibm.ftt.ui.views.project.navigator.local") || //$NON-NLS-1$
										iProject.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")){ //$NON-NLS-1$
										//for local and offline, we need to refresh the whole tree
										current_viewer.refresh(current_viewer.getInput(), true);
									}
								} catch (CoreException e) {
									LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#logicalChange - Exception caught while trying to determine project nature." + //$NON-NLS-1$
								                "  Project = " + iProject + //$NON-NLS-1$
								                " Exception = " + e,//$NON-NLS-1$
								                "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
								}
							} else {
								//in all other cases, call the default add
								current_viewer.add(parent, source);
							}
						}
						break;
						
					case 2: // delete
						//if the viewer input is the removed object or lies below it,
						//do NOT refresh the viewer because the refresh of an object
						//that is already removed can freeze the UI.
						if (affectsInput(source)) {
							// nothing to update
						} else if ((source == null) || (parent == null)) {
							// nothing to update
						} else if (parent instanceof IWorkspaceRoot) {
							current_viewer.remove(source);
						} else if (current_viewer.getExpandedState(parent)==false){
							current_viewer.refresh(parent, true);
						} else {
							current_viewer.remove(parent, new Object[]{source});
						}
						break;
						
					case 3: // rename
						properties = new String[1];
						properties[0] = IBasicPropertyConstants.P_TEXT;
						current_viewer.update(source, properties);
						break;
						
					case 4: // change
						if (source instanceof LZOSPartitionedDataSet)	{	
							LZOSPartitionedDataSet pds = (LZOSPartitionedDataSet) source;					
							// A migrated data set has no members to show, so its node is collapsed
							// before the label update.
							if (pds.isMigrated()){
								current_viewer.collapseToLevel(source, 0);
							}
						}
						current_viewer.update(source, null);
						break;
						
					case 5: // icon change
						properties = new String[1];	
						if (source != null) {
							properties[0] = IBasicPropertyConstants.P_IMAGE;
							current_viewer.update(source, properties);
							// Selecting the element makes the property sheet follow the new icon
							// state.
							current_viewer.setSelection(new StructuredSelection(source), true);
						}
						else {
							if (parent != null) {
								current_viewer.refresh(parent, true);
							}
						}
						break;
						
					case 6: // refresh
						//performs a tree level refresh.
						current_viewer.refresh(parent, true);
						break;
				} //end switch
				
			} //end run
		});
		
	} //end logicalChange
	
	private boolean affectsInput(Object element) {

		boolean affected = false;

		IWorkbenchPart viewPart = null;
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		
		// Get the editor or view of the active window
		viewPart = page.getActivePart();

		// only check when the viewer does not show the system registry or an empty list
		if ((viewPart != null) && 
			(current_viewer.getInput() != RSECorePlugin.getTheSystemRegistry()) &&
			!(current_viewer.getInput() instanceof SystemEmptyListAPIProviderImpl)) {
			// The page input is walked upward with getParent, so any ancestor of the input counts
			// as affected.
			Object input = viewPart.getSite().getPage().getInput();
		
			if (input != null){
				if (input == element) {
					affected = true;
				} else {
					while (!affected && input != null){
						input = getParent(input);
						if (input != null){
							affected = (input == element);
						}
					}
				}
			}
		}
		return affected;
	}
	
	/**
	 * Listeners are removed from the same registries they were added to in initialize, so a
	 * disposed provider gets no more events.
	 */
	public void dispose(){
		RSECorePlugin.getTheSystemRegistry().removeSystemResourceChangeListener(this);
		RSECorePlugin.getTheSystemRegistry().removeSystemRemoteChangeListener(this);
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();    	
    	((LogicalProjectRegistryImpl)registry).removeLogicalEventChangefListener(this);
    	// Remove listener for properties of system, project, subprojects
    	((LogicalProjectRegistryImpl)registry).removeLogicalEventChangefListener(propertyManagerListener);
		if (fManager!=null){
	    	fManager.shutdown();
	    }
		super.dispose();
	}
  
	
	
	/**
	 * If the viewer's selection is null, we disregard.
	 * Otherwise, set it again to trigger the property sheet for non-selected value changes.
	 */
	public void updatePropertySheet() {
		// Setting the same selection again makes the property sheet reread the selected element.
		ISelection selection = current_viewer.getSelection();
		if (selection == null)
			return;
		current_viewer.setSelection(current_viewer.getSelection());
			
	}

	public Shell getShell() {
		return current_viewer.getControl().getShell();
	}
	
	/*
	 * Collapses and removes or marks stale the projects and sub-projects
	 * that belong to a disconnected MVS subsystem.
	 */
	protected void processSystemDisconnectEvent(ISubSystem ss) {
      Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, //$NON-NLS-1$
             "MVSTreeContentProvider.systemResourceChanged - Subsystem " + ss.getName()); //$NON-NLS-1$

		// Only disconnections of MVS file subsystems change the tree; other subsystems are
		// ignored.
		if (!ss.isConnected() && ss instanceof MVSFileSubSystem) {
			
			IHost conn = ss.getHost();
			
			LogicalProjectRegistry pReg = LogicalProjectRegistryFactory.getSingleton();
			Object[] logicalProjects = pReg.getProjects();	
			
			((LogicalProjectRegistryImpl)pReg).markSystemAsNotVisited(ss);

			// We need to update configuration type for system
			IOSImage disconnectingSystem = null;
			// Resetting the configuration type to 0 makes the system's configuration be read again
			// on reconnect.
			disconnectingSystem = PhysicalSystemRegistryFactory.getSingleton().find(conn.getAliasName(), 2);
			if (disconnectingSystem != null) {
				disconnectingSystem.setHostConfigurationType(0);
			}
				
			for (int ix = 0; ix < logicalProjects.length; ix++) {
				  
				if (logicalProjects[ix] instanceof IRemoteProject) {
					 
					IRemoteProject remoteProject = (IRemoteProject) logicalProjects[ix];
					if ( ((IRemoteProjectImpl) remoteProject).isHostBased() )  {				
						if (((IRemoteProjectImpl) remoteProject).getHostName().equalsIgnoreCase(conn.getAliasName())) {
							 
							// Nodes are collapsed before any project is removed or made stale,
							// while the tree still holds them.
							current_viewer.collapseToLevel(remoteProject, ALL_LEVELS);
						}
					}
					// Check each sub-project for the disconnected host
					else {
						if (remoteProject.getState().isOnline()) {				
							List subProjects = remoteProject.getChildren();
							for (int j = 0; j < subProjects.size(); j++) {    				    	 
					        
								ILogicalSubProject subProject = (ILogicalSubProject) subProjects.get(j);    				    	
								IOSImage system = null;
								IOSImage[] systems = subProject.getSystems();
								if (systems != null) {
									system = systems[0];
								}
								else {
									LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#processSystemDisconnectEvent() -- system is null.", //$NON-NLS-1$
								                "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
								}
								
								if (system != null && system.getName().equalsIgnoreCase(conn.getAliasName())) {
									// Collapse the sub-project of the disconnected system
									current_viewer.collapseToLevel(subProject, ALL_LEVELS);
								}
							}
						}     					
					}
				}				
			}
					     
			// The tree is refreshed between collapsing and cleanup so collapsed nodes are not
			// refreshed again after their projects change.
			current_viewer.refresh(current_viewer.getInput());
			
			for (int i = 0; i < logicalProjects.length; i++) {
				if (logicalProjects[i] instanceof IRemoteProject) {
					
					IRemoteProject remoteProject = (IRemoteProject) logicalProjects[i];
					 					
					if ( ((IRemoteProjectImpl) remoteProject).isHostBased() )  {				
						if (((IRemoteProjectImpl) remoteProject).getHostName().equalsIgnoreCase(conn.getAliasName())) {
							// Host-based projects exist only through their host, so they are
							// removed when that host disconnects.
							remoteProject.remove();
						}
					}
					// Check each sub-project for the disconnected host
					else {
						if (remoteProject.getState().isOnline()) {				
							List subProjects = remoteProject.getChildren();
							for (int j = 0; j < subProjects.size(); j++) {    				    	 
					        
								ILogicalSubProject subProject = (ILogicalSubProject) subProjects.get(j);    				    	
								IOSImage system = null;
								IOSImage[] systems = subProject.getSystems();
								if (systems != null) {
									system = systems[0];
								}
								else {
									LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#processSystemDisconnectEvent() -- system is null.", //$NON-NLS-1$
								                "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
								}
								
								if (system != null && system.getName().equalsIgnoreCase(conn.getAliasName())) {
									// Mark the sub-project stale and release its connections
									subProject.setStalenessLevel(2);
									subProject.releasePhysicalConnections();
								}
							}
						}
						// Cleanup the Remote System View when the element deleted
						// was in the Remote System view
						cleanRemoteSystemsView(conn.getAliasName());						     		
					}								
				}
				
				else if (logicalProjects[i] instanceof LProject) {

					LProject offlineProject = (LProject) logicalProjects[i];

					IResource project = offlineProject.getReferent().getReferent();

					try {
						 
						if (((IProject) project).hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) { //$NON-NLS-1$
							// The hidden logical project name is the offline project name without
							// its fixed prefix, e.g. "wdz_offline_PROJ" looks up "PROJ".
							ILogicalProject lproject = ((LogicalProjectRegistryImpl)pReg).findHidden(project.getName().substring("wdz_offline_".length())); //$NON-NLS-1$

							if (lproject != null) {
								IAdaptable[] members = lproject.members();
								for (int j = 0; j < members.length; j++) {
									Object obj = members[j];
									if (obj instanceof ILogicalSubProject) {
										ILogicalSubProject subProject = (ILogicalSubProject) obj;								

										IProject offlineSubProject = subProject.getOfflineSubProject();
										if (offlineSubProject != null) {
											IOSImage system = null;
											IOSImage[] systems = subProject.getSystems();
											if (systems != null) {
												system = systems[0];
											}
											else {
												LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#processSystemDisconnectEvent() -- system is null.", //$NON-NLS-1$
											                "com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
											}
											
											if (system != null) {
												system.getName().equalsIgnoreCase(conn.getAliasName());
											}
										}								
									}
								}
							}
						}
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
			}
			
			//Set system unavailable
			IOSImage system = PBResourceMvsUtils.findSystem(ss);
			if (system != null) {
				IResourceRoot root = system.getRoot();
				if (root != null) {
					// The system root is marked stale so its content is fetched again after
					// reconnecting.
					root.setStale(true);
				}
			}		
		
		}

	}
}
