/*
 * Builds one radio button per id string inside a new composite at construction and tracks the id
 * of the selected button as a string value. Clicks arrive through handleEvent and programmatic
 * choices through setValue. Both go through changeValue, which records the id and sends each
 * listener, in order, a PropertyChangeEvent named by fId that carries the old and new ids.
 */
package com.ibm.ftt.widget;

import java.util.Vector;

import org.eclipse.compare.internal.Utilities;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class MultiRadioButton implements Listener {

    private static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-B67, "
        + "(C) Copyright IBM Corp. 2001, 2002 All rights reserved.  "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	private String fButtonIds[];
	private Button fButtons[];
	/**
	 * Id of the current choice; null until a click or a successful setValue.
	 */
	private String fValue;

	protected String fId;
	/**
	 * Created on first add. It keeps duplicates, so a listener added twice is notified twice, and
	 * each removal drops one occurrence.
	 */
	protected Vector fListeners;
	
	protected boolean fHorizontal;

	
	public MultiRadioButton(Composite parent, String id, String[] buttonIds, boolean horizontal){
		fId = id;
		fButtonIds = buttonIds;
		fHorizontal = horizontal;
		
		// Runs during construction, so fButtonIds and fHorizontal must already be set; an override
		// in a subclass runs before that subclass's own field initializers.
		createControls(parent);
	}
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		if (fListeners == null)
			fListeners= new Vector(3);
		fListeners.addElement(listener);
	}
	private void changeValue(String newValue) {
		String oldstate = fValue;
		fValue = newValue;
		fireValueChanged(fId, oldstate, newValue);
	}
	protected Control[] createControls(Composite parent) {
		return new Control[] { createRadioButtonGroup(parent) };
	}
	public Button createRadioButton(Composite group, String id) {
		Button control = new Button(group, SWT.RADIO | SWT.LEFT);
		control.setFont(group.getFont());
		control.setText(id);
		control.addListener(SWT.Selection, this);
		GridData spec= new GridData();
		control.setLayoutData(spec);
		
		// Replaces the group layout with three columns. With five ids, the buttons fill one row of
		// three and a second row of two.
		if (fHorizontal) { // if horizontal, addition setup is needed
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 3;
			group.setLayout(gridLayout);
		}
		
		return control;
	}
	protected Control createRadioButtonGroup(Composite parent) {
		Composite control= new Composite(parent, SWT.NULL);
		control.setFont(parent.getFont());
		GridLayout layout= new GridLayout();
		layout.marginWidth= 0;
		layout.marginHeight= 0;
		control.setLayout(layout);
		GridData spec= new GridData();
		spec.verticalAlignment= GridData.BEGINNING;
		spec.horizontalAlignment= GridData.BEGINNING;
		spec.grabExcessHorizontalSpace= false;
		spec.grabExcessVerticalSpace= false;
		control.setLayoutData(spec);
		fButtons = new Button[fButtonIds.length];
		for (int i = 0; i < fButtonIds.length; i++) {
			fButtons[i] = createRadioButton(control, fButtonIds[i]);
		}
		return control;
	}
	protected void fireValueChanged(String property, Object oldValue, Object newValue) {
		if (fListeners != null) {
			for (int i= 0; i < fListeners.size(); i++) {
				IPropertyChangeListener l= (IPropertyChangeListener)fListeners.elementAt(i);
				l.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
			}
		}
	}
	/**
	 * Matches createControls, which returns exactly one control, the group composite.
	 */
	public int getNumberOfControls() {
		return 1;
	}
	public Object getValue() {
		return fValue;
	}
	/**
	 * Finds which button raised the event by identity and reports its id; events from any other
	 * widget change nothing.
	 */
	public void handleEvent(Event e) {
		for (int i = 0; i < fButtons.length; i++) {
			if (e.widget == fButtons[i]) {
				changeValue(fButtonIds[i]);
				return;
			}
		}
	}
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		if (fListeners != null)
			fListeners.removeElement(listener);
	}
	/**
	 * Selects the button whose id equals newValue and clears the rest, then reports the change. It
	 * returns false when no id matches or when Utilities.okToUse rejects the matching button.
	 */
	public boolean setValue(Object newValue) {
		for (int i = 0; i < fButtonIds.length; i++) {
			if (fButtonIds[i].equals(newValue)) {
				Button button = fButtons[i];
				if (Utilities.okToUse(button)) {
					for (int j = 0; j < fButtons.length; j++) {
						if (Utilities.okToUse(fButtons[j]))
							fButtons[j].setSelection(j == i);
					}
					// The cast holds because String.equals matches only when newValue is itself a
					// String.
					changeValue((String)newValue);
					return true;
				}
			}
		}
		return false;
	}

}
