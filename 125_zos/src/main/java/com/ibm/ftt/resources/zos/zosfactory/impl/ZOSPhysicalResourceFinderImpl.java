/*
 * Finds z/OS physical model objects (data sets in a catalog, members of a partitioned data set,
 * generations of a GDG) for a system given by name. One form filters the children of a catalog or
 * partitioned data set by a name pattern. The identifier forms all follow the same path: find the
 * system image, connect it if it is not connected, take its root catalog, look up the data set
 * and, when a member name is set, look inside that data set. The IFile form builds such an
 * identifier from the file's MVS properties and hands it to the identifier form.
 */
package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.rse.mvs.util.DataSetNameCompare;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ZOSPhysicalResourceFinderImpl extends EObjectImpl implements ZOSPhysicalResourceFinder {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public ZOSPhysicalResourceFinderImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return ZosfactoryPackage.eINSTANCE.getZOSPhysicalResourceFinder();
	}

	/**
	 * Returns null when either argument is null, the filter is not a ZOSResourceIdentifierFilter,
	 * or the root is neither a catalog nor a partitioned data set. Otherwise it returns a list,
	 * which may be empty.
	 */
	public List findPhysicalResource(IContainer rootResource, IResourceFilter filter) {
		if(rootResource == null || filter == null){
			return null;
		}
	
		// return List of PhysicalResources
		List retVal = new ArrayList();

		if(filter instanceof ZOSResourceIdentifierFilter ){
			ZOSResourceIdentifierFilter zosfilter = ((ZOSResourceIdentifierFilter)filter);
			if(rootResource instanceof ZOSCatalog){
				ZOSCatalog catalog = ((ZOSCatalog)rootResource);
				String datasetFilter = zosfilter.getDatasetFilter();
				// The cast needs the root to be a ZOSCatalogImpl; any other ZOSCatalog
				// implementation throws ClassCastException here.
				IAdaptable[] dsList = ((ZOSCatalogImpl)catalog).members(datasetFilter);
		    	for (int i = 0; i < dsList.length; i++) {
		    		ZOSDataSet ds = (ZOSDataSet)dsList[i];
		    		// Each returned data set name is checked again against the same filter, and
		    		// only names that match are kept.
		    		if(DataSetNameCompare.compare(datasetFilter, ds.getName())){
		    			retVal.add(ds);
		    		}		    	
		    	}	
				return retVal;
			}
			if(rootResource instanceof ZOSPartitionedDataSet){
				ZOSPartitionedDataSet pds = ((ZOSPartitionedDataSet)rootResource);
				String memberFilter = zosfilter.getMemberFilter();				
				// All members are fetched with no filter and matched here one by one.
				IAdaptable[] memList = pds.members();
				for (int i = 0; i < memList.length; i++) {
					ZOSDataSetMember member = (ZOSDataSetMember) memList[i];
					if(StringCompare.compare(memberFilter, member.getName(), false)){
						retVal.add(member);
					}
		    	}
				return retVal;				
			}		
		}	
		return null;
	}

	public IPhysicalResource findPhysicalResource(IResource resource){
		IPhysicalResource retVal = null;
		
		// Only IFile is supported; any other resource throws UnsupportedOperationException. A file
		// with no MVS resource, or one with no MVS file system, gives null.
		if(resource instanceof IFile) {
			PBSystemIFileProperties fileProp = new PBSystemIFileProperties(resource);
			Object mvsPropObj = fileProp.getMVSResource();
			
			MVSResource mvsprop = ((MVSResource)mvsPropObj);
			if(mvsprop != null && mvsprop.getMVSFileSystem() != null){
				String sysName = mvsprop.getMVSFileSystem().getSubSystem().getHostAliasName();
			
				String datasetName = null, memberName = null;
				
				// For a Member the data set name comes from its owning partitioned data set. A
				// DataSet leaves memberName null, so the lookup returns the data set itself. If
				// the resource is neither, both names stay null.
				if(mvsprop instanceof Member){
					PartitionedDataSet dataset = ((Member)mvsprop).getPartitionedDataSet();
					datasetName = dataset.getName();
					memberName = mvsprop.getName();
				}
				else if(mvsprop instanceof DataSet){
					datasetName = ((DataSet)mvsprop).getName(); 
				}
				
				ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
				identifier.setSystem(sysName);
				identifier.setDataSetName(datasetName);
				identifier.setMemberName(memberName);
				
				retVal = findPhysicalResource(identifier);
			}									
		}
		else{
			throw new UnsupportedOperationException();
		}		
		return retVal;
	}


	
	@Override
	public IPhysicalResource findPhysicalResource(ZOSResourceIdentifier identifier) {
		String systemName = identifier.getSystem();
		String datasetName = identifier.getDataSetName();		
		String memberName = identifier.getMemberName();
				
		// An unknown system gives null. A failed connect also gives null, because any exception
		// from connect is caught and dropped.
		ZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemName);
		if(zosSystem == null){
			System.out.println("ZOSphysicalResourceFinderImpl::findPhysicalResource - Unable to find system: " + systemName); //$NON-NLS-1$
			return null;
		}
		if(!zosSystem.isConnected()){
			try {
				zosSystem.connect();
			}
			catch (Exception e){

				return null;
			}
		}
		
		ZOSCatalog catalog = (ZOSCatalog)zosSystem.getRoot();
		if(catalog != null){
			IPhysicalResource resource = (IPhysicalResource)catalog.findMember(datasetName);
			
			// With no member name the data set lookup result is returned as is, and it may be
			// null.
			if(memberName == null){
				return resource;
			}				
			if(resource != null){
				// For a migrated data set the catalog is marked stale and the lookup is run again
				// by the found resource's name. The second result replaces the first and may be
				// null, which then ends in null.
				if(((ZOSDataSet)resource).isMigrated()){
					catalog.setStale(true);
					resource = (IPhysicalResource)catalog.findMember(resource.getName());
				}

				if(resource != null && resource instanceof ZOSPartitionedDataSet){			
					IPhysicalResource member = (IPhysicalResource)((ZOSPartitionedDataSet)resource).findMember(memberName);
					return member;					
				}
				else if(resource instanceof ZOSGenerationDataGroup){
					ZOSGenerationDataGroup gdg = (ZOSGenerationDataGroup)resource;
					gdg.setStale(true);
					IAdaptable[] dsList = gdg.members();
					// for a GDG the member name is the relative generation number
					for (IAdaptable ds : dsList) {
						if(ds instanceof ZOSDataSet){
							String gen = ((ZOSDataSet)ds).getRelativeGenerationNumber();
							if(gen != null && gen.equalsIgnoreCase(memberName)){
								return (ZOSDataSet)ds;
							}
						}						
					}					
				}																		
			}			
		}
		return null;
	}



	/**
	 * Follows the same connect and migrated-data-set path as
	 * findPhysicalResource(ZOSResourceIdentifier), but logs an unknown system through LogUtil
	 * instead of printing it. It looks up the member with findMemberInLocal and has no GDG branch.
	 */
	public IPhysicalResource findPhysicalResourceInLocal(ZOSResourceIdentifier identifier) {
		
		String systemName = identifier.getSystem();
		String datasetName = identifier.getDataSetName();		
		String memberName = identifier.getMemberName();

		ZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemName);
		if(zosSystem == null){
			LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFinderImpl.findPhysicalResourceInLocal - Unable to find system: for system=" + systemName, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
			return null;
		}
		if(!zosSystem.isConnected()){
			try {
				zosSystem.connect();
			}
			catch (Exception e){

				return null;
			}
		}
		
		ZOSCatalog catalog = (ZOSCatalog)zosSystem.getRoot();
		if(catalog != null){
			IPhysicalResource resource = (IPhysicalResource)catalog.findMember(datasetName);
			
			if(memberName == null){
				return resource;
			}				
			if(resource != null){
				if(((ZOSDataSet)resource).isMigrated()){
					catalog.setStale(true);
					resource = (IPhysicalResource)catalog.findMember(resource.getName());
				}

				if(resource != null && resource instanceof ZOSPartitionedDataSet){			
					// The cast requires the ZOSPartitionedDataSetImpl implementation.
					IPhysicalResource member = (IPhysicalResource)((ZOSPartitionedDataSetImpl)resource).findMemberInLocal(memberName);
					return member;					
				}else
				{
					return null;
				}
			}			
		}
		return null;
	}

	/**
	 * Uses findMemberInModel on both the catalog and the partitioned data set. It still connects
	 * the system, but it has no migrated check and marks nothing stale.
	 */
	@Override
	public IPhysicalResource findPhysicalResourceInModel(ZOSResourceIdentifier identifier) {

		String systemName = identifier.getSystem();
		String datasetName = identifier.getDataSetName();		
		String memberName = identifier.getMemberName();
				
		ZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemName);
		if(zosSystem == null){
			System.out.println("ZOSphysicalResourceFinderImpl::findPhysicalResourceInModel - Unable to find system: " + systemName); //$NON-NLS-1$
			return null;
		}
		if(!zosSystem.isConnected()){
			try {
				zosSystem.connect();
			}
			catch (Exception e){

				return null;
			}
		}
		
		ZOSCatalog catalog = (ZOSCatalog)zosSystem.getRoot();
		if(catalog != null){
			IPhysicalResource resource = (IPhysicalResource)catalog.findMemberInModel(datasetName);
			
			if(memberName == null){
				return resource;
			}				
			if(resource != null){
				// Only partitioned data sets are searched for members; any other data set type
				// gives null.
				if(resource instanceof ZOSPartitionedDataSet){			
					IPhysicalResource member = (IPhysicalResource)((ZOSPartitionedDataSetImpl)resource).findMemberInModel(memberName);
					return member;					
				}				
			}			
		}
		return null;
	}



	/**
	 * Takes the same path as findPhysicalResourceInLocal, but asks the partitioned data set to
	 * create the member through createMemberInLocal, passing attribute through unchanged. With a
	 * null member name it returns the data set and creates nothing.
	 */
	public IPhysicalResource createPhysicalResourceInLocal(ZOSResourceIdentifier identifier, String attribute) {
		String systemName = identifier.getSystem();
		String datasetName = identifier.getDataSetName();		
		String memberName = identifier.getMemberName();
				
		ZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemName);
		if(zosSystem == null){
			LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFinderImpl.findPhysicalResourceInLocal - Unable to find system: for system=" + systemName, "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
			return null;
		}
		if(!zosSystem.isConnected()){
			try {
				zosSystem.connect();
			}
			catch (Exception e){
				return null;
			}
		}
		
		ZOSCatalog catalog = (ZOSCatalog)zosSystem.getRoot();
		if(catalog != null){
			IPhysicalResource resource = (IPhysicalResource)catalog.findMember(datasetName);
			
			if(memberName == null){
				return resource;
			}				
			if(resource != null){
				if(((ZOSDataSet)resource).isMigrated()){
					catalog.setStale(true);
					resource = (IPhysicalResource)catalog.findMember(resource.getName());
				}

				if(resource != null && resource instanceof ZOSPartitionedDataSet){			
					IPhysicalResource member = (IPhysicalResource)((ZOSPartitionedDataSetImpl)resource).createMemberInLocal(memberName, attribute);
					return member;					
				}else
				{
					return null;
				}																	
			}			
		}
		return null;
	}

	

	/**
	 * Only z/OS identifiers carry system, data set and member names; any other filter yields null.
	 */
	public IPhysicalResource findPhysicalResource(IResourceFilter filter) {
		if (!(filter instanceof ZOSResourceIdentifier))
			return null;
		// Hands off to the identifier form, so this call may connect the system as a side effect.
		return findPhysicalResource((ZOSResourceIdentifier) filter);
	}

}
