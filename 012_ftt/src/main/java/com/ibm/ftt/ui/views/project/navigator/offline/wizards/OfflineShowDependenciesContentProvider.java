/*
 * Supplies the rows of a dependencies table: a DependencyStats input yields its dependency
 * packages as an array, and any other input yields an empty array.
 */
package com.ibm.ftt.ui.views.project.navigator.offline.wizards;

import com.ibm.ftt.services.build.DependencyStats;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Table;

public class OfflineShowDependenciesContentProvider implements IStructuredContentProvider {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Will hold our Table
	 */
	protected Table fTable;

	public Object[] getElements(Object inputElement) {
		Vector v2 = new Vector();
		Object[] exampleArray = new Object[0];

		// Null or any other input type falls through to the zero-length array, so the viewer shows
		// no rows.
		if (inputElement instanceof DependencyStats){
			DependencyStats ds = (DependencyStats)inputElement;
			v2 = ds.getDependencyPackages();
			exampleArray = v2.toArray();
		}
		
		return exampleArray;
	}

	public void dispose() {
		
	}
	
	public void inputChanged(
		Viewer viewer,
		Object oldInput,
		Object newInput
	){

	}
	/**
	* Save the table
	*/
	protected void setTable(Table table) {
		this.fTable = table;
	}
}
