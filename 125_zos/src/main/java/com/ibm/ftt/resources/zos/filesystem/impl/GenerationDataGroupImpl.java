package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.FilesystemFactory;
import com.ibm.ftt.resources.zos.filesystem.GenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.rse.mvs.util.DataSetNameCompare;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.extra.IDataElement;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * @generated NOT
 */
public class GenerationDataGroupImpl extends DataSetImpl implements GenerationDataGroup
{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The cached value of the '{@link #getDataSets() <em>Data Sets</em>}' reference list.
	 * @see #getDataSets()
	 * @generated
	 * @ordered
	 */

	private List dataSets = new LinkedList();

	public List getDataSets() {
		return new ArrayList(dataSets);
	}
	

	public void queryDataSets(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException
	{
		queryDataSets(filter, false, monitor);
	}
	

	public void queryDataSets(String filter, boolean updateUI, IProgressMonitor monitor) throws InterruptedException, RemoteFileException
	{
		queryDataSets(filter, updateUI, false, monitor);
	}
	

	public void queryDataSets(String filter, boolean updateUI, boolean onlyNewElements, IProgressMonitor monitor) throws InterruptedException, RemoteFileException
	{
		MVSFileSystemImpl fileSystem = (MVSFileSystemImpl)getMVSFileSystem();
		if (fileSystem.isHandlingSubscription()) return;				
		if (!updateUI) {
			fileSystem.setQueryingChildModel(true);
		}
		MVSObject subject = getMVSObjectForCommandSubject();		
		List list = null;
		try {
		  RSEClient.command(subject, "C_QUERY_GENERATION_DATASETS", filter, 3600, monitor); //$NON-NLS-1$
		}
		catch (Throwable e) {
			if (useSpirit()) {
				// When the command ran on a separate subject element, clear the previous
				// children so they don't remain in this partial list
				DataElement de = subject.getDataElement();
				if (de != dataElement) {
					dataElement.removeNestedData();
				}
				List<IDataElement> children = de.getNestedData();
				if (onlyNewElements) {
					if (children != null) {
						list = new ArrayList<IDataElement>(children);
					} else {
						list = new ArrayList<IDataElement>();
					}
				}
				if ((children != null) && ! children.isEmpty()) {
					Set<DataElement> movedChildren = new HashSet<DataElement>();
					for (IDataElement elem : children) {
						DataElement child = (DataElement)elem;
						dataElement.addNestedData(child, false);
						movedChildren.add(child);
					}
					for (DataElement child : movedChildren) {
						de.removeNestedData(child);
					}
				}
				// Clean up the subject data element
				// We moved any results out of it and do not need it as a child 
				// in the model							
				de.getDataStore().deleteObject(de.getParent(), de);
			}
			if (!updateUI) {
				fileSystem.setQueryingChildModel(false);
			}
			throw e;
		}
		if (useSpirit()) {
			// When the command ran on a separate subject element, clear the previous
			// children so they don't remain in this partial list
			DataElement de = subject.getDataElement();
			if (de != dataElement) {
				dataElement.removeNestedData();
			}
			List<IDataElement> children = de.getNestedData();
			if (onlyNewElements) {
				if (children != null) {
					list = new ArrayList<IDataElement>(children);
				} else {
					list = new ArrayList<IDataElement>();
				}
			}
			if ((children != null) && ! children.isEmpty()) {
				Set<DataElement> movedChildren = new HashSet<DataElement>();
				for (IDataElement elem : children) {
					DataElement child = (DataElement)elem;
					dataElement.addNestedData(child, false);
					movedChildren.add(child);
				}
				for (DataElement child : movedChildren) {
					de.removeNestedData(child);
				}
			}
			// Clean up the subject data element
			// We moved any results out of it and do not need it as a child 
			// in the model							
			de.getDataStore().deleteObject(de.getParent(), de);
		}
		// generate a list of the existing data sets
		if (list == null) {
			list = dataElement.getNestedData();
		}

		Map<String, DataSet> nameMap = createNameMap(filter);

		if (list != null)
		{ 	
			// prune the deleted objects from the list first, 
			// because we don't want deleted objects overwrite 
			// their living counter parts 
			Object[] results = null;
			/**
			 * Spirit - keep one element per data set name, preferring a non-spirit
			 * element. The other elements, and those reported as removed, are
			 * taken off this group after the results are processed.
			 */
			Set<DataElement> removeTargets = new HashSet<DataElement>();
			if (useSpirit() && ! onlyNewElements) {
				List<Object> deList = null;
				synchronized(list)
				{
					deList = new ArrayList<Object>(list);
				}
				String name;
				List<DataElement> elems;
				Map<String, List<DataElement>> elementMap = new HashMap<String, List<DataElement>>();
				Set<String> deletedDatasets = new HashSet<String>();
				for (Object obj : deList)
				{
					DataElement de = (DataElement)obj;
					if (de.getType().equals("mvs.removed.datasets")) { //$NON-NLS-1$
						String deleteds = de.getName();
						String[] dels = deleteds.split(FILTER_DELIMITER, -1); // -1 means keep trailing blanks
						for (String delName : dels) {
							if (! delName.isEmpty()) {
								deletedDatasets.add(delName);
							}
						}
						de.getDataStore().deleteObject(de.getParent(), de);
						de.getDataStore().refresh(de);
						continue;
					}
					if (de.isDeleted()) // check the delete flag on the data element directly instead of on the mvs wrapper object
						continue;
					name = de.getName();
					if (name.isEmpty()) continue;
					if (elementMap.containsKey(name)) {
						elems = elementMap.get(name);
					} else {
						elems = new ArrayList<DataElement>();
						elementMap.put(name, elems);
					}
					elems.add(de);
				}
				Set<Object> updateTargets = new HashSet<Object>();
	            for (String key : elementMap.keySet()) {
					elems = elementMap.get(key);
					if (deletedDatasets.contains(key)) {
						removeTargets.addAll(elems);
					} else if (elems.size() == 1) {
						updateTargets.add(elems.get(0));
					} else {
						DataElement candidate = elems.get(elems.size() - 1);
						for (DataElement de : elems) {
							if (! de.isSpirit()) candidate = de;
						}
						updateTargets.add(candidate);
						elems.remove(candidate);
						removeTargets.addAll(elems);
					}
	            }
				results = updateTargets.toArray();
			} else {
				synchronized(list)
				{
					results = list.toArray();
				}
			}		
			DataSetNameMatcher matcher = null;
			if (filter.contains(FILTER_DELIMITER)) {
				matcher = new DataSetNameMatcher(filter.split(FILTER_DELIMITER, -1)); // -1 means keep trailing blanks
			} else {
				matcher = new DataSetNameMatcher(filter);
			}
			
	
			for (int i = 0; i < results.length; i++) 
			{
				DataElement de = (DataElement)results[i];
		
				if (de.isDeleted()) // check the delete flag on the data element directly instead of on the mvs wrapper object
					continue;
				
				if (matcher.matches(de.getName()))
				{
					DataSet dataSet = nameMap.remove(de.getName());
					if (dataSet != null) 
					{
						if (dataSet.isSameType(de))
						{
							dataSet.setDataElement(de);
							dataSet.clearResourceProperties();
						}
						else 
						{
							// change the data set type
							nameMap.put(de.getName(), dataSet); // put the data set back
							dataSet = null;
						}
					}
						
					if (dataSet == null)
					{ 					
						dataSet = createDataSet(de);
					}
				}
			}
			
			/**
			 * Spirit - remove the duplicate and removed elements collected above
			 * from this group.
			 */
			if (! removeTargets.isEmpty()) {
				for (DataElement spiritedDE : removeTargets) {
					dataElement.removeNestedData(spiritedDE);
				}
			}
		}
	
		// prune the deleted data sets
		Collection dataSets = nameMap.values();
		if (dataSets.size() > 0)
		{
			Object[] objArray = dataSets.toArray();
			for (int i = 0; i < objArray.length; i++)
			{
				((DataSetImpl)objArray[i]).deleted(monitor);
			}
		}
		
		// mark the child model query as complete
		if (!updateUI) {
			fileSystem.setQueryingChildModel(false);
		}
	}
	
	/**
	 * Evaluate the pattern to create the Map of names and datasets.
	 * @param filter
	 * @return Map
	 */
	private Map<String, DataSet> createNameMap(String filter) {
		List dsList = getDataSets(); // gather the list at once

		Map<String, DataSet> nameMap = new HashMap<String, DataSet>();
		
		DataSetNameMatcher matcher = null;
		if (filter.contains(FILTER_DELIMITER)) {
			matcher = new DataSetNameMatcher(filter.split(FILTER_DELIMITER, -1)); // -1 means keep trailing blanks
		} else {
			matcher = new DataSetNameMatcher(filter);
		}
		
		for (int i = 0; i < dsList.size(); i++)
		{
			DataSet dataSet = (DataSet)dsList.get(i);
		    // Filter out the nulls
		    if (dataSet != null) {
		    	if (matcher.matches(dataSet.getName()))
		    	{
		    		nameMap.put(dataSet.getName(), dataSet);
		    	}
		    } else {
		    	LogUtil.log(IStatus.ERROR, "GenerationDataGroupImpl#findDataSets - " + //$NON-NLS-1$
		    		"Found a null dataset in the list returned by getDataset", "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
		    }
		}		
		
		return nameMap;
	}

	/**
	 * Queries the generation data sets, then queries again for the previously
	 * known data sets that did not come back as spirit elements.
	 */
	public void syncupModel(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		Map<String, DataSet> nameMap = createNameMap(filter);
		queryDataSets(filter, true, monitor);
		
		List<IDataElement> list = dataElement.getNestedData();
		List<IDataElement> deList = null;
		if (list != null)
		{ 	
			synchronized(list)
			{
				deList = new ArrayList<IDataElement>(list);
			}
			
			if (deList != null) {
				for (IDataElement de : deList) {
					if ((de instanceof DataElement) && ((DataElement)de).isSpirit()) {
						nameMap.remove(de.getName());
					}
				}
				if (! nameMap.isEmpty()) {
					StringBuilder sb = new StringBuilder();
					String filler = ""; //$NON-NLS-1$
					for (String name : nameMap.keySet()) {
						sb.append(filler);
						sb.append(name);
						filler = FILTER_DELIMITER;
					}
					queryDataSets(sb.toString(), true, true, monitor);
				}
			}
		}
	}


	/**
	 * 
	 * @param deObj
	 * @return DataSet
	 */
	public DataSet createDataSet(DataElement deObj) {
	    DataSet dataSet = null;
	    FilesystemFactory factory = FilesystemFactory.eINSTANCE;
		String type = deObj.getType();
		if (type.equals("mvs.PartitionedDataSetObject")) { //$NON-NLS-1$
			dataSet = factory.createPartitionedDataSet();
			// set the pds type
			String pdsType = deObj.getSource();
			if (pdsType.length() > 0) {
				((PartitionedDataSet) dataSet).setPdsType(pdsType);
			}
		} else if (type.equals("mvs.SequentialDataSetObject")) { //$NON-NLS-1$
			dataSet = factory.createSequentialDataSet();
		} else if (type.equals("mvs.MigratedDataSetObject")) { //$NON-NLS-1$
			dataSet = factory.createMigratedDataSet();
		} else if (type.equals("mvs.OfflineDataSetObject")) { //$NON-NLS-1$
			dataSet = factory.createOfflineDataSet();
		} else {
			ZosPlugin.logError("unknown data set type: " + type); //$NON-NLS-1$
			return null;
		}
	
		dataSet.setDataElement(deObj);
		dataSet.setName(deObj.getName());
		if (!deObj.getName().equals(deObj.getValue())) {
			dataSet.setAlias(true);
			dataSet.setReference(deObj.getValue());
		}
		
		dataSet.setSpirit(useSpirit());
		addDataSet(dataSet);
		return dataSet;
	}
		
	/**
	 * A generation data group has no attributes to query; returns an empty string.
	 */
	protected String getAttributes(IProgressMonitor monitor) throws InterruptedException, RemoteFileException
	{
		return ""; //$NON-NLS-1$
	}

	
	/**
	 * Removes the data set from this group and publishes a removal event
	 * when it was part of the group.
	 */
	public boolean removeDataSet(IDataSet dataSet)
	{
		getMVSFileSystem().removeDataSet(dataSet);
		dataSet.setGenerationDataGroup(null);
		boolean result;
		synchronized(dataSets)
		{
			result = dataSets.remove(dataSet);
		}
		if (result)
		{
	    	getResourcePublisher().publish(
	    		new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REMOVE_MEMBER, this, dataSet, null));
		}
		return result;
	}


	/**
	 * @return Returns the limit.
	 */
	public int getLimit() {
		return limit;
	}
	/**
	 * @return Returns the empty.
	 */
	public boolean isEmpty() {
		return empty;
	}
	/**
	 * @return Returns the scratch.
	 */
	public boolean isScratch() {
		return scratch;
	}
	
	/**
	 * @param attr the empty flag, the scratch flag and the hexadecimal limit
	 */
	public void setGDGAttributes(String attr) {
		gdgAttributes = attr;
		
		String limitStr;
		setEmpty(attr.charAt(ATTR_INDEX_EMPTY) == ATTR_EMPTY);
		setScratch(attr.charAt(ATTR_INDEX_SCRATCH) == ATTR_SCRATCH);
		limitStr = attr.substring(ATTR_INDEX_LIMIT);
		try {
			setLimit(Integer.parseInt(limitStr, 16));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the GDG attributes.
	 */
	private String getGDGAttributes()
	{
		return gdgAttributes;
	}
	
	private void setEmpty(boolean b) {
		empty = b;
		
	}
	private void setScratch(boolean b) {	
		scratch = b;
	}
	private void setLimit(int limit) {
		this.limit = limit;
	}
	
	public boolean isSameType(DataElement de)
	{		
			// The 'source' field holds the generation limit, empty and scratch attributes
		if (de.getType().equals("mvs.GDGObject")) //$NON-NLS-1$
			 return de.getSource().equals(getGDGAttributes());
		else
			return false;	
	}
	
	public Object getPropertyValue(Object key, MVSPropertiesChangeListener listener, Object subject, boolean tableProperty)
	{	
		if(key.equals("id_limit")) //$NON-NLS-1$
		{
			return new Integer(getLimit());
		}
		else if(key.equals("id_empty")) //$NON-NLS-1$
		{
			return isEmpty()? ZOSResourcesResources.PROPERTY_YES : ZOSResourcesResources.PROPERTY_NO;
		} 
		else if(key.equals("id_scratch")) //$NON-NLS-1$
		{
			return isScratch()? ZOSResourcesResources.PROPERTY_YES : ZOSResourcesResources.PROPERTY_NO;
		}						
		else
			return super.getPropertyValue(key , listener, subject, tableProperty);
	}
	
	public void addDataSet(IDataSet dataSet)
	{
		dataSet.setGds(true);
		dataSet.setGenerationDataGroup(this);
		dataSet.setISystem(getISystem());
		synchronized(dataSets)
		{
			dataSets.add(dataSet);	
		}
		getMVSFileSystem().addDataSet(dataSet);
		getResourcePublisher().publish(
			new ResourceSubscriptionEvent(IResourceSubscriptionEvent.ADD_MEMBER, this, null, dataSet));
	}
	public void updateParent(List list, IProgressMonitor  monitor) throws InterruptedException, RemoteFileException {
		Map<String, DataSet> map = new HashMap<String, DataSet>();
		for (Object obj : list) {
			DataSet ds = (DataSet) obj;
			map.put(ds.getName(), ds);
		}
		queryDataSets(getName() + ".*", true, monitor); //$NON-NLS-1$
		for (Object obj : getDataSets()) {
			DataSet ds = (DataSet) obj;
			map.remove(ds.getName());
		}
		final Set<String> set = map.keySet();
		for (String name : set) {
			getHLQ().queryDataSets(name, true, monitor);
		}
	}

	public void clearMappingProperties() {
		super.clearMappingProperties();
		List dataSets = getDataSets();
		for (Object object : dataSets) {
			DataSet dataSet = (DataSet)object;
			dataSet.clearMappingProperties();
		}
	}
	
	private static class DataSetNameMatcher {
		private String filters[];
		public DataSetNameMatcher(String filter) {
			this(new String[] {filter});
		}
		public DataSetNameMatcher(String filters[]) {
			this.filters = filters;
		}
		public boolean matches(String name) {
			for (String filter : filters) {
				boolean result = DataSetNameCompare.compare(filter, name);
				if (result) return true;
			}
			return false;
		}
	}

	private static final String FILTER_DELIMITER = ";"; //$NON-NLS-1$	
	private static final int ATTR_INDEX_EMPTY = 0;
	private static final int ATTR_INDEX_SCRATCH = 1;
	private static final int ATTR_INDEX_LIMIT = 2;
	private static final char ATTR_EMPTY = 'E';
	private static final char ATTR_SCRATCH = 'S';
	boolean empty = false;
	boolean scratch = false;
	int limit = 0;
	private String gdgAttributes;
}
