package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.emf.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.emf.physical.impl.CopyManagerImpl;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.ICopyManagerRegistry;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.HFSFile;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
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
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemRemoteChangeEvent;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.RemoteFileIOException;
import org.eclipse.rse.services.files.RemoteFileSecurityException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.actions.DisplaySystemMessageAction;
import org.eclipse.swt.widgets.Display;

/**
 * Implements {@link com.ibm.ftt.resources.uss.ussphysical.HFSDirectory}
 */
public class HFSDirectoryImpl extends AbstractPhysicalResource implements HFSDirectory {
	
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	// reference to RSE model object
	protected IRemoteFile referent;
	
	// reusable event
	protected SystemRemoteChangeEvent remoteEvent;
	
	protected boolean debug = true;
	
	private IOSImage system = null;

	protected boolean _refreshing = false;
	
	/**
	 * The cached value of the '{@link #getAttributes() <em>Attributes</em>}'
	 * containment reference.
	 * 
	 * @see #getAttributes()
	 */
	protected ResourceAttributes attributes = null;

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
	 * The cached value of the '{@link #getChildren() <em>Children</em>}'
	 * containment reference list.
	 * 
	 * @see #getChildren()
	 */
	protected EList children = null;

	/**
	 * Resource publisher
	 */
	private IResourcePublisher fResourcePublisher;
	
	protected HFSDirectoryImpl() {
		super();
	}

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
	
	@Override
	protected EClass eStaticClass() {
		return UssphysicalPackage.eINSTANCE.getHFSDirectory();
	}

	/**
	 * Returns the value of the '<em><b>Attributes</b></em>' containment reference.
	 * @return the value of the '<em>Attributes</em>' containment reference.
	 * @see #setAttributes(ResourceAttributes)
	 */
	public ResourceAttributes getAttributes() {
		return attributes;
	}

	public NotificationChain basicSetAttributes(ResourceAttributes newAttributes, NotificationChain msgs) {
		ResourceAttributes oldAttributes = attributes;
		attributes = newAttributes;
		if (eNotificationRequired()) {
			ENotificationImpl notification =
				new ENotificationImpl(this, Notification.SET, 0, oldAttributes, newAttributes);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Sets the value of the '{@link HFSDirectory#getAttributes <em>Attributes</em>}'
	 * containment reference.
	 * 
	 * @see #getAttributes()
	 */
	public void setAttributes(ResourceAttributes newAttributes) {
		if (newAttributes != attributes) {
			NotificationChain msgs = null;
			if (attributes != null)
				msgs = ((InternalEObject) attributes).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE, null, msgs);
			if (newAttributes != null)
				msgs = ((InternalEObject) newAttributes).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE, null, msgs);
			msgs = basicSetAttributes(newAttributes, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0,
					newAttributes, newAttributes));
	}

	@Override
	public HFSDirectory getDirectory() {
		// Feature id 1 means this object is held in a directory's children list. The same
		// container slot can also hold a root, under feature 2.
		if (eContainerFeatureID != 1) {
			return null;
		}
		return (HFSDirectory) eContainer;
	}

