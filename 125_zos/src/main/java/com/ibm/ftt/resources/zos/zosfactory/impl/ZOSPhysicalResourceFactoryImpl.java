package com.ibm.ftt.resources.zos.zosfactory.impl;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Returns one shared model object per physical resource, reusing an existing member or data set
 * where the model already has one so that callers never hold duplicates.
 */
public class ZOSPhysicalResourceFactoryImpl extends EObjectImpl implements ZOSPhysicalResourceFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public ZOSPhysicalResourceFactoryImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return ZosfactoryPackage.eINSTANCE.getZOSPhysicalResourceFactory();
	}

	@Override
	public IPhysicalResource getPhysicalResource(IContainer parent, Class type, String name) {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Entering ZOSPhysicalResourceFactoryImpl.getPhysicalResource()..."); //$NON-NLS-1$
		IPhysicalResource res = null;
		ZosphysicalFactory factory = ZosphysicalFactory.eINSTANCE;
		// if the type is a data member regardless of what type of data set we are getting the member of
		if (type.equals(ZOSDataSetMember.class) && parent instanceof ZOSPartitionedDataSet) {
			// we need to check the mapping member name to a member object to make sure that we don't end up with duplicate member objects in the model
			
			int index = name.indexOf(".");
			// The map key is the name up to the first dot, so "PROG.cbl" and "PROG" share one
			// member object; a name with no dot is used whole.
			String memberName = "";
			if (index > -1) {
			  memberName = name.substring(0, index);
			}
			else {
			  memberName = name;
			}
			Map memberMap = ((ZOSPartitionedDataSet)parent).getMemberMap();
			// Lookup, create and put happen under the map's lock so two callers asking for the
			// same member cannot both create one and leave duplicates in the model.
			synchronized(memberMap) {
				res = (IPhysicalResource)memberMap.get(memberName);
				// A member found in the map is reused as is; only its name, data set and system
				// are refreshed, so the caller sees the latest full name.
				if (res != null) {
				  // the member was previously added to the model, update the name with the latest version in
				  // case it has changed
				  ((ZOSDataSetMember)res).setName(name);
				  ((ZOSDataSetMember)res).setDataset((ZOSPartitionedDataSet)parent);
				  res.setSystem(((ZOSPartitionedDataSet)parent).getSystem());
				  Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), found the Member " + name + " in the model"); //$NON-NLS-1$
				}
				else {
					res = factory.createZOSDataSetMember();
					((ZOSDataSetMember)res).setName(name);
					((ZOSDataSetMember)res).setDataset((ZOSPartitionedDataSet)parent);
					// The new member goes into both the members list and the member map; the two
					// must stay in step or the next lookup will create a second object.
					List members = ((ZOSPartitionedDataSet)parent).getMembers();
					synchronized(members) {
					  members.add(res);
					}
	
					memberMap.put(memberName, res);
					
					res.setSystem(((ZOSPartitionedDataSet)parent).getSystem());
				}
			}
		}
		// if parent is either a catalog or a GDG we will be getting a data set
		if (parent instanceof ZOSCatalog || parent instanceof ZOSGenerationDataGroup) {
			List datasets = null;
			if (parent instanceof ZOSCatalog) {
				datasets = ((ZOSCatalog)parent).getDatasets();
			}
			else {
				datasets = ((ZOSGenerationDataGroup)parent).getMembers();
			}
			// The live list is copied under its lock and the copy is walked, so the loop below can
			// remove an entry from the real list without disturbing the iteration.
			synchronized(datasets) {
			  datasets = new ArrayList(datasets);
			}
			for (int i = 0; i < datasets.size(); i++) {
				ZOSDataSet ds = (ZOSDataSet)datasets.get(i);
				// look for the name of the data set in the model
				if (ds.getName().equalsIgnoreCase(name)) {
				  // we found the data set by name, now make sure it is the type we need
				  if (type.isAssignableFrom(ds.getClass())) {
				    // the type matches, return it and set the name
				    res = ds;
				    ((ZOSDataSet)res).setName(name);
				    if (parent instanceof ZOSCatalog) {
				      ((ZOSDataSet)res).setCatalog((ZOSCatalog)parent);
				    }
				    else {
				      ((ZOSDataSet)res).setGenerationDataGroup((ZOSGenerationDataGroup)parent);
				    }
				    res.setSystem(((IPhysicalResource)parent).getSystem());
				    Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), found the DataSet " + name + " in the model"); //$NON-NLS-1$
				  }
				  else {
				    // the type does not match I need to remove the data set from the model
				    // and create a new data set of the correct type since the object has changed
				    // from a ZOSDataSet to a ZOSSequentialDataSet or a ZOSPartitionedDataSet
				    Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), about to remove the data set with name " + name + " from the model, the object must have changed from a ZOSDataSet to a ZOSPDS or ZOSSeqDataSet"); //$NON-NLS-1$
				    // A data set whose model class no longer fits the requested type is marked
				    // stale and dropped, then a fresh object of the right type is created below.
				    ds.setStale(true);
				    if (parent instanceof ZOSCatalog) {
				      List datasetsList = ((ZOSCatalog)parent).getDatasets();
				      synchronized(datasetsList) {
					datasetsList.remove(ds);
					}
				    }
				    else {
				      ((ZOSGenerationDataGroup)parent).removeDataSet(ds);
				    }
				  }
				  // dataset was found, it has been either reused or removed from the model, exit
				  break;
				}
			}
			// Reached with res still null when no name matched or the match was dropped; the first
			// match by name, ignoring case, ends the search either way.
			if (res == null) {
				// either the data set did not exist in the model or the data set type changed
				// create the data set of the appropriate type
				if (type.equals(ZOSSequentialDataSet.class)){
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), creating a new ZOSSeqPDS instance: " + name); //$NON-NLS-1$
					res = ZosphysicalFactory.eINSTANCE.createZOSSequentialDataSet();			
				}
				else if (type.equals(ZOSPartitionedDataSet.class)){
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), creating a new ZOSPDS instance: " + name); //$NON-NLS-1$
					res = ZosphysicalFactory.eINSTANCE.createZOSPartitionedDataSet();
				}
				else if (type.equals(ZOSVsamDataSet.class)){
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), creating a new ZOSVSAM instance: " + name); //$NON-NLS-1$
					res = ZosphysicalFactory.eINSTANCE.createZOSVsamDataSet();
				}
				else if (type.equals(ZOSDataSet.class)){
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), creating a new ZOSDataSet instance: " + name); //$NON-NLS-1$
					res = ZosphysicalFactory.eINSTANCE.createZOSDataSet();
				}
				else if (type.equals(ZOSGenerationDataGroup.class)){
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), creating a new ZOSGDG instance: " + name); //$NON-NLS-1$
					res = ZosphysicalFactory.eINSTANCE.createZOSGenerationDataGroup();
				}
				else {
				  // An unknown type leaves res null; the cast below then throws and the catch logs
				  // it, so the method returns null for such a type.
				  LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFactoryImpl.getPhysicalResource() - Unknown type: " + type + " for resource " + name + " in parent " + parent,"com.ibm.ftt.resources.zos"); //$NON-NLS-2$
					System.out.println("In ZOSPhysicalResourceFactoryImpl.getPhysicalResource() - Unknown type: " + type + " for resource " + name + " in parent " + parent); //$NON-NLS-2$
				}
				
				// Only a GDG parent gets addDataSet here; a catalog parent relies on setCatalog
				// alone to link the new data set.
				try {
					((ZOSDataSet)res).setName(name);
					if (parent instanceof ZOSCatalog) {
						((ZOSDataSet)res).setCatalog((ZOSCatalog)parent);
					}
					else {
						((ZOSDataSet)res).setGenerationDataGroup((ZOSGenerationDataGroup)parent);
						((ZOSGenerationDataGroup)parent).addDataSet((ZOSDataSet)res);						
					}
					res.setSystem(((IPhysicalResource)parent).getSystem());
				}
				catch (Exception e) {
				   // Also reached for a member type whose parent is a catalog or GDG, and for a
				   // member request that found res but whose parent is a catalog; the cast fails
				   // and res keeps only its name.
				   LogUtil.log(IStatus.ERROR, "In ZOSPhysicalResourceFactoryImpl.getPhysicalResource() - Caught null pointer - type: " + type + " for resource " + name + " in parent " + parent,"com.ibm.ftt.resources.zos"); //$NON-NLS-2$
					System.out.println("In ZOSPhysicalResourceFactoryImpl.getPhysicalResource() - Caught null pointer - type: " + type + " for resource " + name + " in parent " + parent); //$NON-NLS-2$
					if (res != null) {
						((ZOSDataSet)res).setName(name);
					}
				}
			}
		}
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "Exiting ZOSPhysicalResourceFactoryImpl.getPhysicalResource()..."); //$NON-NLS-1$
		return res;
	}

	/**
	 * The logical container is passed straight through as the physical parent.
	 */
	public IAbstractResource getResource(IContainer parentLogical, Class typePhysical, String physicalResourceName) {
		return getPhysicalResource(parentLogical,typePhysical,physicalResourceName);
	}

	/**
	 * Only lookup by parent, type and name is supported; the other entry points always throw.
	 */
	public IAbstractResource getResource(IContainer parentLogical, IPhysicalResource childPhysical) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	public IResource getLocalResource(IResource logicalResource) {
		throw new UnsupportedOperationException();
	}

	public IAbstractResource getResource(IResource logicalResource) {
		throw new UnsupportedOperationException();
	}

}
