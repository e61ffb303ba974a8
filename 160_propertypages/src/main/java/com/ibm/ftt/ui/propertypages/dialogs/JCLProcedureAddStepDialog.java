/*
 * A dialog that adds a new step to a JCL procedure and records that step's settings in a shared
 * Properties object. Typing in the step-name field is uppercased and checked against the
 * procedure's existing steps. The OK button is disabled while the name is empty or already taken.
 * On OK the step is created, attached to the procedure, and each setting is appended to its
 * property as a "procedure:step:value;" entry. The caller then reads the result back through
 * getChangedProperties. The five-argument constructor can also show an error-feedback checkbox
 * with an XML location field, whose values go into two more properties.
 */
package com.ibm.ftt.ui.propertypages.dialogs;

import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Properties;
import java.util.Vector;

import com.ibm.ftt.ui.propertypages.core.PBStatusInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class JCLProcedureAddStepDialog  extends GenericPropertiesDialog {
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, "+
		"Copyright IBM Corp. 2005 All rights reserved.  "+
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
		"by GSA ADP Schedule Contract with IBM Corp.";

	protected Text stepNameTextField;
	protected Text optionsTextField;
	protected Text procNameTextField;
	protected Text additionalJCLField;
	protected Label descLabel;
	/**
	 * Foreground of the description label as first created, put back whenever the step name stops
	 * clashing with an existing step.
	 */
	protected Color oldColor;
	protected Color errorColor = new Color(null, new RGB(0xff,0x00,0x00));

	/**
	 * Shared by the focus listener and the duplicate check; each sets it to error or OK and pushes
	 * it into the button state, so the latest caller decides whether OK is enabled.
	 */
	protected PBStatusInfo status = new PBStatusInfo();
	
	private JCLProcedure fProc = null;
	private JCLProcedureStep fStep = null;
	/**
	 * The caller's own Properties object; okPressed appends to it in place, and
	 * getChangedProperties hands back this same reference.
	 */
	private Properties fProps = null;
	private String infopopName = null;
	
	/**
	 * Only the five-argument constructor sets this; when false, the checkbox and XML location
	 * field are never created and stay null.
	 */
	private boolean 	  			_fShowErrorFeedbackControls = false;
	private Properties              _changedProps  = null;
	
	// Support Error Feedback
	protected Button pbSupportErrorFeedback;
	public Text preProcessXMLLocationTextField = null;
	public Label messageLabel = null;
	
	
	// Support Error Feedback
	public JCLProcedureAddStepDialog(Shell parentShell, JCLProcedure proc, Properties properties, String infopop, boolean showErrorFeedbackControls) {
		super(parentShell,false);
		this.setTitle(PropertyPagesResources.JCLProcedureAddStepDialog_title);
		fProc =  proc;
		fProps = properties;
		infopopName = infopop;
		_fShowErrorFeedbackControls = showErrorFeedbackControls;
		setChangedProperties(fProps); // set the default properties at least in case ok not pressed
	}
	
	/**
	 * Leaves the error-feedback flag false, so this dialog never builds the checkbox or the XML
	 * location field.
	 */
	public JCLProcedureAddStepDialog(Shell parentShell, JCLProcedure proc, Properties properties, String infopop) {
		super(parentShell,false);
		this.setTitle(PropertyPagesResources.JCLProcedureAddStepDialog_title);
		fProc =  proc;
		fProps = properties;
		infopopName = infopop;
		setChangedProperties(fProps); // set the default properties at least in case ok not pressed
		}
	
	
	/**
	 * Adds SWT.RESIZE to the inherited style so the user can resize the dialog.
	 */
	protected int getShellStyle() {
		return SWT.RESIZE |  super.getShellStyle();
	}
	
	protected Control createDialogArea(Composite parent) {

		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 450;
		composite.setLayoutData(data);
		// Escape closes the dialog directly, without going through cancelPressed.
		composite.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				int key = e.keyCode;
				if (key == SWT.ESC){
					close();
			    }				
			}
			public void keyReleased(KeyEvent e) {
			}			
		});	
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, infopopName);
		
		createLabel(composite, ""); //$NON-NLS-1$
		
		createLabel(composite, PropertyPagesResources.JCLProcedureAddStepDialog_procName);
		
		procNameTextField = createTextField(composite);
		procNameTextField.setEditable(false);
		procNameTextField.setEnabled(false);
		
		createLabel(composite, ""); //$NON-NLS-1$
		
		createLabel(composite, PropertyPagesResources.JCLProcedureAddStepDialog_stepName);
		
		stepNameTextField = createTextField(composite);
		stepNameTextField.setFocus();
		// Runs before the edit is applied: the inserted text is trimmed and uppercased, and the
		// duplicate check receives the pending edit's range so it can judge the name as it will
		// read after the edit.
		stepNameTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {				
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text))
				{					
					e.text = textToUpperCase;		
				}
				checkForDuplicateStep(text,e.end, e.start);
			}
		});
		// Re-disables OK whenever the name field gains focus while still empty.
		stepNameTextField.addFocusListener(focusListener);
		
		createLabel(composite, ""); //$NON-NLS-1$

		createLabel(composite, PropertyPagesResources.JCLProcedureAddStepDialog_options);

		optionsTextField = createTextField(composite);
		optionsTextField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {				
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text))
				{					
					e.text = textToUpperCase;		
				}
			}
		});
		
		// Support Error Feedback
		if (_fShowErrorFeedbackControls)
		{
			createLabel(composite, ""); //$NON-NLS-1$
			

			pbSupportErrorFeedback = createCheckbox(composite, PropertyPagesResources.supportErrorFeedback_label);
			// Ticking the checkbox enables the XML location field and unticking disables it.
			pbSupportErrorFeedback.addListener(SWT.Selection, new Listener() {

							public void handleEvent(Event e) {
									doCheckboxShadingLogic();
							}});
			
			
			createLabel(composite, PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation);
			preProcessXMLLocationTextField = createTextField(composite);
			preProcessXMLLocationTextField.setEnabled(false);
			preProcessXMLLocationTextField.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {				
					String text = e.text.trim();
					String textToUpperCase = text.toUpperCase();
					if (!textToUpperCase.equals(text))
					{					
						e.text = textToUpperCase;		
					}
				}
			});
			// An empty insertion at 0..0 makes the duplicate check test the current name as it
			// stands, so the OK state is re-derived after any change here; messageLabel is
			// assigned later in this method, before any change can fire.
			preProcessXMLLocationTextField.addListener(SWT.CHANGED, new Listener()
					{
					public void handleEvent(Event e)
					{
						// errMsg is never changed, so this handler always ends by clearing the
						// message and rechecking the step name.
						String errMsg = "";
						
						messageLabel.setText("");//clear
						checkForDuplicateStep("", 0, 0);
						
						if (!errMsg.equals(""))
						{
				  			messageLabel.setText(errMsg);
				  			messageLabel.setForeground(new Color(null, new RGB(0xff,0x00,0x00)));
				  			status.setError("");
				  			updateButtonsEnableState(status);
						}
						
					}});
		}
		createLabel(composite, ""); //$NON-NLS-1$
		
		createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL);
		
		additionalJCLField = createTextEditField(composite);
		additionalJCLField.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {				
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text))
				{					
					e.text = textToUpperCase;		
				}
			}
		});

		createLabel(composite, ""); //$NON-NLS-1$
			
		createLabel(composite, PropertyPagesResources.JCLProcedureAddStepDialog_descTitle);
		
		descLabel = createLabel(composite,PropertyPagesResources.JCLProcedureAddStepDialog_desc);
		// Captured before any error colouring, so the duplicate check has the normal colour to
		// restore.
		oldColor = descLabel.getForeground();
		
		

