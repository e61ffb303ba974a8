// Plain stand-in for the code coverage engine's options composite (outside code): the coverage startup key as one text field.
package com.ibm.debug.pdt.codecoverage.ui.internal.launch;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CodeCoverageComposite extends Composite {

	private final Text fKeyText;

	public CodeCoverageComposite(Composite parent, int style, CodeCoverageCompositeListener listener) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
		new Label(this, SWT.NONE).setText("Code coverage options:"); //$NON-NLS-1$
		fKeyText = new Text(this, SWT.BORDER);
		fKeyText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (listener != null)
			fKeyText.addModifyListener(listener);
	}

	public void initilializeFromStartupKey(String key) {
		fKeyText.setText(key == null ? "" : key); //$NON-NLS-1$
	}

	public String getStartupKey() {
		return fKeyText.getText();
	}
}
