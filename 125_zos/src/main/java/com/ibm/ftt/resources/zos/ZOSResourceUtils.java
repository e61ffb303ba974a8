package com.ibm.ftt.resources.zos;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

/**
 * This class provides utility extensions to ZOSResources.
 * All ZOSResources should benefit from this class.
 * 
 *
 */
public class ZOSResourceUtils {
 	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
 	
 	/*
 	 *  To get a single instance of this class
 	 */
 	public static final ZOSResourceUtils INSTANCE = new ZOSResourceUtils();
 
 	
	/**
	 * Paths handled here hold at most two segments: data set name at 0, member name at 1, e.g.
	 * "USER.COBOL/PROG1".
	 */
	public static final int ZOS_SEGMENT_DATASET_INDEX = 0;
	public static final int ZOS_SEGMENT_MEMBER_INDEX = 1;
	public static final int MAX_ZOS_SEGMENTS = 2;
 	
	/**
	 * Moves the specified resource to the new name.  The resource can be a dataset or a member.
	 * @param zosResource data set or member
	 * @param name new name
	 * @param replace true if the target is replaced if exist; false otherwise
	 * @param monitor
	 * @return the move resource.
	 */
	public ZOSResource move(ZOSResource zosResource, String name, boolean replace, IProgressMonitor monitor) throws OperationFailedException {
		// The name is upper-cased because z/OS data set and member names are stored in upper case.
		IPath path = getNewPath(zosResource, name.toUpperCase());
		return move(zosResource, path, replace, monitor);
	}	

	/**
	 * Moves the specified resource to the new path.  The resource can be a dataset or a member.
	 * @param zosResource data set or member
	 * @param path new path
	 * @param replace true if the target is replaced if exist; false otherwise
	 * @param monitor
	 * @return the move resource.
	 */
	public ZOSResource move(ZOSResource zosResource, IPath path, boolean replace, IProgressMonitor monitor) throws OperationFailedException {
		return moveCopy(zosResource, path, replace, true, monitor);
	}	

	/**
	 * Copies the specified resource to the new name.  The resource can be a dataset or a member.
	 * @param zosResource data set or member
	 * @param name new name
	 * @param replace true if the target is replaced if exist; false otherwise
	 * @param monitor
	 * @return the copy resource.
	 */
	public ZOSResource copy(ZOSResource zosResource, String name, boolean replace, IProgressMonitor monitor) throws OperationFailedException {
		IPath path = getNewPath(zosResource, name.toUpperCase());
		return copy(zosResource, path, replace, monitor);
	}	

	/**
	 * Copies the specified resource to the new path.  The resource can be a dataset or a member.
	 * @param zosResource data set or member
	 * @param path new path
	 * @param replace true if the target is replaced if exist; false otherwise
	 * @param monitor
	 * @return the copy resource.
	 */
	public ZOSResource copy(ZOSResource zosResource, IPath path, boolean replace, IProgressMonitor monitor) throws OperationFailedException {
		return moveCopy(zosResource, path, replace, false, monitor);
	}

