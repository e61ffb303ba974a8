/*
 * Supplies a toggle action whose outline filter keeps the procedure division, its sections and
 * paragraphs, plus anything matchesDefaults accepts. Data-side nodes fail the test unless
 * matchesDefaults accepts them. The single static filter is shared by every instance. The checked
 * state is taken from the plugin at construction and written back through setChecked.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.Paragraph;
import com.ibm.etools.cobol.application.model.cobol.ProcedureDivision;
import com.ibm.etools.cobol.application.model.cobol.Section;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;
import com.ibm.ftt.common.language.cobol.outline.CobElement;

public class ShowProcedures extends COBOLOutlineFilterAction {
	
	public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved. " +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
        "ADP Schedule Contract with Example Vendor.";
  
	static COBOLOutlineElementFilter filter = new COBOLOutlineElementFilter() {
        public boolean select(CobElement element) {
        	ASTNode node = element.getModelObject();
    		// matchesDefaults receives the element even when its model object is null, because the
    		// null override happens only afterwards.
    		boolean doSelect = (matchesDefaults(element) || 
    		                   node instanceof Paragraph ||
    		                   node instanceof Section ||
    		                   node instanceof ProcedureDivision);
    		//Elements without a model object are always shown
    		if (node == null)
    			doSelect =  true;
        	return doSelect;
        }
    };

	public ShowProcedures() {
		super(filter);
		checked = CommonCobolLanguagePlugin.getDefault().isShowProceduresActionChecked();
        id = "com.ibm.ftt.common.language.cobol.outline.actions.ShowProcedures";
        String showText = CommonCobolLanguageResources.Cobol_Outline_ShowProcedures_Text;
        toolTipText = showText;
        text = showText;
        description = showText;
        imageDescriptor = 
            CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.procedure");
	}
	
	/**
	 * Passes the state to the base class, then records it with the plugin.
	 */
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		CommonCobolLanguagePlugin.getDefault().
		   setShowProceduresActionState(isChecked);
	}

	/**
	 * Returns the shared static filter.
	 */
	public COBOLOutlineElementFilter getFilter() {
		return filter;
	}

}
