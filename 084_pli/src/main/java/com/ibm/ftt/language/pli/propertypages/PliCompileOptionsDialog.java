/*
 * Shows a resizable dialog where the user edits the settings of a PL/I compile step: procedure
 * name, step name, compile options, output and include data sets, error feedback, additional JCL
 * and, when DB2 is in use, DBRM and SYSTSIN values. createDialogArea builds the widgets and gives
 * most text fields an upper-casing verify listener and a key-up validator, then calls
 * initializeValues. initializeValues fills the fields from the Properties object or, when a
 * category instance is supplied, from that instance. Each key-up validator clears the shared
 * message label and status, checks its own field, and if that passes runs checkForAnyErrors, which
 * rechecks the fields in a fixed order and reports the first failure. okPressed renames the
 * procedure and step when they changed, writes every field back to the store it was read from, and
 * records the Properties object that getChangedProperties returns.
 */
package com.ibm.ftt.language.pli.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.GenericPropertiesDialog;
import com.ibm.ftt.ui.propertypages.JCLProcedure;
import com.ibm.ftt.ui.propertypages.PBBaseTab;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;
import com.ibm.ftt.ui.propertypages.core.PBStatusInfo;

import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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

public class PliCompileOptionsDialog extends GenericPropertiesDialog {

	public static final String COPY_RIGHT = "  "
		+ "Licensed Materials - Property of Example Vendor, 5724-T07, "
		+ "Copyright Example Vendor 2005 All rights reserved.  "
		+ "US Government Users Restricted Rights - Use, "
		+ "duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Vendor.";


	/**
	 * Procedure object that okPressed renames when the procedure name or step name field no longer
	 * matches it.
	 */
	private JCLProcedure fProc = null;
	/**
	 * When non-empty, data set values that begin with '<' are passed with this name to
	 * PBPropertiesUtil.replaceTempHLQ before they are shown.
	 */
	private String dirName = "";
	
	/**
	 * Both DB2 fields are created only when bUseDB2 is true and stay null otherwise;
	 * checkForAnyErrors tests the DBRM field for null before validating it.
	 */
	protected Text PBBldRuntimeDB2DBRMTextField;
	protected Text PBBldRuntimeSYSTSINTextField;

	  /**
	   * Holds the JCL procedure name: it is registered under COMPILE_JCL_PROCEDURE_NAME and
	   * compared with fProc.getName() in okPressed.
	   */
	  protected Text PBBldCBLCompileModuleTextField;		  
	  /**
	   * Holds the step name taken from the step list value, which okPressed passes to
	   * fProc.renameStep and replaceStepName.
	   */
	  protected Text PBBldCBLCompileSteplibLocationTextField;		

	  public Text pliCompileOptionsTextField = null;		
	  public Text pliCompileListingLocationTextField = null;			
	  public Text pliCompileSysdebugTextField = null;							
	  public Text pliCompileObjectDeckLocationTextField = null;							
	  public Text pliCompileCopyLibrariesLocationTextField = null;
	  /**
	   * Its selection enables or disables the XML location field and is saved as the string "TRUE"
	   * or "FALSE".
	   */
	  protected Button pbSupportErrorFeedback;
	  public Text pliCompileXMLLocationTextField = null;
	  protected Text additionalJCLTextField;
	  
	/**
	 * Set only when the stored step list held several ':'-separated entries and one had type 20.
	 * In every other case it stays null, and because okPressed compares the field text against it,
	 * a null value leads okPressed to call renameStep.
	 */
	private String fOriginalStepName = null;

	//put message labels
	  public Label messageLabel = null;

	  protected Color errorColor = new Color(null, new RGB(255, 0, 0));

	  /**
	   * Supplies the field validators (validateTextFields1, validateParmLengths1,
	   * validateTextFieldifSpecified2, checkForEmptyField) used by the listeners and
	   * checkForAnyErrors.
	   */
	  private PBBaseTab baseTab = new PBBaseTab();
	  
	  /**
	   * Shared by every listener: each check resets it to OK, marks it as an error on failure, and
	   * passes it to updateButtonsEnableState.
	   */
	  protected PBStatusInfo status = new PBStatusInfo();
	  /**
	   * Holds the last message from checkForAnyErrors; the key-up listeners declare local
	   * variables of the same name that shadow it.
	   */
	  private String messageText = "";
	/**
	 * When instance is null this object is both the source of the initial values and the target of
	 * okPressed, which writes into it in place.
	 */
	private Properties fProps = null;
	/**
	 * Decides whether the DBRM and SYSTSIN widgets are created, loaded and saved.
	 */
	private boolean bUseDB2 = false;
	/**
	 * Stays null until okPressed or close stores fProps here.
	 */
	private Properties _changedProps            = null;
	/**
	 * Passed with each property key to setToolTipText while the fields are filled.
	 */
	private IPhysicalResource _fPhysicalResource;
	private ILogicalResource  _fLogicalResource;
	/**
	 * When non-null, values are read and written through getValue and setValue under keys such as
	 * HOST_SYSLIB instead of the PLI.* Properties keys.
	 */
	private ICategoryInstance instance;
	/**
	 * May be null; when present, most fields are registered with it under the same keys that are
	 * used on the instance.
	 */
	private PropertyPageHelper helper;

