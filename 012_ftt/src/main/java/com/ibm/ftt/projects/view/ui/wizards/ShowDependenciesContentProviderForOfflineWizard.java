/*
 * Supplies the rows of a dependencies table. When the input is a DependencyStats, its dependency
 * packages become the table elements; any other input yields an empty array. The table reference
 * set through setTable is only stored, and dispose and inputChanged do nothing.
 */
package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.services.build.DependencyStats;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Table;

public class ShowDependenciesContentProviderForOfflineWizard implements IStructuredContentProvider
{
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2005" + //$NON-NLS-1$
		" All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
		" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	protected Table fTable;

	
	public Object[] getElements(Object inputElement) {
		Vector vv = new Vector();
		Vector v2 = new Vector();
		// Empty-array default returned for input that is not a DependencyStats.
		Object[] exampleArray = new Object[0];
		if (inputElement instanceof DependencyStats) {
			DependencyStats ds = (DependencyStats) inputElement;
			// The package vector is converted to an array in its current order.
			v2 = ds.getDependencyPackages();
			exampleArray = v2.toArray();
		}
		return exampleArray;
	}
	public void dispose() {
	}
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
	
	protected void setTable(Table table) {
		fTable = table;
	}

}
