package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IRemoteCommand;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemReference;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;

import java.util.Collection;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import java.util.Locale;
import java.util.Objects;

public class ZOSSystemImageImpl extends EObjectImpl implements ZOSSystemImage 
{

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2013 All rights reserved." +  //$NON-NLS-1$
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-2$ //$NON-NLS-1$	

  //hash code default values
  private static final int HASH_FACTOR = 89;
  private static final int HASH_INITIAL = ZOSSystemImageImpl.class.getName().hashCode();

  private transient boolean hashCodeComputed;
	
    private MVSFileSystem _fileSystem = null;
    
    //for the case we need to ignore connect requests
    private int _ignoreConnectRequestCount = 0;
    
    protected String _userId = null;    
protected EList system = null;
protected IResourceRoot root = null;
protected static final String NAME_EDEFAULT = null;
protected String name = NAME_EDEFAULT;
protected static final String SUB_SYSTEM_CLASS_NAME_EDEFAULT = "MVSFileSubSystem";
protected String subSystemClassName = SUB_SYSTEM_CLASS_NAME_EDEFAULT;
protected static final Object SYSTEM_IMPLEMENTATION_EDEFAULT = null;
protected Object systemImplementation = SYSTEM_IMPLEMENTATION_EDEFAULT;
protected Object fileSystemImplementation = SYSTEM_IMPLEMENTATION_EDEFAULT;
protected static final String IP_ADDRESS_EDEFAULT = null;
protected String ipAddress = IP_ADDRESS_EDEFAULT;
protected static final int MASK_EDEFAULT = 0;
protected int mask = MASK_EDEFAULT;
protected static final int HASH_CODE_EDEFAULT = 0;
private transient int hashCode;
protected EList volumes = null;
 protected int hostConfigurationType = 0;

	private IResourcePublisher fResourcePublisher;

/**
 * The constructor for this resource.
 * <p>
 */
protected ZOSSystemImageImpl() {
	super();
}


/**
 * Sets the name on this resource and registers it as a listener for
 * connection events.
 * <p>
 * @param name  The name to be set on this resource.
 */
public void init(String name) {
	setName(name);
	// Registers this image with the global system registry as a resource change listener; nothing
	// shown here ever removes it.
	RSECorePlugin.getTheSystemRegistry().addSystemResourceChangeListener(this);
}

/**
 * Method returning the EClass for this resource.
 * <p>
 */
protected EClass eStaticClass() {
	return ZosphysicalPackage.eINSTANCE.getZOSSystemImage();
}

/**
 * Method returning the list of system elements.
 * <p>
 */
public EList getSystem() {
	if (system == null) {
		// Feature 0 is a many-to-many inverse list; feature 8 (volumes) is a one-sided inverse
		// list with the inverse feature ID 0 on the volume.
		system = new EObjectWithInverseResolvingEList.ManyInverse(com.ibm.ftt.resources.core.physical.System.class, this, 0, 0);
	}
	return system;
}

/**
 * Method returning the root image.
 * <p>
 */
public IResourceRoot getRoot() {
	// Resolving a proxy root swaps the field to the resolved object, and listeners get a RESOLVE
	// notification only when the object actually changed.
	if (root != null && ((AbstractPhysicalResource)root).eIsProxy()) {
		InternalEObject oldRoot = (InternalEObject)root;
		root = (IResourceRoot)eResolveProxy(oldRoot);
		if (root != oldRoot) {
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, 1, oldRoot, root));
		}
	}
	return root;
}

/**
 * Basic method returning the root image.
 * <p>
 */
public IResourceRoot basicGetRoot() {
	return root;
}

/**
 * Sets the root image.
 * <p>
 */
public NotificationChain basicSetRoot(IResourceRoot newRoot, NotificationChain msgs) {
	IResourceRoot oldRoot = root;
	root = newRoot;
	if (eNotificationRequired()) {
		ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldRoot, newRoot);
		if (msgs == null) msgs = notification; else msgs.add(notification);
	}
	return msgs;
}

