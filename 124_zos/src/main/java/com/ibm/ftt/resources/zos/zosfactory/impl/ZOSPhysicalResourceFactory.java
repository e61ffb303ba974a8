/*
 * Finds or creates model objects for z/OS physical resources under a parent container.
 * getPhysicalResource takes one of two paths. For a member type under a partitioned data set, it
 * looks the member up by name in the parent's member map, creating and registering a new one on a
 * miss. For a catalog or generation data group parent, it scans the parent's data set list, reuses
 * a match of compatible class, discards one of the wrong class and creates one of the requested
 * type when none is reused. The class-based getResource delegates here, and the other resource
 * lookups are unsupported.
 */
package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPhysicalResourceUtility;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSVsamDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;

/**
 * Has no fields, so the instance held by the interface's eINSTANCE carries no state between calls;
 * all shared state lives in the parent containers it edits.
 */
public class ZOSPhysicalResourceFactory implements com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFactory, IPhysicalResourceFactory {

	/**
	 * The ZOSPhysicalResourceFactoryImpl creates physical resource instances for IBM mainframe resources.
	 * This implementation is made specific for the ZOS resource model.
	 * 
	 */
	public ZOSPhysicalResourceFactory()
	{
		super();
	}

	/**
	 * Retrieves a IPhysicalResource instance (from the model), that match
	 * the parent relative id, creating it when it is not in the model yet.
	 * @param parent IContainer the direct parent of the physical resource.
	 * @param type Class the class of the expected physical resource type.
	 * @param name String the relative id, it usually is a name.
	 * @return IPhysicalResource the physical resource that match the given parent
	 * relative id. It returns null if the parent or type is not supported.
	 */
	public IPhysicalResource getPhysicalResource(IContainer parent, Class type, final String name) {
		
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"Entering ZOSPhysicalResourceFactoryImpl.getPhysicalResource()...");  //$NON-NLS-1$ //$NON-NLS-2$
		// Stays null when neither path produces an object: a parent that is neither a partitioned
		// data set nor a catalog or group, a member type under another parent, or an unknown type
		// under a catalog or group.
		IPhysicalResource resource = null;


        
        // The member path accepts the interface or either implementation class as type, but only
        // under a partitioned data set parent.
        if ((type.equals(IZOSDataSetMember.class) || type.equals(ZOSDataSetMember.class) || type.equals(com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember.class)) && parent instanceof IZOSPartitionedDataSet) {
			String nameWithoutExtension = "";
        	// name must be non-null. The map key is the text before the first dot, so "PROG1.cbl"
        	// and "PROG1" both use key "PROG1", while setName still receives the full name
        	// including its extension.
        	int index = name.indexOf(".");
        	if (index>-1) {
        		nameWithoutExtension = name.substring(0,index);
        	} else {
        		nameWithoutExtension = name;
        	}
        	
           	
			Map map =((IZOSPartitionedDataSet)parent).getMemberMap();
			// The map stays locked across both the lookup and the insert. Concurrent calls here
			// for the same key therefore see each other's insert instead of each creating a
			// member.
			synchronized(map)
			{
		       	
				resource = (IPhysicalResource)map.get(nameWithoutExtension);
				// A hit is reused but takes this call's name, parent and system. For example, a
				// request for "PROG1.cbl" followed by one for "PROG1.cpy" returns the same object,
				// now named "PROG1.cpy".
				if (resource != null)
				{
		            ((IZOSDataSetMember)resource).setName(name);
		           	((IZOSDataSetMember)resource).setDataset((IZOSPartitionedDataSet)parent);
		           	resource.setSystem(((IZOSPartitionedDataSet)parent).getSystem());

		            Trace.trace(this,"com.ibm.ftt.resources.core",3,"In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), found the Member " + name + " in the model");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				else
				{
					// A new member goes into both the parent's member list and its map, so the two
					// stay consistent. The list lock is taken while the map lock is held, so the
					// nesting order here is map first, then list.
					resource = ZOSPhysicalResourceUtility.createZOSDataSetMember();
		            ((IZOSDataSetMember)resource).setName(name);
		           	((IZOSDataSetMember)resource).setDataset((IZOSPartitionedDataSet)parent);
		           	List memberList = ((IZOSPartitionedDataSet)parent).getMembers();
		           	synchronized(memberList) {
		           		memberList.add(resource);
		           	}
		           	map.put(nameWithoutExtension,resource);
		           	resource.setSystem(((IZOSPartitionedDataSet)parent).getSystem());
				}
			}
		}

        // Each entry of the catalog's data set list or the group's member list is cast to
        // IZOSDataSet, so these lists must hold only data set objects.
        if (parent instanceof IZOSCatalog || parent instanceof IZOSGenerationDataGroup)
        {
  
        	List list = null;
            
            if (parent instanceof IZOSCatalog)
            {
                list = ((IZOSCatalog)parent).getDatasets();
            }
            else
            {
            	list = ((IZOSGenerationDataGroup)parent).getMembers();
            }
            
      
            synchronized(list)
            {
            	// The scan runs on a copy taken under the list's lock. Removing a stale entry from
            	// the live list below therefore cannot shift the indexes of this loop.
            	list = new ArrayList(list);
            }
            
            for (int i=0 ; i< list.size(); i++)
            { 
            	IZOSDataSet dataSet = (IZOSDataSet)list.get(i);
                // Names compare case-insensitively, so "USER.COBOL" matches "user.cobol", and null
                // entries are skipped. The loop breaks at the first match whether or not that
                // match is reused.
                if (dataSet != null && dataSet.getName().equalsIgnoreCase(name))
                {
                	
                    // Reuse needs the stored object's class to be type or a subtype of it. A
                    // request for IZOSDataSet accepts any stored class implementing it, while a
                    // narrower type the stored class does not implement takes the else path.
                    if (type.isAssignableFrom(dataSet.getClass()))
                    {
                    	// The reused object takes the caller's spelling of the name and is
                    	// reattached to this parent, as a catalog entry or a group member, and to
                    	// the parent's system.
                    	resource = dataSet;
	                    ((IZOSDataSet)resource).setName(name);
       	
	                    if (parent instanceof IZOSCatalog)
	                    {
	                        ((IZOSDataSet)resource).setCatalog((IZOSCatalog)parent);
	                    }
	                    else
	                    {
	                    	((IZOSDataSet)resource).setGenerationDataGroup((IZOSGenerationDataGroup)parent);
	                    }
	
	                    resource.setSystem(((IPhysicalResource)parent).getSystem());
	
	                    Trace.trace(this,"com.ibm.ftt.resources.core",3,"In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), found the DataSet " + name + " in the model");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	               	
                    } else {
                        Trace.trace(this,"com.ibm.ftt.resources.core",3,"In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), about to remove the data set with name " + name + " from the model, the object must have changed from a ZOSDataSet to a ZOSPDS or ZOSSeqDataSet");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        // A same-named entry of the wrong class is marked stale and removed from
                        // the parent, leaving resource null so that a fresh object of the
                        // requested type is built below. A catalog's list is locked for the
                        // removal, and a group's removal goes through its removeDataSet method.
                        dataSet.setStale(true);
                        if (parent instanceof IZOSCatalog)
                        {
                        	List dataSets = ((IZOSCatalog)parent).getDatasets();
                            synchronized(dataSets)
                            {
                        	dataSets.remove(dataSet);
                            }
                        }
                        else
                        {
                        	((IZOSGenerationDataGroup)parent).removeDataSet((IZOSDataSet)dataSet);
                        }
                    }
                    
            		break; 
                }
            }
            
            // Creation picks the factory call from the requested type, accepting the interface or
            // either implementation class for each of the five kinds.
            if (resource == null)
            {
                if (type.equals(IZOSSequentialDataSet.class) || type.equals(ZOSSequentialDataSet.class) || type.equals(com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet.class))
                {
                    Trace.trace(this,"com.ibm.ftt.resources.core",3,"In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), creating a new ZOSSeqPDS instance: " + name);  //$NON-NLS-1$ //$NON-NLS-2$
                    resource = ZOSPhysicalResourceUtility.createZOSSequentialDataSet();
                }
                else if (type.equals(IZOSPartitionedDataSet.class) || type.equals(ZOSPartitionedDataSet.class) || type.equals(com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet.class) )
                {
                    Trace.trace(this,"com.ibm.ftt.resources.core",3,"In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), creating a new ZOSPDS instance: " + name);  //$NON-NLS-1$ //$NON-NLS-2$
                    resource = ZOSPhysicalResourceUtility.createZOSPartitionedDataSet();
                    
                }
                else if (type.equals(IZOSVsamDataSet.class) || type.equals(ZOSVsamDataSet.class) || type.equals(com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet.class) )
                {
                    Trace.trace(this,"com.ibm.ftt.resources.core",3,"In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), creating a new ZOSVSAM instance: " + name);  //$NON-NLS-1$ //$NON-NLS-2$
                    resource = ZOSPhysicalResourceUtility.createZOSVsamDataSet();
               	
                }
                else if (type.equals(IZOSDataSet.class) || type.equals(ZOSDataSet.class) || type.equals(com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet.class)  )
                {
                    Trace.trace(this,"com.ibm.ftt.resources.core",3,"In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), creating a new ZOSDataSet instance: " + name);  //$NON-NLS-1$ //$NON-NLS-2$
                    resource = ZOSPhysicalResourceUtility.createZOSDataSet();
                }
               
                else if (type.equals(IZOSGenerationDataGroup.class) || type.equals(ZOSGenerationDataGroup.class) || type.equals(com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup.class))
                {
                    Trace.trace(this,"com.ibm.ftt.resources.core",3,"In ZOSPhysicalResourceFactoryImpl.getPhysicalResource(), creating a new ZOSGDG instance: " + name);  //$NON-NLS-1$ //$NON-NLS-2$
                    resource = ZOSPhysicalResourceUtility.createZOSGenerationDataGroup();
                }

                else
                {
                	// An unknown type is only logged and printed. resource stays null, so the cast
                	// call in the try block throws, the catch logs it, and null is returned.
                	LogUtil.log(IStatus.ERROR,"In ZOSPhysicalResourceFactoryImpl.getPhysicalResource() - Unknown type: "+type+" for resource " + name + " in parent "+parent,"com.ibm.ftt.resources.zos");
                    System.out.println("In ZOSPhysicalResourceFactoryImpl.getPhysicalResource() - Unknown type: "+type+" for resource " + name + " in parent "+parent);
                }
                // Only a group parent gets the new data set through addDataSet here. For a catalog
                // parent, this method links the object with setCatalog and does not insert it into
                // the data set list itself.
                try {
                    ((IZOSDataSet)resource).setName(name);

                    if (parent instanceof IZOSCatalog)
                    {
                        ((IZOSDataSet)resource).setCatalog((IZOSCatalog)parent);
                    }
                    else
                    {
                    	((IZOSDataSet)resource).setGenerationDataGroup((IZOSGenerationDataGroup)parent);
                    	((IZOSGenerationDataGroup)parent).addDataSet((IZOSDataSet)resource);
                    }

                    resource.setSystem(((IPhysicalResource)parent).getSystem());

                } catch (Exception e) {
                	// Any exception from the linking steps lands here. A created object keeps the
                	// requested name, but its parent link, group registration or system may not
                	// have been set.
                	LogUtil.log(IStatus.ERROR,"In ZOSPhysicalResourceFactoryImpl.getPhysicalResource() - Caught null pointer - type: "+type+" for resource " + name + " in parent "+parent,"com.ibm.ftt.resources.zos");
                    System.out.println("In ZOSPhysicalResourceFactoryImpl.getPhysicalResource() - Caught null pointer - type: "+type+" for resource " + name + " in parent "+parent);
                    if (resource != null) {
                	((IZOSDataSet)resource).setName(name);
                    }
                }
            }
        }

	       
		// No branch returns early, so the exit trace runs on every path before the result is
		// returned.
		Trace.trace(this,"com.ibm.ftt.resources.core",3,"Exiting ZOSPhysicalResourceFactoryImpl.getPhysicalResource()...");  //$NON-NLS-1$ //$NON-NLS-2$


			return resource;

	}

	/**
	 * Passes straight to getPhysicalResource, so parentLogical must be one of the physical parent
	 * types handled there to get a non-null result.
	 */
	public IAbstractResource getResource(IContainer parentLogical, Class typePhysical, String physicalResourceName) {
		return getPhysicalResource(parentLogical,typePhysical,physicalResourceName);
	}

	/**
	 * This lookup and the two below are not supported by this factory: each throws
	 * UnsupportedOperationException whenever it is called.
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
