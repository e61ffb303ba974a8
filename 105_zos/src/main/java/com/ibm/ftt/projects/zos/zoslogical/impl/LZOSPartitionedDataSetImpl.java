/*
 * Models a partitioned data set as a logical project resource whose members mirror the host data
 * set while it is online, and mirror a local workspace folder while it is offline. Members are
 * cached in the members list and indexed by name in memberMap. getChildren and members() refresh
 * that cache when it is empty or stale. refresh then either reconciles it with the physical member
 * array through syncUpModel or reloads it from the EFS file store. loadFromXML and storeIntoXML
 * read and write one memento tag layout for the online and offline states. The remaining fields
 * hold paging, locate, placeholder and UI-refresh state, and the EMF reflective methods map
 * feature IDs to the name, full path, state and members.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSFileStore;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSetState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalFactory;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalPackage;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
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
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IMemento;

/**
 * Besides the logical-resource role, the class serves list scrolling through IScrollable and
 * IValidResource queries; most IValidResource methods near the end return null or a constant.
 */
public class LZOSPartitionedDataSetImpl extends LZOSDataSetImpl implements LZOSPartitionedDataSet, IScrollable, IValidResource {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights "
		+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The default value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * @see #getFullPath()
	 */
	protected static final IPath FULL_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * @see #getFullPath()
	 */
	protected IPath fullPath = FULL_PATH_EDEFAULT;

	/**
	 * The cached value of the '{@link #getMembers() <em>Members</em>}' containment reference list.
	 * @see #getMembers()
	 */
	protected List<IAdaptable> members = null;
	
	/**
	 * Name-to-member index that syncUpModel compares against the host listing to find members that
	 * have gone away. getMemberMap creates it lazily as a HashMap, and the offline branch of
	 * refresh rebuilds it from the local children.
	 */
	protected Map memberMap = null;

	/**
	 * Name of the first member to show on a listing page; removeAllMembers resets it to this
	 * initial value.
	 */
	private String startShownName = ""; //$NON-NLS-1$
	/**
	 * Type code paired with startShownName; removeAllMembers resets it to 2 along with the name.
	 */
	private int startShownType = 2;

	/**
	 * Scrolling flags exposed through the setters and getters below; removeAllMembers puts all
	 * three back to false.
	 */
	private boolean useCache = false;
	private boolean backward = false;
	private boolean locate = false;
	
	/**
	 * Two slots addressed by position in getPlaceHolder and setPlaceHolder; a position other than
	 * 0 or 1 throws ArrayIndexOutOfBoundsException.
	 */
	private PlaceHolder[] placeHolders = new PlaceHolder[2];
	
	/**
	 * UI refresh flag, distinct from the _refreshing guard used by refresh. fireRefresh sets it,
	 * only setRefreshing clears it, waitForRefresh loops on it, and zosMemberAdded skips
	 * publishing while it is true.
	 */
	private boolean refreshing = false;
	private boolean resize = false;
	private boolean select = false;
	
	/**
	 * Zero means no page size has been chosen for this data set, so getPageSize falls back to the
	 * resource property and then to the preference.
	 */
	private int pageSize = 0;

	/**
	 * Input validator for member names typed by the user, checked against the code page of the
	 * host this data set lives on.
	 */
	private class MemberNameValidator implements IInputValidator
	{
		private boolean allowNonstandardMember = false;
		
		public MemberNameValidator()
		{
			// The non-standard-member preference is read once, at construction; getNameValidator
			// builds a fresh validator on each call, so every new dialog sees the current setting.
			allowNonstandardMember = PBResourceMvsUtils.getPreferenceStore().getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard"); //$NON-NLS-1$
		}
		
		public String isValid(String newText)
		{
			ZOSResource zRes = getZOSResource();
			// get the cp from the zos resource
			MVSFileSubSystem mvsSubSystem = (MVSFileSubSystem)((ZOSResourceImpl)zRes).getMvsResource().getMVSFileSystem().getSubSystem();
			// The host default encoding is only a fallback; a subsystem that provides its own
			// encoding for MVS files replaces it in the next step.
			String hostCp = mvsSubSystem.getHost().getDefaultEncoding(true);
			
			if (mvsSubSystem!=null && mvsSubSystem instanceof ISubSystemEncodingProvider)
			{
				hostCp = ((ISubSystemEncodingProvider)mvsSubSystem).getSubSystemEncoding("ibm.mvs.files");//$NON-NLS-1$
			}
			// The validator's numeric result is turned into the message the input dialog shows;
			// IInputValidator treats a null message as acceptance.
			int rc = IMVSNameValidator.singleton.validateMemberName(newText, hostCp, allowNonstandardMember);
			return IMVSNameValidator.singleton.getErrorMessage(rc);
		}
	}
	
	protected LZOSPartitionedDataSetImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return ZoslogicalPackage.eINSTANCE.getLZOSPartitionedDataSet();
	}

	/**
	 * Delegates to getChildren, so reading the members feature can trigger a host refresh.
	 */
	public List getMembers() {
		return getChildren();
	}

	/**
	 * Description inherited from LogicalResourceImpl
	 */
	public List getChildren() {
		// The containment list is bound to feature ID 4, the members feature, so members added to
		// it get this data set as their EMF container, and eInverseRemove removes them through the
		// same ID. If getCachedChildren runs first, it installs a plain ArrayList here instead,
		// and this branch then leaves that list in place.
		if (this.members == null)
		{
			this.members = new EObjectContainmentEList(LZOSDataSetMember.class, this, 4);			
		}

		// An empty or stale cache forces a full-depth refresh, unless an EFS resource is being
		// created at the time. A data set that truly has no members is therefore refreshed on
		// every call.
		if ((this.members.isEmpty() || (this.getStalenessLevel() != 0)) && !isCreatingEFSResource()) {

			this.refresh(IResource.DEPTH_INFINITE, null);
		}

		return members;
	}
	

	public Map getMemberMap() {
		if (this.memberMap == null)
		{
			memberMap = new HashMap();
		}
		return memberMap;
	}

	/**
	 * A null path asks about this data set itself. A path equal to the full path also answers for
	 * the data set. A path with exactly one more segment asks about that member. Deeper paths, or
	 * paths outside this data set, give false. Example: full path /P/S/A.B and path /P/S/A.B/MEM
	 * leave the relative path MEM, which findMember looks up.
	 */
	public boolean exists(IPath path) {
		if (path == null) {
			return getState().doExists();
		}
		if (getFullPath().isPrefixOf(path)) {
			// The cast holds because removeFirstSegments on a Path returns a Path.
			Path relativePath = (Path) path.removeFirstSegments(path.matchingFirstSegments(getFullPath()));
			if (relativePath.segmentCount() > 0) {
			    ILogicalResource logicalResource = (ILogicalResource) findMember(relativePath.segment(0));
				if (logicalResource == null) {
					return false;
				} else {
				    if (relativePath.segmentCount() == 1)
				        return ((IRemoteResource) logicalResource).exists();
				    else
				        return false;
				}
			} else {
				return getState().doExists();
			}

		}
		return false;
	}

	/**
	 * Resolves a workspace-style path to this data set, to one of its members, or to null, using
	 * the same segment rules as exists but escaping colons first. A null path resolves to this
	 * data set.
	 */
	public IAdaptable findMember(IPath path) {
		IAdaptable member = null;
		if (path == null)
			return this;
		
		// dataset/member name can contain colon
		// find the last occurrence of colon as this one will separate memberName from userData
		// since members store as LogicalDataSetMember of which name does not contain userData
		// userData has to be replacing with some character that cannot appear in dataset/member name
		path = replaceColonInPath(path);
		// The full path is escaped the same way, so the prefix test compares like with like.
		IPath safePath = replaceColonInPath(getFullPath());
		
		if (safePath.isPrefixOf(path)) {
			Path relativePath = (Path) path.removeFirstSegments(path.matchingFirstSegments(safePath));
			if (relativePath.segmentCount() > 0) {
			    // The escaped segment is turned back into a plain member name before the name
			    // lookup.
			    ILogicalResource logicalResource = (ILogicalResource) findMember(replaceEscapeCharsInName(relativePath.segment(0)));
				if (logicalResource == null) {
					return null;
				} else {
				    if (relativePath.segmentCount() == 1)
				        member = logicalResource;
				    else
				        return null;
				}
				
			} else { // path passed in is for this
					member = this;
				}
			}
		return member;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet#findMember(java.lang.String)
	 */
	public IAdaptable findMember(String name) {
		// Fast path, online only. It scans the current cache without refreshing. If a matching
		// member's physical resource holds a lock, the answer comes straight from that resource's
		// exists(). If the matching member is unlocked, the scan breaks off and falls through to
		// the full lookup below.
		if(getState().isOnline())
		{
			List members2 = this.members;
			if (members2!=null)
			{
				for (Object m : members2)
				{
					if (m instanceof LZOSDataSetMember)
					{
						LZOSDataSetMember member2 = (LZOSDataSetMember) m;
						
						// A name matches either the full member name or the name without its
						// extension, ignoring case.
						if (name.equalsIgnoreCase(member2.getName()) || name.equalsIgnoreCase(member2.getNameWithoutExtension()))
						{
							ZOSDataSetMember zMember = (ZOSDataSetMember) member2.getPhysicalResource();
							
							if (!zMember.hasLock())
							{
								break;
							}
							else
							{
								return zMember.exists() ? member2 : null;
							}
						}
					}
				}
			}		
		}
		
	    // This local array hides the field. members() may refresh from the host first, and the
	    // first member whose full name, or name without extension, equals the argument ignoring
	    // case is returned.
	    IAdaptable[] members = members();

	    if (members != null)
		{
		    for (int i=0; i<members.length; i++) {
		        if (members[i] instanceof LZOSDataSetMember) {
					if (((LZOSDataSetMember)members[i]).getName().equalsIgnoreCase(name))
					{
						return members[i];
					}
					
					if (((LZOSDataSetMember)members[i]).getNameWithoutExtension().equalsIgnoreCase(name))
					{
						return members[i];
					}
				}
		    }
		    return null;
		}
	    return null;
    }

    /**
     * Unlike getChildren, this method also refreshes when the physical data set reports that not
     * all of its members are loaded yet. The caller gets an array copy, so later cache changes do
     * not show through it.
     */
    public IAdaptable[] members() {
        List<IAdaptable> memberList = getCachedChildren();
        if (memberList.isEmpty() || (this.getStalenessLevel() != 0) || !fullFilled()) { //load if not load all previously

            this.refresh(IResource.DEPTH_INFINITE, null);
            memberList = getCachedChildren();
        }
        return (IAdaptable[]) memberList.toArray(new IAdaptable[] {});
    }
    
	/**
	 * Offline, or with no physical resource, this counts as fully loaded, so it never forces a
	 * refresh in those cases.
	 */
	private boolean fullFilled() {
		if (getState().isOnline()) {
			ZOSPartitionedDataSet zPds = (ZOSPartitionedDataSet) getPhysicalResource();
			if(zPds!=null)
				return ((ZOSPartitionedDataSetImpl)zPds).fullFilled();
		}
		return true;
	}

	/**
	 * Returns the cache as it stands and never contacts the host, so it is the choice when a
	 * refresh must be avoided.
	 */
	public List<IAdaptable> getCachedChildren() {
		if (members == null) {
		    members = new ArrayList<IAdaptable>();
		}
		return members;
	}

	/**
	 * The _refreshing guard makes a nested call made during a refresh return at once, and the
	 * finally block clears the guard on every exit. DEPTH_ZERO refreshes only this data set's own
	 * state, not its members.
	 */
	public void refresh(int depth, IProgressMonitor pm) {
		if (_refreshing) {
			return;
		}
		_refreshing = true;
		try {
			IRemoteResourceState state = getState();
			// Returning here still runs the finally block, so the guard is reset.
			if (state==null) return; // seems like this can happen if logical resource has been removed										 
			state.doRefresh(depth, pm);
			if (depth == IResource.DEPTH_ZERO) return;

			if (state.isOnline()) {
				IPhysicalResource physicalResource = getPhysicalResource();
	
				if(physicalResource instanceof ZOSPartitionedDataSet) {
					// Reconciles the cache with the host listing, then sets staleness to zero;
					// setStalenessLevel pushes that zero down to every cached child.
					Object[] physicalChildren = ((ZOSPartitionedDataSet)physicalResource).members();
					syncUpModel(physicalChildren);
					this.setStalenessLevel(0);
				}
			} else { //Retrive child info from Cache
				// Offline, the member list is replaced wholesale by the file store's local
				// children, and memberMap is rebuilt keyed by name. If the store is not a
				// LogicalFSFileStore, the cache and staleness stay as they were. After a logged
				// CoreException the level also stays unchanged, so the next access tries again.
				try {
					URI efsURI = getEFSResource().getLocationURI();
					IFileStore efsFileStore = EFS.getStore(efsURI);
					if (efsFileStore instanceof LogicalFSFileStore) {
						members = ((LogicalFSFileStore)efsFileStore).getLocalChildren(this, pm);
						if(memberMap!=null)
						{
							memberMap.clear();
						}
						for (Object logicalResource : members) {
							getMemberMap().put(((ILogicalResource)logicalResource).getName(), logicalResource);								
						}
						this.setStalenessLevel(0);
					}
				} catch (CoreException ce) {
					//Just log the error for now, soldier on
					LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataset#refresh() - Exception refreshing members for " + getName(), "com.ibm.ftt.projects.zos", ce);   //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		finally {
			_refreshing = false;
		}

	}

	/**
	 * Releases this resource's connections first, then those of each cached child, without
	 * refreshing the member list.
	 */
	public void releasePhysicalConnections()
	{
		super.releasePhysicalConnections();
		List children = getCachedChildren();
		for (int i=0; i<children.size(); i++)
		{
			ILogicalResource logicalResource = (ILogicalResource)children.get(i);
			logicalResource.releasePhysicalConnections();
		}
	}
	
	/**
	 * Reconciles the cached members with the host listing by exact, case-sensitive name. Every
	 * element of physicalChildren must be a ZOSDataSetMember. Example: memberMap holds A and B,
	 * and the host returns B and C. A is removed from memberMap and from the cache, B receives the
	 * new physical member, and a logical member is created for C.
	 */
	public void syncUpModel(Object[] physicalChildren)
    {
		// 1. sync up membersMap
		Map logicalMembers = getLogicalMap();
		Map physicalMembers = getPhysicalMap(physicalChildren);
	
		// finds matches in maps
		for(int i = 0; i < physicalChildren.length; i++)
		{
			ZOSDataSetMember phMember = (ZOSDataSetMember) physicalChildren[i];
			// After this loop, logicalMembers holds only the names that the host no longer lists.
			logicalMembers.remove(phMember.getName());
		}
		
		// modify membersMap to contain only the ones that need to be removed
		Collection names = logicalMembers.keySet();
		Iterator iter = names.iterator();
		while(iter.hasNext())
		{
			Object name = iter.next();
			getMemberMap().remove(name);
		}	
		
		// 2. sync up members - remove from model if needed
		getCachedChildren().removeAll(logicalMembers.values());
		// The cache, now without the vanished members, is walked twice. First each member is bound
		// to the host object of the same name. Then those names are struck from physicalMembers,
		// so only new host members remain.
		List members = getCachedChildren();
		// replace physical resource for matches
		for(int i = 0; i < members.size(); i++)
		{
			LZOSDataSetMember logMem = (LZOSDataSetMember) members.get(i);
			logMem.setPhysicalResource((IPhysicalResource)physicalMembers.get(logMem.getName()));
		}
		
		// find matches in model - remove them from list
		for(int j = 0; j < members.size(); j++)
		{
			LZOSDataSetMember logMem = (LZOSDataSetMember) members.get(j);
			physicalMembers.remove(logMem.getName());
		}
		
		// now get the logical resources vector to add to the members vector
		Vector physicalMemberList = new Vector(physicalMembers.values());
		for (int k=0; k<physicalMemberList.size(); k++)
		{
			// this call back will automatically add it to the members list
		    try {
        		LogicalResourceFactory.eINSTANCE.getLogicalResource(
        		    this,
        		    (IPhysicalResource) physicalMemberList.elementAt(k));
		    }
		    catch (OperationFailedException oe) {
		        IPhysicalResource pRes = (IPhysicalResource) physicalMemberList.elementAt(k);
		        String pResName = (pRes == null) ? "(null)" : pRes.getName(); //$NON-NLS-1$
		        Trace.trace(
		            this, 
		            "com.ibm.ftt.projects.core", //$NON-NLS-1$
		            1, 
		            NLS.bind(
		                "LZOSPartitionedDataSetImpl#syncUpModel: Failed to get logical resource for {0}. Parent PDS: {1}", //$NON-NLS-1$
		                pResName,
		                this.getName()),
		            oe);
		    }
		}
	}

	/**
	 * Works on a copy, so syncUpModel can remove matched names without touching memberMap itself.
	 * The cast relies on memberMap being the HashMap that getMemberMap creates.
	 */
	private Map getLogicalMap() {
		return (Map)((HashMap)getMemberMap()).clone();
	}

	/**
	 * Keyed by member name; if two entries share a name, the later one wins.
	 */
	private Map getPhysicalMap(Object[] dataSetMembers) 
	{
		Map physicalMap = new HashMap();
		
		for(int i = 0; i < dataSetMembers.length; i++)
		{
			ZOSDataSetMember member = (ZOSDataSetMember)dataSetMembers[i];
			physicalMap.put(member.getName(), member);
		}
		
		return physicalMap;
	}

	
	/**
	 * Members are never added directly; they come into the list only through
	 * LogicalResourceFactory, as syncUpModel and zosMemberAdded do.
	 */
	public void addMember(ILogicalResource newMember) throws OperationFailedException {
	    String msg = "LZOSPartitionedDataSet does not support addMember. Use LogicalResourceFactory to create a logical member."; //$NON-NLS-1$
	    Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); //$NON-NLS-1$
	    throw new UnsupportedOperationException(msg);
	}

    /**
     * Clears both caches and resets the scrolling state. Placeholders, page size and the UI
     * refresh flag are left as they are.
     */
    public void removeAllMembers() {
        if (memberMap != null)
            memberMap.clear();
        if (members != null)
            members.clear();
        
		startShownName = ""; //$NON-NLS-1$
		startShownType = 2;

		useCache = false;
		backward = false;
		locate = false;
    }

    public void removeMember(ILogicalResource member) throws OperationFailedException {
        String msg = "LZOSPartitionedDataSet does not support removeMember."; //$NON-NLS-1$
        Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); //$NON-NLS-1$
        throw new UnsupportedOperationException(msg);
    }

	/**
	 * members() may refresh from the host while the data set is still online. The children go
	 * offline before this data set's own state does.
	 */
	public void goOffline() throws OperationFailedException {
		IAdaptable[] members = members();
		for (IAdaptable member : members) {
			LZOSResource resource = (LZOSResource)member;
			resource.goOffline();
		}
		getState().goOffline();
	}

	/**
	 * The children go online first, then this data set's state. The final depth-one refresh then
	 * reconciles the member list with the host.
	 */
	public void goOnline() throws OperationFailedException {
		IAdaptable[] members = members();
		for (IAdaptable member : members) {
			LZOSResource resource = (LZOSResource)member;
			resource.goOnline();
		}
		getState().goOnline();
		this.refresh(IResource.DEPTH_ONE, new NullProgressMonitor());
	}

	/**
	 * Only states of type LZOSPartitionedDataSetState can compress; any other state throws
	 * UnsupportedOperationException.
	 */
	public void compress(boolean wait, String backup, IProgressMonitor monitor) throws OperationFailedException {
	    IRemoteResourceState state = getState();
		if (state instanceof LZOSPartitionedDataSetState) {
		    ((LZOSPartitionedDataSetState)state).doCompress(wait, backup, monitor);
		} else {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Online, the stored physical path is returned unchanged. Offline, its first two segments are
	 * dropped. Example: /PROJ/OFFLINE/HLQ.PDS becomes HLQ.PDS.
	 */
	public IPath constructOnlinePath() {
		if (getState().isOnline()) {
			return new Path(getState().getPhysicalResourcePathName());
		}
		
		String offlinePath = getState().getPhysicalResourcePathName();
		IPath localPath = new Path(offlinePath);
		// drop the leading offline-location segments
		return localPath.removeFirstSegments(2);
	}

	/**
	 * Feature 4, the members list, removes the child from the list. A negative feature ID means
	 * this object is being detached from its own container.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 4:
					return ((InternalEList) getMembers()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * IDs 0, 1 and 4 are name, full path and members; any other ID goes to eDynamicGet. Reading
	 * members may trigger a refresh.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getName();
			case 1:
				return getFullPath();
			case 4:
				return getMembers();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Replacing members goes through getMembers, which may refresh from the host just before the
	 * list is cleared and refilled with the new collection.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setName((String)newValue);
				return;
			case 1:
				setFullPath((IPath)newValue);
				return;
			case 2:
				setState((IRemoteResourceState)newValue);
				return;
			case 4:
				getMembers().clear();
				getMembers().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Name, ID 0, has no case here, so unsetting it goes to eDynamicUnset.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 1:
				setFullPath(FULL_PATH_EDEFAULT);
				return;
			case 2:
				setState((IRemoteResourceState)null);
				return;
			case 4:
				getMembers().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Members count as set only when the list exists and is non-empty; checking this does not
	 * trigger a refresh.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 1:
				return FULL_PATH_EDEFAULT == null ? fullPath != null : !FULL_PATH_EDEFAULT.equals(fullPath);
			case 4:
				return members != null && !members.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Derived feature 2 is feature 0 of IRemoteResource, its state, and feature 3 keeps ID 3 in
	 * LZOSResource; eDerivedStructuralFeatureID below is the exact inverse.
	 */
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
		if (baseClass == IRemoteResource.class) {
			switch (derivedFeatureID) {
				case 2: return 0;
				default: return -1;
			}
		}
		if (baseClass == LZOSResource.class) {
			switch (derivedFeatureID) {
				case 3: return 3;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == IRemoteResource.class) {
			switch (baseFeatureID) {
				case 0: return 2;
				default: return -1;
			}
		}
		if (baseClass == LZOSResource.class) {
			switch (baseFeatureID) {
				case 3: return 3;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/** 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return _name;
	}

	/**
	 * @param folderMemento
	 * @throws ProjectDefinitionException
	 */
	public void loadFromXML(IMemento folderMemento) throws ProjectDefinitionException {
		IMemento fileNameMemento = folderMemento.getChild("FOLDER-NAME");
		if (fileNameMemento != null && fileNameMemento.getTextData() != null) {
			String fileName = fileNameMemento.getTextData();
			fileName = this.processSubstitutionVariables(fileName);
			setName(fileName);

			IMemento folderStateMemento = folderMemento.getChild("FOLDER-STATE");
			if (folderStateMemento != null) {
				IMemento resourceStateOfflineMemento = folderStateMemento.getChild("STATE-IS-OFFLINE");
				if (resourceStateOfflineMemento != null && resourceStateOfflineMemento.getTextData() != null) {
					if (resourceStateOfflineMemento.getTextData().equals("false")) {
						//resource was online when we saved it.
						LZOSPartitionedDataSetState resourceState = ZoslogicalFactory.eINSTANCE.createLZOSPartitionedDataSetOnlineState();
						IMemento filePhysicalMemento = folderStateMemento.getChild("PHYSICAL-FOLDER");
						if (filePhysicalMemento != null) {
							IMemento filePhysicalTypeMemento = filePhysicalMemento.getChild("FOLDER-TYPE"); //$NON-NLS-1$
							// The type comparison ignores case, so "PDS" is accepted as well as
							// "pds".
							if (filePhysicalTypeMemento!=null && filePhysicalTypeMemento.getTextData().equalsIgnoreCase("pds")) //$NON-NLS-1$
							{
								IMemento filePhysicalPathNameMemento = filePhysicalMemento.getChild("FOLDER-PHYSICAL-PATH");
								if (filePhysicalPathNameMemento != null) {
									String pathName = filePhysicalPathNameMemento.getTextData();
									pathName = this.processSubstitutionVariables(pathName);
									resourceState.setPhysicalResourcePathName(pathName);
				
									// Registers a name-based subscription so this logical data set
									// hears about changes published for its physical name.
									NameBasedZOSResourcePublisherManager.getResourcePublisher().subscribe(new NameBasedLZOSResourceSubscription(this));
										
									IOSImage[] systems = getSubProject().getSystems();
									IOSImage system;
									if (systems != null) {
										// The first system of the subproject supplies the system
										// name of the restored online state.
										system = systems[0];
									} else {
									    LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML() -- system is null.", "com.ibm.ftt.projects.zos");   //$NON-NLS-1$ //$NON-NLS-2$
									    system = null;
									}
									
									if (system != null) {
										resourceState.setPhysicalResourceSystemName(system.getName()); 
									}
				
									IMemento filePhysicalNameMemento = filePhysicalMemento.getChild("FOLDER-NAME");
									if (filePhysicalNameMemento != null) {
										String name = filePhysicalNameMemento.getTextData();
										name = this.processSubstitutionVariables(name);
										resourceState.setPhysicalResourceName(name);
										// The online state is installed only once every physical
										// tag has been read.
										setState(resourceState);
									} else {
										LogUtil.log(
											IStatus.ERROR, 
											"LZOSPartitionedDataSetImpl#loadFromXML - The physical FOLDER-NAME tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", 
											"com.ibm.ftt.projects.zos"); 
										throw new ProjectDefinitionException("TODO", null); 
									}
								} else {
									LogUtil.log(
										IStatus.ERROR, 
										"LZOSPartitionedDataSetImpl#loadFromXML - The FOLDER-PHYSICAL-PATH tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", 
										"com.ibm.ftt.projects.zos"); 
									throw new ProjectDefinitionException("TODO", null); 
								}
							} else {
								LogUtil.log(
									IStatus.ERROR, 
									"LZOSPartitionedDataSetImpl#loadFromXML - The physical FOLDER-TYPE tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or has an invalid value.", 
									"com.ibm.ftt.projects.zos"); 
								throw new ProjectDefinitionException("TODO", null); 
							}
			
						} else {
							LogUtil.log(
								IStatus.ERROR, 
								"LZOSPartitionedDataSetImpl#loadFromXML - The PHYSICAL-FOLDER tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", 
								"com.ibm.ftt.projects.zos"); 
							throw new ProjectDefinitionException("TODO", null); 
						}
					} else if (resourceStateOfflineMemento.getTextData().equals("true")) {
						//resource was offline when we saved it.
						LZOSPartitionedDataSetState resourceState = ZoslogicalFactory.eINSTANCE.createLZOSPartitionedDataSetOfflineState();
						IMemento folderOfflineMemento = folderStateMemento.getChild("OFFLINE-FOLDER");
						if (folderOfflineMemento != null) {
							IMemento folderOfflinePathMemento = folderOfflineMemento.getChild("FOLDER-FULL-PATH");
							if (folderOfflinePathMemento != null) {
								IFolder folder = ResourcesPlugin.getWorkspace().getRoot().getFolder(new Path(folderOfflinePathMemento.getTextData()));
								// save what we have for now
								setState(resourceState);
								
								IPhysicalResource offlineResource = PBProjectUtils.iResourceToIPhysicalResource(folder);
								
								resourceState.setPhysicalResource(offlineResource); // this sets the name and pathname

								// offline resources need to have a "creation" state that keeps track of the last resource state.
								LZOSPartitionedDataSetState previousState = ZoslogicalFactory.eINSTANCE.createLZOSPartitionedDataSetOnlineState();
								
								// remove the first part of the path to reconstruct the old name
								IPath folderPath = new Path(resourceState.getPhysicalResourcePathName());
								// The offline path drops its first two segments to recover the
								// host name for the previous online state. Example:
								// /PROJ/OFFLINE/HLQ.PDS gives HLQ.PDS as both its name and its
								// path name.
								folderPath = folderPath.removeFirstSegments(2);
								previousState.setPhysicalResourceName(folderPath.toString());
								previousState.setPhysicalResourcePathName(folderPath.toString());
								previousState.setPhysicalResourceSystemName(this.getSystem().getName());	
								((LZOSPartitionedDataSetOnlineStateImpl)previousState).setLogicalResource(this);
								
								// The offline state keeps this online state as its last state; the
								// comment above calls it the creation state.
								setLastState(previousState);
							} else {
								LogUtil.log(
									IStatus.ERROR, 
									"LZOSPartitionedDataSetImpl#loadFromXML - The FOLDER-FULL-PATH tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", 
									"com.ibm.ftt.projects.zos"); 
								throw new ProjectDefinitionException("TODO", null); 
							}
						} else {
							LogUtil.log(
								IStatus.ERROR, 
								"LZOSPartitionedDataSetImpl#loadFromXML - The OFFLINE-FOLDER tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", 
								"com.ibm.ftt.projects.zos"); 
							throw new ProjectDefinitionException("TODO", null); 
						}
				} else {
					LogUtil.log(
						IStatus.ERROR, 
						"LZOSPartitionedDataSetImpl#loadFromXML - The STATE-IS-OFFLINE tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " has an invalid value: " + resourceStateOfflineMemento.getTextData(), 
						"com.ibm.ftt.projects.zos"); 
					throw new ProjectDefinitionException("TODO", null); 
				}
			} else {
				LogUtil.log(
					IStatus.ERROR, 
					"LZOSPartitionedDataSetImpl#loadFromXML - The STATE-IS-OFFLINE tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", 
					"com.ibm.ftt.projects.zos"); 
				throw new ProjectDefinitionException("TODO", null); 
			}
		} else {
			LogUtil.log(
				IStatus.ERROR, 
				"LZOSPartitionedDataSetImpl#loadFromXML - The FOLDER-STATE tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", 
				"com.ibm.ftt.projects.zos"); 
			throw new ProjectDefinitionException("TODO", null);
		}
	} else {
			LogUtil.log(
				IStatus.ERROR, 
				"LZOSPartitionedDataSetImpl#loadFromXML - The FOLDER-NAME tag for PDS " + getName() + " in subproject " + getLogicalParent().getName() + " is missing or misspelled", 
				"com.ibm.ftt.projects.zos"); 
			throw new ProjectDefinitionException("TODO", null);
	}

	// Offline, members are downloaded only when the data set is not a placeholder; online,
	// download is always turned off.
	if (!getState().isOnline()) {
		//Don't try and get the members if the data set has been migrated and has not been re-called.
		setDownload(!LogicalFSUtils.isPlaceHolder(this));
	}
	else {
		setDownload(false);
	}

	try {
		// A failure to create the EFS resource is only logged, so the data set stays loaded even
		// without it.
		createEFSResource(new NullProgressMonitor());
	}catch(CoreException ce) {
		LogUtil.log(IStatus.ERROR, "LZOSPartitionedDataSetImpl#loadFromXML - Caught exception creating EFS resource",
				"com.ibm.ftt.projects.zos", ce);
	}
	}

	/**
	 * @param folderListMemento
	 */
	public void storeIntoXML(IMemento folderListMemento) {

		IMemento folderMemento = folderListMemento.createChild("FOLDER");

		IMemento folderNameMemento = folderMemento.createChild("FOLDER-NAME");
		folderNameMemento.putTextData(getName() != null ? getName() : "");
		IMemento folderFullPathMemento = folderMemento.createChild("FOLDER-FULL-PATH");
		folderFullPathMemento.putTextData(getFullPath() != null ? getFullPath().toString() : "");
		IMemento folderTypeMemento = folderMemento.createChild("FOLDER-TYPE");
		folderTypeMemento.putTextData("pds");

		IMemento folderStateMemento = folderMemento.createChild("FOLDER-STATE");

		IRemoteResourceState resourceState = getState();
		IMemento resourceStateOfflineMemento = folderStateMemento.createChild("STATE-IS-OFFLINE");
		if (resourceState.isOnline()) {
			resourceStateOfflineMemento.putTextData("false");
			IMemento folderPhysicalMemento = folderStateMemento.createChild("PHYSICAL-FOLDER");
			IMemento folderPhysicalNameMemento = folderPhysicalMemento.createChild("FOLDER-NAME");
			folderPhysicalNameMemento.putTextData(resourceState.getPhysicalResourceName() != null ? resourceState.getPhysicalResourceName() : "");
			IMemento folderPhysicalPathMemento = folderPhysicalMemento.createChild("FOLDER-PHYSICAL-PATH");
			folderPhysicalPathMemento.putTextData(resourceState.getPhysicalResourcePathName() != null ? resourceState.getPhysicalResourcePathName() : "");
			IMemento filePhysicalTypeMemento = folderPhysicalMemento.createChild("FOLDER-TYPE");
			filePhysicalTypeMemento.putTextData("pds");
		} else {
			resourceStateOfflineMemento.putTextData("true");
			IResource physicalResource = PBProjectUtils.iPhysicalResourceToIResource(resourceState.getPhysicalResource());
			if (physicalResource instanceof IFolder) {
				IMemento folderOfflineMemento = folderStateMemento.createChild("OFFLINE-FOLDER");
				IMemento folderOfflineNameMemento = folderOfflineMemento.createChild("FOLDER-FULL-PATH");
				folderOfflineNameMemento.putTextData(((IFolder)physicalResource).getFullPath().toOSString());
			} else {
				LogUtil.log(
					IStatus.ERROR, 
					"LZOSPartitionedDataSetImpl::storeIntoXML - " + this + " does not have an offline resource: " + resourceState.getPhysicalResource(),
					"com.ibm.ftt.projects.zos");
			}
		}

		// This data set's own persistent EFS information is saved on every call; the children's is
		// saved only outside a refresh, as explained below.
		LogicalFSUtils.savePersistentEFSInfo(this);
		
		// if we are refreshing don't proceed with the clean up of the child members
		// empty children members will cause the EFS to clean up the correlated persistent file for all the children
		// this is to avoid problems with having more children in the memento file than we have in our model
		// and wrong file being used in future editor invocations
		if (!_refreshing){
			Iterator iter = getCachedChildren().iterator();
			while (iter.hasNext()) {
				LogicalFSUtils.savePersistentEFSInfo((LZOSDataSetMember) iter.next());
			}
		}
		else
			Trace.trace(this, "com.ibm.ftt.projects.core", 1, "LZOSPartitionedDataSetImpl#storeIntoXML() - Skipped saving persistent EFS info for "+getName()+" due to ongoing refresh"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.zos.zoslogical.LZOSDataSet#setStalenessLevel(int)
	 */
	public void setStalenessLevel(int stale) {
		_stale = stale;
		if ((stale == 2) || (stale == 0))
		{
			List children = getCachedChildren();
			for (int i=0; i<children.size(); i++)
				{
					((ILogicalResource)children.get(i)).setStalenessLevel(this._stale);
				}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetContainer#setMigrated(boolean)
	 */
	public void setMigrated(boolean migrated) {
		super.setMigrated(migrated);
		if(migrated) {
			// remove children members
			removeAllMembers();
		}
	}
	
	/**
	 * Called when the physical data set gains a member. The factory creates the logical member,
	 * and a type 20 event is published only while the UI refresh flag is false. A factory failure
	 * is traced, not thrown.
	 */
	public void zosMemberAdded(ZOSDataSetMember zosMember) {
	    // Ensure the PDS member is published when it is created
	    try {
    		ILogicalResource logicalMember = 
                LogicalResourceFactory.eINSTANCE.getLogicalResource(
                    this, 
                    zosMember);
    		if (!refreshing)
    		{
        		getResourcePublisher().publish(
        		    new ResourceSubscriptionEvent(
        		        20, 
        		        this, 
        		        null, 
        		        logicalMember));
    		}
	    }
	    catch (OperationFailedException oe) {
	        String memName = (zosMember == null) ? "(null)" : zosMember.getName(); //$NON-NLS-1$
            Trace.trace(
                this, 
                "com.ibm.ftt.projects.core", //$NON-NLS-1$
                1, 
                NLS.bind(
                    "LZOSPartitionedDataSetImpl#zosMemberAdded: Failed to get logical resource for {0}. Parent PDS: {1}", //$NON-NLS-1$
                    memName,
                    this.getName()),
                oe);
	    }
	}
	
	/**
	 * To better determine the "refreshing" state, we also query the mirrored
	 * ZOS resource
	 */
	protected boolean isRefreshingZOSModel(){
		
		if(getState().isOnline()) {
			ZOSResource zosRes = getZOSResource();
			if(zosRes==null) return false;
			return zosRes.isRefreshing();
		}
		
		return false;
	}

	/**
	 * When the system is connected, getChildren is used, so the member list may be refreshed
	 * before each member's EFS path is updated; otherwise only cached members are updated. Each
	 * member must be an LZOSDataSetMemberImpl.
	 */
	public void updateEFSPath()
	{
		super.updateEFSPath();
		
		List members;
		if (getSystem().isConnected())
			members = getChildren();
		else
			members = getCachedChildren();
		
		for (Object member : members)
			((LZOSDataSetMemberImpl)member).updateEFSPath();
	}

	public String getStartShownName() {
		return this.startShownName;
	}

	public void setStartShownName(String name) {
		this.startShownName = name;
		
	}

	public int getStartShownType() {
		return this.startShownType;
	}

	public void setStartShownType(int type) {
		this.startShownType = type;		
	}

	public boolean isBackward() {
		return this.backward;
	}

	public boolean isLocate() {
		return this.locate;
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
		return this.useCache;
	}

	public void fireRefresh(boolean expand) {
		fireRefresh(expand, false);
	}
	
	/**
	 * The navigate argument is not used. The UI refresh flag is raised, and only
	 * setRefreshing(false) lowers it again. Event 9 is fired, followed by event 7 when expand is
	 * true.
	 */
	public void fireRefresh(boolean expand, boolean navigate) {
		refreshing = true;
		fire(9, this);
		if (expand)
			fire(7, this);
	}

	public void fireSelect(Object target) {
		fire(8, target);
	}
	
	/**
	 * Every UI notification from this class goes through the logical UI event broker, with this
	 * method's arguments as the event type and source.
	 */
	private void fire(int type, Object source) {
		LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper (new LogicalEvent(type, source)));		
	}

	public PlaceHolder getPlaceHolder(int pos) {
		return placeHolders[pos];
	}

	public void setPlaceHolder(int pos, PlaceHolder placeHolder) {
		placeHolders[pos] = placeHolder;
	}

	public boolean isRefreshing() {
		return refreshing;
	}
	
	public void setRefreshing(boolean refreshing)
	{
		this.refreshing = refreshing;
	}
	
	/**
	 * Returns only once another party calls setRefreshing(false). On the UI thread, pending SWT
	 * events are dispatched while waiting. Display.getCurrent returns null on other threads, so
	 * there the loop runs without dispatching.
	 */
	public void waitForRefresh() {
		while (refreshing) {
			Display display = Display.getCurrent();
			while (display!=null && display.readAndDispatch());
		}
	}
	
	public boolean isResize() {
		return this.resize;
	}

	public void setResize(boolean resize) {
		this.resize = resize;		
	}

	public void listenPreferenceChange(IPreferenceStore store) {
		// Do nothing in default implementation
	}

	public boolean isSelect() {
		return this.select;
	}

	public void setSelect(boolean select) {
		this.select = select;		
	}

	/**
	 * Sorting by name cannot be changed; the setter ignores its argument and isSortByName always
	 * returns true.
	 */
	public void setSortByName(boolean retrieveByName) {
		//ignored
	}

	public boolean isSortByName() {
		return true;
	}
	
	public int getCurrentPageSize() {
		return this.pageSize;
	}
	
	public void setCurrentPageSize(int size) {
		this.pageSize = size;
	}
	
	/**
	 * Precedence is the page size set on this data set, then the id_pagesize resource property,
	 * then the MVS page-size preference. Example: a current size of 0 and a property of "50" give
	 * 50. A non-numeric property throws NumberFormatException, and the result is not stored back
	 * into pageSize.
	 */
	public int getPageSize() {
//		 try property page size first.
		int pageSize = getCurrentPageSize();
		if ( pageSize == 0) { 
		  String pageSizeStr = this.getPageSizeProperty();
		  if (pageSizeStr == null) {
		    // get the default page size.
		    IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();   
		    pageSize = store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.page.size"); //$NON-NLS-1$
		  }
		  else
		  {
		    pageSize = Integer.parseInt(pageSizeStr);
		  }
		}

		return pageSize;
	}
	
	public String getPageSizeProperty(){
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(this);
		return (String) properties.getProperty("id_pagesize"); //$NON-NLS-1$
	}

	public void setPageSizeProperty(String pageSize) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(this);
		properties.setProperty("id_pagesize", pageSize); //$NON-NLS-1$
	}
	
	/**
	 * The history is kept on the z/OS resource's properties as semicolon-terminated entries,
	 * newest first, and any older copy of the new entry is dropped ignoring case. Example:
	 * "A;B;C;D;E;" plus "c" becomes "c;A;B;D;E;". Adding "F" to that makes six entries, and
	 * trimming the one at index 5 drops E.
	 */
	public void addLocateHistory(String newHistory) {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(getZOSResource());
		String historyStr = (String) properties.getProperty("id_locatehistory"); //$NON-NLS-1$
		List<String> histories = new LinkedList<String>();
		if (historyStr!=null) {
			StringTokenizer st = new StringTokenizer(historyStr, ";"); //$NON-NLS-1$
			while (st.hasMoreTokens()) {
				String history = st.nextToken();
				if (!history.equalsIgnoreCase(newHistory))
					histories.add(history);
			}
		}
		histories.add(0, newHistory);
		// Only one entry is trimmed, so the list stays at five when the stored history held five
		// or fewer.
		if (histories.size()>5)
			histories.remove(5);
		StringBuffer sb = new StringBuffer();
		for (String history : histories) {
			sb.append(history);
			sb.append(";"); //$NON-NLS-1$
		}
		
		properties.setProperty("id_locatehistory", sb.toString()); //$NON-NLS-1$
	}
	

	/**
	 * Reads the default host code page from the mapping root of the MVS file system behind this
	 * data set's system.
	 */
	public String getEncoding() {
		ZOSSystemImageImpl system = (ZOSSystemImageImpl) getZOSResource().getSystem();
		MVSFileSystem mvsSystem = (MVSFileSystem) system.getFileSystemImplementation();
		return mvsSystem.getMappingRoot().getDefaultHostCodePage(); 
	}
	
	/**
	 * Splits the stored history on semicolons. StringTokenizer skips empty tokens, so the trailing
	 * separator adds no blank entry, and a missing property gives an empty array.
	 */
	public String[] getLocateHistory() {
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(getZOSResource());
		String history = properties.getProperty("id_locatehistory"); //$NON-NLS-1$
		if (history==null)
			return new String[0];
		
		StringTokenizer st = new StringTokenizer(history, ";"); //$NON-NLS-1$
		List<String> histories = new LinkedList<String>();
		while (st.hasMoreTokens()) {
			histories.add(st.nextToken());
		}

		return histories.toArray(new String[histories.size()]);
	}
	
	/**
	 * A new validator is built on each call, so each one reads the current non-standard-member
	 * preference.
	 */
	public IInputValidator getNameValidator() {
		return new MemberNameValidator();
	}

	/**
	 * After the base move, every member is told that its parent's EFS resource moved; members()
	 * may refresh from the host first.
	 */
	public void efsResourceMoved(String newName, IProgressMonitor monitor) throws OperationFailedException {
		super.efsResourceMoved(newName, monitor);
		for (IAdaptable member : members())
			((LZOSDataSetMemberImpl)member).parentEFSResourceMoved();
	}

	/**
	 * A partitioned data set has no file extension.
	 */
	public String getFileExtension() {
		return null;
	}

	/**
	 * Both codes are fixed for this type: the locate type is always 1 and the resource type is
	 * always 4.
	 */
	public int getLocateType() {
		return 1;
	}

	public int getType() {
		return 4;
	}

	/**
	 * The IValidResource queries from here to the end report non-remote and return null or do
	 * nothing for this data set.
	 */
	public boolean isRemote() {
		return false;
	}

	public String loadMenu(String menuId, String menuFile) {
		return null;
	}

	public void saveMenu(String menuId, String menuFile, String menuText) {
//		Not Supported
	}

	public IRemoteFile getBaseIRemoteFile() {
		return null;
	}

	public String getHostName() {
		return null;
	}

	public ConnectionPath getProjectWorkingDirectory() {
		return null;
	}

	public String getUserId() {
		return null;
	}

	
	public void updateUserID(String userId){
		//not relevant
	}
}
