/*
 * Shows a remote host's data sets as an RSE remote-file subsystem. It resolves filter strings into
 * data set resources, pages them with placeholder entries, runs remote searches and reacts to
 * connect and disconnect events. Filter resolution goes through HLQ objects of the shared
 * MVSFileSystem, which queries the host. It then syncs the physical catalog model and wraps each
 * matching data set in an MVSFileResource, reusing those recorded by setOldChildren. Paging state
 * is set through setters before a refresh and reset in the finally of
 * internalResolveFilterStrings, so it applies to one resolve only. Connection events tear down
 * listeners, locks and editors, initializeSubSystem rebuilds them around connectFFS, and the
 * generic file operations of the base class, such as copy, upload and delete, throw instead of
 * acting.
 */
package com.ibm.ftt.rse.mvs.client.subsystems;

import com.ibm.etools.zos.system.ISubSystemEncodingChangeListener;
import com.ibm.etools.zos.system.ISubSystemEncodingProvider;
import com.ibm.etools.zos.system.zOSSystem;
import com.ibm.etools.zseries.util.IzOSSystem;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConnectionChangeListener;
import com.ibm.ftt.configurations.events.IConfigurationChangeEvent;
import com.ibm.ftt.configurations.events.IConfigurationChangeListener;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.measured.improvement.Metrics.MetricsFactory;
import com.ibm.ftt.measured.improvement.Metrics.TaskType;
import com.ibm.ftt.measured.improvement.ui.MeasurementImprovementConstants;
import com.ibm.ftt.measured.improvement.ui.gen.MetricsFileGen;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resources.core.IPreferenceChangeListener;
import com.ibm.ftt.resources.core.impl.events.SystemRemoteUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.model.PlaceHolder;
import com.ibm.ftt.resources.zos.model.ScrollableFilterReference;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MVSFilter;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.resources.zos.util.MappingManager;
import com.ibm.ftt.resources.zos.util.MappingParser;
import com.ibm.ftt.resources.zos.util.RSEClient;
import com.ibm.ftt.resources.zos.util.RSEStatusMonitor;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemReference;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ClientPlugin;
import com.ibm.ftt.rse.mvs.client.MVSClientResources;
import com.ibm.ftt.rse.mvs.client.ui.search.ILogicalToPhysicalConnectorFactory;
import com.ibm.ftt.rse.mvs.client.ui.search.IMvsSearchConstants;
import com.ibm.ftt.rse.mvs.client.ui.search.IMvsSystemSearchViewPart;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryContainer;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSearchResultConfigurationImpl;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSearchResultsChangeListener;
import com.ibm.ftt.rse.mvs.client.ui.search.MvsSearchResumePoint;
import com.ibm.ftt.rse.mvs.util.DataSetNameCompare;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;
import com.ibm.ftt.rse.mvs.util.MVSUtilResources;
import com.ibm.ftt.rse.mvs.util.MVSVersion;
import com.ibm.ftt.rse.mvs.util.PDSExplorerUtils;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.compare.CompareEditorInput;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.dstore.core.client.ConnectionStatus;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvents;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterContainerReference;
import org.eclipse.rse.core.filters.ISystemFilterPoolReference;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.filters.ISystemFilterString;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemSignonInformation;
import org.eclipse.rse.core.subsystems.CommunicationsEvent;
import org.eclipse.rse.core.subsystems.ICommunicationsListener;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISystemDragDropAdapter;
import org.eclipse.rse.files.ui.compare.SystemCompareInput;
import org.eclipse.rse.internal.ui.view.SystemTableViewPart;
import org.eclipse.rse.services.IService;
import org.eclipse.rse.services.clientserver.IMatcher;
import org.eclipse.rse.services.clientserver.NamePatternMatcher;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.clientserver.messages.CommonMessages;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.subsystems.files.core.ILanguageUtilityFactory;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileContext;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystemConfiguration;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteSearchResult;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResultsContentsType;
import org.eclipse.rse.subsystems.shells.core.model.SimpleCommandOperation;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.RemoteCmdSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem.ShellServiceSubSystem;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.rse.ui.propertypages.SystemSubSystemPropertyPageCore;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.xml.sax.SAXException;

import java.util.Base64;

/**
 * One instance exists per host connection. Many of its fields are mutable paging and connection
 * state, shared between the public setters, the resolve methods and the communications callbacks.
 */