/**
 * Sets the root image.
 * <p>
 */
public void setRoot(IResourceRoot newRoot) {
	if (newRoot != root) {
		NotificationChain msgs = null;
		// Unhooks the old root before hooking the new one, so both ends of the bidirectional root
		// reference stay consistent, and all notifications are sent together in one dispatch.
		if (root != null)
			msgs = ((InternalEObject)root).eInverseRemove(this, 1, IResourceRoot.class, msgs);
		if (newRoot != null)
			msgs = ((InternalEObject)newRoot).eInverseAdd(this, 1, IResourceRoot.class, msgs);
		msgs = basicSetRoot(newRoot, msgs);
		if (msgs != null) msgs.dispatch();
	}
	else if (eNotificationRequired())
		eNotify(new ENotificationImpl(this, Notification.SET, 1, newRoot, newRoot));
}

/**
 * Method returning the list of volumes.
 * <p>
 */
public EList getVolumes() {
	if (volumes == null) {
		volumes = new EObjectWithInverseResolvingEList(ZOSVolume.class, this, 8, 0);
	}
	return volumes;
}

/**
 * Method inverse adds an EO to this system resource.
 * <p>
 */
public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
	if (featureID >= 0) {
		switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 0:
				return ((InternalEList)getSystem()).basicAdd(otherEnd, msgs);
			case 1:
				// An incoming root reference first detaches this image from its previous root, so
				// it belongs to only one root at a time.
				if (root != null)
					msgs = ((InternalEObject)root).eInverseRemove(this, 1, IResourceRoot.class, msgs);
				return basicSetRoot((IResourceRoot)otherEnd, msgs);
			case 8:
				return ((InternalEList)getVolumes()).basicAdd(otherEnd, msgs);
			default:
				return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
		}
	}
	// A negative featureID is a container reference, so this object leaves its old container
	// before it is attached to the new one.
	if (eContainer != null)
		msgs = eBasicRemoveFromContainer(msgs);
	return eBasicSetContainer(otherEnd, featureID, msgs);
}

/**
 * Method inverse removes an EO from this system.
 * <p>
 */
public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
	if (featureID >= 0) {
		switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 0:
				return ((InternalEList)getSystem()).basicRemove(otherEnd, msgs);
			case 1:
				return basicSetRoot(null, msgs);
			case 8:
				return ((InternalEList)getVolumes()).basicRemove(otherEnd, msgs);
			default:
				return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
		}
	}
	return eBasicSetContainer(null, featureID, msgs);
}

/**
 * Method returning an EO matching the given specs. 
 * <p>
 */
public Object eGet(EStructuralFeature eFeature, boolean resolve) {
	switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return getSystem();
		case 1:
			if (resolve) return getRoot();
			return basicGetRoot();
		case 2:
			return getName();
		case 3:
			return getSubSystemClassName();
		case 4:
			return getSystemImplementation();
		case 5:
			return getIpAddress();
		case 6:
			// Mask and hashCode are boxed for reflective access; eSet expects an Integer for these
			// and throws a ClassCastException on anything else.
			return new Integer(getMask());
		case 7:
			return new Integer(getHashCode());
		case 8:
			return getVolumes();
	}
	return eDynamicGet(eFeature, resolve);
}

/**
 * Method setting an EO matching the given specs. 
 * <p>
 */
public void eSet(EStructuralFeature eFeature, Object newValue) {
	switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			getSystem().clear();
			getSystem().addAll((Collection)newValue);
			return;
		case 1:
			setRoot((IResourceRoot)newValue);
			return;
		case 2:
			setName((String)newValue);
			return;
		case 3:
			setSubSystemClassName((String)newValue);
			return;
		case 4:
			setSystemImplementation(newValue);
			return;
		case 5:
			setIpAddress((String)newValue);
			return;
		case 6:
			setMask(((Integer)newValue).intValue());
			return;
		case 7:
			setHashCode(((Integer)newValue).intValue());
			return;
		case 8:
			getVolumes().clear();
			getVolumes().addAll((Collection)newValue);
			return;
	}
	eDynamicSet(eFeature, newValue);
}

