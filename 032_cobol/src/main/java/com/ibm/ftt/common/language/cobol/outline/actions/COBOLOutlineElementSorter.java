package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.NamedElement;
import com.ibm.ftt.common.language.cobol.outline.CobElement;

import org.eclipse.jface.viewers.ViewerSorter;

/**
 * An abstract class that derives from ViewerSorter.  This class must be overridden in 
 * order to implement the COBOL-specific sorting logic.
 */
public abstract class COBOLOutlineElementSorter extends ViewerSorter
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Prefers the model name of a NamedElement. Any other node, including a null model object,
	 * falls back to the display label, so the comparison always gets a string from one of the two.
	 */
	protected String getName(CobElement element)
	{
		ASTNode node = element.getModelObject();
		if (node instanceof NamedElement)
			return ((NamedElement)node).getName();
		return element.getLabel(element);
	}
}
