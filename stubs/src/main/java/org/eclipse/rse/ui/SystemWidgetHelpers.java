// Stand-in for RSE's SystemWidgetHelpers (factory methods for the SWT widgets of RSE's dialogs), outside code: only
// what this build's callers use. Each widget is laid out in its parent's GridLayout.
package org.eclipse.rse.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class SystemWidgetHelpers {

	/** A composite with a grid of the given number of columns, filling its parent. */
	public static Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(numColumns, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		return composite;
	}

	/** A titled group with a grid of the given number of columns, filling its parent's width. */
	public static org.eclipse.swt.widgets.Group createGroupComposite(Composite parent, int numColumns, String label) {
		org.eclipse.swt.widgets.Group group = new org.eclipse.swt.widgets.Group(parent, SWT.NONE);
		group.setLayout(new GridLayout(numColumns, false));
		group.setText(label);
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return group;
	}

	public static Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		lastLabel = label;
		label.setText(text);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER));
		return label;
	}

	public static Text createTextField(Composite parent, Listener listener) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (listener != null)
			text.addListener(SWT.Modify, listener);
		return text;
	}

	public static Text createTextField(Composite parent, Listener listener, String tooltip) {
		Text text = createTextField(parent, listener);
		if (tooltip != null)
			text.setToolTipText(tooltip);
		return text;
	}

	public static Button createPushButton(Composite parent, String label, Listener listener) {
		return createButton(parent, SWT.PUSH, label, listener, null);
	}

	public static Text createReadonlyTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return text;
	}

	public static Button createPushButton(Composite parent, String label, Listener listener, String tooltip) {
		return createButton(parent, SWT.PUSH, label, listener, tooltip);
	}

	public static Button createCheckBox(Composite parent, Listener listener, String label, String tooltip) {
		return createButton(parent, SWT.CHECK, label, listener, tooltip);
	}

	public static Button createCheckBox(Composite parent, String label, Listener listener) {
		return createButton(parent, SWT.CHECK, label, listener, null);
	}

	public static Button createRadioButton(Composite parent, Listener listener, String label) {
		return createButton(parent, SWT.RADIO, label, listener, null);
	}

	/** A label and, beside it, a read-only combo. */
	public static Combo createLabeledReadonlyCombo(Composite parent, Listener listener, String label, String tooltip) {
		createLabel(parent, label);
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (tooltip != null)
			combo.setToolTipText(tooltip);
		if (listener != null)
			combo.addListener(SWT.Selection, listener);
		return combo;
	}

	/** A label and, beside it, a text field. */
	public static Text createLabeledTextField(Composite parent, Listener listener, String label, String tooltip) {
		createLabel(parent, label, tooltip);
		Text text = createTextField(parent, listener);
		if (tooltip != null)
			text.setToolTipText(tooltip);
		return text;
	}

	public static Label createLabel(Composite parent, String text, String tooltip) {
		Label label = createLabel(parent, text);
		if (tooltip != null)
			label.setToolTipText(tooltip);
		return label;
	}

	/** The text with a colon after it, unless it ends in one. */
	public static String appendColon(String text) {
		return text.endsWith(":") ? text : text + ":"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static Button createButton(Composite parent, int style, String label, Listener listener, String tooltip) {
		Button button = new Button(parent, style);
		button.setText(label);
		if (tooltip != null)
			button.setToolTipText(tooltip);
		if (listener != null)
			button.addListener(SWT.Selection, listener);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * A composite spanning the given number of its parent's columns, with a grid of numColumns columns, the
	 * given margins and spacing, framed (a titled group) where a label or a border is asked for.
	 */
	public static Composite createComposite(Composite parent, int span, int numColumns, boolean border, String label,
			int margin, int spacing) {
		Composite composite = label != null || border ? new org.eclipse.swt.widgets.Group(parent, SWT.NONE)
				: new Composite(parent, SWT.NONE);
		if (label != null)
			((org.eclipse.swt.widgets.Group) composite).setText(label);
		GridLayout layout = new GridLayout(numColumns, false);
		if (margin >= 0) {
			layout.marginWidth = margin;
			layout.marginHeight = margin;
		}
		if (spacing >= 0) {
			layout.horizontalSpacing = spacing;
			layout.verticalSpacing = spacing;
		}
		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = span;
		composite.setLayoutData(data);
		return composite;
	}

	/** A radio button with its label and, optionally, a tool tip (variable arity, so that (parent, null, label) stays the other form). */
	public static Button createRadioButton(Composite parent, String label, String... tooltip) {
		return createButton(parent, SWT.RADIO, label, null, tooltip == null || tooltip.length == 0 ? null : tooltip[0]);
	}

	/** A read-only combo filling its column. */
	public static Combo createReadonlyCombo(Composite parent, Listener listener) {
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (listener != null)
			combo.addListener(SWT.Selection, listener);
		return combo;
	}

	/** The label createLabel made last. */
	private static Label lastLabel;

	/** @return the label made last, so that a form's caller can change its text */
	public static Label getLastLabel() {
		return lastLabel;
	}

	/** Sets the help context of the composite (the stand-in ships no help contents). */
	public static void setCompositeHelp(Composite composite, String helpId) {
		org.eclipse.ui.PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, helpId);
	}

	/** A check box spanning the given number of columns. */
	public static Button createCheckBox(Composite parent, int horizontalSpan, String label, Listener listener) {
		Button button = createButton(parent, SWT.CHECK, label, listener, null);
		GridData data = new GridData();
		data.horizontalSpan = horizontalSpan;
		button.setLayoutData(data);
		return button;
	}

	/** A "Browse..." push button. */
	public static Button createBrowseButton(Composite parent, Listener listener) {
		return createPushButton(parent, "Browse...", listener, null); //$NON-NLS-1$
	}
}
