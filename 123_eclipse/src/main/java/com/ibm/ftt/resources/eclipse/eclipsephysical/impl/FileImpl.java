package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.emf.physical.impl.CopyManagerImpl;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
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
import com.ibm.ftt.resources.eclipse.PBResourceUtils;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Implementation class for <b>File </b> Model
 */
public class FileImpl extends AbstractPhysicalResource implements File, ZFile {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	protected ResourceAttributes attributes = null;
   
    /**
     * The default value of the '{@link #getSize() <em>Size</em>}' feature
     * @see #getSize()
     * @generated
     * @ordered
     */
	protected static final long SIZE_EDEFAULT = 0L;

	/**
     * The cached value of the '{@link #getSize() <em>Size</em>}' feature
     * @see #getSize()
     * @generated
     * @ordered
     */
	protected long size = SIZE_EDEFAULT;

	/**
     * The default value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' feature
     * @see #getNameWithoutExtension()
     * @generated
     * @ordered
     */
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;

	/**
     * The cached value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' feature
     * @see #getNameWithoutExtension()
     * @generated
     * @ordered
     */
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

	/**
     * The default value of the '{@link #getFileExtension() <em>File Extension</em>}' feature
     * @see #getFileExtension()
     * @generated
     * @ordered
     */
	protected static final String FILE_EXTENSION_EDEFAULT = null;

	/**
     * The cached value of the '{@link #getFileExtension() <em>File Extension</em>}' feature
     * @see #getFileExtension()
     * @generated
     * @ordered
     */
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;

	/**
     * The default value of the '{@link #getReferent() <em>Referent</em>}' feature
     * @see #getReferent()
     * @generated
     * @ordered
     */
	protected static final IFile REFERENT_EDEFAULT = null;

	/**
     * The cached value of the '{@link #getReferent() <em>Referent</em>}' feature
     * @see #getReferent()
     * @generated
     * @ordered
     */
	protected IFile referent = REFERENT_EDEFAULT;

	/**
	 * Staleness flag of this file, see {@link #isStale()} and {@link #setStale(boolean)}.
	 */
	protected boolean _stale = true;
	
	/**
	 * Set to true only when a refresh is ongoing on the file.
	 */
	protected boolean _refreshing = false;
	
	private IResourcePublisher fResourcePublisher;
	
	/**
	 * @generated
	 */
	protected FileImpl() {
        super();
    }


	public Object getAdapter(Class adapter) {

		return Platform.getAdapterManager().getAdapter(this, adapter);

	}
	
    /**
     * @generated
     * @return the meta
     */
	protected EClass eStaticClass() {
        return EclipsephysicalPackage.eINSTANCE.getFile();
    }

	/**
     * @generated
     * @return the attributes
     */
	public ResourceAttributes getAttributes() {
        return attributes;
    }

	/**
     * @generated
     * @return the notification chain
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
     * @generated
     * @param newAttributes the new attributes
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

	/**
     * @generated
     * @return the long
     */
	public long getSize() {
        return size;
    }

