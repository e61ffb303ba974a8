// Stand-in for the menu manager's menu editor preference page (outside code): only the preference keys its callers read.
package com.ibm.tpf.menumanager.preferencepages;

public class MenuEditorPreferencePage {

	/** Whether the warnings of user actions are shown (a boolean in MenuManagerPlugin's preferences). */
	public static final String DISPLAY_WARNING_MESSAGE = "displayWarningMessage"; //$NON-NLS-1$
}
