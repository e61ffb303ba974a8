/*
 * Models one remote system image: it binds a system name to an RSE file subsystem and republishes
 * that subsystem's connect and disconnect events to its own subscribers. init stores the name and
 * registers the object as a registry listener. From then on, systemResourceChanged keeps only
 * events from this image's own file subsystem and hands them to the connect or disconnect
 * handlers, which publish through one lazily created publisher. connect passes through an ignore
 * counter, a network-error check and an initialization check before it connects the subsystem.
 * isConnected polls for up to 30 seconds for a reference subsystem to finish initializing.
 * hashCode is cached from the name and mask, and the setters of those two fields reset the cache.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IRemoteCommand;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemReference;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVolume;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;

public class ZOSSystemImage implements IZOSSystemImage , com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Multiplier applied at each step of hashCode. The starting value is the hash of this class's
	 * name.
	 */
	private static final int HASH_FACTOR = 89;
	private static final int HASH_INITIAL = ZOSSystemImage.class.getName().hashCode();
	/**
	 * Cache flag for hashCode. setName and setMask clear it so the next hashCode call recomputes.
	 * setHashCode does not set it, so a value stored that way is overwritten by the next hashCode
	 * call while the flag is false.
	 */
	private transient boolean hashCodeComputed;
	
	/**
	 * Set through setMVSFileSystemImpl. isConnected reads its DataStore when the subsystem is a
	 * reference subsystem, so it must be set before isConnected runs on such a system.
	 */
	private IMVSFileSystem _fileSystem = null;
	
	// counter of outstanding requests to ignore connect requests
	private int _ignoreConnectRequestCount=0;
	
	protected String _userId = null; 
	protected List system = null;
	protected IResourceRoot root=null;
	protected static final String NAME_EDEFAULT = null;
	protected String name = NAME_EDEFAULT;
	protected static final String SUB_SYSTEM_CLASS_NAME_EDEFAULT = "MVSFileSubSystem";
	/**
	 * Default text that getFileSubSystem looks for inside the class names of candidate subsystems.
	 * It is a containment check, not an equality check.
	 */
	protected String subSystemClassName = SUB_SYSTEM_CLASS_NAME_EDEFAULT;
	protected static final Object SYSTEM_IMPLEMENTATION_EDEFAULT = null;
	/**
	 * Holds the resolved file subsystem. getFileSubSystem fills it on the first successful lookup,
	 * and later calls return it without scanning profiles.
	 */
	protected Object systemImplementation = SYSTEM_IMPLEMENTATION_EDEFAULT;
	protected Object fileSystemImplementation = SYSTEM_IMPLEMENTATION_EDEFAULT;
	protected static final String IP_ADDRESS_EDEFAULT = null;
	protected String ipAddress = IP_ADDRESS_EDEFAULT;
	protected static final int MASK_EDEFAULT = 0;
	protected int mask = MASK_EDEFAULT;
	protected static final int HASH_CODE_EDEFAULT = 0;
	/**
	 * Cached hash value. It stays 0 until hashCode runs and returns to 0 whenever the name or mask
	 * changes.
	 */
	private transient int hashCode;
	protected List<IZOSVolume> volumes = null;
	protected int hostConfigurationType=0;
	/**
	 * The resource publisher
	 */
	private IResourcePublisher fResourcePublisher;
	/**
	 * Constructor
	 */
	protected ZOSSystemImage() {}
	
	/**
	 * Initialize the ZOSSystemImage
	 * @param name
	 */
	public void init(String name)
	{
		setName(name);
		
		// Registration makes systemResourceChanged receive registry events. Without init, no
		// connect or disconnect events are republished. The name is set first because the handlers
		// compare it with the subsystem's host alias.
		RSECorePlugin.getTheSystemRegistry().addSystemResourceChangeListener(this);
	}
	
	/**
	 * Returns the system list, creating it on first use.
	 * 
	 * @return List
	 */
	public List getSystem() {
		if (system == null) {
			system = new ArrayList();
		}
		return system;
	}

	public IResourceRoot getRoot() {
		return root;
	}
	
	public void setRoot(IResourceRoot newRoot) {
		if (newRoot != root)
		{
			root = newRoot;
		}
	}

	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage#getVolumes()
	 */
	public List<IZOSVolume> getVolumes() {
		if (volumes == null) {
			volumes = new ArrayList<IZOSVolume>();
		}
		return volumes;
	}
	/**
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// The hashCode field appended below is the cached field, so it shows 0 until hashCode has
		// been computed or after a reset.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", subSystemClassName: ");
		result.append(subSystemClassName);
		result.append(", systemImplementation: ");
		result.append(systemImplementation);
		result.append(", ipAddress: ");
		result.append(ipAddress);
		result.append(", mask: ");
		result.append(mask);
		result.append(", hashCode: ");
		result.append(hashCode);
		result.append(')');
		return result.toString();
	}

	public String getName() {
		return name;
	}

	public int getMask(){
		return mask;
	}
	
	public void setMask(int newMask) {
		mask = newMask;
		// Clearing both fields forces hashCode to fold in the new mask on its next call.
		hashCodeComputed = false;
		hashCode = 0;
	}
	
	public int getHashCode() {
		return hashCode;
	}
	
	public void setHashCode(int newHashCode) {
		hashCode = newHashCode;
	}
	
	/**
	 * Sets the name and publishes a name changed event (2) when it differs from the old one.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		hashCodeComputed = false;
		hashCode = 0;
		// Publishes only on a real change, and handles null on either side. Examples: null to null
		// gives no event, "A" to "A" gives no event, "A" to null and null to "A" each publish one
		// event.
		if ((newName == null && oldName != null) || (newName != null && !newName.equals(oldName)))
		{
			getResourcePublisher().publish(new ResourceSubscriptionEvent(2, this, oldName, newName));
		}
	}
	
	public void setIPAddress(String newName) {
		ipAddress = newName;
	}


	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage#getSystemImplementation()
	 */
	public Object getSystemImplementation() {
		return systemImplementation;
	}

	public Object getFileSystemImplementation()
	{
		return fileSystemImplementation;
	}
	
	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage#setSystemImplementation(java.lang.Object)
	 */
	public void setSystemImplementation(Object systemImpl) {
		systemImplementation = systemImpl;
	}

	/**
	 * Sets the file system implementation and subscribes the root catalog to its events.
	 */
	public void setFileSystemImplementation(Object fileSystemImpl) {
		fileSystemImplementation = fileSystemImpl;
		
		// The root is read as a catalog. The subscription is added only when a root exists, so
		// setRoot must be called before this method for the catalog to receive file system events.
		// When a root is set, fileSystemImpl must be an MVSFileSystem because of the cast.
		IZOSCatalog catalog=(IZOSCatalog)this.getRoot();
		if (catalog!=null) {
		  ((MVSFileSystem)fileSystemImpl).getResourcePublisher().subscribe(new ZOSCatalogSubscription(this.getRoot()));
		}
	}

	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage#getIpAddress()
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String newIpAddress) {
		ipAddress = newIpAddress;
	}

	
	/**
	 * 
	 * @see com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage#getSubSystemClassName()
	 */
	public String getSubSystemClassName() {
		return subSystemClassName;
	}

	public void setSubSystemClassName(String newSubSystemClassName) {
		subSystemClassName = newSubSystemClassName;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		if (!hashCodeComputed) {
			hashCode = HASH_INITIAL;
			// Formula: (HASH_INITIAL * 89 + name hash) * 89 + mask, wrapping on int overflow. With
			// an initial value of 1, a name hash of 2 and a mask of 3, the result is (89 + 2) * 89
			// + 3 = 8102. A non-null name is required.
			hashCode = hashCode * HASH_FACTOR + name.hashCode();
			hashCode = hashCode * HASH_FACTOR + mask;
			hashCodeComputed = true;
		}
		return hashCode;
		
	}

	
	/**
	 * 
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#connect()
	 */
	public void connect() throws Exception {
		
		//ignore the connect request and return if connections are not allowed
		if (isIgnoreConnectRequests()){
			Trace.trace(this, "com.ibm.ftt.resources.core", 3, 
					"ZOSSystemImageImpl#connect - Ignoring request to connect because isIgnoreConnectRequests is true");
	          // The request is dropped silently; the caller gets no exception.
	          return;
		}
		// The subsystem must be resolvable here because the next lines use it directly.
		ISubSystem ss = getFileSubSystem((IOSImage)this); 			
		// Abort if a network error was detected for this connection.
		if (ss.isConnectionError() && ((DStoreConnectorService)ss.getConnectorService()).isNetworkError()){
			throw new RemoteFileException(ZOSResourcesResources.ZOSRemoteCommandImpl_systemNotConnected);
		}
				
		//if the system is connected and the sub system is a reference subsystem,
		//check to make sure its initialized before calling connect on the subsystem
		if (ss instanceof IZOSSystemReference){
			boolean connected = ss.isConnected()? !ss.isConnectionError() : false;
			if(connected){
				boolean needsInit = !(((IZOSSystemReference)ss).isInitializedSubsystem());
				if(needsInit){
					Trace.trace(this, "com.ibm.ftt.resources.core", 1, 
							"ZOSSystemImageImpl#connect() - Subsystem " + ss.getName() + " is connected but not initialized.");
					// Returns without connecting and without doJMConnect. isConnected is the
					// method that waits for initialization to finish.
					return;
				}
			}
		}	
		
		try {
			// Any failure propagates, so doJMConnect below runs only after the subsystem connect
			// succeeds.
			ss.connect(new NullProgressMonitor(),false);
		} catch (Exception e) {
			throw e; // it doesn't matter what error was generated, the connect failed so we're done
		}	  	
		PBResourceMvsUtils.doJMConnect(this);
	}

	/**
	 * 
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#isConnected()
	 */
	public boolean isConnected() {
		boolean connected = false;
		ISubSystem ss = getFileSubSystem((IOSImage)this); 
		// A subsystem that cannot be resolved is reported as not connected.
		if(ss!=null)
			connected = ss.isConnected() ? !ss.isConnectionError() : false;
		
		if(!connected) return false;
	   
		else if (ss instanceof IZOSSystemReference){
		
			// With 100 ms pauses, the loop makes at most 300 checks.
			long timeLimit = 30000; // 30 seconds
			long timeElapsed = 0;
			long timeToPause = 100;	// wait 1/10th of a second between checks
			boolean initialized = ((IZOSSystemReference)ss).isInitializedSubsystem();
			
			// need to wait for subsystem to be initialized before continuing.
			while (connected && !initialized && timeElapsed < timeLimit){
				pauseProcessing(timeToPause);
				connected = ss.isConnected() ? !ss.isConnectionError() : false;
				initialized = ((IZOSSystemReference)ss).isInitializedSubsystem();
				// Only the sleep time is counted, so time spent in the checks and in UI dispatch
				// makes the real wait longer than 30 seconds.
				timeElapsed += timeToPause;
				if(initialized)
				   Trace.trace(this, "com.ibm.ftt.resources.core", 1, 
					      "ZOSSystemImage#isConnectd() - Waited "+ (timeElapsed/1000) +" for subsystem " + ss.getName() + " to be initialized.");
			}
			
			// The DataStore check follows the wait, so a DataStore that drops during the wait
			// still yields false.
			DataStore ds = _fileSystem.getDataStore();
			if(!ds.isConnected()){
			    Trace.trace(this, "com.ibm.ftt.resources.core", 1, 
				      "ZOSSystemImage.isConnected() - ds not connected!!!");
			    return false;
			}
			if(!initialized) {
			    Trace.trace(this, "com.ibm.ftt.resources.core", 1, 
			      "ZOSSystemImage#isConnectd() - Waited "+ (timeElapsed/1000) +" but subsystem " + ss.getName() + " failed to initialize.");
			    return false;
			}
		}
		// For a subsystem that is not a reference subsystem, this is just the connected flag
		// computed above.
		return connected;	
	}

	/**
	 * Resolution order: first the stored implementation. Otherwise it scans every active profile
	 * for hosts whose alias equals the image name, ignoring case, then takes the first subsystem
	 * of such a host whose class name contains getSubSystemClassName. The match is stored on the
	 * image. The parameter and the local name hide the fields of the same names.
	 */
	public ISubSystem getFileSubSystem(IOSImage system) {
		ISubSystem ss = null;
		if (system != null ) {
			ss = (ISubSystem)system.getSystemImplementation();
			if (ss != null) {
				return ss;
			}
			String className = system.getSubSystemClassName();
			String name = system.getName();
			
			ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
			
			for (int i = 0;i<profiles.length;i++) {
				ISystemProfile profile = profiles[i];
				IHost[] connections = profile.getHosts();
				for (int j = 0;j<connections.length;j++) {
					if (connections[j].getAliasName().equalsIgnoreCase(name)) {				
						ISubSystem[] subSystems = RSECorePlugin.getTheSystemRegistry().getSubSystems(connections[j]);
						for (int k = 0;k<subSystems.length;k++) {
							ss = subSystems[k];
							if (ss != null) {
								String ssClassName = ss.getClass().getName();
								// Substring match: with the default "MVSFileSubSystem", any class
								// whose qualified name contains that text is accepted.
								if (ssClassName.indexOf(className) > -1) {
									system.setSystemImplementation(ss);
									return ss;
								}
							}					
						}
					}
				}
			}
		}
		// Reached when the image is null or no profile, host and subsystem combination matches.
		return null;
	}
	

	/**
	 * 
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
	
	public void setMVSFileSystemImpl(IMVSFileSystem system) {
		_fileSystem = system;
	}
	
	public IMVSFileSystem getMVSFileSystemImpl() {
		return _fileSystem;
	}
	
	public IRemoteCommand getCommandObject() {
		
		// Each call returns a new command object bound to this image.
		IRemoteCommand command = new ZOSRemoteCommand();
		command.setSystemImage(this);
		return command;
	}

	public int getHostConfigurationType() {
		return hostConfigurationType;
	}

	public void setHostConfigurationType(int type) {
		hostConfigurationType = type;
	}
	
	public String getUserId() {
		return _userId;
	}

	public void setUserId(String userId) {
		_userId = userId;
	}
	
	public IResourcePublisher getResourcePublisher()
	{
		// A single publisher per image carries rename, connect and disconnect events, so
		// subscribers must register on the instance returned here.
		if (fResourcePublisher == null)
		{
			fResourcePublisher = new ResourcePublisher();
		}
		
		return fResourcePublisher;
	}
	
	  /**
	   * Callback method for connect/disconnect events for RSE sub systems.
	   * Handles the init (5724001) and uninit (5724002) sub system events of this
	   * system image's file sub system.
	   */
	  public void systemResourceChanged(ISystemResourceChangeEvent event){
	  	
	  	int eventType = event.getType();
	  	Object src = event.getSource();
	  	if (src instanceof ISubSystem){
	  	    ISubSystem ss = (ISubSystem)src;
	  	    // Identity comparison with this image's own file subsystem, which may trigger a
	  	    // registry lookup. Events from other subsystems are ignored.
	  	    if(ss == this.getFileSubSystem((IOSImage)this)){
	  			// Event types other than the two handled are ignored.
	  			switch(eventType){
		            case 5724001:
		            	Trace.trace(this, "com.ibm.ftt.resources.core", 3, 
		            	"ZOSSystemImageImpl#systemResourceChanged() - Init SubSystem Event for " + ss.getHostAliasName());
		            	processSystemConnectEvent(ss);
	                    break;
		            case 5724002:
		            	Trace.trace(this, "com.ibm.ftt.resources.core", 3, 
	            		"ZOSSystemImageImpl#systemResourceChanged() - Uninit SubSystem Event for " + ss.getHostAliasName());
	                    processSystemDisconnectEvent(ss);
	                    break;
	  			}
	  	    }
	  	}
	  }
	
	  /**
	   * This method publishes a connection available event (101)
	   * when the system connects.
	   * 
	   * @param ss The sub system that fired the event
	   */
	  private void processSystemConnectEvent(ISubSystem ss){
	  	
	  	// Unlike the case-insensitive lookup in getFileSubSystem, the host alias must match the
	  	// name exactly. The subsystem must also report connected and use the "ibm.mvs.files"
	  	// configuration.
	  	if(ss!=null && getName().equals(ss.getHostAliasName()) &&
	  			ss.isConnected() && ss.getConfigurationId().equals("ibm.mvs.files")){ //$NON-NLS-1$
	  		getResourcePublisher().publish
			(
					new ResourceSubscriptionEvent	
					(
							101,this, null,null
					)
			);		
	  	}
	  }
	  
	  /**
	   * This method publishes a connection removed event (102)
	   * when the system disconnects.
	   * 
	   * @param ss the sub system that fired the event
	   */
	  private void processSystemDisconnectEvent(ISubSystem ss){
	  	
	  	// Mirrors the connect check, but requires the subsystem to report not connected.
	  	if(ss!=null && getName().equals(ss.getHostAliasName()) &&
	  			!ss.isConnected() && ss.getConfigurationId().equals("ibm.mvs.files")){ //$NON-NLS-1$
	  		getResourcePublisher().publish
			(
					new ResourceSubscriptionEvent	
					(
							102,this, null,null
					)
			);
	  	}
	  }
	  
	public boolean isIgnoreConnectRequests() {
		if (_ignoreConnectRequestCount > 0)
			return true;
		else
			return false;
	}

	/**
	 * increment or decrement a counter based on the parameter sent
	 * @param ignoreConnectRequests
	 */
	public void setIgnoreConnectRequests(boolean ignoreConnectRequests) {
		// Calls nest. For example, true, true, false leaves the count at 1, so requests are still
		// ignored. A false call at 0 leaves the count at 0.
		if (ignoreConnectRequests)
			_ignoreConnectRequestCount++;
		else if (_ignoreConnectRequestCount > 0)
			_ignoreConnectRequestCount--;
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, 
    		  "ZOSSystemImageImpl#setIgnoreConnectRequests - ignoreConnectRequestCount has been set to " + _ignoreConnectRequestCount);
	}
	
	  /**
	   * Sleeps for the given interval, then dispatches pending UI events.
	   * @param interval
	   */
	  private void pauseProcessing(long interval)
	  {
		try
		{
			Thread.sleep(interval);
		} 
		catch (InterruptedException e)
		{
			// An interrupted sleep is turned into a cancellation, which leaves isConnected
			// unfinished.
			throw new OperationCanceledException();
		}
		
		// Display.getCurrent is non-null only on the UI thread. There, pending events are drained
		// after each pause so the UI keeps responding while isConnected polls.
		Display display = Display.getCurrent();
		while (display!=null && display.readAndDispatch());
	  }
	
}
