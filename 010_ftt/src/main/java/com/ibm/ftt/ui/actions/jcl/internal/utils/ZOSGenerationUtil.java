package com.ibm.ftt.ui.actions.jcl.internal.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.ui.propertypages.dialogs.PBGenJCLFileNameInputDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

public class ZOSGenerationUtil implements ILanguageActionCorrellatorConstants {
	
	public static final String   COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2003, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	protected BufferedWriter 	bufferedWriter;
	protected Vector<String> generatedStepNumVector = null;		
	protected boolean generateJCLForBuildOrSyntax = false;	
	
	protected String 	ss = "//"; //$NON-NLS-1$
	protected String separator = "//*"; //$NON-NLS-1$
	
	public static final String RUNALWAYS = "RUNALWAYS"; //$NON-NLS-1$
	public static final String DEBUGALWAYS = "DEBUGALWAYS"; //$NON-NLS-1$
	public static final String CODECOVERAGE = "CODECOVERAGE"; //$NON-NLS-1$
	public static final String JCLGEN = "JCLGEN"; //$NON-NLS-1$
	
	protected String cobolLinkEntryFlag = ""; //$NON-NLS-1$
	protected String pliLinkEntryFlag = ""; //$NON-NLS-1$
	protected String asmLinkEntryFlag = ""; //$NON-NLS-1$
	protected String cppLinkEntryFlag = ""; //$NON-NLS-1$
	
	protected String cobolLinkEntryName = "";  //$NON-NLS-1$
	protected String pliLinkEntryName = "";  //$NON-NLS-1$
	protected String asmLinkEntryName = "";  //$NON-NLS-1$
	protected String cppLinkEntryName = "";  //$NON-NLS-1$
	
	protected String runInDebug = ""; //$NON-NLS-1$
	protected String runInIntegratedDebug = ""; //$NON-NLS-1$
	
	protected String codeCoverage = ""; //$NON-NLS-1$
	protected String codeIntegratedCoverage = ""; //$NON-NLS-1$
	
	protected String loadModuleLocation = ""; //$NON-NLS-1$
	
	protected String useIMS = ""; //$NON-NLS-1$
	protected String imsResLib = ""; //$NON-NLS-1$
	
	protected String useCICS = ""; //$NON-NLS-1$
	protected String useDB2 = ""; //$NON-NLS-1$

	protected boolean sysinWrittenForFirstAddedStep = false;
	protected boolean sysinWrittenForFirstPreCompileStep = false;
	protected boolean sysinWrittenForFirstTranslateStep = false;

	protected boolean onlyDB2 = false;
	protected boolean db2AndCICS = false;
	protected boolean onlyCICS = false;
	
	protected IResource tresource1 = null;
	protected IFile genFile = null;
	protected String jclFileName = ""; //$NON-NLS-1$
	protected String genDSName = ""; //$NON-NLS-1$
	protected String jobName = ""; //$NON-NLS-1$
	protected String datasetDisposition = ""; //$NON-NLS-1$
	
	protected String generatedLoadModuleName = ""; //$NON-NLS-1$
	
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	protected boolean lockObtainedForWriting;
	
	protected Vector errFeedbkFileObjects;
	protected Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
	
	protected Vector preProcessErrFeedbkFileObjects = new Vector();
	protected HashMap eventFileNames;
	protected ZOSDataSetMember member = null;
	protected String jclFilePath = ""; //$NON-NLS-1$
	protected IProject tmpPrj = CacheManager.getProject(); 
	protected ZOSSystemImage systemImage = null;
	protected TSOCmdSubSystem cmdSubSystem = null;

	protected boolean appendCompileOptionsToParmCard = false;
	
