package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.impl.logical.ILogicalSubProjectImpl;
import com.ibm.ftt.projects.core.impl.logical.IRemoteProjectImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectBuildCommandImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistryImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.impl.logical.ResourceListenerAdapter;
import com.ibm.ftt.projects.core.impl.sync.StateMap;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProjectOfflineState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProjectOnlineState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalFactory;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalPackage;
import com.ibm.ftt.projects.zos.zosnature.RuntimeNature;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.XMLMemento;

public class LZOSProjectImpl extends IRemoteProjectImpl implements LZOSProject {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved. " + //$NON-NLS-1$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    // location
    protected IPath fLocation;
	
    // build specs
    protected static final IBuildCommand[] EMPTY_COMMAND_ARRAY = new IBuildCommand[0];
    // natures
    protected static final String[] EMPTY_NATURE_ARRAY = new String[0];

    // listener
    ResourceListenerAdapter notifier = null;
    
    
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
     * The default value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getBuildSpec()
     * @generated
     * @ordered
     */
	protected final static IBuildCommand[] BUILD_SPEC_EDEFAULT = null;
	/**
     * The cached value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getBuildSpec()
     * @generated
     * @ordered
     */
	protected IBuildCommand[] buildSpec = EMPTY_COMMAND_ARRAY;

	// nature ids
	protected String[] natureIds = EMPTY_NATURE_ARRAY;

	/**
     * The cached value of the '{@link #getState() <em>State</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getState()
     * @generated
     * @ordered
     */
	protected IRemoteProjectState state = null;
	
	protected IOSImage system = null;
	
	private IResourcePublisher fResourcePublisher;
	/**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	protected LZOSProjectImpl() {
		
		super();
		
		setState(ZoslogicalFactory.eINSTANCE.createLZOSProjectOnlineState());
	}

	/**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	protected EClass eStaticClass() {
		return ZoslogicalPackage.eINSTANCE.getLZOSProject();
	}

	public List getMembers() {
		
		return getChildren();
	}

	/**
     * Returns the value of the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Name</em>' attribute.
     * @see #setName(String)
     * @generated
     */
	public String getName() {

		return name;
	}

	/**
     * Sets the value of the '{@link com.ibm.ftt.projects.zos.zoslogical.LZOSProject#getName <em>Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param newName the new value of the '<em>Name</em>' attribute.
     * @see #getName()
     * @generated
     */
	public void setName(String newName) {
		
		if (!newName.equals(getName()))
		{
			String oldName = name;
			name = newName;
			if(eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
			
			// Publish an event on the Resource Publisher.
			getResourcePublisher().publish(new ResourceSubscriptionEvent(2, this, oldName, newName));
			
		}
	}

	/**
     * Returns the value of the '<em><b>State</b></em>' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>State</em>' reference.
     * @see #setState(IRemoteProjectState)
     * @generated
     */
	public IRemoteProjectState getState() {

		if (state != null)
		{
			IRemoteProjectState oldState = state;
			state = (IRemoteProjectState)eResolveProxy((org.eclipse.emf.ecore.InternalEObject)state);
			if (state != oldState)
			{
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 3, oldState, state));
			}
		}
		
