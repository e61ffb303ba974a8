package com.ibm.ftt.resources.zos.util;

/**
 * Lock and unlock replies reuse the same numbers (1 and 2 in both), so a code means something only
 * alongside the call it answers. Set results are zero for success and negative for failure.
 */
public interface ILockingConstants
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2004 All rights reserved.  US Government " +
			"Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Lock was obtained (response to lock)
	 */
	public static final int LOCK_OBTAINED = 1;

	/**
	 * Already currently locked by same port (response to lock)
	 */
	public static final int LOCK_OWNED = 2;
	/**
	 * File was not locked
	 */
	public static final int LOCK_NOT_OWNED = 4;
	/**
	 * File was locked by current owner for nonexclusive edit
	 */ 
	public static final int LOCK_OWNED_FOR_NONEXCLUSIVE_EDIT = 5;

	/**
	 * Unlock was successful (response to unlock)
	 */
	public static final int UNLOCK_GRANTED = 1;
	/**
	 * Could not unlock because file was already 
	 * unlocked (response to unlock)
	 */
	public static final int UNLOCK_ALREADY_UNLOCKED = 2;
	/**
	 * Unlock failed
	 */
	public static final int UNLOCK_ERROR  = 9;
	
	/**
	 * Set succeeded
	 */
	public static final int SET_SUCCESS = 0;
	
	/**
	 * Set failed because either timeout has occurred, or
	 * file belongs to different port.
	 */
	public static final int SET_FAIL_GOODPORT = -1;
	
	/**
	 * Set failed because port is not a good client, or
	 * maybe because file doesnt exist
	 */
	public static final int SET_FAIL_BADPORT = -2;

}