	boolean create = true;
	boolean newMember = false;
	
	
	public boolean openJCLFile(IPhysicalResource physicalResource, Shell shell) {

		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** com.ibm.ftt.builders.ZOSGenerationUtil.openJCLFile() begins ..."); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Create a new properties input that deals with the persistent properties associated with the resources
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(physicalResource); 
		
		boolean isFileOpenable = true;
		generateJCLForBuildOrSyntax = false;
		
		generatedStepNumVector = new Vector<String>();

		String jobCard = ""; //$NON-NLS-1$
		String jclDataSetName = ""; //$NON-NLS-1$

		// Let us get the member name without extension
		jclFileName = physicalResource.getName();
		// Only the part before the first dot is kept, for example "PAYROLL.JCL.BAK" becomes
		// "PAYROLL".
		int indexOfDot = jclFileName.indexOf("."); //$NON-NLS-1$
		if(indexOfDot > -1){
			jclFileName = jclFileName.substring(0,indexOfDot);
		} // end-if .
		
		
		String dsProperty = "GENERATEDJCL";  //$NON-NLS-1$
		// get the property value 
		String oldValue = propertiesInput.getProperty(dsProperty);

		// Get the job name from the job card
		jobCard = propertiesInput.getProperty("JOBCARD"); //$NON-NLS-1$
		// The job name is taken from the first token beginning with "//", as the text after its
		// last '/'. "//MYJOB JOB ..." gives "MYJOB". A card with no such token leaves jobName at
		// its earlier value.
		StringTokenizer st = new StringTokenizer(jobCard);
		while(st.hasMoreTokens()) {
			String curr = st.nextToken();
			if(curr.startsWith("//"))  { //$NON-NLS-1$
				// it might be the job name
				int startIndex = curr.lastIndexOf("/"); //$NON-NLS-1$
				if (startIndex > -1) {
					// we have the job name
					jobName = curr.substring(startIndex+1);
					break;
				} // end-if .
			} // end-if .
		} // end-while .
		
		PBGenJCLFileNameInputDialog fileNameInputDialog = new PBGenJCLFileNameInputDialog
															(shell,
															oldValue, 
															physicalResource,
															jclFileName,
															jobName);
		
		// Set the code page suitably 
		MVSResource mRes = ((ZOSResourceImpl)physicalResource).getMvsResource();
		String hostCp = mRes.getHostCp();
		fileNameInputDialog.setHostCodePage(hostCp);
		
		fileNameInputDialog.open();
		
		
		// Both a cancel and a close without OK stop generation before any file or member is
		// touched.
		if(fileNameInputDialog.isCanceled()) {
        	// there is no point in proceeding further
        	return false;        		
		} // end-if .

		if (!fileNameInputDialog.isOkayPressedInDialog()) {
			return false;
		} // end-if .
		
		
		// Get the JCL file name entered in the Input dialog
		jclFileName = fileNameInputDialog.getFileName().trim().toUpperCase();

		// Get the partitioned data set name from the dialog
		jclDataSetName = fileNameInputDialog.getPDSName().trim().toUpperCase();

		jobName = fileNameInputDialog.getJobName().trim().toUpperCase();

		
		genDSName = jclDataSetName;
		
		// Open the project before using
		try {
			// The cache project must exist and be open, because its location is used for the local
			// JCL file. A CoreException is only printed, and the code continues.
			if (!tmpPrj.exists()) {
				tmpPrj.create(null);
				tmpPrj.open(null);
			} else if (!tmpPrj.isOpen()) {
				tmpPrj.open(null);
			} // end-if .
		} catch(CoreException e) {
			e.printStackTrace();
		} // end-try .

		systemImage = (ZOSSystemImage)PBResourceUtils.findSystem(physicalResource);
		cmdSubSystem = (TSOCmdSubSystem)(Object)PBResourceMvsUtils.getCmdSubSystem(systemImage);
		
		ZOSPartitionedDataSet dataSet = null;
		
		ZOSCatalog root = (ZOSCatalog) systemImage.getRoot();
		ZOSDataSet foundDataSet = (ZOSDataSet) root.findMember(jclDataSetName);
		
		// Check if the target data set is migrated.
		if(foundDataSet != null && foundDataSet.isMigrated())
		{
			MessageDialog.openError(
					shell,
					ZOSProjectsResources.JCLGENMessage_JCLGeneratedErrorTitle,
					NLS.bind(ZOSProjectsResources.JCLGENError_datasetMigrated,
					new Object[]{jclDataSetName}));
			return false;
		}
		
		// A data set that exists but is not partitioned is handled the same way as a missing one.
		if(foundDataSet != null && foundDataSet instanceof ZOSPartitionedDataSet){			
			dataSet = (ZOSPartitionedDataSet) foundDataSet;
		}
		if (dataSet == null){
			MessageDialog.openError(
					shell,
					ZOSProjectsResources.PBJCLGenAction_doesnotExistTitle,
					ZOSProjectsResources.PBJCLGenAction_dataSetdoesnotExistMessage);
			return false;
		} else {
			// Now find the member for the generated JCL in the data set
			member = (ZOSDataSetMember)dataSet.findMember(jclFileName);

			// A missing member is created through the physical resource factory and flagged as
			// new. An existing one is overwritten only if the user agrees.
			if (member == null){
				IPhysicalResourceFactory prf = 
					FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().
						getFactory(((ZOSPartitionedDataSetImpl)dataSet).getClass(),ZOSDataSetMemberImpl.class);
				member = (ZOSDataSetMember) prf.getPhysicalResource(dataSet,ZOSDataSetMember.class, jclFileName);
				newMember = true;				
			}else{
				boolean createMember = MessageDialog.openQuestion(shell,
																  ZOSProjectsResources.PBJCLGenAction_alreadyExists,
																  ZOSProjectsResources.PBJCLGenAction_questionOverride);
				if (!createMember){
					// do not create new member		
					create = false;
					// create is cleared so callers can tell that the user refused to overwrite, as
					// opposed to some other failure.
					return false;
				}
				member.setDataset(dataSet);
				member.setNameWithoutExtension(jclFileName);
			}
					
			// The local file is named after the member with no extension, so a later generation
			// for the same member name overwrites it.
			jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclFileName;
		}
		
		if ( isFileOpenable ) {
			try {
				// The writer uses the resource's local code page; an unknown code page surfaces
				// here as an IOException and makes the method return false.
				bufferedWriter = new BufferedWriter(new OutputStreamWriter((new FileOutputStream(jclFilePath)), mRes.getLocalCp())); 
				setJclFilePath(jclFilePath);
			} catch (IOException e) {
				LogUtil.log(
						IStatus.ERROR,
						"IOException trying to create buffered writer in ZOSGenerationUtil.openJCLFile()"+ e.getMessage(), //$NON-NLS-1$
						"com.ibm.ftt.ui.actions"); //$NON-NLS-1$
				e.printStackTrace();
				isFileOpenable = false;
			}
		} // end-if .
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** com.ibm.ftt.builders.ZOSGenerationUtil.openJCLFile() ends ..."); //$NON-NLS-1$ //$NON-NLS-2$
		return isFileOpenable;
	} // end-openJCLFile()
	
