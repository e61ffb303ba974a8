/*
 * Supplies the tree for a project navigator view and keeps the tree in step with three event
 * sources: RSE resource-change events, RSE remote-change events and logical project registry
 * events. getChildren maps the workspace root to logical projects plus open workspace projects
 * that have a valid MVS nature. It maps projects to their subprojects, subprojects and containers
 * to their system view adapter's children, and partitioned data sets to members, optionally
 * scrolled to a start name. Each listener method turns its event into refresh, add, remove, update
 * or expand calls on the TreeViewer recorded by inputChanged. The handlers use that viewer without
 * a null check, so they rely on inputChanged having run first. Connecting or disconnecting a
 * subsystem collapses, re-expands, marks stale or removes the projects tied to that host. The
 * constructor registers every listener and dispose removes the RSE and registry ones.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.events.ILogicalChangeListener;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.HostBasedProjectException;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.ILogicalResourceImpl;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteProject;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.eclipse.PBChangeManager;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.core.PBProjectNavigatorSystemViewAdapterFactory;
import com.ibm.ftt.projects.view.core.PBResourceSystemViewAdapterFactory;
import com.ibm.ftt.projects.zos.core.LogicalPropertyManagerListener;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.util.PDSExplorerUtils;
import com.ibm.ftt.welcome.OpenWelcomePageAction;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.core.internal.content.ContentTypeManager;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IBasicPropertyConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvent;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvents;
import org.eclipse.rse.core.events.ISystemRemoteChangeListener;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemViewInputProvider;
import org.eclipse.rse.core.model.SystemMessageObject;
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
 * This work unit handles the contents of the tree for the
 * mvs project navigator view.
 */
