/*
 * Supplies a toggle action whose outline filter drops nested programs, meaning Program nodes whose
 * parent is also a Program. The filter is one static instance shared by every action object. The
 * checked state is read from the plugin in the constructor and written back through setChecked.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.Program;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;
import com.ibm.ftt.common.language.cobol.outline.CobElement;

public class HideNestedPrograms extends COBOLOutlineFilterAction {
	
	public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved. " +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
        "ADP Schedule Contract with Example Vendor.";
	
	/**
	 * select returns false only for a Program whose direct parent is another Program. Top-level
	 * programs, other node types and elements whose model object is null all return true, since
	 * instanceof is false for null.
	 */
	static COBOLOutlineElementFilter filter = new COBOLOutlineElementFilter() {
        public boolean select(CobElement element) {
        	ASTNode node = element.getModelObject();
        	boolean doSelect = false;
    		if (node instanceof Program)
    			doSelect = (node.getParent() instanceof Program);
        	return (!doSelect);
        }
    };

	public HideNestedPrograms() {
		super(filter);
		checked = CommonCobolLanguagePlugin.getDefault().isHideNestedProgramsActionChecked();
        id = "com.ibm.ftt.common.language.cobol.outline.actions.HideNestedPrograms";
        String hideNestedProgramsText = CommonCobolLanguageResources.Cobol_Outline_HideNestedPrograms_Text;
        toolTipText = hideNestedProgramsText;
        text = hideNestedProgramsText;
        description = hideNestedProgramsText;
        imageDescriptor = 
            CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.nested.program");
	}
	
	/**
	 * Stores the state through the base class, then records it with the plugin, which also
	 * supplies the constructor's initial checked value.
	 */
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		CommonCobolLanguagePlugin.getDefault().
		   setHideNestedProgramsActionState(isChecked);
	}

	public COBOLOutlineElementFilter getFilter() {
		return filter;
	}

}
