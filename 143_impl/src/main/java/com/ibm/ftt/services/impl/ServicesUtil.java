package com.ibm.ftt.services.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.jes.util.core.JesJobUtil;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultAdditionalJCLStep;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultCompileOptions;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultRemoteSyslibObject;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultSyntaxCheckProperties;
import com.ibm.ftt.services.syntaxcheck.IAdditionalJCLStep;
import com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;

/**
 *   Utility class that provides common methods used 
 *   by the services plug-in 	
 *   */

public class ServicesUtil {
	
   public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +  //$NON-NLS-1$
   " Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights -" +  //$NON-NLS-1$
   " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * This is the project captured when the object is created. Generated JCL files are looked up
	 * under its location.
	 */
	protected IProject tmpPrj = CacheManager.getProject();
	/**
	 * This is the status code reported when job submission fails for any reason.
	 */
	private final int JM_NOT_CONNECTED = 0x20000000;
	
	/**
	 * submitGeneratedJCL will submit a job from a jcl generated with a given resource
	 * @param resource
	 * @return the id of the submitted job
	 * @throws OperationFailedException
	 */
	public String submitGeneratedJCL(Object resource) throws OperationFailedException {
		
		// An object that is neither member type leaves the name empty, so the path points at the
		// project directory itself.
		String jclFileName = "";  //$NON-NLS-1$
		IOSImage image = null;
	
		if(resource instanceof ZOSDataSetMember){
			jclFileName = ((ZOSDataSetMember)resource).getNameWithoutExtension();
		} else if (resource instanceof ILZOSDataSetMember){
			jclFileName = ((ILZOSDataSetMember)resource).getNameWithoutExtension();
		}		

		    // The file name is the member name without its extension, placed directly under the
		    // cached project's location.
		    String jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
			// jcl input file 
			File file = new File(jclFilePath);
	
			image = getSystemImage(resource);
			
			// Setup for job submission 
			JesJobUtil jobUtil = new JesJobUtil(image);
			String jobId = "";  //$NON-NLS-1$
			
	
			// Submit the job 
			try {
				jobId = jobUtil.submit(file);
			} catch (Exception e) {
				// Any exception from submission, whatever its cause, is reported as a
				// JES-not-connected failure with the code above.
				throw new OperationFailedException(ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected, "com.ibm.ftt.services.impl", JM_NOT_CONNECTED);  //$NON-NLS-1$
			
			}
			
			return jobId;			
	}

	/**
	 * getSystemImage will return a system image given a incoming resource 
	 * @param resource
	 * @return the system image of the resource, or null
	 */
	public IOSImage getSystemImage(Object resource){
		
		// This returns null for any object that is not one of the two member types.
		IOSImage image = null; 		
		
		if(resource instanceof ZOSDataSetMember){
			image = ((ZOSDataSetMember)resource).getSystem();
		} else if(resource instanceof ILZOSDataSetMember){
			image = ((ILZOSDataSetMember)resource).getSystem();
		}
		
		return image;
	}
	
