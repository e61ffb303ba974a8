package com.ibm.ftt.resources.zos.filesystem;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A generation data group is itself an IDataSet, so it carries every data set attribute and also
 * holds its generations as IDataSet entries. Its list accessors and parameters use raw List types,
 * so elements must be cast by the caller. The remote queries take a progress monitor and can throw
 * InterruptedException or RemoteFileException.
 */
public interface IGenerationDataGroup extends IDataSet
{
    public static final String COPY_RIGHT =  
                     "  Licensed Materials - Property of IBM, 5724-T07," + 
                     " Copyright IBM Corp. 2009" + 
                     " All rights reserved.  US Government Users Restricted Rights -" + 
                     " Use, duplication or disclosure restricted by GSA ADP Schedule" + 
                     " Contract with IBM Corp."; 


	/**
	 * Query Data Sets in the generation group
	 * 
	 * @param filter String filter to reduce listing
	 * @param monitor IProgressMonitor for canceling
	 */
	public void queryDataSets(String filter, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Query Data Sets in the generation group
	 * 
	 * @param filter String filter to reduce listing
	 * @param includeAll Should all datasets be considered if scratch
	 * @param monitor IProgressMonitor for canceling
	 */
	public void queryDataSets(String filter, boolean includeAll, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	
	/**
	 * Return list of data sets
	 */
	public List getDataSets();
	
	/**
	 * Remove data set
	 * 
	 * @param dataset IDataSet to remove
	 * @return true if successful
	 */
	public boolean removeDataSet(IDataSet dataset);
	
	/**
	 * Create a data set from the data element
	 * 
	 * @param element
	 * @return IDataSet
	 */
	public IDataSet createDataSet(DataElement element);
	
	/**
	 * Set GDG attributes
	 * 
     * @param busy String used for busy state resource
	 */
	public void setGDGAttributes(String busy);
	
	/**
	 * Is there a generation limit (or is this the parent GDG data)
	 * 
	 * @return true if this object only represents the parent GDG data
	 */
	public boolean isEmpty();
	
	/**
	 * Is this a scratch GDG
	 * 
	 * @return true if scratch GDG flag set
	 */
	public boolean isScratch();
	
	/**
	 * Get the generation limit
	 */
	public int getLimit();

	/**
	 * Add dataset to GDG list
	 * 
	 * @param dataset IDataSet to add
	 */
	public void addDataSet(IDataSet dataset);
	
	/** 
	 * Update all parent GDGs affected by change 
	 * 
	 * @param allDataSets
	 * @param monitor
	 * @throws RemoteFileException 
	 * @throws InterruptedException 
	 */
	public void updateParent(List allDataSets, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/** 
	 * Update all parent GDGs affected by change 
	 * 
	 * @throws RemoteFileException 
	 * @throws InterruptedException 
	 */
	public void syncupModel(String removeName, IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
}
