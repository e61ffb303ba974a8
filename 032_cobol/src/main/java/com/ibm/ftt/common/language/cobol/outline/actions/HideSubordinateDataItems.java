/*
 * Supplies a toggle action whose outline filter keeps the data division, its file,
 * working-storage, linkage and local-storage sections, and file description entries, plus whatever
 * matchesDefaults accepts. Other data nodes, such as the items declared inside those sections,
 * fail the filter unless matchesDefaults accepts them. The filter is a single static instance. The
 * checked state comes from the plugin in the constructor and goes back to it in setChecked.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.DataDivision;
import com.ibm.etools.cobol.application.model.cobol.FileDescriptionEntry;
import com.ibm.etools.cobol.application.model.cobol.FileSection;
import com.ibm.etools.cobol.application.model.cobol.LinkageSection;
import com.ibm.etools.cobol.application.model.cobol.LocalStorageSection;
import com.ibm.etools.cobol.application.model.cobol.WorkingStorageSection;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;
import com.ibm.ftt.common.language.cobol.outline.CobElement;

public class HideSubordinateDataItems extends COBOLOutlineFilterAction {
	
	public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved. " +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
        "ADP Schedule Contract with Example Vendor.";
  
	/**
	 * Unlike ShowData, DataItem is not in this list, so a data item passes only if matchesDefaults
	 * accepts it. A null model object fails every instanceof test and likewise depends on
	 * matchesDefaults alone.
	 */
	static COBOLOutlineElementFilter filter = new COBOLOutlineElementFilter() {
        public boolean select(CobElement element) {
        	ASTNode node = element.getModelObject();
    		boolean doSelect = (matchesDefaults(element) || 
    		                   node instanceof FileDescriptionEntry ||
    		                   node instanceof DataDivision ||
    		                   node instanceof FileSection ||
    		                   node instanceof WorkingStorageSection ||
    		                   node instanceof LinkageSection ||
    		                   node instanceof LocalStorageSection);
        	return doSelect;
        }
    };

	public HideSubordinateDataItems() {
		super(filter);
		checked = CommonCobolLanguagePlugin.getDefault().isHideSubordinateDataItemsActionChecked();
        id = "com.ibm.ftt.common.language.cobol.outline.actions.HideSubordinateDataItems";
        String showText = CommonCobolLanguageResources.Cobol_Outline_HideSubordinateDataItems_Text;
        toolTipText = showText;
        text = showText;
        description = showText;
        imageDescriptor = 
            CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.subordinate.data");
	}
	
	/**
	 * Stores the state through the base class and then records it with the plugin, which supplies
	 * the constructor's initial checked value.
	 */
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		CommonCobolLanguagePlugin.getDefault().
		   setHideSubordinateDataItemsActionState(isChecked);
	}

	/**
	 * Returns the shared static filter, so every instance hands out the same object.
	 */
	public COBOLOutlineElementFilter getFilter() {
		return filter;
	}

}
