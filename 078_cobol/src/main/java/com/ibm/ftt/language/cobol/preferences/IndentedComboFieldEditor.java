package com.ibm.ftt.language.cobol.preferences;

import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Combo field editor whose label is indented and whose current value is tracked so it can be read
 * without the store.
 */
public class IndentedComboFieldEditor extends ComboFieldEditor  {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	/**
	 * Default indent of 15 pixels; the four-argument constructor passes the same value.
	 */
	private int _indent = 15;
	private String _value;
	
	/**
	 * Create.
	 * 
	 */
	public IndentedComboFieldEditor(String name, String labelText, String[][] entryNamesAndValues, Composite parent) {
		this(name, labelText, entryNamesAndValues, parent, 15);
		
	}
	
	/**
	 * Create - change indent to indent label.
	 * 
	 */
	public IndentedComboFieldEditor(String name, String labelText, String[][] entryNamesAndValues, Composite parent, 
			int indent) {
		// The superclass constructor lays out the controls before _indent is assigned, so
		// doFillIntoGrid sees the field default of 15 on that first pass; the indent is therefore
		// set again below.
		super(name, labelText, entryNamesAndValues, parent);
		
		_indent = indent;
		
		/* force indent */
		Label labelControl = getLabelControl(parent);
    	Object o = labelControl.getLayoutData();
    	if (o instanceof GridData) {
        	((GridData)o).horizontalIndent = _indent;
    	}

	}
	

	/**
	 * Runs on every layout pass, so the indent is reapplied each time the editor is placed in the
	 * grid.
	 */
	protected void doFillIntoGrid(Composite parent, int numColumns) {
	
		
		super.doFillIntoGrid(parent, numColumns);
		
		/* change indent for label */
		Label labelControl = getLabelControl(parent);
    	Object o = labelControl.getLayoutData();
    	if (o instanceof GridData) {
        	((GridData)o).horizontalIndent = _indent;
    	}
	}
	
	/**
	 * Retrieve current value.
	 * 
	 */
	public String getValue() {
		return _value;
	}
	
	/*
	 * Track the selected value whenever the editor reports a value change.
	 */
	protected void fireValueChanged(String property, Object oldValue, Object newValue) 
	{
		// Only VALUE changes with a String value update _value; other properties and non-String
		// values leave it unchanged.
		if (property.equals(VALUE))  {
			if ( (newValue instanceof String))  {
				_value = (String)newValue;
			}
		}
		
		super.fireValueChanged(property, oldValue, newValue);
	}

	/*
	 * load the current value from the preference store
	 */
	protected void doLoad() {   
		super.doLoad();
		// Kept in step with the loaded store value, since loading does not pass through
		// fireValueChanged here.
		_value = getPreferenceStore().getString(getPreferenceName());
	}

	/*
	 * load the default value from the preference store
	 */
	protected void doLoadDefault() {   
		super.doLoadDefault();
		// Kept in step with the default value after Restore Defaults.
		_value = getPreferenceStore().getDefaultString(getPreferenceName());
	}

	/**
	 * Get Control for Combo with option of more than one combo on page.
	 * 
	 */
	public Control getComboControl(Composite parent, int comboNumber) {
		// Counts only Combo children, in child order: comboNumber 1 skips the first combo and
		// returns the second. If there are too few combos it returns null.
		Control[] children = parent.getChildren();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				if (children[i] instanceof Combo) {
					if (comboNumber == 0){
						return children[i];
					}
					else {
						comboNumber = comboNumber - 1;
					}
				}
			}
		}
		
		return null;
		
	}

}