	/**
	 * For a member, a bare name without '/' is placed in the member's current data set, e.g.
	 * "NEWMEM" on USER.SRC/OLD becomes "USER.SRC/NEWMEM". A name with '/' or any data set source
	 * is used as given.
	 */
	private IPath getNewPath(ZOSResource zosResource, String name) {
		boolean member = zosResource instanceof ZOSDataSetMember;
		
		if (member && name.indexOf('/') < 0) {
			IPath path = zosResource.getFullPath();
			//use the same dsn if only member name was passed
			name = path.segment(ZOSResourceUtils.ZOS_SEGMENT_DATASET_INDEX) + '/' + name;
		}
				
		return new Path(name);
	}
	
	
	/**
	 * Moves or copies the provided z/OS resource to a new name using the path abstraction.
	 * The segment(0) is the dataset name and the segment(1) is the member name.
	 * @param zosResource
	 * @param path
	 * @param replace
	 * @param isMove
	 * @param monitor
	 * @return the new zosResource moved or copied.
	 * @throws OperationFailedException
	 */
	private ZOSResource moveCopy(ZOSResource zosResource, IPath path, boolean replace, boolean isMove, IProgressMonitor monitor) throws OperationFailedException {
		// Members are handled by their parent data set plus member name; a data set is its own
		// parent.
		boolean member = zosResource instanceof ZOSDataSetMember;

		// get the specified resources
		ZOSDataSet parent = (ZOSDataSet)(member ? zosResource.getParent() : zosResource);		
		String dsName = parent.getName();
		String memName = member ? ((ZOSDataSetMember)zosResource).getNameWithoutExtension() : null;
		
		// Only two slots exist, so a path with more than two segments throws
		// ArrayIndexOutOfBoundsException.
		String[] segments = new String[ZOSResourceUtils.MAX_ZOS_SEGMENTS];
		for (int i=0; i < path.segmentCount(); i++) {
			segments[i] = path.segment(i);
		}
		
		// determine the data set to move or copy
		String newDSName = segments[ZOS_SEGMENT_DATASET_INDEX];
		if (newDSName == null)
			newDSName = dsName;			
		
		ZOSDataSet newParent;
		// if the data set name was changed, obtain the target data set
		if (!dsName.equalsIgnoreCase(newDSName)) {
			
			// A member going to another data set needs that target to exist with matching
			// characteristics or be allocated; a data set itself is renamed or copied.
			if (member) {
				// obtain or allocate the target data set
				newParent = getDataSet(parent, newDSName, monitor);
			} else if (isMove) {
				newParent = renameDataSet(parent, newDSName, replace, monitor);
			} else {
				newParent = copyDataSet(parent, newDSName, replace, monitor);			
			}
		} else {
			newParent = parent;
		}
		
		// Null means the target data set could not be obtained, so nothing further is done.
		if (newParent == null)
			return null;

		if (member) {
			// determine the member to be created
			String newMemName = segments[ZOS_SEGMENT_MEMBER_INDEX];
			if (newMemName == null)
				newMemName = memName; 
			
			// if the data set name was not changed but the members were, then perform the move or copy at the member level
			if (dsName.equalsIgnoreCase(newDSName)) {
				// Data set names compare case-insensitively, so same data set and same member name
				// means no operation and the existing member is returned.
				if (!memName.equalsIgnoreCase(newMemName)) {
					if (isMove) {
						// A rename keeps the same resource object, so it is returned directly
						// instead of being looked up.
						renameMember((ZOSDataSetMember)zosResource, newMemName, replace, monitor);
						return zosResource;
					} else
						copyMember((ZOSDataSetMember)zosResource, parent, newMemName, replace, monitor);						
				}
			} else {
				// Across data sets a move is copy then delete; the delete failure is only logged,
				// so the source may remain.
				copyMember((ZOSDataSetMember)zosResource, newParent, newMemName, replace, monitor);
				if (isMove)
					deleteMember((ZOSDataSetMember)zosResource, monitor);
			}
			
			// The result is looked up again in the target so the caller gets the resource for the
			// new member.
			return (ZOSDataSetMember)((ZOSPartitionedDataSet)newParent).findMember(newMemName);
		} else 
			return newParent;
	}

	/**
	 * Returns an existing data set or allocates one.
	 * @param parent the parent data set to use as a model for allocation.
	 * @param newName new data set name to use for the allocation.
	 * @param monitor
	 * @return
	 */
	public ZOSDataSet getDataSet(ZOSDataSet parent, String newName, IProgressMonitor monitor) throws OperationFailedException {
		// check if it exists
		ZOSCatalog catalog = parent.getCatalog();
		// An existing target is reused only when both data sets have full characteristics and they
		// match; otherwise the copy would mix incompatible record layouts.
		ZOSDataSet newParent = (ZOSDataSet)catalog.findMember(newName);
		if (newParent != null) {
			if (!hasValidCharacteristics(parent) || !hasValidCharacteristics(newParent))
				throw new OperationFailedException(ZOSResourcesResources.MSG_DATASET_CHRACTERISTICS_FAIL ,"com.ibm.ftt.resources.zos",-1); //$NON-NLS-1$
			else if  (!isSameCharacteristics(parent, newParent))
					throw new OperationFailedException(NLS.bind(ZOSResourcesResources.MSG_DATASET_CONFLICTS, newName), "com.ibm.ftt.resources.zos",-1); //$NON-NLS-1$
			
			// it exists and it has the same characteristics, then do nothing; it's ready to use
		} else {			
			// it doesn't exist, so allocate one
			newParent = allocateDataSet(parent, newName, monitor);
		}
		return newParent;
	}
	
