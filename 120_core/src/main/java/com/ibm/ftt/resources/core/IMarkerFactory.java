/*
 * Declares how markers are created for an element, removed from it, listed and all deleted, and
 * gives a shared MarkerFactory instance through eINSTANCE.
 */
package com.ibm.ftt.resources.core;

import com.ibm.ftt.resources.core.factory.MarkerFactory;

import org.eclipse.core.resources.IMarker;

public interface IMarkerFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Interface fields are implicitly static and final, so this one instance is built when the
	 * interface is initialized and every caller shares it.
	 */
	static final IMarkerFactory eINSTANCE = new MarkerFactory();

	public void createMarker(Object anElement, String messageID, String userMessage, int theSeverity, int aSelectionStart) throws IllegalArgumentException;
	void removeMarkers(Object element);
	IMarker[] getAllMarkers();
	void deleteAllMarkers();
}
