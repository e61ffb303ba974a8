package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.events.IResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.events.ResourceSubscriptionEvent;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.GenerationDataGroup;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.OfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSFileSystemImpl;
import com.ibm.ftt.resources.zos.filesystem.impl.MVSResourceImpl;
import com.ibm.ftt.resources.zos.util.LockEntry;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A class representing a allocated generation data group
 * 
 */
public class ZOSGenerationDataGroupImpl extends ZOSDataSetImpl	implements ZOSGenerationDataGroup
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
    /**
     * The cached generation data sets, kept sorted by their natural order so tailSet in
     * dataSetAdded can pick out every data set that sorts after a new one. Guard every read and
     * write with synchronized(dataSets); getMembers hands out a copy so callers can iterate
     * without holding the lock.
     */
    private SortedSet dataSets = new TreeSet();
    
    private boolean gettingChildren = false;
    
    private boolean empty = false;
    
    private boolean scratch = false;
    
    private int limit = 0;

	/**
	 * Cannot create new generation data groups from this level
	 */
	public void create(boolean force, boolean local, IProgressMonitor monitor)
	{		
		throw new UnsupportedOperationException();
	}
	
	public boolean exists(IPath path)
    {
        IAdaptable member = findMember(path);
        
        if(member != null)
        {
        	return true;
        }
        else
        {
        	return false;
        }
    }
    
    public IAdaptable findMember(IPath path)
	{
		return findMember(path.toString());
	}
	
    /**
	 * Returns the member of the remote resources referenced by this physical resource which has the specified
	 * name, or null if no such member exists. Note: The name must be specified inside of the resources that the parent
	 * resource contains.
	 * 
	 * 
	 * @param name the name of the member of interest
	 * @return the member of interest, or <code>null</code> if no such member exists.
	 */
	public synchronized IAdaptable findMember(String name)
	{
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Entering ZOSGenerationDataGroupImpl.findMember()..."); //$NON-NLS-1$ //$NON-NLS-2$

		// Names starting with a dot never match a data set here, so they return null without
		// querying the host.
		if (name.startsWith("."))  //$NON-NLS-1$
		{
			return null; //special - no wrappers
		}
		
		List members = null;
		IAdaptable member = null;

		//first, get the physical resources from the model
		members = getMembers();
		
		//next, look in the model for an object with this name, return it if we find it
		member = parseList(members, name);
		
		//didn't find the object in the model, so query the file system
		if ((member == null) || (isStale())) 
		{
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "In ZOSGenerationDataGroupImpl.findMember().. didn't find the object " + name + "in the model, about to query the file system"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			//query, and create wrappers for the files
			members = doRefresh(name, new NullProgressMonitor());

			//look in the model again (this time with fresh data
			member = parseList(members, name);
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Exiting ZOSGenerationDataGroupImpl.findMember()..."); //$NON-NLS-1$ //$NON-NLS-2$

		return member;
	}
	
	private IAdaptable parseList(List members, String name)
	{
		IAdaptable member = null;
		
		//next, look in the model for an object with this name, return it if we find it
		if (members.size() > 0)
		{
			for (int i = 0; i < members.size(); i++)
			{
				Object obj = members.get(i);
				if (obj instanceof ZOSDataSet)
				{
					if (((ZOSDataSet)obj).getName().equalsIgnoreCase(name))
					{
						member = (IAdaptable)obj;
						break;
					}
				}
			}
		}
		
		return member;
	}


	/**
	 * Queries the host for data sets matching filter, drops cached entries the host no longer
	 * lists, and returns wrappers for what it did list. Query failures are only logged, so the
	 * result may be empty and the group is still marked not stale.
	 */
	private List doRefresh(String filter, IProgressMonitor monitor)
    {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Entering ZOSGenerationDataGroupImpl.doRefresh()..."); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	List dataSets = null;
    	List zDataSets = new ArrayList();
    	
    	MVSResource mvsResource = getMvsResource();

    	//if we are a generation data group
    	if (mvsResource instanceof GenerationDataGroup)
    	{
    		// To query the catalog for the generation data groups for a filter
    		try
    		{
    			((GenerationDataGroup)mvsResource).queryDataSets(filter, monitor);
    		}
    		catch (RemoteFileException e)
    		{
    			LogUtil.log(IStatus.ERROR, e.toString() , "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
    		}
    		catch (InterruptedException e)
    		{
    			LogUtil.log(IStatus.ERROR, e.toString() , "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$
    		}
    		
    		// If the resource is not a GenerationDataGroup, dataSets stays null and the model is
    		// left as it is.
    		dataSets = ((GenerationDataGroup)mvsResource).getDataSets();
    	}
		
		// Calculate which members in the model need to be deleted because new list is out of sync with same
		// old list
    	if (dataSets != null)
    	{
    		syncUpZOSModel(dataSets);
    	}
    	
    	if (dataSets != null)
    	{
    		//now create the relative physical resources (ZOSDataSet) from the MVSResources (DataSet)
    		for (int j = 0; j< dataSets.size(); j++)
    		{
    			DataSet dataSet = (DataSet)dataSets.get(j);
    			
    			if (dataSet == null)
    			{
        			LogUtil.log(IStatus.ERROR, "ZOSGenerationDataGroupImpl#doRefresh - found a null dataset in the list returned by getDatasets" , "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
    			}
    			else
    			{
	    			ZOSResource zRes = updateModel(dataSet);
	    			zDataSets.add(zRes);
    			}

    		}
    	}
    	
    	// Depth 0 clears only this object's flag and does not cascade to children.
    	setStale(false, 0);
    	
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Exiting ZOSGenerationDataGroupImpl.doRefresh()..."); //$NON-NLS-1$ //$NON-NLS-2$

    	return zDataSets;
    }
    
    /**
     * Changes staleness only when the value differs. Depth 0 stops at this object. Depth 1 passes
     * depth 0 to partitioned children, so only they change. Depth 2 passes 2 on, so their members
     * change too. Any other depth stops at this object.
     */
    public void setStale(boolean stale, int depth)
    {
    	if (_stale != stale)
    	{
    		_stale = stale;
    	
	    	int newDepth = -1;

	    	//determine the new depth to use for setting this object's children's staleness
	    	switch (depth)
	    	{
	    		case 0:
	    		{
	    			return;
	    		}
	    		case 1:
	    		{
	    			newDepth = 0; //next time this method is called from a parent, depth==0 and we'll stop
	    			break;
	    		}
	    		case 2: //objects at level 2 need to have their children's children set to stale
	    		{
	    			newDepth = 2;
	    			break;
	    		}
	    		default:
	    			return;
	    	}
	    	
    		List members = getMembers();
    		for (int i = 0; i < members.size(); i++)
    		{
    			Object obj = members.get(i);
    			// Only partitioned data sets take a depth; other resources get a flat setStale.
    			if (obj instanceof ZOSPartitionedDataSet)
    			{
    				((ZOSPartitionedDataSetImpl)obj).setStale(stale, newDepth);
    			}
    			else if (obj instanceof ZOSResource)
    			{
    				((ZOSResource)obj).setStale(stale);
    			}
    		}
    	}
    }
    
    /**
     * Takes a DataSet instance, uses the information from it to update its information (in the MVSResource field) and return
     * the instance.
     * @param mRes	the MVSResource instance to be used to update the info
     * @return the physical resource for the data set
     */
    public ZOSResource updateModel(DataSet mRes)
    {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Entering ZOSGenerationDataGroupImpl.updateModel()..."); //$NON-NLS-1$ //$NON-NLS-2$

    	ZOSDataSet zRes = null;
    	
    	// The factory returns wrappers keyed by parent and name, so the same name gives the
    	// wrapper the model already holds.
    	IPhysicalResourceFactory factory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(this.getClass() , ZOSDataSetImpl.class);

    	// Any DataSet subtype other than the four below leaves zRes null, and the setMvsResource
    	// call then throws NullPointerException.
    	if (mRes instanceof SequentialDataSet)
    	{
    		zRes = (ZOSDataSet) factory.getPhysicalResource(this, ZOSSequentialDataSet.class, mRes.getName());
    		zRes.setMigrated(false);
    		zRes.setOfflineVolume(false);
    	}
    	else if (mRes instanceof PartitionedDataSet)
		{
    		zRes = (ZOSDataSet) factory.getPhysicalResource(this, ZOSPartitionedDataSet.class, mRes.getName());
    		zRes.setMigrated(false);
    		zRes.setOfflineVolume(false);
		} 
    	else if (mRes instanceof MigratedDataSet)
		{
    		zRes = (ZOSDataSet) factory.getPhysicalResource(this, ZOSDataSet.class, mRes.getName());
    		zRes.setMigrated(true);
    		zRes.setOfflineVolume(false);
		}
    	else if (mRes instanceof OfflineDataSet)
		{
    		zRes = (ZOSDataSet) factory.getPhysicalResource(this, ZOSDataSet.class, mRes.getName());
    		zRes.setMigrated(false);
    		zRes.setOfflineVolume(true);
		}
    	
		((ZOSResourceImpl)zRes).setMvsResource(mRes);
		
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Exiting ZOSGenerationDataGroupImpl.updateModel()..."); //$NON-NLS-1$ //$NON-NLS-2$

    	return zRes;
    }
	
	/**
	 * Get the data sets of a generation data group
	 * 
	 * 
	 * @return a set of data sets in a generation data group
	 */
    public SortedSet getDataSets()
    {
    	return dataSets;
    }
    
	/**
	 * Returns a snapshot copy made under the lock, so later changes to the set do not show in the
	 * returned list.
	 */
	public List getMembers()
	{
		List members;
		synchronized(dataSets)
		{
			members = new LinkedList(dataSets);
		}
		return members;
	}
	
    public IAdaptable[] members() 
    {
    	return members(getName() + ".*"); //$NON-NLS-1$ 
    }

    /**
     * An empty cache is treated like a stale one: the host is queried once before answering, so a
     * truly empty group queries on every call.
     */
    public IAdaptable[] members(String filter) 
    {
        List listOfMembers = getMembers();
        
        // Go out and query the data sets within the generation data group if the list is empty or stale
        if (listOfMembers.size() == 0 || isStale())
        {
            doRefresh(filter, new NullProgressMonitor());
            listOfMembers = getMembers();
        }
        
        IAdaptable[] members = new IAdaptable[listOfMembers.size()];
        for (int i = 0; i < listOfMembers.size(); i++)
        {
            members[i] = (IAdaptable)listOfMembers.get(i);
        }
        
        return members;
    }
    
    public void syncUpZOSModel(List mvsDataSets)
    {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Entering ZOSGenerationDataSetImpl.syncUpZOSModel()..."); //$NON-NLS-1$ //$NON-NLS-2$

    	// We need to remove any members from the model that were not found in the list.
    	Map existingDataSets = getFoundMap();
    	
    	// Go through the new list and look for any data sets that match an existing member.
    	// If we find one, then remove it from our found list.
    	int mvsListSize = mvsDataSets.size();
    	for (int i = 0; i < mvsListSize; i++)
    	{
    		DataSet ds = (DataSet) mvsDataSets.get(i);
    		
    		if (ds == null)
    		{
    			LogUtil.log(IStatus.ERROR, "ZOSGenerationDataSetImpl#syncUpZOSModel - found a null dataset in the input parameter list mvsDataSets" , "com.ibm.ftt.resources.zos"); //$NON-NLS-1$ //$NON-NLS-2$
    		}
    		else
    		{
        		// Names match exactly here, though parseList matches names ignoring case.
        		existingDataSets.remove(ds.getName());
    		}
    	}
    	
    	// We now have a map of data sets that were not found in the list.
    	// Iterate through these map entries and remove the data set from the model.
    	synchronized(dataSets)
    	{
    		dataSets.removeAll(existingDataSets.values());
    	}
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Exiting ZOSGenerationDataSetImpl.syncUpZOSModel()..."); //$NON-NLS-1$ //$NON-NLS-2$

    }
    
    private Map getFoundMap()
    {
    	Map foundMap = new HashMap();
    	List dataSets = getMembers();
    	for (int i = 0; i < dataSets.size(); i++)
    	{
    		ZOSDataSet dataSet = (ZOSDataSet) dataSets.get(i);
    		foundMap.put(dataSet.getName(), dataSet);
    	}
    	return foundMap;
    }
    
    
	/**
	 * Handles a data set reported new by the host. If the name is cached and only its migrated
	 * state changed, the existing instance is updated and a recall (41) or migrate (40) event goes
	 * out instead of an add (20).
	 */
	public void dataSetAdded(DataSet newDataSet)
	{
		//the member already exists
		ZOSDataSet zosDataSet = findMemberWithoutRefresh(newDataSet.getName());
		if (zosDataSet != null)
		{
			if ((zosDataSet.isMigrated())
					&& (!(newDataSet instanceof MigratedDataSet)))
			{
				// we are just recalling it, so re-use the instance
				ZOSDataSet newZosDs = (ZOSDataSet) updateModel(newDataSet);
				((ZOSDataSetImpl)newZosDs).setRecalling(true);
				((ZOSDataSetImpl)zosDataSet).getResourcePublisher().publish(new ResourceSubscriptionEvent(
						IResourceSubscriptionEvent.RECALL, this, null, newZosDs));
				((ZOSDataSetImpl)newZosDs).setRecalling(false);
				return;
			}
			else if ((!(zosDataSet.isMigrated()))
						&& (newDataSet instanceof MigratedDataSet))
			{
				// we are migrating it, so re-use the instance and re-fire the
				// event to ensure that the UI is in-sync
				ZOSDataSet newZosDs = (ZOSDataSet) updateModel(newDataSet);
				((ZOSDataSetImpl)zosDataSet).getResourcePublisher().publish(new ResourceSubscriptionEvent(
						IResourceSubscriptionEvent.MIGRATE, this, null, newZosDs));
				return;

			}
		}

		// create the member
		IPhysicalResourceFactory physicalFactory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(this.getClass() , ZOSDataSetImpl.class);

		if (newDataSet instanceof SequentialDataSet)
		{
			zosDataSet = (ZOSDataSet) physicalFactory.getPhysicalResource(this,
					ZOSSequentialDataSet.class, newDataSet.getName());
			zosDataSet.setMigrated(false);
			zosDataSet.setOfflineVolume(false);


		}
		else if (newDataSet instanceof PartitionedDataSet)
		{
			zosDataSet = (ZOSDataSet) physicalFactory.getPhysicalResource(this,
					ZOSPartitionedDataSet.class, newDataSet.getName());
			zosDataSet.setMigrated(false);
			zosDataSet.setOfflineVolume(false);
		}
		else if (newDataSet instanceof MigratedDataSet)
		{
			zosDataSet = (ZOSDataSet) physicalFactory.getPhysicalResource(this,
					ZOSDataSet.class, newDataSet.getName());
			zosDataSet.setMigrated(true);
			zosDataSet.setOfflineVolume(false);
		} else if (newDataSet instanceof OfflineDataSet) 
		
		{
			zosDataSet = (ZOSDataSet) physicalFactory.getPhysicalResource(this,
					ZOSDataSet.class, newDataSet.getName());
			zosDataSet.setMigrated(false);
			zosDataSet.setOfflineVolume(true);
		}	
		

		((ZOSResourceImpl)zosDataSet).setMvsResource(newDataSet);

		// tell each of the data sets in this group that they need to refresh their
		// UI
		List list;
		synchronized(dataSets)
		{
			// Data sets sorting at or after the new one are told to redraw, since a new generation
			// shifts the entries after it.
			list = new LinkedList(dataSets.tailSet(zosDataSet));
		}
		for (Iterator itx = list.iterator(); itx.hasNext();)
		{
			ZOSDataSetImpl ds = (ZOSDataSetImpl)itx.next();
			// we don't want to tell the ZOSDataSet that we just created that it needs a UI refresh
			if (ds != zosDataSet) {
				ds.mvsResourceNeedsUIRefresh();
			}
		}

		// alright, fire the event to tell the listeners that we have a new
		// member and to refresh the UI
		ResourceSubscriptionEvent event = new ResourceSubscriptionEvent(
				IResourceSubscriptionEvent.ADD_MEMBER, this, null,
				zosDataSet);
		
		// we set a variable to true while we're handling this callback.
		MVSFileSystemImpl fileSystem = (MVSFileSystemImpl)getMvsResource().getMVSFileSystem();
		// The flag is raised only around this component's own publish and is always cleared in
		// finally, even when a listener throws; the name-based publish below runs without it.
		fileSystem.setHandlingSubscription(true);
		
		try{
			getResourcePublisher().publish(event);
		}
		finally{
			fileSystem.setHandlingSubscription(false);
		}

		NameBasedZOSResourcePublisherManager.getResourcePublisher().publish(event);	
	}

    
    private ZOSDataSet findMemberWithoutRefresh(String name) 
    {
    	List listOfMembers = getMembers();
		IAdaptable member = parseList(listOfMembers, name);
		return (ZOSDataSet)member;
	}

	public boolean isGettingChildren() {
		return gettingChildren;
	}

	public void setGettingChildren(boolean gettingChildren) {
		this.gettingChildren = gettingChildren;
	}
	
	
	public IAdaptable findMemberInModel(String name)
	{
		IAdaptable member = null;
		List members = null;

		//first, get the physical resources from the model
		members = getMembers();
		
		//next, look in the model for an object with this name, return it if we find it
		if (!members.isEmpty())
		{
			member = parseList(members, name);
		}
		else
		{
			members = doRefresh(name, new NullProgressMonitor());

			//look in the model again (this time with fresh data
			member = parseList(members, name);
		}
			
		return member;
	}

	
	/**
	 * define the generation data group
	 * 
	 * 
	 */
	public void define(int limit, boolean empty, boolean scratch, String owner, boolean forSelected, String forDate, String toDate, IProgressMonitor monitor) 
			throws OperationFailedException
	{
		define(limit, empty, scratch, false, false, owner, forSelected, forDate, toDate, false, monitor);
	}

	/**
	 * define the generation data group, with the purge option where the host supports it, and as an extended one
	 */
	public void define(int limit, boolean empty, boolean scratch, boolean supportsPurge, boolean purge, String owner, boolean forSelected, String forDate, String toDate, boolean extended, IProgressMonitor monitor) 
			throws OperationFailedException
	{
		ZOSCatalog catalog = getCatalog();
		MVSFileSystem fileSystem = null;
		
		MVSResource mvsResource = null;
		String dsName = getName();
		String hlq = "";
		int index = -1;

		// The high-level qualifier is the text before the first dot; a name with no dot keeps an
		// empty hlq and matches no catalog entry.
		index = dsName.indexOf(".");
		if(index > -1)
			hlq = dsName.substring(0, index);
		
		Vector hlqList = ((ZOSCatalogImpl)catalog).getHLQList();
		// Find the file system of the high level qualifier of this data set
		synchronized(hlqList)
		{
			for( int i=0; i<hlqList.size(); i++)
			{
				HLQ hlqObject = (HLQ)hlqList.elementAt(i);
				if(hlq.equalsIgnoreCase(hlqObject.getName()))
				{
					fileSystem = hlqObject.getMVSFileSystem();
					break;
				}
			}
		}
		
		// When no file system matches the qualifier, define returns without doing anything and
		// without an error.
		if(fileSystem != null)
		{
			try
		    {
				mvsResource = fileSystem.defineGenerationDataGroup(dsName, limit, empty, scratch, supportsPurge, purge, owner, forSelected, forDate, toDate, extended, monitor);
		    }
		    catch (Exception e)
		    {
		    	//if we failed on the remote system, remove the entry from the catalog
		    	List datasets = catalog.getDatasets();
		    	// On a host failure this resource is taken out of the catalog list so it does not
		    	// stay listed as though it were defined.
		    	synchronized(datasets){
		    		datasets.remove(this);
		    	}
				// An error occurred on the remote system
				throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435488, e); //$NON-NLS-1$
		    }
					
			// the catalog does not know anything about the MVSResource object.
			if(mvsResource != null)
			{
				// Set the MVSResource in this resource
				this.setMvsResource(mvsResource);
			}
    	}

	}
	
	/**
	 * Locks every member before deleting and always releases the locks obtained, whether or not
	 * the delete succeeds. A lock failure is reported with code 268435489; any other failure with
	 * 268435482.
	 */
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException 
	{	
		//TODO should we allow the delete to COMPLETE and throw an "some files couldn't be deleted exception"		

		List temporaryResourcesForUnlockAfterDeleteList = new LinkedList();
		boolean atleastOneResourceIsLockedBefore = false;
		
		try {
			try
			{
				//make sure the data sets are locked for delete and keep list of temporarily locked resources
				lockDataSets(temporaryResourcesForUnlockAfterDeleteList);
			}
			catch (Exception e)
			{
				// Set before rethrowing so the outer handler can tell a lock failure from a host
				// delete failure.
				atleastOneResourceIsLockedBefore  = true;
				throw e;
			}
			
			// if we are here that means everything was locked, so we can delete
			super.delete(force, monitor);
		}

		catch (Exception e) {
			// Include error "object is already locked. Cannot perform Delete operation"
			if(atleastOneResourceIsLockedBefore)
			{
				   throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435489, e); //$NON-NLS-1$
			}
			// An error occurred on the remote system
			throw new OperationFailedException(e.getMessage(), "com.ibm.ftt.resources.zos", 268435482, e); //$NON-NLS-1$
		}
		finally
		{
			// Only locks recorded in the list are released. Locks already in place before this
			// call were never added, so they stay held.
			unlockResources(temporaryResourcesForUnlockAfterDeleteList);
		}
	}
		
	/**
	 * Lock all datasets and their members for delete - no nested, lock is at this level and all members in those.
	 * @throws Exception
	 */
	private void lockDataSets(List resourcesLocked) throws Exception 
	{
		List members = getMembers();
		
		for (Iterator iter = members.iterator(); iter.hasNext();) 
		{
			ZOSDataSetImpl dataSet = (ZOSDataSetImpl) iter.next();
			MVSResource mvsResource = dataSet.getMvsResource();
			MVSFileSystem fileSystem = ((MVSResourceImpl)mvsResource).getMVSFileSystem();

			String uniqueName = mvsResource.getENQName();

			IPhysicalResource parentRes = (IPhysicalResource)getParent();
			// Defaults to 4 so that a LockException, which is swallowed, counts as not locked and
			// ends the loop with an exception.
			int rc = 4;
			
			try 
			{
				//lock the data set for delete
				rc = LockManager.INSTANCE.lockForDelete(this, dataSet,fileSystem, uniqueName);
				
				// Members of a partitioned data set are locked as well and added to the same list,
				// so the finally block releases them too.
				if (dataSet instanceof ZOSPartitionedDataSet)
				{
					((ZOSPartitionedDataSetImpl)dataSet).lockMembers(resourcesLocked);
				}

			} 
			catch (LockException e) 
			{
			}
	
			// 1 means the lock was obtained
			if(rc == 1)
			{
				//create an object entry in the temp list for unlock after delete
				IPath path = LockManager.INSTANCE.getRemotePath(dataSet);
				resourcesLocked.add(new LockEntry(parentRes, path, fileSystem, uniqueName));
			}				
			else
			{
				// Throwing stops at the first data set that cannot be locked; locks taken earlier
				// are still in the list and get released.
				throw new OperationFailedException(uniqueName, "com.ibm.ftt.resources.zos", 268435489); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Unlocks the resources that were locked for delete.
	 * @param resourcesLocked
	 */
	private void unlockResources(List resourcesLocked) 
	{
		for (Iterator iter2 = resourcesLocked.iterator(); iter2.hasNext();) 
		{
			LockEntry infoForUnlock = (LockEntry) iter2.next();
		
			int rc = LockManager.INSTANCE.unlockAfterDelete(this, infoForUnlock.getParentPRes(), infoForUnlock.getPath(), infoForUnlock.getFileSystem(), infoForUnlock.getName());			
			
			if(rc != 1)					
			{
				LogUtil.log(IStatus.ERROR, 
					"MVSFileResourceAdapter.unlockResources(..): Unlock failed for "  //$NON-NLS-1$
					+ infoForUnlock.getName() + "?: return code = " + rc, //$NON-NLS-1$
					"com.ibm.ftt.resources.zos" ); //$NON-NLS-1$
			}
		}
	}

	public void refresh(int depth, IProgressMonitor monitor)
	{
		// if we are not refreshing right now
    	if (!_refreshing)
    	{
			// The flag stops a nested refresh, but the child pass below still runs. The flag is
			// not reset if doRefresh throws.
			_refreshing = true;
			doRefresh(getName() + ".*", monitor); //$NON-NLS-1$
			_refreshing = false;
    	}
    	
    	if (depth == 1 || depth == 2)
    	{
    		if (depth == 1)
    		{
    			// Depth 1 is lowered to 0 for children so only one level below the group is
    			// refreshed.
    			depth = 0;
    		}
    		
    		List list = getMembers();
    		Iterator iter = list.iterator();
    		while (iter.hasNext())
    		{
    			Object childObj = iter.next();
    			if (childObj instanceof ZOSPartitionedDataSet)
    			{
    				((ZOSPartitionedDataSet)childObj).refresh(depth, monitor);
    			}
    		}
    	}

	}

	public int getLimit()
	{
		return limit;
	}

	public boolean isEmpty()
	{
		return this.empty;
	}
	
	public boolean isScratch()
	{
		return this.scratch;
	}

	public void setEmpty(boolean empty)
	{
		this.empty = empty;		
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	}

	public void setScratch(boolean scratch)
	{
		this.scratch = scratch;		
	}

	public void addDataSet(ZOSDataSet dataset)
	{
		synchronized(dataSets)
		{
			dataSets.add(dataset);
		}
	}

	public void removeDataSet(ZOSDataSet dataset)
	{
		synchronized(dataSets)
		{
			dataSets.remove(dataset);
		}
	}

	/**
	 * Adds a generation data set to this group.
	 */
	public IAdaptable addResource(IPhysicalResource resource) throws OperationFailedException {
		if (resource instanceof ZOSDataSet) {
			addDataSet((ZOSDataSet) resource);
		}
		return resource;
	}

	/**
	 * Removes a generation data set from this group.
	 */
	public IAdaptable removeResource(IPhysicalResource resource) {
		if (resource instanceof ZOSDataSet) {
			removeDataSet((ZOSDataSet) resource);
		}
		return resource;
	}

}
