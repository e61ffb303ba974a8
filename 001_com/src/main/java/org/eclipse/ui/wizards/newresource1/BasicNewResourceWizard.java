package org.eclipse.ui.wizards.newresource1;

/**
 * The program's copy of the workbench's basic new resource wizard: hands on to Eclipse's wizard of the same name.
 */
public abstract class BasicNewResourceWizard extends org.eclipse.ui.wizards.newresource.BasicNewResourceWizard {
}
