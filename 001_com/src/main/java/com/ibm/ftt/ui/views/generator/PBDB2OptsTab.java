/*
 * Provides a tab of COBOL build options for a database step: a master checkbox, a
 * coprocessor/precompiler choice and six text fields, which the tab loads, validates, shades and
 * saves. Values come in from a Properties set (setProps, reached through initializePage or
 * initializeWizardPage), from effective resource values (initializePropertyTabValues) or from
 * reset defaults (getDefaultValues). They go out as a positional Vector (fillPageProperties) or as
 * overrides on a resource (setPropertyValues). After each load and each user event,
 * doCheckboxShadingLogic recomputes which controls are enabled. The host is either a wizard page
 * (page) or a property page (page1), and that choice decides which validation runs and where
 * errors appear. getControl must run first, because every other method uses the widgets it
 * creates.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Properties;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.help.WorkbenchHelp;


public class PBDB2OptsTab extends PBBaseTabPage {

  private static final String COPY_RIGHT =
  "  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Corp. 2001, 2002" +
  " All rights reserved.  US Government Users Restricted Rights - Use, duplication or" +
  " disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

  /**
   * Shared workspace from the factory; every read of effective values, every reset and every
   * override write goes through it.
   */
  protected PBWorkspace fPBWorkspace =
    PBWorkspaceFactory.getWorkspace();
  private Button pbBldRuntimeDB2CoprocessorCheckbox;
  private Button pbBldRuntimeDB2PrecompilerCheckbox;
  private Button PBBldRuntimeDB2Checkbox;
  private Text PBBldRuntimeDB2DBRMTextField;
  private Text PBBldRuntimeSYSTSINTextField;
  private Text PBBldRuntimeCoProcessorOptionsTextField;
  private Text PBBldRuntimeCoprocessorModuleTextField;
  private Text PBBldRuntimeCoProcessorSteplibTextField;
  private Text PBBldRuntimeCoProcessorSyslibTextField;
  protected static final String RUNTIME_CHOICES_TITLE =
    PBPlugin.getResource("%NewPBProjectRuntimeWizardPage.title");
  protected static final int RUNTIME_CHOICES_LIST_MULTIPLIER = 15;
  /**
   * Used as the enable/disable and select arguments throughout the shading logic; they are plain
   * mutable fields, so changing either one changes every place that uses it.
   */
  boolean selectFalse = false;
  boolean selectTrue = true;
  
  /**
   * Used only by setPropertyValues, which calls askForOverride before writing each text override.
   */
  protected PBResourceUtils resUtil = PBResourceUtils.getResourceUtils();


 
/**
 * Builds a single-column layout, top to bottom: master checkbox, two radio buttons, then labelled
 * text fields. Fillers are spacing only.
 */
