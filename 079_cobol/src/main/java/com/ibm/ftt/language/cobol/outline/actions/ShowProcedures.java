/*
 * Defines an outline action whose filter keeps the procedure-division structure: elements whose
 * model object is a paragraph, a section or the procedure division itself. It also keeps whatever
 * matchesDefaults accepts and any element with no model object. The constructor hands one static
 * filter to the superclass, then sets the starting checked state, the label text and the icon.
 */
package com.ibm.ftt.language.cobol.outline.actions;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.Paragraph;
import com.ibm.etools.cobol.application.model.cobol.ProcedureDivision;
import com.ibm.etools.cobol.application.model.cobol.Section;
import com.ibm.ftt.language.cobol.core.CobolLanguagePlugin;
import com.ibm.ftt.language.cobol.core.CobolLanguageResources;
import com.ibm.ftt.language.cobol.outline.CobElement;

/**
 * Action to hide or show procedures in the COBOL Outline View.
 *
 */
public class ShowProcedures extends COBOLOutlineFilterAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 * Static, so every ShowProcedures instance passes this same filter object to its superclass;
	 * it holds no per-action state.
	 */
	static COBOLOutlineElementFilter filter = new COBOLOutlineElementFilter(){

		@Override
		public boolean select(CobElement element) {
			ASTNode node=element.getModelObject();
			boolean doSelect=matchesDefaults(element) || node instanceof Paragraph || node instanceof Section || node instanceof ProcedureDivision;
			// Because instanceof is false for a null node, an element without a model object would
			// otherwise be kept only when matchesDefaults accepts it.
			if(node==null){
				//elements without a model object are always kept
				doSelect=true;
			}
			return doSelect;
		}};

	/**
	 * constructor
	 */
	public ShowProcedures() {
		super(filter);
		checked=false;
		id = "com.ibm.ftt.language.cobol.outline.actions.ShowProcedures"; //$NON-NLS-1$
		String s = CobolLanguageResources.Cobol_Outline_ShowProcedures_Text;
        toolTipText = s;
        text = s;
        description = s;
		imageDescriptor = CobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.procedure"); //$NON-NLS-1$
	}
}
