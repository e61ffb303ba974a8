// Stand-in for the remote tools' CommonControls (outside code): factory methods for the SWT controls of their pages,
// laid out on a GridLayout (a span is the number of columns the control takes).
package com.ibm.tpf.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CommonControls {

	private static <T extends Control> T span(T control, int span, boolean grab) {
		GridData data = new GridData(grab ? GridData.FILL_HORIZONTAL : GridData.BEGINNING);
		data.horizontalSpan = span;
		control.setLayoutData(data);
		return control;
	}

	public static Composite createComposite(Composite parent) {
		return createComposite(parent, 1);
	}

	public static Composite createComposite(Composite parent, int columns) {
		Composite composite = span(new Composite(parent, SWT.NONE), 1, true);
		composite.setLayout(new GridLayout(columns, false));
		return composite;
	}

	public static Group createGroup(Composite parent, String title) {
		return createGroup(parent, title, 1);
	}

	public static Group createGroup(Composite parent, String title, int columns) {
		Group group = span(new Group(parent, SWT.NONE), 1, true);
		group.setText(title);
		group.setLayout(new GridLayout(columns, false));
		return group;
	}

	public static Label createLabel(Composite parent, String text) {
		return createLabel(parent, text, 1);
	}

	public static Label createLabel(Composite parent, String text, int span) {
		Label label = span(new Label(parent, SWT.NONE), span, false);
		label.setText(text);
		return label;
	}

	public static Text createTextField(Composite parent, int span) {
		return span(new Text(parent, SWT.SINGLE | SWT.BORDER), span, true);
	}

	private static Button button(Composite parent, int style, String text, int span) {
		Button button = span(new Button(parent, style), span, false);
		button.setText(text);
		return button;
	}

	public static Button createPushButton(Composite parent, String text) {
		return button(parent, SWT.PUSH, text, 1);
	}

	public static Button createButton(Composite parent, String text) {
		return createPushButton(parent, text);
	}

	public static Button createRadioButton(Composite parent, String text) {
		return createRadioButton(parent, text, 1);
	}

	public static Button createRadioButton(Composite parent, String text, int span) {
		return button(parent, SWT.RADIO, text, span);
	}

	public static Button createCheckbox(Composite parent, String text) {
		return button(parent, SWT.CHECK, text, 1);
	}

	public static Combo createCombo(Composite parent, boolean readOnly, int span) {
		return span(new Combo(parent, SWT.DROP_DOWN | (readOnly ? SWT.READ_ONLY : 0)), span, true);
	}
}
