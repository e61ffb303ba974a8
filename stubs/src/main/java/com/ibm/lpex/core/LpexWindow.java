// Stand-in for the LPEX editor's window: the widget a view shows in, with its text area and its
// command line (a combo box whose "ID" data is "commandLine"); not the LPEX product code.
package com.ibm.lpex.core;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class LpexWindow extends Composite {

	private final Control textWindow;
	private final Composite commandLine;
	LpexView view;

	/** A window around the given text widget (made in this window as its first child). */
	public LpexWindow(Composite parent, java.util.function.Function<Composite, Control> text) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = layout.marginHeight = layout.verticalSpacing = 0;
		setLayout(layout);
		textWindow = text.apply(this);
		textWindow.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		commandLine = new Composite(this, SWT.NONE);
		commandLine.setLayout(new GridLayout(1, false));
		commandLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Combo combo = new Combo(commandLine, SWT.DROP_DOWN);
		combo.setData("ID", "commandLine"); //$NON-NLS-1$ //$NON-NLS-2$
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	public Control textWindow() {
		return textWindow;
	}

	public Composite commandLine() {
		return commandLine;
	}

	/** The view shown in this window, or null before one is. */
	public LpexView getLpexView() {
		return view;
	}
}