	/**
	 * Returns true if the specified data set has valid characteristics; false otherwise
	 */
	private boolean hasValidCharacteristics(ZOSDataSet ds) {
		if (ds == null)
			return false;
		
		DataSetCharacteristics ch = ds.getCharacteristics();
		if (ch == null)
			return false;
		
		// Valid means type, organization and record format are all known; record length is not
		// checked here.
		if  (getDSNType(ch) != null && ch.getDSOrg() != null && ch.getRecordFormat() != null)
			return true;
		else
			return false;
	}
	
	
	/**
	 * Are the same attributes equal to those specified by the source data set?
	 * Both of the data sets should have valid characteristics.
	 */
	private boolean isSameCharacteristics(ZOSDataSet ds1, ZOSDataSet ds2) {
		DataSetCharacteristics ch1 = ds1.getCharacteristics();
		DataSetCharacteristics ch2 = ds2.getCharacteristics();
		
		if  (ch1 == null || ch2 == null)
			return false;
		
		// Compare the characteristics which are used for copying:
		// type, organization, record format and record length.
		
		// DSNTYPE (Type) 
		if  ( getDSNType(ch1) == null ||
				(!(getDSNType(ch1).equals(getDSNType(ch2)))) )
			return false;		
		// DSORG (Data Set Organization)
		if ( ch1.getDSOrg() == null || 
				(!(ch1.getDSOrg().equals(ch2.getDSOrg()))) )
			return false;
		// RECFM (Record format: F,FA,FB,.., 'U')
		if ( ch1.getRecordFormat() == null || ch2.getRecordFormat() == null ||
				(!(ch1.getRecordFormat().toString().equals(ch2.getRecordFormat().toString()))) )
			return false;
		// LRECL (lrecl)
		if  (ch1.getRecordLength() != ch2.getRecordLength())
			return false;		
		
		return true;
	}

	/**
	 * Returns a new data set allocated based on the model
	 * @param dataSet the data set model
	 * @param newName target name
	 * @param monitor
	 * @return new data set.
	 */
	private ZOSDataSet allocateDataSet(ZOSDataSet dataSet, String newName, IProgressMonitor monitor) throws OperationFailedException {
		// allocate the data set to the new name
		
		DataSetCharacteristics newChars = ZosphysicalFactory.eINSTANCE.createDataSetCharacteristics();
		// The new data set copies block size, type, record length, record format and space units
		// from the model; volume, unit and SMS classes are left blank.
		DataSetCharacteristics chars = dataSet.getCharacteristics();

		newChars.setBlockSize(chars.getBlockSize());
		String dsnType = getDSNType(chars);
		newChars.setDSNType(DataSetType.get(dsnType));//Library, HFS, Regular		
		// Organization is left empty and the type of the new data set is taken from DSNTYPE.
		newChars.setDSOrg("");
		newChars.setRecordLength(chars.getRecordLength());
		newChars.setVolumeSerial("");
		newChars.setRecordFormat(RecordFormat.get(chars.getRecordFormat().toString()));
		newChars.setSpaceUnits(SpaceUnits.get(chars.getSpaceUnits().toString()));
		
		newChars.setGenericUnit("");		
		newChars.setManagementClass("");
		newChars.setStorageClass("");
		newChars.setDataClass("");
		
		ZOSCatalog catalog = dataSet.getCatalog();
		IPhysicalResourceFactory factory =  FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(catalog.getClass(), ZOSDataSetImpl.class);
		// The new resource is requested as a partitioned data set, since members are copied into
		// it.
		ZOSDataSet newDataSet = (ZOSDataSet)factory.getPhysicalResource(catalog, ZOSPartitionedDataSet.class, newName);
		
		newDataSet.setName(newName);
		newDataSet.setCharacteristics(newChars);
		// Characteristics are set before allocateLike so the allocation uses them, then cleared so
		// later reads come from the host.
		newDataSet.allocateLike(monitor,  dataSet.getName());
		newDataSet.setCharacteristics(null);
		return newDataSet;
	}

	
	/**
     * Get the Type characteristics which is to be attached to a new data set. 
     * @return the Type (DSNTYPE), with the library variants mapped to LIBRARY, or null
     */
    private String getDSNType(DataSetCharacteristics chars) {
    	
    	// DATA_LIBRARY, PROGRAM_LIBRARY and PDSE compare as LIBRARY, ignoring case; other types
    	// pass through unchanged and a missing type gives null.
    	DataSetType dsType = chars.getDSNType();
    	String dsnType = dsType==null? null: dsType.toString();

    	if( dsnType!=null ){
	    	for (int i = 0; i < ALT_LIBRARIES.length; i++) {
				if (dsnType.equalsIgnoreCase(ALT_LIBRARIES[i])) {
					dsnType = LIBRARY;					
					break;
				}
			}
    	}
    	
		return dsnType;
    }
    