	/*
	 * used to create a file to dump the generarted jcl for syntax checking 
	 */
	public boolean openJCLFileForSyntax(IPhysicalResource physicalResource) {
		boolean openSucess = true;
		// This marks the output as being for build or syntax checking, unlike openJCLFile, which
		// clears the flag.
		generateJCLForBuildOrSyntax = true;
		String jclName = "";
		generatedStepNumVector = new Vector<String>();
		String encoding = "UTF-8";

		systemImage = (ZOSSystemImage)PBResourceUtils.findSystem(physicalResource);
		cmdSubSystem = (TSOCmdSubSystem)(Object)PBResourceMvsUtils.getCmdSubSystem(systemImage);
		
		jclName = ((ZOSDataSetMemberImpl)physicalResource).getNameWithoutExtension();
		
		// Open the project before using
		try {
			if (!tmpPrj.exists()) {
				tmpPrj.create(null);
				tmpPrj.open(null);
			} else if (!tmpPrj.isOpen()) {
				tmpPrj.open(null);
			} // end-if .
		} catch(CoreException e) {
			e.printStackTrace();
		} // end-try .

		
		
		jclFilePath = tmpPrj.getLocation().toString() + File.separator + jclName;
		
		try {
			// Use the charset of the member if it can be determined
			try {
				// Any failure while reading the member's charset is ignored and the UTF-8 default
				// is kept. A null charset would make the writer constructor throw.
				if(physicalResource instanceof ZOSDataSetMember) {
			        encoding = ((ZOSDataSetMember)physicalResource).getCharset();
				}
				else if(physicalResource instanceof LZOSDataSetMember) {
				    encoding = ((LZOSDataSetMember)physicalResource).getCharset();
				}
			} catch (Exception e) {}
			bufferedWriter = new BufferedWriter(new OutputStreamWriter((new FileOutputStream(jclFilePath)), encoding)); 
			setJclFilePath(jclFilePath);
		} catch (IOException e) {
			LogUtil.log(
				IStatus.ERROR,
				"IOException trying to create buffered writer in ZOSGenerationUtil.openJCLFile()"+ e.getMessage(), //$NON-NLS-1$
				"com.ibm.ftt.ui.actions"); //$NON-NLS-1$
			e.printStackTrace();
			openSucess = false;
		}
		
		Trace.trace(this, "com.ibm.ftt.resources.core", 3, "*** com.ibm.ftt.builders.ZOSGenerationUtil.openPsuedoJCLFile() ends ..."); //$NON-NLS-1$ //$NON-NLS-2$
		return openSucess;
	} // end-openJCLFileForSyntax() . 
	
