/*
 * Supplies a toggle action whose outline filter keeps only programs, user-defined functions and
 * the identification, environment, data and procedure divisions. Unlike the other filters in this
 * package, it does not consult matchesDefaults, so nothing outside these six types passes. The
 * filter is one static instance, and getFilter is static as well, so the filter can be fetched
 * without an action object.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.DataDivision;
import com.ibm.etools.cobol.application.model.cobol.EnvironmentDivision;
import com.ibm.etools.cobol.application.model.cobol.IdentificationDivision;
import com.ibm.etools.cobol.application.model.cobol.ProcedureDivision;
import com.ibm.etools.cobol.application.model.cobol.Program;
import com.ibm.etools.cobol.application.model.cobol.UserDefinedFunction;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;
import com.ibm.ftt.common.language.cobol.outline.CobElement;

public class ShowOnlyDivisions extends COBOLOutlineFilterAction {

	public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007, 2022 All rights reserved. " +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
        "ADP Schedule Contract with Example Vendor.";
  
	static COBOLOutlineElementFilter filter = new COBOLOutlineElementFilter() {
        public boolean select(CobElement element) {
        	ASTNode node = element.getModelObject();
        	// A null model object fails every instanceof test, so elements without one are
        	// rejected.
        	if (node instanceof IdentificationDivision ||
    	        node instanceof ProcedureDivision ||
    	        node instanceof DataDivision ||
    	        node instanceof EnvironmentDivision ||
    	        node instanceof Program ||
				node instanceof UserDefinedFunction)
        		return true;
        	else
        		return false;
        }
    };
    
    public ShowOnlyDivisions() {
		super(filter);
		checked = CommonCobolLanguagePlugin.getDefault().isShowOnlyDivisionsActionChecked();
        id = "com.ibm.ftt.common.language.cobol.outline.actions.ShowOnlyDivisions";
        String showText = CommonCobolLanguageResources.Cobol_Outline_ShowOnlyDivisions_Text;
        toolTipText = showText;
        text = showText;
        description = showText;
        imageDescriptor = 
            CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.division");
	}
	
	/**
	 * Stores the state in the base class and mirrors it to the plugin, which the constructor reads
	 * for the initial checked value.
	 */
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		CommonCobolLanguagePlugin.getDefault().
		   setShowOnlyDivisionsActionState(isChecked);
	}

	/**
	 * This getFilter is static, unlike the one in the sibling actions, so callers can reach the
	 * shared filter without an instance.
	 */
	public static COBOLOutlineElementFilter getFilter() {
		return filter;
	}

}
