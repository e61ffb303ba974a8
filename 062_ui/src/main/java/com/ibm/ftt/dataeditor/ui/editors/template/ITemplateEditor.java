package com.ibm.ftt.dataeditor.ui.editors.template;

import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * The template editor as its page and criteria dialogs see it: they have a layout validated, hand it a template to
 * show, and tell it of changes made outside the template model.
 */
public interface ITemplateEditor {

	/** Shows the given template in place of the one being edited. */
	void updateTemplate(TemplateType newTemplate);

	/** Validates the layout's changes; an ERROR status names what must be fixed. */
	IStatus validateLayout(IProgressMonitor monitor, Layouttype layout);

	/** Marks the editor dirty for a change the template model does not notify. */
	void notifyNonmodelDirtyAction();
}