public Control getControl(Composite parent) {

    Composite composite = new Composite(parent, SWT.NULL);
    GridLayout layout = new GridLayout();
    layout.numColumns = 1;
    composite.setLayout(layout);
    GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
    composite.setLayoutData(data);

    // activate help
    WorkbenchHelp.setHelp(composite,"com.ibm.ftt.ui.views.navigator.prwp0009");

    // The master checkbox; doCheckboxShadingLogic enables or disables every other control on the
    // tab from its state.
    PBBldRuntimeDB2Checkbox =
      createCheckbox(composite, PBPlugin.getResource("%BldRuntimePreferencePage.runtime3"));

    createHorizontalFiller(composite, 1);
    pbBldRuntimeDB2CoprocessorCheckbox =
      createRadioButton(
        composite,
        PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess"));

    createHorizontalFiller(composite, 1);
    pbBldRuntimeDB2PrecompilerCheckbox =
      createRadioButton(
        composite,
        PBPlugin.getResource("%BldRuntimePreferencePage.db2coprocess1"));

    createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));
    PBBldRuntimeCoprocessorModuleTextField = createTextField(composite);

    createLabel(
      composite,
      PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib"));
    PBBldRuntimeCoProcessorSteplibTextField = createTextField(composite);

    createLabel(
      composite,
      PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions"));
    PBBldRuntimeCoProcessorOptionsTextField = createTextField(composite);

    createLabel(
      composite,
      PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib"));
    PBBldRuntimeCoProcessorSyslibTextField = createTextField(composite);
    createHorizontalFiller(composite, 1);

    createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM"));
    PBBldRuntimeDB2DBRMTextField = createTextField(composite);

    createLabel(composite, PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN"));
    // SYSTSIN uses an edit field rather than a plain text field, and neither validator checks it.
    PBBldRuntimeSYSTSINTextField = createTextEditField(composite);

    // Applies shading at once so the first display matches the widget state. For example, at
    // creation nothing is selected, so the coprocessor button becomes selected and, because the
    // master checkbox is off, every control except the master checkbox is disabled.
    doCheckboxShadingLogic();
    return composite;

  }

 
/**
 * Loads the tab from a Properties set, then reshades. It does not set page or page1, so validation
 * targets whatever host is already attached.
 */
public void initializePage(Properties fProperties, String dirName) {

    setProps(fProperties, dirName);
    doCheckboxShadingLogic();

  }
  
  /**
   * Event listener that responds to user interaction with checkboxes
   * and other controls on the page
   */
  
public void handleEvent(Event ev) {
	// take action based on the user interaction with controls
	// on the page
	doCheckboxShadingLogic();
	// Either host may be absent; only the attached one is told about the new validity.
	if (page != null) page.setPageComplete(validatePage());
	if (page1 != null) ((PreferencePage)page1).setValid(isValid());
}

 
/**
 * Property-page validation. With no property page attached, it returns true without checking
 * anything. The &= form evaluates every validator even after one fails, so each field gets its own
 * check rather than stopping at the first error.
 */
public boolean isValid(){
	boolean result = true;
    if (page1 != null) {
	    result &= validateTextFields1(PBBldRuntimeCoprocessorModuleTextField);
	    result &= validateTextFieldifSpecified1(PBBldRuntimeCoProcessorSteplibTextField,"",true,true,true,false);
	    result &= validateParmLengths1(PBBldRuntimeCoProcessorOptionsTextField);
	    result &= validateTextFieldifSpecified1(PBBldRuntimeCoProcessorSyslibTextField,"",true,true,true,false);
	    result &= validateTextFieldifSpecified1(PBBldRuntimeDB2DBRMTextField,"",true,true,true,false);
    }
    // The error is cleared and the page marked valid only when every check passes; on failure,
    // whatever the validators set is left in place.
    if(result && (page1 !=null)){
        ((PreferencePage)page1).setErrorMessage(null);
        ((PreferencePage)page1).setValid(true);
    }
    return result;
}

   /**
   * Handle the interaction between the check boxes displayed on the page.
   */
  
public void doCheckboxShadingLogic() {

    // if the precompile radio button option is not set
    // do the following:
    //   set the coprocessor option to TRUE

    if (!pbBldRuntimeDB2PrecompilerCheckbox.getSelection()){
      // This guarantees that one of the two choices is always selected. If both load as "FALSE",
      // the coprocessor becomes selected, and fillPageProperties or setPropertyValues will then
      // report it as "TRUE".
      pbBldRuntimeDB2CoprocessorCheckbox.setSelection(selectTrue);
    }

    if (PBBldRuntimeDB2Checkbox.getSelection()) {
      pbBldRuntimeDB2CoprocessorCheckbox.setEnabled(selectTrue);
      pbBldRuntimeDB2PrecompilerCheckbox.setEnabled(selectTrue);
      PBBldRuntimeDB2DBRMTextField.setEnabled(selectTrue);
      PBBldRuntimeSYSTSINTextField.setEnabled(selectTrue);
      // The module, steplib, options and syslib fields are editable only in the else branch.
      // Because of the step above, reaching the else branch means the precompiler is selected.
      if (pbBldRuntimeDB2CoprocessorCheckbox.getSelection()) {
        PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectFalse);
        PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
        PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
        PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
      } else {
        PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectTrue);
        PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectTrue);
        PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectTrue);
        PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectTrue);

      }

    } else {
      // With the master checkbox off, every control but the master is disabled. Selections and
      // text are kept, so turning the checkbox back on restores them.
      pbBldRuntimeDB2CoprocessorCheckbox.setEnabled(selectFalse);
      pbBldRuntimeDB2PrecompilerCheckbox.setEnabled(selectFalse);
      PBBldRuntimeCoprocessorModuleTextField.setEnabled(selectFalse);
      PBBldRuntimeCoProcessorSteplibTextField.setEnabled(selectFalse);
      PBBldRuntimeCoProcessorOptionsTextField.setEnabled(selectFalse);
      PBBldRuntimeCoProcessorSyslibTextField.setEnabled(selectFalse);
      PBBldRuntimeDB2DBRMTextField.setEnabled(selectFalse);
      PBBldRuntimeSYSTSINTextField.setEnabled(selectFalse);
    }

  }

 
