package com.ibm.ftt.core.extensionpoints;

/**
 * Lets a document report how many columns were removed from its content.
 */
public interface ISystemzDocument 
{
	  /**
	   * Returns number of columns removed
	   */
	  public int getNumberOfColumnsRemoved();
}
