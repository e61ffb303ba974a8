package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.resources.zos.ZosPlugin;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.filesystem.impl.PartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.shadow.ShadowUtil;
import com.ibm.ftt.resources.zos.util.LockEntry;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.util.MemberNamePatternMatcher;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;
import com.ibm.ftt.rse.mvs.util.MVSUtilResources;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.messages.SystemMessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ZOSPartitionedDataSetImpl extends ZOSDataSetImpl implements ZOSPartitionedDataSet {
	/**
	 * @generated NOT
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getMembers() <em>Members</em>}
	 * ' containment reference list. 
	 * 
	 *
	 * @see #getMembers()
	 * @generated
	 * ordered
	 */
	protected EList members = null;

	/**
	 * The cached value of the '{@link #getMemberMap() <em>Member Map</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getMemberMap()
	 * @generated NOT
	 */
	protected Map memberMap = null;

	/**
	 * True while the member list is being fetched by {@link #members(String, boolean)}.
	 */	
	private boolean fIsGettingChildren;
	
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	protected ZOSPartitionedDataSetImpl() {
		super();
	}


	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}		

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return ZosphysicalPackage.eINSTANCE.getZOSPartitionedDataSet();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated NOT
	 */
	public List getMembers() {
		if (members == null) {
			// feature 5 = members, inverse feature 6 on the member side
			members = new EObjectContainmentWithInverseEList(ZOSDataSetMember.class, this, 5, 6);
		}
		return members;
	}
	

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Map getMemberMap() {
		if (memberMap == null) {
			memberMap = new HashMap();
		}
		return memberMap;
	}

	/**
	 * @generated NOT
	 * @return true if the specified path exists in this IContainer
	 */
	public boolean exists(IPath path) {
		IAdaptable member = findMember(path);
		if (member != null) return true;
		return false;
	}
	public IAdaptable findMember(IPath path) {
		return findMember(path.toString());
	}
	
	/**
	 * @generated NOT
	 */
	public synchronized IAdaptable findMember(String name) {
		if (name.startsWith(".")) return null;
		boolean allowNonStandardMember = PBResourceMvsUtils.getPreferenceStore().getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard");
		IAdaptable member = null;
		List members = getMembers();
		synchronized(members) {	
			if (allowNonStandardMember) member = parseList(members, name, true);
			if (member == null) member = parseList(members, name, false);
		}
		if (member == null || isStale()) {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "ZOSPartitionedDataSetImpl#findMember - Calling doRefresh() for member " + name);
			// Query only the requested member instead of the whole data set
			members  = doRefresh(name, null);
			if (allowNonStandardMember) member = parseList(members, name, true);
			if (member == null) member = parseList(members, name, false);
		}
		return member;
	}
	
	public synchronized IAdaptable findMemberInModel(String name) {
		if (name.startsWith(".")) return null;
		boolean allowNonStandardMember = PBResourceMvsUtils.getPreferenceStore().getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard");
		IAdaptable member = null;
		List members = getMembers();
		synchronized(members) {	
			if (allowNonStandardMember) member = parseList(members, name, true);
			if (member == null) member = parseList(members, name, false);
		}
		return member;
	}

	/*
	 * Search only in local cache (a map). Error handling is caller's responsibility.
	 */
	public IAdaptable findMemberInLocal(String name) 
	{
		if (name.startsWith(".")) return null;
		int pos = name.lastIndexOf('.');
		String nameWithoutExtension = name;
		if (pos > 0) {
			nameWithoutExtension = name.substring(0, pos);
		}
		return (IAdaptable) getMemberMap().get(nameWithoutExtension);
	}	

	/*
	 * Create a member in local ZOS model instead of z/OS side by getting server code cache.
	 *
	 * @param name Name of the created member.
	 * @param attribute Passed to the new member's initFile(), may be null.
	 */
	public IAdaptable createMemberInLocal(String name, String attribute) {
		IAdaptable member = null;
		List files = null;
		List mvsMembers = new ArrayList();
		MVSResource mvsResource = getMvsResource();
		if (mvsResource instanceof PartitionedDataSet) {
			// create a new member in server code cache.
			try {
				Member mImpl = ((PartitionedDataSetImpl) mvsResource).createMemberModel(name);									
				MVSResourceImpl mres = (MVSResourceImpl) mImpl;
				
				if (attribute != null)
					mres.initFile(attribute);
				
				((PartitionedDataSetImpl)mvsResource).memberCreated(mImpl);
			} catch(Throwable e) {
				LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);			
				e.printStackTrace();
			}
			
			// now sync up server code cache and client code cache
			files = ((PartitionedDataSet)mvsResource).getMember();
			synchronized(files) {
				files = new ArrayList(files);
			}
		}	

		// pass pointers of an arraylist from server code cache to client code cache.
		syncUpZOSModel(files);
		
		member = findMemberInLocal(name);
		
		return member;
		
	}
	
	/**
	 * @generated NOT
	 */
	private IAdaptable parseList(List members, String name, boolean caseSensitive) {
		IAdaptable member = null;
		synchronized(members) {
			if (members.size() > 0) {
				int ix = name.indexOf(".");
				String nameWithoutExtension = name;
				if (ix > 0) nameWithoutExtension = name.substring(0, ix);
				for (int i=0; i<members.size(); i++) {
					Object next = members.get(i);
					if (next instanceof ZOSDataSetMember) {
						if (caseSensitive) {
							// Try the full name first, then without extension
							if (((ZOSDataSetMember)next).getName().equals(name)) member = (IAdaptable)next;								
							else if (((ZOSDataSetMember)next).getNameWithoutExtension().equals(nameWithoutExtension)) member = (IAdaptable)next;	
						} else {
							if (((ZOSDataSetMember)next).getName().equalsIgnoreCase(name)) member = (IAdaptable)next;	
							else if (((ZOSDataSetMember)next).getNameWithoutExtension().equalsIgnoreCase(nameWithoutExtension)) member = (IAdaptable)next;
						}
						if (member != null) break;
					}
				}
			}
		}
		return member;
	}	
	
	/**
	 * @generated NOT
	 * @return the children of this resource
	 */
	public IAdaptable[] members() {
		return members(true);
	}

	/**
	 * @generated NOT
	 * @return the children of this resource
	 */
	public IAdaptable[] members(boolean refresh) {
		return members("*", refresh);
	}

	/**
	 * @generated NOT
	 * @return the children of this resource
	 */
	public IAdaptable[] members(String filter, boolean refresh) {
		List files = getMembers();
		synchronized(files) {	
			files = new ArrayList(files);
		}
		
		// If no files currently, or if we're stale, go refresh
		if ((files.size() == 0 || isStale() || !fullFilled()) && refresh) {
			startGetChildren();
			files = doRefresh(filter, null);
			endGetChildren();
		}
		
		// Fill the extension cache of the MVS members.
		MVSResource mvsRes = getMvsResource();
		if (mvsRes instanceof PartitionedDataSet) {
			List mvsMembers = ((PartitionedDataSet)mvsRes).getMember();
			synchronized(mvsMembers) {
				// this iteration fills file name extension cache area as a side effect
				for (Object obj : mvsMembers) {
					if (obj instanceof Member) {
						((Member)obj).getExtension();
					}
				}
			}
		}
				
		// Now filter the members
		MemberNamePatternMatcher matcher = null;
		if (filter.contains("?")) {
			// The pattern uses standard z/OS pattern matching.
			// Create a matcher if the server is 9.1 or later.
			// Otherwise fall back to StringCompare.
			if (mvsRes.isMinerSince("9.1")) {
				matcher = new MemberNamePatternMatcher(filter, false);
			}
		}

		synchronized(files)
		{
			ArrayList<IAdaptable> results = new ArrayList<IAdaptable>();
			for (int i=0; i<files.size(); i++) {
				Object obj = files.get(i);
				if (obj instanceof ZOSDataSetMember) {
					ZOSDataSetMember mem = (ZOSDataSetMember)obj;
					String name = mem.getNameWithoutExtension();
					if (matcher != null) {
						if (matcher.matches(name))
							results.add(mem);
					} else {
						if (StringCompare.compare(filter, name, true))
							results.add(mem);					
					}
				}
			}
			return results.toArray(new IAdaptable[results.size()]);
		}
	}


	private List doRefresh(String filterString, IProgressMonitor monitor) 
	{
		_refreshing = true;
		List files = null;
		
		// Strip any extension from the filter.
		int index = filterString.indexOf("."); //$NON-NLS-1$
		if (index > -1)
		{
			filterString = filterString.substring(0, index);
		}
		
		MVSResource mvsResource = getMvsResource();
		if (mvsResource instanceof PartitionedDataSet) 
		{
			try {
				((PartitionedDataSet)mvsResource).queryMembers(filterString, monitor);
			} catch (RemoteFileException e) {
				LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);
				
				// Check to see if we display a dialog box.
				// We will display a dialog box if this method is called
				// from the MVS tree view content provider.
				boolean showDialog = false;
				StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
				for (StackTraceElement stack : stacks) 
				{
					if (stack.toString().contains("MVSTreeContentProvider.getChildren")) 
					{
						showDialog = true;
						break;
					}
				}
				if (showDialog) 
				{
					// Simply display an informational message
					String excMsg = e.getMessage();
					if (excMsg == null || excMsg.length() == 0) excMsg = "Exception " + e.getClass().getName();  //$NON-NLS-1$
					SystemMessage sysMsg = RSEUIPlugin.getPluginMessage("RSEG1066");  //$NON-NLS-1$
					sysMsg.makeSubstitution(excMsg);
					
					// Show the dialog box	
					Shell shell = ZosPlugin.getActiveWorkbenchShell();
					final SystemMessageDialog msgDlg = new SystemMessageDialog(shell, sysMsg);
					msgDlg.setException(e);
					
					// Open the dialog on the UI thread
					Display display = PlatformUI.getWorkbench().getDisplay(); 
					display.syncExec(new Runnable(){
						public void run() 
						{
							msgDlg.open();
						}});						
				}
			} catch (InterruptedException e) {
				LogUtil.log(IStatus.ERROR, e.toString(), "com.ibm.ftt.resources.zos", e);				
			}
			files = ((PartitionedDataSet)mvsResource).getMember();
			synchronized(files) {
				files = new ArrayList(files);
			}
		}
		
		syncUpZOSModel(files);
		if (filterString.equals("*")) setStale(false);
		_refreshing = false;

		List members = getMembers();
		synchronized(members)
		{
			files = new ArrayList(members);
		}
		
		return files;
	}

	/**
	 * {@inheritDoc}
	 * @generated NOT
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		try {
			((DataSet)getMvsResource()).refresh(monitor);
		} catch (org.eclipse.rse.services.files.RemoteFileException e) {
			LogUtil.log(IStatus.ERROR,  
						"ZOSPartitionedDataSetImpl#refresh() - Exception refreshing " + 
							getName() + ": " + e.toString(), 
						"com.ibm.ftt.resources.zos", e);		
			return;
		} catch (InterruptedException e) {
			LogUtil.log(IStatus.ERROR,  
					"ZOSPartitionedDataSetImpl#refresh() - Exception refreshing " + 
						getName() + ": " + e.toString(), 
					"com.ibm.ftt.resources.zos", e);		
			return;
		}
		if (!_refreshing) {
			_refreshing = true;
			doRefresh("*", monitor);
			_refreshing = false;
		}
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REFRESH, this, null, null));		
	}	

	/**
	 * @generated NOT
	 */
	public void setStale(boolean stale) {
		setStale(stale, 2);
	}	
	
	/**
	 * @generated NOT
	 */
	public void setStale(boolean stale, int depth) {		
		if (_stale != stale) {
			super.setStale(stale);
			
			switch(depth) {
			
			    // Only this resource
			    case 0 : {
			    	// Do nothing
			    	break;
			    }
			
			    // This resource and its members
			    case 1 :
			    case 2 : {
					List members = getMembers();
					synchronized (members) {
						for (int i=0; i<members.size(); i++) {
							Object next = members.get(i);
							if (next instanceof ZOSDataSetMember) {
								((ZOSDataSetMember)next).setStale(stale);
							}
						}
					}	
					
					break;
			    }
		
			}
		}
		
	}
	
	/**
	 * @generated NOT
	 */
	public void syncUpZOSModel(List mvsMembers) {
		if (mvsMembers == null) return;
		Map existingMembers = getFoundMap();
		for (int i=0, mvsListSize=mvsMembers.size(); i<mvsListSize; i++) {
			Member mem = (Member)mvsMembers.get(i);
			if (mem != null) {
				ZOSResourceImpl zRes = (ZOSResourceImpl)existingMembers.get(mem.getName());
				if ((zRes != null) && (zRes.getMvsResource() != mem)) {	
					// We found a matching member already in the zosmodel
					// But its the wrong MVS member object, so, replace it
					zRes.setMvsResource(mem);
					LogUtil.log(IStatus.INFO,  
							"ZOSPartitionedDataSetImpl#syncUpZOSModel() - Refreshing MVSResource for ZOSResource " + 
							zRes.getName(), 
							"com.ibm.ftt.resources.zos");	
				}	
				existingMembers.remove(mem.getName());
			}
		}
				
		// Clean up extra entries in memberMap
		Collection names = existingMembers.keySet();
		Iterator iter = names.iterator();
		while (iter.hasNext()) {
			getMemberMap().remove(iter.next());
		}

		// Clean up extra entries (that were found on last call)
		List members = getMembers();
		synchronized(members) {
			members.removeAll(existingMembers.values());
		}
	}
	
	/**
	 * @generated NOT
	 */
	private Map getFoundMap() {
		// Returns a new map holding a copy of the member map
		Map foundMembers = null;
		Map memberMap = getMemberMap();
		synchronized(memberMap) {
			foundMembers = new HashMap(memberMap);
		}
		return foundMembers;
	}		

	/**
	 * @generated NOT
	 */
	public void create(boolean force, boolean local,
					   IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

    /** 
     * @generated NOT
     */
	public void compress(boolean wait, String backup, IProgressMonitor monitor) throws OperationFailedException {		
		MVSResource resource = getMvsResource();
		try {
			((PartitionedDataSet)resource).compress(backup, monitor);
		} catch (RemoteFileException e) {
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435477, e);
		} catch (InterruptedException e) {
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435477, e);
		}
	}
	
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 1: // volume
					if (volume != null)
						msgs = ((InternalEObject)volume).eInverseRemove(this, 1, ZOSVolume.class, msgs);
					return basicSetVolume((ZOSVolume)otherEnd, msgs);
				case 3: // container
					if (eContainer != null)
						msgs = eBasicRemoveFromContainer(msgs);
					return eBasicSetContainer(otherEnd, 3, msgs);
				case 5: // members
					synchronized(getMembers()) {
						return ((InternalEList)getMembers()).basicAdd(otherEnd, msgs);
					}
			}
			return eDynamicInverseAdd(otherEnd, featureID, baseClass, msgs);
		}
		else {
			if (eContainer != null)
				msgs = eBasicRemoveFromContainer(msgs);
			return eBasicSetContainer(otherEnd, featureID, msgs);
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0: // attributes
					return basicSetAttributes(null, msgs);
				case 1: // volume
					return basicSetVolume(null, msgs);
				case 3: // container
					return eBasicSetContainer(null, 3, msgs);
				case 4: // characteristics
					return basicSetCharacteristics(null, msgs);
				case 5: // members
					synchronized(getMembers()) {
						return ((InternalEList)getMembers()).basicRemove(otherEnd, msgs);
					}
			}
			return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
		}
		else {
			return eBasicSetContainer(null, featureID, msgs);
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eBasicRemoveFromContainer(NotificationChain msgs) {
		if (eContainerFeatureID >= 0) {
			switch (eContainerFeatureID) {
				case 3:
					return eContainer.eInverseRemove(this, 2, ZOSCatalog.class, msgs);
				default:
					return eDynamicBasicRemoveFromContainer(msgs);
			}
		}
		return eContainer.eInverseRemove(this, EOPPOSITE_FEATURE_BASE - eContainerFeatureID, null, msgs);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getAttributes();
			case 1:
				if (resolve) return getZOSVolume();
				return basicGetVolume();
			case 2:
				return getName();
			case 3:
				return getCatalog();
			case 4:
				return getCharacteristics();
			case 5:
				return getMembers();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setAttributes((ResourceAttributes)newValue);
				return;
			case 1:
				setVolume((ZOSVolume)newValue);
				return;
			case 2:
				setName((String)newValue);
				return;
			case 3:
				setCatalog((ZOSCatalog)newValue);
				return;
			case 4:
				setCharacteristics((DataSetCharacteristics)newValue);
				return;
			case 5:
				getMembers().clear();
				getMembers().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setAttributes((ResourceAttributes)null);
				return;
			case 1:
				setVolume((ZOSVolume)null);
				return;
			case 2:
				setName(NAME_EDEFAULT);
				return;
			case 3:
				setCatalog((ZOSCatalog)null);
				return;
			case 4:
				setCharacteristics((DataSetCharacteristics)null);
				return;
			case 5:
				getMembers().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return attributes != null;
			case 1:
				return volume != null;
			case 2:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 3:
				return getCatalog() != null;
			case 4:
				return characteristics != null;
			case 5:
				return members != null && !members.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!-- begin-user-doc -->
	 * Deletes the container represented by this object.
	 * For explicit child deletion please refer to the children's
	 * delete API.
	 * 
	 * @param force Do not check for precondition
	 * <!-- end-user-doc -->
	 * @param monitor Progress monitor used to monitor/cancel operation
	 * @generated NOT
	 */
	public void doDelete(boolean force, IProgressMonitor monitor)
		throws OperationFailedException {			
		// Ensure that none of the members is locked before deleting the data set.
		if (members != null)
		{
			for (int i=0; i<members.size(); i++)
			{
				Object next = members.get(i);
				if (next instanceof ZOSDataSetMember)
				{
					ZOSDataSetMemberImpl zosMember = ((ZOSDataSetMemberImpl)next);
					MVSResource mvsResource = zosMember.getMvsResource();
					if (mvsResource!=null)
					{
						long timeLimit = 30000L;  // 30 seconds
						long timeElapsed = 0;
						long timeToPause = 100;
						
						// While the lock owner is pending, pause until
						// id_lockowner is updated by the server
						String lockOwner = (String)mvsResource.getPropertyValue("id_lockowner", null, null, false); //$NON-NLS-1$
						while (lockOwner != null && lockOwner.equals(MVSUtilResources.PROPERTY_PENDING_MSG) && timeElapsed < timeLimit)
						{						
							pauseProcessing(timeToPause);
							
							timeElapsed = timeElapsed + timeToPause;
							lockOwner = (String)mvsResource.getPropertyValue("id_lockowner", null, null, false); //$NON-NLS-1$
							if (lockOwner != null && !lockOwner.equals(""))	//$NON-NLS-1$
							{
								Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ZOSPartitionedDataSetImpl#doDelete() - Waited " + timeElapsed/1000 + " for lock owner to be set" );
							}
						}
						
						if (lockOwner!=null && (!lockOwner.equals("")))	{  //$NON-NLS-1$
							throw new OperationFailedException(mvsResource.getFullName(), 
									"com.ibm.ftt.resources.zos", 268435481, null);	
						}
					}
				}
			}	
		}
		
		
		List<Object> temporaryMembersForUnlockAfterDeleteList = new ArrayList();
		boolean atleastOneMemberIsLockedBefore = false;
		try
		{ 
			if (!getMvsResource().isMinerSince("7.6"))  //$NON-NLS-1$ 
			{
				try 
				{
					lockMembers(temporaryMembersForUnlockAfterDeleteList);
				}catch(Exception e)
				{
					//An exception was thrown while locking the members
					atleastOneMemberIsLockedBefore = true;
					throw e; //Just rethrow and do not attempt to lock the PDS
				}
			}	
			
			super.doDelete(force, monitor);
		}
		catch (Exception e) 
		{ 
			if(atleastOneMemberIsLockedBefore)
				//Unable to lock because atleastOneMemberIsLockedBefore.
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435481, e);
			else				
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435482, e);
		}
		finally 
		{ 
			unlockMembers(temporaryMembersForUnlockAfterDeleteList);
		}						
	}
		
	/** 
	 * @param interval time to wait in milliseconds
	 */
	private void pauseProcessing(long interval)
	{	
		// pause
		try { 
			Thread.sleep(interval); 
		} 
		catch (InterruptedException e) { throw new OperationCanceledException(); }
	
		// allow other items to be dispatched
		Display display = Display.getCurrent();
		while(display != null && display.readAndDispatch()){};			
	}

	/**
	 * Rename this partitioned data set. On servers older than 7.6 the members
	 * are locked first, so the data set is not renamed while a member is in use.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param name String
	 * @generated NOT
	 */
	public void doRename(String name) throws OperationFailedException 
	{
		List<Object> temporaryMembersForUnlockAfterRenameList = new ArrayList();
		boolean atleastOneMemberIsLockedBefore = false;
		try
		{ 
			if (!getMvsResource().isMinerSince("7.6")) //$NON-NLS-1$ 
			{
				try 
				{
					lockMembers(temporaryMembersForUnlockAfterRenameList);
				}catch(Exception e)
				{
					//An exception was thrown while locking the members
					atleastOneMemberIsLockedBefore = true;
					throw e; //Just rethrow and do not attempt to lock the PDS
				}
			}		

			super.doRename(name);
		}
		catch (Exception e) 
		{ 
			if(atleastOneMemberIsLockedBefore)
				//Unable to lock because atleastOneMemberIsLockedBefore.
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435486, e);
			else				
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435482, e);
		}
		finally 
		{ 
			unlockMembers(temporaryMembersForUnlockAfterRenameList);
		}	
	}


	
	/**
	 * @generated NOT - update the map of shadows after rename operation
	 * 
	 * @param oldName - old name
	 * @param newName - new name
	 */
	@Override
	protected void renameShadowResources(String oldName, String newName) {
		ShadowMapKeeper smk = getShadowMapKeeper();
		if (smk == null)
			return;
		
		Set<IContainer> shadowContainers = smk.getSavedShadowContainers();
		if (!shadowContainers.isEmpty()) {
			String dsNameWithoutPrefix = newName.substring(newName.indexOf('.') + 1);
			
			IContainer oldContainer = shadowContainers.iterator().next();
			if (dsNameWithoutPrefix.equals(oldContainer.getName())) {
				// the shadow name is the same as data set name (without prefix).  So they should not be
				// changed in sync
				return;
			}
			
			IPath path = oldContainer.getFullPath().removeLastSegments(1);
			path = path.append(dsNameWithoutPrefix);
			try {
				oldContainer.move(path, true, new NullProgressMonitor());
				IWorkspaceRoot wr = ResourcesPlugin.getWorkspace().getRoot();
				IContainer newContainer = (IContainer) wr.findMember(path, false);
				smk.shadowContainerRenamed(oldContainer, newContainer);
			}
			catch (CoreException e) {
				String message = ShadowUtil.formatShadowSyncErrorMessage(ZOSResourcesResources.ShadowSyncFailed_ShadowRename, oldContainer, oldName, newName);
				LogUtil.log(IStatus.ERROR, message, "com.ibm.ftt.resources.zos", e);
				ShadowUtil.showError(message, e);
			}
		}		
	}	
	

	/**
	 * Moves the shadow map entries of all members from the old shadow folder
	 * to the new one. isSynchronizingShadowResourceChange is set while this runs.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param oldShadow IResource
	 * @param newShadow IResource
	 * @generated NOT
	 */
	public void shadowResourceRenamed(IResource oldShadow, IResource newShadow) throws OperationFailedException {
		isSynchronizingShadowResourceChange = true;
		
		ZOSResourceShadowMap sm = ZOSResourceShadowMap.INSTANCE;
		
		// we need to remove all entries from the shadow map temporally otherwise the shadow
		// files under the parent folder will be deleted
		Map<IZOSResource, IResource> shadowMemberMap = new HashMap<IZOSResource, IResource>();
		Map<IZOSResource, String> repositoryMap = new HashMap<IZOSResource, String>();
		
		// Collect the member files and all the local shadow files
		Set<IResource> files = sm.getChildren((IContainer)oldShadow);
		for (IResource file : files) {
			IFile targetFile = ((IContainer)newShadow).getFile(new Path(file.getName()));
			
			shadowMemberMap.put(sm.get(file), targetFile);
			repositoryMap.put(sm.get(file), sm.getRepositoryId(sm.get(file)));
			sm.remove(file);
		}
		
		// put the data back with the new shadow files
		for (IZOSResource member : shadowMemberMap.keySet()) {
			sm.put(member, shadowMemberMap.get(member), repositoryMap.get(member), true);
		}

		isSynchronizingShadowResourceChange = false;
	}
	

	/**
	 * Locks every member of this data set for delete and collects the lock entries.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * 
	 * @param membersLocked List
	 * @throws Exception
	 * @generated NOT
	 */
	public void lockMembers(List membersLocked) throws Exception
	{
		// First, retrieve the members of this data set so we can attempt
		// to lock each of them.  
		List members = getMembers();
		synchronized(members)
		{
			members = new ArrayList(members);
		}

		// Next, for each of the members, lock them for delete
		Iterator iter = members.iterator();
		while (iter.hasNext())
		{
			ZOSDataSetMemberImpl dataSetMember = (ZOSDataSetMemberImpl)iter.next();
			MVSResource mvsResource = dataSetMember.getMvsResource();
			MVSFileSystem fileSystem = ((MVSResourceImpl)mvsResource).getMVSFileSystem();
		
			// Now, to lock the member, we need the member's uniqueName so we can so enq on it.
			String uniqueName = mvsResource.getENQName();
			
			// Now, lock the member
			IPhysicalResource parentRes = (IPhysicalResource)getParent();
			int rc = 4;
			try {
				rc = LockManager.INSTANCE.lockForDelete(this, dataSetMember, fileSystem, uniqueName);
			} catch (LockException le) {
				// rc stays at the denied value
			}
			if (rc != 1)
			{
				throw new OperationFailedException(uniqueName, "com.ibm.ftt.resources.zos", 268435481);
			}
			
			// Here we are collecting all the locked items so that they can be unlocked.
			// Note that the collected items are unlocked in finally section. 
			IPath path = LockManager.INSTANCE.getRemotePath(dataSetMember);
			membersLocked.add(new LockEntry(parentRes, path, fileSystem, uniqueName));
		}
	}
	
	
	private void unlockMembers(List membersLocked)
	{  
		// Unlock all the members locked by lockMembers()
		Iterator iter2 = membersLocked.iterator();
		while (iter2.hasNext())
		{
			LockEntry infoForUnlock = (LockEntry) iter2.next();
			int rc = LockManager.INSTANCE.unlockAfterDelete(this, infoForUnlock.getParentPRes(), infoForUnlock.getPath(), infoForUnlock.getFileSystem(), infoForUnlock.getName());
			if (rc != 1)
			{
				LogUtil.log(IStatus.ERROR, "MVSFileResourceAdapter.unlockMembers(..): Unlock failed for " + infoForUnlock.getName() +"?: return code = " +  rc, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
			}
		}
	}	
	
	/**
	 * Update the migrated status of the resource. This is set to true when the resource has been swayed
	 * to the backing store. On a host based backing store, the resource is actually migrated, but no data is
	 * lost.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param migrated boolean
	 * @generated NOT
	 */
	public void setMigrated(boolean migrated) {
		super.setMigrated(migrated);
		
		// If we are migrated, then we need to clear the members list, so that when the migrated resource is expanded,
		// we will do another getChildren and recreate associated resources in the ZosModel.
		if (migrated && members != null)
		{
			synchronized(members)
			{
				members.clear();
			}
		}
	}

	// Creates a member from a local stream
	public void createMember(String name, InputStream source, String encoding, IProgressMonitor monitor) throws OperationFailedException
	{
		createMember(null, name, source, encoding, monitor);
	}
	
	public void createMember(String hostCodepage, String name, InputStream source, String encoding, IProgressMonitor monitor) throws OperationFailedException
	{
		MVSResource mvsRes = getMvsResource();
		Member member = null;
		
		// Set flag for refresh caching.
		((PartitionedDataSetImpl)mvsRes).setCreatingNewMember(true);
		
		try
		{
			member = ((PartitionedDataSet)mvsRes).createMemberModel(name, monitor);
			member.putFile(hostCodepage, source, encoding, monitor);
			
			((PartitionedDataSet)mvsRes).memberCreated(member);
		}
		catch (Exception ex)
		{
			LogUtil.log(IStatus.ERROR, ex.toString(), "com.ibm.ftt.resources.zos", ex);			
			
			try
			{
				member.remove(null);			
			}
			catch (Exception ex1)
			{
				// log it
				LogUtil.log(IStatus.ERROR, ex1.toString(), "com.ibm.ftt.resources.zos", ex1);			
			}
			throw new OperationFailedException(ex.getMessage(), "com.ibm.ftt.resources.zos", 268435456, ex);
		}
		finally
		{
			// Reset flag for refresh caching.
			((PartitionedDataSetImpl)mvsRes).setCreatingNewMember(false);
		}
	}
	
	/**
	 * This is called by the MVS smart model as a result of a creation of a new
	 * physical member in the data set.  We need to create the factory object and
	 * notify the subscription framework so a UI looking at this will be updated properly.
	 *
	 */
	public void memberAdded(Member newMember)
	{
		String memberName = newMember.getName();
		String ext = newMember.getExtension();
		if (ext != null && ext.length() > 0)
			memberName = memberName + '.' + ext;
		// Now, create a zRes for the model
		IPhysicalResourceFactory physicalFactory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(ZOSPartitionedDataSetImpl.class, ZOSDataSetMemberImpl.class);
		ZOSDataSetMemberImpl zosMember = (ZOSDataSetMemberImpl)(physicalFactory.getPhysicalResource(this, ZOSDataSetMember.class, memberName));
		zosMember.setMvsResource(newMember);
		zosMember.validateName();
		
		// Now, notify the subscription framework that we have a new resource
		ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(IResourceSubscriptionEvent.ADD_MEMBER, this, null, zosMember);
		
		// Keep the MVSFileSystem from publishing its own subscription event
		// while this event is published.
		MVSFileSystemImpl fileSystem = (MVSFileSystemImpl)getMvsResource().getMVSFileSystem();
		fileSystem.setHandlingSubscription(true);
		try{
			getResourcePublisher().publish(event);
		} finally {
			fileSystem.setHandlingSubscription(false);
		}

		NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event);
	}

	public void mvsResourceStaled() 
	{
		setStale(true, 1);
	}
	

	

	
	public void startGetChildren() {
		fIsGettingChildren = true;
	}
	public void endGetChildren() {
		fIsGettingChildren = false;
	}
	public boolean isGettingChildren() {
		return fIsGettingChildren;
	}
	
	
	/**
	 * 
	 * <pre>
	 * {@generated NOT} Unsupported operation.
	 * </pre>
	 */
	public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException  {	
		throw new UnsupportedOperationException();
	}

	
	
	public void copy(IPhysicalResource destination, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException  {	
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	protected void deleteShadowResources() {
		ShadowMapKeeper smk = getShadowMapKeeper();
		if (smk == null)
			return;

		Set<IContainer> shadowContainers = smk.getSavedShadowContainers();
		if (shadowContainers != null) {
			for (IContainer shadowContainer : shadowContainers) {	
				Set<IResource> shadowFiles = smk.getSavedShadowFiles(shadowContainer);
				for (IResource shadowFile : shadowFiles) {
					if (shadowFile instanceof IFile) {
						deleteOneShadowFile((IFile) shadowFile, smk.getSavedReporitoryId((IFile) shadowFile));
					}
				}
			}
		}
		return;
	}	

	@Override
	protected boolean hasShadowMapEntry() {
		return !ZOSResourceShadowMap.INSTANCE.get(this).isEmpty();
	}		

	@Override
	protected ShadowMapKeeper getShadowMapKeeper() {
		if (fShadowMapKeeper == null && hasShadowMapEntry()) {
			fShadowMapKeeper = new ShadowMapKeeper(this);
		}
		return fShadowMapKeeper;
	}
	
	/**
	 * @generated NOT
	 */
	public boolean fullFilled() 
	{
		PartitionedDataSet pds = (PartitionedDataSet)getMvsResource();
		List memebers = getMembers();
		boolean b = false;
		synchronized (memebers) 
		{
			b = memebers.size() == pds.getMemberCount();
		}
		return b;
	}

	/**
	 * Adds a member to this data set by making the data set its container.
	 */
	public IAdaptable addResource(IPhysicalResource resource) throws OperationFailedException {
		if (resource instanceof ZOSDataSetMember) {
			((ZOSDataSetMember) resource).setDataset(this);
		}
		return resource;
	}

	/**
	 * Removes a member of this data set from it.
	 */
	public IAdaptable removeResource(IPhysicalResource resource) {
		if (resource instanceof ZOSDataSetMember && ((ZOSDataSetMember) resource).getDataset() == this) {
			((ZOSDataSetMember) resource).setDataset(null);
		}
		return resource;
	}

} //ZOSPartitionedDataSetImpl
