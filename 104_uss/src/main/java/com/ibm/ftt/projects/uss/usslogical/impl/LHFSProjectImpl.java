package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.logical.IRemoteProjectImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectBuildCommandImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistryImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.uss.usslogical.LHFSContainer;
import com.ibm.ftt.projects.uss.usslogical.LHFSDirectory;
import com.ibm.ftt.projects.uss.usslogical.LHFSFile;
import com.ibm.ftt.projects.uss.usslogical.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOfflineState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOnlineState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectState;
import com.ibm.ftt.projects.uss.usslogical.LHFSResource;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalFactory;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.uss.ussphysical.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectoryImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>HFS Project</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectImpl#getFullPath <em>Full Path</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectImpl#getBuildSpec <em>Build Spec</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectImpl#getChildren <em>Children</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectImpl#getState <em>State</em>}</li>
 *   <li>{@link com.ibm.ftt.projects.uss.usslogical.impl.LHFSProjectImpl#getSystem <em>System</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class LHFSProjectImpl extends IRemoteProjectImpl implements LHFSProject {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" + //$NON-NLS-1$
                                            " All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private static final IBuildCommand[] EMPTY_COMMAND_ARRAY = new IBuildCommand[0];
	
	protected IOSImage fSystem;
	protected IPath fLocation;
	protected HFSDirectory fFolder;
	protected Shell _shell;	

	protected static final String[] EMPTY_NATURE_ARRAY = new String[] {};

	/**
	 * The cached set of nature IDs.
	 */
	protected String[] natureIds = EMPTY_NATURE_ARRAY;

	/**
	 * Enables trace output to the console.
	 */
	protected boolean debug = true;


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
	 * The default value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFullPath()
	 * @generated
	 * @ordered
	 */
	protected static final IPath FULL_PATH_EDEFAULT = null;

	/**
	 * The default value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBuildSpec()
	 * @generated
	 * @ordered
	 */
	protected static final IBuildCommand[] BUILD_SPEC_EDEFAULT = null;

	/**
	 * The attribute member variable of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The attribute member variable of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFullPath()
	 * @generated
	 * @ordered
	 */
	protected IPath fullPath = FULL_PATH_EDEFAULT;

	/**
	 * The attribute member variable of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBuildSpec()
	 * @generated
	 * @ordered
	 */
	protected IBuildCommand[] buildSpec = EMPTY_COMMAND_ARRAY;

	/**
	 * The cached value of the '{@link #getChildren() <em>Children</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getChildren()
	 * @generated
	 * @ordered
	 */
	protected List children = null;

	/**
	 * The cached value of the '{@link #getState() <em>State</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getState()
	 * @generated
	 * @ordered
	 */
	protected IRemoteProjectState state = null;

	/**
	 * The cached value of the '{@link #getSystem() <em>System</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSystem()
	 * @generated
	 * @ordered
	 */
	protected IOSImage system = null;
	
	protected int _stale = 1;

    protected boolean _refreshing = false;
	
    private IResourcePublisher fResourcePublisher;


    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected LHFSProjectImpl() {
		super();
	}


	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return UsslogicalPackage.eINSTANCE.getLHFSProject();
	}
	
	public List getMembers() 
	{
		return getChildren();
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
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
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
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldFullPath, fullPath));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List getChildren() {
		if (debug)
			System.out.println("LHFSProjectImpl#getChildren()1: " + this.getFullPath());
		if (children == null) {
			children = new EObjectWithInverseResolvingEList(LHFSResource.class, this, 3, 4);
		}
		if (debug)
			System.out.println("LHFSProjectImpl#getChildren()2: " + this.getFullPath() + " " + children.size());
		return children;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IRemoteProjectState getState() {
		if (state != null) {
			InternalEObject oldState = (InternalEObject)state;
			state = (IRemoteProjectState)eResolveProxy(oldState);
			if (state != oldState) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldState, state));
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
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setState(IRemoteProjectState newState) {
		if (debug)
			System.out.println("LHFSProjectImpl#setStaleness()1: "+newState+"<="+state);
		IRemoteProjectState oldState = state;
		state = newState;
		if (state instanceof LHFSProjectState)
		   ((LHFSProjectStateImpl)state).setLogicalResource(this);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldState, state));
	}

    public boolean exists(IPath path) {
    	IAdaptable res = findMember(path);
    	ILogicalResource resource = (ILogicalResource)res;
    	boolean exists = (resource != null);
        return exists;
    }

    public IAdaptable findMember(IPath path) 
    {
    	if (debug)
    		System.out.println("LHFSProjectImpl#findMember()1: "+path);
        int segmentCount = path.segmentCount();

        if (segmentCount == 0)
        	return null;
        IAdaptable current = this;
        
        for (int i=0; i < segmentCount; i++)
        {
        	if (current instanceof ILogicalContainer)
        	{
        		IAdaptable[] children = ((ILogicalContainer)current).members();
        		
        		int j = 0, jmax = children.length;
        		for (; j < jmax; j++)
        		{
        			current = children[j];
        			if (current instanceof LHFSDirectory)
        			{
        				if (((LHFSDirectory)children[j]).getName().equals(path.segment(i)))
        					break;
        			}
        			else
        			{
        				if (current instanceof LHFSFile)
        				{
        					if (((LHFSFile)children[j]).getName().equals(path.segment(i)))
        					{
        						if (i+1==segmentCount) // IFile is the last segment
        						{
        				        	if (debug)
        				        		System.out.println("LHFSProjectImpl#findMember()2: "+path+" "+current);
        							return current;
        						}
        				    	if (debug)
        				    		System.out.println("LHFSProjectImpl#findMember()3: "+path+" not found");
        						return null;
        					}
        				}
        			}
        		}
        		if (j == jmax)
        		{
        	    	if (debug)
        	    		System.out.println("LHFSProjectImpl#findMember()4: "+path+" not found");
        			return null;
        		}     		
        	}
        	else // current is IFile
        	{
				if (((LHFSFile)current).getName().equals(path.segment(i)))
				{
					if (i+1==segmentCount) // IFile is the last segment
					{
			        	if (debug)
			        		System.out.println("LHFSProjectImpl#findMember()5: "+path+" "+current);
						return current;
					}
			    	if (debug)
			    		System.out.println("LHFSProjectImpl#findMember()6: "+path+" not found");
					return null;
				}
        	}
        }
    	if (debug)
    		System.out.println("LHFSProjectImpl#findMember()7: "+path+" "+current);
        return current;    	
    }

    public IAdaptable findMember(String name)
    {
    	IAdaptable[] children = members();
    	for (int j=0, jmax=children.length; j < jmax; j++)
    	{
			if (((ILogicalResource)children[j]).getName().equals(name))
				return children[j];
    	}
    	return null;
    }
	
    public IAdaptable[] members() 
    {
    	if (getStalenessLevel()!=0)
    	{
			if (fFolder != null)
			{
				setStalenessLevel(0);
				fFolder.refresh(2, null);
			}
			else
				return new IAdaptable[0];		
    	}
    	IAdaptable[] array=(IAdaptable[])getChildren().toArray();
        return array;
    }
   
    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
    	if(force) {
    		HFSDirectory dir = (HFSDirectory)getFolder();
    		List members = dir.getChildren();
    		
    		Iterator it = members.iterator();
    		HFSResource res;
    		
    		while(it.hasNext()) {
    			res = (HFSResource)it.next();
    			
    			try {
    				((IPhysicalResource)res).delete(force, monitor);
    			} catch (OperationFailedException e) {
    				Trace.trace(this, "com.ibm.ftt.projects.core", 1, //$NON-NLS-1$
                     NLS.bind("LHFSProjectImpl#delete: OperationFailedException when deleting member {0} of project {1}", res.getName(), getName()), e);//$NON-NLS-1$
    			}
    		}
    	}
    	LogicalProjectRegistryFactory.getSingleton().remove(this);
    }

  
	public void rename(String newName) {

		if (!newName.equals(getName())) {
			IPath oldPath = this.getFullPath();
			setName(newName);

			//Rename the persistent properties
			LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
			lPropertyMgr.renamePersistentProperties(this, oldPath);
			
		}
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
		throw new UnsupportedOperationException(); // not-yet-implemented!
	}


	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean contains(ILogicalResource resource) {
		List children = this.getChildren();

		for (int i = 0; i < children.size(); i++) {
			if ((resource != null) && (resource.getName()!=null) &&
				(resource.getName().equalsIgnoreCase(((ILogicalResource)children.get(i)).getName())))
				return(true);				
		}
		return(false);
	}


	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException(); // not-yet-implemented!
	}

	public void addMember(ILogicalResource newMember) throws OperationFailedException 
	{
		if(contains(newMember)) 
			return;
		
		getChildren().add(newMember);
		
		LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
		((LogicalProjectRegistryImpl)registry).fireEvent(new LogicalEvent(1, newMember));
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				
				case 3:
					return ((InternalEList)getChildren()).basicAdd(otherEnd, msgs);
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
				
				case 3:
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
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getName();
			case 1:
				return getFullPath();
			case 2:
				return getBuildSpec();
			case 3:
				return getChildren();
			case 4:
				if (resolve) return getState();
				return basicGetState();
			case 5:
				if (resolve) return getSystem();
				return basicGetSystem();
		}
		return eDynamicGet(eFeature, resolve);
	}


	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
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
				setBuildSpec((IBuildCommand[])newValue);
				return;
			case 3:
				getChildren().clear();
				getChildren().addAll((Collection)newValue);
				return;
			case 4:
				setState((IRemoteProjectState)newValue);
				return;
			case 5:
				setSystem((IOSImage)newValue);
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
		switch (eDerivedStructuralFeatureID(eFeature)) {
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
				getChildren().clear();
				return;
			case 4:
				setState((IRemoteProjectState)null);
				return;
			case 5:
				setSystem((IOSImage)null);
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
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				return FULL_PATH_EDEFAULT == null ? fullPath != null : !FULL_PATH_EDEFAULT.equals(fullPath);
			case 2:
				return BUILD_SPEC_EDEFAULT == null ? buildSpec != null : !BUILD_SPEC_EDEFAULT.equals(buildSpec);
			case 3:
				return children != null && !children.isEmpty();
			case 4:
				return state != null;
			case 5:
				return system != null;
		}
		return eDynamicIsSet(eFeature);
	}

    public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
        if (baseClass == LHFSContainer.class) {
            switch (derivedFeatureID) {
                case 3: return 2;
                default: return -1;
            }
        }
        if (baseClass == IRemoteProject.class) {
            switch (derivedFeatureID) {
                case 4: return 0;
                case 5: return 1;
                default: return -1;
            }
        }
        return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
    }

    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        if (baseClass == LHFSContainer.class) {
            switch (baseFeatureID) {
                case 2: return 3;
                default: return -1;
            }
        }
        if (baseClass == IRemoteProject.class) {
            switch (baseFeatureID) {
                case 0: return 4;
                case 1: return 5;
                default: return -1;
            }
        }
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }
	
	   /**
     * @generated NOT
     */
	public String toString() {
		return name;
	} 
	
	
    /**
     * @generated NOT
     */    
    public void refresh(int depth, IProgressMonitor monitor) {
    	if (debug)
    		System.out.println("LHFSProjectImpl#refresh()1: "+this.getFullPath()+" "+depth);
    	LogicalResourceFactory factory = LogicalResourceFactory.eINSTANCE;
    	ILogicalContainer container = this; 
    	HFSDirectory dir = fFolder;
        LHFSResource lres;
        
		Iterator it = dir.getChildren().iterator();
		HFSResource res;
		
		while(it.hasNext())
		{
			res = (HFSResource)it.next();
			try
			{
				lres = (LHFSResource) factory.getLogicalResource(container, res);
				lres.setName(res.getName());
				// depth 2 means infinite and is passed down unchanged
				if (res instanceof HFSDirectory && depth>0)
					((LHFSDirectoryImpl)lres).refresh(
							depth==2?2:depth-1,
							monitor);
			}
			catch (OperationFailedException e) {
				
			}			
		}
    	if (debug)
        	System.out.println("LHFSProjectImpl#refresh()2: "+this.getFullPath()+" "+depth);
    }

	public void releasePhysicalConnections() {
    	IRemoteProjectState state = getState();
    	
    	if (state != null)
    	{
        	if (! state.isOnline())
        	{
        		((IRemoteProjectOfflineState)state).setPhysicalResource(null);
        	}
    		
        	List children = basicGetChildren();
        	for (int i=0; i<children.size();i++)
        	{
    			((ILogicalResource)children.get(i)).releasePhysicalConnections();
        	}
        	
    	}
	}

	/**
	 * @generated NOT
	 */
	public List basicGetChildren() {
		if (children == null)
			children = new EObjectContainmentEList(LHFSResource.class, this, 3);

		return children;
	}
		
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
	
	public void setProjectLocation(IOSImage system, IPath location, String name)
	{
		fSystem = system;
		setSystem(system);
		fLocation = location;
		
		LHFSProjectOnlineState state = UsslogicalFactory.eINSTANCE.createLHFSProjectOnlineState();
		state.setOnline(true);
		this.setState(state);
		
		if(fFolder == null) {
			HFSRoot root = (HFSRoot)((USSSystem)fSystem).getRoot();
			ISubSystem ss = (ISubSystem)system.getSystemImplementation();
			
			if (ss == null)
				ss = PBResourceUssUtils.getFileSubSystem(system);
			
			HFSDirectory dir = (HFSDirectory)root.findMember(fLocation);  
			if (dir.exists()) {
				int depth = 2;
				IProgressMonitor monitor = null; 
				fFolder = dir;
				fFolder.setStale(true);
				fFolder.refresh(depth,monitor);
			}
		}
		else {
			fFolder = null;
		}
	}
	
	public IPath getLocation() {
		return fLocation;
	}
	
	public void basicSetLocation(IPath location)
	{
		fLocation = location;
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IOSImage getSystem() {
		return basicGetSystem();
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IOSImage basicGetSystem() {
		return system;
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSystem(IOSImage newSystem) {
		IOSImage oldSystem = system;
		system = newSystem;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldSystem, system));
	}
	
	public HFSDirectory getFolder() {
		if (fFolder == null) {
			USSSystem system = (USSSystem)getSystem();
			
			if(system == null)
				System.out.println("LHFSProjectImpl::getFolder - System has not been set for the project.");
			else {
				HFSRoot root = (HFSRoot)system.getRoot();
				ISubSystem ss = (ISubSystem)system.getSystemImplementation();
				
				if (ss == null)
					ss = PBResourceUssUtils.getFileSubSystem(system);
				
				HFSDirectory dir = (HFSDirectory)root.findMember(fLocation);
				if (dir.exists()) {
					int depth = 1;
					IProgressMonitor monitor = null; 
					fFolder = dir;
					fFolder.refresh(depth,monitor);
				}
			}
		}
		return fFolder;
	}
	
	public IPhysicalResource getPhysicalResource() {
		IRemoteProjectState state =this.getState(); 
		if (state != null)
			return state.getPhysicalResource();
		
		return null;
	}
	public void setPhysicalResource(IPhysicalResource physicalResource) {
		IRemoteProjectState state =this.getState(); 
		if (state != null)
			state.setPhysicalResource(physicalResource);
	}

	
	public Shell getShell()
	{
		if(_shell == null  || _shell.isDisposed())
		{
			_shell = SystemBasePlugin.getActiveWorkbenchShell();
		}

		return _shell;
	}
	
	
// BEGIN  Build specification
	public IBuildCommand[] getBuildSpec() {
		IBuildCommand[] oldCommands = buildSpec;
		if (oldCommands == null)
			return EMPTY_COMMAND_ARRAY;
		return oldCommands;
	}
	
	public void setBuildSpec(IBuildCommand[] value) {
		Assert.isLegal(value != null);
		buildSpec = value;
	}
	
	public IBuildCommand newCommand() {
		return new LogicalProjectBuildCommandImpl();
	}
// END Build specification

	public void loadFromXML(IMemento projectMemento)
	{
		IMemento projNameMemento = projectMemento.getChild("PROJECT-NAME"); //$NON-NLS-1$
		if (projNameMemento != null && projNameMemento.getTextData() != null)
			setName(projNameMemento.getTextData());
		else
			System.out.println("LHFSProjectImpl:: loadFromXML - No name for project.");

		IMemento projFullPathMemento = projectMemento.getChild("PROJECT-FULL-PATH"); //$NON-NLS-1$
		if (projFullPathMemento != null && projFullPathMemento.getTextData() != null)
			setFullPath(new Path(projFullPathMemento.getTextData()));
		else
			System.out.println("LHFSProjectImpl:: loadFromXML - No path for project.");

		IMemento systemMemento = projectMemento.getChild("SYSTEM"); //$NON-NLS-1$
		if (systemMemento != null) {
			IMemento systemNameMemento = systemMemento.getChild("SYSTEM-NAME"); //$NON-NLS-1$
			if (systemNameMemento != null && systemNameMemento.getTextData() != null) {
				Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(4);
				for (int j = 0; j < systems.length; j++) {
					if (systemNameMemento.getTextData().equalsIgnoreCase(((USSSystem)systems[j]).getName())) {
						setSystem((USSSystem)systems[j]);
						break;
					}
				}
			}
			else
				System.out.println("LHFSProjectImpl:: loadFromXML - No system name for project.");
		}
		else
			System.out.println("LHFSProjectImpl:: loadFromXML - No system for project.");

		IMemento projPhysicalPathMemento = projectMemento.getChild("PROJECT-PHYSICAL-PATH"); //$NON-NLS-1$
		if (projPhysicalPathMemento != null && projPhysicalPathMemento.getTextData() != null)
			basicSetLocation(new Path(projPhysicalPathMemento.getTextData()));
		else
			System.out.println("LHFSProjectImpl:: loadFromXML - No physical path for project.");

		IMemento stateMemento = projectMemento.getChild("STATE"); //$NON-NLS-1$
		IMemento stateOfflineMemento = stateMemento.getChild("STATE-IS-OFFLINE"); //$NON-NLS-1$
		if (stateOfflineMemento.getTextData().equalsIgnoreCase("false")) { //$NON-NLS-1$
			LHFSProjectOnlineState onState = UsslogicalFactory.eINSTANCE.createLHFSProjectOnlineState();
			onState.setOnline(true);
			setState(onState);
		}
		else {
			LHFSProjectOfflineState offState = UsslogicalFactory.eINSTANCE.createLHFSProjectOfflineState();
			offState.setOnline(false);
			IMemento offlineMemento = projectMemento.getChild("PROJECT-OFFLINE"); //$NON-NLS-1$
			IMemento offlinePathMemento = offlineMemento.getChild("PROJECT-FULL-PATH"); //$NON-NLS-1$
			String path = offlinePathMemento.getTextData();
			if (path != null)
				offState.setPhysicalResource(PBProjectUtils.iResourceToIPhysicalResource(ResourcesPlugin.getWorkspace().getRoot().getProject(path)));
			setState(offState);
		}

		IMemento folderListMemento = projectMemento.getChild("FOLDER-LIST"); //$NON-NLS-1$
		if (folderListMemento != null) {
			IMemento[] folderMementos = folderListMemento.getChildren("FOLDER"); //$NON-NLS-1$
			for (int k = 0; k < folderMementos.length; k++) {
				if (folderMementos[k] != null) {
					IMemento folderTypeMemento = folderMementos[k].getChild("FOLDER-TYPE"); //$NON-NLS-1$
					if (folderTypeMemento.getTextData().equalsIgnoreCase("hfs-folder")) { //$NON-NLS-1$
						LHFSDirectory resource = UsslogicalFactory.eINSTANCE.createLHFSDirectory();
						resource.setProject(this);
						((LHFSDirectoryImpl)resource).loadFromXML(folderMementos[k]);
						try {
							addMember(resource);
						} catch (OperationFailedException e) {
						}
					}
				}
			}
		}

		IMemento fileListMemento = projectMemento.getChild("FILE-LIST"); //$NON-NLS-1$
		if (fileListMemento != null) {
			IMemento[] fileMementos = fileListMemento.getChildren("FILE"); //$NON-NLS-1$
			for (int l = 0; l < fileMementos.length; l++) {
				if (fileMementos[l] != null) {
					IMemento fileTypeMemento = fileMementos[l].getChild("FILE-TYPE"); //$NON-NLS-1$
					if (fileTypeMemento.getTextData().equalsIgnoreCase("hfs-file")) { //$NON-NLS-1$
						LHFSFile resource = null;
						resource = UsslogicalFactory.eINSTANCE.createLHFSFile();
						resource.setProject(this);
						((LHFSFileImpl)resource).loadFromXML(fileMementos[l]);
						try {
							addMember(resource);
						} catch (OperationFailedException e) {
						}
					}
					else
						fileTypeMemento.getTextData().equalsIgnoreCase("pds-member"); //$NON-NLS-1$
				}
			}
		}
	}

	public void storeIntoXML(IMemento projectListMemento)
	{
		IMemento projMemento = projectListMemento.createChild("PROJECT"); //$NON-NLS-1$

		IMemento projNameMemento = projMemento.createChild("PROJECT-NAME"); //$NON-NLS-1$
		projNameMemento.putTextData(getName() != null ? getName() : ""); //$NON-NLS-1$

		IMemento projFullPathMemento = projMemento.createChild("PROJECT-FULL-PATH"); //$NON-NLS-1$
		projFullPathMemento.putTextData(getFullPath() != null ? getFullPath().toString() : ""); //$NON-NLS-1$

		IMemento projPhysicalPathMemento = projMemento.createChild("PROJECT-PHYSICAL-PATH"); //$NON-NLS-1$
		projPhysicalPathMemento.putTextData(getLocation() != null ? getLocation().toString() : ""); //$NON-NLS-1$

		IMemento projTypeMemento = projMemento.createChild("PROJECT-TYPE"); //$NON-NLS-1$
		projTypeMemento.putTextData("hfs-project"); //$NON-NLS-1$

		IMemento systemMemento = projMemento.createChild("SYSTEM"); //$NON-NLS-1$
		USSSystem system = (USSSystem)getSystem();
		IMemento systemNameMemento = systemMemento.createChild("SYSTEM-NAME"); //$NON-NLS-1$
		systemNameMemento.putTextData(system.getName() != null ? system.getName() : ""); //$NON-NLS-1$
		systemMemento.createChild("SYSTEM-TYPE"); //$NON-NLS-1$

		IMemento stateMemento = projMemento.createChild("STATE"); //$NON-NLS-1$
		IMemento stateOfflineMemento = stateMemento.createChild("STATE-IS-OFFLINE"); //$NON-NLS-1$
		IRemoteProjectState state = getState();
		if (state.isOnline()) {
			stateOfflineMemento.putTextData("false"); //$NON-NLS-1$
		}
		else {
			stateOfflineMemento.putTextData("true"); //$NON-NLS-1$
			IRemoteProjectOfflineState offlineState = (IRemoteProjectOfflineState)state;
			IMemento offlineMemento = projMemento.createChild("PROJECT-OFFLINE"); //$NON-NLS-1$
			IMemento offlinePathMemento = offlineMemento.createChild("PROJECT-FULL-PATH"); //$NON-NLS-1$
			if (offlineState.getPhysicalResource() != null)
				offlinePathMemento.putTextData(offlineState.getPhysicalResource().getFullPath().toString());
		}

		List children = getChildren();
		if (children != null) {
			IMemento folderListMemento = projMemento.createChild("FOLDER-LIST"); //$NON-NLS-1$
			IMemento fileListMemento = projMemento.createChild("FILE-LIST"); //$NON-NLS-1$
			for (int i = 0; i < children.size(); i++) {
				LHFSResource resource = (LHFSResource)children.get(i);
				if (resource instanceof LHFSDirectory)
					((LHFSDirectoryImpl)resource).storeIntoXML(folderListMemento);
				else if (resource instanceof LHFSFile)
					((LHFSFileImpl)resource).storeIntoXML(fileListMemento);
				else
					System.out.println("LHFSProjectImpl:: loadFromXML - Project contains an unknown resource type: " + resource);
			}
		}
	}

	public void goOffline() throws OperationFailedException
	{
		throw new UnsupportedOperationException();
	}

	public void goOnline() throws OperationFailedException 
	{
		throw new UnsupportedOperationException();
	}

    public int getStalenessLevel()  {
    	return _stale;
    }
    
    
    public void setStalenessLevel(int stale)  {
    	
		if (debug)
			System.out.println("LHFSProjectImple#setStalenessLevel(): "+_stale+" <== "+stale);
    	_stale = stale;
    	
    	if (stale == 0)
    		((HFSDirectoryImpl)this.getFolder()).setStale(false);
    	else
    		((HFSDirectoryImpl)this.getFolder()).setStale(true);
    	
    }

	public boolean equals(Object object){

		if (!(object instanceof ILogicalProject)){
			return false;
		}
		ILogicalProject project = (ILogicalProject)object;
		return this.getName().equalsIgnoreCase(project.getName());
	}


	public boolean isRefreshing() {
		return false;
	}


	public void rebuild(IProgressMonitor monitor) throws CoreException {
	}
	
	public IResourcePublisher getResourcePublisher()
	{
		if (fResourcePublisher == null)
		{
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}
	
} //LHFSProjectImpl
