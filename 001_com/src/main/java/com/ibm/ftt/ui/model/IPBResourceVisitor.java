package com.ibm.ftt.ui.model;

import org.eclipse.core.resources.IResource;

/**
 * A reusable interface for classes that wish to visit on workspace resources.
 * The resources are typically projects, folders, and files.
 */
 
public interface IPBResourceVisitor
{
  /**
   * Callers are expected to call start, then visit for each resource, then stop; exception may be
   * called for a failure in between.
   */
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Notifies the visitor that running is about to commence.
   * 
   */
  public void start();

/**
 * Called if a failure occurs in a component visited via the visitor.
 * 
 * @param e Exception
 */
  public void exception(Exception e);


  /**
   * Notifies the visitor that running has terminated.
   * 
   * @param status the completion status of the run
   * @param errorCount - the number of specifications that generated errors
   *   during running.
   */
  public void stop(int status, int errorCount);

  /**
   * Visits the specified element.
   * @param element the element being visited
   * @param level the nesting level
   * @param sequence the sequence number
   * @return <code>true</code> if the visitor wishes to continue
   *    running, and <code>false</code> if it wishes to abort running
   */
  public boolean visit(IResource element, int level, int sequence);
}