    public final static String LIBRARY = "LIBRARY"; //$NON-NLS-1$
	public final static String[] ALT_LIBRARIES = { "DATA_LIBRARY", "PROGRAM_LIBRARY", "PDSE" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$	
	
	/**
	 * Renames (moves) a data set to a new name
	 * @param dataSet data set to rename or move
	 * @param newName target name
	 * @param replace true if the target will replace; false otherwise
	 * @param monitor
	 */
	private ZOSDataSet renameDataSet(ZOSDataSet dataSet, String newName, boolean replace, IProgressMonitor monitor) throws OperationFailedException {
		// An existing target is deleted when replace is true; the delete happens before the
		// rename, so a failing rename leaves the target gone.
		ZOSCatalog catalog = dataSet.getCatalog();
		ZOSDataSet newDataSet = (ZOSDataSet)catalog.findMember(newName);
		if (newDataSet != null) {
			// The new dataset already exists.
			if (!replace)
				throw new OperationFailedException(NLS.bind(ZOSResourcesResources.MSG_DATASET_ALREADY_EXISTS,newName),"com.ibm.ftt.resources.zos",-1); //$NON-NLS-1$
			
			// delete the old data set
			newDataSet.delete(true, monitor);
		}

		// move to the new name
		dataSet.rename(newName);		
		return dataSet;
	}
	
	/**
	 * Copies a data set under a new name, deleting an existing target first when replace is true,
	 * and returns the new data set as found in the catalog afterwards.
	 */
	private ZOSDataSet copyDataSet(ZOSDataSet dataSet, String newName, boolean replace, IProgressMonitor monitor) throws OperationFailedException {
		ZOSCatalog catalog = dataSet.getCatalog();
		ZOSDataSet newDataSet = (ZOSDataSet)catalog.findMember(newName);
		if (newDataSet != null) {
			// The new dataset already exists.
			if (!replace)
				throw new OperationFailedException(NLS.bind(ZOSResourcesResources.MSG_DATASET_ALREADY_EXISTS,newName),"com.ibm.ftt.resources.zos",-1); //$NON-NLS-1$
			
			// delete the old data set
			newDataSet.delete(true, monitor);
		}

		// copy to the new name
		dataSet.copy(catalog, newName, true, monitor);		
		// Looked up again after the copy; may be null if the catalog does not yet list the new
		// name.
		newDataSet = (ZOSDataSet)catalog.findMember(newName);
		return newDataSet;
	}

	/**
	 * Renames a member within the same data set.
	 * @param member PartitionedDataSetMember to be renamed
	 * @param name new name
	 * @param replace true if the target is replaced if exist; false otherwise
	 * @param monitor
	 */
	private void renameMember(ZOSDataSetMember member, String name, boolean replace, IProgressMonitor monitor) throws OperationFailedException {
		// An existing member with the target name is deleted first when replace is true, else the
		// rename fails with an error.
		ZOSPartitionedDataSet dataSet = member.getDataset();
		ZOSDataSetMember newMember = (ZOSDataSetMember)dataSet.findMember(name);
		if (newMember != null) {
			// The target member already exists.
			if (!replace)
				throw new OperationFailedException(NLS.bind(ZOSResourcesResources.MSG_MEMBER_ALREADY_EXISTS,name),"com.ibm.ftt.resources.zos",-1); //$NON-NLS-1$
			
			newMember.delete(true, monitor);
		}

		member.rename(name);		

	}

	/**
	 * Copies a member to a data set.
	 * @param member PartitionedDataSetMember to be copied
	 * @param dataSet target data set
	 * @param name member name
	 * @param replace true if the target is replaced if exist; false otherwise
	 * @param monitor
	 */
	private void copyMember(ZOSDataSetMember member, ZOSDataSet dataSet, String name, boolean replace, IProgressMonitor monitor) throws OperationFailedException {
		// The target must be a partitioned data set, or this cast throws ClassCastException.
		ZOSDataSetMember newMember = (ZOSDataSetMember)((ZOSPartitionedDataSet)dataSet).findMember(name);
		if (newMember != null) {
			// The target member already exists.
			if (!replace)
				throw new OperationFailedException(NLS.bind(ZOSResourcesResources.MSG_MEMBER_ALREADY_EXISTS,name),"com.ibm.ftt.resources.zos",-1); //$NON-NLS-1$
			
			newMember.delete(true, monitor);
		}

		member.copy(dataSet, name, true, monitor);
	}

	/**
	 * Deletes a member.
	 * @param member PartitionedDataSetMember
	 * @param monitor
	 */
	private void deleteMember(ZOSDataSetMember member, IProgressMonitor monitor) {
		// Failures are logged, not thrown, so a move whose copy succeeded still reports success.
		try {
			member.delete(true, monitor);
		} catch (OperationFailedException exc) {
			LogUtil.log(IStatus.ERROR, "ZOSResourceUtils#deleteMember: failed to delete " + member.getFullPath(), "com.ibm.ftt.resources.zos", exc); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
	}

}
