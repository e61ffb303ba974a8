package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.Path2EclipseResourceMap;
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
import com.ibm.ftt.resources.core.physical.ICopyManagerRegistry;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.PBResourceUtils;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class FolderImpl extends AbstractPhysicalResource implements Folder, ZFolder {
	
	/**
	* Class level copyright.
	*/
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 " + //$NON-NLS-1$
			"All rights reserved.  US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getAttributes() <em>Attributes</em>}'
	 * containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getAttributes()
	 * @generated
	 * @ordered
	 */
	protected ResourceAttributes attributes = null;

	/**
	 * The default value of the '{@link #getReferent() <em>Referent</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getReferent()
	 * @generated
	 * @ordered
	 */
	protected static final IFolder REFERENT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getReferent() <em>Referent</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getReferent()
	 * @generated
	 * @ordered
	 */
	protected IFolder referent = REFERENT_EDEFAULT;

	protected boolean _stale = true; 

	protected boolean _refreshing = false;
	
	private IResourcePublisher fResourcePublisher;
	
	/**
	 * <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	protected FolderImpl() {
		super();
	}

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
	
	/**
	 * <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected EClass eStaticClass() {
		return EclipsephysicalPackage.eINSTANCE.getFolder();
	}

	/**
	 * <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public ResourceAttributes getAttributes() {
		return attributes;
	}

	/**
	 * <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public NotificationChain basicSetAttributes(
			ResourceAttributes newAttributes, NotificationChain msgs) {
		Object oldAttributes = attributes;
		attributes = newAttributes;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldAttributes, newAttributes);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setAttributes(ResourceAttributes newAttributes) {
		if (newAttributes != attributes) {
			NotificationChain msgs = null;
			if (attributes != null)
				msgs = ((InternalEObject) attributes).eInverseRemove(this, -1, null, msgs);
			if (newAttributes != null)
				msgs = ((InternalEObject) newAttributes).eInverseAdd(this, -1, null, msgs);
			msgs = basicSetAttributes(newAttributes, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newAttributes, newAttributes));
	}

	/**
	 * Returns the value of the '<em><b>Referent</b></em>' attribute. <!--
	 * begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Referent</em>' attribute isn't clear, there
	 * really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * 
	 * @return the value of the '<em>Referent</em>' attribute.
	 * @see #setReferent(IResource)
	 * @see com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage#getFolder_Referent()
	 * @model dataType="com.ibm.ftt.resources.eclipse.eclipsephysical.IFolder"
	 * @generated
	 */
	public IResource getReferent() {
		return referent;
	}

	/**
	 * Sets the value of the '{@link com.ibm.ftt.resources.eclipse.eclipsephysical.Folder#getReferent <em>Referent</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Referent</em>' attribute isn't clear, there
	 * really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * 
	 * @param newReferent
	 *            the new value of the '<em>Referent</em>' attribute.
	 * @see #getReferent()
	 * @generated
	 */
	public void setReferent(IResource newReferent) {
		IFolder oldReferent = referent;
		referent = (IFolder) newReferent;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldReferent,
					referent));
	}

	public boolean exists(IPath path) {
		IAdaptable adaptable = findMember(path);
		if (adaptable == null) {
			return false;
		} else {
			return true;
		}
	}

	public IAdaptable findMember(IPath path) {
		IResource res = ((IFolder) getReferent()).findMember(path);
		if (res == null)
			return null;
		EclipsePhysicalResourceFinder finder = EclipsefactoryFactory.eINSTANCE.createEclipsePhysicalResourceFinder();
		IPhysicalResource pRes = finder.findPhysicalResource(res); 
		return pRes;
    }

	public IAdaptable findMember(String name) {
		IPath path = new Path(name);
		return findMember(path);
	}

	public IAdaptable[] members()
	{
		// Update children using lazy evaluation
		if (isStale())
		{
			internalGetChildren();
		}

		IFolder folder = (IFolder)getReferent();
		try
		{
			IResource[] referredMembers = folder.members();
			List<IAdaptable> members = new ArrayList<IAdaptable>();
			for (int i=0; i < referredMembers.length; i++)
			{				
				IAdaptable member = EclipsePhysicalResourceFinder.eINSTANCE.findPhysicalResource(referredMembers[i]);
				if(member != null) members.add(member);
			}
			return members.toArray(new IAdaptable[members.size()]);
		} catch (CoreException e)
		{
			return null;
		}
	}

	public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor)
	throws OperationFailedException
	{
	    ICopyManagerRegistry copyManagerRegistry = CopyManagerImpl.getCopyManagerRegistry();
	    ICopyManager copyManager = copyManagerRegistry.getManager(getClass(), destination.getClass());
	    copyManager.copy(this, destination, force, monitor);
	    // Copy the persistent properties as well
	    PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination);
	}
	
	public void copy(IPhysicalResource destination, String name, boolean force, IProgressMonitor monitor)
	throws OperationFailedException
	{
	    ICopyManagerRegistry copyManagerRegistry = CopyManagerImpl.getCopyManagerRegistry();
	    ICopyManager copyManager = copyManagerRegistry.getManager(getClass(), destination.getClass());
	    copyManager.copy(this, destination, name, force, monitor);
	    // Copy the persistent properties as well
	    PhysicalPropertyManager.getManager().copyPersistentProperties(this, destination, name);
	}

	public void delete(boolean force, IProgressMonitor monitor) {
		// Publish resource subscription event notification
		// (Preconditon: this has not been deleted yet)
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.PRE_DELETE, this, null, null));
		// Delete the actual physical resource
		boolean keepHistory = false;
		try {
			((IFolder)getReferent()).delete(force, keepHistory, monitor);
		}
		catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR, "FolderImpl#delete() ", "com.ibm.ftt.resources.eclipse", ce); //$NON-NLS-1$
			return;
		}
		// Publish resource subscription event notification
		// (Postcondition: this has been deleted from the physical source)
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.DELETE, this, null, null));
	}

	public boolean exists() {
		IFolder folder = (IFolder)getReferent();
		File file = new File(folder.getLocation().toString());
		return file.exists();
	}

	public IPath getFullPath() {
		return getReferent().getFullPath();
	}

	public long getModificationStamp() {
		return getReferent().getModificationStamp();
	}
	
	public long getModificationStamp(boolean force) {
		return getReferent().getModificationStamp();
	}
	
  	/**
  	 * When get parent no exist parent in the list, we return null.
   	 */
 	public IContainer getParent()
 	{
 		org.eclipse.core.resources.IContainer parentResource = getReferent().getParent();
 	    if (parentResource instanceof IWorkspaceRoot)
 	      return null;
 	    IPhysicalResource parent = EclipsePhysicalResourceFinder.eINSTANCE.findPhysicalResource(parentResource);
 	    if(parent==null) return null;
 	    if(!(parent instanceof IContainer)){ return null;}
 	    return (IContainer) parent;
 	}	

	public void move(IPhysicalResource destination, boolean force, IProgressMonitor monitor)
	{
	    ICopyManager copyManager = CopyManagerImpl.getCopyManager();
	    copyManager.move(this, destination, force, monitor);		
	    // Move the persistent properties as well
	    PhysicalPropertyManager.getManager().movePersistentProperties(this, destination);
	}

	public void refresh(int depth, IProgressMonitor monitor)
	{
		if (!_refreshing)
		{
			_refreshing = true;
			try
			{
				getReferent().refreshLocal(depth, monitor);
				setStale(false);
			}
			catch (CoreException e)
			{
			}
			finally
			{
				_refreshing = false;
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#isRefreshing()
	 */
	public boolean isRefreshing()
	{
		return _refreshing;
	}

	public void touch(IProgressMonitor monitor)
	{
		try
		{
			getReferent().touch(monitor);
		} catch (CoreException e)
		{
		}
	}
		
	public List getMembers()
	{
		throw new UnsupportedOperationException();
	}

	public String getName() {
		return getReferent().getName();
	}
	
	public void rename(String name)
	{
		IPath path = ((IFolder)getReferent()).getFullPath();
		String oldName = path.lastSegment();
		path = path.removeLastSegments(1) ;
		path = path.append(name);
		boolean force = false;
		IProgressMonitor monitor = null;
		try
		{
			((IFolder)getReferent()).move(path, force, monitor);
		}
		catch (CoreException e)
		{
			LogUtil.log(IStatus.ERROR, "FolderImpl#rename() ", "com.ibm.ftt.resources.eclipse", e); //$NON-NLS-1$
			return;
		}
		// Publish resource subscription event notification
		// (Postcondition: this has been renamed)
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RENAME, this, oldName, name));
	}
	
	public void create(boolean force, boolean local, IProgressMonitor monitor)
	{
		try
		{
			((IFolder)getReferent()).create(force, local, monitor);
		}
		catch (CoreException e)
		{
		}
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0: // attributes
					return basicSetAttributes(null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}	

	/**
	 * <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0: // attributes
				return getAttributes();
			case 1: // referent
				return getReferent();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0: // attributes
				setAttributes((ResourceAttributes) newValue);
				return;
			case 1: // referent
				setReferent((IFolder) newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0: // attributes
				setAttributes((ResourceAttributes) null);
				return;
			case 1: // referent
				setReferent(REFERENT_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0: // attributes
				return attributes != null;
			case 1: // referent
				return REFERENT_EDEFAULT == null ? referent != null : !REFERENT_EDEFAULT.equals(referent);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (referent: "); //$NON-NLS-1$
		result.append(referent);
		result.append(')');
		return result.toString();
	}

	public IOSImage getSystem() {
		return PBResourceUtils.getSystem(this);
	}
	
	public void setSystem(IOSImage system) {
		throw new UnsupportedOperationException();
	}

	public boolean isStale() {
		return _stale;
	}

	/**
	 * The member data is marked as stale. It will be refreshed during the next call
	 * to internalGetChildren().
	 * 
	 */
	public void setStale(boolean stale) {
		this._stale = stale;
	}

	/**
	 * If the member data is stale, refreshes this folder and its direct children
	 * and returns them; otherwise returns null.
	 * 
	 * @return the refreshed children, or null if nothing was stale
	 */
	protected synchronized Object[] internalGetChildren() {
		IProgressMonitor monitor = null;
		IAdaptable [] children = (IAdaptable []) null;
		FolderImpl folderImpl = null; 		
		FileImpl fileImpl = null; 		
					
		if (isStale()) {
			refresh(IResource.DEPTH_ONE, null);	
				
			setStale(false);

			children = members();
			
			if (children == null) {
				children = new IAdaptable[0];
			}
						
			for (int i = 0; i < children.length; i++) {
								
				IPhysicalResource pResChild = (IPhysicalResource) children[i]; 
										
				if ((pResChild) instanceof Folder){
					 folderImpl =(FolderImpl) pResChild; 
					
					folderImpl.setStale(true);
					
				} else if ((pResChild) instanceof com.ibm.ftt.resources.eclipse.eclipsephysical.File){
					
					try {
						((com.ibm.ftt.resources.eclipse.eclipsephysical.File)children[i]).getReferent().refreshLocal(IResource.DEPTH_ZERO, monitor);
					} catch (CoreException e) {
						e.printStackTrace();
					}
					
					fileImpl = (FileImpl) pResChild; 
					fileImpl.setStale(false);
				}
			}		
		}
		
		return children;
	}

	/**
	 * Returns the resource publisher of this folder, creating it on first use.
	 * 
	 * @return the resource publisher
	 */
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}	
	

	/**
	 * The members of this container are those of its referent in the workspace; adding a
	 * resource maps its referent's path to it, so lookups of that path give this resource.
	 */
	public IAdaptable addResource(IPhysicalResource resource) throws OperationFailedException {
		if (resource instanceof Resource) {
			Path2EclipseResourceMap.getInstance().putResource(((Resource) resource).getReferent(), resource);
		}
		return resource;
	}

	/**
	 * Drops the mapping of the resource's referent path; the workspace resource itself stays.
	 */
	public IAdaptable removeResource(IPhysicalResource resource) {
		if (resource instanceof Resource) {
			Path2EclipseResourceMap.getInstance().removeResource(((Resource) resource).getReferent());
		}
		return resource;
	}

} //FolderImpl
