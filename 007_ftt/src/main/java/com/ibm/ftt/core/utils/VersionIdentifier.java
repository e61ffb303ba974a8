package com.ibm.ftt.core.utils;

import com.ibm.ftt.core.CorePlugin;

import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * Convenience class for comparing versions
 *
 */
public class VersionIdentifier {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, " 
		+"5724-L44, "
		+"(C) Copyright IBM Corp. 2005 All rights reserved.  "  //$NON-NLS-1$
		+"US Government Users "  //$NON-NLS-1$
		+"Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "  //$NON-NLS-1$
		+"Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private String fVersion;
	
	public VersionIdentifier(String aString) {
		fVersion = aString; 
	}
	public boolean isGreaterThan(String aString) {
		// Parts are compared numerically left to right; a part that fails to parse counts as 0.
		boolean ret = false;
		StringTokenizer thisVersion = new StringTokenizer(toString(), "."); //$NON-NLS-1$
		StringTokenizer thatVersion = new StringTokenizer(aString, "."); //$NON-NLS-1$
		int thisPart = 0;
		int thatPart = 0;
		while (thisVersion.hasMoreTokens()) {
			thisPart = 0;
			thatPart = 0;
			// When both have the same number of parts and all are equal, the loop ends with false.
			// Extra parts in this version give true without checking their values, so "1.0" is
			// greater than "1".
			if (thatVersion.hasMoreTokens()) { //-- there are still more tokens to compare
				try {
					thisPart = Integer.parseInt(thisVersion.nextToken());
				} catch (Exception ce) {
					CorePlugin.getDefault().writeMsg(Level.SEVERE,"*** com.ibm.ftt.ui.views.systemnavigator.PBConnectSystemAction.greaterThanOrEqual: Error parsing version1 " + toString(), ce); //$NON-NLS-1$
				}
				try {
					thatPart = Integer.parseInt(thatVersion.nextToken());
				} catch (Exception ce) {
					CorePlugin.getDefault().writeMsg(Level.SEVERE,"*** com.ibm.ftt.ui.views.systemnavigator.PBConnectSystemAction.greaterThanOrEqual: Error parsing version2 " + aString, ce); //$NON-NLS-1$
				}
			} else { 
				//-- there are tokens left in this version after compares so we are greater than aString
				ret = true;
				break;
			}
			
			// Extra parts in aString are never examined, so "1" is not greater than "1.0".
			if (thisPart < thatPart) { //-- then this part is less than that so break out and return false 
				ret = false;
				break;
			}
			if (thisPart > thatPart) { //-- then this part is greater than that so return true
				ret = true;
				break;
			}
		}	
		
		return ret;
	}
	/**
	 * Check if this version is greater than the specified version
	 * @param aVersion
	 * @return whether this version is greater thatn the specified version
	 */
	public boolean isGreaterThan(VersionIdentifier aVersion) {
		return isGreaterThan(aVersion.toString());
	}
	
	public boolean isEqual(String aString) {
		boolean ret = true;
		StringTokenizer thisVersion = new StringTokenizer(toString(), "."); //$NON-NLS-1$
		StringTokenizer thatVersion = new StringTokenizer(aString, "."); //$NON-NLS-1$
		int thisPart = 0;
		int thatPart = 0;
		while (thisVersion.hasMoreTokens()) {
			thisPart = 0;
			thatPart = 0;
			if (thatVersion.hasMoreTokens()) { //-- there are still more tokens to compare
				try {
					thisPart = Integer.parseInt(thisVersion.nextToken());
				} catch (Exception ce) {
					CorePlugin.getDefault().writeMsg(Level.SEVERE,"*** com.ibm.ftt.ui.views.systemnavigator.PBConnectSystemAction.greaterThanOrEqual: Error parsing version1 " + toString(), ce); //$NON-NLS-1$
				}
				try {
					thatPart = Integer.parseInt(thatVersion.nextToken());
				} catch (Exception ce) {
					CorePlugin.getDefault().writeMsg(Level.SEVERE,"*** com.ibm.ftt.ui.views.systemnavigator.PBConnectSystemAction.greaterThanOrEqual: Error parsing version2 " + aString, ce); //$NON-NLS-1$
				}
			} else { 
				//-- there are tokens left in this version after compares so we are NOT equal to aString
				ret = false;
				break;
			}
			
			if (thisPart != thatPart) { //-- then this part is NOT equal to that so break out and return false 
				ret = false;
				break;
			}
		}
		// Any remaining parts in aString make the versions unequal, so "1.0" does not equal "1".
		if (thatVersion.hasMoreTokens()) {
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * Check if this version is equal to the specified version
	 * @param aVersion
	 * @return whether this version is equal to the specified version
	 */
	public boolean isEqual(VersionIdentifier aVersion) {
		return isEqual(aVersion.toString());
	}
	
	/**
	 * Returns string representation
	 * Overrides: toString in class Object
	 * @return String
	 */
	public String toString() {
		// Null if constructed with null, in which case comparisons throw a NullPointerException.
		return fVersion;
	}
	/**
	 * Compares against a version string or another version identifier
	 */
	public boolean equals(Object aObject) {
		if (aObject instanceof String) {
			return isEqual((String)aObject);
		} else if (aObject instanceof VersionIdentifier) {
			return isEqual((VersionIdentifier)aObject);
		}
		return false;
	}
	
	/**
	 * Override to be consistant with equals behavior
	 */
	public int hashCode() {
		// Equal versions need not share a hash, since "01.0" equals "1.0" numerically but their
		// strings differ.
		return toString().hashCode();
	}
}
