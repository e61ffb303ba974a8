// Stand-in for the bidi tools' options viewer (com.ibm.etools.wdz.common.bidi.viewers.BidiOptionsViewer): the
// options shown one a line (code pages, source, destination and conversion options) in a text field.
package com.ibm.etools.wdz.common.bidi.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.etools.wdz.bidi.BidiOptionsSpec;
import com.ibm.ftt.bidi.extensions.IBidiOptions;
import com.ibm.ftt.bidi.extensions.ui.IBidiOptionsViewer;

public class BidiOptionsViewer implements IBidiOptionsViewer {

	private static final String[] NAMES = { "Source code page", "Destination code page", "Source options", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"Destination options", "Conversion options" }; //$NON-NLS-1$ //$NON-NLS-2$

	private final Text text;
	private BidiOptions options;

	public BidiOptionsViewer(Composite parent, BidiOptions options, boolean editable) {
		this(parent, options, editable, SWT.DEFAULT);
	}

	public BidiOptionsViewer(Composite parent, BidiOptions options, boolean editable, int heightHint) {
		text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = heightHint;
		text.setLayoutData(gd);
		setEditable(editable);
		setBidiOptions(options);
	}

	public void setEditable(boolean editable) {
		text.setEditable(editable);
	}

	public void setLayoutData(Object layoutData) {
		text.setLayoutData(layoutData);
	}

	/** @return the options as shown, edits included */
	public BidiOptions getBidiOptions() {
		String[] lines = text.getText().split("\n", -1); //$NON-NLS-1$
		StringBuilder spec = new StringBuilder();
		for (int i = 0; i < NAMES.length; i++) {
			String line = i < lines.length ? lines[i] : ""; //$NON-NLS-1$
			int colon = line.indexOf(':');
			spec.append(i == 0 ? "" : ";").append(colon < 0 ? "" : line.substring(colon + 1).trim()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		BidiOptions shown = BidiOptionsSpec.createOptionsFromSpec(spec.toString());
		if (options != null)
			shown.setBidiConversionTableFile(options.getBidiConversionTableFile());
		return shown;
	}

	public void setBidiOptions(IBidiOptions settings) {
		options = (BidiOptions) settings;
		String[] parts = BidiOptionsSpec.createSpecFromOptions(options).split(";", -1); //$NON-NLS-1$
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < NAMES.length; i++)
			shown.append(i == 0 ? "" : "\n").append(NAMES[i]).append(": ").append(i < parts.length ? parts[i] : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		text.setText(shown.toString());
	}
}
