/*
 * Defines what a new-resource wizard offers its pages: get and set allocation properties with a
 * like data set, receive a pushed data set name, toggle or disable pushing, and get or set the
 * target system name.
 */
package com.ibm.ftt.ui.wizards.allocate;

import java.util.Hashtable;

public interface INewPBResourceWizard {
	
	public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005" +	 
        " All rights reserved.  US Government Users Restricted Rights - Use," +
        " duplication or disclosure restricted by GSA ADP Schedule Contract" +
        " with Example Corp.";
	


	public void setAllocation(Hashtable<?, ?> allocation, String likeDataSet);
	public Hashtable<?, ?> getAllocation();
	public void pushDataSetName(String dsName);
	public void setPush(boolean val);
	public void setPushDisable(boolean val);
	public void setSystemName(String name);
	public String getSystemName();
}
