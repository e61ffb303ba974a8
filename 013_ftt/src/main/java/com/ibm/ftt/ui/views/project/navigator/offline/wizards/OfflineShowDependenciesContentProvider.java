package com.ibm.ftt.ui.views.project.navigator.offline.wizards;

import com.ibm.ftt.services.build.DependencyStats;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Table;

/**
 * This class provides content for a table showing dependencies
 * for an offline project.  The input should be a DependencyStats.
 */
public class OfflineShowDependenciesContentProvider implements IStructuredContentProvider {

	/**
	 * Standard copyright notice.
	 */
	public static final String COPY_RIGHT =
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  "   //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
		+ "Contract with IBM Corp.";  					                                                            //$NON-NLS-1$		

	protected Table fTable;

	/*
	 * (non-Javadoc)
	 * @see IContentProvider#dispose()
	 */
	public void dispose() {

	}

	/*
	 * (non-Javadoc)
	 * @see IContentProvider#inputChanged(Viewer, Object, Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	}

	/*
	 * (non-Javadoc)
	 * @see IStructuredContentProvider#getElements(Object)
	 */
	public Object[] getElements(Object inputElement) {
		// Any input that is not a DependencyStats, including null, yields an empty array, never
		// null.
		Vector<Object> v2 = new Vector<Object>();
		Object[] exampleArray = new Object[0];
		
		// Get the dependency packages from the passed in statistics
		if (inputElement instanceof DependencyStats){
			DependencyStats ds = (DependencyStats)inputElement;
			// The array is a snapshot of the stats' package vector, so later changes to that
			// vector appear only when the viewer asks again.
			v2 = ds.getDependencyPackages();
			exampleArray = v2.toArray();
		}

		return (exampleArray);
	}


	protected void setTable(Table table) {
		this.fTable = table;
	}

}
