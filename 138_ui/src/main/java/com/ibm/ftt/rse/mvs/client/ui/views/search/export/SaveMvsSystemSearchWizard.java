/*
 * Collects export settings for saved MVS system search results through a two-page wizard: a main
 * page, then a properties page. Both pages write into one information object that the caller
 * supplies. The main page is built from the row count and boolean flag passed to the constructor.
 * On finish, the main page saves its settings and fills the information object first. The
 * properties page is then refreshed, saves its own settings and adds its values, and the wizard
 * always reports success.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search.export;

import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.jface.wizard.Wizard;

public class SaveMvsSystemSearchWizard extends Wizard {
	private final static String S_WINDOW_TITLE = MVSClientUIResources.SaveMVSSystemSearchWizard_title; 
	private SaveMvsSystemSearchMainPage mainPage = null;
	private SaveMvsSystemSearchPropertyPage propertiesPage = null;
	private SaveMvsSystemSearchInformation information = null;
	
	public SaveMvsSystemSearchWizard(SaveMvsSystemSearchInformation information, int numrows, boolean isFileS) {
		super();
		this.information = information;
		mainPage = new SaveMvsSystemSearchMainPage(numrows, isFileS);
		propertiesPage = new SaveMvsSystemSearchPropertyPage();
		setWindowTitle(S_WINDOW_TITLE);
	}
	
	public SaveMvsSystemSearchInformation getInformation() {
		return information;
	}

	public SaveMvsSystemSearchMainPage getMainPage() {
		return mainPage;
	}

	public SaveMvsSystemSearchPropertyPage getPropertiesPage() {
		return propertiesPage;
	}

	public void updatePage() {
		propertiesPage.updatePage();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	public void addPages() {
		addPage(mainPage);
		addPage(propertiesPage);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish() {
		mainPage.saveSettings();
		mainPage.updateInformation(information);
		
		updatePage();
		propertiesPage.saveSettings();
		propertiesPage.updateInformation(information);
		return true;
	}
}
