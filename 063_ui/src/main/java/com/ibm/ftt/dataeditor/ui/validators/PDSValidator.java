/*
 * Reports ERROR with a localized message unless every selected element is an MVSFileResource whose
 * z/OS resource is an IZOSPartitionedDataSet.
 */
package com.ibm.ftt.dataeditor.ui.validators;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

public class PDSValidator implements ISelectionStatusValidator {

	public IStatus validate(Object[] selection) {
		boolean error = false;
		for (Object element : selection){
			if (element instanceof MVSFileResource){
				error = !(((MVSFileResource)element).getZOSResource() instanceof IZOSPartitionedDataSet);
			} else {
				error = true;
			}
			// Breaking on the first failure keeps a later passing element from clearing error, and
			// with an empty selection the loop never runs and OK is returned.
			if (error){
				break;
			}
		}
			
		if (error){
			return new Status(	IStatus.ERROR,
								"com.ibm.ftt.dataeditor.ui",
								UiPlugin.getString("PDSValidator.errorMessage"));  //$NON-NLS-1$			
		} else {
			// The OK status carries an empty message.
			return new Status(	IStatus.OK,
								"com.ibm.ftt.dataeditor.ui",
								new String()); //$NON-NLS-1$
		}
	}

}
