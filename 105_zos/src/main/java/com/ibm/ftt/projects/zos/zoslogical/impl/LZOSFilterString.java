package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.etools.remote.project.common.filters.ILogicalFilterString;

import org.eclipse.core.runtime.IPath;

/**
 * Logical filter string for a z/OS data set, split into a data set name and a member name.
 * Wildcards are rejected at construction, so each instance names one data set or member.
 */
public class LZOSFilterString implements ILogicalFilterString { 

    public static final String COPY_RIGHT = "  Licensed Materials - Property of ExampleCo, 5724-L44," 
            + " (C) Copyright ExampleCo Corp. 2006 All rights reserved." 
            + "  US Government Users Restricted Rights - Use, duplication or disclosure " 
            + "restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

    private IPath path;
    private String hostname;
    private String dsName;
    private String mbrName;

    /**
     * The wildcard check runs before the name split, so a path containing '*' never produces a
     * filter string.
     */
    public LZOSFilterString(IPath path, String hostname) {
	this.path = path;
	this.hostname = hostname;
	// Only supported option today is filtering on a dataset name.
	// Still can be one or more datasets
	if (path.toString().indexOf('*') > -1)
	    throw new UnsupportedOperationException("Use of wildcards not supported in filter strings for ZOS in 7.0");
	// we must find out the dataset name and the member name
	dsName = findDsName(path.toOSString());
	mbrName = findMbrName(path.toOSString());
    }
    
    /**
     * Returns "" when there is no '('. Any text after ')' is appended to the member, so "A.B(M)X"
     * yields "MX".
     */
    private String findMbrName(String strPath) {
	String returnString = "";
	int openParen;
	if ((openParen = strPath.indexOf('(')) > -1) {
	    int closeParen = strPath.indexOf(')');
	    returnString = strPath.substring(openParen + 1,closeParen) + 
	    		   strPath.substring(closeParen + 1);
	}
	return returnString;
    }
   
    /**
     * Returns everything before the first '(', or the whole string when there is none.
     */
    private String findDsName(String strPath) {
	String returnString = strPath;
	int openParen;
	if ((openParen = strPath.indexOf('(')) > -1) {
	    returnString = strPath.substring(0,openParen);
	}
	return returnString;
    }

    /**
     * Returns true if the path of this filterString contains a wildcard
     * 
     * @return boolean
     */
    public boolean containsWildCard() {
	// path is set only in the constructor, which throws on '*', so a constructed instance returns
	// false here.
	if (path.toString().indexOf('*') > -1)
	    return true;
	else
	    return false;
    }
    
    /**
     * Returns true if this filterString equals the specified filterString, ignoring case
     * 
     * @param filterString
     * @return boolean
     */
    public boolean equalsIgnorePattern(ILogicalFilterString filterString) {
	// All they want to do is really compare the upper-case of these values
	if (filterString.getFilterString().equalsIgnoreCase(getFilterString())) {
	    return true;
	} else {
	    return false;
	}
    }
    
    /**
     * Returns the filter string
     * 
     * @return String
     */
    public String getFilterString() {
	// Equality, overlap and inclusion checks all compare this OS-form string.
	return path.toOSString();
    }

    /**
     * Returns the hostname associated with the filterString
     * 
     * @return String
     */
    public String getHostname() {
	return hostname;
    }

    /**
     * Returns the path associated with the filterString
     * 
     * @return String
     */
    public String getPath() {
	return "";
    }

    /**
     * Returns the pattern used to generate filterString
     * 
     * @return String
     */
    public String getPattern() {
	// Only the last path segment is returned, not the full data set and member string.
	return path.lastSegment();
    }

    public boolean hasOverlap(ILogicalFilterString filterString) {
	// All they want to do is really compare the upper-case of these values
	if (filterString.getFilterString().equalsIgnoreCase(getFilterString())) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Returns true if the filter represents a superset of another filterString
     * 
     * @param filterString
     * @return boolean
     */
    public boolean includes(ILogicalFilterString filterString) {
	boolean incl = false;
	// The cast throws ClassCastException when the argument is any other ILogicalFilterString
	// implementation.
	LZOSFilterString tempFS = (LZOSFilterString) filterString;
	// We are really only including a PO dataset if the filter string
	// does not have a member name on it
	// Then, the dataset names must match
	if (mbrName == "") {
	    if (dsName.equalsIgnoreCase(tempFS.findDsName(filterString.getFilterString()))) {
		incl = true;
	    }
	}	// end if mbrName is blank
	return incl;
    }

    public boolean includesSubDirectories() {
	return false;
    }

    /**
     * Both filters must be z/OS filter strings, and their hostnames must also match.
     */
    public boolean isOnSameSubSystem(ILogicalFilterString filterString) {
	// Only supported option today is filtering on a dataset name!!
	if (filterString instanceof LZOSFilterString) {
	    return isOnSameSystem(filterString);
	} else {
	    return false;
	}
    }

    /**
     * The hostname match ignores case. A null hostname on the argument throws
     * NullPointerException.
     */
    public boolean isOnSameSystem(ILogicalFilterString filterString) {
	if (filterString.getHostname().equalsIgnoreCase(hostname)) {
	    return true;
	} else {
	    return false;
	}
    }

    public void setHostname(String hostName) {
	hostname = hostName;
    }

    public void setPattern(String pattern) {
    }
}
