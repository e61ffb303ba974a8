/*
 * A dialog that asks the user for one value per interactive parameter and hands the answers back
 * as strings. createDialogArea lays out a prompt and an input control for each parameter in a
 * two-column grid and records each input control in fControls. okPressed then reads those controls
 * in the same order into fResults, which getResults exposes once the dialog closes.
 */
package com.ibm.ftt.ui.menumanager;

import java.util.Vector;

import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Scrollable;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class QueryInputDialog extends StatusDialog implements Listener{
	public static final String COPY_RIGHT = "  Licensed Materials - " + //$NON-NLS-1$
			"Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  " + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The parameters in display order; each one yields one grid row.
	 */
	protected InteractiveParmList[] fInteractiveParmList;
	
	
	/** a list of Widget */
	protected Vector<Scrollable> fControls = new Vector<Scrollable>();
	
	/**
	 * Filled only by okPressed, so it stays empty if the dialog is cancelled. It holds one string
	 * per input-taking parameter rather than one per parameter: with three parameters whose second
	 * only shows text, it holds the answers to the first and third.
	 */
	protected Vector<String> fResults = new Vector<String>();

	public QueryInputDialog(Shell parentShell, InteractiveParmList[] interactiveParmList) 
	{
		super(parentShell);
		this.fInteractiveParmList = interactiveParmList;
		setTitle(MenumanagerResources.QueryInputDialog_dialogTitle);
	}

	protected Control createDialogArea(Composite ancestor) 
	{
        Composite composite = new Composite(ancestor, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        composite.setLayout(gridLayout);
        // Keeps the dialog area at least 390 pixels wide and lets it stretch horizontally.
        GridData griddata = new GridData(GridData.FILL_HORIZONTAL);
        griddata.minimumWidth = 390;				
        composite.setLayoutData(griddata);
        for (int i=0; i<fInteractiveParmList.length; i++) {
            InteractiveParmList ipl = fInteractiveParmList[i];
            createLabel(composite, ipl.getPrompt());
            // A text is only shown: it takes no answer, so it has no field and no result.
            if (!ipl.acceptsUserInput()) {
                // An empty label fills the second column so that the next prompt still starts a
                // new row.
                createLabel(composite, ""); //$NON-NLS-1$
                continue;
            }
            // A non-empty choice list gets an editable combo, so the user may still type a value
            // outside the list; otherwise the parameter gets a plain text field.
            if (ipl.getList().length>0) {
                fControls.addElement(createCombo(composite, ipl.getList(), ipl.getDeafultValue(), false));
				
            }
            else {
                fControls.addElement(createTextField(composite,ipl.getDeafultValue()));
            }
        }
        return composite;
	}

	public Label createLabel(Composite ancestor, String text) {
        Label label = new Label(ancestor, SWT.LEFT);
        label.setText(text);
        GridData griddata = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        label.setLayoutData(griddata);
        return label;
    }

	public Text createTextField(Composite ancestor, String value) {
		Text text = new Text(ancestor, SWT.SINGLE | SWT.BORDER);
		text.addListener(SWT.Modify, this);
        GridData griddata = new GridData(GridData.FILL_HORIZONTAL);
        text.setLayoutData(griddata);
        text.setText(value);
		return text;
	}

	public Combo createCombo(Composite ancestor, String[] options, String value, boolean readOnly) {
		Combo combo;
		if (readOnly) {
			combo = new Combo(ancestor, SWT.BORDER | SWT.READ_ONLY);
		}
		else {
			combo = new Combo(ancestor, SWT.BORDER);
		}
        GridData griddata = new GridData(GridData.FILL_HORIZONTAL);
        combo.setLayoutData(griddata);
        for (int i=0; i<options.length; i++)
			combo.add(options[i]);
		// Set after the options are added; in an editable combo the value need not be one of them.
		combo.setText(value);
		return combo;
	}

	protected void okPressed() {
		// The texts are read before super.okPressed because the base call closes the dialog and
		// disposes its widgets.
		for (int i=0; i<fControls.size(); i++){
			Object obj = fControls.elementAt(i);
			if(obj instanceof Combo){
				fResults.addElement(((Combo)obj).getText());
			}else if(obj instanceof Text){
				fResults.addElement(((Text)obj).getText());
			}
		}
		super.okPressed();
	}

	public void handleEvent(Event arg0) {
	}
	
	public Vector<String> getResults() {
		return fResults;
	}

}