/**
 * Method unsetting an EO matching the given specs. 
 * <p>
 */
public void eUnset(EStructuralFeature eFeature) {
	switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			getSystem().clear();
			return;
		case 1:
			setRoot((IResourceRoot)null);
			return;
		case 2:
			setName(NAME_EDEFAULT);
			return;
		case 3:
			setSubSystemClassName(SUB_SYSTEM_CLASS_NAME_EDEFAULT);
			return;
		case 4:
			setSystemImplementation(SYSTEM_IMPLEMENTATION_EDEFAULT);
			return;
		case 5:
			setIpAddress(IP_ADDRESS_EDEFAULT);
			return;
		case 6:
			setMask(MASK_EDEFAULT);
			return;
		case 7:
			setHashCode(HASH_CODE_EDEFAULT);
			return;
		case 8:
			getVolumes().clear();
			return;
	}
	eDynamicUnset(eFeature);
}

/**
 * Method returning the EO set flag matching the given specs.
 * <p>
 */
public boolean eIsSet(EStructuralFeature eFeature) {
	switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return system != null && !system.isEmpty();
		case 1:
			return root != null;
		case 2:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case 3:
			return SUB_SYSTEM_CLASS_NAME_EDEFAULT == null ? subSystemClassName != null : !SUB_SYSTEM_CLASS_NAME_EDEFAULT.equals(subSystemClassName);
		case 4:
			return SYSTEM_IMPLEMENTATION_EDEFAULT == null ? systemImplementation != null : !SYSTEM_IMPLEMENTATION_EDEFAULT.equals(systemImplementation);
		case 5:
			return IP_ADDRESS_EDEFAULT == null ? ipAddress != null : !IP_ADDRESS_EDEFAULT.equals(ipAddress);
		case 6:
			return mask != MASK_EDEFAULT;
		case 7:
			// A hash code of 0 counts as unset, even when it was computed that way.
			return hashCode != HASH_CODE_EDEFAULT;
		case 8:
			return volumes != null && !volumes.isEmpty();
	}
	return eDynamicIsSet(eFeature);
}

/**
 * Method returning a string representation of this system.
 * <p>
 */
public String toString() {
	if (eIsProxy()) return super.toString();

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

/**
 * Method gets the name.
 * <p>
 */
public String getName() {
	return name;
}

/**
 * Method gets the mask.
 * <p>
 */
public int getMask() {
	return mask;
}

/**
 * Method sets the mask.
 * <p>
 */
public void setMask(int newMask) {
  mask = newMask;
  // Changing the mask invalidates the cached hash code, which is then recomputed on the next
  // hashCode call.
  hashCodeComputed = false;
  hashCode = 0;
}

/**
 * Method gets the hashcode.
 * <p>
 */
public int getHashCode() {
	return hashCode;
}

/**
 * Method sets the hashcode.
 * <p>
 */
public void setHashCode(int newHashCode) {
	int oldHashCode = hashCode;
	hashCode = newHashCode;
	if (eNotificationRequired())
		eNotify(new ENotificationImpl(this, Notification.SET, 7, oldHashCode, hashCode));
}

/**
 * Method sets the name.
 * <p>
 */
public void setName(String newName) {
  String oldName = name;
  name = newName;
  hashCodeComputed = false;
  hashCode = 0;
  // Publishes a rename event (type 2) only when the name really changes, including a change to or
  // from null; unlike the other setters, no EMF notification is sent.
  if ((newName == null && oldName != null)
      || (newName != null && !newName.equals(oldName)))
  	getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, oldName, newName));
}

/**
 * Method sets the ip address.
 * <p>
 */
public void setIPAddress(String newName) {
	// Sets the same field as setIpAddress but sends no change notification.
	ipAddress = newName;
}

/**
 * Method gets the system implementation.
 * <p>
 */
public Object getSystemImplementation() {
	return systemImplementation;
}

/**
 * Method gets the file system implementation.
 * <p>
 */
