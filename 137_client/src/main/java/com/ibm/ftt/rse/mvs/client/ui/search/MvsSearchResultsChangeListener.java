/*
 * Turns the progress of a remote MVS search, reported through a DStore status element, into result
 * entries on a search configuration, and ends the search when the server finishes or cancels it or
 * the connection drops. The constructor finds the subsystem from the first search target, then
 * registers with the DataStore domain notifier and the connector's communications listeners.
 * domainChanged throttles interim passes over the hits, and setDone unregisters both listeners,
 * runs one last pass unless disconnected, sets the configuration status and fires a UI refresh.
 * The file-system pass also reads resume points and server limits, and when a cap is met it adds a
 * resume item and a follow-on configuration. Member and data set lookup caches persist across
 * passes for the listener's lifetime.
 */
package com.ibm.ftt.rse.mvs.client.ui.search;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.events.SystemResourceUIEventWrapper;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.FilesystemFactory;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.model.ISearchResultsFile;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.MVSClientResources;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.extra.DomainEvent;
import org.eclipse.dstore.extra.IDomainListener;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.subsystems.CommunicationsEvent;
import org.eclipse.rse.core.subsystems.ICommunicationsListener;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.subsystems.files.dstore.DStoreSearchResult;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.services.search.IHostSearchResultSet;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResult;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResultsContentsType;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * One instance follows a single search configuration's status element; after setDone it has
 * removed itself from both the domain notifier and the connector service.
 */
public class MvsSearchResultsChangeListener implements IDomainListener, ICommunicationsListener, IMVSConstants {

    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2002, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private Shell _shell;
    private MvsSearchResultConfigurationImpl _searchConfig;
    /**
     * DataStore element whose value becomes "done" or "cancelled" when the search ends and whose
     * nested data holds the hit elements; listeningTo filters events against it and its parent.
     */
    private DataElement _status;
    private ISubSystem _subsys;
    private DataStore _dataStore;
    /**
     * Context with no parent file; the passes fall back to it, through _currentContext, whenever a
     * hit's value has no usable path separator.
     */
    private IMvsRemoteFileContext _defaultContext;
    private IMvsRemoteFileContext _currentContext;
    /**
     * Milliseconds of the last interim pass; starting at 0 makes the first non-terminal domain
     * event run a pass at once.
     */
    private long _lastUpdateTime;
    /**
     * Once set, setDone skips the final pass and clears the status object instead; domainChanged,
     * either pass, or communicationsStateChange can set it.
     */
    private boolean _disconnected = false;
    private boolean _cancelled = false;

    protected Object _parent;
    protected boolean _runInBackground;
    /**
     * Cap on results for the current page; the file-system pass may shrink it to a server hit
     * limit and hands it, possibly extended, to the resume item.
     */
    protected int _maxResults;
    /**
     * These three stay -1 until a resume point carries a matching mvs.search.limitation child with
     * a positive value; they drive the stop warning and the remaining counts.
     */
    protected int _maxHits = -1;
    protected int _maxLines = -1;
    protected int _maxFiles = -1;
    /**
     * Page sizes asked for on the next resume; they act as upper bounds when the remaining hit,
     * line and file counts are computed.
     */
    protected int _numOfHits;
    protected int _numOfLines;
    protected int _numOfFiles;
    protected int _resultDiff;
    /**
     * Resume amount, the number of results per page; it must be non-zero because the file-system
     * pass divides by it, and a smaller server hit limit replaces it.
     */
    protected int _resultLimit;
    private boolean _searchHlqs;
    private boolean _logical;
    private List<String> _filterStrings;
    private List<String> _hlqs;
    private IMvsSearchConstants.SearchMode _searchMode;

    protected ILogicalToPhysicalConnectorFactory _connectorFactory;
    private IProgressMonitor _monitor;

    /**
     * Lazily created caches keyed by PDS name and then by member name stripped at the first dot,
     * for the model tree and the physical tree, plus data set name to physical data set. Only
     * successful lookups are stored, so a miss is looked up again on the next pass.
     */
    Map<String, Map<String, Member>> pdsToNameToMember = null;
    Map<String, Map<String, ZOSDataSetMember>> pdsToNameToZosMember = null;
    Hashtable<String, ZOSDataSet> zosDataSets = null;

    /**
     * Precondition: the search target is a Vector with at least one element. If that first element
     * is none of the four handled kinds, the constructor returns before registering anything,
     * leaving _subsys, _status and both contexts null.
     */
    public MvsSearchResultsChangeListener(Shell shell, MvsSearchResultConfigurationImpl searchConfig, Object parent,
        boolean searchHlqs, boolean runInBackground, boolean logical, int maxResults, int numOfHits, int numOfLines,
        int numOfFiles, int resultDiff, List<String> filterStrings, List<String> hlqs,
        ILogicalToPhysicalConnectorFactory connectorFactory, IProgressMonitor monitor, int _resultAmount) {

        _shell = shell;
        _searchConfig = searchConfig;
        _parent = parent;
        _searchHlqs = searchHlqs;
        _runInBackground = runInBackground;
        _logical = logical;
        _maxResults = maxResults;
        _numOfHits = numOfHits;
        _numOfLines = numOfLines;
        _numOfFiles = numOfFiles;
        _resultDiff = resultDiff;
        _filterStrings = filterStrings;
        _hlqs = hlqs;
        _connectorFactory = connectorFactory;
        _monitor = monitor;
        _resultLimit = _resultAmount;
        // The search mode is read once here; later passes use this copy to decide FILE-mode
        // deduplication and how results are counted.
        _searchMode = _searchConfig.getSearchMode();

        Vector searchTargets = (Vector) _searchConfig.getSearchTarget();
        Object o = searchTargets.elementAt(0);
        MVSFileResource rmtFile = null;
        if (o instanceof MVSFileResource) {
            rmtFile = (MVSFileResource) searchTargets.elementAt(0);
            _subsys = rmtFile.getSubSystem();
        } else if (o instanceof ZOSSystemImage) {
            ZOSSystemImage system = (ZOSSystemImage) o;
            // System images and z/OS resources both reach the file subsystem through their owning
            // system; only a file resource or a subsystem target supplies it directly.
            _subsys = (MVSFileSubSystem) PBResourceMvsUtils.getFileSubSystem(system);
        } else if (o instanceof MVSFileSubSystem) {
            _subsys = (MVSFileSubSystem) o;
        } else if (o instanceof ZOSResource) {
            ZOSResource zRes = (ZOSResource) searchTargets.elementAt(0);
            IOSImage system = PBResourceMvsUtils.getSystem(zRes);
            _subsys = PBResourceMvsUtils.getFileSubSystem(system);
        } else {
            return;
        }
        // Both contexts start equal; the passes replace _currentContext per hit and reset it to
        // this default for values without a separator.
        _defaultContext = new MvsRemoteFileContext(_subsys, null, null);
        _currentContext = _defaultContext;

        // get status object from the search configuration, register us as a listener to the status object
        _status = _searchConfig.getStatusObject();
        // Registration needs the status element first, since listeningTo filters on it and setDone
        // later removes both registrations again.
        _dataStore = _status.getDataStore();
        _dataStore.getDomainNotifier().addDomainListener(this);
        _subsys.getConnectorService().addCommunicationsListener(this);
        // Resetting to 0 means the first progress event is far past the throttle interval and
        // triggers an interim pass.
        _lastUpdateTime = 0;

        // A search may already have ended before the listener registered, so a status that already
        // reads "done" or "cancelled" is handled here rather than waiting for a domain event that
        // may not come.
        if (_status.getValue().equals("done")) //$NON-NLS-1$
        {
            // refresh actually happens when setDone is called
            setDone();
        } else if (_status.getValue().equals("cancelled")) //$NON-NLS-1$
        {
            // The FFS response parsed from the status picks the message: opcode 28 together with
            // return code 913 shows the RACF-specific text, any other pair shows the generic
            // cancel text. The dialog is shown through syncExec before setDone runs the final
            // pass.
            FFSResponse ffsResponse = FFSResponse.createFFSResponse(_status);
            if (ffsResponse.getOpcode() == 28 && ffsResponse.getReturnCode() == 913) {
                displayMessage(MVSClientResources.pp_search_cancelled_title, MVSClientResources.pp_search_cancelled_racf);
            } else {
                displayMessage(MVSClientResources.pp_search_cancelled_title, MVSClientResources.pp_search_cancelled_msg);
            }
            _cancelled = true;
            setDone();
        }
    }

