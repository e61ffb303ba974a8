package org.eclipse.ui.dialogs1;

/**
 * The program's copy of the workbench's new project page: hands on to Eclipse's page of the same name.
 */
public class WizardNewProjectCreationPage extends org.eclipse.ui.dialogs.WizardNewProjectCreationPage {
	/**
	 * The page's name, by which its wizard can find it.
	 */
	public WizardNewProjectCreationPage(String pageName) {
		super(pageName);
	}
}
