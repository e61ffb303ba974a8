/*
 * Models one remote UNIX file as an EMF object whose name, path and timestamp come from an
 * attached IRemoteFile referent when one is set, and from cached fields otherwise. The file sits
 * in either an HFSDirectory or an HFSRoot container, and the EMF accessors keep those container
 * links and the two containment references consistent while sending notifications. Most file
 * operations find the system through PBResourceUssUtils.getRoot(this).getSystem(), look up the
 * remote file by path and call the RemoteFileSubSystem; failures are logged or shown to the user
 * rather than thrown. Copy and move go to the shared copy manager. Persistent properties are
 * copied, moved, renamed or deleted through PhysicalPropertyManager after the file operation
 * itself.
 */
package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.emf.physical.impl.CopyManagerImpl;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.HFSFile;
import com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.rse.files.ui.resources.SystemUniversalTempFileListener;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.internal.files.ui.resources.SystemRemoteEditManager;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.RemoteFileIOException;
import org.eclipse.rse.services.files.RemoteFileSecurityException;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.actions.DisplaySystemMessageAction;
import org.eclipse.swt.widgets.Display;

/**
 * Feature IDs used by the switch methods below: 0 attributes, 1 size, 2 nameWithoutExtension, 3
 * fileExtension, 4 directory, 5 root, 6 name, 7 characteristics. Features 4 and 5 both use the
 * single eContainer slot, so a file is in at most one of a directory or a root at a time.
 */
public class HFSFileImpl extends AbstractPhysicalResource implements HFSFile {

