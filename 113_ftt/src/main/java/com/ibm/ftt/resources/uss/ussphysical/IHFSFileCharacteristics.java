package com.ibm.ftt.resources.uss.ussphysical;

/**
 * Models OS file characteristics: the archive, executable, hidden and virtual flags of a file.
 */
public interface IHFSFileCharacteristics {
	/**
	 * Each flag is independent; setting one leaves the others as they are.
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";      
	/**
	 * Method isArchive.
	 * @return boolean
	 */
	public boolean isArchive();
	/**
	 * Sets the archive flag of the file.
	 * @param isArchive
	 */
	public void setArchive(boolean isArchive);
	
	/**
	 * Method isExecutable.
	 * @return boolean
	 */
	public boolean isExecutable();
	/**
	 * Sets the executable flag of the file.
	 * @param isExecutable
	 */
	public void setExecutable(boolean isExecutable);

	/**
	 * Method isVirtual.
	 * @return boolean
	 */
	public boolean isVirtual();
	/**
	 * Sets the virtual flag of the file.
	 * @param isVirtual
	 */
	public void setVirtual(boolean isVirtual);	
	/**
	 * Method isHidden.
	 * @return boolean
	 */
	public boolean isHidden() ;
	/**
	 * Sets the hidden flag of the file.
	 * @param isHidden
	 */
	public void setHidden(boolean isHidden) ;
}
