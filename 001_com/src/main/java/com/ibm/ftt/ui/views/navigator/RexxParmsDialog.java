package com.ibm.ftt.ui.views.navigator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RexxParmsDialog extends Dialog 
{
	protected Text parmsField;
	protected String execParms = null;
	protected boolean cancelFlag = false;

 	public RexxParmsDialog(Shell parentShell)
	{
		// initialize the dialog	
		super(parentShell);
	}
	
	public void create() 
	{
		super.create();
	}

	protected Control createDialogArea(Composite parent) 
	{
		Composite main = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		// Three columns: a label, the text field, and a filler label that createParmsFields adds.
		layout.numColumns = 3;
		
		main.setLayout(layout);
		main.setLayoutData(new GridData(GridData.FILL_BOTH));

		// This wrapping label spans all three columns and is given no text.
		Label label = new Label(main, SWT.WRAP);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		label.setLayoutData(data);

		createParmsFields( main );

		return main;
	}

	/**
	 * Create the label and the text field for entering the exec parameters.
	 * 
	 * @param parent		org.eclipse.swt.widgets.Composite
	 */
	protected void createParmsFields( Composite parent ) 
	{
		Label parmsLabel = new Label( parent, SWT.NULL );
		parmsLabel.setText( PBPlugin.getResource( "%RexxParmsDialog.parmText" ) );
		parmsField = new Text( parent, SWT.BORDER );
		GridData data = new GridData( GridData.FILL_HORIZONTAL );
		// The width is given in dialog units, so it scales with the font.
		data.widthHint = convertHorizontalDLUsToPixels( 200 );
		parmsField.setLayoutData( data );

		// fills the third column
		new Label( parent, SWT.NULL );
		return;
	}

	protected void configureShell(Shell newShell) 
	{
		super.configureShell(newShell);
		newShell.setText( PBPlugin.getResource( "%RexxParmsDialog.specifyParms" ) );
	}

	/**
	 * Returns the parameters
	 */
	public String getParms() 
	{
		return execParms;
	}

	/**
	 * Notifies that the ok button of this dialog has been pressed.
	 */
	protected void okPressed() 
	{
		// The text is read before super.okPressed() closes the dialog and disposes the widgets.
		execParms = parmsField.getText();
		
		super.okPressed();
	}

	/**
	 * Notifies that the cancel button of this dialog has been pressed.
	 */
	protected void cancelPressed() 
	{
		// Cancel always leaves getParms() returning null, and isCanceled() returning true.
		execParms = null;
		cancelFlag = true;
		
		super.cancelPressed();
	}

	/**
	 * Returns true if canceled by the user.
	 */
	public boolean isCanceled() 
	{
		return( cancelFlag );
	}
}
