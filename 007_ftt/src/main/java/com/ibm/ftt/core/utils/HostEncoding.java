/*
 * Holds the dbcs and ebcdic flags and the since value of one host codepage entry, filled in by
 * EncodingParser and filtered on by CodepageUtil.
 */
package com.ibm.ftt.core.utils;

import com.ibm.ftt.core.impl.utils.Encoding;

/**
 * An object that represents an encoding object that exists on the host.
 *
 */
public class HostEncoding extends Encoding
{
	public static final String COPY_RIGHT =
        "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2006 All rights reserved." +
        "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";

	private boolean dbcs  = false;
	/**
	 * Entries are EBCDIC unless the XML gives ebcdic="no".
	 */
	private boolean ebcdic  = true;
	/**
	 * A null since means CodepageUtil lists the entry for every requested version.
	 */
	private String since = null;

	public boolean isDbcs() 
	{
		return dbcs;
	}

	public void setDbcs(boolean dbcs) 
	{
		this.dbcs = dbcs;
	}

	public boolean isEbcdic() 
	{
		return ebcdic;
	}

	public void setEbcdic(boolean ebcdic) 
	{
		this.ebcdic = ebcdic;
	}
	
	public String getSince() 
	{
		return since;
	}
	
	public void setSince(String since) 
	{
		this.since = since;
	}
}
