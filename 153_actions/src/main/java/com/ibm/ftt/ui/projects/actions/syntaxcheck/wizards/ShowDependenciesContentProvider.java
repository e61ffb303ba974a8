/*
 * Supplies a structured viewer with the workspace dependencies of a DependencyStats input, given
 * as their string forms. Any other input, including null, yields an empty array. dispose and
 * inputChanged do nothing, so getElements reads the stats again on every call.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards;

import com.ibm.ftt.services.build.DependencyStats;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ShowDependenciesContentProvider implements IStructuredContentProvider {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

//	Default constructor for ShowDependenciesContentProvider.	
	public ShowDependenciesContentProvider() {
		super();
	}
	public Object[] getElements(Object inputElement) {
		Vector v = new Vector();	
		Object myArray[] = {};
		if (inputElement instanceof DependencyStats){
			DependencyStats  ds = (DependencyStats) inputElement;
			v = ds.getDependenciesInWorkspaceAsString() ;
			myArray = v.toArray();
		}
			
		return myArray;	
		
	}
	/*
	 * @see IContentProvider#dispose()
	 */
	public void dispose() {
	
	}
	
	/*
	 * @see IContentProvider#inputChanged(Viewer, Object, Object)
	 */
	public void inputChanged(Viewer viewer, Object arg1, Object arg2) {
		
	}
}
