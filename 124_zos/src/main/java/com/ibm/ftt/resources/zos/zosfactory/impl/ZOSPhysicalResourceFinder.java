/*
 * Resolves z/OS data sets, members and generation data set entries into physical resource objects,
 * starting from a workspace file, a resource identifier, or a container plus filter. Each
 * identifier lookup follows the same path: find the system image by name, connect it if needed,
 * take its root catalog, look up the data set, and then, if a member name is given, look inside
 * the partitioned data set. A migrated data set causes the catalog to be marked stale and the name
 * to be looked up again; the local variant can also recall it. Failures come back as null, some
 * after an error is logged; only the IResource overload throws.
 */
package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.filesystem.IPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifierFilter;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.util.DataSetNameCompare;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Implements two interfaces with the same simple name, so the core one is written fully qualified.
 */
public class ZOSPhysicalResourceFinder implements com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder, com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder {

	public static final String COPY_RIGHT ="  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public ZOSPhysicalResourceFinder() {
	}

		
	/**
	 * Searches for physical resources in the parent resource which match the filter.
	 * Objects of some interface I are returned in the list.  
	 */
	public List findPhysicalResource(IContainer parent, IResourceFilter filter) {
		// Null input gives null rather than an empty list, so callers must tell "unsupported
		// input" apart from "no matches".
		if (parent == null || filter == null) {
			return null;
		}
					
		List retVal = new ArrayList();

		if (filter instanceof IZOSResourceIdentifierFilter){
			IZOSResourceIdentifierFilter zosFilter = (IZOSResourceIdentifierFilter)filter;
			if (parent instanceof IZOSCatalog ){
				IZOSCatalog catalog = (IZOSCatalog)parent;
				String datasetFilter = zosFilter.getDatasetFilter();
				// Casts to the ZOSCatalog implementation so the filter can be passed to members; a
				// catalog of another class would throw ClassCastException here.
				IAdaptable[] dsList = ((ZOSCatalog)catalog).members(datasetFilter);
	    		for (int i = 0; i < dsList.length; i++){
	    			// Every catalog entry is assumed to be an IZOSDataSet.
	    			IZOSDataSet dataSet = (IZOSDataSet)dsList[i];
	    			// Names are checked again against the pattern, so only matching data sets are
	    			// kept even if members returns more than that.
	    			if (DataSetNameCompare.compare(datasetFilter, dataSet.getName())){
							retVal.add(dataSet);
	    			}
				}
	    		return retVal;
			} else if (parent instanceof IZOSPartitionedDataSet){
				IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet)parent;
				String memberFilter = zosFilter.getMemberFilter();
				// Unlike the catalog branch, the full member list is fetched and all filtering
				// happens in the loop below.
				IAdaptable [] memList = pds.members();
				for (int i = 0; i < memList.length; i++){
					IZOSDataSetMember datasetMember = (IZOSDataSetMember)memList[i];
					if (StringCompare.compare(memberFilter, datasetMember.getName(), false)){
						retVal.add(datasetMember);
					}				
				}
				return retVal;
			} else {
				// Containers other than a catalog or a partitioned data set are not searched.
				return null;
			}
		} else {
			return null;				
		}
		
	}

	public IPhysicalResource findPhysicalResource(IResource resource) {
		IPhysicalResource retVal = null;
        if (resource instanceof IFile)
        {
        	// look for a previously cached physical resource 
            PBSystemIFileProperties properties = new PBSystemIFileProperties(resource);
            // Cache lookup keyed by the file's properties; a hit skips the host lookup entirely.
            retVal = PBResourceMvsUtils.getPhysicalResourceFor(properties);
            if (retVal != null)
                return retVal; // got it from cache
            // need to find for the first time
            Object obj = properties.getMVSResource();
            IMVSResource mRes = (IMVSResource)obj;
            // retVal is still null here, so a file with no MVS resource or file system yields
            // null.
            if ((mRes == null) || (mRes.getMVSFileSystem() == null))
                return retVal;  // bad file object, can't do anything with it
            // The host alias of the subsystem is the name that findSystem resolves later.
            String sysName = mRes.getMVSFileSystem().getSubSystem().getHostAliasName();
            String datasetName = null;
            String memName = null;
            // For a member, the data set name comes from its parent PDS. For a plain data set the
            // member name stays null, so the later lookup returns the data set itself.
            if (mRes instanceof IMember)
            {
                IPartitionedDataSet pds = ((IMember)mRes).getPartitionedDataSet();
                datasetName = pds.getName();
                memName = mRes.getName();
            }
            else if (mRes instanceof IDataSet)
                datasetName = ((IDataSet)mRes).getName();
            IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
            identifier.setSystem(sysName);
            identifier.setDataSetName(datasetName);
            identifier.setMemberName(memName);
            // Example: member PROG in USER.SRC on alias HOST1 becomes identifier (HOST1, USER.SRC,
            // PROG).
            retVal = findPhysicalResource(identifier);
            return retVal;
        }
        // Every non-IFile resource, including null, ends here.
        throw new UnsupportedOperationException();
	
	}

	/**
	 * Searches for the physical resource which is defined uniquely by the resource id
	 */
	public IPhysicalResource findPhysicalResource(IResourceFilter zid) {

		
		// Only resource identifiers name a unique resource; other filters give null.
		if (!(zid instanceof IZOSResourceIdentifier))
			return null;
		
		IZOSResourceIdentifier identifier = (IZOSResourceIdentifier)zid;
		
		String systemName = identifier.getSystem();	
		String datasetName = identifier.getDataSetName();
		String memName = identifier.getMemberName();
		
		
		IZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemName);
		
		if (zosSystem == null) {
			LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFinderImpl.findPhysicalResource - "+"Unable to find system for system name ="+systemName, "com.ibm.ftt.resources.zos");
			return null;
		}
		
		// Connects on demand; any exception from connect becomes null with nothing logged.
		if (!(zosSystem.isConnected())) {
			try {
				zosSystem.connect();
			} catch (Exception e) {
				return null;
			}
		}
		

		IZOSCatalog catalog =(IZOSCatalog) zosSystem.getRoot();
		if (catalog == null){
			
			LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFinderImpl.findPhysicalResource - "+"Unable to find catalog for system name ="+systemName, "com.ibm.ftt.resources.zos");		
			return null;
		}		
		
		IPhysicalResource pds =(IPhysicalResource)catalog.findMember(datasetName);
		
		// With no member name the data set is returned as found, even if it is migrated or null.
		if (memName == null) // return a file object
			return pds;
		
		if (pds == null)
			return null;
		// The cast assumes every catalog entry is an IZOSDataSet. A migrated entry marks the
		// catalog stale, and then its name is looked up a second time.
		if (((IZOSDataSet)pds).isMigrated())
		{
			catalog.setStale(true);				
			pds =(IPhysicalResource)catalog.findMember(pds.getName());
		}
			
		if ((pds == null) || !(pds instanceof IZOSPartitionedDataSet))
		{
			// For a generation data group, the member name stands for one generation. It can match
			// in two ways: as the last qualifier of the full generation name, or as the relative
			// generation number reported by the entry.
			if (pds instanceof IZOSGenerationDataGroup)
			{
				IZOSGenerationDataGroup gdg = (IZOSGenerationDataGroup)pds;
				// The group is marked stale before its members are listed, as the catalog is for
				// migrated data sets.
				gdg.setStale(true);
				// Example: data set A.GDG with member G0001V00 gives "A.GDG.G0001V00", compared
				// exactly. String.valueOf turns a null data set name into "null" instead of
				// throwing.
				String qualifiedName = new StringBuilder(String.valueOf(datasetName)).append('.').append(memName).toString();
				for (IAdaptable adaptable : gdg.members())
				{
					if (adaptable instanceof IZOSDataSet)
					{
						IZOSDataSet ds = (IZOSDataSet)adaptable;
						String gdgQualifiedName = ds.getName();
						if (qualifiedName.equals(gdgQualifiedName))
						{
							return ds;
						}
						String generation = ds.getRelativeGenerationNumber();
						// Relative generation numbers are compared ignoring case; the first entry
						// that matches in either way is returned.
						if (generation != null && generation.equalsIgnoreCase(memName))
						{
							return ds;
						}						
					}
				}
			}
			// Reached for other non-partitioned types, a missing entry, or a group with no
			// matching generation.
			return null;
		}
		IPhysicalResource mem = null;
		
        // Member lookup holds the monitor of the partitioned data set object; the local and model
        // lookups lock the same object.
        synchronized( pds ) {
    	    mem = (IPhysicalResource)((IZOSPartitionedDataSet)pds).findMember(memName);
        }
        
        return mem;
        
	}
	
	/**
	 * Never recalls migrated data sets.
	 */
	public IPhysicalResource findPhysicalResourceInLocal(IZOSResourceIdentifier identifier) {
		return findPhysicalResourceInLocal(identifier, false);
	}
	
    /**
     * Same resolution path as findPhysicalResource(IResourceFilter), but members come from
     * findMemberInLocal and migrated data sets may be recalled. Generation data groups are not
     * handled, so they give null.
     */
    public IPhysicalResource findPhysicalResourceInLocal(IZOSResourceIdentifier identifier, boolean recallIfMigrated) {

        String systemName = identifier.getSystem();	
        String datasetName = identifier.getDataSetName();
        String memName = identifier.getMemberName();


        IZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemName);

        if (zosSystem == null) {
            LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFinderImpl.findPhysicalResourceInLocal - "+"Unable to find system for system name ="+systemName, "com.ibm.ftt.resources.zos");
            return null;
        }

        if (!(zosSystem.isConnected())) {
            try {
                zosSystem.connect();
            } catch (Exception e) {
                return null;
            }
        }


        IZOSCatalog catalog =(IZOSCatalog) zosSystem.getRoot();
        if (catalog == null){

            LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFinderImpl.findPhysicalResourceInLocal - "+"Unable to find catalog for system name ="+systemName, "com.ibm.ftt.resources.zos");		
            return null;
        }		

        IPhysicalResource pds =(IPhysicalResource)catalog.findMember(datasetName);
        if (memName == null) // return a file object
            return pds;

        if (pds == null)
            return null;
        if (((IZOSDataSet)pds).isMigrated())
        {
            catalog.setStale(true);				
            synchronized( pds ) {			
                // Recall happens only when all three hold: the caller asks for it, the user
                // preference is on, and the host configuration does not disable recall.
                if(recallIfMigrated && isAutoRecallSyslibUserPreferenceSet() && !isRecallDisabledByHostConfig(zosSystem)) {
                    try {
                        LogUtil.log(IStatus.INFO, "Looking for member "+memName+", recalling data set "+ ((IZOSDataSet)pds).getName(), "com.ibm.ftt.resources.zos");
                        ((IZOSDataSet)pds).recall(true, null);
                        // The catalog entry is fetched again after the recall. If the
                        // implementation reports it stale, it is refreshed with depth 1 before any
                        // member is searched.
                        pds =(IPhysicalResource)catalog.findMember(pds.getName());
                        
                        // a recalled PDS may be stale; refresh it
                        if(pds instanceof IZOSPartitionedDataSet){
                        	if(((ZOSPartitionedDataSet)pds).isStale()) {
                        		((ZOSPartitionedDataSet)pds).refresh(1, null);
                        	}
                        }
                    } catch (OperationFailedException e) {
                        LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFinderImpl.findPhysicalResourceInLocal - "+"Unable to recall dataset "+((IZOSDataSet)pds).getName(), "com.ibm.ftt.resources.zos");
                        pds =(IPhysicalResource)catalog.findMember(pds.getName());
                    }
                } else {
                    pds =(IPhysicalResource)catalog.findMember(pds.getName());
                }
            }
        }

        // Anything other than a partitioned data set, such as a sequential data set, gives null
        // for a member request.
        if ((pds == null) || !(pds instanceof IZOSPartitionedDataSet))
            return null;
        IPhysicalResource mem = null;

        synchronized( pds ) {			
            // The cast assumes the ZOSPartitionedDataSet implementation, which provides
            // findMemberInLocal.
            mem = (IPhysicalResource)((ZOSPartitionedDataSet)pds).findMemberInLocal(memName);
        }
        
        return mem;
	}
	
	/**
	 * Only the ZOSSystemImage implementation can report the host setting; any other image counts
	 * as not disabling recall.
	 */
	private boolean isRecallDisabledByHostConfig(IZOSSystemImage zosSystem) {
        if (zosSystem instanceof ZOSSystemImage) {
            IMVSFileSystem mvs = ((ZOSSystemImage)zosSystem).getMVSFileSystemImpl();
            boolean bReturnStatus = mvs.getDisableMigrateHRecallHDelete();
            return bReturnStatus;
        }
        return false;
    }
	@Override
	public IPhysicalResource findPhysicalResourceInModel(IZOSResourceIdentifier identifier) {

        String systemName = identifier.getSystem(); 
        String datasetName = identifier.getDataSetName();
        String memName = identifier.getMemberName();


        IZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemName);

        if (zosSystem == null) {
            LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFinderImpl.findPhysicalResourceInModel - "+"Unable to find system for system name ="+systemName, "com.ibm.ftt.resources.zos");
            return null;
        }

        if (!(zosSystem.isConnected())) {
            try {
                zosSystem.connect();
            } catch (Exception e) {
                return null;
            }
        }


        IZOSCatalog catalog =(IZOSCatalog) zosSystem.getRoot();
        if (catalog == null){

            LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFinderImpl.findPhysicalResourceInModel - "+"Unable to find catalog for system name ="+systemName, "com.ibm.ftt.resources.zos");       
            return null;
        }       

        IPhysicalResource pds =(IPhysicalResource)catalog.findMemberInModel(datasetName);
        if (memName == null) // return a file object
            return pds;

        if (pds == null)
            return null;

        // Only partitioned data sets can hold members here; every other type gives null.
        if ((pds instanceof IZOSPartitionedDataSet)){
            IPhysicalResource mem = null;
            synchronized( pds ) {
                mem = (IPhysicalResource)((ZOSPartitionedDataSet)pds).findMemberInModel(memName);
            }
            return mem;
        } else {
            return null;
        }

    }	
	/**
	 * Resolves the data set as findPhysicalResource does, then asks the partitioned data set to
	 * create the member locally with the given attributes. With no member name, the existing data
	 * set is returned and nothing is created.
	 */
	public IPhysicalResource createPhysicalResourceInLocal(IZOSResourceIdentifier identifier, String attributes) {
	    
	       String systemName = identifier.getSystem();	
	        String datasetName = identifier.getDataSetName();
	        String memName = identifier.getMemberName();


	        IZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemName);

	        if (zosSystem == null) {
	            LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFinderImpl.createPhysicalResourceInLocal - "+"Unable to find system for system name ="+systemName, "com.ibm.ftt.resources.zos");
	            return null;
	        }

	        if (!(zosSystem.isConnected())) {
	            try {
	                zosSystem.connect();
	            } catch (Exception e) {
	                return null;
	            }
	        }


	        IZOSCatalog catalog =(IZOSCatalog) zosSystem.getRoot();
	        if (catalog == null){

	            LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFinderImpl.createPhysicalResourceInLocal - "+"Unable to find catalog for system name ="+systemName, "com.ibm.ftt.resources.zos");		
	            return null;
	        }		

	        IPhysicalResource pds =(IPhysicalResource)catalog.findMember(datasetName);
	        
	        if (memName == null) // return a file object
	            return pds;

	        if (pds == null)
	            return null;
	        if (((IZOSDataSet)pds).isMigrated())
	        {
	            catalog.setStale(true);				
	            pds =(IPhysicalResource)catalog.findMember(pds.getName());
	        }

	        // A migrated entry that still is not a partitioned data set after the second lookup
	        // gets no member.
	        if ((pds == null) || !(pds instanceof IZOSPartitionedDataSet))
	            return null;
	        
	        IPhysicalResource mem = null;

	        	// Unlike the lookups, member creation does not hold the data set's monitor.
	        	ZOSPartitionedDataSet df = (ZOSPartitionedDataSet)pds;
	        	mem = (IPhysicalResource)(df).createMemberInLocal(memName, attributes);

	        
	        return mem;
	}

	/**
	 * Reads the auto-recall preference from the store shared through PBResourceMvsUtils; it is
	 * checked only when the caller asks for recall.
	 */
	private boolean isAutoRecallSyslibUserPreferenceSet() {
		IPreferenceStore store = PBResourceMvsUtils.getPreferenceStore();	
        return store.getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.auto.recall.syslib");
	}
}
