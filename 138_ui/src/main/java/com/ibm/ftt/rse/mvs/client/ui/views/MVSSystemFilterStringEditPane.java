package com.ibm.ftt.rse.mvs.client.ui.views;

import com.ibm.ftt.resource.utils.validators.MVSFilterPatternValidator;
import com.ibm.ftt.resources.zos.util.MVSFilter;

import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.filters.SystemFilterStringEditPane;
import org.eclipse.swt.widgets.Shell;

/**
 * The edit pane of an MVS files filter string: a data set name pattern such as IBMUSER.COBOL, IBMUSER.** or
 * IBMUSER.COBOL(HE*), checked by the MVS filter pattern rules; the "My Data Sets" string shows in its display form.
 */
public class MVSSystemFilterStringEditPane extends SystemFilterStringEditPane {

	public MVSSystemFilterStringEditPane(Shell shell, ISubSystemConfiguration configuration) {
		super(shell);
	}

	protected void doInitializeFields() {
		// Nothing is filled until the text control exists.
		if (textString == null)
			return;
		// Shows "My Data Sets" in its display form. getFilterString maps it back.
		textString.setText(inputFilterString == null ? "" : MVSFilter.getDisplayFilterString(inputFilterString)); //$NON-NLS-1$
	}

	/** The display form of the "My Data Sets" string is given back as the string kept. */
	public String getFilterString() {
		String filterString = super.getFilterString();
		// Turns the display form back into the stored form, so the display text is never kept as a
		// filter string.
		if (filterString != null && filterString.equals(MVSFilter.getDisplayFilterString(MVSFilter.FILTER_STRING_MYDATASETS)))
			return MVSFilter.FILTER_STRING_MYDATASETS;
		return filterString;
	}

	public SystemMessage verify() {
		SystemMessage message = super.verify();
		// The parent's message comes first. The "My Data Sets" string is not checked as a pattern.
		if (message != null || MVSFilter.FILTER_STRING_MYDATASETS.equals(getFilterString()))
			return message;
		return MVSFilterPatternValidator.getInstance().validate(getFilterString());
	}
}
