package com.ibm.ftt.language.pli.outline.actions;

import com.ibm.ftt.language.pli.contentassist.ContentAssistParseTree;
import com.ibm.ftt.language.pli.outline.PliElement;

import org.eclipse.jface.viewers.ViewerSorter;

/**
 * The sorter of a PL/I outline action; subclasses compare the elements by their names.
 */
public abstract class PLIOutlineElementSorter extends ViewerSorter {

	/** The name of a package, procedure or data item, else the element's label. */
	protected String getName(PliElement element) {
		Object node = element.getModelObject();
		if (node instanceof ContentAssistParseTree.Package)
			return ((ContentAssistParseTree.Package) node).getPackageName();
		// A procedure with no names falls through to the label, and one with several uses the
		// first.
		if (node instanceof ContentAssistParseTree.Procedure && !((ContentAssistParseTree.Procedure) node).getProcedureNames().isEmpty())
			return ((ContentAssistParseTree.Procedure) node).getProcedureNames().get(0);
		if (node instanceof ContentAssistParseTree.DataItem)
			return ((ContentAssistParseTree.DataItem) node).getName();
		return element.getLabel(element);
	}
}
