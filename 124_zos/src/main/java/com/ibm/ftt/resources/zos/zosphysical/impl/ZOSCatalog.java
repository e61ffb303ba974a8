package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.bridge.ResourcesBridgeFactory;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.BackgroundNotifier;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.IResourceNotification;
import com.ibm.ftt.resources.core.physical.util.IResourceNotificationAdapter;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IGenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.IOfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.IVsamDataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.HLQ;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet;
import com.ibm.ftt.rse.mvs.util.DataSetNameCompare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;

public class ZOSCatalog
	extends AbstractPhysicalResource
	implements IZOSCatalog, com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog
{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2023 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private IMVSResource mvsResource = null;
	protected String _key;

	protected IResourceAttributes attributes = null;
	private Vector hlqList = new Vector();
	protected IOSImage system = ((IOSImage) null);
	protected boolean _stale = true;

	private IResourcePublisher fResourcePublisher;
	
	protected ZOSCatalog() {
	}

	@Override
	public Object getAdapter(Class adapter) {
		return null;
	}

	public ResourceAttributes getAttributes() {
		return ((ResourceAttributes) attributes);
	}

	public void setAttributes(IResourceAttributes newAttributes) {
		if (newAttributes != attributes) {
			attributes = newAttributes;
		}
	}

	public IOSImage getSystem() {
		return system;
	}

	public void setSystem(IOSImage newSystem) {
		if (newSystem != system) {
			system = newSystem;
		}
	}

	public List<IAbstractResource> getDatasets() {
		return getChildren();
	}

	public boolean exists(IPath path) {
		IAdaptable adaptable = findMember(path);
		if (adaptable != null)
			return true;
		return false;
	}

	public IAdaptable findMember(IPath path) {
		return findMember(path.toString());
	}

	public synchronized IAdaptable findMember(String name) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Entering ZOSCatalog.findMember(): "+name+"...");

		// A disconnected system yields null without touching the model, so callers cannot tell
		// this apart from a name that does not exist.
		if (!getSystem().isConnected()) {
			return null;
		}

		// Ignore requests for names starting with "." so that no query is sent for them
		if (name.startsWith(".")) {
			return null;
		}
		
		IAdaptable member = null;

		List members = getDatasets();
		synchronized (members) {
			members = new ArrayList(members);
		}
		member = parseList(members, name);
		// The file system is queried when the name is missing and also whenever the catalog is
		// stale, even if a model entry was found. The query result replaces the earlier lookup.
		if (member == null || isStale()) {
			// The data set is not in the model yet (or the model is stale), so query the file system
			// for the HLQ of the name and look again.
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "In ZOSCatalog.findMember().. didn't find the object "+ name + "in the model, about to query the file system");

			members = doRefresh(name);
			member = parseList(members,name);

			boolean z = member instanceof IZOSPartitionedDataSet;
		}
		// A name such as "A.B.G0001V00" may be a generation inside the GDG "A.B". The GDG is
		// looked for in the current list first, and the system is refreshed for the GDG name only
		// if it is not there.
		if (member == null) {
			// If didn't find the member this far, check to see if the member maybe in a GDG.
			String gdgName = getGenerationDataGroupName(name);
			if (gdgName != null) {
				IZOSGenerationDataGroup gdg = findGenerationDataGroup(members, name);
				if (gdg==null) {
					members = doRefresh(gdgName);
					gdg = findGenerationDataGroup(members, name);
				}
				if (gdg != null) {
					member=gdg.findMember(name);
				}
			}
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Exiting ZOSCatalog.findMember()...");
		return member;

	}

	/**
	 * Finds a member in the model. The system is queried only when the model
	 * holds no data sets yet.
	 */
	public IAdaptable findMemberInModel(String name) {
		
		IAdaptable member = null;
		List members = null;
		// The dataset list is copied while holding its own lock, so that parseList can iterate
		// without the list being changed underneath it.
		synchronized (getDatasets()) {
			members = new ArrayList(getDatasets());
		}

		// Unlike findMember, the system is queried only when the model holds no data sets at all.
		// A stale model or a missing name alone does not trigger a query.
		if (members.isEmpty())
		{
			members = doRefresh(name);
			if (members == null) {
				return null;
			}
		}
		member = parseList(members, name);

		if(member == null) {
			// The GDG is refreshed only when the model is still empty after the first refresh.
			if (members.isEmpty()) {
				String gdgName = getGenerationDataGroupName(name);
				if (gdgName != null) {
					members = doRefresh(gdgName);
					if (members == null) {
						return null;
					}
				}
			}
			IZOSGenerationDataGroup gdg = findGenerationDataGroup(members, name);
			if (gdg!=null) {
				member=gdg.findMemberInModel(name);
			}
		}
		return member;
	}

	private IZOSGenerationDataGroup findGenerationDataGroup(List members, String name) {
		String gdgName = getGenerationDataGroupName(name);
		if (gdgName != null) {
			IAdaptable gdg = parseList(members, gdgName);
			if (gdg instanceof IZOSGenerationDataGroup) {
				return (IZOSGenerationDataGroup)gdg;
			}
		}
		return null;
	}

	/**
	 * 
	 * @param name
	 * @return the name without its last qualifier, or null if the name has no qualifier to strip
	 */
	private String getGenerationDataGroupName(String name) {
		// pos > 0 rejects a leading dot as well as a name with no dot. For example, "A.B.C" gives
		// "A.B", while "A" gives null.
		int pos = name.lastIndexOf('.');
		if (pos > 0) {
			return name.substring(0,pos);
		}
		return null;
	}

	private IZOSDataSet findMemberWithoutRefresh(String name) {
		List members = getDatasets();
		synchronized (members) {
			members = new ArrayList(members);
		}
		return (IZOSDataSet)parseList(members, name);
	}
	
	/*
	 *  @param list is the list of members of the dataset
	 *  @param name is the dataset we want to find within that list.	
	 *  
	 *  this method returns the matching IZOSDataSet that has an MVS resource, or null
	 */
	private IAdaptable parseList(List members, String name) {
		IAdaptable member = null;

		if (members.size() > 0) {
			for (int i = 0; i < members.size(); i++) {
				Object next = members.get(i);
				if (next instanceof IZOSDataSet) {
					// Data set names are compared ignoring case, and the first match that has an
					// MVS resource wins.
					if (((IZOSDataSet) next).getName().equalsIgnoreCase(name)) {
						// A model entry whose MVS resource is not yet attached is treated as not
						// found, so the search goes on to later entries with the same name.
						if (((ZOSDataSet)next).getMvsResource()!=null) {
							member = (IAdaptable) next;
							break;
						}
						else {
							Trace.trace(this, "com.ibm.ftt.resources.core", 3, "ZOSCatalog.parseList() - mvsResource was null for "+ name);
						}
					}
				}
			}
		}

		return member;
	}
 
	/**
	 * Creates the z/OS resource matching the type of the given MVS data set
	 * and attaches the MVS data set to it.
	 *
	 * @param mRes
	 * @return the z/OS resource
	 */
	public com.ibm.ftt.resources.zos.zosphysical.ZOSResource updateModel(IDataSet mRes) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Entering ZOSCatalog.updateModel()...");
		IZOSDataSet zRes = null;
		// Each branch sets both the migrated flag and the offline flag, because the factory may
		// return an existing model object whose old flags would otherwise remain.
		IPhysicalResourceFactory factory = ResourcesCorePlugin.getPhysicalResourceFactory("zos");
		if (mRes instanceof ISequentialDataSet) {
			zRes = (IZOSDataSet) factory.getPhysicalResource(this, IZOSSequentialDataSet.class, mRes.getName());
			zRes.setMigrated(false);
			zRes.setOfflineVolume(false);
		} else if (mRes instanceof IPartitionedDataSet) {
			zRes = (IZOSDataSet) factory.getPhysicalResource(this, IZOSPartitionedDataSet.class, mRes.getName());
			zRes.setMigrated(false);
			zRes.setOfflineVolume(false);
		} else if (mRes instanceof IVsamDataSet) {
			zRes = (IZOSDataSet) factory.getPhysicalResource(this, IZOSVsamDataSet.class, mRes.getName());
			((IZOSVsamDataSet) zRes).setVsamType(((IVsamDataSet) mRes).getVsamType());
			zRes.setMigrated(false);
			zRes.setOfflineVolume(false);
		} else if (mRes instanceof IMigratedDataSet) {
			zRes = (IZOSDataSet) factory.getPhysicalResource(this, IZOSDataSet.class, mRes.getName());
			zRes.setMigrated(true);
			zRes.setOfflineVolume(false);
		} else if (mRes instanceof IOfflineDataSet) {
			zRes = (IZOSDataSet) factory.getPhysicalResource(this, IZOSDataSet.class, mRes.getName());
			zRes.setMigrated(false);
			zRes.setOfflineVolume(true);
		} else if (mRes instanceof IGenerationDataGroup) {
			zRes = (IZOSDataSet) factory.getPhysicalResource(this, IZOSGenerationDataGroup.class, mRes.getName());
			((IZOSGenerationDataGroup)zRes).setEmpty(((IGenerationDataGroup)mRes).isEmpty());
			((IZOSGenerationDataGroup)zRes).setScratch(((IGenerationDataGroup)mRes).isScratch());
			((IZOSGenerationDataGroup)zRes).setLimit(((IGenerationDataGroup)mRes).getLimit());
			zRes.setMigrated(false);
			zRes.setOfflineVolume(false);
		}
		
		((ZOSResource)zRes).setMvsResource(mRes);
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Exiting ZOSCatalog.updateModel()...");
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSResource) zRes;
	}

	public IAdaptable[] filteredMembers() {
		// returns correct member list according to filter settings
		Vector<String> filterStrings = getFilterStrings();
		List<IAdaptable> list = new ArrayList<IAdaptable>();
		for (String filterString : filterStrings) {
			List<IZOSDataSet> members = getDataSets(filterString);
			for (IZOSDataSet dataSet : members) {
				// The same data set can match several filter strings, so duplicates are skipped.
				// contains relies on the data sets' equals.
				if (!list.contains(dataSet)) {
					list.add(dataSet);
				}
			}
		}
		IAdaptable[] dataSets = new IAdaptable[list.size()];
		for (int i = 0; i < list.size(); i++ ){
			dataSets[i] = list.get(i);
		}
		return dataSets;
	}

	
	protected Vector<String> getHLQs(Vector<String> filterStringList) {
		Vector<String> hlqStringList = new Vector<String>();
		for (int i = 0; i < filterStringList.size(); i++) {
			String filterString = filterStringList.get(i);
			// A filter string with no dot adds no HLQ. HLQs are kept unique, ignoring case, and
			// the first spelling seen is the one kept.
			int index = filterString.indexOf(".");
			if (index > -1) {
				String hlq = filterString.substring(0, index);
				if (isUniqueInVector(hlqStringList, hlq)) {
					hlqStringList.add(hlq);
				}
			}
		}
		return hlqStringList;
	}

	protected Vector<String> getFilterStrings(){
		IOSImage system = getSystem();
		String systemName = system.getName();
		IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemName);		
		ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
		ISystemFilter[] filters = PBResourceMvsUtils.getFilters(subSystem);
		Vector<String> vFilterStringList = new Vector<String>();
		for (int i = 0; i < filters.length; i++) {
			String[] strs = filters[i].getFilterStrings();
			for (int j = 0; j < strs.length; j++) {
				if (isUniqueInVector(vFilterStringList, strs[j])) {
					vFilterStringList.add(strs[j]);
				}
			}
		}
		return vFilterStringList;
	}
	
 	private boolean isUniqueInVector(Vector<String> v, String s) {
		boolean retval = true;
		for (int i = 0; i < v.size(); i++) {
			String s1 = (String) v.elementAt(i);
			if (s1.equalsIgnoreCase(s)) {
				retval = false;
				break;

			}
		}
		return retval;

	}


	/**
	 * With force set, every data set is listed through the "*" filter. Otherwise each HLQ named in
	 * the filters is queried as "HLQ.*". Results are not de-duplicated across HLQs.
	 */
	public IAdaptable[] members(boolean force) {
		if (force) {
			return members();
		}
		
		// Collect the data sets of every HLQ named in the filter strings
		Vector<String> filterStrings = getFilterStrings();		
		List<String> hlqs = getHLQs(filterStrings);
		List<IAdaptable> list = new ArrayList<IAdaptable>();
		Iterator<String> it = hlqs.iterator();
		while (it.hasNext()) {
			String hlq = (String)it.next();
			List<IZOSDataSet> members = getDataSets(hlq + ".*");
			list.addAll(members);
		}
		IAdaptable[] dataSets = new IAdaptable[list.size()];
		for (int i = 0; i<list.size();i++) {
			dataSets[i] = list.get(i);
		}
		
		return dataSets;
	}
	
	public IAdaptable[] members() {
		return members("*");
	}

	public IAdaptable[] members(String filter) {
		return members(filter, null);
	}

	/**
	 * 
	 * Return members that match filter string.  This may result in a request
	 * to the MVS system if the datasets in the model for this catalog are stale.
	 * Optional use of a progress monitor if a query of the system will be required.
	 *  
	 * @param filter
	 * @param monitor
	 * @return array of data sets that match the filter
	 */
	public IAdaptable[] members(String filter, IProgressMonitor monitor) {
		List<IZOSDataSet> list = getDataSets(filter, monitor);
		IAdaptable[] dataSets = new IAdaptable[list.size()];
		for (int i = 0; i<list.size(); i++) {
			dataSets[i] = list.get(i);
		}

		return dataSets;
	}

	private List<IZOSDataSet> getDataSets(String filter) {
		return getDataSets(filter, null);
	}

	private List<IZOSDataSet> getDataSets(String filter, IProgressMonitor monitor) {
		List<IZOSDataSet> list = getDataSetsInModel(filter);
		// An empty match also forces a refresh, so a filter that truly matches nothing queries the
		// system on every call.
		if (list.size() == 0 || isStale()) {
			doRefresh(filter, monitor);
			 list = getDataSetsInModel(filter);
		}
		return list;
	}

	private List<IZOSDataSet> getDataSetsInModel(String filter) {
		List<IZOSDataSet> list = new ArrayList<IZOSDataSet>();
		List<IAbstractResource> dataSets = getDatasets();
		synchronized(dataSets) {
			dataSets = new ArrayList(dataSets);
		}
		for (IAbstractResource dataSet : dataSets) {
			if (DataSetNameCompare.compare(filter, dataSet.getName())) {
				// Every child is assumed to be an IZOSDataSet, and the cast fails otherwise.
				list.add((IZOSDataSet)dataSet);
			}
		}
		return list;
	}

	public void copy(IPhysicalResource destination, boolean force, org.eclipse.core.runtime.IProgressMonitor monitor)
		throws com.ibm.ftt.resources.core.physical.util.OperationFailedException {
		throw new java.lang.UnsupportedOperationException();
	}

	public void copy(
		IPhysicalResource destination,
		java.lang.String name,
		boolean force,
		org.eclipse.core.runtime.IProgressMonitor monitor)
		throws com.ibm.ftt.resources.core.physical.util.OperationFailedException {
		throw new java.lang.UnsupportedOperationException();
	}

	public void delete(boolean force, org.eclipse.core.runtime.IProgressMonitor monitor) {
		throw new java.lang.UnsupportedOperationException();
	}

	public boolean exists() {
		throw new java.lang.UnsupportedOperationException();
	}

	public IPath getFullPath() {
		// A catalog has no path of its own
		return new Path("");
	}

	public List getMembers() {
		return getDatasets();
	}

	public long getModificationStamp() {
		throw new java.lang.UnsupportedOperationException();
	}

	
	public long getModificationStamp(boolean force) {
		throw new java.lang.UnsupportedOperationException();
	}

	public IContainer getParent() {
		return null;
	}

	public void move(IPhysicalResource destination, boolean force, org.eclipse.core.runtime.IProgressMonitor monitor) {
		throw new java.lang.UnsupportedOperationException();
	}

	public void refresh(int depth, org.eclipse.core.runtime.IProgressMonitor monitor) {
		throw new java.lang.UnsupportedOperationException();
	}

	public boolean isRefreshing() {
		return false;
	}

    public void touch(IProgressMonitor monitor) {
        throw new UnsupportedOperationException();
    }

    public java.lang.String getName() {
		return "";
	}

	public void rename(String name) {
		throw new java.lang.UnsupportedOperationException();
	}

	public void create(boolean force, boolean local, org.eclipse.core.runtime.IProgressMonitor monitor) {
		throw new java.lang.UnsupportedOperationException();
	}

	private List doRefresh(String filterString)  {
		return doRefresh(filterString, null);
	}

	/**
	 * 
	 * Query the system for datasets and update the model with the results. The
	 * HLQ portion (high level qualifier) of the filter string selects the HLQ
	 * to query; the HLQ is loaded into the catalog first if it is not known yet.
	 * 
	 * @param filterString
	 *            dataset name or filter used for the query
	 * @return a copy of the catalog's data sets, or null if the system is not connected
	 */
	private List doRefresh(String filterString, IProgressMonitor monitor) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Entering ZOSCatalog.doRefresh()...");
		List dataSets = null;
		List zDataSets = new ArrayList();

		String hlqName = "";
		IHLQ hlq = null;
		// Only the text before the first dot is used as the HLQ name. For example,
		// "USER1.COBOL.SRC" gives "USER1". A filter with no dot sends no query at all.
		int pos = filterString.indexOf(".");
		if (pos > -1) {
			hlqName = filterString.substring(0, pos);
			Vector hlqList = getHLQList();
			synchronized (hlqList) {
				hlq = getHLQ(hlqList, hlqName);
			}

			if (hlq == null) {
				// we need to get the correct HLQ for this dataset.
				ZOSSystemImage sys = (ZOSSystemImage) getSystem();
				if (!sys.isConnected()) {
					return null;
				}
				// The catalog is loaded for the full filter string, and the HLQ list is then read
				// again, because loading is what adds a new HLQ through addHLQ. If the HLQ is
				// still missing afterwards, no query is made and an empty list is returned.
				ResourcesBridgeFactory.getSingleton().loadCatalog(sys, filterString, null);
				hlqList = getHLQList();
				synchronized (hlqList) {
					hlq = getHLQ(hlqList, hlqName);
				}
			}
			if (hlq != null) {
				try {
					hlq.queryDataSets(filterString, monitor);
				} catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos",e);
				}
				dataSets = hlq.getDataSets();				
				// now sync up our model 
				syncUpZOSModel( dataSets, hlq );

				// Return the model's z/OS data sets rather than the MVS data sets of the HLQ
				zDataSets = getDatasets();
				synchronized (zDataSets) {
				    zDataSets = new ArrayList(zDataSets);
				}
			} else {
				LogUtil.log(IStatus.ERROR, "ZOSCatalog.doRefresh() - no hlq match for hlqName " + hlqName, "com.ibm.ftt.resources.zos" );
			}
			// The stale flag is cleared only on this catalog (depth 0), and only when the filter
			// had a qualifier. A filter with no dot, such as "*", leaves the flag as it is and
			// returns an empty list.
			setStale(false, 0); // clear flags since we did a query

		}
		return zDataSets;
	}


	private IHLQ getHLQ(Vector hlqList, String hlqName) {
		IHLQ hlq = null;
		if (hlqList != null) {
			// HLQs whose data store is no longer connected are removed from the list
			List<IHLQ> obsoleteList = new ArrayList<IHLQ>();			
			// The loop stops at the first connected HLQ whose name matches, ignoring case.
			// Matching entries whose data store is no longer connected are collected and removed
			// from the shared list as the loop goes, so the caller must hold the lock on hlqList.
			for (int i=0; i<hlqList.size() && hlq==null; i++) {
				IHLQ candidateHlq = (IHLQ)hlqList.elementAt(i);
				if (hlqName.equalsIgnoreCase(candidateHlq.getName())) {
					// check to see of datastore associated with this element in the list is still connected.
					DataStore ds = candidateHlq.getDataElement().getDataStore();
					if (ds.isConnected()) {
						hlq = candidateHlq;
					} else {
						obsoleteList.add(candidateHlq);
					}
				}
				// Remove all obsolete List
				if (!obsoleteList.isEmpty()) {
					for (IHLQ ohlq: obsoleteList) {
						hlqList.remove(ohlq);
					}
				}
			}
		}

		return hlq;
	}


	public void syncUpZOSModel(List mvsDataSets, IHLQ hlq ) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Entering ZOSCatalog.syncUpZOSModel()...");
		// since we don't want to fully replace the entire model when we do a hlq query, we will
		// update existing IZOSResource objects with new IMVSResource objects. 
		// 
		// if we have a zDs with a name like A.B, but no longer an mDs with a name like that, this object
		// will be taken out from the model layer.
		
		Map existingDataSets = getFoundMap(hlq);
		
		int mvsListSize = mvsDataSets.size();
		for (int i=0; i<mvsListSize; i++) {
			IDataSet ds = (IDataSet) mvsDataSets.get(i);
			if(ds == null) 
			{
				LogUtil.log(IStatus.ERROR, "ZOSCatalog.syncUpZOSModel() - found a null dataset in the input parameter list mvsDataSets", "com.ibm.ftt.resources.zos" );
			}
			else
			{
				// The map is keyed by exact data set name, while the HLQ match in getFoundMap
				// ignores case. The name coming back from the system must therefore match the
				// model name exactly, or the model entry is left in the map and then removed.
				ZOSResource zRes = (ZOSResource) existingDataSets.get(ds.getName());
				if (zRes != null) {
					// we found a matching zdataset with same name, now update mvsResource
					if (zRes.getMvsResource() != ds) {
						zRes.setMvsResource(ds);
						Trace.trace(this, "com.ibm.ftt.resources.core", 3, "ZOSCatalog.syncUpZOSModel() - Refreshing MVSResource for ZOSResource "+zRes.getName());
					}
				} 
				// Whether or not a model entry existed, the name is taken out of the map. Whatever
				// is left after the loop belongs to this HLQ but was not returned by the query.
				existingDataSets.remove(ds.getName());		
			}						
		}

		List dataSets = getDatasets();
		synchronized (dataSets) {
			// Model data sets of this HLQ that the query did not return are dropped here. Data
			// sets the query found but the model lacks are not added by this method.
			dataSets.removeAll(existingDataSets.values());
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Exiting ZOSCatalog.syncUpZOSModel()...");

	}

	public Vector getHLQList() {
		return hlqList;
	}

	public void addHLQ(IHLQ hlq) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Entering ZOSCatalog.addHLQ()...");
		if (hlqList != null) {
			synchronized (hlqList) {
				hlqList.add(hlq);
			}
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Added New HLQ: "+ hlq.getName());
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Exiting ZOSCatalog.addHLQ()...");
		((HLQ)hlq).getResourcePublisher().subscribe(new ZOSCatalogSubscription(this));
	}

	public void notifyNewHLQAdded() {
	}


	public MVSResource getMvsResource() {
		return (MVSResource)mvsResource;
	}

	
	public void setMvsResource(IMVSResource mvsResource) {
		this.mvsResource = mvsResource;
	}

	  /**
	   * return existing children of the given HLQ as a Map in order to verify against whatever
	   * we got back from the query
	   */
	private Map getFoundMap(IHLQ hlq) {
		Map foundMap = new HashMap();
		
		List dataSets = getDatasets();
		synchronized (dataSets) {
			dataSets = new ArrayList(dataSets);
		}
		for (int i=0; i<dataSets.size(); i++) {
			IZOSDataSet dataSet = (IZOSDataSet) dataSets.get(i);
			if (dataSet != null) {
                int index = dataSet.getName().indexOf(".");
                if (index > -1) {
                    String hlqName = dataSet.getName().substring(0, index);
                    if (hlqName.equalsIgnoreCase(hlq.getName())) {
                        // add to map
                        foundMap.put(dataSet.getName(), dataSet);
                    }
                }
			}
		}
		return foundMap;
	}
	
	public boolean isStale() {
		return _stale;
	}

	public void setStale(boolean stale) {
		setStale(stale, 2);
		
	}

	/**
	 * Set stale at this catalog and update child datasets according
	 * to depth.
	 * @param stale stale flag
	 * @param depth depth to set stale flag (0=this catalog only, 1=children, 2= descendants)
	 */
	public void setStale(boolean stale, int depth) {
		
		// Children are visited only when the flag actually changes. Depth 1 marks PDS and GDG
		// children at depth 0 only, depth 2 passes depth 2 down, and any other value updates this
		// catalog alone.
		if (_stale != stale) {
			_stale = stale;
			
			int nextDepth;
			switch(depth) {
			case 0: return;
			case 1: nextDepth = 0; break;
			case 2: nextDepth = 2; break;
			default: return;
			}
			
			List members = getDatasets();
			synchronized(members) {
				for (int i = 0; i < members.size(); i++) {
					Object next = members.get(i);
					if (next instanceof IZOSPartitionedDataSet) {
						((ZOSPartitionedDataSet)next).setStale(stale, nextDepth);
					} else if (next instanceof IZOSGenerationDataGroup) {
						((ZOSGenerationDataGroup)next).setStale(stale, nextDepth);
					} else if (next instanceof IZOSResource) {
						((IZOSResource)next).setStale(stale);
					}
				}
			}
		}
	}

	public void clear() {
		Vector hlqList = getHLQList();
		// Each collection is cleared under its own lock, one after the other, so a reader may
		// briefly see HLQs removed while data sets are still present.
		synchronized (hlqList) {
			hlqList.clear();
		}
		List dataSets = getDatasets();
		synchronized (dataSets) {
			dataSets.clear();
		}
	}
	
	public void setKey(String key) {
		_key = key;
	}
	
	public String getKey() {
		return _key;
	}
	
	public IResourcePublisher getResourcePublisher() {
        // The publisher is created lazily without synchronization.
        if (fResourcePublisher == null) {
            fResourcePublisher = new ResourcePublisher();
        }
		return fResourcePublisher;
	}
	
	/**
	 * Handle the notification event that a data set has been added for this
	 * connection. We need to fire an ADDED event for this catalog
	 * (resourcePublisher). But first we need to convert the IDataSet to an
	 * IZOSDataSet and put the IZOSDataSet in the event. This requires:
	 * 1) Check if already have zos data set in the catalogs members.
	 *    If its migrated state differs from the new data set, publish a
	 *    recall or re-migrate event on the existing zos data set and stop.
	 * 2) Create the new instance of an IZOSDataSet.
	 * 3) Set the mDataSet into the ZOS dataset.
	 * 4) Fire an ADDED event with the ZOS dataset.
	 * 
	 * @param dataSet The MVS Data Set defined on MVS.
	 */
	public void mvsDataSetAdded(IDataSet dataSet) {
		
		IZOSDataSet zosDs = findMemberWithoutRefresh(dataSet.getName());
		if (zosDs != null) {
			// A data set that is migrated in the model but comes back in a non-migrated form is
			// treated as a recall. The recalling flag is raised only while the event is published,
			// so listeners can see it.
			if (zosDs.isMigrated() && !(dataSet instanceof IMigratedDataSet)) {
				// may be re-call
				IZOSDataSet newZosDs = (IZOSDataSet)updateModel(dataSet);
				((ZOSDataSet)newZosDs).setRecalling(true);
		        ((ZOSDataSet)zosDs).getResourcePublisher().publish(new ResourceSubscriptionEvent(41, this, null, newZosDs));
				((ZOSDataSet)newZosDs).setRecalling(false);
				// After a recall or re-migrate event, no ADDED event is published for this data
				// set.
				return;
			} else if (!zosDs.isMigrated() && dataSet instanceof IMigratedDataSet) {
				// probably a re-migrate
				IZOSDataSet newZosDs = (IZOSDataSet)updateModel(dataSet);
		        ((ZOSDataSet)zosDs).getResourcePublisher().publish(new ResourceSubscriptionEvent(40, this, null, newZosDs));
		        return;
			}
		} 
		IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos");
		IPath path = new Path(dataSet.getName());
		if (dataSet instanceof IPartitionedDataSet) {
			zosDs = (IZOSDataSet)physicalFactory.getPhysicalResource(this, IZOSPartitionedDataSet.class, path.toString());	
		} else if (dataSet instanceof ISequentialDataSet) {	
			zosDs = (IZOSDataSet)physicalFactory.getPhysicalResource(this, IZOSSequentialDataSet.class, path.toString());
		} else if (dataSet instanceof IVsamDataSet) {
			zosDs = (IZOSDataSet)physicalFactory.getPhysicalResource(this, IZOSVsamDataSet.class, path.toString());
		} else if (dataSet instanceof IMigratedDataSet) {
			zosDs = (IZOSDataSet)physicalFactory.getPhysicalResource(this, IZOSDataSet.class, path.toString());
			zosDs.setMigrated(true);
		} else if (dataSet instanceof IOfflineDataSet) {
			zosDs = (IZOSDataSet)physicalFactory.getPhysicalResource(this, IZOSDataSet.class, path.toString());
			zosDs.setOfflineVolume(true);
		} else if (dataSet instanceof IGenerationDataGroup) {
			zosDs = (IZOSDataSet)physicalFactory.getPhysicalResource(this, IZOSGenerationDataGroup.class, path.toString());
		} else {
			// this should be unreachable...
			Trace.trace(this, "com.ibm.ftt.resources.core", 1, "ZOSCatalog.mvsDataSetAdded() unknown data set type: "+dataSet.getName());
			zosDs = (IZOSDataSet)physicalFactory.getPhysicalResource(this, IZOSDataSet.class, path.toString());
		} 
		((ZOSResource)zosDs).setMvsResource(dataSet);
		MVSFileSystem fileSystem = (MVSFileSystem) dataSet.getMVSFileSystem();
		// The file system is flagged while the ADDED event is published, so that listeners
		// reacting to it do not start the same notification again. The finally block clears the
		// flag even if a listener throws.
		fileSystem.setHandlingSubscription(true);    // Prevent infinite recursion
		try 
		{
    		ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(
    		                                      20, 
    		                                      this, 
    		                                      null, 
    		                                      zosDs);
            getResourcePublisher().publish(event);
		}
		finally
		{
		    fileSystem.setHandlingSubscription(false);
		}
	}

	/**
	 * Handle the notification event that a data set has been removed for this
	 * connection. We need to fire a REMOVED event for this catalog
	 * (resourcePublisher). This requires:
	 * 1) get the IZOSDataSet to remove from the model's children.
	 * 2) Fire a REMOVED event with the ZOS dataset.
	 * 
	 * @param dataSet The MVS Data Set defined on MVS.
	 */
	public void mvsDataSetRemoved(IDataSet dataSet) {
		
		// zosDs may be null if the data set was never in the model, and the REMOVED event is still
		// published with it.
		IZOSDataSet zosDs = findMemberWithoutRefresh(dataSet.getName());
		ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(
		        21, 
		        this, 
		        zosDs, 
		        null);
		getResourcePublisher().publish(event);
	}

    public String getResourceType()    {
        return "PHYSICAL_PHYSICAL_CATALOG";
    }

    public String getSystemResourceType() 
    {
        return "zos";
    }
    
    public void sendNotifications(IResourceNotification notification)
    {
        Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Entering ZOSCatalog.sendNotifications()... ");
        List<IResourceNotificationAdapter> adapters = getAdapters();
        // Adapters are notified on a new thread, so this method returns before any adapter has
        // run.
        Thread notifier = new BackgroundNotifier(adapters, notification);
        Trace.trace(this, "com.ibm.ftt.resources.core", 3, "ZOSCatalog.sendNotifications() - about to start thread for event "+notification.getEventType());
        notifier.start();
        Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Exiting ZOSCatalog.sendNotifications()... ");
    }
}
