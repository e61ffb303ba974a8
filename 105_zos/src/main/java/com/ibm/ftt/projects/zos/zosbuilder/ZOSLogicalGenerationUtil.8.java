package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.services.substitutionvariables.VariableValueNotFoundException;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class ZOSLogicalGenerationUtil implements ILogicalGenerationUtil {

	protected BufferedWriter bufferedWriter;
	protected String ss = "//";

	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();

	protected Vector errFeedbkFileObjects;
	protected Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
	protected Vector preProcessErrFeedbkFileObjects = new Vector();

	protected IZOSDataSetMember member = null;
	protected String jclFilePath = "";	

	protected TSOCmdSubSystem cmdSubSystem = null;

	protected boolean create = true;

	protected boolean newMember = false;
	//The logical resource which is generated, for use of JCL job control executor. 
	protected IAbstractResource generatedLogicalResource;

	/**
	 * Write failures are swallowed, so a broken writer only shows up in later calls that do not
	 * catch errors.
	 */
	public void gettanewLine(){
		try{
			bufferedWriter.newLine();
		} catch (Exception e){
			//ignore
		}
	}

	public String getLanguageType(IAbstractResource res) {
		IPhysicalResource resource = null;
		if (res.isLogical())
		{
			// Logical resources are adapted to their physical resource so the language manager
			// works on the real file.
			resource= (IPhysicalResource)Platform.getAdapterManager().getAdapter(res, IPhysicalResource.class);	
		}
		else
		{
			resource = (IPhysicalResource)res;
		}
			
		String lang= fLanguageManager.getExtensionLanguage(resource);
		// A missing language is returned as an empty string, never null.
		if(lang != null)
			return lang;
		else
			return "";
	}
	private ILanguage getLanguage(ILogicalResource resource) {
		
		ILanguage lang = null;
		IPhysicalResource pRes = resource.getPhysicalResource();
		lang = fLanguageManager.getLanguage(pRes);
		return lang;
	}

	private String writeOptionsString(StringTokenizer optionTokens, String stepName) {
		
		boolean last = false;
		String parmLine = "";
		boolean writingParmHeader = false;
		// A null tokenizer gives back an empty string and writes nothing.
		if(optionTokens == null)
			return parmLine;
		try {
			// Produces a single line for the PARM.
			if (optionTokens.hasMoreTokens()) {
				// Creates the header only when at least one token exists. The first token then
				// joins the header line.
				parmLine = ss + " PARM." + stepName + "=(";
				bufferedWriter.write(parmLine.toUpperCase());
				writingParmHeader = true;
			}
			while (optionTokens.hasMoreTokens()) {
				String optionTokensString = optionTokens.nextToken();
				optionTokensString = adjustQuotesInToken(optionTokensString);
				if (writingParmHeader == true) {
					parmLine = "'" + optionTokensString + "'";
					writingParmHeader = false;
				} else {
					parmLine = ss + " '" + optionTokensString + "'";
				}				
				if (optionTokens.hasMoreTokens()) {
					parmLine += ",";
				} else {
					parmLine += ")";
					// The last token is not written here. It is returned with its closing ")" so
					// the caller can write it.
					last = true;
				}
				if (!last) {
					bufferedWriter.write(parmLine.toUpperCase());
					gettanewLine();
				}
			}
		} catch (IOException e) {
			LogUtil.log(4, ("IOException writing the parm string for Psuedo JCL" + e.getMessage()), "com.ibm.ftt.projects.zos", e);
		}

		return parmLine;
	}

	
	private void writeAddedStepsAdditionalJCL(Vector compileSteps, String procName, String additionalJCL) {
		
		String stepName = "";
		String addedStepAdditionalJCL = "";
		int type = 0;
		
		for (int i=0; i < compileSteps.size(); i++) {
			String step = (String) compileSteps.elementAt(i);
			
			int index = step.indexOf(",");
			if (index > -1 ) {
				stepName = step.substring(0,index);
				// Each step string has the form "name,type", for example "COBOL,21". A non-numeric
				// type throws NumberFormatException.
				type = (new Integer(step.substring(index+1))).intValue();	
			}				
			
			// Type 21 marks an added step. A step string without a comma keeps the previous step's
			// name and type.
			if (type == 21) {
				addedStepAdditionalJCL = getRelatedPropertyText(procName, stepName, additionalJCL);
				
				if (addedStepAdditionalJCL != null && !addedStepAdditionalJCL.equalsIgnoreCase("")) {
					dumpAsIsJCL(addedStepAdditionalJCL, false);
				}			
			}						
		}
	}
	
	
	private void writeAddedStepsSYSXMLSD(ILogicalResource resource, Vector compileSteps, String procName, String supportErrorFeedback, String xmlFileLocation) {
		
		String stepName = "";
		int type = 0;
		
		String supportErrorFeedbackForGivenStep = "";
		String xmlQualifierForGivenStep = "";
		
		String errFdbkString = "";
		
		
		for (int i=0; i < compileSteps.size(); i++) {
			String step = (String) compileSteps.elementAt(i);
			
			int index = step.indexOf(",");
			if (index > -1 ) {
				stepName = step.substring(0,index);
				type = (new Integer(step.substring(index+1))).intValue();	
			}				
			
			if (type == 21) {
				
				supportErrorFeedbackForGivenStep = getRelatedPropertyText(procName, stepName, supportErrorFeedback);
								
				if(supportErrorFeedbackForGivenStep != null && supportErrorFeedbackForGivenStep.equalsIgnoreCase("TRUE")) {
					xmlQualifierForGivenStep = getRelatedPropertyText(procName, stepName, xmlFileLocation);
					String resourceName = "";
					if(xmlQualifierForGivenStep != null) {
						// Allocate the error feedback output sequential files
						resourceName = ((ILZOSDataSetMember) resource).getNameWithoutExtension();
						xmlQualifierForGivenStep = xmlQualifierForGivenStep + "." + resourceName;
						// allocate the sequential file
						try{
							// The command output replaces the qualifier, so the checks below test
							// what the allocation returned and not the requested name.
							xmlQualifierForGivenStep = cmdSubSystem.executeTSOCommand("FEKFERRF "+xmlQualifierForGivenStep,null);
						}
						catch (OperationFailedException e1) {
							LogUtil.log(4,"Allocation of sequential file " + xmlQualifierForGivenStep + " failed ","com.ibm.ftt.projects.zos",e1);
						} catch (TSOCommandException e1) {
							LogUtil.log(4,"Allocation of sequential file " + xmlQualifierForGivenStep + " failed","com.ibm.ftt.projects.zos",e1);
						}
					}
					// Use the allocated sequential data set only if its name is valid
					if(xmlQualifierForGivenStep != null && xmlQualifierForGivenStep.length() < 45 && !xmlQualifierForGivenStep.startsWith(":ERR:") && !xmlQualifierForGivenStep.equals("")) { 
						ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
						linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(xmlQualifierForGivenStep.trim());
						linkedErrorFeedbackFile.setLogicalResourcePreprocessed(resource);
						preProcessErrFeedbkFileObjects.add(linkedErrorFeedbackFile);
						errorFeedbackSequentialFileNames.add(xmlQualifierForGivenStep.trim());
						//Add JCL statement
						errFdbkString = ss + stepName.trim()+".SYSXMLSD"+" DD DSN="+ xmlQualifierForGivenStep.trim() + ",";
						try {
							bufferedWriter.write(errFdbkString.toUpperCase());
							gettanewLine();
							// DISP=MOD appends to the allocated data set, so output from several
							// steps can build up in one file.
							errFdbkString = ss + "          DISP=MOD";
							bufferedWriter.write(errFdbkString.toUpperCase());
							gettanewLine();
						} catch (IOException e) {
							LogUtil.log(4,"IOException while writing the SYSXMLSD for additional step error feedback","com.ibm.ftt.projects.zos", e);
						}
					} else {
						LogUtil.log(4,"ERRFDBK:Failed to allocate the seq data set for error feedback"+xmlQualifierForGivenStep,"com.ibm.ftt.projects.zos");
					}
				}			
			}						
		}
	
	}
	

	/**
	 * Writes the run options and program arguments as PARM lines.
	 * @param optionTokens
	 * @param stepName
	 * @param resource
	 */
	private void writeRunOptionsString(StringTokenizer optionTokens, String stepName, IAbstractResource resource) {
		
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

		String parmLine = "";
		boolean writingParmHeader = false;
		
		boolean hasProgramArgs =false;
		boolean hasRunOpts = false;
		boolean runtimeOptsThenProgramArgs = false;
		
		// Decides whether run options come before or after the '/' that separates them from
		// program arguments.
		if(isRuntimeOptsBeforeProgramArgs(resource))
			runtimeOptsThenProgramArgs = true;
		
		//Check if the program arguments property is set
		String programArgs = propertiesInput.getProperty("RUNTIME.PROGRAMPARMS");
		if(programArgs != null && !programArgs.trim().equalsIgnoreCase("")){
			hasProgramArgs = true;
		}
		else{
			hasProgramArgs = false;
		}
		//Check if the run options property is set
		if(optionTokens.countTokens()>0)
			hasRunOpts = true;
		else
			hasRunOpts = false;
		
		//=========CASE 1: No program arguments specified======================
		if(!hasProgramArgs && hasRunOpts){
			try {
				int length=0;
				// Produces a single line for the PARM.
				if (optionTokens.hasMoreTokens()) {
					parmLine = ss + " PARM." + stepName + "=(";
					writingParmHeader = true;
					bufferedWriter.write(parmLine.toUpperCase());
					length = parmLine.length();
				}
				while (optionTokens.hasMoreTokens()) {
					String optionTokensString = optionTokens.nextToken();
					optionTokensString = adjustQuotesInToken(optionTokensString);
					if (writingParmHeader == true) {
						if(!runtimeOptsThenProgramArgs){
							// With program arguments first and no program arguments given, the run
							// options follow a leading '/', for example '/RPTOPTS(ON)'.
							parmLine = "'/" + optionTokensString + "'";
						}
						else{
							if (!optionTokens.hasMoreTokens()) {
								//It's the only value
								parmLine = "'" + optionTokensString + "/'";
							}
							else{
								parmLine = "'" + optionTokensString + "'";
							}
						}
						writingParmHeader = false;
					} else {
						if(!optionTokens.hasMoreTokens()){
							//It's the last value and it's not also the first
							if (runtimeOptsThenProgramArgs) {
								parmLine = ss + "    '" + optionTokensString + "/'";
							}
							else{
								parmLine = ss + "    '" + optionTokensString + "'";
							}
						}
						else{
							parmLine = ss + "    '" + optionTokensString + "'";
						}
					}
					if (optionTokens.hasMoreTokens()) {
						parmLine += ",";
					} else {
						parmLine += ")";
					}

					length += parmLine.length();
					// A token containing ENVAR keeps its original case, because environment
					// variable values may be case sensitive. Every other PARM line is folded to
					// upper case.
					boolean needsUpperCasing = parmLine.indexOf("ENVAR")==-1;
					//line continuation if maximum line length of 72 chars is exceeded
					int lineLen = 71;
					if (length > lineLen) {
						// Cuts the line at 71 characters and moves the rest to a continuation line
						// indented past the PARM header. Only one break is made, so a single token
						// that overflows twice still yields an over-long second line.
						parmLine = parmLine.substring(0, lineLen) + '\n'+ss + "             "+parmLine.substring(lineLen) ;  //wait to write JCL until line length is ensured
					}
					bufferedWriter.write(needsUpperCasing ? parmLine.toUpperCase() : parmLine ); //only fold to uppercase if parameter is not lowercase (ENVAR)
					
					gettanewLine();
					// The running length is reset after each write because every token is written
					// on its own line. Only the header line's length is added to the first token's
					// length.
					length= 0;
				}
			} catch (IOException e) {
				LogUtil.log(4, ("IOException writing the parm string for Psuedo JCL" + e.getMessage()), "com.ibm.ftt.projects.zos", e);
			}
		}
			
		
		/**
		 * CASE 2: Only program arguments are specified
		 * The program arguments are written after the '/' when runtime options come first,
		 * otherwise before it: EXEC PARM='parameters/run_options'
		 */
		if(hasProgramArgs && !hasRunOpts){
			try{
				parmLine = ss + "         PARM." + stepName + "=(";
				//Continue writing to the parm line
				if(runtimeOptsThenProgramArgs){
					parmLine += "'/" + programArgs + "'";
				}
				else{//Program arguments come before the runtime options
					parmLine += "'" + programArgs + "/'";
				}
				parmLine += ")"; //Close the parameter line
				// This line is not upper-cased, so program arguments keep their case.
				bufferedWriter.write(parmLine);
				gettanewLine();
			} catch (IOException e) {
				LogUtil.log(4, ("IOException writing the parm string for Psuedo JCL" + e.getMessage()), "com.ibm.ftt.projects.zos", e);
			}
		}

		
		/**
		 * CASE 3: Both program arguments and runtime options properties are set
		 * Program arguments first:  // EXEC PARM='PROGRAM_ARGUMENTS/'
		 *                           // ," ... ,RUNTIME_ARGUMENTS"
		 * Runtime options first:    // EXEC PARM.<STEPNAME>='RUNTIME_ARGUMENTS,"...",/PROGRAM_ARGUMENTS'
		 */
		if(hasProgramArgs && hasRunOpts){
			try{
				parmLine = ss + "         PARM." + stepName + "=(";
				writingParmHeader = true; //Using writingParmHeader flag to keep track if this is the first line of the parameter
				bufferedWriter.write(parmLine.toUpperCase()); //This line is identical for both orders
																//Immediately Continue writing to the parm line
				if(!runtimeOptsThenProgramArgs){ //Program arguments come before the runtime options
						// With program arguments first, they open the PARM on the header line,
						// ending with '/', and every run option comes after it.
						parmLine = "'" + programArgs + "/',";
						bufferedWriter.write(parmLine);
						gettanewLine();
						writingParmHeader = false;
				}
				//Iterate through the remainder of the tokens
				while (optionTokens.hasMoreTokens()) {
					String optionTokensString = optionTokens.nextToken();
					optionTokensString = adjustQuotesInToken(optionTokensString);
					if (writingParmHeader == true) {
						parmLine = "'" + optionTokensString + "'";
						writingParmHeader = false;
					} else {
						parmLine = ss + "    '" + optionTokensString + "'";
					}

					if (optionTokens.hasMoreTokens()) {
						parmLine += ",";
					} else {
						//Append the program arguments after the runtime options
						if(runtimeOptsThenProgramArgs){
							//Manipulate the last write
								parmLine = parmLine.substring(0,parmLine.length()-1); //Get rid of the closing single quote
							//Close the quote and continue
								parmLine += "',";
							//Finish out the line and write it
								bufferedWriter.write(parmLine);
								gettanewLine();
							//Manipulate the parmLine to fit the expected syntax
								parmLine = ss + "    '/" + programArgs + "'";
						}
						//Append the ')' to mark the end of the parameter			
						parmLine += ")";
					}
					bufferedWriter.write(parmLine);
					gettanewLine();
				}
			} catch (IOException e) {
				LogUtil.log(4, ("IOException writing the parm string for Psuedo JCL" + e.getMessage()), "com.ibm.ftt.projects.zos", e);
			}
		}
	}

	/**
	 * Closes a JCL stream for build.
	 * @return boolean - true if stream is closed
	 */
	public boolean closeJCLStreamForBuild() {
		try {
		// A final "//" line ends the job stream before the writer is closed.
		bufferedWriter.write(ss);
		gettanewLine();
		bufferedWriter.close();
		return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;	
	}	

	public boolean closeJCLStreamForGen(IAbstractResource logicalResource, Shell shell) {
		try {
			bufferedWriter.write(ss);
			gettanewLine();
			bufferedWriter.close();			

			IPhysicalResource parent = null;
			try {
				// For a new member, lock the parent dataset to create a unique lock; for existing member lock the member to allow generation
				int lockStatus;
				// A new member does not exist yet, so the lock is placed on the parent data set
				// under the member's name. An existing member is locked directly.
				if (newMember) {
					parent = (IPhysicalResource) member.getParent();
					lockStatus = LockManager.INSTANCE.lock(this, parent, member.getNameWithoutExtension());
				}
				else
					lockStatus = LockManager.INSTANCE.lock(this, member);
				
				// Any status other than 1 counts as a refusal. An error dialog is shown and
				// nothing is copied.
				if (lockStatus != 1) {
					MessageDialog.openError(shell, ZOSProjectsResources.JCLGENError_JCLGeneratedTitle, LockManager.getLockedResourceErrorMessage(member.getName())); 
					return false;
				}
			} catch (LockException e) {
				MessageDialog.openError(shell, ZOSProjectsResources.JCLGENError_JCLGeneratedTitle, e.getMessage());
				return false;
			}
			boolean created = false;
			try {
				// Copy the generated local JCL file into the member
				
				if (member != null && create) {
					// Copies only when a member is set and create is true. The generated local JCL
					// file at jclFilePath is the source.
					FileInputStream inputStream = new FileInputStream(jclFilePath);						
					
					if(newMember){
						member.create(inputStream, true, null);
						created = true;
					}					
					else
						member.setContents(inputStream, true, null);
				}
			}
			catch (Exception e) {
				throw e;
			} finally {
				// Unlock only the locked resource
				if (newMember && !created)
					LockManager.INSTANCE.unlock(this, parent, member.getNameWithoutExtension());
				else
					LockManager.INSTANCE.unlock(this, member);
			}

			// The member is looked up again in its data set so the logical resource is built from
			// the current physical member.
			IZOSResource resource = (IZOSResource) member.getDataset().findMember(member.getName());
			ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory)
					ResourcesCorePlugin.getLogicalResourceFactory("zos");
			ILogicalSubProject project = ((ILZOSResource) ((ILZOSDataSetMember)
					logicalResource)).getSubProject();
			// generatedLogicalResource stays unchanged when there is no subproject or the member
			// cannot be found.
			if (project != null && resource != null) {
				generatedLogicalResource = lResourceFactory.getLogicalResource(project, resource);
			}
			return true;
		} catch (Exception e) {
			LogUtil.log(4, "ZOSLogicalGenerationUtil#closeJCLStreamForGen: Caught exception", "com.ibm.ftt.projects.zos", e);
			MessageDialog.openError(shell, ZOSProjectsResources.JCLGENError_JCLGeneratedTitle, e.getMessage());
		}
		return false;
	}	

	/**Sets the value of a symbol "global variables"
	 * @param userVars	//User specified SET statement
	 * @param globalVars	//Symbols we need to replace
	 * @param resource //Zos member	
	 */
	private void writeSetString(String userVars, Vector<String> globalVars, Object resource) {
		
		if(globalVars != null) {
			for (int i=0; i < globalVars.size(); i++) {
				String globalVar = globalVars.elementAt(i);
				
				SubstitutionVariableRegistry registry = SubstitutionVariableRegistry.getRegistry();
				String value = "";
				String tempGlobalVar = "";
				tempGlobalVar = globalVar;
				//handle MSUBSTR
				if(globalVar.startsWith("MSUBSTR")) {
					int index = globalVar.indexOf("(");
					if(index > -1) {
						globalVar = globalVar.substring(0,index);
					}
				}
				try {
					value = registry.getVariableResolverClass(globalVar).getVariableValue(resource,tempGlobalVar);
				} catch (VariableValueNotFoundException e) {
					e.printStackTrace();
				}				
				
				// Variables that resolve to null or empty are left out. The rest are added as
				// NAME=VALUE; after any user SET text.
				if(value != null && !value.equals("")) {
					if(userVars == null)
						userVars ="";
					userVars = userVars + globalVar + "=" + value + ";" ;		
				}
			}
		}		
		//See if there is anything to tack to JCL
		if(userVars != null && !userVars.equals("")) {
			StringTokenizer userVarTokens = new StringTokenizer(userVars,";");		
			
			String setString = "";
			// The first variable goes on the SET line. Each later one goes on its own continuation
			// line, and every line except the last ends with a comma.
			String firstToken = userVarTokens.nextToken();
			setString= ss + "        SET " + firstToken;
			
			try {
				if (userVarTokens.hasMoreTokens())
					setString += ",";
				bufferedWriter.write(setString.toUpperCase());
				gettanewLine();
				
				//Remaining variables go on continuation lines
				while (userVarTokens.hasMoreTokens()){
					setString =  ss + "        " + userVarTokens.nextToken();
					if (userVarTokens.hasMoreTokens())
						setString += ",";
					bufferedWriter.write(setString.toUpperCase());
					gettanewLine();
	
				}
			} catch (IOException e) {
				e.printStackTrace();
			}	
		} 	
	}

	/**
	 * Returns the error feedback XML file objects
	 * @return Vector of error feedback XML file objects
	 */
	public Vector getErrorFeedbackXMLFileObjects()
	{
		return errFeedbkFileObjects;
	}

	/***********Getter for the XML sequential pre processorFiles***********************************/
	public Vector getPreProcessErrorFeedbackXMLFileNames()
	{
		return preProcessErrFeedbkFileObjects;
	}

}
