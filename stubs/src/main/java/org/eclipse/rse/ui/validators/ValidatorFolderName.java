// Stand-in for RSE's ValidatorFolderName (the validator of a new remote folder's name), outside code: the rules of
// a file name (ValidatorFileName).
package org.eclipse.rse.ui.validators;

import java.util.Collection;
import java.util.Collections;

public class ValidatorFolderName extends ValidatorFileName {

	public ValidatorFolderName() {
		this(Collections.emptyList());
	}

	/** @param existingList the names in use in the parent folder */
	public ValidatorFolderName(Collection<?> existingList) {
		super(existingList);
	}

	public ValidatorFolderName(String[] existingList) {
		this(java.util.Arrays.asList(existingList == null ? new String[0] : existingList));
	}
}
