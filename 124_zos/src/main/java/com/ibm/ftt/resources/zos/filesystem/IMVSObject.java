/*
 * Declares what IHLQ and IMVSFileSystem share: a deleted flag, a bound DataElement and IHost, the
 * miner version and the owning IMVSFileSystem. Extending IMVSConstants gives every implementer
 * those constants.
 */
package com.ibm.ftt.resources.zos.filesystem;

import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.core.model.IHost;

public interface IMVSObject extends IMVSConstants
{
    public static final String COPY_RIGHT =  
                     "  Licensed Materials - Property of IBM, 5724-T07," + 
                     " Copyright IBM Corp. 2005" + 
                     " All rights reserved.  US Government Users Restricted Rights -" + 
                     " Use, duplication or disclosure restricted by GSA ADP Schedule" + 
                     " Contract with IBM Corp."; 
	public boolean isDeleted();
	public void setDeleted(boolean isDeleted);
	public DataElement getDataElement();
	public void setDataElement(DataElement eData);
	public IHost getISystem();
	public void setISystem(IHost system);
	public String getMinerVersion();
	/**
	 * isMinerSince takes a version string and returns a boolean, next to getMinerVersion, which
	 * returns the string itself.
	 */
	public boolean isMinerSince(String version);
	public IMVSFileSystem getMVSFileSystem();
}
