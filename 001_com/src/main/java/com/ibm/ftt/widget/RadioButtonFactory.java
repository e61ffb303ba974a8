/*
 * Lets a caller create radio buttons one at a time, in any composite, for a fixed list of ids, and
 * pick a selection before the buttons exist. setValue on a button not yet created records a
 * pending index, which createRadioButton applies when that id's button is made. Listeners hear of
 * changes only once createRadioButton has been called at least once per id.
 */
package com.ibm.ftt.widget;

import java.util.Vector;

import org.eclipse.compare.internal.Utilities;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A factory for generating one or more radio buttons.  The radio buttons don't
 * need to be passed in to the constructor.  The creation of the radio buttons
 * can be made at a later time
 */

public class RadioButtonFactory implements Listener {

    private static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-B67, "
        + "(C) Copyright IBM Corp. 2001, 2002 All rights reserved.  "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String fButtonIds[];
	private Button fButtons[];
	private String fValue;

	protected int  fIndex;
	protected String fNewValue;
	protected String fId;
	protected String fButtonId;
	protected Vector fListeners;
	
	protected boolean fHorizontal;

	/**
	 * Counts createRadioButton calls, including calls whose id is not in the list.
	 */
	protected int fCounter;
	
	public RadioButtonFactory(String id, String[] buttonIds){
		fId = id;
		fButtonIds = buttonIds;
		fIndex = -1;
		fCounter = 0;
	}
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		if (fListeners == null)
			fListeners= new Vector(3);
		fListeners.addElement(listener);
	}
	private void changeValue(String newValue) {
		String oldstate = fValue;
		fValue = newValue;
		// Events are held back until fCounter reaches the number of ids, although fValue still
		// changes. With ids A and B, setValue("B") first, then creating A and then B: B's preset
		// is applied while fCounter is 1, so no event fires.
		if (fCounter >= fButtonIds.length) fireValueChanged(fId, oldstate, newValue);
	}
	public Button createRadioButton(Composite group, String id) {
		Button control = new Button(group, SWT.RADIO | SWT.LEFT);
		control.setFont(group.getFont());
		control.setText(id);
		control.addListener(SWT.Selection, this);
		GridData spec= new GridData();
		control.setLayoutData(spec);
		
		// Slots stay null until the button for that id is created; a button whose id is not in the
		// list is never stored.
		if (fButtons == null) fButtons = new Button[fButtonIds.length];
		for (int i=0; i<fButtonIds.length; i++) {
			if (id.equals(fButtonIds[i]) == false) continue;
			fButtons[i] = control;
			// Applies a pending setValue. The chosen button is selected, and while a choice is
			// pending every other button is created unselected.
			if (i == fIndex) {
				control.setSelection(true);
				changeValue(id);
			}
			else if (fIndex != -1) control.setSelection(false);
			break;
		}
		fCounter++;
		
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
	public int getNumberOfControls() {
		return 1;
	}
	public Object getValue() {
		return fValue;
	}
	public void handleEvent(Event e) {
		// Marks the clicked button selected and all other created buttons unselected. A click on a
		// button whose id is not in the list clears every stored button without changing the
		// value.
		for (int i = 0; i < fButtons.length; i++) {
			if (e.widget == fButtons[i]) {
				fButtons[i].setSelection(true);
				changeValue(fButtonIds[i]);
			}
			else {
			  if (fButtons[i] != null) fButtons[i].setSelection(false);
			}
		}
	}
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		if (fListeners != null)
			fListeners.removeElement(listener);
	}
	public boolean setValue(String buttonId) {
		for (int i = 0; i < fButtonIds.length; i++) {
			if (fButtonIds[i].equals(buttonId)) {
				Button button = (fButtons == null) ? null : fButtons[i];
				// No button exists yet, so the choice is kept for createRadioButton and reported
				// as a success.
				if (button == null) {
				  fIndex = i; fButtonId = buttonId;
				  return true;
				}
				else if (Utilities.okToUse(button)) {
					for (int j = 0; j < fButtons.length; j++) {
						if (Utilities.okToUse(fButtons[j]))
							fButtons[j].setSelection(j == i);
					}
					changeValue(buttonId);
					return true;
				}
			}
		}
		return false;
	}
}
