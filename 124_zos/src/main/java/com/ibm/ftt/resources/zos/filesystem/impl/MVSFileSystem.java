package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.zos.system.ISubSystemEncodingChangeListener;
import com.ibm.etools.zusage.core.UsagePlugin;
import com.ibm.etools.zusage.core.model.IOffering;
import com.ibm.ftt.bidi.extensions.Activator;
import com.ibm.ftt.bidi.extensions.IBIDIHandler;
import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.impl.ResourcesCoreImplPlugin;
import com.ibm.ftt.resources.core.impl.SystemName;
import com.ibm.ftt.resources.core.impl.SystemNameManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IGenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.util.CommandScheduler;
import com.ibm.ftt.resources.zos.util.HeartBeat;
import com.ibm.ftt.resources.zos.util.MVSPropertyStatusListener;
import com.ibm.ftt.resources.zos.util.MappingManager;
import com.ibm.ftt.resources.zos.util.MappingParser;
import com.ibm.ftt.resources.zos.util.MappingWriter;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.MVSVersion;
import com.ibm.ftt.rse.mvs.util.UidInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dstore.core.client.ConnectionStatus;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.extra.IDataElement;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.connectorservice.dstore.util.ConnectionStatusListener;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemModelChangeEvent;
import org.eclipse.rse.core.events.ISystemModelChangeListener;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.model.SystemModelChangeEvent;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.xml.sax.SAXException;

/**
 * MVS File System model.
 *
 */
public class MVSFileSystem extends AbstractMVSObject implements IMVSFileSystem, ISystemModelChangeListener {

