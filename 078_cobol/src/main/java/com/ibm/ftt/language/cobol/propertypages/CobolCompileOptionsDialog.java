/*
 * A resizable SWT dialog for editing the compile settings of a COBOL build procedure. It lays out
 * one column of labeled fields for the procedure name, the step name, options, the output
 * datasets, copy libraries, the lookup path, the error-feedback location, additional JCL and, when
 * DB2 is used, two DB2 fields. It then fills them from one of two sources: a Properties bag, or a
 * category instance when one is given. Each field is validated as keys are released, and the
 * result is fed through a shared status object into updateButtonsEnableState. On OK it renames the
 * procedure and step through the JCLProcedure, writes the values back to the same source, and
 * exposes the bag through getChangedProperties.
 */
package com.ibm.ftt.language.cobol.propertypages;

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

public class CobolCompileOptionsDialog extends GenericPropertiesDialog {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
			"5724-T07" + ", Copyright IBM Corp. 2005 All rights reserved." + //$NON-NLS-1$ //$NON-NLS-2$
			"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Procedure that okPressed renames when the procedure or step name field differs from its
	 * starting value. okPressed calls getName on it without a null check, so it must be non-null
	 * by then.
	 */
	private JCLProcedure fProc = null;
	/**
	 * When non-null and non-empty, initializeValues passes every dataset value that begins with
	 * "<" to PBPropertiesUtil.replaceTempHLQ together with this name before showing it.
	 */
	private String dirName = ""; //$NON-NLS-1$
	
	/**
	 * Both DB2 fields are created only when bUseDB2 is true and stay null otherwise. That is why
	 * checkForAnyErrors tests the DBRM field for null, and why okPressed reads either field only
	 * under bUseDB2.
	 */
	protected Text pbBldRuntimeDB2DBRMTextField;
	protected Text pbBldRuntimeSYSTSINTextField;

	protected Text pbBldCBLCompileModuleTextField;
	protected Text pbBldCBLCompileSteplibLocationTextField;
	public Text cobolCompileOptionsTextField = null;
	public Text cobolCompileListingLocationTextField = null;
	public Text cobolCompileSysdebugTextField = null;
	public Text cobolCompileObjectDeckLocationTextField = null;
	public Text cobolCompileCopyLibrariesLocationTextField = null;
	public Text programLookupPathTextField = null;
	protected Button pbSupportErrorFeedback;
	public Text cobolCompileXMLLocationTextField = null;
	protected Text additionalJCLTextField;
	/**
	 * Set by initializeValues only when the step value holds colon-separated entries and one of
	 * them has type 20. okPressed compares the edited step name with it. While it is null that
	 * comparison never matches, so renameStep runs on every OK.
	 */
	private String fOriginalStepName = null;
	
	/**
	 * The single status line shared by every field listener and by checkForAnyErrors. It is
	 * created last in fillComposite, after the listeners are attached. The listeners only touch it
	 * when a key is released, by which time it exists.
	 */
	public Label messageLabel = null;
	protected Color errorColor=new Color(null, new RGB(255, 0, 0));	
	private PBBaseTab baseTab = new PBBaseTab();
	/**
	 * One status object shared by all listeners. Each key release first resets it to OK, and a
	 * failed check then sets it to error with an empty message before it goes to
	 * updateButtonsEnableState.
	 */
	protected PBStatusInfo status=new PBStatusInfo();
	/**
	 * The bag that initializeValues reads and okPressed writes when instance is null. In both
	 * modes it is also the object handed to setChangedProperties on OK and on close.
	 */
	private Properties _fProps = null;
	private boolean bUseDB2 = false;
	private Properties _changedProps = null;
	/**
	 * Scratch holder for the message returned by the last baseTab validation. An empty string
	 * means the checked field passed.
	 */
	private String messageText="";
	private IPhysicalResource _fPhysicalResource;
	private ILogicalResource _fLogicalResource;
	/**
	 * When non-null, values are read with getValue and written with setValue under the instance's
	 * key names (for example "LISTING_DATASET"). When null, the COBOL.* keys of _fProps are used
	 * instead.
	 */
	private ICategoryInstance instance;
	/**
	 * When non-null, each field is registered with it under the instance key that the field edits,
	 * the same keys okPressed uses with setValue.
	 */
	private PropertyPageHelper helper;
	
	/**
	 * Only stores its arguments and sets the title. No widgets exist until createDialogArea runs,
	 * so nothing here may touch the text fields.
	 */
	public CobolCompileOptionsDialog(
			Shell parentShell, JCLProcedure proc,String dirName, Properties properties, boolean defaultButtons,
			boolean useDB2, IPhysicalResource physicalResource, ILogicalResource logicalResource, ICategoryInstance instance, PropertyPageHelper helper) {
		super(parentShell,defaultButtons);
		fProc = proc;
		this.dirName = dirName;
		_fProps = properties;
		bUseDB2 = useDB2;
		_fPhysicalResource = physicalResource;
		_fLogicalResource = logicalResource;
		
		this.instance = instance;
		this.helper = helper;
		
		setTitle(PropertyPagesResources.CobolCompileOptionsDialog_title); 
	}
	
	/**
	 * ORs SWT.RESIZE into the inherited style bits, so the dialog becomes resizable and keeps the
	 * parent's other style flags.
	 */
	protected int getShellStyle() {
		int parent = super.getShellStyle();
		return SWT.RESIZE | parent;
	}
		
	/**
	 * Builds a one-column grid, widened to a 450-pixel hint, as the dialog area.
	 */
	protected Control createDialogArea(Composite parent) {	
		
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 450;
		composite.setLayoutData(data);
		// fillComposite must run before initializeValues, because initializeValues writes into the
		// text fields and the checkbox that fillComposite creates. In the reverse order those
		// fields would still be null.
		fillComposite(composite);
		initializeValues();

		return composite;
	}
	
