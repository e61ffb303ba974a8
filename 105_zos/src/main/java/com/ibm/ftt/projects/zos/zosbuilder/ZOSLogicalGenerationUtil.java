package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

public class ZOSLogicalGenerationUtil implements ILogicalGenerationUtil
{
	public static final String COPY_RIGHT ="  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2003, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";//$NON-NLS-1$
	protected BufferedWriter bufferedWriter;
	protected Vector generatedStepNumVector = null;
	protected boolean generateJCLForBuildOrSyntax = false;
	protected String ss= "//"; //$NON-NLS-1$
    protected String separator = "//*"; //$NON-NLS-1$
	private static final String REPOSITORY_ID_RTCZ = "com.ibm.teamz.repository"; 
	protected String cobolLinkEntryFlag = "";			//$NON-NLS-1$
	protected String pliLinkEntryFlag = "";				//$NON-NLS-1$
	protected String asmLinkEntryFlag = "";				//$NON-NLS-1$
	protected String cppLinkEntryFlag = "";				//$NON-NLS-1$

	protected String cobolLinkEntryName = "";			//$NON-NLS-1$
	protected String pliLinkEntryName = "";			//$NON-NLS-1$
	protected String asmLinkEntryName = "";				//$NON-NLS-1$
	protected String cppLinkEntryName = "";				//$NON-NLS-1$

	protected boolean runInDebug=false;
	protected boolean runInIntegratedDebug=false;
	protected boolean debugUseOldInfo = false;
	protected boolean debugUseIntegratedDebugger = false;
	protected String debugTestLevel = "";			//$NON-NLS-1$
	protected String debugTestPrompt = "";			//$NON-NLS-1$
	protected String debugLEOptions = "";				//$NON-NLS-1$
	protected String debugConnection = "";			//$NON-NLS-1$
	protected String debugProbeTrace = "";			//$NON-NLS-1$
	protected boolean codeCoverage = false;
	protected boolean codeIntegratedCoverage = false;
	protected String codecoverageOptions = "";			//$NON-NLS-1$
	protected String loadModuleLocation = "";		//$NON-NLS-1$
	protected String useIMS = "";						//$NON-NLS-1$
	protected String imsResLib = "";					//$NON-NLS-1$
	protected String useCICS = "";					//$NON-NLS-1$
	protected String useDB2 = "";						//$NON-NLS-1$

	protected boolean sysinWrittenForFirstAddedStep = false;
	protected boolean sysinWrittenForFirstPreCompileStep = false;
	protected boolean sysinWrittenForFirstTranslateStep = false;

	protected boolean onlyDB2 = false;
	protected boolean db2AndCICS = false;
	protected boolean onlyCICS = false;

	protected IResource tresource1 = null;
	protected IFile genFile = null;
	protected String jclFileName = "";
	protected String genDSName = "";
	protected String jobName = "";
	protected String generatedLoadModuleName = "";
	protected String datasetDisposition = ""; //$NON-NLS-1$
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	protected boolean lockObtainedForWriting; //  tells us whether this is already locked for the writing of the file
	protected Vector errFeedbkFileObjects;
	protected Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
	protected Vector preProcessErrFeedbkFileObjects = new Vector();
	protected HashMap eventFileNames;
	protected IZOSDataSetMember member = null;
	protected String jclFilePath = "";		// local file that the JCL is written to
	protected IProject tmpPrj = CacheManager.getProject();
	protected IZOSSystemImage systemImage = null;
	protected TSOCmdSubSystem cmdSubSystem = null; 			// cmd subsystem
	protected boolean appendCompileOptionsToParmCard = false;
	protected boolean create = true;
	protected boolean newMember = false;
	
	protected Vector generatedArtifactNames = new Vector();
	protected IAbstractResource generatedLogicalResource;
	