public Object getFileSystemImplementation() {
    return fileSystemImplementation;
  }

/**
 * Method sets the system implementation.
 * <p>
 */
public void setSystemImplementation(Object systemImpl) {
	systemImplementation = systemImpl;
}

/**
 * Method sets the file system implementation.
 * <p>
 */
public void setFileSystemImplementation(Object fileSystemImpl) {
    fileSystemImplementation = fileSystemImpl;
    //add subscription on the root
    ZOSCatalog catalog = (ZOSCatalog)getRoot();
    if (catalog != null) {
      ((MVSFileSystemImpl)fileSystemImpl).getResourcePublisher().subscribe(new ZOSCatalogSubscription(getRoot()));   
    }
  }

/**
 * Method gets the ip address.
 * <p>
 */
public String getIpAddress() {
	return ipAddress;
}

/**
 * Method sets the ip address.
 * <p>
 */
public void setIpAddress(String newIpAddress) {
	String oldIpAddress = ipAddress;
	ipAddress = newIpAddress;
	if (eNotificationRequired())
		eNotify(new ENotificationImpl(this, Notification.SET, 5, oldIpAddress, ipAddress));
}

/**
 * Method gets the sub system class name.
 * <p>
 */
public String getSubSystemClassName() {
	return subSystemClassName;
}

/**
 * Method sets the sub system class name.
 * <p>
 */
public void setSubSystemClassName(String newSubSystemClassName) {
	String oldSubSystemClassName = subSystemClassName;
	subSystemClassName = newSubSystemClassName;
	if (eNotificationRequired())
		eNotify(new ENotificationImpl(this, Notification.SET, 3, oldSubSystemClassName, subSystemClassName));
}

/**
 * Method returns true if this system resource equals the one named.
 * <p>
 */
public boolean equals(Object object) {
	if(!(object instanceof IOSImage)) {
		return false;
	} 
	 
	IOSImage system = (IOSImage)object;
	
	// Names are compared case-insensitively here, and hashCode hashes the name with its case
	// folded, so two images that are equal but differ in case have the same hash code.
	if (getName().equalsIgnoreCase(system.getName()) && (getMask() == system.getMask())) {
		return true;
	} else {
		return false;
	}
}

/**
 * Computes a hash code based on the name, mask.
 * <p>
 */  
public int hashCode()
{
  // The hash is cached until setName or setMask clears it; setHashCode and eSet on feature 7
  // overwrite the cached value without touching the computed flag.
  if (!hashCodeComputed) {
    hashCode = HASH_INITIAL;
    // Each step multiplies by 89 and adds the next field's hash, starting from the hash of this
    // class name; int overflow just wraps around.
    hashCode = hashCode * HASH_FACTOR + Objects.hashCode(name == null ? null : name.toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT));
    hashCode = hashCode * HASH_FACTOR + Integer.hashCode(this.mask);
    hashCodeComputed = true;
  }
  return hashCode;
}

/**
 * Enforces this system to be connected if it is not.
 * <p>
 */
public void connect() throws Exception
{
	// Any positive ignore count makes connect a silent no-op, with only a trace entry.
	if (isIgnoreConnectRequests()) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "ZOSSystemImageImpl#connect - Ignoring request to connect because isIgnoreConnectRequests is true");
		return;
	}

	// ensure the subsystem is connected
	ISubSystem ss = getFileSubSystem(this);
	
	// A connection error that the connector service reports as a network error fails at once
	// instead of trying to reconnect; this cast assumes the connector service is a
	// DStoreConnectorService.
	if (ss.isConnectionError() && ((DStoreConnectorService)ss.getConnectorService()).isNetworkError()) {
        throw new RemoteFileException(ZOSResourcesResources.ZOSRemoteCommandImpl_systemNotConnected);
	}
	
    if (ss instanceof ZOSSystemReference) {
    	boolean connected = ( (ss.isConnected()) && !(ss.isConnectionError()));
        // A subsystem that is connected but not yet initialized is left alone, so connect returns
        // without reconnecting and without the PBResourceMvsUtils step.
        if (connected && !((ZOSSystemReference)ss).isInitializedSubsystem()) {
        	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ZOSSystemImageImpl#connect() - Subsystem " +  //$NON-NLS-1$
                    ss.getName() + " is connected but not initialized.");  //$NON-NLS-1$

        	// the subsystem is connected but not yet initialized -- just return
        	return;
        }
	}

	try {
		ss.connect(new NullProgressMonitor(), false);
	} catch (Exception e) {
		throw e;
	}

    // Runs only after the subsystem connect returned without an exception.
    PBResourceMvsUtils.doJMConnect(this); 	
}