    public IHostSearchResultConfiguration getSearchResults() {
        return _searchConfig;
    }

    public DataElement getStatus() {
        return _status;
    }

    /**
     * Accepts events whose parent is the status element itself or the status element's parent, so
     * both new hits and status value changes reach domainChanged. Returns false when the
     * constructor returned early and left _status null.
     */
    public boolean listeningTo(DomainEvent event) {
        DataElement parent = (DataElement) event.getParent();
        if (_status == null) {
            return false;
        }
        if (_status == parent) {
            return true;
        }
        if (_status.getParent() == parent) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * The connection is checked before the status is read, so a dropped subsystem ends the search
     * through the disconnected route of setDone, which skips the final pass.
     */
    public void domainChanged(DomainEvent event) {
        if (!_subsys.isConnected()) {
            _disconnected = true;
            setDone();
            return;
        }

        // Terminal values hand over to setDone, which removes the listeners and performs the final
        // pass itself, so no pass is run here.
        if (_status.getValue().equals("done")) //$NON-NLS-1$
        {
            // refresh actually happens when setDone is called
            setDone();
        } else if (_status.getValue().equals("cancelled")) //$NON-NLS-1$
        {
            _cancelled = true;
            setDone();
        } else {
            // Between terminal states an interim pass runs only when the milliseconds since the
            // last pass exceed the number of results already held and that number is still below
            // _maxResults. With 300 results held, an event 200 ms after the last pass is ignored
            // while one 400 ms after runs a pass, so passes become rarer as results grow.
            long currentTime = System.currentTimeMillis();
            long deltaTime = currentTime - _lastUpdateTime;

            if (deltaTime > _searchConfig.getResultsSize() && _searchConfig.getResultsSize() < _maxResults) {
                _lastUpdateTime = currentTime;
                handleSearchResults(_parent);
            }
        }
    }

    /**
     * Pass used when the search parent is a data set or member. It walks the status element's
     * nested hits from index 0 up to _maxResults, maps each one to a physical z/OS resource, wraps
     * it with the connector factory and adds it with its content matches to the configuration.
     * Afterwards the PDS recorded last as stale is marked and a refresh event for the
     * configuration is fired.
     */
    private void handleSearchResults(MVSResource parent) {
        String theParentName = null;
        MVSResource mRes = parent;
        theParentName = mRes.getName();

        // Unlike the file-system pass, this pass reads the live nested list directly rather than a
        // snapshot of it.
        List results = _status.getNestedData();
        int totalSize = 0;
        if (results != null) {
            totalSize = results.size();
        }
        int currentSize = 0;
        Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) - #1 " //$NON-NLS-1$ //$NON-NLS-2$
            + theParentName + ", t: " + totalSize + ", c: " + currentSize + " " + _searchConfig.getSearchString().getTextString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        ZOSPartitionedDataSet stale = null;
        String remotePath = null;
        ZOSPartitionedDataSet zosPds = null;

        // The walk starts at 0 on every pass; the monitor is checked before each hit so a user
        // cancel stops before the next remote lookup.
        for (int loop = currentSize; loop < totalSize && loop < _maxResults; loop++) {
            if (_monitor.isCanceled()) {
                // stop when cancelled
                break;
            }

            DataElement result = (DataElement) results.get(loop);
            // A hit with an empty name has nothing to resolve and is skipped before any path work.
            if (result.getName().length() <= 0) {
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                    "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #2b " + loop + " name length <= 0"); //$NON-NLS-1$ //$NON-NLS-2$
                continue;
            }
            Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #2a " + loop + " " + result.getName()); //$NON-NLS-1$ //$NON-NLS-2$
            // The separator is a backslash only when the host's system type id is the Windows one;
            // otherwise the value is split on forward slashes.
            char slash = '/';
            if (_subsys.getHost().getSystemType().getId().equals("org.eclipse.rse.systemtype.windows")) { //$NON-NLS-1$
                slash = '\\';
            }

            // ASSUMPTION: result is of type MemberObject or type DataSet
            String parentPath = result.getValue();
            // lastSlash > 0 means a separator somewhere after the first character: a value "A/B"
            // gives parentName "B" and parentRoot "A". A separator at index 0, or none at all,
            // falls to the else branch.
            int lastSlash = parentPath.lastIndexOf(slash);
            if (lastSlash > 0) {
                String parentName = parentPath.substring(lastSlash + 1, parentPath.length());
                String parentRoot = parentPath.substring(0, lastSlash);
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #3a " //$NON-NLS-1$ //$NON-NLS-2$
                    + loop + ", pn: " + parentName + ", pr: " + parentRoot); //$NON-NLS-1$ //$NON-NLS-2$

                // A context built from a parent element is created only when the current context
                // has no parent file; the file comes from createRemoteFile with the default
                // context.
                Object parentFile = _currentContext.getParentRemoteFile();
                if (parentFile == null || !parentPath.equals(parentPath)) {
                    DataElement parentElement =
                        result.getDataStore().createObject(null, "universal.ArchiveFileObject", parentName); //$NON-NLS-1$
                    parentElement.setAttribute(DE.A_VALUE, parentRoot);
                    MVSFileResource remoteFileParent = createRemoteFile(_defaultContext, parentElement, false, true);
                    _currentContext = new MvsRemoteFileContext(_subsys, remoteFileParent, null);
                    Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                        "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #3c " + loop + " change current context " + _currentContext); //$NON-NLS-1$ //$NON-NLS-2$
                }

