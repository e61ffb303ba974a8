package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceStateImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.uss.usslogical.LHFSContainer;
import com.ibm.ftt.projects.uss.usslogical.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.LHFSSoftLink;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class LHFSSoftLinkImpl extends LHFSResourceImpl implements LHFSSoftLink {

	/**
	* Defines the copyright notices
	* 
	* @generated NOT
	*/
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

/**
 * The cached value of the '{@link #getState() <em>State</em>}' reference.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see #getState()
 * @generated
 * @ordered
 */
	protected IRemoteResourceState state = null;

/**
 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see #getName()
 * @generated
 * @ordered
 */
	protected static final String NAME_EDEFAULT = null;

/**
 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see #getName()
 * @generated
 * @ordered
 */
	protected String name = NAME_EDEFAULT;

/**
 * The default value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see #getFullPath()
 * @generated
 * @ordered
 */
	protected static final IPath FULL_PATH_EDEFAULT = null;

/**
 * The cached value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see #getFullPath()
 * @generated
 * @ordered
 */
	protected IPath fullPath = FULL_PATH_EDEFAULT;

/**
 * The cached value of the '{@link #getProject() <em>Project</em>}' reference.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see #getProject()
 * @generated
 * @ordered
 */
	protected LHFSProject project = null;

/**
 * The cached value of the '{@link #getParent() <em>Parent</em>}' reference.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see #getParent()
 * @generated
 * @ordered
 */
	protected LHFSContainer parent = null;

	/**member variable for staleness level */
	protected int _stale = 1;
	
	/**private member variable for resource publisher */
	private IResourcePublisher fResourcePublisher;
	
/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	protected LHFSSoftLinkImpl() {
		super();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSSoftLink();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public IRemoteResourceState getState() {

	System.out.println("(LHFSSoftLinkImpl) dont check eIsProxy"); //$NON-NLS-1$
	if (state != null) {
		IRemoteResourceState oldState = state;
		state = (IRemoteResourceState)eResolveProxy((InternalEObject)state);
		if (state != oldState) {
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, 0, oldState, state));
		}
	}
	return state;
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public IRemoteResourceState basicGetState() {
		return state;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public void setState(IRemoteResourceState newState) {
	IRemoteResourceState oldState = state;
	state = newState;
	if (state != null)
		((IRemoteResourceStateImpl)state).setLogicalResource(this);
	if (eNotificationRequired())
		eNotify(new ENotificationImpl(this, Notification.SET, 0, oldState, state));
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public String getName() {
		return name;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldName, name));
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void setFullPath(IPath newFullPath) {
		IPath oldFullPath = fullPath;
		fullPath = newFullPath;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldFullPath, fullPath));
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public IPhysicalResource getPhysicalResource() {
		IRemoteResourceState state = getState();
		if (state != null)
			return state.getPhysicalResource();
		else 
			return null;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated ok
 */
public void setPhysicalResource(IPhysicalResource physicalResource) {
	IRemoteResourceState state = getState();
	if (state != null)
		state.setPhysicalResource(physicalResource);
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public LHFSProject getProject() {

	System.out.println("(LHFSSoftLinkImpl) didn't check eIsProxy");	 //$NON-NLS-1$
	if (project != null) {
		LHFSProject oldProject = project;
		project = (LHFSProject)eResolveProxy((InternalEObject)project);
		if (project != oldProject) {
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldProject, project));
		}
	}
	return project;
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSProject basicGetProject() {
		return project;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void setProject(LHFSProject newProject) {
		LHFSProject oldProject = project;
		project = newProject;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldProject, project));
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public LHFSContainer getParent() {

	System.out.println("(LHFSSoftLinkImpl) didn't check eIsProxy"); //$NON-NLS-1$
	if (parent != null) {
		LHFSContainer oldParent = parent;
		parent = (LHFSContainer)eResolveProxy((InternalEObject)parent);
		if (parent != oldParent) {
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldParent, parent));
		}
	}
	return parent;
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public LHFSContainer basicGetParent() {
		return parent;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public NotificationChain basicSetParent(LHFSContainer newParent, NotificationChain msgs) {
		Object o = msgs;
		LHFSContainer oldParent = parent;
		parent = newParent;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldParent, newParent);
			if (o == null)
				o = notification;
			else
				((NotificationChain)o).add(notification);
		}
		return (NotificationChain)o;
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void setParent(LHFSContainer newParent) {
		if (newParent != parent) {
			NotificationChain msgs = null;
			if (parent != null)
				msgs = ((InternalEObject)parent).eInverseRemove(this, 2, LHFSContainer.class, msgs);
			if (newParent != null)
				msgs = ((InternalEObject)newParent).eInverseAdd(this, 2, LHFSContainer.class, msgs);
			msgs = basicSetParent(newParent, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newParent, newParent));
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void delete(boolean force , IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public void rename(String newName) throws OperationFailedException {

	if(getName().equalsIgnoreCase(newName))
		return;

	IPath oldPath = getFullPath();
	
	/*Update Logical Resource*/
	setName(newName);	

	/*Update Persistent properties*/
	LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
	lPropertyMgr.renamePersistentProperties(this, oldPath);
	getState().doRename(newName);	
	
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void remove() {
		throw new UnsupportedOperationException();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void refresh(int depth, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void releasePhysicalConnections() {
		throw new UnsupportedOperationException();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void addToOtherProject(LHFSProject project) {
		throw new UnsupportedOperationException();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public void moveToOtherProject(LHFSProject project) {
		throw new UnsupportedOperationException();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 4:
					if (parent != null)
						msgs = ((InternalEObject)parent).eInverseRemove(this, 2, LHFSContainer.class, msgs);
					return basicSetParent((LHFSContainer)otherEnd, msgs);
				default:
					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 4:
					return basicSetParent(null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public boolean refersTo(IPhysicalResource physicalResource) {

	return state.doRefersTo(physicalResource);
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public boolean exists() {
		throw new UnsupportedOperationException();
	}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public Object eGet(EStructuralFeature eFeature, boolean resolve) {
	switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			if (resolve) return getState();
			return basicGetState();
		case 1:
			return getName();
		case 2:
			return getFullPath();
		case 3:
			if (resolve) return getProject();
			return basicGetProject();
		case 4:
			if (resolve) return getParent();
			return basicGetParent();
	}
	return eDynamicGet(eFeature, resolve);
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public void eSet(EStructuralFeature eFeature, Object newValue) {
	switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setState((IRemoteResourceState)newValue);
			return;
		case 1:
			setName((String)newValue);
			return;
		case 2:
			setFullPath((IPath)newValue);
			return;
		case 3:
			setProject((LHFSProject)newValue);
			return;
		case 4:
			setParent((LHFSContainer)newValue);
			return;
	}
	eDynamicSet(eFeature, newValue);
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public void eUnset(EStructuralFeature eFeature) {
	switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			setState((IRemoteResourceState)null);
			return;
		case 1:
			setName(NAME_EDEFAULT);
			return;
		case 2:
			setFullPath(FULL_PATH_EDEFAULT);
			return;
		case 3:
			setProject((LHFSProject)null);
			return;
		case 4:
			setParent((LHFSContainer)null);
			return;
	}
	eDynamicUnset(eFeature);
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public boolean eIsSet(EStructuralFeature eFeature) {
	switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return state != null;
		case 1:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case 2:
			return FULL_PATH_EDEFAULT == null ? fullPath != null : !FULL_PATH_EDEFAULT.equals(fullPath);
		case 3:
			return project != null;
		case 4:
			return parent != null;
	}
	return eDynamicIsSet(eFeature);
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: "); //$NON-NLS-1$
		result.append(name);
		result.append(", fullPath: "); //$NON-NLS-1$
		result.append(fullPath);
		result.append(')');
		return result.toString();
	}
	// -------------------------------------------------------------------------------------
	/**
	 * getLogicalParent()
	 * Override from super class
	 */
	public ILogicalContainer getLogicalParent() {

		ILogicalContainer container = this.getParent();
		return container;
		

	} // end getLogicalParent


	// -------------------------------------------------------------------------------------
	/**
	 * setLogicalParent()
	 * Override from super class
	 */
	public void setLogicalParent(ILogicalContainer newParent) {

		
	} // end setLogicalParent



	// -------------------------------------------------------------------------------------
	/**
	 * getAdapter()
	 * Override from super class
	 */
	public Object getAdapter(Class adapter) {
	
	    IAdapterManager manager = Platform.getAdapterManager();
	    return manager.getAdapter(this, adapter);
		
	} // end getAdapter


	// -------------------------------------------------------------------------------------
	/**
	 * getSystem()
	 * Override from super class
	 */
	public IOSImage getSystem() {
	
		return null;
	} // end getSystem


	// -------------------------------------------------------------------------------------
	/**
	 * setSystem()
	 * Override from super class
	 */
	public void setSystem(IOSImage system) {
	
	} // end setSystem
	

	// -------------------------------------------------------------------------------------
	/**
	 * getStalenessLevel()
	 * Override from super class
	 */
	public int getStalenessLevel() {

		return this._stale;
		
	} // end getStalenessLevel
	
	// -------------------------------------------------------------------------------------
	/**
	 * setStalenessLevel()
	 * Override from super class
	 */
	public void setStalenessLevel(int toWhat) {

		this._stale = toWhat;
		
	} // end setStalenessLevel()
	
	
	// -------------------------------------------------------------------------------------
	/**
	 * getResourcePublisher()
	 * Override from super class
	 */
	public IResourcePublisher getResourcePublisher(){
		
		if (this.fResourcePublisher == null)
			this.fResourcePublisher = new ResourcePublisher();
		return this.fResourcePublisher;
		
	} // end getResourcePublisher()

} // end class
