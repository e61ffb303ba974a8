/*
 * Base viewer sorter whose getName gives subclasses each JclElement's own label to compare, as the
 * ascending sort does.
 */
package com.ibm.ftt.language.jcl.outline.actions;

import com.ibm.ftt.language.jcl.outline.JclElement;

import org.eclipse.jface.viewers.ViewerSorter;

public class JCLOutlineElementSorter extends ViewerSorter {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected String getName(JclElement element) {
		return element.getLabel(element);  
	}
	
}
