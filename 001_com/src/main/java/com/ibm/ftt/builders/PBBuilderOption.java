package com.ibm.ftt.builders;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Captures a build option known to the builder. This option contains a label
 * displayed by the user interface, the key used to store the option in a
 * preference store, and the SWT control used to capture the option.
 * 
 *  
 */
public abstract class PBBuilderOption {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String key;
	private String label;

	/**
	 * PBBuilderOption constructor
	 */
	public PBBuilderOption(String key, String label) {
		this.key = key;
		this.label = label;
	}

	/**
	 * Creates and returns a control. The control should be parented to the given
	 * parent Composite.
	 */
	public abstract Control createControl(Composite parent);
	
	/**
	 * Returns the key (property name).
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Returns the label.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Returns this option's value.
	 */
	public abstract String getValue();

	/**
	 * Loads this option's value from the given preference store.
	 */
	public void load(IPreferenceStore store) {
		String value = store.getString(key);
		// setValue is skipped only for a null result; a store that returns an empty string for a
		// missing key still sets an empty value.
		if (value != null) setValue(value);
	}

	/**
	 * Sets this option's value.
	 */
	public abstract void setValue(String value);

	/**
	 * Stores this option's value to the given preference store.
	 */
	public void store(IPreferenceStore store) {
		// Saves under the same key load reads, so a stored value round-trips through getValue and
		// setValue.
		store.setValue(getKey(), getValue());
	}

}