	/**
	 * Creates the widgets top to bottom in a single column, each as a label followed by its
	 * control. Most fields get a verify listener that forces upper case and a KeyUp listener that
	 * validates the field. The DB2 pair is added only under bUseDB2, and the message label comes
	 * last.
	 */
	private void fillComposite(Composite composite) {
		
		createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_CompilerModule);
		pbBldCBLCompileModuleTextField = createTextField(composite);
		// When the inserted text, once trimmed, contains lower-case letters, e.text is replaced by
		// its trimmed upper-case form before it reaches the field. The same listener is repeated
		// on most fields below.
		pbBldCBLCompileModuleTextField.addVerifyListener(new VerifyListener() {
	           public void verifyText(VerifyEvent e) {
	               String text = e.text.trim();
	               String textToUpperCase = text.toUpperCase();
	               if( ! textToUpperCase.equals(text) ) e.text = textToUpperCase;	              
	           }
	        });
		
        if (helper != null) {
            helper.register(pbBldCBLCompileModuleTextField, "COMPILE_JCL_PROCEDURE_NAME");	//$NON-NLS-1$
        }
		
		// Only the procedure-name field gets its own 450-pixel width hint. The other fields keep
		// whatever layout createTextField gives them.
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.widthHint = 450;
		pbBldCBLCompileModuleTextField.setLayoutData(gd);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.cblp0001");	 //$NON-NLS-1$
		
