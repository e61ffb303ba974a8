/*
 * Static helpers that build SWT controls inside a parent Composite laid out with GridLayout. Each
 * helper creates the widget, gives it a new or caller-supplied GridData and any text or tooltip,
 * then returns it. SWT adds children in creation order and GridLayout fills cells left to right,
 * so overloads that also create a Label use one cell before the returned control; in a two-column
 * parent, each such call makes one label-and-field row. The Composite and Group builders set both
 * the child's own GridLayout and its GridData in the parent, and the Composite builders share that
 * work through setGridLayout.
 */
package com.ibm.ftt.dbbz.integration.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

public class DBBzWidgetUtil {
	/**
	 * A text constant only; as a compile-time constant its value is copied into any class that
	 * refers to it.
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. " + //$NON-NLS-1$
             "2017 All rights reserved. " + //$NON-NLS-1$
			" US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
			"by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * A default GridData keeps the label at its preferred size and takes no extra space.
	 */
	public static Label createLabel(Composite parent, String name) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		label.setLayoutData(new GridData());
		return label;
	}

	/**
	 * align goes to GridData's style constructor, so it takes GridData style bits such as
	 * GridData.FILL_HORIZONTAL, not a plain SWT alignment value.
	 */
	public static Label createLabel(Composite parent, String name, int align) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		label.setLayoutData(new GridData(align));
		return label;
	}

	/**
	 * The given GridData goes straight to setLayoutData, so pass a fresh one for each control
	 * rather than sharing one object.
	 */
	public static Label createLabel(Composite parent, String name, GridData gridData) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		label.setLayoutData(gridData);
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
	 * Unlike the other createText overloads, this one creates no label and uses SWT.BORDER without
	 * SWT.SINGLE. widthHint sets the preferred width that GridLayout uses when it sizes the
	 * column, while FILL_HORIZONTAL still lets the field widen to fill that column.
	 */
	public static Text createText(Composite parent, String tooltip, int widthHint) {
		Text text = new Text (parent, SWT.BORDER);
		GridData data = new GridData (GridData.FILL_HORIZONTAL);
		data.widthHint = widthHint;
		text.setLayoutData (data);
		text.setToolTipText(tooltip);
		return text;
	}

	public static void createHorizontalFiller(Composite parent) {
		createHorizontalFiller(parent, 1);
	}

	/**
	 * Each filler is a Label of five spaces with no layout data, so in a GridLayout it occupies
	 * one cell and pushes the next control one column right. For example, in a three-column row
	 * that starts empty, one filler before a button places the button in the second column. A
	 * count of zero or less creates nothing.
	 */
	public static void createHorizontalFiller(Composite parent, int numberOfFillers) {
		for(int i=0; i<numberOfFillers; i++) {
			Label l = new Label(parent, SWT.NONE);
			l.setText("     ");
		}
	}

	/**
	 * Creates a Composite in the parent-Composite, sets the GridLayout with the given values, 
	 * 		creates required GridData and sets the layoutData of the created Composite with the GridData object.
	 * @param parent The parent Composite
	 * @param numOfColumns The value of numColumns field in GridLayout
	 * @param allowToGrabExcessSpace The value of grabExcessVerticalSpace field in GridData	
	 * @return The created Composite
	 */
	public static Composite createComposite(Composite parent, Integer numOfColumns, Boolean allowToGrabExcessSpace) {
		// Margins are fixed at 5 pixels; use the five-argument overload to choose other values.
		Composite composite = new Composite(parent, SWT.NONE);
		setGridLayout(composite, numOfColumns, 5, 5, allowToGrabExcessSpace);
		return composite;
	}
	
	/**
	 * Creates a Composite in the parent-Composite, sets the GridLayout with the given values,
	 * 		creates required GridData and sets the layoutData of the created Composite with the GridData object.
	 * @param parent The parent Composite
	 * @param numOfColumns The value of numColumns field in GridLayout
	 * @param marginHeight The value of marginHeight field in GridLayout
	 * @param marginWidth The value of marginWidth field in GridLayout
	 * @param allowToGrabExcessSpace The value of grabExcessVerticalSpace field in GridData
	 * @return The created Composite
	 */
	public static Composite createComposite(Composite parent, Integer numOfColumns, Integer marginHeight, Integer marginWidth, Boolean allowToGrabExcessSpace) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Null arguments leave the matching GridLayout or GridData fields at their defaults.
		setGridLayout(composite, numOfColumns, marginHeight, marginWidth, allowToGrabExcessSpace);
		return composite;
	}
	
	/**
	 * Sets the GridLayout and GridData of the input Composite.
	 * @param composite The composite whose GridLayout and GridData have to be set.
	 * @param numOfColumns The value of numColumns field in GridLayout
	 * @param marginHeight The value of marginHeight field in GridLayout
	 * @param marginWidth The value of marginWidth field in GridLayout
	 * @param allowToGrabExcessSpace The value of grabExcessVerticalSpace field in GridData
	 */
	public static void setGridLayout(Composite composite, Integer numOfColumns, Integer marginHeight, Integer marginWidth, Boolean allowToGrabExcessSpace) {
		// A new GridLayout replaces any layout the composite had. Each Integer is unboxed only
		// when it is non-null, so null keeps GridLayout's default for that field instead of
		// throwing a NullPointerException.
		GridLayout gridLayout = new GridLayout();
		if(null != numOfColumns) { 
			gridLayout.numColumns = numOfColumns;
		}
		if(null != marginHeight) {
			gridLayout.marginHeight = marginHeight;
		}
		if(null != marginWidth) {
			gridLayout.marginWidth = marginWidth;
		}
		composite.setLayout(gridLayout);
		
		// The composite always fills its cell in both directions and grabs spare width. It grabs
		// spare height only when allowToGrabExcessSpace is true; null leaves GridData's default of
		// false. This replaces any layout data the caller set earlier.
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		if(null != allowToGrabExcessSpace) {
			gridData.grabExcessVerticalSpace = allowToGrabExcessSpace;
		}
		composite.setLayoutData( gridData );
	}

	/**
	 * This builds the same fill-and-grab-width GridData as setGridLayout, with no vertical grab.
	 * It keeps GridLayout's default margins, because it does not call setGridLayout, and it shows
	 * text as the group's title.
	 */
	public static Group createGroup(Composite parent, int numColumns, String text) {
		Group composite = new Group(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = numColumns;
		composite.setLayout(gridLayout);
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData( gridData );
		composite.setText(text);
		return composite;
	}
	
	public static Combo createCombo(Composite parent) {
		// SWT.READ_ONLY makes the combo a pick-list: the user can only choose among items added
		// later and cannot type text.
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY );
		combo.setLayout(new GridLayout());
		// A widthHint of 25 keeps the preferred width small, so long items do not widen the
		// column; FILL_HORIZONTAL then stretches the combo across whatever width the column gets.
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		combo.setLayoutData(gd);
		return combo;
	}

	public static Combo createCombo(Composite parent, String label) {
		// The label is created first and gets no layout data, so it takes the cell before the
		// combo.
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY );
		combo.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		combo.setLayoutData(gd);
		return combo;		
	}
	
	public static Combo createCombo(Composite parent, String label, GridData gridData, String tooltip) {
		// Only null skips the label. An empty string still creates an empty Label that takes a
		// cell, unlike the matching createText overload, which also skips empty labels.
		if (label != null) {
			Label lbl = new Label(parent, SWT.NONE);
			lbl.setText(label);
		}
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY );
		combo.setLayout(new GridLayout());
		GridData gd = null;
		// A supplied GridData is used as is, including its own widthHint; only the default path
		// sets the 25-pixel hint.
		if (gridData == null){
			gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.widthHint = 25;
		}else{
			gd = gridData;
		}
		combo.setLayoutData(gd);
		if (tooltip!=null && !tooltip.isEmpty()){
			combo.setToolTipText(tooltip);
		}
		return combo;		
	}
	
	public static Combo createCombo(Composite parent, String label, String tooltip) {
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY );
		combo.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		combo.setLayoutData(gd);
		combo.setToolTipText(tooltip);
		return combo;		
	}
	
	/**
	 * The first tooltip goes on the label and the second on the combo, so hovering over each part
	 * can show different help.
	 */
	public static Combo createCombo(Composite parent, String label, String tooltip, String tooltip2) {
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);
		lbl.setToolTipText(tooltip);
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY );
		combo.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		combo.setLayoutData(gd);
		combo.setToolTipText(tooltip2);
		return combo;		
	}


	/**
	 * The default alignment GridData.FILL makes the button as wide as its column.
	 */
	public static Button createPushButton(Composite parent, String label) {
		return createPushButton(parent, label, GridData.FILL);
	}

	/**
	 * The button grabs no excess space, so FILL only stretches it to the column width that the
	 * other cells in that column produce.
	 */
	public static Button createPushButton(Composite parent, String label, int alignment) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = alignment;
		button.setLayoutData(data);
		return button;
	}
	
	public static Button createPushButton(Composite parent, String label, int alignment, GridData gridData) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		GridData data = null;
		// Both branches set horizontalAlignment, so alignment overrides the supplied GridData's
		// value, and the caller's object is changed in place.
		if (gridData == null){
			data = new GridData();
			data.horizontalAlignment = alignment;
		}else{
			data = gridData;
			data.horizontalAlignment = alignment;
		}
		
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
	 * The listener is attached before setSelection, but SWT does not send a selection event for a
	 * programmatic setSelection, so the listener is not called for the initial value.
	 */
	public static Button createCheckBox(Composite parent, String label, String tooltip, SelectionListener selectionListener, boolean value) {
		Button button = createCheckBox(parent, label);
		button.setToolTipText(tooltip);
		button.addSelectionListener(selectionListener);
		button.setSelection(value);
		return button;
	}


	/**
	 * SWT.SINGLE keeps the field to one line; FILL_HORIZONTAL both fills the cell and grabs spare
	 * width.
	 */
	public static Text createText(Composite parent) {
		Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(gd);
		return textField;
	}
	
	public static Text createText(Composite parent, String label) {
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);
		Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(gd);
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
	
	public static Text createText(Composite parent, String label, GridData gridData, String tooltip) {
		// A null or empty label creates no Label, so the field takes the label's cell and the rest
		// of a two-column row shifts by one.
		if (label!=null && !label.isEmpty()){
			Label lbl = new Label(parent, SWT.NONE);
			lbl.setText(label);
		}
		Text textField = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData gd = null;
		// A supplied GridData replaces the default FILL_HORIZONTAL one, so the caller controls
		// sizing and grabbing.
		if (gridData == null){
			gd = new GridData(GridData.FILL_HORIZONTAL);
		}else{
			gd = gridData;
		}
		textField.setLayoutData(gd);
		if (tooltip!=null && !tooltip.isEmpty()){
			textField.setToolTipText(tooltip);
		}
		return textField;
	}

	/**
	 * SWT treats radio buttons with the same parent as one group, where selecting one clears the
	 * others; put separate groups in separate composites.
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
	 * Each call returns a new GridData that fills and grabs space in both directions, so the
	 * result can go to one control without affecting any other.
	 */
	public static GridData createFill() {
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessVerticalSpace = true;
		return gd;
	}

	/**
	 * A new GridData that fills and grabs only horizontally; vertical alignment and grab keep
	 * their defaults.
	 */
	public static GridData createHorizontalFill() {
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		return gd;
	}

	/**
	 * A new GridData that fills and grabs only vertically; horizontal alignment and grab keep
	 * their defaults.
	 */
	public static GridData createVerticalFill() {
		GridData gd = new GridData();
		gd.verticalAlignment = GridData.FILL;
		gd.grabExcessVerticalSpace = true;
		return gd;
	}

	public static List createList(Composite parent) {
		// The 100-pixel heightHint fixes the preferred height, so the list scrolls vertically
		// instead of growing with its items.
		List list = new List(parent, SWT.V_SCROLL | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = 100;
		list.setLayoutData(gd);
		return list;
	}

	/** A label and, beside it, a read-only text holding the value (empty for null). */
	public static Text createLabelAndReadOnlyText(Composite parent, String label, String value) {
		// The label and the text take two adjacent cells, so a two-column parent gets one
		// label-and-value row.
		createLabel(parent, label);
		return createReadOnlyText(parent, value);
	}

	/** A read-only text filling the row, holding the value (empty for null). */
	public static Text createReadOnlyText(Composite parent, String value) {
		// SWT.READ_ONLY without SWT.BORDER shows the value like plain text; the user can select it
		// but cannot edit it.
		Text text = new Text(parent, SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.setText(supportNull(value));
		return text;
	}

	/** The string, or "" for null. */
	public static String supportNull(String value) {
		return value == null ? "" : value; //$NON-NLS-1$
	}
}
