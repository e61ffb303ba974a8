/*
 * Models one high-level qualifier as an EMF object held by an MVS file system, owning a
 * containment list of data sets that it keeps in step with a remote data-set query. queryDataSets
 * builds a flag string and a locale argument and sends C_QUERY_DATASETS through RSEClient. It
 * records the cut-off reason codes, parses the before and after counts, and then calls
 * syncUpModel. syncUpModel matches this HLQ's nested data elements against the filter to update,
 * create or delete model data sets. addDataSet and removeDataSet change both this list and the
 * file system's records and publish ADD_MEMBER or REMOVE_MEMBER events. Two flag-based locks, one
 * for querying and one for syncing, let one thread at a time run each, and a thread that already
 * holds a lock skips the nested call.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.FilesystemFactory;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.GenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.VsamDataSet;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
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
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;

/**
 * Extends MVSObjectImpl, whose inherited deleted flag, data element and system fill feature IDs 0
 * to 2 in the eGet, eSet, eUnset and eIsSet switches; this class adds IDs 3 to 6.
 */
public class HLQImpl extends MVSObjectImpl implements HLQ {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005"
			+ " All rights reserved.  US Government Users Restricted Rights - Use, "
			+ "duplication or disclosure restricted by GSA ADP Schedule Contract with "
			+ "Example Corp.";

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getDataSet() <em>Data Set</em>}' containment reference list.
	 * @see #getDataSet()
	 */
	protected EList dataSet = null;

	/**
	 * The cached value of the '{@link #getMappingRoot() <em>Mapping Root</em>}' reference.
	 * @see #getMappingRoot()
	 */
	protected MVSFileMappingRoot mappingRoot = null;

	/**
	 * Created lazily by getResourcePublisher; it receives the ADD_MEMBER and REMOVE_MEMBER events
	 * sent by addDataSet and removeDataSet.
	 */
	private IResourcePublisher fResourcePublisher;

	protected HLQImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return FilesystemPackage.eINSTANCE.getHLQ();
	}

	protected boolean debug = false;
	
	public String getName() {
		return name;
	}

	/**
	 * Feature ID 3 is the name; the SET notification goes out whenever listeners are attached,
	 * even if the new name equals the old one.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldName, name));
	}

	/**
	 * Returns the container only when it holds this HLQ through feature 4, so an HLQ contained
	 * through any other feature reports no file system.
	 */
	public MVSFileSystem getMVSFileSystem() {
		if (eContainerFeatureID != 4) return null;
		return (MVSFileSystem)eContainer;
	}

	/**
	 * Follows the EMF bidirectional container pattern: detach from the old container, inverse-add
	 * to the new one, set the container, then dispatch all collected notifications together.
	 */
	public void setMVSFileSystem(IMVSFileSystem fileSystem) {
		MVSFileSystem newMVSFileSystem = (MVSFileSystem) fileSystem;
		// A real move happens when the container object changes, or when it is the same object but
		// linked through a feature other than 4; otherwise only a touch notification with equal
		// old and new values is sent.
		if (newMVSFileSystem != eContainer || (eContainerFeatureID != 4 && newMVSFileSystem != null)) {
			// Rejects making a file system that is itself contained under this HLQ into its
			// container, which would form a containment cycle.
			if (EcoreUtil.isAncestor(this, newMVSFileSystem))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newMVSFileSystem != null)
				msgs = ((InternalEObject)newMVSFileSystem).eInverseAdd(this, 4, MVSFileSystem.class, msgs);
			msgs = eBasicSetContainer((InternalEObject)newMVSFileSystem, 4, msgs);
			// Notifications are chained through the removal, inverse add and container set so
			// listeners see one consistent batch after all links are updated.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newMVSFileSystem, newMVSFileSystem));
	}

	/**
	 * Lazily creates the data-set containment list for feature 5; 34 is the feature on the DataSet
	 * side that points back to this HLQ, so adding here also sets that back link. Callers
	 * synchronize on this list object.
	 */
	private EList getDataSet() {
		if (dataSet == null) {
			dataSet = new EObjectContainmentWithInverseEList(DataSet.class, this, 5, 34);
		}
		return dataSet;
	}

	public MVSFileMappingRoot getMappingRoot() {
		return mappingRoot;
	}

	/**
	 * Returns the same field as getMappingRoot; neither resolves proxies, so eGet feature 6 yields
	 * the same value with or without resolve.
	 */
	public MVSFileMappingRoot basicGetMappingRoot() {
		return mappingRoot;
	}

    /**
     * Set from the reason code of each C_QUERY_DATASETS response (88), so it reflects only the
     * most recent query.
     */
    private boolean isMaxFilterResults = false;

    /**
     * Set when the latest query's reason code is 89; it is cleared on the next query that returns
     * another reason.
     */
    private boolean isFiltCutoff = false;

    private int maxResultsLimit = 0;

    private String filtCutoff = ""; //$NON-NLS-1$

	public String getFiltCutoff() {
		return filtCutoff;
	}

	public int getMaxResultsLimit() {
		return maxResultsLimit;
	}

	public boolean isFiltCutoff() {
		return isFiltCutoff;
	}

	public boolean isMaxFilterResults() {
		return isMaxFilterResults;
	}

	public void setMappingRoot(IMVSFileMappingRoot newMappingRoot) {
		MVSFileMappingRoot oldMappingRoot = mappingRoot;
		mappingRoot = (MVSFileMappingRoot) newMappingRoot;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldMappingRoot, mappingRoot));
	}


	/**
	 * Plain query with updateUI false, so the file system is marked as querying its child model
	 * for the duration.
	 */
	public int[] queryDataSets(String filter,  IProgressMonitor monitor) throws InterruptedException, RemoteFileException 
	{
		return queryDataSets(filter, false, monitor);
	}
	
	public int[] queryDataSets(String remoteParent, String firstItemName, int firstItemType, int delta, 
			boolean useCache, boolean backwards, boolean positionTo, boolean sortByName,  IProgressMonitor monitor)
         throws InterruptedException, RemoteFileException 
    {
		// Delegates with updateUI false and excludeArchivedDS false; note the argument order
		// differs from the private overload, where updateUI precedes sortByName.
		return queryDataSets(remoteParent, firstItemName, firstItemType, delta, useCache,
				backwards,
				positionTo,
				false,
				sortByName,
				monitor);
	}
		
	/**
	 * Returns 0 without contacting the host when isMinerSince reports the miner is older than
	 * "8.0.1"; otherwise the response text must be a decimal count.
	 */
	public int queryDataSetsCount(String filter,  IProgressMonitor monitor) 
				throws InterruptedException, RemoteFileException 
	{
		if (!isMinerSince("8.0.1")) return 0;

		FFSResponse ffsResponse = RSEClient.command(this, "C_QUERY_DATASETS_COUNT", filter,  3600, monitor);
		
		String countStr = ((String) ffsResponse.getResults());
		// A non-numeric result makes Integer.parseInt throw NumberFormatException to the caller.
		return  Integer.parseInt(countStr);
	}
	
	public int[] queryDataSets(String filter, boolean updateUI, IProgressMonitor monitor) throws InterruptedException, RemoteFileException 
	{
		// Default positioning: empty first item, type 2 (so no "D" flag), delta 0, no cache,
		// forward, no positioning, and sortByName false so the sort preference is consulted.
		return queryDataSets(filter, "", 2, 0, 
				false, false, false, updateUI, false,  monitor);
	}

	private int[] queryDataSets(String filter, String firstItemName, int firstItemType, int delta, 
			boolean useCache, boolean backwards, boolean positionTo,
			boolean updateUI, boolean sortByName,  IProgressMonitor monitor)
	   throws InterruptedException, RemoteFileException 
	{
		return queryDataSets(filter, firstItemName, firstItemType, delta, 
				useCache, backwards, positionTo, updateUI, sortByName, false,  monitor);
	}

	public int[] queryDataSets(String filter, String firstItemName, int firstItemType, int delta, 
			boolean useCache, boolean backwards, boolean positionTo, boolean updateUI, boolean sortByName, 
			boolean excludeArchivedDS, IProgressMonitor monitor) 
		throws InterruptedException, RemoteFileException 
	{
		// Each early return below yields {0, 0}: no owning file system, the file system is busy
		// handling a subscription event, or this thread already holds the query lock.
		MVSFileSystemImpl fileSystem = (MVSFileSystemImpl) getMVSFileSystem();
		if (fileSystem == null) {
			return new int[2];
		}
		//check if event is handling
		if(fileSystem.isHandlingSubscription())
		{
			return new int[2];
		}
		
		if(!obtainQueryDataSetLock())
			return new int[2];
		
		try
		{
			// When the UI is not being updated, the file system is flagged as querying its child
			// model; the finally block clears it on every exit after the lock is taken.
			if(!updateUI)
				fileSystem.setQueryingChildModel(true);
			
			DataElement[] args = new DataElement[3];
  			// The first argument carries where to position (first item name), the filter and the
  			// delta count as text.
  			args[0] = RSEClient.argument(this, firstItemName, filter, Integer.toString(delta));
  			// Flags are appended in a fixed order C, B, L, T, D, X, H; for example useCache,
  			// positionTo, the "type" sort preference and firstItemType 1 give "CLTDH", and every
  			// request ends with "H".
  			String flag = "";
  			if (useCache)
  				flag += "C";
  			if (backwards) 
  				flag += "B";
  			if (positionTo)
  				flag += "L";
  			// The type-sort flag "T" is considered only when sorting by name is not requested, and
  			// then only if the sort preference is exactly "type".
  			if (sortByName == false){
  				IPreferenceStore preferenceStore = PBResourceMvsUtils.getPreferenceStore();
  		  		String sortOrderRSE = preferenceStore.getString("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.rse");
  		  		if (sortOrderRSE.equals("type")){
  		  			flag += "T";
  		  		}	
  		  		
  			}
  			if (firstItemType == 1)
  				flag += "D";
  			if(excludeArchivedDS)
  				flag += "X";
  			flag += "H";
  			args[1] = RSEClient.argument(this, flag);
  			Locale l = Locale.getDefault();
  			// The default locale's language, country and variant go as the third argument so the
  			// host can format results for the client locale.
  			args[2] = RSEClient.argument(this, 
  					l.getLanguage(), l.getCountry(), l.getVariant());

  			FFSResponse ffsResponse = RSEClient.command(this, "C_QUERY_DATASETS", args,  3600, monitor);
  			// Reason 88 and reason 89 are exclusive here, so at most one of them is true after a query.
  			isMaxFilterResults = ffsResponse.getReason() == 88;
  			isFiltCutoff = ffsResponse.getReason() == 89;
  			
  			String results = ((String) ffsResponse.getResults());

  			// StringTokenizer drops empty tokens, so ";;" between entries yields nothing and the
  			// placeholder checks look at the first two non-empty tokens.
  			StringTokenizer st = new StringTokenizer(results, ";");
  			List<String> list = new LinkedList<String>();
  			while (st.hasMoreTokens()) {
  				list.add(st.nextToken());
  				
  			}
  			int before = 0;
  			int after = 0;
  			// For example results "<PLACE_HOLDER>12;<PLACE_HOLDER>5;..." give before 12 and after
  			// 5; a first token without the prefix leaves before at 0.
  			if (list.size() > 0 && list.get(0).startsWith("<PLACE_HOLDER>")) {
  				String countStr = list.get(0).substring("<PLACE_HOLDER>".length());
  				before = Integer.parseInt(countStr);
  			}

  			if (list.size() > 1 && list.get(1).startsWith("<PLACE_HOLDER>")) {
  				String countStr = list.get(1).substring("<PLACE_HOLDER>".length());
  				after = Integer.parseInt(countStr);
  			}

  			// The model is synchronised while the query lock is still held; syncUpModel takes its
  			// own separate lock.
  			syncUpModel(filter, excludeArchivedDS,  monitor);
  			return new int[]{before, after};
		}
		finally
		{
			if(!updateUI)
				fileSystem.setQueryingChildModel(false);
			// Runs only after the lock was obtained, since a failed obtain returns before the try
			// block.
			releaseQueryDataSetLock();
		}
		
	}

  	/**
  	 * Flag, guarded by synchronized(this) on acquire, marking that a query is running;
  	 * _queryingThreadId records which thread owns it.
  	 */
  	private boolean _querying = false;
  	private long _queryingThreadId = 0;
  	/**
  	 * Busy-wait lock: returns true once this thread sets the flag, or false at once if this thread
  	 * already holds it, so a nested query on the same thread is skipped rather than run twice.
  	 */
  	private boolean obtainQueryDataSetLock(){
  		boolean goAhead = false;
  		while(true){
  			//try to get lock
  			synchronized (this) {
  				if(!_querying){
  					_querying = true;
  					_queryingThreadId = Thread.currentThread().getId();
  					goAhead = true;
  				}
			}
  			if(goAhead){
  				break;
  			}else{
  				// the lock is already held by this thread: don't run again
   				if(_queryingThreadId == Thread.currentThread().getId()){
					break;
				}else{
					//keep processing UI events while another thread holds the lock
  					Display currentDisplay = Display.getCurrent();
  					while(currentDisplay != null && currentDisplay.readAndDispatch());
  					try {
						// Retries every 100 ms until the owning thread clears the flag; an
						// interrupt is swallowed and the wait continues.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						//dont have to take care
					}
				}
  			}  			
  		}
  		return goAhead;
  	}
  	
  	private void releaseQueryDataSetLock(){
  		// Clears the flag without checking the owner; only the thread that obtained the lock calls
  		// this, from a finally block.
  		_querying = false ;
  	}

	/**
	 * Maps the element's type string to a factory data set, copies type-specific details from the
	 * element's source, links it to this HLQ and the file system, and publishes ADD_MEMBER;
	 * unknown types are logged and return null without adding anything.
	 */
	public DataSet createDataSet(DataElement deObj) {
		DataSet dataSet = null;
		FilesystemFactory factory = FilesystemFactory.eINSTANCE;
		String type = deObj.getType();
		if (type.equals("mvs.PartitionedDataSetObject")) {
			dataSet = factory.createPartitionedDataSet();
			String pdsType = deObj.getSource();
			// An empty source leaves the partitioned data set's default PDS type in place.
			if (pdsType.length() > 0) {
   				((PartitionedDataSet)dataSet).setPdsType(pdsType);
			}
		} else if (type.equals("mvs.SequentialDataSetObject")) {
			dataSet = factory.createSequentialDataSet();
		} else if (type.equals("mvs.MigratedDataSetObject")) {
			dataSet = factory.createMigratedDataSet();
		} else if (type.equals("mvs.OfflineDataSetObject")) {
			dataSet = factory.createOfflineDataSet();
		} else  if (type.equals("mvs.VsamDataSetObject")) {
			dataSet = factory.createVsamDataSet();
			// The VSAM kind is taken from the first character of the element's source text.
			char vsamType =  (deObj.getSource().charAt(0)); 
			((VsamDataSet)dataSet).setVsamType(vsamType);
		} else  if (type.equals("mvs.GDGObject")) {
			dataSet = factory.createGenerationDataGroup();
			((GenerationDataGroup)dataSet).setGDGAttributes(deObj.getSource());
			
		}else {
			ZosPlugin.logError("unknown data set type: " + type);
			return null;
		}
		dataSet.setDataElement(deObj);
		dataSet.setName(deObj.getName());
		// An element whose value differs from its name is an alias, and the value is stored as the
		// name it refers to.
		if(!deObj.getName().equals(deObj.getValue())) {
   			dataSet.setAlias(true);
			dataSet.setReference(deObj.getValue());
		}
		dataSet.setHLQ(this);
		dataSet.setISystem(getISystem());
		// addDataSet reads getMVSFileSystem, so this HLQ is expected to be contained in a file
		// system before data sets are created.
		addDataSet(dataSet);
		dataSet.setSpirit(getMVSFileSystem().useSpirit());
		return dataSet;
	}

	/**
	 * Scans a snapshot of the data sets and keys by name each one matching any of the filters; a
	 * name matched twice keeps the later data set, and null entries are logged and skipped.
	 */
	private Map findDataSets(final String[] filters) {
		List dsList = getDataSets();
		Map foundMap = new HashMap();
		for (int i = 0; i < dsList.size(); i++) {
			DataSet dataSet = (DataSet) dsList.get(i);
			if(dataSet != null){
				boolean matched = false;
				String deName = dataSet.getName();
				for(String filter : filters){
					if(DataSetNameCompare.compare(filter, deName)) {
						matched = true;
						break;
					}
				}
				if(matched){
					foundMap.put(dataSet.getName(), dataSet);
				}
			}else
				LogUtil.log(IStatus.ERROR,
						"HLQImpl#findDataSets - Found a null dataset in the list returned by getDataset", "com.ibm.ftt.resources.zos");
		}
		return foundMap;
	}
	
	/**
	 * Feature 4 reattaches this HLQ to a new container, feature 5 adds a data set to the list
	 * without triggering its inverse again, and negative IDs handle containers linked through a
	 * non-navigable reference.
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 4:
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 4, msgs);
				case 5:
					// Synchronizes on the same list object as addDataSet, getDataSets and
					// removeDataSet so the inverse update cannot interleave with those copies or
					// changes.
					synchronized (getDataSet()) {
						return ((InternalEList)getDataSet()).basicAdd(otherEnd, msgs);
					}
			}
			return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
		}
		else {
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			return eBasicSetContainer(otherEnd, featureID, msgs);
		}
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 4:
					return eBasicSetContainer(null, 4, msgs);
				case 5:
					synchronized (getDataSet()) {
						return ((InternalEList)getDataSet()).basicRemove(otherEnd, msgs);
					}
			}
			return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
		}
		else {
			return eBasicSetContainer(null, featureID, msgs);
		}
	}

	/**
	 * Tells the current container to drop this HLQ; a negative container feature ID is converted
	 * to the container's own feature by subtracting it from EOPPOSITE_FEATURE_BASE.
	 */
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
				case 4:
					return eContainer.eInverseRemove(this, 4, MVSFileSystem.class, msgs);
				default:
					return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		else {
			return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null, msgs);
		}
	}

	/**
	 * Dispatches by feature ID: 0 to 2 are inherited fields, 3 name, 4 file system, 5 data-set
	 * list (the live list, not a copy), 6 mapping root.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return isDeleted() ? Boolean.TRUE : Boolean.FALSE;
			case 1:
				return getDataElement();
			case 2:
				return getISystem();
			case 3:
				return getName();
			case 4:
				return getMVSFileSystem();
			case 5:
				return getDataSet();
			case 6:
				if (resolve) return getMappingRoot();
				return basicGetMappingRoot();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDeleted(((Boolean)newValue).booleanValue());
				return;
			case 1:
				setDataElement((DataElement)newValue);
				return;
			case 2:
				setISystem((IHost)newValue);
				return;
			case 3:
				setName((String)newValue);
				return;
			case 4:
				setMVSFileSystem((MVSFileSystem)newValue);
				return;
			case 5:
				// Replacing the list clears it first, which removes each data set's back link,
				// then adds the new collection, which sets the back links again.
				getDataSet().clear();
				getDataSet().addAll((Collection)newValue);
				return;
			case 6:
				setMappingRoot((MVSFileMappingRoot)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Restores each feature's default: false, the inherited default values, null name, no
	 * container, an empty data-set list and no mapping root.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setDeleted(false);
				return;
			case 1:
				setDataElement(DATA_ELEMENT_EDEFAULT);
				return;
			case 2:
				setISystem(ISYSTEM_EDEFAULT);
				return;
			case 3:
				setName(NAME_EDEFAULT);
				return;
			case 4:
				setMVSFileSystem((MVSFileSystem)null);
				return;
			case 5:
				getDataSet().clear();
				return;
			case 6:
				setMappingRoot((MVSFileMappingRoot)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * A feature counts as set when it differs from its default; because NAME_EDEFAULT is null, the
	 * name is set whenever it is non-null.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return deleted;
			case 1:
				return DATA_ELEMENT_EDEFAULT == null ? dataElement != null : !DATA_ELEMENT_EDEFAULT.equals(dataElement);
			case 2:
				return ISYSTEM_EDEFAULT == null ? iSystem != null : !ISYSTEM_EDEFAULT.equals(iSystem);
			case 3:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 4:
				return getMVSFileSystem() != null;
			case 5:
				// An uncreated list and an empty list both report the data sets as unset.
				return dataSet != null && !dataSet.isEmpty();
			case 6:
				return mappingRoot != null;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Proxies print only the inherited form; otherwise " (name: X)" is appended, where X is the
	 * name or "null".
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}
	
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null)
			fResourcePublisher = new ResourcePublisher();
		return fResourcePublisher;
	}
	
	/**
	 * Clears the data set's GDS flag, adds it to this HLQ's list under the list's lock, registers
	 * it with the file system, then publishes ADD_MEMBER with the data set as the new value.
	 */
	public void addDataSet(IDataSet dataSet) 
	{
		dataSet.setGds(false);
		List dataSets = getDataSet();
		synchronized (dataSets) 
		{
			dataSets.add(dataSet);
		}
		
		getMVSFileSystem().addDataSet(dataSet);
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.ADD_MEMBER, this, null, dataSet));
	}
	
	/**
	 * Returns a copy taken under the list's lock, so callers can iterate and the list can change
	 * meanwhile without affecting them.
	 */
	public List getDataSets() 
	{
		List dataSets = getDataSet();
		synchronized (dataSets) 
		{
			ArrayList list = new ArrayList(dataSets);
			return list;
		}
	}
	
	/**
	 * Every data set is attempted because removeDataSet runs before the OR is evaluated; the
	 * result is true if at least one removal changed this HLQ's list.
	 */
	public boolean removeAllDataSets(Collection dataSets){
		boolean result = false;
		for(Iterator it = dataSets.iterator(); it.hasNext();){
			boolean ret = removeDataSet((DataSet) it.next());
			result = result || ret; 
		}
		return result;
	}
	
	public boolean removeDataSet(IDataSet dataSet) 
	{
		// The file system's record is dropped first and unconditionally, even when this HLQ's list
		// does not contain the data set.
		getMVSFileSystem().removeDataSet(dataSet);
		
		List dataSets = getDataSet();
		boolean result;
		synchronized (dataSets) 
		{
			result = dataSets.remove(dataSet);
		}
		// REMOVE_MEMBER is published only when the list actually held the data set, carrying it as
		// the old value.
		if (result)
			getResourcePublisher().publish(
					new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REMOVE_MEMBER, this, dataSet, null));
		
		return result;
	}	
	
	/**
	 * Does nothing when no data set has exactly this name; otherwise the data set handles its own
	 * deletion with the monitor.
	 */
	public void deleteDataSet(String dsName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException 
	{
		DataSet dataSet = findDataSet(dsName);
		if (dataSet != null)
			dataSet.deleted(monitor);
	}	
	
	/**
	 * Exact, case-sensitive name match over a snapshot; the first match wins.
	 */
	private DataSet findDataSet(String name) 
	{
		List dsList = getDataSets();
		for (int i = 0; i < dsList.size(); i++) 
		{
			DataSet dataSet = (DataSet) dsList.get(i);
			if (dataSet.getName().equals(name)) 
			{
				return dataSet;
			}
		}
		return null;
	}

	/**
	 * Rekeys a map whose keys are DataElements by element name; when two elements share a name,
	 * the one seen last in key-set order wins.
	 */
	Map createFileNameMap(Map dataElementMap) {
		Map fileNameMap = new HashMap();
		Object[] objArray = dataElementMap.keySet().toArray();
		for (int i = 0; i < objArray.length; i++) {
			DataElement de = (DataElement) objArray[i];
			fileNameMap.put(de.getName(), de);
		}
		return fileNameMap;
	}
	 		
	/**
	 * Synchronise the model with the data elements nested under this
	 * HLQ: matching data sets are updated or created, and data sets
	 * of the model that no longer have a matching element are deleted.
	 */
	 public void syncUpModel(String filter, IProgressMonitor monitor) 
		throws InterruptedException, RemoteFileException 
	{
		// Keeps archived data sets in scope, since excludeArchivedDS is false.
		syncUpModel(filter, false, monitor);
	}

	private boolean _syncing = false;
	private long _syncingThreadId = 0;
	/**
	 * Same busy-wait scheme as the query lock, but while waiting it gives up and returns false
	 * once the subsystem is disconnected; a lock obtained on the first attempt skips that check.
	 */
	private boolean obtainSyncUpLock(){
  		boolean goAhead = false;
  		while(true){
  			//try to get lock
  			synchronized (this) {
  				if(!_syncing){
  					_syncing = true;
  					_syncingThreadId = Thread.currentThread().getId();
  					goAhead = true;
  				}
			}
  			if(goAhead){
  				break;
  			}else{
  				// the lock is already held by this thread: don't run again
   				if(_syncingThreadId == Thread.currentThread().getId()){
					break;
				}else{
					//keep processing UI events while another thread holds the lock
  					Display currentDisplay = Display.getCurrent();
  					while(currentDisplay != null && currentDisplay.readAndDispatch());
  					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						//dont have to take care
					}
				}
  			}
   			// Reached only when the lock is held by another thread, so a disconnect ends the wait
   			// instead of looping forever.
   			if(!getMVSFileSystem().getSubSystem().isConnected())
   				return false;
  		}
  		return goAhead;
  	}
  	
  	private void releaseSyncUpLock(){
  		_syncing = false ;
  	}
	 /**
		 * Synchronise the model with the data elements nested under this
		 * HLQ: matching data sets are updated or created, and data sets
		 * of the model that no longer have a matching element are deleted.
		 */
		 public void syncUpModel(String filter, boolean excludeArchivedDS, IProgressMonitor monitor) 
			throws InterruptedException, RemoteFileException 
		{
			// Returns without work when another thread syncs and the connection drops, or when
			// this thread is already syncing.
			if(!obtainSyncUpLock())
				return;
			try
			{
				Map nameMap = null;
				String[] multiFilters = null;

				// A ";" after the first character splits the filter into several, keeping empty
				// pieces; for example "A.*;B.*" becomes two filters, while ";A.*" stays one
				// filter.
				if(filter.indexOf(";") > 0){
					multiFilters = filter.split(";", -1);

					// nameMap starts as every model data set matching the filter; each matching
					// element removes its entry, and whatever remains at the end is deleted from
					// the model.
					nameMap = findDataSets(multiFilters);
				}else 
					nameMap = findDataSets(new String[]{filter});

				
					// When this HLQ's data element has no nested list, no entries are removed, so
					// every matching model data set ends up deleted.
					List list = dataElement.getNestedData();
					if (list != null) {
						Object[] results = null;
  						
						Set<DataElement> removeTargets = new HashSet<DataElement>();
						// In spirit mode several elements may share a name, so duplicates are
						// resolved to one element per name before the model is updated.
						boolean isSpirited = getMVSFileSystem().useSpirit();
						if(isSpirited){
							List<Object> deList = null;
							synchronized(list){
								deList = new ArrayList<Object>(list);
							}
							//figure out which element to be removed later by using elementMap internally
							Map<String, List<DataElement>>elementMap = new HashMap<String, List<DataElement>>();
							//all of deleted data sets
							Set<String> deletedDatasets = new HashSet<String>();
							for (Object obj: deList)
 							{
								DataElement de = (DataElement)obj;
								// A "mvs.removed.datasets" element lists deleted names in its own
								// name separated by ";"; the names count only when the element is
								// not spirit, but the element itself is always deleted from the
								// data store.
								if(de.getType().equals("mvs.removed.datasets")){
									if(!de.isSpirit()){
										String deleteds = de.getName();
										String[] dels = deleteds.split(";", -1);
										for (String delName : dels){
											if(!delName.isEmpty())
												deletedDatasets.add(delName);
										}    						    		    				
									}
									//delete removed_data_sets element from rse backend model unconditionally
									getDataStore().deleteObject(de.getParent(), de);
									// The data store is refreshed from this HLQ's element after
									// the deletion, and the marker element is not grouped with
									// data sets.
									getDataStore().refresh(getDataElement());
									continue;
								}
								
								// Deleted elements and elements with an empty name are left out of
								// the grouping by name.
								if(de.isDeleted())
									continue;
								String name = de.getName();
								if(name.isEmpty())
									continue;
								
								List<DataElement> elems = null;
  								if(elementMap.containsKey(name)){
									elems = elementMap.get(name);
								}else{
									elems = new ArrayList<DataElement>();
									elementMap.put(name, elems);
								}
								elems.add(de);
							}
							//build up updateTargets from elementMap
							Set<Object> updateTargets = new HashSet<Object>();
							for(String key : elementMap.keySet()) {
								List<DataElement> elems = elementMap.get(key);
								//check first if there is any elems listed within deletedDatasets
  								if(deletedDatasets.contains(key)){
									// Every element for a name reported as removed is dropped from
									// the data store, and none is kept for updating.
									removeTargets.addAll(elems);
									continue;
								}
								if(elems.size() == 1){
									updateTargets.add(elems.get(0));
									continue;
								}
								//pick the element to keep: a non-spirit element if any,
								//otherwise a spirit element that has a type.
								//that element goes into updateTargets while all the
								//other elements go into removeTargets.
								DataElement candidate = elems.get(elems.size()-1);
  								// Example: [A spirit untyped, B non-spirit, C spirit typed] starts
  								// with C, switches to B and keeps B, removing A and C; with all
  								// spirit elements the last typed one wins, or the last element if
  								// none is typed.
  								for(DataElement de : elems){
									//non-spirit element found
									if(!de.isSpirit()){
										candidate = de;
										continue;
  									}
   									//spirit element with a type found
									if(candidate.isSpirit() && !de.getType().isEmpty()){
										candidate = de;
  									}
  								}
								// The chosen element is updated in the model and all its same-name
								// siblings are scheduled for removal from their parents.
								updateTargets.add(candidate);
								elems.remove(candidate);
								removeTargets.addAll(elems);
							}
 							// updateTargets is a HashSet, so the later update order does not
 							// follow the nested list order.
 							results = updateTargets.toArray();
  						}else{
							// Without spirit mode every nested element is processed, copied under
							// the list's lock.
							synchronized(list){
								results = list.toArray();
							}
  						}

  						for (int i = 0; i < results.length; i++)
  						{
  							DataElement de = (DataElement)results[i];

  							// Each element must be live and match the filter (or any of the split
  							// filters) before it touches the model.
  							if(!de.isDeleted()){
  								if(multiFilters != null){
  									String deName = de.getName();
  									boolean matched = false;
  									for(String multiFilter : multiFilters){
  										if(DataSetNameCompare.compare(multiFilter, deName)) {
  											matched = true;
  											break;
  										}
  									}
  									if(!matched)
  										continue;
  								}else if(!DataSetNameCompare.compare(filter, de.getName()))
  									continue;  
  								// Migrated data sets are skipped when archived ones are excluded,
  								// as are spirit elements with a blank type.
  								if((excludeArchivedDS && de.getType().equals("mvs.MigratedDataSetObject"))||
  										(de.getType().trim().equals("") && de.isSpirit()))
  									continue;
  								// Removing the entry marks the data set as still present, so it
  								// escapes the deletion pass at the end.
  								DataSet dataSet = (DataSet) nameMap.remove(de.getName());
							
  								if (dataSet != null) {
  									// A data set of the same type owned by this HLQ is reused: it
  									// takes the new element and its cached properties are cleared
  									// for reloading.
  									if(dataSet.isSameType(de) && dataSet.getHLQ()==this){
  										dataSet.setDataElement(de);
  										dataSet.clearResourceProperties();
  									}else{
  										//the type has been changed
  										//we need to recreate the data set in the model						
  										nameMap.put(de.getName(), dataSet);																	
  										// The entry is put back so the old data set is deleted at
  										// the end, and a new one of the current type is created
  										// below.
  										dataSet = null;
  									}
  								}		
  								if (dataSet == null) 
  								{
  									// The result is not used here because createDataSet already
  									// adds the data set to this HLQ; a null for an unknown type is
  									// simply dropped.
  									dataSet = createDataSet(de);
  								}
  							}
  						}
						
  						// Duplicate spirit elements are detached only after the model update, so
  						// the loop above never works on removed elements.
  						if(!removeTargets.isEmpty()){
  							for(DataElement spiritedDE : removeTargets){
  								spiritedDE.getParent().removeNestedData(spiritedDE);
  							}
  						}
						
  					}
				
					// Remaining entries are model data sets with no matching live element; each is
					// told it was deleted.
					Collection dataSets = nameMap.values();
  			if (dataSets.size() > 0) 
  			{
  				Object[] objArray = dataSets.toArray();
  				for (int i = 0; i < objArray.length; i++) 
  				{
  					((DataSetImpl) objArray[i]).deleted(monitor);
  				}
  			}
			}
			finally{
				// Released in finally so an exception during sync cannot leave other threads
				// waiting forever.
				releaseSyncUpLock();
			}
	}
} //HLQImpl
