package org.eclipse.ui.wizards.newresource1;

/**
 * The program's copy of the workbench's new project wizard: hands on to Eclipse's wizard of the same name.
 */
public class BasicNewProjectResourceWizard extends org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard {
}
