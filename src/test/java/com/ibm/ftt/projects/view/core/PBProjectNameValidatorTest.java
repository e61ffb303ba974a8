package com.ibm.ftt.projects.view.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.projects.view.ProjectViewResources;

/**
 * The name rules of a renamed or imported z/OS project and of a renamed subproject: not empty, no trailing period,
 * none of the characters a project name may not hold, and no other project's (subproject's) name in any case.
 */
public class PBProjectNameValidatorTest {

	@Test
	public void projectNames() {
		PBProjectNameValidator validator = new PBProjectNameValidator(new String[] { "P1", "RemoteSystemsTempFiles" });
		// A blank name counts as empty: " " gets the empty-name message, not the invalid-character
		// one.
		assertEquals(ProjectViewResources.InvalidProjectName_nullValue, validator.isValid(" "));
		assertEquals(ProjectViewResources.InvalidProjectName_endsWithDot, validator.isValid("P2."));
		assertEquals(ProjectViewResources.InvalidProjectName_invalidValue, validator.isValid("P/2"));
		// The duplicate check ignores case, so "p1" clashes with the existing "P1".
		assertEquals(ProjectViewResources.NewPBProjectWizardPage_duplicateMvsProjName, validator.isValid("p1"));
		assertNull(validator.isValid("P2"));
	}

	@Test
	public void subProjectNamesHaveTheirOwnMessages() {
		// Subprojects are checked by the same rules but answer with their own messages, so each
		// message is asserted by its subproject key.
		PBSubProjectNameValidator validator = new PBSubProjectNameValidator(new String[] { "S1" });
		assertEquals(ProjectViewResources.InvalidSubProjectName_nullValue, validator.isValid(""));
		assertEquals(ProjectViewResources.InvalidSubProjectName_invalidValue, validator.isValid("S:2"));
		assertEquals(ProjectViewResources.NewPBProjectWizardPage_duplicateSubProjectName, validator.isValid("S1"));
		assertNull(validator.isValid("S2"));
	}
}