                // The remote path joins the search parent's own name, not parentName, with the hit
                // name: parent "USER.PDS" and hit "MEM1" give "USER.PDS/MEM1" on a non-Windows
                // host.
                remotePath = theParentName + slash + result.getName();
            } else {
                // no slash in value
                _currentContext = _defaultContext;
                // Without a separator, a member parent gives "pds/member" from its own PDS, while
                // any other parent uses the hit name alone.
                if (mRes instanceof Member) {
                    Member mem = (Member) mRes;
                    PartitionedDataSet pds1 = mem.getPartitionedDataSet();
                    remotePath = pds1.getName() + slash + mem.getName();
                } else {
                    remotePath = result.getName();
                }
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                    "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #3b " + loop + " no slash"); //$NON-NLS-1$ //$NON-NLS-2$
            }

            // Rechecked for every hit so a connection lost in the middle of a pass stops further
            // remote lookups; setDone here takes the disconnected route and returns.
            if (!_subsys.isConnected()) {
                _disconnected = true;
                setDone();
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                    "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #4b " + loop + " SS not connected"); //$NON-NLS-1$ //$NON-NLS-2$
                return;
            }

            // we have one, add it to the results
            Object remoteFile = null;
            Object o = null;
            if (remoteFile == null) {
                // Each hit fetches the system image and its catalog root again; the return value
                // of getSource is not used.
                IOSImage system = PBResourceMvsUtils.findSystem(_subsys);
                ZOSCatalog catalog = (ZOSCatalog) ((ZOSSystemImage) system).getRoot();
                String type = result.getType();
                result.getSource();

                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MvsSearchResultsChangeListener#handleSearchResult(MVSResource)" //$NON-NLS-1$ //$NON-NLS-2$
                    + ", type: " + type + " " + remotePath); //$NON-NLS-1$ //$NON-NLS-2$
                // Member hits locate the PDS by the search parent's full name and then look for
                // the member in it through the cached physical findMember.
                if (type.equals("mvs.MemberObject")) { //$NON-NLS-1$

                    // retrieve the PDS from the mvs system
                    IPath path = new Path(mRes.getFullName());
                    zosPds = (ZOSPartitionedDataSet) PBResourceMvsUtils.findResource((ZOSSystemImage) system, path);
                    if (zosPds != null) {
                        // look for member with given name in z/OS PDS
                        o = findMember(zosPds, remotePath);
                    } else {
                        Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                            "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) *** handleSR(sys) zosPds should NOT be null: " + remotePath); //$NON-NLS-1$
                    }

                } else if (type.equals("mvs.PartitionedDataSetObject")) { //$NON-NLS-1$
                    // PDS hits go through the per-name data set cache, passing the hit type so a
                    // cached entry of another type is requeried.
                    o = findDataSet((ZOSSystemImage) system, remotePath, type, parent);
                }
                if (o != null) {
                    // A resolved resource is wrapped by the connector factory; that wrapper is
                    // what gets stored as a result and receives the content matches.
                    remoteFile = _connectorFactory.createConnector((ZOSResource) o);
                    Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                        "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #5a " + loop + " " + ((ZOSResource) o).getName()); //$NON-NLS-1$ //$NON-NLS-2$
                } else {
                    Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                        "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #5b " + loop //$NON-NLS-1$
                            + " zRes == null, create model and display objects " + remotePath); //$NON-NLS-1$
                    FilesystemFactory factory = FilesystemFactory.eINSTANCE;

                    // When lookup failed and the parent is a PDS, the member is retried by bare
                    // hit name; if it is still absent it is created through the physical factory
                    // registry for the PDS and member implementation classes, with the PDS
                    // extension appended, so hit "MEM1" with extension "cbl" becomes "MEM1.cbl".
                    if (mRes instanceof PartitionedDataSet) {
                        // look for member with given name in z/OS PDS
                        o = findMember(zosPds, result.getName());
                        // if it is a PDS, then the member has to be in a stale PDS, therefore add it here
                        if (o == null) {
                            String name = result.getName();
                            String ext = PBResourceMvsUtils.getExtension(zosPds);
                            if (ext != null && ext.length() > 0) {
                                name = name + '.' + ext;
                            }
                            IPhysicalResourceFactory physicalFactory =
                                FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(((ZOSPartitionedDataSetImpl) zosPds).getClass(),
                                    ZOSDataSetMemberImpl.class);
                            o = (ZOSDataSetMember) physicalFactory.getPhysicalResource(zosPds, ZOSDataSetMember.class, name);
                            Member member = (Member) ((ZOSResourceImpl) o).getMvsResource();
                            // The physical member's own model member is tried first, then the
                            // model PDS's member list; only when both miss is a model member built
                            // from the hit and appended to the model PDS.
                            if (member == null) {
                                // fall back to the member list of the model PDS
                                PartitionedDataSet pds = (PartitionedDataSet) ((ZOSPartitionedDataSetImpl) zosPds).getMvsResource();
                                member = findMember(pds, name);
                            }
                            if (member == null) {
                                member = factory.createMember();
                                member.setDataElement(result);
                                member.setName(result.getName());
                                member.setPartitionedDataSet((PartitionedDataSet) mRes);
                                member.setISystem(mRes.getISystem());
                                List members = ((PartitionedDataSet) mRes).getMember();
                                // Appends under the list's own monitor, the same one the model
                                // findMember holds while it iterates that list.
                                synchronized (members) {
                                    members.add(member);
                                }
                                ((ZOSResourceImpl) o).setMvsResource(member);
                            }
                            // The physical PDS, not its model object, is remembered so it can be
                            // marked stale after the loop.
                            stale = zosPds; // mark the actual pds, not the model object pds
                        }
                        remoteFile = _connectorFactory.createConnector((ZOSResource) o);
                    } else if (mRes instanceof SequentialDataSet) {
                        IPhysicalResourceFactory physicalFactory =
                            FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(((ZOSPartitionedDataSetImpl) zosPds).getClass(),
                                ZOSDataSetMemberImpl.class);
                        // A sequential parent is fetched under the catalog by its own name through
                        // the physical factory registry.
                        o = (ZOSSequentialDataSet) physicalFactory.getPhysicalResource(catalog, ZOSSequentialDataSet.class, mRes.getName());
                        stale = zosPds;
                    } else if (mRes instanceof Member) {
                        IPhysicalResourceFactory physicalFactory =
                            FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(((ZOSPartitionedDataSetImpl) zosPds).getClass(),
                                ZOSDataSetMemberImpl.class);
                        // A member parent is fetched inside zosPds by its own name and then
                        // wrapped by the connector factory like other resolved resources.
                        o = (ZOSDataSetMember) physicalFactory.getPhysicalResource(zosPds, ZOSDataSetMember.class, mRes.getName());
                        stale = zosPds;
                        remoteFile = _connectorFactory.createConnector((ZOSResource) o);
                    }
                }
            }

            // Nested children of a hit are its content matches; they are turned into search
            // results on the file and removed from the hit afterwards. A hit with no children
            // clears any contents the file held before.
            if (remoteFile != null) {
                // now see if the nested data is there and put it in the DStore files contents
                if (result.getNestedSize() > 0) {
                    Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                        "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #6 " + loop + " nested data"); //$NON-NLS-1$ //$NON-NLS-2$
                    // if there is a contents search, then set the remoteFile's contents result set
                    // with the results of the contents search which are nested inside result
                    List contents = new ArrayList();
                    for (int i = 0; i < result.getNestedSize(); i++) {
                        if (_monitor.isCanceled()) {
                            // stop when cancelled
                            break;
                        }

                        DataElement resultElement = result.get(i);
                        // convert resultElement source and line attributes
                        convertResultElement(resultElement);
                        DStoreSearchResult searchResult =
                            new DStoreSearchResult(_searchConfig, remoteFile, resultElement, _searchConfig.getSearchString());
                        // The index records the match's position among the hit's children.
                        searchResult.setIndex(i);
                        contents.add(searchResult);
                        Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                            "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #7 " + loop + " " + searchResult.getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    ((ISearchResultsFile) remoteFile).setContents(RemoteSearchResultsContentsType.getInstance(), _searchConfig.getSearchString().getTextString(), contents.toArray());
                    result.removeNestedData();
                } else {
                    ((ISearchResultsFile) remoteFile).clearContents();
                }

                // The result is added whether or not it had content matches; the trace below reads
                // the name of the resolved resource.
                _searchConfig.addResult(remoteFile);
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                    "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #8a " + loop + " " + ((ZOSResource) o).getName()); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                    "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #8b " + loop + " remoteFile == null"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        // Only the PDS recorded last during the loop is marked, and only when the search string
        // comparison with "*" fails.
        if (stale != null && !_searchConfig.getSearchString().equals("*")) //$NON-NLS-1$
        {
            stale.setStale(true);
        }

        // the list of resources changed for this search, the view better update itself
        SystemResourceChangeEvent event = new SystemResourceChangeEvent(_searchConfig, 82, null);
        SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
        Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
            "MvsSearchResultsChangeListener#handleSearchResult(MVSResource) #9 "); //$NON-NLS-1$
    }

    /*
     * Appends the line number attribute of a nested search match to its source attribute,
     * giving a source of the form "source:line".
     */
    private void convertResultElement(DataElement element) {
        String source = element.getSource();
        // Attribute index 5 supplies the line number; a null attribute would produce "source:null"
        // through string concatenation.
        String lineNumber = element.getAttribute(5);
        source += ":" + lineNumber; //$NON-NLS-1$
        element.setAttribute(DE.A_SOURCE, source);
    }

    /**
     * Matches on the part of both names before the first dot, ignoring case, so "abc.cbl" finds a
     * member named "ABC". The cache key is the stripped name as passed, so "abc" and "ABC" make
     * separate entries for the same member. Returns null when nothing matches, and that miss is
     * not cached.
     */
    protected Member findMember(PartitionedDataSet pds, String name) {
        int i = name.indexOf('.');
        if (i > -1) {
            name = name.substring(0, i);
        }
        if (pdsToNameToMember == null) {
            pdsToNameToMember = new HashMap<String, Map<String, Member>>();
        }
        Map<String, Member> nameToMember = pdsToNameToMember.get(pds.getName());
        if (nameToMember == null) {
            nameToMember = new HashMap<String, Member>();
            pdsToNameToMember.put(pds.getName(), nameToMember);
        }
        Member member = nameToMember.get(name);
        if (member == null) {
            List list = pds.getMember();
            // Iteration holds the list's monitor, the same one the resource pass takes when it
            // appends a newly created member.
            synchronized (list) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Member mem = (Member) it.next();
                    String memName = mem.getName();
                    int j = memName.indexOf('.');
                    if (j > -1) {
                        memName = memName.substring(0, j);
                    }
                    if (memName.equalsIgnoreCase(name)) {
                        nameToMember.put(name, mem);
                        member = mem;
                        break;
                    }
                }
            }
        }
        return member;
    }

    /**
     * Same first-dot stripping and per-PDS cache as the model lookup, but matching is left to the
     * PDS calls. For data servers at miner level 7.6.1 or later it checks the local model, then
     * creates the member in the local model from the server; older levels ask the PDS directly.
     * Null results are not cached.
     */
    protected ZOSDataSetMember findMember(ZOSPartitionedDataSet pds, String name) {
        int i = name.indexOf('.');
        if (i > -1) {
            name = name.substring(0, i);
        }
        if (pdsToNameToZosMember == null) {
            pdsToNameToZosMember = new HashMap<String, Map<String, ZOSDataSetMember>>();
        }
        Map<String, ZOSDataSetMember> nameToZosMember = pdsToNameToZosMember.get(pds.getName());
        if (nameToZosMember == null) {
            nameToZosMember = new HashMap<String, ZOSDataSetMember>();
            pdsToNameToZosMember.put(pds.getName(), nameToZosMember);
        }
        ZOSDataSetMember member = nameToZosMember.get(name);
        if (member == null) {
            ZOSDataSetMember mem = null;
            if (((ZOSResourceImpl) pds).getMvsResource().isMinerSince("7.6.1")) //$NON-NLS-1$
            {
                // Load from local model
                mem = (ZOSDataSetMember) ((ZOSPartitionedDataSetImpl) pds).findMemberInLocal(name);
                if (mem == null) {
                    // Load from dataserver and populate into local model
                    SystemUIEventBroker eventBroker = (SystemUIEventBroker) SystemUIEventBroker.getInstance();
                    // While the member is created, type 82, the event type both passes fire for
                    // refreshes, is registered for cancellation with force-cancel on; the finally
                    // block undoes both settings even if creation throws.
                    eventBroker.setForceCancel(true);
                    eventBroker.addCancelEvent(82);
                    try {
                        mem = (ZOSDataSetMember) ((ZOSPartitionedDataSetImpl) pds).createMemberInLocal(name, null);
                    } finally {
                        eventBroker.removeCancelEvent(82);
                        eventBroker.setForceCancel(false);
                    }
                }
            } else {
                // Load from dataserver
                mem = (ZOSDataSetMember) pds.findMember(name);
            }
            if (mem != null) {
                member = mem;
                nameToZosMember.put(name, member);
            }
        }
        return member;
    }

    /**
     * Looks up a physical data set by full name and caches every one it finds under that name.
     * Miner levels 7.6.1 and later try the local model before the server. When a type is given and
     * the model element's DataStore type differs, the HLQ's data sets matching the name are
     * queried again and the lookup recurses; if that query throws, the error is logged and the
     * mismatched data set is still cached and returned. Returns null when neither lookup finds it.
     */
    protected ZOSDataSet findDataSet(ZOSSystemImage system, String name, String type, MVSObject parent) {
        if (zosDataSets == null) {
            zosDataSets = new Hashtable<String, ZOSDataSet>();
        }
        ZOSDataSet dataSet = zosDataSets.get(name);
        if (dataSet == null) {
            // create a resourceIdentifier for finding the ZOSDataSet resource
            ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
            identifier.setSystem(system.getName());
            identifier.setDataSetName(name);
            if (parent.isMinerSince("7.6.1")) //$NON-NLS-1$
            {
                // check local model first
                dataSet = (ZOSDataSet) ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResourceInModel(identifier);
            }
            if (dataSet == null) {
                // look on dataserver
                dataSet = (ZOSDataSet) ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
            }
            if (dataSet != null) {
                if (type != null) {
                    DataSet mRes = (DataSet) ((ZOSResourceImpl) dataSet).getMvsResource();
                    if (!type.equals(mRes.getDataElement().getType())) {
                        try {
                            HLQ hlq = mRes.getHLQ();
                            // A fresh NullProgressMonitor means this requery cannot be cancelled
                            // through the search's own monitor.
                            IProgressMonitor pmon = new NullProgressMonitor();
                            hlq.queryDataSets(name, pmon);
                            return findDataSet(system, name, type, parent);
                        } catch (RemoteFileException rfe) {
                            LogUtil.log(IStatus.ERROR,
                                "MvsSearchResultsChangeListener::findDataSet - Caught exception querying data set: " + rfe.getMessage(), "com.ibm.ftt.rse.mvs.client", rfe); //$NON-NLS-1$ //$NON-NLS-2$
                        } catch (InterruptedException ie) {
                            LogUtil.log(IStatus.ERROR,
                                "MvsSearchResultsChangeListener::findDataSet - Caught exception querying data set: " + ie.getMessage(), "com.ibm.ftt.rse.mvs.client", ie); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    }
                }
                zosDataSets.put(name, dataSet);
            }
        }
        return dataSet;
    }

    /**
     * Routes a pass by the kind of search parent: a subsystem goes to the file-system pass through
     * its MVSFileSystem, while data sets and members go to the resource pass. A parent of any
     * other kind produces no pass and no refresh event.
     */
    private void handleSearchResults(Object parent) {
        MVSFileSystem system = null;
        PartitionedDataSet pds = null;
        if (parent instanceof PartitionedDataSet) {
            pds = (PartitionedDataSet) parent;
            handleSearchResults(pds);
        } else if (parent instanceof MVSFileSubSystem) {
            MVSFileSubSystem ss = (MVSFileSubSystem) parent;
            system = ss.getFileSystem();
            handleSearchResults(system);
        } else if (parent instanceof SequentialDataSet) {
            SequentialDataSet sf = (SequentialDataSet) parent;
            handleSearchResults(sf);
        } else if (parent instanceof Member) {
            Member mem = (Member) parent;
            handleSearchResults(mem);
        }
    }

    /**
     * Pass used when the search parent is a subsystem. It counts results already held, walks a
     * snapshot of the hits until a resume point, the page cap or a cancel, keeps only types wanted
     * by the search type, wraps each resolved resource in an MVSFileResource and adds it unless it
     * is a suppressed PDS. It may then add a resume item, and when a resume point was seen it
     * prepares the next configuration and the remaining counts.
     */
    private void handleSearchResults(MVSFileSystem parent) {
        String theParentName = null;
        
        boolean doResume = false;
        // Counting starts from every result the configuration already holds, so the cap checks
        // below span earlier passes and earlier pages.
        int resultCount = _searchConfig.countAllResults();

        // Newer miners have all PDSs in the local model refreshed with their real server members
        // before any hit is resolved against them.
        if (parent.isMinerSince("7.6.1")) //$NON-NLS-1$
        {
            // Refresh all pdss in local model with real members from server
            parent.syncUpModel();
        }

        List results = _status.getNestedData();

        int totalSize = 0;
        if (results != null) {
            // copy the list so DStore can add more search hits while the loop is going
            results = new ArrayList(results);
            totalSize = results.size();
        }
        int currentSize = 0;
        Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) - #1 " //$NON-NLS-1$ //$NON-NLS-2$
            + theParentName + ", t: " + totalSize + ", c: " + currentSize + " " + _searchConfig.getSearchString().getTextString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        ZOSPartitionedDataSet zosPds = null;

        boolean needToStopResume = false;
        // Start of the current page, resultCount rounded down to a multiple of _resultLimit: 250
        // results with a limit of 100 give 200, so this page holds 50. A zero _resultLimit throws
        // ArithmeticException here.
        int startResultSize = ((resultCount / _resultLimit) * _resultLimit);

        // Two caps apply, the index within the snapshot and the counted results; in content mode
        // the count grows by each file's match count, so it can pass _maxResults within one file.
        for (int loop = currentSize; loop < totalSize && loop < _maxResults && resultCount < _maxResults; loop++) {
            if (_monitor.isCanceled()) {
                // stop when cancelled
                break;
            }

            DataElement result = (DataElement) results.get(loop);
            // Any element whose type does not start with "mvs." marks where the server paused; it
            // updates the configuration's resume point and ends the walk, so later elements in the
            // snapshot are not processed this pass.
            if (isResumePointDataElement(result)) {
                _searchConfig.getSearchResumePoint().update(result);
                doResume = true;

                if (result.getNestedSize() > 0) {
                    for (Iterator iterator = result.getNestedData().iterator(); iterator.hasNext();) {
                        DataElement limitDE = (DataElement) iterator.next();
                        // Each limitation child holds its limit in the source attribute and, for
                        // files and lines, the count searched so far in the value attribute; an
                        // unparsable limit becomes -1 and fails every > 0 check.
                        if (limitDE.getType().equals("mvs.search.limitation")) { //$NON-NLS-1$
                            String name = limitDE.getName();
                            String limitValueStr = limitDE.getSource();
                            int limitValue = -1;
                            try {
                                limitValue = Integer.parseInt(limitValueStr);
                            } catch (NumberFormatException e) {
                                limitValue = -1;
                            }

                            if (name.equals("mvs.search.limitation.hits") && limitValue > 0) { //$NON-NLS-1$
                                _maxHits = limitValue;

                                // Check if hits count is already reached
                                if (resultCount - startResultSize >= limitValue) {
                                    needToStopResume = true;
                                }

                                // Set up new resume amount
                                if (_resultLimit > limitValue) {
                                    if (_maxResults == _resultLimit) {
                                        // change the max result also if max result and resumption amount is same
                                        _maxResults = limitValue;
                                    }
                                    _resultLimit = limitValue;
                                }

                            } else if (name.equals("mvs.search.limitation.files") && limitValue > 0) { //$NON-NLS-1$
                                _maxFiles = limitValue;

                                // Check if files count is reached
                                int searched = -1;
                                try {
                                    searched = Integer.parseInt(limitDE.getValue());
                                    // The searched count is added to the configuration's running
                                    // total before comparing: totals of 600 and then 500 against a
                                    // limit of 1000 stop resuming on the second page.
                                    int total = _searchConfig.addSearchedFileCount(searched);
                                    if (total >= limitValue) {
                                        needToStopResume = true;
                                    }
                                } catch (NumberFormatException e) {
                                    // Ignore, file count unknown
                                }

                            } else if (name.equals("mvs.search.limitation.lines") && limitValue > 0) { //$NON-NLS-1$
                                _maxLines = limitValue;

                                // Check if lines count is reached
                                int searched = -1;
                                try {
                                    searched = Integer.parseInt(limitDE.getValue());
                                    // Lines accumulate the same way as files; a count that cannot
                                    // be parsed leaves both the total and the stop flag unchanged.
                                    int total = _searchConfig.addSearchedLineCount(searched);
                                    if (total >= limitValue) {
                                        needToStopResume = true;
                                    }
                                } catch (NumberFormatException e) {
                                    // Ignore, line count unknown
                                }
                            }
                        }
                    }
                }

                // Reaching a server-side limit withdraws the resume offer, but needToStopResume
                // still triggers the resume item block after the loop.
                if (needToStopResume) {
                    // Max count has been reached in server side, do not offer resume
                    doResume = false;
                }
                break;
            }

            // Skip results without a name
            if (result.getName().length() <= 0) {
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                    "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #2b " + loop + " name length <= 0"); //$NON-NLS-1$ //$NON-NLS-2$
                continue;
            }
            Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #2a " + loop + " " + result.getName()); //$NON-NLS-1$ //$NON-NLS-2$
            // Same separator rule as the resource pass: backslash only for the Windows system type
            // id.
            char slash = '/';
            if (_subsys.getHost().getSystemType().getId().equals("org.eclipse.rse.systemtype.windows")) { //$NON-NLS-1$
                slash = '\\';
            }

            // ASSUMPTION: result is of type MemberObject or type DataSet
            String parentPath = result.getValue();
            String remotePath = null;
            int lastSlash = parentPath.lastIndexOf(slash);
            // The value is split exactly as in the resource pass; here the value is also reused
            // below as the parent PDS name for member hits.
            if (lastSlash > 0) {
                String parentName = parentPath.substring(lastSlash + 1, parentPath.length());
                String parentRoot = parentPath.substring(0, lastSlash);
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #3a " //$NON-NLS-1$ //$NON-NLS-2$
                    + loop + ", pn: " + parentName + ", pr: " + parentRoot); //$NON-NLS-1$ //$NON-NLS-2$

                Object parentFile = _currentContext.getParentRemoteFile();
                if (parentFile == null || !parentPath.equals(parentPath)) {
                    DataElement parentElement =
                        result.getDataStore().createObject(null, "universal.ArchiveFileObject", parentName); //$NON-NLS-1$
                    parentElement.setAttribute(DE.A_VALUE, parentRoot);
                    MVSFileResource remoteFileParent = createRemoteFile(_defaultContext, parentElement, false, true);
                    _currentContext = new MvsRemoteFileContext(_subsys, remoteFileParent, null);
                    Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                        "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #3c " + loop + " change current context " + _currentContext); //$NON-NLS-1$ //$NON-NLS-2$
                }

                remotePath = theParentName + slash + result.getName();
            } else {
                // no slash in value
                _currentContext = _defaultContext;

                // Without a separator the hit name itself is used as the full name for the data
                // set lookup.
                remotePath = result.getName();

                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                    "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #3b " + loop + " no slash"); //$NON-NLS-1$ //$NON-NLS-2$
            }

            if (!_subsys.isConnected()) {
                _disconnected = true;
                setDone();
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                    "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #4b " + loop + " SS not connected"); //$NON-NLS-1$ //$NON-NLS-2$
                return;
            }

            // we have one, add it to the results
            MVSFileResource remoteFile = null;
            if (remoteFile == null) {
                ZOSSystemImage system = PBResourceMvsUtils.findSystem(_subsys);
                ZOSCatalog catalog = (ZOSCatalog) system.getRoot();
                String type = result.getType();

                Object o = null;

                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem)" //$NON-NLS-1$ //$NON-NLS-2$
                    + ", type: " + type + " " + remotePath); //$NON-NLS-1$ //$NON-NLS-2$

                boolean resultIsWanted = false;
                // Only types wanted by the configured search type are kept: PDS accepts
                // partitioned, migrated, offline and GDG entries; SEQ accepts sequential,
                // migrated, offline and VSAM; MEMBER accepts members; any other search type keeps
                // all.
                switch (_searchConfig.getSearchType()) {
                    case PDS:
                        if (type.equals("mvs.PartitionedDataSetObject") || //$NON-NLS-1$
                            type.equals("mvs.MigratedDataSetObject") || //$NON-NLS-1$
                            type.equals("mvs.OfflineDataSetObject") || type.equals("mvs.GDGObject")) { //$NON-NLS-1$ //$NON-NLS-2$
                            resultIsWanted = true;
                        }
                        break;
                    case SEQ:
                        if (type.equals("mvs.SequentialDataSetObject") || //$NON-NLS-1$
                            type.equals("mvs.MigratedDataSetObject") || //$NON-NLS-1$
                            type.equals("mvs.OfflineDataSetObject") || type.equals("mvs.VsamDataSetObject")) { //$NON-NLS-1$ //$NON-NLS-2$
                            resultIsWanted = true;
                        }
                        break;
                    case MEMBER:
                        if (type.equals("mvs.MemberObject")) { //$NON-NLS-1$
                            resultIsWanted = true;
                        }
                        break;
                    default:
                        resultIsWanted = true;
                        break;
                }
                if (!resultIsWanted) {
                    continue;
                }

                Object searchParent = null;
                // For members the hit value is looked up as the parent PDS and that PDS becomes
                // the search parent; data sets and GDGs use the catalog as their search parent.
                if (type.equals("mvs.MemberObject")) { //$NON-NLS-1$
                    // retrieve the parent PDS of the member
                    zosPds = (ZOSPartitionedDataSet) findDataSet(system, parentPath, "mvs.PartitionedDataSetObject", parent); //$NON-NLS-1$
                    if (zosPds != null) {
                        // look for member with given name in z/OS PDS
                        o = findMember(zosPds, remotePath);
                        searchParent = zosPds;
                    }
                } else if (type.equals("mvs.GDGObject")) { //$NON-NLS-1$
                    // retrieve data set from mvs resource
                    o = findDataSet(system, remotePath, type, parent);
                    searchParent = catalog;
                } else {
                    // retrieve data set from mvs resource
                    o = findDataSet(system, remotePath, type, parent);
                    searchParent = catalog;
                    // zosPds holds the last PDS resolved in this pass, whether from a member's
                    // parent or a PDS hit.
                    if (type.equals("mvs.PartitionedDataSetObject")) { //$NON-NLS-1$
                        zosPds = (ZOSPartitionedDataSet) o;
                    }
                }

                // Hits that resolve to nothing are skipped without touching the result list or the
                // count.
                if (o == null) {
                    Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                        "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #5b " + loop + " zRes == null " + remotePath); //$NON-NLS-1$ //$NON-NLS-2$
                    continue;
                }

                // for file searches, skip data sets that are already in the result set
                if (_searchConfig.resultSetContains((ZOSResource) o) && _searchMode == IMvsSearchConstants.SearchMode.FILE) {
                    continue;
                }

                // The wrapper is created for this subsystem, bound to the physical resource, named
                // after it and given the PDS or catalog chosen above as its search parent.
                remoteFile = new MVSFileResource(_subsys);
                remoteFile.setZOSResource((IPhysicalResource) o, true);
                remoteFile.setName(((ZOSResource) o).getName());
                remoteFile.setSearchParent(searchParent);

                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                    "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #5a " + loop + " " + remoteFile.getName()); //$NON-NLS-1$ //$NON-NLS-2$
            }

            if (remoteFile != null) {
                // now see if the nested data is there and put it in the DStore files contents
                int contentsCount = 0;
                if (result.getNestedSize() > 0) {
                    Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                        "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #6 " + loop + " nested data"); //$NON-NLS-1$ //$NON-NLS-2$
                    // if there is a contents search, then set the remoteFile's contents result set
                    // with the results of the contents search which are nested inside result
                    List contents = new ArrayList();
                    for (int i = 0; i < result.getNestedSize(); i++) {
                        if (_monitor.isCanceled()) {
                            // stop when cancelled
                            break;
                        }
                        DataElement resultElement = result.get(i);
                        // Missing or deleted children are skipped before conversion so they
                        // neither alter any source nor count as matches.
                        if (resultElement == null || resultElement.isDeleted()) {
                            continue;
                        }
                        // convert resultElement source and line attributes
                        convertResultElement(resultElement);
                        // The wrapper caches the parsed line number; matches whose line cannot be
                        // parsed report -1 and are left out of contents and of contentsCount.
                        DStoreSearchResult searchResult =
                            new DStoreSearchResultWrapper(_searchConfig, remoteFile, resultElement, _searchConfig.getSearchString());
                        // skip results without a valid line number
                        int lineNum = searchResult.getLine();
                        if (lineNum >= 0) {
                            // resolve the text now
                            searchResult.getText();
                            searchResult.setIndex(i);
                            contents.add(searchResult);
                            Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #7 " //$NON-NLS-1$ //$NON-NLS-2$
                                + loop + " " + searchResult.getAbsolutePath()); //$NON-NLS-1$
                        }
                    }
                    remoteFile.setContents(RemoteSearchResultsContentsType.getInstance(), _searchConfig.getSearchString().getTextString(), contents.toArray());
                    contentsCount = contents.size();
                    result.removeNestedData();
                }

                String suppressed = "no"; //$NON-NLS-1$

                /*
                 * Suppress PDS before adding to the search result list
                 */
                SystemSearchString sss = _searchConfig.getSearchString();
                // Directory results are left out when the text is not "*" or the file-name string
                // contains '/': text "*" with names "USER.*" keeps PDS results, text "CALL" drops
                // them. A suppressed result keeps its contents but adds nothing to resultCount.
                boolean isFileSearch = sss.getTextString().equals("*"); //$NON-NLS-1$
                boolean isCompoundSearch = (sss.getFileNamesString().indexOf('/') > -1);
                boolean suppressPds = (isCompoundSearch || !isFileSearch);
                if (remoteFile.isDirectory() && suppressPds)
                {
                    suppressed = "yes"; //$NON-NLS-1$
                } else {
                    _searchConfig.addResult(remoteFile);
                    // FILE mode adds one per file and CONTENT mode adds the file's kept matches,
                    // so a file with 5 matches moves resultCount by 5.
                    switch (_searchMode) {
                        case FILE:
                            resultCount++;
                            break;
                        case CONTENT:
                            resultCount += contentsCount;
                            break;
                        default:
                            resultCount++; // should never do this
                            break;
                    }
                }

                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                    "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #8a " + loop + " " + remoteFile.getName() + ", suppressed: " + suppressed); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            } else {
                Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
                    "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #8b " + loop + " remoteFile == null"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        // When the page cap is met or a server limit stopped resuming, a new configuration
        // carrying the resume point with status 2 is added to the parent result set, and a resume
        // item pointing at it becomes the last result of this configuration.
        if (resultCount >= _maxResults || needToStopResume) {
            IHostSearchResultSet resultSet = _searchConfig.getParentResultSet();
            Object searchTarget = _searchConfig.getSearchTarget();
            SystemSearchString searchString = _searchConfig.getSearchString();
            MvsSearchResultConfigurationImpl newConfig = new MvsSearchResultConfigurationImpl(resultSet, searchTarget, _subsys, searchString);
            newConfig.setSearchType(_searchConfig.getSearchType());
            newConfig.setSearchResumePoint(_searchConfig.getSearchResumePoint());
            newConfig.setStatus(2);
            // Uses the first resume point in the snapshot; its hit limitation refreshes _maxHits
            // only when no limit stopped resuming.
            for (Iterator iter = results.iterator(); iter.hasNext();) {
                DataElement resumeDE = (DataElement) iter.next();
                if (!isResumePointDataElement(resumeDE)) {
                    continue;
                }

                newConfig.getSearchResumePoint().update(resumeDE);

                // If limitation has reached, don't reset the search limitations
                if (!needToStopResume) {
                    if (resumeDE.getNestedSize() > 0) {
                        for (Iterator iter2 = resumeDE.getNestedData().iterator(); iter2.hasNext();) {
                            DataElement limitDE = (DataElement) iter2.next();
                            if (limitDE.getType().equals("mvs.search.limitation")) { //$NON-NLS-1$
                                String name = limitDE.getName();
                                if (name.equals("mvs.search.limitation.hits")) { //$NON-NLS-1$
                                    try {
                                        int limitValue = Integer.parseInt(limitDE.getSource());
                                        if (limitValue > 0) {
                                            _maxHits = limitValue;
                                        }
                                    } catch (NumberFormatException e) {
                                        // Ignore if limit value is not a number
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }

            resultSet.addSearchConfiguration(newConfig);

            MVSRemoteSearchResult resumeItem = new MVSRemoteSearchResult(newConfig, null, _searchConfig.getSearchString());
            resumeItem.setSubsystem((MVSFileSubSystem) _subsys);
            resumeItem.setAmount(_resultLimit);
            resumeItem.setConnectorFactory(_connectorFactory);
            resumeItem.setFilterStrings(_filterStrings);
            resumeItem.setHlqs(_hlqs);
            resumeItem.setLogical(_logical);
            // If the loop stopped exactly at the max result count, resume with result size + resume amount
            if (resultCount == _maxResults) {
                resumeItem.setMaxResults(_maxResults + _resultLimit);
            } else {
                resumeItem.setMaxResults(_maxResults);
            }
            resumeItem.setMonitor(_monitor);
            resumeItem.setNumOfFiles(_numOfFiles);
            resumeItem.setNumOfHits(_numOfHits);
            resumeItem.setNumOfLines(_numOfLines);
            resumeItem.setRunInBackground(_runInBackground);
            RemoteSearchResult warning = resumeItem;
            warning.setLine(0);
            warning.setText(RSEUIPlugin.getPluginMessage("RSEG1101").getLevelOneText()); //$NON-NLS-1$
            _searchConfig.addResult(warning);
            
            // display search cancellation reason when limit is reached
            String limitationWarning = null;
            // At most one reason is shown, checked in the order files, lines, hits; the hit check
            // compares the current resume amount with the hit limit. syncExec makes this thread
            // wait until the warning dialog is closed.
            if (_maxFiles > 0 && _searchConfig.getSearchedFileCount() >= _maxFiles) {
                limitationWarning = MVSClientResources.MvsSearchResultsChangeListener_search_cancelled_by_files_limit;
            } else if (_maxLines > 0 && _searchConfig.getSearchedLineCount() >= _maxLines) {
                limitationWarning = MVSClientResources.MvsSearchResultsChangeListener_search_cancelled_by_lines_limit;
            } else if (_maxHits > 0 && _resultLimit >= _maxHits) {
                limitationWarning = MVSClientResources.MvsSearchResultsChangeListener_search_cancelled_by_hits_limit;
            }
            if (limitationWarning != null) {
                final String stopResumeReason = limitationWarning;
                Display.getDefault().syncExec(new Runnable() {                    
                    public void run() {
                        MessageDialog.openWarning(Display.getCurrent().getActiveShell(), MVSClientResources.MvsSearchResultsChangeListener_dialog_title_cancel, stopResumeReason);                        
                    }
                });
            }
        }

        // Set only when a resume point was seen and no limit withdrew it. For an
        // MvsSystemSearchResultSet the refresh is fired only while its refresh-requested flag is
        // clear, and the flag is set first; other result sets get the refresh every time.
        if (doResume) {
            IHostSearchResultSet resultSet = _searchConfig.getParentResultSet();
            if (resultSet instanceof MvsSystemSearchResultSet) {
                // prevent the case when request refresh during the action
                if (!((MvsSystemSearchResultSet) resultSet).isUIRefreshRequested()) {
                    ((MvsSystemSearchResultSet) resultSet).setUIRefreshRequested(true);
                    SystemResourceChangeEvent event = new SystemResourceChangeEvent(_searchConfig, 82, null);
                    SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
                }
            } else {
                SystemResourceChangeEvent event = new SystemResourceChangeEvent(_searchConfig, 82, null);
                SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
            }

            // Example: _maxResults 100 and resultCount 40 give 59; remainCount is then the smaller
            // of 59 and _numOfHits, say 50.
            int resultDiff = _maxResults - resultCount - 1;
            int remainCount = (_numOfHits < resultDiff) ? _numOfHits : resultDiff;
            // With a line limit of 1000, 800 lines searched and a page size of 500, 200 lines
            // remain; with no positive limit the page size is used unchanged. Files follow the
            // same rule.
            int remainLines = _maxLines - _searchConfig.getSearchedLineCount();
            remainLines = (_maxLines > 0) ? ((remainLines > _numOfLines) ? _numOfLines : remainLines) : _numOfLines;
            int remainFiles = _maxFiles - _searchConfig.getSearchedFileCount();
            remainFiles = (_maxFiles > 0) ? ((remainFiles > _numOfFiles) ? _numOfFiles : remainFiles) : _numOfFiles;

            Object searchTarget = _searchConfig.getSearchTarget();
            SystemSearchString searchString = _searchConfig.getSearchString();
            // The follow-on configuration copies the search type, resume point, searched counts
            // and search id, and is linked as nextConfig together with the remaining counts and
            // the result difference.
            MvsSearchResultConfigurationImpl newConfig = new MvsSearchResultConfigurationImpl(resultSet, searchTarget, _subsys, searchString);
            newConfig.setSearchType(_searchConfig.getSearchType());
            newConfig.setSearchResumePoint(_searchConfig.getSearchResumePoint());

            resultSet.addSearchConfiguration(newConfig);

            newConfig.setSearchedFileCount(_searchConfig.getSearchedFileCount());
            newConfig.setSearchedLineCount(_searchConfig.getSearchedLineCount());
            newConfig.setSearchId(_searchConfig.getSearchId());

            // set newConfig to _searchConfig for use next time resumed
            _searchConfig.setNextConfig(newConfig);
            _searchConfig.setRemainCount(remainCount);
            _searchConfig.setRemainFileCount(remainFiles);
            _searchConfig.setRemainLineCount(remainLines);
            _searchConfig.setResultCountDiff(resultDiff);
        } else {
            // Without a resume point no continuation exists, so any nextConfig set by an earlier
            // pass is cleared.
            _searchConfig.setNextConfig(null);
        }

        Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, //$NON-NLS-1$
            "MvsSearchResultsChangeListener#handleSearchResult(MVSFileSystem) #9 "); //$NON-NLS-1$
    }

    /**
     * Returns the given HLQ unchanged when it is non-null; otherwise adds hlqName through the file
     * system of the catalog's subsystem, without a progress monitor, and marks the catalog stale.
     * If adding throws, the error is logged and null is returned.
     */
    protected HLQ checkHlq(ZOSCatalog catalog, String hlqName, HLQ hlq) {
        if (hlq != null) {
            return hlq;
        }

        ZOSSystemImage system = (ZOSSystemImage) catalog.getSystem();
        MVSFileSubSystem subSystem = (MVSFileSubSystem) system.getSystemImplementation();
        MVSFileSystem fileSystem = subSystem.getFileSystem();

        try {
            IProgressMonitor monitor = null;
            hlq = fileSystem.addHLQ(monitor, hlqName);
            if (catalog != null) {
                catalog.setStale(true); // set the stale attribute so it will be refreshed next time
            }
        } catch (InterruptedException ie) {
            LogUtil.log(IStatus.ERROR,
                "ResourcesBridge::loadCatalog - Caught exception adding HLQ: " + ie.getMessage(), "com.ibm.ftt.rse.mvs.client", ie); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (RemoteFileException rfe) {
            LogUtil.log(IStatus.ERROR,
                "ResourcesBridge::loadCatalog - Caught exception adding HLQ: " + rfe.getMessage(), "com.ibm.ftt.rse.mvs.client", rfe); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return hlq;
    }

    /**
     * Listeners are removed before the final pass so no further domain or connection events reach
     * this instance while it runs. Status becomes 2 when cancelled by the server flag or the
     * monitor, 1 when completed, and 3 with the status object cleared when disconnected; an event
     * of type 150 is fired at the end of every call.
     */
    public void setDone() {
        Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MvsSearchResultsChangeListener#setDone() #1 "); //$NON-NLS-1$ //$NON-NLS-2$
        // stop listening
        _status.getDataStore().getDomainNotifier().removeDomainListener(this);
        _subsys.getConnectorService().removeCommunicationsListener(this);

        // everything's done, update result set and fire event
        if (!_disconnected) {
            // this does the final pass over the search results
            handleSearchResults(_parent);

            if (_cancelled || _monitor.isCanceled()) {
                _searchConfig.setStatus(2);
            } else {
                _searchConfig.setStatus(1);
            }
        } else {
            // disconnected, drop the status object
            _searchConfig.setStatusObject(null);
            _searchConfig.setStatus(3);
        }

        Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "MvsSearchResultsChangeListener#setDone() #2 "); //$NON-NLS-1$ //$NON-NLS-2$
        // fire event to update UI
        SystemResourceChangeEvent event = new SystemResourceChangeEvent(_searchConfig, 150, null);
        SystemUIEventBroker.getInstance().fire(new SystemResourceUIEventWrapper(event));
    }

    public Shell getShell() {
        return _shell;
    }

    public boolean wasCancelled() {
        return _cancelled;
    }

    public void communicationsStateChange(CommunicationsEvent e) {
        int connState = e.getState();
        // Both states are treated as a disconnect. setDone runs on the UI thread because it may
        // fire UI events and open dialogs.
        if (connState == CommunicationsEvent.CONNECTION_ERROR || connState == CommunicationsEvent.AFTER_DISCONNECT) {
            // The flag is set on the notifying thread before the UI-thread hop, so the deferred
            // setDone takes the disconnected route and skips the final pass.
            _disconnected = true;
            Display.getDefault().asyncExec(new Runnable() {

                public void run() {
                    setDone();
                }
            });
        }
    }

    public boolean isPassiveCommunicationsListener() {
        return true;
    }

    /**
     * All three overloads return null; the passes use their result only as the parent file of a
     * new MvsRemoteFileContext.
     */
    public MVSFileResource createRemoteFile(IMvsRemoteFileContext context, Object obj, boolean isRoot, boolean exists, boolean isDir) {
        return null;
    }

    public MVSFileResource createRemoteFile(IMvsRemoteFileContext context, Object obj, boolean isRoot, boolean exists) {
        return null;
    }

    public MVSFileResource createRemoteFile(IMvsRemoteFileContext context, Object obj, boolean isRoot) {
        return null;
    }

    /**
     * Any type outside the "mvs." prefix counts as a resume point: "mvs.MemberObject" does not,
     * while a type without that prefix does.
     */
    private boolean isResumePointDataElement(DataElement de) {
        return !de.getType().startsWith("mvs."); //$NON-NLS-1$
    }

    /**
     * Opens the information dialog on the workbench display through syncExec, so the caller waits
     * until the user closes it; the constructor uses it for a search that was already cancelled.
     */
    public void displayMessage(String title, String message) {
        final String titletext = title;
        final String messagetext = message;
        Display display = PlatformUI.getWorkbench().getDisplay();
        display.syncExec(new Runnable() {
            public void run() {
                MessageDialog.openInformation(_shell, titletext, messagetext);
            }
        });
    }

    /**
     * Caches the parsed line number so the file-system pass can test it and later readers get the
     * same value without parsing again. -1 is both the unset marker and the value returned when
     * parsing fails, so a failed parse is retried on the next call.
     */
    private class DStoreSearchResultWrapper extends DStoreSearchResult {

        private static final int UNINITIALIZED_LINE_NUMBER = -1;
        private int line = UNINITIALIZED_LINE_NUMBER;

        public DStoreSearchResultWrapper(IHostSearchResultConfiguration configuration, Object parent, DataElement element,
            SystemSearchString searchString) {
            super(configuration, parent, element, searchString);
        }

        public int getLine() {
            if (line == UNINITIALIZED_LINE_NUMBER) {
                try {
                    line = super.getLine();
                } catch (NumberFormatException e) {
                    // leave the line uninitialized if it cannot be parsed
                }
            }
            return line;
        }

    }
}
