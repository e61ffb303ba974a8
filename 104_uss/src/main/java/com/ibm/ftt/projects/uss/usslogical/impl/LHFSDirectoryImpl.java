package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceStateImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteContainerState;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.uss.PBProjectUssUtils;
import com.ibm.ftt.projects.uss.usslogical.LHFSContainer;
import com.ibm.ftt.projects.uss.usslogical.LHFSDirectory;
import com.ibm.ftt.projects.uss.usslogical.LHFSFile;
import com.ibm.ftt.projects.uss.usslogical.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.LHFSResource;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.ui.IMemento;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>LHFS Directory</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryImpl#getState <em>State</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryImpl#getFullPath <em>Full Path</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryImpl#getProject <em>Project</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryImpl#getParent <em>Parent</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSDirectoryImpl#getChildren <em>Children</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class LHFSDirectoryImpl extends LHFSResourceImpl implements LHFSDirectory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " + "Copyright IBM Corp. 2005 All rights reserved. "
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted " + "by GSA ADP Schedule Contract with IBM Corp.";

	protected boolean debug = true;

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

	/**
	 * The cached value of the '{@link #getChildren() <em>Children</em>}' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getChildren()
	 * @generated
	 * @ordered
	 */
	protected List children = null;

	protected ILogicalContainer logicalParent = null;

	protected int _stale = 1;

	protected LHFSDirectoryImpl() {

	}

	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSDirectory();
	}

	public IRemoteResourceState getState() {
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

	public IRemoteResourceState basicGetState() {
		return state;
	}

	public void setState(IRemoteResourceState newState) {
		IRemoteResourceState oldState = state;
		state = newState;
		((IRemoteResourceStateImpl)state).setLogicalResource(this);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldState, state));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldName, name));
	}

	public void setFullPath(IPath newFullPath) {

	}

	public IPhysicalResource getPhysicalResource() {
		IRemoteResourceState state = getState();
		if (state != null) {
			return state.getPhysicalResource();
		}
		return null;
	}

	public LHFSProject getProject() {
		System.out.println("(LHFSDirectoryImpl) didn't check eIsProxy");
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

	public LHFSProject basicGetProject() {
		return project;
	}

	public void setPhysicalResource(IPhysicalResource physicalResource) {
		IRemoteResourceState state = getState();
		if (state != null) {
			state.setPhysicalResource(physicalResource);
		}
	}

	public void setProject(LHFSProject newProject) {
		LHFSProject oldProject = project;
		project = newProject;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldProject, project));
	}

	public LHFSContainer getParent() {
		System.out.println("(LHFSDirectoryImpl) didn't check eIsProxy");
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

	public LHFSContainer basicGetParent() {
		return parent;
	}

	public NotificationChain basicSetParent(LHFSContainer newParent, NotificationChain msgs) {
		LHFSContainer oldParent = parent;
		parent = newParent;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldParent, newParent);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setParent(LHFSContainer newParent) {
		if (newParent != parent) {
			NotificationChain msgs = null;
			// 2 is the children feature of LHFSContainer
			if (parent != null)
				msgs = ((InternalEObject)parent).eInverseRemove(this, 2, LHFSContainer.class, msgs);
			if (newParent != null)
				msgs = ((InternalEObject)newParent).eInverseAdd(this, 2, LHFSContainer.class, msgs);
			msgs = basicSetParent(newParent, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newParent, newParent));
	}

	public List<IAdaptable> getCachedChildren() {
		return getChildren();
	}

	public List getChildren() {
		if (children == null) {
			children = new EObjectWithInverseResolvingEList(LHFSResource.class, this, 5, 4);
		}
		return children;
	}

	public List getMembers() {
		return getChildren();
	}

	public void delete(boolean force, IProgressMonitor monitor) {
		try {
			getState().doDelete(force, monitor);
		}
		catch (OperationFailedException e) {
			e.printStackTrace();
		}
	}

	public void rename(String newName) throws OperationFailedException {
		if (getName().equalsIgnoreCase(newName))
			return;
		IPath oldPath = getFullPath();
		setName(newName);
		LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
		lPropertyMgr.renamePersistentProperties((ILogicalResource)this, oldPath);
		getState().doRename(newName);
	}

	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
		getState().doMove(destination, force, monitor);
	}

	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		getState().doCopy(destination, force, monitor);
	}

	public void remove() {
		((LHFSContainer)getLogicalParent()).getChildren().remove(this);
		setLogicalParent(null);
		setProject(null);
	}

	public void addToOtherProject(LHFSProject project) {
		throw new java.lang.UnsupportedOperationException();
	}

	public void moveToOtherProject(LHFSProject project) {
		throw new java.lang.UnsupportedOperationException();
	}

	public void addMember(ILogicalResource newMember) throws OperationFailedException {
		IRemoteResourceState state = getState();
		((IRemoteContainerState)state).doAddMember(newMember);
		getChildren().add(newMember);
		((ILogicalResource)newMember).setLogicalParent((ILogicalContainer)this);
	}

	public void removeMember(ILogicalResource member) {
		((IRemoteContainerState)getState()).doRemoveMember(member);
		getChildren().remove(member);
		((ILogicalResource)member).setLogicalParent(null);
	}

	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 4:
					if (parent != null)
						msgs = ((InternalEObject)parent).eInverseRemove(this, 2, LHFSContainer.class, msgs);
					return basicSetParent((LHFSContainer)otherEnd, msgs);
				case 5:
					return ((InternalEList)getChildren()).basicAdd(otherEnd, msgs);
				default:
					return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
			}
		}
		if (eContainer != null)
			msgs = eBasicRemoveFromContainer(msgs);
		return eBasicSetContainer(otherEnd, featureID, msgs);
	}

	public boolean refersTo(IPhysicalResource physicalResource) {
		return getState().doRefersTo(physicalResource);
	}

	public boolean exists() {
		throw new java.lang.UnsupportedOperationException();
	}

	public boolean exists(IPath path) {
		boolean exists = ((IRemoteContainerState)getState()).doExists(path);
		return exists;
	}

	public IAdaptable findMember(IPath path) {
		((IRemoteContainerState)getState()).doFindMember(path);
		int segmentCount = path.segmentCount();
		if (segmentCount == 0)
			return null;
		IAdaptable current = this;
		int i = 0;
		while (i < segmentCount) {
			if (current instanceof ILogicalContainer) {
				boolean found = false;
				IAdaptable[] children = ((LHFSDirectory)current).members();
				for (int j = 0, jmax = children.length; j < jmax; j++) {
					current = children[j];
					if (((LHFSResource)children[j]).getName().equals(path.segment(i))) {
						found = true;
						break;
					}
				}
				if (!found)
					return null;
			} else if (((LHFSFile)current).getName().equals(path.segment(i))) { // current instanceof ILogicalResource
				return (i + 1 == segmentCount) ? current : null;
			}
			i++;
		}
		return current;
	}

	public IAdaptable findMember(String name) {
		((IRemoteContainerState)getState()).doFindMember(name);
		IAdaptable[] children = members();
		for (int j = 0, jmax = children.length; j < jmax; j++) {
			if (((LHFSResource)children[j]).getName().equals(name))
				return children[j];
		}
		return null;
	}

	public IAdaptable[] members() {
		IAdaptable[] array = (IAdaptable[])null;
		if (getStalenessLevel() != 0) {

			// remote version
			IRemoteContainerState state = (IRemoteContainerState)getState();
			array = state.doMembers();
			HFSDirectory physicalResource = (HFSDirectory)state.getPhysicalResource();

			LHFSResource resources[] = new LHFSResource[array.length];

			for (int i = 0; i < array.length; i++) {
				HFSResource resource = (HFSResource)((IPhysicalResource)array[i]);
				resources[i] = PBProjectUssUtils.createResource(this, resource);
			}
			array = resources;

			return array;
		}
		else {
			// local version
			array = (IAdaptable[])getChildren().toArray(new IAdaptable[0]);
		}
		return array;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 4:
					return basicSetParent(null, msgs);
				case 5:
					return ((InternalEList)getChildren()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// feature IDs: 0 state, 1 name, 2 full path, 3 project, 4 parent, 5 children
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				if (resolve)
					return getState();
				return basicGetState();
			case 1:
				return getName();
			case 2:
				return getFullPath();
			case 3:
				if (resolve)
					return getProject();
				return basicGetProject();
			case 4:
				if (resolve)
					return getParent();
				return basicGetParent();
			case 5:
				return getChildren();
		}
		return eDynamicGet(eFeature, resolve);
	}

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
			case 5:
				getChildren().clear();
				getChildren().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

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
			case 5:
				getChildren().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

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
			case 5:
				return children != null && !children.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
		if (baseClass == IContainer.class) {
			switch (derivedFeatureID) {
				default:
					return -1;
			}
		}
		if (baseClass == ILogicalContainer.class) {
			switch (derivedFeatureID) {
				default:
					return -1;
			}
		}
		if (baseClass == LHFSContainer.class) {
			switch (derivedFeatureID) {
				case 5:
					return 2;
				default:
					return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == IContainer.class) {
			switch (baseFeatureID) {
				default:
					return -1;
			}
		}
		if (baseClass == ILogicalContainer.class) {
			switch (baseFeatureID) {
				default:
					return -1;
			}
		}
		if (baseClass == LHFSContainer.class) {
			switch (baseFeatureID) {
				case 2:
					return 5;
				default:
					return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", fullPath: ");
		result.append(fullPath);
		result.append(')');
		return result.toString();
	}

	public ILogicalContainer getLogicalParent() {
		ILogicalContainer container = (ILogicalContainer)getParent();
		return container;
	}

	public void setLogicalParent(ILogicalContainer newParent) {
	}

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	public void refresh(int depth, IProgressMonitor monitor) {
		HFSDirectory dir = (HFSDirectory)getPhysicalResource();
		LogicalResourceFactory factory = LogicalResourceFactory.eINSTANCE;
		LHFSResource lres;
		ILogicalContainer container = (ILogicalContainer)this;
		Iterator it = dir.getChildren().iterator();
		while (it.hasNext()) {
			HFSResource res = (HFSResource)it.next();
			try {
				lres = (LHFSResource)factory.getLogicalResource(container, res);
				lres.setName(res.getName());
				if ((res instanceof HFSDirectory) && (depth > 0)) {
					((LHFSDirectoryImpl)lres).refresh((depth == IResource.DEPTH_INFINITE) ? IResource.DEPTH_INFINITE : depth - 1, monitor);
				}
			}
			catch (OperationFailedException e) {
			}
		}
	}

	public void releasePhysicalConnections() {
		IRemoteResourceState state = getState();
		if (state != null) {
			((IRemoteResourceStateImpl)state).setPhysicalResource(null);
		}
	}

	public IOSImage getSystem() {
		return null;
	}

	public void setSystem(IOSImage system) {

	}

	public void loadFromXML(IMemento folderMemento) {

	}

	public void storeIntoXML(IMemento folderListMemento) {
		// FOLDER
		IMemento folderMemento = folderListMemento.createChild("FOLDER");
		// FOLDER FOLDER-NAME
		IMemento folderNameMemento = folderMemento.createChild("FOLDER-NAME");
		folderNameMemento.putTextData(getName() != null ? getName() : "");
		// FOLDER FOLDER-FULL-PATH
		IMemento folderFullPathMemento = folderMemento.createChild("FOLDER-FULL-PATH");
		folderFullPathMemento.putTextData(getFullPath() != null ? getFullPath().toString() : "");
		// FOLDER FOLDER-TYPE
		IMemento folderTypeMemento = folderMemento.createChild("FOLDER-TYPE");
		folderTypeMemento.putTextData("hfs-folder");
		// Folder State
		IMemento folderStateMemento = folderMemento.createChild("FOLDER-STATE");

		IRemoteResourceState resourceState = (IRemoteResourceState)getState();
		// State is online
		IMemento resourceStateOfflineMemento = folderStateMemento.createChild("STATE-IS-OFFLINE");
		if (resourceState.isOnline()) {
			resourceStateOfflineMemento.putTextData("false");
		}
		else {
			resourceStateOfflineMemento.putTextData("true");
		}

		// Handle states differently
		if (getState().isOnline()) {
			// Physical file
			IMemento filePhysicalMemento = folderStateMemento.createChild("PHYSICAL-FOLDER");
			// Physical file name
			IMemento filePhysicalNameMemento = filePhysicalMemento.createChild("FOLDER-NAME");
			filePhysicalNameMemento.putTextData(resourceState.getPhysicalResourceName() != null ? resourceState.getPhysicalResourceName() : "");
			// Physical path
			IMemento filePhysicalPathMemento = filePhysicalMemento.createChild("FOLDER-PHYSICAL-PATH");
			filePhysicalPathMemento.putTextData(resourceState.getPhysicalResourcePathName() != null ? resourceState.getPhysicalResourcePathName() : "");
			// Type
			IMemento filePhysicalTypeMemento = filePhysicalMemento.createChild("FOLDER-TYPE");
			filePhysicalTypeMemento.putTextData("hfs-folder");
		}
		else {
			IResource physicalResource = PBProjectUtils.iPhysicalResourceToIResource(resourceState.getPhysicalResource());
			if (physicalResource instanceof IFolder) {
				// IFolder
				IMemento folderOfflineMemento = folderStateMemento.createChild("OFFLINE-FOLDER");
				// IFolder folder full path
				IMemento folderOfflineNameMemento = folderOfflineMemento.createChild("FOLDER-FULL-PATH");
				folderOfflineNameMemento.putTextData(((IFolder)physicalResource).getFullPath().toOSString());
			}
			else {
				// Error needs to be handled
				System.out.println("LHFSDirectoryImpl::storeIntoXML - LZOSPartitionedDataSet: " + this + " does not have a ZOSPartitionedDataSet: " + resourceState.getPhysicalResource());
			}
		}

	}

	public int getStalenessLevel() {
		return _stale;
	}

	public void setStalenessLevel(int stale) {
		if (debug) System.out.println("LHFSDirectoryImple#setStalenessLevel(): " + _stale + " <== " + stale);

		_stale = stale;

		if (stale == 0) {
			getState().doSetStale(false);

		}
		else {
			getState().doSetStale(true);
		}
	}

	private IResourcePublisher fResourcePublisher;

	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

} // LHFSDirectoryImpl
