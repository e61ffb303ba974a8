/*
 * Models a z/OS generation data group as a sorted set of child data set wrappers that mirrors the
 * group held by the MVS file system layer. Lookups read a copy of that set and fall back to
 * doRefresh, which queries the MVS group, prunes vanished children through syncUpZOSModel and
 * rebinds wrappers through updateModel. dataSetAdded reacts to a data set reported by the file
 * system: it either swaps a migrated or recalled representation, or builds a wrapper and publishes
 * an add event. define finds the file system through the catalog entry whose HLQ matches this
 * name. delete locks every child before delegating to the superclass and unlocks the collected
 * entries in a finally block. All access to the set synchronizes on the set itself.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IGenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.IOfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.ISequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.AbstractMVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystem;
import com.ibm.ftt.resources.zos.util.LockEntry;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

public class ZOSGenerationDataGroup extends ZOSDataSet implements IZOSGenerationDataGroup, com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup {
	 
	  public static final String COPY_RIGHT = 
		    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  " +   //$NON-NLS-1$
		    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
		    "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	  
	/**
	 * Children kept in natural order by a TreeSet with no comparator, so elements must be mutually
	 * comparable; dataSetAdded's tailSet relies on this ordering. Every read or write here
	 * synchronizes on this set.
	 */
	private SortedSet dataSets = new TreeSet();
	/**
	 * Only read and written through isGettingChildren and setGettingChildren; no other code here
	 * consults it.
	 */
	private boolean gettingChildren = false;
    /**
     * Group attributes held locally; define passes its own arguments to the file system and does
     * not update these three fields.
     */
    private boolean empty = false;
    private boolean scratch = false;
    private int limit = 0;

	/**
	 * Always throws; a group is created through define.
	 */
	public void create(boolean deep, boolean keepRemoteTimestamp, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Goes through findMember, so a miss or a stale model can cause a remote query before the
	 * answer is known.
	 */
	public boolean exists(IPath path) {
		IAdaptable adaptable = findMember(path);
		if (adaptable != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The path's string form is used as the data set name and matched without regard to case.
	 */
	public IAdaptable findMember(IPath path) {
		return findMember(path.toString());
	}
	
	/**
	 * Synchronized on this object, so concurrent lookups on one group run one at a time. A name
	 * starting with a dot returns null without any query. Even a local hit is discarded and
	 * refetched when the group is stale: a name found in the cached set of a stale group goes
	 * through doRefresh with the name as filter, and the result comes from the returned list
	 * rather than the cache.
	 */
	public synchronized IAdaptable findMember(String name) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Entering ZOSGenerationDataGroupImpl.findMember()..."); //$NON-NLS-1$ //$NON-NLS-2$
		
		// if pattern starts with dot we will return null
		if (name.startsWith(".")) { //$NON-NLS-1$
			return null;
		}
		
		IAdaptable member = null;
		List members = getMembers();
		member = parseList(members, name);
			
		// if we dont find the object in the model, or the model is stale, we will attempt a refresh
		// to see if we can find the object out there
		if (member == null || isStale()) {
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, "In ZOSGenerationDataGroupImpl.findMember().. didn\'t find the object " + name + "in the model, about to query the file system"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			members = doRefresh(name, new NullProgressMonitor());
			member = parseList(members, name);
			if (member instanceof IZOSPartitionedDataSet) {
			}
		}

		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Exiting ZOSGenerationDataGroupImpl.findMember()..."); //$NON-NLS-1$ //$NON-NLS-2$
		return member;
	}
	
	/**
	 * Linear scan returning the first IZOSDataSet whose name equals the given name ignoring case;
	 * other entries are skipped, and an empty list or no match gives null.
	 */
	private IAdaptable parseList(List members, String name) {
		IAdaptable member = null;
		if (members.size() > 0) {
			for (int i = 0; i < members.size(); i++) {
				Object next = members.get(i);
				if (next instanceof IZOSDataSet) {
					if (((IZOSDataSet) next).getName().equalsIgnoreCase(name)) {
						member = (IAdaptable) next;
						break;
					}
				}
			}
		}
		return member;
	}
	
	/**
	 * Queries the MVS group with the name as filter and returns wrappers only for what that query
	 * left in the MVS group, not the whole model. Query failures are logged and then getDataSets
	 * is still read, so a failed query yields whatever the MVS group currently holds. If the
	 * backing resource is not an IGenerationDataGroup, the result is empty but the stale flag is
	 * still cleared.
	 */
	private List doRefresh(String name, IProgressMonitor monitor) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Entering ZOSGenerationDataGroupImpl.doRefresh()...");		 //$NON-NLS-1$ //$NON-NLS-2$
		
		List dataSets = null;
		List zDataSets = new ArrayList();
		IMVSResource mvsResource = getMvsResource();
		if (mvsResource instanceof IGenerationDataGroup) {
			try {
				((IGenerationDataGroup) mvsResource).queryDataSets(name, monitor);
			} catch (RemoteFileException e) {
				LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);  //$NON-NLS-1$
			} catch (InterruptedException e) {
				LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);  //$NON-NLS-1$
			}
			dataSets = ((IGenerationDataGroup) mvsResource).getDataSets();
		}
		if (dataSets != null) {
			// Pruning runs before wrappers are rebuilt, so children no longer reported leave the
			// sorted set first.
			syncUpZOSModel(dataSets);
		}
		
		if (dataSets != null) { 
		for (int j=0; j<dataSets.size(); j++){
			IDataSet dataSet = (IDataSet)dataSets.get(j);
			//don't process if we find null object
			//record msg to ffdc and move on
			if (dataSet == null){
				LogUtil.log(IStatus.ERROR, "ZOSGenerationDataGroupImpl#doRefresh - found a null dataset in the list returned by getDatasets", "com.ibm.ftt.resources.zos"); //$NON-NLS-1$  //$NON-NLS-2$
				continue;
			}
			
			IZOSResource zRes = (IZOSResource) updateModel(dataSet);
			zDataSets.add(zRes);
		}
		}
		
		// Depth 0 takes setStale's default branch, so only this group's flag is cleared and
		// children are left as they were.
		setStale(false, 0);

		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Exiting ZOSGenerationDataGroupImpl.doRefresh()...");		 //$NON-NLS-1$ //$NON-NLS-2$
		
		return zDataSets;
	}
	
	/**
	 * Returns at once when the flag already has the requested value, which stops mutual recursion
	 * with children. Depth 1 passes depth 0 to partitioned children, depth 2 passes depth 2, and
	 * any other depth changes only this group's flag. For example, setStale(true, 1) marks this
	 * group and every child; each partitioned child gets depth 0.
	 */
	public void setStale( boolean stale, int depth ){
		if (_stale == stale){
			// Bail out early. No infinite loop allowed.
			return;
		}
		_stale = stale;
		switch( depth ) {
			case 1:
				depth = 0;
				break;
			case 2:
				depth = 2;
				break;
			default:
				return;
		}
		List members = getMembers();
		for( int i=0; i<members.size(); i++ ) {
			Object next = members.get(i);
			// Partitioned children are cast to the concrete class so the depth-taking overload can
			// be called; other resources get the plain flag.
			if (next instanceof IZOSPartitionedDataSet) {
				((ZOSPartitionedDataSet) next).setStale(stale, depth);
			} else if (next instanceof IZOSResource) {
				((IZOSResource) next).setStale(stale);
			}
		}
	}
	
	/**
	 * Gets the wrapper from the "zos" physical resource factory by parent and name, choosing the
	 * requested type from the MVS kind. Sequential and partitioned data sets are marked neither
	 * migrated nor offline; migrated and offline ones get a generic data set wrapper with the
	 * matching flag set.
	 */
	public com.ibm.ftt.resources.zos.zosphysical.ZOSResource updateModel(IDataSet mRes) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Entering ZOSGenerationDataGroupImpl.updateModel()...");		 //$NON-NLS-1$ //$NON-NLS-2$
		
		IZOSDataSet zRes = null;
		IPhysicalResourceFactory factory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
		if (mRes instanceof ISequentialDataSet) {
			zRes = (IZOSDataSet) factory.getPhysicalResource(this, IZOSSequentialDataSet.class, mRes.getName());
			zRes.setMigrated(false);
			zRes.setOfflineVolume(false);
		} else if (mRes instanceof IPartitionedDataSet) {
			zRes = (IZOSDataSet) factory.getPhysicalResource(this, IZOSPartitionedDataSet.class, mRes.getName());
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
		}
		
		((ZOSResource) zRes).setMvsResource(mRes);

		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Exiting ZOSGenerationDataGroupImpl.updateModel()...");		 //$NON-NLS-1$ //$NON-NLS-2$
		
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSResource) zRes;
	}
	
	/**
	 * Returns the live set rather than a copy; callers iterating it should synchronize on it as
	 * this class does.
	 */
	public SortedSet getDataSets(){
		return dataSets;
	}

	/**
	 * Copies under the lock, so callers can iterate the result without holding it and concurrent
	 * add or remove cannot break their iteration.
	 */
	public List getMembers() {
		List list = null;
		synchronized(dataSets){
		list = new LinkedList(dataSets);
		}
		return list;
	}
	
	public IAdaptable[] members() {
		// Default filter is the group name plus ".*"; for example "USER.GDG.BASE" queries
		// "USER.GDG.BASE.*".
		return members(getName() + ".*"); //$NON-NLS-1$
	}

	/**
	 * Refreshes only when the model is empty or stale. The filter shapes only that query; the
	 * array is built from the full cached set, and when the model is non-empty and fresh the
	 * filter has no effect.
	 */
	public IAdaptable[] members(String filter) {
		List list = getMembers();
		if (list.size() == 0 || isStale()) {
			doRefresh(filter, new NullProgressMonitor());
			list = getMembers();
		}
		
		IAdaptable[] dataSets = new IAdaptable[list.size()];
		for (int i = 0; i < list.size(); i++) {
			dataSets[i] = (IAdaptable) list.get(i);
		}
		return dataSets;
	}
	
	/**
	 * Builds a name-to-wrapper map of current children, removes each name still reported by MVS,
	 * and drops the leftovers from the set. For example, a model of G1, G2, G3 with MVS reporting
	 * G1 and G3 loses G2. Matching here is exact on the name, unlike the case-insensitive
	 * parseList, and nothing is added.
	 */
	public void syncUpZOSModel(List mvsDataSets) {
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Entering ZOSGenerationDataSetImpl.syncUpZOSModel()..."); //$NON-NLS-1$ //$NON-NLS-2$
		
		//get the list of pre-existing zOS datasets
		Map existingDataSets = getFoundMap();
		//for the size of the mvsDataSets list
		int mvsListSize = mvsDataSets.size();
		for (int i = 0; i < mvsListSize; i++) {
			IDataSet ds = (IDataSet) mvsDataSets.get(i);
			//don't process if we find null object
			//record msg to ffdc and move on
			if (null == ds) {
				LogUtil.log(IStatus.ERROR, "ZOSGenerationDataSetImpl#syncUpZOSModel - found a null dataset in "  //$NON-NLS-1$
						+ "the input parameter list mvsDataSets", "com.ibm.ftt.resources.zos");  //$NON-NLS-1$  //$NON-NLS-2$
				continue;
			} else {
				//remove this from the zOS foundMap
				existingDataSets.remove(ds.getName());
			}
		}
		//remove the rest
		//properly sync the model
		synchronized (dataSets) {
			dataSets.removeAll(existingDataSets.values());
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "Exiting ZOSGenerationDataSetImpl.syncUpZOSModel()...");		 //$NON-NLS-1$ //$NON-NLS-2$
	
	}
	
	/**
	 * Keyed by name; if two children share a name, the later one in set order wins. Every child is
	 * cast to IZOSDataSet.
	 */
	private Map getFoundMap() {
		Map foundMap = new HashMap();
	
		List dataSets = getMembers();
	
		for (int i = 0; i < dataSets.size(); i++) {
			IZOSDataSet dataSet = (IZOSDataSet) dataSets.get(i);
			foundMap.put(dataSet.getName(), dataSet);
		}
	
		return foundMap;
	}
	
	public void dataSetAdded(IDataSet newDataSet) {
	
		// Looks only at the cached set, so no remote query happens while handling the
		// notification.
		IZOSDataSet zosDataSet = findMemberWithoutRefresh(newDataSet.getName());
		if (null != zosDataSet) {
			//If the originally named DS was previously or currently being used to represent 
			//an archival DS 
			if (zosDataSet.isMigrated() && !(newDataSet instanceof IMigratedDataSet)) {
				IZOSDataSet newZosDs = (IZOSDataSet) updateModel(newDataSet);
				((ZOSDataSet) newZosDs).setRecalling(true);
				// publish events such that we get the new DS assoc
	
				((ZOSDataSet) zosDataSet).getResourcePublisher().publish(
						new ResourceSubscriptionEvent(41, this, null, newZosDs));
				((ZOSDataSet) newZosDs).setRecalling(false);
				return;
			} else if (!zosDataSet.isMigrated() && newDataSet instanceof IMigratedDataSet) {
				IZOSDataSet newZosDs = (IZOSDataSet) updateModel(newDataSet);
				// publish an event that marks the data set as migrated
				((ZOSDataSet) zosDataSet).getResourcePublisher().publish(
						new ResourceSubscriptionEvent(40, this, null, newZosDs));
				return;
			}
		}
	
		// Reached when there is no cached wrapper or its migration state matches; the wrapper is
		// built with the same kind rules as updateModel.
		IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
	
		if (newDataSet instanceof ISequentialDataSet) {
			zosDataSet = (IZOSDataSet) physicalFactory.getPhysicalResource(this, IZOSSequentialDataSet.class, newDataSet.getName());
			zosDataSet.setMigrated(false);
			zosDataSet.setOfflineVolume(false);
		} else if (newDataSet instanceof IPartitionedDataSet) {
			zosDataSet = (IZOSDataSet) physicalFactory.getPhysicalResource(this, IZOSPartitionedDataSet.class, newDataSet.getName());
			zosDataSet.setMigrated(false);
			zosDataSet.setOfflineVolume(false);
		} else if (newDataSet instanceof IMigratedDataSet) {
			zosDataSet = (IZOSDataSet) physicalFactory.getPhysicalResource(this, IZOSDataSet.class, newDataSet.getName());
	
			zosDataSet.setMigrated(true);
			zosDataSet.setOfflineVolume(false);
		} else if (newDataSet instanceof IOfflineDataSet) {
			zosDataSet = (IZOSDataSet) physicalFactory.getPhysicalResource(this, IZOSDataSet.class, newDataSet.getName());
			zosDataSet.setMigrated(false);
			zosDataSet.setOfflineVolume(true);
		}
	
		((AbstractMVSResource) newDataSet).setStale(false);
		((ZOSResource) zosDataSet).setMvsResource(newDataSet);
	
		List list = null;
		
		// tailSet holds the wrappers ordering at or after the new one; the new wrapper itself is
		// skipped by the identity check below.
		synchronized(dataSets){
			list = new LinkedList(dataSets.tailSet(zosDataSet));
		}
		
		// stale data sets after the new one need a UI refresh
		Iterator it = list.iterator();
		while (it.hasNext()) {
			ZOSDataSet ds = (ZOSDataSet) it.next();
			if (ds != zosDataSet && ds.isStale()) {
				ds.mvsResourceNeedsUIRefresh();
			}
		}
	
		// Event 20 reaches this group's subscribers while the file system's handling flag is set;
		// the finally block clears the flag even if a subscriber throws. The name-based publisher
		// is then notified outside the flag.
		ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(20, this, null, zosDataSet);
		MVSFileSystem fileSystem = (MVSFileSystem) getMvsResource().getMVSFileSystem();
	
		fileSystem.setHandlingSubscription(true);
		try {
			getResourcePublisher().publish(event);
		} finally {
			fileSystem.setHandlingSubscription(false);
		}
	
		NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event);
	}
	
	/**
	 * Same case-insensitive match as parseList but never queries; the result is cast to the
	 * concrete data set class.
	 */
	private com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet findMemberWithoutRefresh(String name) {
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet) parseList(getMembers(), name);
	}

	
	public boolean isGettingChildren(){
		return gettingChildren; 
	}
	
	public void setGettingChildren(boolean value){
		gettingChildren = value; 
	}
	
	/**
	 * Unlike findMember, refreshes only when the model is empty, ignores staleness, and does not
	 * reject names starting with a dot.
	 */
	public IAdaptable findMemberInModel(String name) {
		IAdaptable member = null;
		List members = getMembers();
		if (members.isEmpty()) {
			members = doRefresh(name, new NullProgressMonitor());
		}
		member = parseList(members, name);
		return member;
	}

	/**
	 * Overload that defaults roll-on-or-purge support, its option and data class availability to
	 * false.
	 */
	public void define(int GDGLimit, boolean GDGEmpty, boolean GDGScratch, String itemName, boolean newCaSelected, String newCAForText, String newCAUnitsText, IProgressMonitor monitor) throws OperationFailedException {
		this.define(GDGLimit, GDGEmpty, GDGScratch, false, false, itemName, newCaSelected, newCAForText, newCAUnitsText, false, monitor);
	}
	
	/**
	 * Overload that defaults both roll-on-or-purge arguments to false.
	 */
	public void define(int GDGLimit, boolean GDGEmpty, boolean GDGScratch, String itemName, boolean newCaSelected, String newCAForText, String newCAUnitsText, boolean dataClassAvailable, IProgressMonitor monitor) throws OperationFailedException {
		this.define(GDGLimit, GDGEmpty, GDGScratch, false, false, itemName, newCaSelected, newCAForText, newCAUnitsText, dataClassAvailable, monitor);
	}
	
	/**
	 * Overload that defaults data class availability to false.
	 */
	public void define(int gDGLimit, boolean gDGEmpty, boolean gDGScratch, boolean supportRollOnOrPurge, boolean rollOnOrPurgeOption, String itemName, boolean newCaSelected, String newCAForText, String newCAUnitsText, IProgressMonitor monitor) throws OperationFailedException {
		this.define(gDGLimit, gDGEmpty, gDGScratch, supportRollOnOrPurge, rollOnOrPurgeOption, itemName, newCaSelected, newCAForText, newCAUnitsText, false, monitor);	
	}
	
	/**
	 * The HLQ is the text before the first dot, for example "USER" from "USER.GDG.BASE", and it is
	 * matched case-insensitively against the catalog's HLQ list under that list's lock. If no HLQ
	 * matches, the method returns without defining anything or throwing.
	 */
	public void define(int gDGLimit, boolean gDGEmpty, boolean gDGScratch, boolean supportRollOnOrPurge, boolean rollOnOrPurgeOption, String itemName, boolean newCaSelected, String newCAForText, String newCAUnitsText, boolean dataClassAvailable, IProgressMonitor monitor) throws OperationFailedException {
		IZOSCatalog catalog = (IZOSCatalog) getCatalog();
		IMVSFileSystem fileSystem = null;
		IMVSResource mvsResource = null;

		String dsName = this.getName();
		String hlq = ""; //$NON-NLS-1$
		int index = -1;
		index = dsName.indexOf("."); //$NON-NLS-1$

		if (index > -1) {
			hlq = dsName.substring(0, index);
		}

		/*
		 * the file system is taken from the HLQ of the catalog that matches
		 * the high level qualifier of this data set name.
		 */
		Vector hlqList = ((ZOSCatalog) catalog).getHLQList();
		
		synchronized (hlqList) {
			for (int i = 0; i < hlqList.size(); i++) {

				IHLQ hlqObject = (IHLQ) hlqList.elementAt(i);
				if (hlq.equalsIgnoreCase(hlqObject.getName())) {
					fileSystem = hlqObject.getMVSFileSystem();
					break;
				}

			}
		}

		/*
		 * in theory, if we got this far, the HLQ already existed in the model
		 * and we should have a fileSystem object.
		 */
		if (fileSystem != null) {

			try {
				mvsResource = (IMVSResource) fileSystem.defineGenerationDataGroup(dsName, gDGLimit, gDGEmpty, gDGScratch, supportRollOnOrPurge, rollOnOrPurgeOption, itemName, newCaSelected, newCAForText, newCAUnitsText, dataClassAvailable, monitor);
			} catch (Exception e) {
				// On any failure this group is removed from the catalog's data set list, so the
				// catalog does not keep a group whose definition failed; the cause is wrapped in
				// OperationFailedException.
				List dataSets = catalog.getDatasets();
				synchronized (dataSets) {
					dataSets.remove(this);
				}
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435488, e); //$NON-NLS-1$
			}

			/*
			 * if we get something back, (and we should) the model is already
			 * updated since we passed in a resource we need to do a 2-part
			 * initialization, set the mvsResource for this object, which
			 * initiates the 2nd part of the initialization.
			 */
			if (mvsResource != null) {
				// Binding the returned MVS resource completes this object's setup.
				setMvsResource(mvsResource);
			}
		}
	}
	
	/**
	 * Locks children first so none can be used while the group is deleted. A locking failure maps
	 * to error code 268435489 and a failure in super.delete to 268435482. The finally block
	 * unlocks every entry collected so far, including those from a partial lock run.
	 */
	public void delete(boolean deep, IProgressMonitor monitor) throws OperationFailedException {
		// need to lock the underlying mvsResources	
		
		List temporaryResourcesForUnlockAfterDeleteList = new LinkedList();
		boolean atleastOneResourceIsLockedBefore = false;
		try {
			try{
				lockDataSets(temporaryResourcesForUnlockAfterDeleteList);
			} catch (Exception e) {
				// Records that the failure happened in the locking phase, which selects the error
				// code below.
				atleastOneResourceIsLockedBefore = true; 
				throw (e);
			}
			super.delete(deep, monitor);
				
		} catch (Exception e) {
			if (atleastOneResourceIsLockedBefore) {
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435489, e); //$NON-NLS-1$
			} else {
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435482, e); //$NON-NLS-1$
			}
		} finally {
			//Unlock
			unlockResources(temporaryResourcesForUnlockAfterDeleteList);
		}
	}

	/**
	 * Each child is locked through LockManager with this group as owner; return code 1 means
	 * success. A LockException is swallowed, leaving rc at 4, which counts as failure. The first
	 * failure throws and stops the loop, and entries already added stay in the list for unlocking.
	 */
	private void lockDataSets(List resourcesLocked) throws Exception {
		//Get the full list of members and iterate over each member
		List members = getMembers();
		Iterator iter = members.iterator();
		while ( iter.hasNext())  {
			ZOSDataSet dataSet = (ZOSDataSet)iter.next();
			
			IMVSResource mvsResource = dataSet.getMvsResource();
			AbstractMVSResource mvsAbstractResource = (AbstractMVSResource) mvsResource;
			IMVSFileSystem fileSystem = mvsAbstractResource.getMVSFileSystem();
			String uniqueName = mvsResource.getENQName(); 
			// The group's parent is stored in each LockEntry because unlockAfterDelete needs it.
			IPhysicalResource parentRes = (IPhysicalResource) this.getParent();
			
			int rc = 4;
			
			//call the lockForDelete() api of lockManager for each dataset
			try {
				rc = LockManager.INSTANCE.lockForDelete(this, dataSet, fileSystem, uniqueName);	
				// Partitioned members are locked into the same list right after the data set lock
				// call, whatever that call returned.
				if(dataSet instanceof IZOSPartitionedDataSet){
					ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet)dataSet;
					pds.lockMembers(resourcesLocked);
				}
			} catch (LockException e) {
				//should not happen
			}
			//IF LOCK ATTEMPT IS UNSUCCESSFUL,  Abort the delete process.
			//throw an exception that will be an assistible error message that this dataset can't be deleted at this time. 
			if (rc != 1) {
				throw new OperationFailedException(uniqueName, "com.ibm.ftt.resources.zos", 268435489);  //$NON-NLS-1$
			} else {
				//collect this locked entry so it can be unlocked later.
				IPath path = LockManager.INSTANCE.getRemotePath(dataSet);
				resourcesLocked.add(new LockEntry(parentRes, path , fileSystem, uniqueName));
			}
		}
	}

	/**
	 * A failed unlock is only logged and the loop continues, so one failure does not leave the
	 * remaining entries locked.
	 */
	private void unlockResources(List resourcesLocked) {
		LockEntry infoForUnlock = null;
		Iterator iter = resourcesLocked.iterator();
		while (iter.hasNext()) {
			infoForUnlock =  (LockEntry)iter.next();
			//IMPORTANT:  Must unlock use same GDS owner object as used by lockForDelete
			int rc = LockManager.INSTANCE.unlockAfterDelete(this, infoForUnlock.getParentPRes(), infoForUnlock.getPath(), infoForUnlock.getFileSystem(), infoForUnlock.getName());
			if (rc != 1) {
				LogUtil.log(IStatus.ERROR, "MVSFileResourceAdapter.unlockResources(..): Unlock failed for "+infoForUnlock.getName()+"?: return code = "+rc,"com.ibm.ftt.resources.zos");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			}
		}
	}
	
	/**
	 * The _refreshing flag skips a nested refresh of this group while one is already running.
	 * Propagation then refreshes only partitioned children: group 1 passes 0 to them, group 2
	 * passes 2, and other values propagate nothing.
	 */
	public void refresh(int propertyGroups, IProgressMonitor monitor) {
		// If we have already started the refresh process then skip it
		if (!_refreshing){
			_refreshing = true;
			doRefresh(getName() + ".*", monitor); //$NON-NLS-1$
			_refreshing = false;
		}
		// Handle the properties propagation
		switch (propertyGroups) {
		case 1:
			propertyGroups = 0;
			//$FALL-THROUGH$
		case 2:			
			List dataSets = getMembers();
			for (Iterator iter = dataSets.iterator(); iter.hasNext();) {
				Object object = iter.next();
				if (object instanceof IZOSPartitionedDataSet) {					
					IZOSPartitionedDataSet dataSet = (IZOSPartitionedDataSet) object;
					dataSet.refresh(propertyGroups, monitor);
				}
			}
			break;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup#getLimit()
	 */
	public int getLimit() {
		return limit;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup#isEmpty()
	 */
	public boolean isEmpty() {
		return empty;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup#isScratch()
	 */
	public boolean isScratch() {
		return scratch;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup#setEmpty()
	 */
	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup#setLimit()
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup#setScratch()
	 */
	public void setScratch(boolean scratch) {
		this.scratch = scratch;
	}
	
	/**
	 * Adds under the set's lock; an element that compares equal to an existing one is not added
	 * again.
	 */
	public void addDataSet(IZOSDataSet dataSet) {
		synchronized (dataSets) {  
			dataSets.add(dataSet);
		}
	}
	
	/**
	 * Removes under the set's lock; removal uses the set's ordering to find the element.
	 */
	public void removeDataSet(IZOSDataSet dataSet) {
		synchronized (dataSets) {
			dataSets.remove(dataSet);
		}
	}
	
	public String getResourceType(){
		// Fixed type string reported for every generation data group.
		return "PHYSICAL_DATASET_MEMBER_GENERATION"; //$NON-NLS-1$
	}
}
