/*
 * Collects status entries in insertion order and reports them as a single IStatus. Subclasses turn
 * a message key and its arguments into text through getResource. addStatusMsg wraps that text in a
 * Status tagged with the plugin id given to the constructor. getStatus and toString then read back
 * everything added since the last clearStatus.
 */
package com.ibm.ftt.util.general;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * Abstract base class for validators. Maintains Status objects.
 */
public abstract class AbstractValidator {
  
  private static final String COPY_RIGHT = 
    "  Licensed Materials - Property of IBM, 5724-B67, "
    + "(C) Copyright IBM Corp. 2001, 2002 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, duplication or "
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private String pluginID;
  private List  status;

  public AbstractValidator(String pluginID) {
    this.pluginID = pluginID;
    this.status = new ArrayList();
  }

  /**
   * Resolves a message key plus substitution arguments to the display text for the Status that
   * addStatusMsg builds.
   */
  protected abstract String getResource(String msgKey,
      Object[] objects);

  public void addStatusMsg(int severity,
      int code,
      String msgKey,
      Object[] objects) {
    String msg = getResource(msgKey, objects);
    // The exception argument is null, so statuses built here never carry a cause.
    IStatus status = new Status(severity, this.pluginID, code, msg, null);
    addStatusMsg(status);
  }

  public void addStatusMsg(IStatus msg) {
    this.status.add(msg);
  }

  public void clearStatus() {
    this.status = new ArrayList();
  }

  /**
   * Returns null when nothing was added and the lone entry itself when there is one. Otherwise it
   * returns a MultiStatus with code OK that wraps every entry in order, so three entries give one
   * MultiStatus with three children.
   */
  public IStatus getStatus() {
    IStatus retVal = null;
    if (this.status.size() == 1) {
      retVal = (IStatus)this.status.get(0);
    } else if (this.status.size() > 1) {
      IStatus[] msgs = new IStatus[this.status.size()];
      Iterator iterator = this.status.iterator();
      int      j = 0;
      while (iterator.hasNext()) {
        msgs[j++] = (IStatus)iterator.next();
      }
      retVal = new MultiStatus(PBPlugin.PB_ID,
          IStatus.OK,
          msgs,
          PBPlugin.getResource("%AbstractValidator.MultiStatus"),
          null);
    }
    return retVal;
  }
  
  /**
   * Prints the header line even when the list is empty, then each message on its own line indented
   * by two spaces.
   */
  public String toString() {
    StringWriter buf = new StringWriter();
    PrintWriter writer = new PrintWriter(buf);
    writer.println(PBPlugin.getResource("%AbstractValidator.MultiStatus"));
    Iterator iterator = this.status.iterator();
    while (iterator.hasNext()) {
      IStatus status = (IStatus)iterator.next();
      writer.print("  ");
      writer.println(status.getMessage());
    }
    return buf.toString();
  }
  
}
