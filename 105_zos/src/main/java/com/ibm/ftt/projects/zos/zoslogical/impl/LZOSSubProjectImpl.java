package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.IRemoteProjectImpl;
import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceImpl;
import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceStateImpl;
import com.ibm.ftt.projects.core.impl.logical.IRemoteSubProjectImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectBuildCommandImpl;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.impl.logicalfactory.LogicalResourceFactoryFactory;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteSubProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteSubProjectState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProjectOfflineState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProjectOnlineState;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalFactory;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalPackage;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.impl.MigratorHelper;
import com.ibm.ftt.properties.impl.PropertyMapper;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.impl.physical.PhysicalSystemRegistryImpl;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImageImpl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.XMLMemento;

public class LZOSSubProjectImpl extends IRemoteSubProjectImpl implements LZOSSubProject, IPropertyChangeListener{
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006, 2015 All rights reserved. " //$NON-NLS-1$
		+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	

protected IPath fLocation;

protected static final IBuildCommand[] EMPTY_COMMAND_ARRAY = new IBuildCommand[0];
protected static final String[] EMPTY_NATURE_ARRAY = new String[0];
ResourceListenerAdapter notifier = null;  

/**
 * The default value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute array.
 * @see #getBuildSpec()
 * @ordered
 */
protected static final IBuildCommand[] BUILD_SPEC_EDEFAULT = null;

/**
 * The array of builder IDs for this subproject' project handle.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see com.ibm.ftt.projects.core.impl.logical.LogicalProjectBuildCommandImpl
 * @see com.ibm.ftt.projects.core.logical.IBuildCommand
 * @generated NOT
 */
protected IBuildCommand[] buildSpec = EMPTY_COMMAND_ARRAY;

/**
 * The list of nature IDs for this subproject's project handle.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
protected String[] natureIds = EMPTY_NATURE_ARRAY;

/**
 * The cached value of the '{@link #getState() <em>State</em>}' reference.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see #getState()
 * @generated NOT
 */
protected IRemoteSubProjectState state = null;


private static PropertyMapper mapper = null;

/**
 *
 * @generated
 */
protected class ReplacedFiles extends ArrayList {
	
	public void addFile(IPath file) {
		if (!this.contains(file)) {
			this.add(file);
		}		
	}
	
}

/** 
 *  @generated
 */
protected ReplacedFiles _replacedFiles = null;


/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
protected LZOSSubProjectImpl() {
	super();
	// Need to figure out online/offline project state ...
	//
	setState(ZoslogicalFactory.eINSTANCE.createLZOSSubProjectOnlineState());
	
	IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
	store.addPropertyChangeListener(this);
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
protected EClass eStaticClass() {
	return ZoslogicalPackage.eINSTANCE.getLZOSProject();
}

/* Simply returns the children collection.  The children must be in the correct order.
 * (non-Javadoc)
 * @see com.ibm.ftt.projects.core.impl.logical.IRemoteProjectImpl#getMembers()
 */
public List getMembers() {
	return getChildren();
}



/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public IRemoteSubProjectState getState() {
	if (state != null) {
		InternalEObject oldState = (InternalEObject)state;
		state = (IRemoteSubProjectState)eResolveProxy(oldState);
		if (state != oldState) {
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldState, state));
		}
	}
	return state;
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public IRemoteSubProjectState basicGetState() {
	return state;
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public void setState(IRemoteSubProjectState newState) {
	IRemoteSubProjectState oldState = state;
	state = newState;
	if (state instanceof LZOSSubProjectOnlineState) 
		((LZOSSubProjectOnlineStateImpl)state).setLogicalResource(this);
	else
		((LZOSSubProjectOfflineStateImpl)state).setLogicalResource(this);
		
	if (eNotificationRequired())
		eNotify(new ENotificationImpl(this, Notification.SET, 3, oldState, state));
}


/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public List getChildren() {
	
	// A stale subproject refreshes all of its children; otherwise only
	// stale dataset members and sequential datasets are refreshed.

	getCachedChildren();
	
	if ( getStalenessLevel() != 0) {
		
		if (!_refreshing) {
			
			_refreshing = true;
			Trace.trace(this, "com.ibm.ftt.projects.core", 1, "Refreshing stale subproject: " + this.getName());
			ILogicalResource member;
			
			for (Object child : children) {
				((ILogicalResource)child).setStalenessLevel(_stale);
			}

			int numChildren = children.size();
			for (int i = numChildren; i > 0; i--) {
				member = (ILogicalResource) children.get(i-1);
				
				if (member instanceof LZOSPartitionedDataSet || member instanceof LZOSDataSetMember || member instanceof LZOSSequentialDataSet) {
					member.refresh(0, null);
				}
			}
			
			_stale = 0;
			_refreshing = false;
			
		}
		
	}
	else if (!_refreshing) {
		_refreshing = true;

		for (int i = 0; i < children.size(); i++) {
			ILogicalResource child = (ILogicalResource) children.get(i);

			if (child.getStalenessLevel() != 0 && (child instanceof LZOSDataSetMember || child instanceof LZOSSequentialDataSet )) {
				child.refresh(0, null);
			}
		}
		_stale = 0;
		_refreshing = false;
	}
	return children;
}



/**
 * @generated
 */
public void releasePhysicalConnections() {
	IRemoteSubProjectState state = getState();
	if (state != null) {
		if (!state.isOnline()) {
			IRemoteSubProjectOfflineState offlineState = (IRemoteSubProjectOfflineState) state;
			offlineState.setPhysicalResource(null);
		}
		List children = getCachedChildren();
		synchronized(children) {
						
			for (int i = 0; i < children.size(); i++) {
				((ILogicalResource)children.get(i)).releasePhysicalConnections();
			}
		}
	} 
	else {
		LogUtil.log(IStatus.ERROR, "No state found for dataset " + this, "com.ibm.ftt.projects.zos");
	}
}


/* (non-Javadoc)
 * @see com.ibm.ftt.projects.core.logical.ILogicalContainer#addMember(com.ibm.ftt.projects.core.logical.ILogicalResource)
 */

public void addMember(ILogicalResource newMember) throws OperationFailedException{
	if(newMember != null){
		if(newMember instanceof LZOSResource == false){
			String msg = "Members of LZOSSubProjects must be LZOSResources."; //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); //$NON-NLS-1$
			throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", //$NON-NLS-1$
					536870923);
		}
		IOSImage system =((LZOSResource)newMember).getSystem();
		if(system != null && system != this.getSystem()){
			String msg = "The system associated with a resource must match the system associated " +//$NON-NLS-1$
			"with the subproject when adding the resource to the subproject.";//$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); //$NON-NLS-1$
			throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", //$NON-NLS-1$
					536870923);
		}
		if (newMember instanceof LZOSSequentialDataSet) {
			// no sparse member datasets can be added
			if(contains(newMember)){
				// dataset has already been added
				String msg = NLS.bind("{0} already contains {1}.", getName(), newMember.getName()); //$NON-NLS-1$
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); //$NON-NLS-1$
				throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", //$NON-NLS-1$
						536870923);
			}
			synchronized(children){
				children.add(newMember);
			}
			newMember.setLogicalParent(this);
		} 
		else if (newMember instanceof LZOSPartitionedDataSet) {
			// check PDS has not already been added
			//
			if(contains(newMember)){
				// member has already been added
				String msg = NLS.bind("{0} already contains {1}.", getName(), newMember.getName()); //$NON-NLS-1$
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); //$NON-NLS-1$
				throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", //$NON-NLS-1$
						536870923);
			}
			List<IAdaptable> projectChildren = getCachedChildren();
			IResource parentEFS = null;
			for (int j = projectChildren.size()-1; j >=0; j--) {
				
				ILogicalResource projectChild = (ILogicalResource) projectChildren.get(j);
				if (projectChild instanceof LZOSDataSetMember) {

					String dataSetName = getPDSNameFromMember((LZOSDataSetMember)projectChild);

					if (dataSetName != null && newMember.getName().equalsIgnoreCase(dataSetName)) {
						// Sparse members of this PDS are replaced by the PDS itself
						projectChildren.remove(projectChild);
						getResourcePublisher().publish(
								new ResourceSubscriptionEvent(21, this,
										projectChild, null));

						// Clean up parent folder in EFS and remove these members
						IResource efsResource = ((LZOSDataSetMemberImpl)projectChild).getEFSResource();
						if(efsResource != null){
							parentEFS = efsResource.getParent();
						}
					}
				} 
			}
			// Now that all members have been removed from the folder, delete it.
			if(parentEFS != null){
				IProgressMonitor monitor = new NullProgressMonitor();
				try {
					parentEFS.delete(true, monitor);
					parentEFS.getParent().refreshLocal(IResource.DEPTH_ONE, monitor);
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, NLS.bind("LZOSSubProjectImpl#addMember - Failed to clear EFS resource {0}", parentEFS), "com.ibm.ftt.projects.zos",e);
				}

			}
			synchronized(children){
				children.add(newMember);
			}
			newMember.setLogicalParent(this);
		} 

		else if (newMember instanceof LZOSDataSetMember) {

			//// check logical member has already been added
			if(contains(newMember)){
				// member has already been added
				String msg = NLS.bind("{0} already contains {1}.", getName(), newMember.getName()); //$NON-NLS-1$
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); //$NON-NLS-1$
				throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", //$NON-NLS-1$
						536870923);
			}

			String dataSetName = getPDSNameFromMember((LZOSDataSetMember) newMember);
			//// check if PDS has already been added
			if (dataSetName != null) {
				List projectChildren = getCachedChildren();
				for (int j = 0; j < projectChildren.size(); j++) {
					ILogicalResource projectChild = (ILogicalResource) projectChildren.get(j);
					if (projectChild instanceof LZOSPartitionedDataSet) {
						if (dataSetName.equalsIgnoreCase(projectChild.getName())) {
							projectChild.setStalenessLevel(1); 
							// At this point, the PDS has been expanded and members added/removed by user
							LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(6, projectChild)));

							// Need to clean up .cache for overwrite list
							IRemoteResourceState state = ((IRemoteResource) newMember).getState();
							if (state != null) {
								((IRemoteResourceStateImpl) state).removeOldNotifiers();
							}
							return;
						}
					}
				}
			}
			/*
			 * If the PDS has not already been added, the ILogicalResource
			 * descriptor will be placed directly in the project. We don't need
			 * to create and save any physical resources
			 */

			synchronized(children){
				children.add(newMember);
			}
			newMember.setLogicalParent(this);
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(20, this,	null, newMember));
	}
}
	
