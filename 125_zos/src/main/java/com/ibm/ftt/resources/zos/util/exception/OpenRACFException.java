package com.ibm.ftt.resources.zos.util.exception;

import com.ibm.ftt.rse.mvs.util.FFSResponse;

import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A remote file exception for RACF errors that carries the FFS response
 */
public class OpenRACFException extends RemoteFileException
{
  private static final long serialVersionUID = 1L;	

  /**
   * Null when the constructor received a null response. Callers must check before using it.
   */
  private FFSResponse ffsResponse = null;
    /**
     * Create a new OpenRACFException with the given error message
     * @param msg The user readable error message
     * @param response The FFS response
     */
    public OpenRACFException(String msg, FFSResponse response)
    {
        super(msg);

        // Kept by reference so RACF error handlers can read the original FFS response.
        ffsResponse = response;
    }

    public FFSResponse getFFSResponse()
    {
        return ffsResponse;
    }

}