	/**
     * @generated
     * @param newSize the new size
     */
	public void setSize(long newSize) {
        long oldSize = size;
        size = newSize;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, oldSize, size));
    }

	/**
     * @generated
     * @return the string
     */
	public String getNameWithoutExtension() {
        return nameWithoutExtension;
    }

	/**
     * @generated
     * @param newNameWithoutExtension the new name without extension
     */
	public void setNameWithoutExtension(String newNameWithoutExtension) {
        String oldNameWithoutExtension = nameWithoutExtension;
        nameWithoutExtension = newNameWithoutExtension;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 2, oldNameWithoutExtension, nameWithoutExtension));
    }

	/**
     * @return the file extension of the referent
     */
	public String getFileExtension() {
        return getReferent().getFileExtension();
    }

	/**
     * @generated
     * @param newFileExtension the new file extension
     */
	public void setFileExtension(String newFileExtension) {
        String oldFileExtension = fileExtension;
        fileExtension = newFileExtension;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 3, oldFileExtension, fileExtension));
    }

	/**
     * @generated
     * @return the referent
     */
	@Override
	public IResource getReferent() {
        return referent;
    }

	/**
     * @generated
     * @param newReferent the new referent
     */
	@Override
	public void setReferent(IResource newReferent) {
        IFile oldReferent = referent;
        referent = (IFile) newReferent;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 4, oldReferent, referent));
    }


	/**
	 * Copy this file into a destination specified by a IPhysicalResrouce.
	 * @param destination destination container
	 * @param force a flag controlling whether resources that are not 
     *    local will be copied; <code>true</code> means that 
     * 	  non-local resources will be included, and <code>false</code> 
     * 	  means that only resources local to this file system will be 
     * 	  included
	 * @param monitor progress monitor
	 */	
	public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException 
	{
		ICopyManager copyManager = CopyManagerImpl.getCopyManager();
		copyManager.copy(this, destination, force, monitor);
		// upgrade necessary properties.
		{
			PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination);
		}
	}

	/**
	 * Copy this file to a new location
	 * @param destination single physical resource
	 * @param newName new name
	 * @param force a flag controlling whether resources that are not 
	 *    local will be copied; <code>true</code> means that 
	 * 	  non-local resources will be included, and <code>false</code> 
	 * 	  means that only resources local to this file system will be 
	 * 	  included
	 * @param monitor progress monitor
	 * @throws OperationFailedException
	 */
	public void copy(IPhysicalResource destination, String newName, boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		ICopyManager copyManager = CopyManagerImpl.getCopyManager();
		copyManager.copy(this, destination, newName, force, monitor);

		// upgrade necessary properties.
		{
			PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination, newName);
		}
	}

	/**
	 * Delete this physical resource.
	 * @param force a flag controlling whether resources that are not 
	 *    in sync with the local file system will be tolerated
	 * @param monitor progress monitor
	 */		
	public void delete(boolean force, IProgressMonitor monitor)
	{
		//fire PRE_DELETE resource publisher event
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.PRE_DELETE, this, null, null));
		boolean keepHistory = false;
		try {
			((IFile)getReferent()).delete(force, keepHistory, monitor);
		} catch (CoreException ce){
			LogUtil.log(IStatus.ERROR, "FileImpl#delete() ", "com.ibm.ftt.resources.eclipse", ce);
			return;
		}
		//fire POST_DELETE resource publisher event
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.DELETE, this, null, null));
	}

	/**
	 * Check if the specified file exists. 
	 * @return true if the specified file exists on the file system; false otherwise
	 */	
	@Override
	public boolean exists()
	{
		IFile eclipseResource = (IFile)getReferent();
		java.io.File file=new java.io.File(eclipseResource.getLocation().toString());
		return file.exists();
	}

	/**
	 * Get the full path
	 * @return the full path
	 */		

	public IPath getFullPath()	{
		return getReferent().getFullPath();
	}
	
	/**
	 * Get the modification stamp
	 * @return the modification stamp
	 */		

	public long getModificationStamp()	{
		return getReferent().getModificationStamp();
	}

	/**
	 * Get the modification stamp
	 * @param autoValidate not used
	 * @return the modification stamp
	 */		

	public long getModificationStamp(boolean autoValidate)	{
		return getReferent().getModificationStamp();
	}

	/**
	 * Get the parent of this physical resource.
	 * If possible, the method getParent in 
	 * IPhysicalResource should be used, not the one in IResource
	 * @return parent resource
	 */		

	public IContainer getParent()	{
		// obtain referent parent
		org.eclipse.core.resources.IContainer parentResource = getReferent().getParent();
		
		// referent parent can't be workspace root
		if(parentResource instanceof IWorkspaceRoot)
		{
			LogUtil.log(IStatus.ERROR, "FileImpl#getParent() parent can't be workspace root.", "com.ibm.ftt.resources.eclipse");
			return null;
		}
		
		IPhysicalResource parent = EclipsePhysicalResourceFinder.eINSTANCE.findPhysicalResource(parentResource);
		
		// check parent exists.
		if(parent == null)
		{
			LogUtil.log(IStatus.ERROR, "FileImpl#getParent() parent must exist.", "com.ibm.ftt.resources.eclipse");
			return null;
		}
		
	
		// parent must be a container
		if(!(parent instanceof IContainer))
		{
			LogUtil.log(IStatus.ERROR, "FileImpl#getParent() parent must be a container.", "com.ibm.ftt.resources.eclipse");
			return null;
		}

		return (IContainer) parent;
	}

	/**
	 * Move this physical resource to a new locaiton
	 * @param force a flag controlling whether resources that are not 
	 *    local will be moved; <code>true</code> means that moving
	 *    links will be allowed, and <code>false</code> 
	 *    means that moving links will fail
	 * @param monitor progress monitor
	 */		
	public void move(IPhysicalResource destination, boolean force, IProgressMonitor monitor)
	{
		ICopyManager copyManager = CopyManagerImpl.getCopyManager();
		copyManager.move(this, destination, force, monitor);

		// upgrade necessary properties.
		{
			PhysicalPropertyManager.getManager().movePersistentProperties(this, destination);
		}
	}	

	/**
	 * Refresh the specified resource in the workbench.
	 * @param depth
     *   controls how much of the resource tree is to be refreshed;
     * 	 see "depth" constants in "IResource"
	 * @param monitor progress monitor
	 */		

	public void refresh(int depth, IProgressMonitor monitor)	{
		// skip re-entrant refreshes
		if (_refreshing) return;
		_refreshing = true;
		try {
			getReferent().refreshLocal(depth, monitor);
		}catch (CoreException ce){
			LogUtil.log(IStatus.ERROR, "FileImpl#refresh() ", "com.ibm.ftt.resources.eclipse", ce);
		} finally {
			_refreshing = false;
		}
	}
	
	/**
	 * A refresh is ongoing for this file.
	 * @return true while a refresh is ongoing
	 */
	@Override
	public boolean isRefreshing() {
		return _refreshing;
	}


	/**
	 * Set this physical resource's modification stamp to be the current time. 
	 * @param monitor progress monitor
	 */		
	public void touch(IProgressMonitor monitor)
	{
		try {
			getReferent().touch(monitor);
		}catch (CoreException ce){
			LogUtil.log(IStatus.ERROR, "FileImpl#touch() ", "com.ibm.ftt.resources.eclipse", ce);
		}
	}

	/**
	 * Get the name of this physical resource.
	 * If possible, the method getName in 
	 * IPhysicalResource should be used, not the one in IResource
	 * @return name
	 */		

	public java.lang.String getName()	{    	
		return getReferent().getName();
	}	
	

	/**
	 * Change the name of this physical resource
	 * @param newName new name
	 */		
	public void rename(String newName)
	{
		IPath newPath = getReferent().getFullPath();
		String oldName = newPath.lastSegment();
		newPath = newPath.removeLastSegments(1).append(newName);
		boolean eclipseForce = false;
		IProgressMonitor monitor = null;
		try {
			getReferent().move(newPath, eclipseForce, monitor);
		}catch (CoreException ce){
			LogUtil.log(IStatus.ERROR, "FileImpl#rename() ", "com.ibm.ftt.resources.eclipse", ce);
			return;
		}

		//fire rename resource publisher event
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, oldName, newName));
	}

	/**
	 * Append the contents of the source InputStream to file
	 * 
	 * @param source
	 *            the new file contents, or null if the file is to have no contents
	 * @param force
	 *            a flag controlling how to deal with resources that are not in sync
	 *            with the local file system; <code>true</code> means to ignore local
	 *            changes and overwrite file system and <code>false</code> means
	 *            not to append new content.
	 * @param monitor
	 *            a progress monitor, or <code>null</code> if progress reporting is
	 *            not desired
	 */
	public void appendContent(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		appendContent(source, force, null, monitor);
	}

	/**
	 * Return the content stream
	 * 
	 * @return InputStream
	 */
	public InputStream getContents()
	{
		return getContents(false);
	}

	/**
     * Returns a content stream with the current content of this resource.
     *
     * @param force a flag controlling how to deal with resources
     * that are not in sync with the local file system
	 * 
     * @return the contents of this file, or <code>null</code> if they could not be read
     */	
	public InputStream getContents(boolean force)
	{
		InputStream is = null;
		try {
			is = ((IFile)getReferent()).getContents(force);
		}catch (CoreException ce){
			LogUtil.log(IStatus.ERROR, "FileImpl#getContents() ", "com.ibm.ftt.resources.eclipse", ce);
		}
		return is;
	}

	/**
     * Sets the content of this file to be the content read from the
     * given input stream.
	 * 
     * @param source the new file contents
     * @param force a flag controlling whether or not the operation will
     *   be attempted despite being out of sync with the local file
     *   system; <code>true</code> will force the operation, while
     *   <code>false</code> will cause the operation to fail if out of sync
     * @param monitor a progress monitor, or <code>null</code> if progress
     *    reporting is not desired
     */
	public void setContents(InputStream source, boolean force, IProgressMonitor monitor) throws OperationFailedException
	{
		setContents(source, force, null, monitor);
	}

    /**
     * Creates a file resource given the file's contents.
     * 
     * @param stream The contents of the physical resource
     * @param force Whether to force the create
     * @param monitor A monitor to report progress to
     * @throws OperationFailedException
     */
    public void create (InputStream stream, boolean force, IProgressMonitor monitor) throws OperationFailedException {
        
        create(stream, force, null, monitor);
        
    }
    
    /**
     * Always reports the content type with value 0.
     * @return the IZContentType
     */
    public IZContentType getContentType() {
        int type = 0;
        return IZContentType.get(type);
    }

    /**
     * @generated
     * @return the notification chain
     */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
                case 0:
                    return basicSetAttributes(null, msgs);
                default:
                    return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
            }
        }
        return eBasicSetContainer(null, featureID, msgs);
    }

    /**
     * @generated
     * @return the object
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
                return getReferent();
        }
        return eDynamicGet(eFeature, resolve);
    }

    /**
     * @generated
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
                setReferent((IFile)newValue);
                return;
        }
        eDynamicSet(eFeature, newValue);
    }

    /**
     * @generated
     */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setAttributes((ResourceAttributes) null);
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
			setReferent(REFERENT_EDEFAULT);
			return;
		}
		eDynamicUnset(eFeature);
	}

    /**
     * @generated
     * @return true or false
     */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return attributes != null;
		case 1:
			return size != SIZE_EDEFAULT;
		case 2:
			return NAME_WITHOUT_EXTENSION_EDEFAULT == null ? nameWithoutExtension != null
					: !NAME_WITHOUT_EXTENSION_EDEFAULT
							.equals(nameWithoutExtension);
		case 3:
			return FILE_EXTENSION_EDEFAULT == null ? fileExtension != null
					: !FILE_EXTENSION_EDEFAULT.equals(fileExtension);
		case 4:
			return REFERENT_EDEFAULT == null ? referent != null
					: !REFERENT_EDEFAULT.equals(referent);
		}
		return eDynamicIsSet(eFeature);
	}

    /**
     * @generated
     * @return the string
     */
	@Override
	public String toString() {
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (size: ");
        result.append(size);
        result.append(", nameWithoutExtension: ");
        result.append(nameWithoutExtension);
        result.append(", fileExtension: ");
        result.append(fileExtension);
        result.append(", referent: ");
        result.append(referent);
        result.append(')');
        return result.toString();
    }

    /**
     * @return the system
     */
    @Override
    public IOSImage getSystem() {
        return PBResourceUtils.getSystem(this);
    }

    /**
     * Not supported.
     * @param newSystem the new system
     */
    public void setSystem(IOSImage newSystem) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * @return the boolean
     */
	public boolean isStale() {
    	return _stale;
    }

	@Override
	public void setStale(boolean s) {
		_stale = s;
	}
	
	/**
	 * Append the contents of the source InputStream to file
	 * 
	 * @param source
	 *            the new file contents, or null if the file is to have no contents
	 * @param force
	 *            a flag controlling how to deal with resources that are not in sync
	 *            with the local file system; <code>true</code> means to ignore local
	 *            changes and overwrite file system and <code>false</code> means
	 *            not to append new content.
	 * @param encoding not used
	 * @param monitor
	 *            a progress monitor, or <code>null</code> if progress reporting is
	 *            not desired
	 */
	public void appendContent(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException
	{
		boolean keepHistory = false;
		try {
			((IFile)getReferent()).appendContents(source,force, keepHistory, monitor);
		}catch (CoreException ce){
			throw new OperationFailedException(ce.getMessage(), "com.ibm.ftt.resources.eclipse", ce.getStatus().getCode(), ce);
		}

	}

    /**
     * Sets the content of this file to be the content read from the
     * given input stream.
     * 
     * @param source the new file contents
     * @param force a flag controlling whether or not the operation will
     *   be attempted despite being out of sync with the local file
     *   system; <code>true</code> will force the operation, while
     *   <code>false</code> will cause the operation to fail if out of sync
     * @param encoding not used
     * @param monitor a progress monitor, or <code>null</code> if progress
     *    reporting is not desired
     * @throws OperationFailedException
     */
    public void setContents(InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
        setContents(null, source, force, encoding, monitor);
    }
    
    /**
     * Sets the content of this file to be the content read from the
     * given input stream.
     * 
     * @param codepage not used
     * @param source the new file contents
     * @param force a flag controlling whether or not the operation will
     *   be attempted despite being out of sync with the local file
     *   system; <code>true</code> will force the operation, while
     *   <code>false</code> will cause the operation to fail if out of sync
     * @param encoding not used
     * @param monitor a progress monitor, or <code>null</code> if progress
     *    reporting is not desired
     * @throws OperationFailedException
     */
    public void setContents(String codepage, InputStream source, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
        boolean keepHistory = false;
		try {
			((IFile)getReferent()).setContents(source,force, keepHistory, monitor);
		}catch (CoreException ce){
			throw new OperationFailedException(ce.getMessage(), "com.ibm.ftt.resources.eclipse", ce.getStatus().getCode(), ce);
		}
    }

    /**
     * Creates a file resource given the file's contents.
     * 
     * @param stream The contents of the physical resource
     * @param force Whether to force the create
     * @param encoding not used
     * @param monitor A monitor to report progress to
     * @throws OperationFailedException
     */
    public void create (InputStream stream, boolean force, String encoding, IProgressMonitor monitor) throws OperationFailedException {
    	
		try {
			((IFile)getReferent()).create(stream, force, monitor);
		}catch (CoreException ce){
			throw new OperationFailedException(ce.getMessage(), "com.ibm.ftt.resources.eclipse", ce.getStatus().getCode(), ce);
		}
    } 

	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}


	/**
	 * @return the charset of the referent, or <code>null</code> if it could not be retrieved
	 */
	public String getCharset() {
		String charSet = null;
		try {
			charSet = ((IFile)getReferent()).getCharset();
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "*** com.ibm.ftt.resources.eclipse.eclipsephysical.impl.FileImpl#getCharSet(): could not retrieve char set for file "+((IFile)getReferent()).getFullPath(), "com.ibm.ftt.resources.eclipse", e);
		}
		return charSet;
	}

} //FileImpl
