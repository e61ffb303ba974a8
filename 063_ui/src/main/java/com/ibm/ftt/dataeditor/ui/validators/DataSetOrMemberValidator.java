/*
 * Reports ERROR with a localized message unless every selected element is an MVSFileResource, data
 * set or member alike.
 */
package com.ibm.ftt.dataeditor.ui.validators;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

public class DataSetOrMemberValidator implements ISelectionStatusValidator {

	public IStatus validate(Object[] selection) {
		boolean error = false;
		for (Object element : selection){
			if (element instanceof MVSFileResource){
				error = false;
			} else {
				// The first element that is not an MVSFileResource ends the loop with error true,
				// and an empty selection skips the loop and yields OK.
				error = true;
				break;
			}
		}
			
		if (error){
			return new Status(	IStatus.ERROR,
					"com.ibm.ftt.dataeditor.ui",
					UiPlugin.getString("DataSetOrMemberValidator.errorMessage"));  //$NON-NLS-1$			
		} else {
			return new Status(	IStatus.OK,
					"com.ibm.ftt.dataeditor.ui",
					new String()); //$NON-NLS-1$
		}
	}

}
