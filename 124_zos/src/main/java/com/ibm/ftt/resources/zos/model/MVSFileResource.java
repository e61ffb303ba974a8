/*
 * Presents one z/OS resource (a data set, a PDS member or a catalog) as a remote resource in the
 * system view, and turns changes in that z/OS model into view events. setZOSResource classifies
 * the wrapped resource into flags and subscribes to its publisher. The zos* callbacks then fire
 * rename, add, delete, migrate and refresh events through SystemUIEventBroker. A map of known
 * children keyed by z/OS resource lets a newly added member be placed after its nearest sibling by
 * name. Paging state, a per-filter contents cache and a locate history are also kept here; the
 * page size and history are stored as properties of the wrapped resource, and the page size can
 * also come from preferences.
 */
package com.ibm.ftt.resources.zos.model;

import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.mvs.client.validation.IMVSPDSMemberNameValidator;
import com.ibm.ftt.resources.core.IPreferenceChangeListener;
import com.ibm.ftt.resources.core.events.UIEventBroker;
import com.ibm.ftt.resources.core.impl.events.SystemRemoteUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.IOfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResourceReference;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResourceReference;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.tpf.connectionmgr.core.IMenuManagerResource;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemContainer;
import org.eclipse.rse.core.model.ISystemContentsType;
import org.eclipse.rse.core.subsystems.AbstractResource;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.rse.services.clientserver.StringComparePatternMatcher;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.model.SystemResourceChangeEventUI;
import org.eclipse.swt.widgets.Display;

/**
 * The common resource class returned by the zos file system plugin
 */
