package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.services.build.DependencyStats;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Table;

/**
 * Upon completion of the dependency scan for the project selected by the user 
 * for offline work, this content provider is used to populate the table of 
 * dependency statistics.
 * 
 */
public class ShowDependenciesContentProviderForOfflineWizard implements IStructuredContentProvider
{	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, " +
		"Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted " +
	    "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
	    "with IBM Corp.";
	
	// members
	protected Table fTable;
	
	// methods
	public Object[] getElements(Object inputElement) 
	{
		Vector dependencies = new Vector();
		// Any input that is not a DependencyStats gives this empty array, so the table shows no
		// rows rather than failing.
		Object[] elements = new Object[0];
		
		if (inputElement instanceof DependencyStats)
		{	
			DependencyStats fDependencyStats = (DependencyStats)inputElement;
			// Returns files that are actual dependencies.
			dependencies = fDependencyStats.getDependencyPackages();
			
			// Only the dependency packages become rows; the unmappedFileRefs vector is never
			// filled or returned.
			elements = dependencies.toArray();
		}
		return elements;
	}

	public void dispose() 
	{
		// do nothing
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) 
	{
		// do nothing
	}

	protected void setTable(Table table) 
	{
		fTable = table;
	}
}
