/*
 * Models a generation data group as a data set that holds its generation data sets and keeps that
 * child list in step with the host. queryDataSets sends a query command through a subject object
 * and moves the returned data elements under this group's element. In spirit mode it first
 * resolves removal notices and duplicate names. It then matches the elements by name against the
 * known children: a match takes the new element, an unmatched name becomes a new data set through
 * createDataSet, and a known child that is not returned has deleted(monitor) called. syncupModel
 * and updateParent run follow-up queries for names that did not come back, and the empty, scratch
 * and limit values are parsed from an attribute string that isSameType also compares.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IGenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.IMVSObject;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.rse.mvs.util.DataSetNameCompare;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.extra.IDataElement;
import org.eclipse.rse.services.files.RemoteFileException;

public class GenerationDataGroup extends DataSet implements IGenerationDataGroup {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Matches a data set name against one or more filter patterns with DataSetNameCompare and
	 * succeeds on the first pattern that matches; the single-filter constructor wraps its filter
	 * in a one-element array.
	 */
	private static class DataSetNameMatcher{
		private String[] filters;

		public DataSetNameMatcher(String filter){
			this(new String[]{filter});
		}

		public DataSetNameMatcher(String[] filters){
			this.filters = filters;
		}

		public boolean matches(String name){
			for (String filter : filters) {
				if(DataSetNameCompare.compare(filter, name)){
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Child generations of this group; additions and removals synchronize on the list itself, and
	 * getDataSets hands out only copies.
	 */
	private List dataSets = new LinkedList();
	/**
	 * Separates several names in one filter string and in the name of a removal-notice element,
	 * e.g. "X.A;X.B".
	 */
	private static final String FILTER_DELIMITER = ";"; //$NON-NLS-1$
	/**
	 * Layout of the string read by setGDGAttributes: character 0 is 'E' when the group is empty,
	 * character 1 is 'S' when it is scratch, and the rest is the limit in hexadecimal.
	 */
	private static final int ATTR_INDEX_EMPTY = 0;
	private static final int ATTR_INDEX_SCRATCH = 1;
	private static final int ATTR_INDEX_LIMIT = 2;
	private static final char ATTR_EMPTY = 'E';
	private static final char ATTR_SCRATCH = 'S';
	/**
	 * Kept verbatim so that isSameType can compare it with a data element's source.
	 */
	private String gdgAttributes;
	boolean empty = false;
	boolean scratch = false;
	int limit = 0;

	public GenerationDataGroup() {
	}

	/**
	 * Returns a fresh copy, so callers can iterate while queries add or remove children.
	 */
	public List getDataSets() {
		return new ArrayList(dataSets);
	}

	@Override
	public void queryDataSets(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Passes updateUI as false, so the file system's querying-child-model flag stays set while
		// the query runs.
		queryDataSets(filter, false, monitor);
	}

	@Override
	public void queryDataSets(String filter, boolean updateUI, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		queryDataSets(filter, updateUI, false, monitor);
	}

	/**
	 * With onlyNewElements true, only the elements returned by this query are matched, not every
	 * child of the group element, and the spirit duplicate handling is skipped.
	 */
	public void queryDataSets(String filter, boolean updateUI, boolean onlyNewElements, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		MVSFileSystem fileSystem = (MVSFileSystem)getMVSFileSystem();

		// Returns without querying while the file system is handling a subscription, which leaves
		// the model unchanged.
		if(fileSystem.isHandlingSubscription()){ //Don't allow queryDataSet to kick off while handling a subscription
			return;
		}
		if(!updateUI){
			fileSystem.setQueryingChildModel(true);
		}
		try {

		// The command runs against a separate subject object whose data element collects the
		// results; in spirit mode those results are then moved into this group's element.
		IMVSObject subject = getMVSObjectForCommandSubject();
		List list = null;

		try {
			// On failure the spirit cleanup below still runs so the temporary result element is
			// removed, then the original error is rethrown; the querying-child-model flag set
			// above is reset in the finally block.
			RSEClient.command(subject, "C_QUERY_GENERATION_DATASETS", filter, 3600, monitor); //$NON-NLS-1$
		} catch(Throwable e){
			if(useSpirit()){
				DataElement de = subject.getDataElement();

				if (de != dataElement){
					dataElement.removeNestedData();
				}

				List<IDataElement> children = de.getNestedData();				
				if(onlyNewElements){
					if(children != null){
						list = new ArrayList<IDataElement>(children);
					} else {
						list = new ArrayList<IDataElement>();
					}
				}
				if(children != null && !children.isEmpty()){
					Set<DataElement> movedChildren = new HashSet<DataElement>();
					for (IDataElement elem : children) {
						DataElement child = (DataElement)elem;
						dataElement.addNestedData(child, false);
						movedChildren.add(child);
					}
					//Clean up so that it's easy for a subsequent query to happen
					for (DataElement child : movedChildren) {
						de.removeNestedData(child);
					}
				}

				//Major cleanup
				de.getDataStore().deleteObject(de.getParent(), de);
			}
			throw e;
		}
		// On success the same transfer runs: children of the subject element are re-parented under
		// this group's element, removed from the subject element, and the subject element is
		// deleted from the data store.
		if(useSpirit()){
			DataElement de = subject.getDataElement();

			// The group's old children are dropped only when the subject uses a different element,
			// so that only this query's results remain.
			if (de != dataElement){
				dataElement.removeNestedData();
			}
			List<IDataElement> children = de.getNestedData();					
			// Takes a snapshot of just this query's results before they are moved; it is used
			// later in place of the group's full child list. Null children give an empty list.
			if(onlyNewElements){
				if(children != null){
					list = new ArrayList<IDataElement>(children);
				} else {
					list = new ArrayList<IDataElement>();
				}
			}
			if(children != null && !children.isEmpty()){
				// Moved children are collected first and detached from the subject only after the
				// loop over children has finished.
				Set<DataElement> movedChildren = new HashSet<DataElement>();
				for (IDataElement elem : children) {
					DataElement child = (DataElement)elem;
					dataElement.addNestedData(child, false);
					movedChildren.add(child);
				}
				//Clean up so that it's easy for a subsequent query to happen
				for (DataElement child : movedChildren) {
					de.removeNestedData(child);
				}
			}

			//Major cleanup
			de.getDataStore().deleteObject(de.getParent(), de);
		}

		// Without a snapshot, the group's whole child list is reconciled.
		if(list == null){
			list = dataElement.getNestedData();
		}
		// Holds the known children that match the filter; entries still in this map after matching
		// are the ones the query did not return.
		Map<String, IDataSet> nameMap = createNameMap(filter);
		if(list != null){
			Object[] results = null;
			Set<DataElement> removeTargets = new HashSet<DataElement>();
			// Groups elements by name. A "mvs.removed.datasets" element lists deleted names and is
			// itself deleted, every element of a listed name is removed, and a name with several
			// elements keeps one.
			if(useSpirit() && !onlyNewElements){
				List<Object> deList = null;
				// The list is copied under its own lock, so the grouping loop does not see
				// concurrent changes to the nested data.
				synchronized (list) {
					deList = new ArrayList<Object>(list);
				}
				Map<String, List<DataElement>> elementMap = new HashMap<String, List<DataElement>>();
				Set<String> deletedDatasets = new HashSet<String>();
				for (Object obj : deList) {
					DataElement de = (DataElement)obj;
					if(de.getType().equals("mvs.removed.datasets")){ //$NON-NLS-1$
						String deleteds = de.getName();
						String[] dels = deleteds.split(FILTER_DELIMITER, -1);
						for (String delName : dels) {
							if(!delName.isEmpty())
							deletedDatasets.add(delName);
						}
						de.getDataStore().deleteObject(de.getParent(), de); //Clean up this element
						de.getDataStore().refresh(de);
					} else if(!de.isDeleted()){
						String name = de.getName();
						if(name.isEmpty()){
							continue;
						}
						List<DataElement> elems = null;
						if(elementMap.containsKey(name)){
							elems = elementMap.get(name);
						} else {
							elems = new ArrayList<DataElement>();
							elementMap.put(name, elems);
						}
						elems.add(de);
					}
				}
				Set<Object> updateTargets = new HashSet<Object>();
				String key = null;
				List<DataElement> elems = null;
				for (Iterator<String> iterator = elementMap.keySet().iterator(); iterator.hasNext();) {
					key = iterator.next();
					elems = elementMap.get(key);
					if(deletedDatasets.contains(key)){
						removeTargets.addAll(elems);
					} else if(elems.size() == 1){
						updateTargets.add(elems.get(0));
					} else {
						// Starts from the last element and ends on the last non-spirit element, if
						// there is one; for [spirit, plain, spirit] the plain element is kept and
						// both spirit elements are removed.
						DataElement candidate = elems.get(elems.size()-1);
						//Prefer a non-spirited element if one exists
						for (DataElement de : elems) {
							if(!de.isSpirit()){
								candidate = de;
							}
						}
						updateTargets.add(candidate);
						//add the spirited one to be removed
						elems.remove(candidate);
						removeTargets.addAll(elems);
					}
				}
				// The kept elements come from a HashSet, so they are processed in no fixed order.
				results = updateTargets.toArray();
			} else {
				synchronized(list){
					results = list.toArray();
				}
			}
			DataSetNameMatcher matcher = null;
			// A filter such as "X.A;X.B" becomes two patterns, and a name that matches either one
			// is accepted.
			if(filter.contains(FILTER_DELIMITER)){
				String[] splitFilter = filter.split(FILTER_DELIMITER, -1);
				matcher = new DataSetNameMatcher(splitFilter);
			} else {
				matcher = new DataSetNameMatcher(filter);
			}
			IDataSet dataSet;
			DataElement de;
			for (int i=0;i < results.length;i++) {
				de = (DataElement)results[i];
				if(de.isDeleted() || !(matcher.matches(de.getName()))){
					continue;
				}

				// Removing the entry marks the known child as seen. If the element's type differs,
				// the entry is put back so that the old object is marked deleted below and a new
				// data set replaces it.
				dataSet = nameMap.remove(de.getName());
				if (dataSet != null) {
					if (dataSet.isSameType(de)) {
						dataSet.setDataElement(de);
						dataSet.clearResourceProperties();
					} else {
						nameMap.put(de.getName(), dataSet);
						dataSet = null;
					}
				}
				if (dataSet == null) {
					// createDataSet registers the new data set with the group itself; it returns
					// null for an unknown type.
					dataSet = createDataSet(de);
				}
			}
			// Losing duplicates and removed names are detached from the group element only after
			// matching has finished.
			if(!removeTargets.isEmpty()){
				for (DataElement spiritedDE : removeTargets) {
					dataElement.removeNestedData(spiritedDE);
				}
			}
		}

		// Whatever is left in the map was known before but not returned by the query.
		Collection dataSets = nameMap.values();
		if (dataSets.size() > 0) {
			Object[] objArray = dataSets.toArray();
			for (int i = 0; i < objArray.length; i++) {
				((DataSet)objArray[i]).deleted(monitor);
			}
		}
		} finally {
		// Clears the flag under the same condition that set it, so an exception does not leave it
		// on.
		if(!updateUI){
			fileSystem.setQueryingChildModel(false);
		}
		}
	}

	/**
	 * Builds a name-to-data-set map of the current children that match the filter. A null entry is
	 * logged and skipped, and if two children share a name, the later one wins.
	 */
	private Map<String, IDataSet> createNameMap(String filter) {
		List dsList = getDataSets();
		Map<String, IDataSet> nameMap = new HashMap<String, IDataSet>();

		DataSetNameMatcher matcher = null;
		if(filter.contains(FILTER_DELIMITER)){
			String[] splitFilter = filter.split(FILTER_DELIMITER, -1);
			matcher = new DataSetNameMatcher(splitFilter);
		} else {
			matcher = new DataSetNameMatcher(filter);
		}
		for (int i = 0; i < dsList.size(); i++) {
			IDataSet dataSet = (IDataSet)dsList.get(i);

			if (dataSet != null) {
				if(matcher.matches(dataSet.getName())){
					nameMap.put(dataSet.getName(), dataSet);
				}
			} else {
				LogUtil.log(IStatus.ERROR, "GenerationDataGroupImpl#findDataSets - Found a null dataset in the list returned by getDataset", //$NON-NLS-1$
				"com.ibm.ftt.resources.zos"); //$NON-NLS-1$
			}
		}
		return nameMap;
	}


	/**
	 * The name map is taken before querying, so it lists the children known beforehand. Names that
	 * have a spirit element after the query are dropped, and the rest are joined with ';' and
	 * queried again with onlyNewElements true; if A and B were known and only A came back
	 * spirited, the follow-up filter is "B".
	 */
	@Override
	public void syncupModel(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		Map<String, IDataSet> nameMap = createNameMap(filter);
		queryDataSets(filter, true, monitor);
		List<IDataElement> list = dataElement.getNestedData();
		List<IDataElement> deList = null;
		if(list != null){
			synchronized (list) {
				deList = new ArrayList<IDataElement>(list);
			}
		}
		if(deList == null){
			return;
		}
		for (IDataElement de : deList) {
			if(de instanceof DataElement){
				DataElement demvs = (DataElement)de;
				if(demvs.isSpirit()){
					nameMap.remove(de.getName());
				}
			}
		}
		if(nameMap.isEmpty()){
			//Everything is in sync
			return;
		} else {
			//Requery the non updated items
			StringBuilder sb = new StringBuilder();
			// Starts empty so the joined filter has no leading delimiter.
			String filler = ""; //$NON-NLS-1$
			for (String name : nameMap.keySet()) {
				sb.append(filler);
				sb.append(name);
				filler = FILTER_DELIMITER;
			}
			queryDataSets(sb.toString(), true, true, monitor);
		}
	}


	/**
	 * Picks the implementation from the element's type, and a partitioned data set also takes a
	 * non-empty source as its PDS type. Any other type is logged and yields null without any
	 * change to the group.
	 */
	public IDataSet createDataSet(DataElement deObj) {
		IDataSet dataSet = null;
		String type = deObj.getType();

		if (type.equals("mvs.PartitionedDataSetObject")) { //$NON-NLS-1$
			dataSet = FilesystemUtility.createPartitionedDataSet();
			String pdsType = deObj.getSource();
			if (pdsType.length() > 0) {
				((IPartitionedDataSet)dataSet).setPdsType(pdsType);
			}		
		}
		else if (type.equals("mvs.SequentialDataSetObject")) { //$NON-NLS-1$
			dataSet = FilesystemUtility.createSequentialDataSet();
		}
		else if (type.equals("mvs.MigratedDataSetObject")) { //$NON-NLS-1$
			dataSet = FilesystemUtility.createMigratedDataSet();
		}
		else if (type.equals("mvs.OfflineDataSetObject")) { //$NON-NLS-1$
			dataSet = FilesystemUtility.createOfflineDataSet();
		}
		else {
			ZosPlugin.logError("unknown data set type: " + type); //$NON-NLS-1$
			return null;// Unknown type.
		}
		dataSet.setDataElement(deObj);
		dataSet.setName(deObj.getName());
		// A value that differs from the name marks an alias, and the value is kept as the
		// referenced name.
		if (!deObj.getName().equals(deObj.getValue())) {
			dataSet.setAlias(true);
			dataSet.setReference(deObj.getValue());
		}
		// The new data set is added to this group, to the file system and to the event stream.
		dataSet.setSpirit(useSpirit()); 
		addDataSet(dataSet);
		return dataSet;
	}

	@Override
	protected String getAttributes(IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return ""; //$NON-NLS-1$
	}

	/**
	 * Clears the file system entry and the group link even when the data set is not in this
	 * group's list; event 21 is published only when the list actually held it.
	 */
	public boolean removeDataSet(IDataSet dataSet) {
		getMVSFileSystem().removeDataSet(dataSet);
		dataSet.setGenerationDataGroup(null);
		boolean result;
		synchronized (dataSets) {
			result = dataSets.remove(dataSet);
		}
		if (result) {
			getResourcePublisher().publish(new ResourceSubscriptionEvent(21, this, dataSet, null));
		}
		return result;
	}

	public int getLimit() {
		return limit;
	}

	public boolean isEmpty() {
		return empty;
	}

	public boolean isScratch() {
		return scratch;
	}

	/**
	 * "ES0A" gives empty true, scratch true and limit 10. The raw string is stored first, and
	 * fewer than two characters make charAt throw. A limit part that does not parse as
	 * hexadecimal, including an empty one, prints the stack trace and keeps the previous limit.
	 */
	public void setGDGAttributes(String attr) {
		gdgAttributes = attr;
		setEmpty(attr.charAt(ATTR_INDEX_EMPTY) == ATTR_EMPTY);
		setScratch(attr.charAt(ATTR_INDEX_SCRATCH) == ATTR_SCRATCH);
		String limitStr = attr.substring(ATTR_INDEX_LIMIT);
		try {
			setLimit(Integer.parseInt(limitStr, 16));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getGDGAttributes() {
		return gdgAttributes;
	}
    
	private void setEmpty(boolean empty) {
		this.empty = empty;
	}

	private void setScratch(boolean scratch) {
		this.scratch = scratch;
	}

	private void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * A GDG element matches only when its source equals the stored attribute string, so a change
	 * in empty, scratch or limit makes it count as a different object.
	 */
	public boolean isSameType(DataElement de) {
		if(de.getType().equals("mvs.GDGObject")){ //$NON-NLS-1$
			return de.getSource().equals(getGDGAttributes());
		}
		return false;
	}

	/**
	 * Answers the limit, empty and scratch keys itself and passes every other key to DataSet.
	 */
	public Object getPropertyValue(Object key, MVSPropertiesChangeListener listener, Object source, boolean formatted) {
		if (key.equals("id_limit")) return new Integer(getLimit()); //$NON-NLS-1$
		if (key.equals("id_empty")) return (isEmpty() ? ZOSResourcesResources.PROPERTY_YES : ZOSResourcesResources.PROPERTY_NO); //$NON-NLS-1$
		if (key.equals("id_scratch")) return (isScratch() ? ZOSResourcesResources.PROPERTY_YES : ZOSResourcesResources.PROPERTY_NO); //$NON-NLS-1$
		return super.getPropertyValue(key, listener, source, formatted);
	}

	/**
	 * Marks the data set as a generation of this group and gives it this group's host before
	 * listing it and adding it to the file system, then publishes event 20. No duplicate check is
	 * made, so adding the same object twice lists it twice.
	 */
	public void addDataSet(IDataSet dataSet) {
		dataSet.setGds(true);
		dataSet.setGenerationDataGroup(this);
		dataSet.setISystem(getISystem());
		synchronized (dataSets) {
			dataSets.add(dataSet);
		}
		getMVSFileSystem().addDataSet(dataSet);
		getResourcePublisher().publish(new ResourceSubscriptionEvent(20, this, null, dataSet));
	}

	/**
	 * With the list holding A.B and X.Y and a group named A, the query of "A.*" returns only A.B,
	 * so X.Y is queried again through getHLQ().
	 */
	@Override
	public void updateParent(List list, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		Map<String, IDataSet> map = new HashMap<String, IDataSet>();
		for (Object obj : list) {
			IDataSet ds = (IDataSet)obj;
			map.put(ds.getName(), ds);
		}
		queryDataSets(getName() + ".*", true, monitor); //$NON-NLS-1$
		for (Object obj : getDataSets()) {
			IDataSet ds = (IDataSet)obj;
			map.remove(ds.getName());
		}
		Set<String> set = map.keySet();
		for (String name : set) {
			getHLQ().queryDataSets(name, true, monitor);
		}
	}

	@Override
	public void clearMappingProperties() {
		// Also clears the mapping properties of each child, working over a copy of the child list.
		super.clearMappingProperties();
		List dataSets = getDataSets();

		for (Object object : dataSets) {
			IDataSet dataSet = (IDataSet) object;

			dataSet.clearMappingProperties();
		}
	}

}