/* 
 * Only allow correctly configured resources to be removed 
 * @see com.ibm.ftt.projects.core.impl.logical.IRemoteProjectImpl#removeMember(com.ibm.ftt.projects.core.logical.ILogicalResource)
 */
public void removeMember(ILogicalResource member) throws OperationFailedException {
	
	if (member == null)
		return;	
	if (!(
			member instanceof LZOSSequentialDataSet ||
			member instanceof LZOSPartitionedDataSet ||
			member instanceof LZOSDataSetMember 
		))
	{
		String msg = 
			NLS.bind(
				"Cannot remove {0} from {1} because it is not a member."  //$NON-NLS-1$
				+ " Member must be " //$NON-NLS-1$
				+ "LZOSSequentialDataSet," //$NON-NLS-1$
				+ " LZOSPartitionedDataSet or" //$NON-NLS-1$
				+ " LZOSDataSetMember", //$NON-NLS-1$
				member.getName(), getName());
		Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); //$NON-NLS-1$
		throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", //$NON-NLS-1$
				536870924); 
	}
	
	super.removeMember(member);
}

private String getPDSNameFromMember(LZOSDataSetMember member){
	String dataSetName=null;
	
	if (((ILogicalResource) member).getLogicalParent() instanceof LZOSPartitionedDataSet) {
		dataSetName = ((ILogicalResource) member).getLogicalParent().getName();
	} else {
		IRemoteResourceState state = ((IRemoteResource) member).getState();
		if (!state.isOnline()) {
			state = ((IRemoteResourceImpl) member).getLastState();
		}
		if (state != null) {
			String pathName = state.getPhysicalResourcePathName(); 
			if (pathName != null) {
				StringTokenizer st = new StringTokenizer(pathName, "()/*", false); //$NON-NLS-1$
				dataSetName = (st.hasMoreTokens()) ? st.nextToken() : null;
			}
		}
	}
	
	return dataSetName;
}

