package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IGenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.IVsamDataSet;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.rse.mvs.util.DataSetNameCompare;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;

/**
 * This class implements the IHLQ model object.
 */
public class HLQ extends AbstractMVSObject implements IHLQ {

    public static final String COPY_RIGHT = "  Licensed Materials - " + //$NON-NLS-1$
            "Property of Example Corp, 5724-T07, " + //$NON-NLS-1$
            "Copyright Example Corp. 2005 All rights reserved. " + //$NON-NLS-1$
            " US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
            "duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with Example Corp."; //$NON-NLS-1$
    protected boolean debug = false;
    /**
     * The default value of the '{@link #getName() <em>Name</em>}' attribute.
     * 
     * @see #getName()
     */

    protected static final String NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
     * 
     * @see #getName()
     */

    protected String name = NAME_EDEFAULT;

    /**
     * The cached value of the '{@link #getDataSet() <em>Data Set</em>}' containment reference list.
     * 
     * @see #getDataSet()
     */

    protected List dataSet = null;

    /**
     * The cached value of the '{@link #getMappingRoot() <em>Mapping Root</em>}' reference.
     * 
     * @see #getMappingRoot()
     */

    protected IMVSFileMappingRoot mappingRoot = null;

    private IResourcePublisher fResourcePublisher = null;

    private boolean _querying = false;
    
	private long _queryingThreadId = 0;
    
    private boolean _syncing = false;
    
	private long _syncingThreadId = 0;
    
    private boolean isMaxFilterResults = false; 
    
    private boolean isFiltCutoff = false;
    
    private int maxResultsLimit = 0;
    
    private String filtCutoff = ""; //$NON-NLS-1$

    /*
     * (non-Javadoc)
     * @see com.ibm.ftt.resources.zos.filesystem.IHLQ#getFiltCutoff()
     */
	public String getFiltCutoff() {
		return filtCutoff;
	}

    /*
     * (non-Javadoc)
     * @see com.ibm.ftt.resources.zos.filesystem.IHLQ#getMaxResultsLimit()
     */    
	public int getMaxResultsLimit() {
		return maxResultsLimit;
	};
    
	/*
     * (non-Javadoc)
     * @see com.ibm.ftt.resources.zos.filesystem.IHLQ#isFiltCutoff()
     */    
    public boolean isFiltCutoff() {
		return isFiltCutoff;
	}
    
	/*
     * (non-Javadoc)
     * @see com.ibm.ftt.resources.zos.filesystem.IHLQ#isMaxFilterResults()
     */    
	public boolean isMaxFilterResults() {
    	return isMaxFilterResults;
    }
    
    private void setMaxFilterResults(boolean isMaxFilterResults) {
    	this.isMaxFilterResults = isMaxFilterResults;
    }
    
    private void setFiltCutoff(boolean isFiltCutoff) {
    	this.isFiltCutoff = isFiltCutoff;
    }

    protected HLQ() {
    }

    public String getName() {
	return name;
    }

    public void setName(String newName) {
	name = newName;
    }

    public IMVSFileSystem getMVSFileSystem() {
	return (IMVSFileSystem) _container;
    }

    public void setMVSFileSystem(IMVSFileSystem newMVSFileSystem) {
	if (newMVSFileSystem != _container)
	{
	    _container = newMVSFileSystem;
	}
    }

    private List getDataSet() {
	if (dataSet == null)
	    dataSet = new ArrayList();
	return dataSet;
    }

    public IMVSFileMappingRoot getMappingRoot() {
	return mappingRoot;
    }

    public IMVSFileMappingRoot basicGetMappingRoot() {
	return mappingRoot;
    }

    public void setMappingRoot(IMVSFileMappingRoot newMappingRoot) {
	mappingRoot = newMappingRoot;
    }

    public int[] queryDataSets(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return queryDataSets(filter, false, monitor);
	}

