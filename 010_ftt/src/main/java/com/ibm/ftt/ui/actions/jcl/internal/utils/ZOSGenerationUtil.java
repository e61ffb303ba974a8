package com.ibm.ftt.ui.actions.jcl.internal.utils;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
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
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.ui.utils.NonTranslatableResourceBundle;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.core.CorePlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import com.ibm.debug.daemon.CoreDaemon;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.services.substitutionvariables.VariableValueNotFoundException;
import java.io.FileInputStream;
import com.ibm.ftt.generation.utils.dialogs.LoadModuleMemberNameInputDialog;
import com.ibm.ftt.rse.debug.DebugSubSystemUtil;
import com.ibm.ftt.rse.debug.subsystems.DebugSubSystem;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;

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

	// the action code (compile, link, go, debug, code coverage) the caller generates the JCL for, set before the steps
	protected int action;

	public void setAction(int action) {
		this.action = action;
	}

	protected boolean appendCompileOptionsToParmCard = false;
	
	boolean create = true;
	boolean newMember = false;
	
	
	public boolean openJCLFile(IPhysicalResource physicalResource, Shell shell) {

		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.builders.ZOSGenerationUtil.openJCLFile() begins ..."); //$NON-NLS-1$ //$NON-NLS-2$
		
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
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.builders.ZOSGenerationUtil.openJCLFile() ends ..."); //$NON-NLS-1$ //$NON-NLS-2$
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
		
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.builders.ZOSGenerationUtil.openPsuedoJCLFile() ends ..."); //$NON-NLS-1$ //$NON-NLS-2$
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


	
 	
	/**
	 * writes the compileSteps in the vector
	 * @param resourceVector the resources to compile
	 * @param type the kind of compile (1 syntax check, 2 build, 3 compile)
	 * @return false if a compile step could not be written
	 */
	public boolean writeCompileStep(Vector resourceVector, int type){
		boolean status=true;

		IPhysicalResource resource=null;

		String compileProcName = "";
    	String compileStepName = "";
    	String compileStepsDescription="";
    	String compileOptions = "";
    	String listingDataSetName = "";
    	String sysDebugDataSetName="";
    	String objectDataSetName="";
    	String syslibDataSetName="";
    	String outputXMLDataSetName="";
    	String additionalCompileJCL="";
    	boolean supportsErrorFeedback=false;
    	String dsectStepName = "";
    	String mapObjdeckDataSetName="";
    	String dsctLibDataSetName="";
    	String compileStep2Name="";
    	String formatDataSetName="";
    	String useCICSForCompile="";
    	String useSeparateTranslateStep="";
    	String useDB2ForCompile="";
        String useDB2Precompiler="";
        String dbrmLocation="";
        String userVars="";
        Vector<String> globalVars=null;
        String addedStepsOptions="";
        String addedStepsAdditionalJCL="";
        String supportErrorFeedbackForAddedSteps="";
        String xmlFileQualifierForAddedSteps="";
        // The error-feedback links and event file names are rebuilt on each call, while
        // errorFeedbackSequentialFileNames keeps growing across calls.
        errFeedbkFileObjects=new Vector<ZOSErrorFeedbackFileLinkedWithResource>();
        eventFileNames=new HashMap();
       
        String appendCompileOptsStr="FALSE";
		// Variables declared before this loop keep the previous resource's values when getLanguage
		// returns null or the language type reads no property for them.
		for (int i=0;i<resourceVector.size();i++){
			boolean listingSpecified=true;
			boolean objSpecified=true;
			boolean optionsSpecified=true;
			boolean sysDebugSpecified=true;
			
			boolean pliType=false;
			boolean cblType=false;
			boolean bmsType = false;
			boolean mfsType=false;
			boolean cppType=false;
			boolean asmType=false;
			/**
			 * some COBOL and PLI specific options
			 */
			boolean useIntTranslator = false;
			boolean useCoProcessor = false;
			/**
			 * for COBOL and PLI, only one SYSIN DD card is issued
			 * in the FIRST COMPILE/TRANSLATE/PREPROCESS step
			 */
			sysinWrittenForFirstAddedStep = false;
			sysinWrittenForFirstPreCompileStep = false;
			// These flags are reset for each resource, so the choice of SYSIN source for one
			// resource never carries over to the next.
			onlyDB2=false;
			db2AndCICS=false;
			onlyCICS=false;
			
			resource = (IPhysicalResource) resourceVector.elementAt(i);
			IResourcePropertiesInput props = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource); 
			
			ILanguage pLanguage = getLanguage(resource);
		
			if (pLanguage != null){
				compileProcName = pLanguage.getCompileProcedureName(resource);
				compileStepsDescription = pLanguage.getCompileStepName(resource);
				compileOptions = pLanguage.getCompileOptions(resource);
				listingDataSetName = pLanguage.getListingDataSetName(resource);
				objectDataSetName = pLanguage.getObjectDeckDataSetName(resource);
				syslibDataSetName = pLanguage.getSyslibDataSetName(resource);
				supportsErrorFeedback =pLanguage.doesSupportErrorFeedback(resource);
				outputXMLDataSetName = pLanguage.getErrorFeedbackQualifier(resource);
				additionalCompileJCL = pLanguage.getAdditionalJCL(resource);
				userVars = pLanguage.getUserSubstitutionVariables(resource);
				globalVars = pLanguage.getGlobalSubstitutionVariables(resource);
			}
					
			// Each language block below reads its own property keys and leaves the other
			// languages' variables untouched, so only the block matching this resource's type sets
			// them.
			if (getLanguageType(resource).equalsIgnoreCase("COBOL")){//$NON-NLS-1$
				cblType=true;
				sysDebugDataSetName = props.getProperty("COBOL.COMPILE.SYSDEBUG");//$NON-NLS-1$
				/**
				 * we need to check whether we have to generate a CICS Translate Step
				 */
				useCICSForCompile = props.getProperty("COBOL.CICS.USECICS");//$NON-NLS-1$
				useSeparateTranslateStep = props.getProperty("COBOL.CICS.SEPTRANSLATOR");//$NON-NLS-1$
				
				//DB2 related properties
				useDB2ForCompile = props.getProperty("COBOL.DB2.USEDB2");//$NON-NLS-1$
				useDB2Precompiler = props.getProperty("COBOL.DB2.PRECOMPILER");//$NON-NLS-1$
				dbrmLocation = props.getProperty("COBOL.DB2.DBRMLOCATION");//$NON-NLS-1$
				addedStepsOptions = props.getProperty("COBOL.STEP.OPTIONS");//$NON-NLS-1$
				addedStepsAdditionalJCL = props.getProperty("COBOL.STEP.ADDITIONALJCL");//$NON-NLS-1$
				supportErrorFeedbackForAddedSteps = props.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");//$NON-NLS-1$
				xmlFileQualifierForAddedSteps=props.getProperty("COBOL.ADDED.XML.LOCATION");//$NON-NLS-1$
				appendCompileOptsStr=props.getProperty("COBOL.COMPILE.OPTIONS.APPEND");//$NON-NLS-1$
				
			
			}
			if (getLanguageType(resource).equalsIgnoreCase("PLI")){//$NON-NLS-1$
			
				pliType=true;
				sysDebugDataSetName = props.getProperty("PLI.COMPILE.SYSDEBUG");//$NON-NLS-1$
				useCICSForCompile = props.getProperty("PLI.CICS.USECICS");//$NON-NLS-1$
				useSeparateTranslateStep = props.getProperty("PLI.CICS.SEPTRANSLATOR");//$NON-NLS-1$
				useDB2ForCompile = props.getProperty("PLI.DB2.USEDB2");//$NON-NLS-1$
				useDB2Precompiler = props.getProperty("PLI.DB2.PRECOMPILER");//$NON-NLS-1$
				dbrmLocation = props.getProperty("PLI.DB2.DBRMLOCATION");//$NON-NLS-1$
				addedStepsOptions = props.getProperty("PLI.STEP.OPTIONS");//$NON-NLS-1$
				addedStepsAdditionalJCL = props.getProperty("PLI.STEP.ADDITIONALJCL");//$NON-NLS-1$
				supportErrorFeedbackForAddedSteps = props.getProperty("PLI.ADDED.SUPPORT.ERRFDBK");//$NON-NLS-1$
				xmlFileQualifierForAddedSteps=props.getProperty("PLI.ADDED.XML.LOCATION");//$NON-NLS-1$
				appendCompileOptsStr=props.getProperty("PLI.COMPILE.OPTIONS.APPEND");//$NON-NLS-1$
				
			}
			if (getLanguageType(resource).equalsIgnoreCase("HLASM") 
				  || getLanguageType(resource).equalsIgnoreCase("ASM")){
				asmType=true;
				addedStepsOptions = props.getProperty("ASM.STEP.OPTIONS");//$NON-NLS-1$
				addedStepsAdditionalJCL = props.getProperty("ASM.STEP.ADDITIONALJCL");//$NON-NLS-1$
				supportErrorFeedbackForAddedSteps = props.getProperty("ASM.ADDED.SUPPORT.ERRFDBK");//$NON-NLS-1$
				xmlFileQualifierForAddedSteps=props.getProperty("ASM.ADDED.XML.LOCATION");//$NON-NLS-1$
				if (compileOptions==null){
					compileOptions="";
				}
			}
			if (getLanguageType(resource).equalsIgnoreCase("BMS")){//$NON-NLS-1$
				bmsType=true;
				dsectStepName = props.getProperty("BMS.DSECT.ASSEMBLE.STEP");//$NON-NLS-1$
				mapObjdeckDataSetName = props.getProperty("BMS.MAP.OBJECT");//$NON-NLS-1$
				dsctLibDataSetName = props.getProperty("BMS.DSECT.COPYLIB");//$NON-NLS-1$
				addedStepsOptions = props.getProperty("BMS.STEP.OPTIONS");//$NON-NLS-1$
				addedStepsAdditionalJCL = props.getProperty("BMS.STEP.ADDITIONALJCL");//$NON-NLS-1$
				
			}
			if (getLanguageType(resource).equalsIgnoreCase("MFS")){//$NON-NLS-1$
				mfsType=true;
				compileStep2Name = props.getProperty(
					"MFS.COMPILE.STEP2NAME");//$NON-NLS-1$
				formatDataSetName = props.getProperty("MFS.COMPILE.OBJECTDECK");//$NON-NLS-1$
				listingDataSetName = props.getProperty("MFS.COMPILE.LISTINGOUTPUT");//$NON-NLS-1$
				addedStepsOptions = props.getProperty("MFS.STEP.OPTIONS");//$NON-NLS-1$
				addedStepsAdditionalJCL = props.getProperty("MFS.STEP.ADDITIONALJCL");//$NON-NLS-1$
				
			}
			if (getLanguageType(resource).equalsIgnoreCase("C") ||
				getLanguageType(resource).equalsIgnoreCase("CPP")){
				cppType=true;
			}
			if (cppType){
				if (props.getProperty("CPP.COMPILE.USEC").equalsIgnoreCase("TRUE")){//$NON-NLS-1$
					addedStepsOptions = props.getProperty("CPP.STEP.COPTIONS");//$NON-NLS-1$
					addedStepsAdditionalJCL = props.getProperty("CPP.STEP.CADDITIONALJCL");//$NON-NLS-1$
				}else{
					addedStepsOptions = props.getProperty("CPP.STEP.OPTIONS");//$NON-NLS-1$
					addedStepsAdditionalJCL = props.getProperty("CPP.STEP.ADDITIONALJCL");//$NON-NLS-1$
				}
			}
			// Returning here leaves the JCL already written for earlier resources in the writer.
			if (compileProcName == null){
				return false;
			}else if (compileStepsDescription == null){
				return false;
			}
			/**
			 * check if user wants to append/prefix the compile options to the top before the dynamic cics/db2
			 * parms are appended.
			 */
			if (cblType || pliType){
				// A missing property counts as false.
				if (appendCompileOptsStr!=null && appendCompileOptsStr.equalsIgnoreCase("TRUE")){
					appendCompileOptionsToParmCard=true;
				}else{
					appendCompileOptionsToParmCard=false;
				}
			}
			
			if (compileOptions == null || compileOptions.equalsIgnoreCase("")){//$NON-NLS-1$
				optionsSpecified = false;
			}
			if (listingDataSetName == null || listingDataSetName.equalsIgnoreCase("")){//$NON-NLS-1$
				listingSpecified = false;
			}
			if (objectDataSetName == null || objectDataSetName.equalsIgnoreCase("")){//$NON-NLS-1$
				objSpecified = false;
			}
			if (sysDebugDataSetName == null || sysDebugDataSetName.equalsIgnoreCase("")){//$NON-NLS-1$
				sysDebugSpecified = false;
			}
			
			//create a stepname for this compile
			Integer stepInt = new Integer(i);
			String stepnumstr = stepInt.toString();
			String stepnumprefix = "";//$NON-NLS-1$
			// Pads the step index to four digits, e.g. i=5 gives "STP0005", i=42 gives "STP0042"
			// and i=1000 gives "STP1000", so the step names sort in resource order.
			if (i<=999){
				stepnumprefix=stepnumprefix+"0";
			}
			if (i<=99){
				stepnumprefix=stepnumprefix+"0";
			}
			if (i<=9){
				stepnumprefix=stepnumprefix+"0";
			}
			String stepstr="STP"+stepnumprefix+stepnumstr;
			// The step name is stored by index i, and the temporary SYSLIN data set name further
			// down reads it back from position i, so this add must happen once per resource and in
			// loop order.
			generatedStepNumVector.add(stepstr);
			//generate the SET card for this step
			writeSetString(userVars,globalVars,resource);
			
			
			// for COBOL and PLI with DB2, either use the coprocessor or write a separate precompile step;
			// with CICS, either use the integrated translator or write a separate translate step
			if (cblType || pliType){
				if (useDB2ForCompile.equalsIgnoreCase(Boolean.TRUE.toString())){
					if (useDB2Precompiler.equalsIgnoreCase(Boolean.FALSE.toString())){
						useCoProcessor = true;
					}else{
						//generate an additional precompile step
						writeSeparatePreCompileStep(resource,stepnumprefix,stepnumstr);
					}
			    }
				if (useCICSForCompile.equalsIgnoreCase(Boolean.TRUE.toString())){
					if (useSeparateTranslateStep.equalsIgnoreCase(Boolean.FALSE.toString())){
					    //no separate Translate step, so we copy CICS option into compile options
						useIntTranslator = true;
					}else{
						//CICS translating using a separate CICS step
						writeSeparateTranslateStep(resource,stepnumprefix,stepnumstr);
					}
				}
				
			}
			
			String cicsOpts="";
			String sqlOpts="";
			// A syntax check only (type 1): COBOL, PL/I and assembler get options added per
			// language, and every other language gets NOCOMPILE prepended. Assembler is then
			// always given an options card.
			if (type==1 && compileOptions!=null){
				if (pliType || cblType || asmType){
					compileOptions=addSyntaxCheckCompileOptions(compileOptions, getLanguageType(resource));
					if (asmType){
						optionsSpecified=true;
					}
				}else{
					compileOptions="NOCOMPILE,"+compileOptions;//$NON-NLS-1$
				}
			}
				
			// With the integrated CICS translator, the CICS options are added only when they do
			// not already appear in the options. COBOL also gets LIB prepended.
			if (useIntTranslator){
				if (pliType){
					if (compileOptions.indexOf("SYSTEM(CICS)")<=-1){//$NON-NLS-1$
						cicsOpts=cicsOpts+"SYSTEM(CICS),";//$NON-NLS-1$
					}
					if (compileOptions.indexOf("PP(MACRO,CICS)")<=-1){//$NON-NLS-1$
						cicsOpts=cicsOpts+"PP(MACRO,CICS),";//$NON-NLS-1$
					}
				}
				if (cblType){
					if (compileOptions.indexOf("CICS")<=-1){//$NON-NLS-1$
						cicsOpts=cicsOpts+"CICS,";//$NON-NLS-1$
					}
					if (compileOptions.indexOf("LIB")<=-1){//$NON-NLS-1$
						compileOptions="LIB,"+compileOptions;//$NON-NLS-1$
					}
				}
			}
			if (useCoProcessor){
				if (pliType){
					if (compileOptions.indexOf("PP(SQL)")<=-1){//$NON-NLS-1$
						sqlOpts=sqlOpts+"PP(SQL)";//$NON-NLS-1$
					}
				}
				if (cblType){
					if (compileOptions.indexOf("SQL")<=-1){//$NON-NLS-1$
						sqlOpts=sqlOpts+"SQL";//$NON-NLS-1$
					}
					// LIB is skipped here when the translator branch above has already handled it
					// for this resource.
					if (compileOptions.indexOf("LIB")<=-1 && !useIntTranslator){//$NON-NLS-1$
						compileOptions="LIB,"+compileOptions;//$NON-NLS-1$
					}
				}
			}
			
			if (pliType || cblType){
				//Remove any extra commas in the compile options.
				while(compileOptions.length()>1 && compileOptions.endsWith(",")){ //$NON-NLS-1$
					compileOptions = compileOptions.substring(0, compileOptions.length()-1);
				}
				//Remove any extra commas in the sqlOpts
				while(sqlOpts.length()>1 && sqlOpts.endsWith(",")){ //$NON-NLS-1$
					sqlOpts = sqlOpts.substring(0, sqlOpts.length()-1);
				}
				//Remove any extra commas in the cicsOpts
				while(cicsOpts.length()>1 && cicsOpts.endsWith(",")){ //$NON-NLS-1$
					cicsOpts = cicsOpts.substring(0, cicsOpts.length()-1);
				}
			}
			
			if (replaceParmStringInProc() && (pliType||cblType)){
				String replaceParm = "";//$NON-NLS-1$
				if (sqlOpts!=null && !sqlOpts.trim().equals("")){//$NON-NLS-1$
					replaceParm+=sqlOpts.trim()+' ';
					optionsSpecified=true;
				}
				if (cicsOpts!=null && !cicsOpts.trim().equals("")){//$NON-NLS-1$
					replaceParm+=cicsOpts.trim()+' ';
					optionsSpecified=true;
				}
				if(compileOptions!=null && !compileOptions.trim().equals("")){//$NON-NLS-1$
					replaceParm+=compileOptions.trim()+' ';
					optionsSpecified=true;
				}
				replaceParm=replaceParm.trim();
				// With in-procedure PARM replacement, the SQL options, CICS options and user
				// compile options are joined with single spaces in that order, e.g. "SQL CICS
				// LIB,XREF". The order of the three blocks above sets the order of the PARM.
				compileOptions=replaceParm;
			}
			
			StringTokenizer compileOptionTokens = null;
			if (compileOptions != null){
				compileOptionTokens = new StringTokenizer(compileOptions);
			}
			
			StringTokenizer syslibDataSetTokens = null;
			if (syslibDataSetName != null){
				syslibDataSetTokens = new StringTokenizer(syslibDataSetName);
			}
			if (!replaceParmStringInProc() && (pliType||cblType)){
				if (cicsOpts.length()>0){
					// Wraps the value for a JCL symbolic so the procedure receives it quoted, e.g.
					// CICS becomes ',''CICS'''.
					cicsOpts="',''"+cicsOpts+"'''";//$NON-NLS-1$//$NON-NLS-2$
				}
				if (sqlOpts.length()>0){
					sqlOpts="',''"+sqlOpts+"'''";//$NON-NLS-1$//$NON-NLS-2$
				}
				if (compileOptions.length()>0){
					/**
					 * For quotes that are already in the compile options, double quote them
					 */
					compileOptions=adjustQuotesInTokenForJCLVar(compileOptions);
					compileOptions="',''"+compileOptions+"'''";//$NON-NLS-1$//$NON-NLS-2$
				}
			}
			
			try{
				
				String stepLine="";
				// COBOL and PL/I continue the EXEC onto CICS=, DB2= and COMP= lines, so their
				// first line ends with a comma and is written right away.
				if(!cblType && !pliType){
					stepLine=ss+stepstr+" EXEC PROC="+compileProcName.trim(); //$NON-NLS-1$
				}else{
					stepLine=ss+stepstr+" EXEC PROC="+compileProcName.trim()+","; //$NON-NLS-1$ //$NON-NLS-2$
					bufferedWriter.write(stepLine.toUpperCase());
					gettanewLine();
				}
				String compOpts="";
				if (!replaceParmStringInProc()){ 
					if (cblType || pliType){	
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="CICS="+cicsOpts;//$NON-NLS-1$
						stepLine+=","; //$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						gettanewLine();
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="DB2="+sqlOpts;//$NON-NLS-1$
						stepLine+=","; //$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						gettanewLine();
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="COMP="+compileOptions; //$NON-NLS-1$		
						bufferedWriter.write(stepLine.toUpperCase());
						stepLine="";
						compOpts="";
					}
				}else if (replaceParmStringInProc()){
					if(cblType||pliType){
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="CICS=";//$NON-NLS-1$
						stepLine+=",";//$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						gettanewLine();
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="DB2=";//$NON-NLS-1$
						stepLine+=",";//$NON-NLS-1$
						bufferedWriter.write(stepLine.toUpperCase());
						gettanewLine();
						stepLine=ss+" ";//$NON-NLS-1$
						stepLine+="COMP=";//$NON-NLS-1$
						compOpts=compileOptions;
					}
				}
				if (!pliType && !cblType){
					compOpts=compileOptions;
				}
				boolean commaAfterCOMP=false;
				if (compileStepsDescription!=null){
					// The description is a ':'-separated list of "stepname,type" tokens, e.g.
					// "TRN,21:COBOL,20:LKED,21".
					StringTokenizer st = new StringTokenizer(compileStepsDescription,":");//$NON-NLS-1$
					while(st.hasMoreTokens()){
						String token = st.nextToken();
						int index = token.indexOf(",");//$NON-NLS-1$
						if (index>-1){
							//the step type must be a number
							new Integer(token.substring(index+1)).intValue();
						}
						//if any parms follow, the COMP line ends with a comma
						if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compOpts, 0)){
						    commaAfterCOMP=true;
							break;
						}
					}
					
				}
				
				if (commaAfterCOMP){
					stepLine+=",";//$NON-NLS-1$
				}
				bufferedWriter.write(stepLine.toUpperCase());
				gettanewLine();
				stepLine="";
				
				Vector stepsBeforeCompile=new Vector();
				Vector stepsAfterCompile=new Vector();
				if (compileStepsDescription!=null){
					String stepName_mark = "";
					int stepType = 0;
					boolean stepAfterCompile=false;
					boolean standardStep=false;
					String lastStepOptionString="";
					StringTokenizer st = new StringTokenizer(compileStepsDescription,":");//$NON-NLS-1$
					int tokNum=1;
					while(st.hasMoreTokens()){
						String token = st.nextToken();
						int index = token.indexOf(",");//$NON-NLS-1$
						if (index>-1){
							stepName_mark = token.substring(0,index);
							stepType = new Integer(token.substring(index+1)).intValue();
						}
						//added step
						if (stepType==21){
							if (standardStep){
								stepAfterCompile=true;
							}
							String options =getRelatedPropertyText(compileProcName,stepName_mark,addedStepsOptions);
							if (options!=null && !options.equalsIgnoreCase("")){
								StringTokenizer sto = new StringTokenizer(options);
								lastStepOptionString= writeOptionsString(sto, stepName_mark);
								stepLine=lastStepOptionString;
								if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compileOptions, tokNum)){
									stepLine+= ',';
								}
								bufferedWriter.write(stepLine.toUpperCase());
								gettanewLine();
							}		
						}
						//standard compile step
						if (stepType==20){
							standardStep=true;
							compileStepName = stepName_mark;
							// COBOL and PL/I pass their options through the CICS/DB2/COMP
							// symbolics, so an options card is written here only for other
							// languages or when the PARM is replaced in the procedure.
							if(!cblType && !pliType || replaceParmStringInProc()){
								if (optionsSpecified){
									lastStepOptionString= writeOptionsString(compileOptionTokens, compileStepName);
									stepLine=lastStepOptionString;
									if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compileOptions, tokNum)){
										stepLine+= ',';
									}								
									bufferedWriter.write(stepLine.toUpperCase());
									gettanewLine();
								}
							}
						}
						// The standard step's own token goes into neither list. Tokens before it
						// become steps before the compile, and added steps after it become steps
						// after the compile.
						if (stepAfterCompile && standardStep){
								stepsAfterCompile.add(token);
						}else if (!standardStep){
								stepsBeforeCompile.add(token);
						}
						tokNum++;
						
					}
					
				}
				//write out the SYSXMLSD DD card for the added steps
				writeAddedStepsSYSXMLSD(resource,stepsBeforeCompile,compileProcName,supportErrorFeedbackForAddedSteps, xmlFileQualifierForAddedSteps);
				writeAddedStepsAdditionalJCL(stepsBeforeCompile, compileProcName, addedStepsAdditionalJCL);
				/**
				 * Write out the SYSIN DD card for the first added step
				 */
				if (stepsBeforeCompile.size()>0){
					String firstStep=(String)(stepsBeforeCompile.elementAt(0));
					int commaIndex = firstStep.indexOf(",");
					if (commaIndex>-1){
						firstStep=firstStep.substring(0,commaIndex);
					}
					// The SYSIN card goes to the first added step only when no separate precompile
					// or translate step already consumed the source and no DB2/CICS pass data set
					// is the input.
					if (!sysinWrittenForFirstPreCompileStep&&!sysinWrittenForFirstTranslateStep&&!onlyDB2&&!onlyCICS){
						writeSysinCard(resource, firstStep);
						sysinWrittenForFirstAddedStep=true;
					}
				}
				
				if (bmsType){
					String sysPunchString="";
					// BMS writes the map object from the compile step and the DSECT copy member
					// from the DSECT assemble step, both as members named after the resource.
					sysPunchString=ss+compileStepName.trim()+".SYSPUNCH DD DISP=SHR,";//$NON-NLS-1$
					bufferedWriter.write(sysPunchString.toUpperCase());
					gettanewLine();
					sysPunchString=ss+"        DSN="+mapObjdeckDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
					bufferedWriter.write(sysPunchString.toUpperCase());
					gettanewLine();
					
					writeSysinCard(resource, compileStepName);
					
					String sysPunchString2="";
					sysPunchString2=ss+dsectStepName.trim()+".SYSPUNCH DD DISP=OLD,";//$NON-NLS-1$
					bufferedWriter.write(sysPunchString2.toUpperCase());
					gettanewLine();
					sysPunchString2=ss+"        DSN="+dsctLibDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
					bufferedWriter.write(sysPunchString2.toUpperCase());
					gettanewLine();
				}
				
				if (listingSpecified){
					String sysPrintString="";
					if (mfsType){
						sysPrintString=ss+"IEBGENER.SYSUT2 DD DISP=SHR,";//$NON-NLS-1$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
						sysPrintString=ss+"        DSN="+listingDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
					}else if (!cppType){
						sysPrintString=ss+compileStepName.trim()+".SYSPRINT DD DISP=SHR,";//$NON-NLS-1$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
						sysPrintString=ss+"        DSN="+listingDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
					}//C compile has SYSCPRT not SYSPRINT
					else {
						sysPrintString=ss+compileStepName.trim()+".SYSCPRT DD DISP=SHR,";//$NON-NLS-1$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
						sysPrintString=ss+"        DSN="+listingDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
						bufferedWriter.write(sysPrintString.toUpperCase());
						gettanewLine();
					}
				}
				
				// SYSDEBUG and SYSLIN are written only for build (2) and compile (3), never for a
				// syntax check.
				if ((type==2 || type ==3) && sysDebugSpecified){
					String sysDebugString="";
					sysDebugString=ss+compileStepName.trim()+".SYSDEBUG DD DISP=SHR,";//$NON-NLS-1$
					bufferedWriter.write(sysDebugString.toUpperCase());
					gettanewLine();
					sysDebugString=ss+"        DSN="+sysDebugDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
					bufferedWriter.write(sysDebugString.toUpperCase());
					gettanewLine();
				}
				
				String objString="";
				if ((type==2 || type ==3)){
					
					if (objSpecified){
						objString=ss+compileStepName.trim()+".SYSLIN DD DISP=SHR,";//$NON-NLS-1$
						bufferedWriter.write(objString.toUpperCase());
						gettanewLine();
						objString=ss+"        DSN="+objectDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
						bufferedWriter.write(objString.toUpperCase());
						gettanewLine();
					}else {
						if(!bmsType && !mfsType){
							// Characters 3 to 7 of "STP0005" are "0005", which gives the pass data
							// set &&OBX0005. This ties the temporary object deck to this
							// resource's step.
							String stepNumber=generatedStepNumVector.elementAt(i).toString().substring(3,7);
							objString=ss+compileStepName.trim()+".SYSLIN DD DSN=&&OBX"+stepNumber+","; //$NON-NLS-1$ //$NON-NLS-2$
							bufferedWriter.write(objString.toUpperCase());
							gettanewLine();
							objString=ss+"        UNIT=SYSDA,DISP=(MOD,PASS),SPACE=(TRK,(3,3)),";//$NON-NLS-1$
							bufferedWriter.write(objString.toUpperCase());
							gettanewLine();
							objString=ss+"        DCB=(RECFM=FB,LRECL=80)";//$NON-NLS-1$
							bufferedWriter.write(objString.toUpperCase());
							gettanewLine();
						
						}
					}
				}
				
				if (useCoProcessor){
					if (!((dbrmLocation==null) || (dbrmLocation.trim().equalsIgnoreCase("")))){ //$NON-NLS-1$
						String dbrmStr="";
						dbrmStr=ss + compileStepName.trim() + ".DBRMLIB  DD  DISP=SHR,";     //$NON-NLS-1$
						bufferedWriter.write(dbrmStr.toUpperCase());
						gettanewLine();
						dbrmStr=ss+"        DSN="+dbrmLocation.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+")";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
						bufferedWriter.write(dbrmStr.toUpperCase());
						gettanewLine();
					}
				}
				
				// The SYSLIB value is split on whitespace. The first data set opens the SYSLIB DD,
				// and each further one is a concatenated DD.
				if (syslibDataSetTokens!=null && syslibDataSetTokens.hasMoreTokens()){
					String copylibStr="";
					datasetDisposition="SHR";
					copylibStr=ss+compileStepName.trim()+".SYSLIB DD DISP="+datasetDisposition+","; //$NON-NLS-1$ //$NON-NLS-2$
					bufferedWriter.write(copylibStr.toUpperCase());
					gettanewLine();
					copylibStr=ss+"        DSN="+syslibDataSetTokens.nextToken().trim(); //$NON-NLS-1$
					bufferedWriter.write(copylibStr.toUpperCase());
					gettanewLine();
					while(syslibDataSetTokens.hasMoreTokens()){
						copylibStr=ss+"        DD DISP="+datasetDisposition+",";         //$NON-NLS-1$ //$NON-NLS-2$
						bufferedWriter.write(copylibStr.toUpperCase());
						gettanewLine();
						copylibStr=ss+"        DSN="+syslibDataSetTokens.nextToken().trim(); //$NON-NLS-1$
						bufferedWriter.write(copylibStr.toUpperCase());
						gettanewLine();
					}
				}

				if (!pliType && !cblType && !asmType){
					//C and CPP use SYSEVENT for error feedback
					if (cppType && supportsErrorFeedback){
						String sysEventString="";
						if (generateJCLForBuildOrSyntax){
							sysEventString=ss+compileStepName.trim()+".SYSEVENT DD DSN="+outputXMLDataSetName.trim()+"("+((ZOSDataSetMember)resource).getNameWithoutExtension()+"),";//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
							bufferedWriter.write(sysEventString.toUpperCase());
							gettanewLine();
							sysEventString=ss+"          DISP=SHR";//$NON-NLS-1$
							bufferedWriter.write(sysEventString.toUpperCase());
							gettanewLine();
							String memberName=((ZOSDataSetMember)resource).getNameWithoutExtension();
							eventFileNames.put(outputXMLDataSetName+"("+memberName+")", resource);//$NON-NLS-1$//$NON-NLS-2$
						}else{
							sysEventString=ss+compileStepName.trim()+".SYSEVENT DD DUMMY";//$NON-NLS-1$
							bufferedWriter.write(sysEventString.toUpperCase());
							gettanewLine();
						}
					}
				}else{		
					String errFdbkString="";
			    	if (generateJCLForBuildOrSyntax && cmdSubSystem!=null){
						boolean genXMLDataSet=false;
						//syntax check always needs the XML data set, build only when error feedback is supported
						if (type == 2 && supportsErrorFeedback || type == 1){
							genXMLDataSet=true;
						}
						if (outputXMLDataSetName!=null && genXMLDataSet){
							IPhysicalResource pResource = resource;
							String resourceName=((ZOSDataSetMember)pResource).getNameWithoutExtension();
							
							// The resource name is appended to the qualifier, e.g. qualifier
							// USER.ERRFDBK with member PROG1 gives USER.ERRFDBK.PROG1.
							outputXMLDataSetName = outputXMLDataSetName + "." + resourceName;
	
							String result = "";

							try{
								result = cmdSubSystem.executeTSOCommand(NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.errfdbk") + " " + outputXMLDataSetName, null); //$NON-NLS-1$ //$NON-NLS-2$
							}catch (OperationFailedException e){
								LogUtil.log(IStatus.ERROR, "Allocation of sequential file " + outputXMLDataSetName + " failed", "com.ibm.ftt.ui.actions");
								e.printStackTrace();
							}catch (TSOCommandException e){
								LogUtil.log(IStatus.ERROR, "Allocation of sequential file " + outputXMLDataSetName + " failed", "com.ibm.ftt.ui.actions");
								e.printStackTrace();
							}
								
							// The command output is used as the allocated data set name only when
							// it is non-empty, shorter than 45 characters and not an ":ERR:"
							// reply. Anything else is logged as a failed allocation.
							if (result != null && result.length() < 45 && !result.startsWith(":ERR:") && !result.equals("")){ //$NON-NLS-1$ //$NON-NLS-2$
								ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
								linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(result.trim());
								linkedErrorFeedbackFile.setPhysicalFileCompiled(pResource);
								errFeedbkFileObjects.add(linkedErrorFeedbackFile);
								errorFeedbackSequentialFileNames.add(result.trim());
								errFdbkString=ss+compileStepName.trim() + ".SYSXMLSD DD DSN="+result.trim()+",";     //$NON-NLS-1$ //$NON-NLS-2$
								bufferedWriter.write(errFdbkString.toUpperCase());
								gettanewLine();
								// DISP=MOD appends, so feedback from several steps can go to the
								// same sequential data set.
								errFdbkString=ss+"          DISP=MOD";//$NON-NLS-1$
								bufferedWriter.write(errFdbkString.toUpperCase());
								gettanewLine();
								//side files card for COBOL and assembler
	                            if (compileOptions.indexOf("ELAXMGUX")>-1 || cblType 
	                                    || compileOptions.indexOf("ELAXHASM")>-1 || asmType){
	                                try {
										writeErrorFeedbackSideFilesCard(resource, outputXMLDataSetName, compileStepName);
									} catch (OperationFailedException e) {
										LogUtil.log(IStatus.ERROR, "Allocation of sequential file " + outputXMLDataSetName + " failed ", "com.ibm.ftt.projects.zos", e);
									}
	                            }
							}else{
									LogUtil.log(IStatus.ERROR, "ERRFDBK:Failed to allocate the seq data set for error feedback" + result, "com.ibm.ftt.ui.actions");
							}
						
						}
			    	}else{
						errFdbkString=ss+compileStepName.trim() + ".SYSXMLSD DD DUMMY";     //$NON-NLS-1$
			            bufferedWriter.write(errFdbkString.toUpperCase());
			            gettanewLine();
			        }
					
				}
				
				// write sysin
				String sysinStr = "";
				//if only db2, then write input to DD DSN=&&DSNHOUT
				if (onlyDB2 && !db2AndCICS && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep){
					sysinStr = ss+compileStepName+     //$NON-NLS-1$
					".SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";    //$NON-NLS-1$
					bufferedWriter.write(sysinStr.toUpperCase());
					gettanewLine();
				}else{
					//if only cics or both then write to "DSN=&&SYSCIN" and
					//DISP=(OLD,DELETE)
					if ((onlyCICS || db2AndCICS) && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep){
						sysinStr = ss+compileStepName+     //$NON-NLS-1$
						".SYSIN    DD  DISP=(OLD,DELETE),DSN=&&SYSCIN";  //$NON-NLS-1$
						bufferedWriter.write(sysinStr.toUpperCase());
						gettanewLine();
					}else{
						// BMS sends the source to the DSECT step, and every other language sends
						// it to the compile step. Either way the source is fed only once.
						if (!bmsType && !sysinWrittenForFirstAddedStep && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep){
							status = writeSysinCard(resource, compileStepName);
						}else{ 
                            if (!sysinWrittenForFirstAddedStep && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep){
								status = writeSysinCard(resource, dsectStepName);//bms if BMS File
							}
						}
						if (mfsType){
							String formatString="";
							formatString=ss+compileStep2Name.trim()+".FORMAT DD DSN="+formatDataSetName.trim()+",";//$NON-NLS-1$//$NON-NLS-2$
							bufferedWriter.write(formatString.toUpperCase());
							gettanewLine();
							formatString=ss+"          DISP=SHR";//$NON-NLS-1$
							bufferedWriter.write(formatString.toUpperCase());
							gettanewLine();
						}
					}
				}
				
				if (additionalCompileJCL!=null){
					dumpAsIsJCL(additionalCompileJCL, false);
				}
				// Additional JCL for added steps after the compile comes last, after the compile
				// step's own overrides.
				writeAddedStepsAdditionalJCL(stepsAfterCompile, compileProcName, addedStepsAdditionalJCL);
				
			}catch (IOException e){
				// A write failure marks the result false but still goes on to the next resource.
				LogUtil.log(IStatus.ERROR, "IOException while writing the compileStep"+e.getMessage(), "com.ibm.ftt.ui.actions");//$NON-NLS-1$
				status=false;
			}
		}
		return status;
	}


	
	/**
	 * Set once a SYSIN card has gone to the first user step ahead of the DB2 procedure step; later
	 * steps then skip their own SYSIN card.
	 */
	
	/**
	 * Set when the DB2 step wrote its own SYSIN card; the translate step then feeds its SYSIN from
	 * the DB2 output dataset instead.
	 */
	
	/**
	 * Writes the EXEC card for the DB2 pre-compile procedure, its symbolic parameters and per-step
	 * option overrides, SYSLIB concatenation, SYSIN card and any extra JCL for added steps. An
	 * IOException is logged, not rethrown.
	 */
	private void writeSeparatePreCompileStep(IPhysicalResource resource,String stepnumprefix,String stepnumstr) {
		
		// open properties for that specific resource 
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
				
		String db2ProcName = "";
		String db2ProcStepName = "";
		String db2Options = "";
		String dbrmLib = "";
		String db2syslib = "";
		String db2Str = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		
		// check for language type to retrieve specific DB2 properties
		if(getLanguageType(resource).equalsIgnoreCase("COBOL")){
			db2ProcName = 	propertiesInput.getProperty("COBOL.DB2.MAINMODULE");
			db2ProcStepName = 	propertiesInput.getProperty("COBOL.DB2.DATASETNAME");
			db2Options = propertiesInput.getProperty("COBOL.DB2.OPTIONS");
			dbrmLib = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
			db2syslib = propertiesInput.getProperty("COBOL.DB2.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
		}
		if(getLanguageType(resource).equalsIgnoreCase("PLI")){
			db2ProcName = 	propertiesInput.getProperty("PLI.DB2.MAINMODULE");
			db2ProcStepName = 	propertiesInput.getProperty("PLI.DB2.DATASETNAME");
			db2Options = propertiesInput.getProperty("PLI.DB2.OPTIONS");
			dbrmLib = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
			db2syslib = propertiesInput.getProperty("PLI.DB2.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
		}
		// flag for checking if options have been defined in property for DB2 step
		boolean optionsSpecified = false;
		StringTokenizer optionsToken = null;			
		// Whitespace separates dataset names; the first gets the step.SYSLIB DD label and the rest
		// are written as unlabeled concatenations.
		StringTokenizer syslibDataSetTokens = new StringTokenizer(db2syslib);
		
		// check if options have been given in property for DB2 step
		if (db2Options!= null && ! db2Options.equalsIgnoreCase("")){
			optionsSpecified = true;
			optionsToken = new StringTokenizer(db2Options);			
		}
	
		try {
			// Step label such as "P" + "1" + "2" = "P12".
			String stepStr = "P" + stepnumprefix + stepnumstr;
			// write first step
			 db2Str = ss + stepStr + " EXEC PROC="+db2ProcName;
			 db2Str= db2Str + ",";
			 
			 // write to bufferedWriter
			 bufferedWriter.write(db2Str.toUpperCase());
			 gettanewLine();
			
			// get properties for DBRM and write to bufferedWriter
			 db2Str = ss + "          DBRMDSN="+ dbrmLib.trim()+ ",";
			 bufferedWriter.write(db2Str.toUpperCase());
			 gettanewLine();
			 // Not written yet: this line still needs either a trailing comma before option
			 // overrides or is written bare when no overrides follow. The cast assumes the
			 // resource is a data set member.
			 db2Str = ss + "          DBRMMEM="+((ZOSDataSetMember) resource).getNameWithoutExtension();
			 
			 /**
			  * STEPS: get properties for DB2 Steps and check if they have options associated
			  * Check if they are steps that are run after the compile step and save in Vectors
			  **/ 
			 Vector stepsBeforePreCompile = new Vector();
			 Vector stepsAfterPreCompile = new Vector();
			 
			 // The property holds "name,type" pairs separated by colons, e.g.
			 // "PREP,21:DB2,20:LINK,21". Type 20 is the procedure's own step; type 21 is an added
			 // step, placed before or after it by its position.
			 if(db2ProcStepName!=null){
				 String stepName = "";
				 int stepType = 0;
				 
				 boolean stepAfterCompile = false;
				 boolean standardStep= false;
				 boolean first = true;
				 
				 String lastStepOptionString = "";
				 
				
				 StringTokenizer st = new StringTokenizer(db2ProcStepName, ":");
				
				
				 while (st.hasMoreTokens()){
					 String token = st.nextToken();
					 // token contains StepName,StepType
					 int index = token.indexOf(",");
						// A token without a comma keeps the name and type of the previous token.
						if (index > -1){
							stepName = token.substring(0, index);
							// get the step type
							stepType = new Integer(token.substring(index + 1));
						}
						
						// Added step: it counts as after the pre-compile only once a type 20 step
						// has been seen.
						if(stepType == 21){
							if(standardStep){
								
								stepAfterCompile =true;
							}
							// rest of the steps
							// get the options if any associated with this and add
							//parse properties to create options for stepName
							// if any of these added steps have options... parse the properties 
							String options = getRelatedPropertyText(db2ProcName, stepName, addedStepsOptions);
							if(options  != null && ! options.equalsIgnoreCase("")){
								// The pending DBRMMEM line gets its continuation comma the first
								// time any override is written.
								if(first)
								{
									// write comma
									db2Str = db2Str+",";
									bufferedWriter.write(db2Str.toUpperCase());
									gettanewLine();
									first = false;
								}
								// write comma to the main step before writing steps for this
								if(!(lastStepOptionString.equalsIgnoreCase("")))
								{
									lastStepOptionString = lastStepOptionString+",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								StringTokenizer sto = new StringTokenizer(options);	
								lastStepOptionString = writeOptionsString(sto, stepName);
								
							}
						}
				
						if(stepType == 20)
						{
							standardStep= true;
							// From here on db2ProcStepName holds the bare step name, used for the
							// SYSLIB and SYSIN DD labels.
							db2ProcStepName = stepName;
							if(optionsSpecified){
								if(first)
								{
									// write comma
									db2Str = db2Str+",";
									bufferedWriter.write(db2Str.toUpperCase());
									gettanewLine();
									// take care that this trailing comma is not written again
									first = false;
								}
								// write comma to the main step before writing steps for this
								if(!(lastStepOptionString.equalsIgnoreCase("")))
								{
									lastStepOptionString = lastStepOptionString+",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								
								lastStepOptionString = writeOptionsString(optionsToken, db2ProcStepName);
							}
							
						}
						
						// write if step is top one with no options associated with it
						if(first&& !(st.hasMoreTokens())){
							bufferedWriter.write(db2Str.toUpperCase());
							gettanewLine();
						}
						
						// write if this is the last step with options associated with it
						if(!st.hasMoreTokens() && !(lastStepOptionString.equalsIgnoreCase(""))){
							
							// don't write another comma
							bufferedWriter.write(lastStepOptionString.toUpperCase());
							gettanewLine();
						}
						
						// save in Vector for later processing
						if ((stepAfterCompile) && (standardStep)){
						stepsAfterPreCompile.add(token);
						}
						else
							if(!standardStep) 
							stepsBeforePreCompile.add(token);
						
				 }
			 }
			 // write additional JCL for the added steps before Pre Compile
			writeAddedStepsAdditionalJCL(stepsBeforePreCompile, db2ProcName, addedStepsAdditionalJCL);
			
			// write SYSIN card for steps before precompile
			if(stepsBeforePreCompile.size()>0)
			{
				// Only the first added step ahead of the procedure step gets the source as SYSIN;
				// the token's ",type" part is removed.
				String firstStep = (String) stepsBeforePreCompile.elementAt(0);
				int commaIndex = firstStep.indexOf(",");
				if (commaIndex > -1)
					firstStep = firstStep.substring(0,commaIndex);
				
				writeSysinCard(resource, firstStep);
				
				sysinWrittenForFirstPreCompileStep = true;
			}
			
			
			 
			// get properties for DB2 SYSLIB steps and write to buffer
			 if(syslibDataSetTokens.hasMoreTokens()){
				 // If the tokens never held a type 20 step, this still holds the full
				 // colon-separated property text.
				 db2Str = ss + db2ProcStepName.trim() + ".SYSLIB DD DSN=" + syslibDataSetTokens.nextToken().trim() +",DISP=SHR";
				 bufferedWriter.write(db2Str.toUpperCase());
				 gettanewLine();
				 
				 while (syslibDataSetTokens.hasMoreTokens()){
					 db2Str = ss + "             DD DSN=" + syslibDataSetTokens.nextToken().trim() +",DISP=SHR";
					 bufferedWriter.write(db2Str.toUpperCase());
					 gettanewLine();
				 }
				
			 }
			 
			// if flag has not been set, write SYSIN DD card for the last step of DB2
			if ( ! sysinWrittenForFirstPreCompileStep){
				writeSysinCard(resource, db2ProcStepName);
				bufferedWriter.write("//*");
				gettanewLine();
				//set the flag if only DB2 selected
				onlyDB2 = true;
			}
			
			//write any additional JCL card(s) for the steps after Pre Compile
			writeAddedStepsAdditionalJCL(stepsAfterPreCompile, db2ProcName, addedStepsAdditionalJCL);
						
		}
		catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "IOException while writing separate pre compile Step" + e.getMessage(), "com.ibm.ftt.ui.actions");
		}
		
	}
	
	/**
	 * Same layout as the pre-compile step for the CICS translate procedure, labelled "T..."; its
	 * SYSIN depends on the flags left by the DB2 step.
	 */
	private void writeSeparateTranslateStep(IPhysicalResource resource,String stepnumprefix,String stepnumstr) 
	{
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

		// variables to hold the step name and procedure name for CICS
		String cicsProcName = "";
		String cicsStepName = "";
		String cicsOptions = "";
		String cicsSysLib = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
	
		// check for language type to retrieve specific CICS properties
		if (getLanguageType(resource).equalsIgnoreCase("COBOL")) {
			cicsProcName = propertiesInput.getProperty("COBOL.CICS.MAINMODULE");
			cicsStepName = propertiesInput.getProperty("COBOL.CICS.DATASETNAME");
			cicsOptions = propertiesInput.getProperty("COBOL.CICS.OPTIONS");
			cicsSysLib = propertiesInput.getProperty("COBOL.CICS.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
		}
		if (getLanguageType(resource).equalsIgnoreCase("PLI")) {
			cicsProcName = propertiesInput.getProperty("PLI.CICS.MAINMODULE");
			cicsStepName = propertiesInput.getProperty("PLI.CICS.DATASETNAME");
			cicsOptions = propertiesInput.getProperty("PLI.CICS.OPTIONS");
			cicsSysLib = propertiesInput.getProperty("PLI.CICS.SYSLIB");
			addedStepsOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
			addedStepsAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
		}

		// flag for checking if options have been defined in property for CICS step
		boolean optionsSpecified = false;
		StringTokenizer optionsToken = null;
		StringTokenizer syslibDataSetTokens = new StringTokenizer(cicsSysLib);

		// check if options have been given in property for CICS step
		if (cicsOptions != null && !cicsOptions.equalsIgnoreCase("")) {
			optionsSpecified = true;
			optionsToken = new StringTokenizer(cicsOptions);
		}

		String cicsStr = "";

		try {
			
			String stepStr = "T" + stepnumprefix + stepnumstr;
			
			// No trailing comma here, unlike the DB2 step: with no overrides this line alone is
			// the full EXEC statement.
			cicsStr = ss + stepStr + " EXEC PROC=" + cicsProcName;
			
			/**
			 * STEPS: get properties for CICS Steps and check if
			 * they have options associated Check if they are steps that are run
			 * after the compile step and save in Vectors
			 */
			Vector stepsBeforeTranslate = new Vector();
			Vector stepsAfterTranslate = new Vector();

			if (cicsStepName != null) {
				String stepName = "";
				int stepType = 0;

				boolean stepAfterCompile = false;
				boolean standardStep = false;
				boolean first = true;

				String lastStepOptionString = "";

				StringTokenizer st = new StringTokenizer(cicsStepName, ":");

				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					// token contains StepName,StepType
					int index = token.indexOf(",");
					if (index > -1) {
						stepName = token.substring(0, index);
						// get the step type
						stepType = new Integer(token.substring(index + 1));
					}

					if (stepType == 21) {
						if (standardStep) {

							stepAfterCompile = true;
						}
						// rest of the steps
						// get the options if any associated with this and add
						// parse properties to create options for stepName
						// if any of these added steps have options... parse the
						// properties
						String options = getRelatedPropertyText(cicsProcName,
								stepName, addedStepsOptions);
						if (options != null
								&& !options.equalsIgnoreCase("")) {
							if (first) {
								// write comma
								cicsStr = cicsStr + ",";
								bufferedWriter.write(cicsStr.toUpperCase());
								gettanewLine();
								first = false;
							}
							// write comma to the main step before writing
							// steps for this
							if (!(lastStepOptionString.equalsIgnoreCase(""))) {
								lastStepOptionString = lastStepOptionString
										+ ",";
								bufferedWriter
										.write(lastStepOptionString.toUpperCase());
								gettanewLine();
							}
							StringTokenizer sto = new StringTokenizer(options);
							lastStepOptionString = writeOptionsString(sto,
									stepName);

						}
					}

					if (stepType == 20) {
						standardStep = true;
						cicsStepName = stepName;
						if (optionsSpecified) {
							if (first) {
								// write comma
								cicsStr = cicsStr + ",";
								bufferedWriter.write(cicsStr.toUpperCase());
								gettanewLine();
								// take care that this trailing comma is not
								// written again
								first = false;
							}
							// write comma to the main step before writing
							// steps for this
							if (!(lastStepOptionString.equalsIgnoreCase(""))) {
								lastStepOptionString = lastStepOptionString
										+ ",";
								bufferedWriter
										.write(lastStepOptionString.toUpperCase());
								gettanewLine();
							}

							lastStepOptionString = writeOptionsString(optionsToken,
									cicsStepName);
						}

					}

					// write if step is top one with no options associated with
					// it
					if (first && !(st.hasMoreTokens())) {
						bufferedWriter.write(cicsStr.toUpperCase());
						gettanewLine();
					}

					// write if this is the last step with options associated
					// with it
					if (!st.hasMoreTokens()
							&& !(lastStepOptionString.equalsIgnoreCase(""))) {

						// don't write another comma
						bufferedWriter.write(lastStepOptionString.toUpperCase());
						gettanewLine();
					}

					// save in Vector for later processing
					if ((stepAfterCompile) && (standardStep))
						stepsAfterTranslate.add(token);
					else if (!standardStep)
						stepsBeforeTranslate.add(token);

				}
			}
			
		//write additional JCL for the added steps before Translate
			writeAddedStepsAdditionalJCL(stepsBeforeTranslate, cicsProcName, addedStepsAdditionalJCL);
							
			// write SYSIN card for steps before Translate 
			// just in case DB2 wasn't selected
			if (stepsBeforeTranslate.size() > 0) {
				String firstStep = (String) stepsBeforeTranslate.elementAt(0);
				int commaIndex = firstStep.indexOf(",");
				if (commaIndex > -1)
					firstStep = firstStep.substring(0, commaIndex);

				// The source is given here only if the DB2 step has not already taken it, either
				// at its first added step or at its own step.
				if ((! sysinWrittenForFirstPreCompileStep )&&( !onlyDB2)) {
					
					writeSysinCard(resource, firstStep);
					
					sysinWrittenForFirstTranslateStep= true;
									 
				}

			}

			// get properties for CICS SYSLIB steps and write to buffer
			if (syslibDataSetTokens.hasMoreTokens()) {
				cicsStr = ss + cicsStepName.trim() + ".SYSLIB DD DSN="
						+ syslibDataSetTokens.nextToken().trim()
						+ ",DISP=SHR";
				bufferedWriter.write(cicsStr.toUpperCase());
				gettanewLine();

				while (syslibDataSetTokens.hasMoreTokens()) {
					cicsStr = ss + "             DD DSN="
							+ syslibDataSetTokens.nextToken().trim()
							+ ",DISP=SHR";
					bufferedWriter.write(cicsStr.toUpperCase());
					gettanewLine();
				}

			}
			// if flag has not been set, write SYSIN DD card for the last step
			// of CICS
			// if the DB2 step came first, its output is the SYSIN of the CICS step
			if (onlyDB2 && (! sysinWrittenForFirstTranslateStep)
					&& (! sysinWrittenForFirstPreCompileStep) ) {
				cicsStr = ss + cicsStepName
						+ ".SYSIN DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
				bufferedWriter.write(cicsStr.toUpperCase());
				gettanewLine();
					
				db2AndCICS = true;
			} 
			else if ((! sysinWrittenForFirstTranslateStep)
					&& (! sysinWrittenForFirstPreCompileStep) ) {
				
				writeSysinCard(resource, cicsStepName);

				onlyCICS = true;
			}
				
			// write any additional JCL card(s) for the steps after Translate
			writeAddedStepsAdditionalJCL(stepsAfterTranslate, cicsProcName, addedStepsAdditionalJCL);
			// write a comment after all stuff for this
			bufferedWriter.write("//*");
			gettanewLine();
		}

		catch (IOException e) {
			// The message names the pre-compile step although this is the translate step.
			LogUtil.log(IStatus.ERROR,
					"IOException while writing separate pre compile Step"
							+ e.getMessage(), "com.ibm.ftt.ui.actions");
		}

	}
	
	/**
	 * Writes the DB2 Bindstep
	 * 
	 * @param resource the resource whose DB2 properties are used
	 * @return boolean flag true if successful in writing false otherwise 
	 * 
	 */
	public boolean writeDB2BindStep(IPhysicalResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
				
		boolean flag = true;
		// holds the DB2 properties defined for this resource

		String useDB2ForBind = "";
		String dbrmLib = "";
		String SYSTSINString = "";

		
		// check for language type to retrieve specific DB2 properties
		if(getLanguageType(resource).equalsIgnoreCase("COBOL")){

			useDB2ForBind = propertiesInput.getProperty("COBOL.DB2.USEDB2");
			dbrmLib = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
			SYSTSINString = propertiesInput.getProperty("COBOL.DB2.SYSTSIN");

		}
		if(getLanguageType(resource).equalsIgnoreCase("PLI")){
			useDB2ForBind = propertiesInput.getProperty("PLI.DB2.USEDB2");
			dbrmLib = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
			SYSTSINString = propertiesInput.getProperty("PLI.DB2.SYSTSIN");	
		}		
		
		String bindStr="";	
		
		/* get the DB2 properties and write to buffer */
		
		/** FOR THE BIND DB2 STEP**/
		if (useDB2ForBind.equalsIgnoreCase("TRUE")){
			try{
				bindStr = ss  + "BIND EXEC PGM=IKJEFT01 ";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss  + "SYSPRINT DD SYSOUT=*";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss  + "SYSTSPRT DD SYSOUT=*";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss  + "DBRMLIB  DD  DSN=" + dbrmLib.trim()+",DISP=SHR";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				// dump the SYSTSIN file as is and add spaces
				dumpAsIsJCL(SYSTSINString, true);
				bufferedWriter.write("/*");
				gettanewLine();
			}
			catch (IOException e) {
	            LogUtil.log(IStatus.ERROR, "IOException occured while writing db2BindStep" + e.getMessage(), "com.ibm.ftt.ui.actions");
	            flag = false;
			}
		}
		return flag;		
	}
	
	/**
	 * Writes the step that registers the stored procedure with the given
	 * CREATE PROCEDURE statement
	 * 
	 * @param ddl the CREATE PROCEDURE statement
	 * @return always true
	 */
	public boolean writeSPCreateProcStep(String ddl) {
		boolean flag = true;
		try {
			String registerSPStr = "//*******************************************************************";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//* Register the stored procedure with a CREATE PROCEDURE statement *";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//*******************************************************************";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//*";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//SPSTEP1 EXEC PROC=ELAXFSP,COND=(4,LT)";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			registerSPStr = "//REGSP.SYSIN    DD *";
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			// the statement must end with a semicolon
			if (ddl.trim().endsWith(";")) {
				registerSPStr = ddl.trim();
			} else {
				registerSPStr = ddl.trim() + ";";
			}
			bufferedWriter.write(registerSPStr);
			gettanewLine();
			// Assigned but never written; only a blank line follows.
			registerSPStr = "//*******************************************************************";
			gettanewLine();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Writes the step that replaces the stored procedure's row in
	 * SYSIBM.SYSROUTINES_SRC
	 * 
	 * @return always true
	 */
	public boolean writeSPSourceStep(IPhysicalResource resource, String schema, String routineName, String buildDate,
			String buildTime, String buildStatus, String seqNo, String ibmReqd, String createStmt, String ssid,
			String zosUserID) {
		boolean flag = true;
		try {
			String srcSPStr = "//* ************************************************************************";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//* Update system tables SYSIBM.SYSROUTINES_SRC                             *";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//* ************************************************************************";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//*";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//SPSTEP2 EXEC PROC=ELAXFSQL,COND=(4,LT)";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//INVSQL.SYSIN    DD *";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			// remove the old source row before inserting the new one
			srcSPStr = "DELETE FROM SYSIBM.SYSROUTINES_SRC";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "WHERE SCHEMA = " + quoted(schema);
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "AND ROUTINENAME = " + quoted(routineName) + ";";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "INSERT INTO SYSIBM.SYSROUTINES_SRC";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "VALUES(" + quoted(schema) + ",";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = quoted(routineName) + ",";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			// seqNo goes in unquoted as a numeric column; the others are quoted string values.
			srcSPStr = quoted(buildDate) + "," + quoted(buildTime)
					+ "," + quoted(buildStatus) + "," + seqNo + ","
					+ quoted(ibmReqd) + ",";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			// Quotes inside the statement are adjusted before quoting so the string literal stays
			// well formed.
			srcSPStr = quoted(adjustQuotesInToken(createStmt));
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = ");";
			bufferedWriter.write(srcSPStr);
			gettanewLine();
			srcSPStr = "//*******************************************************************";
			gettanewLine();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}
	

	
	/**
	 * Must be set before any write method is called; write calls throw NullPointerException
	 * otherwise.
	 */
	
	
	/*
	 * Variables used for link- and go- properties 
	 */
	
	
	/**
	 * Writes a JCL step that replaces the SYSIBM.SYSROUTINES_OPTS row of the routine.
	 */
	
	public boolean writeSPOptsStep(String schema, String routineName, String buildDate, String buildTime, String prelinkOpts, String buildOwner ) {
		// res is never set false, so the method always returns true.
		boolean res = true;
		String optSPStr = "";
		String buildStatus = "";
		  String buildSchema = "";
		  String buildName="";
		  String ibmReqd = "";
		  String precompileOpts = "";
		  String compileOpts = "";
		  String linkOpts = "";
		  String bindOpts = "";
		  String sourceDSN = "";
		  String debugMode ="0";
		  
		try {
			optSPStr = "//* ************************************************************************";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			      
			optSPStr = "//* Update system tables SYSIBM.SYSROUTINES_OPTS                            *";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = "//* ************************************************************************";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = "//*";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// COND=(4,LT) skips this step when an earlier step ended with a return code above 4.
			optSPStr = "//SPSTEP3 EXEC PROC=ELAXFSQL,COND=(4,LT)";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			      
			optSPStr = "//INVSQL.SYSIN    DD *";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = "DELETE FROM SYSIBM.SYSROUTINES_OPTS";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// DELETE then INSERT keeps one row per schema and routine name; running the step twice
			// leaves the same single row.
			optSPStr = "WHERE SCHEMA = " + quoted(schema);
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = "AND ROUTINENAME = " + quoted(routineName) + ";";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = "INSERT INTO SYSIBM.SYSROUTINES_OPTS";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// Each quoted value ends its line with a comma except the last one, which is followed
			// by the closing ");" line.
			optSPStr = "VALUES(" + quoted(schema) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = quoted(routineName) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = quoted(buildDate) + "," + quoted(buildTime) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// Column order must match SYSIBM.SYSROUTINES_OPTS, since the INSERT lists no columns.
			// buildOwner is upper-cased here, so a null owner throws NullPointerException before
			// the row is closed.
			optSPStr = quoted(buildStatus) + "," + quoted(buildSchema) + "," + quoted(buildName) + "," +  quoted(buildOwner.toUpperCase()) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = quoted(ibmReqd) + "," + quoted(precompileOpts) + "," + quoted(compileOpts) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = quoted(prelinkOpts) + ",";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// debugMode is always "0" and the build, option and source columns other than
			// prelinkOpts are always empty strings.
			optSPStr = quoted(linkOpts) + "," + quoted(bindOpts) + "," + quoted(sourceDSN) + "," + quoted(debugMode);
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			optSPStr = ");";
			bufferedWriter.write(optSPStr);
			gettanewLine();
			        
			// This banner line is assigned but never written; only the newline that follows
			// reaches the output.
			optSPStr = "//*******************************************************************";
			gettanewLine();
		        
		}catch (IOException e) {
			// A write failure is only printed; res stays true, so callers cannot tell a partial
			// step from a complete one.
			e.printStackTrace();
			
		}
		
		return res;
		
	}
	
	
	
	/**
	 *  Reads the link-and-go properties of the resource into the fields.
	 * @param resource 
	 */
	
	private void getPropertiesForLinkandGo(IPhysicalResource resource) {
		
		// Every field below is overwritten on each call, so values from an earlier resource never
		// carry over for the main-program, runtime and load-module keys.
		IResourcePropertiesInput optionsProps = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		
		// The language is compared case-insensitively; for a language other than COBOL or PLI the
		// IMS, CICS and DB2 fields keep their previous values.
		if (getLanguageType(resource).equalsIgnoreCase("COBOL")) {
			useIMS = optionsProps.getProperty("COBOL.IMS.USEIMS");
			imsResLib = optionsProps.getProperty("COBOL.IMS.LIBRARY");
			
			useCICS = optionsProps.getProperty("COBOL.CICS.USECICS");
			useDB2 = optionsProps.getProperty("COBOL.DB2.USEDB2");
				
		}
		if (getLanguageType(resource).equalsIgnoreCase("PLI")) {
			useIMS = optionsProps.getProperty("PLI.IMS.USEIMS");
			imsResLib = optionsProps.getProperty("PLI.IMS.LIBRARY");
			
			useCICS = optionsProps.getProperty("PLI.CICS.USECICS");
			useDB2 = optionsProps.getProperty("PLI.DB2.USEDB2");
		}
	
		
			
		// link-and-go properties

		/*
		 * HANDLE MAIN PROGRAMS
		 */
		cobolLinkEntryFlag = optionsProps.getProperty("MAINPROGRAMS.COBOL");
		// Each language has its own flag and name pair, read whether or not the resource is in
		// that language.
		cobolLinkEntryName = optionsProps.getProperty("MAINPROGRAMS.COBOL.NAME");
		
		pliLinkEntryFlag = optionsProps.getProperty("MAINPROGRAMS.PLI");
		pliLinkEntryName = optionsProps.getProperty("MAINPROGRAMS.PLI.NAME");
	
		asmLinkEntryFlag = optionsProps.getProperty("MAINPROGRAMS.ASM");
		asmLinkEntryName = optionsProps.getProperty("MAINPROGRAMS.ASM.NAME");
	
		cppLinkEntryFlag = optionsProps.getProperty("MAINPROGRAMS.CPP");
		cppLinkEntryName = optionsProps.getProperty("MAINPROGRAMS.CPP.NAME");

		/* 
		 * HANDLE RUNTIME DETAILS
		 */
		runInDebug = optionsProps.getProperty("RUNTIME.DEBUG");
		codeCoverage = optionsProps.getProperty("RUNTIME.CODECOVERAGE");

		/*
		 * HANDLE INTEGRATED DEBUG AND COVERAGE
		 */
		runInIntegratedDebug =  optionsProps.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER"); 
		// Integrated debug and coverage are read from keys separate from the plain runtime ones,
		// so both kinds can be set at once.
		codeIntegratedCoverage =  optionsProps.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER"); 

		/*
		 * HANDLE LOAD MODULE LOCATION
		 */
		loadModuleLocation = optionsProps.getProperty("LINK.LOAD.MODULE");
	
		
	}
	
	
	
	
	


	
	/**
	 * Holds one generated step id per resource, kept in the same order as the resource vector, so
	 * index i here must always match index i there.
	 */

	
	
	
	
	
	
	
	/**
	 * Writes the link-edit step JCL for the given resources.
	 */
	/**
	 * As writeLinkStep(resourceVector, resource): whether the program runs under the debugger is read from the
	 * resource's properties, for the UOPT step and the link step alike.
	 */
	public boolean writeLinkStep(Vector resourceVector, IPhysicalResource resource, String intent)
	{
		return writeLinkStep(resourceVector, resource);
	}

	public boolean writeLinkStep(Vector resourceVector, IPhysicalResource resource)
	{
		
		
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
		// When this preference is true, a prompted member name, if present, names the SYSLMOD
		// member in place of the entry point name.
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName"); //$NON-NLS-1$

		boolean flag = true;
		
		
	    String linkProcName = ""; //$NON-NLS-1$
		String linkStepName = ""; //$NON-NLS-1$
		
		String linkOptions = "";  //$NON-NLS-1$
		String linkLibraries = ""; //$NON-NLS-1$
		String useLinkInstructions = ""; //$NON-NLS-1$
		String userSpecifiedLinkInstructions = ""; //$NON-NLS-1$
		
	    String userVariableValue = ""; //$NON-NLS-1$
		String globalVars = ""; //$NON-NLS-1$
		
		String addedStepsOptions = ""; //$NON-NLS-1$
		String addedStepsAdditionalJCL = ""; //$NON-NLS-1$
		
		String appendCheckBoxEnabled = ""; //$NON-NLS-1$
		String appendLocation = ""; //$NON-NLS-1$
		
		String additionalJCLForLink = ""; //$NON-NLS-1$
		
		String promptedMemberName = null;
		
		// A blank or whitespace-only member name counts as not set, so the member is named from
		// the entry point or the resource instead.
		if (((properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME")) != null) //$NON-NLS-1$
				&& (! ((properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME")).trim().equalsIgnoreCase("")))) { //$NON-NLS-1$ //$NON-NLS-2$
			promptedMemberName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME"); //$NON-NLS-1$
		}
		
		Vector<String> globalVariables = new Vector<String>();
		
		getPropertiesForLinkandGo(resource);
		
		linkProcName = propertiesInput.getProperty("LINK.PROCNAME"); //$NON-NLS-1$
		linkStepName = propertiesInput.getProperty("LINK.STEPNAME"); //$NON-NLS-1$
		
		linkOptions = propertiesInput.getProperty("LINK.OPTIONS"); //$NON-NLS-1$
		linkLibraries = propertiesInput.getProperty("LINK.LIBRARIES"); //$NON-NLS-1$
		useLinkInstructions = propertiesInput.getProperty("LINK.USER.SPEC.LINK.INST"); //$NON-NLS-1$
		userSpecifiedLinkInstructions = propertiesInput.getProperty("LINK.INST"); //$NON-NLS-1$
		
		userVariableValue =	propertiesInput.getProperty("LINK.USERVAR.PROPERTY"); //$NON-NLS-1$
		globalVars = propertiesInput.getProperty("LINK.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		
		additionalJCLForLink = propertiesInput.getProperty("LINK.ADDITIONALJCL"); //$NON-NLS-1$
		
		addedStepsOptions = propertiesInput.getProperty("LINK.STEP.OPTIONS"); //$NON-NLS-1$
		addedStepsAdditionalJCL = propertiesInput.getProperty("LINK.STEP.ADDITIONALJCL"); //$NON-NLS-1$
		
		appendCheckBoxEnabled = propertiesInput.getProperty("LINK.APPEND.CHECK.BOX"); //$NON-NLS-1$
		appendLocation = propertiesInput.getProperty("LINK.APPEND.LOCATION.VALUE"); //$NON-NLS-1$
		
		if (globalVars != null)
		{
			// Global variables are separated by semicolons; empty segments are skipped by the
			// tokenizer.
			StringTokenizer gst = new StringTokenizer(globalVars,";"); //$NON-NLS-1$
			while (gst.hasMoreTokens())
			{
				String token = gst.nextToken();
				globalVariables.add(token);
			}
		}
		
		int appendLocationValue = 0;
		if ((appendLocation != null) && (! appendLocation.equalsIgnoreCase("")) )//$NON-NLS-1$
		{
			// A value that is not a number throws NumberFormatException here, which the
			// IOException handler below does not catch.
			appendLocationValue = new Integer(appendLocation);
		}
		
		//Write user variables if any
		writeSetString(userVariableValue, globalVariables, resource);
		
		StringTokenizer linkLibTokens = new StringTokenizer(linkLibraries);
		
		StringTokenizer linkOptionTokens = linkOptions != null ? new StringTokenizer(linkOptions) : null;
		boolean optionsSpecified = false;
		// The standard step's options continue the EXEC line only when LINK.OPTIONS is non-empty.
		if ((linkOptions != null) && (! linkOptions.equalsIgnoreCase(""))) { //$NON-NLS-1$
			optionsSpecified = true;
		}
		
		String linkStr = ""; //$NON-NLS-1$
		String stepNumber = ""; //$NON-NLS-1$
		String objDataSetName = ""; //$NON-NLS-1$
		
		try{	
		
	    	//Writing the exec statement
			linkStr = this.ss + "LKED EXEC PROC=" + linkProcName; //$NON-NLS-1$
			Vector stepsBeforeLink = new Vector();
			Vector stepsAfterLink = new Vector();
			
			
			//Link step name
			if (linkStepName != null)
			{
				String stepName = ""; //$NON-NLS-1$
				int stepType = 0;
				boolean stepAfterLink = false;
				boolean standardStep = false;
				
				
				boolean first = true;
				String lastStepOptionString = ""; //$NON-NLS-1$
				// The step list has the form "name,type:name,type", for example
				// "STEP1,21:LKED,20:STEP2,21". A token with no comma keeps the previous token's
				// name and type.
				StringTokenizer st = new StringTokenizer(linkStepName,":"); //$NON-NLS-1$
				while (st.hasMoreTokens())
				{
					String token = st.nextToken();
					int index = token.indexOf(","); //$NON-NLS-1$
					if (index > -1)
					{
						stepName = token.substring(0, index);
						stepType = new Integer(token.substring(index+1));
					}
					
					//Step type 21: an additional step, write its options
					if (stepType == 21)
					{
						// An added step (type 21) that comes after the standard step (type 20) is
						// marked as running after the link step; added steps seen before it are
						// marked as running before it.
						if (standardStep) stepAfterLink = true;
						//This is a additional step
						String options = getRelatedPropertyText(linkProcName, stepName, addedStepsOptions);
						if ((options != null) && (!options.equalsIgnoreCase("")) ) //$NON-NLS-1$
						{
							// The EXEC line gets a trailing comma and is written only when at
							// least one step has options, because those options continue the EXEC
							// statement on the lines that follow.
							if (first)
							{
								//write the exec string since additional properties exist
								linkStr += ","; //$NON-NLS-1$
								bufferedWriter.write(linkStr.toUpperCase());
								this.gettanewLine();
								first = false;
							}
							
							//Write the last step's options
							if (!lastStepOptionString.equalsIgnoreCase(""))  //$NON-NLS-1$
							{
								lastStepOptionString += ","; //$NON-NLS-1$ //Add a comma to end of the options
								bufferedWriter.write(lastStepOptionString.toUpperCase());	
								//Every step's options has to be written on a newline
								this.gettanewLine();
							}
							
							//Write the current step's options
							StringTokenizer sto = new StringTokenizer(options);
							lastStepOptionString = writeOptionsString(sto, stepName);
							
						}
						
					}
					
					//Step type 20: the standard link step
					if (stepType == 20)
					{
						standardStep = true;
						// From here on the concrete step name replaces the raw step list, and
						// every later DD override is qualified with it.
						linkStepName = stepName;
						if ((optionsSpecified))
						{
							//write the exec string since additional properties exist
							if (first)
							{
								linkStr += ","; //$NON-NLS-1$
								bufferedWriter.write(linkStr.toUpperCase());
								this.gettanewLine();
								first = false;
							}
							
							//Write the last step's options
							if (!lastStepOptionString.equalsIgnoreCase(""))  //$NON-NLS-1$
							{
								lastStepOptionString += ","; //$NON-NLS-1$ //Add a comma to end of the options
								bufferedWriter.write(lastStepOptionString.toUpperCase());	
								//Every step's options has to be written on a newline
								this.gettanewLine();
							}
							
							//Write the current step's options
							lastStepOptionString = writeOptionsString(linkOptionTokens, linkStepName);
						}
					}
					
					// When no step contributed options, the EXEC line is written on the last token
					// with no trailing comma, so it is written exactly once.
					if (first && !st.hasMoreTokens()) {
						bufferedWriter.write(linkStr.toUpperCase());
						this.gettanewLine();
					}
					
					//If reached the end of the steps then write the last step's options
					if (! st.hasMoreTokens())
					{
						if (!lastStepOptionString.equalsIgnoreCase("")) //$NON-NLS-1$
						{
							bufferedWriter.write(lastStepOptionString.toUpperCase());
							this.gettanewLine();
						}	
					}
					// Each token goes into exactly one list, or none: tokens up to and including
					// the standard step go to stepsBeforeLink, and added steps after it go to
					// stepsAfterLink. The standard step itself is not added to stepsAfterLink.
					if (stepAfterLink && standardStep)
					{
						stepsAfterLink.add(token);
					}
					else if (!standardStep)
					{
						stepsBeforeLink.add(token);
					}
				}
			}
			
			writeAddedStepsAdditionalJCL(stepsBeforeLink, linkProcName, addedStepsAdditionalJCL);
			
	    	//Write the Local Libraries in the syslib steps
			if (linkLibTokens.hasMoreTokens())
			 {
				  String linkLibStr = ""; //$NON-NLS-1$
				  
				  //Check if append check box enabled and write things appropriately
				  if ((appendCheckBoxEnabled != null) && (appendCheckBoxEnabled.equalsIgnoreCase("TRUE")) && (appendLocationValue != 0)) //$NON-NLS-1$
				  {
		    		 linkLibStr = this.ss + linkStepName.trim() + ".SYSLIB  DD"; //$NON-NLS-1$
		    		 bufferedWriter.write(linkLibStr.toUpperCase());
		    		 this.gettanewLine();
		    		 
		    		 //Above wrote one too many DDs
		    		 appendLocationValue--;
		    		 
		    		 //Write DDs to match the hierarchy that the user specified
		    		 while (appendLocationValue != 0)
		    		 {
		    			 linkLibStr = this.ss + "             DD";  //$NON-NLS-1$
		    			 bufferedWriter.write(linkLibStr.toUpperCase());
			    		 this.gettanewLine();
			    		 appendLocationValue--;
		    		 }
		    		 
		    		 //now write the actual user's information
		    		 linkLibStr = this.ss + "             DD DSN=" + linkLibTokens.nextToken().trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
		    		 bufferedWriter.write(linkLibStr.toUpperCase());
		    		 this.gettanewLine();
		    		 linkLibStr = this.ss + "            DISP=SHR"; //$NON-NLS-1$
		    		 bufferedWriter.write(linkLibStr.toUpperCase());
		    		 this.gettanewLine();
			        
			        while (linkLibTokens.hasMoreTokens())
			        {
			        	 linkLibStr = this.ss + "             DD DSN=" + linkLibTokens.nextToken().trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
			        	 bufferedWriter.write(linkLibStr.toUpperCase());
			        	 this.gettanewLine();
			        	 linkLibStr = this.ss + "            DISP=SHR"; //$NON-NLS-1$
			        	 bufferedWriter.write(linkLibStr.toUpperCase());
			        	 this.gettanewLine();
			        }
				  }
				  else
				  {
					  //normal to write just this one user information
	    			 linkLibStr = this.ss + linkStepName.trim() + ".SYSLIB DD DSN=" + linkLibTokens.nextToken().trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
	    			 bufferedWriter.write(linkLibStr.toUpperCase());
	    			 this.gettanewLine();
	    			 linkLibStr = this.ss + "            DISP=SHR"; //$NON-NLS-1$
	    			 bufferedWriter.write(linkLibStr.toUpperCase());
	    			 this.gettanewLine();
				        
			         while (linkLibTokens.hasMoreTokens())
				     {
				    	 linkLibStr = this.ss + "             DD DSN=" + linkLibTokens.nextToken().trim() + ","; //$NON-NLS-1$ //$NON-NLS-2$
				       	 bufferedWriter.write(linkLibStr.toUpperCase());
				       	 this.gettanewLine();
				       	 linkLibStr = this.ss + "            DISP=SHR"; //$NON-NLS-1$
				       	 bufferedWriter.write(linkLibStr.toUpperCase());
				       	 this.gettanewLine();
				     }
				   }
			 }
			
			// A failure to write the IMS library does not stop generation; the method goes on and
			// only the returned flag reports it.
			boolean ret = writeIMSResLib(useIMS, imsResLib, linkStepName);
			if (ret != true) 
				flag = false;
			
			// The CEEUOPT DD written here and the INCLUDE CEEUOPT written under SYSLIN follow the
			// same condition, so one is never written without the other.
			if (this.runInDebug != null && runInDebug.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
			{
				//Only write if prefs say to write it and if IMS or CICS or DB2 is true
				if ((useIMS.equalsIgnoreCase("TRUE")) || (useCICS.equalsIgnoreCase("TRUE")) || (useDB2.equalsIgnoreCase("TRUE"))) //$NON-NLS-1$
				{
					linkStr = this.ss + linkStepName + ".CEEUOPT DD DSN=&&TEMPOBJ(CEEUOPT),DISP=(OLD,PASS)"; //$NON-NLS-1$
					bufferedWriter.write(linkStr.toUpperCase());
					this.gettanewLine();
				}
			}

			for (int i = 0; i < resourceVector.size(); i++) 
			{
				// Takes the four characters at positions 3 to 6 of the step id, so each id must be
				// at least 7 characters long; for example "XYZ0001" gives "0001", which then names
				// the OBJ0001 DD and the &&OBX0001 data set.
				stepNumber = (generatedStepNumVector.elementAt(i)).toString().substring(3,7);
				IPhysicalResource res = (IPhysicalResource)(resourceVector.elementAt(i));
				objDataSetName = getLanguage(res).getObjectDeckDataSetName(res);
				
				if ((objDataSetName == null) || (objDataSetName.equals(""))) //$NON-NLS-1$
				{
					linkStr = this.ss + linkStepName  + ".OBJ" + stepNumber + " DD DSN="; //$NON-NLS-1$ //$NON-NLS-2$
					linkStr += "&&OBX" + stepNumber + ",DISP=(SHR,PASS)"; //$NON-NLS-1$ //$NON-NLS-2$
					bufferedWriter.write(linkStr.toUpperCase());
					this.gettanewLine();
				}
				else
				{
					linkStr = this.ss + linkStepName + ".OBJ" + stepNumber + " DD DISP=SHR,"; //$NON-NLS-1$ //$NON-NLS-2$
					bufferedWriter.write(linkStr.toUpperCase());
					this.gettanewLine();
					linkStr = this.ss + "        DSN=" + objDataSetName + //$NON-NLS-1$
							"(" + ((ZOSDataSetMember)res).getNameWithoutExtension() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
					bufferedWriter.write(linkStr.toUpperCase());
					this.gettanewLine();
				}
			}
			
			linkStr = this.ss + linkStepName + ".SYSLIN DD *"; //$NON-NLS-1$
			bufferedWriter.write(linkStr.toUpperCase());
			this.gettanewLine();
			
			if (this.runInDebug != null && runInDebug.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
			{
				//Only write if prefs say to write it and if IMS or CICS or DB2 is true
				if ((useIMS.equalsIgnoreCase("TRUE")) || (useCICS.equalsIgnoreCase("TRUE")) || (useDB2.equalsIgnoreCase("TRUE"))) //$NON-NLS-1$
				{
					linkStr = "     INCLUDE CEEUOPT"; //$NON-NLS-1$
					bufferedWriter.write(linkStr.toUpperCase());
					this.gettanewLine();
				}
			}
			
			//for PLI, we must choose a main obj and place it first
			if (pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				for (int m=0;m<resourceVector.size();m++)
				{
					IPhysicalResource res = (IPhysicalResource)(resourceVector.elementAt(m));
					
					//If found the main file then write it
					if (pliLinkEntryName.equalsIgnoreCase(((ZOSDataSetMember)res).getNameWithoutExtension()))
					{
						stepNumber = (generatedStepNumVector.elementAt(m)).toString().substring(3,7);
						linkStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
						bufferedWriter.write(linkStr.toUpperCase());
						this.gettanewLine();
						// The step id and the resource are removed at the same index, so the two
						// vectors stay paired and the includes written after this are not written
						// a second time.
						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}
			
			//for ASM, we must choose a main obj and place it first
			if (asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				for (int m=0;m<resourceVector.size();m++)
				{
					IPhysicalResource res = (IPhysicalResource)(resourceVector.elementAt(m));
					
					//If it is a main file then write it
					if (asmLinkEntryName.equalsIgnoreCase(((ZOSDataSetMember)res).getNameWithoutExtension()))
					{
						stepNumber = (generatedStepNumVector.elementAt(m)).toString().substring(3,7);
						linkStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
						bufferedWriter.write(linkStr.toUpperCase());
						this.gettanewLine();
						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}
			
			//for CPP, we must choose a main obj and place it first
			if (cppLinkEntryFlag.equalsIgnoreCase("TRUE") && !cppLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				for (int m=0;m<resourceVector.size();m++)
				{
					IPhysicalResource res = (IPhysicalResource)(resourceVector.elementAt(m));
					
					//If it is a main file then write it
					if (cppLinkEntryName.equalsIgnoreCase(((ZOSDataSetMember)res).getNameWithoutExtension()))
					{
						stepNumber = (generatedStepNumVector.elementAt(m)).toString().substring(3,7);
						linkStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
						bufferedWriter.write(linkStr.toUpperCase());
						this.gettanewLine();
						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}
			
			
			//Now lets write out rest of the includes
			for (int vi = 0; vi < resourceVector.size(); vi++)
    		{
				stepNumber = (generatedStepNumVector.elementAt(vi)).toString().substring(3,7);
				linkStr = "     INCLUDE OBJ" + stepNumber; //$NON-NLS-1$
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
    		}
			
			//Write the user specified link instructions or the entry statement
			if (useLinkInstructions.equalsIgnoreCase("true")) //$NON-NLS-1$
			{
				this.dumpAsIsJCL(userSpecifiedLinkInstructions, true);
			}
			else if  ((cobolLinkEntryFlag.equalsIgnoreCase("TRUE")) && (!cobolLinkEntryName.equalsIgnoreCase(""))) //$NON-NLS-1$  //$NON-NLS-2$
			{
				//Only want the entry statement if prefs say to write it and if we have value to write
				linkStr = "     ENTRY " + cobolLinkEntryName; //$NON-NLS-1$
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
			}
			
			
			// Ends the inline SYSLIN data begun by "DD *", so every INCLUDE and ENTRY line must be
			// written before this.
			bufferedWriter.write("/*"); //$NON-NLS-1$
			this.gettanewLine();
			
			// The SYSLMOD member name is taken from the first language whose entry flag is set,
			// checked in the order COBOL, PL/I, ASM, C++. A prompted name, when allowed, overrides
			// it. When no language applies, the resource's own member name is used.
			if ((cobolLinkEntryFlag.equalsIgnoreCase("TRUE")) && (cobolLinkEntryName != null) && (! cobolLinkEntryName.equals(""))) //$NON-NLS-1$ //$NON-NLS-2$
			{
				linkStr = this.ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,"; //$NON-NLS-1$
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				
				//Note: the load module name is assumed to be the same as the cobol main entry point
				
				if (promptedMemberName != null && showDlgPref)
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{				
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + cobolLinkEntryName.toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				setGeneratedLoadModName(cobolLinkEntryName);
			}
			else if (pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{	
				linkStr = this.ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,"; //$NON-NLS-1$
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				
				//Note: the load module name is assumed to be the same as the pli main entry point,
				//      which is stored in pliLinkEntryName
				
				if (promptedMemberName != null && showDlgPref)
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{				
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + pliLinkEntryName.toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				setGeneratedLoadModName(pliLinkEntryName);
			}
			else if (asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				linkStr = this.ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,"; //$NON-NLS-1$ 
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				
				//Note: the load module name is assumed to be the same as the asm main entry point,
				//      which is stored in asmLinkEntryName
				
				if (promptedMemberName != null && showDlgPref)
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")";   //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + asmLinkEntryName.toUpperCase() + ")";  //$NON-NLS-1$//$NON-NLS-2$
				}
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				setGeneratedLoadModName(asmLinkEntryName);
			}
			else if (cppLinkEntryFlag.equalsIgnoreCase("TRUE") && !cppLinkEntryName.equalsIgnoreCase("CEESTART")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				linkStr = this.ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,"; //$NON-NLS-1$ 
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				
				//Note: the load module name is assumed to be the same as the cpp main entry point,
				//      which is stored in cppLinkEntryName
				
				if (promptedMemberName != null && showDlgPref)
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")";   //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + cppLinkEntryName.toUpperCase() + ")";  //$NON-NLS-1$//$NON-NLS-2$
				}
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				setGeneratedLoadModName(cppLinkEntryName);
			}
			else
			{
				linkStr = this.ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,"; //$NON-NLS-1$
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				
				if (promptedMemberName != null && showDlgPref)
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" + promptedMemberName.toUpperCase() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{
					linkStr = this.ss + "        DSN=" + loadModuleLocation.trim() + "(" +  //$NON-NLS-1$ //$NON-NLS-2$
						((ZOSDataSetMember)resource).getNameWithoutExtension() + ")"; //$NON-NLS-1$
				}
				bufferedWriter.write(linkStr.toUpperCase());
				this.gettanewLine();
				// The recorded load module name is always the entry or resource name, even when a
				// prompted name was written into the DSN above.
				setGeneratedLoadModName(((ZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase());
			}
			
			bufferedWriter.write("//*"); //$NON-NLS-1$
			this.gettanewLine();
			
			if (additionalJCLForLink != null)
			{
				dumpAsIsJCL(additionalJCLForLink, false);
			}
			
			//Write additional steps that come after the link step
			writeAddedStepsAdditionalJCL(stepsAfterLink, linkProcName, addedStepsAdditionalJCL);
		}
		catch (IOException e)
		{
			// On an I/O failure, any lines already written stay in the output, and the method
			// returns false.
			LogUtil.log(IStatus.ERROR, "IOException while writing the linkStep" + e.getMessage(), "com.ibm.ftt.ui.actions");	 //$NON-NLS-1$ //$NON-NLS-2$
			flag = false;
		}
		
		return flag;
	}
	
	public void setGeneratedLoadModName(String loadModName)
	{
		generatedLoadModuleName = loadModName;
	}
	
	/**
	 * Returns the name set by the last writeLinkStep call, or an empty string if none has run.
	 */
	public String getGeneratedLoadModName()
	{
		return generatedLoadModuleName;
	}

	/**
	 * Every step is written here, so it must be open before any write method is called.
	 */
	
	// JCL statement prefix

	// Link Edit Properties
    /**
     * When this is null, the UOPT step writes an empty client address, and the GO step writes the
     * text "null".
     */
  
	/**
	 * Write GenUOPT STEP
	 */
	/**
	 * As writeUOPTStep(resource): whether the program runs under the debugger is read from the resource's
	 * properties, for the UOPT step and the link step alike.
	 */
	public boolean writeUOPTStep(IPhysicalResource resource, String intent)
	{
		return writeUOPTStep(resource);
	}

	public boolean writeUOPTStep(IPhysicalResource resource)
	{

		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
      
		boolean flag = true;  			

        	getPropertiesForLinkandGo(resource);
        	String	asmOptions = propertiesInput.getProperty("ASM.ASSEMBLE.OPTIONS");
        	String	asmMacroLibs = propertiesInput.getProperty("ASM.ASSEMBLE.MACLIBRARIES");
			// A null option or macro library property makes these constructors throw
			// NullPointerException.
			StringTokenizer tAsmOptions = new StringTokenizer(asmOptions);
			StringTokenizer tAsmMacrolibs = new StringTokenizer(asmMacroLibs);
			String myQuote = "\"";
			boolean writtenUOPT = false;
			int daemonPort;
			Integer daemonPortInteger;
			String daemonPortStr;
			String hostCodePageEntry;


			String myMachineAddress = "";
			// the debug daemon must be listening to get a port to use
			daemonPort = CoreDaemon.getCurrentPort();
			if (daemonPort < 0)
			{
				CoreDaemon.startListening();
				
				daemonPort = CoreDaemon.getCurrentPort();
			}
			daemonPortInteger = new Integer(daemonPort);
			daemonPortStr = daemonPortInteger.toString();
			hostCodePageEntry = PBResourceUtils.getHostCodePage(resource);
			if (systemImage != null)
				myMachineAddress = PBResourceUtils.getClientIPAddress(systemImage);
			try{
				String uoptStr="";
				
				if( ( (useCICS.equalsIgnoreCase("TRUE")) || (useIMS.equalsIgnoreCase("TRUE")) || (useDB2.equalsIgnoreCase("TRUE")) ) )
				{
					if (runInDebug != null && runInDebug.equalsIgnoreCase("TRUE") ) 
					{
						uoptStr = ss + "UOPTSTP EXEC PROC=ELAXFUOP";
						// The EXEC line ends with a comma only when a PARM continuation line
						// follows.
						if(tAsmOptions.hasMoreTokens())
							uoptStr += ",";
						bufferedWriter.write(uoptStr.toUpperCase());
						gettanewLine();
							if(tAsmOptions.hasMoreTokens())
							{
								uoptStr = ss + "        PARM.GENUOPT='";
								writtenUOPT = true;
								// Assembler options are joined with commas inside one quoted PARM
								// value, for example "RENT TERM" becomes 'RENT,TERM'.
								while(tAsmOptions.hasMoreTokens())
								{
									if(writtenUOPT)
									{
										uoptStr += tAsmOptions.nextToken();
										writtenUOPT = false;
									}
									else // words after the first
										uoptStr += tAsmOptions.nextToken();
									if(tAsmOptions.hasMoreTokens())
										uoptStr += ",";
								}
							    //write closing quote
								uoptStr += "'";
								bufferedWriter.write(uoptStr.toUpperCase());
								gettanewLine();
							}
					  if(tAsmMacrolibs.hasMoreTokens())
					  {
					  	// The first macro library carries the SYSLIB DD name, and the ones after
					  	// it are unnamed concatenated DDs.
					  	uoptStr = ss + "GENUOPT.SYSLIB DD DSN=" + tAsmMacrolibs.nextToken().trim() + ",DISP=SHR";
					  	bufferedWriter.write(uoptStr.toUpperCase());
					  	gettanewLine();
					  }
					  while(tAsmMacrolibs.hasMoreTokens())
					  {					    							 
					    uoptStr = ss + "               DD DSN=" + tAsmMacrolibs.nextToken().trim() + ",DISP=SHR";				  
					    bufferedWriter.write(uoptStr.toUpperCase());
					    gettanewLine();									
					  } //looping until end of tokens									
					  uoptStr = ss + "GENUOPT.SYSIN DD *";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  uoptStr = "CEEUOPT  CSECT";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  uoptStr = "CEEUOPT  AMODE ANY ";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  uoptStr = "CEEUOPT  RMODE ANY ";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  // The client address and daemon port form the TCPIP target, for example host
					  // address and port 8001 give "TCPIP&&host%8001:*".
					  uoptStr = "         CEEXOPT  TEST=(," + hostCodePageEntry + ",," + myQuote + "TCPIP&&" + myMachineAddress + "%" + daemonPortStr +":*" + myQuote + ")";
					  // Upper-casing applies to the whole line, including the address and code
					  // page text.
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  uoptStr = "         END ";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					  uoptStr = "/*";
					  bufferedWriter.write(uoptStr.toUpperCase());
					  gettanewLine();
					}
				}			
			} catch(IOException e)
				{
					LogUtil.log(IStatus.ERROR, "IOException while writing the uOptStep"+e.getMessage(),"com.ibm.ftt.ui.actions");
					flag = false;
				}
			return flag;		
	}

	/**
	 * The run argument is passed unchanged as the intent to writeGoStep.
	 */
	public boolean writeDebugOrRunStep(IPhysicalResource resource, String run)
	{
		boolean flag = true ;
		
			flag = writeGoStep(resource, run);
	
		return flag; 
		
	}

	/**
	 * Write GO STEP
	 */
	public boolean writeGoStep(IPhysicalResource resource, String intent)
	{
		
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

		IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();		 
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName"); //$NON-NLS-1$
		boolean flag = true;		
		String testParm = "";
		String testParmPrefix = "";
		String runProcName = propertiesInput.getProperty("RUNTIME.PROCNAME");
		String runStepName = propertiesInput.getProperty("RUNTIME.PROCSTEPNAME");
		String additionalRunJCL = "";
		String runOptions = "";
		String goStr = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		boolean subsystemFound = false;
		
		getPropertiesForLinkandGo(resource);
		addedStepsOptions = propertiesInput.getProperty("RUN.STEP.OPTIONS");
		addedStepsAdditionalJCL = propertiesInput.getProperty("RUN.STEP.ADDITIONALJCL");
		runOptions = propertiesInput.getProperty("RUNTIME.OPTIONS");
		additionalRunJCL = propertiesInput.getProperty("RUNTIME.ADDITIONALJCL");
		
		// user variables and global (symbolic) variables
		String userVariableValue = propertiesInput.getProperty("RUN.USERVAR.PROPERTY");
		String globalVars = propertiesInput.getProperty("RUN.GLOBALVAR.PROPERTY");
		Vector<String> globalVariables = new Vector<String>();
		if (globalVars != null) 
		{
			// Global variables are separated by ";". Empty segments are skipped by the tokenizer.
			StringTokenizer gst = new StringTokenizer(globalVars, ";");
			while (gst.hasMoreTokens()) 
			{
				String token = gst.nextToken();
				globalVariables.add(token);
			}
		}
		writeSetString(userVariableValue, globalVariables, resource);
        String promptedMemberName = null;
        // A blank member name counts as not prompted.
        if (properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME") != null && !properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME").trim().equalsIgnoreCase("") )
            promptedMemberName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");
		if (runOptions != null && !runOptions.equalsIgnoreCase("")) 
		{
		}
	    //client information required for graphical debug
	    int daemonPort;
		Integer daemonPortInteger;
		String daemonPortStr;
		String hostCodePageEntry;

		String localMachineIPAddress = null;
		// A negative port means the debug daemon is not yet listening. The port is read again
		// after starting it.
		daemonPort = CoreDaemon.getCurrentPort();
		if (daemonPort < 0)
		{
			CoreDaemon.startListening();
			
			daemonPort = CoreDaemon.getCurrentPort();
		}
		daemonPortInteger = new Integer(daemonPort);
		daemonPortStr = daemonPortInteger.toString();
		hostCodePageEntry = PBResourceUtils.getHostCodePage(resource);
		if (systemImage != null)
			localMachineIPAddress = PBResourceUtils.getClientIPAddress(systemImage);

		if(useCICS.equalsIgnoreCase("TRUE") || useIMS.equalsIgnoreCase("TRUE"))
			subsystemFound = true;
		// No GO step is written when CICS or IMS is in use. DB2 alone still gets one.
		if(!subsystemFound)
		{
			String goName = "";
			try{
				if( cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && ( ( cobolLinkEntryName != null ) && (!cobolLinkEntryName.equals(""))  ) )
				{
					// The prompted load module name replaces the link entry name only when the
					// DoNotPromptForLoadModuleName preference is true.
					if (promptedMemberName != null && showDlgPref )
					{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else
					{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + cobolLinkEntryName.toUpperCase() + ",";
						goName = cobolLinkEntryName.toUpperCase();
					}
				}
				else if(  pliLinkEntryFlag.equalsIgnoreCase("TRUE") && (!pliLinkEntryName.equalsIgnoreCase("CEESTART"))   )
				{
					if (promptedMemberName != null && showDlgPref)
					{					
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else
					{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + pliLinkEntryName.toUpperCase() + ",";
						goName = pliLinkEntryName.toUpperCase();
					}
				}
				else if(  asmLinkEntryFlag.equalsIgnoreCase("TRUE") && (!asmLinkEntryName.equalsIgnoreCase("CEESTART"))   )
				{
					if (promptedMemberName != null && showDlgPref)
					{					
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else
					{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + asmLinkEntryName.toUpperCase() + ",";
						goName = asmLinkEntryName.toUpperCase();
					}
				}
				else if(  cppLinkEntryFlag.equalsIgnoreCase("TRUE") && (!cppLinkEntryName.equalsIgnoreCase("CEESTART"))   )
				{
					if (promptedMemberName != null && showDlgPref)
					{					
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
						goName = promptedMemberName.toUpperCase();
					}
					else
					{
						goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + cppLinkEntryName.toUpperCase() + ",";
						goName = cppLinkEntryName.toUpperCase();
					}
				}      
				else if(promptedMemberName != null && showDlgPref)
				{					
					goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + promptedMemberName.toUpperCase() + ",";
					goName = promptedMemberName.toUpperCase();
				}
				else
				{
					// The fallback casts resource to ZOSDataSetMember, so any other resource type
					// throws ClassCastException here.
					goStr = ss + "GO    EXEC   PROC=" + runProcName + ",GO=" + ((ZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase() + ",";
					goName = ((ZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase();
				} 
				bufferedWriter.write(goStr.toUpperCase());
				gettanewLine();
				// This line is built as the continuation of the GO statement, but it is only
				// written once the step loop decides whether a comma is needed.
				goStr = ss + "           LOADDSN=" + loadModuleLocation.trim();  
				boolean parmsNeeded = false;
				String pgmArgs = propertiesInput.getProperty("RUNTIME.PROGRAMPARMS");
                if (pgmArgs != null && !pgmArgs.trim().equalsIgnoreCase(""))
                {
                	parmsNeeded = true;
                }
				if( runInDebug != null && runInDebug.equalsIgnoreCase("TRUE") && intent.equalsIgnoreCase("JCLGEN") ) 
				{
					parmsNeeded = true;
				}
				else if ( codeCoverage != null && codeCoverage.equalsIgnoreCase("TRUE") && intent.equalsIgnoreCase("JCLGEN")) 
				{
					parmsNeeded = true;
				}
				else if( runInIntegratedDebug != null && runInIntegratedDebug.equalsIgnoreCase("TRUE") && intent.equalsIgnoreCase("JCLGEN") ) 
				{
					parmsNeeded = true;
				}
				else if ( codeIntegratedCoverage != null && codeIntegratedCoverage.equalsIgnoreCase("TRUE") && intent.equalsIgnoreCase("JCLGEN")) 
				{
					parmsNeeded = true;
				}  
                else if ( runOptions != null && !runOptions.trim().equals("") )
                {
					parmsNeeded = true;

                }               
	 			// Debug and coverage runs always need a PARM, even when no user options are set.
	 			if( (intent.equalsIgnoreCase("DEBUGALWAYS")) || (intent.equalsIgnoreCase("CODECOVERAGE")))
				{                           
					parmsNeeded = true;
				}
				if( (intent.equalsIgnoreCase("DEBUGALWAYS") )|| (intent.equalsIgnoreCase("CODECOVERAGE") ))
				{
					testParmPrefix = "TEST";
				}
				if(intent.equalsIgnoreCase("JCLGEN"))
				{
					// runInDebug is not null-checked here, unlike the other flags, so a null value
					// throws NullPointerException on the JCLGEN path.
					if(!( runInDebug.equalsIgnoreCase("TRUE") || codeCoverage != null && codeCoverage.equalsIgnoreCase("TRUE") || (runInIntegratedDebug != null && runInIntegratedDebug.equalsIgnoreCase("TRUE")) || codeIntegratedCoverage != null && codeIntegratedCoverage.equalsIgnoreCase("TRUE")))
					{
						testParmPrefix = "NOTEST";
					}
					else
					{
						testParmPrefix = "TEST";
					}
				}
				// RUNALWAYS always forces NOTEST; RUNALWAYS, DEBUGALWAYS and CODECOVERAGE set the
				// prefix from intent alone, and only JCLGEN reads the stored flags.
				if(intent.equalsIgnoreCase("RUNALWAYS"))
				{
					testParmPrefix = "NOTEST";
				}
				if( (testParmPrefix.equalsIgnoreCase("TEST")) )
				{
					if((runInIntegratedDebug != null && runInIntegratedDebug.equalsIgnoreCase("TRUE")) || 
							codeIntegratedCoverage != null && codeIntegratedCoverage.equalsIgnoreCase("TRUE") ) 
					{			
						// systemImage must be non-null whenever integrated debug or coverage
						// produces TEST, or this call throws NullPointerException.
						if (connectionManagerReady(systemImage.getName()))
						{
							String uid = resource.getSystem().getUserId();
							String dbmParm = "DBM%" + uid;
							testParm = testParmPrefix+"(,,,"+dbmParm+")";
						}
						else
							testParm = testParmPrefix+"(,"+hostCodePageEntry+",,TCPIP&&"+localMachineIPAddress+ '%' + daemonPortStr+")";
					}
					else
						testParm = testParmPrefix+"(,"+hostCodePageEntry+",,TCPIP&&"+localMachineIPAddress+ '%' + daemonPortStr+":*)";

					if( intent.equalsIgnoreCase("JCLGEN") && codeCoverage != null && codeCoverage.equalsIgnoreCase("TRUE")
							|| intent.equalsIgnoreCase("JCLGEN") && codeIntegratedCoverage != null && codeIntegratedCoverage.equalsIgnoreCase("TRUE")
							|| intent.equalsIgnoreCase("CODECOVERAGE"))
					{

						// The coverage ENVAR goes on its own line after the TEST option.
						testParm = testParm + "\n"; //New line required
						if ( codeIntegratedCoverage != null && codeIntegratedCoverage.equalsIgnoreCase("TRUE"))
						{
							if ( !goName.equalsIgnoreCase("") )
							{						
								testParm = testParm + "ENVAR(\"AQE_STARTUP_KEY=CC,"+goName.trim()+"\")";
							}
							else
								testParm = testParm + "ENVAR(\"AQE_STARTUP_KEY=CC\")";
						}
						else
						{  // codeCoverage
							if ( !goName.equalsIgnoreCase("") )
							{						
								testParm = testParm + "ENVAR(\"EQA_STARTUP_KEY=CC,"+goName.trim()+"\")";
							}
							else
								testParm = testParm + "ENVAR(\"EQA_STARTUP_KEY=CC\")";
						}
					}
					// The TEST option is appended after the user runtime options, separated by a
					// space.
					if (runOptions != null && !runOptions.trim().equals(""))
					{	
						runOptions = runOptions +" " + testParm; 
					}
					else
						runOptions = testParm;
				}
		        // With parmsNeeded false or no type 20 step, these tokens are never written.
		        StringTokenizer runOptionsTokens = new StringTokenizer(runOptions);
	
		        Vector stepsBeforeRun = new Vector<String>();
		        Vector stepsAfterRun = new Vector<String>();
				if (runStepName != null) 
				{
		      		String stepName = "";
		            int stepType = 0;/* decimal valued int corresponding to particular item*/
		            boolean stepAfterLink = false;
	                boolean standardStep = false;
	                boolean first = true;
	                String lastStepOptionString = "";
					// Each step entry is "name,type" and entries are separated by ":"; an entry
					// with no comma keeps the name and type of the entry before it.
					StringTokenizer st = new StringTokenizer(runStepName,":");										
		    	    while (st.hasMoreTokens())										
		    	    {																		     
		    	    	String token = st.nextToken();			    		
		                int index = token.indexOf(",");
		    			if (index > -1)
		    			{
		    			  stepName = token.substring(0,index);
		    			  // A non-numeric type after the comma throws NumberFormatException, which
		    			  // the IOException handler below does not catch.
		    			  stepType = new Integer(token.substring(index+1)).intValue();
		    			}
		    			//writing the options per step 
		    			if(stepType == 21)					    							    				
		    			{		    					
		    				// A type 21 step seen after the type 20 run step is collected into
		    				// stepsAfterRun; type 21 steps before it go to stepsBeforeRun.
		    				if(standardStep)
		    				{   
		    					stepAfterLink = true;
		    				}
		    				String options = getRelatedPropertyText(runProcName, stepName, addedStepsOptions);
		    				if (options == null || options.equalsIgnoreCase(""))
		    				{
		    					
		    				}
		    				else
		    				{
	    						
		    					// The GO EXEC line is held back until it is known whether
		    					// continuation lines follow, so the trailing comma is added only
		    					// then.
		    					if(first)
		    					{
			    						goStr += ",";
			    						
			    						bufferedWriter.write(goStr.toUpperCase());
			    						gettanewLine();
			    						first = false;
		    					}
		    					// The previous step's last option line is written one step late,
		    					// so it can take a trailing comma only when more options follow
		    					// it.
		    					if(!lastStepOptionString.equalsIgnoreCase(""))
		    					{
		    						
		    						lastStepOptionString += ",";
		    						bufferedWriter.write(lastStepOptionString.toUpperCase());
		    						gettanewLine();
		    					}
		
		    					StringTokenizer sto = new StringTokenizer(options);
		    					lastStepOptionString = writeOptionsString(sto, stepName);
		        			}                    		
		    			}
		    			if(stepType == 20) 
		    			{                    				
		    				standardStep = true;
		    				// runStepName is overwritten with the name of the type 20 step, so the
		    				// full list is no longer available after this point.
		    				runStepName = stepName;
		    				if (parmsNeeded)
		    				{
			    					if(first)
			    					{
				    						goStr += ",";
				    						
				    						bufferedWriter.write(goStr.toUpperCase());
					    					gettanewLine();
				    						first = false;
			    					}
			    					if(!lastStepOptionString.equalsIgnoreCase(""))
			    					{
			    						
			    						lastStepOptionString += ",";
			    						bufferedWriter.write(lastStepOptionString.toUpperCase());
				    					gettanewLine();
			    					}
		    					writeRunOptionsString(runOptionsTokens, runStepName, resource);
		    				}                  				
		                }
		    			// When no step ever needed options or parameters, the GO line is written
		    			// without a trailing comma once the last entry is reached.
		    			if( first )
		    			{
		    				
		    				if(!st.hasMoreTokens())
		    				{
		    					bufferedWriter.write(goStr.toUpperCase());
		    					gettanewLine();
		    				}
		    			}
		    			// After the last entry, the pending option line is flushed without a comma
		    			// because it ends the EXEC statement.
		    			if(!st.hasMoreTokens())
		    			{
		    				if(!lastStepOptionString.equalsIgnoreCase(""))
		    				{
		    					
		    					bufferedWriter.write(lastStepOptionString.toUpperCase());
		    					gettanewLine();
		    				}
		    			}
		    			if(stepAfterLink && standardStep)
		    			{
		    				stepsAfterRun.add(token);
		    			}
		    			else if(!standardStep)
		    				stepsBeforeRun.add(token);
		               
		    	    }
		   	    } 
		        //now add Steps
		  		writeAddedStepsAdditionalJCL(stepsBeforeRun, runProcName, addedStepsAdditionalJCL); 
		        if (additionalRunJCL != null)
		        	dumpAsIsJCL(additionalRunJCL, false);
		        writeAddedStepsAdditionalJCL(stepsAfterRun, runProcName, addedStepsAdditionalJCL); //this needs to be called again for the steps after the run step.						    															   		
				}
	      	
				catch(IOException e)
					{
					LogUtil.log(IStatus.ERROR,"IOException writing the GO Step" + e.getMessage(),"com.ibm.ftt.ui.actions");
						flag = false;
					}
		}
		return flag;		
	}

	
	
	
	
//	used when CREATE JCL flag is selected

	protected boolean writeIMSResLib(String useIMS, String imsResLib, String linkStepName){
		String resLibStr = "";
		StringTokenizer resLibTokens;
		boolean flag = true;
		try{
			// The library list is whitespace separated. The first data set gets the step's RESLIB
			// DD, and the rest are written as unnamed concatenation DDs.
			if(useIMS.equalsIgnoreCase("TRUE")){
				//write the resolibStatement only if useIMS flag is true
		   	resLibTokens = new StringTokenizer(imsResLib);
				if(resLibTokens.hasMoreTokens()){
					resLibStr = ss+linkStepName+".RESLIB DD DSN="+resLibTokens.nextToken().trim()+",DISP=SHR";
					bufferedWriter.write(resLibStr.toUpperCase());
					gettanewLine();
				}
				while(resLibTokens.hasMoreTokens()){
					resLibStr = ss+"      DD DSN="+resLibTokens.nextToken().trim()+",DISP=SHR";
					bufferedWriter.write(resLibStr.toUpperCase());
					gettanewLine();
				}
			}
		} 
		catch (IOException e) {
			LogUtil.log(IStatus.ERROR, "IOException while writing the reslibStep" + e.getMessage(), "com.ibm.ftt.ui.actions");
			flag = false;
		}
		return flag;
	}
	protected boolean writeSysinCard(IPhysicalResource resource, String compileStepName){
		boolean flag = true;
		ZOSPartitionedDataSet dataSet = null;
		String dataSetName="";
		if (resource instanceof ZOSDataSetMember){
			dataSet = ((ZOSDataSetMember)resource).getDataset();
			dataSetName = dataSet.getName();
		}
		// The cast is unconditional, so any resource that is not a member throws
		// ClassCastException here.
		String memberName = ((ZOSDataSetMember)resource).getNameWithoutExtension();
		String sysinStr = "";
		sysinStr = ss+compileStepName+".SYSIN DD DISP=SHR,";
				try {
					bufferedWriter.write(sysinStr.toUpperCase());
					gettanewLine();
					sysinStr = ss+"        DSN="+dataSetName+"("+memberName+")";
					bufferedWriter.write(sysinStr.toUpperCase());
					bufferedWriter.newLine();
					bufferedWriter.write(separator);
					gettanewLine();
				} catch (IOException e1) {
					LogUtil.log(IStatus.ERROR, "IOException in writing the compile step" + e1.getMessage(), "com.ibm.ftt.ui.actions");
					e1.printStackTrace();
					flag = false;
				}
		return flag;
	}

	/**
	 * Converts every '/' to '\'. For example "a/b" becomes "a\b".
	 */
	public String unCorrectSegmentSeparators (String s ){
		StringBuffer sb = new StringBuffer();
		sb.append(s);
		for(int j = 0; j < sb.length(); j++){
			if(sb.charAt(j) == '/'){
				sb.setCharAt(j, '\\');
			}
		}
		s = new String (sb);
		return s;
	}

	/**
	 * Each single quote is doubled so the token stays literal inside a quoted PARM value, for
	 * example O'K becomes O''K.
	 */
	public String adjustQuotesInToken(String s ){
		StringBuffer sb = new StringBuffer();
		String s2 = "";
		sb.append(s);
		for(int j = 0; j < sb.length(); j++){
			if(sb.charAt(j) == '\''){
				s2 += "''";
			}
			else{
				s2 += sb.charAt(j);
			}
		}
		s = s2;
		return s;
	}

	

	public void dumpAsIsJCL(String zAdditionalJCL, boolean addSpaces){
		try {
		
			Vector<String> v1 = new Vector<String>();
			Vector<String> v2 = new Vector<String>();

			StringBuffer sb = new StringBuffer();
			sb.append(zAdditionalJCL);
			String tempAdditionalJCLStr = "";
			// The input is split into lines that keep their '\n', and lines made only of
			// whitespace are dropped. The last line is kept even when it has no newline.
			for (int j = 0; j < sb.length(); j++)
			{
				tempAdditionalJCLStr += sb.charAt(j);
				if (sb.charAt(j) == '\n' || j == sb.length() - 1)
				{
					if (tempAdditionalJCLStr.trim().length() > 0) {
						v1.add(tempAdditionalJCLStr);
					}
					tempAdditionalJCLStr = "";
				}
			}

			String whiteSpace = " \t\n\r\f";
			// Trailing whitespace is trimmed by reversing the string, skipping the leading
			// whitespace, and reversing back. Lines are all non-blank by this point, so each one
			// reaches v2.
			for (int j = 0; j < v1.size(); j++)
			{
				String inlineJCL = (v1.elementAt(j));
				StringBuffer sb2 = new StringBuffer(inlineJCL);
				sb2 = sb2.reverse();
				inlineJCL = sb2.toString();
				int i = 0;
				while (i < inlineJCL.length()) {
					if (whiteSpace.indexOf(sb2.charAt(i)) == -1){
						inlineJCL = inlineJCL.substring(i, inlineJCL.length());
						sb2 = new StringBuffer(inlineJCL);
						sb2 = sb2.reverse();
						inlineJCL = sb2.toString();
						v2.add(inlineJCL);
						break;
					}
					else{
						i++;
						continue;
					}
				}
			}
			for (int j = 0; j < v2.size(); j++)
			{
				String inlineJCL = (v2.elementAt(j));
				// With addSpaces, lines that are not JCL statements starting with "//" get five
				// leading spaces.
				if (addSpaces) {
					if (inlineJCL.startsWith(ss)) {
						bufferedWriter.write(inlineJCL.trim());
					}
					else {
					bufferedWriter.write("     " + inlineJCL.trim());
					}
				} else {
					bufferedWriter.write(inlineJCL);
				}
				gettanewLine();
			}
		}
		catch (IOException e2) {
		}
	}
		
	/**
	 * Write errors on the newline are ignored, so a failed newline does not stop generation.
	 */
	public void gettanewLine(){
		try {
				bufferedWriter.newLine();
			}
		catch(Exception e){		
		}
	}

	protected ILanguage getLanguage(IPhysicalResource resource) {
		ILanguage lang = null;
		lang = fLanguageManager.getLanguage(resource);
		return lang;
	}
	
    public String getLanguageType(IPhysicalResource resource) {
        String lang = fLanguageManager.getExtensionLanguage(resource);
        if (lang != null) {
            return lang;
        } else {
            return "";
        }
    }
    
	/**
	 * Writes "// PARM.step=(" followed by one quoted option per line and returns the last piece.
	 * An empty tokenizer writes nothing and returns "", and a null tokenizer returns "" as well.
	 */
	protected String writeOptionsString(StringTokenizer optionTokens, String stepName){
				
		boolean last = false;
		String parmLine = "";
		boolean writingParmHeader = false;
		if (optionTokens==null) return parmLine;
		try{
			if (optionTokens.hasMoreTokens()) {
				parmLine = ss +" PARM."+stepName+"=(";
				bufferedWriter.write(parmLine.toUpperCase());
				writingParmHeader = true;
			}
			while (optionTokens.hasMoreTokens()) {
			    String optionTokensString = optionTokens.nextToken();
				optionTokensString = adjustQuotesInToken(optionTokensString);
				if (writingParmHeader) {
					parmLine = "'"+optionTokensString+"'";
					writingParmHeader = false;
				} else {
					parmLine = ss+ " '"+optionTokensString+"'";
				}
				if (optionTokens.hasMoreTokens()) {
					parmLine += ",";
				} else {
					parmLine += ")";
					last=true;
				}
				// The closing token with ")" is not written here. It is returned, so the caller
				// writes the end of the PARM statement itself. If a single token is given, nothing
				// is written after the header.
				if (!last) {
					bufferedWriter.write(parmLine.toUpperCase());
					gettanewLine();
				}
			}
		}
		catch (IOException e){
			LogUtil.log(IStatus.ERROR, "IOException writing the parm string for Psuedo JCL" + e.getMessage(), "com.ibm.ftt.ui.actions");
		}
		return parmLine;
	}
	
	private void writeRunOptionsString(StringTokenizer optionTokens, String stepName, IPhysicalResource resource){
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		String parmLine = "";
		boolean writingParmHeader = false;
		boolean hasProgramArgs = false;
		boolean hasRunOpts = false;
		
		boolean runtimeOptsThenProgramArgs = false;
		
		if(isRuntimeOptsBeforeProgramArgs(resource)){
			runtimeOptsThenProgramArgs = true;
		}
		
		String programArgs = propertiesInput.getProperty("RUNTIME.PROGRAMPARMS");
		if(programArgs!=null && !(programArgs.trim().equalsIgnoreCase(""))){
			hasProgramArgs = true;
		}else{
			hasProgramArgs = false;
		}
		
		if(optionTokens.countTokens()>0){
			hasRunOpts = true;
		}else{
			hasRunOpts = false;
		}
		
		// Only run options are present. The '/' is added before the first option or after the last
		// option so that the PARM still splits into run options and program arguments.
		if(!hasProgramArgs && hasRunOpts){				
			try{
				if (optionTokens.hasMoreTokens()) {
					parmLine = ss +" PARM."+stepName+"=(";
					writingParmHeader = true;
					bufferedWriter.write(parmLine.toUpperCase());
				}
				while (optionTokens.hasMoreTokens()) {
				    String optionTokensString = optionTokens.nextToken();
					optionTokensString = adjustQuotesInToken(optionTokensString);
					if (writingParmHeader) {
						if(!runtimeOptsThenProgramArgs){
							parmLine = "'/"+optionTokensString+"'";
						}
						else{
							if(!optionTokens.hasMoreTokens()){
								parmLine = "'"+optionTokensString+"/'";
							}else{
								parmLine = "'"+optionTokensString+"'";
							}			
						}
						writingParmHeader = false;
					} else {
						if(!optionTokens.hasMoreTokens()){
							if(runtimeOptsThenProgramArgs){
								parmLine = ss+ "    '"+optionTokensString+"/'";
							}else{
								parmLine = ss+ "    '"+optionTokensString+"'";
							}
						}else{
							parmLine = ss+ "    '"+optionTokensString+"'";
						}
					}
					if (optionTokens.hasMoreTokens()) {
						parmLine += ",";
					} else {
						parmLine += ")";
					}
					bufferedWriter.write(parmLine.toUpperCase());
					gettanewLine();
				}
			}
			catch (IOException e){
				LogUtil.log(IStatus.ERROR, "IOException writing the parm string for Psuedo JCL" + e.getMessage(), "com.ibm.ftt.ui.actions",e);
			}
		}
		
		// Only program arguments are present, so the lone '/' goes before or after them depending
		// on the order flag. This line is not uppercased, so the argument text keeps its case.
		if(hasProgramArgs && !hasRunOpts){
			try{
				parmLine = ss +"         PARM."+stepName+"=(";
				if(runtimeOptsThenProgramArgs){
					parmLine += "'/"+programArgs + "'";
				}else{
					parmLine += "'" + programArgs+"/'";
				}
				parmLine += ")";
				bufferedWriter.write(parmLine);
				gettanewLine();
			}
			catch (IOException e){
				LogUtil.log(IStatus.ERROR, "IOException writing the parm string for Psuedo JCL" + e.getMessage(), "com.ibm.ftt.ui.actions");
			}					
		}
		
		if(hasProgramArgs && hasRunOpts){
			try{
				parmLine = ss +"         PARM."+stepName+"=(";
				writingParmHeader = true;
				bufferedWriter.write(parmLine.toUpperCase());
				// In the program-arguments-first order, the arguments and their trailing '/' go
				// right after the header on the same line, so the run options that follow need no
				// slash of their own.
				if(!runtimeOptsThenProgramArgs){
					parmLine = "'"+programArgs+"/',";
					bufferedWriter.write(parmLine);
					gettanewLine();
					writingParmHeader = false;
				}
				while (optionTokens.hasMoreTokens()) {
				    String optionTokensString = optionTokens.nextToken();
					optionTokensString = adjustQuotesInToken(optionTokensString);
					if (writingParmHeader) {
						parmLine = "'"+optionTokensString+"'";
						writingParmHeader = false;
					} else {
						parmLine = ss+ "    '"+optionTokensString+"'";
					}
					if (optionTokens.hasMoreTokens()) {
						parmLine += ",";
					} else {
						// In the runtime-options-first order, the closing quote is cut off the
						// last run option and "'," is added back, so that the program arguments
						// follow as a separate "'/args'" line that closes the PARM list.
						if(runtimeOptsThenProgramArgs){
							parmLine = parmLine.substring(0, parmLine.length()-1);							
							parmLine += "',";
							bufferedWriter.write(parmLine);
							gettanewLine();
							parmLine = ss + "    '/"+programArgs+"'";
						}						
						parmLine += ")";
					}
					bufferedWriter.write(parmLine);
					gettanewLine();
				}
			}
			catch (IOException e){
				LogUtil.log(IStatus.ERROR, "IOException writing the parm string for Psuedo JCL" + e.getMessage(), "com.ibm.ftt.ui.actions");
			}
		}	
	}
	
	/**
	 * Closes the JCL file and then copies it into the target PDS Member
	 * 
	 * @param shell The shell for showing error message dialogs
	 * @return <code>true</code> if successful, <code>false</code> otherwise
	 */
	public boolean closeJCLFile(Shell shell) {
		try {
			// The bare "//" line ends the job stream before the writer is closed.
			bufferedWriter.write(ss);
			gettanewLine();
			bufferedWriter.close();	
			
			// obtain lock before rewriting the file
			IPhysicalResource parent = null;
			try {
				int lockStatus;
				// A member that does not exist yet is locked by its name within the parent data
				// set, since the member itself cannot be locked before it exists. An existing
				// member is locked directly.
				if (newMember) { // brand new PDS member
					parent = (IPhysicalResource)member.getParent();
					lockStatus = LockManager.INSTANCE.lock(this,parent,member.getNameWithoutExtension()); // ZLOCK the file name (but not extension)
				} else {
					lockStatus = LockManager.INSTANCE.lock(this, member);
				}
				
				// Any lock status other than 1 is treated as a failure. The writer is already
				// closed at this point, so the local file stays as written, but no copy is made.
				if (lockStatus != 1) {
					MessageDialog.openError(shell, ZOSProjectsResources.JCLGENError_JCLGeneratedTitle, LockManager.getLockedResourceErrorMessage(member.getName())); 
					return false;
				}
			} catch (LockException e) {
				MessageDialog.openError(shell, ZOSProjectsResources.JCLGENError_JCLGeneratedTitle, e.getMessage());
				return false;
			}

			// copy the JCL file into the target
			boolean created = false;
			try {
				if (member != null && create) {				
					FileInputStream inputStream = new FileInputStream(jclFilePath);
					if (newMember) {
						member.create(inputStream, true, null);
						created = true;
					} else {
						member.setContents(inputStream, true, null);
					}
				}
			} catch (Exception e){
				throw e;
			} finally {
				// The unlock has to match the lock taken above. Once the new member has been
				// created, the member itself is unlocked rather than the parent and name pair.
				if (newMember && !created) {
					LockManager.INSTANCE.unlock(this,parent,member.getNameWithoutExtension()); // ZUNLOCK the file name (but not extension)
				} else {
					LockManager.INSTANCE.unlock(this,member);
				}
			}
			return true;
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "Exception trying to close buffered writer", "com.ibm.ftt.ui.actions", e);
			MessageDialog.openError(shell, ZOSProjectsResources.JCLGENError_JCLGeneratedTitle, e.getMessage());
			e.printStackTrace();		
			return false;
		}
	}
	
	/**
	 * Closes the JCL file
	 * 
	 * @return <code>true</code> if successful, <code>false</code> otherwise
	 */
	public boolean closeJCLFileForSyntax() {
		try {
			bufferedWriter.write(ss);
			gettanewLine();
			bufferedWriter.close();		
			return true;
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "Exception trying to close buffered writer", "com.ibm.ftt.ui.actions", e);
			e.printStackTrace();		
			return false;
		}
	}

	protected void writeSetString(String userVars, Vector<String> globalVars, Object resource){
		if (globalVars != null) {
			for (int i = 0; i < globalVars.size(); i++) {
				String globalVar = globalVars.elementAt(i);
				SubstitutionVariableRegistry registry = SubstitutionVariableRegistry.getRegistry();
				String value = "";
				String tempGlobalVar = "";
				tempGlobalVar = globalVar;
				// A name beginning with MSUBSTR such as "MSUBSTR(x)" is looked up by its base
				// "MSUBSTR", but the full text including its argument is passed to the resolver.
				// Only the base name is written as the SET key.
				if (globalVar.startsWith("MSUBSTR")) {
					int index = globalVar.indexOf("(");
					if (index > -1) {
						globalVar = globalVar.substring(0, index);
					}
				}
				try {
					value = registry.getVariableResolverClass(globalVar).getVariableValue(resource, tempGlobalVar);
				} catch (VariableValueNotFoundException e) {
					e.printStackTrace();
				}
				// Variables that resolve to null or "" are skipped, so no empty SET assignments
				// are written.
				if(value!=null && !value.equals("")){													
					if (userVars == null){
						userVars = "";
					}
					userVars = userVars + globalVar + "=" + value+";";
				}	    		
			}
		}
		if (userVars != null && !userVars.equals("")) {
			StringTokenizer userVarTokens = new StringTokenizer(userVars, ";");
			String setString = "";
			// The first assignment goes on the SET line, and each later one goes on its own
			// continuation line. Every line except the last ends with a comma.
			String firstToken = userVarTokens.nextToken();
			setString = ss + "        SET "+ firstToken;
			try {
				if (userVarTokens.hasMoreTokens())
					setString += ",";
				bufferedWriter.write(setString.toUpperCase());
				gettanewLine();
				while (userVarTokens.hasMoreTokens()) {			
					setString = ss + "        " + userVarTokens.nextToken();
					if (userVarTokens.hasMoreTokens())
						setString += ",";
					bufferedWriter.write(setString.toUpperCase());
					gettanewLine();
				}
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, "IOException while writing SET statement in #ZOSGenerationUtil.writeSetString(String)", "com.ibm.ftt.ui.actions");
				e.printStackTrace();
			}
		}
	}

	public Vector getErrorFeedbackXMLFileObjects(){
		return errFeedbkFileObjects;
	}
	public Vector getPreProcessErrorFeedbackXMLFileNames(){	
		return preProcessErrFeedbkFileObjects;
	}
	public HashMap getEventFileNames(){	
		return eventFileNames;
	}
	public boolean isRuntimeOptsBeforeProgramArgs(IPhysicalResource resource) {
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean retval = false;
		String runtimeOptsFirstProgramArgsSecond = propertiesInput.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS");
				
			// When the property is unset, the default order is run options first, unless
			// cobolLinkEntryFlag is "TRUE", in which case program arguments come first.
			if(runtimeOptsFirstProgramArgsSecond==null){
				if(cobolLinkEntryFlag.equalsIgnoreCase("TRUE")){
					retval = false;
				}else{
					retval = true;
				}
			}else{
				if(runtimeOptsFirstProgramArgsSecond.equalsIgnoreCase("TRUE")){
					retval = true;
				}else{
					retval = false;
				}
			}
		
		return retval;
	}
	

	
	
	
	
	
	//This is a list of the data sets that were allocated for error feedback files (e.g. WSEDSF1 DDs)
	
	
	
	
	
  //When true the compile options are appended to the compile step's PARM string
  //instead of replacing it.
  
  
  /**
   * Allocates four error feedback data sets through TSO and writes an override DD card for each
   * into the JCL being built. The method returns silently when there is no system image. An
   * allocation that fails partway throws after the earlier cards are already written and their
   * names recorded. The resource argument is not used.
   */
  protected void writeErrorFeedbackSideFilesCard(Object resource, String errorFeedbackQualifier, String compileStepName) throws OperationFailedException
  {
    if(systemImage==null || !(systemImage instanceof ZOSSystemImage)) return;
    ZOSSystemImage zosImage = systemImage;
    String errFdbkString;
    // This local shadows the cmdSubSystem field, so executeTsoCommand does not see this subsystem.
    TSOCmdSubSystem cmdSubSystem = (TSOCmdSubSystem)PBResourceMvsUtils.getCmdSubSystem(zosImage);
    
    String result = "";
    try {
    	// The same FEKFERRF command runs four times, once per WSEDSF1..4 DD. Each call must return
    	// a distinct data set, because each reply becomes the DSN of a separate DD card in the
    	// compile step.
    	result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
    } catch (TSOCommandException e1) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF1 "+errorFeedbackQualifier+" failed", "com.ibm.ftt.projects.zos", e1);
		throw new OperationFailedException("Sequential Data Set WSEDSF1 Allocation Failed", "com.ibm.ftt.services.impl", -1, e1);
    }
    // FEKFERRF replies with the allocated data set name. A null, empty, ":ERR:"-prefixed or
    // 45-character-or-longer reply counts as a failed allocation and ends generation before any DD
    // card for it is written.
    if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) {
	    LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF1 for error feedback"+result, "com.ibm.ftt.projects.zos");
		throw new OperationFailedException("Sequential Data set allocation error: "+result, "com.ibm.ftt.services.impl", -1);
	}
    // The name is recorded before its DD card is written, so it is kept even if the write then
    // fails with an IOException, which is only logged.
    errorFeedbackSequentialFileNames.add(result.trim());
    // Builds a continued JCL DD statement that overrides a DD in the compile step. For step
    // "COBOL" and data set "u.x" this gives "//COBOL.WSEDSF1 DD DSN=U.X," followed by "//
    // DISP=SHR". The whole card is upper-cased.
    errFdbkString = ss+compileStepName.trim()+".WSEDSF1 DD DSN="+result.trim()+",";
    try {
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    	errFdbkString = ss+"          DISP=SHR";
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    } catch (IOException e) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF1 generation"+e, "com.ibm.ftt.projects.zos", e);
    }
    
   
    
    result = "";
    try {
    	result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
    } catch (TSOCommandException e1) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF2 "+errorFeedbackQualifier+" failed", "com.ibm.ftt.projects.zos", e1);
		throw new OperationFailedException("Sequential Data Set WSEDSF2 Allocation Failed", "com.ibm.ftt.services.impl", -1, e1);
    }
    if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) {
	    LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF2 for error feedback"+result, "com.ibm.ftt.projects.zos");
		throw new OperationFailedException("Sequential Data set allocation error: "+result, "com.ibm.ftt.services.impl", -1);
	}
    errorFeedbackSequentialFileNames.add(result.trim());
    errFdbkString = ss+compileStepName.trim()+".WSEDSF2 DD DSN="+result.trim()+",";
    try {
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    	errFdbkString = ss+"          DISP=SHR";
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    } catch (IOException e) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF2 generation"+e, "com.ibm.ftt.projects.zos", e);
    }
    
    
    result = "";
    try {
    	result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
    } catch (TSOCommandException e1) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF3 "+errorFeedbackQualifier+" failed", "com.ibm.ftt.projects.zos", e1);
		throw new OperationFailedException("Sequential Data Set WSEDSF3 Allocation Failed", "com.ibm.ftt.services.impl", -1, e1);
    }
    if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) {
	    LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF3 for error feedback"+result, "com.ibm.ftt.projects.zos");
		throw new OperationFailedException("Sequential Data set allocation error: "+result, "com.ibm.ftt.services.impl", -1);
	}
    errorFeedbackSequentialFileNames.add(result.trim());
    errFdbkString = ss+compileStepName.trim()+".WSEDSF3 DD DSN="+result.trim()+",";
    try {
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    	errFdbkString = ss+"          DISP=SHR";
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    } catch (IOException e) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF3 generation"+e, "com.ibm.ftt.projects.zos", e);
    }
    
    
    
    result = "";
    try {
    	result = cmdSubSystem.executeTSOCommand("FEKFERRF " + errorFeedbackQualifier, null);
    } catch (TSOCommandException e1) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF4 "+errorFeedbackQualifier+" failed", "com.ibm.ftt.projects.zos", e1);
		throw new OperationFailedException("Sequential Data Set WSEDSF4 Allocation Failed", "com.ibm.ftt.services.impl", -1, e1);
    }
    if (result == null || result.length()>=45 || result.startsWith(":ERR:") || result.equals("")) {
	    LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF4 for error feedback"+result, "com.ibm.ftt.projects.zos");
		throw new OperationFailedException("Sequential Data set allocation error: "+result, "com.ibm.ftt.services.impl", -1);
	}
    errorFeedbackSequentialFileNames.add(result.trim());
    errFdbkString = ss+compileStepName.trim()+".WSEDSF4 DD DSN="+result.trim()+",";
    try {
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    	errFdbkString = ss+"          DISP=SHR";
    	bufferedWriter.write(errFdbkString.toUpperCase());
    	bufferedWriter.newLine();
    } catch (IOException e) {
    	LogUtil.log(IStatus.ERROR, "JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF4 generation"+e, "com.ibm.ftt.projects.zos", e);
    }
    
  }
  
  //-------------------------------------------------------
  // getGeneratedJCL.
  //  This method will return the JCL which was generated.
  //
  // @return The JCL.
  //-------------------------------------------------------
  public IPhysicalResource getGeneratedJCL()
  {
    return member;
  }

  /**
   * Get the set of error feedback files allocated by this generation.
   *
   * @return - Vector<String> - containing the names of the error feedback files allocated for
   *   	    this service invocation.
   */
	public Vector<String> getErrorFeedbackSequentialFileNames() {
		// Returns the live vector, not a copy. It accumulates over every call to
		// writeErrorFeedbackSideFilesCard on this instance.
		return errorFeedbackSequentialFileNames;
	}
  
  //*******************************************************
  // adjustQuotesInTokenForJCLVar -- Use it to keep the token with the quote characters properly formatted to
  //    be the contents of a JCL PROC symbolic variable.
  //
  // @param token The class name, without quotes.
  //
  // @return String The (potentially) adjusted/modified token.
  //*******************************************************
  protected String adjustQuotesInTokenForJCLVar(String token)
  {
    StringBuffer quotedClassName=new StringBuffer();
    String className="";
    quotedClassName.append(token);
    for (int w = 0; w < quotedClassName.length(); w++) {         
	   if(quotedClassName.charAt(w)=='\'')
	   {
	      // Each single quote becomes four quotes. For example, a'b becomes a''''b.
	      className = className + "''''";
	   }
	   else
	   {
		 className = className + quotedClassName.charAt(w);
	   }
	}
    token = className;
	return token;
  }
  
  /**
   * 
   * Looks more to see if we have a parms statement that follows the .comp step.
   * What we will check for is whether the ":" token has a comma after the step 
   * name or not. If there is a comma, then that means there is a PARMS string
   * following the exec, and the generation code should add it's options.
   * If no PARMS string, or the PARMS string is other than that of the previous
   * compile, it means that another step followed the previous compile.
   * 
   * @param compileStepName - The name of the step that just did the initial compile.
   *
   * @return - boolean - true if the code should PREFIX the options it wants to add to the PARM, with a comma.
   * Return false if an option string was actually added by the proc doing the compile 
   * (so its not more than the one compile step), or there was no parm string at all,
   * or there were more steps after the compile step. 
   * If any of those occurred, then return false so that 
   * extra comma doesn't get added by the generator.
   *
   *
   */
  protected boolean parmsFollowingThisStep(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum) {
	  boolean retval = false; 

	  if(replaceParmStringInProc()==true){
		  retval = parmsFollowingThisStepWithCompile(compileProcName, compileStepName, addedStepsOptions, compileOptions, tokNum);
	  }else{
		  retval = parmsFollowingThisStepWithoutCompile(compileProcName, compileStepName, addedStepsOptions, compileOptions, tokNum);
	  }
	  
	  return retval;

  }
  /**
   * Used when the PARM string is replaced. It returns true at the first later step of type 21 with
   * related options, or of type 20 with compile options. A null step string gives false.
   */
  private boolean parmsFollowingThisStepWithCompile(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum) {
	  boolean retval = false;
	  boolean commaAfterCOMP = false;
	  if(compileStepName != null){
		//if we have a step result then tokenize it and inspect each token that follows.
		// the token that indicates something from an exec statement is the token 
		// that contains a comma. The first such token, and the one that follows would 
		// mean that a prog is being exec'ed, and PARM info may follow.
		StringTokenizer st = new StringTokenizer(compileStepName, ":");
	     String token = "";
	     String stepName = "";
	     int stepType = 0;
	     int index = 0;
	     int currentTokenCount = 0;
	     
	     //First skip to the current step, as we don't care about what happened before or for later steps.
	     while(st.hasMoreTokens() && (currentTokenCount < tokNum)){
	    	 token = st.nextToken();
	    	 currentTokenCount++;
	     }
	    // Now we can look for.COMP after the current step, if we have one.
	     while(st.hasMoreTokens()){
	       	token = st.nextToken();
	       	//look for latest token that is the step name, and type
	       	// and look for types that would execute, so we can test for type 
	       	index = token.indexOf(",");
	       	if(index > -1){
	       		stepName = token.substring(0, index);
	       		// The text after the first comma must be an integer, otherwise
	       		// NumberFormatException propagates. A token with no comma keeps the step name and
	       		// type from the previous token.
	       		stepType =  new Integer(token.substring(index+1)).intValue();          		
	       	}

	       	//If we get a COMP step (type 21) after this, then we know our PARM string got included
	       	// in the PROC.
	       	if(stepType == 21){
	       		String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
	       		if(options != null && !options.equalsIgnoreCase("")){
	       			commaAfterCOMP = true;
	       			retval = commaAfterCOMP;
	       			break;
	       		}           		
	       	}

	       	//Step type 20: the compile options are the ones that get added
	       	if(stepType == 20){    
	       		String options = compileOptions;
	       		if(options != null && !options.equalsIgnoreCase("")){
	       			commaAfterCOMP = true;
	       			retval = commaAfterCOMP;
	       			break;
	       		}           		
	       	}

	    }//end of looking for .COMP or .FINAL step steps 
		
	  }//End of if we are checking for PARM statement for steps 

	return retval;
  }
  /**
   * Used when options are appended. Only type 21 steps with non-empty related options count, so
   * type 20 steps never make this true.
   */
  private boolean parmsFollowingThisStepWithoutCompile(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum) {
	  boolean retval = false;
	  boolean commaAfterCOMP = false;
	  if(compileStepName != null){
		//if we have a step result then tokenize it and inspect each token that follows.
		// the token that indicates something from an exec statement is the token 
		// that contains a comma. The first such token, and the one that follows would 
		// mean that a prog is being exec'ed, and PARM info may follow.
		StringTokenizer st = new StringTokenizer(compileStepName, ":");
	     String token = "";
	     String stepName = "";
	     int stepType = 0;
	     int index = 0;
	     int currentTokenCount = 0;
	     
	     //First skip to the current step, as we don't care about what happened before or for later steps.
	     while(st.hasMoreTokens() && (currentTokenCount < tokNum)){
	    	 token = st.nextToken();
	    	 currentTokenCount++;
	     }
	    // Now we can look for.COMP after the current step, if we have one.
	     while(st.hasMoreTokens()){
	       	token = st.nextToken();
	       	//look for latest token that is the step name, and type
	       	// and look for types that would execute, so we can test for type 
	       	index = token.indexOf(",");
	       	if(index > -1){
	       		stepName = token.substring(0, index);
	       		stepType =  new Integer(token.substring(index+1)).intValue();          		
	       	}

	       	//If we get a COMP step (type 21) after this, then we know our PARM string will get included
	       	// in the PROC.
	       	if(stepType == 21){
	       		String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
	       		if(options != null && !options.equalsIgnoreCase("")){
	       			commaAfterCOMP = true;
	       			retval = commaAfterCOMP;
	       			break;
	       		}           		
	       	}
	    }
	  }

	return retval;
  }
  /**
   * Tells whether the compile step's PARM string is replaced by the generated
   * compile options. By default appendCompileOptionsToParmCard is false, meaning that the 
   * PARM string in the compile step will be REPLACED. When the flag is set, the compile
   * options are appended to the existing PARM string instead.
   * 
   * @return true if the PARM string is replaced, false if the options are appended
   */
  protected boolean replaceParmStringInProc() {
	  // The default field value of false means the PARM string is replaced.
	  if(appendCompileOptionsToParmCard==true){
		  return false;
	  }
	  return true;
  }
  
  /**
   * Adds required compile options to the compile options property page or wizard input to tell the compiler to create a Syntax Check type
   * XML file to ONLY check for syntax errors. This method checks for the NOCOMPILE and EXIT options, and ADATA EX(ADX(ELAXMGUX)) for cobol for example.
   * If these options are already present in the user's compile options no need to do anything. If not then add the missing option
   * so that we can do a syntax check.
   * If the incoming compile options is empty then we will make it be equal to the missing option we must
   * add.
   * @param compileOpts - user compile options
   * @param lang - General Language name (COBOL or PLI or ASM for example).
   * @return the compile options with the syntax check options added
   */
  protected String addSyntaxCheckCompileOptions(String compileOpts, String lang){
	  String retval = "";
	  String currentToken = "";
	  
	
	  //The syntax check requires several compile switches be set a certain way (.eg. NOCompile, EXIT, ADATA). 
	  // Check for them in the compile options, and add required compile options to set them properly, as needed.
	  if(compileOpts != null)
	  {
		  // Parentheses and commas are delimiters, so "EX(ADX(ELAXMGUX))" splits into EX, ADX and
		  // ELAXMGUX. EX is not among the names tested for EXIT, so the long form EXIT must be
		  // present for foundExit to be set.
		  StringTokenizer st = new StringTokenizer(compileOpts, " \t\n\r\f(),", false);
		  
		  // The tokenizer is shared. Only one language branch can consume it, because the language
		  // names do not overlap.
		  if(lang.equalsIgnoreCase("COBOL")){
			boolean foundExit = false;
			boolean foundExitName = false;
			boolean foundADATA = false;
			boolean foundADExit = false;
			boolean foundNoCompile = false;
			boolean foundLib = false;
			
			//parse the incoming compile options to see if it has options we want to check for.
			while(st.hasMoreTokens())
			{		
				currentToken = st.nextToken();
				
				//	 Existence of NOCOMPILE - for syntax only
				if(currentToken.equalsIgnoreCase("NOCOMPILE") || currentToken.equalsIgnoreCase("NOC")){
					foundNoCompile = true;
				}else if(currentToken.equalsIgnoreCase("LIB")){
					foundLib =  true;
				}else
				//	 Existence of ADATA in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ADATA")){
					foundADATA = true;
				}else
				//	 Existence of EXIT in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("EXIT")){
					foundExit = true;
				}else
				//	 Existence of ADEXIT in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ADEXIT") || currentToken.equalsIgnoreCase("ADX")){
					foundADExit = true;
				}else
				//	 Existence of ELAXMGUX in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ELAXMGUX")){
					foundExitName = true;
				}
				
			}//end of parsing the existing user's compile options 
			
	//		 if we don't have all the needed options for exit then add them in a user    
			if(replaceParmStringInProc() == true){
				if(foundADATA == false || foundExit == false || foundADExit == false || foundExitName == false){
					compileOpts = "ADATA EX(ADX(ELAXMGUX)) " + compileOpts;
				}
			}//if we are replacing the PARM string
			
			if(foundLib == false){
				compileOpts = "LIB " + compileOpts;
			}
			
			if(foundNoCompile == false){
				// Each prepend goes in front of the previous one, so the final order is NOC LIB
				// ADATA EX(ADX(ELAXMGUX)) followed by the user's options. An empty input such as
				// "" becomes "NOC LIB ADATA EX(ADX(ELAXMGUX))" after trim.
				compileOpts = "NOC " + compileOpts;
			}

			
		  }//end of if COBOL
	  
		  if(lang.equalsIgnoreCase("PLI")){
			boolean foundXINFO = false;
			boolean foundXML = false;
			boolean foundNoCompile = false;
			
			//parse the incoming compile options to see if it has options we want to check for.
			while(st.hasMoreTokens())
			{		
				currentToken = st.nextToken();
				
				//	 Existence of NOCOMPILE - for syntax only
				if(currentToken.equalsIgnoreCase("NOCOMPILE") || currentToken.equalsIgnoreCase("NC")){
					foundNoCompile = true;
				}else
				//	 Existence of XINFO in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("XINFO")){
					foundXINFO = true;
				}else
				//	 Existence of XML in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("XML")){
					foundXML = true;
				}				
			}//end of parsing the existing user's compile options 
			
	//		 if we don't have all the needed options for xinfo then add them in a user    
			if(replaceParmStringInProc() == true){
				if(foundXINFO == false || foundXML == false){
					compileOpts = "XINFO(XML) " + compileOpts;
				}
			}//if we are replacing the PARM string
			
			if(foundNoCompile == false){
				compileOpts = "NC " + compileOpts;
			}

			
		  }//end of if PLI
	  
		  if(lang.equalsIgnoreCase("HLASM") || lang.equalsIgnoreCase("ASM")){
			boolean foundExit = false;
			boolean foundExitName = false;
			boolean foundADATA = false;
			boolean foundADExit = false;
			boolean foundNoObject = false;
			
			
			//parse the incoming compile options to see if it has options we want to check for.
			while(st.hasMoreTokens())
			{		
				currentToken = st.nextToken();
				
				//	 Existence of NOOBJECT - for syntax only
				if(currentToken.equalsIgnoreCase("NOOBJECT") || currentToken.equalsIgnoreCase("NOOBJ")){
					foundNoObject = true;
				}else
				//	 Existence of ADATA in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ADATA")){
					foundADATA = true;
				}else
				//	 Existence of EXIT in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("EXIT")){
					foundExit = true;
				}else
				//	 Existence of ADEXIT in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ADEXIT") || currentToken.equalsIgnoreCase("ADX")){
					foundADExit = true;
				}else
				//	 Existence of ELAXHASM in the user's compile options which is required for SYNTAX check
				if(currentToken.equalsIgnoreCase("ELAXHASM")){
					foundExitName = true;
				}
				
			}//end of parsing the existing user's compile options 
			
	//		 if we don't have all the needed options for exit then add them in a user    
			if(replaceParmStringInProc() == true){
				if(foundADATA == false || foundExit == false || foundADExit == false || foundExitName == false){
					compileOpts = "ADATA EX(ADX(ELAXHASM)) " + compileOpts;
				}
			}//if we are replacing the PARM string
			
			if(foundNoObject == false){
				compileOpts = "NOOBJ " + compileOpts;
			}

			
		  }//end of if ASM or HLASM		
		  


		  // A null input is returned as null without any options being added. A language other
		  // than COBOL, PLI, ASM or HLASM just has its options trimmed.
		  compileOpts = compileOpts.trim();
	  }//if incoming compile options are not null

	  retval = compileOpts;
	  return retval;
  }
  public boolean invokeLoadModuleDialog(IPhysicalResource resource, Shell shell)
  {
	  
      // Loads the property input before the properties are read. The properties object is then
      // dereferenced without a null check.
      ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

	  IResourceProperties properties = null;

	  
	  properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

  	  // Stays true when no dialog is shown, so callers only see false when the user cancels.
  	  boolean dlgOKPressed = true;
  	  String memName = "";
  	  // The member name is taken from the first available source: the stored LOADMODULE_MEMBERNAME
  	  // property, then a COBOL, PL/I, ASM or C++ link entry name whose flag is "TRUE", then the
  	  // resource name in upper case. For PL/I, ASM and C++ an entry name of CEESTART is skipped.
  	  // The final fallback casts to ZOSDataSetMember.
  	  if((properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME")!=null)&&(!properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME").trim().equalsIgnoreCase("")))
  	  { 
  	      memName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");	     
  	  }
  	  else 
  	  {
  		if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE") && cobolLinkEntryName!=null && !cobolLinkEntryName.equals(""))
  	    {
  			memName = cobolLinkEntryName;
  	    }
  	    else
  	    {
  	    if(pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART"))
  	    {
  	      memName = pliLinkEntryName;
  	    }
  	    else
  	    {
  	      if(asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART"))
    	  {
    		memName = asmLinkEntryName;
    	  }
    	  else
    	  {
    		  if(cppLinkEntryFlag.equalsIgnoreCase("TRUE") && !cppLinkEntryName.equalsIgnoreCase("CEESTART"))
        	  {
    			  memName = cppLinkEntryName;
        	  }
    		  else memName = ((ZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase();
    	  }
  	    }
  	  }
  	  }
  	  
  	  
      IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
  	  // Despite the key name, a true value here is what makes the dialog open.
  	  Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");

  	  if (showDlgPref.booleanValue())
  	  {
  		LoadModuleMemberNameInputDialog loadModDialog = new LoadModuleMemberNameInputDialog(shell,resource, memName);
  		// Assumes the resource is a ZOSResourceImpl so that the host code page can be passed to
  		// the dialog.
  		MVSResource mRes = ((ZOSResourceImpl)resource).getMvsResource();
  		String hostCp = mRes.getHostCp();
  		loadModDialog.setHostCodePage(hostCp);
  		
  		loadModDialog.open();
  		if (loadModDialog.isCanceled())
  	  	{
  	  	  dlgOKPressed = false;
  	  	}
  	  	else
  	  	{
  	  	  dlgOKPressed = true;
  	  	  boolean dlgDontShowAgain = loadModDialog.getDontShowAgain();
  	  	  if (dlgDontShowAgain)
  	  	  {
  	  	  	showDlgPref = new Boolean(false);
  	  	  	// Ticking "don't show again" writes false to this key, so later calls skip the dialog
  	  	  	// and return true.
  	  	  	prefStore.setValue("com.ibm.ftt.core.DoNotPromptForLoadModuleName", showDlgPref.booleanValue());
  	  	  }
  	  	}  	  	
  	  }
  	  return dlgOKPressed;
  }
  
  
  //-------------------------------------------------------
  // getJclFilePath
  //  Get the path to the JCL file.
  //
  // @return The path or zero length string.
  //-------------------------------------------------------
  public String getJclFilePath()
  {
    return jclFilePath;
  }
  
  //-------------------------------------------------------
  // setJclFilePath
  //   Set where this instance will store JCL file.
  //
  //   @param String - The path to where that JCL should be generated.
  //
  //-------------------------------------------------------
  public void setJclFilePath(String path)
  {
    jclFilePath=path;
  }
  
  public BufferedWriter getBufferedWriter()
  {
    return bufferedWriter;
  }

  public String quoted(String token)
  {
    if(token!=null)
      token = "'" + token + "'";
    else
      token="''";
    return token;
  }
  
  /**
   * Get the host instance associated with the specified unique alias name 
   * @param systemName
   * @return the matching host, or null if none
   */
	private IHost getHostFromSystemName(String systemName){
		IHost[] conns = RSECorePlugin.getDefault().getSystemRegistry().getHosts();
		
		for (int i=0; i<conns.length; ++i){
			if (conns[i].getAliasName().equals(systemName))
				return conns[i];
		}
		return null;
	}

	/**
   * Check to see if the debug sub system of the named host is ready to debug
   * @param systemName
   * @return true if ready, false otherwise or if the host is unknown
   */
	private boolean connectionManagerReady(String systemName)
	{	
		IHost host = null;
		// The lookup runs twice. Alias names are matched case-sensitively.
		if (getHostFromSystemName(systemName) != null){
			
			host = getHostFromSystemName(systemName);
				
			DebugSubSystem subsystem = DebugSubSystemUtil.getDebugSubSystem(host);
			// Assumes every known host has a debug subsystem, since the result is used without a
			// null check.
			final boolean ready = subsystem.readyToDebug();
			
			return(ready);
		}else{
			return(false);
		}
	}
	protected String executeTsoCommand(String command)	throws OperationFailedException, TSOCommandException {

		// Uses the cmdSubSystem field, which is not set anywhere in this class. If no subclass
		// sets it, this throws NullPointerException.
		return cmdSubSystem.executeTSOCommand(command, null);
	
	}

}