	/**
	*  Create a JCL stream for a build or syntax check, which will be used in writing
	*/
	public boolean openJCLStreamForBuild(IAbstractResource resource) {
		
		// Marks this writer as serving a build or syntax check, so later writes know no JCL member
		// is being generated.
		generateJCLForBuildOrSyntax = true;
		generatedStepNumVector = new Vector();
		
		boolean success = true;
		
		if (resource instanceof IRemoteResource) {
			systemImage = (IZOSSystemImage)((IRemoteResource) resource).getSystem();
		}
		else if (resource instanceof IRemoteSubProject) {
			IOSImage[] systems = ((IRemoteSubProject) resource).getSystems();
			IOSImage system = null;
			// Only the first system of the subproject is used; an empty array is not checked, only
			// null.
			if (systems != null)
				system = systems[0];
			else
				LogUtil.log(IStatus.ERROR, "ZOSLogicalGenerationUtil#openJCLStreamForBuild() -- system is null.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$
			if (system != null)
				systemImage = (IZOSSystemImage)system;
		}
		else {
			// Only remote resources and remote subprojects are supported; anything else leaves no
			// stream open.
			return false;
		}
		
		// get cmd subsystem
		cmdSubSystem = (TSOCmdSubSystem)(Object)PBResourceMvsUtils.getCmdSubSystem(systemImage);
		
		// the JCL file is named after the first member found
		String jclFileName = "";
		if (resource instanceof ILZOSSubProject) {
			List children = ((ILZOSSubProject) resource).getChildren();
			for (int i = 0; i < children.size(); i++) {
				ILZOSResource logicalResource = (ILZOSResource) children.get(i);
				if (logicalResource instanceof ILZOSPartitionedDataSet) {
					List members = ((ILZOSPartitionedDataSet) logicalResource).getMembers();
					if (members.size() > 0) {
						ILZOSResource firstMember = (ILZOSResource) members.get(0);
						jclFileName = ((ILZOSDataSetMember) firstMember).getNameWithoutExtension();
					}
				}
				else if (logicalResource instanceof ILZOSDataSetMember) {
					// A direct member child always ends the search, even if an earlier data set
					// already supplied a name.
					jclFileName = ((ILZOSDataSetMember) logicalResource).getNameWithoutExtension();
					break;
				}
				// Stop at the first member name found; when a partitioned data set has no members
				// the empty name lets the loop go on to the next child.
				if (!jclFileName.equals(""))
					break;
			}
		}
		else if (resource instanceof ILZOSDataSetMember) {
			jclFileName = ((ILZOSDataSetMember) resource).getNameWithoutExtension();
		}
		
		// member names are at most 8 characters
		if (jclFileName.length() > 8)
			jclFileName = jclFileName.substring(0, 8);
		
		try {
				// The temporary project must exist and be open before its location is used for the
				// JCL file; a failure here is only printed and the open still goes ahead.
				if (!tmpPrj.exists()) { // if it does not exist create it
					tmpPrj.create(null);
					tmpPrj.open(null);
				}
				else if (!tmpPrj.isOpen()) {  // if it does exist but is not open open it
					tmpPrj.open(null);
				}
		} catch (CoreException e) {
				e.printStackTrace();
		}
		
		// The JCL is written to a local file in the temporary project, named after the member; an
		// empty name gives the project folder path itself.
		jclFilePath = tmpPrj.getLocation().toString()+File.separator+jclFileName;
		
		String encoding = "UTF-8"; //$NON-NLS-1$
		try {
			// Only member resources carry a charset; any failure reading it keeps the UTF-8
			// default instead of aborting the open.
			try {
				if (resource instanceof IZOSDataSetMember)
					encoding = ((IZOSDataSetMember) resource).getCharset();
				else if (resource instanceof ILZOSDataSetMember)
					encoding = ((ILZOSDataSetMember) resource).getCharset();
			} catch (Exception e) {
				// keep the current encoding
			}
			// Opening the stream truncates any earlier JCL file of the same name in the temporary
			// project.
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jclFilePath),encoding));
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	
	/**
	*  Create a JCL stream, which will be used in writing
	*/
	public boolean openJCLFileForGen(IAbstractResource resource, Shell shell, String jclDataSetName, String jclFileName, String jobName) {
		
		boolean success = true;
		
		// Reset so a writer reused after a build run generates a JCL member again.
		generateJCLForBuildOrSyntax = false; // this stays false until "openJCLStreamForBuild" is called
		generatedStepNumVector = new Vector();
		
		this.jclFileName = jclFileName;
		this.jobName = jobName;
		this.genDSName = jclDataSetName;
		
		try {
				if (!tmpPrj.exists()) { // if it does not exist create it
					tmpPrj.create(null);
					tmpPrj.open(null);
				}
				else if (!tmpPrj.isOpen()) {  // if it does exist but is not open open it
					tmpPrj.open(null);
				}
		} catch (CoreException e) {
				e.printStackTrace();
		}
		
		// This method only accepts a logical data set member; any other resource fails the cast.
		IOSImage[] systems = ((ILZOSResource)(ILZOSDataSetMember) resource).getSubProject().getSystems();
		
		IOSImage system = null;
		if (systems != null)
			system = systems[0];
		else
			LogUtil.log(IStatus.ERROR, "ZOSLogicalGenerationUtil#openJCLFileForGen() -- system is null.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$
		
		if (system != null)
		{	
			systemImage = (IZOSSystemImage)system;
		
			IZOSCatalog root = (IZOSCatalog)systemImage.getRoot();
		
			// get cmd subsystem
			cmdSubSystem = (TSOCmdSubSystem)(Object)PBResourceMvsUtils.getCmdSubSystem(systemImage);
		
			// check if the dataset exists
			IZOSDataSet dataset1 = (IZOSDataSet) root.findMember(jclDataSetName);
			// A migrated data set cannot be written to, so generation stops before a member is
			// touched.
			if (dataset1!= null && dataset1.isMigrated())
			{
					MessageDialog.openError(
							shell, 
							ZOSProjectsResources.JCLGENMessage_JCLGeneratedErrorTitle,
							NLS.bind(ZOSProjectsResources.JCLGENError_datasetMigrated,new Object[]{jclDataSetName}));
					return false;
			}
			else
			{	
				IZOSPartitionedDataSet dataset = null;
				// The target must be a partitioned data set; a sequential data set of that name is
				// treated as missing.
				if(dataset1!= null && dataset1 instanceof IZOSPartitionedDataSet)
			   	{
			   		dataset = (IZOSPartitionedDataSet)dataset1;
			   	}
				if(dataset == null)
				{
					// data set doesn't exist, so show a message
					MessageDialog.openError(
						shell,
						ZOSProjectsResources.PBJCLGenAction_doesnotExistTitle,
						ZOSProjectsResources.PBJCLGenAction_dataSetdoesnotExistMessage
					);
					return false;
				}
				member = (IZOSDataSetMember)dataset.findMember(jclFileName);
												
				if(member == null)
				{
					// member doesn't exist under PDS, so try to create it
					// This needs to be done through a factory to make sure the correct 
					// physical resource is created
					IPhysicalResourceFactory factory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
					// The member is only a local handle until the JCL is uploaded; newMember
					// records that it did not exist on the host.
					member = (IZOSDataSetMember)factory.getPhysicalResource(dataset, IZOSDataSetMember.class,jclFileName);
					newMember = true;
				}
				else
				{
					// member already exists under PDS, so ask user if it is ok to overwrite
					boolean doit = MessageDialog.openQuestion(
						shell,
						ZOSProjectsResources.PBJCLGenAction_alreadyExists,
						ZOSProjectsResources.PBJCLGenAction_questionOverride
					);
					if (!doit)
					{
						// Declining the overwrite clears create so the caller can tell a user
						// cancel from an error.
						create = false;
						return false; // do nothing except return false
					}
					// Rebinds the existing member to this data set and name so the upload goes to
					// the same place.
					member.setDataset(dataset);
					member.setNameWithoutExtension(jclFileName);
				}

		
										
			   	jclFilePath = tmpPrj.getLocation().toString()+File.separator+jclFileName;
				if(success)
				{
					try {
						// The local file is written in the code page of the source resource so its
						// characters match the host conversion.
						IZOSResource zosResource = (IZOSResource)Platform.getAdapterManager().getAdapter(resource,IPhysicalResource.class);
						String localCp = ((ZOSResource)zosResource).getMvsResource().getLocalCp();
						bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jclFilePath),localCp));
					} catch (IOException e) {
						e.printStackTrace();
						success = false;
					}
				}
			}
		}
		// When no system is found this returns true without opening a stream, so bufferedWriter
		// may still be null or left from an earlier run.
		return success;
	}

	public boolean writeJobCard(IAbstractResource resource){
		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean success = true;
		
		int jobcardStart = -1;
		
		// The job card comes from the resource properties; a null property with no job name is
		// passed on as null.
		String jobCard = input.getProperty("JOBCARD"); //$NON-NLS-1$
		if (jobCard != null)
			jobcardStart = jobCard.indexOf("JOB"); //$NON-NLS-1$

		String jobCardTail = "";
		// Everything from "JOB" onward is kept, so the job name given to openJCLFileForGen
		// replaces only the name field, e.g. "//OLD JOB (ACCT)" with job name NEWJOB becomes
		// "//NEWJOB JOB (ACCT)".
		if (jobcardStart > -1)
			jobCardTail = " " + jobCard.substring(jobcardStart);
		
		// With an empty job name the property job card is written unchanged.
		if (!jobName.equals(""))
			jobCard = "//" + jobName + jobCardTail; //$NON-NLS-1$ //$NON-NLS-2$
	
		dumpAsIsJCL(jobCard,false);
		try {
			// A comment separator line always follows the job card, ended by the newline below.
			bufferedWriter.write(separator);
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}
		gettanewLine();
		return success;
	
	}

	
}