/**
 * Answer whether this system is connected or not.
 * <p>
 */
public boolean isConnected() {
	boolean connected = false;

	ISubSystem ss = getFileSubSystem(this);

	if (ss != null) {
		connected = (ss.isConnected() && !ss.isConnectionError());
	}
	
	if (!connected) {
		return false;
	}
	
	if (ss instanceof ZOSSystemReference) {
        long timeLimit = 30L * 1000L;
        long timeElapsed = 0L;
        long timeToPause = 100L;
        boolean initialized = ((ZOSSystemReference)ss).isInitializedSubsystem();
        
        //if connected, but not initialized, allow the subsystem the opportunity to initialize
        while (connected && !initialized && (timeElapsed < timeLimit)) {
            pauseProcessing(timeToPause);
            connected = (ss.isConnected() && !ss.isConnectionError());
            initialized = ((ZOSSystemReference)ss).isInitializedSubsystem();
            timeElapsed += timeToPause;
            
            if (initialized) {
            	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ZOSSystemImageImpl#isConnectd() - Waited " + (timeElapsed/1000L)+ " for subsystem "+ss.getName()+" to be initialized.");  //$NON-NLS-1$
            }
        }

        // Reached either on timeout or when the connection dropped during the wait; in both cases
        // the system is reported as not connected.
        if (!initialized) {
            Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ZOSSystemImageImpl#isConnectd() - Waited " + (timeElapsed/1000L)+ " but subsystem "+ss.getName()+" failed to initialize.");  //$NON-NLS-1$
        	return false;
        }
    }
	
	return connected;
}

/**
 * Method gets the subsystem in the IOSImage.
 * <p>
 */
public ISubSystem getFileSubSystem(IOSImage system) {
    ISubSystem ss = null;
	if (system != null) {
        // A cached system implementation is returned without checking that it still matches the
        // name or the subsystem class name.
        ss = (ISubSystem)system.getSystemImplementation();
        if (ss != null) {
            return ss;
        }
        String className = system.getSubSystemClassName();
		String name = system.getName();
		
		ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
		IHost[] connections = null;
		for (int i = 0; i < profiles.length; i++) {			
			connections = profiles[i].getHosts();
			for (int j = 0; j < connections.length; j++) {				
				// Host aliases are compared case-insensitively, and the first subsystem whose
				// class name contains the configured class name wins, for example
				// "MVSFileSubSystem" inside a fully qualified class name.
				if (connections[j].getAliasName().equalsIgnoreCase(name)) {
					ISubSystem[] subSystems = RSECorePlugin.getTheSystemRegistry().getSubSystems(connections[j]);
					for (int k = 0; k < subSystems.length; k++) {
						ss = subSystems[k];

						if (ss != null) {
							String name1 = ss.getClass().getName();
							if (name1.indexOf(className) > -1) {
								// remember the subsystem as the system implementation
								system.setSystemImplementation(ss);			
								return ss;
							}
						}
					}
				}				
			} 
		}					
	}
	return null;
}

/**
 * Returns an adapter for this resource from the platform adapter manager.
 * <p>
 */
