package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceStateImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteFileState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.uss.usslogical.LHFSContainer;
import com.ibm.ftt.projects.uss.usslogical.LHFSFile;
import com.ibm.ftt.projects.uss.usslogical.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.LHFSResource;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.HFSFile;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.ui.IMemento;

public class LHFSFileImpl extends LHFSResourceImpl implements LHFSFile {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, "+ //$NON-NLS-1$
		"5724-T07, Copyright Example Corp. 2005 " + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
		"duplication or disclosure restricted by GSA ADP Schedule Contract " + //$NON-NLS-1$
		"with Example Corp."; //$NON-NLS-1$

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
	 * The default value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getNameWithoutExtension()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_WITHOUT_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNameWithoutExtension() <em>Name Without Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getNameWithoutExtension()
	 * @generated
	 * @ordered
	 */
	protected String nameWithoutExtension = NAME_WITHOUT_EXTENSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFileExtension()
	 * @generated
	 * @ordered
	 */
	protected static final String FILE_EXTENSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileExtension() <em>File Extension</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFileExtension()
	 * @generated
	 * @ordered
	 */
	protected String fileExtension = FILE_EXTENSION_EDEFAULT;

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


	protected LHFSFileImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSFile();
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		// name = <name>[.<extension>]
		int index = newName == null ? -1 : newName.indexOf(".");
		if (index>-1) {
			setNameWithoutExtension(newName.substring(0, index));
			setFileExtension(newName.substring(index+1));
		}
		else {
			setNameWithoutExtension(newName);
			setFileExtension("");
		}			
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
	}

	public void setFullPath(IPath newFullPath) {
	}

	public IRemoteResourceState getState() {
		System.out.println("(LHFSFileImpl) dont check eIsProxy");
		if (state != null) {
			IRemoteResourceState oldState = state;
			state = (IRemoteResourceState)eResolveProxy((InternalEObject)state);
			if (state != oldState) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldState, state));
			}
		}
		
		return state;
	}

	public IRemoteResourceState basicGetState() {
		return state;
	}

	public void setState(IRemoteResourceState newState) {
		IRemoteResourceState oldState = state;
		state = newState;
		if (state != null)
			((IRemoteResourceStateImpl)state).setLogicalResource(this);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldState, state));
	}

	public IPhysicalResource getPhysicalResource() {
		IRemoteResourceState state = getState();
		if (state!=null)
			return state.getPhysicalResource();
		else
			return null;
	}

	public LHFSProject getProject() {
		System.out.println("(LHFSFileImpl) didn't check eIsProxy");
		if (project != null) {
			LHFSProject oldProject = project;
			project = (LHFSProject)eResolveProxy((InternalEObject)project);
			if (project != oldProject) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 5, oldProject, project));
			}
		}
		return project;
	}

	public LHFSProject basicGetProject() {
		return project;
	}

	/**
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResource#setPhysicalResource(com.ibm.ftt.resources.core.physical.IPhysicalResource)
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource) {
		IRemoteResourceState state = this.getState();
		if (state!=null)
			state.setPhysicalResource(physicalResource);		
	}

	public void setProject(LHFSProject newProject) {
		LHFSProject oldProject = project;
		project = newProject;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldProject, project));
	}

	public LHFSContainer getParent() {
		System.out.println("(LHFSFileImpl) didn't check eIsProxy");
		if (parent != null) {
			LHFSContainer oldParent = parent;
			parent = (LHFSContainer)eResolveProxy((InternalEObject)parent);
			if (parent != oldParent) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 6, oldParent, parent));
			}
		}
		return parent;
	}

	public LHFSContainer basicGetParent() {
		return parent;
	}

	public NotificationChain basicSetParent(LHFSContainer newParent, NotificationChain msgs) {
		LHFSContainer oldParent = parent;
		parent = newParent;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 6, oldParent, newParent);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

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
			eNotify(new ENotificationImpl(this, Notification.SET, 6, newParent, newParent));
	}

	public void delete(boolean force, IProgressMonitor monitor) {
		try {
			state.doDelete(force, monitor);
		} catch (OperationFailedException e) {
			e.printStackTrace();
		}
	}

	public void rename(String newName) throws OperationFailedException {
		String currentName = getName();
		if (currentName.equalsIgnoreCase(newName))
			return;

		// Save the current full path
		IPath oldPath = getFullPath();

		// Do the rename at the logical level
		setName(newName);

		// Move persistent properties
		LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager) LogicalPropertyManager.getManager();
		lPropertyMgr.renamePersistentProperties(this, oldPath);

		// Rename the physical resource
		getState().doRename(newName);
	}

	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor)
		throws OperationFailedException {
		state.doCopy(destination, force, monitor);
	}

	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
		state.doMove(destination, force, monitor);
	}

	public void remove() {
		// 1. Remove it from the parent's list of children
		// 2. Set its parent reference to null
		// 3. Set its project reference to null
		((LHFSContainer)getLogicalParent()).getChildren().remove(this);
		setLogicalParent(null);
		setProject(null);
	}

	public void refresh(int depth, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public void releasePhysicalConnections() {
		IRemoteResourceState state = this.getState();
		if (state != null) {
			((IRemoteResourceStateImpl)state).setPhysicalResource(null);
		}
		return;
	}

	public InputStream getContents(boolean force) throws OperationFailedException {
		InputStream in = null;
		in = ((IRemoteFileState)getState()).doGetContents(force);
		return in;
	}

	public void opname() {
		throw new UnsupportedOperationException();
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

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String newFileExtension) {
		String oldFileExtension = fileExtension;
		fileExtension = newFileExtension;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldFileExtension, fileExtension));
	}

	public void run() {
		throw new UnsupportedOperationException();
	}

	public void debug() {
		throw new UnsupportedOperationException();
	}

	public InputStream getContents() throws OperationFailedException {
		return getContents(false);
	}

	public void setContents(InputStream source, boolean force, IProgressMonitor monitor)
		throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void setContents(
		InputStream source,
		boolean force,
		String encoding,
		IProgressMonitor monitor)
		throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public void setContents(
		String hostCodepage,
		InputStream source,
		boolean force,
		String encoding,
		IProgressMonitor monitor)
		throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public boolean refersTo(IPhysicalResource physicalResource) {
		return state.doRefersTo(physicalResource);
	}

	public boolean exists() {
		throw new UnsupportedOperationException();
	}

	public void addToOtherProject(LHFSProject project) {
		throw new UnsupportedOperationException();
	}

	public void moveToOtherProject(LHFSProject project) {
		throw new UnsupportedOperationException();
	}

	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 6:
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

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 6:
					return basicSetParent(null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getName();
			case 1:
				return getFullPath();
			case 2:
				return getNameWithoutExtension();
			case 3:
				return getFileExtension();
			case 4:
				if (resolve) return getState();
				return basicGetState();
			case 5:
				if (resolve) return getProject();
				return basicGetProject();
			case 6:
				if (resolve) return getParent();
				return basicGetParent();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setName((String)newValue);
				return;
			case 1:
				setFullPath((IPath)newValue);
				return;
			case 2:
				setNameWithoutExtension((String)newValue);
				return;
			case 3:
				setFileExtension((String)newValue);
				return;
			case 4:
				setState((IRemoteResourceState)newValue);
				return;
			case 5:
				setProject((LHFSProject)newValue);
				return;
			case 6:
				setParent((LHFSContainer)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setName(NAME_EDEFAULT);
				return;
			case 1:
				setFullPath(FULL_PATH_EDEFAULT);
				return;
			case 2:
				setNameWithoutExtension(NAME_WITHOUT_EXTENSION_EDEFAULT);
				return;
			case 3:
				setFileExtension(FILE_EXTENSION_EDEFAULT);
				return;
			case 4:
				setState((IRemoteResourceState)null);
				return;
			case 5:
				setProject((LHFSProject)null);
				return;
			case 6:
				setParent((LHFSContainer)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				return FULL_PATH_EDEFAULT == null ? fullPath != null : !FULL_PATH_EDEFAULT.equals(fullPath);
			case 2:
				return NAME_WITHOUT_EXTENSION_EDEFAULT == null ? nameWithoutExtension != null : !NAME_WITHOUT_EXTENSION_EDEFAULT.equals(nameWithoutExtension);
			case 3:
				return FILE_EXTENSION_EDEFAULT == null ? fileExtension != null : !FILE_EXTENSION_EDEFAULT.equals(fileExtension);
			case 4:
				return state != null;
			case 5:
				return project != null;
			case 6:
				return parent != null;
		}
		return eDynamicIsSet(eFeature);
	}

	public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
		if (baseClass == IRemoteResource.class) {
			switch (derivedFeatureID) {
				case 4: return 0;
				default: return -1;
			}
		}
		if (baseClass == LHFSResource.class) {
			switch (derivedFeatureID) {
				case 5: return 3;
				case 6: return 4;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == IRemoteResource.class) {
			switch (baseFeatureID) {
				case 0: return 4;
				default: return -1;
			}
		}
		if (baseClass == LHFSResource.class) {
			switch (baseFeatureID) {
				case 3: return 5;
				case 4: return 6;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", fullPath: ");
		result.append(fullPath);
		result.append(", nameWithoutExtension: ");
		result.append(nameWithoutExtension);
		result.append(", fileExtension: ");
		result.append(fileExtension);
		result.append(')');
		return result.toString();
	}

	public ILogicalContainer getLogicalParent() {
		
		ILogicalContainer container = getParent();

		return container;
	}

	public void setLogicalParent(ILogicalContainer newParent) 
	{
	}

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	public IOSImage getSystem()
	{
		return null;
	}

	public void setSystem(IOSImage system)
	{
	}
	
	public void loadFromXML(IMemento fileMemento) 
	{
	
	
	}
	
	public void storeIntoXML(IMemento fileListMemento) 
	{
		IMemento fileMemento = fileListMemento.createChild("FILE");//add a file sub node
		
		IMemento fileNameMemento = fileMemento.createChild("FILE-NAME");
		fileNameMemento.putTextData(getName() != null ? getName() : "");
						
		IMemento fileExtensionMemento = fileMemento.createChild("FILE-EXTENSION");
		fileExtensionMemento.putTextData(getFileExtension() != null ? getFileExtension() : "");
		
		IMemento fileNameNoExtensionMemento = fileMemento.createChild("FILE-NAME-NO-EXTENSION");
		fileNameNoExtensionMemento.putTextData(getNameWithoutExtension() != null ? getNameWithoutExtension() : "");
				
		IMemento fileFullPathMemento = fileMemento.createChild("FILE-FULL-PATH");
		fileFullPathMemento.putTextData(getFullPath() != null ? getFullPath().toString() : "");
			
		IMemento fileTypeMemento = fileMemento.createChild("FILE-TYPE");
		fileTypeMemento.putTextData("hfs-file");
									
		//create the state info
		IMemento fileStateMemento = fileMemento.createChild("FILE-STATE");
				
		IRemoteResourceState resourceState = getState();
		
		IMemento resourceStateOfflineMemento = fileStateMemento.createChild("STATE-IS-OFFLINE");
		
		if (resourceState.isOnline())
			resourceStateOfflineMemento.putTextData("false");
		else
			resourceStateOfflineMemento.putTextData("true");
				
		if (getState().isOnline()) {			
			//create the states physical resource
			IMemento filePhysicalMemento = fileStateMemento.createChild("PHYSICAL-FILE");
							
			IMemento filePhysicalNameMemento = filePhysicalMemento.createChild("FILE-NAME");
			filePhysicalNameMemento.putTextData(resourceState.getPhysicalResourceName() != null ? resourceState.getPhysicalResourceName() : "");
		
			IMemento filePhysicalPathMemento = filePhysicalMemento.createChild("FILE-PHYSICAL-PATH");
			filePhysicalPathMemento.putTextData(resourceState.getPhysicalResourcePathName() != null ? resourceState.getPhysicalResourcePathName() : "");
		
			IMemento filePhysicalTypeMemento = filePhysicalMemento.createChild("FILE-TYPE");
			filePhysicalTypeMemento.putTextData("hfs-file");

		}
		else {
			//create the state's physical resource equivalent if possible
			
			IResource physicalResource = PBProjectUtils.iPhysicalResourceToIResource(resourceState.getPhysicalResource());			
			if (physicalResource instanceof IFile) {
				//create the states offline/physical resource equivalent
				IMemento fileOfflineMemento = fileStateMemento.createChild("OFFLINE-FILE");
								
				IMemento fileOfflineNameMemento = fileOfflineMemento.createChild("FILE-FULL-PATH");
				fileOfflineNameMemento.putTextData(((IFile)physicalResource).getFullPath().toOSString());
			}
			else {				
				System.out.println("LHFSDirectoryImpl::storeIntoXML - " + this + " does not have an offline resource: " + resourceState.getPhysicalResource());
			}		
		}
			
	}
	
	protected int _stale = 1;
	
	public int getStalenessLevel() {
		return _stale;
	}

	public void setStalenessLevel(int stale) {
		_stale = stale;
	}
	
	private IResourcePublisher fResourcePublisher;
	public IResourcePublisher getResourcePublisher()
	{
		if(fResourcePublisher==null)
		{
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}
	
	public String getCharset() throws OperationFailedException {
		return ((HFSFile)getPhysicalResource()).getCharset();
	}

} // LHFSFileImpl
