package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * mvs data sets
 */
public interface ZOSDataSet extends ZOSResource, Comparable, IZOSDataSet {
	/**
	 * Data sets are Comparable, so lists of them can be sorted directly.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
			"Copyright IBM Corp. 2005 " +
			"All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * @model
	 * @return The catalog this data set comes from.
	 */
	public ZOSCatalog getCatalog();

	/**
	 * Sets the catalog that getCatalog returns.
	 */
	public void setCatalog(ZOSCatalog value);
	
	/**
	 * @model
	 * @return the data set allocation characteristics
	 */
	public DataSetCharacteristics getCharacteristics();
	
	/**
	 * @model
	 * @param value
	 *            the data set charactistics.
	 */
	public void setCharacteristics(DataSetCharacteristics value);

	/**
	 * Allocate this datset on the remote host using the allocate characteristics. 
	 *
	 * @model
	 * @throws OperationFailedException
	 *             If the data set exists or any other exception occurs.
	 */
	public void allocate(IProgressMonitor progressMonitor) throws OperationFailedException;

	/**
	 * Allocate this data set using the specified like data set as the template for the new allocation.
	 * 
	 * @model
	 * @param like
	 *            String name of the like data set name.
	 * @throws OperationFailedException
	 *             If the like data set is not found or any other exception occurs.
	 */
	public void allocateLike(IProgressMonitor progressMonitor, String like) throws OperationFailedException;

	/**
	 * Recall this data set and optionally all data sets under this directory.
	 * 
	 * @model
	 * @param recall
	 *            all data sets under this directory
	 */
	public void recall(boolean recursive, IProgressMonitor progressMonitor) throws OperationFailedException;

	/**
	 * Migrate this data set and optionally all data sets under this directory.
	 * 
	 * @model
	 * @param migrate
	 *            all data sets under this directory
	 */
	public void migrate(boolean recursive, IProgressMonitor progressMonitor) throws OperationFailedException;
	
	/**
	 * The state given by setMigrated is read back here.
	 */
	public boolean isMigrated();

	/**
	 * @model
	 * @return if this data set is currently on a remote volume
	 */
	public boolean isOfflineVolume();

	/**
	 * @model
	 * @param if this data set is currently on a remote volume
	 */
	public void setOfflineVolume(boolean isOfflineVolume);
	
	/**
	 * Delete this data, possibly a PDS, using hdelete -r.
	 * 
	 * @model
	 * @param repeat
	 * 			if the dataset is a PDS, repeat the deletion for members of the remote dataset.
	 */
	public void hdelete(boolean repeat, IProgressMonitor progressMonitor) throws OperationFailedException;
	
	/**
	 * @model
	 * @param set this dataset to migrated or not-migrated
	 */
	public void setMigrated(boolean migrated);
	
	/**
	 * @return whether this data set is an alias
	 */
	public boolean isAlias();

	/**
	 * Returns a plain string, not a resource object.
	 */
	public java.lang.String getReference();
	
	/**
	 * Used for data sets that belong to a generation data group.
	 */
	public ZOSGenerationDataGroup getGenerationDataGroup();
	
	public void setGenerationDataGroup(ZOSGenerationDataGroup value);

	/**
	 * @model
	 * @return if this data set is a generation data set, returns teh relative generation number GNnnnn0V
	 */
	public String getRelativeGenerationNumber();

}
