/*
 * Checks values typed into property form fields and, on failure, shows an error or warning against
 * the field through the message helper and returns false. The code variants are worked out once in
 * the constructor from the host code page of the system name. Every data set name syntax check
 * then uses them. Data set fields hold space-separated names: each name is checked for syntax
 * first and for length second, and existence checks look each name up through the z/OS physical
 * resource finder.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.mvs.client.validation.MVSNameValidationResources;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.StringTokenizer;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Validates values entered in property form page fields and
 * reports problems through a message manager helper.
 */

public class Validator {
	
	public static final String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009, 2011" +
			" All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure" +
			" restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$ 

	
	 /**
	  * Passed to every data set name syntax check together with the code variants; angle brackets
	  * are also how placeholder names such as <HLQ> are written.
	  */
	 private static String SPECIAL_CHARACTERS = "<>";
	
	//Code variants to be used in data set validation.
	 private String fCodeVariants = ""; //$NON-NLS-1$
	
	/**
	 * Helper used to display messages
	 */
	private MessageManagerHelper helper;
	
	private PBTextFieldValidationUtil validationUtil;
	
	/**
	 * Used for the code variants and for the host code page in member checks;
	 * validateDataSetsExist takes its own system name argument instead.
	 */
	private String systemName;
	
	/**
	 * Limit on the typed options plus the parameters added for SQL and CICS.
	 */
	private static final int COMPILE_OPTIONS_LENGTH_LIMIT = 100;
	private static final String PLI_CICS_PARM = "SYSTEM(CICS),PP(MACRO,CICS)";
	private static final String PLI_SQL_PARM = "PP(SQL),LIB";
	private static final String COBOL_CICS_PARM = "CICS";
	private static final String COBOL_SQL_PARM = "SQL";
	/**
	 * A placeholder <HLQ> prefix counts as HLQ_LENGTH_LIMIT characters toward this limit.
	 */
	private static final int DATASET_NAME_LENGTH_LIMIT = 44;
	private static final int HLQ_LENGTH_LIMIT = 8;
	
	/**
	 * Constructor
	 * @param helper
	 * @param systemName
	 */
	public Validator(MessageManagerHelper helper, String systemName){
		this.helper = helper;
		validationUtil = new PBTextFieldValidationUtil();
		this.systemName=systemName;
		// Must run after systemName is set, since it reads that field.
		initializeCodeVariants();
	}
	
	/**
	 * Adds the lengths of the SQL and CICS parameters that apply to the category and compares the
	 * sum with the limit. For example, COBOL with both enabled adds 3 + 4 = 7, so 94 typed
	 * characters give 101 and fail. PL/I with both adds 11 + 27 = 38. Categories other than these
	 * two get nothing added.
	 */
	public boolean validateCompileOptions(Text compileOptionsField, InstanceHelper instanceHelper, ICategoryInstance instance) {
		int optionsLength = compileOptionsField.getText().length();
		String useSQL = instanceHelper.getValue("HOST_USE_DB2"); //$NON-NLS-1$
		String useCICS = instanceHelper.getValue("HOST_USE_CICS"); //$NON-NLS-1$
		String language = instance.getCategory().getName();
		if (language.equals("COBOL_SETTINGS")) { //$NON-NLS-1$
			if (useSQL.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				optionsLength += COBOL_SQL_PARM.length();
			}
			if (useCICS.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				optionsLength += COBOL_CICS_PARM.length();
			}
		} 
		if (language.equals("PLI_SETTINGS")) { //$NON-NLS-1$
			if (useSQL.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				optionsLength += PLI_SQL_PARM.length();
			}
			if (useCICS.equalsIgnoreCase("TRUE")) { //$NON-NLS-1$
				optionsLength += PLI_CICS_PARM.length();
			}
		} 
		if (optionsLength > COMPILE_OPTIONS_LENGTH_LIMIT) {
			helper.displayErrorMessage(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded, compileOptionsField);
			return false;
		}
		return true;
	}
	
	public boolean validateOptions(Text optionsField){
		String options = optionsField.getText();
		if (!validationUtil.countLengthOfParms(options)){
			helper.displayErrorMessage(PropertyPagesResources.PBBaseTabPage_optionsLengthExceeded, optionsField);
			return false;
		}
		return true;
	}
	
	public boolean validateProcAndStepName(Text procAndStepNameField) {
		// An empty field fails here first with its own empty-field message, so the name check only
		// sees non-blank text.
		boolean isEntrySpecified = validateValueSpecified(procAndStepNameField);
		if (!isEntrySpecified)
			return false;
		String procAndStepName = procAndStepNameField.getText();
		if (!validationUtil.validateEntryNames(procAndStepName)){
			helper.displayErrorMessage(MVSNameValidationResources.MVSNameValidation_DataSetName_invalidQualifierLength, procAndStepNameField);
			return false;
		}
		return true;
	}
	
