/*
 * Models a partitioned data set as a logical project resource whose children are logical members,
 * kept in step with the physical z/OS data set while online and with a local EFS file store while
 * offline. The member list and a name-to-member map are filled lazily: getChildren and members()
 * call refresh, which asks the resource state to refresh and then rebuilds the children through
 * syncUpModel or the offline store. loadFromXML and storeIntoXML read and write the same FOLDER
 * memento layout, including the online or offline state, and loadFromXML creates the EFS resource
 * at the end. The remaining fields and methods hold paging, locate and UI-refresh state for
 * incremental listing, with page size and locate history kept in resource properties.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSFileStore;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.NameBasedZOSResourcePublisherManager;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.IValidResource;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IMemento;

/**
 * Logical PDS that also serves as a scrollable, page-by-page container for the member list;
 * staleness, state and EFS handling come from LZOSDataSet, and this class adds member bookkeeping
 * and paging state.
 */
public class LZOSPartitionedDataSet extends LZOSDataSet implements ILZOSPartitionedDataSet, IScrollable, IValidResource, com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet  {

	public static final String COPY_RIGHT = "  "
		+ "Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2016 All rights reserved.  "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Default for fullPath; fullPath starts as null until something assigns it.
	 */
	protected static final IPath FULL_PATH_EDEFAULT = null;

	protected IPath fullPath = FULL_PATH_EDEFAULT;
	
	/**
	 * Live list of logical members; created on first use by getChildren or getCachedChildren, and
	 * replaced outright by the offline branch of refresh, so callers should not hold on to an old
	 * reference across a refresh.
	 */
	protected List<IAbstractResource> members = null;

	// mapping between member names and member resources
	protected Map memberMap = null;
	
	// The shown name & type from user input for lazy-loading Mainframe MVS PDS
	private String startShownName = "";
	/**
	 * Lazy-loading state; removeAllMembers resets this group (name, type, useCache, backward,
	 * locate) to these same starting values.
	 */
	private int startShownType = 2;
	private boolean useCache = false;
	private boolean backward = false;
	private boolean locate = false;
	/**
	 * Two placeholder slots indexed by position; getPlaceHolder and setPlaceHolder accept only 0
	 * or 1.
	 */
	private PlaceHolder[] placeHolders = new PlaceHolder[2];
	/**
	 * UI-refresh flag, set by fireRefresh and cleared only through setRefreshing; it is separate
	 * from the inherited _refreshing guard used by refresh and storeIntoXML.
	 */
	private boolean refreshing = false;
	private boolean resize = false;
	private boolean select = false;
	/**
	 * Page size chosen for the current listing; 0 means none is set, and getPageSize then falls
	 * back to the resource property or the preference.
	 */
	private int pageSize = 0;
	
	// validate the name of member
	private class MemberNameValidator implements IInputValidator {
		/**
		 * Read once when the validator is built, so a preference change affects only validators
		 * created afterwards.
		 */
		private boolean allowNonstandardMember = false;
		public MemberNameValidator() {
			allowNonstandardMember = PBResourceMvsUtils.getPreferenceStore().getBoolean(
					"com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard");
		}
		
		/**
		 * Returns the validator's message for the return code, for the name as seen in the host
		 * code page of the PDS's MVS subsystem.
		 */
		public String isValid(String newText) {
			IZOSResource zRes = getZOSResource();
			// get the file system
			MVSFileSubSystem mvsSubSystem = (MVSFileSubSystem)((ZOSResourceImpl)zRes).getMvsResource().getMVSFileSystem().getSubSystem();
			// get code page
			String hostCp = mvsSubSystem.getHost().getDefaultEncoding(true);
			// prefer the subsystem encoding if the subsystem provides one
			if (mvsSubSystem != null) {
				// A subsystem-specific encoding for MVS files overrides the host default encoding
				// read just above.
				if (mvsSubSystem instanceof ISubSystemEncodingProvider){
					hostCp = ((ISubSystemEncodingProvider)mvsSubSystem).getSubSystemEncoding("ibm.mvs.files");
				}
			}
			
			int rc;
			// The non-standard-member preference read in the constructor decides whether names
			// outside the standard member rules are accepted.
			rc = IMVSNameValidator.singleton.validateMemberName(newText, hostCp, allowNonstandardMember);
			return IMVSNameValidator.singleton.getErrorMessage(rc);
		}
	}
	
	/**
	 * Logical objects are not created through a public constructor.
	 */
	protected LZOSPartitionedDataSet() {
        super();
    }

    /**
     * Same list as getChildren, so reading it can trigger a refresh.
     */
    public List getMembers() {
        return getChildren();
    }
	
    /**
     * Returns the live member list, refreshing first when it is empty or the PDS is stale; an
     * empty PDS therefore triggers a refresh on every call.
     */
    @Override
    public List<IAbstractResource> getChildren() {
    	if (members == null) {
    		members = new ArrayList<IAbstractResource>();
    	}
        // Any level other than NOT_STALE forces a refresh, including partial staleness.
        if (members.isEmpty() || (getStalenessLevel() != IProjectCoreConstants.NOT_STALE) ) {
        	// Skipped while the EFS resource is being created, so the list may be returned empty
        	// or stale during that window.
        	if(!isCreatingEFSResource()){
        		refresh(2, null);
        	}
        }
        return members;
    }
    
    /**
     * Name-to-member map, created empty on first access; syncUpModel and the offline refresh keep
     * it aligned with the member list using each member's getName as key.
     */
    public Map getMemberMap() {
    	if (memberMap == null) {
    		memberMap = new HashMap();
    	}
    	return memberMap;

    }

