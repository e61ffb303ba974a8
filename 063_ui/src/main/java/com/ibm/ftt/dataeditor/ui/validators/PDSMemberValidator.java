/*
 * Reports ERROR with a localized message unless every selected element is an MVSFileResource whose
 * underlying z/OS resource is a partitioned data set member.
 */
package com.ibm.ftt.dataeditor.ui.validators;

import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

public class PDSMemberValidator implements ISelectionStatusValidator {

	public IStatus validate(Object[] selection) {
		boolean error = false;
		for (Object element : selection){
			if (element instanceof MVSFileResource){
				// Data sets themselves fail here, and only an IZOSDataSetMember passes.
				error = !(((MVSFileResource)element).getZOSResource() instanceof IZOSDataSetMember);
			} else {
				error = true;
			}
			// Stopping at the first failure keeps a later valid element from resetting error, and
			// an empty selection yields OK.
			if (error){
				break;
			}
		}
		
		if (error){
			return new Status(	IStatus.ERROR,
								"com.ibm.ftt.dataeditor.ui",
								UiPlugin.getString("PDSMemberValidator.errorMessage"));  //$NON-NLS-1$				
		} else {
			return new Status(	IStatus.OK,
								"com.ibm.ftt.dataeditor.ui",
								new String()); //$NON-NLS-1$
		}
	}

}