	public boolean validateDataSets(Text dataSetText) {
	 	String dataSets = dataSetText.getText();
	 	return validateDataSets(dataSets, dataSetText);
	}
	 
	private boolean validateDataSets(String dataSets, Text dataSetText) {
		  // A syntax failure shows the error for its return code. A length failure shows only a
		  // warning, but both return false.
		  int rc = checkDataSets(dataSets);
		  if (rc != 0) {
			  helper.displayErrorMessage(PBMVSNameValidator.getSingleton().getErrorMessage(rc), dataSetText);
			  return false;
		  }
		  boolean result = true;
		  result = checkDataSetNamesLength(dataSets);
		  if(!result){
			  helper.displayWarningMessage(PropertyFormPageResources.Possible_Illegal_Dataset_Name_Length, dataSetText);
			  return false;
		  }
		  return true;
	}
	
	//Validate that each data set name is valid syntactically
	//Return 0 if validate, or return rc code indicate reason for reject
	private int checkDataSets(String dataSets) {
		
		// Stays 0 when the text is empty or only spaces, so an empty list passes.
		int rc = 0;
		
		//Each data set should be separated by a space
		StringTokenizer tokenizer = new StringTokenizer(dataSets, " "); //$NON-NLS-1$
		
		while(tokenizer.hasMoreTokens()){
			String dataSet = tokenizer.nextToken();
			rc = PBMVSNameValidator.getSingleton().validateDataSetName(dataSet, SPECIAL_CHARACTERS, fCodeVariants);	
			if (rc != 0) {  //stop at the first data set name that is invalid
				break;  //break while loop
			}	
		}
		
		return rc;  //0 if no data set name is invalid
				
	}
	
	private boolean checkDataSetNamesLength(String dataSets) {
		 StringTokenizer tokenizer = new StringTokenizer(dataSets, " "); //$NON-NLS-1$
		
		 while(tokenizer.hasMoreTokens()){
			 String pdsName = tokenizer.nextToken();
			 int pdsNameLength = pdsName.length(); 
			 // For example, "<HLQ>.COBOL.SOURCE" leaves ".COBOL.SOURCE", which is 13 characters,
			 // and adds 8 for a length of 21.
			 if (pdsName.startsWith("<HLQ>")) {  //this allows for placeholder names for using "HLQ"
				 String pdsNameWithoutHLQ = pdsName.substring("<HLQ>".length());  //remove placeholder name
				 pdsNameLength = HLQ_LENGTH_LIMIT + pdsNameWithoutHLQ.length();
			 }
			 if(pdsNameLength > DATASET_NAME_LENGTH_LIMIT){
				 return false;
			 }
		 }
		 return true;
	}
	 
	public boolean validateValueSpecified(Text compileOptionsField) {
		String value = compileOptionsField.getText();
		// Whitespace-only text counts as empty.
		if (value != null && !value.trim().equals("")) { //$NON-NLS-1$
			return true;
		} else {
		 	helper.displayErrorMessage(PropertyPagesResources.WizardPage_emptyField, compileOptionsField);		 	
			return false;
		}
	}
	
	public boolean validateValueSpecified(Combo combo) {
		// A combo with nothing selected reports index -1.
		if (combo.getSelectionIndex() < 0){
		 	helper.displayErrorMessage(PropertyPagesResources.WizardPage_emptyField, combo);			
			return false;
		} 
		return true;
	}
	
	public boolean validateComboNotEmpty(Combo combo, String message){ 
		if (combo.getItemCount() == 0) {
			helper.displayErrorMessage(message, combo);		
			return false;
		}
		return true;
	}
	
