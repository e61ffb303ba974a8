/*
 * Supplies a toggle action whose outline filter keeps data-related nodes: data items, file
 * description entries, the data division and its file, working-storage, linkage and local-storage
 * sections, plus anything matchesDefaults accepts. Procedure-side nodes fail the test unless
 * matchesDefaults accepts them. One static filter is shared by all instances. The checked state is
 * read from the plugin when the action is constructed and written back in setChecked.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.DataDivision;
import com.ibm.etools.cobol.application.model.cobol.DataItem;
import com.ibm.etools.cobol.application.model.cobol.FileDescriptionEntry;
import com.ibm.etools.cobol.application.model.cobol.FileSection;
import com.ibm.etools.cobol.application.model.cobol.LinkageSection;
import com.ibm.etools.cobol.application.model.cobol.LocalStorageSection;
import com.ibm.etools.cobol.application.model.cobol.WorkingStorageSection;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;
import com.ibm.ftt.common.language.cobol.outline.CobElement;

public class ShowData extends COBOLOutlineFilterAction {
	
	public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved. " +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
        "ADP Schedule Contract with Example Vendor.";
  
	/**
	 * The tests are ORed with matchesDefaults first, so its result alone can admit an element. A
	 * null model object fails every instanceof check, which leaves the decision to
	 * matchesDefaults.
	 */
	static COBOLOutlineElementFilter filter = new COBOLOutlineElementFilter() {
        public boolean select(CobElement element) {
        	ASTNode node = element.getModelObject();
    		boolean doSelect = (matchesDefaults(element) || 
    		                   node instanceof DataItem ||
    		                   node instanceof FileDescriptionEntry ||
    		                   node instanceof DataDivision ||
    		                   node instanceof FileSection ||
    		                   node instanceof WorkingStorageSection ||
    		                   node instanceof LinkageSection ||
    		                   node instanceof LocalStorageSection);
        	return doSelect;
        }
    };

	public ShowData() {
		super(filter);
		checked = CommonCobolLanguagePlugin.getDefault().isShowDataActionChecked();
        id = "com.ibm.ftt.common.language.cobol.outline.actions.ShowData";
        String showText = CommonCobolLanguageResources.Cobol_Outline_ShowData_Text;
        toolTipText = showText;
        text = showText;
        description = showText;
        imageDescriptor = 
            CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.data");
	}
	
	/**
	 * Passes the new state to the plugin after the base class has stored it, keeping the plugin's
	 * recorded value in step with the action.
	 */
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		CommonCobolLanguagePlugin.getDefault().
		   setShowDataActionState(isChecked);
	}

	/**
	 * Returns the shared static filter object.
	 */
	public COBOLOutlineElementFilter getFilter() {
		return filter;
	}

}
