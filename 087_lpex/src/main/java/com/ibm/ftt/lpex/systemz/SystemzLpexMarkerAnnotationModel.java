/*
 * Supplies a marker annotation model for a workspace resource, producing a plain MarkerAnnotation
 * for each of its markers.
 */
package com.ibm.ftt.lpex.systemz;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.ui.texteditor.MarkerAnnotation;
import org.eclipse.ui.texteditor.ResourceMarkerAnnotationModel;

public class SystemzLpexMarkerAnnotationModel extends ResourceMarkerAnnotationModel {
  
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
    " GSA ADP Schedule Contract with IBM Corp.";
  
  /**
   * Holds the name given to the two-argument constructor; it stays null when the one-argument
   * constructor is used.
   */
  protected String filename = null;

  /**
   *  Constructs a SystemzLpexMarkerAnnotationModel
   */
  public SystemzLpexMarkerAnnotationModel(IResource resource) {
    super(resource);
  }
  public SystemzLpexMarkerAnnotationModel(IResource resource, String name) {
    super(resource);
    filename = name;
  }
  
  /**
   *  Creates and returns a MarkerAnnotation.
   */
  protected MarkerAnnotation createMarkerAnnotation(IMarker marker) {
    // The base model calls this for each marker it picks up; no subclass-specific annotation is
    // made.
    return new MarkerAnnotation(marker);
  }

}