/**
 * Appends nine values in a fixed order: the three flags as "TRUE"/"FALSE" (master, coprocessor,
 * precompiler), then module, steplib, options, syslib, DBRM and SYSTSIN text. Position is the only
 * key, so any reordering changes what a reader of the Vector gets. Disabled fields are still
 * included.
 */
public Vector fillPageProperties(Vector pageProps) {
    String useDB2 = "FALSE";
    String coprocessorDB2 = "FALSE";
    String precompilerDB2 = "FALSE";

    if (PBBldRuntimeDB2Checkbox.getSelection()) {
      useDB2 = "TRUE";
    }
    pageProps.addElement(useDB2);

    if (pbBldRuntimeDB2CoprocessorCheckbox.getSelection()) {
      coprocessorDB2 = "TRUE";
    }
    pageProps.addElement(coprocessorDB2);

    if (pbBldRuntimeDB2PrecompilerCheckbox.getSelection()) {
      precompilerDB2 = "TRUE";
    }
    pageProps.addElement(precompilerDB2);

    pageProps.addElement(PBBldRuntimeCoprocessorModuleTextField.getText());
    pageProps.addElement(PBBldRuntimeCoProcessorSteplibTextField.getText());
    pageProps.addElement(PBBldRuntimeCoProcessorOptionsTextField.getText());
    pageProps.addElement(PBBldRuntimeCoProcessorSyslibTextField.getText());
    pageProps.addElement(PBBldRuntimeDB2DBRMTextField.getText());
    pageProps.addElement(PBBldRuntimeSYSTSINTextField.getText());
    return pageProps;
  }

 
/**
 * Attaches the property page as host, which enables isValid and page1 updates in handleEvent. It
 * then fills each control from the resource's effective value. A flag is checked only for a
 * case-insensitive "TRUE"; any other text unchecks it.
 */
public void initializePropertyTabValues(IResource r, PBCOBOLSettingsPropertyPage mPage) {
	this.page1 = mPage;
    String useDB2Value = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.USEDB2",r);
    if(useDB2Value.equalsIgnoreCase("TRUE")) {
      PBBldRuntimeDB2Checkbox.setSelection(true);
    } else {
      PBBldRuntimeDB2Checkbox.setSelection(false);
    }
    
    String coprocessorValue = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.COPROCESSOR",r);
    if(coprocessorValue.equalsIgnoreCase("TRUE")) {
      pbBldRuntimeDB2CoprocessorCheckbox.setSelection(true);
    } else {
      pbBldRuntimeDB2CoprocessorCheckbox.setSelection(false);
    }
    
    String precompilerValue = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.PRECOMPILER",r);
    if(precompilerValue.equalsIgnoreCase("TRUE")) {
      pbBldRuntimeDB2PrecompilerCheckbox.setSelection(true);
    } else {
      pbBldRuntimeDB2PrecompilerCheckbox.setSelection(false);
    }
    PBBldRuntimeCoprocessorModuleTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.DB2.MAINMODULE",r));
    PBBldRuntimeCoProcessorSteplibTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.DB2.DATASETNAME",r));
    PBBldRuntimeCoProcessorOptionsTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.DB2.OPTIONS",r));
    PBBldRuntimeCoProcessorSyslibTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.DB2.SYSLIB",r));
    PBBldRuntimeDB2DBRMTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.DB2.DBRMLOCATION",r));
    PBBldRuntimeSYSTSINTextField.setText(fPBWorkspace.getPropertyOrOverride("COBOL.DB2.SYSTSIN",r));
    doCheckboxShadingLogic();
    
  }
  
 
/**
 * Same key-to-control mapping as initializePropertyTabValues, but each value comes from
 * resetAndOverrideProperty on the resource, then the tab is reshaded.
 */