	public int[] queryDataSets(String filter, String startShownName, int startShownType, int numShown, boolean useCache, boolean backward, boolean locate, boolean sortByName,
			IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return queryDataSets(filter, startShownName, startShownType, numShown, useCache, backward, locate, false, sortByName, monitor);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.filesystem.IHLQ#queryDataSetsCount(String filter, IProgressMonitor monitor) 
	 * 
     * Method to be invoked before queryDataSets() to get the count in
     * the HLQ that the MVS FileSystem will request in queryDataSets().
	 */
	@Override
	public int queryDataSetsCount(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Older miners do not support the count command, and 0 stands in for "unknown" there.
		if (!isMinerSince("8.0.1")) //$NON-NLS-1$
			return 0;
		
		FFSResponse ffsResponse = null;
		
		ffsResponse = RSEClient.command(this,"C_QUERY_DATASETS_COUNT", filter, 3600, monitor); //$NON-NLS-1$
		String countStr = (String)ffsResponse.getResults(); 
		// The result is parsed as a plain decimal integer. A non-numeric reply throws
		// NumberFormatException.
		int countInt = Integer.parseInt(countStr);
		
		return countInt;
	}

	public int[] queryDataSets(String filter, boolean updateUI, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return queryDataSets(filter,"", 2, 0, false, false, false, updateUI, false, monitor); //$NON-NLS-1$
	}

	private int[] queryDataSets(String filter, String startShownName, int startShownType, int numShown, boolean useCache, boolean backward, boolean locate, boolean updateUI,
			boolean sortByName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return queryDataSets(filter, startShownName, startShownType, numShown, useCache, backward, locate, updateUI, sortByName, false, monitor);
	}
	
    /*
     * (non-Javadoc)
     * 
	 * @see com.ibm.ftt.resources.zos.filesystem.IHLQ#queryDataSets(java.lang.String, java.lang.String, int, int, boolean, boolean, boolean, boolean, boolean, boolean, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public int[] queryDataSets(String filter, String startShownName, int startShownType, int numShown, boolean useCache, boolean backward, boolean locate, boolean updateUI,
			boolean sortByName, boolean excludeArchivedDS, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {


		// 1. Make the query call to the miner as requested
		MVSFileSystem fileSystem = (MVSFileSystem) getMVSFileSystem();
		
		// Every early return gives {0, 0}: no query ran, so there are no counts before or after
		// the shown window.
		if (fileSystem == null) {
			return new int[2];
		}
		
		DataStore ds = fileSystem.getDataStore();
		if (ds == null || !ds.isConnected()) {
			return new int[2];
		}

		// Just return if a subscription is being handled or this filter is already being queried
		if (fileSystem.isHandlingSubscription() || fileSystem.isQueryingChildModel(filter)) {
			return new int[2];
		}

		// Only allow one query data set command to be executed at a time for this HLQ
		if (!obtainQueryDataSetLock())
			return new int[2];
		
		int[] result = null;
		String results = null;

		try {
			// Set that we are going to query the child model for the filter
			if (!updateUI) {
				fileSystem.setQueryingChildModel(true, filter);
			}
			
			DataElement[] args = new DataElement[3];

			args[0] = RSEClient.argument(this, startShownName, filter, Integer.toString(numShown));

			// create select option flag.
			String flag = "";//$NON-NLS-1$
			if (useCache) {
				flag = flag + "C"; //$NON-NLS-1$
			}
			if (backward) {
				flag = flag + "B"; //$NON-NLS-1$
			}
			if (locate) {
				flag = flag + "L"; //$NON-NLS-1$
			}
			if (!sortByName) {
				// set to sort by type if sort by name is "false" and the sort order is "by type"
				IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
				String sortOrder = store.getString("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.rse"); //$NON-NLS-1$
				if (sortOrder.equals("type")) { //$NON-NLS-1$
					flag = flag + "T"; //$NON-NLS-1$
				}
			}

			if (startShownType == 1)
			{
				flag = flag + "D"; //$NON-NLS-1$
			}
			
			if (excludeArchivedDS)
			{
				flag = flag + "X"; //$NON-NLS-1$
			}

			// Always add the H option
			flag = flag + "H"; //$NON-NLS-1$
			
			args[1] = RSEClient.argument(this, flag);

			Locale locale = Locale.getDefault();
			args[2] = RSEClient.argument(this,locale.getLanguage(), locale.getCountry(), locale.getVariant() );

			FFSResponse ffsResponse = RSEClient.command(this,"C_QUERY_DATASETS", args, 3600, monitor); //$NON-NLS-1$
			
			// Reason 88 and reason 89 are exclusive here, so at most one of isMaxFilterResults and
			// isFiltCutoff is true after a query.
			if (ffsResponse.getReason() == 88) {
				setMaxFilterResults(true);
			} else {
				setMaxFilterResults(false);
			}
			if (ffsResponse.getReason() == 89) {
				setFiltCutoff(true);
			} else {
				setFiltCutoff(false);
			}
			
			results = (String) ffsResponse.getResults();
			
			// 2. Format our results
			// results has a string like "<PLACE_HOLDER>numBefore;<PLACE_HOLDER>numAfter;"
			// Parse this in order to return what is requested
			StringTokenizer st = new StringTokenizer(results, ";"); //$NON-NLS-1$
			List list = new LinkedList(); 
			while (st.hasMoreTokens()) {
				list.add(st.nextToken());
			}

			int before  = 0;
			int after = 0;
			
			// Any of the first three tokens may carry a limit or a cutoff. Only the first two can
			// carry the before and after counts, and a missing one stays 0.
			if (list.size() > 0) {
				String s = (String)list.get(0);
				if (s.startsWith("<PLACE_HOLDER>")) { //$NON-NLS-1$
					before = Integer.parseInt(s.substring("<PLACE_HOLDER>".length())); //$NON-NLS-1$
				}
				else if (s.startsWith("<MAX_RESULTS>")) { //$NON-NLS-1$
					maxResultsLimit = Integer.parseInt(s.substring("<MAX_RESULTS>".length())); //$NON-NLS-1$
				}
				else if (s.startsWith("<FILT_CUTOFF>")) { //$NON-NLS-1$
					parseFiltCutoff(s);	
				}
			}
			
			if (list.size() > 1) {
				String s = (String)list.get(1);
				if (s.startsWith("<PLACE_HOLDER>")) { //$NON-NLS-1$
					after = Integer.parseInt(s.substring("<PLACE_HOLDER>".length())); //$NON-NLS-1$
				}
				else if (s.startsWith("<MAX_RESULTS>")) { //$NON-NLS-1$
					maxResultsLimit = Integer.parseInt(s.substring("<MAX_RESULTS>".length())); //$NON-NLS-1$
				}
				else if (s.startsWith("<FILT_CUTOFF>")) { //$NON-NLS-1$
					parseFiltCutoff(s);	
				}
			}
			
			if (list.size() > 2) {
				String s = (String)list.get(2);
				if (s.startsWith("<MAX_RESULTS>")) { //$NON-NLS-1$
					maxResultsLimit = Integer.parseInt(s.substring("<MAX_RESULTS>".length())); //$NON-NLS-1$
				}
				else if (s.startsWith("<FILT_CUTOFF>")) { //$NON-NLS-1$
					parseFiltCutoff(s);	
				}
			}

			// 3. Update my child model
			syncUpModel(filter, excludeArchivedDS, monitor);

			result = new int[] { before, after};
		}
		finally {
			if (!updateUI) {
				fileSystem.setQueryingChildModel(false, filter);
			}
			releaseQueryDataSetLock();
		}
		
		return result;
	}

	private void parseFiltCutoff(String s) {
				// This expects a limit and a cutoff separated by whitespace, such as
				// "<FILT_CUTOFF>500 X". A missing second token throws
				// ArrayIndexOutOfBoundsException.
				String mtemp = s.substring("<FILT_CUTOFF>".length()); //$NON-NLS-1$
				String[] tokens = mtemp.split("\\s"); //$NON-NLS-1$
				maxResultsLimit = Integer.parseInt(tokens[0]);
				filtCutoff = tokens[1];
	}
	
	private boolean obtainQueryDataSetLock() {
		boolean locked = false;
		// Busy-wait lock rather than a monitor: each pass takes the flag under synchronized(this),
		// and a waiting thread sleeps 100 ms between tries, so the query lock is held across the
		// remote call without blocking other users of this object's monitor.
		while (!locked) {
			synchronized(this) {
				if (!_querying) {
					_querying = true;
					_queryingThreadId = Thread.currentThread().getId();
					locked = true;
				}
			}
			
			if (!locked) {
				// A thread that already holds the flag gets false at once instead of waiting,
				// because it would otherwise wait on itself forever. The caller then returns new
				// int[2] without querying.
				if (_queryingThreadId == Thread.currentThread().getId()) {
					break; // same thread so do not wait
				}
				Display display = Display.getCurrent();
				
				if (display != null) {
					// On the UI thread, pending events are pumped before each sleep so the display
					// keeps painting and dispatching while another query finishes.
					while (display.readAndDispatch()) {
						// do nothing
					}
				}
				
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// not concerned about this exception
				} // wait 0.1 second
			}
		}
		
		return locked;
	}
	
	/**
	 * This clears the flag without synchronized and does not check the thread id, so only the
	 * holder may call it, as the finally blocks do.
	 */
	private void releaseQueryDataSetLock() {
		_querying = false;
	}

    public IDataSet createDataSet(DataElement deObj) {
	IDataSet dataSet = null;
	String type = deObj.getType();
	if (type.equals("mvs.PartitionedDataSetObject")) //$NON-NLS-1$
	{
	    dataSet = FilesystemUtility.createPartitionedDataSet();
	    String pdsType = deObj.getSource();
	    // A PDS gets its type and maxgens only when the source is non-empty. Otherwise both are
	    // left unset.
	    if (pdsType.length() > 0)
	    {
		((IPartitionedDataSet) dataSet).setPdsType(pdsType);
		String maxgens = deObj.getAttribute(5);
		((IPartitionedDataSet) dataSet).setMaxgens(maxgens);
	    }
	}
	else if (type.equals("mvs.SequentialDataSetObject")) //$NON-NLS-1$
	{
	    dataSet = FilesystemUtility.createSequentialDataSet();
	}
	else if (type.equals("mvs.MigratedDataSetObject")) //$NON-NLS-1$
	{
	    dataSet = FilesystemUtility.createMigratedDataSet();
	}
	else if (type.equals("mvs.OfflineDataSetObject")) //$NON-NLS-1$
	{
	    dataSet = FilesystemUtility.createOfflineDataSet();
	}
	else if (type.equals("mvs.VsamDataSetObject")) //$NON-NLS-1$
	{
	    dataSet = FilesystemUtility.createVsamDataSet();
	    // The VSAM type is the first character of the source. An empty source throws
	    // StringIndexOutOfBoundsException.
	    char vsamType = deObj.getSource().charAt(0);
	    ((IVsamDataSet) dataSet).setVsamType(vsamType);
	}
	else if (type.equals("mvs.GDGObject")) //$NON-NLS-1$
	{
	    dataSet = FilesystemUtility.createGenerationDataGroup();
	    ((IGenerationDataGroup) dataSet).setGDGAttributes(deObj.getSource());
	}
	else
	{
	    ZosPlugin.logError("unknown data set type: " + type); //$NON-NLS-1$
	    return null;
	}
	dataSet.setDataElement(deObj);
	dataSet.setName(deObj.getName());
	// When an element's value differs from its name, the data set is an alias, and the value is
	// the name it refers to.
	if (!deObj.getName().equals(deObj.getValue())) {
		dataSet.setAlias(true);
		dataSet.setReference(deObj.getValue());
	}
	dataSet.setHLQ(this);
	dataSet.setISystem(getISystem());
	// This adds the data set to this HLQ, to the file system and to subscribers, which is why an
	// unknown type returns before it can be added.
	addDataSet(dataSet);
	dataSet.setSpirit(this.getMVSFileSystem().useSpirit());

	return dataSet;
    }

	private Map findDataSets(String[] filters)
	{
	List dsList = getDataSets();
	Map foundMap = new HashMap();

	for (int i = 0; i < dsList.size(); i++)
	{
	    IDataSet dataSet = (IDataSet) dsList.get(i);
	    if (dataSet != null)
	    {
		boolean matched = false;
			String deName = dataSet.getName();
			for (String filter : filters) {
				if (DataSetNameCompare.compare(filter, deName)) {
					matched = true;
					break;
				}
			}
			
			if (matched) {
				foundMap.put(dataSet.getName(), dataSet);
			}
		
	    }
	    else
	    {
		LogUtil.log(IStatus.ERROR, "HLQImpl#findDataSets - Found a null dataset in the list returned by getDataset", "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
	    }
	}
	return foundMap;
    }

    public void addDataSet(IDataSet dataSet) {
	// Data sets added at the HLQ level are never generation data sets, so the flag is reset on
	// every add.
	dataSet.setGds(false);
	List dataSets = getDataSet();
	synchronized (dataSets) {
		dataSets.add(dataSet);
	}
	
	getMVSFileSystem().addDataSet(dataSet);
	getResourcePublisher().publish(new ResourceSubscriptionEvent(20, this, null, dataSet));
    }

    public List getDataSets() {
	List dataSets = getDataSet();
	synchronized (dataSets) {
		// The copy is made under the list's lock so callers can iterate it while other threads add
		// or remove entries.
		ArrayList list = new ArrayList(dataSets);
	    return list;
	}
    }

    public boolean removeAllDataSets(Collection dataSets) {
		boolean result = false;
		Iterator it = dataSets.iterator();
		while (it.hasNext()) {
			boolean removed = removeDataSet((IDataSet) it.next());
			// The || comes after the call, so every element is removed even after one removal has
			// already succeeded.
			result = result || removed;
		}
		return result;
	}
    
    /**
     * Removes the data set from the model
     * @param dataSet
     */
    public boolean removeDataSet(IDataSet dataSet) {
	// The file system entry is removed even when this HLQ never held the data set. The removal
	// event fires only if the list actually changed.
	getMVSFileSystem().removeDataSet(dataSet);
    List dataSets = getDataSet();
    boolean result;
    synchronized (dataSets) {
    	result = dataSets.remove(dataSet);
    }
    if (result) {
	getResourcePublisher().publish(new ResourceSubscriptionEvent(21, this, dataSet, null));
    }
    return result;
    }

    public void deleteDataSet(String dsName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
	IDataSet dataSet = findDataSet(dsName);
	if (dataSet != null) {
	    dataSet.deleted(monitor);
	}
    }

    private IDataSet findDataSet(String name)
    {
	List dsList = getDataSets();
	for (int i = 0; i < dsList.size(); i++)
	{
	    IDataSet dataSet = (IDataSet) dsList.get(i);
	    // The match is exact and case-sensitive, unlike findDataSets, which matches with filter
	    // patterns.
	    if (dataSet.getName().equals(name))
	    {
		return dataSet;
	    }
	}
	return null;
    }

    public String toString() {
	StringBuffer result = new StringBuffer(super.toString());
	result.append(" (name: "); //$NON-NLS-1$
	result.append(name);
	result.append(')');
	return result.toString();
    }

	Map createFileNameMap(Map dataElementMap)
		{
			Map fileNameMap = new HashMap();
			Object[] keys = dataElementMap.keySet().toArray();
			for (int i = 0; i < keys.length; i++)
			{
				DataElement de = (DataElement) keys[i];
				fileNameMap.put(de.getName(), de);
			}
			return fileNameMap;
		}
    public IResourcePublisher getResourcePublisher() {
    	if (fResourcePublisher == null) {
    		fResourcePublisher = new ResourcePublisher();
    	}
    	return fResourcePublisher;
        }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.zos.filesystem.IHLQ#syncUpModel(java.lang.String, org.eclipse.core.runtime.IProgressMonitor)
     */
    public void syncUpModel(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
	syncUpModel(filter, false, monitor);
    }

	public void syncUpModel(String filter, boolean excludeArchivedDS, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Sync up should only run once at a time.
		if (!obtainSyncUpLock())
			return;
		
		try {
			Map nameMap = null;

		// first set up a map of the known data sets matching the filter, keyed by name
			String[] multiFilters = null;
			// A ';' at index 0 is treated as a single filter. Split with limit -1 keeps empty
			// trailing pieces, so "A;B;" gives the filters "A", "B" and "".
			if (filter.indexOf(";") > 0) {//$NON-NLS-1$
				multiFilters = filter.split(";",-1); //$NON-NLS-1$
				// nameMap starts as every known data set matching a filter. Entries still left
				// when the loop finishes are treated as deleted on the host.
				nameMap  = findDataSets(multiFilters);
			} else {
				nameMap = findDataSets(new String[] {filter});
			}

		// in case other stuff is happening in the callback thread we will
		// synchronize on the list
		List list = dataElement.getNestedData();
		if (list != null) {
			Object[] results = null;
			
			Set<DataElement> removeTargets = new HashSet<DataElement>();
			
			boolean isSpirited = this.getMVSFileSystem().useSpirit();      
			if (isSpirited)
			{
				// remove Spirit's duplicates  
				List<Object> deList = null;
				
				// The snapshot is taken under the list's monitor because the DataStore callback
				// thread may change the nested data while this runs.
				synchronized (list) {
					deList = new ArrayList<Object>(list);
				}
				
				// keyed by data element name, value: list of corresponding data set elements 
				Map<String, List<DataElement>> elementMap = new HashMap<String, List<DataElement>>(); 
				
				// deleted datasets 
				Set<String> deletedDatasets = new HashSet<String>(); 
				
				Iterator<Object> iterator = deList.iterator();
				while (iterator.hasNext())
				{
					DataElement de = (DataElement) iterator.next();
					if (de.getType().equals("mvs.removed.datasets")) {  //$NON-NLS-1$
						// this is for supporting z/OS Miner error handling
						// Miner may report deleted datasets via this mvs.removed.datasets. 
						// once that happens, later Spirit update for deleted dataset shall be ignored.
						if (!de.isSpirit()) {
							String deleteds = de.getName();
							String[] dels = deleteds.split(";", -1); //$NON-NLS-1$
							for (String delName : dels) {
								if (!delName.isEmpty()) {
									deletedDatasets.add(delName);
								}
							}
						}
						this.getDataStore().deleteObject(de.getParent(), de);
						this.getDataStore().refresh(this.getDataElement());
						continue;
					}					
					
					if (!de.isDeleted()) {
						String name = de.getName(); 
						if (name.isEmpty()) {
							continue;
						}
						
						List<DataElement> elems = null;
						if (elementMap.containsKey(name)) {
							elems = elementMap.get(name);
						} else {
							elems = new ArrayList<DataElement>();
							elementMap.put(name, elems);
						}
						
						elems.add(de);
					}
				}
				
				
				Set<Object> updateTargets = new HashSet<Object>(); 
				
				Set<String> keys = elementMap.keySet(); 
				Iterator<String> iter = keys.iterator();
				while (iter.hasNext()) {
					String key = iter.next(); 
					List<DataElement> elems = elementMap.get(key); 
					
					// A name reported deleted by the miner drops all of its elements, even a later
					// spirit update for it.
					if (deletedDatasets.contains(key))
					{
						// Miner deleted this dataset
						removeTargets.addAll(elems);
						continue; 
					}
					
					if (elems.size() == 1) {
						updateTargets.add(elems.get(0));
					} else {
						// purposely initial with the LAST item (so Spirit "win") 
						// so long as it is spirit
						DataElement candidate = elems.get(elems.size()-1); 
						for (DataElement de : elems) {
							if (!de.isSpirit()) {
								// data set over spirit's 
								candidate = de;
								continue; 
							}
							
							// at this point, de is spirited
							if (candidate.isSpirit() &&
									!de.getType().isEmpty()) {
								// candidate is (also) spirited and 'de' type is not empty
								// so 'de' can "overwrite" candidate 
								candidate = de;
								continue; 
							}
						} 
						
						updateTargets.add(candidate);
						// The losing duplicates are removed from their parent only after the
						// update loop, so every element is still attached while the model is
						// rebuilt.
						elems.remove(candidate);
						removeTargets.addAll(elems);
					} 
				}
				results = updateTargets.toArray();
			}
			else 
			{
				synchronized (list)	{
					results = list.toArray();
				}
			}
			
			// update model's children
			for (int i = 0; i < results.length; i++) {
				DataElement de = (DataElement) results[i];
					if (!de.isDeleted()) {
						if (multiFilters != null) { // multiple filters case

							String deName = de.getName();

							boolean matched = false;
							for (String filt : multiFilters) {
								matched = DataSetNameCompare.compare(filt, deName);
								if (matched)
									break;
							}
							
							if (!matched) {
								continue;
							}
						} else {							
							if (!DataSetNameCompare.compare(filter, de.getName())) {
								continue;
							}
						}
					
						if ((excludeArchivedDS) && (de.getType().equals("mvs.MigratedDataSetObject"))) //$NON-NLS-1$
						{
							continue;
						}
						
						// skip spirited elements without a type
						if (de.getType().trim().equals("") && de.isSpirit()) { //$NON-NLS-1$
							continue;
						}
						// Each name matched here is taken out of nameMap so that it survives the
						// deletion pass at the end.
						IDataSet dataSet = (IDataSet) nameMap.remove(de.getName());
						if (dataSet != null) {
							// A type change or a different owning HLQ puts the old object back in
							// nameMap, so it gets deleted, and a new data set is built from this
							// element.
							if (dataSet.isSameType(de) && dataSet.getHLQ() == this) {
								dataSet.setDataElement(de);
								dataSet.clearResourceProperties();
							} else {
							// object types do not match, put it back in the map
							// so that it gets removed
							nameMap.put(de.getName(), dataSet);
							dataSet = null;
							}
						}
						
						if (dataSet == null) {
							createDataSet(de);
						}
					}
				} // end for loop
			
				
				if (!removeTargets.isEmpty()) {
					for (DataElement spiritedDE : removeTargets) {
						spiritedDE.getParent().removeNestedData(spiritedDE);
					}
				}
				
			} // end list
		

        // all the names still in the map need to be removed
        Collection dataSets = nameMap.values();
        if (dataSets.size() > 0)
        {
            Object[] dataSetArray = dataSets.toArray();
            for (int i = 0; i < dataSetArray.length; i++)
            {
                ((DataSet) dataSetArray[i]).deleted(monitor);
            }
        }
		}
		finally
		{
		releaseSyncUpLock();
		}
    }
    
	private boolean obtainSyncUpLock() {
		boolean locked = false;
		// This is the same busy-wait pattern as obtainQueryDataSetLock, using the separate
		// _syncing flag, so a query and a sync are never serialized against each other.
		while (!locked) {
			synchronized(this) {
				if (!_syncing) {
					_syncing = true;
					_syncingThreadId = Thread.currentThread().getId();
					locked = true;
				}
			}
			
			if (!locked) {
				// A re-entrant call from the thread doing the sync returns false, and syncUpModel
				// then returns without doing anything.
				if (_syncingThreadId == Thread.currentThread().getId()) {
					break; // same thread so do not wait
				}
				Display display = Display.getCurrent();
				if (display != null) {
					while (display.readAndDispatch()) {
						// do nothing. 
						// this handles events to allow other jobs to run before we wait (ie. other async processes).
					}
				}
				
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// not concerned about this exception
				} // wait 0.1 second
			}

			// FFS may have disconnected for some reason, so give up
			if (this.getMVSFileSystem().getSubSystem().isConnected() == false) {
				if (locked) {
					releaseSyncUpLock();
				}
				return false;
			}
		}
		
		return locked;
	}
	
	private void releaseSyncUpLock() {
		_syncing = false;
	}
}
