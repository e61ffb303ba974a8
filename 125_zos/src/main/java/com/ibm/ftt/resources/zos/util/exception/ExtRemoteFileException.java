package com.ibm.ftt.resources.zos.util.exception;

import com.ibm.ftt.rse.mvs.util.FFSResponse;

import org.eclipse.rse.services.files.RemoteFileException;

/**
 * A remote file exception that carries the FFS response
 */
public class ExtRemoteFileException extends RemoteFileException
{
  private static final long serialVersionUID = 1L;	

  /**
   * Null when the constructor received a null response. Callers must check before using it.
   */
  private FFSResponse ffsResponse = null;
    /**
     * Create a new ExtRemoteFileException with the given error message
     * @param msg The user readable error message
     * @param response The FFS response
     */
    public ExtRemoteFileException(String msg, FFSResponse response)
    {
        super(msg);

        // The response is kept by reference so handlers can inspect the FFS result that caused the
        // failure.
        ffsResponse = response;
    }

    public FFSResponse getFFSResponse()
    {
        return ffsResponse;
    }

}