public void getDefaultValues(IResource r) {
	
    String useDB2Value = fPBWorkspace.resetAndOverrideProperty("COBOL.DB2.USEDB2",r);
    if(useDB2Value.equalsIgnoreCase("TRUE")) {
      PBBldRuntimeDB2Checkbox.setSelection(true);
    } else {
      PBBldRuntimeDB2Checkbox.setSelection(false);
    }
    
    String coprocessorValue = fPBWorkspace.resetAndOverrideProperty("COBOL.DB2.COPROCESSOR",r);
    if(coprocessorValue.equalsIgnoreCase("TRUE")) {
      pbBldRuntimeDB2CoprocessorCheckbox.setSelection(true);
    } else {
      pbBldRuntimeDB2CoprocessorCheckbox.setSelection(false);
    }

    String precompilerValue = fPBWorkspace.resetAndOverrideProperty("COBOL.DB2.PRECOMPILER",r);
    if(precompilerValue.equalsIgnoreCase("TRUE")) {
      pbBldRuntimeDB2PrecompilerCheckbox.setSelection(true);
    } else {
      pbBldRuntimeDB2PrecompilerCheckbox.setSelection(false);
    }

    PBBldRuntimeCoprocessorModuleTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.DB2.MAINMODULE",r));
    PBBldRuntimeCoProcessorSteplibTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.DB2.DATASETNAME",r));
    PBBldRuntimeCoProcessorOptionsTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.DB2.OPTIONS",r));
    PBBldRuntimeCoProcessorSyslibTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.DB2.SYSLIB",r));
    PBBldRuntimeDB2DBRMTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.DB2.DBRMLOCATION",r));
    PBBldRuntimeSYSTSINTextField.setText(fPBWorkspace.resetAndOverrideProperty("COBOL.DB2.SYSTSIN",r));
    doCheckboxShadingLogic();
    
  }
  
   // store the page values as overrides on the resource
  
