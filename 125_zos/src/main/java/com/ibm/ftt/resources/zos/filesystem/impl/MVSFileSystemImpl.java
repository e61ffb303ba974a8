/*
 * Represents one remote MVS file system as an EMF model object and drives it through commands sent
 * over a DataStore connection with RSEClient. Each command that creates something on the host is
 * followed by a lookup of the resulting DataElement by name. That element is then wrapped in an
 * HLQ or DataSet model object, so the model mirrors the server's element tree. connect must
 * succeed before the lock registry, the related-data-set groups and the command schedulers can be
 * used, because it creates their maps. It also reads server capability flags from the connect
 * reply. Mapping roots are loaded and stored through MappingParser and MappingWriter, and each new
 * root is announced to the registered encoding listeners.
 */
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.rse.BidiOptionsConvertor;
import com.ibm.etools.zos.system.ISubSystemEncodingChangeListener;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.SystemName;
import com.ibm.ftt.resources.core.impl.SystemNameManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.FilesystemFactory;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.GenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IHLQ;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.rse.mvs.util.UidInfo;
import org.eclipse.rse.core.events.SystemModelChangeEvent;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.impl.MVSFileMappingRootImpl;
import com.ibm.ftt.resources.zos.util.CommandScheduler;
import com.ibm.ftt.resources.zos.util.HeartBeat;
import com.ibm.ftt.resources.zos.util.MVSPropertyStatusListener;
import com.ibm.ftt.resources.zos.util.MappingManager;
import com.ibm.ftt.resources.zos.util.MappingParser;
import com.ibm.ftt.resources.zos.util.MappingWriter;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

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
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dstore.core.client.ConnectionStatus;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.extra.IDataElement;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemModelChangeEvent;
import org.eclipse.rse.core.events.ISystemModelChangeListener;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.xml.sax.SAXException;

/**
 * An implementation of the model object '<em><b>MVS File System</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl#getAliasName <em>Alias Name</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl#getHLQ <em>HLQ</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl#getDataStore <em>Data Store</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl#getMappingRoot <em>Mapping Root</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl#getSubSystem <em>Sub System</em>}</li>
 * </ul>
 * </p>
 */
public class MVSFileSystemImpl extends MVSObjectImpl implements MVSFileSystem, ISystemModelChangeListener {
public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved.";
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
	protected EList hlq = null;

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
	protected MVSFileMappingRoot mappingRoot = null;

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
	 * Created and started by connect only when the server miner is older than 7.5; otherwise it
	 * stays null, and selfHeartBeat then does nothing.
	 */
	private HeartBeat heartBeat = null;

	/**
	 * When non-null, disconnect empties its HLQ list under that list's own lock.
	 */
	private ZOSCatalog catalog = null;
	/**
	 * Maps each name in SCHEDULED_COMMANDS to its running CommandScheduler. It is built by connect
	 * and set to null by disconnect, so getCommandScheduler needs a connected state.
	 */
	private Map commandSchedulerMap;
	/**
	 * Set only by setAliasName; getAliasName reads the name from here, so setAliasName must run
	 * before any alias-based path lookup.
	 */
	private SystemName systemName;
	/**
	 * ENQ name to owning resource. It is recreated empty on every successful connect, which drops
	 * any earlier registrations.
	 */
	private Map enqMap;
	/**
	 * ENQ name to the list of data sets that share it. Like enqMap, it is replaced on each
	 * successful connect.
	 */
	private Map relatedMap;
	private IResourcePublisher fResourcePublisher;
	private boolean fIsHandlingSubscription;
	private boolean fIsQueryingChildModel;
	
	/**
	 * Stays 0 unless connect measures a slow connect command; see the timing step in connect.
	 */
	private int defaultTimeout = 0;
	/**
	 * Derived from the connect reply: the top reason bit for miners 7.6 and later, or a reason of
	 * exactly 1 for older ones.
	 */
	private boolean deny = false;
	/**
	 * Set from reason bit 0x20000000 of the connect reply, only for miners 7.6 and later.
	 */
	private boolean disableDelete = false;
	/**
	 * Set from reason bit 0x04000000 of the connect reply, only for miners 7.6 and later.
	 */
	private boolean disableMigrateHRecallHDelete = false;
	private UidInfo uidInfo;
	private String _serverVersion;
	/**
	 * Set from reason bit 0x02000000 of the connect reply, only for miners 7.6 and later.
	 */
	private boolean disableRemoteIndexSearch = false;
	/**
	 * True when the connect reply status holds a nested element of type mvs.USESpirit. allocate
	 * uses it to choose how a new GDG generation enters the model.
	 */
	private boolean useSpirit = false;
	/**
	 * Replaced by the number the server sends in an mvs.GDGEEnablement element. supportsGDGE is
	 * true only for 0 or 4, so the default of 8 means no support.
	 */
	private int _GDGEenablement = 8; // 8 is the default value
	/**
	 * Created in the constructor and never reassigned, so getPutLock always returns the same
	 * non-null monitor object for callers to synchronize on.
	 */
	private Object putLock = null;
	
	
	/**
	 * Constructor
	 */
	protected MVSFileSystemImpl() {
		super();
		putLock = new Object();
	}

	protected EClass eStaticClass() {
		return FilesystemPackage.eINSTANCE.getMVSFileSystem();
	}

