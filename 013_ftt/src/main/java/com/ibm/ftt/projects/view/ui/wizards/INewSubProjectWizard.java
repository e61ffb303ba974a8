package com.ibm.ftt.projects.view.ui.wizards;

import org.eclipse.ui.INewWizard;

/**
 * A wizard that creates a subproject of a logical project, contributed at this plug-in's
 * <code>newsubprojectwizard</code> extension point under a wizard type (see {@link NewSubProjectWizardFactory}).
 */
public interface INewSubProjectWizard extends INewWizard {
}