	@Override
	public void setDirectory(HFSDirectory newDirectory) {
		// The work is done when the container object changes, or when the same object is now
		// reached through a different feature. Otherwise only a "touch" notification is sent.
		if (newDirectory != eContainer
				|| (eContainerFeatureID != 1 && null != newDirectory)) {
			// This rejects moving a directory under itself or under one of its descendants.
			if (EcoreUtil.isAncestor(this, (AbstractPhysicalResource) newDirectory))
				throw new IllegalArgumentException(
						"Recursive containment not allowed for " + toString()); //$NON-NLS-1$
			NotificationChain msgs = null;
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newDirectory != null)
				msgs = ((InternalEObject) newDirectory).eInverseAdd(this,
						4, HFSDirectory.class, msgs);
			msgs =
				eBasicSetContainer(
					(InternalEObject) newDirectory,
					1,
					msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					1, newDirectory, newDirectory));
	}

	@Override
	public HFSRoot getRoot() {
		if (eContainerFeatureID != 2) {
			return null;
		}
		return (HFSRoot) eContainer;
	}

	@Override
	public void setRoot(HFSRoot newRoot) {
		if (newRoot != eContainer
				|| (eContainerFeatureID != 2 && null != newRoot)) {
			if (EcoreUtil.isAncestor(this, (AbstractPhysicalResource) newRoot))
				throw new IllegalArgumentException(
						"Recursive containment not allowed for " + toString()); //$NON-NLS-1$
			NotificationChain msgs = null;
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newRoot != null)
				msgs = ((InternalEObject) newRoot).eInverseAdd(this,
						2, HFSRoot.class, msgs);
			msgs =
				eBasicSetContainer(
					(InternalEObject) newRoot,
					2,
					msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2, newRoot, newRoot));
	}

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 */
	@Override
	public String getName() {
		// The remote file's name takes precedence over the locally stored name whenever a referent
		// is bound. After that, setName() changes only the stored field and the events, not what
		// this method returns.
		if (referent != null)
			return referent.getName();
		return name;
	}

	/**
	 * Sets the value of the '{@link HFSDirectory#getName <em>Name</em>}'
	 * attribute.
	 * @param newName
	 *            the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					3, oldName, name));
		
		// Event kind 2 carries the old and new names. It is published even when the name did not
		// change.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(2, this, oldName, newName));		
	}

	/**
	 * Returns the value of the '<em><b>Children</b></em>' containment reference
	 * list. The list contents are of type {@link HFSResource}. It is bidirectional
	 * and its opposite is '
	 * {@link com.ibm.ftt.resources.uss.ussphysical.HFSResource#getDirectory
	 * <em>Directory</em>}'.
	 * @return the value of the '<em>Children</em>' containment reference list.
	 * @see com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage#getHFSDirectory_Children()
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSResource#getDirectory
	 */
	@Override
	public EList getChildren() {
		if (children == null) {
			children = new EObjectContainmentWithInverseEList(HFSResource.class, this,
					4,
					0);
		}
		
		IProgressMonitor monitor = null;
		IRemoteFile remoteFile = getReferent();
		// Children are rebuilt from the remote side whenever there is no referent or the referent
		// is stale, so an ordinary read can trigger remote I/O. The _refreshing guard stops
		// refresh() from recursing back into itself through its own getChildren() calls.
		if (!_refreshing && ((remoteFile == null) || (remoteFile.isStale()))) {
			refresh(1, monitor);
		}
		return children;
	}
	
	public boolean exists(IPath path) {
		HFSRoot root = (HFSRoot)PBResourceUssUtils.getRoot(this);
		USSSystem system = (USSSystem)((root != null) ? root.getSystem() : getSystem());
		// The remote file is looked up directly, because findMember returns model objects built
		// by convertResource rather than remote files.
		Object remote = PBResourceUssUtils.findResource(system, getFullPath().append(path));
		if (remote instanceof IRemoteFile)
			return ((IRemoteFile)remote).exists();
		else
			return false;
	}
	
	public IAdaptable findMember(IPath path) {
		
		HFSRoot root = (HFSRoot)PBResourceUssUtils.getRoot(this);
		USSSystem system = (USSSystem)((root != null) ? root.getSystem() : getSystem());
		
		// The path is resolved relative to this directory's full path. Null is returned when the
		// remote lookup finds nothing.
		IRemoteFile resource = (IRemoteFile)PBResourceUssUtils.findResource(system, getFullPath().append(path));
		if (resource == null) {
			return null;
		}
		HFSResource res = (HFSResource)PBResourceUssUtils.convertResource(this, resource);
		
		if (debug)
		    System.out.println("HFSDirectoryImpl#findMember(): " + getFullPath() + " " + path + " " + res);
		
		return res;
	}

	/**
	 * Retrieves the named resource member from this resource.
	 *
	 * @param name path of a resource in relation to the receiving resource
	 * @return the member resource, or null if no such resource exists
	 */  
	public IAdaptable findMember(String name) {
		IPath path = new Path(name);

		return findMember(path);
	}

	/**
	 * Returns an array of the immediate children of this resource.
	 * 
	 * @return the array of members
	 */   
	public IAdaptable[] members() {

		if (debug)
		    System.out.println("HFSDirectoryImpl#members()1: " + getFullPath());
		
		// getChildren() may refresh from the remote side before the snapshot is taken.
		Object[] children = getChildren().toArray();

		IAdaptable[] adaptChildren = new IAdaptable[children.length];

		for (int i = 0; i < children.length; i++)
			adaptChildren[i] = (IAdaptable) children[i];
		
		if (debug)
		    System.out.println("HFSDirectoryImpl#members()2: " + getFullPath() + " " + children.length);

		return adaptChildren;
	}

	/**
	 * Tells this resource to copy itself to the given destination resource.
	 * 
	 * @param destination destination resource
	 * @param force force flag
	 * @param monitor a progress monitor
	 * 
	 * @throws OperationFailedException 
	 */
	public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {

		ICopyManagerRegistry copyManagerRegistry = CopyManagerImpl.getCopyManagerRegistry();
		ICopyManager copyManager = copyManagerRegistry.getManager(getClass(),destination.getClass());

		
		// Persistent properties are copied only after the copy manager returns without throwing.
		copyManager.copy(this, destination, force, monitor);
		//copy all the resource persistent properties
		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination);
	}

	/**
	 * Tells this resource to copy itself to the given destination resource
	 * under the given name.
	 * 
	 * @param destination destination resource
	 * @param name name of the copy
	 * @param force force flag
	 * @param monitor a progress monitor
	 * 
	 * @throws OperationFailedException 
	 */
	public void copy(IPhysicalResource destination, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {

		ICopyManagerRegistry copyManagerRegistry = CopyManagerImpl.getCopyManagerRegistry();
		ICopyManager copyManager = copyManagerRegistry.getManager(getClass(),destination.getClass());

		
		copyManager.copy(this, destination, name, force, monitor);
		//copy all the resource persistent properties
		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination, name);
	}
	
	/**
	 * Deletes this resource from the remote file system.
	 * 
	 * @param force force flag
	 * @param monitor a progress monitor
	 */    
	@Override
	public void delete(boolean force, IProgressMonitor monitor) {
		// Kind 3 is published before any remote work. Kind 1 is published afterwards, only when the
		// remote delete succeeded.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(3, this, null, null));
		
		// This throws NullPointerException when the directory has no root.
		USSSystem system = (USSSystem)PBResourceUssUtils.getRoot(this).getSystem();
		IPath path = (IPath)PBResourceUssUtils.getPath(this);
		IRemoteFile resource = (IRemoteFile)PBResourceUssUtils.findResource(system, path);
		// If the remote file cannot be found, nothing is deleted, nothing is detached, and no
		// closing event is sent.
		if (resource == null)
			return; 
		
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
		try {
			subsystem.delete(resource, monitor);
			//delete all the resource persistent properties
			PhysicalPropertyManager.getManager().deletePersistentProperties(this);

		} catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS file delete() error", rfe); //$NON-NLS-1$
			return;
		}
		
		// The object is detached from its container once the remote delete has succeeded,
		// whether that container is a directory or a root.
		if (getDirectory() != null)
			getDirectory().getChildren().remove(this);
		else
			setRoot(null);
		
		getResourcePublisher().publish(new ResourceSubscriptionEvent(1, this, null, null));
	}

	/**
	 * Tests if this resource exists on the remote file system.
	 *
	 * @return true if this resource exists
	 */
	public boolean exists() {

		USSSystem system = (USSSystem)PBResourceUssUtils.getRoot(this).getSystem();
		IPath path = (IPath)PBResourceUssUtils.getPath(this);
		IRemoteFile file = (IRemoteFile)PBResourceUssUtils.getResource(system, path);
		if (file == null) {
			return false;
		}
		
		return file.exists();
	}

	/**
	 * Returns the full, absolute path of this resource.
	 * 
	 * @return the path
	 */
	@Override
	public IPath getFullPath() {
		if (referent != null) {
			IPath path = Path.ROOT;
			// Path.ROOT is prepended, so a referent path such as "u/me" becomes "/u/me". An
			// absolute path stays as it is.
			IPath fullPath = path.append(referent.getAbsolutePath());
			return fullPath;
		}
		
		IPath path = PBResourceUssUtils.getPath(this);
		return path;
	}

	/**
	 * Returns a list of all of the immediate children of this container. 
	 * 
	 * @return a List of resource children of this container
	 */
	public List getMembers() {
		return getChildren();
	}
	
	/**
	 * Returns the last modification time of this resource, or 0 if it
	 * does not exist.
	 * 
	 * @return the modification stamp
	 */
	public long getModificationStamp() {
		// A bound referent supplies the time directly. Otherwise the remote file is looked up, and
		// the result is 0 if it is missing or does not exist.
		if (referent != null) {
			return referent.getLastModified();
		}

		USSSystem system = (USSSystem)getSystem();
		IRemoteFile resource = (IRemoteFile)PBResourceUssUtils.getResource(system, getFullPath());
		
		long time = 0L;
		
		if ((resource != null) && resource.exists()) {
			time = resource.getLastModified();
		}
		
		return time;
	}
	

	/**
	 * Not supported.
	 * 
	 * @throws UnsupportedOperationException always
	 */
	public long getModificationStamp(boolean force) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the directory containing this resource.
	 *
	 * @return the parent resource or null if the resource has no parent directory.
	 */
	public IContainer getParent() {
		IContainer container = getDirectory();
		
		return container;
	}

	/**
	 * Tells this resource to move itself to the given destination resource.
	 * 
	 * @param destination destination resource
	 * @param force force flag
	 * @param monitor a progress monitor
	 */
	public void move(IPhysicalResource destination, boolean force, IProgressMonitor monitor) {
		
		// The registry here comes from the package instance, while copy() obtains it from
		// CopyManagerImpl.
		ICopyManagerRegistry copyManagerRegistry = (ICopyManagerRegistry) PhysicalPackage.eINSTANCE.getCopyManagerRegistry();
		ICopyManager copyManager = copyManagerRegistry.getManager(getClass(),destination.getClass());

		copyManager.move(this, destination, force, monitor);
		//move all the resource persistent properties
		PhysicalPropertyManager.getManager().movePersistentProperties(this, destination);
		
		return;
	}

	/**
	 * Rebuilds the children of this directory from the remote file system
	 * when the referent is missing or stale.
	 *
	 * @param depth refresh depth
	 * @param monitor a progress monitor, or null if progress reporting is not
	 * 			desired
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		// Re-entry guard. refresh() calls getChildren(), which would otherwise call refresh()
		// again and recurse without end.
		if (_refreshing) return;

		try {
			// The flag is set inside the try so that the finally block always clears it, even on
			// an early return or an exception. Otherwise every later getChildren() would skip
			// refreshing for good.
			_refreshing = true;

			if (debug)
				System.out.println("HFSDirectoryImpl#refresh()1: " + getFullPath());

			// With no referent, the remote file is looked up by path first. If the lookup returns
			// null, the members are still fetched below and getChildren() keeps treating this
			// directory as stale.
			if (getReferent() == null) {
				// look up the remote file for this resource
				USSSystem system = (USSSystem) PBResourceUssUtils.getSystem(this);
				IRemoteFile remoteFile = (IRemoteFile) PBResourceUssUtils.findResource(system, getFullPath());
				setReferent(remoteFile);
			} else {
				// A live, non-stale referent means the cached children are current, so the remote
				// listing is skipped.
				if (!getReferent().isStale()) {
					return; // nothing to do
				}
			}

			if (getReferent() != null) {
			    // The referent is marked fresh before the members are fetched, so nested calls
			    // during the sync see it as up to date.
			    getReferent().markStale(false);
			}
			
	        IRemoteFile[] resources = (IRemoteFile[])PBResourceUssUtils.getMembers(this);

	        // syncUpUssModel already adds the new members and removes the vanished ones. The loop
	        // below adds only members whose names are not already among the children.
	        syncUpUssModel(resources);
	        
	        IRemoteFile memberObj;

	        HFSResource mem;
	        Map synced = getFoundMap();
	        for (int i=0; (resources != null) && (i < resources.length); i++) {
	        	memberObj = resources[i];
	        	
	        	mem = updateModel(memberObj);
	        	
	        	// getChildren() is safe to call here only because _refreshing is still true.
	        	// Without the flag this call would recurse into refresh().
	        	if (!synced.containsKey(mem.getName()))
	        		getChildren().add(mem);
	        }
		} finally {
			_refreshing = false;
		}
	}
	
	public boolean isRefreshing() {
		return _refreshing;
	}

	public void touch(IProgressMonitor monitor) {
		USSSystem system = (USSSystem)getSystem();
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
		
		try {
			// This directory's own path is used here, so it is this directory whose timestamp
			// is changed.
			IRemoteFile remoteFile = (IRemoteFile)PBResourceUssUtils.findResource(system,getFullPath());
			long newDate = PBResourceUssUtils.getTime();
			subsystem.setLastModified(remoteFile, newDate, monitor);
		} catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS file touch() error", rfe); //$NON-NLS-1$
		}
	}
	
	/**
	 * Reconciles the children with a remote listing, matching entries by name. Names still in the
	 * map after the loop have no remote match and are removed. Remote names with no existing child
	 * are built and added. A null members array counts as empty, so every existing child is
	 * removed.
	 */
	public void syncUpUssModel(IRemoteFile[] members) {

		Vector additions = new Vector();

		// The map is keyed by name. If two children share a name, only the last one is kept, and
		// only that one can be matched or removed.
		Map existingMembers = getFoundMap();
		
		Object existing;
		IRemoteFile mem;

		for (int i = 0; members != null && i < members.length; i++) {
			mem = members[i]; 
			// remove() both tests for a match and takes the matched entry out, so whatever is left
			// in the map afterwards is exactly the set of deletions.
			existing = existingMembers.remove(mem.getName());
			if (existing == null) {
				// new file/directory found
				additions.add(mem);
			}
		}

		// delete any remaining 
		//
		getChildren().removeAll(existingMembers.values());
	    
		// add any new
		//
		Vector adds = updateModel(additions);
		getChildren().addAll(adds);
        
		if (debug)
			System.out.println("HFSDirectoryImpl#syncUpUssModel()2: " + getFullPath() + " " + getChildren().size());
        
		// Listeners hear about additions first, then removals. send() does nothing for an empty
		// list, so no event fires when nothing changed.
		send(true, this, adds);
		
		// The remaining values are copied into a Vector because send() takes a Vector.
		send(false, this, new Vector(existingMembers.values()));
	}

	protected void send(boolean adds, HFSDirectory resourceParent, Vector resources) {
		
		if (debug)
			System.out.println("HFSDirectoryImpl#send()1: " + getFullPath() + " " + getChildren().size());
		
		if ((resourceParent == null) || 
				(resources == null) || 
				(resources.size() == 0))
			return;
		
		// A single event object is reused for every send, so a listener must not keep a reference
		// to it after fireEvent returns.
		if (remoteEvent == null) 
			remoteEvent = new SystemRemoteChangeEvent();
		// Event type 1 marks additions and 2 marks deletions in this call.
		int eventType = adds ? 1 : 2;
		remoteEvent.setEventType(eventType);
		remoteEvent.setResource(resources);
		remoteEvent.setResourceParent(resourceParent);
		
		RSECorePlugin.getTheSystemRegistry().fireEvent(remoteEvent);
			
		if (debug)
			System.out.println("HFSDirectoryImpl#send()2: " + getFullPath() + " " + getChildren().size());
	}
	
	/**
	 * The children are read through getChildren(), which may itself trigger a refresh when no
	 * refresh is already in progress. Null entries are skipped.
	 */
	private Map getFoundMap() {
		Map foundMap = new HashMap();

		HFSResource member;
		List members = getChildren();
		
		for (int i = 0; i < members.size(); i++) {
			member = (HFSResource)members.get(i);
			// put the found item in the map with its name as the key.
			if (member != null)
				foundMap.put(member.getName(), member);
		}
		return foundMap;
	}
	
	/**
	 * Picks the directory or file implementation from the remote entry, creates the model object
	 * through the factory, and binds it to that remote file. The factory decides whether a new
	 * object is made each time.
	 */
	private HFSResource updateModel(IRemoteFile memberObj) {
	    HFSResource mem = null;
		Class c;

		boolean d = memberObj.isDirectory();

		if (d)
		    c = com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectoryImpl.class;
		else 
		    c = com.ibm.ftt.resources.uss.ussphysical.impl.HFSFileImpl.class;

		IPhysicalResourceFactory factory = FactoryFactory.eINSTANCE
				.createPhysicalResourceFactoryRegistry().getFactory(getClass(), c);

		String name = "";
		name = memberObj.getName();
		
		mem = (HFSResource)factory.getPhysicalResource(this, c,
				name);

		// The referent is set here so the child answers getName(), getFullPath() and staleness
		// questions from the remote file instead of its cached fields.
		if (mem instanceof HFSDirectory)
		    ((HFSDirectoryImpl)mem).setReferent(memberObj);
		else if (mem instanceof HFSFile)
		    ((HFSFileImpl)mem).setReferent(memberObj);
		
		return mem;
	}
	
	protected Vector updateModel(Vector additions) {

		Vector modelAdditions = new Vector();

		for (int i = 0; i < additions.size(); i++) {

		    IRemoteFile file = (IRemoteFile)additions.elementAt(i);

			HFSResource res = updateModel(file);

			modelAdditions.add(res);
		}

		return modelAdditions;
	}

	/**
	 * Tells this resource to change its name.
	 * 
	 * @param name new name for resource
	 */
	public void rename(String name) {
		USSSystem system = (USSSystem)PBResourceUssUtils.getRoot(this).getSystem();
		IPath path = (IPath)PBResourceUssUtils.getPath(this);
		IRemoteFile resource = (IRemoteFile)PBResourceUssUtils.findResource(system, path);
		if (resource == null)
			return; 
		
		RemoteFileSubSystem subsystem = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
		try {
			subsystem.rename(resource, name, new NullProgressMonitor());
		} catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS Directory rename() error, name: " + name + " ", rfe); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		// The old path is captured before setName so that the persistent properties can be moved
		// from it. The name is set only after the remote rename succeeded.
		IPath oldPath = getFullPath();
		setName(name);
		
		PhysicalPropertyManager pPropertyMgr = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();
		pPropertyMgr.renamePersistentProperties(this, oldPath);//rename resource persistent property
		
		if (eNotificationRequired())
		    eNotify(new ENotificationImpl(this, 12,
					0, this, name));
	}

	/**
	 * Creates this directory on the remote file system.
	 * 
	 * @param force force flag
	 * @param local local flag
	 * @param monitor a progress monitor
	 */
	public void create(boolean force, boolean local, IProgressMonitor monitor) {
		USSSystem system = (USSSystem)PBResourceUssUtils.getRoot(this).getSystem();
		RemoteFileSubSystem fs = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
		
		IRemoteFile remoteFile = PBResourceUssUtils.getResource(system, getFullPath());
		
		// The folder is created only when the model lookup returns an entry that does not exist.
		// If the lookup returns null, nothing is created.
		if ((remoteFile != null) && !remoteFile.exists()) {
			try {
		        remoteFile = fs.getRemoteFileObject(getFullPath().toString(), monitor);
				remoteFile = fs.createFolder(remoteFile, monitor);
			} catch (SystemMessageException e) {
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(e.getSystemMessage());
		            Display.getDefault().syncExec(msgAction);
			}
		} 
		
		if (remoteFile != null) {
			try {
				// reconstruct the children for this resource
				remoteFile.markStale(true);
				remoteFile = fs.getRemoteFileObject(remoteFile.getAbsolutePath(), monitor);
			} catch (RemoteFileSecurityException e){
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(e.getSystemMessage());
		            Display.getDefault().syncExec(msgAction); 
			} catch (RemoteFileIOException e) {
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(e.getSystemMessage());
		            Display.getDefault().syncExec(msgAction);
			} catch (Exception e) {
				// Any other failure is wrapped so that it can be shown through the same system
				// message dialog. syncExec blocks until the dialog action has run on the UI
				// thread.
				RemoteFileIOException exc = new RemoteFileIOException(e);
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(exc.getSystemMessage());
		            Display.getDefault().syncExec(msgAction);
			}
		}
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass,
			NotificationChain msgs) {
		// A negative featureID stands for a non-navigable container reference. It is stored as it
		// is, after this object is detached from any previous container.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 1:
					// An object has a single container, so joining a directory or a root first
					// detaches it from the old one.
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 1, msgs);
				case 2:
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 2, msgs);
				case 4:
					return ((InternalEList) getChildren()).basicAdd(otherEnd, msgs);
			}
			return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
		} else {
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			return eBasicSetContainer(otherEnd, featureID, msgs);
		}
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass,
			NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return basicSetAttributes(null, msgs);
				case 1:
					return eBasicSetContainer(null, 1, msgs);
				case 2:
					return eBasicSetContainer(null, 2, msgs);
				case 4:
					return ((InternalEList) getChildren()).basicRemove(otherEnd, msgs);
			}
			return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
		} else {
			return eBasicSetContainer(null, featureID, msgs);
		}
	}

	@Override
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
				case 1:
					return eContainer.eInverseRemove(
						this,
						4,
						HFSDirectory.class,
						msgs);
				case 2:
					return eContainer.eInverseRemove(
						this,
						2,
						HFSRoot.class,
						msgs);
			}
			return eDynamicBasicRemoveFromContainer(msgs);
		} else {
			// A negative container id is turned back into the opposite feature id counted from
			// EOPPOSITE_FEATURE_BASE.
			return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null, msgs);
		}
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				return getAttributes();
			case 1 :
				return getDirectory();
			case 2 :
				return getRoot();
			case 3 :
				return getName();
			case 4 :
				return getChildren();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				setAttributes((ResourceAttributes) newValue);
				return;
			case 1 :
				setDirectory((HFSDirectory) newValue);
				return;
			case 2 :
				setRoot((HFSRoot) newValue);
				return;
			case 3 :
				setName((String) newValue);
				return;
			case 4 :
				// The whole list is replaced. clear() followed by addAll detaches every existing
				// child before adding the new ones.
				getChildren().clear();
				getChildren().addAll((Collection) newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				setAttributes((ResourceAttributes) null);
				return;
			case 1 :
				setDirectory((HFSDirectory) null);
				return;
			case 2 :
				setRoot((HFSRoot) null);
				return;
			case 3 :
				setName(NAME_EDEFAULT);
				return;
			case 4 :
				getChildren().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0 :
				return attributes != null;
			case 1 :
				return getDirectory() != null;
			case 2 :
				return getRoot() != null;
			case 3 :
				// NAME_EDEFAULT is null, so this is just a test of whether the stored name is
				// non-null. A bound referent's name is not counted.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 4 :
				return children != null && !children.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	// maps this class's feature ids to those of HFSResource
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
		// HFSResource's features 0, 1 and 2 (directory, root, name) sit at ids 1, 2 and 3 here,
		// because this class puts attributes at 0. For example, HFSResource's directory, id 0, is
		// this class's 1.
		if (baseClass == HFSResource.class) {
			switch (derivedFeatureID) {
				case 1 :
					return 0;
				case 2 :
					return 1;
				case 3 :
					return 2;
				default :
					return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	// maps HFSResource's feature ids to those of this class
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == HFSResource.class) {
			switch (baseFeatureID) {
				case 0 :
					return 1;
				case 1 :
					return 2;
				case 2 :
					return 3;
				default :
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: "); //$NON-NLS-1$
		result.append(name);
		result.append(')');
		return result.toString();
	}
	
	/**
	 * Returns the system this node belongs to.
	 * @return - the system for this node.
	 */
	@Override
	public IOSImage getSystem() {
		// A system set explicitly takes priority over one derived from the containment tree.
		if (system != null)
			return system;
		else
			return PBResourceUssUtils.getSystem(this);
	}
	
	public void setSystem(IOSImage system) {
		this.system = system;
	}
	
	/**
	 * Sets the stale flag on this resource so that it can be updated later.
	 */
	public void setStale(boolean stale) {
		// The previous state is read only for the debug output. Without a referent, the call does
		// nothing.
		IRemoteFile referent = getReferent();
		boolean _stale = false;
		
		if (referent != null) {
			_stale = referent.isStale();
		}

		if (debug)
			System.out.println("HFSDirectoryImple#setStale(): " 
	                + _stale
	                + " <== "
					+ stale
					+ " "
					+ referent);
		
		if (referent != null) {
			referent.markStale(stale);
		}
	}
	
	public boolean isStale() {
		
		IRemoteFile referent = getReferent();
		
		// With no referent, the directory reports stale, and getChildren() will try a refresh on
		// every call until one is bound.
		if (referent == null) {
			return true;
		}
		
		// RSE maintains much of its state. So ask for its state
		return getReferent().isStale();
	}

	public void setReferent(IRemoteFile newReferent) {
		referent = newReferent;
	}

	public IRemoteFile getReferent() {
		return referent;
	}
	
	/**
	 * Gets the resource publisher
	 */
	public IResourcePublisher getResourcePublisher() {
		// The publisher is created lazily on first use. This is not synchronized.
		if(fResourcePublisher == null)
			fResourcePublisher = new ResourcePublisher();
		return fResourcePublisher;
	}
}