	/**
	 * Returns the value of the '<em><b>Alias Name</b></em>' attribute.
	 * @return the value of the '<em>Alias Name</em>' attribute.
	 * @see #setAliasName(String)
	 */
	public String getAliasName() {
		// Takes the name from systemName, not from the aliasName field, so it throws a
		// NullPointerException until setAliasName has been called.
		return systemName.getName();
	}

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getAliasName <em>Alias Name</em>}' attribute.
	 * @param newAliasName the new value of the '<em>Alias Name</em>' attribute.
	 * @see #getAliasName()
	 */
	public void setAliasName(String newAliasName) {
		// The stored alias is whatever name SystemNameManager returns for the argument, so the
		// field and the notification carry the manager's name. Feature ID 3 matches the alias case
		// in eGet and eSet.
		String oldAliasName = aliasName;
		systemName = SystemNameManager.INSTANCE.get(newAliasName);
		aliasName = systemName.getName();
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldAliasName, aliasName));
	}

	/**
	 * Returns the size of the buffer to use for downloading files from remote server in bytes.
	 * @return the size of the buffer
	 */
	public int getDownloadBufferSize() {
	
		// The preference is held in kilobytes. For example, a setting of 8 gives 8 * 1024 = 8192
		// bytes, while 0 or a negative value falls back to 4096 bytes.
		IPreferenceStore store = RSEUIPlugin.getDefault().getPreferenceStore();
		int bufSize = store.getInt("org.eclipse.rse.subsystems.files.core.preferences.download.buffer.size"); //$NON-NLS-1$
		if (bufSize > 0) {
			return bufSize * 1024;
		} else {
			return 4096;
		}
	}
	/**
	 * Returns the size of the buffer to use for uploading files to remote server in bytes.
	 * @return the size of the buffer
	 */
	public int getUploadBufferSize() {
		
		// Same rule as the download size: a setting of 16 gives 16384 bytes, and any non-positive
		// value gives 4096.
		IPreferenceStore store = RSEUIPlugin.getDefault().getPreferenceStore();
		int bufSize = store.getInt("org.eclipse.rse.subsystems.files.core.preferences.upload.buffer.size"); //$NON-NLS-1$
		if (bufSize > 0) {
			return bufSize * 1024;
		} else {
			return 4096;
		}
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#defineAlias(String, String, IProgressMonitor)
	 */
	public DataSet defineAlias(String name, String reference, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		// After the server command, the new alias is found in the element tree and added to the
		// model under its HLQ. The HLQ model object is created on demand. The method returns null,
		// with only a warning logged, when the HLQ or data set element is absent.
		DataElement[] args = new DataElement[2];
		args[0] = RSEClient.argument(this, name);
		args[1] = RSEClient.argument(this, reference);
		RSEClient.command(this, "C_DEFINE_ALIAS", args, monitor); //$NON-NLS-1$

		// add a new data set element to model from the response
		String hlqName = null;
		// The HLQ is the text before the first dot. For example, "USER.ALIAS.LIB" gives "USER",
		// and a name with no dot is its own HLQ.
		int pos = name.indexOf('.');
		if (pos >= 0) {
			hlqName = name.substring(0, pos);
		} else {
			hlqName = name;
		}
		// Only direct children of this file system's element are searched. The match ignores case,
		// while findHLQ below matches the model name exactly.
		DataElement deObj = findDE(dataElement, hlqName);
		if (deObj == null) {
			ZosPlugin.logWarning("no HLQ DataElement");
			return null;
		}

		HLQ hlq = findHLQ(hlqName);
		if (hlq == null) {
			hlq = createHLQ(deObj);
		}

		// The full data set name is searched among the HLQ element's children, not under the file
		// system element.
		deObj = findDE(deObj, name);
		if (deObj == null) {
			ZosPlugin.logWarning("no DataSet DataElement");
			return null;
		}

		DataSet dataSet = hlq.createDataSet(deObj);
		dataSet.setAlias(true);
		dataSet.setReference(reference);
		return dataSet;
	}

	/**
 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#registerLock(String, MVSResource)
 */
	public void registerLock(String enqName, IMVSResource owner) {
		// A second registration under the same ENQ name replaces the earlier owner. It fails with
		// a NullPointerException before connect has created enqMap.
		enqMap.put(enqName, owner);
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#unregisterLock(String)
	 */
	public void unregisterLock(String enqName) {
		enqMap.remove(enqName);
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getLockOwner(String)
	 */
	public MVSResource getLockOwner(String enqName) {
		// Returns null when no owner is registered. lock relies on that null to decide whether it
		// may send the lock command.
		return ((MVSResource) enqMap.get(enqName));
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#addDataSet(DataSet)
	 */
	public void addDataSet(IDataSet dataSet) {
		// Data sets are grouped by ENQ name in a LinkedList. Adding the same object twice stores
		// it twice, and the first add for a name creates and registers the list.
		String name = dataSet.getENQName();
		List dataSets = (List) relatedMap.get(name);
		if (dataSets == null) {
			dataSets = new LinkedList();
			relatedMap.put(name, dataSets);
		}
		dataSets.add(dataSet);
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#removeDataSet(DataSet)
	 */
	public void removeDataSet(IDataSet dataSet) {
		String name = dataSet.getENQName();
		List dataSets = (List) relatedMap.get(name);
		if (dataSets != null) {
			// Removes one occurrence only. An empty list stays in relatedMap under its name.
			dataSets.remove(dataSet);
		}
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#removeAllDataSets(Collection)
	 */
	public void removeAllDataSets(Collection dataSets) {
		// Every element must be a DataSet, because of the cast; any other type throws a
		// ClassCastException part way through the loop.
		Iterator iter = dataSets.iterator();
		while (iter.hasNext()) {
			DataSet dataSet = (DataSet) iter.next();
			removeDataSet(dataSet);
		}
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getRelatedDataSets(DataSet)
	 */
	public Collection getRelatedDataSets(IDataSet dataSet) {
		// When a group exists, the stored list itself is returned, so changes the caller makes
		// show up in relatedMap. For an unknown name, a fresh empty list is returned and is not
		// stored.
		String name = dataSet.getENQName();
		List dataSets = (List) relatedMap.get(name);
		if (dataSets == null) {
			dataSets = new LinkedList();
		}

		return dataSets;
	}

	/**
	 * Returns the value of the '<em><b>HLQ</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ftt.resources.zos.filesystem.HLQ}.
	 * It is bidirectional and its opposite is '{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getMVSFileSystem <em>MVS File System</em>}'.
	 * @return the value of the '<em>HLQ</em>' containment reference list.
	 * @see com.ibm.ftt.resources.zos.filesystem.HLQ#getMVSFileSystem
	 */
	public EList getHLQ() {
		// Feature ID 4 is used both as this side's feature and as the inverse, which is how adding
		// an HLQ here sets that HLQ's container to this object.
		if (hlq == null) {
			hlq = new EObjectContainmentWithInverseEList(HLQ.class, this, 4, 4);
		}
		return hlq;
	}

	/**
	 * Holds the list's own monitor while it iterates, the same lock used by every other HLQ list
	 * access in this class. The name comparison is case-sensitive.
	 */
	public HLQ findHLQ(String hlqName) {
		List hlqList = getHLQ();
		synchronized (hlqList) {
			for (Iterator iterator = hlqList.iterator(); iterator.hasNext();) {
				HLQ hlq = (HLQ) iterator.next();
				if (hlq.getName().equals(hlqName)) {
					return hlq;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the value of the '<em><b>Data Store</b></em>' attribute.
	 * @return the value of the '<em>Data Store</em>' attribute.
	 * @see #setDataStore(DataStore)
	 */
	public DataStore getDataStore() {
		// Fetched lazily from the subsystem's connector service, but only when that service is a
		// DStoreConnectorService; otherwise null is returned. subSystem must be set first.
		if (dataStore == null) {
			if (subSystem.getConnectorService() instanceof DStoreConnectorService)
			{
				DStoreConnectorService connector = (DStoreConnectorService)subSystem.getConnectorService();
				setDataStore(connector.getDataStore());
			}
		}
		return dataStore;
	}

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getDataStore <em>Data Store</em>}' attribute.
	 * @param newDataStore the new value of the '<em>Data Store</em>' attribute.
	 * @see #getDataStore()
	 */
	public void setDataStore(DataStore newDataStore) {
		DataStore oldDataStore = dataStore;
		dataStore = newDataStore;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDataStore, dataStore));
	}

	/**
	 * Returns property mapping root
	 * @return the value of the '<em>Mapping Root</em>' reference.
	 * @see #setMappingRoot(MVSFileMappingRoot)
	 */
	public MVSFileMappingRoot getMappingRoot() {
		return mappingRoot;
	}

	public MVSFileMappingRoot basicGetMappingRoot() {
		return mappingRoot;
	}

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getMappingRoot <em>Mapping Root</em>}' reference.
	 * @param newMappingRoot the new value of the '<em>Mapping Root</em>' reference.
	 * @see #getMappingRoot()
	 */
	public void setMappingRoot(IMVSFileMappingRoot root) {
		// The argument is cast to MVSFileMappingRoot. The old code page is "" when there was no
		// previous root. The new root is linked back to this file system before its code page is
		// read.
		MVSFileMappingRoot newMappingRoot = (MVSFileMappingRoot) root;
		MVSFileMappingRoot oldMappingRoot = mappingRoot;
		String oldEncoding = ""; //$NON-NLS-1$

		if (oldMappingRoot != null) {
			oldEncoding = oldMappingRoot.getDefaultHostCodePage();
		}

		mappingRoot = newMappingRoot;
		newMappingRoot.setMVSFileSystem(this);
		String newEncoding = newMappingRoot.getDefaultHostCodePage();

		// fire change codepage notification
		List<ISubSystemEncodingChangeListener> listeners = getEncodingChangeListeners();
		// Every listener is called on each set, even when the old and new code pages are equal.
		// Listeners run before the EMF SET notification for feature 6.
		for (int i = 0; i < listeners.size(); i++) {
			   ISubSystemEncodingChangeListener listener = listeners.get(i);
			   listener.handleSubSystemEncodingChange(oldEncoding, newEncoding);
		}

		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldMappingRoot, mappingRoot));
	}

	public ISubSystem getSubSystem() {
		return subSystem;
	}

	public void setSubSystem(ISubSystem newSubSystem) {
		ISubSystem oldSubSystem = subSystem;
		subSystem = newSubSystem;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					7, oldSubSystem,
					subSystem));
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#addHLQ(IProgressMonitor, String)
	 */
	public HLQ addHLQ(IProgressMonitor monitor, String hlqName) throws InterruptedException, RemoteFileException {

		// The name is upper-cased before it is sent, so the later element lookup and the new HLQ
		// use the upper-case form.
		hlqName = hlqName.toUpperCase();

		RSEClient.command(this, "C_ADD_HLQ", hlqName, monitor); //$NON-NLS-1$

		// A missing element gives null and a warning. Otherwise createHLQ adds a new HLQ object to
		// the list; no existing HLQ of that name is looked up first.
		DataElement hlqObj = findDE(dataElement, hlqName);
		if (hlqObj == null) {
			ZosPlugin.logWarning("no DataElement for HLQ");
			return null;
		}

		HLQ hlq = createHLQ(hlqObj);

		return hlq;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#removeHLQ(HLQ)
	 */
	public void removeHLQ(IHLQ hlq) {
		List hlqs = getHLQ();
		synchronized (hlqs) {
			hlqs.remove(hlq);
		}
	}

	/**
	 * Find a data element in model manager by its name
	 * 
	 * @param parent
	 *            parent data element
	 * @param name
	 * @return data element having the name
	 */
	protected DataElement findDE(DataElement parent, String name) {
		// The nested list is copied to an array before the scan. Elements marked deleted are
		// skipped, names are compared ignoring case, and the first match wins. A parent with no
		// nested data gives null.
		List list = parent.getNestedData();
		if (list != null) {
			Object[] results = list.toArray();
			for (int i = 0; i < results.length; i++) {
				DataElement de = (DataElement) results[i];
				if ((de.isDeleted() == false) && name.equalsIgnoreCase(de.getName())) {
					return de;
				}

			}
		} else {
			return null;
		}
		return null;

	}

	/**
	 * Creates a HLQ object
	 * 
	 * @param deObj
	 *            the data element of the HLQ
	 */
	protected HLQ createHLQ(DataElement deObj) {
		// Builds an HLQ that points to its element, this file system and the host, and gives it
		// the mapping loaded for its name. It adds the HLQ to the list under the list lock and
		// publishes an ADD_MEMBER event. The system image lookup result is only traced here.
		String hlqName = deObj.getName();
		HLQ hlq = FilesystemFactory.eINSTANCE.createHLQ();
		hlq.setName(hlqName);
		hlq.setDataElement(deObj);
		hlq.setMVSFileSystem(this);
		hlq.setISystem(getISystem());

		hlq.setMappingRoot(loadHLQMapping(hlqName));
		List hlqs = getHLQ();
		synchronized (hlqs) {
			hlqs.add(hlq);
		}

		ISubSystem subsystem = getSubSystem();
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, //$NON-NLS-1$
				"MVSFilesystemImpl.createHLQ() subsystem is: " + subsystem); //$NON-NLS-1$
		ZOSSystemImage system = (ZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton()
				.find(subsystem.getHostAliasName(), 2);
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, //$NON-NLS-1$
				"MVSFilesystemImpl.createHLQ() ZOSSystemImage is: " + system); //$NON-NLS-1$
		getResourcePublisher().publish(
				new ResourceSubscriptionEvent(IResourceSubscriptionEvent.ADD_MEMBER, this, null, hlq));
		return hlq;
	}

	/**
	 * Load an HLQ mapping
	 */
	public synchronized MVSFileMappingRoot loadHLQMapping(String hlqName) {
		// Synchronized on this object. With no mapping file path it returns MappingManager's
		// default for the HLQ; a parse or read failure is logged and gives null, which createHLQ
		// stores as the HLQ's mapping root.
		MVSFileMappingRoot mr = null;
		String pathName = getHLQMappingFilePathName(hlqName);
		if (pathName == null) {
			mr = MappingManager.getDefaultHLQMappingRoot(hlqName);
		} else {
			try {
				mr = new MappingParser().parse(getAliasName(), pathName);
			} catch (SAXException e) {
				ZosPlugin.logError("exception processing mapping", e);
			} catch (IOException e) {
				ZosPlugin.logError("exception processing mapping", e);
			}
		}
		return mr;
	}

	/**
	 * Store the mapping information of an HLQ in its mapping file
	 */
	public void storeHLQMapping(HLQ hlq) {
		// Writes nothing when MappingManager has no path for the HLQ. Write failures are logged
		// and not rethrown.
		MVSFileMappingRoot mr = hlq.getMappingRoot();
		String pathName = getHLQMappingFilePathName(hlq.getName());
		if (pathName != null) {
			try {
				new MappingWriter(mr).write(pathName);
			} catch (IOException e) {
				ZosPlugin.logError("exception processing mapping", e);
			}
		}
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#connect(IProgressMonitor, String,
	 *      String, String)
	 */
	public ConnectionStatus connect(IProgressMonitor monitor, String ffsInfo, String defHostCp, String defLocalCp) {
		ConnectionStatus connectStatus = null;
		
		// The first argument carries the fixed protocol string "9.1", the caller's ffsInfo and the
		// client version from getClientVersion. The host and local code pages follow as the second
		// and third arguments.
		DataElement[] args = new DataElement[3];
		
		int clientVersion = getClientVersion();
		
		args[0] = RSEClient.argument(this, "9.1", ffsInfo, Integer.toString(clientVersion)); //$NON-NLS-1$
		args[1] = RSEClient.argument(this, defHostCp);
		args[2] = RSEClient.argument(this, defLocalCp);
		try {
			// The connect command is timed, and the measured time decides defaultTimeout. For
			// example, 15000 ms gives 15 s, times 5 is 75, which is above 60, so defaultTimeout
			// becomes 75. A 10 s connect gives 50, so the old value stays.
			long time = System.currentTimeMillis();
			FFSResponse ffsResponse = RSEClient.command(this, "C_CONNECT", args, 3600, monitor); //$NON-NLS-1$
			time = System.currentTimeMillis() - time;
			int seconds = (int) time / 1000;
			seconds *= 5;
			if(seconds>60){
				defaultTimeout = seconds;
			}
			// These maps are created only after the connect command has returned, so a failed
			// connect leaves them as they were, which is null before the first success.
			commandSchedulerMap = new HashMap();
			enqMap = new HashMap();
			relatedMap = new HashMap();

			connectStatus = new ConnectionStatus(true);
			// Only miners older than 7.5 get a client heartbeat thread; newer ones set heartBeat
			// to null.
			if (!isMinerSince("7.5")) { //$NON-NLS-1$
				heartBeat = new HeartBeat(this);
				heartBeat.start();
			} else {
				heartBeat = null;
			}

			// Starts one CommandScheduler per scheduled command name. Each scheduler wraps a
			// status listener bound to the connector service, the DataStore and that command.
			for (int i = 0; i < SCHEDULED_COMMANDS.length; i++) {
				String command = SCHEDULED_COMMANDS[i];
				MVSPropertyStatusListener listener = new MVSPropertyStatusListener(getSubSystem().getConnectorService(),
						getDataStore(), command);
				CommandScheduler commandScheduler = new CommandScheduler(listener);
				commandScheduler.start();
				commandSchedulerMap.put(command, commandScheduler);
			}

			ISubSystem subsystem = getSubSystem();
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, //$NON-NLS-1$
					"MVSFilesystemImpl.createHLQ() subsystem is: " + subsystem); //$NON-NLS-1$
			// When a system image is registered under the host alias, it is given this file system
			// and the subsystem, so it can reach them later.
			ZOSSystemImage system = (ZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton()
					.find(subsystem.getHostAliasName(), 2);
			if (system != null) {
				((ZOSSystemImageImpl) system).setMVSFileSystemImpl(this);
				((ZOSSystemImageImpl) system).setSystemImplementation(subsystem);
			}
			// For miners 7.6 and later, the reason word is a bit set. For example, 0xC0000000 sets
			// both password-save denial and the USS hide flag, and 0x02000000 alone only disables
			// remote index search.
			if (isMinerSince("7.6")) { //$NON-NLS-1$
				setDenyPasswordSave((ffsResponse.getReason() & 0x80000000) != 0);
				
				final boolean hide = (ffsResponse.getReason() & 0x40000000) != 0;
				
				setDisableDeleteInProjectsView((ffsResponse.getReason() & 0x20000000) != 0);
				disableMigrateHRecallHDelete = (ffsResponse.getReason() & 0x4000000) != 0;
				setDisableRemoteIndexSearch((ffsResponse.getReason() & 0x2000000) != 0);
				
				//check use spirit or not
				List<IDataElement> nestedData = ffsResponse.getStatus().getNestedData();
				useSpirit = false;
				if (nestedData != null) {
					for (IDataElement de : nestedData) {
						if (de.getType().equalsIgnoreCase("mvs.USESpirit")) { //$NON-NLS-1$
							useSpirit = true;
						} else if (de.getType().equalsIgnoreCase("mvs.GDGEEnablement")) { //$NON-NLS-1$
							try {
								_GDGEenablement = Integer.parseInt(de.getName());
							} catch (Exception e) {
								_GDGEenablement = 8;
							}
						}
					}
				}

				// Hides or shows the USS files and commands subsystems to match the hide bit. It
				// commits only those whose state changes, and marks that a refresh event is
				// needed.
				boolean refresh = false;
				ISubSystem subSystem = getSubSystem();
				IHost host = subSystem.getHost();
				ISubSystem[] subSystems = host.getSubSystems();
				for (int i = 0; i < subSystems.length; i++) {
					String id = subSystems[i].getConfigurationId();
					if (id.equals("ibm.uss.files") || id.equals("ibm.uss.cmds")) { //$NON-NLS-1$ //$NON-NLS-2$     
						if (subSystems[i].isHidden() != hide) {
							subSystems[i].setHidden(hide);
							subSystems[i].commit();
							refresh = true;
						}
					}
				}
				// The dialog and the registry event run synchronously on the UI thread. The dialog
				// appears only when subsystems were hidden, not when they were shown again.
				if (refresh) {
					final SystemResourceChangeEvent event = new SystemResourceChangeEvent(host, 82, null);
					
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							if (hide) {
								Shell shell = SystemBasePlugin.getActiveWorkbenchShell();
								MessageDialog.openInformation(shell,  ZOSResourcesResources.TITLE_DISABLE_ZOS_UNIX, ZOSResourcesResources.MSG_DISABLE_ZOS_UNIX);
							}
							ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();	
							sr.fireEvent(event);
						}
					});
				}
			} else {
				// Older miners signal password-save denial with a reason of exactly 1; the other
				// flags keep their earlier values.
				setDenyPasswordSave((ffsResponse.getReason() == 1));
			}
		} catch (InterruptedException e) {
			ZosPlugin.logError("InterruptedException while waiting for command", e);
			connectStatus = new ConnectionStatus(false, e);
		} catch (RemoteFileException e) {
			connectStatus = new ConnectionStatus(false, e);
		}
		
		return connectStatus;

	}
	
	private void setDisableDeleteInProjectsView(boolean b) {
		disableDelete = b;
	}

	private int getClientVersion() {
		return 2;
	}
	
	/**
	 * Looks the command up by name among the commands the subject's descriptor defines in the
	 * local DataStore. The result is null when the server does not offer it.
	 */
	private static DataElement getCommand(DataElement subject, String cmdStr) {

		DataStore dataStore = subject.getDataStore();
		DataElement cmd = dataStore.localDescriptorQuery(subject.getDescriptor(), cmdStr);

		return cmd;

	}

	/**
	 * The presence of the C_MVS_CHAR_CONVERSION command decides both whether commands are escaped
	 * and, in isCeaGatewayEnabled, the fallback answer.
	 */
	private boolean canEscapeSpecialChars() {
		if (getCommand(getDataElement(), "C_MVS_CHAR_CONVERSION") != null) { //$NON-NLS-1$
			return true;
		}
		return false;
	}
		
	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#executeTSOCommand(String, IProgressMonitor)
	 */
	public FFSResponse executeTSOCommand(String command, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Delegates with no shell ID, and then with a timeout of 0.
		return executeTSOCommand(command, null, monitor);
	}

	public FFSResponse executeTSOCommand(String command, String shellId, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return executeTSOCommand(command, shellId, 0, monitor);
	}

	public FFSResponse executeTSOCommand(String command, String shellId, int timeout, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {

		// The flag is local and starts false, so the conversion command is sent again on every
		// call when the server offers it.
		boolean _charConversionSent = false;

		if(!_charConversionSent && canEscapeSpecialChars()) {
			RSEClient.command(this, "C_MVS_CHAR_CONVERSION", monitor); //$NON-NLS-1$
			_charConversionSent = true;
		}
		// Needs a mapping root whose runtime type is MVSFileMappingRootImpl, because that class
		// supplies the code page and the bidi options.
		MVSFileMappingRootImpl mr = (MVSFileMappingRootImpl)getMappingRoot();
		String hostCp = mr.getDefaultHostCodePage();
		BidiOptions bo = mr.getBidiOptions();
		
		
		String argFlag = null;
		DataElement[] args = null;
		
		// Without bidi options the command takes two arguments and an empty flag. With them it
		// takes eight: destination flags go in slots 2 and 3, source flags in 4 and 5, and
		// conversion options in 6 and 7.
		if (bo == null) {
			args = new DataElement[2];
			argFlag = ""; //$NON-NLS-1$
		}
		else {
			args = new DataElement[8];
			
			argFlag = "BIDI"; //$NON-NLS-1$
			args[2] = RSEClient.argument(this, ""); //$NON-NLS-1$
			args[3] = RSEClient.argument(this, ""); //$NON-NLS-1$
			args[4] = RSEClient.argument(this, ""); //$NON-NLS-1$
			args[5] = RSEClient.argument(this, ""); //$NON-NLS-1$
			args[6] = RSEClient.argument(this, ""); //$NON-NLS-1$
			args[7] = RSEClient.argument(this, ""); //$NON-NLS-1$

			BidiOptionsConvertor.setFlagArguments(args[2], args[3], bo.getDestinationOptions());
			BidiOptionsConvertor.setFlagArguments(args[4], args[5], bo.getSourceOptions());
			BidiOptionsConvertor.setConversionArguments(args[6], args[7], bo.getConversionOptions());
			
		}

		if (_charConversionSent) {
			command = escapeChars(command);
		}		
		
		// Slot 0 carries the command text, escaped when conversion was sent, together with the
		// host code page. Slot 1 carries the flag and, when it is used, the shell ID.
		args[0] = RSEClient.argument(this, "name", command, hostCp); //$NON-NLS-1$
		// The shell ID is sent only to miners 9.5 and later, and only when it is non-empty;
		// otherwise it is left out.
		if (isMinerSince("9.5") && shellId != null && shellId.length() > 0) { //$NON-NLS-1$
			args[1] = RSEClient.argument(this, argFlag, argFlag, shellId);
		} else {
			args[1] = RSEClient.argument(this, argFlag);
		}

		FFSResponse ffsResponse = RSEClient.command(this, "C_EXECUTE_COMMAND", args, timeout, monitor); //$NON-NLS-1$
		// The reply is un-escaped only when the command text was escaped, and only when a string
		// result came back.
		if (_charConversionSent && ffsResponse != null) {
			String result = (String)ffsResponse.getResults();
			if (result != null) {
				// Reverses escapeChars on the reply. Example: "A&#38;B&#59;" becomes "A&B;".
				ffsResponse.setResults(result.replaceAll("&#38;", "&").replaceAll("&#59;",";")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return ffsResponse;
	}

	/**
	 * Only '&' and ';' are replaced, by numeric character references. For example, "ALLOC
	 * F(A);FREE F(A)" becomes "ALLOC F(A)&#59;FREE F(A)". An empty input gives an empty string.
	 */
	private static String escapeChars(String s) {
		StringBuffer sb = new StringBuffer();
		for (int idx = 0; idx < s.length(); idx++) {
			char c = s.charAt(idx);
			switch (c) {
			case '&':
				sb.append("&#38;"); //$NON-NLS-1$
				break;
			case ';':
				sb.append("&#59;"); //$NON-NLS-1$
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#allocate(String, String, String, String,
	 *      String, String, String, String, String, String, String, String, String, String, String,
	 *      String, String, String, IProgressMonitor)
	 */
	public DataSet allocate(String volume, String fileName, String likeFileName, String dsnType, String dir,
			String dsorg, String spaceUnit, String primarySpace, String secondarySpace, String recfm, String lrecl,
			String blockSize, String genericUnit, String expirationDate, String managementClass, String storageClass,
			String dataClass, String extendedAttribute, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		// Delegates with a null maxgens value.
		return allocate(volume, fileName, likeFileName, dsnType, dir, dsorg, spaceUnit, primarySpace, secondarySpace, recfm, lrecl,
				blockSize, genericUnit, expirationDate, managementClass, storageClass, dataClass, extendedAttribute, null, monitor);
	}

	public DataSet allocate(String volume, String fileName, String likeFileName, String dsnType, String dir,
			String dsorg, String spaceUnit, String primarySpace, String secondarySpace, String recfm, String lrecl,
			String blockSize, String genericUnit, String expirationDate, String managementClass, String storageClass,
			String dataClass, String extendedAttribute, String maxgens, IProgressMonitor monitor) throws InterruptedException,
			RemoteFileException {
		// The allocation fields travel in groups of three per argument element. The lone extended
		// attribute goes in the last element, and maxgens rides in that element's source
		// attribute.
		DataElement[] args = new DataElement[7];
		args[0] = RSEClient.argument(this, volume, fileName, likeFileName);
		args[1] = RSEClient.argument(this, dsnType, dir, dsorg);
		args[2] = RSEClient.argument(this, spaceUnit, primarySpace, secondarySpace);
		args[3] = RSEClient.argument(this, recfm, lrecl, blockSize);
		args[4] = RSEClient.argument(this, "EXTRA", genericUnit, expirationDate); //$NON-NLS-1$
		args[5] = RSEClient.argument(this, managementClass, storageClass, dataClass);
		args[6] = RSEClient.argument(this, extendedAttribute);
		args[6].setAttribute(DE.A_SOURCE, maxgens);
		RSEClient.command(this, "C_ALLOCATE_DATASET", args, monitor); //$NON-NLS-1$

		// add a new data set element to model from the response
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

		HLQ hlq = findHLQ(hlqName);
		if (hlq == null) {
			hlq = createHLQ(hlqObj);
		}

		// When the full name has no element, the name without its last qualifier is tried as a
		// GDG. For example, "USER.GDG.G0001V00" gives "USER.GDG", and the GDG model object is
		// found by exact name among the HLQ's data sets and cast to GenerationDataGroup.
		DataElement deObj = findDE(hlqObj, fileName);
		if (deObj == null) {
			//maybe a new member or PS of GDG is allocated
			pos = fileName.lastIndexOf('.');
			if (pos > 0) {
				String gdgName = fileName.substring(0, pos);
				deObj = findDE(hlqObj, gdgName);
				if (deObj != null) {
					List dataSets = hlq.getDataSets();
					GenerationDataGroup gdg = null;
					for (int i = 0; i < dataSets.size(); i++) {
						DataSet dataSet = (DataSet) dataSets.get(i);
						if (dataSet.getName().equals(gdgName)) {
							gdg = (GenerationDataGroup) dataSet;
							break;
						}
					}
					// With Spirit the GDG resynchronises its own children, and the new generation
					// is then taken from them.
					if (useSpirit()) {
						// The GDG resynchronises with the pattern "USER.GDG.*" for the example
						// above. The new generation is then matched ignoring case; when nothing
						// matches, control falls through to the warning and null.
						if (gdg != null) {
							gdg.syncupModel(gdgName + ".*", monitor); //$NON-NLS-1$
							dataSets = gdg.getDataSets();
							for (int i = 0; i < dataSets.size(); i++) {
								DataSet ds = (DataSet) dataSets.get(i);
								if (ds.getName().equalsIgnoreCase(fileName))
									return ds;
							}
						}
					} else {
						// Without Spirit, the generation element is looked up under the GDG
						// element. A model data set is created in the GDG, and the GDG then
						// updates its parent from its data set list.
						deObj = findDE(deObj, fileName);
						if (deObj != null) {
							if (gdg != null) {
								dataSets = gdg.getDataSets();
								DataSet ds = gdg.createDataSet(deObj);
								gdg.updateParent(dataSets, monitor);
								return ds;
							}
						}
					}
				}
			}
			// Reached when the direct lookup fails and no GDG generation was found either.
			ZosPlugin.logWarning("no DataSet DataElement");
			return null;
		}

		return hlq.createDataSet(deObj);
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#disconnect()
	 */
	public void disconnect() {

		// Stops the heartbeat and every scheduler, then empties the HLQ list and the catalog's HLQ
		// list. enqMap and relatedMap are kept until the next connect replaces them.
		if (heartBeat != null) {
			heartBeat.cancel();
			heartBeat = null;
		}

		if (commandSchedulerMap != null) {
			Iterator iter = commandSchedulerMap.values().iterator();
			while (iter.hasNext()) {
				CommandScheduler commandScheduler = (CommandScheduler) iter.next();
				commandScheduler.cancel();
			}
			commandSchedulerMap = null;
		}

		List hlqs = getHLQ();
		synchronized (hlqs) {
			hlqs.clear();
		}
		if (catalog != null) {
			Vector hlqList = ((ZOSCatalogImpl) catalog).getHLQList();
			synchronized (hlqList) {
				hlqList.removeAllElements();
			}
		}

	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#loadMapping(String)
	 */
	public MVSFileMappingRoot loadMapping(String fileName) {
		// On success, the parsed root becomes the current mapping root, which notifies the
		// encoding listeners. On a parse or read failure, null is returned and the current root is
		// kept.
		MVSFileMappingRoot mr = null;
		try {
			mr = new MappingParser().parse(getAliasName(), fileName);
			setMappingRoot(mr);
		} catch (SAXException e) {
			ZosPlugin.logError(NLS.bind(ZOSResourcesResources.LoadMappingFailed, fileName), e);
		} catch (IOException e) {
			ZosPlugin.logError(NLS.bind(ZOSResourcesResources.LoadMappingFailed, fileName), e);
		}
		return mr;
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#storeMapping(String)
	 */
	public void storeMapping(String fileName) {
		// Write errors are logged with the file name and are not rethrown.
		MVSFileMappingRoot mr = getMappingRoot();
		try {
			new MappingWriter(mr).write(fileName);
		} catch (IOException e) {
			ZosPlugin.logError(NLS.bind(ZOSResourcesResources.StoreMappingFailed, fileName), e);
		}
	}

	/**
	 * Store mapping information in a system update mapping file
	 */
	public void storeSystemMapping() {
		// Mapping properties are cleared on every data set of every HLQ before the root is
		// written; they are cleared even when no update file path exists.
		clearMappingProperties();
		String pathName = getSystemMappingUpdateFilePathName();
		if (pathName != null) {
			storeMapping(pathName);
		}
	}

	/**
	 * Holds the HLQ list lock while it walks each HLQ's data sets.
	 */
	protected void clearMappingProperties() {
		List hlqList = getHLQ();
		synchronized (hlqList) {
			for (int i = 0; i < hlqList.size(); i++) {
				HLQ hlq = (HLQ) hlqList.get(i);
				List dataSetList = hlq.getDataSets();
				for (int j = 0; j < dataSetList.size(); j++) {
					DataSet dataSet = (DataSet) dataSetList.get(j);
					dataSet.clearMappingProperties();
				}
			}
		}
	}

	/**
	 * Load the system mapping from its file; if no file path name is found, or the file cannot be
	 * loaded, the default mapping is used
	 */
	public void loadSystemMapping() {
		// With no path, the default root is used at once. With a path, older mappings are migrated
		// first, and the default root is used only when loading the file fails.
		String pathName = getSystemMappingFilePathName();
		if (pathName == null) {
			ZosPlugin.logError("Failed to get system mapping file path name. Default is created");
			MVSFileMappingRoot mr = MappingManager.getDefaultSystemMappingRoot();
			setMappingRoot(mr);
		} else {
			checkAndMigrateV60Mappings();
			if (loadMapping(pathName) == null) {
				setMappingRoot(MappingManager.getDefaultSystemMappingRoot());
			}
		}

	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#lock(String, IProgressMonitor)
	 */
	public int lock(String name, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// Checks only the local registry and does not register the name itself; callers use
		// registerLock for that. It returns 1 after the command succeeds and throws when a local
		// owner already exists.
		if (getLockOwner(name) == null) {
			RSEClient.command(this, "C_LOCK_NAME", name, monitor); //$NON-NLS-1$
			return 1;
		} else
			throw new RemoteFileException(NLS.bind(ZOSResourcesResources.MVSFileSystemImpl_Already_Locked, name));
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#unlock(String, IProgressMonitor)
	 */
	public void unlock(String name, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// The server command runs first. If it throws, the local registration stays in place.
		RSEClient.command(this, "C_UNLOCK_NAME", name, monitor); //$NON-NLS-1$
		unregisterLock(name);
	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getCommandScheduler(String)
	 */
	public CommandScheduler getCommandScheduler(String command) {
		// Returns null for a name that has no scheduler. Throws a NullPointerException before
		// connect, or after disconnect, because the map is null then.
		return (CommandScheduler) commandSchedulerMap.get(command);
	}

	/**
	 * Get system mapping file path name
	 */
	public String getSystemMappingFilePathName() {
		// Like the two path getters after it, this keys the path by the alias name, so it needs
		// setAliasName to have run.
		return MappingManager.INSTANCE.getSystemMappingFilePathName(getAliasName());
	}

	/**
	 * Get system mapping update file path name
	 */
	public String getSystemMappingUpdateFilePathName() {
		return MappingManager.INSTANCE.getSystemMappingUpdateFilePathName(getAliasName());
	}

	/**
	 * Get HLQ mapping file path name
	 */
	private String getHLQMappingFilePathName(String hlqName) {
		return MappingManager.INSTANCE.getHLQMappingFilePathName(getAliasName(), hlqName);
	}

	/**
	 * For the HLQ list, feature 4, the add runs under the list's monitor, the same one used
	 * elsewhere. A negative feature ID means this object is being placed in a container, which
	 * first removes it from any current one.
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 4:
				synchronized (getHLQ()) { // for thread safe
					return ((InternalEList) getHLQ()).basicAdd(otherEnd, msgs);
				}
			default:
				return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	/**
	 * Mirrors eInverseAdd: HLQ removals hold the list lock, and a negative feature ID clears the
	 * container.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 4:
				synchronized (getHLQ()) { // for thread safe
					return ((InternalEList) getHLQ()).basicRemove(otherEnd, msgs);
				}
			default:
				return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Feature IDs 0 to 7 cover deleted, data element, host, alias, HLQ list, DataStore, mapping
	 * root and subsystem, in that order. The resolve flag makes no difference to the mapping root
	 * result, since both getters return the same field.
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
			return getAliasName();
		case 4:
			return getHLQ();
		case 5:
			return getDataStore();
		case 6:
			if (resolve)
				return getMappingRoot();
			return basicGetMappingRoot();
		case 7:
			return getSubSystem();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Setting the HLQ feature replaces the whole list: the list is cleared, then every element of
	 * the given collection is added.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setDeleted(((Boolean) newValue).booleanValue());
			return;
		case 1:
			setDataElement((DataElement) newValue);
			return;
		case 2:
			setISystem((IHost) newValue);
			return;
		case 3:
			setAliasName((String) newValue);
			return;
		case 4:
			getHLQ().clear();
			getHLQ().addAll((Collection) newValue);
			return;
		case 5:
			setDataStore((DataStore) newValue);
			return;
		case 6:
			setMappingRoot((MVSFileMappingRoot) newValue);
			return;
		case 7:
			setSubSystem((ISubSystem) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Each case resets its feature to its default, and the HLQ case empties the list.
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
			setAliasName(ALIAS_NAME_EDEFAULT);
			return;
		case 4:
			getHLQ().clear();
			return;
		case 5:
			setDataStore(DATA_STORE_EDEFAULT);
			return;
		case 6:
			setMappingRoot((MVSFileMappingRoot) null);
			return;
		case 7:
			setSubSystem(SUB_SYSTEM_EDEFAULT);
			return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * The alias case tests the aliasName field, which only setAliasName updates, not systemName.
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
			return ALIAS_NAME_EDEFAULT == null ? aliasName != null : !ALIAS_NAME_EDEFAULT.equals(aliasName);
		case 4:
			return hlq != null && !hlq.isEmpty();
		case 5:
			return DATA_STORE_EDEFAULT == null ? dataStore != null : !DATA_STORE_EDEFAULT.equals(dataStore);
		case 6:
			return mappingRoot != null;
		case 7:
			return SUB_SYSTEM_EDEFAULT == null ? subSystem != null : !SUB_SYSTEM_EDEFAULT.equals(subSystem);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Proxies print only the superclass form. Other objects append the alias field, the DataStore
	 * and the subsystem.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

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

	/**
	 * Both migration steps run in this order for the current alias before the system mapping is
	 * loaded.
	 */
	private void checkAndMigrateV60Mappings() {
		MappingManager.INSTANCE.checkAndMigrateV60Mappings(this.getAliasName());
		MappingManager.INSTANCE.checkAndMigrateV601Mappings(this.getAliasName());
	}

	/**
	 * Created on first use and reused afterwards.
	 */
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	
	/**
	 * This flag and the child-model query flag below are only stored and returned here, for
	 * callers to read and set.
	 */
	public boolean isHandlingSubscription() {
		return fIsHandlingSubscription;
	}

	public void setHandlingSubscription(boolean isHandlingSubscription) {
		this.fIsHandlingSubscription = isHandlingSubscription;
	}
	
	public boolean isQueryingChildModel() {
		return fIsQueryingChildModel;
	}

	public void setQueryingChildModel(boolean isQueryingChildModel) {
		this.fIsQueryingChildModel = isQueryingChildModel;
	}

	/**
	 * Runs only for miners 7.0 and later, and only when a heartbeat thread exists, which needs a
	 * miner older than 7.5. After the command succeeds, the local heartbeat is held for the same
	 * number of seconds. On failure with seconds equal to 0, the hold is released anyway.
	 */
	public void selfHeartBeat(int seconds, IProgressMonitor monitor) {
		if (isMinerSince("7.0")) { // operate only when miner level is 7.0 or later //$NON-NLS-1$
			if (heartBeat != null) {
				try {
					RSEClient.command(this, "C_SELF_HEART_BEAT", Integer.toString(seconds), 60, monitor); //$NON-NLS-1$
					heartBeat.hold(seconds);
				} catch (Exception e) {
					ZosPlugin.logError(e.toString(), e);
					if ((seconds == 0) && (heartBeat != null)) {
						heartBeat.hold(0);
					}
				}
			}
		}
		

	}

	public MVSFileSystem getMVSFileSystem() {
		return this;
	}

	/**
	 * 0 unless connect measured a slow connect command.
	 */
	public int getDefaultTimeout() {
		return defaultTimeout;
	}

	private void setDenyPasswordSave(boolean deny) {
		this.deny = deny;

	}
	
	public boolean getDenyPasswordSave() {
		return deny;

	}
	/**
	 * The same object is returned on every call, so all callers synchronize on one shared monitor.
	 */
	public Object getPutLock() {
		return putLock;

	}

	/**
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#defineGenerationDataGroup(String, int, boolean, boolean, String, boolean, String, String, IProgressMonitor)
	 */
	public GenerationDataGroup defineGenerationDataGroup(String name, int limit, boolean empty, boolean scratch, String owner, boolean forSelected, String forDate, String toDate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// The shorter overloads pass false for purge support, purge and extended.
		return defineGenerationDataGroup(name, limit, empty, scratch, false, false, owner, forSelected, forDate, toDate, monitor);
	}

	public GenerationDataGroup defineGenerationDataGroup(String name, int limit, boolean empty, boolean scratch, boolean supportsPurge, boolean purge, String owner, boolean forSelected, String forDate, String toDate, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		return defineGenerationDataGroup(name, limit, empty, scratch, supportsPurge, purge, owner, forSelected, forDate, toDate, false, monitor);
	}

	public GenerationDataGroup defineGenerationDataGroup(String name, int limit, boolean empty, boolean scratch, boolean supportsPurge, boolean purge, String owner, boolean forSelected, String forDate, String toDate, boolean extended, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		// For example, scratch true with purge support and purge false gives "SCR NOPURGE".
		// Without purge support, scratch false gives just "NSCR".
		String scratchAndPurge = scratch?"SCR":"NSCR"; //$NON-NLS-1$ //$NON-NLS-2$
		if (supportsPurge)
			scratchAndPurge = scratchAndPurge+" "+(purge?"PURGE":"NOPURGE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		DataElement[] args = new DataElement[3];
		args[0] = RSEClient.argument(this, "", name, owner); //$NON-NLS-1$
		// The limit is sent as a decimal string, with EMP or NEMP for the empty option.
		args[1] = RSEClient.argument(this, Integer.toString(limit), empty?"EMP":"NEMP", scratchAndPurge);  //$NON-NLS-1$ //$NON-NLS-2$
		// F is sent when forSelected is true, and T otherwise.
		args[2] = RSEClient.argument(this, forSelected?"F":"T", forDate, toDate);   //$NON-NLS-1$ //$NON-NLS-2$
		// The extended flag chooses the GDGE command instead of the plain GDG command; the
		// arguments are the same for both.
		RSEClient.command(this, extended ? "C_DEFINE_GDGE" : "C_DEFINE_GDG", args, monitor); //$NON-NLS-1$ //$NON-NLS-2$

		// add a new GDG element to model from the response
		String hlqName = null;
		// The HLQ and data set lookups match defineAlias. The new data set is cast to
		// GenerationDataGroup, so the model must create a GDG for this element.
		int pos = name.indexOf('.');
		if (pos >= 0) {
			hlqName = name.substring(0, pos);
		} else {
			hlqName = name;
		}
		DataElement deObj = findDE(dataElement, hlqName);
		if (deObj == null) {
			ZosPlugin.logWarning("no HLQ DataElement");  //$NON-NLS-1$
			return null;
		}

		HLQ hlq = findHLQ(hlqName);
		if (hlq == null) {
			hlq = createHLQ(deObj);
		}

		deObj = findDE(deObj, name);
		if (deObj == null) {
			ZosPlugin.logWarning("no DataSet DataElement");  //$NON-NLS-1$
			return null;
		}

		GenerationDataGroup dataSet = (GenerationDataGroup) hlq.createDataSet(deObj);
		return dataSet;
	}

	/**
	 * Returns the live synchronized list, so listeners are registered and removed by changing it
	 * directly.
	 */
	public List<ISubSystemEncodingChangeListener> getEncodingChangeListeners() {
				
		return encodingChangeListeners;	
	}
	
	/**
	 * Wrapped by Collections.synchronizedList, so a single add or get is synchronized.
	 * setMappingRoot iterates it by index without holding its lock.
	 */
	public List<ISubSystemEncodingChangeListener>encodingChangeListeners = Collections.synchronizedList(new ArrayList<ISubSystemEncodingChangeListener>());

	/**
	 * The name-to-HLQ map is taken once, before the scan, so HLQs created during the loop are not
	 * in it. Each non-deleted child element is matched by exact name, an HLQ is created when none
	 * matches, and each HLQ resyncs with the pattern "*". A failure is logged and the loop goes on
	 * with the next HLQ.
	 */
	public void syncUpModel() {
		
		//init the HLQ cache
		Map<String, HLQ> map = getHLQMap();
		
		//syncup model from file system
		List list = this.getDataElement().getNestedData();
		if (list != null) {
			// The nested list is copied while its lock is held, so the slower per-HLQ syncs run
			// without holding it.
			Object[] results = null;
			synchronized (list) {
				results = list.toArray();
			}
			for (Object obj : results) {
				DataElement de = (DataElement)obj;
				if (de.isDeleted() == false) {
					HLQ hlq = map.get(de.getName());
					if (hlq == null) {
						hlq = createHLQ(de);
					}
					try {
						hlq.syncUpModel("*", new NullProgressMonitor());	     //$NON-NLS-1$
					} catch (RemoteFileException e) {
						ZosPlugin.logError("exception sync up model", e);
					} catch (InterruptedException e) {
						ZosPlugin.logError("exception sync up model", e);
					}
				}
			}
		}
	}

	/**
	 * Builds a snapshot under the HLQ list lock. When two HLQs share a name, the later one in the
	 * list wins.
	 */
	private Map<String, HLQ> getHLQMap() {
		Map<String, HLQ> map = new HashMap<String, HLQ>();
		List hlqs = this.getHLQ();
		synchronized (hlqs) {
			for (Object obj : hlqs) {
				HLQ hlq = (HLQ)obj;
				map.put(hlq.getName(), hlq);
			}
		}
		return map;
	}

	public boolean getDisableDeleteInProjectsView() {
		return disableDelete;

	}
	
	/**
	 * Creates the property set when it is missing, without committing it. An unset prefix gives
	 * "&USER".
	 */
	public String getTemporaryDataSetPrefix() {
		ISubSystem ss = getSubSystem();
		IPropertySet ps = ss.getPropertySet("mvs.subsystem.properties"); //$NON-NLS-1$
		if (ps == null) {
			ps = ss.createPropertySet("mvs.subsystem.properties"); //$NON-NLS-1$
		}
		String prefix = ps.getPropertyValue("temporary.data.set.prefix"); //$NON-NLS-1$
		if (prefix == null) {
			prefix = "&USER";             //$NON-NLS-1$
		}
		return prefix;
	}

	/**
	 * Creates the property set when it is missing, stores the prefix, then commits the subsystem.
	 */
	public void setTemporaryDataSetPrefix(String prefix) {
		ISubSystem ss = getSubSystem();
		IPropertySet ps = ss.getPropertySet("mvs.subsystem.properties"); //$NON-NLS-1$
		if (ps == null) {
			ps = ss.createPropertySet("mvs.subsystem.properties"); //$NON-NLS-1$
		}
		ps.addProperty("temporary.data.set.prefix", prefix); //$NON-NLS-1$
		ss.commit();
	}
	
	
	/**
	 * Only resource-type-2 events are handled. Event type 1 reloads the system mapping, and any
	 * type-2 event removes this listener, so at most one such event is ever handled.
	 */
	public void systemModelResourceChanged(ISystemModelChangeEvent event) {
		int resourceType = event.getResourceType();
		int eventType = event.getEventType();
		if (resourceType == 2) {
			if (eventType == 1) {
				IHost resource = (IHost) event.getResource();
				loadSystemMapping();
			}
			ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();	
			sr.removeSystemModelChangeListener(this);
		}
	}

	public boolean getDisableRemoteIndexSearch() {
		return disableRemoteIndexSearch;
	}
	
	private void setDisableRemoteIndexSearch(boolean b) {
		disableRemoteIndexSearch = b;
	}

	public boolean useSpirit() {
		return useSpirit;
	}

	/**
	 * True only for the levels 0 and 4; the default of 8 and any other level give false.
	 */
	public boolean supportsGDGE() {
		return _GDGEenablement == 0 || _GDGEenablement == 4;
	}

	/**
	 * Checks whether the server provides the C_ALLOCATE_PDSE_V1 command.
	 */
	public boolean canHandlePDSEv1() {
		// Searches the DataStore's descriptor root to depth 3 for an element whose value is the
		// command name.
		return getDataStore().find(getDataStore().getDescriptorRoot(), DE.A_VALUE, "C_ALLOCATE_PDSE_V1", 3) != null; //$NON-NLS-1$
	}

	/**
	 * Checks whether the server provides the C_QUERY_MEMBER_GENERATION command.
	 */
	public boolean canHandlePDSEv2() {
		return getDataStore().find(getDataStore().getDescriptorRoot(), DE.A_VALUE, "C_QUERY_MEMBER_GENERATION", 3) != null; //$NON-NLS-1$
	}

	/**
	 * Determines if the CEA gateway is enabled on the target host.
	 */
	public boolean isCeaGatewayEnabled() {
		// If the server provides the TSO_LOGON_NEEDED property in the filesystem miner information, then use that
		DataElement desc = getDataStore().find(getFileSystemMinerElement(), DE.A_VALUE, "TSO_LOGON_NEEDED", 2); //$NON-NLS-1$
		// The element's source text is parsed with Boolean.valueOf, so only "true", in any case,
		// gives true; any other text gives false.
		if (desc != null)
			return Boolean.valueOf(desc.getSource());
		// otherwise the C_MVS_CHAR_CONVERSION command being available tells
		return getCommand(getDataElement(), "C_MVS_CHAR_CONVERSION") != null; //$NON-NLS-1$
	}

	/**
	 * Sends one argument carrying the fixed "endSession" value and the shell ID, with the caller's
	 * timeout.
	 */
	public FFSResponse executeEndTSOSession(String shellId, int timeout, IProgressMonitor monitor) throws InterruptedException, RemoteFileException {
		DataElement[] args = new DataElement[1];
		args[0] = RSEClient.argument(this, "name", "endSession", shellId); //$NON-NLS-1$ //$NON-NLS-2$
		return RSEClient.command(this, "C_END_TSOSESSION", args, timeout, monitor); //$NON-NLS-1$
	}

	/**
	 * The model change event is fired only when the mapping loaded; on failure, null is returned
	 * and no event is sent.
	 */
	public IMVSFileMappingRoot forceLoadMapping(String fileName) {
		IMVSFileMappingRoot mr = loadMapping(fileName);
		if (mr != null)
			RSECorePlugin.getTheSystemRegistry().fireEvent(new SystemModelChangeEvent(4, 4, this));
		return mr;
	}

	public boolean getDisableMigrateHRecallHDelete() {
		return disableMigrateHRecallHDelete;
	}

	/**
	 * Reads the stored value as a decimal integer, or 0 when it is unset. A non-numeric value
	 * throws a NumberFormatException.
	 */
	public int getMinimumTimeout() {
		ISubSystem ss = getSubSystem();
		IPropertySet ps = ss.getPropertySet("mvs.subsystem.properties"); //$NON-NLS-1$
		if (ps == null) {
			ps = ss.createPropertySet("mvs.subsystem.properties"); //$NON-NLS-1$
		}
		String sTimeout = ps.getPropertyValue("minimum.request.timeout"); //$NON-NLS-1$
		return (sTimeout != null) ? Integer.parseInt(sTimeout) : 0;
	}

	/**
	 * Stores the timeout as a decimal string, for example "30", then commits the subsystem.
	 */
	public void setMinimumTimeout(int timeout) {
		ISubSystem ss = getSubSystem();
		IPropertySet ps = ss.getPropertySet("mvs.subsystem.properties"); //$NON-NLS-1$
		if (ps == null) {
			ps = ss.createPropertySet("mvs.subsystem.properties"); //$NON-NLS-1$
		}
		ps.addProperty("minimum.request.timeout", "" + timeout); //$NON-NLS-1$ //$NON-NLS-2$
		ss.commit();
	}

	public void setUidInfo(UidInfo uidInfo) {
		this.uidInfo = uidInfo;
	}

	public UidInfo getUidInfo() {
		return this.uidInfo;
	}

	/**
	 * Cached only once a version is found. When the miner element or its version child is missing,
	 * null is returned and the lookup is tried again on the next call.
	 */
	public String getServerVersion() {
		if (_serverVersion == null) {
			DataElement minerInfo = getFileSystemMinerElement();
			if (minerInfo != null) {
				DataElement versionElement = minerInfo.getDataStore().find(minerInfo, DE.A_TYPE, "version", 1); //$NON-NLS-1$
				if (versionElement != null)
					_serverVersion = versionElement.getSource();
			}
		}
		return _serverVersion;
	}
}