public void setPropertyValues(IResource r) {
  	
	// The flags are written as "TRUE"/"FALSE" strings from the current selections, whether or not
	// the controls are enabled.
	String useDB2 = "FALSE";
    String coprocessorDB2 = "FALSE";
    String precompilerDB2 = "FALSE";
    
    if (PBBldRuntimeDB2Checkbox.getSelection()) {
      useDB2 = "TRUE";
    }
    fPBWorkspace.setOverride(r,"COBOL.DB2.USEDB2",useDB2);
    
    if (pbBldRuntimeDB2CoprocessorCheckbox.getSelection()) {
      coprocessorDB2 = "TRUE";
    }
    fPBWorkspace.setOverride(r,"COBOL.DB2.COPROCESSOR",coprocessorDB2);
    
    if (pbBldRuntimeDB2PrecompilerCheckbox.getSelection()) {
      precompilerDB2 = "TRUE";
    }
    fPBWorkspace.setOverride(r,"COBOL.DB2.PRECOMPILER",precompilerDB2);
    
    
    // Each text key gets an askForOverride call with its key and the same label shown on the tab,
    // before its override is written; the pairs run in the same order for all six fields.
    resUtil.askForOverride(r,"COBOL.DB2.MAINMODULE",PBPlugin.getResource("%BldRuntimePreferencePage.ModuleName"));
    fPBWorkspace.setOverride(r,"COBOL.DB2.MAINMODULE",PBBldRuntimeCoprocessorModuleTextField.getText());
    resUtil.askForOverride(r,"COBOL.DB2.DATASETNAME",PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSteplib"));
    fPBWorkspace.setOverride(r,"COBOL.DB2.DATASETNAME",PBBldRuntimeCoProcessorSteplibTextField.getText());
    resUtil.askForOverride(r,"COBOL.DB2.OPTIONS",PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorOptions"));
    fPBWorkspace.setOverride(r,"COBOL.DB2.OPTIONS",PBBldRuntimeCoProcessorOptionsTextField.getText());
    resUtil.askForOverride(r,"COBOL.DB2.SYSLIB",PBPlugin.getResource("%BldRuntimePreferencePage.CoProcessorSyslib"));
    fPBWorkspace.setOverride(r,"COBOL.DB2.SYSLIB",PBBldRuntimeCoProcessorSyslibTextField.getText());
    resUtil.askForOverride(r,"COBOL.DB2.DBRMLOCATION",PBPlugin.getResource("%BldRuntimePreferencePage.DB2DBRM"));
    fPBWorkspace.setOverride(r,"COBOL.DB2.DBRMLOCATION",PBBldRuntimeDB2DBRMTextField.getText());
    resUtil.askForOverride(r,"COBOL.DB2.SYSTSIN",PBPlugin.getResource("%BldRuntimePreferencePage.SYSTSIN"));
    fPBWorkspace.setOverride(r,"COBOL.DB2.SYSTSIN",PBBldRuntimeSYSTSINTextField.getText());
  }
 
/**
 * Intentionally empty; this tab has no extra local state to set up.
 */
public void initializeLocalPage() {
	
}
  
/**
 * Attaches the wizard host so that validatePage and handleEvent report to it, then loads the
 * properties and reshades.
 */
public void initializeWizardPage(
    Properties fProperties,
    String dirName, PBGenericCobolSettingsPage mPage) {
	this.page = mPage;
	
    setProps(fProperties, dirName);
    doCheckboxShadingLogic();  
  }

  /**
   * Allows the wizard class to directly check the page fields for errors.
   */

  
protected boolean validatePage() {
  	// Wizard validation; it returns true unchecked when no wizard host is attached.
  	boolean result = true;
	if(page != null) {
	  	// The message is cleared first so an error from a field that has since been corrected does
	  	// not linger; validators that fail may set a new one.
	  	page.setErrorMessage(null);
        result &= validateTextFields(PBBldRuntimeCoprocessorModuleTextField);
        result &= validateTextFieldifSpecified(PBBldRuntimeCoProcessorSteplibTextField,"",true,true,true,false);
        result &= validateParmLengths(PBBldRuntimeCoProcessorOptionsTextField);
        result &= validateTextFieldifSpecified(PBBldRuntimeCoProcessorSyslibTextField,"",true,true,true,false);
        result &= validateTextFieldifSpecified(PBBldRuntimeDB2DBRMTextField,"",true,true,true,false);
        // if fields have no errors (all statuses are true), set error message to blank
        if (result){
           page.setErrorMessage(null);
	    }
  	}
  	return result;
  }

 
public void setProps(Properties props, String dirName) {

    // Flags follow the same rule as the other loaders: only a case-insensitive "TRUE" selects a
    // control.
    if (props.getProperty("COBOL.DB2.USEDB2").equalsIgnoreCase("TRUE")) {
      PBBldRuntimeDB2Checkbox.setSelection(true);
    } else {
      PBBldRuntimeDB2Checkbox.setSelection(false);
    }

    if (props.getProperty("COBOL.DB2.COPROCESSOR").equalsIgnoreCase("TRUE")) {
      pbBldRuntimeDB2CoprocessorCheckbox.setSelection(true);
    } else {
      pbBldRuntimeDB2CoprocessorCheckbox.setSelection(false);
    }

    if (props.getProperty("COBOL.DB2.PRECOMPILER").equalsIgnoreCase("TRUE")) {
      pbBldRuntimeDB2PrecompilerCheckbox.setSelection(true);
    } else {
      pbBldRuntimeDB2PrecompilerCheckbox.setSelection(false);
    }

    PBBldRuntimeCoprocessorModuleTextField.setText(props.getProperty("COBOL.DB2.MAINMODULE"));
    PBBldRuntimeCoProcessorSteplibTextField.setText(
      props.getProperty("COBOL.DB2.DATASETNAME"));

    PBBldRuntimeCoProcessorOptionsTextField.setText(
      props.getProperty("COBOL.DB2.OPTIONS"));

	String db2SysLib = props.getProperty("COBOL.DB2.SYSLIB");
	String dbrmLib = props.getProperty("COBOL.DB2.DBRMLOCATION");
  	// if dirName is given, replace the temporary high level qualifier with the real HLQ
    if (dirName != null && !dirName.equalsIgnoreCase("")){
    	if(db2SysLib.startsWith("<")){
    		db2SysLib = fPBWorkspace.replaceTempHLQ(db2SysLib, dirName);
    	}
        if(dbrmLib.startsWith("<")){
    		dbrmLib = fPBWorkspace.replaceTempHLQ(dbrmLib, dirName);
    	}
    }
    PBBldRuntimeDB2DBRMTextField.setText(dbrmLib);
    PBBldRuntimeCoProcessorSyslibTextField.setText(db2SysLib);

    PBBldRuntimeSYSTSINTextField.setText(props.getProperty("COBOL.DB2.SYSTSIN"));

  }

  
/**
 * Clears every selection and field. Enablement is not recomputed here; it changes at the next
 * handleEvent or initialisation call, and the next shading pass will select the coprocessor again
 * because the precompiler is now off.
 */
public void restoreDefaults() {
  
    PBBldRuntimeDB2Checkbox.setSelection(false);
    pbBldRuntimeDB2CoprocessorCheckbox.setSelection(false);
    pbBldRuntimeDB2PrecompilerCheckbox.setSelection(false);
    PBBldRuntimeCoprocessorModuleTextField.setText("");
    PBBldRuntimeCoProcessorSteplibTextField.setText("");
    PBBldRuntimeCoProcessorOptionsTextField.setText("");

    PBBldRuntimeDB2DBRMTextField.setText("");
    PBBldRuntimeCoProcessorSyslibTextField.setText("");
    PBBldRuntimeSYSTSINTextField.setText("");
  }

}
