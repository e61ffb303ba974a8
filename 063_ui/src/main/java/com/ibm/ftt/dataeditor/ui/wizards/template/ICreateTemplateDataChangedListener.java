/*
 * Callback notified with the shared template-creation data whenever it changes.
 */
package com.ibm.ftt.dataeditor.ui.wizards.template;

public interface ICreateTemplateDataChangedListener {
	void createTemplateDataChanged(CreateTemplateData createTemplateData);

}