		return state;
	}

	/**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public IRemoteProjectState basicGetState() {

		return state;
	}

	/**
     * Sets the value of the '{@link com.ibm.ftt.projects.zos.zoslogical.LZOSProject#getState <em>State</em>}' reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param newState the new value of the '<em>State</em>' reference.
     * @see #getState()
     * @generated
     */
	public void setState(IRemoteProjectState newState) {

		
		IRemoteProjectState oldState = state;
		state = newState;
		if (state instanceof LZOSProjectOnlineState)
			((LZOSProjectOnlineStateImpl)state).setLogicalResource(this);
		else
			((LZOSProjectOfflineStateImpl)state).setLogicalResource(this);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldState, state));
	}

	/**
     * Delete this project from the Resource tree
     */
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {

		 // Publish a PRE delete event on the Resource Publisher.
        getResourcePublisher().publish(new ResourceSubscriptionEvent(3, this, null, null));
        
	    List children = getChildren();
	    
	    ILogicalSubProject current = null;
	    
    	//recursively delete all children
    	if(children != null)
    	{
    		while(children.size() > 0)
    		{
    			current = (ILogicalSubProject)children.get(0);
    			current.delete(force, monitor);
    		}
    	}
    	    	
    	// remove from registry
    	LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
    	registry.remove(this);

    	// delete ipersistentproject
    	IProject eclipseProject = getPersistentProject();
    	try
    	{
    		eclipseProject.delete(true, null);
    	}
    	catch(CoreException ce)
    	{
    		LogUtil.log(IStatus.ERROR, "Caught exception deleting IProject for " + this, "com.ibm.ftt.projects.zos", ce); //$NON-NLS-1$ //$NON-NLS-2$
    	}

    	// Publish a POST delete event on the Resource Publisher.
        getResourcePublisher().publish(new ResourceSubscriptionEvent(1, this, null, null));

	}

	/**
	 * Renames this project, its persistent properties and its IProject.
	 */
	public void rename(String newName) throws OperationFailedException {

		if (!newName.equals(getName()))
		{	
			String invalid = getInvalidCharacterInName(newName);
			
			if (invalid != null)
    		{
				String msg = NLS.bind(ZOSProjectsResources.Invalid_char_in_name_error, new Object[] { newName, invalid } ); 
    			throw new OperationFailedException(msg, "com.ibm.ftt.projects.zos", 536870918); //$NON-NLS-1$
    		}					

			IPath oldPath = getFullPath();
			String oldName = getName();
			setName(newName);
			
			LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager) LogicalPropertyManager.getManager();
			
			// update the resource properties by copying them to the new location and removing them from the
			// old location.  Since we haven't renamed the IProject yet, that's where we need to access them
	    	lPropertyMgr.renamePersistentProperties(this, oldPath);
	    		    	
	    	renameIProject(newName);
	    	
	    	storeIntoXML();
	    	
	    	deleteOldMetadataFiles(oldName);
	    	
		}
	}

	/*
	 * Delete old xml metadata
	 * @param oldName old name of project
	 */
	private void deleteOldMetadataFiles(String oldName) 
	{
		IProject project = getPersistentProject();
		
		if (!project.exists())
		{
			LogUtil.log(IStatus.ERROR, "Persistent Project does not exist for  " + getName() + " IProject rename operation might have failed", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return;
		}
	
		IPath oldStructureFilePath = project.getLocation().append(oldName + ".xml"); //$NON-NLS-1$
		
		File structureXMLFile = (new File(oldStructureFilePath.toString()));
		
		if (structureXMLFile.exists())
			structureXMLFile.delete();
		
		
	}

	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor)
	{

		throw new UnsupportedOperationException();
	}

	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException 
	{
		throw new UnsupportedOperationException();
	}

	public void releasePhysicalConnections() {

		IRemoteProjectState state = getState();
		if (state != null)
		{	
			if (!state.isOnline())
			{
				((IRemoteProjectOfflineState)state).setPhysicalResource(null);
			}

			List children = this.getCachedChildren();
			for (int i = 0; i < children.size(); i++)
			{
				ILogicalResource next = (ILogicalResource)children.get(i);
				next.releasePhysicalConnections();
			}
		}
		else
		{
			LogUtil.log(IStatus.ERROR, "No state found for dataset " + this, "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public void addMember(ILogicalResource newMember) throws OperationFailedException 
	{

		if (newMember == null)
		{
			return;
		}
		else if ( !(newMember instanceof ILogicalSubProject)) //  new ILogicalSubproject
		{
			String msg = NLS.bind("Cannot add {0} to {1}. Member of LZOSProject must be an ILogicalSubProject.", //$NON-NLS-1$
		              new Object[] { this.getName(), newMember.getName() } );
			
			Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); //$NON-NLS-1$
			
			throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923); //$NON-NLS-1$
		}
		else
		if (contains(newMember))
		{
			String msg = NLS.bind("{0} already contains {1}.", //$NON-NLS-1$
				              new Object[] { this.getName(), newMember.getName() } );
				
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg); //$NON-NLS-1$
				
				throw new OperationFailedException(msg, "com.ibm.ftt.protects.core", 536870923); //$NON-NLS-1$
		}
		

		// add child		
		children.add(newMember);
		
		// set parent
		newMember.setLogicalParent(this);
		
		if(((ILogicalSubProject) newMember).getSystems() != null)
		{	
			IOSImage system = ((ILogicalSubProject) newMember).getSystems()[0];
			if (system != null)
			{
				LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(1,newMember)));
				
				// Publish an event on the Resource Publisher.
				getResourcePublisher().publish(new ResourceSubscriptionEvent(20, this, null, newMember));
			}
			
		}
	}

	/**
	 * find the name of the pds containing a given pds member
	 * @param member the member
	 * @return the name of the pds containing the member.  if the pds could not be found, return null
	 */
	private String getPDSNameFromMember(LZOSDataSetMember member)
	{
		String dataSetName = null;
		
		// if this has a parent, and the parent is a pds, return its name
		if (member.getLogicalParent() instanceof LZOSPartitionedDataSet)
		{
			dataSetName = member.getLogicalParent().getName();
		}
		else
		{
			//otherwise, if this member has been expanded, use the physical name
			IRemoteResourceState state = ((IRemoteResource)member).getState();
			if (state != null)
			{
				String pathName = state.getPhysicalResourcePathName();
				if (pathName != null)
				{
					StringTokenizer st = new StringTokenizer(pathName, "()/*", false); //$NON-NLS-1$
					dataSetName = st.hasMoreTokens() ? st.nextToken() : null;
				}
			}
		}
		
		
		return dataSetName;
	}

	public boolean exists(IPath path) {

        if (path == null )
        {
        	return true;
        }
        
        if (getFullPath().isPrefixOf(path))
        {
            Path relativePath = (Path)path.removeFirstSegments(path.matchingFirstSegments(getFullPath()));
            
            if (relativePath.segmentCount() > 0)
            {
                // get the next member
            	ILogicalResource logicalResource = (ILogicalResource)findMember(relativePath.segment(0));
                if (logicalResource == null)
                {
                	//try the next segment
                	if ( relativePath.segmentCount() == 2)
                	{
                		logicalResource = (ILogicalResource)findMember(relativePath.segment(1));
                		if (logicalResource == null)
                		{
                			return false;
                		}
                		
                		if ( logicalResource.getFullPath().equals(path))
                		{
                			return true;
                		}
                		
                		return false;
                	}
                	else
                	{
                		return false;
                	}
                }
                    
                if (relativePath.segmentCount() == 1)
                {
                	return true;
                }
                else
                {
                	if (logicalResource instanceof IContainer)
                	{
                		return ((IContainer) logicalResource).exists(path);
                	}
                	
                	return false;
                }
                
            }

            // the path denotes this project itself
            return true;
        }
        else
        {
        	return false;
        }      
	}

	public IAdaptable findMember(IPath path) 
    {
        if (path == null )
        {
        	return this;
        }
        
        //remove colons in root path
        path = replaceColonInPath(path);
        //remove colons in this full path and compare
        IPath projectPath = replaceColonInPath(this.getFullPath());	    
        
        if (projectPath.isPrefixOf(path)) //test for prefix ignoring colons
        {
            Path relativePath = (Path)path.removeFirstSegments(path.matchingFirstSegments(projectPath));
            
            if (relativePath.segmentCount() > 0)
            {
                // get the next member
            	ILogicalResource logicalResource = (ILogicalResource)findMember(replaceEscapeCharsInName(relativePath.segment(0)));
                if (logicalResource == null && relativePath.segmentCount() > 1)
                {
                	//try the next segment
                	ILogicalResource childResource = (ILogicalResource)findMember(replaceEscapeCharsInName(relativePath.segment(1)));
                	return childResource;
                }
                    
                if (relativePath.segmentCount() == 1)
                {
                	return logicalResource;
                }
                else
                {
                	if (logicalResource instanceof IContainer)
                	{
                		return ((IContainer)logicalResource).findMember(path);
                	}
                    
                    return null;
                }
            }
            
            return this;
        }
        
        // the path is not under this project
        return null;
    }

	public IAdaptable findMember(String name) 
	{

        IAdaptable[] members = members();
        
		if (members == null)
		    return null;
		
		for (int i = 0; i < members.length; i++)
		{	
			if (members[i] instanceof ILogicalResource &&
				((ILogicalResource)members[i]).getName().equalsIgnoreCase(name))
				return members[i];
		}
		
        return null;
	}

	public IAdaptable[] members() {

		IAdaptable[] members = null;

		List<IAdaptable> children = getChildren();
		if (children != null)
		{
			members = (IAdaptable[])children.toArray(new IAdaptable[0]);
		}

		return members;
	}

	/**
	 * @param resource the resource to look for
	 * @return whether a child of this project matches the resource
	 */
	public boolean contains(ILogicalResource resource) 
	{		
		List children = this.getCachedChildren();

		for (int i = 0; i < children.size(); i++)
		{
			if (resource.getName() != null)
			{	
				ILogicalResource child = (ILogicalResource)children.get(i);
				if (resource.getName().equalsIgnoreCase(child.getName()) 
						&& (resource.getClass().equals(child.getClass()))
				   )
				{
					// only care if classes match if names also match
					if (resource instanceof LZOSDataSetMember)
					{
						// check pds in current project							
						String resourceDataSetName = getPDSNameFromMember((LZOSDataSetMember)resource);
						if (resourceDataSetName != null)
						{	
							String childDataSetName = getPDSNameFromMember((LZOSDataSetMember) child);
							if (resourceDataSetName.equalsIgnoreCase(childDataSetName))
								return true;
						}
						
					}
					else
					{
						//regular test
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
     * @generated
     */
	@SuppressWarnings("unchecked")
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0)
		{
			switch (eDerivedStructuralFeatureID(featureID, baseClass))
			{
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
     * @generated
     */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature))
		{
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
     * @generated
     */
	@SuppressWarnings("unchecked")
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				setName((String)newValue);
				return;
			case 1:
				setFullPath((IPath)newValue);
				return;
			case 2:
				setBuildSpec((IBuildCommand[])newValue);
				return;
			case 3:
				setState((IRemoteProjectState)newValue);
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
     * @generated
     */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				setName(NAME_EDEFAULT);
				return;
			case 1:
				setFullPath(FULL_PATH_EDEFAULT);
				return;
			case 2:
				setBuildSpec(BUILD_SPEC_EDEFAULT);
				return;
			case 3:
				setState((IRemoteProjectState)null);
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
     * @generated
     */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature))
		{
			case 0:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				return FULL_PATH_EDEFAULT == null ? fullPath != null : !FULL_PATH_EDEFAULT.equals(fullPath);
			case 2:
				return BUILD_SPEC_EDEFAULT == null ? buildSpec != null : !BUILD_SPEC_EDEFAULT.equals(buildSpec);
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
     * @generated
     */
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
		if (baseClass == IRemoteProject.class)
		{
			switch (derivedFeatureID)
			{
				case 3: return 0;
				default: return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == IRemoteProject.class)
		{
			switch (baseFeatureID)
			{
				case 0: return 3;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public String toString() {
		
		return name;
	}

	public void setBuildSpec(IBuildCommand[] value)
	{
		Assert.isLegal(value != null);
		buildSpec = value;
	}

	public IBuildCommand newCommand() {

		return new LogicalProjectBuildCommandImpl();
	}

	public IBuildCommand[] getBuildSpec() {

		IBuildCommand[] oldCommands = buildSpec;
		if (oldCommands == null)
		{
			return EMPTY_COMMAND_ARRAY;
		}
		
		return buildSpec;
	}

	public Object getAdapter(Class adapter){
		
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * Return the location of this logical project
	 */
	public IPath getLocation() 
	{
		return fLocation;	
	}

	/**
     * Gets the value of member <code>system</code>.
     * @return the system, possibly null.
     */
	public IOSImage basicGetSystem() {

        return system;
    }

    /**
     * Populate the project from the specified memento.
     * 
     * @param projectMemento the memento to load from
     */
	public void loadFromXML(IMemento projectMemento) 
	{
		boolean online = true;
		
		if( !isHostBased() )
		{
			// State Offline tag	
			IMemento stateMemento = projectMemento.getChild("STATE"); //$NON-NLS-1$
			if (stateMemento != null)
			{
				IMemento stateOfflineMemento = stateMemento.getChild("STATE-IS-OFFLINE"); //$NON-NLS-1$
				if (stateOfflineMemento != null)
				{
					String stateOfflineString = stateOfflineMemento.getTextData();
					if (stateOfflineString.equalsIgnoreCase("true")) //$NON-NLS-1$
					{
						online = false;
					}
				}
				else
				{
					Trace.trace(this, "com.ibm.ftt.projects.core", 1, "LZOSProjectImpl#loadFromXML - The STATE-IS-OFFLINE tag for project " + getName() + " is missing or misspelled.  The project will be assumed to be online."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
			else
			{
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, "LZOSProjectImpl#loadFromXML - The STATE tag for project " + getName() + " is missing or misspelled.  The project will be assumed to be online."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		
		if (online)
		{
			LZOSProjectOnlineState onState = ZoslogicalFactory.eINSTANCE.createLZOSProjectOnlineState();
			onState.setOnline(true);
			
			setState(onState);
		}
		else
		{
			LZOSProjectOfflineState offState = ZoslogicalFactory.eINSTANCE.createLZOSProjectOfflineState();
			offState.setOnline(false);
			
			setState(offState);
		}

		
		// Subproject List tag
		// get all the subproject from the xml file and create them
		Trace.trace(this, "com.ibm.ftt.projects.core", 1, "About to start loading subproject mementos for project " + this.getName()); //$NON-NLS-1$ //$NON-NLS-2$
		
		IMemento subProjectListMemento = projectMemento.getChild("SUBPROJECT-LIST"); //$NON-NLS-1$
		if (subProjectListMemento != null)
		{
			IMemento[] subProjectMementos = subProjectListMemento.getChildren("SUBPROJECT"); //$NON-NLS-1$
			
			if (subProjectMementos.length == 0)
			{
				LogUtil.log(IStatus.ERROR,
						"No subproject mementos in xml file for project " + this.getName(), "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// load the all children from the xml file
			for (int k = 0; k < subProjectMementos.length; k ++)
			{
				if (subProjectMementos[k] != null)
				{
					// Subproject Fullpath tag
					IMemento subProjFullPathMemento = subProjectMementos[k].getChild("SUBPROJECT-FULL-PATH"); //$NON-NLS-1$
					if ( subProjFullPathMemento != null && subProjFullPathMemento.getTextData() != null)
					{
						String subProjFullPath = subProjFullPathMemento.getTextData();							
						// LogicalProject Registry add the string
						LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
				    	((LogicalProjectRegistryImpl)registry).addSubProjectToList(subProjFullPath, this.getName());	
					}
					else
					{
						LogUtil.log(IStatus.ERROR,
								"LZOSProjectImpl#loadFromXML - SUBPROJECT-FULL-PATH tag for subproject number " + k + " in project " + getName() + " is missing or misspelled.  The subproject will be not be loaded.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					}
				}
				else
				{
					LogUtil.log(IStatus.ERROR,
							"Subproject memento[" + k + "] was null in xml file for project " + this.getName(), "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					
					LogUtil.log(IStatus.ERROR,
							"LZOSProjectImpl#loadFromXML - SUBPROJECT tag number " + k + " for project " + getName() + " is missing or misspelled.  The subproject will be not be loaded.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				}
			}
		}
		else
		{
			LogUtil.log(IStatus.ERROR,
					"LZOSProjectImpl#loadFromXML - The SUBPROJECT-LIST tag for project " + getName() + " is missing or misspelled.  No subprojects will be loaded.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
	
	/**
     * Save the LZOSProject to a .xml file
     */
	public void storeIntoXML()
	{
		// create a new xml structure from the logical project, containing children list
		XMLMemento projStructMemento = XMLMemento.createWriteRoot("PROJECT-STRUCTURE"); //$NON-NLS-1$
		
		// WSED Version tag
		IMemento versionMemento = projStructMemento.createChild("WSED-VERSION"); //$NON-NLS-1$
		versionMemento.putTextData(ZOSWorkspace.getActiveWorkspace().getVersion().toString());
	
		// Project tag
		IMemento projMemento = projStructMemento.createChild("PROJECT"); //$NON-NLS-1$
		
		// Project Name tag
		IMemento projNameMemento = projMemento.createChild("PROJECT-NAME"); //$NON-NLS-1$
		projNameMemento.putTextData(this.getName() != null ? this.getName() : ""); //$NON-NLS-1$

		// Project Type tag
		IMemento projTypeMemento = projMemento.createChild("PROJECT-TYPE"); //$NON-NLS-1$
		projTypeMemento.putTextData("zos-project"); //$NON-NLS-1$
				
		
		// OS_Image tag
		IMemento systemMemento = projMemento.createChild("SYSTEM"); //$NON-NLS-1$
		if (system != null)
		{
		// System Name tag
			IMemento systemNameMemento = systemMemento.createChild("SYSTEM-NAME"); //$NON-NLS-1$
			systemNameMemento.putTextData(system.getName() != null ? system.getName() : ""); //$NON-NLS-1$
		}

		// State tag
		IMemento stateMemento = projMemento.createChild("STATE"); //$NON-NLS-1$
		IMemento stateOfflineMemento = stateMemento.createChild("STATE-IS-OFFLINE"); //$NON-NLS-1$
		IRemoteProjectState state = getState();
		if (state.isOnline())
		{
			stateOfflineMemento.putTextData("false"); //$NON-NLS-1$
		}
		else
		{
			stateOfflineMemento.putTextData("true"); //$NON-NLS-1$
		}
		
		// Subproject list tag
		List children = this.getChildren();
		
		if (children != null)
		{
			IMemento subProjectListMemento = projMemento.createChild("SUBPROJECT-LIST"); //$NON-NLS-1$
			
			// for each child that is an instance of ILogicalSubProjectImpl, create an xml memento for it
			for (int i = 0; i < children.size(); i++)
			{
				if ( children.get(i) instanceof ILogicalSubProjectImpl)
				{
					ILogicalSubProjectImpl subProject = (ILogicalSubProjectImpl)children.get(i);
					
					IMemento subProjectMemento = subProjectListMemento.createChild("SUBPROJECT"); //$NON-NLS-1$
					
					// Subproject name tag
					IMemento subProjNameMemento = subProjectMemento.createChild("SUBPROJECT-NAME"); //$NON-NLS-1$
					subProjNameMemento.putTextData(subProject.getName() != null ? subProject.getName() : ""); //$NON-NLS-1$

					// Subproject fullpath tag
					IMemento subProjFullPathMemento = subProjectMemento.createChild("SUBPROJECT-FULL-PATH"); //$NON-NLS-1$
					subProjFullPathMemento.putTextData(subProject.getPersistentProject() != null ? subProject.getPersistentProject().getName() : ""); //$NON-NLS-1$
					
					subProject.storeIntoXML();	
					
				}
			}
		}
		
		// get the IProject for this Logical Project.  If it does not exist, create it now
		IProject persistentProject = this.getPersistentProject();
		
		if (persistentProject != null)
		{
			if (!persistentProject.exists())
			{
				IWorkspace workspace = ResourcesPlugin.getWorkspace();

				IProjectDescription description = workspace.newProjectDescription(persistentProject.getName());
				description.setLocation(null);		
				
				// set the nature id's
				String[] natureIds = new String[1];
				natureIds[0] = "com.ibm.ftt.ui.views.project.navigator.remoteproject"; //$NON-NLS-1$
				description.setNatureIds(natureIds);

				
				
				try
					{
					// create the IProject
						persistentProject.create(description, (IProgressMonitor)null);
						persistentProject.open((IProgressMonitor)null);
					}
					catch(CoreException ce)
				{
					LogUtil.log(IStatus.ERROR, "Caught exception attempting to create IProject: " + ce, "com.ibm.ftt.projects.zos", ce); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			
			// get output file location
			File outputFile = getProjectMetadataFile();
			
			try
			{
				FileWriter outWriter = new FileWriter(outputFile);
				Writer writer = new BufferedWriter(outWriter);
			
				projStructMemento.save(writer);
			}
			catch(IOException ioe)
			{
				LogUtil.log(IStatus.ERROR, "Caught exception saving project structure: " + ioe, "com.ibm.ftt.projects.zos", ioe); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
		}
		else
		{
			LogUtil.log(IStatus.ERROR, "Persistent project for " + this + " was null", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		
	}

	public int getStalenessLevel() {
		
		return _stale;
	}

	public void setStalenessLevel(int stale) {
		
		_stale = stale;
		
		// propagate deep staleness levels to the children
		if (stale == 2
			|| stale == 0)
		{
		List children = this.getCachedChildren();
		for (int i = 0; i < children.size(); i++)
		{
			ILogicalResource child = (ILogicalResource)children.get(i);
			child.setStalenessLevel(_stale);
		}
		
		}
	}

	public boolean isRefreshing() {

		return _refreshing;
	}

	/*
	 * @see com.ibm.ftt.projects.core.logical.ILogicalProject#getPhysicalResource()
	 */
	public IPhysicalResource getPhysicalResource() {
		
		IRemoteProjectState state = getState();
		if (state != null)
		{
			return state.getPhysicalResource();
		}
		
		return null;
	}


	/**
	 * Set Physical Resource
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource) {

		IRemoteProjectState state = getState();
		if (state != null)
		{
			state.setPhysicalResource(physicalResource);
		}

	}

    /**
     * @return The publisher responsible for publishing Project lifecycle 
     *         Change Events.
     */
    public IResourcePublisher getResourcePublisher() {
        
        if (fResourcePublisher == null) {
            fResourcePublisher = new ResourcePublisher();
        }
        
        return fResourcePublisher;
    }
    
	public void goOffline() throws OperationFailedException {

		IAdaptable[] iAdaptables = members();
		
		for (IAdaptable member : iAdaptables) {
			
			IRemoteSubProject resource = (IRemoteSubProject)member;
			if(resource instanceof LZOSSubProject){
				resource.goOffline();
			}else{
				resource.goOffline(populateStateMap(new StateMap(), resource), new NullProgressMonitor());
			}
		}
		
		getState().goOffline();
		
		// Publish event on the Resource Comm Layer.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(11, this,null,null));

	}

	private IStateMap populateStateMap(IStateMap stateMap, ILogicalContainer resource){
		
		for (Object obj : resource.getChildren()) {
			
			ILogicalResource child = (ILogicalResource)obj;

			if(((IRemoteWorker)child).isDownload()){
				stateMap.putParent(child, child.getLogicalParent());
				if(child instanceof ILogicalContainer)
					stateMap = populateStateMap(stateMap, (ILogicalContainer)child);
			}
			
		}
		return stateMap;
	}
	
	public void goOnline() throws OperationFailedException {
		
		IAdaptable[] iAdaptables = members();
		
		for (IAdaptable member : iAdaptables) {
			
			IRemoteSubProject resource = (IRemoteSubProject)member;
			resource.goOnline();

		}
		
		getState().goOnline();
		
		// Publish event on the Resource Comm Layer.
		getResourcePublisher().publish(new ResourceSubscriptionEvent(51, this, "OFFLINE", "ONLINE")); //$NON-NLS-1$ //$NON-NLS-2$
	}


	public boolean testAttribute(Object target, String name, String value) {
		if (target instanceof LZOSProject && name.equalsIgnoreCase("subprojectnature")) //$NON-NLS-1$
		{
			Iterator subprojects = ((LZOSProject) target).getChildren().iterator();
			while (subprojects.hasNext())
			{
				Object subproject = subprojects.next();
				if (subproject instanceof ILogicalSubProject)
				{
					String runtimeNatureId = RuntimeNature.getCurrentRuntimeID((ILogicalSubProject) subproject);
					if(value.equalsIgnoreCase("Any")) //$NON-NLS-1$
					{
						if(runtimeNatureId.equalsIgnoreCase(ZOSProjectsResources.Runtime_Nature_Any))
							return true;
					}
					else if(value.equalsIgnoreCase(runtimeNatureId))
						return true;
				}
			}
			return false;
		}
		else
			return false;
	}
	
    protected String getInvalidCharacterInName(String name){
		
		// characters that may not appear in a project name
		final char[] ILLEGAL_CHARACTERS = new char[] { '/', '\n', '\r', '\t',
				'\0', '\f', '`', '?', '*', '\\', '<', '>', '|', '\"', ':'  }; //$NON-NLS-1$
				
		for (int i = 0; i < ILLEGAL_CHARACTERS.length; i++) {
			if (name.indexOf(ILLEGAL_CHARACTERS[i]) >= 0) {
				return String.valueOf(ILLEGAL_CHARACTERS[i]); //$NON-NLS-1$
			}
		}
		return null;
	}

    
}
