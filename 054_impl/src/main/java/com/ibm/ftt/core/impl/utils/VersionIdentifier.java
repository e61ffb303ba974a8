/*
 * Wraps a dotted version string and compares it with another one segment by segment as integers.
 * Both comparisons split the strings on dots and walk this version's segments. A segment that
 * cannot be parsed is logged and compared as 0. The VersionIdentifier overloads and equals pass
 * the other's string to the String comparisons.
 */
package com.ibm.ftt.core.impl.utils;

import com.ibm.ftt.common.logging.LogUtil;

import java.util.StringTokenizer;
import org.eclipse.core.runtime.IStatus;

/**
 * Class representing a product version identifier. Version identifiers are
 * constructed from strings of numeric segments separated by dots. Segments
 * that cannot be parsed as integers are treated as 0.
 */
public class VersionIdentifier {
	
	public static final String COPY_RIGHT="  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// The version string
	private String fVersion;
	
	/**
	 * The string is stored as given and is only parsed when a comparison runs.
	 */
	public VersionIdentifier(String version)  {
		super();
		fVersion = version;
	}
	
	/***********************************************
	 * 
	 * Compare two versions
	 * 
	 **********************************************/
	
	public boolean isGreaterThan(String version) {
		boolean retVal = false;
		// The loop ends when this version runs out of segments, leaving retVal false, so an equal
		// or shorter version is never greater.
		StringTokenizer tokens1 = new StringTokenizer(toString(),".");
		StringTokenizer tokens2 = new StringTokenizer(version,".");
		int i1 = 0, i2 = 0;
		while (tokens1.hasMoreTokens()) {
			// Each pass resets to 0, so a segment that fails to parse counts as 0; nextToken has
			// already consumed it before parseInt throws.
			i1 = 0; i2 = 0;
			// All earlier segments matched and the other version ran out, so the extra segments
			// make this one greater: "1.2.0" against "1.2" gives true.
			if (!tokens2.hasMoreTokens()) {
				retVal=true;
				break;
			}
			try {
				i1 = Integer.parseInt(tokens1.nextToken());
			} catch( Exception ex ) {
				LogUtil.log(IStatus.ERROR,"*** com.ibm.ftt.ui.views.systemnavigator.PBConnectSystemAction.greaterThanOrEqual: Error parsing version1 " + toString(),"com.ibm.ftt.core.impl",ex);
			}
			try {
				i2 = Integer.parseInt(tokens2.nextToken());
			} catch( Exception ex ) {
				LogUtil.log(IStatus.ERROR,"*** com.ibm.ftt.ui.views.systemnavigator.PBConnectSystemAction.greaterThanOrEqual: Error parsing version2 " + toString(),"com.ibm.ftt.core.impl",ex);
			}
			// The first differing segment decides, numerically: "1.10" against "1.9" compares 10
			// with 9 and returns true.
			if (i1 < i2) {
				retVal = false;
				break;
			}
			else if (i1 > i2) {
				retVal = true;
				break;
			}
		}
		return retVal;
	} 

	public boolean isGreaterThan(VersionIdentifier version) {
		return isGreaterThan(version.toString());
	}
	
	
	public boolean isEqual(String version) {
		boolean retVal = true;
		StringTokenizer tokens1 = new StringTokenizer(toString(),".");
		StringTokenizer tokens2 = new StringTokenizer(version,".");
		int i1 = 0, i2 = 0;
		while (tokens1.hasMoreTokens()) {
			i1 = 0; i2 = 0;
			if (!tokens2.hasMoreTokens()) {
				retVal = false;
				break;
			}
			try {
				i1 = Integer.parseInt(tokens1.nextToken());
			} catch( Exception ex ) {
				LogUtil.log(IStatus.ERROR,"*** com.ibm.ftt.ui.views.systemnavigator.PBConnectSystemAction.greaterThanOrEqual: Error parsing version1 " + toString(),"com.ibm.ftt.core.impl",ex);
			}
			try {
				i2 = Integer.parseInt(tokens2.nextToken());
			} catch( Exception ex ) {
				LogUtil.log(IStatus.ERROR,"*** com.ibm.ftt.ui.views.systemnavigator.PBConnectSystemAction.greaterThanOrEqual: Error parsing version2 " + toString(),"com.ibm.ftt.core.impl",ex);
			}
			if (i1 != i2) {
				retVal = false;
				break;
			}
		}
		// The other version has leftover segments, so "1.2" against "1.2.0" is not equal.
		if (tokens2.hasMoreTokens()) {
			 retVal = false;
		}
		return retVal;
	} 

	public boolean isEqual(VersionIdentifier version) {
		return isEqual(version.toString());
	}
	

	/******************************
	* 
	* Utils
	* 
	*****************************/
	
	public String toString() {
		return fVersion;
	}

	/**
	 * Only a String or a VersionIdentifier can compare equal; any other object gives false.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof String) return isEqual((String)obj);
		else if( obj instanceof VersionIdentifier) return isEqual((VersionIdentifier)obj);
		return false;
	}

	public int hashCode() {
		return toString().hashCode();
	}
	
}