public class MVSFileSubSystem 
    extends RemoteFileSubSystem 
    implements IMVSFileSubSystem, ICommunicationsListener, IMVSConstants, ZOSSystemReference, ISubSystemEncodingProvider, IPreferenceChangeListener, IPropertyChangeListener, IScrollable {
    
    public  static final String COPY_RIGHT = 
        "  Licensed Materials - Property of Example Corp. All rights reserved.";
    /**
     * Longest member name that getPhysicalResource keeps. Longer names are cut, so "ABCDEFGHIJ"
     * becomes "ABCDEFGH".
     */
    public static final int MEMBER_NAME_LEN = 8;
    
    public Object fRemoteObject;
	/**
	 * Holds the system properties that loadSystemProperties reads from the connection's property
	 * file and storeIntoXML writes back. The resolve methods apply them as default properties to
	 * each plain data set they return.
	 */
	private Properties fProperties = new Properties();
	protected Properties initialProperties = null;
	protected MVSFileSystem fileSystem = null;
	protected IService service = null;
	/**
	 * Every configuration passed to search is appended here. Nothing in this class removes
	 * entries.
	 */
	protected ArrayList _searchHistory;
	/**
	 * Re-read from the preferences at the start of each search and sent as the first value of the
	 * fourth search argument.
	 */
	protected boolean showNonstandard = false;
	/**
	 * Cache behind getFileSystemMinerElement. It is looked up again whenever it belongs to a
	 * different data store than the current one.
	 */
	protected DataElement _minerElement = null;
	/**
	 * Created lazily by getMember. findMembers indexes it by data element.
	 */
	protected List member = null;
    
	/**
	 * Test-and-set flag read through isInitialized. uninitializeSubSystem clears it, so the next
	 * initialization repeats the host setup.
	 */
	private boolean initialized = false;
	private Map<String,List<IPropertyChangeListener>> listenersMap = new HashMap<String,List<IPropertyChangeListener>>();
	private Set<IPreferenceStore> preferenceSet = new HashSet<IPreferenceStore>();
	
	/**
	 * Guards isConnecting so that only one caller at a time runs the base connect. Other callers
	 * poll until the running connect clears the flag.
	 */
	private Object connectLock = new Object();
	private boolean isConnecting = false;
	/**
	 * True from initializeSubSystem until the AFTER_DISCONNECT event. The disconnect metric is
	 * recorded only when it was still set.
	 */
	private boolean connected = false;
	
	/**
	 * Set only when connectFFS succeeds and cleared by uninitializeSubSystem.
	 * isInitializedSubsystem reports it.
	 */
	private boolean initializedFFS = false;
	
	/**
	 * Added to the configuration manager for both mapping file ids in initializeSubSystem and
	 * removed in uninitializeSubSystem.
	 */
	private IConfigurationChangeListener configChangeListener;
	
    /**
     * Name and type of the entry the next page starts from. The finally of
     * internalResolveFilterStrings resets the type to 2, not to this initial value of 1.
     */
    private String startShownName = "";
    private int startShownType = 1;
    /**
     * backward pages toward earlier entries and locate positions the page on startShownName.
     * resize and select steer which child gets selected after a resolve. All are one-shot flags
     * cleared after each resolve.
     */
    private boolean backward = false;
    private boolean useCache = false; // if the cache is used for the remote request 
    private boolean locate = false;
    /**
     * Cleared in the finally of internalResolveFilterStrings. waitForRefresh loops until that
     * happens.
     */
    private boolean refreshing = false;
    private boolean resize = false;
    private boolean select = false;
    /**
     * Page size set from outside. When it is 0, getPageSize falls back to the page-size
     * preference.
     */
    private int pageSize = 0;
    /**
     * Paging happens only when this is true and the miner is 8.0.3 or later. Otherwise getPageSize
     * returns 0 and no result is trimmed.
     */
    private boolean pageModel = false;
    /**
     * Sent with each host query. When true, it also makes the comparator skip the type-first
     * sort-order preference.
     */
    private boolean sortByName = false;
    protected boolean excludeArchivedDataSets = false;
    
    private MetricsFactory factory = MetricsFactory.eINSTANCE;
    /**
     * Compares resource names by the rules of the default locale, not in plain String order.
     */
    private Collator coll = Collator.getInstance(Locale.getDefault());
    
    /**
     * Holds one ScrollableFilterReference per filter reference. getScrollable creates each entry
     * on its first request.
     */
    private Map<ISystemFilterReference, ScrollableFilterReference> map = new HashMap<ISystemFilterReference, ScrollableFilterReference>();
    
    /**
     * Cached by getServerVersion. It is cleared on BEFORE_DISCONNECT and on a connection error, so
     * each connection queries the version again.
     */
    private String serverVersion = null;
    /**
     * Maps each resource shown before a refresh from its physical resource to its wrapper.
     * setOldChildren fills it, and both resolve methods look up wrappers here before creating new
     * ones.
     */
    private Map<ZOSResource, MVSFileResource> childMap = new HashMap<ZOSResource, MVSFileResource>();
    
    /**
     * Set on a connection error when the connector reconnects by itself. During the following
     * disconnect it keeps file editors open. initializeSubSystem then restores their locks and
     * clears the flag.
     */
    private boolean doAutoReconnect = false;
    
	/**
	 * Constructor for MVSFileSubSystem
	 * @param aHost
	 * @param aConnectorService
	 */
	public MVSFileSubSystem(IHost aHost, IConnectorService aConnectorService) {
		super(aHost, aConnectorService);
		_searchHistory = new ArrayList();
		// The query container is built here with its label and owner. getChildren always appends
		// it after the filter references.
		fMySearchQueries = new MVSSearchQueryContainer();	
		// give this folder a name
		fMySearchQueries.setName(MVSClientResources.My_Search_Queries_label);
		fMySearchQueries.setSubSystem(this);
	}

	/**
	 * Internal method to resolve a filter string. Returns null when the
	 * connection is in error or the HLQ could not be added.
	 */
	protected Object[] internalResolveFilterString(String filterString, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
		
	    if (this.isConnectionError()) {
	    	// return nothing instead of throwing while the connection is in error
	        return null;
	    }
		// Host-dependent parts of the filter are resolved through MVSFilter before anything is
		// compared or sent. The result is then converted to the host code page of the mapping
		// root.
		filterString = MVSFilter.resolveFilterString(filterString, (IzOSSystem)getHost());
		// convert the filter string to the host code page
		String hostCp = getFileSystem().getMappingRoot().getDefaultHostCodePage();
		filterString = CodepageUtil.convert(hostCp, filterString);
		// The HLQ is the text before the first dot, or the whole filter when it has no dot. For
		// example, "USER.SRC.*" gives "USER".
		String hlqName = filterString;
		int pos = filterString.indexOf(".");
		if (pos > -1) {
			hlqName = filterString.substring(0, pos);
		}
		MVSFileSystem mvsFileSystem = getFileSystem();
		HLQ hlq = null;
		List hlqList = mvsFileSystem.getHLQ();
		List removeList = new LinkedList();
		// The shared HLQ list is scanned under its own lock. A same-named HLQ is reused only if it
		// belongs to this file system and the current data store. Same-named entries from an older
		// connection are collected and removed after the lock is released. hlq is reset at the end
		// of every pass, so after the loop it holds the reusable match or null.
		synchronized (hlqList) {
			for (Iterator it = hlqList.iterator(); it.hasNext();) {
				hlq = (HLQ) it.next();
				if (hlqName.equals(hlq.getName())) {
					if (hlq.getMVSFileSystem() == mvsFileSystem && hlq.getDataElement().getDataStore() == getDataStore()) {
						break;
					} else {
						removeList.add(hlq);
					}
				}
				hlq = null;
			}
		}

		for (Object obj : removeList) {
			mvsFileSystem.removeHLQ((HLQ) obj);
		}

		// When no usable HLQ exists, one is added through the host. A null result ends the resolve
		// with null, just as a connection error does.
		if (hlq == null) {
			try {
				hlq = mvsFileSystem.addHLQ(monitor, hlqName);
				
				if (hlq == null) {
				    return null;
				}						
			} catch (RemoteFileException e) {
				throw new InvocationTargetException(e);
			}
		}

		// After the query, placeholders[0] counts entries before the returned page and
		// placeholders[1] counts entries after it. Both stay 0 when the whole result fit.
		int[] placeHolders = new int[2];
		// getPageSize returns 0 when paging is off. The query receives it as the number of entries
		// to show.
		int numShown = getPageSize();
	    boolean excludeArchivedDataSets = getExcludeArchivedDataSets();
		try {
			placeHolders = hlq.queryDataSets(filterString, startShownName, startShownType, numShown, useCache, backward, locate, false, sortByName, excludeArchivedDataSets, monitor);
		} catch (RemoteFileException e) {
			throw new InvocationTargetException(e);
		}
		List dsList = hlq.getDataSets();
		List objList = new ArrayList();
        ZOSCatalog catalog = null;
        ZOSSystemImage system = null;
        String sysName = "";
        
        sysName = this.getHostAliasName();
		// The physical system image is found through the connection alias. Only when it exists are
		// the returned data sets synced into its catalog, with this subsystem subscribed to
		// catalog changes.
		system = (ZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(sysName, 2);
        if (system != null) {
                Trace.trace(
                    this,
                    "com.ibm.ftt.rse.mvs.client",
                    Trace.FINEST,
                    "MVSFileSubsystem.internalResolveFilterString() found a system with name"
                        + sysName);
                                
               catalog = (ZOSCatalog)system.getRoot();

			    ((ZOSCatalogImpl)catalog).syncUpZOSModel(dsList, hlq);
			    catalog.getResourcePublisher().subscribe(new MVSFileSubSystemSubscription(this));
		}
        String[] multiFilters = null;
        // A semicolon after the first character marks several filters sent as one. Splitting with
        // limit -1 keeps empty trailing pieces. "A.B.*;A.C.*" gives two filters, and a data set is
        // kept if it matches either of them.
        if (filterString.indexOf(";") > 0) {
            multiFilters = filterString.split(";", -1);
        }

		// sync up data set des with zos ds objects
		for (int i = 0; i < dsList.size(); i++) {
			MVSResource mRes = (DataSet) dsList.get(i);
			DataElement de = mRes.getDataElement();
			if (multiFilters != null) {
			    // multi filters
			    String deName = de.getName();
			    boolean matched = false;
			    for (String filter : multiFilters) {
			        if (DataSetNameCompare.compare(filter, deName)) {
			            matched = true;
			            break;
			        }
			    }
			    if (matched == false) {
			        continue;
			    }
			} else if (!DataSetNameCompare.compare(filterString, de.getName())) {
				continue;
			}
			// updateModel maps the data set into the catalog's physical model. Default properties
			// are applied only to plain data sets, and only when system properties were loaded.
			ZOSResource zRes = ((ZOSCatalogImpl)catalog).updateModel((DataSet)mRes);
			
			Properties props = getSystemProperties();
			if (zRes instanceof ZOSDataSet && props != null) {	
			    ((ZOSResourceImpl)zRes).setDefaultResourceProperties(zRes, props, hlqName);
			}
			
			// reuse the resource shown before the refresh, if any
			MVSFileResource fileRsc = childMap.get(zRes);
			if (fileRsc == null) {
			    fileRsc = new MVSFileResource(this);
			    fileRsc.setZOSResource(zRes, true);
			    fileRsc.setName(de.getName());
			}
			
			objList.add(fileRsc);
		}
		Object[] children = objList.toArray();
		// sort with the local ordering rather than relying on the order returned by the server
		sortResolvedFilterStringObjects(children);
		
		// handle scroll ability
        if (placeHolders[0] > 0 || placeHolders[1] > 0) {
            // When the server paged the result, locate finds the index of the first entry to show
            // in the sorted children. The count is clipped at the end: with 30 children, a start
            // of 25 and a page of 10, only 5 entries are copied.
            int start = PDSExplorerUtils.INSTANCE.locate(children, startShownName, numShown, backward, locate, new MVSFileResourceComparator(startShownType));
            if (start + numShown > children.length) {
                numShown = children.length - start;
            }
            Object[] subArray = new MVSFileResource[numShown];
            System.arraycopy(children, start, subArray, 0, numShown);
            children = subArray;
        }
        
        // add place holders
        if (placeHolders[0] > 0 || placeHolders[1] > 0) {
            int length = children.length;
            int start = 0;
            if (placeHolders[0] > 0) {
                length++;
                start++;
            }
            if (placeHolders[1] > 0) {
                length++;
            }
            Object[] newChildren = new Object[length];
            System.arraycopy(children, 0, newChildren, start, children.length);
            if (placeHolders[0] > 0) {
                PlaceHolder placeHolder;
                if (children.length > 0) {
                    placeHolder = new PlaceHolder(placeHolders[0], false, null, (MVSFileResource)children[0]);
                } else {
                    placeHolder = new PlaceHolder(placeHolders[0], false, null, startShownName, startShownType);
                }
                newChildren[0] = placeHolder;
            }
            if (placeHolders[1] > 0) {
                PlaceHolder placeHolder;
                if (children.length > 0) {
                    placeHolder = new PlaceHolder(placeHolders[1], true, null, (MVSFileResource)children[children.length - 1]);
                } else {
                    placeHolder = new PlaceHolder(placeHolders[1], true, null, startShownName, startShownType);
                }
                newChildren[newChildren.length - 1] = placeHolder;
            }
            children = newChildren;
        }
        
		 ((ZOSCatalogImpl)catalog).setStale(false, 0);
        // measurement is obtained in client
        TaskType taskType = factory.createTaskType();
        // The metric records the resolved filter string as the resource of a remote refresh-filter
        // action.
        taskType.setHost(getHostName());
        taskType.setResource(filterString);
        taskType.setAction(MeasurementImprovementConstants.REFRESH_FILTER);
        taskType.setMethod(MeasurementImprovementConstants.METHOD_REMOTE);
        MetricsFileGen.generate(taskType);
        
		return children;
	}
	
	/**
	 * Combines filters of the same first qualifier into one semicolon-delimited
	 * filter string, so that each HLQ can be resolved by the host in a single call, e.g.
	 * 
	 *   A.B.C;A.E.F;A.C.F;D.E.F;D.F.G
	 * =>A.B.C;A.E.F;A.C.F;    <=First HLQ: A
	 * =>D.E.F;D.F.G           <=Second HLQ: D
	 * 
	 * This is called when the miner supports multi HLQ queries.
	 * 
	 * @param filterStrings List of filter strings 
	 * @return A list of grouped filters that were split with a semicolon
	 */
    protected String[] createCombinedMultiFilterStrings(String[] filterStrings) {
        Map<String,List<String>> hlqMap = new HashMap<String,List<String>>();
        // Null and empty filters are skipped. Grouping uses the text before the first dot, the
        // same rule internalResolveFilterString uses for its HLQ.
        for (String filterString : filterStrings) {
            if ((filterString == null) || (filterString.equals(""))) {
               continue; 
            }
            int pos = filterString.indexOf(".");
            String hlqName = filterString;
            if (pos > -1) {
                hlqName = filterString.substring(0, pos);
            }
            if (hlqMap.containsKey(hlqName)) {
                hlqMap.get(hlqName).add(filterString);
            } else {
                List<String> filters = new ArrayList<String>();
                filters.add(filterString);
                hlqMap.put(hlqName, filters);
            }
        }
        if (hlqMap.isEmpty()) {
            // nothing to combine, fall back to the original filters
            return filterStrings;
        }
        List<String> combinedFilters = new ArrayList<String>();
        // HashMap iteration order is not stable, which is why the groups are sorted afterwards.
        // For example, {"D.X","A.B","A.C"} becomes ["A.B;A.C", "D.X"].
        for (String hlq : hlqMap.keySet()) {
            List<String> filters = hlqMap.get(hlq);
            String filler = "";
            StringBuilder sb = new StringBuilder();
            for (String filter : filters) {
                sb.append(filler);
                sb.append(filter);
                filler = ";";
            } 
            if (sb.length() > 0) {
                combinedFilters.add(sb.toString());
            }
        }
        // ensure we always receive our results in the same order
        Collections.sort(combinedFilters);
        return combinedFilters.toArray(new String[0]);
    }
    
    /**
     * Resolve a set of filter strings that are within the same system
     * Implementation is based on {@link org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem#internalResolveFilterStrings(String[], IProgressMonitor)}
     * except if it is a multi hlq filter, then it gets the data from 
     * {@link com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem#internalResolveFilterStringMultiHLQ(String[], IProgressMonitor)}
     */
	public Object[] internalResolveFilterStrings(String[] filterStrings, IProgressMonitor monitor)throws InvocationTargetException, InterruptedException {
		try {
            boolean isMultiHLQ = false;
            if (filterStrings.length > 1) {
                boolean acceptableMiner = false;
                MVSFileSystem system = getFileSystem();
                if (system.isMinerSince("8.0.3.5")) {
                    if (!system.isMinerSince("8.5")) {
                        acceptableMiner = true;
                    } else if (system.isMinerSince("8.5.1.1")){
                        // miners from 8.5 up to 8.5.1.1 are not used for multi hlq
                        acceptableMiner = true;
                    }
                }
                // When all filters share one HLQ, the combined array has a single semicolon-joined
                // entry. The base class then resolves it through internalResolveFilterString,
                // which splits it again for matching.
                if (acceptableMiner) {
                    // attempt to combine filters from the same hlq
                    filterStrings = createCombinedMultiFilterStrings(filterStrings);
                    if (filterStrings.length > 1) {
                        // there exist multiple non-combinable hlqs, query them all together
                        isMultiHLQ = true;
                    }
                }
            }
		    Object[] children = null;
		    if (isMultiHLQ) {
	            children = internalResolveFilterStringMultiHLQ(filterStrings, monitor);
	        } else {
                children = super.internalResolveFilterStrings(filterStrings, monitor);
		    }
		    // The children are sorted again because the base class merges results filter string by
		    // filter string.
		    sortResolvedFilterStringObjects(children);
            int numShown = getPageSize();
			// When a selection was requested, the target defaults to the first real entry,
			// skipping a leading placeholder. Growing the page forward, or paging backward from
			// the very start, selects the last entry instead. With locate, the located entry wins
			// when both ends are resources. The request is cleared once the selection has been
			// fired.
			if (children.length > 0 && select) {
				Object source = children[0];
				if (source instanceof PlaceHolder) {
					source = children[1];
				}
				if ((resize && !backward) || (!resize && startShownName.length() == 0 && backward)) {
					source = children[children.length - 1];
				}
				if (locate && source instanceof MVSFileResource
						&& children[children.length - 1] instanceof MVSFileResource) {
					int start = PDSExplorerUtils.INSTANCE.locate(children, startShownName, numShown, backward, locate, new MVSFileResourceComparator(startShownType));
					source = children[start];
				}
				fireSelect(source);
				setSelect(false);
			}
		    return children;
		} finally {
		  setRefreshing(false);
			startShownName = "";
			startShownType = 2;
			backward = false;
			useCache = false;
            locate = false;
            resize = false;
		}
	}
	
    /**
     * Performs the same lookup as internalResolveFilterString. It reuses a same-named HLQ of this
     * file system and data store, removes stale ones, and otherwise adds a new one. It returns
     * null when the host adds none.
     */
    private HLQ findHLQ(String hlqName, IProgressMonitor monitor) throws InvocationTargetException,
            InterruptedException {
        MVSFileSystem mvsFileSystem = getFileSystem();
        HLQ hlq = null;
        List hlqList = mvsFileSystem.getHLQ();
        List<HLQ> removeList = new ArrayList<HLQ>();
        synchronized (hlqList) {
            for (Object obj : hlqList) {
                hlq = (HLQ)obj;
                if (hlqName.equals(hlq.getName())) {
                    if (hlq.getMVSFileSystem() == mvsFileSystem && hlq.getDataElement().getDataStore() == getDataStore()) {
                        break;
                    } else {
                        removeList.add(hlq);
                    }
                }
                hlq = null;
            }
        }

        for (Object obj : removeList) {
            mvsFileSystem.removeHLQ((HLQ)obj);
        }

        if (hlq == null) {
            try {
                hlq = mvsFileSystem.addHLQ(monitor, hlqName);
            } catch (RemoteFileException e) {
                throw new InvocationTargetException(e);
            }
        }
        return hlq;
    }
    
    /**
     * Multi HLQ implementation to resolve the filter
     * @param filterStrings
     * @param monitor
     * @return
     * @throws InvocationTargetException
     * @throws InterruptedException
     */
    protected Object[] internalResolveFilterStringMultiHLQ(String[] filterStrings, IProgressMonitor monitor)
            throws InvocationTargetException, InterruptedException {
		Map<String, HLQ> hlqMap = new HashMap<String, HLQ>();
		HLQ hlq = null;
		StringBuilder sb = new StringBuilder();
		String filler = "";
		// Finds one HLQ per distinct first qualifier and joins all filters with semicolons. A
		// filter with no dot, or one starting with a dot, gets no HLQ but is still joined.
		for (String filter : filterStrings) {
	        String hlqName = "";
	        int pos = filter.indexOf(".");
	        if (pos > 0) {
	            hlqName = filter.substring(0, pos);
	        }
	        if (!(hlqName.equals("")) && !hlqMap.containsKey(hlqName)) {
	            HLQ hlqDE = findHLQ(hlqName, monitor);
	            if (hlqDE != null) {
	                hlqMap.put(hlqName, hlqDE);
	                hlq = hlqDE;
	            }
	        }
	        sb.append(filler);
	        sb.append(filter);
	        filler = ";";
		}
		String allFilters = sb.toString();
		int numShown = getPageSize();
		int[] placeHolders = new int[2];
		boolean excludeArchivedDataSets = getExcludeArchivedDataSets();
		try {
			// A single query with every filter goes through the last HLQ that was found. The other
			// HLQs only have their models synced below.
			placeHolders = hlq.queryDataSets(allFilters, startShownName, startShownType, 
                numShown, useCache, backward, locate, false, sortByName, excludeArchivedDataSets, monitor);
		} catch (RemoteFileException e) {
			throw new InvocationTargetException(e);
		}
		
        List dsList = new LinkedList();
		// now that the data is approaching the client layer, we can start storing them into the model
		
        Map<HLQ, List> elementsMap = new HashMap<HLQ, List>();
        ((MVSFileSystemImpl) getFileSystem()).setQueryingChildModel(true);
		for (HLQ hlqDE : hlqMap.values()) {
        	// sync up the model with the first filter of this hlq
            for (String filter : filterStrings) {
                // Only the first filter that starts with this HLQ and a dot syncs its model. The
                // break stops after it.
                if (filter.startsWith(hlqDE.getName()+".")) {
                    try {
                        hlqDE.syncUpModel(filter, monitor);
                    } catch (RemoteFileException e) {
                        ((MVSFileSystemImpl) getFileSystem()).setQueryingChildModel(false);
                        throw new InvocationTargetException(e);
                    }
                    break;
                }
            }
            List datasets = hlqDE.getDataSets();
            dsList.addAll(datasets);
            elementsMap.put(hlqDE, datasets); 
        }
        ((MVSFileSystemImpl) getFileSystem()).setQueryingChildModel(false);
        List<Object> objList = new ArrayList<Object>();
        
        ZOSCatalog catalog = null;
        ZOSSystemImage system = null;
        String sysName = "";
     
        sysName = this.getHostAliasName();
		system = (ZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(sysName, 2);
        if (system != null) {
            Trace.trace(
                    this,
                    "com.ibm.ftt.rse.mvs.client",
                    Trace.FINEST,
                    "MVSFileSubsystem.internalResolveFilterString() found a system with name"
                        + sysName);
                               
           catalog = (ZOSCatalog)system.getRoot();

           // Each HLQ's own data sets are synced into the catalog separately, with that HLQ passed
           // along.
           for (HLQ hlqDE : hlqMap.values()) {
               ((ZOSCatalogImpl)catalog).syncUpZOSModel(elementsMap.get(hlqDE), hlqDE);
           }

		   catalog.getResourcePublisher().subscribe(new MVSFileSubSystemSubscription(this));
        }

		// sync up data set des with zos ds objects
		String[] multiFilters = allFilters.split(";", -1);

		// A data set is kept if it matches any of the joined filters. Because the list mixes HLQs,
		// the HLQ used for default properties comes from the data set's own name.
		for (int i = 0; i < dsList.size(); i++) {
			MVSResource mRes = (DataSet) dsList.get(i);
			DataElement de = mRes.getDataElement();
			String deName = de.getName();
			boolean matched = false;
		    for (String filter : multiFilters) {
		        if (DataSetNameCompare.compare(filter, deName)) {
		            matched = true;
		            break;
		        }
		    }
			if (matched) {
				ZOSResource zRes = ((ZOSCatalogImpl)catalog).updateModel((DataSet)mRes);
				Properties props = getSystemProperties();
				if (zRes instanceof ZOSDataSet && props != null) {
				    String hlqName = "";
				    int pos = deName.indexOf(".");
				    if (pos > 0) {
				        hlqName = deName.substring(0, pos);
				    }
				    ((ZOSResourceImpl)zRes).setDefaultResourceProperties(zRes, props, hlqName);
				}
				MVSFileResource fileRsc = childMap.get(zRes);
				if (fileRsc == null) {
				    fileRsc = new MVSFileResource(this);
				    fileRsc.setZOSResource(zRes, true);
				    fileRsc.setName(de.getName());
				}
				objList.add(fileRsc);
			}
		}
		Object[] children = objList.toArray();
		// sort with the local ordering rather than relying on the order returned by the server
		sortResolvedFilterStringObjects(children);
		
		// handle scroll ability
        if (placeHolders[0] > 0 || placeHolders[1] > 0) {
            int start = PDSExplorerUtils.INSTANCE.locate(children, startShownName, numShown, backward, locate, new MVSFileResourceComparator(startShownType));
            if (start + numShown > children.length) {
                numShown = children.length - start;
            }
            Object[] subArray = new MVSFileResource[numShown];
            System.arraycopy(children, start, subArray, 0, numShown);
            children = subArray;
        }
        
        // add place holders
        if (placeHolders[0] > 0 || placeHolders[1] > 0) {
            int length = children.length;
            int start = 0;
            if (placeHolders[0] > 0) {
                length++;
                start++;
            }
            if (placeHolders[1] > 0) {
                length++;
            }
            Object[] newChildren = new Object[length];
            System.arraycopy(children, 0, newChildren, start, children.length);
            if (placeHolders[0] > 0) {
                PlaceHolder placeHolder;
                if (children.length > 0) {
                    placeHolder = new PlaceHolder(placeHolders[0], false, null, (MVSFileResource)children[0]);
                } else {
                    placeHolder = new PlaceHolder(placeHolders[0], false, null, startShownName, startShownType);
                }
                newChildren[0] = placeHolder;
            }
            if (placeHolders[1] > 0) {
                PlaceHolder placeHolder;
                if (children.length > 0) {
                    placeHolder = new PlaceHolder(placeHolders[1], true, null, (MVSFileResource)children[children.length - 1]);
                } else {
                    placeHolder = new PlaceHolder(placeHolders[1], true, null, startShownName, startShownType);
                }
                newChildren[newChildren.length - 1] = placeHolder;
            }
            children = newChildren;
        }
		 ((ZOSCatalogImpl)catalog).setStale(false, 0);
		TaskType taskType = factory.createTaskType();
		taskType.setHost(getHostName());
		taskType.setResource(allFilters);
		taskType.setAction(MeasurementImprovementConstants.REFRESH_FILTER);
		taskType.setMethod(MeasurementImprovementConstants.METHOD_REMOTE);
		MetricsFileGen.generate(taskType);
		return children;
	}

    /**
     * Resolving a filter string under a parent is not supported.
     */
    protected Object[] internalResolveFilterString(
            Object parent, String filterString, IProgressMonitor monitor)
            throws InvocationTargetException, InterruptedException {
        return null;
    }
	
	/**
	 * Merges the children of a filter string while keeping the place holders
	 */
	protected void addResolvedFilterStringObjects(Vector allChildrenSoFar,
			Object[] childrenForThisFilterString, String[] allFilterStrings,
			int currFilterStringIndex) {
		
        // Placeholders already at either end of the merged list are taken out and their counts
        // kept. This leaves only resources in the list while the new results are merged in.
        int[] placeHolders = new int[2];
        if (allChildrenSoFar.size() > 0) {
            Object obj = allChildrenSoFar.get(0);
            if (obj instanceof PlaceHolder) {
                placeHolders[0] = ((PlaceHolder)obj).getLines();
                allChildrenSoFar.remove(obj);
            }
            obj = allChildrenSoFar.isEmpty() ? null : allChildrenSoFar.get(allChildrenSoFar.size() - 1);
            if (obj instanceof PlaceHolder) {
                placeHolders[1] = ((PlaceHolder)obj).getLines();
                allChildrenSoFar.remove(obj);
            }
        }

		// Merged resources are indexed by name. A new child with the same name replaces the old
		// one, so duplicates across filter strings collapse to the latest result.
		Map map = new HashMap();
		for (int i=0; i<allChildrenSoFar.size(); i++) {
			MVSFileResource rsc = (MVSFileResource)allChildrenSoFar.get(i);
			String name = rsc.getName();
			map.put(name, rsc);
		}
		
		for (int i = 0; i < childrenForThisFilterString.length; i++) {
		    Object obj = childrenForThisFilterString[i];
		    if (obj instanceof MVSFileResource) {
		        MVSFileResource rsc = (MVSFileResource)obj;
		        String name = rsc.getName();
		        Object dup = map.get(name);
		        if (dup != null) {
		            allChildrenSoFar.remove(dup);
		        }
		        allChildrenSoFar.addElement(childrenForThisFilterString[i]);
		    } else {
		        // A placeholder in the new results adds to the before count when it is first in
		        // the array, and to the after count otherwise.
		        if (i == 0) {
		            placeHolders[0] += ((PlaceHolder)obj).getLines();
                } else {
                    placeHolders[1] += ((PlaceHolder)obj).getLines();
                }
		    }
		}
		
		Object[] children = allChildrenSoFar.toArray();
		sortResolvedFilterStringObjects(children);

        // handle scroll ability
		int numShown = getPageSize();
		// With paging on and more children than a page, the excess moves into a count. Backward
		// keeps the last numShown and adds the rest to the before count. Forward keeps the first
		// numShown and adds the rest to the after count. For example, 14 children with a page of
		// 10 going forward lose 4 entries, and the after count grows by 4.
		int start = 0;
        if (numShown > 0) {
            if (children.length > numShown) {
                if (backward) {
                    for (int i = 0; i < children.length - numShown; i++) {
                        allChildrenSoFar.remove(children[i]);
                    }
                    placeHolders[0] += (children.length - numShown);
                    start =  children.length - numShown;
                } else {
                    for (int i = numShown; i < children.length; i++) {
                        allChildrenSoFar.remove(children[i]);
                    }
                    placeHolders[1] += (children.length - numShown);
                    start =  0;
                }
                Object[] subArray = new MVSFileResource[numShown];
                System.arraycopy(children, start, subArray, 0, numShown);
                children = subArray;
            }
        }
        
        // add place holders
        if (placeHolders[0] > 0) {
            PlaceHolder placeHolder;
            if (children.length > 0) {
                placeHolder = new PlaceHolder(placeHolders[0], false, null, (MVSFileResource)children[0]);
            } else {
                placeHolder = new PlaceHolder(placeHolders[0], false, null, startShownName, startShownType);
            }
            allChildrenSoFar.insertElementAt(placeHolder, 0);
        }
        if (placeHolders[1] > 0) {
            PlaceHolder placeHolder;
            if (children.length > 0) {
                placeHolder = new PlaceHolder(placeHolders[1], true, null, (MVSFileResource)children[children.length - 1]);
            } else {
                placeHolder = new PlaceHolder(placeHolders[1], true, null, startShownName, startShownType);
            }
            allChildrenSoFar.insertElementAt(placeHolder, allChildrenSoFar.size());
        }
	}
	
	/* Converts a string to a remote object in the subsystem:
	 * a filter reference if one matches, otherwise a remote file object
	 */
	public Object getObjectWithAbsoluteName(String key) throws Exception {
		Object filterRef = getFilterReferenceWithAbsoluteName(key);
		if (filterRef != null) {
			return filterRef;
		} else {
			return getRemoteFileObject(key);
		}
	}

	/**
	 * The monitor is not used.
	 */
	public Object getObjectWithAbsoluteName(String key, IProgressMonitor monitor) throws Exception {
		return getObjectWithAbsoluteName(key);
	}

	public MVSFileResource getRemoteFileObject(String folderOrFileName) throws SystemMessageException {
		String key = folderOrFileName;
		// A key with the "L;" prefix has it removed. Colons are replaced by a fixed token because
		// Path reads a colon as a device separator. When more than two segments remain, the first
		// two are dropped, so "L;a/b/USER.SRC(MEM)" becomes "USER.SRC(MEM)".
		if (key.startsWith("L;")){
			key = key.substring("L;".length());
			key = key.replaceAll(":", "U+0x3A");
			IPath path = new Path(key);
			if (path.segmentCount() > 2){
				path = path.removeFirstSegments(2);
				key = path.toString();
			}
		}
	
		MVSFileResource res = new MVSFileResource(this);	
		res.setName(key);
		// A parenthesis or a slash marks a member, as in "USER.SRC(MEM)" or "USER.SRC/MEM". A star
		// makes the result wrap the catalog keyed by the pattern. Anything else is a data set,
		// with everything from '&' on dropped, so "HLQ.X&abc" looks up "HLQ.X".
		int paren = key.indexOf('(');
		int slash = key.indexOf('/');
		if (paren > -1 || slash > -1) {
		    ZOSDataSetMember mem = (ZOSDataSetMember) getPhysicalResource(getFileSystem().getAliasName(), key);
			res.setZOSResource(mem, true);
		} else {
		    if (key.indexOf('*') > -1) {
                IOSImage system = PBResourceMvsUtils.findSystem(
                    getFileSystem().getAliasName());
                ZOSCatalog catalog = (ZOSCatalog)system.getRoot();
                ((ZOSCatalogImpl)catalog).setKey(key);
                res.setZOSResource(catalog, false);
            } else {
                int pos = key.indexOf("&");
                if (pos > -1) {
                    key = key.substring(0, pos);
                    res.setName(key);
                }
                String sysName = getFileSystem().getAliasName();
                ZOSResource ds = (ZOSResource) getPhysicalResource(sysName, key);
                res.setZOSResource(ds, true);
            }
		}
		
		return res;	
	}

    public PropertyPage getPropertyPage(Composite parent) {
    	return new SystemSubSystemPropertyPageCore();
	}	
			
    /**
     * Reads this connection's existing property file into a fresh Properties and replaces the
     * current set. Keys that are missing from the file are gone afterwards.
     */
    public void loadSystemProperties() {
        IPath propFilePath = SystemPropertyManager.getExistingPropertyFilePath(this.getHostAliasName());
        Properties properties = new Properties();
        PBPropertiesUtil pbPropertiesUtil = new PBPropertiesUtil(properties);
        pbPropertiesUtil.setStateFilePath(propFilePath);
        pbPropertiesUtil.load(null);
        setSystemProperties(properties);
    }

    public void setSystemProperties(Properties props) {
    	fProperties = props;
    }


	
	public void setInitialSystemProperties(Properties props) {
		initialProperties = props;
	}

    /**
     * Returns the system properties
     */
    public Properties getSystemProperties() {
    	return fProperties;
    }

    /**
     * Returns the initial system properties
     */
    public Properties getInitialSystemProperties() {
    	return initialProperties;
    }
    
    /**
     * Stores the system properties into the property file of this connection
     */
    public void storeIntoXML() {
        // Writes to the path from getPropertyFilePath, while loading reads the path from
        // getExistingPropertyFilePath.
        PBPropertiesUtil pbPropertiesUtil = new PBPropertiesUtil(getSystemProperties());
        IPath path = SystemPropertyManager.getPropertyFilePath(this.getHostAliasName());
        pbPropertiesUtil.setStateFilePath(path);
        pbPropertiesUtil.storeIntoXML();
    }
    
	public MVSFileSystem getFileSystem() {
		return fileSystem;
	}
	
	public void setFileSystem( MVSFileSystem fileSystem ) {
		this.fileSystem = fileSystem;
	}
	
	  public void communicationsStateChange(CommunicationsEvent e)
	  {
	    switch(e.getState())
	    {
	      // After a disconnect, the steps below run in this order: unsubscribe and clear the
	      // catalog, then mark filters stale on the UI thread. Next, drop all preference listeners
	      // and release the system's locks. Finally, record the disconnect metric once.
	      case CommunicationsEvent.AFTER_DISCONNECT: // after disconnect
            {
                // unsubscribe from the resource publisher
                String sysName = this.getHostAliasName();

                ZOSSystemImage system = (ZOSSystemImage) PhysicalSystemRegistryFactory.getSingleton().find(sysName, 2);
                if (system != null) {
                    ZOSCatalog catalog = (ZOSCatalog)system.getRoot();

                    catalog.getResourcePublisher().unsubscribe(this);
                    ((ZOSCatalogImpl)catalog).clear();
                }
				// invalidate filters to make tree expandable again
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
					    try {
					        invalidateFilters();
					    } catch (Throwable e) {
					        ZosPlugin.logError(e.toString(), e);
					    }
					}
				});
				for (IPreferenceStore store : preferenceSet) {
					store.removePropertyChangeListener(this);
				}
				preferenceSet.clear();
				listenersMap.clear();
				
				// kill the locks, there are no longer any locks as the system has disconnected
				LockManager.INSTANCE.deleteSystem(sysName);
				// connected is read and cleared under this object's lock, so only one disconnect
				// records the metric per connection.
				synchronized (this) {
    				if (connected) {
    					// measurement is obtained in client
    					TaskType taskType = factory.createTaskType();
    					taskType.setHost(getHostName());
    					taskType.setResource(getHostAliasName());
    					taskType.setAction(MeasurementImprovementConstants.DISCONNECT);
    					taskType.setMethod(MeasurementImprovementConstants.METHOD_REMOTE);
    					MetricsFileGen.generate(taskType);
    				}
    				connected = false;
				}
	        
	        break;
       }	
            
            case CommunicationsEvent.CONNECTION_ERROR: // connection error
            {
                // With auto reconnect, the error flag is not set. The fall-through still closes
                // views and disconnects the file system, but file editors stay open so their locks
                // can be restored later.
                if (((DStoreConnectorService) getConnectorService()).autoReconnect()) {
                    doAutoReconnect = true;
                } else {
                    setConnectionError(true);
                }
            }
            // fall through
			case CommunicationsEvent.BEFORE_DISCONNECT: // before disconnect
			{
			    // Forgets the cached server version so the next connection queries it again.
			    serverVersion = null;
			    // close the editors of this connection
			    if (!PlatformUI.getWorkbench().getDisplay().isDisposed()) {
    			    // Runs synchronously on the UI thread, so the disconnect waits until editors
    			    // are saved or closed. A dirty file editor of this host is offered a save and
    			    // then closed. If closing is refused, its lock is released and the editor's
    			    // link to the data set is cleared.
    			    Display.getDefault().syncExec(new Runnable() {
    			        public void run() {
    			            IWorkbenchWindow[] dws = PlatformUI.getWorkbench().getWorkbenchWindows();
    			            if (dws != null) {
    			                for (int i = 0; i < dws.length; i++) {
    			                    IWorkbenchPage page = dws[i].getActivePage();
    			                    if (page != null) {
    			                        IEditorReference[] editors = page.getEditorReferences();
    			                        for (int j = 0; j < editors.length; j++) {
    			                            IEditorReference editorRef = editors[j];
    			                            IEditorPart editorPart = editorRef.getEditor(false);
    			                            if (editorPart != null) {
    			                                IEditorInput editorInput = editorPart.getEditorInput();
    			                                if (editorInput instanceof IFileEditorInput
    			                                        && !MVSFileSubSystem.this.doAutoReconnect) {
    			                                    IFile editorFile = ((IFileEditorInput)editorInput).getFile();
    			                                    PBSystemIFileProperties properties = new PBSystemIFileProperties(editorFile);
    			                                    Object resource = properties.getMVSResource();
    			                                    if (resource instanceof MVSResource) {
    			                                        MVSResource rsc = (MVSResource)resource;
    			                                        if (rsc != null && rsc.getMVSFileSystem() != null && rsc.getMVSFileSystem().getSubSystem().getHostAliasName().equalsIgnoreCase(MVSFileSubSystem.this.getHostAliasName())) {
    			                                            if (editorPart.isDirty()) {
    			                                                String resourceName = rsc.getName();
    			                                                String resourceNameWithExtension = resourceName;
    			                                                String ext = rsc.getExtension();
    			                                                if (ext != null && ext.length() > 0) {
    			                                                    ext = new StringBuilder().append('.').append(ext).toString();
    			                                                } else {
    			                                                    ext = "";
    			                                                }
    			                                                resourceNameWithExtension = new StringBuilder().append(resourceName).append(ext).toString();
    			                                                String message = NLS.bind(
    			                                                    WorkbenchMessages.EditorManager_saveChangesQuestion,
    			                                                    resourceNameWithExtension);
    			                                                boolean saveRequested = MessageDialog.openQuestion(
    			                                                    MVSFileSubSystem.this.getShell(),
    			                                                    WorkbenchMessages.Save_Resource,
    			                                                    message);
    			                                                if (saveRequested) {
    			                                                    page.saveEditor(editorPart, false);
    			                                                }
    			                                            }
    			                                            if (!page.closeEditor(editorPart, false)) {
    			                                                LockManager.INSTANCE.unlock(editorPart, editorFile);
    			                                                properties.setMVSResource(null);
    			                                            }
    			                                        }
    			                                    }
    			                                } else if (editorInput instanceof CompareEditorInput) {
                                                    IResource[] resources = null;
                                                    if (editorInput instanceof SystemCompareInput) {
                                                        resources = new IResource[] { ((SystemCompareInput)editorInput).getLeftResource(), ((SystemCompareInput)editorInput).getRightResource() };
                                                    } else {
                                                        Object adapter = ((CompareEditorInput)editorInput).getAdapter(IFile[].class);
                                                        if (adapter instanceof IFile[]) {
                                                            resources = (IFile[])adapter;
                                                        } else {
                                                            adapter = ((CompareEditorInput)editorInput).getAdapter(IFile.class);
                                                            if (adapter instanceof IFile) {
                                                                resources = new IResource[] { (IFile)adapter };
                                                            }
                                                        }
                                                    }
                                                    if (resources != null) {
                                                        boolean closeEditor = false;
                                                        for (IResource r : resources) {
                                                            if (r instanceof IFile) {
                                                                PBSystemIFileProperties properties = new PBSystemIFileProperties(r);
                                                                Object o = properties.getMVSResource();
                                                                if (o instanceof MVSResource) {
                                                                    MVSResource rsc = (MVSResource)o;
                                                                    if (rsc.getMVSFileSystem() != null && rsc.getMVSFileSystem().getSubSystem().getHostAliasName().equalsIgnoreCase(MVSFileSubSystem.this.getHostAliasName())) {
                                                                        closeEditor = true;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        if (closeEditor) {
                                                            if (editorPart.isDirty()) {
                                                                String message = NLS.bind(
                                                                    WorkbenchMessages.EditorManager_saveChangesQuestion,
                                                                    resources.length > 1 ? new StringBuilder().append(resources[0].getName()).append(" - ").append(resources[1].getName()).toString() : resources[0].getName());
                                                                boolean saveRequested = MessageDialog.openQuestion(MVSFileSubSystem.this.getShell(), WorkbenchMessages.Save_Resource, message);
                                                                if (saveRequested) {
                                                                    page.saveEditor(editorPart, false);
                                                                }
                                                            }
                                                            if (!page.closeEditor(editorPart, false)) {
                                                                for (IResource r : resources) {
                                                                    if (r instanceof IFile) {
                                                                        LockManager.INSTANCE.unlock(editorPart, (IFile)r);
                                                                    }
                                                                    new PBSystemIFileProperties(r).setMVSResource(null);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Other editors close when they adapt to this host,
                                                    // but not while a connection error is flagged.
                                                    // Entering through CONNECTION_ERROR without auto
                                                    // reconnect sets that flag first, so these editors
                                                    // stay open in that case.
                                                    IHost host = editorInput.getAdapter(IHost.class);
                                                    if (host != null && host.getAliasName().equalsIgnoreCase(MVSFileSubSystem.this.getHostAliasName()) && !MVSFileSubSystem.this.isConnectionError()) {
                                                        page.closeEditor(editorPart, false);
                                                    }
                                                }
    			                            }
    			                        }
    			                    }
    			                }
    			            }
    			            // The search view drops its pages for this subsystem. A table view
    			            // showing a partitioned data set or a filter of this host has its
    			            // input and title cleared.
    			            boolean clear = false;
    			            SystemTableViewPart viewPart = null;
                            if (PlatformUI.getWorkbench().getDisplay().isDisposed()) return;
    			            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    			            IWorkbenchPage page = window == null ? null : window.getActivePage();
    			            if (page != null) {

    		                    IViewPart searchViewPart = 
    		                    	page.findView("com.ibm.ftt.rse.mvs.client.ui.views.search.MvsSystemSearchView" ); //$NON-NLS-0$
    		                    if( searchViewPart instanceof IMvsSystemSearchViewPart ){
    		                    	((IMvsSystemSearchViewPart)searchViewPart).deleteSubSystemPages(MVSFileSubSystem.this);
    		                    }
    			                viewPart = (SystemTableViewPart)
    			                    page.findView("org.eclipse.rse.ui.view.systemTableView");
    			                if (viewPart != null) {
    			                    Object o = viewPart.getViewer().getInput();
    			                    if (o instanceof MVSFileResource) {
    			                        ZOSResourceImpl zRes = (ZOSResourceImpl)((MVSFileResource)o).getZOSResource();
    			                        if (zRes instanceof ZOSPartitionedDataSet && zRes.getMvsResource().getMVSFileSystem().getSubSystem().getHostAliasName().equalsIgnoreCase(MVSFileSubSystem.this.getHostAliasName())) {
    			                            clear = true;
    			                        }
    			                    } else if (o instanceof SystemFilterReference) {
    			                        ISystemDragDropAdapter targetAdapter = 
    			                            ((IAdaptable)o).getAdapter(ISystemDragDropAdapter.class);
    			                        if (targetAdapter != null && targetAdapter.getSubSystem(o) instanceof MVSFileSubSystem && targetAdapter.getSubSystem(o).getHostAliasName().equalsIgnoreCase(MVSFileSubSystem.this.getHostAliasName())) {
    			                            clear = true;
    			                        }
    			                        
    			                    }
    			                }
    			                if(clear) {
    			                    viewPart.getViewer().setInput(null);
    			                    viewPart.setTitle(null);
    			                }
    			            }
    			        }
    			    });
			    }
	            // Off the UI thread, this waits for any running temporary-file sync job, found by
	            // its class name, before the file system disconnects. The UI thread is never made
	            // to join these jobs.
	            if (Thread.currentThread() != Display.getDefault().getThread()) {
	                Job[] jobs = Job.getJobManager().find(null);
	                for (Job job : jobs) {
	                    if (job.getClass().getName().equals("org.eclipse.rse.files.ui.resources.SystemTempFileListener$SynchResourcesJob")) {
	                        try {
                                job.join();
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
	                    }
	                }
	            }
	            // Clears the search queries, disconnects the file system, and resets the error
	            // flags of this subsystem and the TSO subsystem. This also happens on the
	            // connection error path, which set the flag at its start.
	            fMySearchQueries.clear();
	            getFileSystem().disconnect();
	            setConnectionError(false);
	            TSOCmdSubSystem tso = getTSOCmdSubSystem();
	            if (tso != null) {
	                tso.setConnectionError(false);
	            }
	            break;
			}
	    }
	  }
	
	  public void initializeSubSystem(IProgressMonitor monitor) throws SystemMessageException
	  {
	    
	    super.initializeSubSystem(monitor);
	    getService().initService(monitor);    
	    // Host setup runs only when connected, and only once per initialization, because
	    // isInitialized sets the flag as it tests it. Setup loads the system mapping, connects FFS
	    // and registers for changes to the MVS preference store.
	    if (isConnected()) {
	    	if (isInitialized()) {
	    		return;
	    	}
	    	monitor.beginTask(MVSClientResources.Initializing_MVS_Status, 10);

	    	monitor.subTask(MVSClientResources.Initializing_MVS_Checking_Updates);
	    	getFileSystem().loadSystemMapping();
	    	monitor.worked(7);

	        monitor.subTask(MVSClientResources.Initializing_MVS_Connecting_FFS);
            connectFFS();
            monitor.worked(2);
	    	monitor.subTask(MVSClientResources.Initializing_MVS_Adding_Preference);
	    	IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
			if (!preferenceSet.contains(store)) {
				store.addPropertyChangeListener(this);
				preferenceSet.add(store);
			}
	    	monitor.done();
	    }
		// The connected flag and the connect metric are set on every call, even when the setup
		// above was skipped.
		connected = true;
		// measurement is obtained in client
		TaskType taskType = factory.createTaskType();
		taskType.setHost(getHostName());
		taskType.setResource(getHostAliasName());
		taskType.setAction(MeasurementImprovementConstants.CONNECT);
		taskType.setMethod(MeasurementImprovementConstants.METHOD_REMOTE);
		MetricsFileGen.generate(taskType);
        // The listener is registered for both mapping file ids of this host. From then on, edited
        // mapping files are parsed again through ConfigurationChangeListener.
        String hostName = getHostName();
        if (hostName != null) {
            configChangeListener = new ConfigurationChangeListener();
            ConfigurationManager cm = new ConfigurationManager();
            cm.addConfigurationChangeListener(configChangeListener, "com.ibm.ftt.resources.zos.mapping.genericmapping", getHostName());
            // addConfigurationChangeListener needs to be accompanied by removeConfigurationChangeListener
            cm.addConfigurationChangeListener(configChangeListener, "com.ibm.ftt.resources.zos.mapping.specificmapping", getHostName());
        }
	    DStoreConnectorService dstoreConnector = (DStoreConnectorService)
	        getConnectorService();
	    if (ConnectionChangeListener.getListener() != null) {
	        dstoreConnector.addCommunicationsListener(ConnectionChangeListener.getListener());
	    }
	    // Completion is announced from a job. A pending auto reconnect then re-acquires locks for
	    // open editors, and the flag is cleared even if that fails.
	    fireInitializeSubSystemComplete();
	    
	    if (doAutoReconnect) {
	        try {
	            restoreLocksForOpenEditors();
	        } finally {
	            doAutoReconnect = false;
	        }
	    }
	  }
	  
	  /**
	   * Returns false exactly once after each reset and sets the flag as it does so. Being
	   * synchronized, two concurrent initializations cannot both see false.
	   */
	  private synchronized boolean isInitialized() {
	      if (initialized) {
	          return true;
	      } else {
	          initialized = true;
	          return false;
	      }
	  }

	public void uninitializeSubSystem(IProgressMonitor monitor) {
		// Clearing initialized first lets the next initializeSubSystem repeat the host setup.
		initialized = false;
		super.uninitializeSubSystem(monitor);
	    
        ConfigurationManager cm = new ConfigurationManager();
        cm.removeConfigurationChangeListener(configChangeListener);
        
        getService().uninitService(monitor);
        initializedFFS = false;
	}
	  
	public boolean isInitializedSubsystem() {
	    return initializedFFS;
	}
	
	private void connectFFS() {
	    connectFFS(new NullProgressMonitor());
	}
	
	private void connectFFS(IProgressMonitor monitor) {
        // Binds the file system to the current data store and to a file system element named by
        // the quoted alias. It then connects with the mapping's default host and local code pages.
        DataStore dataStore = getDataStore();
        getFileSystem().setDataStore(dataStore);
        // the quoted alias name identifies this virtual file system object
        DataElement dataElement = dataStore.createObject(null, "mvs.FileSystemObject", 
        	new StringBuilder().append('"').append(fileSystem.getAliasName()).append('"').toString(), "", "", false);
         
        getFileSystem().setDataElement(dataElement);
        MVSFileMappingRoot mr = getFileSystem().getMappingRoot();
        String defHostCp = mr.getDefaultHostCodePage();
        String defLocalCp = mr.getDefaultLocalCodePage();
        
        // The credentials are sent as "user:password", Base64-encoded from the platform-default
        // bytes of that string.
        SystemSignonInformation ssi = ((zOSSystem)getHost()).getUserInformation();
        String userpass = new StringBuilder().append(ssi.getUserId()).append(":")
                                            .append(ssi.getPassword()).toString();
        Base64.Encoder encoder = Base64.getEncoder();
        String ffsInfo = encoder.encodeToString(userpass.getBytes());
        ConnectionStatus connectStatus = getFileSystem().connect(monitor, ffsInfo, defHostCp, defLocalCp);
        // On failure, a RemoteFileException becomes a connect-failed message for this host, shown
        // later on the UI thread. The connection error flag is set here and on the TSO subsystem
        // whatever the exception was.
        if (!connectStatus.isConnected()) {
			Exception exc = (Exception) connectStatus.getException();
			if (exc instanceof RemoteFileException) {
					String msgTxt = NLS.bind(CommonMessages.MSG_CONNECT_FAILED, getHostName(), exc.getMessage());
					SystemMessage msg = new SimpleSystemMessage("com.ibm.ftt.rse.mvs.client", "RSEG1056", IStatus.ERROR, msgTxt);
					exc = new SystemMessageException(msg);
					Display.getDefault().asyncExec(new ShowError(exc));
			}
			setConnectionError(true);
            TSOCmdSubSystem tso = getTSOCmdSubSystem();
            if (tso != null) {
                tso.setConnectionError(true);
            }
        } else {
            // The Miner will reports the number of cached passwords to remove.
            int numPassword = getConnectorService().setDenyPasswordSave(getFileSystem().getDenyPasswordSave());
            if (numPassword > 0) {
                String pmsg = NLS.bind(ZOSResourcesResources.MSG_PASSWORD_CLEARED, getHostName());
                SystemMessage sysMsg = new SimpleSystemMessage(
                    "com.ibm.ftt.rse.mvs.client",
                    "RSMG1004",
                    IStatus.INFO,
                    pmsg);
                Display.getDefault().asyncExec(new ShowMessage(sysMsg));
            }
		    // Only a successful connect marks FFS as initialized.
		    initializedFFS = true;
		}
	}
	
	/**
	 * Returns the first TSOCmdSubSystem registered for this host, or null when there is none.
	 */
	private TSOCmdSubSystem getTSOCmdSubSystem() {
	    ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
	    ISubSystem[] subSystem = registry.getSubSystems(getHost());
	    for (int i = 0; i < subSystem.length; i++) {
	        if (subSystem[i] instanceof TSOCmdSubSystem) {
	            return (TSOCmdSubSystem)subSystem[i];
	        }
	    }
	    return null;
	}
	
    /**
     * Marks each filter reference of this subsystem stale and fires one event per reference.
     */
    private void invalidateFilters() {
        ISystemFilterPoolReferenceManager mgr = getSystemFilterPoolReferenceManager();
        if (mgr != null) {
        	ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
        	ISystemFilterReference[] refs = mgr.getSystemFilterReferences(this);
        	for (int i = 0; i<refs.length; i++) {
        		refs[i].markStale(true);
        		// mark stale event
        		fireEvent(new SystemResourceChangeEvent(this, 90, sr));
        	}
        }
    }

	public void deletingConnection() {
		super.deletingConnection();
		IOSImage system = PBResourceMvsUtils.findSystem(
			getFileSystem().getAliasName());
		if (system != null) {
			ZOSCatalog root = (ZOSCatalog)system.getRoot();
		}
	}
    public boolean isPassiveCommunicationsListener() {
    	 return true;
    }

	/**
	 * Read from the connector on every call. getFileSystemMinerElement compares its cache against
	 * it to notice a new connection.
	 */
	protected DataStore getDataStore() {
		return ((DStoreConnectorService) getConnectorService()).getDataStore();
	}
	
	
	// sorts the children by name, or by type first if the preference asks for it
	public Object[] sortResolvedFilterStringObjects(Object[] children) {
		// Arrays of 0 or 1 entries are returned untouched. The comparator is built with type 0, so
		// under the type order any object that is not a resource sorts ahead of directories.
		if( children != null && children.length>1 )
		Arrays.sort(children, new MVSFileResourceComparator(0));
		
		return children;		 
	}

    public Object getTargetForFilter(ISystemFilterReference filterRef) {
        // Only the first filter string of the filter is used. The result wraps the catalog keyed
        // by it, just like a starred key in getRemoteFileObject.
        String fs = PBResourceMvsUtils.getFilter(this, filterRef).getFilterStrings()[0];
  
        MVSFileResource res = new MVSFileResource(this);
        res.setName(fs);
        IOSImage system = PBResourceMvsUtils.findSystem(
            getFileSystem().getAliasName());
        ZOSCatalog catalog = (ZOSCatalog)system.getRoot();
        ((ZOSCatalogImpl)catalog).setKey(fs);
        res.setZOSResource(catalog, false);

        return res;
    }
    
    public IRemoteFileSubSystemConfiguration getParentRemoteFileSubSystemConfiguration() {
        return (IRemoteFileSubSystemConfiguration) super.getSubSystemConfiguration();
    }
    
	protected DataElement convertArg(ArrayList arguments)
	{
		DataElement data = null;
		DataElement[] results = new DataElement[arguments.size()];
		for (int i=0; i<arguments.size(); i++)
		{
			DataElement arg = (DataElement)arguments.get(i);
			results[i] = arg;
		}
	
		return data;
	} 
	
	protected DataElement[] convertArgs(ArrayList arguments)
	{
		// Copies the list into an array. Every element must be a DataElement, or the cast fails.
		DataElement[] results = new DataElement[arguments.size()];
		for (int i=0; i<arguments.size(); i++)
		{
			DataElement arg = (DataElement)arguments.get(i);
			results[i] = arg;
		}
		return results;
	}
	
    /**
     * Return member.
     */
    public List getMember()
    {
        if (member == null)
        {
            member = new LinkedList();
        }
        return member;
    }
    
    private Map findMembers()
    {
        // Indexes the member list by data element. A later member with the same element replaces
        // an earlier one.
        List memberList = getMember();
        Map foundMap = new HashMap();
        for (int i=0; i<memberList.size(); i++)
        {
        	Member member = (Member)memberList.get(i);
            foundMap.put(member.getDataElement(), member);
        }
        return foundMap;
    }
	
    protected static final DataElement DATA_ELEMENT_EDEFAULT = null;

    protected DataElement dataElement = DATA_ELEMENT_EDEFAULT;
    
	public ArrayList setSearchAttributes(String          filter,
            							 String          textString,
            							 boolean         isCaseSensitive,
            							 boolean         isTextRegex,
            							 String          fileNamesString,
            							 boolean         isFileNamesRegex,
            							 boolean         includeMigrated,
            							 boolean         includeOfflineVolume,
            							 String          classificationString,
 										 boolean	 	showHidden)
	{
		// Each of the four elements carries three values. All flags are sent as "true" or "false"
		// strings, in a fixed argument order.
		DataStore ds = getDataStore();
		DataElement universaltemp = getFileSystemMinerElement();
		
		// pack args
		// arg0 - special filter + caseSensitive + isRegex
		DataElement arg0 = ds.createObject(universaltemp,filter,String.valueOf(isCaseSensitive),String.valueOf(isTextRegex));
		// arg1 - textstring + caseSensitive + isRegex
		DataElement arg1 = ds.createObject(universaltemp,textString,String.valueOf(isCaseSensitive),String.valueOf(isTextRegex));
		// arg2 - filename + isFilenameRegex + classification
		DataElement arg2 = ds.createObject(universaltemp,fileNamesString,String.valueOf(isFileNamesRegex),classificationString);
		// arg3 - includemigrated + includeOfflineVolume + showHidden
		DataElement arg3 = ds.createObject(universaltemp,String.valueOf(includeMigrated),String.valueOf(includeOfflineVolume),String.valueOf(showHidden));
						
		ArrayList argList = new ArrayList();
		
		argList.add(arg0);
		argList.add(arg1);
		argList.add(arg2);
		argList.add(arg3);
		
		return argList;
	}
	
    protected DataElement getFileSystemMinerElement()
    {
        // Looked up again when the cached element belongs to another data store, as happens after
        // a reconnect.
        if ((_minerElement == null) || (_minerElement.getDataStore() != getDataStore()))
        {
            _minerElement = getDataStore().findMinerInformation("com.ibm.etools.systems.universal.miners.UniversalFileSystemMiner");
        }
        return _minerElement;
    }
    
    public void cancelSearch(IHostSearchResultConfiguration searchConfig) {
		MvsSearchResultConfigurationImpl config = (MvsSearchResultConfigurationImpl) searchConfig;
		// The status element's parent is the running search command. A cancel is sent only when
		// that command's descriptor offers C_CANCEL. Without a status object, as before any search
		// ran, nothing happens.
		DataElement status = config.getStatusObject();
        if (status != null)
        {        
	        DataElement command = status.getParent();
	        DataStore dataStore = command.getDataStore();
	        DataElement cmdDescriptor = command.getDescriptor();            
	        DataElement cancelDescriptor = dataStore.localDescriptorQuery(cmdDescriptor, "C_CANCEL");
	        if (cancelDescriptor != null)
	        {
	        
	            dataStore.command(cancelDescriptor, command);
	        }        
        }
	}
    
    protected void processMembers(DataElement dataElement) {
        List list = dataElement.getNestedData();
        if (list != null)
        {
        	Object[] results = null;
            synchronized(list)
            {
            	results = list.toArray();
            }
            for (int i=0; i<results.length; i++)
            {
                DataElement de = (DataElement)results[i];
                boolean isDeleted = de.isDeleted();
            }
        }
    }
    
    public static IPhysicalResource getPhysicalResource(String systemName, String srcKey) {
    	// Tokens are split on parentheses, slash and star. "USER.SRC(TEST.TXT)" gives data set
    	// "USER.SRC" and member "TEST", because the member loses everything from its first dot. A
    	// key made only of delimiters makes nextToken throw NoSuchElementException.
    	StringTokenizer st = new StringTokenizer(srcKey, "()/*", false);
    	String dataSetNameParm = st.nextToken();
    	String memberName = "";
    	if (st.hasMoreTokens()) {
			memberName = st.nextToken();
			// if member names are entered as test.h or test.txt
			// then just send test to the backend for matching to test
			int i = memberName.indexOf('.');
			if (i > -1) {
				memberName = memberName.substring(0,i);
			}
			if (memberName.length() > MEMBER_NAME_LEN) {
				memberName = memberName.substring(0,MEMBER_NAME_LEN);
			}
		}
        ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
        
        identifier.setDataSetName(dataSetNameParm);
        // An empty member name leaves the identifier without a member, so the finder looks up the
        // data set itself.
        if (!memberName.equals("")) {
        	identifier.setMemberName(memberName);
        }
        identifier.setSystem(systemName);

        return ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
    }
	
     public ZOSResource findPhysicalResource(String systemName, String datasetName, String memName) {
 
        // Returns null when the system is unknown, or when a member is asked for and the data set
        // is not found. With a null member name, the data set itself is returned.
        ZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemName);
        if (zosSystem == null) {
            return null;
        }
        ZOSCatalog catalog = (ZOSCatalog)zosSystem.getRoot();
        ZOSPartitionedDataSet pds = 
        	(ZOSPartitionedDataSet) catalog.findMember(datasetName);
        if (memName != null) {
        	if (pds !=null) {
        		return (ZOSResource)pds.findMember(memName);
        	} else {
        		return null;
        	}
        } else {
        	return pds;
        }

    }

    public IRemoteSearchResult getRemoteSearchResultObject(String key) throws SystemMessageException {
        // The key has the form path, ":SEARCH", one separator character, search string, ':', index
        // and '>'. "USER.SRC:SEARCH<abc:3>" gives path "USER.SRC", search "abc" and index 3. An
        // index past the results returns null, and a non-numeric index throws
        // NumberFormatException.
        int idx = key.indexOf(":SEARCH");
        if (idx != -1) {
            String remoteFilePath = key.substring(0, idx);
            MVSFileResource remoteFile = getRemoteFileObject(remoteFilePath);
            if (remoteFile != null) {
                int jdx = idx + ":SEARCH".length() + "<".length();
                int kdx = key.indexOf(":", jdx);
                String searchString = key.substring(jdx, kdx);
                Object[] children = remoteFile.getContents(RemoteSearchResultsContentsType.getInstance(), searchString);
                if (children != null) {
                    int ldx = key.indexOf(">", kdx+1);
                    int index = Integer.valueOf(key.substring(kdx+1, ldx));
                    if (children.length > index) {
                        return (IRemoteSearchResult) children[index];
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    
	private MVSSearchQueryContainer fMySearchQueries ;

    
	/*
	 * @see ISystemSearchViewPart
	 */
	public void search( IHostSearchResultConfiguration searchConfig, boolean searchHlqs, boolean runInBackground, int maxResults, int numOfHits, int numOfLines, int numOfFiles, int resultDiff, List<String> filterStrings, List<String> hlqs, ILogicalToPhysicalConnectorFactory connectorFactory, boolean logical, IProgressMonitor monitor, int resultAmount) throws OperationFailedException {
		MvsSearchResultConfigurationImpl config = (MvsSearchResultConfigurationImpl)searchConfig;
		Vector searchTargets = (Vector)config.getSearchTarget();
		SystemSearchString searchString = searchConfig.getSearchString();
		String textString            = searchString.getTextString();		
		boolean         isCaseSensitive      = searchString.isCaseSensitive();	
		boolean         isTextRegex          = searchString.isTextStringRegex();
		String fileNamesString = searchString.getFileNamesString();
		boolean isFileNamesRegex = searchString.isFileNamesRegex();
		// A plain file-name pattern has only its ASCII letters upper-cased, so "abc*" becomes
		// "ABC*". Regex patterns pass through unchanged.
		if (!isFileNamesRegex) {
			StringBuilder sb = new StringBuilder();
			for (char ch : searchString.getFileNamesString().toCharArray()) {
				if ('a' <= ch && ch <= 'z') {
					sb.append(Character.toUpperCase(ch));
				} else {
					sb.append(ch);
				}
			}
			fileNamesString = sb.toString();
		}
		boolean         includeMigrated      = searchString.isIncludeArchives();		
		boolean         includeOfflineVolume = searchString.isIncludeSubfolders();
		String          classificationString = searchString.getClassificationString();
 		monitor.worked(2000);

		_searchHistory.add(searchConfig);
		// The search type becomes one flag value, 1, 2 or 4, or 0 for any other type. It is sent
		// as a string in the first argument.
		int typeFilter = 0;
		IMvsSearchConstants.SearchType searchType = ((MvsSearchResultConfigurationImpl)searchConfig).getSearchType();
		switch( searchType ){
		case MEMBER:
			typeFilter |= 1;
			break;
		case SEQ:
			typeFilter |= 2;
			break;
		case PDS:
			typeFilter |= 4;
			break;
		default:
			break;
		}
		String filter = String.valueOf(typeFilter);
		showNonstandard = PBResourceMvsUtils.getPreferenceStore().getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard");
		MVSFileSystem fs = getFileSystem();
		MVSFileMappingRoot mr = fs.getMappingRoot();
		String hostCp = mr.getDefaultHostCodePage();
		if (filterStrings == null) {
		    filterStrings = new ArrayList<String>();
		}
		List<String> argList = new ArrayList<String>(1);
	    // Miners from 8.0.3 on, with a non-negative hit limit and positive line and file limits,
	    // get four limit values. Otherwise a single maxResults - 1 is sent.
	    if (fs.isMinerSince("8.0.3") && 
	            numOfHits >= 0 && numOfLines > 0 && numOfFiles > 0) {
	        argList.add(Integer.toString(numOfHits));
	        argList.add(Integer.toString(numOfLines));
	        argList.add(Integer.toString(numOfFiles));
	        argList.add(Integer.toString(resultDiff));
        } else {
            argList.add(Integer.toString(maxResults-1));
        }
	    // Without explicit HLQs, they are derived from the given filter strings. When none were
	    // given either, they come from every filter string of this subsystem.
	    if (hlqs == null) {
	        hlqs = new ArrayList<String>();
	    }
	    if (hlqs.isEmpty()) {
	        if (filterStrings != null && !filterStrings.isEmpty()) {
                hlqs = extractHlqs(filterStrings);
	        } else {
                hlqs = extractHlqs(getFilterStrings(this));
	        }
	    }
		int counter = 0;
		// Each target yields three things: the object the command runs against, the parent handed
		// to the results listener, and possibly a narrower file-name pattern. Targets of any other
		// kind are skipped and not counted.
		for (int i=0; i<searchTargets.size(); i++) {
			Object o = searchTargets.elementAt(i);
			MVSObject theResource = null;
			Object theParent = null;
			String name = null;
			if (o instanceof MVSFileResource) {
				MVSFileResource target = (MVSFileResource)o;
				ZOSResource zRes = target.getZOSResource();
				IOSImage system = PBResourceMvsUtils.getSystem(zRes);
				ISubSystem ss = PBResourceMvsUtils.getFileSubSystem(system);
				MVSResource mRes = ((ZOSResourceImpl) zRes).getMvsResource();
				if (mRes instanceof PartitionedDataSet) {
					PartitionedDataSet pds = (PartitionedDataSet)mRes;
					theResource = pds;
					name = pds.getName();
					theParent = pds;
				} else if (mRes instanceof SequentialDataSet) {
					SequentialDataSet seq = (SequentialDataSet)mRes;
					theResource = seq;
					name = seq.getName();
					ss = (MVSFileSubSystem) seq.getMVSFileSystem().getSubSystem();
					theParent = ss;
					theResource = ((MVSFileSubSystem) ss).getFileSystem();
					fileNamesString = seq.getName();
				} else if (mRes instanceof Member) {
					Member mem = (Member)mRes;
					theResource = mem;
					name = mem.getName();
					theParent = mem.getPartitionedDataSet();
					theResource = mem.getPartitionedDataSet();
					fileNamesString = new StringBuilder().append(mem.getPartitionedDataSet().getName())
						.append('/').append(name).toString();
				} else {
					continue;
				}
			} else if (o instanceof MVSFileSubSystem) {
				MVSFileSubSystem ss = (MVSFileSubSystem)o;
 				theResource = ss.getFileSystem();
				name = ss.getName();
				theParent = ss;
			} else if (o instanceof ZOSSystemImage) {
				ZOSSystemImage system = (ZOSSystemImage)o;
				MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceMvsUtils.getFileSubSystem(system);
				theResource = ss.getFileSystem();
				name = ss.getName();
				theParent = ss;
			} else if (o instanceof ZOSResource) {
				ZOSResource zRes = (ZOSResource) o;
				IOSImage system = PBResourceMvsUtils.getSystem(zRes);
				MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceMvsUtils.getFileSubSystem(system);
				MVSResource mRes = ((ZOSResourceImpl) zRes).getMvsResource();
				// A data set is searched inside itself when the pattern contains '/' or the search
				// is logical. Otherwise the whole file system is searched with the data set name
				// as the pattern.
				if (mRes instanceof PartitionedDataSet) {
					PartitionedDataSet pds = (PartitionedDataSet)mRes;
					int j = fileNamesString.indexOf('/');
					if (j > -1 || logical) {
						theResource = pds;
						name = pds.getName();
						theParent = pds;
					} else {
						ss = (MVSFileSubSystem) pds.getMVSFileSystem().getSubSystem();
						theParent = ss;
						theResource = ss.getFileSystem();
						fileNamesString = pds.getName();
					}
				} else if (mRes instanceof SequentialDataSet) {
					SequentialDataSet seq = (SequentialDataSet)mRes;
					theResource = seq;
					name = seq.getName();
					ss = (MVSFileSubSystem) seq.getMVSFileSystem().getSubSystem();
					theParent = ss;
					theResource = ss.getFileSystem();
					fileNamesString = seq.getName();
				} else if (mRes instanceof Member) {
					Member mem = (Member)mRes;
					theResource = mem;
					name = mem.getName();
					theParent = mem.getPartitionedDataSet();
					theResource = mem.getPartitionedDataSet();
					fileNamesString = new StringBuilder().append(mem.getPartitionedDataSet().getName())
						.append('/').append(name).toString();
				} else {
					continue;
				}
			} else {
				continue;
			}
			counter++;
 			monitor.worked(3000);
			// The arguments are four fixed slots, then filter strings, limits and HLQs, plus a
			// resume point for miners from 8.0.3. With 2 filters, 4 limits, 1 HLQ and such a
			// miner, that makes 12 slots: 0 to 3 fixed, 4 and 5 filters, 6 to 9 limits, 10 the HLQ
			// and 11 the resume point.
			int argCount = 4 + filterStrings.size() + argList.size() + hlqs.size();
            if (getFileSystem().isMinerSince("8.0.3")) {
                argCount++;
            }
            DataElement[] args = new DataElement[argCount];
            args[0] = RSEClient.argument(fs, filter, textString, Boolean.toString(isCaseSensitive));
            // The search id travels nested under the first argument instead of in a slot of its
            // own.
            DataElement idDE = RSEClient.argument(args[0], "SearchId", config.getSearchId(), "");
            args[0].addNestedData(idDE, false);
            args[1] = RSEClient.argument(fs, Boolean.toString(isTextRegex), fileNamesString, Boolean.toString(isFileNamesRegex));
            args[2] = RSEClient.argument(fs, Boolean.toString(includeMigrated), Boolean.toString(includeOfflineVolume), classificationString);
            args[3] = RSEClient.argument(fs, Boolean.toString(showNonstandard), hostCp, "");
            int index = add(fs, "FilterString", filterStrings, args, 4);
            index = add(fs, "MaxResults", argList, args, index);
            index = add(fs, "Hlqs", hlqs, args, index);
            if (getFileSystem().isMinerSince("8.0.3")) {
                MvsSearchResumePoint resumeInfo = config.getSearchResumePoint();
                args[index] = RSEClient.argument(fs, resumeInfo.getDataElementType(), resumeInfo.getDataElementName(), resumeInfo.getDataElementSource());
            }
            try {
 				monitor.subTask("Waiting for server response.");
                // Miners from 8.5.1 on get a status monitor installed for this command. It is
                // removed again after the command returns or fails.
                if (getFileSystem().isMinerSince("8.5.1")) {
                    RSEStatusMonitor statusMonitor = new RSEStatusMonitor(getDataStore(), "C_CANCEL_SEARCH");
                    RSEClient.getInstance().setStatusMonitor(statusMonitor);
                }
				FFSResponse resp = RSEClient.command(theResource, "C_SEARCH", args, -1, monitor);
				RSEClient.traceCommand(this, "com.ibm.ftt.rse.mvs.client", 1, theResource, "C_SEARCH", args, -1);
				RSEClient.getInstance().setStatusMonitor(null);
				monitor.subTask("Processing search results.");
				// reason 99: the search ran out of memory
				if (resp.getReturnCode() != 0 && resp.getReason() == 99) {
					searchConfig.setStatus(2);
					throw new OperationFailedException(MVSClientResources.Search_error_out_of_memory, "com.ibm.ftt.resources.zos", 268435464);
				}

				DataElement status = resp.getStatus();
                config.setStatusObject(status);
                monitor.worked(4000);
				// The listener built here gets the status element of the response along with every
				// search setting, so it can gather the results for this target.
				new MvsSearchResultsChangeListener(this.shell, config, theParent, searchHlqs, runInBackground, logical, maxResults, numOfHits, numOfLines, numOfFiles, resultDiff, filterStrings, hlqs, connectorFactory, monitor, resultAmount);
			} catch (RemoteFileException e) {
				// Failures set status 2, clear the status monitor and rethrow the error wrapped in
				// OperationFailedException with the original message.
				searchConfig.setStatus(2);
			    RSEClient.getInstance().setStatusMonitor(null);
				e.printStackTrace();
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435464, e);
			} catch (InterruptedException e) {
                searchConfig.setStatus(2);
                RSEClient.getInstance().setStatusMonitor(null);
                e.printStackTrace();
                throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435464, e);
            }
  		}
		searchConfig.setStatus(1);
		// When no target was usable, the configuration's status object, if there is one, is marked
		// done.
		if (counter == 0) {
		    DataElement status = ((MvsSearchResultConfigurationImpl) searchConfig).getStatusObject();
			if (status != null) {
                status.setAttribute(DE.A_NAME, "done");
			}
		}
	}
	
	/**
	 * Retrieves the filter strings associated with this specific subsystem
	 * @param ss
	 * @return
	 */
	public List<String> getFilterStrings(MVSFileSubSystem ss) {
	    // Collects the filter strings of every filter that PBResourceMvsUtils reports for the
	    // given subsystem, in filter order.
	    List<String> strings = new ArrayList<String>();
        ISystemFilter[] filters = PBResourceMvsUtils.getFilters(ss);
        for (int i = 0; i < filters.length; i++) {
            String[] strs = filters[i].getFilterStrings();
            for (int j = 0; j < strs.length; j++) {
                strings.add(strs[j]);
            }
        }
        return strings;
	}
	
	public List<String> extractHlqs(List<String> filterStrings) {
	    // Empty strings are skipped and each HLQ appears once. ["A.B", "A.C", "", "D"] gives ["A",
	    // "D"].
	    List<String> hlqs = new ArrayList<String>();
        for (String s : filterStrings) {
            if (s.length() == 0) {
                continue;
            }
            int j = s.indexOf('.');
            if (j > -1) {
                s = s.substring(0, j);
            }
            if (!hlqs.contains(s)) {
                hlqs.add(s);
            }
        }
        return hlqs;
	}
	
	protected int add(MVSFileSystem fs, String parmName, List<String> filterStrings, DataElement[] args, int index) {
        // Writes one argument per string from the given index on and returns the next free index.
        // The caller must have sized the array to fit.
        for (String filterString : filterStrings) {
            args[index++] = RSEClient.argument(fs, parmName, filterString, "");
        }
        return index;
	}

	public void zosDataSetAdded(ZOSDataSet zosDataSet) {
	    // mark the filter references that might match the new data set as stale
	    // and notify the views unless the child model is being queried
	    MVSFileResource mfRes = new MVSFileResource(this);
	    mfRes.setZOSResource(zosDataSet, true);
	    mfRes.setName(zosDataSet.getName());
	    ZOSSystemImage system = (ZOSSystemImage)zosDataSet.getSystem();
	    // Filters are marked stale on the subsystem of the data set's own system image, not
	    // necessarily on this object.
	    ISubSystem ss = (ISubSystem) system.getSystemImplementation();
        PBResourceMvsUtils.markFilterReferencesStale(ss, mfRes.getName());
	    if (!((MVSFileSystemImpl) getFileSystem()).isQueryingChildModel()) {
	        SystemRemoteChangeEvent event = new SystemRemoteChangeEvent();
	        // remote resource created
	        event.setEventType(ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CREATED);
	        event.setResource(mfRes);
	        event.setResourceParent(null);
	        event.setSubSystem(ss);
	        event.setOldNames(null);
	        event.setOriginatingViewer(null);
	        SystemUIEventBroker.getInstance().fire(new SystemRemoteUIEventWrapper(event));
	    }
	}

	public void zosDataSetRemoved(ZOSDataSet zosDataSet) {
        // Only marks matching filters stale. No removal event is fired, and a null data set is
        // ignored.
        if (zosDataSet != null) {
            ZOSSystemImage system = (ZOSSystemImage)zosDataSet.getSystem();
            ISubSystem ss = (ISubSystem) system.getSystemImplementation();
            PBResourceMvsUtils.markFilterReferencesStale(ss, zosDataSet.getName());
        }
	}
	
	/**
	 * Get list of filter string refs to respond to a getChildren call.
	 */
	public Object[] getChildren() {
		// Filter references of the quick-filter type are pulled to the front. Each filter pool
		// moves its quick filter to position 0. Entries that are neither filter nor pool
		// references are left out. The search query container is always appended as the last
		// child.
		Object[] orgArray = super.getChildren();
		List<ISystemFilterContainerReference> filterList = new ArrayList<ISystemFilterContainerReference>();
        ISystemFilterReference quickFilterRef = null;
        boolean foundQuickFilter = false;
		for (int i = 0; i < orgArray.length; i++) {
			Object filterRef = orgArray[i];
 			if( filterRef instanceof ISystemFilterReference ){
				ISystemFilterReference sysFilterRef = (ISystemFilterReference)filterRef;
	 			if (sysFilterRef.getReferencedFilter().getType()
	 					.equalsIgnoreCase("mvs.quick.filter")) {
	 				quickFilterRef = sysFilterRef;
	                foundQuickFilter = true;
	 				continue;
	 			} else {
	 				filterList.add(sysFilterRef);
 	 			}
 			}
 			else if (filterRef instanceof ISystemFilterPoolReference){
 				ISystemFilterPoolReference sysFilterPoolRef = (ISystemFilterPoolReference)filterRef;
 				ISystemFilter[] sysFilters = sysFilterPoolRef.getReferencedFilterPool().getSystemFilters();
 				ISystemFilter quickFilter = null;
 				boolean foundQFilter = false;
 				for (int j = 0; j < sysFilters.length; j++) {
 					ISystemFilter sysFilter = sysFilters[j];
 					if (sysFilter.getType().equalsIgnoreCase("mvs.quick.filter")){
 						quickFilter = sysFilter;
 						foundQFilter = true;
 						break;
 					}
 				}
 				// move quick filter to top of filter list
 				if (foundQFilter && quickFilter != null){
 					sysFilterPoolRef.getReferencedFilterPool().moveSystemFilter(0, quickFilter);
 				}
 				filterList.add(sysFilterPoolRef);
 			}
		}
        if (foundQuickFilter) 
            filterList.add(0, quickFilterRef);
        
		int newLen = filterList.size()+1;
		Object[] newArray = new Object[newLen];
		System.arraycopy(filterList.toArray(), 0, newArray, 0, filterList.size());
		newArray[newLen-1] = fMySearchQueries;		
		return newArray;
	}
	
	public boolean hasChildren()
	{
		return true;
	}
	
	/**
	 * Return a reference to the user's default Search Query Container.
	 * This is where they keep queries they own.
	 */
	public MVSSearchQueryContainer getSearchQueryContainer()
	{
		return fMySearchQueries;
	}
	
	/**
	 * Identify the shell to show any messages, in response to operation calls...if any.
	 */
	public void showOperationMessage(Exception exc, Shell shell)
	{
		super.showOperationMessage(exc, shell);
	}
	
	/**
	 * Show an operation error message
	 */
	protected void showOperationErrorMessage(Shell shell, Throwable exc)
	{
		// A RemoteFileException with an empty message is reported as "Exception" followed by its
		// class name. Any other error goes to the base class dialog.
		if (exc instanceof RemoteFileException) {
			String excMsg = exc.getMessage();
			if ((excMsg == null) || (excMsg.length() == 0)) {
				excMsg = new StringBuilder().append("Exception ").append(exc.getClass().getName()).toString();
			}
			SystemMessage sysMsg = RSEUIPlugin.getPluginMessage("RSEG1066");
			sysMsg.makeSubstitution(excMsg);
			SystemMessageDialog msgDlg = new SystemMessageDialog(shell, sysMsg);
			msgDlg.setException(exc);
			msgDlg.open();
		} else {
			super.showOperationErrorMessage(shell, exc);
		}
	}
	
	/**
	 * Returns an adaptable which this object wraps.
	 * 
	 * @return
	 */
    public IAdaptable getReferent() {
        // Searches the registry's systems for the one whose implementation is this subsystem.
        // Returns null when none matches.
        ZOSSystemImage system = null;
        Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
        for (int i = 0; i < systems.length; i++) {
            if (((IOSImage)systems[i]).getSystemImplementation().equals(this)) {
                system = (ZOSSystemImage)systems[i];
                break;
            }
        }
        return system;
    }
	
	public IService getService() {
		return service;
	}
	
	public void setService(IService service) {
		this.service = service;
	}
	
	public boolean doesFilterMatch(ISystemFilter filter,
			String remoteObjectAbsoluteName) {
		// the absolute name may carry a suffix after '&', for instance 'HLQ.RSE.TMP&D070642'
		// while the filter is 'HLQ.RSE.TMP', so that part is ignored for matching
		int pos = remoteObjectAbsoluteName.indexOf("&");
		if (pos >= 0) {
			remoteObjectAbsoluteName = remoteObjectAbsoluteName.substring(0, pos);
		}
		boolean match = false;
		String[] filterStrings = filter.getFilterStrings();
		for (int i = 0; i < filterStrings.length; i++) {
			if (doesFilterStringMatch(filterStrings[i], remoteObjectAbsoluteName, false)) {
				match = true;
				break;
			}
		}
		if (!match) {
			return false;
		}
		// Resolving the name can fail, and a SystemMessageException then counts as no match.
		try {
			// a GDG matches; a data set matches only if it doesn't belong to a GDG
			MVSFileResource rsc = getRemoteFileObject(remoteObjectAbsoluteName);
			ZOSResource zRes = rsc.getZOSResource();
			if (zRes instanceof ZOSGenerationDataGroup) {
				return true;
			} else if (zRes instanceof ZOSDataSet) {
				if (((ZOSDataSet)zRes).getGenerationDataGroup() == null) {
					return true;
				} else {
					// it's part of a gdg
					return false;
				}
			} else {
				return false;
			}
		} catch (SystemMessageException e) {
			return false;
		}
	}
	
	public boolean doesFilterStringListContentsOf(ISystemFilterString filterString,
			String remoteObjectAbsoluteName) {
		return false;
	}
	
	public boolean doesFilterStringMatch(String filterString,
			String remoteObjectAbsoluteName, boolean caseSensitive) {
		// Host variables in the filter are resolved first. The matcher uses the case flag given,
		// and doesFilterMatch always passes false.
		filterString = MVSFilter.resolveFilterString(filterString, (IzOSSystem)getHost());
		IMatcher matcher = new NamePatternMatcher(filterString, true, caseSensitive);
		return matcher.matches(remoteObjectAbsoluteName);
	}
	
	// file operations are not supported by this subsystem
	public void copy(IRemoteFile sourceFolderOrFile,
			IRemoteFile targetFolder, String newName, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public void copyBatch(IRemoteFile[] sourceFolderOrFile,
			IRemoteFile targetFolder, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public IRemoteFile createFile(IRemoteFile fileToCreate, IProgressMonitor monitor) throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public IRemoteFile createFolder(IRemoteFile folderToCreate, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public IRemoteFile createFolders(IRemoteFile folderToCreate, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public void delete(IRemoteFile folderOrFile, IProgressMonitor monitor) throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public void deleteBatch(IRemoteFile[] folderOrFiles,
			IProgressMonitor monitor) throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public void download(IRemoteFile source, String destination,
			String encoding, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public InputStream getInputStream(String remoteParent, String remoteFile,
			boolean isBinary, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public ILanguageUtilityFactory getLanguageUtilityFactory() {
		throw new RuntimeException();
	}
	
	public OutputStream getOutputStream(String remoteParent, String remoteFile,
			boolean isBinary, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public IRemoteFile getParentFolder(IRemoteFile folderOrFile, IProgressMonitor monitor) {
		throw new RuntimeException();
	}
	
	public IRemoteFile getRemoteFileObject(IRemoteFile parent,
			String folderOrFileName, IProgressMonitor monitor)
			throws SystemMessageException {
		return null;
	}
	
	public IRemoteFile getRemoteFileObject(String folderOrFileName,
			IProgressMonitor monitor) throws SystemMessageException {
		return null;
	}
	
	
	public IRemoteFile[] listRoots(IRemoteFileContext context,
			IProgressMonitor monitor) throws InterruptedException {
		throw new RuntimeException();
	}
	
	public void move(IRemoteFile sourceFolderOrFile, IRemoteFile targetFolder,
			String newName, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public void rename(IRemoteFile folderOrFile, String newName,
			IProgressMonitor monitor) throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public void search(IHostSearchResultConfiguration searchConfig) {
		throw new RuntimeException();
	}
	
	public void setLastModified(IRemoteFile folderOrFile, long newDate,
			IProgressMonitor monitor) throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public void setReadOnly(IRemoteFile folderOrFile, boolean readOnly,
			IProgressMonitor monitor) throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public void upload(String source, IRemoteFile destination,
			String encoding, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public void upload(String source, String srcEncoding, String remotePath, String rmtEncoding,
			IProgressMonitor monitor) throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public void downloadMultiple(IRemoteFile[] src, String[] hostPath,
			String[] encoding, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public java.io.OutputStream getOutputStream(String remoteParent, String remoteFile, int putMode, IProgressMonitor monitor)
    throws SystemMessageException
    {
		throw new RuntimeException();
    }
	
	public IRemoteFile[] list(IRemoteFile parent, String fileNameFilter,
			IRemoteFileContext context, int fileType, IProgressMonitor monitor) throws SystemMessageException {
		throw new RuntimeException();
	}

	public IRemoteFile[] listMultiple(IRemoteFile[] parents,
			String[] fileNameFilters, int fileType, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}

   public IRemoteFile[] listMultiple(IRemoteFile[] parents,
			String[] fileNameFilters, int[] fileTypes, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}


	public boolean supportsEncodingConversion() {
		throw new RuntimeException();
	}

	public void uploadMultiple(String[] srcList, IRemoteFile[] hostPath,
			String[] encodingList, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}

	public void uploadMultiple(String[] srcList, String[] srcEncodingList, String[] rmtPathnames,
			String[] rmtEncodingList, IProgressMonitor monitor)
			throws SystemMessageException {
		throw new RuntimeException();
	}
	
	public String getSubSystemEncoding(String subSystemConfigurationID) {
		// The host's default encoding applies, except when the caller asks for this subsystem's
		// own configuration id. That id gets the mapping's host code page.
		String encoding = getHost().getDefaultEncoding(true);
		String mvsSubSystemID = getConfigurationId();
		if (subSystemConfigurationID.equals(mvsSubSystemID)) {
			encoding = getFileSystem().getMappingRoot().getDefaultHostCodePage();
		}
		return encoding;
	}
	
	// we will get the encoding change from the file sub system
	public void addSubSystemEncodingChangeListener(ISubSystemEncodingChangeListener encodingChangeListener) {
		getFileSystem().getEncodingChangeListeners().add(encodingChangeListener);		
	}
	
	public void removeSubSystemEncodingChangeListener(ISubSystemEncodingChangeListener encodingChangeListener) {
		getFileSystem().getEncodingChangeListeners().remove(encodingChangeListener);		
	}

	public void addPreferenceChangeListener(IPropertyChangeListener listener, IPreferenceStore store, String preference) {
		// This object registers with each store only once. The listeners are kept per preference
		// name, duplicates included, and are dropped on AFTER_DISCONNECT.
		if (!preferenceSet.contains(store)) {
			store.addPropertyChangeListener(this);
			preferenceSet.add(store);
		}
		List<IPropertyChangeListener> listeners = listenersMap.get(preference);
		if (listeners == null) {
			listeners = new LinkedList<IPropertyChangeListener>();
			listenersMap.put(preference, listeners);
		}
		listeners.add(listener);
	}
	
	public void propertyChange(PropertyChangeEvent event) {
		// Forwards the event only to the listeners registered for that preference name, in the
		// order they were added.
		String preference = event.getProperty();
		List<IPropertyChangeListener> listeners = listenersMap.get(preference);
		if (listeners != null) {
			for (IPropertyChangeListener listener : listeners) {
				listener.propertyChange(event);
			}
		}
	}

	public void connect(IProgressMonitor monitor, boolean forcePrompt) throws Exception {
		boolean locked = false;
		// Waits until this caller owns the connect. While waiting on the UI thread, it dispatches
		// pending events so the UI keeps running, then sleeps 100 ms before trying again.
		while (!locked) {
			synchronized (connectLock) {
				if (isConnecting == false) {
					isConnecting = true;
					locked = true;
				}
			}
			if (!locked) { // another connect is in progress; wait until it is done
				Display display=Display.getCurrent();
				while(null!=display && display.readAndDispatch()) {
				}
				Thread.sleep(100);
			}
		}
		try {
			// The flag is released and the status change fired even when the base connect throws.
			super.connect(monitor, forcePrompt);
		} finally {
			isConnecting = false;
			// fire the connection status change
			fireEvent(new SystemResourceChangeEvent(this, 140, null));
		}
	}
	
	public void fireRefresh(boolean expand) {
		// Refreshes through these overloads are not supported and always throw.
		throw new UnsupportedOperationException();
	}

	public void fireRefresh(boolean expand, boolean navigate) {
		throw new UnsupportedOperationException();
	}

	public void fireRefresh(boolean expand, boolean navigate, Viewer targetViewer) {
		throw new UnsupportedOperationException();
	}

	public void fireSelect(final Object target) {
		final Object fTarget = target;
		// The select event is fired from a scheduled job instead of on the caller's thread.
		final Job job = new Job(ZOSResourcesResources.SELECT_EVENT_JOB) {
			protected IStatus run(IProgressMonitor monitor) {
				// select event
				MVSFileSubSystem.this.fire(fTarget, 100, null);
                return Status.OK_STATUS;
			}
		};
		job.schedule();
	}
	private void fireInitializeSubSystemComplete() {
		final Object fTarget = this;
		// Fires the completion event from a job named after this subsystem, once
		// initializeSubSystem has finished its setup.
		final Job job = new Job(NLS.bind(ZOSResourcesResources.InitSubSystemCompleteJobName, getName())) {
			protected IStatus run(IProgressMonitor monitor) {
				// initialize subsystem complete event
				MVSFileSubSystem.this.fire(fTarget, 5724001, null);
                return Status.OK_STATUS;
			}
		};
		job.schedule();
	}
	private void fire(Object source, int type, Object parent)
	{
		// Wraps the resource change event for the UI event broker. Both job-based notifications
		// above go through here.
		SystemResourceChangeEvent event = new SystemResourceChangeEvent(source, type, parent);
		SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
	}

	public int getCurrentPageSize() {
		return pageSize;
	}

	public int getPageSize() {
		// Returns 0 unless paging is on and the miner is 8.0.3 or later. In that case it returns
		// the current page size, or the page-size preference when the current size is 0.
		int size = 0;
		MVSFileSystem mvsFileSystem = getFileSystem();
	    if (pageModel && mvsFileSystem.isMinerSince("8.0.3")) {
	    	size = getCurrentPageSize();
	        if (size == 0) {
	        	IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
	            size = store.getInt("com.ibm.ftt.rse.mvs.preferences.mvs.page.size");
	        }
	    }
		return size;
	}

	public String getPageSizeProperty() {
		throw new UnsupportedOperationException();
	}

	public void setPageSizeProperty(String pageSize) {
		throw new UnsupportedOperationException();
	}

	public PlaceHolder getPlaceHolder(int pos) {
		throw new UnsupportedOperationException();
	}
	
	public String getStartShownName() {
		return startShownName;
	}

	public int getStartShownType() {
		return startShownType;
	}

	public boolean isBackward() {
		return backward;
	}

	public boolean isLocate() {
		return locate;
	}
	
	public boolean isRefreshing() {
		return refreshing;
	}

	public boolean isResize() {
		return resize;
	}
	
	public boolean isSelect() {
		return select;
	}

	public void listenPreferenceChange(IPreferenceStore store) {
		throw new UnsupportedOperationException();
	}

	public void setBackward(boolean backward) {
		this.backward = backward;
	}

	public void setCurrentPageSize(int size) {
		pageSize = size;
	}

	public void setLocate(boolean locate) {
		this.locate = locate;
	}

	public void setPlaceHolder(int pos, PlaceHolder placeHolder) {
		throw new UnsupportedOperationException();
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public void setResize(boolean resize) {
		this.resize = resize;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setStartShownName(String name) {
		startShownName = name;
	}

	public void setStartShownType(int type) {
		startShownType = type;
	}
	
	public void setUseCache(boolean useCache) {
	    this.useCache = useCache;
	}
	
	public boolean useCache() {
	    return useCache;
	}
	
	public void waitForRefresh() {
		// Loops until a resolve clears refreshing, dispatching UI events on each pass when called
		// on the UI thread.
		while (refreshing) {
			Display display = Display.getCurrent();
			while (null != display && display.readAndDispatch()) {
			}
		}
	}

	public void addLocateHistory(String newHistory) {
		throw new UnsupportedOperationException();

	}

	public String getEncoding() {
		return getFileSystem().getMappingRoot().getDefaultHostCodePage();
	}

	public String[] getLocateHistory() {
		throw new UnsupportedOperationException();
	}

	public IInputValidator getNameValidator() {
		return new DataSetNameValidator();
	}

	public ScrollableFilterReference getScrollable(ISystemFilterReference filterRef) {
		// Creates the scrollable view of a filter reference once and reuses it afterwards. Every
		// call registers it again for preference changes.
		ScrollableFilterReference scrollable = map.get(filterRef);
		if (scrollable == null) {
			scrollable = new ScrollableFilterReference(this, (SystemFilterReference)filterRef);
			map.put(filterRef, scrollable);
		}
		scrollable.listenPreferenceChange(PBResourceMvsUtils.getPreferenceStore());
		return scrollable;
	}
	
	public void setPageModel(boolean pageModel) {
		this.pageModel = pageModel;
	}

	public boolean isSortByName() {
		return sortByName;
	}

	public void setSortByName(boolean sortByName) {
		this.sortByName = sortByName;
	}

	public int getLocateType() {
		throw new UnsupportedOperationException();
	}
	
	private class DataSetNameValidator implements IInputValidator {
		public String isValid(String newText) {
			// Validates against this connection's host code page. The return code is turned into
			// the message handed back to the dialog.
			int rc = IMVSNameValidator.singleton.validateDataSetName(newText, getEncoding());
			return IMVSNameValidator.singleton.getErrorMessage(rc);
		}
	}


    private class MVSFileResourceComparator implements Comparator {
    	int startShownType = 2;
    	
    	public MVSFileResourceComparator(int type) {
    		startShownType = type;
    	}
    	
        public int compare(Object object1, Object object2) {
            // Placeholders sort to the ends. The previous-page one, whose isNext is false, comes
            // before everything, and the next-page one comes after everything.
            if (object1 instanceof PlaceHolder) {
                if (((PlaceHolder) object1).isNext()) {
                    return 1;
                }
                return -1;
            }
            if (object2 instanceof PlaceHolder) {
                if (((PlaceHolder) object2).isNext()) {
                    return -1;
                }
                return 1;
            }
            // Type grouping applies only when not sorting by name and the sort-order preference is
            // "type". Directories get 1, other resources get 2, and other objects such as strings
            // get the type this comparator was built with. A partitioned "B.PDS" then sorts before
            // a sequential "A.SEQ".
            if (!MVSFileSubSystem.this.sortByName) {
	            IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
		    	String sortOrder = store.getString("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.rse");
		    	if (sortOrder.equals("type")) {
		            // directories sort before other resources
		            int type1 = 2;
		            if (object1 instanceof MVSFileResource) {
		            	if (((MVSFileResource)object1).isDirectory()) {
		            		type1 = 1;
		            	}
		            } else {
		            	type1 = startShownType;
		            }
		            int type2 = 2;
		            if (object2 instanceof MVSFileResource) {
		            	if (((MVSFileResource)object2).isDirectory()) {
		            		type2 = 1;
		            	}
		            } else {
		            	type2 = startShownType;
		            }
		            if (type1 != type2) {
		            	return type1 - type2;
		            }
		    	}
            }
            // Names decide next, compared with the default-locale collator. Objects that are
            // neither resources nor strings compare as empty names.
            String name1 = "";
            if (object1 instanceof MVSFileResource) {
                name1 = ((MVSFileResource) object1).getName();
            } else if (object1 instanceof String) {
                name1 = (String) object1;
            }
            String name2 = "";
            if (object2 instanceof MVSFileResource) {
                name2 = ((MVSFileResource) object2).getName();
            } else if (object2 instanceof String) {
                name2 = (String) object2;
            }
            
            return coll.compare(name1, name2);
        }
    }

	public ISystemFilterPoolReferenceManager getSystemFilterPoolReferenceManager() {
		// Wraps the base manager in an MVSFilterPoolReferenceManager unless it already is one. A
		// new wrapper is built on each such call.
		ISystemFilterPoolReferenceManager mgr = super.getSystemFilterPoolReferenceManager();
		if (!(mgr instanceof MVSFilterPoolReferenceManager)) {
			mgr = new MVSFilterPoolReferenceManager(mgr);
		}
        return mgr;
	}

	public String getServerVersion() {
		// Computed once per connection. It starts from the miner version and raises it when the
		// command subsystem reports a higher one. Failures there are logged and the miner version
		// is kept.
		if (serverVersion == null) {
			serverVersion = getFileSystem().getMinerVersion();
			IRemoteCmdSubSystem cmdSubSystem = getRemoteCmdSubSystem(getHost());
			if (cmdSubSystem != null) {
				try {
					serverVersion = getVersion(cmdSubSystem, serverVersion);
				} catch (Exception e) {
					LogUtil.log(IStatus.ERROR, "MVSFileSubSystemAdapter#getPropertyValue: "+e.toString(), "com.ibm.ftt.rse.mvs.client", e);
				}
			}
		}
		return serverVersion;
	}
	
	private String getVersion(IRemoteCmdSubSystem subSystem, String version) throws Exception {
		// Runs a shell command through the command subsystem and reads its output. For each line
		// with the fixed prefix, the second token is parsed by getVersion, and the current version
		// is replaced whenever it is not already at least that one, so the highest version is
		// kept.
		SimpleCommandOperation op = new SimpleCommandOperation(subSystem, null, true);
		op.runCommand("cat $RSE_HOME/bin/IBM/FEKFT* | grep HHOP", true);
		Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "cat $RSE_HOME/bin/IBM/FEKFT* | grep HHOP");
		for (String line = op.readLine(true); line != null; line = op.readLine(true)) {
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, line);
			if (line.startsWith("HHOP")) {
				StringTokenizer st = new StringTokenizer(line);
				st.nextToken();
				if (st.hasMoreTokens()) {
					String versionStr = getVersion(st.nextToken());
					if (versionStr != null) {
						if (!new MVSVersion(version).isSince(versionStr)) {
							version = versionStr;
						}
					}
				}
			}
		}
		op.removeShell();
		return version;
	}
	
	private String getVersion(String version) {
		// Accepts only "v" followed by digits. Trailing zeros are removed and a dot is placed
		// between every digit: "v9100" gives "9.1", "v9110" gives "9.1.1", "v0" stays "0", and
		// "x91" or "v9a" give null.
		if (version.length() < 2) {
			return null;
		}
		if (version.charAt(0) != 'v') {
			return null;
		}
		String versionStr = version.substring(1);
		try {
			Integer.parseInt(versionStr);
		} catch (Exception e) {
			// this is not a number
			return null;
		}
		for (;versionStr.endsWith("0") && versionStr.length()>1;) { // convert version to standard form such that no trailing zero
			versionStr = versionStr.substring(0, versionStr.length()-1);
		}
		// we now reformat the version to x.y.z.w format
		StringBuffer sb = new StringBuffer();
		sb.append(versionStr.charAt(0));
		for (int i = 1; i < versionStr.length(); i++) {
			sb.append('.');
			sb.append(versionStr.charAt(i));
		}
		return sb.toString();
	}
	
	private IRemoteCmdSubSystem getRemoteCmdSubSystem(IHost host) {
        // Returns the first shell service subsystem of the host as its command subsystem, or null
        // when there is none.
        ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		ISubSystem[] sses = sr.getSubSystems(host);
		for (int i=0; i<sses.length; i++) {
			if (sses[i] instanceof ShellServiceSubSystem) {
				IRemoteCmdSubSystem cmdSubSystem = (RemoteCmdSubSystem)sses[i];
				return cmdSubSystem;
			}
		}
		return null;
	}

	public void setOldChildren(Object[] children) {
		// Replaces the remembered children with the given ones, keyed by physical resource.
		// Entries without a physical resource, and objects that are not resources, are skipped.
		childMap.clear();
	    if (children != null) {
	        for (int i = 0; i < children.length; i++) {
	            if (children[i] instanceof MVSFileResource) {
	                MVSFileResource rsc = (MVSFileResource)children[i];
	                ZOSResource zRes = rsc.getZOSResource();
	                if (zRes != null) {
	                    childMap.put(zRes, rsc);
	                }
	            }
	        }
	    }
	}

	/**
	 * Exclude archived data sets if set to true.
	 * @return
	 */
    public boolean getExcludeArchivedDataSets() {
        return excludeArchivedDataSets;
    }

    /**
     * Sets whether or not to exclude archived data sets are returned 
     * @param excludeArchivedDataSets
     */
    public void setExcludeArchivedDataSets(boolean excludeArchivedDataSets) {
        this.excludeArchivedDataSets = excludeArchivedDataSets;
    }

	public Object getPropertyValue(Object key, final MVSPropertiesChangeListener listener, final Object source, boolean formatted) {
		try {
			// For "id_server", a cached version is returned at once. Otherwise a job fetches it
			// and notifies the listener, and the pending message is returned in the meantime. Any
			// other key gives null.
			if (key.equals("id_server")) {
				if (serverVersion == null) {
					final MVSPropertiesChangeListener propertiesChangeListener = listener;
					final Object propertiesSource = source;
					Job deferredFetch = new Job(NLS.bind(MVSClientResources.Job_Get_Property_Value, source)) {
						public IStatus run(IProgressMonitor monitor) {
							try {
								getServerVersion();
								propertiesChangeListener.propertiesChanged(propertiesSource);
							} catch (Exception e1) {
							}
							return Status.OK_STATUS;
						}
					};
					deferredFetch.schedule();
					return MVSUtilResources.PROPERTY_PENDING_MSG;
				}
				return serverVersion;
			} else {
				return null;
			}
		} catch (Exception e) {
			ZosPlugin.logError(e.toString(), e);
			return null;
		}
	}

	public void writeAuditLog(String commandName, List<String> logArgs) throws RemoteFileException {
		// Does nothing for servers before 9.1. The command name is sent first, followed by each
		// log argument in order. RemoteFileException still propagates.
		MVSVersion version = new MVSVersion(getServerVersion());
		if (!version.isSince("9.1")) {
			return;
		}
		List<DataElement> args = new ArrayList<DataElement>();
		MVSFileSystem fs = getFileSystem();
		args.add(RSEClient.argument(fs, commandName));
		for (String arg : logArgs) {
			args.add(RSEClient.argument(fs, arg));
		}
		try {
			RSEClient.command(getFileSystem(),
					"C_LOG_AUDIT",
					args.toArray(new DataElement[0]),
					new NullProgressMonitor());
		} catch (InterruptedException e) {
			// ignore. we don't care
		}
	}

	private void restoreLocksForOpenEditors() {
		// Runs later on the UI thread. For each file editor whose data set, looked up again,
		// belongs to this host, the lock is acquired again. If that fails, a dirty editor is
		// offered a save-as with a message that depends on the disconnect preference. A clean one
		// may get a notice and is then closed.
		if (!PlatformUI.getWorkbench().getDisplay().isDisposed()) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					IWorkbenchWindow[] dws = PlatformUI.getWorkbench().getWorkbenchWindows();
					if (dws != null) {
						for (int i = 0; i < dws.length; i++) {
							IWorkbenchPage page = dws[i].getActivePage();
							if (page != null) {
								IEditorReference[] editors = page.getEditorReferences();
								for (int j = 0; j < editors.length; j++) {
									IEditorReference editorRef = editors[j];
									IEditorPart editorPart = editorRef.getEditor(false);
									if (editorPart != null) {
										IEditorInput editorInput = editorPart.getEditorInput();
										if (editorInput instanceof IFileEditorInput) {
											IFile editorFile = ((IFileEditorInput)editorInput).getFile();
											PBSystemIFileProperties properties = new PBSystemIFileProperties(editorFile);
											Object resource = properties.getMVSResource();
											if (resource instanceof MVSResource) {
												MVSResource rsc = (MVSResource)resource;
												if (rsc != null) {
													// look up the MVS resource of the editor file again
													rsc = getMVSResourceFor(editorFile);
													MVSFileSystem rscFS = rsc == null ? null : rsc.getMVSFileSystem();
													if (rscFS != null && rscFS.getSubSystem().getHostAliasName().equalsIgnoreCase(getHostAliasName())) {
														boolean acquiredLock = true;
														try {
															LockManager.INSTANCE.lock(editorPart, editorFile);
														} catch (LockException e) {
															acquiredLock = false;
														}
														if (!acquiredLock) {
															// the message shown depends on the "show disconnect before reconnect" preference
															IPreferenceStore store = RSEUIPlugin.getDefault().getPreferenceStore();
															boolean showDisconnectMessage = store.getBoolean("org.eclipse.rse.connectorservice.dstore.ui.show.disconnect.before.reconnect"); //$NON-NLS-1$
															if (editorPart.isDirty()) {
																String resourceName = rsc.getName();
																String resourceNameWithExtension = resourceName;
																String ext = rsc.getExtension();
																if (ext != null && ext.length() > 0) {
																	ext = new StringBuilder().append('.').append(ext).toString();
																} else {
																	ext = "";
																}
																resourceNameWithExtension = new StringBuilder().append(resourceName).append(ext).toString();
																String message="";
																if (showDisconnectMessage) {
																	message = NLS.bind(
																			MVSClientResources.MVS_Unable_to_Acquire_Lock_for_Dirty_Edit_Session,
																			resourceNameWithExtension);
																} else {
																	message= NLS.bind(
																			MVSClientResources.MVS_Unable_to_Acquire_Lock_for_Dirty_Edit_Session_With_Disconnect_Msg,
																			getHostAliasName(),
																			rsc.getName());
																}
																boolean saveRequested = MessageDialog.openQuestion(
																		getShell(),
																		WorkbenchMessages.Save_Resource,
																		message);
																if (saveRequested) {
																	editorPart.doSaveAs();
																}
															} else {
																if (!showDisconnectMessage) {
																	String message = NLS.bind(
																			MVSClientResources.MVS_Unable_to_Acquire_Lock_for_Edit_Session,
																			getHostAliasName(),
																			rsc.getName());
																	MessageDialog.openInformation(
																			getShell(),
																			MVSClientResources.MVS_Unable_to_Acquire_Lock_Title,
																			message);
																}
																page.closeEditor(editorPart, false);
															}
										                }
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			});
		}
	}

	private MVSResource getMVSResourceFor(IFile editorFile) {
		// Takes the member and data set names from the remote edit object, or else from a full
		// path such as "USER.SRC(ABC)". That path gives data set "USER.SRC" and member "ABC",
		// assuming a closing parenthesis at the end. A resource is returned only when the finder
		// yields a file.
		PBSystemIFileProperties properties = new PBSystemIFileProperties(editorFile);
		String systemName = getHostAliasName();
		Object o = properties.getRemoteEditObject();
		String memberName = null;
		String dsName = null;
		if (o instanceof ZOSDataSetMember) {
			memberName = ((ZOSDataSetMember)o).getNameWithoutExtension();
			dsName = ((ZOSDataSetMember)o).getDataset().getName();
		} else {
			dsName = properties.getFullPath();
			int pos = dsName.indexOf('(');
			if (pos >= 0) {
				memberName = dsName.substring(pos+1, dsName.length()-1);
				dsName = dsName.substring(0, pos);
			}
		}
        ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
        identifier.setSystem(systemName);
        identifier.setDataSetName(dsName);
        identifier.setMemberName(memberName);
		ZOSPhysicalResourceFinder finder = ZOSPhysicalResourceFinder.eINSTANCE;
		IPhysicalResource zosResource = finder.findPhysicalResource(identifier);
		if (zosResource instanceof ZOSResource && zosResource instanceof IPhysicalFile) {
			return ((ZOSResourceImpl)zosResource).getMvsResource();
		}
		return null;
	}
	
	private class ConfigurationChangeListener implements IConfigurationChangeListener {
        /**
         * A change to the generic mapping parses the first file of the first traversal and sets it
         * on the file system. A specific mapping change sets each file's mapping on the HLQ named
         * by its file name, but only for HLQs already known. Parse errors are logged, and the old
         * mapping stays in place.
         */
        public void configurationChanged(IConfigurationChangeEvent event) {
            String hostAliasName = getHostAliasName();
            String fileId = event.getFileId();
            IConfigurationFile cf = event.getFile();
            if (fileId.equals("com.ibm.ftt.resources.zos.mapping.genericmapping")) {
                ResourceTraversal[] traversals = cf.getContents();
                if (traversals.length > 0) {
                    IResource[] resources = traversals[0].getResources();
                    if (resources.length > 0) {
                        String filePathName = resources[0].getLocation().toOSString();
                        try {
                            MVSFileMappingRoot mr = new MappingParser().parse(hostAliasName, filePathName);
                            getFileSystem().setMappingRoot(mr);
                        } catch (SAXException e) {
                        	ClientPlugin.logError("exception processing mapping", e);
                        } catch (IOException e) {
                        	ClientPlugin.logError("exception processing mapping", e);
                        }
                    }
                }
            } else if (fileId.equals("com.ibm.ftt.resources.zos.mapping.specificmapping")) {
                ResourceTraversal[] traversals = cf.getContents();
                if (traversals.length > 0) {
                    IResource[] resources = traversals[0].getResources();
                    for (IResource resource : resources) {
                    	String hlqName = MappingManager.getHLQNameFromMappingFileName(resource.getName());
                    	if (hlqName != null) {
                    		HLQ hlq = ((MVSFileSystemImpl)getFileSystem()).findHLQ(hlqName);
                    		if (hlq != null) {
                                String filePathName = resource.getLocation().toOSString();
                                try {
                                    MVSFileMappingRoot mr = new MappingParser().parse(hostAliasName, filePathName);
                                    hlq.setMappingRoot(mr);
                                } catch (SAXException e) {
                                	ClientPlugin.logError("exception processing mapping", e);
                                } catch (IOException e) {
                                	ClientPlugin.logError("exception processing mapping", e);
                                }
                    		}
                    	}
                    }
                }
            }
        }
	}
	
    public class ShowError implements Runnable {
        private Exception exc;
        
        public ShowError(Exception exc) {
            this.exc = exc;
        }
        
        /**
         * Must run on the UI thread, since it reads Display.getCurrent; the caller posts it with
         * asyncExec. It picks the first visible, enabled shell that is not disposed, or falls back
         * to the active workbench shell.
         */
        public void run() {
    		Shell shell = null;
    		Shell[] shells = Display.getCurrent().getShells();
    		for (int i = 0; i < shells.length && shell == null; i++) {
    			if (!shells[i].isDisposed() && shells[i].isVisible() && shells[i].isEnabled()) shell = shells[i];
    		}
    		if (shell == null) {
    			shell = SystemBasePlugin.getActiveWorkbenchShell();
    		}
    		showConnectErrorMessage(shell, getHostName(), getConnectorService().getPort(), exc);
        }    	
    }
    
    public class ShowMessage implements Runnable {
    	private SystemMessage sysMsg;
    	
    	public ShowMessage(SystemMessage sysMsg) {
    		this.sysMsg = sysMsg;
    	}
    	/**
    	 * Uses the same shell choice as ShowError, then opens the message in a dialog.
    	 */
    	public void run() {
    		Shell shell = null;
    		Shell[] shells = Display.getCurrent().getShells();
    		for (int i = 0; i < shells.length && shell == null; i++) {
    			if (!shells[i].isDisposed() && shells[i].isVisible() && shells[i].isEnabled()) shell = shells[i];
    		}
    		if (shell == null) {
    			shell = SystemBasePlugin.getActiveWorkbenchShell();
    		}
			SystemMessageDialog msgDlg = new SystemMessageDialog(shell, sysMsg);
			msgDlg.open();
    	}
    }
    
}
