/*
 * General-tab content for a stored procedure. It sets the description label from the routine's
 * language and attaches help IDs to the inherited name, schema, folder and comment fields.
 */
package com.ibm.ftt.subuilder.editor;

import com.ibm.db2.tools.dev.dc.mri.CMResources;

import org.eclipse.ui.help.WorkbenchHelp;

public class LangSPGeneralContentUI extends LangGeneralContentUI
{
	
	public LangSPGeneralContentUI(LangRLRoutineGeneralTab tab) {
		super(tab);
	}
	
	public void setDescriptionText() {
		
		String desc = "";
		// Java, SQL and C routines (C matched case-insensitively) get one resource string, and
		// every other language gets the other.
		if(super.tab.getEditor().isJava() || super.tab.getEditor().isSQL() ||
				super.tab.getEditor().getLanguage().equalsIgnoreCase("C")){
				desc = CMResources.getString(616);
		}
		else{
				desc = CMResources.getString(617);
		}
		super.descLabel.setText(desc);
	}
	
	public void setInfoHelp(){
		WorkbenchHelp.setHelp(super.containerNameField, "com.ibm.etools.subuilder.sp_editprops_folder");
		WorkbenchHelp.setHelp(super.routineNameField, "com.ibm.etools.subuilder.sp_namepanel_name");
		WorkbenchHelp.setHelp(super.schemaCombo, "com.ibm.etools.subuilder.sp_namepanel_schema");
		WorkbenchHelp.setHelp(super.commentsField, "com.ibm.etools.subuilder.sp_namepanel_comments");
	}
}
