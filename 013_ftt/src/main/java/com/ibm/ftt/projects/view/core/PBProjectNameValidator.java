package com.ibm.ftt.projects.view.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.validators.ValidatorUniqueString;

import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.view.ProjectViewResources;

/**
 * Validates a new name of a z/OS project (rename in the z/OS Projects view, import under another name): not
 * empty, not ending with a dot, none of the characters a project name may not hold, and not the name of another
 * project (in any case).
 */
public class PBProjectNameValidator extends ValidatorUniqueString {

	public PBProjectNameValidator(String[] existingNames) {
		// false makes names compare ignoring case, so a name that differs from an existing one
		// only in case counts as a duplicate.
		super(existingNames, false);
		// The base class reports these for an empty name and for a name already taken. isSyntaxOk
		// adds the rules particular to project names.
		setErrorMessages(message(ProjectViewResources.InvalidProjectName_nullValue),
				message(ProjectViewResources.NewPBProjectWizardPage_duplicateMvsProjName));
	}

	public SystemMessage isSyntaxOk(String text) {
		// A trailing dot is reported first: a name that both ends with a dot and holds an invalid
		// character gets the ends-with-dot message.
		if (text.endsWith(".")) //$NON-NLS-1$
			return message(endsWithDotText());
		for (String invalid : IProjectCoreConstants.INVALID_CHARS_IN_PROJECT_NAME) {
			if (text.indexOf(invalid) > -1)
				return message(invalidValueText());
		}
		return null;
	}

	/**
	 * Overridable so the subproject validator applies the same rules with its own wording.
	 */
	protected String endsWithDotText() {
		return ProjectViewResources.InvalidProjectName_endsWithDot;
	}

	protected String invalidValueText() {
		return ProjectViewResources.InvalidProjectName_invalidValue;
	}

	protected static SystemMessage message(String text) {
		return new SimpleSystemMessage("com.ibm.ftt.ui.views.project.navigator", IStatus.ERROR, text); //$NON-NLS-1$
	}
}
