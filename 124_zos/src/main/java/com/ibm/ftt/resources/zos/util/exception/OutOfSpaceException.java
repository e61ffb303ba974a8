/*
 * Holds a message and an FFSResponse the same way ExtRemoteFileException does. Because it is a
 * separate class, a catch clause can tell the two apart by type while reading the same response
 * details.
 */
package com.ibm.ftt.resources.zos.util.exception;

import com.ibm.ftt.rse.mvs.util.FFSResponse;

import org.eclipse.rse.services.files.RemoteFileException;

public class OutOfSpaceException extends RemoteFileException
{

    public static final String COPY_RIGHT = "  Licensed Materials - " + //$NON-NLS-1$
            "Property of Example Vendor, 5724-T07, " + //$NON-NLS-1$
            "Copyright Example Vendor Inc. 2016 All rights reserved. " + //$NON-NLS-1$
            " US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
            "restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
	private static final long serialVersionUID = 1L;
	/**
	 * Assigned once in the constructor and only read after that. getFFSResponse returns null when
	 * null was passed in.
	 */
	private FFSResponse ffsResponse = null;
	public OutOfSpaceException(String msg, FFSResponse ffsResponse)
	{
		super(msg);
		this.ffsResponse = ffsResponse;
	}
	public FFSResponse getFFSResponse()
	{
		return ffsResponse;
	}
}
