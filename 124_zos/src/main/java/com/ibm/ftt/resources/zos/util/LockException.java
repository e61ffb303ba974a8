package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZosPlugin;

/**
 * Thrown when you tried to lock a resource or members thereof
 * and it was already locked by somebody else.
 */
public class LockException extends OperationFailedException {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government " +
			"Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
			
	private static final long serialVersionUID = -1727574199663683414L;
	/**
	 * Null unless setLockOwner is called; the constructors never set it.
	 */
	protected String lockOwner = null;

	public String getLockOwner()
	{
		return lockOwner;
	}

	public void setLockOwner(String string)
	{
		lockOwner = string;
	}

	/**
	 * Constructor for LockException.
	 * @param e
	 */
	public LockException(Throwable e)
	{
		// The message is taken from the cause.
		this(e.getMessage(),e);
	}
	
    /**
     * Constructor for LockException.
     * @param message
     * @param e
     */
    public LockException(String message, Throwable e)
    {
        // Every constructor reports the same error code, with this plugin's bundle symbolic name
        // as the source.
        super(message,ZosPlugin.getDefault().getBundle().getSymbolicName(),268435463,e);
    }

    /**
     * Constructor for LockException.
     * @param message
     */
    public LockException(String message)
    {
        super(message,ZosPlugin.getDefault().getBundle().getSymbolicName(),268435463);
    }
}