    /**
     * A null path asks about the PDS itself; otherwise the path must lie under this PDS's full
     * path and may name at most one member, since members have no children.
     */
    public boolean exists(IPath path) {
    	if (path == null){
    		return getState().doExists();
    	}
		// first check that the given path is based on the path for this resource 		
		if (!getFullPath().isPrefixOf(path)){
			return false;
		}
		
		// extract the relative part of the path
		Path relativePath = (Path) path.removeFirstSegments(path.matchingFirstSegments(getFullPath()));
        // Example: full path /P/S/PDS and path /P/S/PDS/MEM leave one segment, MEM, which is then
        // looked up by name; /P/S/PDS/MEM/X leaves two and returns false.
        if (relativePath.segmentCount() > 0) {
            // check that member is in this PDS. assumed there are no inner pds
            ILogicalResource logicalResource = (ILogicalResource) findMember(relativePath.segment(0));
            if (logicalResource == null) {
                return false;
            } else if (relativePath.segmentCount() == 1) {
                // The member's own exists() decides the answer, so a member known to the model can
                // still report false.
                IRemoteResource resource = (IRemoteResource) logicalResource;
                return resource.exists();
            } else {
                return false;
            }
        } else {
        	return getState().doExists();
        }
    }
    
    /**
     * Path form of the lookup: null returns this PDS, a path outside it returns null, the PDS path
     * itself returns this, and exactly one extra segment resolves to a member.
     */
    public IAdaptable findMember(IPath path) {
		
        if (path == null){
    		return this;
    	}
        
        // Both the requested path and this PDS's path go through replaceColonInPath so the prefix
        // test and segment matching compare the same form.
        path = replaceColonInPath(path);
        IPath safePath = replaceColonInPath(getFullPath());
		if (!safePath.isPrefixOf(path)) {
			return null;
		}
		
		// matchingFirstSegments counts the shared leading segments; removing them leaves only the
		// part inside this PDS.
		Path relativePath = (Path) path.removeFirstSegments(path.matchingFirstSegments(safePath));
		if (relativePath.segmentCount() > 0) {
			// The segment goes through replaceEscapeCharsInName before the name lookup, unlike
			// exists(IPath), which passes the raw segment.
			ILogicalResource logicalResource = (ILogicalResource) findMember(replaceEscapeCharsInName(relativePath.segment(0)));
			if (logicalResource == null) {
				return null;
			} else if (relativePath.segmentCount() == 1) {
				return logicalResource;
			} else {
				return null;
			}
		} else {
			return this;
		}
	}