//		 Support Error Feedback
 		messageLabel = createLabel(composite, "");		
		// Must come after every control exists, since it fills and enables fields created above.
		initializeValues();
		return composite;
	}
	
//	 Support Error Feedback
	private void doCheckboxShadingLogic() 
	{
			if (pbSupportErrorFeedback.getSelection())
			{
				preProcessXMLLocationTextField.setEnabled(true);
			}
			else
			{
				preProcessXMLLocationTextField.setEnabled(false);
			}
	}
	
	
	protected void initializeValues() {
		procNameTextField.setText(fProc.getName());
		
//		 Support Error Feedback
		if (preProcessXMLLocationTextField != null)
			preProcessXMLLocationTextField.setEnabled(pbSupportErrorFeedback.getSelection());
//		End - Support Error Feedback
	}
	
	protected void okPressed() {
		// Uppercased again because the stored step name is what later duplicate checks compare
		// against.
		String stepNameSpecified = this.stepNameTextField.getText().toUpperCase();
		fStep = new JCLProcedureStep(stepNameSpecified,IJCLProcedureConstants.ADDED_STEP);
		// The step is marked as added and linked both ways with its procedure before any
		// properties are written.
		fProc.addStep(fStep);
		fStep.setProc(fProc);
		// These properties hold entries for many steps in one string; new entries are appended,
		// and a missing value starts as empty.
		String options = fProps.getProperty("COBOL.STEP.OPTIONS"); //$NON-NLS-1$
		String addJCL = fProps.getProperty("COBOL.STEP.ADDITIONALJCL"); //$NON-NLS-1$
		
//		 Support Error Feedback
		
		
		String supportErrorFeedback = fProps.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK"); //$NON-NLS-1$
		String _XMLLocation      = fProps.getProperty("COBOL.ADDED.XML.LOCATION"); //$NON-NLS-1$
		
		if (options == null) {
			options = ""; //$NON-NLS-1$
		}
		if (addJCL == null) {
			addJCL = ""; //$NON-NLS-1$
		}
		if (supportErrorFeedback == null) {
			supportErrorFeedback = ""; //$NON-NLS-1$
		}
		if (_XMLLocation == null) {
			_XMLLocation = ""; //$NON-NLS-1$
		}
		
		
		
		// Example: with no prior value, procedure MYPROC, step STEP1 and options XREF, the
		// property becomes "MYPROC:STEP1:XREF;". A second added step appends its own entry after
		// the semicolon.
		options = options + fProc.getName() + ":" + fStep.getStepName()+ ":" + optionsTextField.getText() + ";"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		fProps.setProperty("COBOL.STEP.OPTIONS", options); //$NON-NLS-1$
		addJCL = addJCL + fProc.getName() + ":" + fStep.getStepName()+ ":" + additionalJCLField.getText() + ";"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		fProps.setProperty("COBOL.STEP.ADDITIONALJCL", addJCL); //$NON-NLS-1$
		
//		 Support Error Feedback
		if (_fShowErrorFeedbackControls)
		{
			boolean sfbb = pbSupportErrorFeedback.getSelection();
			// Records the checkbox state as TRUE or FALSE in the same procedure:step:value; form.
			if (sfbb)
				supportErrorFeedback = supportErrorFeedback + fProc.getName() + ":" + fStep.getStepName()+ ":" + "TRUE" + ";";
			else
				supportErrorFeedback = supportErrorFeedback + fProc.getName() + ":" + fStep.getStepName()+ ":" + "FALSE" + ";";
			fProps.setProperty("COBOL.ADDED.SUPPORT.ERRFDBK", supportErrorFeedback); //$NON-NLS-1$
			
			_XMLLocation    	 = _XMLLocation + fProc.getName() + ":" + fStep.getStepName()+ ":" + preProcessXMLLocationTextField.getText() + ";";
			fProps.setProperty("COBOL.ADDED.XML.LOCATION", _XMLLocation); //$NON-NLS-1$
		
		}
//		End - Support Error Feedback 
		
		setChangedProperties(fProps);
		// The parent okPressed is called last, after the properties have been written.
		super.okPressed();
	}

 
	// Support Error Feedback
	private void setChangedProperties(Properties props)
	{
		_changedProps = props;
	}
 
	/**
	 * Returns the same object on OK and on cancel; the only difference is whether okPressed
	 * appended this step's entries to it.
	 */
	public Properties getChangedProperties()
	{
		return _changedProps;
	}
	// Support Error Feedback  
	
	
	protected void cancelPressed(){
		// Re-stores the untouched caller properties so a cancelled dialog reports no additions.
		setChangedProperties(fProps); // set the default properties at least in case ok not pressed

		super.cancelPressed();
	}
	
	protected FocusListener focusListener = new FocusListener() {
		public void focusLost(FocusEvent e) {
		}

		// Only an empty name sets an error here; a non-empty name leaves the status from the last
		// duplicate check in place.
		public void focusGained(FocusEvent e) {
			String stepName = stepNameTextField.getText();
			if (stepName == null || stepName.equals(""))		 //$NON-NLS-1$
			{
				status.setError(""); //$NON-NLS-1$
				updateButtonsEnableState(status);
			}
		}
	};
	

	
	/**
	 * Builds the name as it will read once the pending edit lands and disables OK if that name is
	 * empty or already used. Example: current text "STEP" with characters 1 to 3 replaced by "x"
	 * gives "S" + "X" + "P" = "SXP".
	 */
	private void checkForDuplicateStep(String text, int end, int start) {
		boolean dupEntry = false;
		String stepName = stepNameTextField.getText().toUpperCase();
		String afterReplaced = stepName.substring(0,start)+text.toUpperCase()+stepName.substring(end);
		// An empty result sets an error without touching the description label.
		if (!afterReplaced.equals(""))		 //$NON-NLS-1$
		{ 
			Vector steps = fProc.getSteps();
			  for (int i=0; i<steps.size(); i++)
			  {
				   stepName = ((JCLProcedureStep)steps.elementAt(i)).getStepName();
				   // The uppercased candidate is compared exactly, case included, with each
				   // existing step name as stored; the first match stops the scan.
				   if (stepName.equals(afterReplaced))
				   {
					   dupEntry = true;
					   break;
				   }
			  }
			  if (dupEntry)
				{
					// A duplicate turns the description red, shows the step-exists message and
					// disables OK; otherwise the normal text and colour come back and OK is
					// enabled.
					descLabel.setForeground(new Color(null, new RGB(0xff,0x00,0x00)));
					descLabel.setText(PropertyPagesResources.JCLProcedureAddStepDialog_stepExists);
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				}
				else
				{
					descLabel.setForeground(oldColor);
					descLabel.setText(PropertyPagesResources.JCLProcedureAddStepDialog_desc);
					status.setOK();
					updateButtonsEnableState(status);
				}
		}
		else
		{
			status.setError(""); //$NON-NLS-1$
			updateButtonsEnableState(status);
		}
	}

}
