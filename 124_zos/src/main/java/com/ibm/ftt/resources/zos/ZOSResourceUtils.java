/*
 * Moves, copies and renames z/OS data sets and their members through the physical resource
 * interfaces. The public move and copy methods turn a bare name or a path into a target path, then
 * moveCopy works in two steps: it settles the target data set (renamed, copied, found or newly
 * allocated), and then renames, copies or deletes the member. An existing target is deleted first
 * when replace is true; otherwise an OperationFailedException with a localized message is thrown.
 * Data set compatibility is judged on type, organization, record format and record length, with
 * several library types folded into one.
 */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPhysicalResourceUtility;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

public class ZOSResourceUtils
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * The class has only constants and no per-call state, so callers can share this one instance.
	 */
	public static final ZOSResourceUtils INSTANCE = new ZOSResourceUtils();

	/**
	 * A target path holds the data set name in segment 0 and the member name in segment 1;
	 * MAX_ZOS_SEGMENTS sizes the name array in moveCopy.
	 */
	public static final int ZOS_SEGMENT_DATASET_INDEX = 0;
    public static final int ZOS_SEGMENT_MEMBER_INDEX = 1;
    public static final int MAX_ZOS_SEGMENTS = 2;

    public static final String LIBRARY = "LIBRARY";
    public static final String LIBRARYv2 = "LIBRARYv2";
    
    /**
     * getDSNType reports any of these types, compared without case, as LIBRARY, so data sets of
     * these types count as the same type when compared or allocated.
     */
    public static final String [] ALT_LIBRARIES = new String []{"DATA_LIBRARY", "PROGRAM_LIBRARY", "PDSE", LIBRARYv2};

    public IZOSResource move(IZOSResource zosResource, String newName, boolean isReplace, IProgressMonitor monitor) throws OperationFailedException
    {
        // The name is upper-cased before the path is built, so a member rename to "prog2" targets
        // PROG2.
        IPath newPath = getNewPath(zosResource, newName.toUpperCase());
        return move(zosResource, newPath, isReplace, monitor);
    }
    
	public IZOSResource move(IZOSResource zosResource, IPath newPath, boolean isReplace, IProgressMonitor monitor) throws OperationFailedException 
	{
		return moveCopy(zosResource, newPath, isReplace, true, monitor); // move
	}

    public IZOSResource copy(IZOSResource zosResource, String newName, boolean isReplace, IProgressMonitor monitor) throws OperationFailedException
    {
        IPath newPath = getNewPath(zosResource, newName.toUpperCase());
        return copy(zosResource, newPath, isReplace, monitor);
    }
    
    public IZOSResource copy(IZOSResource zosResource, IPath newPath, boolean isReplace, IProgressMonitor monitor) throws OperationFailedException 
    {    	
    	return moveCopy(zosResource, newPath, isReplace, false, monitor); // copy
    }

	
    /*****************************************************************
     * private 
     ******************************************************************/
    
    /* for a member, a new name without '/' is taken as a member name
     * in the member's current data set
     */
    private IPath getNewPath(IZOSResource zosResource, String newName)
    {
    	boolean isMember = (zosResource instanceof IZOSDataSetMember);
    	
    	// A name that already contains '/' is used as a full data-set/member path; only a bare
    	// member name is placed in the current data set.
    	if (isMember && newName.indexOf('/')<0)
    	{
    		IPath path = zosResource.getFullPath();
    		// Example: for a member whose full path is USER.COBOL/PROG1 and new name PROG2, the
    		// path becomes USER.COBOL/PROG2.
    		newName = path.segment(0) + '/' + newName;
    	}
    	return new Path(newName);
    }
    
    private IZOSResource moveCopy(IZOSResource zosResource, IPath newPath, boolean replace, boolean isMove, IProgressMonitor monitor) throws OperationFailedException 
    {      	
    	boolean isMember = (zosResource instanceof IZOSDataSetMember);
    	// For a member, the parent data set is the one whose name is compared with the target, and
    	// it is where a same-data-set rename or copy happens.
    	IZOSDataSet dataSet = (IZOSDataSet) (isMember ? zosResource.getParent() : zosResource);
    	String dataSetName = dataSet.getName();
    	String memberName = isMember ? ((IZOSDataSetMember)zosResource).getNameWithoutExtension() : null;
    	
        // Segments the path does not supply stay null, and null means "keep the current name"; for
        // example, the path NEW.DS applied to a member gives {NEW.DS, null}, so the member keeps
        // its name.
        String [] names = new String [MAX_ZOS_SEGMENTS];
    	for (int i = 0; i < newPath.segmentCount(); i++)
    	{
    		names[i] = newPath.segment(i);
    	}
    	String newDataSetName = names[ZOS_SEGMENT_DATASET_INDEX];
    	if (newDataSetName==null)
    	{
    		newDataSetName = dataSetName;   //use the current name
    	}
    	IZOSDataSet newDataSet;
    	// Names are compared without case, so a target differing only in case causes no data set
    	// operation.
    	if (!dataSetName.equalsIgnoreCase(newDataSetName))
    	{
    		// clone/copy Dataset of specified name
    		if (isMember)    newDataSet = getDataSet(dataSet, newDataSetName, monitor);
    		else if (isMove) newDataSet = renameDataSet(dataSet, newDataSetName, replace, monitor);
    		else             newDataSet = copyDataSet(dataSet, newDataSetName, replace, monitor);
    	}
    	else
    	{
    		newDataSet = dataSet;
    	}
    	// copyDataSet looks the copy up again by name after copying and can give null; that null
    	// is passed straight to the caller.
    	if (newDataSet==null)
    	{
    		return null;
    	}
    	if (isMember)
    	{
        	String newMemberName = names[ZOS_SEGMENT_MEMBER_INDEX];
        	if (newMemberName==null)
        	{
        		newMemberName = memberName;   //use the current name
        	}
        	// Within the same data set, a member with an unchanged name is neither renamed nor
        	// copied; it is just looked up again below.
        	if (dataSetName.equalsIgnoreCase(newDataSetName))
        	{
        		if (!memberName.equalsIgnoreCase(newMemberName))
        		{ 
           			if (isMove)
           			{
           				renameMember((IZOSDataSetMember)zosResource, newMemberName, replace, monitor);
           				// A rename keeps the same member object, so it is returned directly rather
           				// than looked up by its new name.
           				return zosResource;
           			}
        			copyMember((IZOSDataSetMember)zosResource, dataSet, newMemberName, replace, monitor);
        		}
        	}
        	else 
        	{
        		// Across data sets, a move is a copy followed by deleting the source; deleteMember
        		// only logs a failure, so the new member is still returned while the source may
        		// remain.
        		copyMember((IZOSDataSetMember)zosResource, newDataSet, newMemberName, replace, monitor);
        		if (isMove)
        		{
        			deleteMember((IZOSDataSetMember)zosResource, monitor);
        		}
        	}
        	// The result is found by name in the target data set, so the caller gets the member
        	// object as that data set lists it.
        	IZOSDataSetMember newMember = (IZOSDataSetMember)((IZOSPartitionedDataSet)newDataSet).findMember(newMemberName);
        	return newMember;
    	}
    	else
    	{
    		return newDataSet;
    	}
    }
    
    /*****************************************************************
     * public 
     ******************************************************************/

        
    
    /* the target data set name is given without attributes, so the
     * original data set's attributes are used; if a data set with that name
     * exists, make sure they have compatible properties.
     */
	public IZOSDataSet getDataSet(IZOSDataSet dataSet, String newName,  IProgressMonitor monitor) throws OperationFailedException 
	{
		// The target is looked up by name in the source data set's catalog, so it must live in the
		// same catalog.
		IZOSCatalog    	catalog = dataSet.getCatalog();
	    IZOSDataSet newDataSet =  (IZOSDataSet)catalog.findMember(newName);
	    
	    if (newDataSet!=null)
	    {
	    	// Both data sets need a type, an organization and a record format before they can be
	    	// compared; missing ones give the characteristics-failure message.
	    	if (!hasValidCharacteristics(dataSet) || !hasValidCharacteristics(newDataSet))
	    	{
			 throw new OperationFailedException(ZOSResourcesResources.MSG_DATASET_CHRACTERISTICS_FAIL, "com.ibm.ftt.resources.zos", -1); //$NON-NLS-1$
	    	}
	    	
	    	//don't copy if there's conflict Dataset properties and destination Dataset exists
	    	if (!isSameCharacteristics(dataSet, newDataSet)) 
    		{
				throw new OperationFailedException(NLS.bind(ZOSResourcesResources.MSG_DATASET_CONFLICTS, newName), "com.ibm.ftt.resources.zos", -1); //$NON-NLS-1$
    		}
	    }
	    else
	    {
	    	// No data set of that name exists yet, so one is allocated with the source's
	    	// attributes.
	    	newDataSet = allocateDataSet(dataSet, newName, monitor);
		}
	    return newDataSet;
	}
	
    /**
     * True only when characteristics exist and the folded type, the organization and the record
     * format are all non-null.
     */
    private boolean hasValidCharacteristics(IZOSDataSet ds)
    {
    	if (ds==null) return false;
        IDataSetCharacteristics ch = ds.getCharacteristics();
    	if (ch==null) return false;
    	
		if (getDSNType(ch)==null || 
		    ch.getDSOrg()==null || 
		    ch.getRecordFormat()==null)
    	{
	   		return false;
    	}
		
		return true;
    }
	/**
	 * Compares the folded type, the organization, the record format by its text and the record
	 * length; block size and space units are not compared. Example: a PDSE and a LIBRARY count as
	 * the same type, because both fold to LIBRARY.
	 */
	private boolean isSameCharacteristics(IZOSDataSet ds1, IZOSDataSet ds2)
	{
		IDataSetCharacteristics ch1 = ds1.getCharacteristics();
		IDataSetCharacteristics ch2 = ds2.getCharacteristics();
		
		if (ch1==null || ch2==null) return false;
	
		
		if (getDSNType(ch1)==null || !getDSNType(ch1).equals(getDSNType(ch2)))
		{
			return false;
		}
		if (ch1.getDSOrg()==null || !ch1.getDSOrg().equals(ch2.getDSOrg()))
		{
			return false;
		}
		
		if (ch1.getRecordFormat()==null || ch2.getRecordFormat()==null 
    			|| !ch1.getRecordFormat().toString().equals(ch2.getRecordFormat().toString()))
		{
			return false;
		}
		
	    if (ch1.getRecordLength() != ch2.getRecordLength())
	    {
    		return false;
	    }
	    
	    return true;
	}
	
	
	/**
	 * Copies block size, folded type, record length, record format, space units and maxgens from
	 * the source; organization, volume, unit and class settings are left empty.
	 */
	private IZOSDataSet allocateDataSet(IZOSDataSet dataSet, String newName, IProgressMonitor monitor) throws OperationFailedException 
	{
		IDataSetCharacteristics newChars = ZOSPhysicalResourceUtility.createDataSetCharacteristics();
		IDataSetCharacteristics chars = dataSet.getCharacteristics();
		
		// take the attributes for the allocation from the source data set
		newChars.setBlockSize(chars.getBlockSize());
		String dsnType = getDSNType(chars);
    	// The folded name is passed, so a PDSE or LIBRARYv2 source asks for the type looked up
    	// under LIBRARY.
    	newChars.setDSNType(DataSetType.get(dsnType));
		newChars.setDSOrg("");  //$NON-NLS-1$
		newChars.setRecordLength(chars.getRecordLength());
		newChars.setVolumeSerial(""); //$NON-NLS-1$

		newChars.setRecordFormat(RecordFormat.get(chars.getRecordFormat().toString()));
		newChars.setSpaceUnits(SpaceUnits.get(chars.getSpaceUnits().toString()));

		newChars.setGenericUnit("");  //$NON-NLS-1$
		newChars.setManagementClass("");  //$NON-NLS-1$
		newChars.setStorageClass("");  //$NON-NLS-1$
		newChars.setDataClass("");  //$NON-NLS-1$
		newChars.setMaxgens(chars.getMaxgens());

		IZOSCatalog catalog = dataSet.getCatalog();
		IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
		// The new resource is always requested as a partitioned data set, whatever the source's
		// organization.
		IZOSDataSet newDataSet = (IZOSDataSet)(physicalFactory.getPhysicalResource(catalog, IZOSPartitionedDataSet.class, newName));
		newDataSet.setName(newName);
		newDataSet.setCharacteristics(newChars);
		// Allocation is done "like" the source data set, named by its name, together with the
		// characteristics set above.
		newDataSet.allocateLike(monitor, dataSet.getName());
		//clear the characteristics used for the allocation
		newDataSet.setCharacteristics(null);  
		return newDataSet;
	}
	/**
	 * Returns the type's text, or LIBRARY when it matches an ALT_LIBRARIES entry ignoring case;
	 * e.g. "pdse" gives LIBRARY and other types keep their own text. Gives null when there is no
	 * type.
	 */
	private String getDSNType(IDataSetCharacteristics chars)
	{
		DataSetType dsType = chars.getDSNType();
    	if (dsType==null) return null;
    	
		String dsnType = dsType.toString();
		if (dsnType!=null)
		{
	    	for (int i=0; i<ALT_LIBRARIES.length; i++)
	    	{
	    		if (dsnType.equalsIgnoreCase(ALT_LIBRARIES[i]))
	    		{
	    			dsnType = LIBRARY;   //alternate library types are treated as LIBRARY
	    			break;
	    		}
	    	}
		}
		return dsnType;
	}

	/**
	 * Renames the source in place and returns the same object; an existing target is deleted first
	 * if replace is true, otherwise this throws.
	 */
	private IZOSDataSet renameDataSet(IZOSDataSet dataSet, String newName, boolean replace, IProgressMonitor monitor) throws OperationFailedException
	{
		IZOSCatalog catalog = dataSet.getCatalog();
		IZOSDataSet newDataSet = (IZOSDataSet)catalog.findMember(newName);
		if (newDataSet!=null)
		{
		    if(replace)
		    {
	    		newDataSet.delete(true, monitor);
		    }
		    else
		    {
		    	throw new OperationFailedException(NLS.bind(ZOSResourcesResources.MSG_DATASET_ALREADY_EXISTS, newName), "com.ibm.ftt.resources.zos", -1); //$NON-NLS-1$
		    }
		}
		dataSet.rename(newName); //this will throw Exception if rename fails
		return dataSet;
	}
	
	/**
	 * Copies into the source's catalog under the new name and then looks the copy up again, so the
	 * result is null if the lookup finds nothing.
	 */
	private IZOSDataSet copyDataSet(IZOSDataSet dataSet, String newName, boolean replace, IProgressMonitor monitor) throws OperationFailedException
	{
		IZOSCatalog catalog = dataSet.getCatalog();
		IZOSDataSet newDataSet = (IZOSDataSet)catalog.findMember(newName);
		if (newDataSet!=null)
		{
		    if(replace)
		    {
	    		newDataSet.delete(true, monitor);
		    }
		    else
		    {
		    	throw new OperationFailedException(NLS.bind(ZOSResourcesResources.MSG_DATASET_ALREADY_EXISTS, newName), "com.ibm.ftt.resources.zos", -1); //$NON-NLS-1$
		    }
		}
		dataSet.copy(catalog, newName, true, monitor);  //throws Exception
		newDataSet = (IZOSDataSet)catalog.findMember(newName);
		return newDataSet;
	}
	
	
	/**
	 * Renames the member inside its own data set; an existing member with the new name is deleted
	 * first if replace is true, otherwise this throws.
	 */
	private void renameMember(IZOSDataSetMember member, String newName, boolean replace, IProgressMonitor monitor) throws OperationFailedException
	{
		IZOSPartitionedDataSet dataSet = member.getDataset();
		IZOSDataSetMember newMember = (IZOSDataSetMember)dataSet.findMember(newName);
		if (newMember!=null)
		{
		    if(replace)
		    {
		    	newMember.delete(true, monitor);
		    }
		    else
		    {
		    	throw new OperationFailedException(NLS.bind(ZOSResourcesResources.MSG_MEMBER_ALREADY_EXISTS, newName), "com.ibm.ftt.resources.zos", -1); //$NON-NLS-1$
		    }
		}
		member.rename(newName); //this will throw Exception if rename fails
	}
	
	/**
	 * The target data set is cast to partitioned to look up the member; an existing one is deleted
	 * when replace is true before the copy.
	 */
	private void copyMember(IZOSDataSetMember member, IZOSDataSet dataSet, String newName, boolean replace, IProgressMonitor monitor) throws OperationFailedException 
	{
		IZOSDataSetMember newMember = (IZOSDataSetMember)((IZOSPartitionedDataSet)dataSet).findMember(newName);
		if (newMember!=null)
		{
		    if(replace)
		    {
		    	newMember.delete(true, monitor);
		    }
		    else
		    {
	    		throw new OperationFailedException(NLS.bind(ZOSResourcesResources.MSG_MEMBER_ALREADY_EXISTS, newName), "com.ibm.ftt.resources.zos", -1); //$NON-NLS-1$
		    }
		}
	    member.copy(dataSet, newName, true, monitor);
	}
	
	/**
	 * A failed delete is logged with the member's path and not rethrown, so moveCopy goes on and
	 * returns the copied member.
	 */
	private void deleteMember(IZOSDataSetMember member, IProgressMonitor monitor)
	{
	    try
		{
	    	member.delete(true, monitor);
		}
	    catch (OperationFailedException e)
	    {
	    	LogUtil.log(IStatus.ERROR, "ZOSResourceUtils#deleteMember: failed to delete " + member.getFullPath(), "com.ibm.ftt.resources.zos", e); //$NON-NLS-1$ //$NON-NLS-2$
	    }
	}
}