		// On each key release the message and status are cleared first, so a fixed field stops
		// showing a stale error. An empty or blank procedure name sets an error status with no
		// message text. A non-empty name that fails validateTextFields1 shows the invalid-name
		// message in red.
		pbBldCBLCompileModuleTextField.addListener(SWT.KeyUp, new Listener() {
        	public void handleEvent(Event event) {
        		messageLabel.setText(""); //$NON-NLS-1$
        		status.setOK();
				updateButtonsEnableState(status);
				if (pbBldCBLCompileModuleTextField.getText()!=null && !pbBldCBLCompileModuleTextField.getText().trim().equals("")) { //$NON-NLS-1$
					if(!baseTab.validateTextFields1(pbBldCBLCompileModuleTextField))
					{
						messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError(""); //$NON-NLS-1$
						updateButtonsEnableState(status);
					}							
					else {
						// A field that passes on its own can still leave another field invalid.
						// checkForAnyErrors rescans all of them, and when it returns true it has
						// already set the message and the error status, so only the buttons need
						// refreshing. When it returns false the status stays OK from the reset
						// above.
						if(checkForAnyErrors())
							updateButtonsEnableState(status);
					}
				}
				else {
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				}												
        	}   	
        });
		
		
		createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_CompileSteplib);
		pbBldCBLCompileSteplibLocationTextField = createTextField(composite);
		pbBldCBLCompileSteplibLocationTextField.addVerifyListener(new VerifyListener() {
	           public void verifyText(VerifyEvent e) {
	               String text = e.text.trim();
	               String textToUpperCase = text.toUpperCase();
	               if( ! textToUpperCase.equals(text) ) e.text = textToUpperCase;	              
	           }
	        });
		
		// Same rules as the procedure-name listener: a blank step name is an error with no message
		// text, and a non-blank one must pass validateTextFields1.
		pbBldCBLCompileSteplibLocationTextField.addListener(SWT.KeyUp, new Listener() {
        	public void handleEvent(Event event) {
        		messageLabel.setText(""); //$NON-NLS-1$
        		status.setOK();
				updateButtonsEnableState(status);
				if (pbBldCBLCompileSteplibLocationTextField.getText()!=null && !pbBldCBLCompileSteplibLocationTextField.getText().trim().equals("")) { //$NON-NLS-1$
					if(!baseTab.validateTextFields1(pbBldCBLCompileSteplibLocationTextField))
					{
						messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError(""); //$NON-NLS-1$
						updateButtonsEnableState(status);
					}							
					else {
						if(checkForAnyErrors())
							updateButtonsEnableState(status);
					}
				}
				else {
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				}												
        	}   	
        });
				
		createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_CompileOptions);
		cobolCompileOptionsTextField = createTextField(composite);
		
        if (helper != null) {
            helper.register(cobolCompileOptionsTextField, "HOST_COMPILE_OPTIONS");	//$NON-NLS-1$
        }
		
		cobolCompileOptionsTextField.addVerifyListener(new VerifyListener() {
	           public void verifyText(VerifyEvent e) {
	               String text = e.text.trim();
	               String textToUpperCase = text.toUpperCase();
	               if( ! textToUpperCase.equals(text) ) e.text = textToUpperCase;	              
	           }
	        });
		
		// The options field has no blank check. It is only checked for length through
		// validateParmLengths1, so an empty options string passes here.
		cobolCompileOptionsTextField.addListener(SWT.KeyUp, new Listener() {
        	public void handleEvent(Event event) {
        		messageLabel.setText(""); //$NON-NLS-1$
        		status.setOK();
				updateButtonsEnableState(status);
					
					if(!baseTab.validateParmLengths1(cobolCompileOptionsTextField))
					{
						messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError(""); //$NON-NLS-1$
						updateButtonsEnableState(status);
					}							
					else {
						if(checkForAnyErrors())
							updateButtonsEnableState(status);
					}
			}
		});
		
		createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset);
		cobolCompileListingLocationTextField = createTextField(composite);
		if (helper != null) {
			helper.register(cobolCompileListingLocationTextField, "LISTING_DATASET");	//$NON-NLS-1$
		}
		cobolCompileListingLocationTextField.addVerifyListener(new VerifyListener() {
	           public void verifyText(VerifyEvent e) {
	               String text = e.text.trim();
	               String textToUpperCase = text.toUpperCase();
	               if( ! textToUpperCase.equals(text) ) e.text = textToUpperCase;	              
	           }
	        });
		
		cobolCompileListingLocationTextField.addListener(SWT.KeyUp, new Listener() {
        	public void handleEvent(Event event) {        		
        		messageText="";
        		messageLabel.setText(""); //$NON-NLS-1$
        		status.setOK();
				updateButtonsEnableState(status);
				// validateTextFieldifSpecified2 returns the message to show, or an empty string
				// when the field passes. The dataset, library and path fields below use the same
				// pattern.
				messageText=baseTab.validateTextFieldifSpecified2(cobolCompileListingLocationTextField);
				if(!messageText.equals("")) { //$NON-NLS-1$
					messageLabel.setText(messageText);					
					messageLabel.setForeground(new Color(null, new RGB(255,0, 0)));
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				}
				else {
					if(checkForAnyErrors())
						updateButtonsEnableState(status);
					}						
        	}   	
        });
		
		createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_SysdebugOutputDataset);
		cobolCompileSysdebugTextField = createTextField(composite);
		if (helper != null) {
			helper.register(cobolCompileSysdebugTextField, "COMPILE_SYSDEBUG_DATASET");	//$NON-NLS-1$
		}
		cobolCompileSysdebugTextField.addVerifyListener(new VerifyListener() {
	           public void verifyText(VerifyEvent e) {
	               String text = e.text.trim();
	               String textToUpperCase = text.toUpperCase();
	               if( ! textToUpperCase.equals(text) ) e.text = textToUpperCase;	              
	           }
	        });
		
		cobolCompileSysdebugTextField.addListener(SWT.KeyUp, new Listener() {
        	public void handleEvent(Event event) {        		
        		messageText="";
        		messageLabel.setText(""); //$NON-NLS-1$
        		status.setOK();
				updateButtonsEnableState(status);
				messageText=baseTab.validateTextFieldifSpecified2(cobolCompileSysdebugTextField);
				if(!messageText.equals("")) { //$NON-NLS-1$
					messageLabel.setText(messageText);					
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				}
				else {
					if(checkForAnyErrors())
						updateButtonsEnableState(status);
					}						
        	}   	
        });
		
		createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_ObjectDeckDataset);
		cobolCompileObjectDeckLocationTextField = createTextField(composite);
		if (helper != null) {
			helper.register(cobolCompileObjectDeckLocationTextField, "OBJECT_DATASET");	//$NON-NLS-1$
		}
		cobolCompileObjectDeckLocationTextField.addVerifyListener(new VerifyListener() {
	           public void verifyText(VerifyEvent e) {
	               String text = e.text.trim();
	               String textToUpperCase = text.toUpperCase();
	               if( ! textToUpperCase.equals(text) ) e.text = textToUpperCase;	              
	           }
	        });
		
		cobolCompileObjectDeckLocationTextField.addListener(SWT.KeyUp, new Listener() {
        	public void handleEvent(Event event) {       
        		messageText="";
        		messageLabel.setText(""); //$NON-NLS-1$
        		status.setOK();
				updateButtonsEnableState(status);
				messageText=baseTab.validateTextFieldifSpecified2(cobolCompileObjectDeckLocationTextField);
				if(!messageText.equals("")) { //$NON-NLS-1$
					messageLabel.setText(messageText);					
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				}
				else {
					if(checkForAnyErrors())
						updateButtonsEnableState(status);
					}						
        	}   	
        });
		
		createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_CopyLibraries);
		cobolCompileCopyLibrariesLocationTextField = createTextField(composite);
		if (helper != null) {
			helper.register(cobolCompileCopyLibrariesLocationTextField, "HOST_SYSLIB");	//$NON-NLS-1$
		}
		cobolCompileCopyLibrariesLocationTextField.addVerifyListener(new VerifyListener() {
	           public void verifyText(VerifyEvent e) {
	               String text = e.text.trim();
	               String textToUpperCase = text.toUpperCase();
	               if( ! textToUpperCase.equals(text) ) e.text = textToUpperCase;	              
	           }
	        });	
		
		cobolCompileCopyLibrariesLocationTextField.addListener(SWT.KeyUp, new Listener() {
        	public void handleEvent(Event event) {     
        		messageText="";
        		messageLabel.setText(""); //$NON-NLS-1$
        		status.setOK();
				updateButtonsEnableState(status);
				messageText=baseTab.validateTextFieldifSpecified2(cobolCompileCopyLibrariesLocationTextField);
				if(!messageText.equals("")) { //$NON-NLS-1$
					messageLabel.setText(messageText);					
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				}
				else {
					if(checkForAnyErrors())
						updateButtonsEnableState(status);
					}					
        	}   	
        });
		
		// Toggling the checkbox enables or disables the error-feedback location field. It does not
		// revalidate anything or change the status.
		pbSupportErrorFeedback = createCheckbox(composite, PropertyPagesResources.supportErrorFeedback_label);
		pbSupportErrorFeedback.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {				
			doCheckboxShadingLogic();
			}
		});
		
		createLabel(composite, "Program Lookup Path"); //$NON-NLS-1$
		programLookupPathTextField = createTextField(composite);
		if (helper != null) {
			helper.register(programLookupPathTextField, "PROGRAM_LOOKUP_PATH");	//$NON-NLS-1$
		}
		programLookupPathTextField.addVerifyListener(new VerifyListener() {
	           public void verifyText(VerifyEvent e) {
	               String text = e.text.trim();
	               String textToUpperCase = text.toUpperCase();
	               if( ! textToUpperCase.equals(text) ) e.text = textToUpperCase;	              
	           }
	        });	
		
		programLookupPathTextField.addListener(SWT.KeyUp, new Listener() {
        	public void handleEvent(Event event) {     
        		messageText="";
        		messageLabel.setText(""); //$NON-NLS-1$
        		status.setOK();
				updateButtonsEnableState(status);
				messageText=baseTab.validateTextFieldifSpecified2(programLookupPathTextField);
				if(!messageText.equals("")) { //$NON-NLS-1$
					messageLabel.setText(messageText);					
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				}
				else {
					if(checkForAnyErrors())
						updateButtonsEnableState(status);
					}					
        	}   	
        });

		
		createLabel(composite,PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation);
		cobolCompileXMLLocationTextField = createTextField(composite);
		if (helper != null) {
			helper.register(cobolCompileXMLLocationTextField, "ERROR_FEEDBACK_FILE_PREFIX");	//$NON-NLS-1$
		}
		cobolCompileXMLLocationTextField.addVerifyListener(new VerifyListener() {
	           public void verifyText(VerifyEvent e) {
	               String text = e.text.trim();
	               String textToUpperCase = text.toUpperCase();
	               if( ! textToUpperCase.equals(text) ) e.text = textToUpperCase;	              
	           }
	        });	
		
		// Unlike the other dataset fields, this listener uses checkForEmptyField.
		// checkForAnyErrors, however, applies validateTextFieldifSpecified2 to this same field
		// when it rescans.
		cobolCompileXMLLocationTextField.addListener(SWT.KeyUp, new Listener() {
        	public void handleEvent(Event event) {        		
        		messageText="";
        		messageLabel.setText(""); //$NON-NLS-1$
        		status.setOK();
				updateButtonsEnableState(status);
				messageText=baseTab.checkForEmptyField(cobolCompileXMLLocationTextField);
				if(!messageText.equals("")) { //$NON-NLS-1$
					messageLabel.setText(messageText);					
					messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
					status.setError(""); //$NON-NLS-1$
					updateButtonsEnableState(status);
				}	else {
					if(checkForAnyErrors())
						updateButtonsEnableState(status);
				}	
        	}   	
        });
		
		createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL);
		// A multi-line field with no verify or KeyUp listener, so its text is neither upper-cased
		// nor validated.
		additionalJCLTextField = myCreateTextEditField(composite);
		if (helper != null) {
			helper.register(additionalJCLTextField, "COMPILE_ADDITIONAL_JCL");	//$NON-NLS-1$
		}

		if(bUseDB2) {
			createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_DB2DBRM);
			pbBldRuntimeDB2DBRMTextField = createTextField(composite);
			if (helper != null) {
				helper.register(pbBldRuntimeDB2DBRMTextField, "HOST_DB2_DBRMLOCATION");	//$NON-NLS-1$
			}
			
			pbBldRuntimeDB2DBRMTextField.addVerifyListener(new VerifyListener() {
		           public void verifyText(VerifyEvent e) {
		               String text = e.text.trim();
		               String textToUpperCase = text.toUpperCase();
		               if( ! textToUpperCase.equals(text) ) e.text = textToUpperCase;	              
		           }
		        });
			
			pbBldRuntimeDB2DBRMTextField.addListener(SWT.KeyUp, new Listener() {
	        	public void handleEvent(Event event) {  
	        		messageText="";
	        		messageLabel.setText(""); //$NON-NLS-1$
	        		status.setOK();
					updateButtonsEnableState(status);
					messageText=baseTab.validateTextFieldifSpecified2(pbBldRuntimeDB2DBRMTextField);
					if(!messageText.equals("")) { //$NON-NLS-1$
						messageLabel.setText(messageText);					
						messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
						status.setError(""); //$NON-NLS-1$
						updateButtonsEnableState(status);
					}
					else {
						if(checkForAnyErrors())
							updateButtonsEnableState(status);
						}					
	        	}   	
	        });
			
			createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN);
			pbBldRuntimeSYSTSINTextField = myCreateTextEditField(composite);
			if (helper != null) {
				helper.register(pbBldRuntimeSYSTSINTextField, "HOST_DB2_SYSTSIN");	//$NON-NLS-1$
			}
			
			// This verify listener does not trim. Text with lower-case letters is upper-cased
			// whole, so leading spaces and line breaks typed into this multi-line field are kept.
			pbBldRuntimeSYSTSINTextField.addVerifyListener(new VerifyListener() {
		           public void verifyText(VerifyEvent e) {
		               String text = e.text;
		               String textToUpperCase = text.toUpperCase();
		               if( ! textToUpperCase.equals(text) ) e.text = textToUpperCase;	              
		           }
		        });	
			
		}

		// Without the DB2 rows an empty label is added before messageLabel, which changes only the
		// spacing of the grid.
		if(!bUseDB2) createLabel(composite, ""); //$NON-NLS-1$
		messageLabel=createLabel(composite, ""); //$NON-NLS-1$
		
	}
	
	/**
	 * Static helper that builds a composite with a grid of numColumns columns, optionally of equal
	 * width. It fills horizontally with a 450-pixel width hint. The indent and expandHorizontally
	 * arguments are not read.
	 */
	public static Composite createComposite(Composite parent, int numColumns, boolean indent,boolean makeColumnsEqualWidth,boolean expandHorizontally) {
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		if(makeColumnsEqualWidth)
			layout.makeColumnsEqualWidth=true;
		composite.setLayout(layout);
		
		GridData data = new GridData(SWT.FILL, SWT.NONE, true, false);
		data.widthHint = 450;
		composite.setLayoutData(data);
		return composite;
	}
	
	/**
	 * Keeps the error-feedback location field editable only while the checkbox is selected.
	 * initializeValues applies the same rule once when the values are loaded.
	 */
	private void doCheckboxShadingLogic() {
		if (pbSupportErrorFeedback.getSelection()){
			cobolCompileXMLLocationTextField.setEnabled(true);
				
		} else {
			cobolCompileXMLLocationTextField.setEnabled(false);				
			}
	}
	
	/**
	 * Rescans the fields in a fixed order and stops at the first failure: procedure name, step
	 * name, options length, listing, sysdebug, object deck, copy libraries, feedback location,
	 * then DBRM if present. On the first failure it shows that field's message in red, sets the
	 * error status and returns true. It returns false without touching the status when every check
	 * passes.
	 */
	private boolean checkForAnyErrors() {
		
		if(!baseTab.validateTextFields1(pbBldCBLCompileModuleTextField))
		{
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError(""); //$NON-NLS-1$
			return true;
		}
		
		if(!baseTab.validateTextFields1(pbBldCBLCompileSteplibLocationTextField))
		{
			messageLabel.setText(PropertyPagesResources.WizardPage_invalidMvsName);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError(""); //$NON-NLS-1$
			return true;
		}
		
		
        if(!baseTab.validateParmLengths1(cobolCompileOptionsTextField))
		{
			messageLabel.setText(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded);
			messageLabel.setForeground(new Color(null, new RGB(255, 0, 0)));
			status.setError(""); //$NON-NLS-1$
			return true;
		}
				
        
        // From here on, messageText is overwritten with each validator's result, so after a false
        // return it holds the empty string left by the last check.
        messageText=baseTab.validateTextFieldifSpecified2(cobolCompileListingLocationTextField);
		if(!messageText.equals("")) { //$NON-NLS-1$
			messageLabel.setText(messageText);					
			messageLabel.setForeground(new Color(null, new RGB(255,0, 0)));
			status.setError(""); //$NON-NLS-1$
			return true;
		}
		
		messageText=baseTab.validateTextFieldifSpecified2(cobolCompileSysdebugTextField);
		if(!messageText.equals("")) { //$NON-NLS-1$
			messageLabel.setText(messageText);					
			messageLabel.setForeground(new Color(null, new RGB(255,0, 0)));
			status.setError(""); //$NON-NLS-1$
			return true;
		}
		
		messageText=baseTab.validateTextFieldifSpecified2(cobolCompileObjectDeckLocationTextField);
		if(!messageText.equals("")) { //$NON-NLS-1$
			messageLabel.setText(messageText);					
			messageLabel.setForeground(new Color(null, new RGB(255, 0,0)));
			status.setError(""); //$NON-NLS-1$
			return true;
		}
		
		messageText=baseTab.validateTextFieldifSpecified2(cobolCompileCopyLibrariesLocationTextField);
		if(!messageText.equals("")) { //$NON-NLS-1$
			messageLabel.setText(messageText);					
			messageLabel.setForeground(new Color(null, new RGB(255,0, 0)));
			status.setError(""); //$NON-NLS-1$
			return true;
		}
		
		messageText=baseTab.validateTextFieldifSpecified2(cobolCompileXMLLocationTextField);
		if(!messageText.equals("")) { //$NON-NLS-1$
			messageLabel.setText(messageText);					
			messageLabel.setForeground(new Color(null, new RGB(255,0, 0)));
			status.setError(""); //$NON-NLS-1$
			return true;
		}
		
		// The DBRM field is null when the dialog was built without DB2, so it is checked only when
		// it exists.
		if(pbBldRuntimeDB2DBRMTextField!=null)
		{
			messageText=baseTab.validateTextFieldifSpecified2(pbBldRuntimeDB2DBRMTextField);
			if(!messageText.equals("")) { //$NON-NLS-1$
				messageLabel.setText(messageText);					
				messageLabel.setForeground(new Color(null, new RGB(255, 0,0)));
				status.setError(""); //$NON-NLS-1$
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Each value comes from _fProps under a COBOL.* key when instance is null, otherwise from
	 * getValue under the instance key. Tooltips are always set with the COBOL.* key. A null value
	 * either leaves the field untouched or writes an empty string, depending on the field.
	 */
	private void initializeValues() {		
		Properties props = _fProps;
		String value;
		if (this.instance == null) value = props.getProperty("COBOL.COMPILE.MAINMODULE"); //$NON-NLS-1$
		else value = getValue(instance, "COMPILE_JCL_PROCEDURE_NAME"); //$NON-NLS-1$
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.COMPILE.MAINMODULE", pbBldCBLCompileModuleTextField);			 //$NON-NLS-1$
			pbBldCBLCompileModuleTextField.setText(value);
		}
		
		if (this.instance == null) value = props.getProperty("COBOL.COMPILE.DATASETNAME"); //$NON-NLS-1$
		else value = getValue(instance, "COMPILE_JOB_STEPS"); //$NON-NLS-1$
				// The step value may hold several "name,type" entries joined by colons. For
				// "PROC,10:COMPILE,20" the tokens are "PROC,10" and "COMPILE,20". The second one's
				// suffix decodes to 20, so the field shows "COMPILE" and fOriginalStepName becomes
				// "COMPILE".
				if (value != null) {
			int index = value.indexOf(":"); //$NON-NLS-1$
			if (index > -1) {
				StringTokenizer st = new StringTokenizer(value, ":"); //$NON-NLS-1$
				// If no token has type 20, value keeps the whole colon-joined string, which is
				// shown as is, and fOriginalStepName stays null.
				while (st.hasMoreTokens()) {
					String token = st.nextToken();

					int typeIndex = 0;
					if ((typeIndex = token.indexOf(',')) != -1) {
						// Integer.decode also accepts hex or octal forms, so a suffix of "0x14"
						// counts as 20. A non-numeric suffix throws NumberFormatException out of
						// initializeValues.
						int realType = Integer.decode(token.substring(typeIndex + 1)).intValue();
						if (realType == 20) {
							value = token.substring(0, typeIndex);
							fOriginalStepName = value;
							break;
						}
					}
				}
			} else {
				// With a single entry such as "COMPILE,20" the name is still cut out, but
				// fOriginalStepName is not set. An entry with no comma, or with another type, is
				// shown unchanged.
				int typeIndex = 0;
				if ((typeIndex = value.indexOf(',')) != -1) {
					int realType = Integer.decode(value.substring(typeIndex + 1)).intValue();
					if (realType == 20) {						
						value = value.substring(0, typeIndex);
					}
				}
			}
			pbBldCBLCompileSteplibLocationTextField.setText(value);
			setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.COMPILE.DATASETNAME", pbBldCBLCompileSteplibLocationTextField);			 //$NON-NLS-1$
		}
		
		if (this.instance == null) value = props.getProperty("COBOL.COMPILE.OPTIONS"); //$NON-NLS-1$
		else value = getValue(instance, "HOST_COMPILE_OPTIONS"); //$NON-NLS-1$
		if (value != null) {
			setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.COMPILE.OPTIONS", cobolCompileOptionsTextField);			 //$NON-NLS-1$
			cobolCompileOptionsTextField.setText(value);
		}
		
		String listingDataset;
		if (this.instance == null) listingDataset = props.getProperty("COBOL.COMPILE.LISTINGOUTPUT"); //$NON-NLS-1$
		else listingDataset = getValue(instance, "LISTING_DATASET"); //$NON-NLS-1$
		
		String sysDebugDataset;
		if (this.instance == null) sysDebugDataset = props.getProperty("COBOL.COMPILE.SYSDEBUG"); //$NON-NLS-1$
		else sysDebugDataset = getValue(instance, "COMPILE_SYSDEBUG_DATASET"); //$NON-NLS-1$

		String objectDeck;
		if (this.instance == null) objectDeck = props.getProperty("COBOL.COMPILE.OBJECTDECK"); //$NON-NLS-1$
		else objectDeck = getValue(instance, "OBJECT_DATASET"); //$NON-NLS-1$

		String copyLibs;
		if (this.instance == null) copyLibs = props.getProperty("COBOL.COMPILE.COPYLIBRARIES"); //$NON-NLS-1$
		else copyLibs = getValue(instance, "HOST_SYSLIB"); //$NON-NLS-1$

		String progLookupPath;
		if (this.instance == null) progLookupPath = props.getProperty("PROGRAM_LOOKUP_PATH_COBOL"); //$NON-NLS-1$
		else progLookupPath = getValue(instance, "PROGRAM_LOOKUP_PATH"); //$NON-NLS-1$
		
		String xmlDSHlq;
		if (this.instance == null) xmlDSHlq = props.getProperty("COBOL.COMPILE.XMLOUTPUT"); //$NON-NLS-1$
		else xmlDSHlq = getValue(instance, "ERROR_FEEDBACK_FILE_PREFIX"); //$NON-NLS-1$
		
		// The "<" substitution happens only when dirName is non-empty. A "<" value with no dirName
		// is shown as stored.
		if (dirName != null && !dirName.equalsIgnoreCase("")) { //$NON-NLS-1$
			if (listingDataset != null && listingDataset.startsWith("<")) { //$NON-NLS-1$
				listingDataset  = PBPropertiesUtil.replaceTempHLQ(listingDataset, dirName);
			}
			if (sysDebugDataset != null && sysDebugDataset.startsWith("<")) { //$NON-NLS-1$
				sysDebugDataset  = PBPropertiesUtil.replaceTempHLQ(sysDebugDataset, dirName);
			}
			if (objectDeck != null && objectDeck.startsWith("<")) { //$NON-NLS-1$
				objectDeck  = PBPropertiesUtil.replaceTempHLQ(objectDeck, dirName);
			}
			if (copyLibs != null && copyLibs.startsWith("<")) { //$NON-NLS-1$
				copyLibs  = PBPropertiesUtil.replaceTempHLQ(copyLibs, dirName);
			}
			if (progLookupPath != null && progLookupPath.startsWith("<")) { //$NON-NLS-1$
				progLookupPath  = PBPropertiesUtil.replaceTempHLQ(progLookupPath, dirName);
			}
			if (xmlDSHlq != null && xmlDSHlq.startsWith("<")) { //$NON-NLS-1$
				xmlDSHlq  = PBPropertiesUtil.replaceTempHLQ(xmlDSHlq, dirName);
			}
		}
		
		// Null values become empty strings, so these six fields always receive text, unlike the
		// procedure, step, options and additional JCL fields above.
		cobolCompileListingLocationTextField.setText(listingDataset == null ? "" : listingDataset); //$NON-NLS-1$
		setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.COMPILE.LISTINGOUTPUT", cobolCompileListingLocationTextField);			 //$NON-NLS-1$
		
		cobolCompileSysdebugTextField.setText(sysDebugDataset == null ? "" : sysDebugDataset); //$NON-NLS-1$
		setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.COMPILE.SYSDEBUG", cobolCompileSysdebugTextField);			 //$NON-NLS-1$
		
		cobolCompileObjectDeckLocationTextField.setText(objectDeck == null ? "" : objectDeck); //$NON-NLS-1$
		setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.COMPILE.OBJECTDECK", cobolCompileObjectDeckLocationTextField);			 //$NON-NLS-1$
		
		cobolCompileCopyLibrariesLocationTextField.setText(copyLibs == null ? "" : copyLibs); //$NON-NLS-1$
		setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.COMPILE.COPYLIBRARIES", cobolCompileCopyLibrariesLocationTextField);			 //$NON-NLS-1$
		
		programLookupPathTextField.setText(progLookupPath == null ? "" : progLookupPath); //$NON-NLS-1$
		setToolTipText(_fPhysicalResource, _fLogicalResource, "PROGRAM_LOOKUP_PATH_COBOL", programLookupPathTextField);			 //$NON-NLS-1$
		
		cobolCompileXMLLocationTextField.setText(xmlDSHlq == null ? "" : xmlDSHlq); //$NON-NLS-1$
		setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.COMPILE.XMLOUTPUT", cobolCompileXMLLocationTextField);			 //$NON-NLS-1$
		
		if (this.instance == null) value = props.getProperty("COBOL.COMPILE.ADDITIONALJCL"); //$NON-NLS-1$
		else value = getValue(instance, "COMPILE_ADDITIONAL_JCL"); //$NON-NLS-1$
		if (value != null) {
			additionalJCLTextField.setText(value);
			setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.COMPILE.ADDITIONALJCL", additionalJCLTextField);			 //$NON-NLS-1$
		}
		
		String supportErrorFeedback;
		if (this.instance == null) supportErrorFeedback = props.getProperty("COBOL.SUPPORT.ERRORFEEDBACK"); //$NON-NLS-1$
		else supportErrorFeedback = getValue(instance, "COMPILE_ERROR_FEEDBACK_ENABLED"); //$NON-NLS-1$
		// A missing flag counts as selected. Any value other than "TRUE", in any letter case,
		// clears the checkbox.
		if (supportErrorFeedback == null) {
			pbSupportErrorFeedback.setSelection(true);
		} else if (supportErrorFeedback.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
			pbSupportErrorFeedback.setSelection(true);
		} else {
			pbSupportErrorFeedback.setSelection(false);
			}
		
		// The enablement is set directly here because setSelection does not fire the Selection
		// listener, so doCheckboxShadingLogic would not run.
		cobolCompileXMLLocationTextField.setEnabled(pbSupportErrorFeedback.getSelection());		
				
		
		if(bUseDB2) {
			if (this.instance == null) value = props.getProperty("COBOL.DB2.DBRMLOCATION"); //$NON-NLS-1$
			else value = getValue(instance, "HOST_DB2_DBRMLOCATION"); //$NON-NLS-1$
			if (dirName != null && !dirName.equalsIgnoreCase("")) { //$NON-NLS-1$
				if (value != null && value.startsWith("<")) { //$NON-NLS-1$
					value  = PBPropertiesUtil.replaceTempHLQ(value, dirName);
				}
			}
			pbBldRuntimeDB2DBRMTextField.setText(value == null ? "" : value); //$NON-NLS-1$
			setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.DB2.DBRMLOCATION", pbBldRuntimeDB2DBRMTextField);			 //$NON-NLS-1$
			
			if (this.instance == null) value = props.getProperty("COBOL.DB2.SYSTSIN"); //$NON-NLS-1$
			else value = getValue(instance, "HOST_DB2_SYSTSIN"); //$NON-NLS-1$
			if (value != null) {
				pbBldRuntimeSYSTSINTextField.setText(value);
				setToolTipText(_fPhysicalResource, _fLogicalResource, "COBOL.DB2.SYSTSIN", pbBldRuntimeSYSTSINTextField);			 //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Runs the renames before writing any values, then stores every field into the same source
	 * initializeValues read from, either _fProps or the instance. It records _fProps as the
	 * changed properties and then lets the superclass finish OK.
	 */
	protected void okPressed() {		
		Properties properties = _fProps;
		String supportErrorFeedback = "FALSE"; //$NON-NLS-1$
		
		// The text is upper-cased again, since text set programmatically or typed before the
		// verify listener applied may still be mixed case. The field is rewritten only when a
		// rename happened.
		String procNameSpecified=pbBldCBLCompileModuleTextField.getText().toUpperCase();
		if(!procNameSpecified.equals(fProc.getName()))
		{
			fProc.renameProc(procNameSpecified);
			pbBldCBLCompileModuleTextField.setText(procNameSpecified);
		}
		
		// Compared with fOriginalStepName, not with the value loaded from storage. For example, a
		// single-entry step value leaves it null, so renameStep is called even when the name was
		// not edited.
		String stepNameSpecified=pbBldCBLCompileSteplibLocationTextField.getText().toUpperCase();
		if(!stepNameSpecified.equals(fOriginalStepName))
		{
			fProc.renameStep(stepNameSpecified);
			pbBldCBLCompileSteplibLocationTextField.setText(stepNameSpecified);
		}
		
		if (this.instance == null) {						
			properties.setProperty("COBOL.COMPILE.MAINMODULE", pbBldCBLCompileModuleTextField.getText()); //$NON-NLS-1$
			// The stored step list is combined with the edited step name through
			// CobolDB2CompileOptionsDialog.mergeStepName, and the result replaces the stored list,
			// so the other entries are passed along rather than being overwritten by the bare
			// name.
			properties.setProperty("COBOL.COMPILE.DATASETNAME", CobolDB2CompileOptionsDialog.mergeStepName(properties.getProperty("COBOL.COMPILE.DATASETNAME"), pbBldCBLCompileSteplibLocationTextField.getText())); //$NON-NLS-1$ //$NON-NLS-2$
			properties.setProperty("COBOL.COMPILE.OPTIONS", cobolCompileOptionsTextField.getText()); //$NON-NLS-1$
			properties.setProperty("COBOL.COMPILE.LISTINGOUTPUT", cobolCompileListingLocationTextField.getText()); //$NON-NLS-1$
			properties.setProperty("COBOL.COMPILE.SYSDEBUG", cobolCompileSysdebugTextField.getText()); //$NON-NLS-1$
			properties.setProperty("COBOL.COMPILE.OBJECTDECK", cobolCompileObjectDeckLocationTextField.getText()); //$NON-NLS-1$
			properties.setProperty("COBOL.COMPILE.COPYLIBRARIES", cobolCompileCopyLibrariesLocationTextField.getText()); //$NON-NLS-1$
			properties.setProperty("PROGRAM_LOOKUP_PATH_COBOL", programLookupPathTextField.getText()); //$NON-NLS-1$
			
			// supportErrorFeedback starts as "FALSE", so the flag is always stored explicitly as
			// either "TRUE" or "FALSE".
			if (pbSupportErrorFeedback.getSelection()){
				supportErrorFeedback  = "TRUE"; //$NON-NLS-1$			
			} 
			properties.setProperty("COBOL.SUPPORT.ERRORFEEDBACK", supportErrorFeedback); //$NON-NLS-1$
			
			properties.setProperty("COBOL.COMPILE.XMLOUTPUT", cobolCompileXMLLocationTextField.getText()); //$NON-NLS-1$
			properties.setProperty("COBOL.COMPILE.ADDITIONALJCL", additionalJCLTextField.getText()); //$NON-NLS-1$
			
			if(bUseDB2) {
				properties.setProperty("COBOL.DB2.DBRMLOCATION", pbBldRuntimeDB2DBRMTextField.getText()); //$NON-NLS-1$
				properties.setProperty("COBOL.DB2.SYSTSIN", pbBldRuntimeSYSTSINTextField.getText()); //$NON-NLS-1$
			}
			
		} else {
			// Instance mode writes the same fields under the instance key names that
			// initializeValues and helper.register use.
			setValue(instance, "COMPILE_JCL_PROCEDURE_NAME", pbBldCBLCompileModuleTextField.getText()); //$NON-NLS-1$
			// Reads the current COMPILE_JOB_STEPS from the instance so that mergeStepName receives
			// the full stored list.
			setValue(instance, "COMPILE_JOB_STEPS", CobolDB2CompileOptionsDialog.mergeStepName(getValue(instance, "COMPILE_JOB_STEPS"), pbBldCBLCompileSteplibLocationTextField.getText())); //$NON-NLS-1$ //$NON-NLS-2$
			setValue(instance, "HOST_COMPILE_OPTIONS", cobolCompileOptionsTextField.getText()); //$NON-NLS-1$
			setValue(instance, "LISTING_DATASET", cobolCompileListingLocationTextField.getText()); //$NON-NLS-1$
			setValue(instance, "COMPILE_SYSDEBUG_DATASET", cobolCompileSysdebugTextField.getText()); //$NON-NLS-1$
			setValue(instance, "OBJECT_DATASET", cobolCompileObjectDeckLocationTextField.getText()); //$NON-NLS-1$
			setValue(instance, "HOST_SYSLIB", cobolCompileCopyLibrariesLocationTextField.getText()); //$NON-NLS-1$
			setValue(instance, "PROGRAM_LOOKUP_PATH", programLookupPathTextField.getText()); //$NON-NLS-1$
			if (pbSupportErrorFeedback.getSelection()){
				supportErrorFeedback  = "TRUE"; //$NON-NLS-1$			
			} 

			setValue(instance, "COMPILE_ERROR_FEEDBACK_ENABLED", supportErrorFeedback); //$NON-NLS-1$
			setValue(instance, "ERROR_FEEDBACK_FILE_PREFIX", cobolCompileXMLLocationTextField.getText()); //$NON-NLS-1$
			setValue(instance, "COMPILE_ADDITIONAL_JCL", additionalJCLTextField.getText()); //$NON-NLS-1$
			
			if(bUseDB2) {
				setValue(instance, "HOST_DB2_DBRMLOCATION", pbBldRuntimeDB2DBRMTextField.getText()); //$NON-NLS-1$
				setValue(instance, "HOST_DB2_SYSTSIN", pbBldRuntimeSYSTSINTextField.getText()); //$NON-NLS-1$
			}
		}
		
		// _fProps is recorded even in instance mode, where it was not modified.
		setChangedProperties(properties);
		super.okPressed();
	}

	private void setChangedProperties(Properties changedProps)
	{
	 _changedProps = changedProps;
	}

	/**
	 * Returns null until okPressed or close has run. After either, it returns the same _fProps
	 * object that was passed to the constructor.
	 */
	public Properties getChangedProperties()
	{
	 return _changedProps;
	}

	protected void cancelPressed() {
		super.cancelPressed();
	}
	
	/**
	 * Every close path, including cancel, records _fProps as the changed properties before the
	 * dialog closes. On cancel, okPressed has not written to it.
	 */
	public boolean close() {
		setChangedProperties(_fProps);
		return super.close();
	}
	/**
	 * Only prints a line to standard output and changes no values. invokeDefaults below does the
	 * same.
	 */
	public void invokeApply(){
		System.out.println("Cobol proc dialog .. Apply button pressed");  //$NON-NLS-1$
	}
	
	public void invokeDefaults(){
		System.out.println("Cobol proc dialog .. Restore Defaults button pressed");  //$NON-NLS-1$
	}
	
	/**
	 * Creates a bordered multi-line text with both scroll bars, used for the additional JCL and
	 * SYSTSIN fields. Its modify listener has an empty body.
	 */
	public Text myCreateTextEditField(Composite parent) {
	    Text text = new Text(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
	    text.addModifyListener(new ModifyListener() {
	      public void modifyText(ModifyEvent e) {
	       }
	    });
	    GridData data = new GridData(SWT.FILL, SWT.NONE, true, false);
	    text.setLayoutData(data);
	    // The hints are set after setLayoutData. This still takes effect because the same GridData
	    // object is read at layout time, giving a 50 by 40 pixel minimum while the field fills
	    // horizontally.
	    data.widthHint = 50;
	    data.heightHint = 40;
	    return text;
	}
	
}
