package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.SortedSet;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Model object that represents a Generation Data Group, generation data set with 
 * more than one version on disk
 *
 */
public interface IZOSGenerationDataGroup extends IZOSDataSet, IPhysicalContainer  {
	
	/**
	 * Returns the data sets of this group as a sorted set, so callers see generations in the set's
	 * ordering rather than insertion order.
	 */
	public SortedSet getDataSets();
	
	/**
	 * Searches by name and returns an IAdaptable, so callers adapt or cast the result to the type
	 * they expect.
	 */
	public IAdaptable findMemberInModel(String name);
	
	/**
	 * Defines the group; failures surface as OperationFailedException, and the monitor reports
	 * progress of the operation.
	 */
	public void define(int limit, boolean empty, boolean scratch, String volume, boolean extended, String modelDataset, String newDataset, IProgressMonitor monitor) throws OperationFailedException;

	/**
	 * Same OperationFailedException and monitor contract as the other define. This one takes
	 * owner, purge and date options instead of a volume and model data sets.
	 */
	public void define(int limit, boolean empty, boolean scratch, boolean supportsPurge, boolean purge, String owner, boolean forSelected, String forDate, String toDate, boolean extended, IProgressMonitor monitor) throws OperationFailedException;

	public boolean isEmpty();

	public void setEmpty(boolean value);

	public boolean isScratch();

	public void setScratch(boolean value);
	
	public int getLimit();

	public void setLimit(int value);
	
	/**
	 * Adds a data set to the group; removeDataSet below is the matching inverse.
	 */
	public void addDataSet(ZOSDataSet dataSet);
	
	public void removeDataSet(ZOSDataSet dataSet);

} // ZOSGenerationDataGroup