	/**
	 * @param parentShell
	 */
	public PliCompileOptionsDialog(Shell parentShell, JCLProcedure proc, String dirName, Properties properties, boolean defaultButtons, boolean useDB2, IPhysicalResource pResource, ILogicalResource lResource, ICategoryInstance instance, PropertyPageHelper helper) {
		// defaultButtons is passed to the superclass unchanged.
		super(parentShell, defaultButtons);
		fProc = proc;
		this.dirName = dirName;
		fProps = properties;
		bUseDB2 = useDB2;
		_fPhysicalResource = pResource;
		_fLogicalResource = lResource;
		this.instance = instance;
		this.helper = helper;
		setTitle(PropertyPagesResources.PLICompileOptionsDialog_title);

	}
	
	/**
	 * Adds SWT.RESIZE to the inherited style so the user can resize the dialog.
	 */
	protected int getShellStyle() {
    return SWT.RESIZE | super.getShellStyle();
  }
  
	  /*
	   * (non-Javadoc)
	   * 
	   * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
	   */
  protected Control createDialogArea(Composite parent) {

	// A single-column grid, so each label sits above its field; the 450 width hint sets the
	// dialog's initial width.
	Composite composite = new Composite(parent, SWT.NONE);
	 GridLayout layout = new GridLayout();
	 layout.numColumns = 1;

	 composite.setLayout(layout);

	 GridData data = new GridData(GridData.FILL_HORIZONTAL);
	 data.widthHint = 450;
	 composite.setLayoutData(data);
	
	 createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_CompilerModule);  
	 // Procedure name field; it is registered with the helper only when one was supplied.
	 PBBldCBLCompileModuleTextField = createTextField(composite);		
		// Register the text field with the helper
		if (helper != null) helper.register(PBBldCBLCompileModuleTextField, "COMPILE_JCL_PROCEDURE_NAME");
	 // Trims the inserted text and swaps in an upper-cased copy only when upper-casing changes it.
	 // For example, " abc" becomes "ABC", but " ABC" is inserted unchanged with its space, because
	 // its upper-case form equals its trimmed form.
	 PBBldCBLCompileModuleTextField.addVerifyListener(new VerifyListener() { 
		 		public void verifyText (VerifyEvent e) {
					String text =  e.text.trim(); 						
					String textToUpperCase = text.toUpperCase();
				    if (!textToUpperCase.equals(text)) {
				          e.text = textToUpperCase;
				    }
			} 
	 });
	 // Attaches a help context to the whole composite, not only to this field.
	 PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.plip0001");

