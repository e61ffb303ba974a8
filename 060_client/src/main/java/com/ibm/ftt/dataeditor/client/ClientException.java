/*
 * Checked exception for backend client failures that carries an error code, a severity and a
 * message, and optionally a detail text, a flag saying more detail exists, and a session ID.
 * getStatus turns it into an Eclipse status: a MultiStatus with one detail child when detail is
 * set, otherwise a plain Status. DEErrorDialog accepts only the MultiStatus shape.
 */
package com.ibm.ftt.dataeditor.client;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * Exception for backend clients
 */
public class ClientException extends Exception
{
  static final long serialVersionUID = 928347981L;
  public static final String COPY_RIGHT = 
      "  Licensed Materials - Property of IBM, 5724-T07,"
             + " Copyright IBM Corp. 2007, 2010 All rights reserved."
         + "  US Government Users Restricted Rights - Use, duplication"
         + " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
  /**
   * Held here rather than passed to the superclass; getMessage is overridden to return it.
   */
  private String message;
  private int code;
  private int severity;
  private String detail;
  private boolean moreDetailAvailable;
  private String sessionID;
	
  public static final int FATAL_ERROR = 96;
  
  public static final int SEVERE_ERROR = 94;
  
  public static final int MINOR_ERROR = 90;
  
  public static final int INTERNAL_ERROR = 98;

  /**
   * Leaves detail and sessionID null and moreDetailAvailable false, so getStatus on such an
   * exception yields a plain Status.
   */
  public ClientException(int errCode, int severity, String msg)
  {
    code = errCode;
    message = msg;
    this.severity = severity;
  }
  
  public ClientException(int errCode, int severity, String msg, String reason, boolean moreDetail)
  {
    code = errCode;
    message = msg;
    this.severity = severity;
    detail = reason;
    this.moreDetailAvailable = moreDetail;
  }
  
  public ClientException(int errCode, int severity, String msg, String reason, boolean moreDetail, String sessionID)
  {
    this(errCode, severity, msg, reason, moreDetail);
    this.sessionID = sessionID;
    
  }
  public String getDetail() {
	  return detail;
  }
  
  public boolean moreDetailAvailable() {
	  return moreDetailAvailable;
  }
  
  public void setMoreDetailAvailable(boolean moreDetail) {
	  this.moreDetailAvailable = moreDetail;
  }
  
  public void setDetail(String reason) {
	  this.detail = reason;
  }
  
  public String getMessage()
  {
    return message;
  }
 
  public int getCode() {
	  return code;
  }
  
  public int getSeverity() {
	  return severity;
  }

  public String getSessionID()
  {
    return sessionID;
  }

  /**
   * Create a status for this exception
   * @param pluginId the plugin id to use for the status
   * @return a newly created status for this exception
   */
  public Status getStatus(String pluginId)
  {
    IStatus[] detailStatus = null;
    Status parentStatus = null;
    
    if (detail != null)
    {
      detailStatus = new Status[1];
      detailStatus[0] = new Status(IStatus.ERROR, pluginId, 0, detail, this);
    }
    
    // Neither code nor severity reaches the status: both branches use IStatus.ERROR and code 0.
    // Example: detail "X" gives a MultiStatus whose text is the message, with one ERROR child
    // whose text is "X", both linked to this exception.
    parentStatus = (detailStatus == null) ? new Status(IStatus.ERROR, pluginId, 0, message, null)
                                          : new MultiStatus(pluginId, 0, detailStatus, message, this);
    
    return parentStatus;
  }
}
