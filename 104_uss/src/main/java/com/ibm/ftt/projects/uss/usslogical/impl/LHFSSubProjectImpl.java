package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;
import com.ibm.ftt.projects.core.impl.logical.ILogicalSubProjectImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectBuildCommandImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistryImpl;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.uss.UssProjectsPlugin;
import com.ibm.ftt.projects.uss.usslogical.LHFSContainer;
import com.ibm.ftt.projects.uss.usslogical.LHFSDirectory;
import com.ibm.ftt.projects.uss.usslogical.LHFSFile;
import com.ibm.ftt.projects.uss.usslogical.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOfflineState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOnlineState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectState;
import com.ibm.ftt.projects.uss.usslogical.LHFSResource;
import com.ibm.ftt.projects.uss.usslogical.LHFSSubProject;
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

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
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
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectWithInverseResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;

public class LHFSSubProjectImpl extends ILogicalSubProjectImpl implements LHFSSubProject
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

  private static final IBuildCommand[] EMPTY_COMMAND_ARRAY = new IBuildCommand[0];
  
   
  protected IOSImage fSystem;
  protected IPath fLocation;
  protected HFSDirectory fFolder;

  protected Shell _shell;

  protected static final String[] EMPTY_NATURE_ARRAY = new String[0];		
  protected String[] natureIds = EMPTY_NATURE_ARRAY;
  
  protected boolean debug = true;
 

  protected LHFSSubProjectImpl() {
    super();
  }  


  protected EClass eStaticClass() {
    return UsslogicalPackage.eINSTANCE.getLHFSProject();
  }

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
  protected static final IBuildCommand[] BUILD_SPEC_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute.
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
   * The cached value of the '{@link #getSystems() <em>Systems</em>}' reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getSystems()
   * @generated
   * @ordered
   */
  protected IOSImage[] systems = null;

  /**
   * <!-- begin-user-doc -->
   * 
   * Indicates if the logical directory matches the physical directory
   * 
   * 1 - stale 0 - current
   * 
   * <!-- end-user-doc -->
   * @generated NOT
   */
  protected int _stale = 1;

  /**
   * <!-- begin-user-doc -->
   * 
   * Indicates if the logical directory is currently being refreshed.
   * 
   * <!-- end-user-doc -->
   * @generated NOT
   */
  protected boolean _refreshing = false;
  private IResourcePublisher fResourcePublisher;

  public List getMembers() {
    return getChildren();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String newName) {
    String oldName = name;
    name = newName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
  }

  public void setFullPath(IPath newFullPath) {
    IPath oldFullPath = fullPath;
    fullPath = newFullPath;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 1, oldFullPath, fullPath));
  }

  /**
   * @return {@link List} of LHFSResource 
   */
  public List getChildren() {
    if (debug) {
      System.out.println("LHFSProjectImpl#getChildren()1: "+getFullPath());		  
    }
    if (children == null) {		  
      children = new EObjectWithInverseResolvingEList(LHFSResource.class, this, 3, 4);
    }

    if (debug) {
      System.out.println("LHFSProjectImpl#getChildren()2: "+getFullPath()+" "+children.size());
    }

    return children;
  }

  public IRemoteProjectState getState() {
    if (state != null) {
      IRemoteProjectState oldState = state;
      state = (IRemoteProjectState)eResolveProxy((InternalEObject)state);
      if (state != oldState) {
        if (eNotificationRequired())
          eNotify(new ENotificationImpl(this, Notification.RESOLVE, 4, oldState, state));
      }
    }
    return state;
  }

  public IRemoteProjectState basicGetState() {
    return state;
  }

  public void setState(IRemoteProjectState newState) {
    if (debug) {
      System.out.println("LHFSProjectImpl#setStaleness()1: "+newState+"<="+state);		  
    }
    IRemoteProjectState oldState = state;
    state = newState;

    if (state instanceof LHFSProjectState) {
      LHFSProjectStateImpl impl = (LHFSProjectStateImpl) state;
      impl.setLogicalResource(this);
    }

    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 4, oldState, state));
  }

  public boolean exists(IPath path) {
    IAdaptable res = findMember(path);
    ILogicalResource resource = (ILogicalResource) res;
    boolean exists = (resource != null);
    return exists;	  
  }

  /**
   * This method can return 2 types of resources (either a container or a file)
   * depending on what is found.
   */
  public IAdaptable findMember(IPath path) {
	if (debug) {  
      System.out.println("LHFSProjectImpl#findMember()1: "+path);
	}
	  
    int segmentCount = path.segmentCount();

    if (segmentCount == 0) {
      return null;
    } else {
      Object o = this;
      
      for (int i=0; i<segmentCount; i++) {
    	if (o instanceof ILogicalContainer) {  
          IAdaptable[] children = ((ILogicalContainer) o).members();
          int jmax = children.length;
          boolean found = false;

          for (int j=0; j<jmax; j++) {
        	o = children[j];
        	  
            if (children[j] instanceof LHFSDirectory) {
              if (((LHFSDirectory)children[j]).getName().equals(path.segment(i))) {
                found = true;
                break;
              }
            } else if (o instanceof LHFSFile) {
              if (((LHFSFile)children[j]).getName().equals(path.segment(i))) {
                if ((i+1)==segmentCount) {
              	  if (debug) {
                    System.out.println("LHFSProjectImpl#findMember()2: "+path+" "+o);            	  
              	  }             	  
                  return (IAdaptable) o;
                }
                else {
              	  if (debug) {
                    System.out.println("LHFSProjectImpl#findMember()3: "+path+" not found");            	  
              	  } 
                  return null;
                }
              }
            }        	  
          }

          if (!found) {
    	    if (debug) {
              System.out.println("LHFSProjectImpl#findMember()4: "+path+" not found");            	  
    	    }           
            return null;
          }
    	} else {
    	  if (((LHFSFile) o).getName().equals(path.segment(i))) {
    		if ((i+1)==segmentCount) {
          	  if (debug) {
                System.out.println("LHFSProjectImpl#findMember()5: "+path+" "+o);            	  
          	  }           		  
              return (IAdaptable) o;
          	} else {
          	  if (debug) {
                System.out.println("LHFSProjectImpl#findMember()6: "+path+" not found");            	  
          	  } 
              return null;          		
          	}
    	  }
    	}
  
      }
      
      if (debug) {
        System.out.println("LHFSProjectImpl#findMember()7: "+path+" "+o);            	  
      }          
      return (IAdaptable) o;  
    }
  }

  /**
   * This method can return 2 types of resources (either a files or directories)
   * depending on what is found.
   * 
   * NOTE: Cannot be used to search for nested files. It only detects all resource in
   * the immedate level.
   */
  public IAdaptable findMember(String name) {
    IAdaptable[] children = members();
    int jmax = children.length;

    for (int j=0; j<jmax; j++) {
      if (((ILogicalResource)children[j]).getName().equals(name)) {
        return children[j];
      }
    }

    return null;
  }

  public IAdaptable[] members() {
    // Refresh the HFS (physical) contents if it is stale.
    //
    if (getStalenessLevel() != 0) {
      if (getFolder() == null) {
    	return new IAdaptable[0];
      }
      
      setStalenessLevel(0);
      fFolder.refresh(2, null);
    }
    
    IAdaptable[] array = (IAdaptable[]) getChildren().toArray(new IAdaptable[0]);
    return array;
  }

  public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
    if (force) {
	      HFSDirectory dir = (HFSDirectory)getFolder();
	      List members = dir.getChildren();
		  Iterator it = members.iterator();
		  while (it.hasNext()) {
		    HFSResource res = (HFSResource) it.next();
		    try {
		      ((IPhysicalResource) res).delete(force, monitor);					    	
		    } catch (OperationFailedException e) {
				String msg = NLS.bind("LHFSSubProjectImpl#delete - OperationFailedException was caught when "+"deleting {0}. Parent subproject is {1}", res.getName(), getName()); //$NON-NLS-1$ //$NON-NLS-2$
				Trace.trace(this, "com.ibm.ftt.projects.core", 1, msg);					    	
			}
		  }
    }
    
    ILogicalContainer project = getLogicalParent();
    project.removeMember(this);  
  }

  @Override
  public void rename(String newName) {
	if (!newName.equals(getName())) {
      IPath oldPath = getFullPath();
	  setName(newName);
	  
      LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
      lPropertyMgr.renamePersistentProperties(this, oldPath);
	}
  }

  public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
    throw new UnsupportedOperationException();
  }

  public boolean contains(ILogicalResource resource) {
	  
    List children = getChildren(); 

    for (int i=0; i<children.size(); i++) {
    	
      if ( (resource!=null) && (resource.getName()!=null) && 
           (resource.getName().equalsIgnoreCase(((ILogicalResource)children.get(i)).getName())) ) {
        return true;
      }
    }
    return false;
  }

  public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
    throw new UnsupportedOperationException();
  }

  public void addMember(ILogicalResource newMember) throws OperationFailedException { 

    if (contains(newMember)) {
      return;
    }

    getChildren().add(newMember);
    
    LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
    LogicalProjectRegistryImpl impl = (LogicalProjectRegistryImpl) registry;
    
    LogicalEvent event = null;
    event = new LogicalEvent(1, newMember);
    impl.fireEvent(event);
  }

  @Override
  @SuppressWarnings("unchecked")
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

  @Override
  @SuppressWarnings("unchecked")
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
        if (resolve) return getSystems();
        return basicGetSystems();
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
        try {		
          setSystems (new IOSImage[] {(IOSImage)newValue});
        } catch (OperationFailedException oe) {
          Trace.trace(this, "com.ibm.ftt.projects.core", 1, "LHFSSubProjectImpl#eSet - OperationFailedException was caught. Message: " + oe.getMessage() );			
        }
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
        setBuildSpec(BUILD_SPEC_EDEFAULT);
        return;
      case 3:
        getChildren().clear();
        return;
      case 4:
        setState((IRemoteProjectState)null);
        return;
      case 5:
        try {		
          setSystems (new IOSImage[] {null});
        } catch (OperationFailedException oe) {
          Trace.trace(this, "com.ibm.ftt.projects.core", 1, "LHFSSubProjectImpl#eUnset - OperationFailedException was caught. Message: " + oe.getMessage() );			
        }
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
        return BUILD_SPEC_EDEFAULT == null ? buildSpec != null : !BUILD_SPEC_EDEFAULT.equals(buildSpec);
      case 3:
        return children != null && !children.isEmpty();
      case 4:
        return state != null;
      case 5:
        return systems != null;
      }
      return eDynamicIsSet(eFeature);
  }

  @Override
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

  @Override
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

  @Override
  public String toString() {
    return name;
  }

  /**
   * The parent of a subproject is its project.
   */
  public ILogicalContainer getLogicalParent() {
    return project;
  }

  /**
   * Sets the project that holds this subproject.
   */
  @Override
  public void setLogicalParent(ILogicalContainer newParent) {
    super.setLogicalParent(newParent);
  }

  /**
   * Refresh logical contents from physical.
   * @param depth 0=self; 1=children; 2=grandchildren(and recurse from there)
   */
  public void refresh(int depth, IProgressMonitor monitor) {
    if (debug) {
      System.out.println("LHFSProjectImpl#refresh()1: "+getFullPath()+" "+depth);		  
    }
    LogicalResourceFactory factory = LogicalResourceFactory.eINSTANCE;
    LHFSSubProjectImpl impl = this;

    Iterator it = fFolder.getChildren().iterator();	
    while (it.hasNext()) {
      HFSResource res = (HFSResource) it.next();
      try {
        LHFSResource lres =(LHFSResource) factory.getLogicalResource(impl, res);
        lres.setName(res.getName());
        if( res instanceof HFSDirectory ){            
          if( depth > 0 ){
             ((LHFSDirectoryImpl)lres).refresh(((depth==2) ? 2 : depth-1), monitor);                         
          }
        } 
      } catch (OperationFailedException oe) {}
    }	  
    if (debug) {
      System.out.println("LHFSProjectImpl#refresh()2: "+getFullPath()+" "+depth);		  
    }	  
  }

 	@Override
 	public void releasePhysicalConnections() {
	  IRemoteProjectState state = getState(); 
	  
	  if (state != null) {
	    if (!state.isOnline()) {
	  	  ((IRemoteProjectOfflineState) state).setPhysicalResource(null);
	    }
  
	    List children = this.basicGetChildren();
    
	    for (int i=0; i<children.size(); i++) {
	      ((ILogicalResource) children.get(i)).releasePhysicalConnections();
	    }
	  }
 	}

  public List basicGetChildren() {
    if (children == null) {		  
      children = new EObjectContainmentEList (LHFSResource.class, this, 3) ;
    }
    return children;
  }

    public Object getAdapter(Class adapter) {
        return Platform.getAdapterManager().getAdapter(this,adapter);
    }

	public void setProjectLocation(IOSImage system, IPath location, String name) throws OperationFailedException {
		fSystem = system;
            
        try {        	
          setSystems (new IOSImage[] {system});
        } catch (OperationFailedException oe) {	
          String msg = 
        	  "LHFSSubProjectImpl#setProjectLocation" + //$NON-NLS-1$
		      " - OperationFailedException was caught when setting systems to subproject " + //$NON-NLS-1$
		      getName(); 
          LogUtil.log(IStatus.ERROR, msg, UssProjectsPlugin.PLUGIN_ID, oe);		
          throw oe;
        }
        
        this.fLocation = location;
        
        
    	LHFSProjectOnlineState state = UsslogicalFactory.eINSTANCE.createLHFSProjectOnlineState();
    	state.setOnline(true);

    	setState(state);		
    	
    	if (fFolder == null) {
           HFSRoot root = (HFSRoot) ((USSSystem) fSystem).getRoot();
           ISubSystem ss = (ISubSystem) system.getSystemImplementation();
           if (ss==null)
        	  ss = PBResourceUssUtils.getFileSubSystem(system);
           HFSDirectory dir = (HFSDirectory)root.findMember(fLocation);
           if( dir.exists() ){
        	 fFolder = dir;         	 
             IProgressMonitor monitor = null; 
             int depth = 2;              
             fFolder.setStale(true);
             fFolder.refresh(depth, monitor);       	 
           } 
    	} else {
    	  fFolder = null;	  
    	}
	}
  
	public IPath getLocation() {
		return fLocation;
	}

  public void basicSetLocation(IPath location) {
	fLocation = location;
  }
  
  public IOSImage[] getSystems() {
    return basicGetSystems();
  }
  
  public IOSImage[] basicGetSystems() {
    return systems;
  }

  public HFSDirectory getFolder() {
	  if (fFolder == null) {
		IOSImage[] systems = getSystems();
		IOSImage systemInterface = null;
		if (systems != null) {
		  systemInterface = systems[0];
		} else {
          System.out.println("LHFSSubProjectImpl#getFolder() -- system is null.");		  
		} 
		USSSystem system = (USSSystem) systemInterface;
		
        if (system == null) {
          System.out.println("LHFSProjectImpl::getFolder - System has not been set for the project.");          
        } else {
          HFSRoot root = (HFSRoot) system.getRoot();
          ISubSystem ss = (ISubSystem) system.getSystemImplementation();
          if( ss==null )
        	ss = PBResourceUssUtils.getFileSubSystem(system);
          HFSDirectory dir = (HFSDirectory) root.findMember(fLocation);
          if( dir.exists() ){
            fFolder = dir;         	 
            IProgressMonitor monitor = null; 
            int depth = 1;              
            fFolder.refresh(depth, monitor);       	 
          } 
        }
	  }
      return fFolder;
  }
  
  public IPhysicalResource getPhysicalResource() {
	IPhysicalResource physicalResource = null;
	IRemoteProjectState state = getState();
	
	if (state != null) {
      physicalResource = state.getPhysicalResource();
	}
	
	return physicalResource;
  }

  public void setPhysicalResource(IPhysicalResource physicalResource) {
	IRemoteProjectState state = getState();
	
    if (state != null) {
  	  state.setPhysicalResource(physicalResource);    
    }
  }

  public Shell getShell() {
	// If shell is not set or if it has been disposed, find a new shell
    if (_shell == null || _shell.isDisposed()) {
      _shell = SystemBasePlugin.getActiveWorkbenchShell();   
    }
    return _shell;
  }

	public IBuildCommand[] getBuildSpec() {
      IBuildCommand[] old = buildSpec;
      if (old == null) {
        return EMPTY_COMMAND_ARRAY;
      }
      return old;
	}

	public void setBuildSpec(IBuildCommand[] value) {
		Assert.isLegal(value != null);
		buildSpec = value;
	}

	/**
	 * Returns a new command.  The project description has a build spec that
	 * is an array of commands; this returns a command that can be added to that array.
	 */
	public IBuildCommand newCommand() {
	  	return new LogicalProjectBuildCommandImpl();
	}

	public void loadFromXML(IMemento projectMemento) throws ProjectDefinitionException {
	  IMemento projNameMemento = projectMemento.getChild("PROJECT-NAME");
	  if (projNameMemento!=null && projNameMemento.getTextData()!=null) {
	    setName(projNameMemento.getTextData());
	  } else {
		System.out.println("LHFSProjectImpl:: loadFromXML - No name for project.");		  
	  }
  
	  IMemento projFullPathMemento = projectMemento.getChild("PROJECT-FULL-PATH");
	  if (projFullPathMemento!=null && projFullPathMemento.getTextData()!=null) {
		setFullPath(new Path(projFullPathMemento.getTextData()));
	  } else {
		System.out.println("LHFSProjectImpl:: loadFromXML - No path for project.");		  
	  }
  
	  IMemento systemMemento = projectMemento.getChild("SYSTEM");
	  if (systemMemento!=null && systemMemento.getTextData()!=null) {
	    IMemento systemNameMemento = systemMemento.getChild("SYSTEM-NAME");
	    if (systemNameMemento!=null && systemNameMemento.getTextData()!=null) {
	      Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(4);
	      for (int j=0; j<systems.length; j++) {
	        if (systemNameMemento.getTextData().equalsIgnoreCase(((USSSystem)systems[j]).getName())) {
			  try {	        	  
		        setSystems (new IOSImage[] {((USSSystem)systems[j])});
	          } catch (OperationFailedException oe) {
				String msg = 
                   "LZOSSubProjectImpl#loadFromXML" + //$NON-NLS-1$
			         " - OperationFailedException was caught when setting systems to subproject " + //$NON-NLS-1$
			         getName() + ".  The subproject will not be loaded"; //$NON-NLS-1$
			    LogUtil.log(IStatus.ERROR, msg, UssProjectsPlugin.PLUGIN_ID, oe);
			    throw new ProjectDefinitionException(NLS.bind("Failed to set systems to subproject ''{0}''", getName()), oe);			
			  }
	          break;
	        }
	      }
	    } else {
		  String msg = 
	        "LHFSSubProjectImpl#loadFromXML" + //$NON-NLS-1$
		    " - The SYSTEM-NAME tag for subproject " + //$NON-NLS-1$
		    getName() + " is missing or has a null value.  The subproject will not be loaded"; //$NON-NLS-1$
		  LogUtil.log(IStatus.ERROR, msg, UssProjectsPlugin.PLUGIN_ID);
		  throw new ProjectDefinitionException(NLS.bind(ProjectsCoreResources.subproject_system_name_not_found, getName()), null);
	    }
	  } else {
		String msg = 
		  "LHFSSubProjectImpl#loadFromXML" + //$NON-NLS-1$
		   " - The SYSTEM tag for subproject " + //$NON-NLS-1$
		   getName() + " is missing or misspelled.  The subproject will not be loaded"; //$NON-NLS-1$
		LogUtil.log(IStatus.ERROR, msg, UssProjectsPlugin.PLUGIN_ID);
		throw new ProjectDefinitionException(NLS.bind(ProjectsCoreResources.subproject_system_not_found, getName()), null);	    
	  }

	  IMemento projPhysicalPathMemento = projectMemento.getChild("PROJECT-PHYSICAL-PATH");
	  if (projPhysicalPathMemento!=null && projPhysicalPathMemento.getTextData()!=null) {
		basicSetLocation(new Path(projPhysicalPathMemento.getTextData()));
	  } else {
		System.out.println("LHFSProjectImpl:: loadFromXML - No physical path for project.");		  
	  }

	  IMemento stateMemento = projectMemento.getChild("STATE");
	  IMemento stateOfflineMemento = stateMemento.getChild("STATE-IS-OFFLINE");
	  
	  if( stateOfflineMemento.getTextData().equalsIgnoreCase("false") ) {
		LHFSProjectOnlineState onState = UsslogicalFactory.eINSTANCE.createLHFSProjectOnlineState();
	    onState.setOnline(true);
	    setState(onState);
	  } else {
		LHFSProjectOfflineState offState = UsslogicalFactory.eINSTANCE.createLHFSProjectOfflineState();  
	    offState.setOnline(false);
	    
	    IMemento offlineMemento = projectMemento.getChild("PROJECT-OFFLINE");
	    IMemento offlinePathMemento = offlineMemento.getChild("PROJECT-FULL-PATH");
	    
	    String path = offlinePathMemento.getTextData(); 
	    if( path != null ) {
   	      IResource resource = ResourcesPlugin.getWorkspace().getRoot().getProject(path);
	      offState.setPhysicalResource(PBProjectUtils.iResourceToIPhysicalResource(resource));        
	    }
	    
	    setState(offState);  
	  }
	  
	  IMemento folderListMemento = projectMemento.getChild("FOLDER-LIST");
	  if( folderListMemento != null ) {
	    IMemento folderMementos[] = folderListMemento.getChildren("FOLDER");
	    
	    for (int k=0; k<folderMementos.length; k++) {
          if( folderMementos[k] != null ) {		
	        IMemento folderTypeMemento = folderMementos[k].getChild("FOLDER-TYPE");	
	        if (folderTypeMemento.getTextData().equalsIgnoreCase("hfs-folder")) {	          
              LHFSDirectory resource = UsslogicalFactory.eINSTANCE.createLHFSDirectory();	        
      	      resource.setSubProject(this);  
              ((LHFSDirectoryImpl)resource).loadFromXML(folderMementos[k]);
	        try {
      	      this.addMember(resource);  
	    	} catch (OperationFailedException e) {}
	        }
          }
	    }
	  }
	  
	  IMemento fileListMemento = projectMemento.getChild("FILE-LIST");
	  if( fileListMemento != null ) {
	    IMemento fileMementos[] = fileListMemento.getChildren("FILE");
	    
	    for (int l=0; l<fileMementos.length; l++) {
		  if( fileMementos[l] != null ) {	    	  
	        IMemento fileTypeMemento = fileMementos[l].getChild("FILE-TYPE");	
	        if (fileTypeMemento.getTextData().equalsIgnoreCase("hfs-file")) {	          
		      LHFSFile resource = null; 
		      
		      resource = UsslogicalFactory.eINSTANCE.createLHFSFile();
	      	  resource.setSubProject(this);  
		      ((LHFSFileImpl)resource).loadFromXML(fileMementos[l]);
		    try {
		      this.addMember(resource);		    	
		    } catch (OperationFailedException e) {}
	        } else if (fileTypeMemento.getTextData().equalsIgnoreCase("pds-member")) {	          
	          // PDS members are not loaded into an HFS subproject
	        }
          }
	    }
	  }  
	}

    public void storeIntoXML(IMemento projectListMemento) {
	  IMemento projMemento = projectListMemento.createChild("PROJECT");

	  IMemento projNameMemento = projMemento.createChild("PROJECT-NAME");
	  projNameMemento.putTextData(getName()!=null ? getName() : ""); //$NON-NLS-1$
	  IMemento projFullPathMemento = projMemento.createChild("PROJECT-FULL-PATH");
	  projFullPathMemento.putTextData(getFullPath()!=null ? getFullPath().toString() : ""); //$NON-NLS-1$
	  IMemento projPhysicalPathMemento = projMemento.createChild("PROJECT-PHYSICAL-PATH");
	  projPhysicalPathMemento.putTextData(getLocation()!=null ? getLocation().toString() : ""); //$NON-NLS-1$
	  IMemento projTypeMemento = projMemento.createChild("PROJECT-TYPE");
	  projTypeMemento.putTextData("hfs-project");
  
	  IMemento systemMemento = projMemento.createChild("SYSTEM");
	  IOSImage[] systems = getSystems();
	  IOSImage systemInterface = null;
	  if (systems != null) {
		systemInterface = systems[0];
	  } else {
		System.out.println("PBBMSSettingPropertyPage#performDefaults() -- system is null.");	      	  
	  } 
	  USSSystem system = (USSSystem) systemInterface;
	  IMemento systemNameMemento = systemMemento.createChild("SYSTEM-NAME");
	  systemNameMemento.putTextData(system!=null && system.getName()!=null ? system.getName() : "");
	  IMemento systemTypeMemento = systemMemento.createChild("SYSTEM-TYPE");

	  IMemento stateMemento = projMemento.createChild("STATE");
	  IMemento stateOfflineMemento = stateMemento.createChild("STATE-IS-OFFLINE");
	  
	  IRemoteProjectState state = getState();
	  if( state.isOnline()) {
		stateOfflineMemento.putTextData("false");
	  } else {
		stateOfflineMemento.putTextData("true");  
	    IRemoteProjectOfflineState offlineState = (IRemoteProjectOfflineState) state; 
		IMemento offlineMemento = projMemento.createChild("PROJECT-OFFLINE");
	    IMemento offlinePathMemento = offlineMemento.createChild("PROJECT-FULL-PATH");
	    offlinePathMemento.putTextData(offlineState.getPhysicalResource().getFullPath().toString()); //$NON-NLS-1$
	  }
	  List children = getChildren();
	  IMemento folderListMemento = null;
	  IMemento fileListMemento = null;
	  if (children!=null) {
		folderListMemento = projMemento.createChild("FOLDER-LIST");
		fileListMemento = projMemento.createChild("FILE-LIST");  
		for (int i=0; i<children.size(); i++) {
		  LHFSResource resource = (LHFSResource) children.get(i);	
		  if( resource instanceof LHFSDirectory ) {	    
	         ((LHFSDirectoryImpl) resource).storeIntoXML (folderListMemento);
		  } else if( resource instanceof LHFSFile ) {	    	
		     ((LHFSFileImpl) resource).storeIntoXML (fileListMemento);
		  } 
		  else {	
		     System.out.println("LHFSProjectImpl:: loadFromXML - Project contains an unknown resource type: "+resource);		   		   
		  }
		}   
	  }	  
	}

    @Override
    public int getStalenessLevel() {
    	return this._stale;
    }
    
    @Override
    public void setStalenessLevel(int stale) {
      if (debug) {
        System.out.println("LHFSProjectImple#setStalenessLevel(): "+this._stale+" <== "+stale);
      }
      this._stale = stale;
      
      if (stale == 0){
  		((HFSDirectoryImpl)getFolder()).setStale(false);    	  
      } else {
  		((HFSDirectoryImpl)getFolder()).setStale(true);    	  	  
      }
    }

	@Override
	public boolean equals(Object object) {
	  if( !(object instanceof ILogicalSubProject) ) {
	  	return false;
	  }
	  
      ILogicalSubProject project = (ILogicalSubProject) object;
      return getName().equalsIgnoreCase(project.getName());
	}
    
    public boolean isRefreshing()
    {

      return false;
    }

    public IResourcePublisher getResourcePublisher()
    {
       if (fResourcePublisher == null)
       {
          fResourcePublisher = new ResourcePublisher();
       }
       return fResourcePublisher;
    }

}
