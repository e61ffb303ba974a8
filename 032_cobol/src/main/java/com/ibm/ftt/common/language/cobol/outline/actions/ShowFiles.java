/*
 * Supplies a toggle action whose outline filter keeps file-related nodes: the data division, the
 * file section, file description entries, level-01 items and other data items, plus anything
 * matchesDefaults accepts. Working-storage, linkage and local-storage sections are not listed, so
 * they pass only if matchesDefaults accepts them. The static filter is shared by all instances.
 * The checked state is loaded from the plugin and stored back in setChecked.
 */
package com.ibm.ftt.common.language.cobol.outline.actions;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.DataDivision;
import com.ibm.etools.cobol.application.model.cobol.DataItem;
import com.ibm.etools.cobol.application.model.cobol.FileDescriptionEntry;
import com.ibm.etools.cobol.application.model.cobol.FileSection;
import com.ibm.etools.cobol.application.model.cobol.Level01Item;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguagePlugin;
import com.ibm.ftt.common.language.cobol.CommonCobolLanguageResources;
import com.ibm.ftt.common.language.cobol.outline.CobElement;

public class ShowFiles extends COBOLOutlineFilterAction {
	
	public final static String COPY_RIGHT =
        "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved. " +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
        "ADP Schedule Contract with Example Vendor.";
  
	/**
	 * Level01Item is tested alongside DataItem. A null model object fails every instanceof test,
	 * so such elements depend on matchesDefaults alone.
	 */
	static COBOLOutlineElementFilter filter = new COBOLOutlineElementFilter() {
        public boolean select(CobElement element) {
        	ASTNode node = element.getModelObject();
    		boolean doSelect = (matchesDefaults(element) || 
    		                   node instanceof DataItem ||
    		                   node instanceof Level01Item || 
    		                   node instanceof FileDescriptionEntry ||
    		                   node instanceof DataDivision ||
    		                   node instanceof FileSection);
        	return doSelect;
        }
    };

	public ShowFiles() {
		super(filter);
		checked = CommonCobolLanguagePlugin.getDefault().isShowFilesActionChecked();
        id = "com.ibm.ftt.common.language.cobol.outline.actions.ShowFiles";
        String showText = CommonCobolLanguageResources.Cobol_Outline_ShowFiles_Text;
        toolTipText = showText;
        text = showText;
        description = showText;
        imageDescriptor = 
            CommonCobolLanguagePlugin.getDefault().getImageRegistry().getDescriptor("icon.file");
	}
	
	/**
	 * Updates the base class first, then hands the same value to the plugin.
	 */
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		CommonCobolLanguagePlugin.getDefault().
		   setShowFilesActionState(isChecked);
	}

	public COBOLOutlineElementFilter getFilter() {
		return filter;
	}

}