    /**
     * Finds a member by name or by name without extension, ignoring case; the first match in list
     * order wins.
     */
    public IAdaptable findMember(String name) {
    	// Fast path over the current list without refreshing; only used online and once the list
    	// exists.
    	if (getState().isOnline() && members != null) {
    		Iterator iter = members.iterator();
    		while (iter.hasNext()) {
    			Object m = iter.next();
    			if (m instanceof ILZOSDataSetMember) {
    				ILZOSDataSetMember member = (ILZOSDataSetMember)m;
    				if (name.equalsIgnoreCase(member.getName()) || 
    						name.equalsIgnoreCase(member.getNameWithoutExtension()))  {
    					// check the lock status of the member
    					IZOSDataSetMember zMember = (IZOSDataSetMember)member.getPhysicalResource();
    					// For a locked physical member the answer comes from this pass: the member
    					// if it still exists, otherwise null with no further search.
    					if (zMember.hasLock()) {
    						return zMember.exists() ? member : null;
    					}
    					// An unlocked match falls through to the members() scan, which may refresh
    					// first and so reflects current content.
    					break;
    				}
    			}
    		}
    	}
    	
		// members() may refresh, so this scan can see members the fast path did not.
		IAbstractResource[] resources = members();
		if (resources != null) {
			for (int i = 0; i < resources.length; i++) {
				if (resources[i] instanceof ILZOSDataSetMember) {
					// Full names are tried before names without extension for each entry, so a
					// member is returned as soon as either form matches.
					if (((ILZOSDataSetMember) resources[i]).getName().equalsIgnoreCase(name)) {
						return (IAdaptable) resources[i];
					}
					else if (((ILZOSDataSetMember) resources[i]).getNameWithoutExtension().equalsIgnoreCase(name)) {
						return (IAdaptable) resources[i];
					}
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Returns the LZOSDataSetMember children for this LZOSPartitionedDataSet.
	 */
	public IAbstractResource[] members() {
	    // Unlike getChildren, this also refreshes when the physical PDS reports it is not fully
	    // filled, so an incrementally loaded listing keeps being fetched.
	    List<IAbstractResource> memberList = getCachedChildren();
        if (memberList.isEmpty() || (getStalenessLevel() != IProjectCoreConstants.NOT_STALE) || !fullFilled()) {
            // have to refresh with incremental fetching 
            refresh(2, null);
            memberList = getCachedChildren();   // refresh may create a new list object
        }
        return memberList.toArray(new IAbstractResource[memberList.size()]);
	}
	
	/**
	 * Offline, or without a physical PDS, the list counts as complete; online the answer comes
	 * from the physical PDS implementation, which this casts to ZOSPartitionedDataSetImpl.
	 */
	private boolean fullFilled() {
		if (getState().isOnline()) {
			IZOSPartitionedDataSet zPds = (IZOSPartitionedDataSet)getPhysicalResource();
			if (zPds != null) {
				return ((ZOSPartitionedDataSetImpl)zPds).fullFilled();
			}
		}
		return true;
	}
	
	/**
	 * Returns the member list without triggering a refresh; used wherever a fetch must be avoided,
	 * such as releasing connections or staleness propagation.
	 */
	@Override
	public List<IAbstractResource> getCachedChildren() {
	    if (members == null) {
	        members = new ArrayList<IAbstractResource>();
	    }
	    return members;
	}
	
	/**
	 * Refreshes the state, then for any depth other than DEPTH_ZERO rebuilds the member list from
	 * the physical PDS when online or from the local EFS store when offline.
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		// Protect from being called concurrently
		if (_refreshing)
			return;
		
		// Set before any work and cleared in finally, so a re-entrant call made while refreshing
		// returns at once, and an exception still releases the guard.
		_refreshing = true;
		try {
			IRemoteResourceState state = getState();
			if (state != null) {
				// The state refresh runs first so that the online test and the physical resource
				// below reflect its result.
				state.doRefresh(depth, monitor);
				
                // Callers that pass a depth of 2, such as getChildren and members(), always reach
                // the member rebuild below.
                if (depth != IResource.DEPTH_ZERO) {
                    if (state.isOnline()) {
                        IPhysicalResource physicalResource = getPhysicalResource();
                        
                        if (physicalResource instanceof IZOSPartitionedDataSet) {
                            // Reading the physical members may itself fetch from the host; the
                            // result is reconciled by name against the current logical members.
                            Object[] physicalChildren = ((IZOSPartitionedDataSet) physicalResource).members();
                            
                            // If the physical resource is not a PDS, this block is skipped and the
                            // staleness level stays as it was.
                            syncUpModel(physicalChildren);
                            
                            // We can only mark this not stale if the refresh was successful
                            setStalenessLevel(IProjectCoreConstants.NOT_STALE);
                        }
                    } 
                    else {
                        try {
                            // Offline members are read from the file store behind this resource's
                            // EFS location URI.
                            URI efsURI = getEFSResource().getLocationURI();
                            IFileStore efsFileStore = EFS.getStore(efsURI);
                            
                            if (efsFileStore instanceof LogicalFSFileStore) {
                                // Replaces the list object, which is why members() re-reads
                                // getCachedChildren after calling refresh.
                                members = ((LogicalFSFileStore)efsFileStore).getLocalChildren(this, monitor);
                                
                                // The map is cleared and rebuilt from the new list so both hold
                                // the same members.
                                if (memberMap != null){
                                    memberMap.clear();
                                }
                                for (Object logicalResource : members) {
                                    getMemberMap().put(((ILogicalResource)logicalResource).getName(), logicalResource);
                                }
                                
                                // We can only mark this not stale if the refresh was successful
                                setStalenessLevel(IProjectCoreConstants.NOT_STALE);
                            }
                        } catch (CoreException ce) {
                            // On a CoreException the failure is only logged and staleness is not
                            // reset, so the next access tries again.
                            LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataset#refresh() - Exception refreshing members for " + getName(), "com.ibm.ftt.projects.zos", ce);
                        }
					}
                }
			}
			
		}
		finally {
			// Always runs, even when the state refresh or member rebuild throws.
			_refreshing = false;
		}
	}
	
	/**
	 * Releases this PDS's connections, then each cached member's, without fetching members first.
	 */
	public void releasePhysicalConnections() {
		super.releasePhysicalConnections();
		
		List children = getCachedChildren();
		
		// Each cached child must be an ILogicalResource or the cast fails.
		for (int i = 0; i < children.size(); i++) {
			((ILogicalResource) children.get(i)).releasePhysicalConnections();
		}
				
	}

	/**
	 * Reconciles logical members with a physical member array by name: removes logical members
	 * whose names vanished, rebinds survivors to their new physical objects, and asks the factory
	 * to create logical members for new names. Example: map {A, B} and physical {B, C}: A is
	 * dropped, B is rebound, and the factory is called for C.
	 */
	public void syncUpModel(Object[] physicalChildren) {
		// Create a map of the logical resources that we currently
		// represent
		Map logicalMembers = getLogicalMap();
		// Create a map of the physical resources that our physical
		// resource corresponds to
		Map physicalMembers = getPhysicalMap(physicalChildren);

		// To calculate the deleted datasets, first we clone the current
		// set of datasets we have, then subtract the new datasets.
		// whatever remains has been deleted...
		for (int i = 0; i < physicalChildren.length; i++) {
			// Every physical child must be an IZOSDataSetMember; names are matched
			// case-sensitively here, unlike findMember.
			IZOSDataSetMember ds = (IZOSDataSetMember) physicalChildren[i];
			logicalMembers.remove(ds.getName());
		}

		// As we delete the members from the members map, we
		// also delete it from the memberMap, the mapping between the
		// name of the member and the member resource.
		Collection names = logicalMembers.keySet();
		// Whatever names remain in the cloned map had no physical counterpart and are removed from
		// memberMap.
		Iterator iter = names.iterator();
		while (iter.hasNext()) {
			getMemberMap().remove(iter.next());
		}
		// removeAll matches by equals on the logical member objects taken from the map.
		getCachedChildren().removeAll(logicalMembers.values());

		// Matching the physical resource up with its logical resource
		List members = getCachedChildren();
		// Each surviving member gets the physical object with its name; a member absent from the
		// physical map receives whatever the lookup yields, which is null.
		for (int i = 0; i < members.size(); i++) {
			ILZOSDataSetMember ds = (ILZOSDataSetMember) members.get(i);
			// Rebinding is needed because the physical member objects from this fetch can differ
			// from those the logical members held before.
			ds.setPhysicalResource((IPhysicalResource) physicalMembers.get(ds
					.getName()));
		}

	    // Drop physical members that already have a logical representation
	    for (int j = 0; j < members.size(); j++) {
	        ILZOSDataSetMember ds = (ILZOSDataSetMember) members.get(j);
	        physicalMembers.remove(ds.getName());
	    }
	    
	    // Create logical members for the remaining physical members
	    Vector physicalMemberList = new Vector(physicalMembers.values());
	    
	    // The factory registered under "zos" builds logical resources from physical ones.
	    ILogicalResourceFactory factory = (ILogicalResourceFactory) ResourcesCorePlugin
	                    .getLogicalResourceFactory("zos"); //$NON-NLS-1$	    
	    for (int k = 0; k < physicalMemberList.size(); k++) {
            try {
                // The result is not stored here; the list and map change only through whatever the
                // factory does with this PDS as parent.
                factory.getLogicalResource(this, ((IPhysicalResource) physicalMemberList.elementAt(k)));
            } catch (OperationFailedException oe){
                IPhysicalResource pRes = (IPhysicalResource) physicalMemberList.elementAt(k);
                String pResName = pRes == null ? "(null)" : pRes.getName();
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
                        NLS.bind("LZOSPartitionedDataSetImpl#syncUpModel: Failed to get logical resource for {0}. Parent PDS: {1}",
                               pResName, getName()), oe);
            }	        	        
	    }
	}
	
	/**
	 * Returns a copy of the member map of this LZOSPartitionedDataSet.
	 * 
	 * @return A map between member names and logical member instances.
	 */
	private Map getLogicalMap() {
		// Shallow clone, so deleting names during syncUpModel leaves memberMap untouched; relies
		// on getMemberMap returning the HashMap it creates.
		return (Map) ((HashMap) getMemberMap()).clone();
	}

	/**
	 * Returns a map of the given physical members by name.
	 * 
	 * @param dataSetMembers
	 *            The physical data set members.
	 * @return A map between member names and physical resource instances.
	 */
	private Map getPhysicalMap(Object[] dataSetMembers) {
		// Later entries with the same name overwrite earlier ones, keeping one physical member per
		// name.
		Map physicalMap = new HashMap();
		for (int i = 0; i < dataSetMembers.length; i++) {
			IZOSDataSetMember member = (IZOSDataSetMember) dataSetMembers[i];
			physicalMap.put(member.getName(), member);
		}
		return physicalMap;
	}
	
	/**
	 * Not supported; always throws UnsupportedOperationException.
	 * 
	 * @param newMember
	 *            The member to be added
	 */
	public void addMember(ILogicalResource newMember)
			throws OperationFailedException {

		String msg = "LZOSPartitionedDataSet does not support addMember. Use LogicalResourceFactory to create a logical member."; //$NON-NLS-1$
		Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
		throw new UnsupportedOperationException(msg);
	}
	
	/*
	 * Removes all of the members from the logical resource
	 */
	public void removeAllMembers() {
		// Both containers are cleared in place rather than replaced, so existing references see
		// the empty state.
		if (memberMap != null) {
			memberMap.clear();
		}
		if (members != null) {
			members.clear();
		}
		// Resets the lazy-loading position to its field defaults; placeholders, page size and the
		// resize and select flags are left as they are.
		startShownName = "";      //$NON-NLS-1$
		startShownType = 2;
		useCache = false;
		backward = false;        
		locate = false;
	}
	
    /**
	 * Not supported; always throws UnsupportedOperationException.
	 *
	 * @param member The member to be removed
	 */
	public void removeMember(ILogicalResource member) throws OperationFailedException {

		String msg = "LZOSPartitionedDataSet does not support removeMember."; //$NON-NLS-1$
		Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, msg);
		throw new UnsupportedOperationException(msg);
	}
	
	/**
	 * Members go offline before the PDS state changes; members() may refresh first, so the set
	 * handled is the current one.
	 */
	public void goOffline() throws OperationFailedException {
		
		IAbstractResource[] members = members();
		for (IAbstractResource member2 : members) {
			ILZOSResource resource = (ILZOSResource) member2;
			resource.goOffline();
		}
		
		// The state switches only after every member succeeded; an exception from a member leaves
		// the PDS state unchanged.
		getState().goOffline();
	}

	/**
	 * Members are switched online before the PDS state, and the member list is then rebuilt from
	 * the host.
	 */
	public void goOnline() throws OperationFailedException {
		IAbstractResource[] members = members();
		for (IAbstractResource member2 : members) {
			ILZOSResource resource = (ILZOSResource) member2;
			resource.goOnline();
		}
	
		getState().goOnline();
		// Depth one is not DEPTH_ZERO, so refresh resyncs members through syncUpModel.
		refresh(IResource.DEPTH_ONE, new NullProgressMonitor());
	}
	
	/**
	 * Compress the PDS
	 * 
	 * @param wait
	 *            Whether to block the call until the PDS has been
	 *            compressed.
	 * @param backup
	 *            The name of the backup PDS, may be <b>null</b>.
	 */
	public void compress(boolean wait, String backup, final IProgressMonitor monitor)
			throws OperationFailedException {
		// Compression is delegated to the state; only partitioned-data-set states support it.
		IRemoteResourceState state = getState();
		if (state instanceof ILZOSPartitionedDataSetState) {
			ILZOSPartitionedDataSetState partitionedDataSet = (ILZOSPartitionedDataSetState) state;
			partitionedDataSet.doCompress(wait, backup, monitor);
		}
		else {
			// Any other state type results in UnsupportedOperationException, not an
			// OperationFailedException.
			throw new UnsupportedOperationException();
		}
	}
	
	/**
	 * Online, the state's physical path is used as is; offline, the local path loses its first two
	 * segments, e.g. /A/B/C becomes C, the same rule loadFromXML uses when it builds the previous
	 * online state.
	 */
	public IPath constructOnlinePath() {
		if (getState().isOnline()) {
			return new Path(getState().getPhysicalResourcePathName());
		} else {
			String offlinePath = getState().getPhysicalResourcePathName();
			IPath localPath = new Path(offlinePath);
			return localPath.removeFirstSegments(2);
		}
	}
	
    @Override
	public String toString() {
		return _name;
	}

	/**
	 * Rebuilds name and state from a FOLDER memento written in the layout of storeIntoXML; each
	 * required tag that is missing or invalid is logged and raises ProjectDefinitionException.
	 */
	public void loadFromXML(IMemento folderMemento) throws ProjectDefinitionException {

		// The logical name is required and passes through substitution-variable processing before
		// being set.
		IMemento fileNameMemento =  folderMemento.getChild("FOLDER-NAME");

		// A present tag with null text counts as missing.
		if ( fileNameMemento != null  && fileNameMemento.getTextData() != null){
			setName(processSubstitutionVariables(fileNameMemento.getTextData()));
		} else {
			LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - The FOLDER-NAME tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			throw new ProjectDefinitionException("TODO",null); //$NON-NLS-1$
		}		
		IMemento folderStateMemento =  folderMemento.getChild("FOLDER-STATE");
		
		if (folderStateMemento != null) {
			
			IMemento resourceStateOfflineMemento =  folderStateMemento.getChild("STATE-IS-OFFLINE");
			
			if ( resourceStateOfflineMemento != null  && resourceStateOfflineMemento.getTextData() != null){
				// Only the exact strings "true" and "false" are accepted; any other value,
				// including a different case, fails below.
				if (resourceStateOfflineMemento.getTextData().equals("true")) {
					// RESOURCE IS OFFLINE

					ILZOSPartitionedDataSetState resourceState = ZOSLogicalResourceUtility.createLZOSPartitionedDataSetOfflineState();
					IMemento folderOfflineMemento =  folderStateMemento.getChild("OFFLINE-FOLDER");
					
					if (folderOfflineMemento != null) {
						IMemento folderOfflinePathMemento = folderOfflineMemento.getChild("FOLDER-FULL-PATH");
						
						if (folderOfflinePathMemento != null) {
																	
							// construct the path for this resource.
							String pathString = folderOfflinePathMemento.getTextData();

							// The offline copy is a workspace folder at the stored full path.
							IFolder folder = ResourcesPlugin.getWorkspace().getRoot().getFolder(new Path(pathString));

							setState(resourceState);

							// The state is set before its physical resource, so the offline state
							// is in place even if the conversion below yields no resource.
							IPhysicalResource offlineResource = PBProjectUtils.iResourceToIPhysicalResource(folder);
							resourceState.setPhysicalResource(offlineResource);
							
							// Now create the last resource state so they can work with this resource offline
							ILZOSPartitionedDataSetState previousState = ZOSLogicalResourceUtility.createLZOSPartitionedDataSetOnlineState();
							
							// The previous online state takes the offline path minus its first two
							// segments as both its name and path, and the current system's name,
							// so the resource can later go back online.
							IPath folderPath = new Path(resourceState.getPhysicalResourcePathName());
							folderPath = folderPath.removeFirstSegments(2);
							// set the appropriate attributes
							previousState.setPhysicalResourceName(folderPath.toString());
							previousState.setPhysicalResourcePathName(folderPath.toString());
							previousState.setPhysicalResourceSystemName(getSystem().getName());

							((LZOSPartitionedDataSetOnlineState)previousState).setLogicalResource(this);
							
							// now set this as the last state
							setLastState(previousState);
							
						} else {
							LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - The FOLDER-FULL-PATH tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							throw new ProjectDefinitionException("TODO",null); //$NON-NLS-1$
						}
					} else {
						LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - The OFFLINE-FOLDER tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						throw new ProjectDefinitionException("TODO",null); //$NON-NLS-1$
					}
				} else if (resourceStateOfflineMemento.getTextData().equals("false")) {
					// RESOURCE IS ONLINE
					ILZOSPartitionedDataSetState resourceState = ZOSLogicalResourceUtility.createLZOSPartitionedDataSetOnlineState();
					// The online branch needs PHYSICAL-FOLDER, a FOLDER-TYPE of "pds" in any case,
					// FOLDER-PHYSICAL-PATH and FOLDER-NAME, in that order of checking.
					IMemento filePhysicalMemento =  folderStateMemento.getChild("PHYSICAL-FOLDER");
					
					if (filePhysicalMemento != null) {
						// Only an exact "pds" (case-insensitive) passes; a missing tag or any
						// other type is rejected.
						IMemento filePhysicalTypeMemento = filePhysicalMemento.getChild("FOLDER-TYPE");
						
						// make sure that the type set by the user is correct
						if (filePhysicalTypeMemento != null && filePhysicalTypeMemento.getTextData().equalsIgnoreCase("pds")) {
							
							IMemento filePhysicalPathNameMemento = filePhysicalMemento.getChild("FOLDER-PHYSICAL-PATH");
							
							if (filePhysicalPathNameMemento != null) {

								// set the physical resource pathname on the resource state
								String pathString =  processSubstitutionVariables(filePhysicalPathNameMemento.getTextData());				
															
								// The path is stored on the state before the subscription and
								// system lookup, and the state is attached to this resource only
								// after all checks pass.
								resourceState.setPhysicalResourcePathName(pathString);

								// Subscribe so that we get notified if the physical resource is ever created
		        				NameBasedZOSResourcePublisherManager.getResourcePublisher().subscribe(new NameBasedLZOSResourceSubscription(this));
								
								// set the physical resource system name on the state
								IOSImage system = null;
								// The first system of the subproject supplies the system name; if
								// no array is returned, only an error is logged and no system name
								// is set.
								IOSImage[] systems = getSubProject().getSystems();
								if (systems != null) {
									// With more than one system, the rest are ignored.
									system = systems[0];
								} else {
									LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML() -- system is null.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$
								}
								
								if (system != null) {
									String systemName = system.getName();
									resourceState.setPhysicalResourceSystemName(systemName);
								}
								
								IMemento filePhysicalNameMemento = filePhysicalMemento.getChild("FOLDER-NAME");
								
								if (filePhysicalNameMemento != null) {
									// set the physical resource name on the resource state																	
									String childString = processSubstitutionVariables(filePhysicalNameMemento.getTextData());
									resourceState.setPhysicalResourceName(childString);
								} else {
									LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - The physical FOLDER-NAME tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
									throw new ProjectDefinitionException("TODO",null); //$NON-NLS-1$	
								}					
				
								// if we made it here, we know that we wont throw an exception and we are almost done
								// so, set the current state on this resource
								setState(resourceState);								

							} else {
								LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - The FOLDER-PHYSICAL-PATH tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
								throw new ProjectDefinitionException("TODO",null); //$NON-NLS-1$	
							}								
						} else {
							LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - The physical FOLDER-TYPE tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or has an invalid value.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							throw new ProjectDefinitionException("TODO",null); //$NON-NLS-1$
						}
					} else {
						LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - The PHYSICAL-FOLDER tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						throw new ProjectDefinitionException("TODO",null); //$NON-NLS-1$
					}
				} else {
					LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - The STATE-IS-OFFLINE tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " has an invalid value: " + resourceStateOfflineMemento.getTextData(), "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					throw new ProjectDefinitionException("TODO",null); //$NON-NLS-1$
				}
			} else {
				LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - The STATE-IS-OFFLINE tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				throw new ProjectDefinitionException("TODO",null); //$NON-NLS-1$
			}
		} else {
			LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - The FOLDER-STATE tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			throw new ProjectDefinitionException("TODO",null); //$NON-NLS-1$	
		}

		// Offline resources download unless they are EFS placeholders; online resources never
		// download at this point.
		if (!getState().isOnline()) {
			setDownload(!LogicalFSUtils.isPlaceHolder(this));			
		} else {
			setDownload(false);
		}
		try {
			// A failure to create the EFS resource is logged but does not fail the load.
			createEFSResource(new NullProgressMonitor());
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - Caught exception creating EFS resource", "com.ibm.ftt.projects.zos", ce); //$NON-NLS-1$
		}
	}

	/**
	 * Writes a FOLDER child with name, full path, type "pds" and a FOLDER-STATE holding either
	 * PHYSICAL-FOLDER or OFFLINE-FOLDER; loadFromXML reads back the same tags.
	 */
	public void storeIntoXML(IMemento folderListMemento)  {
		
		// Null names or paths are written as empty strings.
		IMemento folderMemento = folderListMemento.createChild("FOLDER");
		
		IMemento folderNameMemento = folderMemento.createChild("FOLDER-NAME");
		folderNameMemento.putTextData(this.getName() == null ? "" : this.getName()); //$NON-NLS-1$
		
		IMemento folderFullPathMemento = folderMemento.createChild("FOLDER-FULL-PATH");
		folderFullPathMemento.putTextData(getFullPath() == null ? "" : getFullPath().toString()); //$NON-NLS-1$
		
		IMemento folderTypeMemento = folderMemento.createChild("FOLDER-TYPE");
		folderTypeMemento.putTextData("pds");
		
		IMemento folderStateMemento = folderMemento.createChild("FOLDER-STATE");		
		
		// save the state information
		IRemoteResourceState resourceState = getState();		
		IMemento resourceStateOfflineMemento = folderStateMemento.createChild("STATE-IS-OFFLINE");
		
		// Written as lowercase "true" or "false", the only values loadFromXML accepts.
		if (resourceState.isOnline()) {
			resourceStateOfflineMemento.putTextData("false");			
		}
		else {
			resourceStateOfflineMemento.putTextData("true");
		}
		// Online data is the physical name, path and type; offline data is only the local folder
		// path.
		if (getState().isOnline()) {
		
			// store the physical resource information
			IMemento folderPhysicalMemento = folderStateMemento.createChild("PHYSICAL-FOLDER");
			
			IMemento folderPhysicalNameMemento = folderPhysicalMemento.createChild("FOLDER-NAME");
			folderPhysicalNameMemento.putTextData(resourceState.getPhysicalResourceName() == null ? "" : resourceState.getPhysicalResourceName()); //$NON-NLS-1$
			
			IMemento folderPhysicalPathMemento = folderPhysicalMemento.createChild("FOLDER-PHYSICAL-PATH");
			folderPhysicalPathMemento.putTextData(resourceState.getPhysicalResourcePathName() == null ? "" : resourceState.getPhysicalResourcePathName()); //$NON-NLS-1$
			
			IMemento filePhysicalTypeMemento = folderPhysicalMemento.createChild("FOLDER-TYPE");
			filePhysicalTypeMemento.putTextData("pds");			
		}
		else {
			
			// the resource state is offline so save the offline info
			IResource physicalResource = PBProjectUtils.iPhysicalResourceToIResource(resourceState.getPhysicalResource());
			// If the offline physical resource does not map to a workspace folder, no
			// OFFLINE-FOLDER is written and only an error is logged, so loading that memento later
			// fails.
			if (physicalResource instanceof IFolder) {
				IMemento folderOfflineMemento = folderStateMemento.createChild("OFFLINE-FOLDER");
				IMemento folderOfflineNameMemento = folderOfflineMemento.createChild("FOLDER-FULL-PATH");
				// The full path uses the platform's separator form via toOSString.
				folderOfflineNameMemento.putTextData(((IFolder) physicalResource).getFullPath().toOSString());
			}
			else {
				LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl::storeIntoXML - " + this + " does not have an offline resource: " + resourceState.getPhysicalResource(), "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		// Always save the EFS properties with the xml.
		LogicalFSUtils.savePersistentEFSInfo(this);

		// Member EFS info is saved only when no refresh is in progress, because refresh can
		// replace the member list while it runs.
		if (!_refreshing){
			Iterator iter = getCachedChildren().iterator();
			while (iter.hasNext()) {
				// still should push down to each of its children to store EFS info
				LogicalFSUtils.savePersistentEFSInfo((ILZOSDataSetMember)iter.next());
			}					
		} else {
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LZOSPartitionedDataSetImpl#storeIntoXML() - Skipped saving persistent EFS info for " + getName() + " due to ongoing refresh");
		}
	}
	
	/**
	 * Sets the staleness level and passes it on to the children when all
	 * stale or not stale.
	 */
    public void setStalenessLevel(int stale) {
        // Sets the field directly on the superclass rather than through its setter.
        super._stale = stale;
    
        // Only the all-or-nothing levels reach the children; any partial level stays on the PDS
        // alone.
        if (stale == IProjectCoreConstants.ALL_LAYERS_STALE ||
    			stale == IProjectCoreConstants.NOT_STALE){
    		List children = getCachedChildren();
    		for (int i=0; i<children.size(); i++) {
                ((ILogicalResource)children.get(i)).setStalenessLevel(_stale);
            }
    	}
    }
    
    /**
     * Marking the PDS migrated drops all cached members and resets the lazy-loading position;
     * unmigrating leaves the list empty until the next refresh.
     */
    public void setMigrated(boolean migrated) {
    	super.setMigrated(migrated);
    	if(migrated){
    		removeAllMembers();
    	}
    }
    
    /**
	 * A new zos data set member needs to be accompanied by a new logical data set member
	 */
	public void zosMemberAdded(IZOSDataSetMember zosMember) {
		// Creates the logical counterpart for a new physical member and, unless a UI refresh is
		// running, publishes an ADD_MEMBER event naming it.
		try {
			ILogicalResourceFactory factory = (ILogicalResourceFactory) ResourcesCorePlugin
			.getLogicalResourceFactory("zos");
			ILogicalResource logicalMember = factory.getLogicalResource(this, zosMember);
			// While the UI-refresh flag is set, members are still created but no ADD_MEMBER event
			// is published for them.
			if (!refreshing) {	
				// member added event
				getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.ADD_MEMBER, this, null, logicalMember));
			}
		} catch (OperationFailedException oe) {
			String memName = zosMember == null ? "(null)" : zosMember.getName();
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, 
					 NLS.bind("LZOSPartitionedDataSetImpl#zosMemberAdded: Failed to get logical resource for {0}. Parent PDS: {1}",
							 memName, getName()), oe);
		}
	}
	
	/**
	 * Reports whether the z/OS model behind this PDS is refreshing; offline, or with no z/OS
	 * resource, the answer is false.
	 */
	protected boolean isRefreshingZOSModel() {
		if (getState().isOnline()) {
			IZOSResource zosRes = getZOSResource();
			if (zosRes == null) {
				return false;
			}
			return zosRes.isRefreshing();
		}
		
		return false;
	}
	
	/**
	 * Updates this resource's EFS path, then each member's; every member must be an
	 * LZOSDataSetMember.
	 */
	public void updateEFSPath() {
		super.updateEFSPath();
		
		List members;
		// When connected, getChildren may refresh from the host first; when disconnected, only the
		// cached members are updated.
		if (getSystem().isConnected()) {
			members = getChildren();
		} else {
			// only local info is available
			members = getCachedChildren();
		}
		
		for (Object member : members) {
			((LZOSDataSetMember) member).updateEFSPath();
		}
		
	}
	
	/**
	 * Accessors for the lazy-loading position and direction used for paged listing; they only
	 * store and return values.
	 */
	public String getStartShownName() {
		return startShownName;
	}

	public void setStartShownName(String name) {
		this.startShownName = name;
	}

	public int getStartShownType() {
		return startShownType;
	}
	
	public void setStartShownType(int type) {
		startShownType = type;
	}

	public boolean isBackward() {
		return backward;
	}
	
	public boolean isLocate() {
		return locate;
	}
	
	public void setBackward(boolean backward) {
		this.backward = backward;
	}
	
	public void setLocate(boolean locate) {
		this.locate = locate;
	}
	
	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}
	