public Object getAdapter(Class adapter) {
		
	return Platform.getAdapterManager().getAdapter(this,adapter);
}

  public void setMVSFileSystemImpl(MVSFileSystem system) {
	_fileSystem = system;
}

  public MVSFileSystem getMVSFileSystemImpl() {
	return _fileSystem;
}
  
 public IRemoteCommand getCommandObject() {
	IRemoteCommand command = new ZOSRemoteCommandImpl();
	command.setSystemImage(this);
	return command;
}

  public int getHostConfigurationType() {
    return this.hostConfigurationType;
  }
  
  public void setHostConfigurationType(int type) {
        this.hostConfigurationType = type; 
  }

   
  /**
   * Method gets the user id.
   * <p>
   */
  public String getUserId() {
      return _userId;
  }

  /**
   * Method sets the user id.
   * <p>
   */
  public void setUserId(String userId) {
    _userId = userId;
  }


  /**
	 * Returns the resource publisher, creating it on first use.
	 */
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher= new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	/**
	 * Method handles a change to the system connection.
	 * <p>
	 */
	public void systemResourceChanged(ISystemResourceChangeEvent event) {
	  int eventType = event.getType();
	  Object src = event.getSource();
	  
	   switch (eventType) {
	      case 86:
	        if (src instanceof ISubSystem)
	          this.processSystemConnectEvent((ISubSystem)src);

	      // Case 86 has no break, so a connect event also runs the disconnect handler; that
	      // handler only publishes when the subsystem reports it is not connected, so a connected
	      // subsystem produces just the connect event.
	      case 90:
	        if (src instanceof ISubSystem)
	          this.processSystemDisconnectEvent((ISubSystem)src);  
	        break;

	      default:
	        break;
	    }   
	}


	
	/**
	 * Method handles the connect event for this system.
	 * <p>
	 */
	private void processSystemConnectEvent(ISubSystem ss)
	  {
	    // Publishes event 101 only for a connected subsystem of configuration "ibm.mvs.files"
	    // whose host alias matches this name exactly, case included; a null name here throws a
	    // NullPointerException.
	    if (ss != null && this.getName().equals(ss.getHostAliasName()) && ss.isConnected() && ss.getConfigurationId().equals("ibm.mvs.files")) {        
	    	getResourcePublisher().publish(new ResourceSubscriptionEvent(101, this, null, null));
	    }
	  }
	
	/**
	 * Method handles the disconnect event for this system.
	 * <p>
	 */
	private void processSystemDisconnectEvent(ISubSystem ss)
	  {
	    // Publishes event 102 under the same matching rules as the connect handler, but only when
	    // the subsystem is no longer connected.
	    if (ss != null && this.getName().equals(ss.getHostAliasName()) && !ss.isConnected() && ss.getConfigurationId().equals("ibm.mvs.files")) {	      
	    	getResourcePublisher().publish(new ResourceSubscriptionEvent(102, this, null, null));
	    }
	  }

    /**
     * Answers whether connect requests are currently being ignored.
     */
    public boolean isIgnoreConnectRequests() {
        if (_ignoreConnectRequestCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Increments or decrements the count of requests to ignore connects.
     */
    public void setIgnoreConnectRequests(boolean ignoreConnectRequests) {
		// Requests are counted, so each true needs a matching false; extra false calls stop at
		// zero rather than going negative.
		if (ignoreConnectRequests) {
			_ignoreConnectRequestCount++;
		}
		else if (_ignoreConnectRequestCount > 0) {
			_ignoreConnectRequestCount--;
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "ZOSSystemImageImpl#setIgnoreConnectRequests - ignoreConnectRequestCount has been set to " + _ignoreConnectRequestCount);  //$NON-NLS-1$
    }
    
	/**
	 * Method wraps a Thread.sleep call so that events are processed while we wait.
	 * <p>
	 */
    private void pauseProcessing(long interval) {
        try {
        	Thread.sleep(interval);   // wait
        } catch (InterruptedException e) {
            // An interrupt during the wait is turned into a cancellation, so callers of
            // isConnected may see OperationCanceledException instead of a false result.
            throw new OperationCanceledException();
        }

        // process all pending input events
        Display display = Display.getCurrent();
        while (display != null && display.readAndDispatch()) {
        	// do nothing
        }
    }	
}