	/**
	 * The default value of the '{@link #getSize() <em>Size</em>}' attribute.
	 */
	protected static final long SIZE_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getSize() <em>Size</em>}' attribute.
	 */
	protected long size = 0L;

	/**
	 * The cached value of the '{@link #getAttributes() <em>Attributes</em>}' containment reference.
	 */
	protected ResourceAttributes attributes = null;

	/**
	 * The default value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 */
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 */
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 */
	protected static final String FILE_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 */
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCharacteristics() <em>Characteristics</em>}' containment reference.
	 */
	protected HFSFileCharacteristics characteristics = null;

	/**
	 * Flag indicating whether we are in the middle of a refresh
	 */
	protected boolean _refreshing = false;
	
	protected HFSFileImpl() {
		super();
	}

	/**
	 * Asks the platform adapter manager for an adapter registered for this object's type, so the
	 * result depends on the adapter factories registered elsewhere; it is null when none matches.
	 */
	public Object getAdapter(Class adapter) {
	   return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * The EClass from the package singleton, which EMF's reflective methods use to turn a feature
	 * into the numeric IDs handled below.
	 */
	protected EClass eStaticClass() {
		return UssphysicalPackage.eINSTANCE.getHFSFile();
	}

	public ResourceAttributes getAttributes() {
		return attributes;
	}

	/**
	 * Only sets the field and queues a SET notification for feature 0; it does no inverse
	 * bookkeeping. The notification starts a new chain when msgs is null, and the caller must
	 * dispatch the returned chain. The result is null when there are no listeners and no chain was
	 * passed in.
	 */
	public NotificationChain basicSetAttributes(ResourceAttributes newAttributes, NotificationChain msgs) {
		ResourceAttributes oldAttributes = attributes;
		attributes = newAttributes;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldAttributes, newAttributes);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * For a new value, the old attributes object is detached and the new one attached with ID -1,
	 * which is EOPPOSITE_FEATURE_BASE (-1) minus feature 0. Only then is the field set and the
	 * whole chain dispatched at once. Passing the instance already held changes nothing and sends
	 * a SET whose old and new values are equal.
	 */
	public void setAttributes(ResourceAttributes newAttributes) {
		if (newAttributes != attributes) {
			NotificationChain msgs = null;
			if (attributes != null)
				msgs = ((InternalEObject)attributes).eInverseRemove(this, -1, null, msgs);
			if (newAttributes != null)
				msgs = ((InternalEObject)newAttributes).eInverseAdd(this, -1, null, msgs);
			msgs = basicSetAttributes(newAttributes, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newAttributes, newAttributes));
	}

	public long getSize() {
		return size;
	}

	/**
	 * Notifies with feature 1 even when the value is unchanged, e.g. setSize(0) on a fresh file
	 * still sends 0 to 0.
	 */
	public void setSize(long newSize) {
		long oldSize = size;
		size = newSize;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldSize, size));
	}

	public String getNameWithoutExtension() {
		return nameWithoutExtension;
	}

	public void setNameWithoutExtension(String newNameWithoutExtension) {
		String oldNameWithoutExtension = nameWithoutExtension;
		nameWithoutExtension = newNameWithoutExtension;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldNameWithoutExtension, nameWithoutExtension));
	}

	/**
	 * This does not fall back to the fileExtension field, unlike getName. The value comes from the
	 * referent, while setFileExtension changes only the field that eIsSet and toString read.
	 */
	public String getFileExtension() {
		// Get the file extension from the referent
		return referent.getExtension();
	}

	public void setFileExtension(String newFileExtension) {
		String oldFileExtension = fileExtension;
		fileExtension = newFileExtension;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldFileExtension, fileExtension));
	}

	/**
	 * Returns the container only when it holds this file through feature 4; a file held by an
	 * HFSRoot gets null here.
	 */
	public HFSDirectory getDirectory() {
		if (eContainerFeatureID != 4) return null;
		return (HFSDirectory)eContainer;
	}

	/**
	 * Does the work when the container object changes, or when it is the same object but held
	 * through another feature. A directory that already lies beneath this file is rejected to
	 * avoid a containment cycle. The file leaves its old container, is added to the directory's
	 * opposite reference (ID 4 in HFSDirectory numbering), and then records the new container,
	 * dispatching all notifications together.
	 */
	public void setDirectory(HFSDirectory newDirectory) {
		if (newDirectory != eContainer || (eContainerFeatureID != 4 && newDirectory != null)) {
			if (EcoreUtil.isAncestor(this, (AbstractPhysicalResource)newDirectory))
				throw new IllegalArgumentException("Recursive containment not allowed for "+toString());
			NotificationChain msgs = null;
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newDirectory != null)
				msgs = ((InternalEObject)newDirectory).eInverseAdd(this, 4, HFSDirectory.class, msgs);
			msgs = eBasicSetContainer((InternalEObject)newDirectory, 4, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newDirectory, newDirectory));
	}

	/**
	 * Returns the container only when it holds this file through feature 5.
	 */
	public HFSRoot getRoot() {
		if (eContainerFeatureID != 5) return null;
		return (HFSRoot)eContainer;
	}

	/**
	 * Follows the same steps as setDirectory, but the opposite reference is feature 2 in HFSRoot
	 * numbering, while this side records feature 5.
	 */
	public void setRoot(HFSRoot newRoot) {
		if (newRoot != eContainer || (eContainerFeatureID != 5 && newRoot != null)) {
			if (EcoreUtil.isAncestor(this, (AbstractPhysicalResource)newRoot))
				throw new IllegalArgumentException("Recursive containment not allowed for "+toString());
			NotificationChain msgs = null;
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newRoot != null)
				msgs = ((InternalEObject)newRoot).eInverseAdd(this, 2, HFSRoot.class, msgs);
			msgs = eBasicSetContainer((InternalEObject)newRoot, 5, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newRoot, newRoot));
	}

	/**
	 * The referent's name wins whenever a referent is attached. The cached field is returned only
	 * when there is none, so setName does not change this result for a file backed by a remote
	 * file.
	 */
	public String getName() {
		if (referent != null) {
			return referent.getName();
		}
		else {
			return name;
		}
	}

	/**
	 * Sends the EMF SET for feature 6 and then publishes a subscription event to this file's own
	 * publisher carrying the old and new names. Both happen even when the name is unchanged.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldName, name));
		// local file change event 
		getResourcePublisher().publish(new ResourceSubscriptionEvent(2,this,oldName,newName));
	}

	public HFSFileCharacteristics getCharacteristics() {
		return characteristics;
	}

	/**
	 * Counterpart of basicSetAttributes for feature 7: it sets the field, queues the notification,
	 * and leaves dispatch to the caller.
	 */
	public NotificationChain basicSetCharacteristics(HFSFileCharacteristics newCharacteristics, NotificationChain msgs) {
		HFSFileCharacteristics oldCharacteristics = characteristics;
		characteristics = newCharacteristics;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 7, oldCharacteristics, newCharacteristics);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * The inverse ID is EOPPOSITE_FEATURE_BASE - 7, which is -8, matching the -8 that
	 * eBasicRemoveFromContainer on the characteristics object turns back into feature 7.
	 */
	public void setCharacteristics(HFSFileCharacteristics newCharacteristics) {
		if (newCharacteristics != characteristics) {
			NotificationChain msgs = null;
			if (characteristics != null)
				msgs = ((InternalEObject)characteristics).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
			if (newCharacteristics != null)
				msgs = ((InternalEObject)newCharacteristics).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
			msgs = basicSetCharacteristics(newCharacteristics, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, newCharacteristics, newCharacteristics));
	}

	/**
	 * The copy manager does the transfer. Persistent properties are copied only afterwards, so a
	 * copy that throws OperationFailedException leaves the destination without them.
	 */
	public void copy(IPhysicalResource destination, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		// Look up the copy manager
		ICopyManager copyManager = CopyManagerImpl.getCopyManager();

		// Copy the file
		copyManager.copy(this, destination, force, monitor);
		
		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination);
	}

	/**
	 * The destination name is passed to both steps so that the copied properties are recorded
	 * under the new name rather than this file's name.
	 */
	public void copy(IPhysicalResource destination, String name,
			boolean force, IProgressMonitor monitor)
			throws OperationFailedException {
		// Look up the copy manager
		ICopyManager copyManager = CopyManagerImpl.getCopyManager();
		
		// Copy the file
		copyManager.copy(this, destination, name, force, monitor);
		
		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination, name);
	}

	/**
	 * Publishes a change event before touching the remote side and another after it. The file is
	 * resolved by its model path.
	 */
	public void delete(boolean force, IProgressMonitor monitor) {
		// local file change event
		getResourcePublisher().publish(new ResourceSubscriptionEvent(3,this,null,null));
		USSSystem system = (USSSystem) PBResourceUssUtils.getRoot(this).getSystem();

		// Get the full path of this resource
		IPath dirPath = PBResourceUssUtils.getPath(this);
		IRemoteFile remoteFile = PBResourceUssUtils.findResource(system, dirPath);
		
		// Returns when the remote file cannot be found, so only the first of the two events is
		// published.
		if (remoteFile == null) {
			return;
		}

		RemoteFileSubSystem dfs = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
		boolean success = false;
		// The persistent properties are deleted only after the remote delete returned normally. A
		// SystemMessageException skips both the property delete and the removal from the parent.
		try {
			// Delete the file
			dfs.delete(remoteFile, monitor);
			success = true;
			
			PhysicalPropertyManager.getManager().deletePersistentProperties(this);
		} catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS file delete() error", rfe);				
		}
		
		// The model is updated only on success. The closing event below is published whether or
		// not the delete succeeded.
		if (success) {
			HFSDirectory parent = getDirectory();
			parent.getChildren().remove(remoteFile);
		}
		// local file change event
		getResourcePublisher().publish(new ResourceSubscriptionEvent(1,this,null,null));
	}

	/**
	 * Returns false both when the lookup finds nothing and when the found remote file reports that
	 * it does not exist.
	 */
	public boolean exists() {
		USSSystem system = (USSSystem) PBResourceUssUtils.getRoot(this).getSystem();
		IPath dirPath = PBResourceUssUtils.getPath(this);
		IRemoteFile remoteFile = PBResourceUssUtils.getResource(system, dirPath);

		if (remoteFile == null) {
			return false;
		}
		return remoteFile.exists();
	}

	/**
	 * With a referent, the referent's absolute path is appended to the root, e.g. "/u/a/b.txt"
	 * stays "/u/a/b.txt" and "u/a/b.txt" becomes "/u/a/b.txt". Without a referent, the path is
	 * built from the model.
	 */
	public IPath getFullPath() {
		if (referent != null) {
			IPath fullPath = Path.ROOT;
			fullPath = fullPath.append(referent.getAbsolutePath());
			return fullPath;
		}
		else {
			IPath fullPath = PBResourceUssUtils.getPath(this);
			return fullPath;
		}
	}

	/**
	 * Uses the referent's last-modified time when there is one. Otherwise the file is looked up by
	 * full path through getSystem(), and 0 stands for a missing or non-existent remote file.
	 */
	public long getModificationStamp() {
		if (referent != null) {
			return referent.getLastModified();
		}
		else {
			// Look for the matching IRemoteFile
			USSSystem system = (USSSystem) getSystem();
			IRemoteFile _stale = PBResourceUssUtils.getResource(system, getFullPath());
			long _time = 0L;
			if (_stale != null && _stale.exists()) {
				_time = _stale.getLastModified();
			}
			return _time;
		}
	}

	public long getModificationStamp(boolean force) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Only a directory container counts as the parent; a file held by an HFSRoot has a null parent
	 * here.
	 */
	public IContainer getParent() {
		IContainer parent = getDirectory();
		return parent;
	}

	/**
	 * Properties are moved after the copy manager's move so they follow the file to its
	 * destination.
	 */
	public void move(IPhysicalResource destination, boolean force,
			IProgressMonitor monitor) {
		// Look up the copy manager
		ICopyManager copyManager = CopyManagerImpl.getCopyManager();
		
		// Move the file
		copyManager.move(this, destination, force, monitor);
		
		PhysicalPropertyManager.getManager().movePersistentProperties(this, destination);
	}

	/**
	 * The depth argument is not read. The _refreshing flag makes a nested call made while this one
	 * runs return at once, since delete publishes events and does remote work. Only a vanished
	 * remote file is acted on: it is deleted with force off.
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		// Prevent recursion
		if (!_refreshing) {
			
			// Set refreshing marker
			_refreshing = true;

			//
			// For now, we only handle the case where the file has been deleted
			//
			if (!exists()) {
				// Delete this file and fire events
				boolean force = false;
				delete(force, monitor);
			}
			
			// Clear refreshing marker
			_refreshing = false;
		}
	}

	public boolean isRefreshing() {
		return _refreshing;
	}

	/**
	 * The time is set on the remote file for this file's own path; the system is found through
	 * the root above the file's directories.
	 */
	public void touch(IProgressMonitor monitor) {
		// The system is found through the root, and the remote file through getFullPath, so a
		// referent's path is used when one is attached.
		USSSystem system = (USSSystem) PBResourceUssUtils.getRoot(this).getSystem();
		RemoteFileSubSystem dfs = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
		try {
			IRemoteFile remoteFile = PBResourceUssUtils.findResource(system, getFullPath());
			// The timestamp comes from the utility's clock rather than the local system clock, and
			// is set on the remote file; a SystemMessageException is only logged.
			long now = PBResourceUssUtils.getTime();
			dfs.setLastModified(remoteFile, now, monitor);
		} catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS file touch() error", rfe);				
		}        		
	}
	
	/**
	 * The remote rename runs first and its failure is only logged. The model name, properties and
	 * notification are updated regardless.
	 */
	public void rename(String name) {
		USSSystem system = (USSSystem) PBResourceUssUtils.getRoot(this).getSystem();
		IPath dirPath = PBResourceUssUtils.getPath(this);
		IRemoteFile remoteFile = PBResourceUssUtils.getResource(system, dirPath);

		RemoteFileSubSystem dfs = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
		try {
			dfs.rename(remoteFile, name, new NullProgressMonitor());
		} catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS file rename() error", rfe);				
		}

		// Captured before setName so the property manager can find the entries stored under the
		// previous path.
		IPath oldPath = getFullPath();
		setName(name);
		
		PhysicalPropertyManager pPropertyMgr =
			(PhysicalPropertyManager)PhysicalPropertyManager.getManager();
		pPropertyMgr.renamePersistentProperties(this, oldPath);
		
		if (eNotificationRequired()) {
			// Sends a notification with event type 12, feature 0, old value this file and new
			// value the new name, after the SET already sent by setName.
			eNotify(new ENotificationImpl(this, 12, 0, this, name));
		}
	}

	/**
	 * Same as the encoding variant with a null encoding.
	 */
	public void appendContent(InputStream source, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		appendContent(source, force, (String) null, monitor);		
	}

	public InputStream getContents() {
		// Retrieve the file contents with no force
		boolean force = false;
		return getContents(force);
	}

	/**
	 * The force flag is not read. The file is copied into a workspace IFile, and that file is
	 * refreshed at depth zero so the workspace sees the downloaded bytes before getContents reads
	 * them. The caller owns and must close the returned stream, which is null when the workspace
	 * read fails.
	 */
	public InputStream getContents(boolean force) {
		IProgressMonitor monitor = null;
		
		// Make a local copy
		IFile dest = PBResourceUssUtils.copyToLocal(this, monitor);
		
		// extract InputStream from Resource
		InputStream is = null;
		try {
			dest.refreshLocal(IResource.DEPTH_ZERO, monitor);
			is = dest.getContents();
		}
		catch (CoreException ce){
			SystemBasePlugin.logError("LHFSFileOnlineStateImpl#doGetContents() IResource#getContents() failure",ce);
		}
		return is;
	}

	/**
	 * Same as the encoding variant with a null encoding.
	 */
	public void setContents(InputStream source, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		setContents(source, force, (String) null, monitor);
	}

	/**
	 * Same as the encoding variant with a null encoding.
	 */
	public void create(InputStream source, boolean force,
			IProgressMonitor monitor) throws OperationFailedException {
		create(source, force, (String)null, monitor);
	}

	public IZContentType getContentType() {
		IZContentType contentType = PBResourceUssUtils.getType(this);
		
		return (contentType);
	}

	/**
	 * Called by a container that is adding this file. For features 4 and 5, the file first leaves
	 * any current container and then records the new one. A negative featureID is a container
	 * reference in EOPPOSITE_FEATURE_BASE numbering and is handled the same way; other features go
	 * to the dynamic handler.
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 4:
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 4, msgs);
				case 5:
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 5, msgs);
			}
			return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
		}
		else {
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			return eBasicSetContainer(otherEnd, featureID, msgs);
		}
	}

	/**
	 * Called by the other end when it drops this file or a contained object. The container
	 * features are cleared to null, and the containment features 0 and 7 are cleared with the
	 * basicSet methods so no further inverse call is made back.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return basicSetAttributes(null, msgs);
				case 4:
					return eBasicSetContainer(null, 4, msgs);
				case 5:
					return eBasicSetContainer(null, 5, msgs);
				case 7:
					return basicSetCharacteristics(null, msgs);
			}
			return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
		}
		else {
			return eBasicSetContainer(null, featureID, msgs);
		}
	}

	/**
	 * Asks the current container to drop this file from its own feature: feature 4 in HFSDirectory
	 * numbering, or feature 2 in HFSRoot numbering. A negative ID is converted back, e.g. -8 gives
	 * EOPPOSITE_FEATURE_BASE - (-8) = 7.
	 */
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
				case 4:
					return eContainer.eInverseRemove(this, 4, HFSDirectory.class, msgs);
				case 5:
					return eContainer.eInverseRemove(this, 2, HFSRoot.class, msgs);
				default:
					return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		else {
			return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null, msgs);
		}
	}

	/**
	 * Size is boxed as a Long, and feature 3 is read from the referent through getFileExtension,
	 * not from the field.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getAttributes();
			case 1:
				return new Long(getSize());
			case 2:
				return getNameWithoutExtension();
			case 3:
				return getFileExtension();
			case 4:
				return getDirectory();
			case 5:
				return getRoot();
			case 6:
				return getName();
			case 7:
				return getCharacteristics();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Each case casts the value to the feature's type. A non-Long value for feature 1 throws
	 * ClassCastException, and a null for feature 1 throws NullPointerException on longValue.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setAttributes((ResourceAttributes)newValue);
				return;
			case 1:
				setSize(((Long)newValue).longValue());
				return;
			case 2:
				setNameWithoutExtension((String)newValue);
				return;
			case 3:
				setFileExtension((String)newValue);
				return;
			case 4:
				setDirectory((HFSDirectory)newValue);
				return;
			case 5:
				setRoot((HFSRoot)newValue);
				return;
			case 6:
				setName((String)newValue);
				return;
			case 7:
				setCharacteristics((HFSFileCharacteristics)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Resets each feature to its default through the setters, so unsetting feature 6 also
	 * publishes the name-change subscription event.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setAttributes((ResourceAttributes)null);
				return;
			case 1:
				setSize(SIZE_EDEFAULT);
				return;
			case 2:
				setNameWithoutExtension(NAME_WITHOUT_EXTENSION_EDEFAULT);
				return;
			case 3:
				setFileExtension(FILE_EXTENSION_EDEFAULT);
				return;
			case 4:
				setDirectory((HFSDirectory)null);
				return;
			case 5:
				setRoot((HFSRoot)null);
				return;
			case 6:
				setName(NAME_EDEFAULT);
				return;
			case 7:
				setCharacteristics((HFSFileCharacteristics)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * Compares the fields against their defaults. Features 4 and 5 use the getters, so each is set
	 * only when the container holds this file through that feature. Feature 6 reads the field, not
	 * the referent.
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return attributes != null;
			case 1:
				return size != SIZE_EDEFAULT;
			case 2:
				return NAME_WITHOUT_EXTENSION_EDEFAULT == null ? nameWithoutExtension != null : !NAME_WITHOUT_EXTENSION_EDEFAULT.equals(nameWithoutExtension);
			case 3:
				return FILE_EXTENSION_EDEFAULT == null ? fileExtension != null : !FILE_EXTENSION_EDEFAULT.equals(fileExtension);
			case 4:
				return getDirectory() != null;
			case 5:
				return getRoot() != null;
			case 6:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 7:
				return characteristics != null;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Maps this class's IDs 4, 5 and 6 to HFSResource's 0, 1 and 2 (e.g. directory 4 becomes 0);
	 * any other ID has no HFSResource counterpart and gives -1.
	 */
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
		if (baseClass == HFSResource.class) {
			switch (derivedFeatureID) {
				case 4: return 0;
				case 5: return 1;
				case 6: return 2;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	/**
	 * Inverse of eBaseStructuralFeatureID: HFSResource IDs 0, 1 and 2 become 4, 5 and 6 here, and
	 * any other base ID gives -1.
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == HFSResource.class) {
			switch (baseFeatureID) {
				case 0: return 4;
				case 1: return 5;
				case 2: return 6;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * Proxies print only the base form. Otherwise the cached fields are printed, so name and
	 * fileExtension may differ from what the referent-backed getters return.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (size: ");
		result.append(size);
		result.append(", nameWithoutExtension: ");
		result.append(nameWithoutExtension);
		result.append(", fileExtension: ");
		result.append(fileExtension);
		result.append(", name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}


	/**
	 * Explicit system set through setSystem; while it is null, getSystem works the system out from
	 * the model each time.
	 */
	private IOSImage system = null;
	
	public IOSImage getSystem() {
		if (system != null) {
			return system;
		}
		else {
			return PBResourceUssUtils.getSystem(this);
		}
	}

	public void setSystem(IOSImage system) {
		this.system = system;
	}

	public IRemoteFile getReferent() {
		return referent;
	}
	
	/**
	 * Referenced remote file
	 */
	protected IRemoteFile referent;
	
	/**
	 * No notification is sent, yet the new referent changes what getName, getFileExtension,
	 * getFullPath and getModificationStamp return.
	 */
	public void setReferent(IRemoteFile newReferent) {
		referent = newReferent;
	}

	
	/**
	 * Stale state lives on the referent, so a referent must be attached before this or isStale is
	 * called.
	 */
	public void setStale(boolean stale) {
		getReferent().markStale(stale);
	}

	public boolean isStale() {
		return getReferent().isStale();
	}


	/**
	 * Appends by round trip: the current remote content is downloaded into a file named after this
	 * file in the workspace plugin's state directory, the source bytes are appended to it, and the
	 * whole file is uploaded back. Both transfers use the file.encoding system property. A failed
	 * download is only logged, and the append and upload still run.
	 */
	public void appendContent(InputStream source, boolean force,
			String encoding, IProgressMonitor monitor)
			throws OperationFailedException {
		USSSystem system = (USSSystem) PBResourceUssUtils.getRoot(this).getSystem();
		RemoteFileSubSystem dfs = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
		byte[] buffer = new byte[1024];
		int read;
		FileOutputStream out = null;

		IPath path = ResourcesPlugin.getPlugin().getStateLocation();
		// The local file is named by getName alone, so two files with the same name share this
		// location.
		File file = new File(path.append(this.getName()).toString()); // local temp file in the workspace metadata
		try 
		{
			file.createNewFile();
			try 
			{
				IRemoteFile remoteFile = PBResourceUssUtils.findResource(system, this.getFullPath());
				dfs.download(remoteFile, file.getAbsolutePath(), System.getProperty("file.encoding"), monitor);		
			} catch (SystemMessageException rfe) {
				SystemBasePlugin.logError("HFS file appendContents() error", rfe);							
			}
			file.length();
			// The second argument opens the stream in append mode, so the downloaded bytes stay in
			// front of the new ones.
			out = new FileOutputStream(file, true); // open in append mode now
			// Copies in chunks of up to 1024 bytes until read returns -1; e.g. a 2500-byte source
			// is written as 1024, 1024 and 452 bytes.
			read = source.read(buffer, 0, buffer.length);
			while (read > -1)
			{
				out.write(buffer, 0 /*start*/, read);
				read = source.read(buffer, 0, buffer.length);
			}
		} 
		catch (IOException ioe) 
		{
			SystemBasePlugin.logError("HFS file appendContents() error", ioe);
		}
		finally
		{
			// The source stream is closed here in every case, so the caller must not reuse it.
			try 
			{
				source.close();
				out.close();
			} 
			catch (IOException ioe) 
			{
				SystemBasePlugin.logError("HFS file appendContents() error", ioe);
			}
		}

		try
		{
			// The upload target is this file's own remote file.
			IRemoteFile dirPath = PBResourceUssUtils.findResource(system, getFullPath());
			dfs.upload(file.getAbsolutePath(), dirPath, System.getProperty("file.encoding"), monitor);
		} 
		catch (SystemMessageException rfe) 
		{
			SystemBasePlugin.logError("HFS file appendContents() error", rfe);				
		}		
	}

	/**
	 * Same as the full variant with a null host code page.
	 */
	public void setContents(InputStream source, boolean force,
			String encoding, IProgressMonitor monitor)
			throws OperationFailedException {
		setContents(null, source, force, encoding, monitor);
	}

	/**
	 * Does nothing unless the remote file exists; create relies on that check. The remote file is
	 * copied into a workspace temp file, the source replaces that file's content, and the temp
	 * file is uploaded with the file.encoding system property. The remote object is then marked
	 * stale and fetched again, so the timestamp stored on the temp file is the one after the
	 * upload. Failures are shown to the user, not thrown.
	 */
	public void setContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {

		USSSystem system = (USSSystem) PBResourceUssUtils.getRoot(this).getSystem();

		RemoteFileSubSystem dfs = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);

		IRemoteFile remoteFile = PBResourceUssUtils.getResource(system, this.getFullPath());

		if (remoteFile != null && remoteFile.exists())
		{
			IFile tempFile = (IFile)UniversalFileTransferUtility.copyRemoteResourceToWorkspace(remoteFile, monitor);
			boolean keepHistory = false;
			
			try 
			{
				if (tempFile.exists()) 
				{
					// If the temp copy does not exist, the source is not written, but the upload
					// below still runs with whatever is at that location.
					tempFile.setContents(source, force, keepHistory, monitor);
				}
				
				dfs.upload(tempFile.getLocation().makeAbsolute().toOSString(), remoteFile, System.getProperty("file.encoding"), monitor);
				// Marking the remote file stale makes the next getRemoteFileObject call fetch
				// fresh details instead of the cached ones, which gives the post-upload timestamp.
				remoteFile.markStale(true);
				
				remoteFile = dfs.getRemoteFileObject(remoteFile.getAbsolutePath(), monitor);
				SystemIFileProperties properties = new SystemIFileProperties(tempFile);
				properties.setRemoteFileTimeStamp(remoteFile.getLastModified());
				// The setContents operation has succeeded, so the local file is
				// marked as not dirty. The temp file is put on the ignore list of
				// SystemUniversalTempFileListener while the edit container is refreshed.
				SystemUniversalTempFileListener.getListener().addIgnoreFile(tempFile);
				
				// The edit container is refreshed while the temp file is on the ignore list, so
				// the listener does not act on the change this refresh produces. The file is
				// removed from the list right after.
				SystemRemoteEditManager.getInstance().refreshRemoteEditContainer(tempFile.getParent());
				
				SystemUniversalTempFileListener.getListener().removeIgnoreFile(tempFile);			
				// Fetched again after the refresh so the timestamp and clean flag stored last
				// match the remote file as it stands now.
				remoteFile = dfs.getRemoteFileObject(remoteFile.getAbsolutePath(), monitor);
				
				properties = new SystemIFileProperties(tempFile);
				properties.setRemoteFileTimeStamp(remoteFile.getLastModified());
				properties.setDirty(false);

			} 
			catch (RemoteFileSecurityException e) 
			{
				// Security and I/O failures are shown in a message dialog. syncExec blocks the
				// calling thread until the display thread has run the action.
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(
						e.getSystemMessage());
				Display.getDefault().syncExec(msgAction);
			}
			catch (RemoteFileIOException e)
			{
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(
						e.getSystemMessage());
				Display.getDefault().syncExec(msgAction);
			}
			catch (Exception e)
			{
				// Any other exception is wrapped so it can be shown through the same system
				// message dialog.
				RemoteFileIOException exc = new RemoteFileIOException(e);
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(
						exc.getSystemMessage());
				Display.getDefault().syncExec(msgAction);
			}
		}
	}

	/**
	 * An existing remote file with force off is left alone and the source is not written. With
	 * force on, the file is deleted first, publishing delete events, and then created again. The
	 * new remote object is marked stale so later lookups refresh its details.
	 */
	public void create(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		// Retrieve the system
		USSSystem system = (USSSystem) PBResourceUssUtils.getRoot(this).getSystem();
		RemoteFileSubSystem dfs = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);
		
		// Get the remote resource
		IRemoteFile fileToCreate = PBResourceUssUtils.getResource(system, this.getFullPath());

		try {
			// If the file exists and we are in force mode, then delete existing file
			if (fileToCreate.exists()) {
				if (!force) {
					return; // The file already exists and force is off, so just return quietly
				}
				else {
					//File has to be deleted first, before a new file can be created...
					delete(force, null);
				}
			}
			IRemoteFile createdFile = dfs.createFile(fileToCreate, monitor);
			
			createdFile.markStale(true);
		} catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS file create() error", rfe);				
		}

		// If we are in force mode or the file has just been created, then we set the file contents
		if (force || exists()) {
			setContents(source, force, monitor);
		}
	}

	/**
	 * Created on first use and kept per file instance, so subscribers must register on this file's
	 * own publisher to see its events.
	 */
	private IResourcePublisher fResourcePublisher;

	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	public String getCharset() {
		throw new UnsupportedOperationException();
	}
	

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
}
