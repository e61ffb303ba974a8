package com.ibm.ftt.core.impl.utils;

/**
 * This class maintains the host encoding information. Host encodings are assumed to be EBCDIC
 */
public class HostEncoding extends Encoding {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Defaults are single-byte, EBCDIC, with no version limit. The parser changes them only
	 * through explicit dbcs="yes", ebcdic="no" or since attributes.
	 */
	private boolean dbcs = false;
	private boolean ebcdic = true;
	private String since = null;
	
	public HostEncoding() {
		super();
	}

	/**
	 * Returns false if the encoding is single byte
	 * @return boolean True if the encoding is SOSI
	 */	
	public boolean isDbcs() {
		return dbcs;
	}

	/**
	 * Define whether host encoding is dbcs or not
	 * @param dbcs boolean with host encoding dbcs or not
	 */	
	public void setDbcs(boolean dbcs) {
		this.dbcs = dbcs;
	}

	/**
	 * Returns false if the encoding is ASCII
	 * @return boolean True if the encoding is EBCDIC
	 */	
	public boolean isEbcdic() {
		return ebcdic;
	}

	/**
	 * Define whether host encoding is ASCII or EBCDIC
	 * @param ebcdic boolean with host encoding EBCDIC or not
	 */	
	public void setEbcdic(boolean ebcdic) {
		this.ebcdic = ebcdic;
	}

	/**
	 * Returns string for MVS version that host code page was introduced
	 * @return String MVS version
	 */	
	public String getSince() {
		return since;
	}

	/**
	 * Define the MVS version active when the code page was introduced
	 * @param since String for MVS version
	 */	
	public void setSince(String since) {
		this.since = since;
	}
}
