// Stand-in for the bidi tools' dialog that edits bidi options (com.ibm.etools.wdz.common.bidi.utils.NewBCTDialog):
// the options in their one-line form ("sourceCp;destinationCp;sourceFlags;destinationFlags;conversionOptions").
package com.ibm.etools.wdz.common.bidi.utils;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsSpec;
import com.ibm.ftt.bidi.extensions.ui.INewBCTDialog;

public class NewBCTDialog extends Dialog implements INewBCTDialog {

	private String spec;
	private int type = TYPE_UNKNOWN;
	private Text specText;

	public NewBCTDialog(Shell parent, String spec) {
		super(parent);
		this.spec = spec == null ? BidiOptionsSpec.EMPTY_SPEC : spec;
	}

	public void setDialogType(int type) {
		this.type = type;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		getShell().setText(type == TYPE_CREATE_BCT ? "New BCT" : "Bidi options"); //$NON-NLS-1$ //$NON-NLS-2$
		specText = new Text(area, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 350;
		specText.setLayoutData(gd);
		specText.setText(spec);
		return area;
	}

	@Override
	protected void okPressed() {
		spec = specText.getText().trim();
		super.okPressed();
	}

	public String getBidiOptionsSpec() {
		return spec;
	}

	public BidiOptions getBidiOptions() {
		return BidiOptionsSpec.createOptionsFromSpec(spec);
	}
}
