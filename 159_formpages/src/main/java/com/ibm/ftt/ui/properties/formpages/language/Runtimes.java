/*
 * Builds a form page where the user switches DB2, DB2 routine development, CICS and IMS runtime
 * support on or off and picks a CICS level. Each choice is stored as a property through
 * instanceHelper, either "TRUE"/"FALSE" or text. createContent builds the widgets and fills the
 * CICS level combo from extension registry contributions, then initialize copies the stored
 * properties into the widgets. The four checkboxes share handleSelection, which rewrites every
 * flag, cascades enablement (DB2 gates routine development, which gates the subsystem ID, and CICS
 * gates the level combo) and rebuilds the help text. The help text takes step names from JCL
 * procedures built from this instance's properties.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureRoot;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.resources.core.IJCLProcedureConstants;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.Iterator;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class Runtimes extends FormPageContent {

  
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
  "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
  
  /**
   * Namespace and name of the extension point whose contributions supply the CICS levels shown in
   * the combo.
   */
  private final static String CICSLEVEL_EXTENSION_POINT_NAMESPACE = "com.ibm.ftt.projects.core.impl";  //$NON-NLS-1$
  private final static String CICSLEVEL_EXTENSION_POINT_NAME = "supportedCICSLevelsID";  //$NON-NLS-1$
  private final static String COBOL = "COBOL"; //$NON-NLS-1$
  private final static String LANGUAGE_ATTRIBUTE = "language"; //$NON-NLS-1$
  private final static String PRODUCT_NAME_ATTRIBUTE = "CICSProductName"; //$NON-NLS-1$
  private final static String SUBOPTION_ATTRIBUTE = "CICSSubOption"; //$NON-NLS-1$
  /**
   * Suboption preselected while the combo is filled, and used by initialize when no
   * HOST_CICS_LEVEL property is stored.
   */
  private final static String DEFAULT_CICS_LEVEL = "CTS41"; //$NON-NLS-1$
  
  private Button db2;

  private Button cics;
  private Button ims;
  private Button routineDev;
  private Text subSystemId;
  private Label subSystemIdLabel;
  /**
   * Holds the product names of COBOL contributions only, in registry order, so combo index n is
   * the n-th COBOL contribution; setCICSLevels and setCICSSelectionFromSubOption both rely on that
   * numbering.
   */
  private Combo cicsLevel;
  /**
   * Read-only help area, shown only while at least one runtime is checked.
   */
  private Text messages;

  @Override
  public void createContent(Composite parent) {
    
    PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.runp0002"); //$NON-NLS-1$
    
    GridLayout layout = new GridLayout();
    layout.numColumns = 1;
    parent.setLayout(layout);
    parent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    db2 = toolkitHelper.createButton(parent, PropertyPagesResources.BldRuntimePreferencePage_runtime3, SWT.CHECK);
    db2.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event e) {
        handleSelection();
      }
    });
    
    // Created right after the DB2 checkbox so the routine development controls sit beneath it on
    // the page.
    createRoutineDevelopmentWidgets(parent);

    // A two-column composite puts the CICS checkbox and its level combo on one row; zero margins
    // keep the checkbox aligned with the others.
    Composite innerCICSParent = toolkitHelper.createComposite(parent);
    GridLayout innerCICSLayout = new GridLayout();
	innerCICSLayout.numColumns = 2;
	innerCICSLayout.marginLeft = 0;
	innerCICSLayout.marginWidth = 0;
	innerCICSParent.setLayout(innerCICSLayout);

    cics = toolkitHelper.createButton(innerCICSParent, PropertyPagesResources.NewPBProjectRuntimeWizardPage_runtime1, SWT.CHECK);
    cics.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event e) {
        handleSelection();
      }
    });

    // Read-only, so only the contributed levels can be chosen and getSubOptionFromCICSSelection
    // can match the text exactly.
    cicsLevel = new Combo(innerCICSParent, SWT.DROP_DOWN | SWT.READ_ONLY);
    cicsLevel.addListener(SWT.Selection, new Listener() {
    	public void handleEvent(Event e) {
    		handleCICSLevelSelection(e);
    	}
    });
    // Filled before initialize runs, because initialize selects the stored level by index and
    // needs the entries to exist.
    setCICSLevels();
    
    ims = toolkitHelper.createButton(parent, PropertyPagesResources.NewPBProjectRuntimeWizardPage_runtime2, SWT.CHECK);
    ims.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event e) {
        handleSelection();
      }
    });

    toolkitHelper.createHorizontalFiller(parent, 1);
    toolkitHelper.createHorizontalFiller(parent, 1);
    messages = toolkitHelper.createWrappedTextArea(parent);
    messages.setEditable(false);
    // Starts hidden; displayMessages shows it once a runtime is selected.
    messages.setVisible(false);
    // Must come last, since initialize reads and sets every widget created above.
    initialize();
  }

  private void createRoutineDevelopmentWidgets(Composite parent){
	  Composite composite1 = toolkitHelper.createComposite(parent, 2);
	  
	  // The blank label fills the first column, which indents the routine development checkbox
	  // under DB2.
	  toolkitHelper.createLabel(composite1,"   "); //$NON-NLS-1$
	  routineDev = toolkitHelper.createButton(composite1, PropertyFormPageResources.DB2_Routine_Development, SWT.CHECK);
	  routineDev.addListener(SWT.Selection, new Listener() {
	      public void handleEvent(Event e) {
	        handleSelection();
	      }
	    });
	  
	  Composite composite2 = toolkitHelper.createComposite(parent, 3);
	  // The leading spaces indent the label one level deeper than the routine development
	  // checkbox.
	  subSystemIdLabel = toolkitHelper.createLabel(composite2, "          "+PropertyFormPageResources.DB2_SubSystem_ID); //$NON-NLS-1$
	  toolkitHelper.createSeparator(composite2);
	  subSystemId = toolkitHelper.createText(composite2);
	  subSystemId.setTextLimit(4);
	  // Binds the text to the same property key that handleSelection writes on each checkbox
	  // change.
	  textFieldHelper.register(subSystemId, "HOST_USE_DB2_ROUTINE_DEVELOPMENT_SUBSYSTEM_ID"); //$NON-NLS-1$
	  subSystemId.addListener(SWT.Modify, new Listener() {
		  public void handleEvent(Event e) {
			  // Revalidates on every edit and passes the checkbox state, so the validator knows
			  // whether the ID is currently in use.
			  validator.validateSubSystemID(subSystemId, routineDev.getSelection());
		  }
	  });
	  
  }
  
  /**
   * Copies stored properties into the widgets. A flag is only ever set to checked here, so any
   * value other than "TRUE" (case-insensitive), including null, leaves the SWT default of
   * unchecked.
   */
  private void initialize() {
    if ("TRUE".equalsIgnoreCase(instanceHelper.getValue("HOST_USE_DB2"))) { //$NON-NLS-1$ //$NON-NLS-2$
      db2.setSelection(true);
    }
    routineDev.setEnabled(db2.getSelection());
    if ("TRUE".equalsIgnoreCase(instanceHelper.getValue("HOST_USE_DB2_ROUTINE_DEVELOPMENT"))) { //$NON-NLS-1$ //$NON-NLS-2$
      routineDev.setSelection(true);
    }
    // Both the label and the field follow the routine development checkbox, matching what
    // handleSelection does later.
    subSystemId.setEnabled(routineDev.getSelection());
    subSystemIdLabel.setEnabled(routineDev.getSelection());
    
    // With no stored level, CTS41 is used. A stored suboption that matches no COBOL contribution
    // leaves the selection made by setCICSLevels in place.
    String level = instanceHelper.getValue("HOST_CICS_LEVEL"); //$NON-NLS-1$
    if (level == null){ 
    	level = DEFAULT_CICS_LEVEL;
    }
    
    setCICSSelectionFromSubOption(level);
    
    if ("TRUE".equalsIgnoreCase(instanceHelper.getValue("HOST_USE_CICS"))) { //$NON-NLS-1$ //$NON-NLS-2$
        cics.setSelection(true);
    } else {
        // If cics is not enabled, then cicsLevel should not be enabled either.
        cicsLevel.setEnabled(false);
    }
    
    if ("TRUE".equalsIgnoreCase(instanceHelper.getValue("HOST_USE_IMS"))) { //$NON-NLS-1$ //$NON-NLS-2$
      ims.setSelection(true);
    }

    // Runs after the checkboxes are set, then displayMessages builds the help text for whatever is
    // now checked.
    textFieldHelper.initialize();
    displayMessages();
  }

  /**
   * Shared by all four checkboxes. It writes all flags on every call, not just the one that
   * changed, then refreshes enablement, validation and the help text.
   */
  private void handleSelection() {
    if (db2.getSelection()) {
      instanceHelper.setValue("HOST_USE_DB2", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
    } else {
      instanceHelper.setValue("HOST_USE_DB2", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
      // Unchecking DB2 also clears routine development, so the block below stores it as "FALSE"
      // rather than keeping a stale "TRUE".
      routineDev.setSelection(false);
    }
    
    routineDev.setEnabled(db2.getSelection());
    
    if (routineDev.getSelection()) {
    	instanceHelper.setValue("HOST_USE_DB2_ROUTINE_DEVELOPMENT", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
    } else {
    	instanceHelper.setValue("HOST_USE_DB2_ROUTINE_DEVELOPMENT", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    // The subsystem ID is stored trimmed on every selection change, even while routine development
    // is off.
    instanceHelper.setValue("HOST_USE_DB2_ROUTINE_DEVELOPMENT_SUBSYSTEM_ID", subSystemId.getText().trim()); //$NON-NLS-1$
    subSystemIdLabel.setEnabled(routineDev.getSelection());
    subSystemId.setEnabled(routineDev.getSelection());
    validator.validateSubSystemID(subSystemId, routineDev.getSelection());
    
    if (cics.getSelection()) {
    	instanceHelper.setValue("HOST_USE_CICS", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
    } else {
    	instanceHelper.setValue("HOST_USE_CICS", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    // Only the enablement of the combo changes here; its selected level and HOST_CICS_LEVEL are
    // left as they are.
    cicsLevel.setEnabled(cics.getSelection());
    
    if (ims.getSelection()) {
      instanceHelper.setValue("HOST_USE_IMS", "TRUE"); //$NON-NLS-1$ //$NON-NLS-2$
    } else {
      instanceHelper.setValue("HOST_USE_IMS", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    displayMessages();
  }
  
  /**
   * Stores the suboption of the chosen product name. If no COBOL contribution matches, null is
   * passed to setValue.
   */
  private void handleCICSLevelSelection(Event e) {
	  String selectedCICS = getSubOptionFromCICSSelection();
	  instanceHelper.setValue("HOST_CICS_LEVEL", selectedCICS);
	  
  }
  
  //Populates the combo box with the COBOL product names and selects the default level
  private void setCICSLevels() {
	  IConfigurationElement[] configs = getCICSLevelContributions();	
	  // Counts only COBOL entries, so it equals the index the next added item gets. For example,
	  // with contributions [non-COBOL, COBOL "B", COBOL "C" with CTS41], the combo holds [B, C]
	  // and index 1 is selected even though C is the third element.
	  int cobolIndex = 0;
	  for(int i = 0; i < configs.length; i++) {
		  
		  String language = configs[i].getAttribute(LANGUAGE_ATTRIBUTE);
		  String productName = configs[i].getAttribute(PRODUCT_NAME_ATTRIBUTE);
		  String subOption = configs[i].getAttribute(SUBOPTION_ATTRIBUTE);
		  if (language.trim().equalsIgnoreCase(COBOL)) {
			  cicsLevel.add(productName);
			  // If several COBOL entries carry CTS41, each select call replaces the last, so the
			  // final one stays selected.
			  if(subOption.equalsIgnoreCase(DEFAULT_CICS_LEVEL)){ //DEFAULT would be 'CTS41' suboption here
				  cicsLevel.select(cobolIndex);
			  }cobolIndex++;
		  }
	  }
  }
  
  protected IConfigurationElement[] getCICSLevelContributions() {
	  // Queried fresh on each call; the three methods that use it rely on the registry returning
	  // the same order each time, so combo indexes stay consistent.
	  IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(CICSLEVEL_EXTENSION_POINT_NAMESPACE, CICSLEVEL_EXTENSION_POINT_NAME);
	  return elements;
  }
  
  /**
   * Maps the combo's displayed product name back to its suboption with a case-insensitive match.
   * The first COBOL match wins, and null means no match.
   */
  protected String getSubOptionFromCICSSelection() {
	  String selected = cicsLevel.getText();//selected value
	  IConfigurationElement[] configs = getCICSLevelContributions();
	  
	  for(int i = 0; i < configs.length; i++) {
		  String language = configs[i].getAttribute(LANGUAGE_ATTRIBUTE);
		  String productName = configs[i].getAttribute(PRODUCT_NAME_ATTRIBUTE);
		  String subOption = configs[i].getAttribute(SUBOPTION_ATTRIBUTE);
		  if (language.trim().equalsIgnoreCase(COBOL) && (productName.equalsIgnoreCase(selected))){
			  return subOption;
		  }
	  }
	  return null;
  }

  /**
   * This method takes the subOption string, and determines which CICS level is equivalent to that subOption.
   * It then tells the combo box to select the CICS level found.
   * @param subOption
   */
  protected void setCICSSelectionFromSubOption(String subOption){
	  IConfigurationElement[] configs = getCICSLevelContributions();
	  
	  // Uses the same COBOL-only counting as setCICSLevels. For example, a stored suboption
	  // matching the second COBOL contribution selects combo index 1 and returns at once.
	  int cobolIndex = 0;
	  for(int i = 0; i < configs.length; i++) {
		  String language = configs[i].getAttribute(LANGUAGE_ATTRIBUTE);
		  String comboSubOption = configs[i].getAttribute(SUBOPTION_ATTRIBUTE);
		  if (language.trim().equalsIgnoreCase(COBOL)){
			  if(subOption.equalsIgnoreCase(comboSubOption) ){
				  cicsLevel.select(cobolIndex);
				  return;
			  }else{
				  cobolIndex++;
			  }
		 } 
	  }
  }
  
  /**
   * Joins one help paragraph per checked runtime, in the order DB2, CICS, IMS, with a blank line
   * between them. With nothing checked, the area is only hidden and its old text is kept.
   */
  private void displayMessages() {
    if (db2.getSelection() || cics.getSelection() || ims.getSelection()) {
      messages.setVisible(true);
      StringBuffer message = new StringBuffer();
      if (db2.getSelection()) {
        // Four values fill the placeholders of DB2_Edit_Help: the DB2 step and procedure, then the
        // compile step and procedure.
        String[] data = {getDB2StepName(), getDB2ProcName(), 
                          getCompileStepName(), getCompileProcName()};
        String db2Message = NLS.bind(PropertyFormPageResources.DB2_Edit_Help, data);
        message.append(db2Message);
      }
      if (cics.getSelection()) {
        if (message.length() > 0) {
          message.append("\n\n"); //$NON-NLS-1$
        }
        String cicsMessage = NLS.bind(PropertyFormPageResources.CICS_Edit_Help, getCICSStepName(), getCICSProcName());
        message.append(cicsMessage);
      }
      if (ims.getSelection()) {
        if (message.length() > 0) {
          message.append("\n\n"); //$NON-NLS-1$
        }
        // The IMS help refers to the compile step and procedure, the same ones the DB2 text
        // mentions second.
        String imsMessage = NLS.bind(PropertyFormPageResources.IMS_Edit_Help, getCompileStepName(), getCompileProcName());
        message.append(imsMessage);
      }
      messages.setText(message.toString());
    } else {
      messages.setVisible(false);
    }
  }
  
  protected String getCompileProcName() {
    return instanceHelper.getValue("COMPILE_JCL_PROCEDURE_NAME"); //$NON-NLS-1$
  }
  
  /**
   * Builds a new procedure from the current properties on each call, so the step name reflects the
   * latest stored values.
   */
  protected String getCompileStepName() {
    JCLProcedure compileProc = createCompileProcedure();
    return getStandardStepName(compileProc);
  }

  protected String getDB2ProcName() {
    return instanceHelper.getValue("HOST_DB2_JCL_PROCEDURE_NAME"); //$NON-NLS-1$
  }
  
  protected String  getDB2StepName() {
    JCLProcedure db2Proc = createDB2Procedure();
    return getStandardStepName(db2Proc);
  }
  
  protected String  getCICSProcName() {
    return instanceHelper.getValue("CICS_TRANSLATOR_JCL_PROCEDURE_NAME"); //$NON-NLS-1$
  }
  
  protected String  getCICSStepName() {
    JCLProcedure cicsProc = createCICSProcedure();
    return getStandardStepName(cicsProc);
  }
  
  /**
   * Returns the name of the first step whose type is STANDARD_STEP, or an empty string when the
   * procedure has no such step, which then appears blank in the help text.
   */
  protected String getStandardStepName(JCLProcedure procedure) {
    Iterator iterator = procedure.getSteps().iterator();
    while (iterator.hasNext()) {
      JCLProcedureStep step = (JCLProcedureStep) iterator.next();
      // 20 is the standard step type
      if (step.getType() == IJCLProcedureConstants.STANDARD_STEP) {
        return step.getName();
      }
    }
    return ""; //$NON-NLS-1$
  }
  
  protected JCLProcedure createCompileProcedure() {
    JCLProcedureRoot root = new JCLProcedureRoot();
    // Passes property key names together with procedure and step constants. The compile procedure
    // has no preprocessor key, so null is given in that position.
    JCLProcedure procedure = root.createJCLProcedure(instance, 
                                  "COMPILE_JCL_PROCEDURE_NAME", //$NON-NLS-1$
                                  IJCLProcedureConstants.PLI_COMPILE_PROCEDURE,
                                  null,
                                  "COMPILE_JOB_STEPS", //$NON-NLS-1$
                                  IJCLProcedureConstants.STANDARD_STEP,
                                  "ADDED_STEP_OPTIONS", //$NON-NLS-1$
                                  "ADDED_STEP_ADDITIONAL_JCL", //$NON-NLS-1$
                                  "ADDED_STEP_ERROR_FEEDBACK", //$NON-NLS-1$
                                  "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX"); //$NON-NLS-1$
    return procedure;
  }

  protected JCLProcedure createDB2Procedure() {
    JCLProcedureRoot root = new JCLProcedureRoot();
    // Has the same shape as the compile procedure, but uses the DB2 procedure name, preprocessor
    // and job-steps keys.
    JCLProcedure procedure = root.createJCLProcedure(instance, 
                                  "HOST_DB2_JCL_PROCEDURE_NAME", //$NON-NLS-1$
                                  IJCLProcedureConstants.PLI_DB2_PROCEDURE,
                                  "HOST_DB2_PREPROCESSOR", //$NON-NLS-1$
                                  "HOST_DB2_JOB_STEPS", //$NON-NLS-1$
                                  IJCLProcedureConstants.STANDARD_STEP,
                                  "ADDED_STEP_OPTIONS", //$NON-NLS-1$
                                  "ADDED_STEP_ADDITIONAL_JCL", //$NON-NLS-1$
                                  "ADDED_STEP_ERROR_FEEDBACK", //$NON-NLS-1$
                                  "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX"); //$NON-NLS-1$
    return procedure;
  }

  protected JCLProcedure createCICSProcedure() {
    JCLProcedureRoot root = new JCLProcedureRoot();
    // Has the same shape again, using the CICS translator procedure, separate-translator and
    // job-steps keys.
    JCLProcedure procedure = root.createJCLProcedure(instance, 
                                  "CICS_TRANSLATOR_JCL_PROCEDURE_NAME", //$NON-NLS-1$
                                  IJCLProcedureConstants.PLI_CICS_PROCEDURE,
                                  "HOST_CICS_SEPTRANSLATOR", //$NON-NLS-1$
                                  "CICS_TRANSLATOR_JOB_STEPS", //$NON-NLS-1$
                                  IJCLProcedureConstants.STANDARD_STEP,
                                  "ADDED_STEP_OPTIONS", //$NON-NLS-1$
                                  "ADDED_STEP_ADDITIONAL_JCL", //$NON-NLS-1$
                                  "ADDED_STEP_ERROR_FEEDBACK", //$NON-NLS-1$
                                  "ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX"); //$NON-NLS-1$
    return procedure;
  }

  /**
   * Lists the six property keys this page writes, the same keys set in handleSelection and
   * handleCICSLevelSelection.
   */
  public static String[] getOverridePropertyNames() {
    return new String[] { "HOST_USE_DB2", //$NON-NLS-1$
        				  "HOST_USE_DB2_ROUTINE_DEVELOPMENT", //$NON-NLS-1$
        				  "HOST_USE_DB2_ROUTINE_DEVELOPMENT_SUBSYSTEM_ID", //$NON-NLS-1$
        				  "HOST_USE_CICS", //$NON-NLS-1$
        				  "HOST_CICS_LEVEL", //$NON-NLS-1$
                          "HOST_USE_IMS" }; //$NON-NLS-1$
  }
}