	/**
	 * Keeps going after a missing name, so each missing one gets its own message. It returns early
	 * only when the system is found and not connected: a dialog is shown instead, because
	 * existence can't be judged then. Names skipped by canCheckDataset count as present.
	 */
	public boolean validateDataSetsExist (String systemName, Text dataSetText) {
		String dataSets = dataSetText.getText();
		StringTokenizer tokenizer = new StringTokenizer(dataSets, " "); //$NON-NLS-1$
		boolean errorFlag = false;
		while (tokenizer.hasMoreTokens()){
			String dataSet = tokenizer.nextToken();
			if (canCheckDataset(dataSet)) {
				if (!datasetExists(systemName, dataSet)) { 
					ZOSSystemImage system = PBResourceMvsUtils.findSystem(systemName);
					if (system != null && !system.isConnected()) {
						Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						MessageDialog.openError(shell, PropertyFormPageResources.Dataset_Validation,
								NLS.bind(PropertyFormPageResources.System_Not_Connected, systemName));	
						return false;
					}
					helper.displayErrorMessage(NLS.bind(PropertyFormPageResources.Dataset_Does_Not_Exist, dataSet), dataSetText, 1);				
					errorFlag = true;
				}
			}
		}
		if (!errorFlag) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/*
	 * Don't attempt to validate datasets that contain data set pattern names.
	 */
	protected boolean canCheckDataset(String dataset) {
		// Names holding '<' or '&' are patterns, not real names, so they are not looked up.
		int index = dataset.indexOf('<');
		if (index > -1) {
			return false;
		}
		index = dataset.indexOf('&');
		if (index > -1) {
			return false;
		}
		return true;
	}
	
	protected boolean datasetExists(String systemName, String dataset) {
		ZOSResourceIdentifier resourceID = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		resourceID.setSystem(systemName);
		resourceID.setDataSetName(dataset);
		IPhysicalResource zosPE = null;
		zosPE = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(resourceID);
		// Any resource found for the system and name counts as existing.
		if (zosPE != null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Initialize code variants for the system.
	 */
	private void initializeCodeVariants(){
		// Without a system name or code page, a FINE trace is written and the variants stay empty.
		if (this.systemName != null){
			String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(this.systemName);
		
			if(hostCp != null && hostCp.length() >0)
				this.fCodeVariants = PBMVSNameValidator.getSingleton().getCodeVariants(hostCp);
			else
				Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, "Validator#initializeCodeVariants Host code page was null or empty, unable to initialize the code variants."); //$NON-NLS-1$ //$NON-NLS-2$
		}else{
			Trace.trace(this, "com.ibm.ftt.properties", Trace.FINE, "Validator#initializeCodeVariants System name was null, unable to initialize the code variants."); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	/*
	 * The DB2 subsystem id is only required when isSubSystem is true.
	 */
	public void validateSubSystemID( Text subsystemId, boolean isSubSystem){
		// Clearing first removes an earlier error once a subsystem ID is given or is no longer
		// required.
		helper.clearMessages(subsystemId);
		if (isSubSystem && subsystemId.getText().trim().isEmpty())
			helper.displayErrorMessage(PropertyFormPageResources.Provide_DB2_SubSystem_ID, subsystemId);			
	}
	
	public boolean validateDataSetAndMember(Text dataSetText){
		return validateDataSetAndMember(dataSetText, false);
	}
	
	public boolean validateDataSetAndEmptyMember(Text dataSetText){
		return validateDataSetAndMember(dataSetText, true);		
	}
	
	/*
	 * allowEmptyMember - allowed to validate dataset(empty)
	 */
	private boolean validateDataSetAndMember(Text dataSetText, boolean allowEmptyMember){
	 	
		// The data set is the text before the first '(' and the member is the text between it and
		// the last ')'. For example, "A.B(MEM)" gives "A.B" and "MEM". "A.B(MEM" has no ')' and
		// gives an empty member. Without '(' the whole text is the data set and no member is
		// checked.
		String dataSetLibrary = dataSetText.getText();
		int dsEndIndex = dataSetLibrary.indexOf('(');
		String dataSet = "";
		String member = "";
		if (dsEndIndex>-1){
			dataSet = dataSetLibrary.substring(0,dsEndIndex);
			int memberEndIndex = dataSetLibrary.lastIndexOf(')');
			if (memberEndIndex>-1 && memberEndIndex>dsEndIndex) {
				member = dataSetLibrary.substring(dsEndIndex + 1, memberEndIndex);
			}	
		}
		else {
			dataSet = dataSetLibrary;
		}
		
		//Empty data set
		if ("".equals(dataSet)) { //$NON-NLS-1$
			// This explicit check is what rejects an empty data set, because validateDataSets
			// finds no tokens in "" and passes it.
			int rc = PBMVSNameValidator.getSingleton().validateDataSetName(dataSet, SPECIAL_CHARACTERS, fCodeVariants);	
			if(rc != 0){
				helper.displayErrorMessage(IMVSNameValidator.singleton.getErrorMessage(rc), dataSetText);	
				return false;
			}
		}
	
		//Validate data set name
		boolean result = validateDataSets(dataSet, dataSetText);
		if (!result){
			return result;
		}
			
		//Validate member name
		if (dsEndIndex>-1 && 
				(!allowEmptyMember || !dataSetLibrary.endsWith("()"))) {
			// Runs whenever '(' is present, except when empty members are allowed and the text
			// ends in "()". So "A.B()" passes validateDataSetAndEmptyMember, while
			// validateDataSetAndMember checks the empty member. The host code page is fetched
			// again here, not taken from the cached code variants.
			String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(systemName);
			int rc = IMVSNameValidator.singleton.validateMemberName(member, hostCp);
			if(rc != 0){
				helper.displayErrorMessage(IMVSNameValidator.singleton.getErrorMessage(rc), dataSetText);	
				return false;
			}	
		}
		return true;
	}

}
