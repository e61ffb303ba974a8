/*
 * Tracks which of a fixed list of radio-button ids is selected and reports changes to registered
 * property-change listeners. setValue can be called before the buttons exist; the request is kept
 * as a pending index and applied when createRadioButton builds the matching button. The factory
 * listens for selection on every button it creates.
 */
package com.ibm.ftt.ui.wizards.allocate;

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

public class RadioButtonFactory implements Listener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005" + //$NON-NLS-1$
			" All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
			"Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
			"Contract with IBM Corp."; //$NON-NLS-1$

	private String[] fButtonIds;
	/**
	 * Index of a selection requested before its button existed, or -1 when none is pending.
	 */
	protected int fIndex;
	protected String fNewValue;
	private Button[] fButtons;
	private String fValue;
	protected String fId;
	protected String fButtonId;
	protected Vector<IPropertyChangeListener> fListeners;
	protected boolean fHorizontal;
	/**
	 * Count of createRadioButton calls, used to hold back notifications until the whole group is
	 * built.
	 */
	protected int fCounter;

	public RadioButtonFactory(String id, String[] buttonIds) {
		fId = id;
		fButtonIds = buttonIds;
		fIndex = -1;
		fCounter = 0;
	}

	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		if (fListeners == null)
			fListeners = new Vector<IPropertyChangeListener>(3);
		fListeners.addElement(listener);
	}

	private void changeValue(String newValue) {
		String oldstate = fValue;
		fValue = newValue;
		// While an n-button group is being built, fCounter is still below n because it is
		// incremented after this call. A pending initial selection therefore sets fValue silently,
		// and only later clicks and setValue calls notify listeners.
		if (fCounter >= fButtonIds.length)
			fireValueChanged(fId, oldstate, newValue);
	}

	public Button createRadioButton(Composite group, String id) {
		Button control = new Button(group, SWT.RADIO | SWT.LEFT);
		control.setFont(group.getFont());
		control.setText(id);
		control.addListener(SWT.Selection, this);
		GridData spec = new GridData();
		
		control.setLayoutData(spec);
		
		// Allocated on the first button and sized to the id list. An id not in the list still gets
		// a button, but it is neither stored nor tracked.
		if (fButtons == null)
			fButtons = new Button[fButtonIds.length];

		for (int i = 0; i < fButtonIds.length; i++) {
			if (id.equals(fButtonIds[i])) {
				fButtons[i] = control;
				// With no pending index (-1), the new button's selection is left as SWT creates
				// it.
				if (i == fIndex) {
					control.setSelection(true);
					changeValue(id);
				} else if (fIndex != -1) {
					control.setSelection(false);
				}
				break;
			}
		}
		fCounter++;
		return control;
	}

	protected void fireValueChanged(final String property, final Object oldValue, final Object newValue) {
		if (fListeners != null) {
	
			for (int i = 0; i < fListeners.size(); i++) {
				IPropertyChangeListener l = fListeners.elementAt(i);
				l.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
			}
		}
		else
			return;
	}

	public int getNumberOfControls() {
		return 1;
	}

	public Object getValue() {
		return fValue;
	}

	public void handleEvent(Event e) {
		// Selects the clicked button and clears every other stored one. Slots for buttons not yet
		// created are skipped.
		for (int i = 0; i < fButtons.length; i++) {
			if (e.widget == fButtons[i]) {
				fButtons[i].setSelection(true);
				changeValue(fButtonIds[i]);
			} else if (fButtons[i] != null)
				fButtons[i].setSelection(false);
		}
	}

	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		if (fListeners != null)
			fListeners.removeElement(listener);
	}

	public boolean setValue(String buttonId) {
		boolean rc = false;
		for (int i = 0; i < fButtonIds.length; ++i) {
			Button button = (fButtons == null) ? null : fButtons[i];
			if (fButtonIds[i].equals(buttonId)) {
				// No button yet: remember the request so createRadioButton applies it later; rc is
				// true although fValue is unchanged.
				if (button == null) {
					fIndex = i;
					fButtonId = buttonId;
					rc = true;
				}
				if (Utilities.okToUse(button)) {
					button.setSelection(true);
					changeValue(buttonId);
					rc = true;
				}
			} else if (Utilities.okToUse(button)) {
				button.setSelection(false);
			}
		}

		// False when buttonId matches no id, or when its button exists but fails okToUse.
		return rc;
	}
}