public class MVSFileResource extends AbstractResource implements
		IMVSConstants, Comparable, ISearchResultsFile, IZOSResourceReference,
		IScrollable, IPropertyChangeListener, IMenuManagerResource,
		ZOSResourceReference, ISystemContainer {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	//////////////////////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////////////////////
	/**
	 * Constructor
	 * @param parentSubSystem
	 */
	public MVSFileResource(ISubSystem parentSubSystem) {
		// The subsystem becomes the owner used by getSystemConnection and equals, and it is passed
		// on to the child wrappers built in zosMemberAdded and getParentRemoteFile.
		super(parentSubSystem);
	}

	/**
	 * Orders by plain String.compareTo on names, so the order is case-sensitive and ignores
	 * locale, unlike the Collator in compareTo. findPreviousChild compares names with the same
	 * String.compareTo, so its sort order and its stopping test agree. Both names must be
	 * non-null.
	 */
	class KeyComparator implements java.util.Comparator<MVSFileResource> {
    
		public int compare(MVSFileResource s1, MVSFileResource s2) {
        	String name1 = s1.getName();
        	String name2 = s2.getName();
        	return (name1.compareTo(name2));
        }
    }
	//////////////////////////////////////////////////////////
	// Instance variables
	//////////////////////////////////////////////////////////
	private ZOSResource zOSResource = null;
	private IZOSCatalog zOSCatalog = null;
	private String name = null;
	private boolean directory = false; 
	private boolean file = false;
	/**
	 * The flags below are derived in setZOSResource; zosResourceMigrated recomputes migrated,
	 * directory and file.
	 */
	private boolean migrated = false;
	private boolean offline = false;
	private boolean catalog = false;
	private boolean vsam = false;
	private boolean gdg = false;
	private boolean gds = false;
	/**
	 * Collator for the default locale, used only by compareTo.
	 */
	private Collator coll = Collator.getInstance(Locale.getDefault());
	
	//ISystemContainer
	protected boolean isContainer;
	/**
	 * Created lazily by setContents; clearContents sets it back to null.
	 */
	protected HashMap contents; // key of HashMap is the contents type, value is a HashMap of filter String to Object[]
	protected Object searchParent;
	protected Object[] children;
	protected ISystemFilter parentFilter;
	
	//IScrollable
	private String startShownName = ""; // name of top file currently shown
	/**
	 * Default start type 2, the same fallback pageSizePropertyChange uses when there is no top
	 * placeholder.
	 */
	private int startShownType = 2;
	private boolean backward = false;
	private boolean useCache = false;
	private boolean locate = false;
	/**
	 * Two slots: pageSizePropertyChange reads index 0 as the top placeholder and index 1 as the
	 * bottom one.
	 */
	private PlaceHolder[] placeHolders = new PlaceHolder[2];
	/**
	 * Set true by fireRefresh and cleared by setRefreshing or endGetChildren; waitForRefresh loops
	 * until it is false.
	 */
	private boolean refreshing = false;
	private boolean resize = false;
	/**
	 * Keeps listenPreferenceChange from registering this listener more than once.
	 */
	private boolean listening = false;
	private boolean select = false;
	/**
	 * Zero means no current override, so getPageSize falls back to the resource property and then
	 * to the preference.
	 */
	private int pageSize = 0;
	private int prevPageSize = 0;
	private IScrollable scrollable = null;
	/**
	 * Starts stale, so a new wrapper reports stale until markStale is called with false.
	 */
	private boolean stale = true;
	/**
	 * One cached child array per viewer, so separate views of the same resource keep separate
	 * lists.
	 */
	private Map<Viewer, Object[]> cachedChildren = new HashMap<Viewer, Object[]>();	//cache children for each viewer
	private boolean navigate = false;
	
	//keep the old children for comparison with new additions to process an add
	private Map<IZOSResource, MVSFileResource> childMap = new HashMap<IZOSResource, MVSFileResource>();
	/**
	 * Default Constructor
	 */
	public MVSFileResource() {
		super();
	}
	
	//////////////////////////////////////////////////////////
	// Member Access Functions
	//////////////////////////////////////////////////////////
	public int compareTo(Object other) throws ClassCastException
	{
         // The sort preference is read on every comparison, so a change takes effect on the next
         // sort. With "type", a directory sorts before a non-directory whatever the names.
         // Generation data sets skip this rule.
         IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
	  String sortOrder = store.getString("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.rse"); //$NON-NLS-1$
	  MVSFileResource otherFile = (MVSFileResource)other;
	  if (!isGds() && sortOrder.equals("type")){ //$NON-NLS-1$
	   if (isDirectory() && !otherFile.isDirectory())
		return -1;
	   else if (!isDirectory() && otherFile.isDirectory())
		return 1;
	  }
	  
	  String name1 = getName();
	  // Null names compare as empty strings, so they collate ahead of any non-empty name.
	  if (name1 == null) {name1 = "";} //$NON-NLS-1$
	  String name2 = otherFile.getName();
	  if (name2 == null) {name2 = "";} //$NON-NLS-1$
	
	  // Generation data sets are compared in reverse, so the name that collates higher comes
	  // first; for example ...G0002V00 sorts before ...G0001V00.
	  return isGds() ? coll.compare(name2, name1) : coll.compare(name1, name2);
	 }

	public void setZOSResource(IPhysicalResource zOSResource, boolean isSubscribe)
	{
		// A catalog is stored apart from zOSResource and is never subscribed to, so the method
		// returns before the identity check and the classification.
		if (zOSResource instanceof IZOSCatalog){
			zOSCatalog = (IZOSCatalog)zOSResource;
			setCatalog(true);
			return;
		}
		
		// Passing the same instance again changes nothing, which avoids a second subscription.
		if (this.zOSResource == zOSResource)
			return;

		// The old resource is unsubscribed only when the caller asks for subscription, which keeps
		// subscribe and unsubscribe calls paired.
		if (this.zOSResource != null && isSubscribe)
			this.zOSResource.getResourcePublisher().unsubscribe(this);
		
		// The cast to the implementation class means any other IPhysicalResource implementation
		// throws ClassCastException here.
		this.zOSResource = (com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource)zOSResource;
		// The first matching branch wins, so a migrated or offline data set never gets the
		// directory or file flag. This method only sets flags to true and never clears them.
		if (zOSResource instanceof IZOSDataSet){
			if (((IZOSDataSet)zOSResource).isMigrated())
				setMigrated(true);
			else if (((IZOSDataSet)zOSResource).isOfflineVolume()) 
			    setOffline(true);
			else if (zOSResource instanceof IZOSPartitionedDataSet)
				setDirectory(true);
			else if (zOSResource instanceof IZOSSequentialDataSet)
				setFile(true);
			else if (zOSResource instanceof IZOSVsamDataSet)
				setVsam(true);
			else if (zOSResource instanceof IZOSGenerationDataGroup){ 
				setDirectory(true);
				setGdg(true);
			}
			// Checked apart from the chain above, so a generation of a GDG is flagged GDS
			// alongside any other flag it got.
			if (((IZOSDataSet)zOSResource).getGenerationDataGroup() != null)
				setGds(true);
		}
		else if (zOSResource instanceof IZOSDataSetMember)
			setFile(true);
		
		if (isSubscribe) {
			// Each subscription wraps this object, and callbacks arrive later through the zos*
			// methods.
			zOSResource.getResourcePublisher().subscribe(new MVSFileResourceSubscription(this));
		}
	}

	public ZOSResource getZOSResource() {
		return zOSResource;
	}

	public String  getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isDirectory() {
		return directory;
	}

	public boolean isFile() {
		return file;
	}

	public void setFile(boolean file) {
		this.file = file;
	}

	public boolean isMigrated() {
		return migrated;
	}

	public void setMigrated(boolean migrated) {
		this.migrated = migrated;
	}

	public boolean isOffline() {
		// The offline state is recomputed from the MVS model on every call, overwriting the field.
		// The field is returned unchanged only when there is no wrapped resource, as with a
		// catalog.
		IZOSResource zRes = getZOSResource();
		if (zRes != null) {
			IMVSResource mRes = ((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource)zRes).getMvsResource();
			if (mRes instanceof IDataSet)
				offline = mRes instanceof IOfflineDataSet;
				else if (mRes instanceof IMember) {
					// A member takes its offline state from the data set that contains it.
					ZOSDataSet pds = (ZOSDataSet) ((IZOSDataSetMember) zRes).getDataset();
					offline = (IDataSet) pds.getMvsResource() instanceof IOfflineDataSet;
				}
		}
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public void setDirectory(boolean directory) {
		this.directory = directory;
	}

	public boolean isCatalog() {
		return catalog;
	}

	public void setCatalog(boolean catalog) {
		this.catalog = catalog;
	}

	public String getNameWithExt() {
		String name = getName();
		// Only sequential data sets get an extension; for example, name USER.SRC with extension
		// cbl gives USER.SRC.cbl. Members and other data sets return the bare name, and an empty
		// extension adds nothing.
		if (zOSResource instanceof IZOSSequentialDataSet) {
			IMVSResource mvsResource = ((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource)zOSResource).getMvsResource();
			if (mvsResource.getExtension()!=null && mvsResource.getExtension().length()>0)
				name = name + "." + mvsResource.getExtension(); //$NON-NLS-1$
		}
		return name;
	}

	public String getNameForType() {
		return ((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource)zOSResource).getNameForType();
	}

	public IZOSCatalog getCatalog() {
		return zOSCatalog;
	}

	public String getAbsolutePath() {
		// Returns an empty string when nothing is wrapped, as for a catalog.
		IZOSResource zres = getZOSResource();
		if (zres != null)
		{
			IPath ipath = zres.getFullPath();
			String path = ipath.toString();
			return path;
		}
		else
			return "";
	}

	public IHost getSystemConnection() {
		return getSubSystem().getHost();
	}

	public MVSFileResource getParentRemoteFile() {
		// Only members have a parent here. Catalogs and data sets return null.
		MVSFileResource mRes = null;
		if (isCatalog())
			return mRes;
		
		IZOSResource zRes = getZOSResource();
		if (zRes instanceof IZOSDataSetMember) {
			IZOSPartitionedDataSet pds = ((IZOSDataSetMember) zRes).getDataset();
			// The parent is a new wrapper that is not subscribed, not the instance shown in the
			// tree; equals still matches it by its z/OS resource.
			mRes = new MVSFileResource(getSubSystem());
			mRes.setName(pds.getName());
			mRes.setZOSResource(pds, false);
		}
		
		return mRes;
	}

	public String toString() {
		return getName();
	}
	
	//////////////////////////////////////////////////////////
	// ISystemContainer methods
	//////////////////////////////////////////////////////////
	public void setContents(ISystemContentsType contentsType, String filter, Object[] con) {
			// A null filter becomes "*", the same key getContents and hasContents use, so stored
			// and queried keys agree.
			if (filter == null)
				filter = "*"; //$NON-NLS-1$
			// isContainer stays true once set. After the first non-empty array, empty arrays are
			// stored as well; before that, an empty or null array stores nothing.
			if (con != null && con.length > 0)
				isContainer = true;
			if (contents == null)
				contents = new HashMap();
			HashMap filters = (HashMap) contents.get(contentsType);
			if (filters == null)
				filters = new HashMap();
			if (isContainer) {
				filters.put(filter, con);
				contents.put(contentsType, filters);
			}
	}

	public Object[] getContents(ISystemContentsType contentsType) {
			return getContents(contentsType, "*"); //$NON-NLS-1$
	}

	@SuppressWarnings("unchecked")
	public Object[] getContents(ISystemContentsType contentsType, String filter) {
		if (contents == null)
			return null;
		HashMap filters = (HashMap) contents.get(contentsType);
		if (filters == null)
			return null;
		if (filter == null)
			filter = "*"; //$NON-NLS-1$
		// An exact filter key returns the stored array itself.
		if (filters.containsKey(filter)) {
			Object[] filterResults = (Object[]) filters.get(filter);
			return filterResults;
		} else {
			// Otherwise the results of every stored filter whose key the requested pattern matches
			// are merged, and duplicates are dropped by equals. Remote files are kept only when
			// their own name matches the requested pattern. When no key matches, the result is an
			// empty array, not null.
			ArrayList calculatedResults = new ArrayList();
			StringComparePatternMatcher fmatcher = new StringComparePatternMatcher(filter);
			Object[] keySet = filters.keySet().toArray();
			for (int i = 0; i < keySet.length; i++) {
				String key = (String) keySet[i];
				StringComparePatternMatcher matcher = new StringComparePatternMatcher(filter);
				if (matcher.stringMatches(key)) {
					Object[] subset = (Object[]) filters.get(key);
					if (subset != null) {
						for (int s = 0; s < subset.length; s++) {
							Object subContent = subset[s];
							if (!calculatedResults.contains(subContent)) {
								if (subContent instanceof IRemoteFile)
								{
									// only return those that match the exact filter
									if (fmatcher.stringMatches(((IRemoteFile)subContent).getName()))
									    calculatedResults.add(subContent);
								}
								else
									calculatedResults.add(subContent);
							}
						}
					}
				}
			}
			return calculatedResults.toArray();
		}
	}

	public boolean hasContents(ISystemContentsType contentsType, String filter) {
		if (contents == null)
			return false;
		HashMap filters = (HashMap) contents.get(contentsType);
		if (filters == null)
			return false;
		if (filter == null)
			filter = "*"; //$NON-NLS-1$
		return containsFilterKey(filters, filter);
	}

	public boolean hasContents(ISystemContentsType contentsType) {
		// Checks only for the contents type, without looking at any filter key.
		return contents.containsKey(contentsType);
	}

	protected boolean containsFilterKey(HashMap filters, String filter) {
		// Uses the same matching as getContents: the requested pattern is matched against each
		// stored filter string, so "*" matches any stored key.
		if (filters.containsKey(filter))
			return true;
		else {
			Set keySet = filters.keySet();
			Object[] keyArray = keySet.toArray();
			for (int i = 0; i < keyArray.length; i++) {
				String key = (String) keyArray[i];
				StringComparePatternMatcher matcher = new StringComparePatternMatcher(filter);
				if (matcher.stringMatches(key))
					return true;
			}
		}
		return false;
	}

	public Object getSearchParent() {
		return searchParent;
	}

	public void setSearchParent(Object parent) {
		searchParent = parent;
	}

	public ISystemFilter getParentFilter() {
		return parentFilter;
	}

	public void setParentFilter(ISystemFilter parentFilter) {
		this.parentFilter = parentFilter;
	}
	//////////////////////////////////////////////////////////
	// ISearchResultsFile methods
	//////////////////////////////////////////////////////////
	public MVSFileResource getRemoteFile() {
	    return this;
	}

	public boolean isAlias() {
		IZOSResource zres = getZOSResource();
		return (zres instanceof IZOSDataSet) ? ((IZOSDataSet)zres).isAlias() : false;
	}

	public boolean isVsam() {
		return vsam;
	}

	public void setVsam(boolean vsam) {
		this.vsam = vsam;
	}

	public String getReference() {
		IZOSResource zres = getZOSResource();
		return (zres instanceof IZOSDataSet) ? ((IZOSDataSet)zres).getReference() : ""; //$NON-NLS-1$
	}

	public void clearContents() {
		// Leaves children and parentFilter unchanged.
		isContainer = false;
		contents = null;
		searchParent = null;
	}

	public void zosResourceRenamed(String oldName, String newName) {
		// The name is updated even while the owning PDS is refreshing; only the events are skipped
		// in that case.
		setName(newName);
		if (isRefreshingZOSModel())
			return;
		
        // Fires a remote change event carrying the old name, then a resource change event for this
        // object.
        SystemRemoteChangeEvent event = new SystemRemoteChangeEvent();
		event.setEventType(8);
		event.setResource(this);
		event.setResourceParent(null);
		event.setSubSystem(null);
		event.setOldNames(new String[]{oldName});
		event.setOriginatingViewer(null);
		SystemUIEventBroker.getInstance().fire(new SystemRemoteUIEventWrapper(event));
		
		SystemResourceChangeEvent revent = new SystemResourceChangeEvent(this,
				 86, null);
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(revent));
	}

	//notify changes to zos model
	public void zosMemberDeleted(MVSFileResource zosMember) {
		// Removes the entry from the child map only; no view event is fired here.
		childMap.remove(zosMember.getZOSResource());		
	}
	
	public void zosMemberAdded(IZOSResource zosMember) {
		// The new wrapper subscribes to the member, so later changes to it reach its own
		// callbacks.
		MVSFileResource mfRes = new MVSFileResource(getSubSystem());
		mfRes.setZOSResource(zosMember, true);
		mfRes.setName(zosMember.getName());
		
		// While children are being fetched, no event is fired and the child map is not updated.
		if (!isGettingChildren()) {
			//add to parent children
			UIEventBroker broker = SystemUIEventBroker.getInstance();
			SystemResourceChangeEvent addEvent = null;
			// If a child sorts before the new one, the member is inserted just after it. Otherwise
			// it goes to position 0 when other children exist. For children ABC and MNO, the new
			// member DEF follows ABC, and AAA goes to position 0.
			MVSFileResource previousChild = findPreviousChild(mfRes);
			if (previousChild != null) {
				addEvent = new SystemResourceChangeEvent(mfRes,
						 53, this);
				addEvent.setRelativePrevious(previousChild);
			}
			else {
				addEvent = new SystemResourceChangeEvent(mfRes,
						50, this);
				if (!childMap.isEmpty()) { // sorts before all existing children
					addEvent.setPosition(0);
				}
			}
			broker.fire(new SystemResourceUIEventWrapper(addEvent));
			
			// A second event selects the member that was just added.
			SystemResourceChangeEvent selectEvent = new SystemResourceChangeEvent(mfRes,
					 100, this);
			broker.fire(new SystemResourceUIEventWrapper(selectEvent));
			
			// The member is recorded only after its events fire, so findPreviousChild did not
			// count it as its own neighbour.
			childMap.put(zosMember, mfRes);
		}
	}

    private MVSFileResource findPreviousChild(MVSFileResource newChild)
    {
        String newName = newChild.getName();
        
    	MVSFileResource closestChild = null;
    	List<IZOSResource> deletedChildren = new ArrayList<IZOSResource>();
    	Collection<MVSFileResource> oldChildren = getOldChildren();
    	List<MVSFileResource> children = null;
		// With no known children there is no neighbour, and zosMemberAdded falls back to a plain
		// add.
		if (oldChildren == null || oldChildren.size() < 1){
            return closestChild;
		}
        
        children = new ArrayList<MVSFileResource>(oldChildren);        
        // Sorts a copy, because getOldChildren returns the map's live values.
        Collections.sort(children, new KeyComparator());
        
        for (MVSFileResource oldChild : children) {
        	String oldName = oldChild.getName();
        	oldChild.getZOSResource();
        	int comp = oldName.compareTo(newName);            
        	// Stops at the first name not less than the new one, so the result is the last child
        	// whose name is strictly less. A duplicate name stops the loop too and gets the child
        	// before it.
        	if (comp >= 0) {
       			break;	// we've gone passed where the new child would go
        	}
	        closestChild = oldChild;
        }
        if (deletedChildren.size() > 0) {
        	for (IZOSResource deletedChild : deletedChildren) {
        		childMap.remove(deletedChild);
        	}
        }
         
        return closestChild;
	}

	public void zosResourceDeleted() {
        // Unlike the rename event, this one carries the subsystem.
        SystemRemoteChangeEvent event = new SystemRemoteChangeEvent();
		event.setEventType(2);
		event.setResource(this);
		event.setResourceParent(null);
		event.setSubSystem(getSubSystem());
		event.setOldNames(null);
		event.setOriginatingViewer(null);
		SystemUIEventBroker.getInstance().fire(new SystemRemoteUIEventWrapper(event));
	}

	public void zosResourceMigrated(boolean isMigrated, IZOSDataSet newZRes) {
		// A different data set object replaces the wrapped one and is subscribed to in its place.
		if (getZOSResource() != newZRes){
			getZOSResource().getResourcePublisher().unsubscribe(this);
			setZOSResource(newZRes, true);
		}
		// Flags are reset here because setZOSResource only ever sets them to true and skips
		// classification for the same instance. For example, a data set that is no longer migrated
		// and is now a PDS ends with migrated false and directory true.
		setMigrated(newZRes.isMigrated());
		setDirectory(newZRes instanceof IZOSPartitionedDataSet);
		setFile(newZRes instanceof IZOSSequentialDataSet);
		
		//notify UI
		SystemResourceChangeEvent event = new SystemResourceChangeEvent(this, 90, null);
		// Two resource change events are fired in order for this object.
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
		
		event = new SystemResourceChangeEvent(this, 82, null);
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
	}

	public void zosResourceNeedsUIRefresh()
	{
		// Members are skipped; only data sets and other containers fire the event.
		if (getZOSResource() instanceof IZOSDataSetMember) return;
		
		//notify UI
		SystemResourceChangeEvent event = new SystemResourceChangeEvent(this,
				 82, null);
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
	}
	    
    public IAdaptable getReferent() {
    	return getZOSResource();
    }

	protected boolean isRefreshingZOSModel() {
		// A member reports whether its owning PDS is refreshing, and a PDS reports its own state.
		// Every other type, including sequential data sets and GDGs, reports false.
		com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource zosRes = (com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource) getZOSResource();
		if (zosRes == null)
			return false;
		
		boolean result = false;
		if (zosRes instanceof ZOSDataSetMember) {
			IZOSPartitionedDataSet zosPds = ((ZOSDataSetMember) zosRes).getDataset();
			result = zosPds != null && zosPds.isRefreshing();
		}
		else if (zosRes instanceof ZOSPartitionedDataSet) {
			result = zosRes.isRefreshing();
		}
		
		return result;
	}

	public void startGetChildren() {
		// Must be paired with endGetChildren. Between the two calls, isGettingChildren reports
		// true for a PDS or GDG, so zosMemberAdded fires no events.
		IZOSResource zRes = getZOSResource();
		if (zRes instanceof ZOSPartitionedDataSet)
			((ZOSPartitionedDataSet)zRes).startGetChildren();
		else if (zRes instanceof ZOSGenerationDataGroup)
			((ZOSGenerationDataGroup)zRes).setGettingChildren(true);
	}
	
	public void endGetChildren() {
		IZOSResource zRes = getZOSResource();
		if (zRes instanceof ZOSPartitionedDataSet)
			((ZOSPartitionedDataSet)zRes).endGetChildren();
		else if (zRes instanceof ZOSGenerationDataGroup)
			((ZOSGenerationDataGroup)zRes).setGettingChildren(false);
			
		// Also clears refreshing, which ends any waitForRefresh loop.
		setRefreshing(false);
	}
	
	public boolean isGettingChildren() {
		//check whether children of the resource are currently being fetched
		IZOSResource zRes = getZOSResource();
		if (zRes instanceof ZOSPartitionedDataSet) {
			if (((ZOSPartitionedDataSet)zRes).isGettingChildren()) {
				return true;
			}
		}
		else if (zRes instanceof ZOSGenerationDataGroup) {
			if (((ZOSGenerationDataGroup)zRes).isGettingChildren()) {
				return true;
			}
			else { // otherwise check whether the child model is still being queried
				// A GDG also counts as fetching while its MVS file system is querying the child
				// model.
				IMVSResource  mRes = ((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource)zRes).getMvsResource();
				if (((MVSFileSystem)mRes.getMVSFileSystem()).isQueryingChildModel()) {
					return true;
				}
			}
		}
		
		return false;
	}

	public boolean isGdg() {
		return gdg;
	}

	public void setGdg(boolean gdg) {
		this.gdg = gdg;
	}

	public boolean isGds() {		
		return gds;
	}

	public void setGds(boolean gds) {
		this.gds= gds;
	}

	public String getGDSAbsolute()	{
		String text = getName();
		// Returns the last qualifier; for example, USER.DATA.G0003V00 gives G0003V00. A name with
		// no dot, or with only a leading dot, is returned whole.
		int pos = text.lastIndexOf('.');
		if (pos>0)
			text = text.substring(pos+1);
		return text;
	}

	public String getGDSRelative()
	{
		IZOSResource zosResource = getZOSResource();
		// The cast requires a wrapped data set; any other resource type throws ClassCastException.
		return((IZOSDataSet)zosResource).getRelativeGenerationNumber();
	}
	
	//return a Collection of MVSFileResource's so they can be sorted for comparison with new
	// additions and adds made as necessary
	public Collection getOldChildren() {
		// HashMap.values is a live view, so callers that sort or keep the result must copy it
		// first.
		return childMap.values();
	}
	
	public void setChildren(Object[] children) {
		// Replaces all known children. Entries that are not MVSFileResource, or that have no z/OS
		// resource, are skipped.
		childMap.clear();
		for (Object child : children) {
			if (child instanceof MVSFileResource) {
				MVSFileResource rsc = (MVSFileResource) child;
				IZOSResource zRes = rsc.getZOSResource();
				if (zRes != null) {
					childMap.put(zRes, rsc);
				}
			}
		}
	}

	public MVSFileResource removeChild(IZOSResource zRes) {
		return childMap.remove(zRes);
	}

	public boolean hasShared() {
		IZOSResource zosResource = getZOSResource();
		// Only partitioned data sets are looked up in the shadow map; every other type reports
		// false.
		if (zosResource instanceof IZOSPartitionedDataSet) {
			IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet) zosResource;
			return ZOSResourceShadowMap.INSTANCE.hasShared(pds);
		}
		return false;
	}
	
	//////////////////////////////////////////////////////////
	// IScrollable methods
	//////////////////////////////////////////////////////////
	public String getStartShownName(){
		return startShownName;
	}

	public void setStartShownName(String name){
		startShownName  = name;
	}

	public int getStartShownType(){
		return startShownType;
	}

	public void setStartShownType(int type){
		startShownType  = type;
	}

	public boolean isBackward()
	{
		return backward;
	}

	public void setBackward(boolean backward)
	{
		this.backward = backward;
	}

	public boolean useCache()
	{
		return useCache;
	}

	public void setUseCache(boolean useCache)
	{
		this.useCache = useCache;
	}

	public boolean isLocate()
	{
		return locate;
	}

	public void setLocate(boolean locate)
	{
		this.locate = locate;
	}

	public synchronized void fireRefresh(boolean expand)
	{
		fireRefresh(expand, false);
	}

	public void fireRefresh(boolean expand, boolean navigate)
	{
				// refreshing is set before the events fire. navigate is true only while the events
				// are being fired, so isNavigate reads true only for listeners that run during
				// those calls.
				refreshing = true;
				this.navigate = navigate;
				fire(this, 85, null);
				if (expand)
					fire("dummy", 93, null); //$NON-NLS-1$
				this.navigate = false;
	}
	public void fireRefresh(boolean expand, boolean navigate, Viewer viewer) {
				refreshing = true;
				this.navigate = navigate;
				// The first event goes straight to the given viewer, while the expand event still
				// goes through the broker.
				fire(this, 85, null, viewer);
				if (expand) {
					fire("dummy", 93, null); //$NON-NLS-1$
				}
				this.navigate = false;
    }

	public void fireSelect(Object target)
	{
	    Object fTarget = target;
	    // Fires from a background Job instead of the calling thread, so the selection happens
	    // after this method returns.
	    Job job = new Job(ZOSResourcesResources.SELECT_EVENT_JOB) {
			protected IStatus run(IProgressMonitor monitor) {
				fire(fTarget, 100, null);
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}

	private void fire(Object source, int type, Object parent)
	{
		fire(source, type, parent, null);
	}
	private void fire(Object source, int type, Object parent, Viewer viewer)
	{
		SystemResourceChangeEvent event = null;

		// With a viewer, the event is built for that viewer and delivered only to it, and the
		// viewer must be a SystemView. Without one, the event goes out through the broker.
		if (viewer != null)
    	{ // fire the required event
    		event = new SystemResourceChangeEventUI(source, type, parent);	
            ((SystemResourceChangeEventUI)event).setOriginatingViewer(viewer); 
            ((SystemView) viewer).systemResourceChanged(event);    	
    	}
    	else
    	{
    		event = new SystemResourceChangeEvent(source, type, parent);
    		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
    	}	
	}

	public PlaceHolder getPlaceHolder(int pos)
	{
		// Only 0 and 1 are valid positions; any other index throws ArrayIndexOutOfBoundsException.
		return placeHolders[pos];
	}

	public void setPlaceHolder(int pos, PlaceHolder placeHolder)
	{
		placeHolders[pos] = placeHolder;
	}

	public void setRefreshing(boolean refreshing)
	{
		this.refreshing = refreshing;
	}

	public boolean isRefreshing()
	{	
		return refreshing;
	}

	public void waitForRefresh()
	{
		// On the UI thread, pending events are dispatched so the refresh can finish. Off the UI
		// thread Display.getCurrent is null, so the loop only re-checks the flag.
		while(refreshing)
		{
			Display display = Display.getCurrent();
			while (display != null && display.readAndDispatch());
		}
	}

	public boolean isResize()
	{
		return resize;
	}

	public void setResize(boolean resize)
	{
		this.resize = resize;
	}
	
	
	//Validates member names added to a PDS.
	private class MemberNameValidator implements IInputValidator, IMVSPDSMemberNameValidator
	{	
		public String isValid(String newText)
		{
			// The single-argument form does not allow non-standard member names.
			return isValid(newText, false);
		}
		
		private String isValid(String newText, boolean allowNonStandardName)
		{
			IZOSResource zRes = MVSFileResource.this.getZOSResource();
			
			ISubSystem mvsSubSystem = ((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource)zRes).getMvsResource().getMVSFileSystem().getSubSystem();
			// Starts from the host's default encoding and switches to the subsystem's
			// "ibm.mvs.files" encoding when the subsystem provides one.
			String hostCp = mvsSubSystem.getHost().getDefaultEncoding(true);
			if( mvsSubSystem != null && mvsSubSystem instanceof ISubSystemEncodingProvider)
			{
			   hostCp = ((ISubSystemEncodingProvider)mvsSubSystem).getSubSystemEncoding("ibm.mvs.files"); //$NON-NLS-1$
			}
			// The member name is checked against that code page, and the return code is turned
			// into the validator's message.
			int rc = IMVSNameValidator.singleton.validateMemberName(newText, hostCp, allowNonStandardName);
			
			return IMVSNameValidator.singleton.getErrorMessage(rc);
		}
		
	    public String validMemberName(String memberName, boolean allowNonStandardName) {
	    	return isValid(memberName, allowNonStandardName);
    	}
	}

	public IInputValidator getNameValidator()
	{
		return (new MemberNameValidator());
	}

	public String[] getLocateHistory()
	{
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(getZOSResource());
		// The history is stored as one ";"-separated string in the resource properties, so "A;B;"
		// yields A and B. StringTokenizer skips empty tokens.
		String history = properties.getProperty("id_locatehistory"); //$NON-NLS-1$
		
		if (history == null)
			return new String[0];
		
		StringTokenizer st = new StringTokenizer(history, ";");
		List<String> histories = new LinkedList<String>();
		while (st.hasMoreTokens())
		{
			histories.add(st.nextToken());
		}
		
		return histories.toArray(new String[histories.size()]);
	}

	public void addLocateHistory(String newHistory)
	{
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(getZOSResource());
		
		String historyStr = properties.getProperty("id_locatehistory"); //$NON-NLS-1$
		List<String> histories = new LinkedList<String>();
		
		if (historyStr != null)
		{
			StringTokenizer st = new StringTokenizer(historyStr, ";");
			while (st.hasMoreTokens())
			{
				String history = st.nextToken();
				// Entries are de-duplicated ignoring case. The new entry goes first and at most
				// five are kept; for example, adding y to X;Y;Z;U;V stores y;X;Z;U;V;.
				if (!history.equalsIgnoreCase(newHistory))
					histories.add(history);
			}
		}
		histories.add(0, newHistory);
		// At most six entries can exist here, so a single removal drops the oldest and brings the
		// list back to five.
		if (histories.size() > 5) histories.remove(5);
		
		StringBuffer sb = new StringBuffer();
		for (String history : histories)
		{
			sb.append(history);
			// Every entry, the last one included, is followed by ";".
			sb.append(";");
		}
		properties.setProperty("id_locatehistory", sb.toString()); //$NON-NLS-1$
	}

	public String getEncoding()
	{
		// Reads the default host code page from the MVS file system's mapping root. The casts
		// assume a z/OS system image and an MVS file system.
		ZOSSystemImage system = (ZOSSystemImage) getZOSResource().getSystem();
		IMVSFileSystem mvsSystem = (IMVSFileSystem) system.getFileSystemImplementation();
		return  mvsSystem.getMappingRoot().getDefaultHostCodePage();
	}

	public void listenPreferenceChange(IPreferenceStore store)
	{
		if (!listening)
		{
			// The flag is set even when the subsystem cannot take listeners, so registration is
			// never retried.
			listening = true;
			ISubSystem subSystem = getSubSystem();
			if (subSystem instanceof IPreferenceChangeListener){
				((IPreferenceChangeListener)subSystem).addPreferenceChangeListener(this, store,
						"com.ibm.ftt.rse.mvs.preferences.mvs.page.size"); //$NON-NLS-1$
				((IPreferenceChangeListener)subSystem).addPreferenceChangeListener(this, store,
						"com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard"); //$NON-NLS-1$
				((IPreferenceChangeListener)subSystem).addPreferenceChangeListener(this, store,
						"com.ibm.ftt.rse.mvs.preferences.mvs.mvs.cache.expiry"); //$NON-NLS-1$
			}
			
		}
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		//If page size changed, refresh
		if (event.getProperty().equals("com.ibm.ftt.rse.mvs.preferences.mvs.page.size")) //$NON-NLS-1$
			pageSizePropertyChange(event);
		else if (event.getProperty().equals("com.ibm.ftt.rse.mvs.preferences.mvs.mvs.cache.expiry")) //$NON-NLS-1$
			cacheExpiryPropertyChange(event);
		else if (event.getProperty().equals("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard")) //$NON-NLS-1$
			showNonstandardPropertyChange(event);
	}

	private void pageSizePropertyChange(PropertyChangeEvent event)
	{
		// The old value must be an Integer. The change is ignored when this resource has its own
		// page size property that differs from the old value; for example, a property of 50 with
		// an old value of 100 leaves this view alone.
		int oldSize = ((Integer)event.getOldValue()).intValue();
		String pageSizeStr = getPageSizeProperty();
		if (pageSizeStr != null)
		{
			int pageSize = Integer.parseInt(pageSizeStr);
			if (pageSize != oldSize)
				return;
		}
		// Clearing the current size makes getPageSize read the property or preference again.
		setCurrentPageSize(0);
		
		PlaceHolder placeHolderTop = getPlaceHolder(0);
		PlaceHolder placeHolderBottom = getPlaceHolder(1);
		
		// With no placeholders and every child fitting in the new size, no refresh is needed; for
		// example, 30 children and a new size of 50 return here.
		if (placeHolderTop == null && placeHolderBottom == null)
		{
			//Already all members shown in current page
			int newSize = ((Integer)event.getNewValue()).intValue();
			if (children != null && children.length <= newSize) return;
		}
		
		// Paging restarts at the top placeholder's node, or from the beginning with type 2 when
		// there is none.
		String startShownName = (placeHolderTop != null)? placeHolderTop.getNodeName() : "";
		int startShownType = (placeHolderTop != null)? placeHolderTop.getNodeType() : 2;
		setStartShownName(startShownName);
		setStartShownType(startShownType);	
		setLocate(true);
		setUseCache(true);
		fireRefresh(false, true);
	}

	private void showNonstandardPropertyChange(PropertyChangeEvent event) {
		IZOSResource rsc = getZOSResource();
		IMVSResource mvsRsc = ((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource)rsc).getMvsResource();
		//if resource is already deleted it should not be refreshed
		if(mvsRsc.isDeleted()){
			return;
		}
		fireRefresh(false);	
	}
	private void cacheExpiryPropertyChange(PropertyChangeEvent event) {
		int newCacheExpiry = ((Integer)event.getNewValue()).intValue();
		
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		// The new expiry is written back to the preference store before the refresh.
		store.setValue("com.ibm.ftt.rse.mvs.preferences.mvs.mvs.cache.expiry", newCacheExpiry); //$NON-NLS-1$
		
		fireRefresh(false);	
	}

	public boolean isSelect()
	{
		return select;
	}

	public void setSelect(boolean select)
	{
		this.select = select;
	}

	public int getCurrentPageSize()
	{
		return pageSize;
	}

	public int getPageSize()
	{
		// The current size wins when it is non-zero, then the resource property, then the
		// preference; for example, a current size of 0 and a property of "200" give 200. A
		// non-numeric property throws NumberFormatException.
		int pageSize = getCurrentPageSize();
		if (pageSize == 0)
		{
			String pageSizeStr = getPageSizeProperty();
			if (pageSizeStr == null)
			{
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

	public String getPageSizeProperty()
	{
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(getZOSResource());
		return properties.getProperty("id_pagesize"); //$NON-NLS-1$
	}

	public void setPageSizeProperty(String pageSize)
	{
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(getZOSResource());
		properties.setProperty("id_pagesize", pageSize); //$NON-NLS-1$
	}

	public void setCurrentPageSize(int size)
	{
		// Only one earlier value is kept, so restorePrevPageSize can undo just the last change.
		prevPageSize = pageSize;
		pageSize = size;
	}

	public void restorePrevPageSize()
	{
		pageSize = prevPageSize;
	}

	public String getFileExtension() {
	
		// Reads the extension from the MVS model; the cast needs a wrapped implementation
		// resource.
		IMVSResource mvsResource = ((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource)zOSResource).getMvsResource();
		return mvsResource.getExtension();
	}

	public int getType() {
		IZOSResource resource = getZOSResource();
		// Members and sequential data sets give 2, other data sets 4, and anything else, such as a
		// catalog, 0.
		if (resource instanceof IZOSDataSetMember || resource instanceof IZOSSequentialDataSet)
			return 2;
		else if (resource instanceof IZOSDataSet)
			return 4;
		else
			return 0;
	}

	public boolean isRemote() {
		return true;
	}

	public String loadMenu(String menuName, String fileName) {
		return null;
	}

	public void saveMenu(String menuName, String fileName, String content) {
	}

	public IScrollable getScrollable()
	{
		return scrollable;
	}

	public void setScrollable(IScrollable scrollable)
	{
		this.scrollable = scrollable;
	}
	
	public boolean isSortByName()
	{
		// Fixed answer: setSortByName below does not change it.
		return true;
	}
	
	public void setSortByName(boolean b)
	{
	}
	
	public int getLocateType()
	{
		return 1;
	}

	public boolean isStale() {
		return stale;
	}
	
	public void markStale(boolean isStale, boolean clearCache) {
		stale = isStale;
		
		// The cache is cleared only when marking stale and asked to. For a PDS, the z/OS resource
		// is marked stale as well.
		if (stale && clearCache)	{
			com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource zRes = (com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource) getZOSResource();
			if (zRes instanceof ZOSPartitionedDataSet) {
				ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)zRes;
				pds.setStale(true);
				MVSResource mvsRes = pds.getMvsResource();
				//drop the cached members unless a batch fetch is in progress
				if (mvsRes instanceof PartitionedDataSet && !((PartitionedDataSet)mvsRes).isBatchFetching()) {
					((PartitionedDataSet) mvsRes).getMember().clear();
				}	
			}
		}
	}
	
	public void markStale(boolean isStale) {
		markStale(isStale, false);
	}

	public void setCachedChildren(Viewer viewer, Object[] children) {
		cachedChildren.put(viewer, children);		
	}
	
	public Object[] getCachedChildren(Viewer viewer) {
		return cachedChildren.get(viewer);
	}
	
	public boolean isNavigate() {
		return navigate;
	}
	
	/**
	 * Equality needs the same subsystem instance and a wrapped resource on this side, then either
	 * the same z/OS instance or equal z/OS names. So two separate wrappers of USER.PDS in one
	 * subsystem are equal. Wrapper names are compared only when the other side has no z/OS
	 * resource or no z/OS name.
	 */
	public boolean equals(Object compareObject) {
		if (this == compareObject)
			return true;
		
		if (compareObject instanceof MVSFileResource) {
			MVSFileResource mvsRes = (MVSFileResource) compareObject;
			if (getSubSystem() != mvsRes.getSubSystem())
				return false;
			IZOSResource zRes = mvsRes.getZOSResource();
			IZOSResource thisRes = getZOSResource();
			if (thisRes == null)
				return false;
			
			if (zRes == thisRes)
				return true;
			if (zRes != null && zRes.getName() != null)
				return mvsRes.zOSResource.getName().equals(thisRes.getName());
			
			return getName().equals(mvsRes.getName());
		}
		
		return false;
	}
	
	public boolean supportsMove() {
		// Without a wrapped resource, as for a catalog, moving is not supported; otherwise the MVS
		// model decides.
		com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource zRes = (com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource) getZOSResource();
		if (zRes == null)
			return false;
		return zRes.getMvsResource().supportsMove();		
	}
}
