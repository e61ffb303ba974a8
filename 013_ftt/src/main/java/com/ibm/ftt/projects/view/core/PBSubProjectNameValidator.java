package com.ibm.ftt.projects.view.core;

import com.ibm.ftt.projects.view.ProjectViewResources;

/**
 * Validates a new name of an MVS subproject: the rules of a project name, against the names of the other
 * subprojects of its project.
 */
public class PBSubProjectNameValidator extends PBProjectNameValidator {

	public PBSubProjectNameValidator(String[] existingNames) {
		super(existingNames);
		// Replaces the messages the super constructor set, so empty and duplicate names are
		// reported as subproject errors.
		setErrorMessages(message(ProjectViewResources.InvalidSubProjectName_nullValue),
				message(ProjectViewResources.NewPBProjectWizardPage_duplicateSubProjectName));
	}

	protected String endsWithDotText() {
		return ProjectViewResources.InvalidSubProjectName_endsWithDot;
	}

	protected String invalidValueText() {
		return ProjectViewResources.InvalidSubProjectName_invalidValue;
	}
}