@SuppressWarnings("restriction")
public class MVSTreeContentProvider extends WorkbenchContentProvider implements ISystemResourceChangeListener, ISystemRemoteChangeListener,
		ILogicalChangeListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * The viewer recorded by inputChanged; every event handler, adapter setup, getShell and
	 * updatePropertySheet reads it directly.
	 */
	private TreeViewer current_viewer = null;
	/**
	 * Created, started and registered with this provider in initialize, then shut down in dispose.
	 */
	private PBChangeManager fManager = null;
	/**
	 * Passed to collapseToLevel during disconnect handling so that the whole subtree under a
	 * project or subproject is collapsed, not just one level.
	 */
	public static final int ALL_LEVELS = -1;
	/**
	 * Registered with the logical project registry right after this provider, and removed from it
	 * again in dispose.
	 */
	private LogicalPropertyManagerListener propertyManagerListener;
	/**
	 * Built in initialize but attached only in inputChanged, because the viewer's label provider
	 * is not available before then.
	 */
	private MVSLabelProviderListener labelProviderListener;
	private MVSContentTypeListener contentTypeListener;
	
	/**
	 * Locale-sensitive collator for the default locale, so members are ordered by the locale's
	 * rules rather than by raw character codes.
	 */
	private Collator coll = Collator.getInstance(Locale.getDefault());
	
	/**
	 * Gives one ordering for both the sort and the locate step in getChildren, because it accepts
	 * either a member or a plain String. Members are compared by getNameWithoutExtension and
	 * strings as they are. Any other object counts as an empty string, so it sorts before every
	 * non-empty name. Example: a member whose name without extension is PROGA, compared with the
	 * search string PROGB, gives a negative result.
	 */
	private class MemberComparator implements Comparator {
		public int compare(Object object1, Object object2) {
			String name1 = "";
			if (object1 instanceof LZOSDataSetMember ){
				name1 = ((LZOSDataSetMember)object1).getNameWithoutExtension();
			}else if(object1 instanceof String){
				name1 = (String)object1;
			} 
			
			String name2 = "";
			if (object2 instanceof LZOSDataSetMember ){
				name2 = ((LZOSDataSetMember)object2).getNameWithoutExtension();
			}else if(object2 instanceof String){
				name2 = (String)object2;
			}
			return coll.compare(name1, name2);
		}
	}
	
	/**
	 * Constructor for MVSTreeContentProvider
	 */
	public MVSTreeContentProvider() {
		super();
		// All registration happens at construction, so each instance adds its own adapter
		// factories and listeners.
		initialize();
	}
	
	private void initialize(){
		// Both adapter factories are registered with the platform adapter manager before any
		// listener is added, so the adapter lookups made later in getSystemViewAdapter and
		// getRemoteAdapter can find what they supply.
		IAdapterManager manager= Platform.getAdapterManager();
		PBProjectNavigatorSystemViewAdapterFactory faf = new PBProjectNavigatorSystemViewAdapterFactory();
		faf.registerWithManager(manager);		
		PBResourceSystemViewAdapterFactory raf = new PBResourceSystemViewAdapterFactory();
		raf.registerWithManager(manager);
		// Subscribes to the RSE registry; these events arrive in systemResourceChanged and
		// systemRemoteResourceChanged.
		RSECorePlugin.getTheSystemRegistry().addSystemResourceChangeListener(this);
		RSECorePlugin.getTheSystemRegistry().addSystemRemoteChangeListener(this);

		// The listener methods exist only on the implementation class of the registry, so the
		// singleton is cast to it for both registrations.
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) registry).addLogicalEventChangeListener(this);
		
		propertyManagerListener = new LogicalPropertyManagerListener();
		((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry) registry).addLogicalEventChangeListener(propertyManagerListener);
		
		// fManager is set only here, so this check keeps a second change manager from being
		// created and started if initialize ran again.
		if (fManager == null) {
			fManager= new PBChangeManager();
			fManager.startup();
			fManager.register(this);
		}
				
		labelProviderListener = new MVSLabelProviderListener();	
		
		// The content type listener is handed this provider and is not kept in a field.
		ContentTypeManager.getInstance().addContentTypeChangeListener(new MVSContentTypeListener(this)) ;
		
		// Runs last, after all listeners are in place, because opening the welcome page runs an
		// action right away.
		initWelcomePage();
	}
	
	/**
	 * Opens the welcome page only when a workbench page is active. It then opens it when the
	 * ZOS_WELCOME_PAGE_OPEN setting has never been saved, or has been saved as true.
	 */
	protected void initWelcomePage() {
		IWorkbenchPage page= ProjectViewPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (page != null) {
			IDialogSettings settings= ProjectViewPlugin.getDefault().getDialogSettings();
			// getBoolean returns false both for a missing key and for a stored false, so the raw
			// string is read to tell the first run (null) apart. Example: key absent gives
			// prevSave null and the page opens; key stored as false gives a non-null prevSave and
			// open false, so the page stays closed.
			String prevSave= settings.get("ZOS_WELCOME_PAGE_OPEN");  //$NON-NLS-1$
			boolean open = settings.getBoolean("ZOS_WELCOME_PAGE_OPEN");//$NON-NLS-1$
			if (prevSave == null || open) {
				openWelcomePage();
			}
		}
	}	
	
	private void openWelcomePage(){
		// The action runs synchronously on the calling thread, during construction of the
		// provider.
		OpenWelcomePageAction act = new OpenWelcomePageAction();
		act.run();
	}
	/*
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(Object)
	 */
	public Object[] getChildren(Object element) {
	
		// Return zOS projects for IWorkspaceRoot
		
		if (element instanceof IWorkspaceRoot) {
				// Registry projects are added first and workspace projects second, and
				// Vector.contains skips any project already collected, so an object reported by
				// both sources appears once.
				Vector<Object> zosProjects = new Vector<Object>();
				
				// Get zOS projects from 
				//    zOS logical project registry
				//    IWorkspaceRoot's child project which has zOS project nature
				
				LogicalProjectRegistry zosProjectRegistry = LogicalProjectRegistryFactory.getSingleton();
				// The registry may return null, which is treated as having no logical projects.
				Object[] onlineZOSProjects = zosProjectRegistry.getProjects();
				if (onlineZOSProjects != null){
					for (int i=0; i<onlineZOSProjects.length; i++){
						if ((onlineZOSProjects[i] instanceof LZOSProject) && !zosProjects.contains(onlineZOSProjects[i]))
							zosProjects.addElement(onlineZOSProjects[i]);
					}
				}
				IProject[] projects = ((IWorkspaceRoot)element).getProjects();
				for (int i=0;i<projects.length;i++){
					IProject currProject = projects[i];
					// Closed projects and projects without a valid MVS nature are left out even
					// though they are children of the workspace root.
					if (currProject.isOpen() && MVSCommonUtils.projectHasValidMVSNature(currProject) && !zosProjects.contains(currProject))
						zosProjects.addElement(currProject);
				}
				return zosProjects.toArray();
									
		
		} else if (element instanceof LZOSProject) {
			// Only members that are AbstractLogicalSubProject instances are shown under a project;
			// all other members are filtered out.
			IAdaptable[] ts = ((LZOSProject)element).members();
			Vector<IAdaptable> mvsSubProjects = new Vector<IAdaptable>();
			for (int i=0; i<ts.length; i++){
				if (ts[i] instanceof AbstractLogicalSubProject)
					mvsSubProjects.addElement(ts[i]);
			}
			return mvsSubProjects.toArray();
		} else if (element instanceof LZOSSubProject || element instanceof IContainer) {
			/*
			 * Subprojects and containers get their children from the system view adapter
			 */
			ISystemViewElementAdapter adapter = getSystemViewAdapter(element);
			// With no adapter this branch falls through to super.getChildren at the end of the
			// method.
			if (adapter != null){
				// A NullProgressMonitor is passed, so fetching these children reports no progress
				// and cannot be cancelled from here.
				return adapter.getChildren((IAdaptable)element, new NullProgressMonitor());
			}
		} else if(element instanceof LZOSPartitionedDataSet){
			// Get the present children
			LZOSPartitionedDataSet pds = (LZOSPartitionedDataSet)element;
			// Only an online data set goes through the positioning logic; an offline one returns
			// its members directly below.
			if (pds.getState().isOnline()) {
				// Indicate we're getting children in this PDS
				ZOSPartitionedDataSetImpl zosPDS = (ZOSPartitionedDataSetImpl)(pds.getPhysicalResource());
				// startGetChildren and endGetChildren bracket the members call and the positioning
				// step on the physical data set.
				zosPDS.startGetChildren();
				IAdaptable[] ts = ((ILogicalContainer)element).members();
				IScrollable sc = (IScrollable)element;
				// Positioning runs only when a start name has been requested and there is at least
				// one member. The array is cloned first, so sorting reorders only this copy and
				// not the array that members() handed back.
				if (sc.getStartShownName().length()>0 && ts.length>0){
				   	ts = ts.clone();
					  Arrays.sort(ts, new MemberComparator());
				   	
					  // The same MemberComparator is used for the sort and the search, so the
					  // String start name can be matched against member objects. The member at the
					  // index returned is selected only when the scrollable asks for a selection.
					  int start = PDSExplorerUtils.INSTANCE.locate(ts, sc.getStartShownName(), 0, false, true, new MemberComparator());
					  if (sc.isSelect())
						sc.fireSelect(ts[start]);
				   	// The start name is cleared so that the next call for this data set does not
				   	// reposition again.
				   	sc.setStartShownName("");
				}
				// Go back to normal
				zosPDS.endGetChildren();
				// Marks the refresh as finished once the children have been produced.
				sc.setRefreshing(false);
	    		// Returns the sorted copy when positioning took place, otherwise the members in
	    		// the order members() gave them.
	    		return ts;
			}
			return pds.members();
		} else if (element instanceof ILogicalContainer){
			IAdaptable[] ts = ((ILogicalContainer)element).members();
			return ts;
		}
		// Elements of any other type, and subprojects or containers with no adapter, get
		// WorkbenchContentProvider's default children.
		return super.getChildren(element);
	}
	
	/*
	 * Find the adapter for the given model element.
	 */
	private ISystemViewElementAdapter getSystemViewAdapter(Object o) 
	{
		// Objects that are not IAdaptable are resolved through the platform adapter manager;
		// adaptable ones are asked directly. A null result is logged as a warning and still
		// returned.
		ISystemViewElementAdapter adapter = null;
		if (!(o instanceof IAdaptable))
			adapter = Platform.getAdapterManager().getAdapter(o,ISystemViewElementAdapter.class);
		else
			adapter = ((IAdaptable)o).getAdapter(ISystemViewElementAdapter.class);
			
		if (adapter == null) 
		{
			SystemBasePlugin.logWarning("ADAPTER IS NULL FOR ELEMENT OF TYPE: " + o.getClass().getName());
		}
		// The adapter does not update its viewer and input provider after it is
		// instantiated, so set them to the current viewer here.
		if(adapter != null && current_viewer != null)
		{
			Shell shell = null;
			shell = current_viewer.getControl().getShell();
			adapter.setShell(shell);
			adapter.setViewer(current_viewer);
			// The adapter's input is changed only when the viewer input is an
			// ISystemViewInputProvider; otherwise the adapter keeps whatever input it had before.
			if (current_viewer.getInput() instanceof ISystemViewInputProvider)
			{
				ISystemViewInputProvider inputProvider = (ISystemViewInputProvider) current_viewer.getInput();
				adapter.setInput(inputProvider);
			}
		}
		return adapter;
	}
	
	/*
	 * @see ITreeContentProvider#getParent
	 */
	public Object getParent(Object element) {
		// Logical resources report their logical parent. Anything that does not match this branch
		// falls back to WorkbenchContentProvider's parent lookup at the end.
		if (element instanceof ILogicalResource) {
			return ((ILogicalResource)element).getLogicalParent();
		} else if (element instanceof LZOSProject) {
			// LZOSProject is child of IWorkspaceRoot
			LZOSProject zosProject = (LZOSProject)element;
			zosProject.getLogicalParent();
		} else if (element instanceof LZOSSubProject) {
			LZOSSubProject zosSubProject = (LZOSSubProject)element;
			zosSubProject.getLogicalParent();
		}
		return super.getParent(element);
	}
	/*
	 * @see ITreeContentProvider#hasChildren
	 */
	public boolean hasChildren(Object element) {
		
		// An online remote resource whose system is disconnected is shown as a leaf, so no expand
		// arrow is offered until the system is connected.
		if(isOnlineAndNotConnected(element))
			return false;
		
		if (element instanceof ILogicalResource)
		{
			// A logical resource that is not a container is always a leaf.
			if (!(element instanceof ILogicalContainer))
			{
				return false;
			}
			else if (element instanceof ILogicalContainer) {
				// For containers only migrated data sets are treated as leaves. A container with
				// no physical resource, or one that is not migrated, reports children without
				// fetching its members.
				IPhysicalResource physicalResource = ((ILogicalResource)element).getPhysicalResource();
				if (physicalResource != null)
				{
					if (physicalResource instanceof ZOSDataSet) {
						if (((ZOSDataSet) physicalResource).isMigrated()) {
							return false;
						}
					}
				}
			}
			// Returning true without looking at the members keeps this check cheap; an empty
			// container still shows an expand arrow until it is opened.
			return true;
		} 
		else if (element instanceof LZOSProject) 
		{
			// Projects, subprojects and workspace containers are always shown as expandable,
			// before any children are fetched.
			return true;
		} 
		else if (element instanceof LZOSSubProject) 
		{
			return true;
		} 
		else if (element instanceof IContainer)
		{
			return true;
		}
		else if (element instanceof SystemMessageObject)
		{
			// Message objects such as error or empty-list placeholders are always leaves.
			return false;
		}
		else
			return super.hasChildren(element);
		
	}

	/**
	 * Returns true only for an IRemoteResource whose state is online and whose system reports not
	 * connected. Offline remote resources and all other objects give false.
	 */
	private boolean isOnlineAndNotConnected(Object element){
		
		IOSImage system=null;
		
		if(element instanceof IRemoteResource)
		{
			if(((IRemoteResource)element).getState().isOnline())
			{
				system = ((IRemoteResource)element).getSystem();
				return (!system.isConnected());  
			}
			else
				return false;
		}
		return false;
	}
	
	/*
	 * @see IStructuredContentProvider#getElements
	 */
	public Object[] getElements(Object inputElement) {
		// The root elements are the children of the input, so a workspace-root input yields the
		// merged project list from getChildren.
		return getChildren(inputElement);
	}
	/*
	 * @see IContentProvider#inputChanged
	 */
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		super.inputChanged(v, oldInput, newInput);
		// The cast means only a TreeViewer can host this provider. The viewer recorded here is the
		// one every later event handler updates.
		current_viewer = (TreeViewer) v;
		// The listener is added on every input change, against whatever label provider the viewer
		// has at that moment.
		current_viewer.getLabelProvider().addListener(labelProviderListener);
	}
	/**
	 * Resource deltas are not processed by this content provider.
	 */
	protected void processDelta(IResourceDelta delta) {
	}

	/*
	 * @see ISystemRemoteChangeListener#systemRemoteResourceChanged(ISystemRemoteChangeEvent)
	 */
	public void systemRemoteResourceChanged(ISystemRemoteChangeEvent event) {
		boolean madeChange = false;
		int eventType = event.getEventType();
		Object remoteResourceParent = event.getResourceParent();
		Object remoteResource = event.getResource();
		Vector remoteResourceNames = null;
		String remoteResourceParentName, remoteResourceName;
		String[] properties = new String[1];

		// When the event carries a Vector of resources, only its first element is processed.
		if (remoteResource instanceof Vector)
		{
			remoteResourceNames = (Vector) remoteResource;
			remoteResource = remoteResourceNames.elementAt(0);
		}
		// Workspace IResource events are ignored here.
		if (remoteResource instanceof IResource)
		{
			return;
		}
		
		// Names are resolved so that parent and input can be compared by absolute name; a String
		// resource, such as a member of an offline project, is used as its own name.
		remoteResourceParentName = getRemoteResourceAbsoluteName(remoteResourceParent);
		remoteResourceName = getRemoteResourceAbsoluteName(remoteResource);

		// Ignore resources whose name cannot be resolved
		if (remoteResourceName == null) {
			return;
		}

		switch (eventType)
		{
			case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CHANGED: // resource changed
				// A change is applied only when the event's parent is the viewer input object
				// itself (identity comparison). refresh with false does not update the labels of
				// existing items.
				if (remoteResourceParent == current_viewer.getInput())
				{
					current_viewer.refresh(remoteResource, false);
				}
				break;
			case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CREATED: // resource created
				// Creation compares absolute names rather than object identity, so a different
				// object that stands for the same input still matches. The new resource is then
				// added under the event's parent object.
				String inputResourceName = getRemoteResourceAbsoluteName(current_viewer.getInput());
				if ((remoteResourceParentName != null) && remoteResourceParentName.equals(inputResourceName))
				{
					if (!madeChange) { madeChange = true; }
					current_viewer.add(remoteResourceParent, remoteResource);
				}
				break;
			case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_DELETED: // resource deleted
				// Deletion removes the resource from the tree wherever it is shown, without
				// checking its parent.
				current_viewer.remove(remoteResource);
				break;
			case ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_RENAMED: // resource renamed
				// A rename changes only the text label; the image and the children are not
				// refreshed.
				properties[0] = IBasicPropertyConstants.P_TEXT;
				// While the viewer is busy, updating it directly is avoided. A background job
				// polls every 500 ms and updates once the viewer is idle. Example: if the viewer
				// stays busy for 1.2 seconds, the job sleeps three times, about 1.5 seconds,
				// before updating.
				if(current_viewer.isBusy()) {
					// wait until the viewer is no longer busy, then update the label
					Object changedResource = remoteResource;
					String[] changedProperties = properties;
					Job updateJob = new Job("Avoiding runtime exception updating viewer"){
						@Override
						protected IStatus run(IProgressMonitor arg0) {
							while(current_viewer.isBusy()){
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									// If the polling thread is interrupted, the job ends with an
									// error status and the label is never updated.
									return new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.project.navigator",
											"MVSTreeContentProvider#systemRemoteResourceChanged() - Unable to service rename event for " + changedResource, e);
								}
							}
							current_viewer.update(changedResource, changedProperties);
							return Status.OK_STATUS;
						}
					};
					updateJob.schedule();
				}else{
					current_viewer.update(remoteResource, properties);
				}
				break;
		}
	}

	/**
	 * Returns null for a null object or one with no remote adapter; systemRemoteResourceChanged
	 * drops the event when the resource name is null. Strings are returned as they are and need no
	 * adapter.
	 */
	private String getRemoteResourceAbsoluteName(Object remoteResource) {
		if (remoteResource == null) {
			return null;
		}
		// may be a string, if member of offline project
		String remoteResourceName = null;
		if (remoteResource instanceof String) {
			remoteResourceName = (String)remoteResource;
		}
		else {
		 	ISystemRemoteElementAdapter ra = getRemoteAdapter(remoteResource);
		 	if (ra == null)
		 	{
				return null;
		 	}
		 	remoteResourceName = ra.getAbsoluteName(remoteResource);
		}
		return remoteResourceName;
	}




	/**
	 * Return the ISystemRemoteElementAdapter adapter for the given selected object.
	 * Sets the viewer in the adapter to the current viewer.
	 */
	protected ISystemRemoteElementAdapter getRemoteAdapter(Object o) 
	{
		// Uses the same lookup as getSystemViewAdapter, but for the remote adapter. Only the
		// viewer is set, and only when the adapter is also a view adapter; the shell and input are
		// left unchanged.
		ISystemRemoteElementAdapter adapter = null;
		if (!(o instanceof IAdaptable))
			adapter = Platform.getAdapterManager().getAdapter(o,ISystemRemoteElementAdapter.class);
		else
			adapter = ((IAdaptable)o).getAdapter(ISystemRemoteElementAdapter.class);
			
		if ((adapter != null) && adapter instanceof ISystemViewElementAdapter)
			((ISystemViewElementAdapter)adapter).setViewer(current_viewer);
				
		return adapter;
	}
	protected ISystemViewElementAdapter getSystemAdapter(Object obj)
	{
		// Lets SystemAdapterHelpers resolve the view adapter and bind it to the current viewer.
		return SystemAdapterHelpers.getViewAdapter(obj, current_viewer);
	}

	/*
	 * @see ISystemResourceChangeListener#systemResourceChanged(ISystemResourceChangeEvent)
	 */
	public void systemResourceChanged(ISystemResourceChangeEvent event) {
		boolean madeChange = false;
		Object parent = event.getParent();
		Object child = event.getSource();
		// child and src are both taken from getSource, so in the handlers below they refer to the
		// same object.
		int eventType = event.getType();
		
		Object src = event.getSource();
		if (src instanceof IResource || src == null) {
			// Workspace resources and events without a source are ignored
			return;
		}
		
		// The numeric event types are grouped by what they do to the tree. One group refreshes the
		// source, or the whole input when the source is the system registry. Another refreshes the
		// parent, or else the source. One refreshes the source only. Another handles subsystem
		// disconnects, one handles subsystem initialization, and the last adds hosts.
		switch (eventType) {
	
			case 82:
			case 83:
				if (src != null && src != RSECorePlugin.getTheSystemRegistry()) {
					current_viewer.refresh(src, false);
				}
				else {
					//  Refresh the current viewer input
					current_viewer.refresh(current_viewer.getInput() , false);
				}
				// After the refresh the selection is re-applied so that selection listeners read
				// the changed properties again.
				updatePropertySheet();
				break;
				
			case 84:
			case 85:
				if (!madeChange) { madeChange = true; }
				// The parent is refreshed when the event names one, so siblings are re-read too;
				// otherwise only the source itself is refreshed.
				if (parent != null) {
					current_viewer.refresh(parent, false);
				}
				else
				{
					current_viewer.refresh(src, false);				
				}
				updatePropertySheet();
				break;

			case 87:
				// Refreshes the event source only; the parent's child list is not re-read.
				current_viewer.refresh(child, false);
				break;			
				
			case 90:
				// Only subsystem sources are handled; processSystemDisconnectEvent itself acts
				// only when the subsystem is no longer connected.
				if (src instanceof ISubSystem) {
					processSystemDisconnectEvent((ISubSystem)src);	
				}
				break;
			case 5724001:
				// Subsystem initialization is complete: check for project configuration files
				// for this subsystem and process the connection.
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, "MVSTreeContentProvider.systemResourceChanged - EVENT_INITIALIZE_SUBSYSTEM_COMPLETE " + eventType + "     Source: " + src);
				LogicalProjectRegistry pReg = LogicalProjectRegistryFactory.getSingleton();
				try {
					((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)pReg).checkForConfigurationFiles((ISubSystem)src);
					processSystemConnectEvent((ISubSystem)src);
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
				break;
			case 50:
			case 53:
				// Only connections added to the system registry input are shown
				if ((current_viewer.getInput() instanceof SystemRegistry) && (child instanceof IHost))
				{
					if (!madeChange) { madeChange = true; }
					// The host is added under the event's parent without refreshing the rest of
					// the tree.
					current_viewer.add(parent,child);					
				}
				break;

		}
		// Runs after every case: if the event's source or parent is the viewer input itself, the
		// whole input is refreshed. Any exception from that refresh is logged and not rethrown.
		if ((child == current_viewer.getInput()) || (parent == current_viewer.getInput())) {
			if (!madeChange) { madeChange = true; }
			try {
				current_viewer.refresh(current_viewer.getInput(), false);
			}catch (Exception e) {
				SystemBasePlugin.logError(e.getMessage());
			}
		}
	}

	/**
	 * Clears the RSE table view when it shows a partitioned data set or subproject whose first
	 * system's name equals the alias, ignoring case. Example: alias SYS1 and a subproject whose
	 * first system is named sys1 clear the view's input and title. With no active page, no table
	 * view, or any other input, nothing changes.
	 */
	private void cleanRemoteSystemsView(String aliasName){
				
		boolean clear = false;
		SystemTableViewPart viewPart = null;
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (page != null){
			viewPart = (SystemTableViewPart)page.findView("org.eclipse.rse.ui.view.systemTableView");
			if (viewPart != null){
				Object o = viewPart.getViewer().getInput();
				if (o instanceof ILogicalContainer){
					if (o instanceof com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet){
						IOSImage[] systems = ((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet)o).getSubProject().getSystems();
						IOSImage system;
						// A null systems array is logged as an error and leaves the view as it is.
						if (systems != null)
							system = systems[0];
						else {
							LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#cleanRemoteSystemsView() -- system is null.",
									"com.ibm.ftt.ui.views.project.navigator");
							system = null;
						}
						if (system != null && system.getName().equalsIgnoreCase(aliasName))
							clear = true;
					}
					else if (o instanceof com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject){
						IOSImage[] systems = ((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject)o).getSystems();
						IOSImage system;
						if (systems != null)
							system = systems[0];
						else {
							LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#cleanRemoteSystemsView() -- system is null.",
									"com.ibm.ftt.ui.views.project.navigator");
							system = null;
						}
						if (system != null && system.getName().equalsIgnoreCase(aliasName))
							clear = true;
					}
				}
			}
			// clear can become true only after viewPart was found non-null, so viewPart can be
			// used here without a check.
			if (clear) {
				viewPart.getViewer().setInput(null);
				viewPart.setTitle(null);
			}
		}
	}


	/**
	 * @see com.ibm.ftt.projects.core.events.ILogicalChangeListener#logicalChange(LogicalEvent)
	 */
	public void logicalChange(LogicalEvent event) {

		// reset project and parent object to be updated

		Object eventSource = event.getSource();
		// A logical project source is replaced by what its two nested getReferent calls return. A
		// workspace resource is mapped to its logical resource, and the event is dropped when
		// there is none. Any other resource is dropped unless its project has a valid MVS nature.
		if (eventSource instanceof LProject) {
			eventSource = ((LProject)eventSource).getReferent().getReferent();
		} else if (eventSource instanceof IResource)
		{
			if(LogicalFSUtils.isLogicalFSResource((IResource)eventSource))
			{
				eventSource = LogicalFSUtils.getLogicalResource((IResource)eventSource);
				if(eventSource==null)
					return;
			}
			else {
				if (!MVSCommonUtils.projectHasValidMVSNature(((IResource)eventSource).getProject()))
					return;
			}
		}

		Object eventParent = event.getParent();
		// Events whose parent is the registry itself are redirected to the workspace root, because
		// the root is the tree element whose children are the projects.
		if (eventParent == LogicalProjectRegistryFactory.getSingleton())
			eventParent = ResourcesPlugin.getWorkspace().getRoot(); 

		final Object source = eventSource;
		final Object parent = eventParent;
		final LogicalEvent e = event;

		// Tree changes are queued to the UI thread and run later, so logicalChange can be called
		// from any thread and returns at once.
		Display.getDefault().asyncExec(new Runnable() {
			
			public void run() {
				String[] properties = null;
				switch (e.getChangeType()) {

				case LogicalEvent.PROPERTY_CHANGE: // refresh tree
					if (source != null) {
						// A migrated data set is collapsed before its label is updated, so
						// children fetched earlier are not left expanded under a node hasChildren
						// now treats as a leaf.
						if (source instanceof LZOSPartitionedDataSet && ((LZOSPartitionedDataSet)source).isMigrated()) {
							current_viewer.collapseToLevel(source, 0);
						}
						// A null property list asks the viewer to update every aspect of the
						// element's label.
						current_viewer.update(source, null);
					}					
					break;
					
				case LogicalEvent.CONTAINER_REFRESH: // refresh subtree
					if (parent != null) {
						current_viewer.refresh(parent, true);
					}					
					break;

				case LogicalEvent.ICON_CHANGE: // image changed
					properties = new String[1];
					if (source != null) {
						properties[0] = IBasicPropertyConstants.P_IMAGE;
						current_viewer.update(source, properties);
					} else if (parent != null) {
						current_viewer.refresh(parent, true);
					}					
					break;
					
				case LogicalEvent.RENAME: // label changed
					if (source != null) {
						properties = new String[1];
						properties[0] = IBasicPropertyConstants.P_TEXT;
						current_viewer.update(source, properties);
					}					
					break;

				case LogicalEvent.ADD: // logical child added
					if (source != null && parent != null) {
						// A new logical project is added under the root directly. A new workspace
						// project causes a full refresh, and only when it is open and has a valid
						// MVS nature, because getChildren applies that same filter to the root.
						if (source instanceof LZOSProject
								&& parent instanceof IWorkspaceRoot) {
							current_viewer.add(parent, source);
						}
						else if (source instanceof IProject &&
								parent instanceof IWorkspaceRoot) {
							IProject iProject = (IProject)source;
							if (iProject.isOpen() && MVSCommonUtils.projectHasValidMVSNature(iProject)) {
								current_viewer.refresh(current_viewer.getInput(),	true);
							}							
						}		
						else { 
							current_viewer.add(parent, source);
						}
					}					
					break;

				case LogicalEvent.REMOVE: // logical child removed
					if (source != null && parent != null) {
						// When the removed element is the active page's input or one of its
						// ancestors, the event is dropped and the tree is left untouched.
						boolean refresh_tree=affectsInput(source);
						if (refresh_tree) {
							break;
						}
						// Root children are removed directly. A collapsed parent is refreshed so
						// that any cached children are re-read. An expanded parent loses only the
						// removed child.
						if (parent instanceof IWorkspaceRoot) {
							current_viewer.remove(source);
						} else if (!current_viewer.getExpandedState(parent)) {
							current_viewer.refresh(parent, true);
						} else {
							current_viewer.remove(parent, new Object[]{source} );
						}
					}					
					break;

				case 7: // expand tree
					if (source != null) { 
						current_viewer.expandToLevel(source, 1);
					}					
					break;

				case 8: // expand subtree
					if (source != null) { 
						current_viewer.expandToLevel(source, 0);
						// The expanded element is also selected, and the true argument scrolls it
						// into view.
						current_viewer.setSelection(new StructuredSelection(source), true);
					}					
					break;

				case 9: // refresh tree children
					if (source != null) {
						current_viewer.refresh(source, true);					
					}			
					break;

				case 10: // refresh viewer
					current_viewer.refresh(current_viewer.getInput(), true);					
					break;
				}
			}

		});			
	}

	/**
	 * Walks up from the active page's input through getParent and returns true when the element is
	 * that input or one of its ancestors. Example: page input M with parent P and grandparent S;
	 * for element S the walk goes M, P, S and returns true. It returns false when there is no
	 * active part, or when the viewer input is the system registry or an empty-list provider.
	 */
	private boolean affectsInput(Object element) {
		
		boolean affected = false;
		
		IWorkbenchPart viewPart= PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart(); 
		if (viewPart == null) {
			return false;
		}
		if (current_viewer.getInput() == RSECorePlugin.getTheSystemRegistry() ||
				(current_viewer.getInput() instanceof SystemEmptyListAPIProviderImpl)) {
			return false;
		}
			
		// The input is read from the active part's own page, the same page the active part came
		// from.
		Object input= viewPart.getSite().getPage().getInput();
		
		if (input != null)
		{
			if (input == element) {
				affected = true;
			}
			else {
				while (!affected && input != null)
				{
						input = getParent(input);
						if (input != null) {
							affected = (input == element);
						}
				}						
			}
		}

		return affected;
	}

	/**
	 * Notification that we are getting rid of the entire contents of this viewer
	 */
	public void dispose() {
		// Removes the RSE and registry listeners added in initialize and shuts down the change
		// manager before the superclass disposes its own state.
		RSECorePlugin.getTheSystemRegistry().removeSystemResourceChangeListener(this);
		RSECorePlugin.getTheSystemRegistry().removeSystemRemoteChangeListener(this);
		
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).removeLogicalEventChangeListener(this);
		((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).removeLogicalEventChangeListener(propertyManagerListener);
		
		if (fManager != null) {
			fManager.shutdown();
		}
	  
		super.dispose();
	}
	
	public void updatePropertySheet() {
		// Only a null selection stops here. An empty selection is re-applied too, which makes the
		// viewer fire a selection change that selection listeners react to.
		ISelection selection = current_viewer.getSelection();
		if (selection == null) {
			return;
		}
		current_viewer.setSelection(current_viewer.getSelection());
	}
	
	/**
	 * Returns the shell to use when opening wizards, dialogs, etc.
	 * Convenience method
	 */
	public Shell getShell() {
		// Needs a viewer to have been recorded by inputChanged.
		return current_viewer.getControl().getShell();
	}
	
	/**
	 * Handle the disconnecting of a connection.
	 * We need to adjust the tree accordingly
	 */
	protected void processSystemDisconnectEvent(ISubSystem ss)
	{	
		// Acts only when the subsystem is already disconnected and is an MVSFileSubSystem. The
		// first pass collapses every matching project and subproject before the second pass
		// removes or releases any of them.
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE, "MVSTreeContentProvider.systemResourceChanged - Subsystem " + ss.getName());
		if (!ss.isConnected()) {
			if(ss instanceof MVSFileSubSystem){
				IHost conn = ss.getHost();
				
				LogicalProjectRegistry pReg = LogicalProjectRegistryFactory.getSingleton();
				Object[] logicalProjects = pReg.getProjects();
				((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)pReg).markSystemAsNotVisited(ss);
				// reset the host configuration type of the disconnecting system
				IOSImage disconnectingSystem = PhysicalSystemRegistryFactory.getSingleton().find(conn.getAliasName(), 2);
				if (disconnectingSystem != null) {
					disconnectingSystem.setHostConfigurationType(0);
				}

				// First pass: collapse host-based projects for this host, and online subprojects
				// whose first system name matches the host alias, ignoring case.
				for (int ix = 0; ix < logicalProjects.length; ix++) {
					if (logicalProjects[ix] instanceof IRemoteProject) {					
						IRemoteProject remoteProject = (IRemoteProject)logicalProjects[ix];
						if (((AbstractRemoteProject) remoteProject).isHostBased()) {
							if (((AbstractRemoteProject)remoteProject).getHostName().equalsIgnoreCase(conn.getAliasName())) {
								// collapse all
								if (disconnectingSystem instanceof ZOSSystemImageImpl) {
									// Connect requests are ignored only while the collapse runs.
									// The finally block turns them back on even if collapsing
									// throws.
									try {
										((ZOSSystemImageImpl) disconnectingSystem).setIgnoreConnectRequests(true);
										current_viewer.collapseToLevel(remoteProject, MVSTreeContentProvider.ALL_LEVELS);
									} finally {
										((ZOSSystemImageImpl) disconnectingSystem).setIgnoreConnectRequests(false);
									}
								}
							}
						} else {
							if (remoteProject.getState().isOnline()) {
								List subProjects = remoteProject.getChildren();
								for (int j = 0; j < subProjects.size(); j++) {
									ILogicalSubProject subProject = (ILogicalSubProject)subProjects.get(j);
									IOSImage[] systems = subProject.getSystems();
									IOSImage system;
									if (systems != null)
										system = systems[0];
									else {
										LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#processSystemDisconnectEvent() -- system is null.",
												"com.ibm.ftt.ui.views.project.navigator");
										system = null;
									}
									if ((system != null) && system.getName().equalsIgnoreCase(conn.getAliasName())) {
										if (disconnectingSystem instanceof ZOSSystemImageImpl) {
											try {
												((ZOSSystemImageImpl) disconnectingSystem).setIgnoreConnectRequests(true);
												current_viewer.collapseToLevel(subProject, MVSTreeContentProvider.ALL_LEVELS);
											} finally {
												((ZOSSystemImageImpl) disconnectingSystem).setIgnoreConnectRequests(false);
											}
										}
									}
								}
							}
						}
					}
				}
				// Second pass: remove host-based projects for this host, and mark matching
				// subprojects of online projects as stale in all layers, releasing their physical
				// connections.
				for (int i=0; i<logicalProjects.length; i++){
					if (logicalProjects[i] instanceof IRemoteProject ){						
						IRemoteProject remoteProject = (IRemoteProject)logicalProjects[i] ;
						if (((AbstractRemoteProject) remoteProject).isHostBased()) {
							if (((AbstractRemoteProject) remoteProject).getHostName().equalsIgnoreCase(conn.getAliasName())) {								
								remoteProject.remove(); 
							}
						} else {
							if (remoteProject.getState().isOnline()) {
								List  subProjects = remoteProject.getChildren();
								for (int j=0; j<subProjects.size(); j++){
									ILogicalSubProject subProject = (ILogicalSubProject)subProjects.get(j);
									IOSImage[] systems = subProject.getSystems();
									IOSImage system;
									if (systems != null)
										system = systems[0];
									else {
										LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#processSystemDisconnectEvent() -- system is null.",
												"com.ibm.ftt.ui.views.project.navigator");
										system = null;
									}
									if (system != null && system.getName().equalsIgnoreCase(conn.getAliasName())){									
										subProject.setStalenessLevel(IProjectCoreConstants.ALL_LAYERS_STALE);
										subProject.releasePhysicalConnections();
									}		
								}
							}
							// clean remote systems view
							cleanRemoteSystemsView(conn.getAliasName());								
							 
						}
					}
					else if (logicalProjects[i] instanceof LProject){		
						LProject offlineProject = (LProject)logicalProjects[i];
						IResource project = offlineProject.getReferent().getReferent();
						try {
							if (((IProject)project).hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) {
								ILogicalProject lproject = (ILogicalProject) ((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)pReg).findHidden(project.getName().substring("wdz_offline_".length()));  
								if (lproject != null){
									IAdaptable[] members = lproject.members();
									for(int j=0; j< members.length; j++){
										Object obj = members[j];
										if(obj instanceof ILogicalSubProject){
											ILogicalSubProject subProject = (ILogicalSubProject)obj;
											IProject offlineSubProject = subProject.getOfflineSubProject(); 
											if (offlineSubProject != null){
												IOSImage[] systems = subProject.getSystems();
												IOSImage system;
												if (systems != null)
													system = systems[0];
												else {
													LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#processSystemDisconnectEvent() -- system is null.",
															"com.ibm.ftt.ui.views.project.navigator");
													system = null;
												}
												if (system != null && system.getName().equalsIgnoreCase(conn.getAliasName())){								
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
				
				// set the appropriate resource roots/remote tree folder as stale
				IOSImage system = PBResourceMvsUtils.findSystem(ss);			
				// The system's resource root is marked stale so that it is re-read after the next
				// connection.
				if (system != null) {
					IResourceRoot root = system.getRoot();
					if (root != null) {						
						root.setStale(true);
					}
				}
			}
		}
	}
	
	/**
	 * Handle the connection of a connection.
	 * We need to adjust the tree accordingly
	 */
	private void processSystemConnectEvent(ISubSystem ss) {
	
		// Acts only on a connected MVSFileSubSystem. For each online remote project, the
		// subprojects whose first system name matches the host alias, ignoring case, are
		// re-expanded and have their stale EFS folders refreshed. The whole input is then
		// refreshed once.
		if ((ss != null) && ss.isConnected()) {
			if(ss instanceof MVSFileSubSystem){
				Trace.trace(this,"com.ibm.ftt.ui.views.project.navigator", Trace.FINE,
						"MVSTreeContentProvider#processSystemConnectEvent - Subsystem " + ss.getName());
				// The elapsed time in milliseconds is traced at FINE level when the processing
				// ends.
				Long timer = System.currentTimeMillis();
				IHost conn = ss.getHost();
				
				LogicalProjectRegistry pReg = LogicalProjectRegistryFactory.getSingleton();
				Object[] logicalProjects = pReg.getProjects();
				
				for (int ix = 0; ix < logicalProjects.length; ix++) {
					if (logicalProjects[ix] instanceof IRemoteProject) {					
						IRemoteProject remoteProject = (IRemoteProject)logicalProjects[ix];

						if (remoteProject.getState().isOnline()) {
							List subProjects = remoteProject.getChildren();
							for (int j = 0; j < subProjects.size(); j++) {
								ILogicalSubProject subProject = (ILogicalSubProject)subProjects.get(j);
								IOSImage[] systems = subProject.getSystems();
								IOSImage system;
								if (systems != null)
									system = systems[0];
								else {
									LogUtil.log(IStatus.ERROR, "MVSTreeContentProvider#processSystemConnectEvent() -- system is null.",
											"com.ibm.ftt.ui.views.project.navigator");
									system = null;
								}

								if ((system != null) && system.getName().equalsIgnoreCase(conn.getAliasName())) {
									checkForUnexpandedNodes(subProject);
									refreshStaleEFSFolders(subProject);
								}
							}
						}
					}
				}					
				
				// The single-argument refresh also updates the labels of existing items, unlike
				// the refresh calls made elsewhere with false.
				current_viewer.refresh(current_viewer.getInput());
				
				timer = System.currentTimeMillis() - timer;
				Trace.trace(this,"com.ibm.ftt.ui.views.project.navigator", Trace.FINE,
						"MVSTreeContentProvider#processSystemConnectEvent - done in " + timer + " milliseconds.");
			}
		}
	}
	
	private void checkForUnexpandedNodes(ILogicalSubProject subProject){
		// Only subprojects already expanded in the tree are expanded one level again, so their
		// first-level children are re-created after the reconnect; collapsed ones are left alone.
		if (current_viewer.getExpandedState(subProject)){
			// Expand one level of the subproject
			current_viewer.expandToLevel(subProject, 1);
		}
	}
	
	/*
	 * Schedules a refresh of the parent of the first stale EFS resource among the
	 * subproject's children and clears the stale flag on the remaining containers.
	 */
	private void refreshStaleEFSFolders(ILogicalSubProject subProject){
		List children = subProject.getChildren();
		Iterator it = children.iterator();
		Boolean parentRefreshed = false;
		// Only containers that are ILogicalResourceImpl instances are considered. Example:
		// children A (not stale), B (stale) and C (stale). A is left alone, B schedules the
		// refresh job and is cleared, and C is cleared without a job of its own.
		while (it.hasNext()) {
			ILogicalResource lResource = (ILogicalResource)it.next();
			if (lResource instanceof ILogicalContainer) {
				if (lResource instanceof ILogicalResourceImpl) {
					if (parentRefreshed) {
						// reset EFSResourceStale in this subtree
						((ILogicalResourceImpl)lResource).setEFSResourceStale(false);
						continue;
					}
					if (((ILogicalResourceImpl)lResource).isEFSResourceStale()) {
						final IResource efsResource = ((com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet)lResource).getEFSResource().getParent();
						Job refreshEFSJob = new Job(NLS.bind("Refresh EFS Resource {0}", efsResource.getName())) {
							protected IStatus run(IProgressMonitor monitor) {
								IStatus status ;
								try {
									// The job runs later, so the resource is checked for existence
									// at run time and a resource that no longer exists is skipped.
									if (efsResource != null && efsResource.exists()) {
										efsResource.refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
									}
									status = Status.OK_STATUS;
								} catch(Exception e) {
									String msg = NLS.bind("MVSTreeContentProvider#refreshStaleEFSFolders() - Exception refreshing EFS resource {0}",
											efsResource.getFullPath());
									LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.ui.views.project.navigator", e);
									status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.project.navigator", msg, e);
								}
								return status;
							}
						};
						// The workspace rule for the resource keeps the refresh from running at
						// the same time as conflicting workspace operations on it.
						IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
						ISchedulingRule rule = ruleFactory.createRule(efsResource);
						refreshEFSJob.setRule(rule);
						refreshEFSJob.schedule();
						// Finally reset the state flag
						((ILogicalResourceImpl)lResource).setEFSResourceStale(false);
						parentRefreshed = true;
					} 
				}
			}
		}
	}
	
}