	 // On each key release: clear the message, set OK, then validate. A non-empty name must pass
	 // validateTextFields1, and if it does, the other fields are rechecked. An empty name marks
	 // the status as an error with no text, so the buttons are disabled while the label stays
	 // blank.
	 PBBldCBLCompileModuleTextField.addListener (SWT.KeyUp, new Listener() { 
		 
 			public void handleEvent(Event e){
 				
 				messageLabel.setText("");
 				status.setOK();
 				updateButtonsEnableState(status);
 				 if ( PBBldCBLCompileModuleTextField.getText() != null && (! PBBldCBLCompileModuleTextField.getText().trim().equals("") )) { // not empty
				if ( !baseTab.validateTextFields1(PBBldCBLCompileModuleTextField)){
					messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);	
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0))); 
					status.setError("");
					updateButtonsEnableState(status); 
				}
                else if ( checkForAnyErrors() ) {
                	updateButtonsEnableState(status);
                }
			}else {
				status.setError("");
				updateButtonsEnableState(status); 
			}

		 } 					
	 });


	 
	 // Step name field, with the same upper-casing and the same empty or invalid-name handling as
	 // the procedure name field, but it is not registered with the helper.
	 createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_CompileSteplib);  
	 PBBldCBLCompileSteplibLocationTextField = createTextField(composite);	
	 PBBldCBLCompileSteplibLocationTextField.addVerifyListener(new VerifyListener() { 
 		public void verifyText (VerifyEvent e) {
 		String text =  e.text.trim();						
 		String textToUpperCase = text.toUpperCase();
	    if (!textToUpperCase.equals(text)) {
	          e.text = textToUpperCase;
	    }
 		} 
 });
	 
	 PBBldCBLCompileSteplibLocationTextField.addListener (SWT.KeyUp, new Listener() { 
		 
			public void handleEvent(Event e){
				
				messageLabel.setText("");
				status.setOK();
				updateButtonsEnableState(status);
				 if ( PBBldCBLCompileSteplibLocationTextField.getText() != null && (! PBBldCBLCompileSteplibLocationTextField.getText().trim().equals("") )) { // not empty
				if ( !baseTab.validateTextFields1(PBBldCBLCompileSteplibLocationTextField)){
					messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);	
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0))); 
					status.setError("");
					updateButtonsEnableState(status); 
				}
				else if ( checkForAnyErrors() ) {
					updateButtonsEnableState(status);
				}
		}else {
			status.setError("");
			updateButtonsEnableState(status); 
		}

	 } 					
});


	 // Compile options field; here only the length is checked, through validateParmLengths1, so an
	 // empty value is not an error.
	 createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_CompileOptions);  
	 pliCompileOptionsTextField  = createTextField(composite);		
	if (helper != null) helper.register(pliCompileOptionsTextField, "HOST_COMPILE_OPTIONS");
	 pliCompileOptionsTextField.addVerifyListener(new VerifyListener(){	
		 		public void verifyText (VerifyEvent e){ 
					String text =  e.text.trim();						
					String textToUpperCase = text.toUpperCase();
				      if (!textToUpperCase.equals(text)) {
				          e.text = textToUpperCase;
				      }
				} 
	 });

		 pliCompileOptionsTextField.addListener (SWT.KeyUp, new Listener() { 

				public void handleEvent(Event e){
					
					messageLabel.setText("");
					status.setOK();
					updateButtonsEnableState(status); 
					// On a length failure the options message is shown; otherwise
					// checkForAnyErrors looks for an error left in another field.
					if ( !baseTab.validateParmLengths1(pliCompileOptionsTextField)){
						messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);	
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0))); 
						status.setError("");
						updateButtonsEnableState(status); 
					}
                        else if ( checkForAnyErrors() ){
                        	updateButtonsEnableState(status); 
                        }
							

			} 					
		});
		 
		 

	 // Listing data set field. Its validator returns a message string, and an empty string means
	 // the value is valid or was not specified.
	 createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset);  
	 pliCompileListingLocationTextField = createTextField(composite);	
				
	if (helper != null) helper.register(pliCompileListingLocationTextField, "LISTING_DATASET");
	 pliCompileListingLocationTextField.addVerifyListener(new VerifyListener() { 
 			public void verifyText (VerifyEvent e) {
			String text =  e.text.trim(); 						
			String textToUpperCase = text.toUpperCase();
		      if (!textToUpperCase.equals(text)) {
		          e.text = textToUpperCase;
		      }
		} 
});
	 // Any non-empty message from validateTextFieldifSpecified2 is shown in red and disables the
	 // buttons; otherwise the remaining fields are rechecked.
	 pliCompileListingLocationTextField.addListener (SWT.KeyUp, new Listener() {
 		public void handleEvent(Event e){ 
			
			String messageText = "";
			messageLabel.setText("");
			status.setOK();
			updateButtonsEnableState(status);
			
			messageText = baseTab.validateTextFieldifSpecified2(pliCompileListingLocationTextField);
			
			if ( !messageText.equals("")) {
				messageLabel.setText(messageText);
				messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
				status.setError("");
				updateButtonsEnableState(status);
			} else if ( checkForAnyErrors() ) {
				updateButtonsEnableState(status);
			}
		}
});
		 
		 
	 // SYSDEBUG data set field, validated the same way as the listing field.
	 createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_SysdebugOutputDataset);  
	 pliCompileSysdebugTextField = createTextField(composite);		
	 
	if (helper != null) helper.register(pliCompileSysdebugTextField, "COMPILE_SYSDEBUG_DATASET");
 	pliCompileSysdebugTextField.addVerifyListener(new VerifyListener() { 
		 		public void verifyText (VerifyEvent e) {
					String text =  e.text.trim();						
					String textToUpperCase = text.toUpperCase();
				      if (!textToUpperCase.equals(text)) {
				          e.text = textToUpperCase;
				      }
				} 
 });
		 pliCompileSysdebugTextField.addListener (SWT.KeyUp, new Listener() { 
                public void handleEvent(Event e){
					String messageText = "";
					messageLabel.setText("");				
					status.setOK();
					updateButtonsEnableState(status);
					messageText = baseTab.validateTextFieldifSpecified2(pliCompileSysdebugTextField);
						if ( !messageText.equals("")) {
							messageLabel.setText(messageText);
				            messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
							status.setError("");
							updateButtonsEnableState(status);
						}
                      else if ( checkForAnyErrors() ) {
                      	updateButtonsEnableState(status);
                      }
				}
		 });
		 

	 // Object deck data set field, validated the same way as the listing field.
	 createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_ObjectDeckDataset);  
	 pliCompileObjectDeckLocationTextField = createTextField(composite);	
	if (helper != null) helper.register(pliCompileObjectDeckLocationTextField, "OBJECT_DATASET");
	 	 pliCompileObjectDeckLocationTextField.addVerifyListener(new VerifyListener() { 
 			public void verifyText (VerifyEvent e) {
				String text =  e.text.trim(); 	
				String textToUpperCase = text.toUpperCase();
			    if (!textToUpperCase.equals(text)) {
			          e.text = textToUpperCase;
			    }
			} 
});
		 pliCompileObjectDeckLocationTextField.addListener (SWT.KeyUp, new Listener() { 
                public void handleEvent(Event e){
					String messageText = "";
					messageLabel.setText("");				
					status.setOK();
					updateButtonsEnableState(status);
					messageText = baseTab.validateTextFieldifSpecified2(pliCompileObjectDeckLocationTextField);
						if ( !messageText.equals("")) {
							messageLabel.setText(messageText);
				            messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
							status.setError("");
							updateButtonsEnableState(status);
						}
                        else if ( checkForAnyErrors() ) {
                        	updateButtonsEnableState(status);
                        }
            			
				}
		 });

			// Include libraries field, registered under HOST_SYSLIB and validated the same way as
			// the listing field.
			createLabel(composite, PropertyPagesResources.BldPLICompPreferencePage_IncludeLibraries);  
			pliCompileCopyLibrariesLocationTextField = createTextField(composite);	
			if (helper != null) helper.register(pliCompileCopyLibrariesLocationTextField, "HOST_SYSLIB");
			pliCompileCopyLibrariesLocationTextField.addVerifyListener(new VerifyListener() { 
	 			public void verifyText (VerifyEvent e) {
					String text =  e.text.trim();						
					String textToUpperCase = text.toUpperCase();
				      if (!textToUpperCase.equals(text)) {
				          e.text = textToUpperCase;
				      }
				} 
		 });
			pliCompileCopyLibrariesLocationTextField.addListener (SWT.KeyUp, new Listener() { 
	                public void handleEvent(Event e){
						String messageText = "";
						messageLabel.setText("");
						status.setOK();
						updateButtonsEnableState(status);
						messageText = baseTab.validateTextFieldifSpecified2(pliCompileCopyLibrariesLocationTextField);
							if ( !messageText.equals("")) {
								messageLabel.setText(messageText);
								messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
								status.setError(""); 
								updateButtonsEnableState(status);
							}
							else if ( checkForAnyErrors() ) {
								updateButtonsEnableState(status);
							}
            				
					}
			 });
			
			// Toggling the check box only enables or disables the XML field; it does not
			// revalidate anything.
			pbSupportErrorFeedback = createCheckbox (composite, PropertyPagesResources.supportErrorFeedback_label);
			pbSupportErrorFeedback.addListener (SWT.Selection, new Listener() {
				public void handleEvent (Event e) {		
					doCheckboxShadingLogic();
				}
			});

			// Error feedback XML location field, registered under ERROR_FEEDBACK_FILE_PREFIX.
			createLabel(composite, PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation);  
			pliCompileXMLLocationTextField = createTextField(composite);	
			if (helper != null) helper.register(pliCompileXMLLocationTextField, "ERROR_FEEDBACK_FILE_PREFIX");
			pliCompileXMLLocationTextField.addVerifyListener(new VerifyListener() { 
	 			public void verifyText (VerifyEvent e) {
					String text =  e.text.trim();						
					String textToUpperCase = text.toUpperCase();
				      if (!textToUpperCase.equals(text)) {
				          e.text = textToUpperCase;
				      }
				} 
		 });
			pliCompileXMLLocationTextField.addListener (SWT.KeyUp, new Listener() { 
	                public void handleEvent(Event e){
						String messageText = "";
						messageLabel.setText("");
						status.setOK();
						updateButtonsEnableState(status);
						// While typing, this field is checked with checkForEmptyField;
						// checkForAnyErrors checks the same field with
						// validateTextFieldifSpecified2 instead.
						messageText = baseTab.checkForEmptyField(pliCompileXMLLocationTextField);
							if ( !messageText.equals("")) {
								messageLabel.setText(messageText);
								messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
								status.setError(""); 
								updateButtonsEnableState(status);
							}
                           else if ( checkForAnyErrors() ) {
                        	updateButtonsEnableState(status);
                           }
					}
			 });
 
 		 // Multi-line field for additional JCL; it has no verify or key-up listener, so its text
 		 // keeps the case the user typed.
 		 createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL);  
 		 additionalJCLTextField = myCreateTextEditField(composite);	
 		if (helper != null) helper.register(additionalJCLTextField, "COMPILE_ADDITIONAL_JCL");
			 
				// The DB2 widgets exist only in this branch; initializeValues and okPressed guard
				// their use with the same flag.
				if(bUseDB2){
					
					createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_DB2DBRM);
					PBBldRuntimeDB2DBRMTextField = createTextField(composite); 
					PBBldRuntimeDB2DBRMTextField.addVerifyListener(new VerifyListener() { 
		 		    			public void verifyText (VerifyEvent e) {
					 			String text =  e.text.trim(); 					
					 			String textToUpperCase = text.toUpperCase();
							    if (!textToUpperCase.equals(text)) {
							          e.text = textToUpperCase;
							    }
							}
				   });
					PBBldRuntimeDB2DBRMTextField.addListener (SWT.KeyUp, new Listener() {
						
		               public void handleEvent(Event e){
							String messageText = "";
							messageLabel.setText("");
							status.setOK();
							updateButtonsEnableState(status);
							
		                	messageText = baseTab.validateTextFieldifSpecified2(PBBldRuntimeDB2DBRMTextField);
		           			
							if ( !messageText.equals("")) {
								messageLabel.setText(messageText);
								messageLabel.setForeground(new Color(null, new RGB(255, 0, 0))); 
								status.setError("");
								updateButtonsEnableState(status);		
							}
		                    else if ( checkForAnyErrors() ) {
		                    	updateButtonsEnableState(status);		
		                    }

						} 					
					});

					// SYSTSIN is multi-line and upper-cased as typed, but it has no key-up
					// validator and checkForAnyErrors does not check it.
					createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN);
					PBBldRuntimeSYSTSINTextField = myCreateTextEditField(composite);
					PBBldRuntimeSYSTSINTextField.addVerifyListener(new VerifyListener() { 
		 		    			public void verifyText (VerifyEvent e) {
					 			String text =  e.text.trim(); 								
					 			String textToUpperCase = text.toUpperCase();
							    if (!textToUpperCase.equals(text)) {
							          e.text = textToUpperCase;
							    }
							} 
					});

				}

			// A blank spacer label comes first, then the message label, which is created last so
			// error messages appear below all the fields.
			createLabel(composite, "");			
			messageLabel = createLabel(composite, "");		
  
			// Runs after every widget exists, because it sets text on each of them.
			initializeValues();
		
	return composite;
  }
	  
	  private void doCheckboxShadingLogic() {
		// the XML output field is editable only while the error feedback check box is checked
		if (( pbSupportErrorFeedback.getSelection() ) ) {
			pliCompileXMLLocationTextField.setEnabled(true);
		} else { // non selected
			pliCompileXMLLocationTextField.setEnabled(false);
		}
			
	}

