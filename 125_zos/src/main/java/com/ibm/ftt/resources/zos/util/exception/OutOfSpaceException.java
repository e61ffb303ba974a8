package com.ibm.ftt.resources.zos.util.exception;

import com.ibm.ftt.rse.mvs.util.FFSResponse;

import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A remote file exception for an out-of-space condition that carries the FFS response
 */
public class OutOfSpaceException extends RemoteFileException
{ 
	private static final long serialVersionUID = 1L;
	
   /**
    * Null when the constructor received a null response. Callers must check before using it.
    */
   private FFSResponse ffsResponse = null;
    /**
     * Create a new OutOfSpaceException with the given error message
     * @param msg The user readable error message
     * @param response The FFS response
     */
    public OutOfSpaceException(String msg, FFSResponse response)
    {
        super(msg);

        // Kept by reference so handlers can read the FFS response behind the out-of-space
        // condition.
        ffsResponse = response;
    }

    public FFSResponse getFFSResponse()
    {
        return ffsResponse;
    }

}
