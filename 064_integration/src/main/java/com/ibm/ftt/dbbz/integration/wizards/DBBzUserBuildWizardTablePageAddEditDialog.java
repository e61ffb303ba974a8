/*
 * Runs a dialog for adding or editing one entry made of a command, an argument and a description.
 * In edit mode the constructor seeds the three strings, and createDialogArea copies them into the
 * text fields. An edit in any field copies the command field into the command string and rechecks
 * the OK button, which stays disabled while the command is blank. okPressed copies all three
 * fields back into the strings, which the getters return once the dialog has closed.
 */
package com.ibm.ftt.dbbz.integration.wizards;

import com.ibm.ftt.dbbz.integration.Messages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DBBzUserBuildWizardTablePageAddEditDialog extends Dialog implements IPageChangedListener{

	private boolean isNew;
	private Text commandText;
	private Text argumentText;
	private Text descText;
	private String command;
	private String argument;
	private String description;

	public DBBzUserBuildWizardTablePageAddEditDialog(Shell parentShell, boolean isAddAction, String command, String argument, String description) {
		super(parentShell);
		isNew=isAddAction;
		// In add mode the three strings stay null, so the fields start empty and the first check
		// leaves OK disabled.
		if (!isNew) {
			this.command=command;
			this.argument=argument;
			this.description=description;
		}
	}

	public Control createDialogArea(Composite parent) {
		GridLayout gl;
		Label lbl;
		GridData gd;

		gl = new GridLayout(1,true);

		gl.horizontalSpacing=5;
		gl.verticalSpacing=5;

		parent.setLayout(gl);
		Composite window = new Composite(parent, SWT.NONE);
		
		// Two equal columns put the command and argument boxes side by side, and the description
		// box spans both columns on the row below.
		window.setLayout(new GridLayout(2,true));

		//set up fixed size for the window.
		gd = new GridData(GridData.FILL_BOTH);
		// The dialog is sized to 65 average characters of the dialog font, so its width follows
		// the font rather than a pixel count.
		gd.widthHint = convertWidthInCharsToPixels(65);
		gd.horizontalIndent = 1;
		gd.verticalIndent = 1;
		window.setLayoutData(gd);

		Composite commandComp = new Composite(window, SWT.NONE);
		commandComp.setLayout(new GridLayout(1, false));
		gd = new GridData(GridData.FILL_HORIZONTAL|GridData.VERTICAL_ALIGN_BEGINNING);
		commandComp.setLayoutData(gd);

		lbl = new Label(commandComp, SWT.NONE);
		lbl.setText(Messages.DBBzConfigBuildAddScreen_addButtonArg1);
		lbl.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));
		this.commandText = new Text(commandComp, SWT.BORDER);
		this.commandText.setEditable(true);
    	this.commandText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    	this.commandText.addModifyListener(createModifyListener());


		Composite argComp = new Composite(window, SWT.NONE);
		argComp.setLayout(new GridLayout(1, false));
		gd = new GridData(GridData.FILL_HORIZONTAL|GridData.VERTICAL_ALIGN_BEGINNING);
		argComp.setLayoutData(gd);

		lbl = new Label(argComp, SWT.NONE);
		lbl.setText(Messages.DBBzConfigBuildAddScreen_addButtonArg2);
		lbl.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));
		this.argumentText = new Text(argComp, SWT.BORDER);
		this.argumentText.setEditable(true);
    	this.argumentText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    	this.argumentText.addModifyListener(createModifyListener());

		Composite descComp = new Composite(window, SWT.NONE);
		descComp.setLayout(new GridLayout(1, false));
		gd = new GridData(GridData.FILL_BOTH|GridData.HORIZONTAL_ALIGN_CENTER);
		gd.horizontalSpan = 2;
		descComp.setLayoutData(gd);

		lbl = new Label(descComp, SWT.NONE);
		lbl.setText(Messages.DBBzConfigBuildAddScreen_descriptionHeader);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL|GridData.VERTICAL_ALIGN_BEGINNING);
		gd.horizontalSpan = 2;
		lbl.setLayoutData(gd);

		gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		// Four text lines of height give the wrapping, scrolling description field a multi-line
		// starting size.
		gd.heightHint = convertHeightInCharsToPixels(4);
		this.descText = new Text(descComp, SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		this.descText.setEditable(true);
    	this.descText.setLayoutData(gd);
    	this.descText.addModifyListener(createModifyListener());

		// Setting the text fires the modify listeners, but the OK button does not exist yet, so
		// their checks return early and createContents sets the real state.
		if (!isNew) {
			this.commandText.setText(command);
			this.argumentText.setText(argument);
			this.descText.setText(description);
		}

    	return parent;

	}

	private void checkFinished() {
		// the OK button does not exist yet while the dialog area is being filled
		if (getButton(OK) == null){
			return;
		}
		
		// A command of only spaces trims to "" and counts as blank; the argument and description
		// may be empty.
		if ((this.command==null) || (this.command.trim().equals(""))) {
			getButton(OK).setEnabled(false);
		} else {
			getButton(OK).setEnabled(true);				
		}

	}

	protected void okPressed(){
		// Fields are read only when OK is pressed; on cancel, argument and description keep their
		// constructor values while command holds whatever the listener last copied.
		command = this.commandText.getText();
    	argument = this.argumentText.getText();
    	description = this.descText.getText();	
		super.okPressed();
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (isNew) {
			shell.setText(Messages.DBBzConfigBuildAddScreen_addButtonTitle);
		} else {
			shell.setText(Messages.DBBzConfigBuildAddScreen_editButtonTitle);
		}
	}

	protected Control createContents(Composite parent){
		// The superclass builds the dialog area before the button bar, so OK exists only after
		// this call returns.
		Control control = super.createContents(parent);
		checkFinished();
		return control;
	}

	public void pageChanged(PageChangedEvent event) {
	}

	private ModifyListener createModifyListener(){
    	return new ModifyListener() {
    		public void modifyText(ModifyEvent e) {
    			// Every field's listener reads the command field, because only the command decides
    			// whether OK is enabled.
    			command = commandText.getText();
    			
    			checkFinished();
			}   		
    	};
    }
	  
	protected boolean isResizable()
	{
		return true;
	}

	public String getCommand() {
		return command;
	}

	public String getArgument() {
		return argument;
	}

	public String getDescription() {
		return description;
	}



}