public boolean exists(IPath path) {

	// Return true if the path is null
	// or if the path matches the project path.
	//
	if (path == null) { 
		return true;
	} else if (getFullPath().isPrefixOf(path)) {

		// Get the project relative path.
		//
		Path relativePath = (Path) path.removeFirstSegments(path
				.matchingFirstSegments(this.getFullPath()));

		if (relativePath.segmentCount() > 0) {
			ILogicalResource logicalResource;

			// Get the logical resource from the list of children.
			//
			logicalResource = (ILogicalResource) findMember(relativePath
					.segment(0));

			if (logicalResource == null) {
				if (relativePath.segmentCount() == 2) {
					// See if it is a sparse dataset member
					logicalResource = (ILogicalResource) findMember(relativePath.segment(1));
					if (logicalResource == null)
						return false;
					if (logicalResource.getFullPath().equals(path))
						return true;
					else
						return false;
				} else 
					return false;
			}

			// Get the member resource from the container.
			// The path should already be the full path
			//
			if (relativePath.segmentCount() == 1) {
				// the member was found
				return ((IRemoteResource) logicalResource).exists();
			} else if (logicalResource instanceof IContainer) {
				return ((IContainer) logicalResource).exists(path);
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	return false;
}

/**
 * Finds the logical resource for the given full path, including
 * sparse dataset members held directly by this subproject.
 */
public IAdaptable findMember(IPath path) {  

	// Return the project if the path is null.
	//
	if (path == null) {
		return this;
	}
	
	path = replaceColonInPath(path);
	IPath projectPath = replaceColonInPath(getFullPath());
	
	if (projectPath.isPrefixOf(path)) {

		Path relativePath = (Path) path.removeFirstSegments(
					path.matchingFirstSegments(projectPath));
		if (relativePath.segmentCount() > 0) {
			ILogicalResource logicalResource;

			logicalResource = (ILogicalResource) findMember(
					// replace hex escape chars with literal values
					replaceEscapeCharsInName(relativePath.segment(0))); 

			if (logicalResource == null) { 

				/*
				 * Maybe it is a sparse dataset member we are looking for ...
				 */
				if (relativePath.segmentCount() == 2){
						return findSparseMember(relativePath);
				}
				else {
					return null;
				}
			}
			else {  

				if (relativePath.segmentCount() == 1) {
					return logicalResource;
				}
				else if (logicalResource instanceof IContainer) {
					return ((IContainer) logicalResource).findMember(path);
				}
				else
					return null;
			}
		} else {
			return this;
		}
	}

	return null;
}

/**
 * Asks the subproject for a dsn or dsn(memb) it may or may not contain
 * 
 * @param name - name of the dsn or dsn(member) being sought
 * @return the resource existing in this subproject, or null
 */
public IAdaptable findMember(String name) {
	IAdaptable[] members = members();
	
	if(members != null) {
		for(int i = 0; i< members.length; i++) {
			if((members[i] instanceof LZOSResource) && (((LZOSResource) members[i]).getName().equalsIgnoreCase(name))) {
					return members[i];
			}
		}
	}
	return null;
}


/**
 * Finds a dataset member held directly by this subproject from a
 * two-segment relative path (dataset name, member name).
 */
private LZOSResource findSparseMember(IPath path) {

	if (path == null) 
		return null;
	
	if (path.segmentCount() != 2) 
		return null;

	String memberName = path.segment(1);
	String pdsName = path.segment(0);
	
	IAdaptable[] members = members();
	
	if(members != null) {
		for(int i = 0; i < members.length; i++) {
			if (members[i] instanceof LZOSDataSetMember) {  
				
				LZOSDataSetMember member = (LZOSDataSetMember)members[i];
				
				if (member.getName().equalsIgnoreCase(memberName)) { 
					
					ZOSPartitionedDataSet pds = (ZOSPartitionedDataSet) 
								member.getPhysicalResource().getParent();
					if (pds.getName().equalsIgnoreCase(pdsName)) {
						return member;
					}			
				}
			}			
		}
	}	
	return null;
}

/*
 * Returns the children as an array; getChildren() refreshes
 * stale children first.
 */
public IAdaptable[] members(){
	
	IAdaptable[] members = null;
	List<IAdaptable> children = getChildren();
	
	if(children != null){
		members = children.toArray(new IAdaptable[0]);
	}
	
	return members;
}

/*
 * Check if resource exists on the project children list.
 * We are checking the list directly to prevent loops.
 * In some cases calling add member again would cause a
 * a loop.
 */
public boolean contains(ILogicalResource resource){
	List children = getCachedChildren();
	for(int i = 0; i< children.size(); i++){
		if(resource.getName() != null) {
			ILogicalResource child = (ILogicalResource) children.get(i);
			if(resource.getName().equalsIgnoreCase(child.getName()) && resource.getClass().equals(child.getClass())){
				if (resource instanceof LZOSDataSetMember){
					String resourceDataSetName=getPDSNameFromMember((LZOSDataSetMember)resource);
					if (resourceDataSetName != null) {
						String childDataSetName=getPDSNameFromMember((LZOSDataSetMember)child);
						if (resourceDataSetName.equalsIgnoreCase(childDataSetName)) {
							return true;
						}
					}
				} else {
					return true;
				}
			}	
		}	
	}
	return false;
}


/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
	if (featureID >= 0) {
		switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case 5:
				return ((InternalEList)getChildren()).basicRemove(otherEnd, msgs);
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
public Object eGet(EStructuralFeature eFeature, boolean resolve) {
	switch (eDerivedStructuralFeatureID(eFeature)) {
		case 0:
			return getName();
		case 1:
			return getFullPath();
		case 2:
			return getBuildSpec();
		case 3:
			if (resolve) return getState();
			return basicGetState();
		case 5:
			return getChildren();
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
			setName((String)newValue);
			return;
		case 1:
			setFullPath((IPath)newValue);
			return;
		case 2:
			setBuildSpec((IBuildCommand [])newValue);
			return;
		case 3:
			setState((IRemoteSubProjectState)newValue);
			return;
		case 5:
			getChildren().clear();
			getChildren().addAll((Collection)newValue);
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
		case 2:
			setBuildSpec(BUILD_SPEC_EDEFAULT);
			return;
		case 3:
			setState((IRemoteSubProjectState)null);
			return;
		case 5:
			getChildren().clear();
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
		case 2:
			return BUILD_SPEC_EDEFAULT == null ? this.buildSpec != null : !BUILD_SPEC_EDEFAULT.equals(this.buildSpec);
		case 3:
			return state != null;
		case 5:
			return children != null && !children.isEmpty();
	}
	return eDynamicIsSet(eFeature);
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
	if (baseClass == IRemoteProject.class) {
		switch (derivedFeatureID) {
			case 3: return 0;
			default: return -1;
		}
	}
	return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */
public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
	if (baseClass == IRemoteProject.class) {
		switch (baseFeatureID) {
			case 0: return 3;
			default: return -1;
		}
	}
	return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @return
 * @generated NOT
 */
public IOSImage[] basicGetSystems() {
	return this.systems;
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @param systems
 * @throws OperationFailedException
 * @generated NOT
 */
public void setSystems(IOSImage[] newSystems) throws OperationFailedException {
	
	if (Arrays.equals(systems, newSystems)) {
		return;
	}
	
	List members = getCachedChildren();
	
	synchronized(members) {
		
		for (int i=0; i<members.size(); i++) {
		
			LZOSResource currentMember = (LZOSResource)members.get(i);
			boolean match = false;
			
			for (int j=0; j<newSystems.length; j++) {
				if (currentMember.getSystem() == newSystems[j]) {
					match = true;
				}
			}
			
			if (!match)	{
				throw new OperationFailedException("Setting the systems of a subproject requires that" +
						" each of the resources already contained by the subproject be associated with" +
						" one of the systems in the input set of systems.",
						"com.ibm.ftt.protects.core", 
						536870922);
			}
		}
	}
	systems = newSystems;
	
	if ( systems[0] == null ) {
		return;
	}
		
	IResourceRoot root = systems[0].getRoot();
	List list = ((AbstractPhysicalResource)root).eAdapters();
	boolean duplicateNotifiers = false;
	
	for (int i = 0; i < list.size(); i++) {
		Adapter adapter = (Adapter) list.get(i);
		if (adapter instanceof ResourceListenerAdapter) {
			if (this.equals(((ResourceListenerAdapter)adapter).getLogicalResource())) {
				duplicateNotifiers = true;
				break;
			}
		}
	}
	if (!duplicateNotifiers) {
		notifier = new ResourceListenerAdapter(this);
		((AbstractPhysicalResource)root).eAdapters().add(notifier);
	}
	
	getResourcePublisher().
    	publish(new ResourceSubscriptionEvent(51, this, null, null));
	
	if (systems[0] instanceof ZOSSystemImageImpl) {
		((ZOSSystemImageImpl)systems[0]).getResourcePublisher().subscribe(new ZOSLogicalSubProjectSubscription(this));
	}	
}

/**
 * Rebuilds the natures, builders, system, state and members of this
 * subproject from the given subproject definition.
 * 
 * @param projectMemento - the contents of a stored in XML subproject definition file
 * @exception ProjectDefinitionException if no system can be determined for the subproject
 */
public void loadFromXML(IMemento projectMemento) throws ProjectDefinitionException {
    int            j;
    IMemento[]     projNaturesMementos;

    IMemento projNatureListMemento = projectMemento.getChild("SUBPROJECT-NATURE-LIST");    //$NON-NLS-1$
    
    if (projNatureListMemento != null) {
	    projNaturesMementos = projNatureListMemento.getChildren("SUBPROJECT-NATURE");    //$NON-NLS-1$
	    
	    for (j=0; j<projNaturesMementos.length; j++)
	    {
	    	try {
				this.addNatureId(projNaturesMementos[j].getTextData());
			} catch (CoreException ce) {
					LogUtil.log(IStatus.ERROR, NLS.bind("LZOSSubProjectImpl#loadFromXML - Failed to add nature id {0} for subproject {1}", projNaturesMementos[j].getTextData(), this.getName()), "com.ibm.ftt.projects.zos", ce);
			}
	    }
    } else {
    	LogUtil.log(IStatus.INFO, "LZOSSubProjectImpl#loadFromXML - The SUBPROJECT-NATURE-LIST tag for subproject " + this.getName() + " is missing or misspelled.  No natures will be loaded", "com.ibm.ftt.projects.zos");
    }    
    
    IMemento projBuilderListMemento = projectMemento.getChild("SUBPROJECT-BUILDER-LIST");    //$NON-NLS-1$
    IMemento[]     projBuildersMementos;
    
    if (projBuilderListMemento != null) {
	    projBuildersMementos = projBuilderListMemento.getChildren("SUBPROJECT-BUILDER");    //$NON-NLS-1$
	    if (projBuildersMementos.length > 0) {
	    	// remove all builders
	    	IBuildCommand[] newBuilderIds = new IBuildCommand[0];
			setBuildSpec( newBuilderIds );
	    }
	    for (j=0; j<projBuildersMementos.length; j++)
	    {
	    	addBuilderName(projBuildersMementos[j].getTextData());
	    }
    } else {
    	LogUtil.log(IStatus.INFO, "LZOSSubProjectImpl#loadFromXML - The SUBPROJECT-BUILDER-LIST tag for subproject " + this.getName() + " is missing or misspelled.  No builders will be loaded", "com.ibm.ftt.projects.zos");
    }

    /////////////////////////////////////////////////////////////////////////////////
    // Determine the system image associated with this subproject.
    // Supports both Host-based and non-host-based workspaces.
    // Host-based workspaces take the system name from the host
    // name of the project.
    // Non-host-based workspaces take the system name from the
    // SYSTEM-NAME tag of the subproject definition.
    //////////////////////////////////////////////////////////////////////////////////
    String systemName = null;
    if (((IRemoteProjectImpl)getProject()).isHostBased()) {
        systemName = ((IRemoteProjectImpl)getProject()).getHostName();
    }
    else {
        IMemento systemMemento = projectMemento.getChild("SYSTEM");    //$NON-NLS-1$
        if (systemMemento == null) {
        	String msg = "LZOSSubProjectImpl#loadFromXML - The SYSTEM tag for subproject " +
        			this.getName() +
        			" is missing or misspelled.  The subproject will not be loaded";
        	LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
        	throw new ProjectDefinitionException(
        			NLS.bind(ProjectsCoreResources.subproject_system_not_found, 
        					getName()), // arguments
        					null); // no caused by exception
        }
        IMemento systemNameMemento = systemMemento.getChild("SYSTEM-NAME");    //$NON-NLS-1$
        if ((systemNameMemento == null) || (systemNameMemento.getTextData() == null)) {
        	String msg = "LZOSSubProjectImpl#loadFromXML - The SYSTEM-NAME tag for subproject " +
        			this.getName() +
        			" is missing or has a null value.  The subproject will not be loaded";
        	LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
        	throw new ProjectDefinitionException(
        			NLS.bind(ProjectsCoreResources.subproject_system_name_not_found, 
        					this.getName()), // arguments
        					null); // no caused by exception
        }
        else {
			systemName = systemNameMemento.getTextData();
        }      
    }
    // At this point, we have the system name, however is it really associated with a
    // system currently defined to the RDz system registry?  If not, then we have to
    // create it there or this subproject reload will fail.
    //
    ZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems();
    boolean systemMatch = false;
    for (j = 0; j < systems.length; j++) {
        if (systemName.equalsIgnoreCase(systems[j].getName())) {
        	try {
				this.setSystems(new IOSImage[] {systems[j]});
				systemMatch = true;
			} catch (OperationFailedException oe) {
				String msg = "LZOSSubProjectImpl#loadFromXML - OperationFailedException was caught " +
				"when setting systems to subproject " + this.getName() + 
				".  The subproject will not be loaded";
				LogUtil.log(IStatus.ERROR, 
						msg, "com.ibm.ftt.projects.zos");
				throw new ProjectDefinitionException(
	           		    NLS.bind("Failed to set systems to subproject ''{0}''",  //$NON-NLS-1$ 
	           		    		this.getName()), //arguments for format substitution 
	           		    oe); // caused by exception
			}
            break;
        }
    }
    if (!systemMatch) {
    	//check the RSE layer for missing hosts:
    	ISystemProfile[] profiles = SystemStartHere.getActiveSystemProfiles();
    	IHost[] connections = null;
    	for (int i = 0; i < profiles.length; i++) {
			connections = profiles[i].getHosts();
			for (int k = 0; k < connections.length; k++) {
				String currentSys = connections[k].getAliasName();
				if (currentSys.equalsIgnoreCase(systemName) ) {
					LogUtil.log(IStatus.INFO, 
							"LZOSSubProjectImpl#loadFromXML - Found a missing system in the RSE system registry: " + currentSys, 
							"com.ibm.ftt.projects.zos");
					
					//The system is in RSE but not in RDz. Load it up.
					PhysicalSystemRegistry sysReg = PhysicalSystemRegistryFactory.getSingleton();
		    		( (PhysicalSystemRegistryImpl) sysReg).resetLoaded(2);
		    		IOSImage foundSystem = sysReg.find(systemName, 2);
		    		if (foundSystem == null) {
		    			LogUtil.log(IStatus.ERROR, 
		        				"LZOSSubProjectImpl#loadFromXML - Failed to load missing system " + currentSys
		        				+ " into the RDz system registry.  The subproject " + this.getName() + " will not be loaded", 
		        				"com.ibm.ftt.projects.zos");
		        		throw new ProjectDefinitionException(
		        				NLS.bind("Failed to set systems to subproject ''{0}''",  //$NON-NLS-1$ 
		        			    		this.getName()), //arguments for format substitution 
		        			    		null);
		    		}
	            	try {
	    				this.setSystems(new IOSImage[] {foundSystem});
	    				systemMatch = true;
	    			} catch (OperationFailedException oe) {
	    				String msg = "LZOSSubProjectImpl#loadFromXML - OperationFailedException was caught " +
	    				"when setting the system for subproject " + this.getName() + 
	    				".  The subproject will not be loaded";
	    				LogUtil.log(IStatus.ERROR, 
	    						msg, "com.ibm.ftt.projects.zos");
	    				throw new ProjectDefinitionException(
	    	           		    NLS.bind("Failed to set systems to subproject ''{0}''",  //$NON-NLS-1$ 
	    	           		    		this.getName()), //arguments for format substitution 
	    	           		    oe); // caused by exception
	    			}
                    
                    break;
				}			
			}
    	}
	    if (!systemMatch) {
	    	String msg = "LZOSSubProjectImpl#loadFromXML - The value of the SYSTEM-NAME tag: "
	    			+ systemName + 
	    			" found in subproject definition file for subproject " + 
	    			this.getName() + 
	    			" does not match any currently defined systems.  The subproject will not be loaded";
	    	LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
	    	throw new ProjectDefinitionException(
	    			MessageFormat.format(ProjectsCoreResources.subproject_no_system_matches_found, 
	    					systemName, getName())
	    					, // arguments
	    					null); // no caused by exception
	    }
    }
    
    ////////////////////////////////////////////////////////////////////////////////////
    // If this is a host-based workspace then don't get the state from this particular
    // subproject, the subproject is online.  If this is a non-host-based
    // workspace, then get the state from this subproject.
    ///////////////////////////////////////////////////////////////////////////////////
    boolean online = true;
    if (!((IRemoteProjectImpl)getProject()).isHostBased()) {
    IMemento stateMemento = projectMemento.getChild("STATE");    //$NON-NLS-1$
    if (stateMemento != null) {
        IMemento stateOfflineMemento = stateMemento.getChild("STATE-IS-OFFLINE");    //$NON-NLS-1$
        if (stateOfflineMemento != null) {
            if (stateOfflineMemento.getTextData().equalsIgnoreCase("true")) {    //$NON-NLS-1$
                online = false;
            }
        } else {
        	// Trust that state is online if tag is missing
        	String msg = "LZOSSubProjectImpl#loadFromXML - The STATE-IS-OFFLINE tag for subproject " +
        	this.getName() + " is missing or misspelled.  The subproject will be assumed to be online.";
        	Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); 
        }
    } else {
    	// Trust that state is online if tag is missing
    	String msg = "LZOSSubProjectImpl#loadFromXML - The STATE tag for subproject " +
    	this.getName() + " was missing or misspelled.  The subproject will be assumed to be online.";
    	Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); 
    	}
    }
    if (online) {
        LZOSSubProjectOnlineState newOnlineState = ZoslogicalFactory.eINSTANCE.createLZOSSubProjectOnlineState();
        newOnlineState.setOnline(true);
        setState(newOnlineState);
    } else {
        LZOSSubProjectOfflineState newOfflineState = ZoslogicalFactory.eINSTANCE.createLZOSSubProjectOfflineState();      
        newOfflineState.setOnline(false);
        setState(newOfflineState);
    }
   
    IMemento[] folderMementos;
    IMemento folderListMemento = projectMemento.getChild("FOLDER-LIST");    //$NON-NLS-1$
    
    if (folderListMemento != null) {
	    folderMementos = folderListMemento.getChildren("FOLDER");    //$NON-NLS-1$
	    	    
	    Trace.trace(this, "com.ibm.ftt.projects.core", 1, "LZOSSubProjectImpl#loadFromXML - Found " + 
	    		folderMementos.length + " folders to load for subproject " + this.getName());
	    
	    for (j=0; j<folderMementos.length; j++)
	    {
	    	if (folderMementos[j] != null)
	    	{
			    IMemento folderTypeMemento = folderMementos[j].getChild("FOLDER-TYPE");    //$NON-NLS-1$
			    if (folderTypeMemento != null) {
				    if (folderTypeMemento.getTextData().equalsIgnoreCase("pds")) {    //$NON-NLS-1$
				    	LZOSPartitionedDataSet resource = null;
				    	resource = ZoslogicalFactory.eINSTANCE.createLZOSPartitionedDataSet();
						resource.setLogicalParent(this);
						try {
							((LZOSPartitionedDataSetImpl)resource).loadFromXML(folderMementos[j]);
							this.addMember(resource);
						} catch (ProjectDefinitionException e) {
				        	String msg = "LZOSSubProjectImpl#loadFromXML - Caught a ProjectDefinitionException loading PDS " +
				        			resource.getName() + " for subproject " + this.getName() + 
				        			".  The PDS will not be added";
				        	LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
						} catch (OperationFailedException e) {
							String msg = "LZOSSubProjectImpl#loadFromXML - Caught an OperationFailedException loading PDS " +
		        			resource.getName() + " for subproject " + this.getName() + 
		        			".  The PDS will not be added";
		        			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
						}
				    }
				    else {
				    	String msg = "LZOSSubProjectImpl#loadFromXML - The value of one of the" +
				    			" FOLDER-TYPE tags for subproject " +
				    			this.getName() + " was invalid: " + 
				    			folderTypeMemento.getTextData() + 
				    			".  The folder will not be loaded";
				    	LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
				    }
			    } else {
			    	String msg = "LZOSSubProjectImpl#loadFromXML - One of the FOLDER-TYPE tags for subproject " +
			    			this.getName() + " was missing or misspelled.  The folder will not be loaded";
			    			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
			    }
	    	}
	    	else {
	    		String msg = "LZOSSubProjectImpl#loadFromXML - No folders were found under the" +
	    				" FOLDER-LIST tag for subproject " + this.getName();
	    		Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); 
	    	}
	    }
    } else {
    	String msg = "LZOSSubProjectImpl#loadFromXML - The FOLDER-LIST tag for subproject " +
		this.getName() + " was missing or misspelled.  No folders will be loaded";
		LogUtil.log(IStatus.INFO, msg, "com.ibm.ftt.projects.zos");
    }
    
    IMemento[] fileMementos;
    IMemento fileListMemento = projectMemento.getChild("FILE-LIST");    //$NON-NLS-1$
    
    if (fileListMemento != null) {
	    fileMementos = fileListMemento.getChildren("FILE");    //$NON-NLS-1$
	    
	    Trace.trace(this, "com.ibm.ftt.projects.core", 1, "LZOSSubProjectImpl#loadFromXML - Found " + 
	    		fileMementos.length + " files to load for subproject " + this.getName());
	    
	    for (j=0; j<fileMementos.length; j++)
	    {
	    	if (fileMementos[j] != null)
	    	{
			    IMemento fileTypeMemento = fileMementos[j].getChild("FILE-TYPE");    //$NON-NLS-1$
			    if (fileTypeMemento != null) {
				    if (fileTypeMemento.getTextData().equalsIgnoreCase("sequential")) {    //$NON-NLS-1$
				    	LZOSSequentialDataSet resource = ZoslogicalFactory.eINSTANCE.createLZOSSequentialDataSet();
						resource.setLogicalParent(this);
						try {
							((LZOSSequentialDataSetImpl)resource).loadFromXML(fileMementos[j]);
							this.addMember(resource);
						} catch (ProjectDefinitionException e) {
				        	String msg = "LZOSSubProjectImpl#loadFromXML - Caught a ProjectDefinitionException loading the sequential dataset " +
				        			resource.getName() + " for subproject " + this.getName() + 
				        			".  The sequential dataset will not be added";
				        	LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
						} catch (OperationFailedException e) {
						// Error already traced by addMember
						}
				    }
				    else if (fileTypeMemento.getTextData().equalsIgnoreCase("pds-member")) {    //$NON-NLS-1$
				    	LZOSDataSetMember resource = ZoslogicalFactory.eINSTANCE.createLZOSDataSetMember();
				    	resource.setLogicalParent(this);
						try {
							((LZOSDataSetMemberImpl)resource).loadFromXML(fileMementos[j]);
							this.addMember(resource);
						} catch (ProjectDefinitionException e) {
				        	String msg = "LZOSSubProjectImpl#loadFromXML - Caught a ProjectDefinitionException loading the dataset member " +
				        			resource.getName() + " for subproject " + this.getName() + 
				        			".  The dataset member will not be added";
				        	LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
						} catch (OperationFailedException e) {
						// Error already traced by addMember
						}
				    }
				    else {
				    	String msg = "LZOSSubProjectImpl#loadFromXML - The value of one of the" +
				    			" FILE-TYPE tags for subproject " +
				    			this.getName() + " was invalid: " + 
				    			fileTypeMemento.getTextData() + 
				    			".  The file will not be loaded";
				    	LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
				    }
			    } else {
			    	String msg = "LZOSSubProjectImpl#loadFromXML - One of the FILE-TYPE tags for subproject " +
			    			this.getName() + " was missing or misspelled.  The file will not be loaded";
			    			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.zos");
			    }
	    	}
	    	else {
	    		String msg = "LZOSSubProjectImpl#loadFromXML - No folders were found under the" +
	    				" FILE-LIST tag for subproject " + this.getName();
	    		Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); 
	    	}
	    }
    } else {
    	String msg = "LZOSSubProjectImpl#loadFromXML - The File-LIST tag for subproject " +
		this.getName() + " was missing or misspelled.  No files will be loaded";
		LogUtil.log(IStatus.INFO, msg, "com.ibm.ftt.projects.zos");
    }
    
    loadSubProjectProperties();
}

/**
 * Overrides the default implementation of setting the properties to make sure that it always sets the ZOS/host based properties for a subproject
 * {@inheritDoc}.
 */
protected Properties setProperties(IPath path) {
	Properties properties = super.setProperties(path);
	
	IRemoteProjectImpl project = (IRemoteProjectImpl) getProject();
	if (project.isHostBased()) {
		String systemName = project.getHostName();
		createPropertyGroup(systemName,properties);
	}
	return properties;
}

private void createPropertyGroup(String systemName,Properties properties){
	// save properties to the property group container of the system
	//
	ZOSPropertyGroupManager manager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
	IPropertyGroupContainer container = manager.getPropertyGroupContainer(systemName);

	// see if a property group has already been created for remote subproject
	String propertyGroupName = getFullPath() + " Property Group"; //$NON-NLS-1$

	if (!MigratorHelper.propertyGroupExists(container, propertyGroupName)) {
		// save as property group
		IPropertyGroup group = MigratorHelper.createPropertyGroup(container, properties, propertyGroupName);
		setCurrentPropertyGroup(group);
	}
}


private void addBuilderName(String builderId) {
	boolean builderConfigured = hasBuilder(builderId);
	// TODO: can check here to see if the builderId specified was a valid one.
	if (!builderConfigured)
	{
		IBuildCommand[] builderIds = getBuildSpec();
        IBuildCommand[] newBuilderIds = new IBuildCommand[builderIds.length+1];
        System.arraycopy(builderIds, 0, newBuilderIds, 1, builderIds.length);
        newBuilderIds[0] = new LogicalProjectBuildCommandImpl();
        newBuilderIds[0].setBuilderName(builderId);
        
        setBuildSpec( newBuilderIds );
	}
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 */

public void storeIntoXML() {
	// Store the subproject structure to xml memento
	//
    XMLMemento subProjStructMemento = XMLMemento.createWriteRoot("SUBPROJECT-STRUCTURE"); //$NON-NLS-1$
    
    IMemento versionMemento = subProjStructMemento.createChild("WSED-VERSION");    //$NON-NLS-1$
    versionMemento.putTextData(ZOSWorkspace.getActiveWorkspace().getVersion().toString()); 
    
    IMemento subProjectMemento = subProjStructMemento.createChild("SUBPROJECT"); //$NON-NLS-1$
    IMemento projNameMemento = subProjectMemento.createChild("SUBPROJECT-NAME");    //$NON-NLS-1$
    projNameMemento.putTextData(getName()!=null ? getName() : ""); //$NON-NLS-1$
    IMemento projFullPathMemento = subProjectMemento.createChild("SUBPROJECT-FULL-PATH");    //$NON-NLS-1$
    projFullPathMemento.putTextData(getFullPath()!=null ? getFullPath().toString() : ""); //$NON-NLS-1$
    
    // Get nature ids for the subproject and store them in subProjectMemento
	IMemento projNatureListMemento = subProjectMemento.createChild("SUBPROJECT-NATURE-LIST"); //$NON-NLS-1$
	String[] natureIds = getNatureIds();
	for (int i=0; i<natureIds.length; i++)
	{
		IMemento fileNatureMemento = projNatureListMemento.createChild("SUBPROJECT-NATURE");    //$NON-NLS-1$
	    fileNatureMemento.putTextData(natureIds[i]!=null ? natureIds[i] : ""); //$NON-NLS-1$
	}
	// Get builder ids for the project and store them in projectMemento
	IMemento projBuilderListMemento = subProjectMemento.createChild("SUBPROJECT-BUILDER-LIST"); //$NON-NLS-1$
	IBuildCommand[] builderIds = getBuildSpec();
	for (int i=0; i<builderIds.length; i++)
	{
		IMemento fileBuilderMemento = projBuilderListMemento.createChild("SUBPROJECT-BUILDER");    //$NON-NLS-1$
	    fileBuilderMemento.putTextData(builderIds[i].getBuilderName()!=null ? builderIds[i].getBuilderName() : ""); //$NON-NLS-1$
	}
	
	IMemento projTypeMemento = subProjectMemento.createChild("SUBPROJECT-TYPE");    //$NON-NLS-1$
	projTypeMemento.putTextData("zos-subproject"); //$NON-NLS-1$
	
	IMemento systemMemento = subProjectMemento.createChild("SYSTEM");    //$NON-NLS-1$
	// Get the system and store only the system name
	//
	IOSImage[] systems = getSystems();
	IOSImage systemImage;
	if(systems != null){
		systemImage = systems[0];
	} else{
		LogUtil.log(IStatus.ERROR, "LZOSSubProjectImpl#storeIntoXML() -- system is null.", "com.ibm.ftt.projects.zos");
		systemImage = null;
	}
	ZOSSystemImage system = (ZOSSystemImage)systemImage;
	IMemento systemNameMemento = systemMemento.createChild("SYSTEM-NAME");    //$NON-NLS-1$
	if(system != null){
		systemNameMemento.putTextData(system.getName()!=null ? system.getName() : ""); //$NON-NLS-1$
	}
		
	IMemento stateMemento = subProjectMemento.createChild("STATE");    //$NON-NLS-1$
	IMemento stateOfflineMemento = stateMemento.createChild("STATE-IS-OFFLINE");    //$NON-NLS-1$
	IRemoteSubProjectState state = getState();
	if (state.isOnline()) {
		stateOfflineMemento.putTextData("false");    //$NON-NLS-1$
	} else {
		stateOfflineMemento.putTextData("true");    //$NON-NLS-1$
	}
	
	//if the system is connected, we can use getChildren(), otherwise
	// use getCachedChildren()
	// TODO need a better mechanism to determine  if system is "connected"
	List children;
	
	if (systemImage != null && systemImage.isConnected()) {
		children = getChildren();
	}
	else {
		children = getCachedChildren();
	}	
	
	if (children != null) 
	{
        // Create folder memento for pds's
        IMemento folderListMemento = subProjectMemento.createChild("FOLDER-LIST"); //$NON-NLS-1$
        // Create file memento for sequential files
        IMemento fileListMemento = subProjectMemento.createChild("FILE-LIST"); //$NON-NLS-1$
		for (int i=0; i<children.size(); i++)
		{
			LZOSResource resource = (LZOSResource)children.get(i);
			if (resource instanceof LZOSPartitionedDataSet) {
				((LZOSPartitionedDataSetImpl)resource).storeIntoXML(folderListMemento);
		    } else if (resource instanceof LZOSSequentialDataSet) {
		    	((LZOSSequentialDataSetImpl)resource).storeIntoXML(fileListMemento);
		    } else if (resource instanceof LZOSDataSetMember) {
		    	((LZOSDataSetMemberImpl)resource).storeIntoXML(fileListMemento);
		    } else {
		    	LogUtil.log(IStatus.ERROR, 
		    			"Project contains an unknown resource type: " + resource,  //$NON-NLS-1$
		    			"com.ibm.ftt.projects.zos"); //$NON-NLS-1$
		    }
		}
	}
	// Save the subproject structure
	//
	IProject persistentProject = this.getPersistentProject();
	if (persistentProject != null) {
		if (!persistentProject.exists()) {
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IProjectDescription description = workspace.newProjectDescription(persistentProject.getName());
			description.setLocation(null);
			String[] natures = new String[1];
			natures[0] = "com.ibm.ftt.ui.views.project.navigator.remotesubproject"; //$NON-NLS-1$
			description.setNatureIds(natures);
	
			try {
				persistentProject.create(description, null);
				persistentProject.open(null);
			} catch (CoreException ce) {
				LogUtil.log(IStatus.ERROR, "Caught exception attempting to create IProject: " + ce, "com.ibm.ftt.projects.zos", ce); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		Writer writer;
		File outputFile = getSubProjectMetadataFile();
		try {
			FileWriter outWriter = new FileWriter(outputFile);
			writer = new BufferedWriter(outWriter);
			subProjStructMemento.save(writer);
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR, 
					"Caught exception saving project structure: " + ioe,  //$NON-NLS-1$
					"com.ibm.ftt.projects.zos", ioe); //$NON-NLS-1$
			return;
		}
	}

	storeSubProjectProperties();
}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 * @return
	 */	
public IPhysicalResource getPhysicalResource() {
	IRemoteSubProjectState state = getState();
	if (state != null)
		return state.getPhysicalResource();
	return null;
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 * @param physicalResource
 */	
public void setPhysicalResource(IPhysicalResource physicalResource) {
	IRemoteSubProjectState state = getState();
	if (state!=null)
		state.setPhysicalResource(physicalResource);
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 * @return
 */
public IOSImage getSystem() {
	if (systems == null)
		return null;
	return systems[0];
}

/**
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated NOT
 * @param system
 * Setting the system to one that does not match all the resources already in
 * the subproject will throw an OperationFailedException.
 * @throws OperationFailedException 
 */	
public void setSystem(IOSImage system) throws OperationFailedException {
	
	List members = getCachedChildren();
	synchronized(members) {
		for (int i=0; i<members.size(); i++) {
			if (((LZOSResource)members.get(i)).getSystem() != system) {
				throw new OperationFailedException("Setting the system to one that does not match" +
					" all the resources already in a subproject is not allowed.",
					"com.ibm.ftt.protects.core", 
					536870922);
			}
		}
	}
	if (system instanceof ZOSSystemImageImpl) {
		((ZOSSystemImageImpl)system).getResourcePublisher().subscribe(new ZOSLogicalSubProjectSubscription(this));
	}
	systems = new IOSImage[] { system };
}

public void goOffline() throws OperationFailedException{
	// go offline all resources in the subproject
	for(IAdaptable member : members()){
		LZOSResource resource = (LZOSResource) member;
		resource.goOffline();
	}

	// now set the subproject offline
	getState().goOffline();
}

public void goOnline() throws OperationFailedException {
	// go online all resources in the subproject
	for(IAdaptable member : members()){
		LZOSResource resource = (LZOSResource) member;
		resource.goOnline();
	}

	// now set the subproject online
	getState().goOnline();
}

/**
 * Set the SOSI properties for a dataset if UseSOSIEncoding is true.
 * Set both the current property and the default.
 */
protected void setupSOSIProperties() {
	String useSOSI = null;
	IProject project = this.getPersistentProject();
	IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);
	
	
	String hostCp = getDefaultHostCodePage();
	
	if (hostCp != null) {
		properties.setProperty("SYSTEM.HOSTCP", hostCp); //$NON-NLS-1$
		if (CodepageUtil.isSOSIEncoding(hostCp)) {
			useSOSI = "TRUE"; //$NON-NLS-1$
		} else {
			useSOSI = "FALSE"; //$NON-NLS-1$
			// do not set the host cp
			hostCp = null;
		}
	}	

	if (useSOSI != null) {
		properties.setProperty("DBCS.USESOSI", useSOSI); //$NON-NLS-1$
		properties.setProperty("DBCS.USESOSI.DEFAULT", useSOSI); //$NON-NLS-1$
	}

	if (hostCp != null) {
		properties.setProperty("DBCS.SOSIENCODING", hostCp); //$NON-NLS-1$
		properties.setProperty("DBCS.SOSIENCODING.DEFAULT", hostCp); //$NON-NLS-1$
	}	
}

private String getDefaultHostCodePage(){
	String hostCp = null;
	IOSImage system = this.getSystem();
	if (system instanceof ZOSSystemImageImpl) {
		MVSFileMappingRoot mappingRoot = ((ZOSSystemImageImpl)system).getMVSFileSystemImpl().getMappingRoot();
		hostCp = mappingRoot.getDefaultHostCodePage();
	}
	return hostCp;
}



/**
 * Create the folder metadata -> EFS resource
 * @param monitor
 * @throws CoreException
 */
public void createEFSResource(IProgressMonitor monitor) throws CoreException{
	LogicalFSUtils.createEFSResource(this, monitor);
}

public void systemRenamed() {

	String name = getName();
	
	getResourcePublisher().publish(new ResourceSubscriptionEvent(2, this, name, name));
}



/** 
 * Handles property change events.  Primarily used to determine
 * if the subproject labels/folders need to be re-sorted.
 *
 * @generated NOT
 */
public void propertyChange(PropertyChangeEvent event) {
	
	String preference = event.getProperty();
	
	if (preference.equals("com.ibm.ftt.rse.mvs.preferences.mvs.sort.order.project")) { //$NON-NLS-1$
		// order the subproject view children according to the order preference
		LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(9, this)));
	}
}

/**
 * Stops listening to preference changes before removing the subproject.
 * 
 * @generated NOT
 */
public void internalRemove() {
	IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();
	store.removePropertyChangeListener(this);
	super.internalRemove();
}


/**
 *
 * @generated NOT
 */
public void rememberReplacedFile(IPath fullPath) {
	if (_replacedFiles == null) {
		_replacedFiles = new ReplacedFiles();
	}
	_replacedFiles.addFile(fullPath);	
}

/**
 * 
 * @generated
 */
public void checkForReplacedFile(IPath fullPath) {

	if ((_replacedFiles != null) && (_replacedFiles.contains(fullPath))) { 
				
		String dataSetNameParm = fullPath.removeLastSegments(1).toString();
		String memberName = fullPath.lastSegment().toString();
		
		if (memberName != null) {
			int i = memberName.indexOf('.');
			if (i > -1) {
				memberName = memberName.substring(0, i);			
			}
		}
		
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		
		identifier.setDataSetName(dataSetNameParm);
		identifier.setMemberName(memberName);
		identifier.setSystem(getSystem().getName());
		
		IPhysicalResource pResource = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
		
		try {
			// Create a new logical resource for the physical resource
			// in this subproject.
			LogicalResourceFactoryFactory.getSingleton().getLogicalResource(this, pResource);
		} catch (OperationFailedException e) {
			LogUtil.log(
					IStatus.ERROR, 
					"LZOSSubProjectImpl#checkForReplacedFile() - Failed to create a new logical resource for overwritten file: " + pResource.getName(), //$NON-NLS-1$ 
					"com.ibm.ftt.projects.zos", //$NON-NLS-1$
					e);
		}
		_replacedFiles.remove(fullPath);
	}
}


/**
 * Persist user id, as it might have to be some unique qualifier.
 */
protected void saveUseridProperty() {
	String key = "USERID"; //$NON-NLS-1$
	String value = ""; //$NON-NLS-1$
	if(getState().isOnline()){
		value = getSystem().getUserId();
	}
	manager.setPersistentProperty(this, key, value);
}

public boolean isReplacedFile(IPath fullPath) {
	return (_replacedFiles == null) ? false : _replacedFiles.contains(fullPath);
}	



}