/**
 * Rechecks the fields in a fixed order: procedure name, step name, options length, listing,
 * SYSDEBUG, object deck, include libraries, XML location, and the DBRM field if it exists. At the
 * first failure it shows that field's message, sets the status to error and returns true, so the
 * later fields are not checked. For example, with valid names and options but a bad listing value,
 * only the listing message is shown. It returns false without touching the label or status, so
 * callers must reset both first.
 */
private boolean checkForAnyErrors(){
	       if ( !baseTab.validateTextFields1(PBBldCBLCompileModuleTextField) ) {
			  messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);	
			  messageLabel.setForeground(new Color(null, new RGB(255, 0, 0))); 
			  status.setError(""); 
	 		  return true;  
      } else if ( !baseTab.validateTextFields1(PBBldCBLCompileSteplibLocationTextField) ) {
    	messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);	
    	messageLabel.setForeground(new Color(null, new RGB(255, 0, 0))); 
    	status.setError(""); 
		return true;  
      } else if ( !baseTab.validateParmLengths1(pliCompileOptionsTextField) ) {
    	messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);	
    	messageLabel.setForeground(new Color(null, new RGB(255, 0, 0))); 
    	status.setError("");
		return true;  
       } else {
	
	// Only reached when the procedure name, step name and options checks pass; an empty result
	// from each validator means the field passed.
	messageText = baseTab.validateTextFieldifSpecified2(pliCompileListingLocationTextField);
		if ( !messageText.equals("")) {
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0))); 
			status.setError(""); 
			return true; 
		}
	messageText = baseTab.validateTextFieldifSpecified2(pliCompileSysdebugTextField);
		if ( !messageText.equals("")) {
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0))); 
			status.setError(""); 
			return true; 
		}
	messageText = baseTab.validateTextFieldifSpecified2(pliCompileObjectDeckLocationTextField);
		if ( !messageText.equals("")) {
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0))); 
			status.setError(""); 
			return true; 
		}
	messageText = baseTab.validateTextFieldifSpecified2(pliCompileCopyLibrariesLocationTextField);
	    if ( !messageText.equals("")) {
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));  
			status.setError(""); 
			return true; 
	    }
	// The XML field is checked here whether or not the error feedback check box is selected.
	messageText = baseTab.validateTextFieldifSpecified2(pliCompileXMLLocationTextField);
		if ( !messageText.equals("")) {
			messageLabel.setText(messageText);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0))); 
			status.setError(""); 
			return true; 
		}
	
	// Null unless bUseDB2 created the DBRM field.
	if (PBBldRuntimeDB2DBRMTextField != null){
		messageText = baseTab.validateTextFieldifSpecified2(PBBldRuntimeDB2DBRMTextField);
		   if ( !messageText.equals("")) {
				messageLabel.setText(messageText);
				messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));  
				status.setError(""); 
				return true; 
		    }
		
	}

	
	}
	 return false; 
}

  

	/**
	 * Reads each value from fProps under a PLI.* key when instance is null, or from the instance
	 * under its own key otherwise, so fProps must be non-null when no instance is given. A missing
	 * procedure name, step name, options, additional JCL or SYSTSIN value leaves that field empty
	 * and without a tooltip.
	 */
	private void initializeValues() {
		Properties props = fProps;
		String value;
		if (instance == null) {
		  value = props.getProperty("PLI.COMPILE.MAINMODULE");
		} else {
		  value = getValue(instance, "COMPILE_JCL_PROCEDURE_NAME");
		}
		if (value != null) {
			// The tooltip is tied to the PLI.* key even when the value came from the instance.
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.COMPILE.MAINMODULE", PBBldCBLCompileModuleTextField);
			PBBldCBLCompileModuleTextField.setText(value);
		}

		if (instance == null) {
		  value = props.getProperty("PLI.COMPILE.DATASETNAME");
		} else {
		  value = getValue(instance, "COMPILE_JOB_STEPS");
		}
		// entries are "name,type" separated by ':'; take the name of the entry with type 20
		int typeIndex;
		if (value != null) {
		  // With several entries, for example "ABC,10:COMPILE,20", the tokens are "ABC,10" and
		  // "COMPILE,20". The second has type 20, so the value becomes "COMPILE" and is remembered
		  // in fOriginalStepName. If no entry has type 20, the whole string is shown.
		  int index = value.indexOf(":");
		  if (index > -1) {
		    StringTokenizer st = new StringTokenizer(value, ":");
		    while (st.hasMoreTokens()) {
		      String token = st.nextToken();
		      if ((typeIndex = token.indexOf(',')) != -1) {
		        int realType = 0;
		        // Integer.decode throws NumberFormatException if the text after the comma is not a
		        // number, and the exception leaves initializeValues.
		        realType = Integer.decode(token.substring(typeIndex + 1));
		        if (realType == 20) {
		         	value = token.substring(0,typeIndex);
		         	fOriginalStepName = value;
		          break;
		        }
		      }
		    }
		  } else {
		    // With a single entry, "COMPILE,20" becomes "COMPILE"; an entry of another type, or
		    // one without a comma, is shown as it is.
		    if ((typeIndex = value.indexOf(',')) != -1) {
		      int realType = 0;
		      realType = Integer.decode(value.substring(typeIndex + 1));
		      if (realType == 20) {
	            value = value.substring(0, typeIndex);
		    	}
		    }
		  } 
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.COMPILE.DATASETNAME", PBBldCBLCompileSteplibLocationTextField);
			PBBldCBLCompileSteplibLocationTextField.setText(value);
		}

		if (instance == null) {
		   value = props.getProperty("PLI.COMPILE.OPTIONS");
		} else {
		   value = getValue(instance, "HOST_COMPILE_OPTIONS");
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.COMPILE.OPTIONS", pliCompileOptionsTextField);
			pliCompileOptionsTextField.setText(value);
		}

		// The data set values are collected first so the placeholder replacement below can be
		// applied to all of them before any field is filled.
		String listingDataset;
		if (instance == null) {
		  listingDataset = props.getProperty("PLI.COMPILE.LISTINGOUTPUT");
		} else {
		  listingDataset = getValue(instance, "LISTING_DATASET");
		}
		String sysDebugDataset;
		if (instance == null) {
		  sysDebugDataset = props.getProperty("PLI.COMPILE.SYSDEBUG");
		} else {
		  sysDebugDataset = getValue(instance, "COMPILE_SYSDEBUG_DATASET");
		}
		String objectDeck;
		if (instance == null) {
		  objectDeck = props.getProperty("PLI.COMPILE.OBJECTDECK");
		} else {
		  objectDeck = getValue(instance, "OBJECT_DATASET");
		}
		String copyLibs;
		if (instance == null) {
		  copyLibs = props.getProperty("PLI.COMPILE.INCLIBRARIES");
		} else {
		  copyLibs = getValue(instance, "HOST_SYSLIB");
		}
		String xmlDSHlq;
		if (instance == null) {
		  xmlDSHlq = props.getProperty("PLI.COMPILE.XMLOUTPUT");
		} else {
		  xmlDSHlq = getValue(instance, "ERROR_FEEDBACK_FILE_PREFIX");
		}
    // Only values that start with '<' are rewritten, and only when dirName is neither null nor
    // empty.
    if (dirName != null && !dirName.equalsIgnoreCase("")) {
      if (listingDataset != null && listingDataset.startsWith("<")) {
        listingDataset = PBPropertiesUtil.replaceTempHLQ(listingDataset, dirName);
      }
      if (sysDebugDataset != null && sysDebugDataset.startsWith("<")) {
        sysDebugDataset = PBPropertiesUtil.replaceTempHLQ(sysDebugDataset, dirName);
      }
      if (objectDeck != null && objectDeck.startsWith("<")) {
        objectDeck = PBPropertiesUtil.replaceTempHLQ(objectDeck, dirName);
      }
      if (copyLibs != null && copyLibs.startsWith("<")) {
        copyLibs = PBPropertiesUtil.replaceTempHLQ(copyLibs, dirName);
      }
      if (xmlDSHlq != null && xmlDSHlq.startsWith("<")) {
        xmlDSHlq = PBPropertiesUtil.replaceTempHLQ(xmlDSHlq, dirName);
      }
    }
		// Listing, object deck, include libraries and XML values fall back to an empty string when
		// absent from the source. The SYSDEBUG value falls back to an
		// empty string as well.
		pliCompileListingLocationTextField.setText(listingDataset != null ? listingDataset : "");
		// The listing tooltip is set even when the value was missing, while the SYSDEBUG tooltip
		// below is set only when a value exists.
		setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.COMPILE.LISTINGOUTPUT", pliCompileListingLocationTextField);
		if( sysDebugDataset != null){
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.COMPILE.SYSDEBUG", pliCompileSysdebugTextField);
			pliCompileSysdebugTextField.setText(sysDebugDataset);
		} else {
			pliCompileSysdebugTextField.setText(""); 
			}
		pliCompileObjectDeckLocationTextField.setText(objectDeck != null ? objectDeck : "");
		setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.COMPILE.OBJECTDECK", pliCompileObjectDeckLocationTextField);
		pliCompileCopyLibrariesLocationTextField.setText(copyLibs != null ? copyLibs : "");
		setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.COMPILE.INCLIBRARIES", pliCompileCopyLibrariesLocationTextField);
		pliCompileXMLLocationTextField.setText(xmlDSHlq != null ? xmlDSHlq : "");
		setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.COMPILE.XMLOUTPUT", pliCompileXMLLocationTextField);
		if (instance == null) {
		  value = props.getProperty("PLI.COMPILE.ADDITIONALJCL");
		} else {
		  value = getValue(instance, "COMPILE_ADDITIONAL_JCL");
		}
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.COMPILE.ADDITIONALJCL", additionalJCLTextField);
			additionalJCLTextField.setText(value);
		}



		String supportErrorFeedback;
		if (instance == null) {
		  supportErrorFeedback = props.getProperty("PLI.SUPPORT.ERRORFEEDBACK");
		} else {
		  supportErrorFeedback = getValue(instance, "COMPILE_ERROR_FEEDBACK_ENABLED");
		}
		// A missing error feedback value leaves the check box unselected.
		if( "TRUE".equalsIgnoreCase(supportErrorFeedback))
			pbSupportErrorFeedback.setSelection(true);
		else
			pbSupportErrorFeedback.setSelection(false);

		// Applies the same rule as doCheckboxShadingLogic to the loaded selection, so the XML
		// field starts disabled unless feedback is "TRUE" in any letter case.
		pliCompileXMLLocationTextField.setEnabled(pbSupportErrorFeedback.getSelection());
		
		// The DB2 widgets exist only when bUseDB2 is true, so this block must stay behind the same
		// flag used in createDialogArea.
		if(bUseDB2){
			String dbrmLib;
			if (instance == null) {
			  dbrmLib = props.getProperty("PLI.DB2.DBRMLOCATION");
			} else {
			  dbrmLib = getValue(instance, "HOST_DB2_DBRMLOCATION");
			}
      // The DBRM location gets the same '<' placeholder replacement as the other data set values.
      if (dirName != null && !dirName.equalsIgnoreCase("")) {
        if (dbrmLib != null && dbrmLib.startsWith("<")) {
          dbrmLib = PBPropertiesUtil.replaceTempHLQ(dbrmLib, dirName);
        }
      }
			PBBldRuntimeDB2DBRMTextField.setText(dbrmLib);
			setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.DB2.DBRMLOCATION", PBBldRuntimeDB2DBRMTextField);
			
			String systsinValue;
			if (instance == null) {
			  systsinValue = props.getProperty("PLI.DB2.SYSTSIN");
			} else {
			  systsinValue = getValue(instance, "HOST_DB2_SYSTSIN");
			}
			if (systsinValue != null) {
				setToolTipText(_fPhysicalResource, _fLogicalResource, "PLI.DB2.SYSTSIN", PBBldRuntimeSYSTSINTextField);
				PBBldRuntimeSYSTSINTextField.setText(systsinValue);
			}
		}
		
	}


  /*
   * (non-Javadoc)
   * 
   * Method declared on Dialog.
   */
 protected void okPressed() {
		  // Writes into fProps itself rather than a copy, so a caller holding that object sees the
		  // new values even without calling getChangedProperties.
		  Properties properties = fProps;
	      // Stays "FALSE" unless the check box is selected.
	      String supportErrorFeedback = "FALSE" ;
	      //save info from fields 
			String procNameSpecified = PBBldCBLCompileModuleTextField.getText().toUpperCase();

			// The procedure is renamed only when the upper-cased field text differs from the
			// current procedure name, and the field then shows the upper-cased text.
			if ( !procNameSpecified.equals(fProc.getName())) {
              fProc.renameProc(procNameSpecified);
              PBBldCBLCompileModuleTextField.setText(procNameSpecified);
			}

			String stepNameSpecified = PBBldCBLCompileSteplibLocationTextField.getText().toUpperCase();
			// Compared with the step name found while loading; when that name was never set, this
			// comparison is true and renameStep is called.
			if ( !stepNameSpecified.equals(fOriginalStepName)) {
				fProc.renameStep(stepNameSpecified);
				PBBldCBLCompileSteplibLocationTextField.setText(stepNameSpecified);
		    }
			
			// Values go back to the same store they were read from: PLI.* keys in fProps when
			// there is no instance, instance keys otherwise.
			if (instance == null) {
			  properties.setProperty("PLI.COMPILE.MAINMODULE", PBBldCBLCompileModuleTextField.getText());
			  // The stored step list and the new step name are passed to
			  // PliDB2CompileOptionsDialog.replaceStepName, and its result replaces the stored
			  // value.
			  properties.setProperty("PLI.COMPILE.DATASETNAME", PliDB2CompileOptionsDialog.replaceStepName(properties.getProperty("PLI.COMPILE.DATASETNAME"), PBBldCBLCompileSteplibLocationTextField.getText()));
			  properties.setProperty("PLI.COMPILE.OPTIONS", pliCompileOptionsTextField.getText());
			  properties.setProperty("PLI.COMPILE.LISTINGOUTPUT", pliCompileListingLocationTextField.getText());
			  properties.setProperty("PLI.COMPILE.SYSDEBUG", pliCompileSysdebugTextField.getText());
			  properties.setProperty("PLI.COMPILE.OBJECTDECK", pliCompileObjectDeckLocationTextField.getText());
			  properties.setProperty("PLI.COMPILE.INCLIBRARIES", pliCompileCopyLibrariesLocationTextField.getText());
			}
			else {
			  setValue(instance, "COMPILE_JCL_PROCEDURE_NAME", PBBldCBLCompileModuleTextField.getText());
			  setValue(instance, "COMPILE_JOB_STEPS", PliDB2CompileOptionsDialog.replaceStepName(getValue(instance, "COMPILE_JOB_STEPS"), PBBldCBLCompileSteplibLocationTextField.getText()));
			  setValue(instance, "HOST_COMPILE_OPTIONS", pliCompileOptionsTextField.getText());
			  setValue(instance, "LISTING_DATASET", pliCompileListingLocationTextField.getText());
			  setValue(instance, "COMPILE_SYSDEBUG_DATASET", pliCompileSysdebugTextField.getText());
			  setValue(instance, "OBJECT_DATASET", pliCompileObjectDeckLocationTextField.getText());
			  setValue(instance, "HOST_SYSLIB", pliCompileCopyLibrariesLocationTextField.getText());
			}
			if(pbSupportErrorFeedback.getSelection())
				supportErrorFeedback = "TRUE" ; 

			// The XML location is saved even when the check box is cleared and the field is
			// disabled.
			if (instance == null) {
			  properties.setProperty("PLI.SUPPORT.ERRORFEEDBACK", supportErrorFeedback);
			  properties.setProperty("PLI.COMPILE.XMLOUTPUT", pliCompileXMLLocationTextField.getText());
			  properties.setProperty("PLI.COMPILE.ADDITIONALJCL", additionalJCLTextField.getText());
			}
			else {
			  setValue(instance, "COMPILE_ERROR_FEEDBACK_ENABLED", supportErrorFeedback);
			  setValue(instance, "ERROR_FEEDBACK_FILE_PREFIX", pliCompileXMLLocationTextField.getText());
			  setValue(instance, "COMPILE_ADDITIONAL_JCL", additionalJCLTextField.getText());
			}
			
			// DB2 values are saved only when their widgets were created.
			if(bUseDB2){
				if (instance == null) {
				  properties.setProperty("PLI.DB2.DBRMLOCATION", PBBldRuntimeDB2DBRMTextField.getText());
				  properties.setProperty("PLI.DB2.SYSTSIN", PBBldRuntimeSYSTSINTextField.getText());
				}
				else {
				  setValue(instance, "HOST_DB2_DBRMLOCATION", PBBldRuntimeDB2DBRMTextField.getText());
				  setValue(instance, "HOST_DB2_SYSTSIN", PBBldRuntimeSYSTSINTextField.getText());
				}
			}
		    // Records fProps, already updated above, before super.okPressed closes the dialog.
		    setChangedProperties(properties);
			super.okPressed();
		}
	
	  
	  private void setChangedProperties(Properties properties) {
		    _changedProps = properties;			
		}
	  
	  /**
	   * Returns null until okPressed or close has run. After that it returns fProps, which holds
	   * the edits only if OK wrote them and no instance was used.
	   */
	  public Properties getChangedProperties() {
			return _changedProps;
		}
	  
	 protected void cancelPressed() {
			super.cancelPressed();
		}
	 
	 /**
	  * Every close path, including Cancel, stores fProps as the changed properties before the
	  * superclass closes the dialog.
	  */
	 public boolean close() {
		 setChangedProperties(fProps);
		 return super.close();
	 } 
  
  /**
   * Only prints a console line; no field or property changes.
   */
  public void invokeApply() { 
	  System.out.println("PLI proc dialog .. Apply button pressed");
  }
  
  /**
   * Only prints a console line; no defaults are restored.
   */
  public void invokeDefaults() { 
	  System.out.println("PLI proc dialog .. Restore Defaults button pressed");
  }
  
  
	/**
	 * Creates a bordered multi-line field with both scroll bars; its modify listener does nothing.
	 */
	public Text myCreateTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
	    text.addModifyListener(new ModifyListener() {
	      public void modifyText(ModifyEvent event) {
	      }
	    });
	    GridData data = new GridData(GridData.FILL_HORIZONTAL);
	    text.setLayoutData(data);

	    // The hints are set after setLayoutData, but they still take effect because the control
	    // holds the same GridData object.
	    data.widthHint = 50;
	    data.heightHint = 40;
	 
	    return text;
  }


}