	public boolean writeJobCard(IPhysicalResource physicalResource) {
		// Create a new properties input that deals with the persistent properties
		// associated with the resources
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.
			getResourcePropertiesInput(physicalResource); 		
		boolean isWriteSuccess = true;
		
		// Get the properties from the properties input
		String jobCard = propertiesInput.getProperty("JOBCARD"); //$NON-NLS-1$
		
		// Get the index of the "JOB" keyword, skipping occurrences inside the job name
		int indexToJobCard = jobCard.indexOf("JOB"); //$NON-NLS-1$
		// Skip "JOB" hits that are not preceded by whitespace, so a job name such as //MYJOBX is
		// not mistaken for the JOB keyword. A hit at index 0 ends the loop and is used as is; if
		// no standalone "JOB" exists the index ends at -1.
		while (indexToJobCard > 0 && !Character.isWhitespace(jobCard.charAt(indexToJobCard - 1))) {
			indexToJobCard = jobCard.indexOf("JOB", indexToJobCard + 1); //$NON-NLS-1$
		}
		
		// now get the string after "JOB"
		String restOfJobCard = ""; //$NON-NLS-1$
		if (indexToJobCard > -1){
			// restOfJobCard keeps everything from "JOB" onward with a leading blank. For
			// "//OLDNAME JOB (ACCT),CLASS=A" and jobName "NEWJOB" the card becomes "//NEWJOB JOB
			// (ACCT),CLASS=A".
			restOfJobCard = " " + jobCard.substring(indexToJobCard);	 //$NON-NLS-1$
		}
		
		// An empty jobName leaves the stored job card untouched, so the card is written exactly as
		// found in the properties.
		if (!jobName.equals("")){ //$NON-NLS-1$
			jobCard =  "//" + jobName + restOfJobCard; //$NON-NLS-1$
		}
		
		dumpAsIsJCL(jobCard, false);
		
		try {
			bufferedWriter.write(separator);
		} catch (IOException e) {
			LogUtil.log(
					IStatus.ERROR,
					"IOException while writing the Job card in ZOSGenerationUtil.writeJobCard()"+ e.getMessage(), //$NON-NLS-1$
					"com.ibm.ftt.ui.actions"); //$NON-NLS-1$
			e.printStackTrace();
			isWriteSuccess = false;
		} // end-try .
		gettanewLine();
		return isWriteSuccess;
	}
	/**
	 * get the addtional jcl text to be included in the jcl file
	 */	
	protected void writeAddedStepsAdditionalJCL(Vector compileSteps,String procName,String additionalJCL)
	{				
		String stepName = ""; //$NON-NLS-1$
		String addedStepAdditionalJCL="";//$NON-NLS-1$
		int type = 0;
		for(int i=0;i<compileSteps.size();i++){
            String uid = (String)compileSteps.elementAt(i);						
			int indexOfComma = uid.indexOf(","); //$NON-NLS-1$
			if (indexOfComma > -1) {
				stepName = uid.substring(0, indexOfComma);
				// Each entry is "STEPNAME,TYPE". An entry without a comma keeps stepName and type
				// from the previous entry, so it can repeat that step's output. A non-numeric type
				// throws NumberFormatException.
				type = new Integer(uid.substring(indexOfComma + 1)).intValue();
			}
			// type 21 marks an added step
			if ( type == 21) {				
				addedStepAdditionalJCL = getRelatedPropertyText(procName,stepName,additionalJCL);				
				// An empty result means no additional JCL is configured for this proc and step, so
				// nothing is written.
				if (addedStepAdditionalJCL != null && !addedStepAdditionalJCL.equalsIgnoreCase("")) { //$NON-NLS-1$		     	    
					   dumpAsIsJCL(addedStepAdditionalJCL, false);
				} // end-if .					 
		    } // end-if .			
		} // end-for .
	}
	/**
	 * get the JCLGen information for error feedback
	 */
	protected void writeAddedStepsSYSXMLSD(IPhysicalResource physicalResource,Vector compileSteps,String procName,String supportErrorFeedback,String xmlFileLocation)
	{				
		String stepName = ""; //$NON-NLS-1$
		int type = 0;			
		String supportErrorFeedbackForGivenStep="";//$NON-NLS-1$			
		String xmlQualifierForGivenStep="";//$NON-NLS-1$
		String errFdbkString="";
		for(int i=0;i<compileSteps.size();i++){
            String uid = (String)compileSteps.elementAt(i);						
			int indexOfComma = uid.indexOf(","); //$NON-NLS-1$
			if (indexOfComma > -1) {
					stepName = uid.substring(0, indexOfComma);
					// Same "STEPNAME,TYPE" parsing as in writeAddedStepsAdditionalJCL. An entry
					// without a comma reuses the previous step's values.
					type = new Integer(uid.substring(indexOfComma + 1)).intValue();
			}		
			// type 21 marks an added step
			if ( type == 21) {				
				supportErrorFeedbackForGivenStep = getRelatedPropertyText(procName,stepName,supportErrorFeedback);				
				String resourceName="";
				if (supportErrorFeedbackForGivenStep!=null&&supportErrorFeedbackForGivenStep.equalsIgnoreCase("TRUE")){					 //$NON-NLS-1$
					xmlQualifierForGivenStep=getRelatedPropertyText(procName,stepName,xmlFileLocation);
					if (xmlQualifierForGivenStep!=null){
					    resourceName = ((ZOSDataSetMember)physicalResource).getNameWithoutExtension();						
					    xmlQualifierForGivenStep=xmlQualifierForGivenStep+"."+resourceName; //$NON-NLS-1$
					    try {
							// The command output replaces the qualifier. If the command throws,
							// the qualifier keeps the unallocated "<location>.<member>" name and
							// still goes through the check below.
							xmlQualifierForGivenStep = cmdSubSystem.executeTSOCommand("FEKFERRF "+xmlQualifierForGivenStep,null); //$NON-NLS-1$
						} catch (OperationFailedException e) {
							LogUtil.log(IStatus.ERROR,"Allocation of sequential file "+xmlQualifierForGivenStep+" failed " ,"com.ibm.ftt.ui.actions",e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						} catch (TSOCommandException e) {
							LogUtil.log(IStatus.ERROR,"Allocation of sequential file "+xmlQualifierForGivenStep+" failed", "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						}
					}
					// The TSO command result is used as a data set name only if it is non-empty,
					// shorter than 45 characters and does not start with ":ERR:"; anything else is
					// logged as a failed allocation and no SYSXMLSD DD is written.
					if ((xmlQualifierForGivenStep!=null)&&((xmlQualifierForGivenStep.length()<45)&&!xmlQualifierForGivenStep.startsWith(":ERR:")&&!xmlQualifierForGivenStep.equals(""))){ //$NON-NLS-1$
						ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();						
						linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(xmlQualifierForGivenStep.trim());
						linkedErrorFeedbackFile.setPhysicalResourcePreprocessed(physicalResource);						
						// The linked feedback file and its sequential name are appended on every
						// matching step, so these vectors grow across calls until the caller
						// clears them.
						preProcessErrFeedbkFileObjects.add(linkedErrorFeedbackFile);						
						errorFeedbackSequentialFileNames.add(xmlQualifierForGivenStep.trim());
						// Two JCL lines are produced, for example "//COMPILE.SYSXMLSD DD
						// DSN=HLQ.X.MEMBER," followed by "//          DISP=MOD". Both are
						// upper-cased before writing.
						errFdbkString = ss + stepName.trim() + ".SYSXMLSD DD DSN=" + xmlQualifierForGivenStep.trim() + "," ; //$NON-NLS-1$
                        try {	
                        	bufferedWriter.write(errFdbkString.toUpperCase());
                        	gettanewLine();
                        	errFdbkString = ss + "          DISP=MOD"; //$NON-NLS-1$
                        	bufferedWriter.write(errFdbkString.toUpperCase());
 	                        gettanewLine();
								
                        } catch (IOException e) {
							LogUtil.log(IStatus.ERROR,"IOException while writing the SYSXMLSD for additional step error feedback" ,"com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					else{
						LogUtil.log(IStatus.ERROR,"ERRFDBK:Failed to allocate the seq data set for error feedback"+xmlQualifierForGivenStep,"com.ibm.ftt.ui.actions"); //$NON-NLS-1$ //$NON-NLS-2$
					}	
					
				} // end-if .
			}
					
		} // end-for .		
	}
	/*
	 * parse the String to get the related SupportErrorFeedback property text or Additional information property text for 
	 * PROCNAME,STEPNAME in the given String array
	 */
	protected String getRelatedPropertyText(String procName,String stepName,String stringtoParse){
		String matchedText = ""; //$NON-NLS-1$
		
		String optionToken="";//$NON-NLS-1$
		String stepNameInOptions = "";    //$NON-NLS-1$
     	String procNameInOptions = "";//$NON-NLS-1$
		String optionsValue = "";//$NON-NLS-1$
		int index1 = -1;
		int index2 = -1;				
		// stringtoParse is a ';'-separated list of "PROC:STEP:VALUE" entries. PROC runs up to the
		// first ':' and VALUE starts after the last ':', so STEP may itself contain colons. A null
		// stringtoParse throws here.
		StringTokenizer parsedTokens = new StringTokenizer(stringtoParse,";"); //$NON-NLS-1$
		while(parsedTokens.hasMoreTokens()){						
			optionToken = parsedTokens.nextToken();						
			stepNameInOptions = "";    //$NON-NLS-1$
		    procNameInOptions = "";//$NON-NLS-1$
		    optionsValue = "";//$NON-NLS-1$
		    index1 = optionToken.indexOf(":");//$NON-NLS-1$
			index2 = optionToken.lastIndexOf(":");//$NON-NLS-1$								
			// A token with a single ':' gives index1 == index2, so the step name is empty and the
			// value is everything after the colon.
			if (index1 > -1 && index2 > -1) {
				procNameInOptions = optionToken.substring(0,index1);
				stepNameInOptions = optionToken.substring(index1 +1,index2);						
				optionsValue = optionToken.substring(index2+1);										
			}
			// No break is taken, so when several entries match, the last one wins. With no match
			// the result is "", never null.
			if (procNameInOptions.equalsIgnoreCase(procName) && stepNameInOptions.equalsIgnoreCase(stepName)&&optionsValue!=null){						
				matchedText=optionsValue;
			}
		
		}
		return matchedText;
	}
} // end-class .
