/*
 * Carries a name, timestamp, target resource and copy-property flag for a file or directory. The
 * values are set in the constructor and read back through getters.
 */
package com.ibm.ftt.s390;

import org.eclipse.core.resources.IResource;

/**
 * ZOSFileInfo is a container for an information about a file or
 * a directory on z/OS.
 */
public class ZOSFileInfo {
    private final static String COPY_RIGHT =
    "  Licensed Materials - Property of Acme Systems, "             //$NON-NLS-1$
    + "5724-B67, (C) Copyright Acme Systems 2001, 2002" //$NON-NLS-1$
    + " All rights reserved."                       //$NON-NLS-1$
    + "  US Government Users Restricted Rights -"   //$NON-NLS-1$
    + " Use, duplication or disclosure restricted" //$NON-NLS-1$
    + " by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$

    /**
     * These fields are package-private, so other classes in this package can change them after
     * construction without going through the getters.
     */
    String fName;
	long fTimestamp;
	IResource fTarget;
	boolean fCopyProperty;
    public ZOSFileInfo(String name, long timestamp, IResource target, boolean copyProperty) {
		fName = name;
		fTimestamp = timestamp;
		fTarget = target;
		fCopyProperty = copyProperty;
	}	
	public String getName() {
	    return fName;
	}
	public IResource getTarget(){
		return fTarget;
	}
	public boolean getCopyProperty(){
		return fCopyProperty;
	}
	public long getTimestamp(){
		return fTimestamp;
	}	
	/**
	 * Returns only the name, so anything that prints this object shows just that name.
	 */
	public String toString() {
        return getName();
    }
}