	/**
	 * deleteErrorFeedBackSeqFiles using the supplied vector will locate and delete any generated error feedback xml files 
	 * on the sequential project
	 * @param root
	 * @param xmlFileObjects
	 */
	public void deleteErrorFeedBackSeqFiles(ZOSCatalog root, Vector xmlFileObjects){
		
			// A null root skips all work. When root is not null, the vector must not be null.
			if (root != null){
				for(int i = 0; i< xmlFileObjects.size(); i++){
					// Every element must be an error feedback link object, and the member found by
					// name is cast to a sequential data set.
					ZOSErrorFeedbackFileLinkedWithResource xf = (ZOSErrorFeedbackFileLinkedWithResource)xmlFileObjects.elementAt(i); 
			
					String xmlFileName = xf.getErrorFeedbackXMLFileName();
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "About to find and delete " + xmlFileName); //$NON-NLS-1$ //$NON-NLS-2$
					ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet)root.findMember(xmlFileName);
			
					if(xmlSeqDS != null){
						try {
							// A failed deletion is logged and the loop moves on to the next file.
							xmlSeqDS.delete(true, null);
						} catch (OperationFailedException e) {
							LogUtil.log(IStatus.ERROR, "ServicesUtil.deleteErrorFeedbackSeqFiles: Deletion of error feedback xml file failed: " + xmlSeqDS.getName(), "com.ibm.ftt.services.impl", e);  //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				}
			}						
		}
	/**
	 * deleteAllErrorFeedBackSeqFiles using the supplied Vector will locate and delete any generated error feedback xml files 
	 * on the sequential project
	 * @param root
	 * @param xmlFileObjects
	 */
	public void deleteAllErrorFeedBackSeqFiles(ZOSCatalog root, Vector<String> xmlFileObjects){
		
		if (root != null){
			for(int i = 0; i< xmlFileObjects.size(); i++){
				// Unlike the method above, the vector here holds the file names themselves.
				String xmlFileName = xmlFileObjects.elementAt(i); 
		
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "About to find and delete " + xmlFileName); //$NON-NLS-1$ //$NON-NLS-2$
				ZOSSequentialDataSet xmlSeqDS = (ZOSSequentialDataSet)root.findMember(xmlFileName);
		
				if(xmlSeqDS != null){
					try {
						// Failures are logged, and the remaining names are still processed.
						xmlSeqDS.delete(true, null);
					} catch (OperationFailedException e) {
						LogUtil.log(IStatus.ERROR, "ServicesUtil.deleteErrorFeedbackSeqFiles: Deletion of error feedback xml file failed: " + xmlSeqDS.getName(), "com.ibm.ftt.services.impl", e);  //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}						
	}
	
	/**
	 * This method uses the selected resource to populate the information needed by the syntax check plugin in the 
	 * ISyntaxCheckProperties object required for drivers.
	 * @param resource the resource to generate the properties for
	 * @return the syntax check properties object needed by the driver
	 */
	public ISyntaxCheckProperties populatePropertiesObject(Object resource){
		DefaultSyntaxCheckProperties properties = new DefaultSyntaxCheckProperties();
		DefaultCompileOptions compileOptionsObject = new DefaultCompileOptions();
		String addedStepOptions = "";
		String addedStepAdditionalJCL = "";
		String addedStepSupportsErrorFeedback = "";
		String addedStepErrorFeedbackQualifier = "";
		ILanguage language = null;
		String compileOptions = "";
		
		// Only data set members get language-specific settings. For any other object the language
		// stays null, and an empty properties object is returned.
		if((resource instanceof ILZOSDataSetMember) || (resource instanceof ZOSDataSetMember)){
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource); 
			
			if(resource instanceof ILZOSDataSetMember){
				ILZOSDataSetMember lRes = (ILZOSDataSetMember)resource;
				language = LanguageManagerFactory.getSingleton().getLanguage(lRes.getPhysicalResource());
			}else{
				ZOSDataSetMember zRes = (ZOSDataSetMember)resource;
				language = LanguageManagerFactory.getSingleton().getLanguage(zRes);
			}
			
			// The job card is read from the resource's properties for every supported member type,
			// before the language branches.
			properties.setJobCard(propertiesInput.getProperty("JOBCARD"));
			compileOptions = language.getCompileOptions(resource);
			
			if(language.getName().equalsIgnoreCase("COBOL")){
				// Appending of compile options is on only when the property is exactly "TRUE",
				// ignoring case. A missing property means off.
				if(propertiesInput.getProperty("COBOL.COMPILE.OPTIONS.APPEND") != null && propertiesInput.getProperty("COBOL.COMPILE.OPTIONS.APPEND").equalsIgnoreCase("TRUE")){
					properties.setAppendCompileOptions(true);
				}else{
					properties.setAppendCompileOptions(false);
				}
					
				properties.setLang("COBOL");
				
				String useCICS = propertiesInput.getProperty("COBOL.CICS.USECICS");
				if(useCICS != null && useCICS.equalsIgnoreCase("TRUE")){
					compileOptionsObject.setInvokeCICSTranslator(true);
				}else{
					compileOptionsObject.setInvokeCICSTranslator(false);
				}
				
				String useDB2 = propertiesInput.getProperty("COBOL.DB2.USEDB2");
				if(useDB2 != null && useDB2.equalsIgnoreCase("TRUE")){
					compileOptionsObject.setInvokeDB2Processor(true);
					// The DBRM library is set only when DB2 is on and a location is given.
					// Otherwise the compile options object keeps its own value.
					if(propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION") != null){
						String dbrmloc = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
						compileOptionsObject.setDB2DBRMLIB(dbrmloc);
					}
				}else{
					compileOptionsObject.setInvokeDB2Processor(false);
				}
				
				addedStepOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
				addedStepAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
				addedStepSupportsErrorFeedback = propertiesInput.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");
				addedStepErrorFeedbackQualifier = propertiesInput.getProperty("COBOL.ADDED.XML.LOCATION");
							
			}else if(language.getName().equalsIgnoreCase("PLI")){
				properties.setLang("PLI");
				
				if(propertiesInput.getProperty("PLI.COMPILE.OPTIONS.APPEND") != null && propertiesInput.getProperty("PLI.COMPILE.OPTIONS.APPEND").equalsIgnoreCase("TRUE")){
					properties.setAppendCompileOptions(true);
				}else{
					properties.setAppendCompileOptions(false);
				}
				
				String useCICS = propertiesInput.getProperty("PLI.CICS.USECICS");
				if(useCICS != null && useCICS.equalsIgnoreCase("TRUE")){
					compileOptionsObject.setInvokeCICSTranslator(true);
				}else{
					compileOptionsObject.setInvokeCICSTranslator(false);
				}
				
				String useDB2 = propertiesInput.getProperty("PLI.DB2.USEDB2");	
				if(useDB2 != null && useDB2.equalsIgnoreCase("TRUE")){
					compileOptionsObject.setInvokeDB2Processor(true);
					if(propertiesInput.getProperty("PLI.DB2.DBRMLOCATION") != null){
						String dbrmloc = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
						compileOptionsObject.setDB2DBRMLIB(dbrmloc);
					}
				}else{
					compileOptionsObject.setInvokeDB2Processor(false);
				}
				
				addedStepOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
				addedStepAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
				addedStepSupportsErrorFeedback = propertiesInput.getProperty("PLI.ADDED.SUPPORT.ERRFDBK");
				addedStepErrorFeedbackQualifier = propertiesInput.getProperty("PLI.ADDED.XML.LOCATION");
				
			}else if(language.getName().equalsIgnoreCase("CPP") || language.getName().equalsIgnoreCase("C")){	
					properties.setLang("C");
					// For C and C++ the step options come from the C-specific keys when
					// "CPP.COMPILE.USEC" is "TRUE". Otherwise they come from the C++ keys. No
					// CICS, DB2 or append flags are set for these languages.
					if("TRUE".equalsIgnoreCase(propertiesInput.getProperty("CPP.COMPILE.USEC"))){ 
						addedStepOptions = propertiesInput.getProperty("CPP.STEP.COPTIONS");
						addedStepAdditionalJCL = propertiesInput.getProperty("CPP.STEP.CADDITIONALJCL");
					}else {
						addedStepOptions = propertiesInput.getProperty("CPP.STEP.OPTIONS");
						addedStepAdditionalJCL = propertiesInput.getProperty("CPP.STEP.ADDITIONALJCL");
					}
			}else if(language.getName().equalsIgnoreCase("HLASM") || language.getName().equalsIgnoreCase("ASM")){ 
					properties.setLang("ASM");
			}
		}
		
		if(language != null){
		
			String procName = language.getCompileProcedureName(resource);
			String stepName = language.getCompileStepName(resource);
			// The procedure step name string holds the standard step and any additional steps, and
			// both parsers below read it.
			String compileStepName = getCompileStepName(stepName);
			IAdditionalJCLStep[] additionalJCLSteps = getAdditionalJCLStep(procName,stepName, addedStepOptions, addedStepAdditionalJCL,addedStepSupportsErrorFeedback, addedStepErrorFeedbackQualifier); 
			properties.setJCLProcedureName(procName);
			properties.setJCLStepName(compileStepName);
			// Only C and C++ request an event data set for error feedback.
			if(language.getName().equalsIgnoreCase("C") || language.getName().equalsIgnoreCase("CPP")){ 
				properties.setGenerateEventDataSetForErrorFeedback(true);
			}
			properties.setErrorFeedbackQualifier(language.getErrorFeedbackQualifier(resource));
			properties.setAdditionalJCL(language.getAdditionalJCL(resource));
			properties.setAdditionalSteps(additionalJCLSteps);
			
			String copylibs = language.getSyslibDataSetName(resource);
			// Syslib data set names are separated by white space, and each becomes one identifier.
			// An empty string gives an empty array.
			StringTokenizer sysLibTokens = new StringTokenizer(copylibs);
			ZOSResourceIdentifier[] ids = new ZOSResourceIdentifier[sysLibTokens.countTokens()];
			// countTokens does not consume tokens, so calling it before and after sizing the array
			// gives the same count.
			int numberOfTokens = sysLibTokens.countTokens();
			for(int j=0 ;j< numberOfTokens; j++){
				ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
				identifier.setDataSetName(sysLibTokens.nextToken());
				ids[j] = identifier;
			}
			DefaultRemoteSyslibObject syslib = new DefaultRemoteSyslibObject();
			syslib.setRemoteSyslib(ids);
			properties.setSyslib(syslib);
			
			//compile options:
			compileOptionsObject.setCompileOptions(compileOptions);
			properties.setCompileOptions(compileOptionsObject);
			
			//User substitution variables:
			String userVars = language.getUserSubstitutionVariables(resource);
			Vector<String> userVarsVector = new Vector<String>();
			// User substitution variables are separated by semicolons. Empty entries are dropped.
			// A null or empty value gives an empty vector rather than null.
			if(userVars != null && !userVars.equals("")){
				StringTokenizer tokenizer = new StringTokenizer(userVars, ";");
				while(tokenizer.hasMoreTokens()){
					String token = tokenizer.nextToken();
					userVarsVector.add(token);
				}
			}
			properties.setUserSubstitutionVariables(userVarsVector);
			
			//Global substitution variables:
			Vector<String> globalVars = language.getGlobalSubstitutionVariables(resource);
			properties.setGlobalSubstitutionVariables(globalVars);	
	}
		return properties;
	}
	
	/**
	 * This method creates a array of IAdditional JCL Step objects
	 * @param procName the name of the compilation procedure that was used when building the project
	 * @param stepName the name of the step that is used to build the project
	 * @param stepAddedOptions The preference page property that contains the additional step options for each step/proc combination
	 * @param stepAddedAdditionalJCl The preference page property that contains the additional step additional jcl for each step/proc combination
	 * @param stepAddedSupportErrorFeedback The preference page property that contains the flag for error feedback support for each step/proc combination
	 * @param stepAddedErrorFeedbackQualifier The preference page property that contains the error feedback qualifier for each step/proc combination
	 * @return the additional JCL steps found in the step name
	 */
	private IAdditionalJCLStep[] getAdditionalJCLStep(String procName, String stepName, String stepAddedOptions, 
			String stepAddedAdditionalJCl, String stepAddedSupportErrorFeedback, String stepAddedErrorFeedbackQualifier){
		
		IAdditionalJCLStep[] additionalJCLSteps = (IAdditionalJCLStep[])null;
		int stepType = 0;			//get standard steps and find additional steps
		boolean stepAfterCompile = false; 	//flag used to determine if the additional step is prior to or after the standard step 
		boolean standardStep = false;		//flag used to indicate if the standard step has been specified
		String additionalStepName = "";		// current additional step name validated from step token
		String addedStepOptions = "";
		String addedStepAdditionalJCL = "";
		String addedStepSupportsErrorFeedback = ""; 
		String addedStepErrorFeedbackQualifier = ""; 
		
		// The step list is colon separated, each entry "name,type", for example
		// "PRE,21:COMPILE,20:POST,21". The result array holds one slot per entry minus one, so the
		// list must contain at least one entry and exactly one standard step (type 20). With the
		// example it has two slots: PRE marked pre-compile and POST marked post-compile.
		StringTokenizer st = new StringTokenizer(stepName, ":");
		additionalJCLSteps = new DefaultAdditionalJCLStep[st.countTokens()-1];
		int count = 0;
		while( st.hasMoreTokens()){
			String token = st.nextToken();
			// An entry without a comma keeps the name and type parsed from the previous entry, so
			// it is treated like that entry. A non-numeric type throws NumberFormatException from
			// the Integer conversion.
			int index = token.indexOf(",");
			if(index > -1){
				additionalStepName = token.substring(0,index);
				stepType = new Integer(token.substring(index+1)).intValue();
			}
			// 21 marks an additional step, 20 the standard compile step
			if(21 == stepType){
				// Additional steps seen before the standard step become pre-compile steps. Once
				// the standard step has been seen, every later additional step becomes a
				// post-compile step, because the flag is never reset.
				if(standardStep){
					stepAfterCompile = true;
				}
				// Each property string is searched for a "procName:stepName:value" entry that
				// matches both names. If none matches, an empty string is used, so the step still
				// gets built with empty options.
				addedStepOptions = getRelatedPropertyText(procName, additionalStepName, stepAddedOptions);
				addedStepAdditionalJCL = getRelatedPropertyText(procName, additionalStepName, stepAddedAdditionalJCl);
				addedStepSupportsErrorFeedback = getRelatedPropertyText(procName, additionalStepName, stepAddedSupportErrorFeedback);
				addedStepErrorFeedbackQualifier = getRelatedPropertyText(procName, additionalStepName, stepAddedErrorFeedbackQualifier);
				IAdditionalJCLStep addedStep = new DefaultAdditionalJCLStep();
				addedStep.setStepName(additionalStepName);
				addedStep.setStepOptions(addedStepOptions);
				addedStep.setStepAdditionalJCL(addedStepAdditionalJCL);
				// The flag is only ever set to true. Any value other than "TRUE" (ignoring case),
				// including an empty one, leaves the step's default.
				if(addedStepSupportsErrorFeedback.equalsIgnoreCase("TRUE")){
					addedStep.setSupportsErrorFeedbackFlag(true);
				}
				addedStep.setErrorFeedbackQualifier(addedStepErrorFeedbackQualifier);
				if(stepAfterCompile){
					addedStep.setPostCompileStep(true);
				}else{
					addedStep.setPreCompileStep(true);
				}
				additionalJCLSteps[count] = addedStep;
				count++;
			}else if (stepType == 20){ 
				standardStep = true;
			}
		}
		return additionalJCLSteps;
	}
	
	/**
	 * This method parses the compile step name(s) to determine the name of the compile step.
	 * The step name is of the format [stepname1,type1:stepname2,type2:stepname3,type3]
	 * @return the name of the standard compile step, or the last parsed step name if there is none
	 */
	private String getCompileStepName(String stepName){
		String compileStepName = "";
		int stepType = 0;
		// Returns at the first entry whose type is 20. For "PRE,21:COMPILE,20:POST,21" the result
		// is "COMPILE". With no type-20 entry it returns the name from the last entry that had a
		// comma, or "" if none did.
		StringTokenizer st = new StringTokenizer(stepName, ":");
		while(st.hasMoreTokens()){
			String token = st.nextToken();
			
			int index = token.indexOf(",");
			if(index > -1){
				compileStepName = token.substring(0,index);
				stepType = new Integer(token.substring(index+1)).intValue();
			}
			if(20 == stepType){
				return compileStepName;
			}
		}
		return compileStepName;
	}
	
	/**
	 * This method parses the supplied stringToParse based on the passed in procName and stepName search criteria.
	 * The <b>stringtoParse</b> string is in the format [procname:stepname:property;procname:stepname:property...etc.....]
	 * The property values can be any value acceptable for the property, ie, no value, spaces, etc. Multiple values
	 * for a property, ie comma separated, can exist in the property field as all text following the last occurence of :
	 * in the string will be interpreted as the property value. 
	 * @param procName The procedure name to search on
	 * @param stepName The step name to search on
	 * @param stringtoParse The string to parse for matching procName,stepName combinations
	 * @return the value of the property parsed from the stringToParse for the related procName and stepName values. Returns an
	 * empty string if no matches found.
	 *  
	 */
	private String getRelatedPropertyText(String procName, String stepName, String stringtoParse){
		String matchedText = "";
		
		// A null property string yields "". Empty entries between semicolons are skipped by
		// StringTokenizer.
		if(stringtoParse != null){
			StringTokenizer parsedTokens = new StringTokenizer(stringtoParse, ";");
			while(parsedTokens.hasMoreTokens()){
				String optionToken = parsedTokens.nextToken();

				String stepNameInOptions = "";
				String procNameInOptions = "";
				String optionsValue = "";
				// The text before the first colon is the proc name. The text between the first and
				// last colon is the step name. Everything after the last colon is the value. For
				// "PROC1:STEP1:OPT(A),B" the value is "OPT(A),B". A token with a single colon
				// yields an empty step name. A token with no colon leaves all three parts empty,
				// so it matches only an empty procName and an empty stepName.
				int index1 = optionToken.indexOf(":");
				int index2 = optionToken.lastIndexOf(":");
				if((index1 > -1) && (index2 > -1)){
					procNameInOptions = optionToken.substring(0,index1);
					stepNameInOptions = optionToken.substring(index1 + 1, index2);
					optionsValue = optionToken.substring(index2 + 1);
				}
				// Matching ignores case and does not stop at the first hit, so the last matching
				// entry in the string wins.
				if(procNameInOptions.equalsIgnoreCase(procName) && stepNameInOptions.equalsIgnoreCase(stepName)){
					if(optionsValue != null){
						matchedText = optionsValue;
					}
				}
			}
			return matchedText;
		}
		return matchedText;
	}

}
