/*
 * Builds SWT widgets for grid layouts. Each factory creates the control in the given parent and
 * attaches its own GridData. Label-plus-field helpers add two children to the parent, so the
 * parent's GridLayout needs two columns for the pair to share a row. The composite and group
 * helpers install a GridLayout on the new container and make it fill its own cell. The GridData
 * factories at the end return a new object on every call, because a GridData instance may belong
 * to only one control.
 */
package com.ibm.ftt.measured.improvement.ui.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class WidgetUtil {

	/**
	 * Plain label with default GridData, so it keeps its preferred size at the start of its cell.
	 */
	public static Label createLabel(Composite parent, String name) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		label.setLayoutData(new GridData());
		
		return label;
	}
	
	/**
	 * gridData is a GridData style bit mask, such as GridData.FILL_HORIZONTAL, that is passed to
	 * the GridData constructor.
	 */
	public static Label createLabel(Composite parent, String name, int gridData) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		label.setLayoutData(new GridData(gridData));
		
		return label;
	}	

	public static Label createLabel(Composite parent, String name, String tooltip) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		label.setLayoutData(new GridData());
		label.setToolTipText(tooltip);
		
		return label;
	}

	/**
	 * Creates no label; the second argument only becomes the tooltip. width is a preferred width
	 * hint in pixels, and FILL_HORIZONTAL still lets the field stretch wider.
	 */
	public static Text createText(Composite parent, String tooltip, int width) {
		Text text = new Text(parent, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = width;
		text.setLayoutData(data);
		text.setToolTipText(tooltip);
		
		return text;
	}

	public static void createHorizontalFiller(Composite parent) {
		createHorizontalFiller(parent,1);
	}

	/**
	 * Each filler is a label of five spaces that takes one grid cell, so count fillers skip count
	 * columns; a count of zero or less adds nothing.
	 */
	public static void createHorizontalFiller(Composite parent, int count) {
		for (int i = 0; i < count; i++) {
			Label filler = new Label(parent, SWT.NONE);
			filler.setText("     ");
		}
	}

	/**
	 * Margins are fixed at five pixels in both directions.
	 */
	public static Composite createComposite(Composite parent, Integer numColumns, Boolean grabExcessVerticalSpace) {

		Composite composite = new Composite(parent, SWT.NONE);
		setGridLayout(composite, numColumns, 5, 5, grabExcessVerticalSpace);

		return composite;
	}

	public static Composite createComposite(Composite parent, Integer numColumns,  Integer marginHeight, Integer marginWidth, Boolean grabExcessVerticalSpace) {

		Composite composite = new Composite(parent, SWT.NONE);
		setGridLayout(composite, numColumns, marginHeight, marginWidth, grabExcessVerticalSpace);

		return composite;
	}

	/**
	 * A null argument leaves the matching GridLayout or GridData default in place, so passing null
	 * for grabExcessVerticalSpace keeps the composite from taking extra height.
	 */
	public static void setGridLayout(Composite composite, Integer numColumns, Integer marginHeight, Integer marginWidth, Boolean grabExcessVerticalSpace) {

		GridLayout layout = new GridLayout();

		if ( numColumns != null )
			layout.numColumns = numColumns.intValue();

		if ( marginHeight != null )
			layout.marginHeight = marginHeight.intValue();

		if ( marginWidth != null )
			layout.marginWidth = marginWidth.intValue();

		composite.setLayout(layout);

		// The composite fills its cell in both directions and always grabs spare width; only the
		// vertical grab can be configured.
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;

		if ( grabExcessVerticalSpace != null )
			data.grabExcessVerticalSpace = grabExcessVerticalSpace.booleanValue();

		composite.setLayoutData(data);
	}

	/**
	 * Uses the same fill rules as setGridLayout, except that vertical space is never grabbed;
	 * label becomes the group's frame title.
	 */
	public static Group createGroup(Composite parent, int numColumns, String label){

		Group composite = new Group(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);

		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;

		composite.setLayoutData(data);

		composite.setText(label);

		return composite;
	}

	/**
	 * The label is a sibling of the combo, so the pair needs two parent columns. The read-only
	 * style lets the user pick items but not type. The 25-pixel width hint is only a starting
	 * size, because the combo also fills horizontally.
	 */
	public static Combo createCombo(Composite parent, String label) {

		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);

		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		combo.setLayoutData(gd);

		return combo;
	}

	public static Combo createCombo(Composite parent, String label, String tooltip) {

		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);

		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		combo.setLayoutData(gd);
		combo.setToolTipText(tooltip);

		return combo;
	}

	/**
	 * Unlike the three-argument form, this one gives the label and the combo separate tooltips.
	 */
	public static Combo createCombo(Composite parent, String label, String labelTooltip, String comboTooltip) {

		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);
		lbl.setToolTipText(labelTooltip);

		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		combo.setLayoutData(gd);
		combo.setToolTipText(comboTooltip);

		return combo;
	}

	public static Button createPushButton(Composite parent, String label) {
		return createPushButton(parent, label, GridData.FILL);
	}

	/**
	 * fill is a GridData alignment constant such as GridData.BEGINNING, CENTER, END or FILL; the
	 * shorter form passes FILL.
	 */
	public static Button createPushButton(Composite parent, String label, int fill) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = fill;
		button.setLayoutData(data);
		return button;
	}

	public static Button createCheckBox(Composite parent, String label) {

		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);

		return button;
	}

	/**
	 * The listener is added before the initial selection is set; SWT fires no selection event for
	 * a setSelection call, so the listener is not triggered here.
	 */
	public static Button createCheckBox(Composite parent, String label, String tooltip, SelectionListener listener, boolean selection){

		Button button = createCheckBox(parent, label);
		button.setToolTipText(tooltip);
		button.addSelectionListener(listener);
		button.setSelection(selection);

		return button;
	}

	/**
	 * The label and the single-line bordered field are both added to parent, label first, so in a
	 * two-column layout they share one row and the field takes the spare width.
	 */
	public static Text createText(Composite parent, String label) {
		
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);

		Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(gd);

		return textField;
	}

	/** A text field with no label, filling its cell. */
	public static Text createText(Composite parent) {
		Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
		textField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return textField;
	}

	public static Text createText(Composite parent, String label, String tooltip) {
		
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);

		Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(gd);
		textField.setToolTipText(tooltip);

		return textField;
	}

	/**
	 * Radio buttons created in the same parent form one group, and SWT lets only one of them be
	 * selected at a time.
	 */
	public static Button createRadioButton(Composite parent, String label) {

		Button button = new Button(parent, SWT.RADIO);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);

		return button;
	}

	/**
	 * Fills and grabs spare space in both directions, for a control that should take all the
	 * leftover room.
	 */
	public static GridData createFill() {
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessVerticalSpace = true;
		return gd;
	}

	public static GridData createHorizontalFill() {
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		return gd;
	}

	public static GridData createVerticalFill() {
		GridData gd = new GridData();
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessVerticalSpace = true;
		return gd;
	}
}
