package com.ibm.ftt.ui.views.navigator;

import java.util.Hashtable;

/**
 * An extended interface for Wizards that are responsible for allocating new PB DataSets...
 * 
 * Provides hooks for
 * 	-> Initial Dataset name used in allocation dialog
 * 	-> Final Allocation properties used in allocation dialog for allocation request
 * 
 *
 */
public interface INewPBResourceWizard {

	/**
	 * Set the system allocation parameters
	 * @param prop allocation properties
	 * @param sysName The system name for the allocation
	 */
	public void setAllocation(Hashtable prop, String sysName);

	/**
	 * Get the allocation parameters
	 */
	public Hashtable getAllocation();

	/**
	 * Push a specific data set name to the wizard to allow building of allocation and perform
	 * validation
	 * @param inname Fully Qualified DataSetName
	 */
	public void pushDataSetName(String inname);
	
	/**
	 * Sets the system name used alongside the pushed data set name.
	 */
	public void setSystemName(String inname);
	
	/**
	 * Returns the system name most recently set on the wizard.
	 */
	public String getSystemName();
	/** set whether or not to allow the push. */
	public void setPush(boolean allowPush);
	/** Set to disable local event handing of the push */
	public void setPushDisable(boolean disable);
	
}