    /**
     * The default value of the '{@link #getAliasName() <em>Alias Name</em>}' attribute.
     * @see #getAliasName()
     */
    protected static final String ALIAS_NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getAliasName() <em>Alias Name</em>}' attribute.
     * @see #getAliasName()
     */
    protected String aliasName = ALIAS_NAME_EDEFAULT;

    /**
     * The cached value of the '{@link #getHLQ() <em>HLQ</em>}' containment reference list.
     * @see #getHLQ()
     */
    protected List hlq = null;

    /**
     * The default value of the '{@link #getDataStore() <em>Data Store</em>}' attribute.
     * @see #getDataStore()
     */
    protected static final DataStore DATA_STORE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDataStore() <em>Data Store</em>}' attribute.
     * @see #getDataStore()
     */
    protected DataStore dataStore = DATA_STORE_EDEFAULT;

    /**
     * The cached value of the '{@link #getMappingRoot() <em>Mapping Root</em>}' reference.
     * @see #getMappingRoot()
     */
    protected IMVSFileMappingRoot mappingRoot = null;

    /**
     * The default value of the '{@link #getSubSystem() <em>Sub System</em>}' attribute.
     * @see #getSubSystem()
     */
    protected static final ISubSystem SUB_SYSTEM_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getSubSystem() <em>Sub System</em>}' attribute.
     * @see #getSubSystem()
     */
    protected ISubSystem subSystem = SUB_SYSTEM_EDEFAULT;

    /**
     * Heartbeat, which keeps the connection alive.
     */
    private HeartBeat heartBeat = null;

    private IZOSCatalog catalog = null;

    private Map commandSchedulerMap;

    private SystemName systemName;

    /**
     * ENQ Name to MVSResource model object map
     */
    private Map enqMap;

    /**
     * ENQ Name to related MVSDataSets map
     */
    private Map relatedMap;

    /**
     * The delegate object that provides resource event publishing support to this class
     */
	private IResourcePublisher fResourcePublisher;

    /**
     * Flag indicating whether the provider associated with this object instance
     * is processing subscription events
     */
    private boolean fIsHandlingSubscription;

	private boolean fIsQueryingChildModel;

	private int defaultTimeout= 0;

	private boolean deny = false;

	private boolean disableDelete = false;
	private boolean disableRemoteIndexSearch = false;
	private boolean disableMigrateHRecallHDelete = false;
    private boolean useSpirit=false;
    private int _GDGEenablement=8;   // 8 is the default value

	private Object putLock = null;
	private UidInfo uidInfo = null;
    private DataElement _minerElement = null;
    private String _minerVersion = null;
    private String _serverVersion = null;
    private MVSVersion _mvsVersion = null;
    private List<String> _currentQueries = null;
    private String _searchCriteria = null;
    private String _userID = null;

    public List<ISubSystemEncodingChangeListener> encodingChangeListeners =
                    Collections.synchronizedList(new ArrayList<ISubSystemEncodingChangeListener>());

    private Map<String,Long> _lastUpdateMap = new HashMap<String,Long>();
    private static final long TEN_DAYS = 10*24*60*60*1000; // 10 days


	/**
	 * @generated
	 */
    protected MVSFileSystem() {
        super();
   	    putLock = new Object();
    }

    /**
     * Get the host alias name
     * @generated NOT
     */
    public String getAliasName() {
    	return systemName.getName();
    }

    /**
     * Set the host alias name
     * @generated NOT
     */
    public void setAliasName(String newAliasName) {
        systemName = SystemNameManager.INSTANCE.get(newAliasName);
        aliasName = systemName.getName();
    }

    /**
     * Get the download buffer size in bytes from the RSE preference (given in KiB)
     * @generated NOT
     */
    public int getDownloadBufferSize() {
        IPreferenceStore store = RSEUIPlugin.getDefault().getPreferenceStore();
        int bufSize = store.getInt("org.eclipse.rse.subsystems.files.core.preferences.download.buffer.size");
        if (bufSize > 0) {
            return bufSize*1024;
        }
        return 4096; // 4 KiB
    }

    /**
     * Get the upload buffer size in bytes from the RSE preference (given in KiB)
     * @generated NOT
     */
    public int getUploadBufferSize() {
        IPreferenceStore store = RSEUIPlugin.getDefault().getPreferenceStore();
        int bufSize = store.getInt("org.eclipse.rse.subsystems.files.core.preferences.upload.buffer.size");
        if (bufSize > 0) {
            return bufSize*1024;
        }
        return 4096; // 4 KiB
    }

    /**
     * Defines a data set alias.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public IDataSet defineAlias(String name, String reference, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        DataElement[] args = new DataElement[2];
        args[0] = RSEClient.argument(this, name);
        args[1] = RSEClient.argument(this, reference);
        RSEClient.command(this, "C_DEFINE_ALIAS", args, monitor);

        String hlqName = null;
        int pos = name.indexOf('.');
        if (pos >= 0) {
            hlqName = name.substring(0, pos);
        } else {
            hlqName = name;
        }

        DataElement deObj = findDE(dataElement, hlqName);
        if (deObj == null) {
            ZosPlugin.logWarning("no HLQ DataElement");
            return null;
        }
        IHLQ hlq = findHLQ(hlqName);
        if (hlq == null) {
            hlq = createHLQ(deObj);
        }

        deObj = findDE(deObj, name);
        if (deObj == null) {
            ZosPlugin.logWarning("no DataSet DataElement");
            return null;
        }
        IDataSet dataSet = hlq.createDataSet(deObj);
        dataSet.setAlias(true);
        dataSet.setReference(reference);

        return dataSet;
    }

    /**
     * Register a simple lock that prevents multiple model objects to concurrently
     * trigger the share enqueue for the same resource. For example, "project GEN.*" and "project GEN.C", GEN.C is a member of the former.
     * @param enqName may be the data set name or data set member name
     * @param owner model object asking this lock
     */
    public void registerLock(String enqName, IMVSResource owner) {
        enqMap.put(enqName, owner);
    }

    /**
     * Unregister a lock.
     * @param enqName
     */
    public void unregisterLock(String enqName) {
        enqMap.remove(enqName);
    }

    /**
     * Retrieve the model object that has ownership of the ENQ for the given resource name.
     * @param enqName
     * @return IMVSResource model object owning the lock
     */
    public IMVSResource getLockOwner(String enqName) {
        return (IMVSResource) enqMap.get(enqName);
    }

    /**
     * Add related data set to hash map
     * @param dataSet
     */
    public void addDataSet(IDataSet dataSet) {
        String name = dataSet.getENQName();
        List dataSets = (List) relatedMap.get(name);
        if (dataSets == null) {
            dataSets = new LinkedList();
            relatedMap.put(name, dataSets);
        }
        dataSets.add(dataSet);
    }

    /**
     * Remove the related data set from the map
     * @param dataSet
     */
    public void removeDataSet(IDataSet dataSet) {
        String name = dataSet.getENQName();
        List dataSets = (List) relatedMap.get(name);
        if (dataSets != null) {
            dataSets.remove(dataSet);
        }
    }

    /**
     * Remove a collection of data sets
     * @param dataSets
     */
    public void removeAllDataSets(Collection dataSets) {
        for (Iterator iter = dataSets.iterator() ; iter.hasNext() ;) {
            IDataSet dataSet = (IDataSet) iter.next();
            removeDataSet(dataSet);
        }
    }

    /**
     * Retrieve related data set
     * @return
     */
    public Collection getRelatedDataSets(IDataSet dataSet) {
        String name = dataSet.getENQName();
        List dataSets = (List) relatedMap.get(name);
        if (dataSets == null) {
            dataSets = new LinkedList();
        }
        return dataSets;
    }

    /**
     * Get the current {@link IHLQ high-level qualifiers}
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public List getHLQ() {
        if (hlq == null) {
            hlq = new ArrayList();
        }
        return hlq;
    }

    /**
     * Find HLQ.
     */
    public IHLQ findHLQ(String hlqName) {
        List<IHLQ> hlqList = getHLQ();
        synchronized(hlqList) {
            for (Iterator iterator = hlqList.iterator(); iterator.hasNext();) {
                IHLQ hlq = (IHLQ) iterator.next();
                if (hlq.getName().equals(hlqName)) {
                    return hlq;
                }
            }
            return null;
        }
    }

    /**
     * Get the data store
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public DataStore getDataStore() {
        if (dataStore == null && subSystem.getConnectorService() instanceof DStoreConnectorService) {
            setDataStore(((DStoreConnectorService)subSystem.getConnectorService()).getDataStore());
        }
        return dataStore;
    }

    /**
     * Set the data store
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public void setDataStore(DataStore newDataStore) {
        dataStore = newDataStore;
    }

    /**
     * Gets the mapping root
     *
     * @generated NOT
     */
    public IMVSFileMappingRoot getMappingRoot() {
        if (mappingRoot == null) {
            loadSystemMapping();
        }
        return mappingRoot;
    }

    /**
     * Gets the mapping root w/out loading mapping if it was not loaded
     *
     */
    public IMVSFileMappingRoot basicGetMappingRoot() {
        return mappingRoot;
    }

    /**
     * Sets the new mapping root
     *
     * @generated NOT
     */
    public void setMappingRoot(IMVSFileMappingRoot newMappingRoot) {
    	IMVSFileMappingRoot oldMappingRoot = mappingRoot;
    	String oldEncoding = "";
    	if( oldMappingRoot != null){
    		oldEncoding = oldMappingRoot.getDefaultHostCodePage();
    	}
    	mappingRoot = newMappingRoot;
        newMappingRoot.setMVSFileSystem(this);
        String newEncoding = newMappingRoot.getDefaultHostCodePage();
        List<ISubSystemEncodingChangeListener> listeners = getEncodingChangeListeners();
        for(int i = 0; i < listeners.size(); i++){
        	ISubSystemEncodingChangeListener listener = listeners.get(i);
        	listener.handleSubSystemEncodingChange(oldEncoding, newEncoding);
        }
    }

    /**
     * Get the sub system
     */
    public ISubSystem getSubSystem() {
        return subSystem;
    }

    /**
     * Set the sub system.
     * @param newSubSystem
     */
    public void setSubSystem(ISubSystem newSubSystem) {
        subSystem = newSubSystem;
    }

    /**
     * Define a new HLQ, if the one does not already exist.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public IHLQ addHLQ(IProgressMonitor monitor, String hlqName) throws InterruptedException, RemoteFileException {
        IHLQ hlq = null;
        synchronized(this) {
            hlq = findHLQ(hlqName);
            if (hlq == null) {
                hlqName = hlqName.toUpperCase();
                RSEClient.command(this, "C_ADD_HLQ", hlqName, monitor);
                DataElement project = findDE(dataElement, hlqName);
                if (project == null) {
                    ZosPlugin.logWarning("no DataElement for HLQ");
                    return null;
                }
                hlq = createHLQ(project);
            }

            return hlq;
        }
    }

    /**
     * Remove the HLQ from the collection.
     * @param hlq
     */
    public void removeHLQ(IHLQ hlq) {
        List hlqs = getHLQ();
        synchronized(hlqs) {
            hlqs.remove(hlq);
        }
    }

    /**
     * Find DataElement for the given name.
     */
    protected DataElement findDE(DataElement parent, String name) {
        List list = parent.getNestedData(); // data element arrays
        if (list != null) {
            Object[] results = list.toArray();
            for (int i = 0; i < results.length; i++) {
                DataElement de = (DataElement) results[i];
                if (de.isDeleted()) {
                    continue;
                }
                if (name.equalsIgnoreCase(de.getName())) {
                    return de;
                }
            }
            return null;
        }

        return null;
    }

    /**
     * Create the HLQ and load its mapping.
     */
    protected IHLQ createHLQ(DataElement deObj) {
        String hlqName = deObj.getName();
        IHLQ hlq = FilesystemUtility.createHLQ();
        hlq.setName(hlqName);
        hlq.setDataElement(deObj);
        hlq.setMVSFileSystem(this);
        hlq.setISystem(getISystem());
        hlq.setMappingRoot(loadHLQMapping(hlqName));

        // Add new HLQ into collection.
        List hlqs = getHLQ();
        synchronized(hlqs) {
            hlqs.add(hlq);
        }

        /**
         * Resource Publishing Support
         */
        ISubSystem subsystem = getSubSystem();
        Trace.trace(this,"com.ibm.ftt.resources.core",3,
        		"MVSFilesystemImpl.createHLQ() subsystem is: " + subsystem);
        IZOSSystemImage image =(IZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(
	 			subsystem.getHostAliasName(), 2);

        Trace.trace(this,"com.ibm.ftt.resources.core",3,
        		"MVSFilesystemImpl.createHLQ() ZOSSystemImage is: " + image);

        /**
         * Fire the ADD event
         */
        getResourcePublisher().publish(new ResourceSubscriptionEvent(20,
 				this,
 				null,
 				hlq));

        return hlq;
    }

    /**
     * Load the mapping of the given HLQ.
     */
    public synchronized IMVSFileMappingRoot loadHLQMapping(String hlqName) {
    	IMVSFileMappingRoot mr = null;
        // remove partial qualified name
	    int indexOfStart = hlqName.indexOf("*");
	    if (indexOfStart > 0)
	        hlqName = hlqName.substring(0,indexOfStart);

       	String pathName = getHLQMappingFilePathName(hlqName);

        if ( pathName == null ) {
        	mr = MappingManager.getDefaultHLQMappingRoot(hlqName);
        }
        else {
        	try {
        		mr = new MappingParser().parse(getAliasName(), pathName);
        	}
        	catch(SAXException e) {
        		ZosPlugin.logError("exception processing mapping", e);
        	}
        	catch(IOException e) {
        		ZosPlugin.logError("exception processing mapping", e);
        	}
        	if(mr == null){
        		File badMappingFile = new File(pathName);
        		badMappingFile.delete();
        		mr = MappingManager.getDefaultHLQMappingRoot(hlqName);
        	}
        }
        return mr;
    }

    /**
     * Store mapping under current HL qualifier name, if available.
     */
    public void storeHLQMapping(IHLQ hlq) {
        IMVSFileMappingRoot mr = hlq.getMappingRoot();
        String pathName = getHLQMappingFilePathName(hlq.getName());
        if (pathName != null) {
            try {
                new MappingWriter(mr).write(pathName);
            } catch (IOException e) {
                ZosPlugin.logError("exception processing mapping", e);
            }
        }
    }


    private String queryDataSetSearchCriteria() {
        DataStore dataStore  = getDataStore();
        DataElement minerNode = dataStore.findMinerInformation("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner");
        if (minerNode == null)
            return _searchCriteria;
        DataElement minerData = (DataElement)minerNode.get(0);
        if (minerData == null)
            return _searchCriteria;
        DataElement searchCriteria = dataStore.find(minerData, 2, "mvs.dsn.search.criteria");
        if (searchCriteria != null) {
            String searchCriteriaStr = searchCriteria.getSource();
            if (searchCriteriaStr != null && searchCriteriaStr.length() > 0) {
                if (searchCriteriaStr.contains("{UserID}")) {
                    String hostUserID = getHostUserID();
                    if (hostUserID == null)
                        hostUserID = getISystem().getDefaultUserId().toUpperCase();
                    searchCriteriaStr = searchCriteriaStr.replace("{UserID}", hostUserID);
                }
                _searchCriteria = searchCriteriaStr;
            }
        }
        return _searchCriteria;
    }

    private String queryUserIDOnHost() {
        if (_userID == null) {
            DataStore dataStore  = getDataStore();
            DataElement minerNode = dataStore.findMinerInformation("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner");
            if (minerNode != null) {
                DataElement minerData = (DataElement)minerNode.get(0);
                if (minerData != null) {
                    DataElement userIDObj = dataStore.find(minerData, 2, "mvs.user.id");
                    if (userIDObj != null)
                        _userID = userIDObj.getSource().toUpperCase();
                }
            }
        }
        return _userID;
    }

    public String getDataSetSearchCriteria() { return _searchCriteria; }

    /**
     * Connect to the sub system.
     * @param monitor
     * @param ffsInfo
     * @param defHostCp
     * @param defLocalCp
     * @return connection status.
     * @generated NOT
     */
    public ConnectionStatus connect(IProgressMonitor monitor, String ffsInfo, String defHostCp, String defLocalCp) {

        queryUserIDOnHost();
        queryDataSetSearchCriteria();

        _mvsVersion = null; // in case of disconnect/connect

        ConnectionStatus connectStatus = null;
        DataElement[] args = null;
        int n = 4;  // min number of arguments for the API
        boolean hasUid = (isMinerSince("9.5") && uidInfo != null);
        if (hasUid)
            n++;        // add one for a UidInfo element
        args = new DataElement[n];

        final int clientVersion = getClientVersion();
        args[0] = RSEClient.argument(this, "17.0.2", ffsInfo, Integer.toString(clientVersion));
        args[1] = RSEClient.argument(this, defHostCp);
        args[2] = RSEClient.argument(this, defLocalCp);

        DataElement offerings = null;
        if (hasUid) {
            args[3] = uidInfo.toDataElement(getDataStore());
            offerings = args[4] = RSEClient.argument(this, "offerings");
        } else {
            offerings = args[3] = RSEClient.argument(this, "offerings");
        }

        createElementsForOfferings( offerings );

        try {
        	long time = System.currentTimeMillis();
            FFSResponse ffsResponse = RSEClient.command(this, "C_CONNECT", args, 60*60, monitor);   //wait 1 hour for a response
            time = System.currentTimeMillis() - time;
            int seconds = (int) time/1000;
            seconds = seconds*5;
            if ( seconds > 60){
            	defaultTimeout = seconds ;
            }

            commandSchedulerMap = new HashMap();
            enqMap = new HashMap();
            relatedMap = new HashMap();

            // Connect successfully.
            connectStatus = new ConnectionStatus(true);

            if (!isMinerSince("7.5")) {

	            // Start heartbeat scheduled task
	            heartBeat = new HeartBeat(this);
	            heartBeat.start();
            }
            else heartBeat = null;

            for (int i = 0; i < MVSFileSystem.SCHEDULED_COMMANDS.length; i++) {
                String command = MVSFileSystem.SCHEDULED_COMMANDS[i];
                MVSPropertyStatusListener listener = new MVSPropertyStatusListener(getSubSystem().getConnectorService(), getDataStore(), command);
                CommandScheduler commandScheduler = new CommandScheduler(listener);
                commandScheduler.start();
                commandSchedulerMap.put(command, commandScheduler);
            }
            ISubSystem subsystem = getSubSystem();
            Trace.trace(this,"com.ibm.ftt.resources.core",3,
    		"MVSFilesystemImpl.createHLQ() subsystem is: " + subsystem);

            IZOSSystemImage image = (IZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(
    	 			subsystem.getHostAliasName(), 2);
            if (image != null) {
            	((ZOSSystemImage) image).setMVSFileSystemImpl(this);

            	((ZOSSystemImage) image).setSystemImplementation(subsystem);
            }

            if (isMinerSince("7.6")) {
                setDenyPasswordSave((ffsResponse.getReason() & 0x80000000) != 0);
                final boolean SHOW_SSH_TERMINAL = (ffsResponse.getReason() & 0x8000000) != 0;
                final boolean hide            = (ffsResponse.getReason() & 0x40000000) != 0;
                setDisableDeleteInProjectsView((ffsResponse.getReason() & 0x20000000) != 0);
                setDisableRemoteIndexSearch((ffsResponse.getReason() & 0x2000000) != 0);
                setDisableMigrateHRecallHDelete((ffsResponse.getReason() & 0x4000000) != 0);

                List<IDataElement> nestedData = ffsResponse.getStatus().getNestedData();
                useSpirit=false;
                if(nestedData!=null)
                for (IDataElement de : nestedData) {
                    String type = de.getType();
                    if (type.equalsIgnoreCase("mvs.USESpirit")) { // $NON-NLS-1$
                        useSpirit = true;
                    }else if(type.equalsIgnoreCase("mvs.GDGEEnablement")){
                       String GDGEenablement = de.getName();
                      try{
                         _GDGEenablement = Integer.parseInt(GDGEenablement);
                      }catch(Exception e){
                         _GDGEenablement=8;
                      }
                    }
                }
                boolean refresh = false;
                ISubSystem subSystem = getSubSystem();
                IHost host = subSystem.getHost();
                ISubSystem[] subSystems = host.getSubSystems();
                for (int i = 0; i < subSystems.length; i++) {
                    String id = subSystems[i].getConfigurationId();
                    if (id.equals("ibm.uss.files") || id.equals("ibm.uss.cmds"))
                        if (subSystems[i].isHidden() != hide) {
                            subSystems[i].setHidden(hide);
                            subSystems[i].commit();
                            refresh = true;
                        }
                    if (id.equals("zos.ssh.terminals")) {
                    	subSystems[i].setEnabled(SHOW_SSH_TERMINAL);
                    	subSystems[i].commit();
                    	refresh = true;
                    }
                }

                if (refresh) {
                    final SystemResourceChangeEvent event = new SystemResourceChangeEvent(host, 82, null);
                    final Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (hide) {
                                Shell shell = SystemBasePlugin.getActiveWorkbenchShell();
                                MessageDialog.openInformation(shell, ZOSResourcesResources.TITLE_DISABLE_ZOS_UNIX, ZOSResourcesResources.MSG_DISABLE_ZOS_UNIX);
                            }
                            ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
                            sr.fireEvent(event);
                        }
                    };
                    IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
                    boolean deferredQueries = store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.mvs.query.in.background");
                    if (deferredQueries) {
                      Display.getDefault().asyncExec(r);
                    }
                    else {
                      Display.getDefault().syncExec(r);
                    }
                }
            }
            else
                setDenyPasswordSave(ffsResponse.getReason() == 1);
        } catch (InterruptedException e) {
            ZosPlugin.logError("InterruptedException while waiting for command", e);
            connectStatus = new ConnectionStatus(false, e);
        } catch (RemoteFileException e) {
            e.printStackTrace();
            connectStatus = new ConnectionStatus(false, e);
        }
        return connectStatus;
    }

    private void setDisableDeleteInProjectsView(boolean b) {
        this.disableDelete = b;
    }
    private void setDisableMigrateHRecallHDelete(boolean b) {
        this.disableMigrateHRecallHDelete = b;
    }


    /**
     * @return the client version sent to the server on connect
     */
    private int getClientVersion() { return 2;}

    private static DataElement getCommand(DataElement subject, String cmdStr) {
      // Get the descriptor root
      DataStore dataStore = subject.getDataStore();
      // Get the subject's descriptor
      DataElement subjectDescriptor = subject.getDescriptor();
      // get command descriptor (check for existance)
      DataElement cmd = dataStore.localDescriptorQuery(subjectDescriptor, cmdStr);

      return cmd;
    }

  	private boolean canEscapeSpecialChars() {
  		if(getCommand(getDataElement(),"C_MVS_CHAR_CONVERSION")!=null) {
			return true;
		} else return false;
	}

	/**
	 * Checks whether the server provides the C_ALLOCATE_PDSE_V1 command.
	 */
	public boolean canHandlePDSEv1() {
		DataElement desc = dataStore.find(dataStore.getDescriptorRoot(), 3, "C_ALLOCATE_PDSE_V1", 3);
		if (desc!=null)
			return true;
		return false;
	}

	/**
	 * Checks whether the server provides the C_QUERY_MEMBER_GENERATION command.
	 */
	public boolean canHandlePDSEv2() {
		DataElement desc = dataStore.find(dataStore.getDescriptorRoot(), 3, "C_QUERY_MEMBER_GENERATION", 3);
		if (desc!=null)
			return true;
		return false;
	}

  	/**
  	 * Determines if the CEA gateway is enabled on the target host.
  	 */
  	public boolean isCeaGatewayEnabled() {
  		boolean isenabled = false;
      	// If the server provides the TSO_LOGON_NEEDED property in the filesystem miner information, then use that
    	DataElement desc = dataStore.find(getFileSystemMinerElement(), 3, "TSO_LOGON_NEEDED", 2);
    	if (desc!=null)
    		isenabled = Boolean.valueOf(desc.getSource());

    	// if the server doesn't provide the TSO_LOGON_NEEDED property in the filesystem miner information, then
    	// use the old way of finding if the C_MVS_CHAR_CONVERSION command is returned as available
    	else {
    		isenabled = getCommand(getDataElement(),"C_MVS_CHAR_CONVERSION")!=null;
    	}

    	return isenabled;
  	}

	/**
	 * Execute TSO command in background.
	 * @param command
	 * @param monitor
	 * @return response message
	 * @throws InterruptedException
	 * @throws RemoteFileException
	 */
	public FFSResponse executeTSOCommand(String command, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
	    return executeTSOCommand(command, null, monitor);
	}

	/**
	 * Execute TSO command in background.
	 * @param command
	 * @param shellId the ID used to link the executed TSO command to shell such that an "exit" command will close the appropriate shell
	 * @param monitor
	 * @return response message
	 * @throws InterruptedException
	 * @throws RemoteFileException
	 */
	public FFSResponse executeTSOCommand(String command, String shellId, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
	    return executeTSOCommand(command, shellId, 0, monitor);
    }

    public FFSResponse executeTSOCommand(String command,
                                         String shellId,
                                         int timeout,
                                         IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

        boolean _charConversionSent = false;
        if(!_charConversionSent && canEscapeSpecialChars()) {
	        RSEClient.command(this, "C_MVS_CHAR_CONVERSION", monitor);
			_charConversionSent = true;
        }
	    // Get the code page of the command output from the default host code page
	    MVSFileMappingRoot mr = (MVSFileMappingRoot) getMappingRoot();
	    String hostCp = mr.getDefaultHostCodePage();

		DataElement[] args = null;
	    IBidiOptions bo = mr.getBidiOptions();
	    String argFlag = null;
	    if (bo == null) {
	    	args = new DataElement[2];
	    	argFlag = "";
	    } else {
	    	args = new DataElement[8];
	    	argFlag = "BIDI"; //$NON-NLS-1$

	    	// Set up additional arguments

		    // arg 2 -- dest xtra arg 1 -- dest xtra arg 2
	        args[2] = RSEClient.argument(this, ""); //$NON-NLS-1$
	        args[3] = RSEClient.argument(this, ""); //$NON-NLS-1$

		    // arg 3 -- source xtra arg 1 -- source xtra arg 2
	        args[4] = RSEClient.argument(this, ""); //$NON-NLS-1$
	        args[5] = RSEClient.argument(this, ""); //$NON-NLS-1$

		    // arg 4 -- conversion xtra arg 1 -- conversion xtra arg 2
	        args[6] = RSEClient.argument(this, ""); //$NON-NLS-1$
	        args[7] = RSEClient.argument(this, ""); //$NON-NLS-1$

	        IBIDIHandler bidiHandler = Activator.getBIDIHandler();
	    	if (bidiHandler != null) {
	    		bidiHandler.setFlagArguments(args[2], args[3], bo.getDestinationOptions());
	    		bidiHandler.setFlagArguments(args[4], args[5], bo.getSourceOptions());
	    		bidiHandler.setConversionArguments(args[6], args[7], bo.getConversionOptions());
	    	}
	    }
	    if(_charConversionSent)
			command=escapeChars(command);
	    args[0] =  RSEClient.argument(this, "name", command, hostCp);
        if (isMinerSince("9.5") && shellId != null && shellId.length() > 0) {
            args[1] = RSEClient.argument(this, argFlag, argFlag, shellId);
        } else {
            args[1] = RSEClient.argument(this, argFlag);
        }
	    FFSResponse ffsResponse = RSEClient.command(this, "C_EXECUTE_COMMAND", args, timeout, monitor);

	    if(_charConversionSent && ffsResponse!= null) {
		    String result = (String)ffsResponse.getResults();
		    if(result!=null)
		    	ffsResponse.setResults(result.replaceAll("&#38;", "&").replaceAll("&#59;", ";"));
	    }
		return ffsResponse;
	}

    public FFSResponse executeEndTSOSession(String shellId,
                                            int timeout,
                                            IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

        DataElement[] args = new DataElement[1];
        args[0] = RSEClient.argument(this, "name", "endSession", shellId); //$NON-NLS-1$ //$NON-NLS-2$
        FFSResponse ffsResponse = RSEClient.command(this, "C_END_TSOSESSION", args, timeout, monitor); //$NON-NLS-1$
        return ffsResponse;
    }

  private static String escapeChars(String s) {
	StringBuffer sb = new StringBuffer();
	for(int idx =0;idx<s.length();idx++) {
		char c = s.charAt(idx);
		switch(c) {
		case '&': sb.append("&#38;");break;
		case ';': sb.append("&#59;");break;
		default: sb.append(c);
		}
	}
	return sb.toString();
  }

    /**
     * Allocate a data set.
     * @param monitor
     * @param dsorg - PO for PDS, PE for PDSE, PS for sequential data set
     * @return the allocated data set, or null if it could not be found afterwards
     * @throws InterruptedException
     * @throws RemoteFileException
     * @generated NOT
     */
    public IDataSet allocate(String volume, String fileName, String likeFileName,
        String dsnType, String dir, String dsorg,
        String spaceUnit, String primarySpace, String secondarySpace,
        String recfm, String lrecl, String blockSize,
        String genericUnit, String expirationDate, String managementClass,
        String storageClass, String dataClass, String extendedAttribute,
        String maxgens, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {

        DataElement[] args = new DataElement[7];
        args[0] = RSEClient.argument(this, volume, fileName, likeFileName);
        args[1] = RSEClient.argument(this, dsnType, dir, dsorg);
        args[2] = RSEClient.argument(this, spaceUnit, primarySpace, secondarySpace);
        args[3] = RSEClient.argument(this, recfm, lrecl, blockSize);
        args[4] = RSEClient.argument(this, "EXTRA", genericUnit, expirationDate);
        args[5] = RSEClient.argument(this, managementClass, storageClass, dataClass);
        args[6] = RSEClient.argument(this, extendedAttribute);
        args[6].setAttribute(4, maxgens);

        RSEClient.command(this, "C_ALLOCATE_DATASET", args, monitor);

        String hlqName = null;
        int pos = fileName.indexOf('.');
        if (pos >= 0) {
            hlqName = fileName.substring(0, pos);
        } else {
            hlqName = fileName;
        }
        DataElement hlqObj = findDE(dataElement, hlqName);
        if (hlqObj == null) {
            ZosPlugin.logWarning("no HLQ DataElement");
            return null;
        }
        IHLQ hlq = findHLQ(hlqName);
        if (hlq == null) {
            hlq = createHLQ(hlqObj);
        }

        DataElement deObj = findDE(hlqObj, fileName);
        if (deObj == null) {
        	pos = fileName.lastIndexOf('.');

        	if (pos > 0) {
        		String gdgName = fileName.substring(0, pos);
        		deObj = findDE(hlqObj, gdgName);
        		if (deObj != null) {
    				List dataSets = hlq.getDataSets();

    				IGenerationDataGroup gdg = null;
    				for (int i = 0; i < dataSets.size(); i++) {
    			          IDataSet dataSet = (IDataSet) dataSets.get(i);
    			          if (dataSet.getName().equals(gdgName)) {
    			              gdg = (IGenerationDataGroup) dataSet;
    			              break;
    			          }
    			        }

                    if (useSpirit()) {
                    	if (gdg != null) {
                            gdg.syncupModel(gdgName+".*", monitor);
                            dataSets = gdg.getDataSets();
                            for (int i = 0; i < dataSets.size(); i++) {
                                IDataSet ds = (IDataSet) dataSets.get(i);
                                if (ds.getName().equalsIgnoreCase(fileName))
                                    return ds;
                            }
                    	}
                    } else {
    				    //get the deObj one more time since the gdg data element has changed.
			    		deObj = findDE(deObj, fileName);

			    		if (deObj != null) {
			    			if(gdg != null) {
			    				dataSets = gdg.getDataSets();
			    				IDataSet ds = gdg.createDataSet(deObj);
			    				gdg.updateParent(dataSets, monitor);

			    				return ds;
			    			}
			    		}
                    }
        		}
        	}

            ZosPlugin.logWarning("no DataSet DataElement");
            return null;
        }

        return hlq.createDataSet(deObj);
    }

    /**
     * Notify all schedulers to stop.
     * @generated NOT
     */
    public void disconnect() {
        if (heartBeat != null) {
            heartBeat.cancel();
            heartBeat = null;
        }
        _serverVersion = null;
        if (commandSchedulerMap != null) {
            for (Iterator iter = commandSchedulerMap.values().iterator(); iter.hasNext();) {
                CommandScheduler commandScheduler = (CommandScheduler) iter.next();
                commandScheduler.cancel();
            }
            commandSchedulerMap = null;
        }

        _minerElement = null;
        _minerVersion = null;
        _mvsVersion = null;
        _searchCriteria = null;
        _userID = null;
        dataStore = null;
        setDataElement(null);
        setDataStore(null);
        List hlqs = getHLQ();
        synchronized(hlqs) {
            hlqs.clear();
        }

        // Remove all the old HLQs from the collection.
   	    if (catalog != null) {
            Vector hlqList = ((ZOSCatalog)catalog).getHLQList();
   		    synchronized(hlqList) {
                hlqList.removeAllElements();
   		    }
   	    }

    }

    /**
     * If external modification is needed and system model update is desired
     * use of forceLoadMapping is discouraged. Use this loadMapping instead.
     * @param fileName
     * @return
     */
    public IMVSFileMappingRoot loadMapping(String fileName) {
    	IMVSFileMappingRoot mr = basicGetMappingRoot();
    	if ((mr == null) || !(hasLatestUpdate(fileName)))
    		mr = forceLoadMapping(fileName);
    	return mr;
    }

    /**
     * Load up the mapping from the given file name.
     * See <code>loadSystemMapping()</code>.
     * @param fileName
     * @return
     * @generated NOT
     */
    public IMVSFileMappingRoot forceLoadMapping(String fileName) {
        IMVSFileMappingRoot mr = null;
        try {
    		mr = new MappingParser().parse(getAliasName(), fileName);
    		mappingRoot = mr;
            putLastUpdate(fileName);
            // Create RSE event
            ISystemModelChangeEvent rseEvent =
            	new SystemModelChangeEvent(4, 4, this);
            ISystemRegistry systemRegistry = RSECorePlugin.getDefault().getSystemRegistry();
            systemRegistry.fireEvent(rseEvent);
        }
        catch(SAXException e) {
        	ZosPlugin.logError(NLS.bind(ZOSResourcesResources.LoadMappingFailed, fileName), e);
        }
        catch(IOException e) {
        	ZosPlugin.logError(NLS.bind(ZOSResourcesResources.LoadMappingFailed, fileName), e);
        }
        return mr;
    }

    /**
     * Store the mapping into given file.
     * @param fileName
     * @generated NOT
     */
    public void storeMapping(String fileName) {
    	IMVSFileMappingRoot mr = getMappingRoot();
        try {
            new MappingWriter(mr).write(fileName);
        } catch (IOException e) {
        	ZosPlugin.logError(NLS.bind(ZOSResourcesResources.StoreMappingFailed, fileName), e);
        }
    }

    /**
     * Store the mapping to the system mapping file.
     */
    public void storeSystemMapping() {
    	clearMappingProperties();
        String pathName = getSystemMappingUpdateFilePathName();
        if (pathName != null ) {
            storeMapping(pathName);
        }
    }
    
    protected void clearMappingProperties(){
        List hlqList = getHLQ();
        synchronized(hlqList) {
            for (int i=0 ; i<hlqList.size() ; i++) {
                IHLQ hlq = (IHLQ) hlqList.get(i);
                List dataSetList = hlq.getDataSets();
                for (int j=0 ; j<dataSetList.size() ; j++) {
                    IDataSet dataSet = (IDataSet) dataSetList.get(j);
                    dataSet.clearMappingProperties();
                }                
            }        	
        }
    }

    /**
     * Loads the global system mapping file for this file system. If no path name is
     * available or the loaded mapping is empty, the default system mapping is used.
     */
    public void loadSystemMapping() {
    	String pathName = getSystemMappingFilePathName();
        if ( pathName == null ) {
        	ZosPlugin.logError("Failed to get system mapping file path name. Default is created");
        	IMVSFileMappingRoot mr = MappingManager.getDefaultSystemMappingRoot();
            setMappingRoot(mr);
        }
        else {
        	checkAndMigrateV60Mappings();
        	IMVSFileMappingRoot root = loadMapping(pathName);
        	if (root != null){
        		List<IMVSFileMapping> mappings = root.getChildren();
        		if(mappings.size() == 0){
        			IMVSFileMappingRoot mr = MappingManager.getDefaultSystemMappingRoot();
        			setMappingRoot(mr);
        		}
        	}
        	else {
        		setMappingRoot(MappingManager.getDefaultSystemMappingRoot());
        	}
        }
    }

    /**
     * Allocate an ENQ to the specified name in resources
     * @return 1 for success
     * @throws InterruptedException
     * @throws RemoteFileException
     */
    public int lock(String name, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        if (getLockOwner(name) == null) {
            RSEClient.command(this, "C_LOCK_NAME", name, monitor);
            return 1;
        } else {
            throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MVSFileSystemImpl_Already_Locked, name));
        }
    }

    /**
     * Deallocate an ENQ to the specified name in resources
     * @throws InterruptedException
     * @throws RemoteFileException
     */
    public void unlock(String name, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        RSEClient.command(this, "C_UNLOCK_NAME", name, monitor);
        unregisterLock(name);
    }

    /**
     * Gets the command scheduler, which schedules the next execution.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public CommandScheduler getCommandScheduler(String command) {
        return (CommandScheduler) commandSchedulerMap.get(command);
    }

    /**
     * Get the system mapping file path name for this system.
     * @return file path name
     */
    public String getSystemMappingFilePathName() {
    	return MappingManager.INSTANCE.getSystemMappingFilePathName(getAliasName());
    }

    /**
     * Gets the system mapping file used for storing mappings.
     * @return
     */
    public String getSystemMappingUpdateFilePathName(){
    	return MappingManager.INSTANCE.getSystemMappingUpdateFilePathName(getAliasName());
    }

    private String getHLQMappingFilePathName(String hlqName) {
    	return MappingManager.INSTANCE.getHLQMappingFilePathName(getAliasName(), hlqName);
    }


    /**
     * Print all the fields of the file system.
     * @return string which prints all the fields
     * of the file system.
     */
    public String toString() {
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (aliasName: ");
        result.append(aliasName);
        result.append(", DataStore: ");
        result.append(dataStore);
        result.append(", SubSystem: ");
        result.append(subSystem);
        result.append(')');
        return result.toString();
    }
    
    private void checkAndMigrateV60Mappings(){
    	MappingManager.INSTANCE.checkAndMigrateV60Mappings(getAliasName());
    	MappingManager.INSTANCE.checkAndMigrateV601Mappings(getAliasName());
    }

    /**
     * Returns the resource publisher that this provider uses to publish
     * resource events.
     * @return An instance for {@link IResourcePublisher}
     */
    public IResourcePublisher getResourcePublisher()
    {
       if (fResourcePublisher == null)
       {
           fResourcePublisher = new ResourcePublisher();
       }

       return fResourcePublisher;
    }

    public boolean isHandlingSubscription()
    {
       return fIsHandlingSubscription;
    }

    public void setHandlingSubscription(boolean isHandlingSubscription)
    {
       fIsHandlingSubscription = isHandlingSubscription;
    }

    public boolean isQueryingChildModel() {
        return isQueryingChildModel(null);
    }


    /**
     * @return if querying the filter passed in is true or no filter
     * was passed in. This is the case when an existing query for the
     * filter has not been fulfilled (or does not exist) or a query
     * for all children (i.e. "*") is in-process.
     */
    public boolean isQueryingChildModel(String filter) {
        if (filter != null) {
            if (_currentQueries == null || _currentQueries.size() <= 0)
                return false;
            else {
                boolean result = _currentQueries.contains(filter);
                if (!result && filter.equals("*"))
                    result = true;
                return result;
            }
        }
        else {
            return fIsQueryingChildModel;
        }
    }

    public void setQueryingChildModel(boolean isQueryingChildModel) {
        setQueryingChildModel(isQueryingChildModel,null);
    }

    public void setQueryingChildModel(boolean isQueryingChildModel, String filter) {
        if (filter != null) {
            if (isQueryingChildModel)
                addCurrentQueryFilter(filter);
            else
                removeCurrentQueryFilter(filter);
        }

        // Always update the member that will say true when called from the model.
        if(isQueryingChildModel) {
        	fIsQueryingChildModel = isQueryingChildModel;
        } else {
		    if (_currentQueries == null || _currentQueries.size() == 0) {
		        fIsQueryingChildModel = isQueryingChildModel;
		    }
        }
        fIsQueryingChildModel = isQueryingChildModel;

    }
    private void addCurrentQueryFilter(String filter) {
        if (_currentQueries == null)
            _currentQueries = new ArrayList<String>();
        _currentQueries.add(filter);
    }

    private void removeCurrentQueryFilter(String filter) {
        if (_currentQueries == null || _currentQueries.size() <= 0)
            return;
        _currentQueries.remove(filter);
    }

    public void selfHeartBeat(int seconds, IProgressMonitor monitor) {

        if (isMinerSince("7.0") && heartBeat != null) {
            try {
                RSEClient.command(this, "C_SELF_HEART_BEAT", Integer.toString(seconds), 60, monitor);
                heartBeat.hold(seconds);
            } catch (Exception e) {
                ZosPlugin.logError( e.toString(), e);
                if ( seconds == 0 && heartBeat != null)
                    heartBeat.hold(0);
            }
        }
    }

	public IMVSFileSystem getMVSFileSystem(){
		return this;
	}

	public int getDefaultTimeout(){
		return defaultTimeout;
	}

	private void setDenyPasswordSave(boolean deny) {
		this.deny = deny;
	}

	/*
	 * The method return true when remember password is disabled.
	 */
	public boolean getDenyPasswordSave() {
		return deny;
	}

	/*
	 * The lock for single thread putting to avoid too many threads at a time.
	 */
	public Object getPutLock(){
		return putLock;
	}


	public IGenerationDataGroup defineGenerationDataGroup(String name, int limit, boolean empty, boolean scratch, String owner, boolean forSelected, String forDate, String toDate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return defineGenerationDataGroup(name, limit, empty, scratch, false,false,owner,forSelected,forDate,toDate,false, monitor);
	}


	public IGenerationDataGroup defineGenerationDataGroup(String name, int limit, boolean empty, boolean scratch, String owner, boolean forSelected, String forDate, String toDate, boolean extended, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return defineGenerationDataGroup(name, limit, empty, scratch, false,false,owner,forSelected,forDate,toDate,extended, monitor);
	}


	public IGenerationDataGroup defineGenerationDataGroup(String name, int limit, boolean empty, boolean scratch, boolean supportsPurge, boolean purge, String owner, boolean forSelected, String forDate, String toDate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
	    return defineGenerationDataGroup(name, limit, empty, scratch, supportsPurge,purge,owner,forSelected,forDate,toDate,false, monitor);
	}

	public IGenerationDataGroup defineGenerationDataGroup(String name, int limit, boolean empty, boolean scratch, boolean supportsPurge, boolean purge, String owner, boolean forSelected, String forDate, String toDate, boolean extended, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
        DataElement[] args = new DataElement[3];
        args[0] = RSEClient.argument(this, "", name, owner);
        String scratchAndPurge = scratch?"SCR":"NSCR";
        if (supportsPurge)
            scratchAndPurge = scratchAndPurge+" "+(purge?"PURGE":"NOPURGE");
        args[1] = RSEClient.argument(this, Integer.toString(limit), empty?"EMP":"NEMP", scratchAndPurge);
        args[2] = RSEClient.argument(this, forSelected?"F":"T", forDate, toDate);

        RSEClient.command(this,extended?"C_DEFINE_GDGE":"C_DEFINE_GDG", args, monitor);

        String hlqName = null;
        int pos = name.indexOf('.');
        if (pos >= 0) {
            hlqName = name.substring(0, pos);
        } else {
            hlqName = name;
        }

        DataElement deObj = findDE(dataElement, hlqName);
        if (deObj == null) {
            ZosPlugin.logWarning("no HLQ DataElement");
            return null;
        }
        IHLQ hlq = findHLQ(hlqName);
        if (hlq == null) {
            hlq = createHLQ(deObj);
        }

        deObj = findDE(deObj, name);
        if (deObj == null) {
            ZosPlugin.logWarning("no DataSet DataElement");
            return null;
        }
        IGenerationDataGroup dataSet = (IGenerationDataGroup) hlq.createDataSet(deObj);
        return dataSet;
	}

	public List<ISubSystemEncodingChangeListener> getEncodingChangeListeners(){
		return encodingChangeListeners;
	}

    /**
     * Synchronize the model tree with latest remote resources. Ideally
     * this will be done by resource change subscription.
     */
    public void syncUpModel() {
        Map<String,IHLQ> map = getHLQMap();
        List list = getDataElement().getNestedData(); // data element arrays
        Object[] results = null;
        if (list != null) {
            synchronized(list) {
                results = list.toArray();
            }
            for (Object obj : results) {
                DataElement de = (DataElement) obj;
                if (de.isDeleted())
                    continue;
                IHLQ hlq = map.get(de.getName());
                if (hlq == null) {
                    hlq = createHLQ(de);
                }
		        try {
        	        hlq.syncUpModel("*", new NullProgressMonitor()); //$NON-NLS-1$
                } catch (RemoteFileException e) {
                    ZosPlugin.logError("exception sync up model", e);
        	    } catch (InterruptedException e) {
        	        ZosPlugin.logError("exception sync up model", e);
        	    }
            }
            return;
        }
    }

    /**
     * Create an index for each HLQ instance.
     * @return
     */
    private Map<String,IHLQ> getHLQMap() {
        Map<String,IHLQ> map = new HashMap<String,IHLQ>();
        List hlqs = getHLQ();
        synchronized(hlqs) {
            for (Object obj : hlqs) {
                IHLQ hlq = (IHLQ) obj;
                map.put(hlq.getName(), hlq);
            }
            return map;
        }
    }

    public boolean getDisableDeleteInProjectsView() {
        return disableDelete;
    }

    public boolean getDisableMigrateHRecallHDelete() {
        return disableMigrateHRecallHDelete;
    }

    public String getTemporaryDataSetPrefix() {
        ISubSystem ss = getSubSystem();
        IPropertySet ps = ss.getPropertySet("mvs.subsystem.properties");
        if (ps == null) {
            ps = ss.createPropertySet("mvs.subsystem.properties");
        }
        String prefix = ps.getPropertyValue("temporary.data.set.prefix");
        if (prefix == null) {
            prefix = "&USER";
        }
        return prefix;
    }

    public void setTemporaryDataSetPrefix(String prefix) {
        ISubSystem ss = getSubSystem();
        IPropertySet ps = ss.getPropertySet("mvs.subsystem.properties");
        if (ps == null) {
            ps = ss.createPropertySet("mvs.subsystem.properties");
        }
        ps.addProperty("temporary.data.set.prefix", prefix);
        ss.commit();
    }

    public int getMinimumTimeout() {
        ISubSystem ss = getSubSystem();
        IPropertySet ps = ss.getPropertySet("mvs.subsystem.properties");
        if (ps == null) {
            ps = ss.createPropertySet("mvs.subsystem.properties");
        }
        String sTimeout = ps.getPropertyValue("minimum.request.timeout");

        return (sTimeout != null) ? Integer.parseInt(sTimeout) : 0;
    }

    public void setMinimumTimeout(int timeout) {

        ISubSystem ss = getSubSystem();
        IPropertySet ps = ss.getPropertySet("mvs.subsystem.properties");
        if (ps == null) {
            ps = ss.createPropertySet("mvs.subsystem.properties");
        }
        ps.addProperty("minimum.request.timeout", ""+ timeout);
        ss.commit();
    }

	/**
	 * ISystemModelChangeListener. Used to respond to
	 * configuration changes of the host of this system.
	 * Tasks:
	 * <ul><li>Reload the system mapping when the host changes
	 */
	public void systemModelResourceChanged(ISystemModelChangeEvent event) {
		int resourceType = event.getResourceType();
		int eventType = event.getEventType();
		if (resourceType == 2 && eventType == 1 &&
			ResourcesCoreImplPlugin.physicalSystemRegistryLoaded())
		{
			Object resource = event.getResource();
			if (resource instanceof IHost)
			{
				IHost host = (IHost)resource;

				// Reload the mapping if the changed host is this system
				String aliasName = host.getAliasName();

				if(aliasName != null && getAliasName().equals(aliasName)){
					loadSystemMapping();
					ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
					sr.removeSystemModelChangeListener(this);
				}
			}
		}
    }

    public boolean getDisableRemoteIndexSearch() {
        return disableRemoteIndexSearch;
    }
    private void setDisableRemoteIndexSearch(boolean b) {
        disableRemoteIndexSearch = b;
    }

    public boolean useSpirit(){
        return useSpirit;
    }

    public void setUidInfo(UidInfo uidInfo){
        this.uidInfo = uidInfo;
    }

    public UidInfo getUidInfo() {
        return this.uidInfo;
    }

    public String getHostUserID() {
        return _userID;
    }

    /**
     * Checks to see if we have the lastest update of
     * the mapping file in memory.
     */
    private boolean hasLatestUpdate(String filename){
    	long lastUpdate = getLastUpdate(filename);
    	if(lastUpdate == 0)
    		return false;    	             // we don't have the mapping in memory, so its not up to date

    	File f = new File(filename);
    	if(f.exists()){
    		long curTS = f.lastModified();
    		if(curTS != lastUpdate)
    			return false;                // the timestamps are different
    	}
    	return true;
    }

    /**
     * Gets the last time the mapping file changed
     */
    private long getLastUpdate(String filename){
		Long update = _lastUpdateMap.get(filename);
		if(update != null)
			return update;
		return 0;
    }

    private void putLastUpdate(String filename){
    	File f = new File(filename);
    	_lastUpdateMap.put(filename, new Long(f.lastModified()));
    }

   
	public String getServerVersion() {
		if (_serverVersion == null) {
			DataElement minerInfo = getFileSystemMinerElement();
			if (minerInfo != null) {
				
				DataElement versionElement = minerInfo.getDataStore().find(minerInfo, 0, "version" );
				if(versionElement!=null)
				   _serverVersion = versionElement.getSource();
			}
		}
		
		return _serverVersion; 
	}
	
    public boolean supportsGDGE(){

       if (_GDGEenablement == 0 || _GDGEenablement == 4) {
           return true;
       }
       return false;
    }

	/**
     * Returns the version of the miner this file system is connected to.
     */
	public String getMinerVersion() {
		if (_minerVersion == null) {
			DataElement minerInfo = getFileSystemMinerElement();
			if (minerInfo != null) {
				DataElement minerElement = minerInfo.getParent();
				if (minerElement != null) {
					_minerVersion = minerElement.getSource();
					if (_minerVersion.equals("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner")) { //$NON-NLS-1$
						_minerVersion = "6.0"; //$NON-NLS-1$
					}
				}
			}
		}
		
		// If we still don't have a miner level, fall back to the default level
		if (_minerVersion == null) {
			if (dataElement != null) {
				LogUtil.log(IStatus.ERROR, "MVSObjectImpl#getMinerVersion() - Unable to determine the miner version for "+getDataElement().getName(), "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
			}
			_minerVersion = "6.0"; //$NON-NLS-1$
		}
		
		return _minerVersion;   
	}
	
	/**
	 * Determines if the miner version is since the provided level.
	 * @param level The level to check.
	 * @return boolean If the miner is since the provided level.
	 */
	public boolean isMinerSince(String level) {
		if (_mvsVersion == null)
			_mvsVersion = new MVSVersion(getMinerVersion());

		return _mvsVersion.isSince(level);
	}
	
	 /**
     * Return the MVS file system miner element from RSE filesystem.
     */
    public DataElement getFileSystemMinerElement() {
    	DataStore ds = getDataStore();
    	if (ds != null && _minerElement == null || (_minerElement!=null && (_minerElement.getDataStore() != ds ) )) {
    		long timeLimit = 30000;
            long timeElapsed = 0L;
            long timeToPause = 100;
            _minerElement = ds.findMinerInformation("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner");            
            while ((_minerElement == null) && (timeElapsed < timeLimit)) {
                pauseProcessing(timeToPause);
                timeElapsed = timeElapsed + timeToPause;
                _minerElement = getDataStore().findMinerInformation("com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner");
                if (_minerElement != null)
                    Trace.trace(this, "com.ibm.ftt.resources.core", 1, "MVSObjectImpl#getFileSystemMinerElement() - Waited " + (timeElapsed/1000) + " for ussResponse to be set");
            }
    	}
        return _minerElement;
    }

    /*
     * Adds an element for each offering used in the last 10 days and passes the
     * map of offering IDs to product names to the connection status listener.
     */
    private void createElementsForOfferings( DataElement parentOfferings) {

        // create a HashMap to allow us to match offering IDs to
        // the product names
        HashMap<String, String> offeringIDToProductNameMap = new HashMap<String, String>();
        
        // Pass latest registered offerings, limited to offerings used in the last 10 days.
        List<IOffering> offerings = UsagePlugin.getOfferingRegistry().getRegisteredOfferings(true);
        for (IOffering offering : offerings) {
            String offeringID = offering.getOfferingID();
            long lastUsage = offering.getTimeOfLastUse();
            final long currTime = System.currentTimeMillis();
            if (currTime - lastUsage < TEN_DAYS) {
                String productName = offering.getProductName();
                String productVersion = offering.getProductVersion();
                DataElement offeringElement = RSEClient.argument(parentOfferings, "offering", offeringID, productName); //$NON-NLS-1$
                offeringElement.setAttribute(3, productVersion);
                offeringIDToProductNameMap.put(offeringID, productName);
            }
        }
        
        // Now get the ConnectionStatusListener and pass it the offeringIDToProductNameMap
        ISubSystem ss = getSubSystem();
        if (ss != null) {
        	IConnectorService cs = ss.getConnectorService();
        	if (cs instanceof DStoreConnectorService) {
        		ConnectionStatusListener statusListener = ((DStoreConnectorService)cs).getConnectionStatusListener();
        		statusListener.setOfferingIDToProductNameMap( offeringIDToProductNameMap );
        	}
        }
    }
} //MVSFileSystem
