/*
 * Result codes for lock, unlock and set operations. The LOCK codes are distinct powers of two (1,
 * 2, 4). The UNLOCK codes reuse 1 and 2, so a code means something only together with the
 * operation that returned it.
 */
package com.ibm.ftt.resources.zos.util;

public interface ILockingConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, " + 
	                                        "(C) Copyright IBM Corp. 2001, 2004 All rights reserved.  " + 
	                                        "US Government Users Restricted Rights - Use, duplication or " + 
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final int LOCK_OBTAINED = 1;
	public static final int LOCK_OWNED = 2;
	public static final int LOCK_NOT_OWNED = 4;

	public static final int UNLOCK_GRANTED = 1;
	public static final int UNLOCK_ALREADY_UNLOCKED = 2;
	public static final int UNLOCK_ERROR = 9;

	/**
	 * Zero means success and negative values mean failure, which lets callers test for success
	 * with a sign check.
	 */
	public static final int SET_SUCCESS = 0;
	public static final int SET_FAIL_GOODPORT = -1;
	public static final int SET_FAIL_BADPORT = -2;

}
