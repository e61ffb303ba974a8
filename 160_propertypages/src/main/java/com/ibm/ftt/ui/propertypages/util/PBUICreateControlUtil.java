/*
 * Creates SWT controls and gives each one GridData for a GridLayout parent. Check boxes, radio
 * buttons and both kinds of text field register this instance as their listener. The handleEvent,
 * widgetSelected and widgetDefaultSelected methods are empty, so those events have no effect here.
 * Callers that need to react to a control add their own listener, as the dialog does with its
 * modify listener.
 */
package com.ibm.ftt.ui.propertypages.util;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class PBUICreateControlUtil implements Listener, SelectionListener {


   public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Contoso, 5724-T07, "+
		"Copyright Contoso Ltd. 2001, 2002 All rights reserved. "+
		" US Government Users Restricted Rights - "+
		"Use, duplication or disclosure restricted by GSA "+
		"ADP Schedule Contract with Contoso Ltd.";


     /**
      * This value is the width hint for combos only; text fields rely on FILL_HORIZONTAL instead.
      */
     protected final static int SIZING_TEXT_FIELD_WIDTH = 250;


    public Button createCheckbox(Composite parent, String text) {
          Button b = new Button(parent, SWT.CHECK);
          b.setText(text);
          // Selection events go to handleEvent, which does nothing.
          b.addListener(SWT.Selection, this);
          GridData gd = new GridData();
          gd.horizontalAlignment = GridData.FILL;
          gd.grabExcessHorizontalSpace = true;
          b.setLayoutData(gd);
          return b;
    }

    /**
     * This method is static, so it needs no instance. The combo has no READ_ONLY style, so the
     * user can also type a value that is not in the list.
     */
    public static Combo createCombo(Composite parent, String[] list) {

         Combo combo;

         combo = new Combo(parent, SWT.BORDER);
         GridData gd = new GridData(GridData.FILL_HORIZONTAL);
         gd.widthHint = SIZING_TEXT_FIELD_WIDTH;
         combo.setLayoutData(gd);

         //populate the combo
         for (int i = 0; i < list.length; i++) {
			combo.add(list[i]);
         }

         return combo;
    }

	/**
	 * These are empty and do not register anything.
	 */
	public void addListener(ILabelProviderListener listener) {
	}
/**
 * This convenience method creates a Label that can be used as a filler.
 */
  public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
          Label filler = new Label(parent, SWT.LEFT);

          GridData gridData = new GridData();
          gridData.horizontalAlignment = GridData.FILL;
          // The filler takes up horizontalSpan grid columns, so the next control starts on a new
          // row or at a later column.
          gridData.horizontalSpan = horizontalSpan;
          filler.setLayoutData(gridData);
          return filler;
    }

    public Label createLabel(Composite parent, String text) {
          Label l = new Label(parent, SWT.LEFT);

          l.setText(text);
          // The label fills its cell, but it does not take extra width when the parent grows.
          GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);

          l.setLayoutData(gd);

          return l;
    }

    public Text createTextField(Composite parent) {
          Text t = new Text(parent, SWT.SINGLE | SWT.BORDER);
          t.addListener(SWT.Modify, this);
          // FILL_HORIZONTAL makes the field grab any spare width in its row.
          GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
          t.setLayoutData(gd2);
          return t;
    }

    public Text createTextEditField(Composite parent) {
        Text t = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL| SWT.V_SCROLL );
        t.addListener(SWT.Modify, this);
        GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
        t.setLayoutData(gd2);

        // The hints are set after setLayoutData on the same GridData object, so they still take
        // effect when the layout runs.
        gd2.widthHint = 100;
        gd2.heightHint = 100;

        return t;
  }

    public Button createRadioButton(Composite parent, String string) {
          // Radio buttons in the same parent composite act as one group, so selecting one clears
          // the others.
          Button b = new Button(parent, SWT.RADIO | SWT.LEFT);
          b.setText(string);
          b.addListener(SWT.Selection, this);
          GridData gd = new GridData();
          b.setLayoutData(gd);
          return b;
    }

	public void removeListener(ILabelProviderListener listener) {
	}

  public void handleEvent(Event ev) {
  }

  public void widgetDefaultSelected(SelectionEvent e) {
  }

	public void widgetSelected(SelectionEvent e) {
	}
}
