/*
 * Builds editor annotations for a resource's markers. Breakpoint markers get a debugger annotation
 * that carries the optional file name, and every other marker gets a plain MarkerAnnotation. The
 * inherited model calls createMarkerAnnotation for each marker it loads; the two constructors
 * differ only in whether filename is set.
 */
package com.ibm.ftt.ui.os390editors;

import com.ibm.debug.pdt.DebuggerMarkerAnnotation;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.texteditor.MarkerAnnotation;
import org.eclipse.ui.texteditor.ResourceMarkerAnnotationModel;

public class Os390MarkerAnnotationModel extends ResourceMarkerAnnotationModel {
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp., 5724-L44, (C) Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Handed to each breakpoint annotation; stays null when the one-argument constructor is used.
	 */
	protected String filename = null;

	public Os390MarkerAnnotationModel(IResource aResource) {
		super(aResource);
	}

	public Os390MarkerAnnotationModel(IResource aResource, String filename) {
		super(aResource);
		this.filename = filename;
	}

	protected MarkerAnnotation createMarkerAnnotation(IMarker aMarker) {
		try {
			if (!aMarker.isSubtypeOf("org.eclipse.debug.core.breakpointMarker")) {
				return new MarkerAnnotation(aMarker);
			}
			return new DebuggerMarkerAnnotation(aMarker, filename);
		} catch (CoreException e) {
			return new MarkerAnnotation(aMarker);
		}
	}

}
