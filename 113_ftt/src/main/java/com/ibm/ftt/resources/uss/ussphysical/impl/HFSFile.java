package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceAttributes;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFileCharacteristics;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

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

public class HFSFile extends AbstractPhysicalResource implements IHFSFile {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
	
	// the OSImage implementation.
	private IOSImage system = null;
	
	/**
	 * Architecture's remote file object
	 */
	protected IRemoteFile referent;
	
	/**
	 * The cached value of the '{@link #getAttributes() <em>Attributes</em>}' containment reference.
	 * @see #getAttributes()
	 * @generated
	 * @ordered
	 */
	 protected IResourceAttributes attributes = null;

	/**
	 * The default value of the '{@link #getSize() <em>Size</em>}' attribute.
	 * @see #getSize()
	 * @generated
	 * @ordered
	 */
	protected static final long SIZE_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getSize() <em>Size</em>}' attribute.
	 * @see #getSize()
	 * @generated
	 * @ordered
	 */
	protected long size = SIZE_EDEFAULT;

	/**
	 * The default value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 * @see #getNameWithoutExtension()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 * @see #getNameWithoutExtension()
	 * @generated
	 * @ordered
	 */
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * @see #getFileExtension()
	 * @generated
	 * @ordered
	 */
	protected static final String FILE_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * @see #getFileExtension()
	 * @generated
	 * @ordered
	 */
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCharacteristics() <em>Characteristics</em>}' containment reference.
	 * @see #getCharacteristics()
	 * @generated
	 * @ordered
	 */
	protected IHFSFileCharacteristics characteristics = null;
	
	// hold the IResourcePublisher instance, and share the instance.(The instance is lazy initialized.)
	private IResourcePublisher fResourcePublisher;

	// recursion detection when refreshing files (to avoid refreshing flag from being unset early)
	protected boolean _refreshing = false;
	
	/**
	 * @generated
	 */
	protected HFSFile() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * {@inheritDoc}
	 */
	public IResourceAttributes getAttributes() {
		return attributes;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setAttributes(IResourceAttributes newAttributes) {
		if (newAttributes != this.attributes) {
			this.attributes = newAttributes;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public long getSize()
	{
		return size;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSize(long newSize)
	{
		size = newSize;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getNameWithoutExtension()
	{
		return nameWithoutExtension;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setNameWithoutExtension(String newNameWithoutExtension)
	{
		nameWithoutExtension = newNameWithoutExtension;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getFileExtension() {
		return referent != null ? referent.getExtension() : fileExtension;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setFileExtension(String newFileExtension)
	{
		fileExtension = newFileExtension;
	}

	/**
	 * {@inheritDoc}
	 */
	public IHFSDirectory getDirectory() {
		return (IHFSDirectory)getContainer();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setDirectory(IHFSDirectory newDirectory) {
		setContainer(newDirectory);
	}

	/**
	 * {@inheritDoc}
	 */
	public IHFSRoot getRoot() {
		return (IHFSRoot)super.getRoot();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setRoot(IHFSRoot newRoot) {
		super.setRoot(newRoot);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		if (referent != null) {
			return referent.getName();
		}
		return this.name;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setName(String newName) {
		String oldName = this.name;
		this.name = newName;

		IResourcePublisher publisher = getResourcePublisher();
		publisher.publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, oldName, newName));
	}

	/**
	 * {@inheritDoc}
	 */
	public IHFSFileCharacteristics getCharacteristics() {
		return characteristics;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setCharacteristics(IHFSFileCharacteristics newCharacteristics) {
		if (newCharacteristics != this.characteristics) {
			this.characteristics = newCharacteristics;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager("uss", destination.getSystemResourceType()); //$NON-NLS-1$
		copyManager.copy(this, destination, force, monitor);

		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination);
	}

	/**
	 * {@inheritDoc}
	 */
	public void copy(IPhysicalResource destination, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager("uss", destination.getSystemResourceType()); //$NON-NLS-1$
		copyManager.copy(this, destination, name, force, monitor);

		PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination, name);
		
	}

	/**
	 * {@inheritDoc}
	 */
	public void delete(boolean force, IProgressMonitor monitor) {

		IResourcePublisher publisher = getResourcePublisher();
		publisher.publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.PRE_DELETE, this, null, null));
		
		IUSSSystem system = (IUSSSystem)PBResourceUssUtils.getRoot(this).getSystem();
		IPath path = PBResourceUssUtils.getPath(this);
		IRemoteFile remoteFile = PBResourceUssUtils.findResource(system, path);
		
		if (remoteFile == null) return;

		boolean success = true;
		RemoteFileSubSystem remoteFileSubSystem = (RemoteFileSubSystem)PBResourceUssUtils.getFileSubSystem(system);

		try {
		    remoteFileSubSystem.delete(remoteFile, monitor);
			PhysicalPropertyManager.getManager().deletePersistentProperties(this);
		}
		catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS file delete() error", rfe); //$NON-NLS-1$
			success = false;
		}	

		if (success) {
		    // remove the deleted file from the parent's children
		    getDirectory().getChildren().remove(remoteFile);
		}
		
		publisher.publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.DELETE, this, null, null));
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean exists() {
		
		IUSSSystem system = (IUSSSystem)PBResourceUssUtils.getRoot(this).getSystem(); 				
		IPath path = PBResourceUssUtils.getPath(this);		
		IRemoteFile remoteFile = PBResourceUssUtils.getResource(system, path);

		if (remoteFile == null) return false;
		
		return remoteFile.exists();
	}

	/**
	 * {@inheritDoc}
	 */
	public IPath getFullPath() {
		if (referent != null) {
			IPath path = Path.ROOT;
			IPath fullPath = path.append(referent.getAbsolutePath());
			return fullPath;
		}
		IPath path = PBResourceUssUtils.getPath(this);
		return path;
	}

	/**
	 * {@inheritDoc}
	 */
	public long getModificationStamp() {
		if (referent != null) {
			return referent.getLastModified();
		}
		IUSSSystem system = (IUSSSystem)getSystem();
		IRemoteFile rf = PBResourceUssUtils.getResource(system, getFullPath());
		
		long time = 0;

		if (rf != null && rf.exists()) {
			time = rf.getLastModified();
		}

		return time;
	}

	/**
	 * {@inheritDoc}
	 */
	public long getModificationStamp(boolean force) {
		// method not supported...
		throw new UnsupportedOperationException();
	}

	/**
	 * {@inheritDoc}
	 */
	public IContainer getParent() {
		
		IContainer container = getDirectory();
		return container;
	}

	/**
	 * {@inheritDoc}
	 */
	public void move(IPhysicalResource destination, boolean force, IProgressMonitor monitor) {
		
		ICopyManager copyManager = ResourcesCorePlugin.getCopyManager(getSystemResourceType(), destination.getSystemResourceType());
		copyManager.move(this, destination, force, monitor);
		
		PhysicalPropertyManager.getManager().movePersistentProperties(this, destination);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void refresh(int depth, IProgressMonitor monitor) {

		// if we are performing an update, refreshing flag is going to be true.  In that case, don't call refresh.
		if (_refreshing) return;
		_refreshing = true;
		
		boolean force = false;
		if (!exists()) delete(force, monitor);
		
		_refreshing = false;
	}	

	/**
	 * {@inheritDoc}
	 */
	public boolean isRefreshing() {
		return _refreshing; 
	}
	
	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#touch(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void touch(IProgressMonitor monitor) {
		
		IUSSSystem system = (IUSSSystem)PBResourceUssUtils.getRoot(this).getSystem();
		RemoteFileSubSystem remoteFileSubSystem =(RemoteFileSubSystem) PBResourceUssUtils.getFileSubSystem(system);
		final IRemoteFile remoteFile;
		try {
			IHFSDirectory dir = (IHFSDirectory) getParent();
			remoteFile = PBResourceUssUtils.findResource(system, getFullPath());
			long newDate = PBResourceUssUtils.getTime();
			remoteFileSubSystem.setLastModified(remoteFile, newDate, monitor);
		} catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS file touch() error", rfe); //$NON-NLS-1$
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void rename(String name) {
		IUSSSystem system = (IUSSSystem)PBResourceUssUtils.getRoot(this).getSystem(); 
	
		IPath path = PBResourceUssUtils.getPath(this);		
		IRemoteFile remoteFile = PBResourceUssUtils.getResource(system, path);
 
		RemoteFileSubSystem ss = (RemoteFileSubSystem) PBResourceUssUtils.getFileSubSystem(system);
		try {
			ss.rename(remoteFile, name, new NullProgressMonitor());
		} catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS file rename() error", rfe); //$NON-NLS-1$
			return;
		}
		
		IPath oldPath = getFullPath();
		setName(name);
		
		PhysicalPropertyManager pPropertyMgr = (PhysicalPropertyManager) PhysicalPropertyManager.getManager();
		pPropertyMgr.renamePersistentProperties(this, oldPath);

	}

	/**
	 * {@inheritDoc}
	 */
	public void appendContent(final InputStream source, final boolean force, IProgressMonitor monitor) throws OperationFailedException {
		
		appendContent(source, force, null, monitor);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public InputStream getContents() {
		boolean force = false;
		return getContents(force);
	}

	/**
	 * {@inheritDoc}
	 */
	public InputStream getContents(boolean force) {
		
		// copy the remote file to a local workspace file and read the contents from there
		IProgressMonitor monitor = null;
		IFile dest = PBResourceUssUtils.copyToLocal(this, monitor);

		InputStream is = null;
		
		try {
			dest.refreshLocal(IResource.DEPTH_ZERO, monitor);
			is = dest.getContents();
		}
		catch (CoreException ce) {
			SystemBasePlugin.logError("LHFSFileOnlineStateImpl#doGetContents() IResource#getContents() failure", ce); //$NON-NLS-1$
		}
		return is;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {

		setContents(source, force, null, monitor);
	}

	/**
	 * {@inheritDoc}
	 */
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		
		create(source, force, null, monitor);
	}

	/**
	 * {@inheritDoc}
	 */
	public IZContentType getContentType() {
		
		return PBResourceUssUtils.getType(this);
	}
	
	/**
	 * Returns a string with the cached attribute values for display purposes.
	 */
	public String toString() {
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
	 * {@inheritDoc}
	 */
	public IOSImage getSystem() {
		if (system != null) return system;
		
		return PBResourceUssUtils.getSystem(this);
	}
	
	public void setSystem(IOSImage system) {
		this.system = system;
	}

    /**
     * {@inheritDoc}
     */
    public IRemoteFile getReferent() {
        return referent;
    }

    /**
     * {@inheritDoc}
     */
    public void setReferent(IRemoteFile newReferent) {
        this.referent = newReferent;
    }

    /**
     * {@inheritDoc}
     */
    public void setStale(boolean stale) {
        getReferent().markStale(stale);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isStale() {
        return getReferent().isStale();
    }
	
	/**
	 * {@inheritDoc}
	 */
	public void appendContent(final InputStream source, final boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {

		IUSSSystem system = (IUSSSystem)PBResourceUssUtils.getRoot(this).getSystem();
		RemoteFileSubSystem remoteFileSubSystem =(RemoteFileSubSystem) PBResourceUssUtils.getFileSubSystem(system);
 
		// download the current content into a local temporary file, append the source to it and upload it again
		
		InputStream in = source;
		
		FileOutputStream out = null;
		int len = 1024;
		byte[] buf = new byte[len];	

		IPath stateLoc = ResourcesPlugin.getPlugin().getStateLocation();	
		File tempFile = new File(stateLoc.append(getName()).toString());
		try {
			tempFile.createNewFile();
			
			try {
				IRemoteFile remoteFile = PBResourceUssUtils.findResource(system, getFullPath());				
				remoteFileSubSystem.download(remoteFile, tempFile.getAbsolutePath(), System.getProperty("file.encoding"), monitor);				 //$NON-NLS-1$
			}
			catch (SystemMessageException rfe) {
				SystemBasePlugin.logError("HFS file appendContents() error", rfe); //$NON-NLS-1$
				return;
			}

			// Open the file for writing and append to it.
			int count =0;
			long length = tempFile.length();			
			boolean append = true; 			
			out = new FileOutputStream(tempFile, append);			
			count = in.read(buf, 0, len);			
		
			while (count > -1) {
				out.write(buf, 0, count);
				count = in.read(buf, 0, len);				
			}
		} 
		catch (IOException ioe) {
			SystemBasePlugin.logError("HFS file appendContents() error", ioe); //$NON-NLS-1$
		}
		finally {
			try {
				in.close();	
				if (out != null) {
					out.close();
				}
			} 
			catch (IOException ioe) {
				SystemBasePlugin.logError("HFS file appendContents() error", ioe); //$NON-NLS-1$
			}
		}	
		
		try {
			IHFSDirectory dir = (IHFSDirectory) getParent();			
			IRemoteFile remoteFile = PBResourceUssUtils.findResource(system, getFullPath());
			remoteFileSubSystem.upload(tempFile.getAbsolutePath(), remoteFile, System.getProperty("file.encoding"), monitor); //$NON-NLS-1$
		} 
		catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS file appendContents() error", rfe); //$NON-NLS-1$
		}
	}

	/**
	 * {@inheritDoc}
	 */	
	public void setContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
		setContents(null, source, force, encoding, monitor);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setContents(String hostCodepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {

		IUSSSystem system = (IUSSSystem)PBResourceUssUtils.getRoot(this).getSystem();
		RemoteFileSubSystem remoteFileSubSystem =(RemoteFileSubSystem) PBResourceUssUtils.getFileSubSystem(system);
		IRemoteFile remoteFile = PBResourceUssUtils.getResource(system, getFullPath());
		if (remoteFile != null && remoteFile.exists()) {		
			IFile tempFile = (IFile) UniversalFileTransferUtility.copyRemoteResourceToWorkspace(remoteFile, monitor);
			boolean keepHistory = false;
			try {
				if (tempFile.exists()) tempFile.setContents(source, force, keepHistory, monitor);
				remoteFileSubSystem.upload(tempFile.getLocation().makeAbsolute().toOSString(), remoteFile, System.getProperty("file.encoding"), monitor); //$NON-NLS-1$
				remoteFile.markStale(true);
			    remoteFile = remoteFileSubSystem.getRemoteFileObject(remoteFile.getAbsolutePath(), monitor);
			    final SystemIFileProperties properties = new SystemIFileProperties(tempFile);
				properties.setRemoteFileTimeStamp(remoteFile.getLastModified());

				SystemUniversalTempFileListener.getListener().addIgnoreFile(tempFile);
				SystemRemoteEditManager.getInstance().refreshRemoteEditContainer(tempFile.getParent());
				SystemUniversalTempFileListener.getListener().removeIgnoreFile(tempFile);

				remoteFile = remoteFileSubSystem.getRemoteFileObject(remoteFile.getAbsolutePath(), monitor);
			    final SystemIFileProperties properties2 = new SystemIFileProperties(tempFile);
				properties2.setRemoteFileTimeStamp(remoteFile.getLastModified());
				properties2.setDirty(false);
			} 
			catch (RemoteFileSecurityException e) {
				// user does not have access
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(
								e.getSystemMessage());

				Display.getDefault().syncExec(msgAction);
			} 
			catch (RemoteFileIOException e) {
				// remote file cannot be written to
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(
								e.getSystemMessage());

				Display.getDefault().syncExec(msgAction);
			} 
			catch (Exception e) {
				// unknown error
				RemoteFileIOException exc = new RemoteFileIOException(e);
				DisplaySystemMessageAction msgAction = new DisplaySystemMessageAction(
						exc.getSystemMessage());
				Display.getDefault().syncExec(msgAction);
			}
		}		
	}

	/**
	 * {@inheritDoc}
	 */		
	public void create(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {

		IUSSSystem system = (IUSSSystem)PBResourceUssUtils.getRoot(this).getSystem();
		RemoteFileSubSystem remoteFileSubSystem =(RemoteFileSubSystem) PBResourceUssUtils.getFileSubSystem(system); 
		IRemoteFile remoteFileToCreate = PBResourceUssUtils.getResource(system, getFullPath());
	
		try {
			if (remoteFileToCreate.exists()) { 
				if (!force) return;
				delete(force, null);
			}
			IRemoteFile createdRemoteFile = remoteFileSubSystem.createFile(remoteFileToCreate, monitor);
			createdRemoteFile.markStale(true);
		}
		catch (SystemMessageException rfe) {
			SystemBasePlugin.logError("HFS file create() error", rfe); //$NON-NLS-1$
		}

		if (force || exists()) setContents(source, force, monitor);
	
	}

	/**
	 * Get the IResourcePublisher instance. If the instance is not created, this method creates the instance at first.
	 * @return the IResourcePublisher instance for this resource
	 */	
	public IResourcePublisher getResourcePublisher() {
		
		// if there is not the IResourcePublisher instance, create the instance of the IResourcePublisher
		if (fResourcePublisher == null)
			fResourcePublisher = new ResourcePublisher();

		return fResourcePublisher;
	}
	
	/**
	 * @see com.ibm.ftt.resources.core.physical.IDataResource#getCharset()
	 */	
	public String getCharset() {
		throw new UnsupportedOperationException();
	}
	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getResourceType()
	 */
	public String getResourceType() {
		return "PHYSICAL_HFS_FILE"; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getSystemResourceType()
	 */
	public String getSystemResourceType() {
		return "uss"; //$NON-NLS-1$
	}

}