	public boolean useCache() {
		return useCache;
	}    
		
	public void fireRefresh(boolean expand) {
		fireRefresh(expand, false);
	}

	/**
	 * The navigate argument is accepted but not used; only expand changes which events are fired.
	 */
	public void fireRefresh(boolean expand, boolean navigate) {
		// Stays true until some caller invokes setRefreshing(false); waitForRefresh blocks on it
		// in the meantime.
		refreshing = true;
		// refresh event
		fire(9, this);
		// The expand event always follows the refresh event and is sent only when requested.
		if (expand) {
			// expand event
			fire(7, this);
		}
	}
	
	public void fireRefresh(boolean expand, boolean navigate, Viewer viewer) {
		fireRefresh(expand, navigate);
	}

	public void fireSelect(Object target) {
		// select event
		fire(8, target);
	}
	
	/**
	 * Wraps the type code and source in a LogicalEvent and hands it to the shared UI event broker.
	 */
	private void fire(int type, Object source) {
		LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(type, source)));
	}
	
	/**
	 * pos must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public PlaceHolder getPlaceHolder(int pos) {
		return placeHolders[pos];
	}	
	
	public void setPlaceHolder(int pos, PlaceHolder placeHolder) {
		placeHolders[pos] = placeHolder;
	}

	/**
	 * Reports the UI-refresh flag, not the refresh() re-entry guard.
	 */
	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}
	
	/**
	 * Loops until the UI-refresh flag is cleared; on a display thread it dispatches pending UI
	 * events each pass, and on any other thread it spins without dispatching.
	 */
	public void waitForRefresh() {
		while (refreshing) {
			// Display.getCurrent() is non-null only on a thread that owns a display.
			Display display = Display.getCurrent();
			while (display != null && display.readAndDispatch());
		}
	}
	
	public boolean isResize() {
		return resize;
	}
	
	public void setResize(boolean resize) {
		this.resize = resize;
	}

	/**
	 * Preference changes are ignored by this resource.
	 */
	public void listenPreferenceChange(IPreferenceStore store) {
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
	
	/**
	 * Returns the raw stored page size, where 0 means unset; getPageSize applies the fallbacks.
	 */
	public int getCurrentPageSize () {
		return pageSize;
	}	

	public void setCurrentPageSize(int size) {
		pageSize = size;
	}
	
	/**
	 * Chooses the page size in order: the current page size if nonzero, else the "id_pagesize"
	 * resource property, else the MVS page-size preference. Example: current 0 and property "50"
	 * give 50.
	 */
	public int getPageSize () {
		int pageSize = getCurrentPageSize();
		// The local variable shadows the field; the field itself is never changed here.
		if (pageSize == 0) {
			String pageSizeStr = getPageSizeProperty();
			if (pageSizeStr == null) {
				IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
				pageSize = store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.page.size");
			}
			else {
				// A non-numeric property value makes parseInt throw NumberFormatException.
				pageSize = Integer.parseInt(pageSizeStr);
			}
		}
		return pageSize;
	}
	
	/**
	 * The page-size property is stored on this logical resource, whereas the locate history is
	 * stored on the z/OS resource.
	 */
	public String getPageSizeProperty() {
		IResourceProperties properties = ResourcePropertiesManager
			.INSTANCE.getResourceProperties(this);
		return properties.getProperty("id_pagesize");
	}
	
	/**
	 * Stores the value as given; getPageSize later parses it as an integer.
	 */
	public void setPageSizeProperty(String pageSize) {
		IResourceProperties properties = ResourcePropertiesManager
				.INSTANCE.getResourceProperties(this);
		properties.setProperty("id_pagesize", pageSize);
	}
	
	/**
	 * Keeps the locate history as a most-recent-first list of up to five entries, stored as text
	 * joined by semicolons on the z/OS resource's properties.
	 */
	public void addLocateHistory(String newHistory) {
		IResourceProperties properties = ResourcePropertiesManager
				.INSTANCE.getResourceProperties(getZOSResource());
		// Null means no history yet; the new entry then becomes the only one.
		String historyStr = properties.getProperty("id_locatehistory");
		List<String> histories = new LinkedList<String>();
		if (historyStr != null) {
			StringTokenizer st = new StringTokenizer(historyStr, ";");      //$NON-NLS-1$
			while (st.hasMoreTokens()) {
				String history = st.nextToken();
				// Earlier entries equal to the new one ignoring case are dropped, so it appears
				// once, at the front. Example: stored "B;A;" plus "a" becomes "a;B;".
				if (!history.equalsIgnoreCase(newHistory)) {
					histories.add(history);
				}
			}
		}
		// The new entry keeps the case the caller gave, even if an older entry differed only in
		// case.
		histories.add(0, newHistory);
		// Drops the entry at index 5, the oldest, when six are present.
		if (histories.size() > 5) histories.remove(5);
		StringBuffer sb = new StringBuffer();
		for (String history : histories) {
			sb.append(history);
			sb.append(";");     //$NON-NLS-1$
		}
		// Each entry is followed by a semicolon, so the stored text ends with one; an entry
		// containing a semicolon is split apart on the next read.
		properties.setProperty("id_locatehistory", sb.toString());
	}
	
	 /**
	  * Returns the default host code page of the MVS file system's mapping root; this lookup
	  * differs from the subsystem-based encoding that MemberNameValidator uses.
	  */
	 public String getEncoding() {
        ZOSSystemImageImpl system = (ZOSSystemImageImpl)getZOSResource().getSystem();
        IMVSFileSystem mvsSystem = (IMVSFileSystem)system.getFileSystemImplementation();
        return mvsSystem.getMappingRoot().getDefaultHostCodePage(); 
     }
	
	/**
	 * Splits the stored history on semicolons; StringTokenizer skips empty tokens, so the trailing
	 * semicolon adds no empty entry, and a missing property gives an empty array.
	 */
	public String[] getLocateHistory() {
		IResourceProperties properties = ResourcePropertiesManager
				.INSTANCE.getResourceProperties(getZOSResource());
		String history = properties.getProperty("id_locatehistory");
		if (history == null) {
			return new String[0];
		}
		else {
			// Entries come back in stored order, most recent first.
			StringTokenizer st = new StringTokenizer(history, ";");     //$NON-NLS-1$
			List<String> histories = new LinkedList<String>();
			while (st.hasMoreTokens()) {
				histories.add(st.nextToken());
			}
			return histories.toArray(new String[histories.size()]);
		}
	}
	
	/**
	 * A new validator per call, so each one reads the non-standard-member preference at the time
	 * it is created.
	 */
	public IInputValidator getNameValidator() {
		return new MemberNameValidator();
	}

	/**
	 * Sort order is fixed by name; setSortByName ignores its argument.
	 */
	public boolean isSortByName() {
		return true; // always sorted by name
	}

	public void setSortByName(boolean sortByName) {
		// can't set sort order, always sort by name
	}

    public int getLocateType() {
        return 1;
    }

	public int getType() {
        return 4;
    }

	/**
	 * This and the accessors below for host, user, remote file and working directory return false
	 * or null, and the menu and user-ID methods do nothing; callers must handle these empty
	 * answers.
	 */
	public boolean isRemote() {
		return false;
	}

	public String getFileExtension() {
		return null;
	}

	public String loadMenu(String menuId, String fileName) {
		return null;
	}
	
	public void saveMenu(String menuId, String fileName, String content) {
	}
	
	public String getHostName() {
	    return null;
	}
	
	public String getUserId() {
	    return null;
	}
	
	public void updateUserID(String userId) {
		// do not support
	}

	public IRemoteFile getBaseIRemoteFile() {
		return null;
	}

	public ConnectionPath getProjectWorkingDirectory() {
		return null;
	}
		
	/**
	 * Creates the logical resource for the given physical resource under this PDS.
	 * 
	 * @param res
	 * The physical resource
	 * @return the logical resource
	 * @throws OperationFailedException
	 */
	public IAdaptable addResource(IPhysicalResource res) throws OperationFailedException {
		// The factory is called with this PDS as parent; any OperationFailedException reaches the
		// caller.
		ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory("zos"); //$NON-NLS-1$
		return lResourceFactory.getLogicalResource(this, res);
	}
	/**
	 * Returns the argument unchanged and does not alter the member list or map.
	 */
	public IAdaptable removeResource(IPhysicalResource res) {
		return res;
	}

	/**
	 * The persistent project comes from the logical parent, so a parent must be set before this is
	 * called.
	 */
	public IProject getPersistentProject() {
		return getLogicalParent().getPersistentProject();
	}

	/**
	 * Fixed type string identifying this resource kind.
	 */
	public String getResourceType() {
		return "LOGICAL_PARTITIONED_DATASET";
	}
    
}
