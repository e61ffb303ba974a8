package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.Level01Item;
import com.ibm.etools.cobol.application.model.cobol.Program;
import com.ibm.etools.cobol.application.model.cobol.UserDefinedFunction;
import com.ibm.ftt.common.language.cobol.outline.CobElement;
import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Event;

/**
 * Abstract base class for all COBOL outline filter actions.
 */
public abstract class COBOLOutlineFilterAction extends COBOLOutlineAction
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007, 2022 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	/**
	 * Null after the default constructor until setFilter is called.
	 */
	COBOLOutlineElementFilter filter;
	protected boolean overrideStyle;

	/**
	 * Default constructor.
	 */
	public COBOLOutlineFilterAction()
	{
		super();
	}

	/**
	 * Constructor.
	 * @param filter Filter used by COBOL outline provider to filter elements.
	 */
	public COBOLOutlineFilterAction(COBOLOutlineElementFilter filter)
	{
		this.filter = filter;
	}

	/**
	 * Set the COBOL outline element filter.
	 * @param filter Filter used by COBOL outline provider to filter elements.
	 */
	public void setFilter(COBOLOutlineElementFilter filter)
	{
		this.filter = filter;
	}

	/**
	 * Initialization method.
	 */
	@Override
	public void init(TreeViewer viewer, ILanguageContentOutlinePage page)
	{
		// Subclasses that set overrideStyle before init keep their own style. All others become
		// check boxes.
		this.viewer = viewer;
		this.page = page;
		if (!overrideStyle)
			style = AS_CHECK_BOX;
	}

	/**
	 * Tells whether the element is shown by default (programs, level 01 items and user-defined functions).
	 */
	public static boolean matchesDefaults(CobElement element)
	{
		ASTNode node = element.getModelObject();
		// Only programs, level 01 items and user-defined functions count as defaults. Any other
		// node, including a null model object, gives false.
		if (node instanceof Program || node instanceof Level01Item || node instanceof UserDefinedFunction)
	        return true;
	    return false;
	}

	/**
	 * This method must be overridden in the derived class in order to modify
	 * the filter.  Once the filter has been modified, the derived class needs
	 * to call the base class implementation of this method to either add or remove
	 * the filter.
	 */
	@Override
	public void runWithEvent(Event event)
	{	
		// The checked flag is expected to hold the new state already when this runs. An unchecked
		// action removes its filter and a checked one adds it, and the page is refreshed either
		// way so the tree shows the change.
		if (!checked)
		{
			viewer.removeFilter(filter);
			page.refresh();
			checked = false;
		}
		else
		{
			viewer.addFilter(filter);
			page.refresh();
			checked = true;
		}
	}
}
