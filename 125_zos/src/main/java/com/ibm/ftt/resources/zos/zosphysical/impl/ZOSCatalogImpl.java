package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.bridge.ResourcesBridgeFactory;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.AbstractPhysicalResource;
import com.ibm.ftt.resources.core.BackgroundNotifier;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.GenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.OfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.VsamDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.HLQImpl;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;
import com.ibm.ftt.rse.mvs.util.DataSetNameCompare;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>ZOS Catalog</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl#getAttributes <em>Attributes</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl#getSystem <em>System</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl#getDatasets <em>Datasets</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ZOSCatalogImpl extends AbstractPhysicalResource implements ZOSCatalog {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2016 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private MVSResource mvsResource = null;
    
    protected String _key;

	/**
	 * The cached value of the '{@link #getAttributes() <em>Attributes</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAttributes()
	 * @generated
	 * @ordered
	 */
	protected ResourceAttributes attributes = null;

    /**
     * The vector for the HLQs
     */
    protected Vector hlqList = new Vector();
    
	/**
	 * The cached value of the '{@link #getSystem() <em>System</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSystem()
	 * @generated
	 * @ordered
	 */
	protected IOSImage system = null;

	/**
	 * The cached value of the '{@link #getDatasets() <em>Datasets</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDatasets()
	 * @generated
	 * @ordered
	 */
	protected EList datasets = null;

    /**
     * Indicates whether this catalog should be refreshed the next time it is queried
     */
    protected boolean _stale= true;

	private IResourcePublisher fResourcePublisher;
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ZOSCatalogImpl() {
		super();
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected EClass eStaticClass() {
        return ZosphysicalPackage.eINSTANCE.getZOSCatalog();
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public ResourceAttributes getAttributes() {
        return attributes;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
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
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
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
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public IOSImage getSystem() {
        return system;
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
    public NotificationChain basicSetSystem(IOSImage newSystem, NotificationChain msgs) {
        IOSImage oldSystem = system;
        system = newSystem;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldSystem, newSystem);
            if (msgs == null) msgs = notification; else msgs.add(notification);
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public void setSystem(IOSImage newSystem) {
        if (newSystem != system) {
            NotificationChain msgs = null;
            if (system != null)
                msgs = ((InternalEObject)system).eInverseRemove(this, 1, IOSImage.class, msgs);
            if (newSystem != null)
                msgs = ((InternalEObject)newSystem).eInverseAdd(this, 1, IOSImage.class, msgs);
            msgs = basicSetSystem(newSystem, msgs);
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, newSystem, newSystem));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public EList getDatasets() {
        if (datasets == null) {
            datasets = new EObjectContainmentWithInverseEList(ZOSDataSet.class, this, 2, 3);
        }
        return datasets;
    }

    /**
     * @see IContainer#exists(IPath)
     */
    public boolean exists(IPath path) {
        // if the object exist, function ok
        IAdaptable obj = findMember(path);
        if (obj != null)
            return true;
        // object doesn't exist, something wrong
        return false;
    }

    // We can assume that all ZOSResource objects support IPath object
    public IAdaptable findMember(IPath path) {
        return findMember(path.toString());
    }

    public synchronized IAdaptable findMember(String name) {
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Entering ZOSCatalogImpl.findMember()..."); //$NON-NLS-1$ //$NON-NLS-2$
        if (!getSystem().isConnected())
            return null;
        
        if (name.startsWith(".")) //$NON-NLS-1$
            // don't support physical file name at the moment
            return null;
        
        IAdaptable member = null;
        List members = getDatasets();
        
        synchronized (members) {
            members = new ArrayList(members); // use a multithread safe snapshot to iterate
        }
        
        member = parseList(members, name);
        if (member == null || isStale()) {
        	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "In ZOSCatalogImpl.findMember().. didn't find the object " + name + "in the model, about to query the file system"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // didn't find the object in the model, need to query the file system
            members = doRefresh(name);
            member = parseList(members, name);
        }
        if (member == null) {
        	// has this name been expanded from a GDG name?
        	String gdgName = getGenerationDataGroupName(name);
        	if (gdgName != null) {
        		// refresh the GDG to make sure all members are in the model 
        		members = doRefresh(gdgName);
        	}
        	ZOSGenerationDataGroup gdg = findGenerationDataGroup(members, name);
        	if (gdg != null) {
        		// we have the GDG but we don't know if the name is actually that of a GDG version
        		member = gdg.findMember(name);
        	}
        }
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Exiting ZOSCatalogImpl.findMember()..."); //$NON-NLS-1$ //$NON-NLS-2$
        return member;
    }

    /**
     * Looks the data set up in the model; the file system is only queried
     * when the model holds no data sets, so this can return null when the
     * data set isn't in the model
     */
    public IAdaptable findMemberInModel(String name) {

        IAdaptable member = null;
        List members;
        
        synchronized (getDatasets()) {
            members = new ArrayList(getDatasets()); // use a multithread safe snapshot to iterate
        }
        if (members.isEmpty()) {
        	members = doRefresh(name);
        	// there is no guarantee that a refresh will have added name to the model even if it exists in the file system
        	// in the case of host catalog expansion
        }
      
        member = parseList(members, name);
        if (member == null) {
            // the name could be a member in a GDG,
            if (members.isEmpty()) {
            	String gdgName = getGenerationDataGroupName(name);
            	if (gdgName != null) {
            		members = doRefresh(gdgName);
            	}
            }
        	ZOSGenerationDataGroup gdg = findGenerationDataGroup(members, name);
        	if (gdg != null) {
        		// we have the GDG but we don't know if the name is actually that of a GDG version
        		member = gdg.findMemberInModel(name);
        	}
        }
        return member;
    }
    
    /**
     * Find and return the ZOSGenerationDataGroup in the list if it exists
     */
    private ZOSGenerationDataGroup findGenerationDataGroup(List members, String name) {
    	String gdgName = getGenerationDataGroupName(name);
    	if (gdgName != null) {
    		IAdaptable gdg = parseList(members, gdgName);
    		if (gdg instanceof ZOSGenerationDataGroup) {
    			return (ZOSGenerationDataGroup) gdg;
    		}
    	}
    	return null;
    }
    
    /**
     * Chop the last qualifier off the name and return the rest, or return null
     * if there is no '.' after the first character
     */
    private String getGenerationDataGroupName(String name) {
		int pos = name.lastIndexOf('.');
		// there must be something before the last '.'
		if (pos > 0) { 
			return name.substring(0, pos);
		}
		return null;

    }

    /**
     * findMember() does a refresh, but we don't want to risk a refresh to solve a deadlock
     */
    private ZOSDataSet findMemberWithoutRefresh(String name) {
        List members = getDatasets();
        
        synchronized (members) {
            members = new ArrayList(members); // use a multithread safe snapshot to iterate
        }
        return (ZOSDataSet) parseList(members, name);
    }

    /**
     * find an object whose name matches the input parameter,
     * case insensitive
     */
    private IAdaptable parseList(List members, String name) {
        IAdaptable member = null;

        if (members.size() > 0) {
            for (int i=0; i < members.size(); i ++) {
                Object next = members.get(i);
                if (next instanceof ZOSDataSet)
                    if (((ZOSDataSet)next).getName().equalsIgnoreCase(name)) {
                        if (((ZOSDataSetImpl)next).getMvsResource() == null) {
                            // should not happen, somehow we created this object, but didn't set up the mvsResource var
                            LogUtil.log(IStatus.ERROR, "ZOSCatalogImpl.parseList() - MVSResource was null for " + name, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
                            break;
                        }
                        else  {
                            member = (IAdaptable)next; // the real work
                            break;
                        }
                    }
            }
        }
        return member;
    }
    
    public ZOSResource updateModel(DataSet mRes) {
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Entering ZOSCatalogImpl.updateModel()..."); //$NON-NLS-1$ //$NON-NLS-2$
        ZOSDataSet zRes = null;
        IPhysicalResourceFactory factory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(getClass(), ZOSDataSetImpl.class);

        if (mRes instanceof SequentialDataSet) {
            zRes = (ZOSDataSet) factory.getPhysicalResource(this, ZOSSequentialDataSet.class, mRes.getName());
            zRes.setMigrated (false);
            zRes.setOfflineVolume (false);
        }
        else if (mRes instanceof PartitionedDataSet) {
            zRes = (ZOSDataSet) factory.getPhysicalResource(this, ZOSPartitionedDataSet.class, mRes.getName());
            zRes.setMigrated (false);
            zRes.setOfflineVolume (false);
        }
        else if (mRes instanceof VsamDataSet) {
            zRes = (ZOSDataSet) factory.getPhysicalResource(this, ZOSVsamDataSet.class, mRes.getName());
            ((ZOSVsamDataSet)zRes).setVsamType(((VsamDataSet)mRes).getVsamType());
            zRes.setMigrated (false);
            zRes.setOfflineVolume (false);
        }
        else if (mRes instanceof MigratedDataSet) {
            zRes = (ZOSDataSet) factory.getPhysicalResource(this, ZOSDataSet.class, mRes.getName());
            zRes.setMigrated (true);
            zRes.setOfflineVolume (false);
        }
        else if (mRes instanceof OfflineDataSet) {
            zRes = (ZOSDataSet) factory.getPhysicalResource(this, ZOSDataSet.class, mRes.getName());
            zRes.setMigrated (false);
            zRes.setOfflineVolume (true);
        }
        else if (mRes instanceof GenerationDataGroup) {
            zRes = (ZOSDataSet) factory.getPhysicalResource(this, ZOSGenerationDataGroup.class, mRes.getName());
            ((ZOSGenerationDataGroup)zRes).setEmpty ( ((GenerationDataGroup)mRes).isEmpty() );
            ((ZOSGenerationDataGroup)zRes).setScratch ( ((GenerationDataGroup)mRes).isScratch() );
            ((ZOSGenerationDataGroup)zRes).setLimit ( ((GenerationDataGroup)mRes).getLimit() );
            zRes.setMigrated (false);
            zRes.setOfflineVolume (false);
        }
        ((ZOSResourceImpl)zRes).setMvsResource(mRes);
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Exiting ZOSCatalogImpl.updateModel()..."); //$NON-NLS-1$ //$NON-NLS-2$
        return zRes;
    }

    public IAdaptable[] filteredMembers() {
        Vector<String> filterStrings = getFilterStrings();
        List<IAdaptable> list = new ArrayList<IAdaptable>();
        for (String filterString : filterStrings) {
        	List<ZOSDataSet> members = getDataSets(filterString);
            for (ZOSDataSet dataSet : members) {
            	if (!list.contains(dataSet)) {
            		list.add(dataSet);
            	}
            }
        }
        IAdaptable[] dataSets = new IAdaptable[list.size()];
        for (int i = 0; i < list.size(); i++) {
        	dataSets[i] = list.get(i);
        }
  	    return dataSets;
    }

    protected Vector<String> getHLQs(Vector<String> filterStringList) {
        Vector<String> hlqStringList = new Vector<String>();

        for (int i=0; i < filterStringList.size(); i++) {
            String filterString =  filterStringList.get(i);
            int index = filterString.indexOf("."); //$NON-NLS-1$
            if (index > -1) {
                String hlq = filterString.substring(0, index);
                if (isUniqueInVector(hlqStringList, hlq)) {
                    hlqStringList.add(hlq);
                }
            }
        }
        return hlqStringList;
    }

    /**
     * Computes a combined list of all filter strings
     * from the current filters
     * @return Vector all filter strings from the filters
     */
    protected Vector<String> getFilterStrings() {
        IOSImage system = getSystem();
        String systemName = system.getName();
        ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemName);
        ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);

        ISystemFilter[] filters = PBResourceMvsUtils.getFilters(subSystem);
        Vector<String> vFilterStringList = new Vector<String>();
        String[] strs;

        // get all the low level filter strings for each filter in the subSystem
        for (int i = 0; i < filters.length; i++) {
            strs = filters[i].getFilterStrings();
            for (int j = 0; j < strs.length; j++) {
                if (isUniqueInVector(vFilterStringList, strs[j])) {
                    vFilterStringList.add(strs[j]);
                }
            }
        }
        return vFilterStringList;
    }

    private boolean isUniqueInVector(Vector<String> v, String s) {
        boolean retval = true;

        for (int i = 0; i < v.size(); i++) {
            String existing = v.elementAt(i);
            if (existing.equalsIgnoreCase(s)) {
                // already here
                retval = false;
                break;
            }
        }
        return retval;
    }

    public IAdaptable []members(boolean force) {
        if (force)
            return members();

    	Vector<String> filterStrings = getFilterStrings();
    	List<String> hlqs = getHLQs(filterStrings);
        List<IAdaptable> list = new ArrayList<IAdaptable>();
    	for (String hlq : hlqs) {
    		List<ZOSDataSet> members = getDataSets(hlq + ".*"); //$NON-NLS-1$
    		list.addAll(members);
    	}
        IAdaptable[] dataSets = new IAdaptable[list.size()];
        for (int i = 0; i < list.size(); i++) {
        	dataSets[i] = list.get(i);
        }
  	    return dataSets;
    }

    public IAdaptable []members() {
        return members("*");  //$NON-NLS-1$
    }
    
    public IAdaptable []members(String filter) {
        List<ZOSDataSet> list = getDataSets(filter);
        IAdaptable[] dataSets = new IAdaptable[list.size()];
        for (int i = 0; i < list.size(); i++) {
        	dataSets[i] = (IAdaptable) list.get(i);
        }

  	    return dataSets;
    }

    private List<ZOSDataSet> getDataSets(String filter) {
    	List<ZOSDataSet> list = getDataSetsInModel(filter);
    	if (list.size() == 0 || isStale()) {
    		doRefresh(filter);
            list = getDataSetsInModel(filter);
    	}
    	return list;
    }
    
    private List<ZOSDataSet> getDataSetsInModel(String filter) {
    	List<ZOSDataSet> list = new ArrayList<ZOSDataSet>();
        List<ZOSDataSet> dataSets = getDatasets();
        synchronized (dataSets) {
        	dataSets = new ArrayList<ZOSDataSet>(dataSets); // use a multithread safe snapshot to iterate
        }
        for (ZOSDataSet dataSet : dataSets) {
        	String name = dataSet.getName();
        	if (DataSetNameCompare.compare(filter, name)) {
        		list.add(dataSet);
        	}
        }
    	return list;
    }

    public void copy(IPhysicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException
    {
        throw new UnsupportedOperationException();
    }
    
    public void copy(IPhysicalResource destination, String name, boolean force, IProgressMonitor monitor) throws OperationFailedException {
        throw new UnsupportedOperationException();
    }


    public void delete(boolean force, IProgressMonitor monitor) {
        throw new UnsupportedOperationException();
    }

    public boolean exists() {
        throw new UnsupportedOperationException();
    }

    public IPath getFullPath() {
        return new Path(""); //$NON-NLS-1$
    }


    public List getMembers() {
        return getDatasets();
    }

    public long getModificationStamp() {
        throw new UnsupportedOperationException();
    }

    public long getModificationStamp(boolean force) {
        throw new UnsupportedOperationException();
    }

    public IContainer getParent() {
        return null;
    }

    public void move(IPhysicalResource destination, boolean force, IProgressMonitor monitor) {
        throw new UnsupportedOperationException();
    }

    public void refresh(int depth, IProgressMonitor monitor) {
        throw new UnsupportedOperationException();
    }
    
    public boolean isRefreshing() {
        return false;
    }

    public void touch(IProgressMonitor monitor) {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        return ""; //$NON-NLS-1$
    }

    public void rename(String name) {
        throw new UnsupportedOperationException();
    }

    public void create(boolean force, boolean local, IProgressMonitor monitor) {
        throw new UnsupportedOperationException();
    }
    
   private List doRefresh(String filterString) {
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Entering ZOSCatalogImpl.doRefresh()..."); //$NON-NLS-1$ //$NON-NLS-2$
        List dataSets = null;
        List zDataSets = new ArrayList();
        String hlqName = ""; //$NON-NLS-1$
        HLQ hlq = null;

        // need to pull the HLQ out of the filterString passed in
        int pos = filterString.indexOf("."); //$NON-NLS-1$
        if (pos > -1)
            hlqName = filterString.substring(0, pos); // hlqName set here
        else
            return zDataSets;

        Vector hlqList = getHLQList();
        
        synchronized(hlqList) {
            hlq = getHLQ(hlqList, hlqName);
        }
                
        if (hlq == null) {
            ResourcesBridgeFactory.getSingleton().loadCatalog(getSystem(), filterString, null);
            
            hlqList = getHLQList();
            
            synchronized(hlqList) {
                hlq = getHLQ(hlqList, hlqName);
            }
        }

        if (hlq != null) {
            try {
                hlq.queryDataSets(filterString, null);
            }
            catch (RemoteFileException rfe) {
                LogUtil.log(IStatus.ERROR, rfe.toString(), "com.ibm.ftt.resources.zos", rfe); //$NON-NLS-1$
            }
            catch (InterruptedException ie) {
                LogUtil.log(IStatus.ERROR, ie.toString(), "com.ibm.ftt.resources.zos", ie); //$NON-NLS-1$
            }

            //get the FT model to sync up with the MVS model
            dataSets = hlq.getDataSets();
            syncUpZOSModel(dataSets, hlq);
            
            zDataSets = getDatasets();
            
            synchronized (zDataSets) {
              zDataSets = new ArrayList(zDataSets);
            }

        }
        else {
            LogUtil.log(IStatus.ERROR, "ZOSCatalogImpl.doRefresh() - no hlq match for hlqName " + hlqName, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        setStale(false, 0);
        // notify the listeners about the refresh
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "ZOSCatalogImpl.doRefresh() About to send Catalog Refreshed event..."); //$NON-NLS-1$ //$NON-NLS-2$
        sendNotifications(new ENotificationImpl(this, 13, 0, this, "Catalog - Refreshed")); //$NON-NLS-1$
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Exiting ZOSCatalogImpl.doRefresh()..."); //$NON-NLS-1$ //$NON-NLS-2$
        return zDataSets;
    }

    private HLQ getHLQ(Vector hlqList, String hlqName) {
        HLQ hlq = null;
        
        if (hlqList != null) {
            for (int i=0; i<hlqList.size(); i++) {
                hlq = (HLQ)hlqList.elementAt(i);
                if (hlqName.equalsIgnoreCase(hlq.getName())) {
                   return hlq;
                }
            }
        }
        else
            return null;
        
        return null;
    }

    // need to do some reconcillation between what is in the ZOSModel and what is physically available on the
    // host
    public void syncUpZOSModel(List mvsDataSets, HLQ hlq) {
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Entering ZOSCatalogImpl.syncUpZOSModel()..."); //$NON-NLS-1$ //$NON-NLS-2$
        // current list of dataSets in the zOSmodel
        Map existingDataSets = getFoundMap(hlq);
        ZOSResourceImpl zRes = null;
        
        // refresh the MVS resources of those still on the host
        int mvsListSize = mvsDataSets.size();
        DataSet ds;
        for (int i = 0; i < mvsListSize; i++) {
            ds = (DataSet) mvsDataSets.get(i);
            if (ds == null) {
            	// shouldn't ever happen, but written afraid
                LogUtil.log(IStatus.ERROR, "ZOSCatalogImpl#syncUpZOSModel - found a null dataset in the input parameter list mvsDataSets", "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else {
                zRes = (ZOSResourceImpl) existingDataSets.get(ds.getName());
				if (zRes != null) {    // can be null if this is a new dataset
        			if (zRes.getMvsResource() != ds) {
        				zRes.setMvsResource(ds);
        				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "ZOSCatalogImpl#syncUpZOSModel() - Refreshing MVSResource for ZOSResource " + zRes.getName()); //$NON-NLS-1$ //$NON-NLS-2$
        			} 
                }
                existingDataSets.remove(ds.getName());
            }
        }
        
        // only the ZOSResource names left in foundMap do not exist anymore, 
        // remove them from the ZOSModel
        List dataSets = getDatasets();
        synchronized (dataSets) {
            dataSets.removeAll(existingDataSets.values());
        }
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Exiting ZOSCatalogImpl.syncUpZOSModel()..."); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
                case 1:
                    if (system != null)
                        msgs = ((InternalEObject)system).eInverseRemove(this, 1, IOSImage.class, msgs);
                    return basicSetSystem((IOSImage)otherEnd, msgs);
                case 2:
                    synchronized (getDatasets()) {
                    	return ((InternalEList)getDatasets()).basicAdd(otherEnd, msgs);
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
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
                case 0:
                    return basicSetAttributes(null, msgs);
                case 1:
                    return basicSetSystem(null, msgs);
                case 2:
                    synchronized (getDatasets()) {
                    	return ((InternalEList)getDatasets()).basicRemove(otherEnd, msgs);
                    }
            }
            return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
        }
        else {
            return eBasicSetContainer(null, featureID, msgs);
        }
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return getAttributes();
            case 1:
                if (resolve) return getSystem();
                return basicGetSystem();
            case 2:
                return getDatasets();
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
                setAttributes((ResourceAttributes)newValue);
                return;
            case 1:
                setSystem((IOSImage)newValue);
                return;
            case 2:
                getDatasets().clear();
                getDatasets().addAll((Collection)newValue);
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
                setAttributes((ResourceAttributes)null);
                return;
            case 1:
                setSystem((IOSImage)null);
                return;
            case 2:
                getDatasets().clear();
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
                return attributes != null;
            case 1:
                return system != null;
            case 2:
                return datasets != null && !datasets.isEmpty();
        }
        return eDynamicIsSet(eFeature);
    }

    /*
     * get the list of all HLQ
     */
    public Vector getHLQList() {
        return hlqList;
    }

    public void addHLQ(HLQ hlq) {
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Entering ZOSCatalogImpl.addHLQ()..."); //$NON-NLS-1$ //$NON-NLS-2$
        if (hlqList != null) {
            synchronized (hlqList) {
                hlqList.add(hlq);
            }
            
            Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Added New HLQ: " + hlq.getName()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Exiting ZOSCatalogImpl.addHLQ()..."); //$NON-NLS-1$ //$NON-NLS-2$
        // Subscribe to the new HLQ
        ((HLQImpl) hlq).getResourcePublisher().subscribe(new ZOSCatalogSubscription(this));
    }

	public void notifyNewHLQAdded() {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "ZOSCatalog.notifyNewHLQAdded() - About to send the New HLQ Added notification..."); //$NON-NLS-1$ //$NON-NLS-2$
        sendNotifications(new ENotificationImpl(this, 13, 0, this, "Catalog - New HLQ Added")); //$NON-NLS-1$
       Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "ZOSCatalog.notifyNewHLQAdded() - Finished sending the New HLQ Added notification..."); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
    public MVSResource getMvsResource() {
        return mvsResource;
    }

    public void setMvsResource(MVSResource mvsResource) {
        this.mvsResource = mvsResource;
    }
    
    private Map getFoundMap(HLQ hlq) {
        Map foundMap = new HashMap();
        List dataSets = getDatasets();
        
        ZOSDataSet dataSet;
        int index;
        String hlqName;
        synchronized (dataSets) {
            dataSets = new ArrayList(dataSets); // use a multithread safe snapshot to iterate
        }
        for (int i = 0; i < dataSets.size(); i++) {
            dataSet = (ZOSDataSet) dataSets.get(i);
            if (dataSet != null) {
                index = dataSet.getName().indexOf("."); //$NON-NLS-1$
                if (index > -1) {
                    hlqName = dataSet.getName().substring(0, index);
                    if (hlqName.equalsIgnoreCase(hlq.getName()))
                        foundMap.put(dataSet.getName(), dataSet);
                }
            }
        }
        return foundMap;
    }

    public void sendNotifications(ENotificationImpl notification)
    {
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Entering ZOSCatalogImpl.sendNotifications()... "); //$NON-NLS-1$ //$NON-NLS-2$
        if (eNotificationRequired() && eDeliver() && eBasicAdapters() != null){
            int size = eBasicAdapters().size();
            if (size > 0) {
                Adapter[] adapters;
                adapters = (Adapter[])eBasicAdapters().data();

                // Using eNotify() here delivers the event notification in the
                // current thread, which may be the reader thread. Instead, we create a separate
                // thread to deliver the event notifications asynchronously. This decouples
                // readers from writers, so readers won't block waiting for writers to deliver
                // the event notification.
                Thread notifier = new BackgroundNotifier(adapters, notification);
            	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "ZOSCatalogImpl.sendNotifications() - about to start thread for event " + notification.getEventType()); //$NON-NLS-1$ //$NON-NLS-2$

                notifier.start();
            }
        }
    	Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Exiting ZOSCatalogImpl.sendNotifications()... "); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * @see ILazyResource#isStale()
     */
    public boolean isStale() {
        return _stale;
    }
    
    /** 
     * @see ILazyResource#setStale(boolean)
     */
    public void setStale(boolean stale) {
        setStale(stale, 2);
    }

    /** 
     * @see ILazyResource#setStale(boolean, int)
     */
    public void setStale(boolean stale, int depth) {
        if (_stale != stale) {
            _stale = stale;
            int nextDepth;
            // depth 0: this catalog only, 1: its members, 2: all children
            switch (depth) {
            case 0 :
                return;
            case 1 :
                nextDepth = 0;
                break;
            case 2 :
                nextDepth = 2;
                break;
            default :
                return;
            }
            List members = getDatasets();
            synchronized (members) {
                for (int i = 0; i < members.size(); i++) {
                    Object next = members.get(i);
                    if (next instanceof ZOSPartitionedDataSet) {
                        ((ZOSPartitionedDataSetImpl) next).setStale(stale, nextDepth);
                    } else if (next instanceof ZOSGenerationDataGroup) {
                        ((ZOSGenerationDataGroupImpl) next).setStale(stale, nextDepth);
                    } else if (next instanceof ZOSResource) {
                        ((ZOSResource) next).setStale(stale);
                    }
                }
            }
        }
    }

    public void clear() {
        Vector hlqList = getHLQList();
        synchronized (hlqList) {
            hlqList.clear();
        }
        List dataSets = getDatasets();
        synchronized (dataSets) {
            dataSets.clear();
        }
    }

	public void setKey(String key) {
		_key = key;
	}

	public String getKey() {
		return _key;
	}
	
	public IResourcePublisher getResourcePublisher() {
        if (fResourcePublisher == null) {
            fResourcePublisher = new ResourcePublisher();
        }
        
        return fResourcePublisher;
    }
	
	public void mvsDataSetAdded(DataSet dataSet) {
		ZOSDataSet zosDs = findMemberWithoutRefresh(dataSet.getName());
		// if the zosDs is migrated and this is a recall, 
		// just update the ZOSDataSet & publish a recall event
        if (zosDs != null) {
        	if (zosDs.isMigrated() && !(dataSet instanceof MigratedDataSet)) {
        		ZOSDataSet newZosDs = (ZOSDataSet) updateModel(dataSet);
        		
                ((ZOSDataSetImpl) newZosDs).setRecalling (true);
                ((ZOSDataSetImpl) zosDs).getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.RECALL, this, null, newZosDs));
                ((ZOSDataSetImpl) newZosDs).setRecalling (false);
        		return;
        	}
        	// The data set was just migrated: update the model
        	// and publish a migrate event
        	if (!zosDs.isMigrated() && dataSet instanceof MigratedDataSet) {
        		ZOSDataSet newZosDs = (ZOSDataSet) updateModel(dataSet);
                ((ZOSDataSetImpl) zosDs).getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.MIGRATE, this, null, newZosDs));
                return;
        	}
        }
        IPhysicalResourceFactory physicalFactory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(ZOSCatalogImpl.class, ZOSDataSetImpl.class);
        IPath path = new Path(dataSet.getName());
        // otherwise create a new ZOSDataSet
		if (dataSet instanceof PartitionedDataSet) {
			zosDs = (ZOSDataSet) physicalFactory.getPhysicalResource(this, ZOSPartitionedDataSet.class, path.toString()); 
        }
        else if (dataSet instanceof SequentialDataSet) {
        	zosDs = (ZOSDataSet) physicalFactory.getPhysicalResource(this, ZOSSequentialDataSet.class, path.toString());
        }
        else if (dataSet instanceof VsamDataSet) {
        	zosDs = (ZOSDataSet) physicalFactory.getPhysicalResource(this, ZOSVsamDataSet.class, path.toString());
        	((ZOSVsamDataSet)zosDs).setVsamType(((VsamDataSet)dataSet).getVsamType());
        }
        else if (dataSet instanceof MigratedDataSet) {
            zosDs = (ZOSDataSet) physicalFactory.getPhysicalResource(this, ZOSDataSet.class, path.toString());
            zosDs.setMigrated (true);
        }
        else if (dataSet instanceof OfflineDataSet) {
            zosDs = (ZOSDataSet) physicalFactory.getPhysicalResource(this, ZOSDataSet.class, path.toString());
            zosDs.setOfflineVolume (true);
        }
        else if (dataSet instanceof GenerationDataGroup) {
         	zosDs = (ZOSDataSet) physicalFactory.getPhysicalResource(this, ZOSGenerationDataGroup.class, path.toString());
        }
        else {
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "ZOSCatalogImpl.mvsDataSetAdded() unknown data set type: " + dataSet.getName()); //$NON-NLS-1$ //$NON-NLS-2$
            zosDs = (ZOSDataSet) physicalFactory.getPhysicalResource(this, ZOSDataSet.class, path.toString());
        }
        ((ZOSResourceImpl)zosDs).setMvsResource(dataSet);
        
        // Mark the MVS file system as handling a subscription while the event is published
        MVSFileSystemImpl fileSystem = (MVSFileSystemImpl)dataSet.getMVSFileSystem();
        fileSystem.setHandlingSubscription(true);
        try {
			getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.ADD_MEMBER, this, null, zosDs));
		} finally {
			fileSystem.setHandlingSubscription(false); // We are no longer handling a subscription
		}
	    
	}
	
	public void mvsDataSetRemoved(DataSet dataSet) {
		ZOSDataSet zosDs =  findMemberWithoutRefresh(dataSet.getName());			
		getResourcePublisher().publish(new ResourceSubscriptionEvent(IResourceSubscriptionEvent.REMOVE_MEMBER, this, zosDs, null));
	}

	/**
	 * Adds a data set to this catalog by making the catalog its container.
	 */
	public IAdaptable addResource(IPhysicalResource resource) throws OperationFailedException {
		if (resource instanceof ZOSDataSet) {
			((ZOSDataSet) resource).setCatalog(this);
		}
		return resource;
	}

	/**
	 * Removes a data set of this catalog from it.
	 */
	public IAdaptable removeResource(IPhysicalResource resource) {
		if (resource instanceof ZOSDataSet && ((ZOSDataSet) resource).getCatalog() == this) {
			((ZOSDataSet) resource).setCatalog(null);
		}
		return resource;
	}

	/**
	 * The catalog holds no property group of its own (as a volume): the groups of data sets are found
	 * by the z/OS property group manager from the data sets themselves.
	 */
	public com.ibm.ftt.properties.IPropertyGroup getCurrentPropertyGroup() {
		return null;
	}

} // ZOSCatalogImpl
