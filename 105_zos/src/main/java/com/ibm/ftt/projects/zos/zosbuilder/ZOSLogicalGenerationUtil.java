/*
 * Builds z/OS JCL text for compiling, link-editing, binding and running members of logical
 * projects, writing it line by line through one shared BufferedWriter into a local file of a
 * temporary workspace project. A caller first opens the stream, either with openJCLStreamForBuild
 * for a build or syntax check, or with openJCLFileForGen for JCL generation into a partitioned
 * data set member. It then calls writeJobCard, writeCompileStep, the optional bind, UOPT, link and
 * go steps, and finally the matching close method. writeCompileStep must come before
 * writeLinkStep, because the link step reads the STPnnnn step names that writeCompileStep records
 * in generatedStepNumVector. Settings come from resource properties and the language manager,
 * while the command subsystem, system image, SYSIN routing flags, error-feedback lists and
 * artifact names live in fields shared by all these calls.
 */
package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IDebugInformationResolver;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteSubProject;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.util.LockException;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.debug.DebugSubSystemUtil;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.services.errorfeedback.ErrorFeedbackGrouping;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.ftt.services.substitutionvariables.SubstitutionVariableRegistry;
import com.ibm.ftt.services.substitutionvariables.VariableValueNotFoundException;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.widgets.Shell;

/**
 * All generation state lives in instance fields, so two JCL streams written through one instance
 * would share the writer, the step list and the routing flags.
 */
public class ZOSLogicalGenerationUtil implements ILogicalGenerationUtil
{
	public static final String COPY_RIGHT ="  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2003, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";//$NON-NLS-1$
	/**
	 * Shared output for every write method. One of the open methods creates it and the matching
	 * close method closes it, so every write method needs an open stream first.
	 */
	protected BufferedWriter bufferedWriter;
	/**
	 * Holds step names such as STP0000, appended by writeCompileStep in resource order.
	 * writeLinkStep takes characters 3 to 6 of each name as the object number, so the indexes of
	 * this vector must match those of the resource vector passed to both methods.
	 */
	protected Vector generatedStepNumVector = null;
	/**
	 * True only after openJCLStreamForBuild. In this mode writeCompileStep allocates real
	 * error-feedback data sets; otherwise it writes DD DUMMY cards for them.
	 */
	protected boolean generateJCLForBuildOrSyntax = false;
	// the action code the caller generates the JCL for, set before the steps are written
	protected int action = BUILD_OPERATION;
	/**
	 * Prefix of every JCL statement. dumpAsIsJCL also uses it to tell JCL lines apart from
	 * in-stream data lines.
	 */
	protected String ss= "//"; //$NON-NLS-1$
    /**
     * Comment card written after the job card and after each SYSIN card, to separate the sections
     * of the JCL.
     */
    protected String separator = "//*"; //$NON-NLS-1$
	private static final String REPOSITORY_ID_RTCZ = "com.ibm.teamz.repository"; 
	/**
	 * Link entry settings for each language, filled by getPropertiesForLinkandGo. A flag of TRUE
	 * together with a name decides the INCLUDE order, the ENTRY card, the SYSLMOD member and the
	 * GO member.
	 */
	protected String cobolLinkEntryFlag = "";			//$NON-NLS-1$
	protected String pliLinkEntryFlag = "";				//$NON-NLS-1$
	protected String asmLinkEntryFlag = "";				//$NON-NLS-1$
	protected String cppLinkEntryFlag = "";				//$NON-NLS-1$

	protected String cobolLinkEntryName = "";			//$NON-NLS-1$
	protected String pliLinkEntryName = "";			//$NON-NLS-1$
	protected String asmLinkEntryName = "";				//$NON-NLS-1$
	protected String cppLinkEntryName = "";				//$NON-NLS-1$

	/**
	 * Debug and code coverage settings. getPropertiesForLinkandGo refreshes all of them before the
	 * UOPT and go steps build their TEST parameter.
	 */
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
	/**
	 * Target load library. writeGoStep may replace it with the member's own data set for explicit
	 * run, debug or coverage intents, and the new value then applies to later steps as well.
	 */
	protected String loadModuleLocation = "";		//$NON-NLS-1$
	/**
	 * Compared case-insensitively with TRUE. IMS or CICS set to TRUE makes writeGoStep skip the GO
	 * step, and any of the three enables the CEEUOPT handling in debug runs.
	 */
	protected String useIMS = "";						//$NON-NLS-1$
	protected String imsResLib = "";					//$NON-NLS-1$
	protected String useCICS = "";					//$NON-NLS-1$
	protected String useDB2 = "";						//$NON-NLS-1$

	/**
	 * Per-resource SYSIN routing flags, reset at the start of each resource in writeCompileStep.
	 * The step that first reads the member's source sets its flag, so later steps read a passed
	 * temporary data set or no SYSIN at all.
	 */
	protected boolean sysinWrittenForFirstAddedStep = false;
	protected boolean sysinWrittenForFirstPreCompileStep = false;
	protected boolean sysinWrittenForFirstTranslateStep = false;

	/**
	 * Outcome of the separate DB2 and CICS steps. onlyDB2 means the DB2 step read the member;
	 * db2AndCICS means the CICS step then read &&DSNHOUT; onlyCICS means the CICS step read the
	 * member itself. The compile step picks its SYSIN from these flags.
	 */
	protected boolean onlyDB2 = false;
	protected boolean db2AndCICS = false;
	protected boolean onlyCICS = false;

	protected IResource tresource1 = null;
	protected IFile genFile = null;
	/**
	 * Member name, job name and target data set passed to openJCLFileForGen. jobName replaces the
	 * name field of the job card in writeJobCard.
	 */
	protected String jclFileName = "";
	protected String genDSName = "";
	protected String jobName = "";
	protected String generatedLoadModuleName = "";
	protected String datasetDisposition = ""; //$NON-NLS-1$
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	protected boolean lockObtainedForWriting; //  tells us whether this is already locked for the writing of the file
	/**
	 * Compile-step error-feedback files, recreated by each writeCompileStep call. The preprocess
	 * list and the sequential name list below are never cleared, so they grow over all calls made
	 * on one instance.
	 */
	protected Vector errFeedbkFileObjects;
	protected Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
	protected Vector preProcessErrFeedbkFileObjects = new Vector();
	/**
	 * Maps 'qualifier(member)' to the C or C++ resource whose SYSEVENT output goes there.
	 * Recreated by each writeCompileStep call.
	 */
	protected HashMap eventFileNames;
	/**
	 * Target member for generated JCL. openJCLFileForGen sets it, and closeJCLStreamForGen copies
	 * the local file into it.
	 */
	protected IZOSDataSetMember member = null;
	protected String jclFilePath = "";		// local file that the JCL is written to
	/**
	 * Workspace project holding the local JCL file. Both open methods create or open it before
	 * writing.
	 */
	protected IProject tmpPrj = CacheManager.getProject();
	/**
	 * System image and TSO command subsystem of the resource, set by the open methods. The command
	 * subsystem runs the allocation command for error feedback, and the image supplies the name
	 * and user id used for debugging.
	 */
	protected IZOSSystemImage systemImage = null;
	protected TSOCmdSubSystem cmdSubSystem = null; 			// cmd subsystem
	/**
	 * Set from the APPEND property of the last COBOL or PLI resource compiled. When true, the
	 * options go into the procedure's CICS, DB2 and COMP symbolic parameters instead of replacing
	 * its PARM string. The value stays in force for later resources of other languages.
	 */
	protected boolean appendCompileOptionsToParmCard = false;
	/**
	 * create becomes false when the user refuses to overwrite an existing member, which stops
	 * closeJCLStreamForGen from copying. newMember tells closeJCLStreamForGen to create the member
	 * rather than replace it, and which lock to take.
	 */
	protected boolean create = true;
	protected boolean newMember = false;
	
	/**
	 * Names such as 'DS(MEMBER)' of the listings, debug files, object decks and load modules the
	 * JCL writes. It is never cleared, so it accumulates over every step written with this
	 * instance.
	 */
	protected Vector generatedArtifactNames = new Vector();
	protected IAbstractResource generatedLogicalResource;
	
	/**
	*  Create a JCL stream for a build or syntax check, which will be used in writing
	*/
	public boolean openJCLStreamForBuild(IAbstractResource resource) {
		
		// Switches writeCompileStep to real error-feedback allocation and starts a fresh step
		// list, so steps recorded for an earlier stream are dropped.
		generateJCLForBuildOrSyntax = true;
		generatedStepNumVector = new Vector();
		
		boolean success = true;
		
		if (resource instanceof IRemoteResource) {
			systemImage = (IZOSSystemImage)((IRemoteResource) resource).getSystem();
		}
		else if (resource instanceof IRemoteSubProject) {
			// Only the first system of a subproject is used. With no systems the error is logged
			// and systemImage is not assigned here.
			IOSImage[] systems = ((IRemoteSubProject) resource).getSystems();
			IOSImage system = null;
			if (systems != null)
				system = systems[0];
			else
				LogUtil.log(IStatus.ERROR, "ZOSLogicalGenerationUtil#openJCLStreamForBuild() -- system is null.", "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$
			if (system != null)
				systemImage = (IZOSSystemImage)system;
		}
		else {
			// Resources that are neither remote resources nor remote subprojects get no stream,
			// and the caller sees false.
			return false;
		}
		
		// get cmd subsystem
		cmdSubSystem = (TSOCmdSubSystem)(Object)PBResourceMvsUtils.getCmdSubSystem((com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage) systemImage);
		
		// the JCL file is named after the first member found
		String jclFileName = "";
		if (resource instanceof ILZOSSubProject) {
			List children = ((ILZOSSubProject) resource).getChildren();
			// A partitioned data set contributes its first member, and the loop stops once a name
			// is set. A direct member child ends the loop at once, so the order of the children
			// decides the name.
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
					jclFileName = ((ILZOSDataSetMember) logicalResource).getNameWithoutExtension();
					break;
				}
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
				// A failure to create or open the project is only printed, and the method goes on.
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
		
		// The local file sits in the temporary project under the truncated member name; for
		// example, PAYROLL01 becomes PAYROLL0. Two members that share their first eight characters
		// therefore share one local file.
		jclFilePath = tmpPrj.getLocation().toString()+File.separator+jclFileName;
		
		// Defaults to UTF-8 and switches to the charset reported by the member when the resource
		// is a member. Any failure while reading the charset keeps the current value.
		String encoding = "UTF-8"; //$NON-NLS-1$
		try {
			try {
				if (resource instanceof IZOSDataSetMember)
					encoding = ((IZOSDataSetMember) resource).getCharset();
				else if (resource instanceof ILZOSDataSetMember)
					encoding = ((ILZOSDataSetMember) resource).getCharset();
			} catch (Exception e) {
				// keep the current encoding
			}
			// An IOException here, including an unsupported encoding name, makes the method return
			// false. The system image and command subsystem stay set.
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jclFilePath),encoding));
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	
	public void setAction(int action) {
		this.action = action;
	}

	/**
	*  Create a JCL stream, which will be used in writing
	*/
	public boolean openJCLFileForGen(IAbstractResource resource, Shell shell, String jclDataSetName, String jclFileName, String jobName) {
		
		boolean success = true;
		
		generateJCLForBuildOrSyntax = false; // this stays false until "openJCLStreamForBuild" is called
		// Resets the step list that writeLinkStep reads later.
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
		
		// The resource must be a logical data set member, and the first system of its subproject
		// is used. With no systems the block below is skipped and true is returned.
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
			cmdSubSystem = (TSOCmdSubSystem)(Object)PBResourceMvsUtils.getCmdSubSystem((com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage) systemImage);
		
			// check if the dataset exists
			IZOSDataSet dataset1 = (IZOSDataSet) root.findMember(jclDataSetName);
			// A migrated data set is refused with an error dialog before any member lookup.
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
				if(dataset1!= null && dataset1 instanceof IZOSPartitionedDataSet)
			   	{
			   		dataset = (IZOSPartitionedDataSet)dataset1;
			   	}
				// Anything other than an existing partitioned data set, including a sequential
				// one, gets the does-not-exist message.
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
												
				// A missing member is only obtained here as a physical resource object from the
				// zos factory. closeJCLStreamForGen creates the actual member from the local file,
				// under a lock on the parent data set.
				if(member == null)
				{
					// member doesn't exist under PDS, so try to create it
					// This needs to be done through a factory to make sure the correct 
					// physical resource is created
					IPhysicalResourceFactory factory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
					member = (IZOSDataSetMember)factory.getPhysicalResource(dataset, com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember.class,jclFileName);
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
					// Declining the overwrite leaves create false, so closeJCLStreamForGen does
					// not copy anything.
					if (!doit)
					{
						create = false;
						return false; // do nothing except return false
					}
					member.setDataset((com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet) dataset);
					member.setNameWithoutExtension(jclFileName);
				}

		
										
			   	// The local file is named after the target member. Its encoding is the local code
			   	// page of the source resource's physical member.
			   	jclFilePath = tmpPrj.getLocation().toString()+File.separator+jclFileName;
				if(success)
				{
					try {
						IZOSResource zosResource = (IZOSResource)Platform.getAdapterManager().getAdapter(resource,IPhysicalResource.class);
						String localCp = ((ZOSResourceImpl)zosResource).getMvsResource().getLocalCp();
						bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jclFilePath),localCp));
					} catch (IOException e) {
						e.printStackTrace();
						success = false;
					}
				}
			}
		}
		return success;
	}

	public boolean writeJobCard(IAbstractResource resource){
		IResourcePropertiesInput input = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean success = true;
		
		int jobcardStart = -1;
		
		// Only the first ' JOB' in the JOBCARD property matters for renaming; a missing property
		// leaves jobcardStart at -1.
		String jobCard = input.getProperty("JOBCARD"); //$NON-NLS-1$
		if (jobCard != null)
			jobcardStart = jobCard.indexOf(" JOB"); //$NON-NLS-1$

		String jobCardTail = "";
		// Everything from the " JOB" keyword onward is kept, so the job name given to openJCLFileForGen
		// replaces only the name field, e.g. "//OLD JOB (ACCT)" with job name NEWJOB becomes
		// "//NEWJOB JOB (ACCT)".
		if (jobcardStart > -1)
			jobCardTail = " " + jobCard.substring(jobcardStart + 1);
		
		// With an empty job name the JOBCARD text is written unchanged. With a name but no ' JOB'
		// keyword, the card shrinks to just '//NAME'.
		if (!jobName.equals(""))
			jobCard = "//" + jobName + jobCardTail; //$NON-NLS-1$ //$NON-NLS-2$
	
		dumpAsIsJCL(jobCard,false);
		try {
			bufferedWriter.write(separator);
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		}
		gettanewLine();
		return success;
	
	}

	/**
	 * writeCompileStep
	 *
	 * @param type indicates the kind of JCL: 1 syntax check, 2 and 3 build
	 *
	 * @return boolean false if the compile step could not be written
	 */

	public boolean writeCompileStep(Vector resourceVector, int type) {
		// Writes one compile EXEC per resource, named STPnnnn after its index. Each is preceded by
		// its SET line and any separate DB2 and CICS steps, and followed by its DD overrides. The
		// method returns false at once when a language gives no procedure name or step
		// description. An IOException or a failed SYSIN card sets the result to false, but later
		// resources are still written.
		boolean returnValue = true;
		ILogicalResource resource = null;
		String compileProcName = "";
		String compileStepName = "";
		String compileStepsDescription = "";
		String compileOptions = "";
		String listingDataSetName = "";
		String sysDebugDataSetName = "";
		String objectDataSetName = "";
		String syslibDataSetName = "";
		String outputXMLDataSetName = "";
		String additionalCompileJCL = "";
		boolean supportsErrorFeedback = false;
		String dsectStepName = "";
		String mapObjdeckDataSetName = "";
		String dsctLibDataSetName = "";
		String useCICSForCompile = "";
		String useSeparateTranslateStep = "";
		String useDB2ForCompile = "";
		String useDB2Precompiler = "";
		String dbrmLocation = "";
		String userVars = "";
		Vector<String> globalVars = null;

		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		String supportErrorFeedbackForAddedSteps = "";
		String xmlFileQualifierForAddedSteps = "";
		// Fresh for each call, so getErrorFeedbackXMLFileObjects and getEventFileNames describe
		// only the latest compile call.
		this.errFeedbkFileObjects = new Vector();
		this.eventFileNames = new HashMap();

		// Default used when the resource is neither COBOL nor PLI. For those two languages it is
		// replaced by their APPEND property, which may be null.
		String appendCompileOptsStr = "FALSE";

		for (int i = 0; i < resourceVector.size(); i++) {
			// Card flags, language kinds and SYSIN routing flags are recomputed for each resource.
			// The string settings declared above the loop are not reset.
			boolean listingSpecified = true;
			boolean objSpecified = true;
			boolean optionsSpecified = true;
			boolean sysDebugSpecified = true;
			boolean pliType = false, cblType = false, bmsType = false, cppType = false;
			boolean asmType = false;
			boolean useIntTranslator = false, useCoProcessor = false;
			boolean mfsType = false;
			String compileStep2Name = "";
			String formatDataSetName = "";

			onlyDB2 = false;
			db2AndCICS = false;
			onlyCICS = false;
			sysinWrittenForFirstAddedStep = false;
			sysinWrittenForFirstPreCompileStep = false;
			sysinWrittenForFirstTranslateStep = false;

			resource = (ILogicalResource) resourceVector.elementAt(i);
			IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

			// Because many locals are declared outside the loop, a resource whose language is null
			// keeps the previous resource's procedure name, options and data set names.
			ILanguage language = getLanguage(resource);
			if (language != null) {
				compileProcName = language.getCompileProcedureName(resource);
				compileStepsDescription = language.getCompileStepName(resource);
				compileOptions = language.getCompileOptions(resource);
				listingDataSetName = language.getListingDataSetName(resource);
				objectDataSetName = language.getObjectDeckDataSetName(resource);
				syslibDataSetName = language.getSyslibDataSetName(resource);
				supportsErrorFeedback = language.doesSupportErrorFeedback(resource);
				outputXMLDataSetName = language.getErrorFeedbackQualifier(resource);
				additionalCompileJCL = language.getAdditionalJCL(resource);
				userVars = language.getUserSubstitutionVariables(resource);
				globalVars = language.getGlobalSubstitutionVariables(resource);
			}

			// The language type comes from the extension mapping. COBOL and PLI each read their
			// SYSDEBUG, CICS, DB2, added-step and append properties under their own prefix.
			if (this.getLanguageType(resource).equalsIgnoreCase("COBOL")) {
				cblType = true;
				sysDebugDataSetName = propertiesInput.getProperty("COBOL.COMPILE.SYSDEBUG");
				useCICSForCompile = propertiesInput.getProperty("COBOL.CICS.USECICS");
				useSeparateTranslateStep = propertiesInput.getProperty("COBOL.CICS.SEPTRANSLATOR");
				useDB2ForCompile = propertiesInput.getProperty("COBOL.DB2.USEDB2");
				useDB2Precompiler = propertiesInput.getProperty("COBOL.DB2.PRECOMPILER");
				dbrmLocation = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
				addedStepsOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
				supportErrorFeedbackForAddedSteps = propertiesInput.getProperty("COBOL.ADDED.SUPPORT.ERRFDBK");
				xmlFileQualifierForAddedSteps = propertiesInput.getProperty("COBOL.ADDED.XML.LOCATION");

				appendCompileOptsStr = propertiesInput.getProperty("COBOL.COMPILE.OPTIONS.APPEND");
			}

			if (this.getLanguageType(resource).equalsIgnoreCase("PLI")) {
				pliType = true;
				sysDebugDataSetName = propertiesInput.getProperty("PLI.COMPILE.SYSDEBUG");
				useCICSForCompile = propertiesInput.getProperty("PLI.CICS.USECICS");
				useSeparateTranslateStep = propertiesInput.getProperty("PLI.CICS.SEPTRANSLATOR");
				useDB2ForCompile = propertiesInput.getProperty("PLI.DB2.USEDB2");
				useDB2Precompiler = propertiesInput.getProperty("PLI.DB2.PRECOMPILER");
				dbrmLocation = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
				addedStepsOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
				supportErrorFeedbackForAddedSteps = propertiesInput.getProperty("PLI.ADDED.SUPPORT.ERRFDBK");
				xmlFileQualifierForAddedSteps = propertiesInput.getProperty("PLI.ADDED.XML.LOCATION");
				appendCompileOptsStr = propertiesInput.getProperty("PLI.COMPILE.OPTIONS.APPEND");
			}

			// HLASM and ASM share one property prefix. Null compile options become empty so that
			// the syntax-check code can add to them.
			if (this.getLanguageType(resource).equalsIgnoreCase("HLASM") || this.getLanguageType(resource).equalsIgnoreCase("ASM")) {

				asmType = true;
				addedStepsOptions = propertiesInput.getProperty("ASM.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("ASM.STEP.ADDITIONALJCL");
				supportErrorFeedbackForAddedSteps = propertiesInput.getProperty("ASM.ADDED.SUPPORT.ERRFDBK");
				xmlFileQualifierForAddedSteps = propertiesInput.getProperty("ASM.ADDED.XML.LOCATION");

				if (compileOptions == null)
					compileOptions = "";
			}

			// BMS reads the names needed for the map object deck and DSECT copy library cards
			// written further down.
			if (this.getLanguageType(resource).equalsIgnoreCase("BMS")) {
				bmsType = true;
				dsectStepName = propertiesInput.getProperty("BMS.DSECT.ASSEMBLE.STEP");
				mapObjdeckDataSetName = propertiesInput.getProperty("BMS.MAP.OBJECT");
				dsctLibDataSetName = propertiesInput.getProperty("BMS.DSECT.COPYLIB");
				addedStepsOptions = propertiesInput.getProperty("BMS.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("BMS.STEP.ADDITIONALJCL");
			}
			if (this.getLanguageType(resource).equalsIgnoreCase("MFS")) {
				mfsType = true;
				compileStep2Name = propertiesInput.getProperty("MFS.COMPILE.STEP2NAME");
				formatDataSetName = propertiesInput.getProperty("MFS.COMPILE.OBJECTDECK");
				listingDataSetName = propertiesInput.getProperty("MFS.COMPILE.LISTINGOUTPUT");
				addedStepsOptions = propertiesInput.getProperty("MFS.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("MFS.STEP.ADDITIONALJCL");
			}

			if (this.getLanguageType(resource).equalsIgnoreCase("C") || this.getLanguageType(resource).equalsIgnoreCase("CPP")) {
				cppType = true;
			}

			// C and C++ take either the C or the C++ added-step properties, depending on
			// CPP.COMPILE.USEC.
			if (cppType) {
				if (propertiesInput.getProperty("CPP.COMPILE.USEC").equalsIgnoreCase("TRUE")) {
					addedStepsOptions = propertiesInput.getProperty("CPP.STEP.COPTIONS");
					addedStepsAdditionalJCL = propertiesInput.getProperty("CPP.STEP.CADDITIONALJCL");
				} else {
					addedStepsOptions = propertiesInput.getProperty("CPP.STEP.OPTIONS");
					addedStepsAdditionalJCL = propertiesInput.getProperty("CPP.STEP.ADDITIONALJCL");
				}
			}

			/* some quick validation */

			if (compileProcName == null)
				return false;

			if (compileStepsDescription == null)
				return false;

			// Only COBOL and PLI change appendCompileOptionsToParmCard. A null or non-TRUE value
			// means false.
			if (cblType || pliType) {
				if (appendCompileOptsStr != null) {
					if (appendCompileOptsStr.equalsIgnoreCase("TRUE")) {
						appendCompileOptionsToParmCard = true;
					} else {
						appendCompileOptionsToParmCard = false;
					}
				} else {
					appendCompileOptionsToParmCard = false;
				}
			}

			// Each *Specified flag turns off its card when the value is null or empty. All of
			// these flags start true for each resource.
			if (compileOptions == null || compileOptions.equalsIgnoreCase(""))
				optionsSpecified = false;

			if (listingDataSetName == null || listingDataSetName.equalsIgnoreCase(""))
				listingSpecified = false;

			if (objectDataSetName == null || objectDataSetName.equalsIgnoreCase(""))
				objSpecified = false;

			if (sysDebugDataSetName == null || sysDebugDataSetName.equalsIgnoreCase(""))
				sysDebugSpecified = false;

			// generate the step name
			Integer stepInt = new Integer(i);
			// Step names pad the index to four digits: i=5 gives STP0005, i=42 gives STP0042,
			// i=999 gives STP0999 and i=1000 gives STP1000. The separate DB2 and CICS steps reuse
			// the same digits with P and T prefixes.
			String stepNumStr = stepInt.toString();
			String stepNumPrefix = "";
			if (i <= 999)
				stepNumPrefix = stepNumPrefix + "0"; // gen leading zero for numbers lesser than 1000
			if (i <= 99)
				stepNumPrefix = stepNumPrefix + "0"; // gen leading zero for numbers lesser than 100
			if (i <= 9)
				stepNumPrefix = stepNumPrefix + "0"; // gen leading zero for numbers lesser than 10
			String stepStr = "STP" + stepNumPrefix + stepNumStr;
			generatedStepNumVector.add(stepStr);

			// The SET line comes first, so its symbols exist before any EXEC of this resource,
			// including the separate DB2 and CICS steps written next.
			writeSetString(userVars, globalVars, resource);

			// For COBOL and PLI, DB2 and CICS each either use an integrated compiler option or get
			// their own step, written right here ahead of the compile EXEC. PRECOMPILER=false
			// chooses the integrated SQL option, and SEPTRANSLATOR=false chooses the integrated
			// CICS translator.
			if (cblType || pliType) {
				if (useDB2ForCompile.equalsIgnoreCase("true")) {
					if (useDB2Precompiler.equalsIgnoreCase("false"))
						useCoProcessor = true;
					else
						writeSeparatePreCompileStep(resource, stepNumPrefix, stepNumStr); // pass in the stepnum
				}
				if (useCICSForCompile.equalsIgnoreCase("true")) {
					if (useSeparateTranslateStep.equalsIgnoreCase("false"))
						useIntTranslator = true;
					else
						writeSeparateTranslateStep(resource, stepNumPrefix, stepNumStr); // pass in the stepnum
				}
			}

			// Integrated options are added only when the compile options do not already contain
			// them. For COBOL with the integrated translator and options MAP, cicsOpts becomes
			// CICS, and compileOptions becomes LIB,MAP.
			String cicsOpts = "", sqlOpts = "";
			if (useIntTranslator) {
				if (pliType) {
					if (compileOptions.indexOf("SYSTEM(CICS)") <= -1)
						cicsOpts = cicsOpts + "SYSTEM(CICS),";
					if (compileOptions.indexOf("PP(MACRO,CICS)") <= -1)
						cicsOpts = cicsOpts + "PP(MACRO,CICS),";
				}
				if (cblType) {
					if (compileOptions.indexOf("CICS") <= -1)
						cicsOpts = cicsOpts + "CICS,";
					if (compileOptions.indexOf("LIB") <= -1)
						compileOptions = "LIB," + compileOptions;
				}
			}
			if (useCoProcessor) {
				if (pliType) {
					if (compileOptions.indexOf("PP(SQL)") <= -1)
						sqlOpts = sqlOpts + "PP(SQL)";
				}
				if (cblType) {
					if (compileOptions.indexOf("SQL") <= -1)
						sqlOpts = sqlOpts + "SQL";
					if (compileOptions.indexOf("LIB") <= -1)
						if (!useIntTranslator) // if intTranslator is true, then LIB was already added
							compileOptions = "LIB," + compileOptions;
				}
			}

			// For a syntax check, languages other than COBOL, PLI and assembler only get NOCOMPILE
			// in front. Those three get their own options from addSyntaxCheckCompileOptions.
			if ((type == 1) && (compileOptions != null)) {
				if (!pliType && !cblType && !asmType) {
					compileOptions = "NOCOMPILE," + compileOptions;
				} else {
					compileOptions = addSyntaxCheckCompileOptions(compileOptions, getLanguageType(resource), 1);
					// the syntax check options for assembler are always set
					if (asmType)
						optionsSpecified = true;
				}
			}

			// Build type 2 adds the same exit and LIB options, but not the no-compile option,
			// which only intent 1 adds.
			if (type == 2 && compileOptions != null && (pliType || cblType || asmType)) {
				compileOptions = addSyntaxCheckCompileOptions(compileOptions, getLanguageType(resource), 2);

				// the build options for assembler are always set
				if (asmType)
					optionsSpecified = true;
			}

			// Trailing commas are trimmed one at a time while more than one character remains, so
			// CICS, becomes CICS.
			if ((pliType) || (cblType)) {
				// strip trailing commas
				while (compileOptions.length() > 1
						&& compileOptions.endsWith(",")) {
					compileOptions = compileOptions.substring(0, compileOptions.length() - 1);
				}
				while (sqlOpts.length() > 1 &&
				sqlOpts.endsWith(",")) {
					sqlOpts = sqlOpts.substring(0, sqlOpts.length() - 1);
				}
				while (cicsOpts.length() > 1 &&
				cicsOpts.endsWith(",")) {
					cicsOpts = cicsOpts.substring(0, cicsOpts.length() - 1);
				}
			}

			// Replace mode merges the SQL, CICS and compile options into one space-separated
			// string, which later becomes the PARM of the compile step. For example, SQL, CICS and
			// LIB,MAP give SQL CICS LIB,MAP.
			if (replaceParmStringInProc()) {
				if (pliType || cblType) {
					String replaceParm = "";

					if (sqlOpts != null && !sqlOpts.trim().equals("")) {
						replaceParm = replaceParm + sqlOpts.trim() + ' ';
						optionsSpecified = true;
					}
					if (cicsOpts != null && !cicsOpts.trim().equals("")) {
						replaceParm = replaceParm + cicsOpts.trim() + ' ';
						optionsSpecified = true;
					}
					if (compileOptions != null && !compileOptions.trim().equals("")) {
						replaceParm = replaceParm + compileOptions.trim() + ' ';
						optionsSpecified = true;
					}
					replaceParm = replaceParm.trim();
					compileOptions = replaceParm;
				}
			}

			// Options are tokenized on whitespace, so each space-separated word becomes one quoted
			// PARM entry.
			StringTokenizer optionTokens = null;
			if (compileOptions != null)
				optionTokens = new StringTokenizer(compileOptions);

			StringTokenizer syslibTokens = null;
			if (syslibDataSetName != null)
				syslibTokens = new StringTokenizer(syslibDataSetName);

			/*******************************************
			 *  ------quote the options for the JCL symbolic parameters------
			 **********************************************/
			if (!replaceParmStringInProc()) {
				// Append mode passes the values as symbolic parameters, each wrapped as
				// ',''VALUE'''. Single quotes inside the compile options are first quadrupled by
				// adjustQuotesInTokenForJCLVar.
				if (cblType || pliType) {
					if (cicsOpts.length() > 0)
						cicsOpts = "',''" + cicsOpts + "'''";
					if (sqlOpts.length() > 0)
						sqlOpts = "',''" + sqlOpts + "'''";
					if (compileOptions.length() > 0) {
						compileOptions = adjustQuotesInTokenForJCLVar(compileOptions);
						compileOptions = "',''" + compileOptions + "'''";
					}
				}
			}
			try {
				// write beginning of statement

				String stepLine = "";
				// COBOL and PLI always continue the EXEC with a comma, because CICS=, DB2= and
				// COMP= follow. Other languages keep the EXEC text in stepLine and write it later,
				// with a comma only when a PARM follows.
				if (cblType || pliType)

				{
					stepLine = ss + stepStr + " EXEC PROC=" + compileProcName.trim() + ",";
					bufferedWriter.write(stepLine.toUpperCase());
					this.gettanewLine();

				}
				else {
					stepLine = ss + stepStr + " EXEC PROC=" + compileProcName.trim();
				}


				String compOptsForStepName = "";
				// In append mode the COMP= line is written here and stepLine is emptied, so the
				// later write adds only a comma or an empty line. In replace mode CICS= and DB2=
				// are written empty, and COMP= waits for the comma check below.
				if (!replaceParmStringInProc()) {
					if (cblType || pliType) {
						stepLine = ss + " ";
						stepLine = stepLine + "CICS=" + cicsOpts;
						stepLine = stepLine + ",";
						bufferedWriter.write(stepLine.toUpperCase());
						this.gettanewLine();

						stepLine = ss + " ";
						stepLine = stepLine + "DB2=" + sqlOpts;
						stepLine = stepLine + ",";
						bufferedWriter.write(stepLine.toUpperCase());
						this.gettanewLine();

						stepLine = ss + " ";
						stepLine = stepLine + "COMP=" + compileOptions;

						bufferedWriter.write(stepLine.toUpperCase());
						stepLine = "";
						compOptsForStepName = "";
					}
				}
				else {
					if (cblType || pliType) {
						stepLine = ss + " ";
						stepLine = stepLine + "CICS=";
						stepLine = stepLine + ",";
						bufferedWriter.write(stepLine.toUpperCase());
						this.gettanewLine();

						stepLine = ss + " ";
						stepLine = stepLine + "DB2=";
						stepLine = stepLine + ",";
						bufferedWriter.write(stepLine.toUpperCase());
						this.gettanewLine();

						stepLine = ss + " ";
						stepLine = stepLine + "COMP=";

						compOptsForStepName = compileOptions;
					}
				}

				if (!pliType && !cblType) {
					compOptsForStepName = compileOptions;
				}
				// Decides whether any PARM line follows the COMP= or EXEC line.
				// parmsFollowingThisStep is always called with tokNum 0, so it scans every step
				// from the first one, and the first true result ends the loop.
				boolean commaNeededAfterCOMP = false;
				if (compileStepsDescription != null) {
					StringTokenizer stepTokens = new StringTokenizer(compileStepsDescription,":");
					while (stepTokens.hasMoreTokens()) {
						String token = stepTokens.nextToken();
						int pos = token.indexOf(",");
						if (pos > -1) {
							String stepName = token.substring(0, pos);
							int stepType = new Integer(token.substring(pos + 1)).intValue();

						}
						if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compOptsForStepName, 0)) {
							commaNeededAfterCOMP = true;
							break;
						}
					}
				}
				if (commaNeededAfterCOMP) {
					stepLine = stepLine + ",";
				}
				bufferedWriter.write(stepLine.toUpperCase());
				this.gettanewLine();

				// tokNum counts step entries from 1, so passing it to parmsFollowingThisStep skips
				// the entry being written and every entry before it.
				int tokNum = 1;
				stepLine = "";

				Vector stepsBeforeCompile = new Vector();
				Vector stepsAfterCompile = new Vector();

				String lastStepOptionString, stepName = "";
				int stepType = 0;
				boolean stepAfterCompile = false;
				boolean standardStep = false;
				// The step description lists 'name,type' entries separated by colons, for example
				// PRE,21:COBOL,20:POST,21. Type 21 entries are added steps and type 20 is the
				// compile step. Here PRE goes to stepsBeforeCompile, COBOL becomes
				// compileStepName, and POST goes to stepsAfterCompile.
				if (compileStepsDescription != null) {
					lastStepOptionString = "";
					StringTokenizer stepTokens = new StringTokenizer(compileStepsDescription,":");

					while (stepTokens.hasMoreTokens()) {
						String token = stepTokens.nextToken();
						int pos = token.indexOf(",");
						if (pos > -1) {
							stepName = token.substring(0, pos);
							stepType = new Integer(token.substring(pos + 1)).intValue();
						}

						// added step: print its options
						if (stepType == 21) {
							if (standardStep)
								stepAfterCompile = true;

							// writeOptionsString returns the last, still unwritten piece of the
							// PARM. A comma is added when a later step will get a PARM, and then
							// the piece is written.
							String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
							if (options != null && !options.equalsIgnoreCase("")) {
								StringTokenizer sto = new StringTokenizer(options);
								lastStepOptionString = writeOptionsString(sto, stepName);
								stepLine = lastStepOptionString;
								// to check if a comma is needed at the end of this parms statement
								if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compileOptions, tokNum)) {
									stepLine = stepLine + ',';
								}
								bufferedWriter.write(stepLine.toUpperCase());
								this.gettanewLine();
							}
						}
						// compile step
						if (stepType == 20) {
							standardStep = true;
							compileStepName = stepName;

							// try to write compile options
							if (((!pliType && !cblType) || replaceParmStringInProc()) && optionsSpecified) {
								// Compile options go on the compile step only for languages other
								// than COBOL and PLI, or for COBOL and PLI in replace mode. In
								// append mode they were already written into COMP=.
								lastStepOptionString = writeOptionsString(optionTokens, compileStepName);
								stepLine = lastStepOptionString;
								// to check if a comma is needed at the end of this parms statement
								if (parmsFollowingThisStep(compileProcName, compileStepsDescription, addedStepsOptions, compileOptions, tokNum)) {
									stepLine = stepLine + ',';
								}
								bufferedWriter.write(stepLine.toUpperCase());
								this.gettanewLine();
							}
						}
						if (stepAfterCompile && standardStep)
							stepsAfterCompile.add(token);
						else if (!standardStep)
							stepsBeforeCompile.add(token);
						tokNum++;
					}
				}

				// if the user specified SYSXMLSD file, generate the JCL statement for it
				writeAddedStepsSYSXMLSD(resource, stepsBeforeCompile, compileProcName, supportErrorFeedbackForAddedSteps, xmlFileQualifierForAddedSteps);
				// Added steps before the compile step get their additional JCL here, right after
				// their SYSXMLSD cards. Steps after the compile step get theirs at the very end of
				// this resource.
				writeAddedStepsAdditionalJCL(stepsBeforeCompile, compileProcName, addedStepsAdditionalJCL);

				// The first added step before the compile step reads the member as SYSIN, unless a
				// separate DB2 or CICS step already did. The compile step then does not read the
				// member again.
				if (stepsBeforeCompile.size() > 0) {
					String token = (String) stepsBeforeCompile.elementAt(0);
					int pos = token.indexOf(",");
					if (pos > -1) {
						token = token.substring(0, pos);
					}

					if (!sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep && !onlyDB2 && !onlyCICS) {
						this.writeSysinCard(resource, token);
						sysinWrittenForFirstAddedStep = true;
					}
				}

				// include the two special data sets for 'BMS' language type
				if (bmsType) {
					// DD statement for 'SYSPUNCH' Data set for BMS assemble JCL
					String sysPunchMapString = "";
					// BMS writes the map object deck member on the compile step's SYSPUNCH and the
					// DSECT member on the DSECT step's SYSPUNCH with DISP=OLD. Both use the source
					// member name, and the compile step gets its SYSIN here.
					sysPunchMapString = ss + compileStepName.trim() + ".SYSPUNCH DD DISP=SHR,";

					bufferedWriter.write(sysPunchMapString.toUpperCase());
					this.gettanewLine();

					sysPunchMapString = ss + "        DSN=" + mapObjdeckDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
					bufferedWriter.write(sysPunchMapString.toUpperCase());
					this.gettanewLine();

					writeSysinCard(resource, compileStepName.trim());

					String sysPunchDsectString = "";
					sysPunchDsectString = ss + dsectStepName.trim() + ".SYSPUNCH DD DISP=OLD,";

					bufferedWriter.write(sysPunchDsectString.toUpperCase());
					this.gettanewLine();

					sysPunchDsectString = ss + "        DSN=" + dsctLibDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
					bufferedWriter.write(sysPunchDsectString.toUpperCase());
					this.gettanewLine();

				}

				// The listing goes to IEBGENER.SYSUT2 for MFS, to SYSCPRT for C and C++, and to
				// SYSPRINT otherwise. The member name in every case matches the source member.
				if (listingSpecified) {
					String sysPrintString = "";
					if (mfsType) {
						sysPrintString = ss + "IEBGENER.SYSUT2 DD DISP=SHR,";
						bufferedWriter.write(sysPrintString.toUpperCase());
						this.gettanewLine();
						sysPrintString = ss + "        DSN=" + listingDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
						bufferedWriter.write(sysPrintString.toUpperCase());
						this.gettanewLine();
					}
					else {
						if (!cppType) {
							sysPrintString = ss + compileStepName.trim() + ".SYSPRINT DD DISP=SHR,";
							bufferedWriter.write(sysPrintString.toUpperCase());
							this.gettanewLine();
							sysPrintString = ss + "        DSN=" + listingDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
							bufferedWriter.write(sysPrintString.toUpperCase());
							this.gettanewLine();
						}
						else {
							sysPrintString = ss + compileStepName.trim() + ".SYSCPRT DD DISP=SHR,";
							bufferedWriter.write(sysPrintString.toUpperCase());
							this.gettanewLine();
							sysPrintString = ss + "        DSN=" + listingDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
							bufferedWriter.write(sysPrintString.toUpperCase());
							this.gettanewLine();

						}

					}
					// Recorded for getBuildGeneratedArtifacts, together with the SYSDEBUG, object
					// deck and load module names.
					generatedArtifactNames.add(listingDataSetName.trim()+"("+((ILZOSDataSetMember) resource).getNameWithoutExtension()+")");

				}

				// SYSDEBUG is written only for build types 2 and 3, never for a syntax check.
				if (((type == 2) || (type == 3)) && (sysDebugSpecified)) {
					String sysDebugString = "";
					sysDebugString = ss + compileStepName.trim() + ".SYSDEBUG DD DISP=SHR,";

					bufferedWriter.write(sysDebugString.toUpperCase());
					this.gettanewLine();
					sysDebugString = ss + "        DSN=" + sysDebugDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
					bufferedWriter.write(sysDebugString.toUpperCase());
					this.gettanewLine();
					generatedArtifactNames.add(sysDebugDataSetName.trim()+"("+((ILZOSDataSetMember) resource).getNameWithoutExtension()+")");

				}

				String ddString = "";

				// Without an object deck data set, a build writes the object to the passed
				// temporary data set &&OBXnnnn. Its digits come from characters 3 to 6 of this
				// resource's step name, and writeLinkStep refers to the same name. BMS and MFS get
				// neither card.
				if ((type == 2) || (type == 3)) {
					if (objSpecified) {
						ddString = ss + compileStepName.trim() + ".SYSLIN DD DISP=SHR,";

						bufferedWriter.write(ddString.toUpperCase());
						this.gettanewLine();
						ddString = ss + "        DSN=" + objectDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
						bufferedWriter.write(ddString.toUpperCase());
						this.gettanewLine();
						generatedArtifactNames.add(objectDataSetName.trim()+"("+((ILZOSDataSetMember) resource).getNameWithoutExtension()+")");
					}
					else {
						if (!(bmsType || mfsType)) { // not generated for BMS or MFS
							String stepnum = generatedStepNumVector.elementAt(i).toString().substring(3, 7);
							ddString = ss + compileStepName.trim() + ".SYSLIN DD DSN=&&OBX" + stepnum + ",";

							bufferedWriter.write(ddString.toUpperCase());
							this.gettanewLine();
							ddString = ss + "        UNIT=SYSDA,DISP=(MOD,PASS),SPACE=(TRK,(3,3)),";
							bufferedWriter.write(ddString.toUpperCase());
							this.gettanewLine();
							ddString = ss + "        DCB=(RECFM=FB,LRECL=80)";
							bufferedWriter.write(ddString.toUpperCase());
							this.gettanewLine();

						}
					}
				}

				ddString = "";
				// DBRMLIB is written only with the integrated SQL option; the separate DB2 step
				// writes its own DBRMDSN and DBRMMEM instead.
				if (useCoProcessor && dbrmLocation != null && !dbrmLocation.trim().equalsIgnoreCase("")) {
					ddString = ss + compileStepName.trim() + ".DBRMLIB  DD  DISP=SHR,";

					bufferedWriter.write(ddString.toUpperCase());
					this.gettanewLine();
					ddString = ss + "        DSN=" + dbrmLocation.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + ")";
					bufferedWriter.write(ddString.toUpperCase());
					this.gettanewLine();
				}

				// SYSLIB turns space-separated libraries into a concatenation. The first library
				// overrides compileStep.SYSLIB, each further one adds an unnamed DD, and all use
				// DISP=SHR.
				if (syslibTokens != null && syslibTokens.hasMoreTokens()) {
					String copylibString = "";
					datasetDisposition = "SHR";

					copylibString = ss + compileStepName.trim() + ".SYSLIB DD DISP=" + datasetDisposition + ",";
					bufferedWriter.write(copylibString.toUpperCase());
					this.gettanewLine();
					copylibString = ss + "        DSN=" + syslibTokens.nextToken().trim();
					bufferedWriter.write(copylibString.toUpperCase());
					this.gettanewLine();

					while (syslibTokens.hasMoreTokens()) {
						copylibString = ss + "        DD DISP=" + datasetDisposition + ",";
						bufferedWriter.write(copylibString.toUpperCase());
						this.gettanewLine();
						copylibString = ss + "        DSN=" + syslibTokens.nextToken().trim();
						bufferedWriter.write(copylibString.toUpperCase());
						this.gettanewLine();
					}
				}

				// In build mode, C and C++ with error feedback get a SYSEVENT data set named
				// qualifier(member), which is recorded in eventFileNames; outside build mode the
				// DD is DUMMY. Other languages that are not COBOL, PLI or assembler get neither.
				if (!pliType && !cblType && !asmType) {
					if (cppType && supportsErrorFeedback) {
						// generate SYSEVENT card for C
						String sysEventString = "";
						if (generateJCLForBuildOrSyntax) {
							sysEventString = ss + compileStepName.trim() + ".SYSEVENT DD DSN=" + outputXMLDataSetName.trim() + "(" + ((ILZOSDataSetMember) resource).getNameWithoutExtension() + "),";
							bufferedWriter.write(sysEventString.toUpperCase());
							this.gettanewLine();
							sysEventString = ss + "          DISP=SHR";
							bufferedWriter.write(sysEventString.toUpperCase());
							this.gettanewLine();

							String memberName = ((ILZOSDataSetMember) resource).getNameWithoutExtension();
							this.eventFileNames.put(outputXMLDataSetName + "(" + memberName + ")", resource);
						} else {
							sysEventString = ss + compileStepName.trim() + ".SYSEVENT DD DUMMY";
							bufferedWriter.write(sysEventString.toUpperCase());
							this.gettanewLine();

						}
					}
				}
				else {
					String errFdbkString = "";

					// For COBOL, PLI and assembler in build mode with a command subsystem, the TSO
					// command FEKFERRF is run with qualifier.MEMBER and its reply is used as a
					// data set name. Without build mode or a subsystem, the SYSXMLSD DD is DUMMY.
					if (generateJCLForBuildOrSyntax && this.cmdSubSystem != null) {
						boolean genXMLDataSet = false;
						if ((type == 2) && supportsErrorFeedback) {
							genXMLDataSet = true;
						}
						else if (type == 1) // for syntax check
						{
							genXMLDataSet = true;
						}
						if (outputXMLDataSetName != null && genXMLDataSet) {
							// For example, qualifier USER.ERRFDBK and member PROG send
							// USER.ERRFDBK.PROG to the command. The suffixed name stays in
							// outputXMLDataSetName for the side files below.
							String resourceName = ((ILZOSDataSetMember) resource).getNameWithoutExtension();
							// append outputXMStr name with resourceName as suffix
							outputXMLDataSetName = outputXMLDataSetName + "." + resourceName;
							String result = "";

							try {
								result = cmdSubSystem.executeTSOCommand("FEKFERRF " + outputXMLDataSetName, null);
							} catch (OperationFailedException e1) {
								LogUtil.log(IStatus.ERROR,"Allocation of sequential file " + outputXMLDataSetName + " failed ","com.ibm.ftt.projects.zos", e1);
							} catch (TSOCommandException e1) {
								LogUtil.log(IStatus.ERROR,"Allocation of sequential file " + outputXMLDataSetName + " failed","com.ibm.ftt.projects.zos", e1);
							}
							// A usable reply is non-empty, shorter than 45 characters and does not
							// start with :ERR:. It is recorded in errFeedbkFileObjects and
							// errorFeedbackSequentialFileNames before the DD is written; any other
							// reply is only logged.
							if ((result != null) && result.length() < 45 && !result.startsWith(":ERR:") && !(result.equals(""))) {
								ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
								linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(result.trim());
								linkedErrorFeedbackFile.setLogicalFileCompiled(resource);
								this.errFeedbkFileObjects.add(linkedErrorFeedbackFile);
								this.errorFeedbackSequentialFileNames.add(result.trim());
								errFdbkString = ss + compileStepName.trim() + ".SYSXMLSD DD DSN=" + result.trim() + ",";
								bufferedWriter.write(errFdbkString.toUpperCase());
								this.gettanewLine();
								errFdbkString = ss + "          DISP=SHR";
								bufferedWriter.write(errFdbkString.toUpperCase());
								this.gettanewLine();
							} else {
								LogUtil.log(IStatus.ERROR,"ERRFDBK:Failed to allocate the seq data set for error feedback" + result,"com.ibm.ftt.projects.zos");
							}

							// COBOL, assembler, or options that name ELAXMGUX or ELAXHASM also get
							// the four WSEDSF side files. If one allocation fails, the remaining
							// ones are skipped and the failure is logged.
							if (compileOptions.indexOf("ELAXMGUX") > -1 || cblType
									|| compileOptions.indexOf("ELAXHASM") > -1 || asmType) {
								try {
									writeErrorFeedbackSideFilesCard(resource, outputXMLDataSetName, compileStepName);
								} catch (OperationFailedException e1) {
									LogUtil.log(IStatus.ERROR,"Allocation of sequential file " + outputXMLDataSetName + " failed ","com.ibm.ftt.projects.zos", e1);
								}
							}
						}
					} else {
						errFdbkString = ss + compileStepName.trim() + ".SYSXMLSD DD DUMMY";
						bufferedWriter.write(errFdbkString.toUpperCase());
						this.gettanewLine();
					}
				}

				String sysinString = "";

				// SYSIN for the compile step is chosen in this order: after a DB2-only step it
				// reads &&DSNHOUT; after a CICS step, with or without DB2, it reads &&SYSCIN;
				// otherwise it reads the member itself, unless an added or separate step already
				// read it.
				if (onlyDB2 && !db2AndCICS && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep) {
					sysinString = ss + compileStepName + ".SYSIN    DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
					bufferedWriter.write(sysinString.toUpperCase());
					this.gettanewLine();
				}
				else if ((onlyCICS || db2AndCICS) && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep) {
					sysinString = ss + compileStepName + ".SYSIN    DD  DISP=(OLD,DELETE),DSN=&&SYSCIN";
					bufferedWriter.write(sysinString.toUpperCase());
					this.gettanewLine();
				}
				else {
					// BMS sends the member to the DSECT step instead, since the BMS block above
					// already gave the compile step its SYSIN.
					if (!bmsType && !sysinWrittenForFirstAddedStep && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep) { // normal scenario
						returnValue = this.writeSysinCard(resource, compileStepName);
					}
					else if (!sysinWrittenForFirstAddedStep && !sysinWrittenForFirstPreCompileStep && !sysinWrittenForFirstTranslateStep) {
						returnValue = this.writeSysinCard(resource, dsectStepName);
					}
					// MFS adds the FORMAT data set on its second step, named by
					// MFS.COMPILE.STEP2NAME.
					if (mfsType) {
						String forStr = "";
						forStr = ss + compileStep2Name.trim() + ".FORMAT DD DSN=" + formatDataSetName.trim() + ",";
						bufferedWriter.write(forStr.toUpperCase());
						this.gettanewLine();
						forStr = ss + "          DISP=SHR";
						bufferedWriter.write(forStr.toUpperCase());
						this.gettanewLine();
					}
				}

				// The language's additional JCL follows the DD cards unchanged, except for BMS.
				// JCL for added steps after the compile step comes last.
				if (additionalCompileJCL != null && !bmsType) { // dont add it for BMS
					dumpAsIsJCL(additionalCompileJCL, false);
				}
				writeAddedStepsAdditionalJCL(stepsAfterCompile, compileProcName, addedStepsAdditionalJCL);
			} catch (IOException e) {
				// An IO failure abandons the rest of this resource, but the loop goes on with the
				// next resource.
				returnValue = false;
			}
		}
		return returnValue;
	}

	/**
	 * Writes the JCL for the separate DB2 precompile step, including the options
	 * of its steps, the additional JCL of added steps, the SYSLIB and SYSIN cards.
	 * @param resource
	 * @param stepnumprefix
	 * @param stepnumstr
	 */
	private void writeSeparatePreCompileStep(IAbstractResource resource, String stepnumprefix, String stepnumstr)
	{
			// Uses DB2.MAINMODULE as the procedure name and DB2.DATASETNAME as the step
			// description, both under the COBOL or PLI prefix. For other languages all values stay
			// empty.
			IResourcePropertiesInput propertiesInput =
			    ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			
			String db2ProcName = "";
			String db2ProcStepName = "";
			String db2Options = "";
			String dbrmLib = "";
			String db2syslib = "";
			String db2Str = "";
			String addedStepsOptions = "";
			String addedStepsAdditionalJCL = "";

			if (getLanguageType(resource).equalsIgnoreCase("COBOL")) {
  				db2ProcName = propertiesInput.getProperty("COBOL.DB2.MAINMODULE");
				db2ProcStepName = propertiesInput.getProperty("COBOL.DB2.DATASETNAME");
				db2Options = propertiesInput.getProperty("COBOL.DB2.OPTIONS");
				dbrmLib = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
				db2syslib = propertiesInput.getProperty("COBOL.DB2.SYSLIB");
				addedStepsOptions = propertiesInput.getProperty("COBOL.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("COBOL.STEP.ADDITIONALJCL");
			}
			if (getLanguageType(resource).equalsIgnoreCase("PLI")) {
  				db2ProcName = propertiesInput.getProperty("PLI.DB2.MAINMODULE");
				db2ProcStepName = propertiesInput.getProperty("PLI.DB2.DATASETNAME");
				db2Options = propertiesInput.getProperty("PLI.DB2.OPTIONS");
				dbrmLib = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
				db2syslib = propertiesInput.getProperty("PLI.DB2.SYSLIB");
				addedStepsOptions = propertiesInput.getProperty("PLI.STEP.OPTIONS");
				addedStepsAdditionalJCL = propertiesInput.getProperty("PLI.STEP.ADDITIONALJCL");
			}
			
			boolean optionsSpecified = false;
			StringTokenizer optionsToken = null;
			// DB2 SYSLIB libraries are space-separated and are written as a DD concatenation
			// further down.
			StringTokenizer sytb = new StringTokenizer(db2syslib);			
			
			if(!db2Options.equalsIgnoreCase("") && db2Options != null)
			{
				optionsSpecified = true;
				optionsToken = new StringTokenizer(db2Options);
			}

			try
			{
				// The step name is P plus the compile step's digits, for example P0003. The EXEC
				// always continues with DBRMDSN and DBRMMEM, and the DBRMMEM line is held back
				// until it is known whether a PARM follows.
				String stp ="P" + stepnumprefix + stepnumstr;
				db2Str = ss + stp + " EXEC PROC=" + db2ProcName;
				db2Str = db2Str + ",";
				bufferedWriter.write(db2Str.toUpperCase());
				gettanewLine();
				db2Str = ss + "          DBRMDSN=" + dbrmLib.trim() + ",";
				bufferedWriter.write(db2Str.toUpperCase());
				gettanewLine();
				db2Str = ss + "          DBRMMEM=" + ((ILZOSDataSetMember)resource).getNameWithoutExtension();
				
				Vector stepsBeforePreCompile = new Vector();
				Vector stepsAfterPreCompile = new Vector();
				
				if (db2ProcStepName != null)
				{
					String stepName = "";
					int stepType = 0; 
					boolean stepAfterCompile = false;
					boolean standardStep = false;
					// first stays true until some step gets a PARM. It decides whether DBRMMEM is
					// written with a trailing comma or, at the last entry, on its own.
					boolean first = true;
					String lastStepOptionString = "";
					// entries have the form "stepName,stepType" separated by ':'
					StringTokenizer st = new StringTokenizer(db2ProcStepName,":");
					while (st.hasMoreTokens()) 
					{
						String token = st.nextToken();
						
						int index = token.indexOf(",");
						if(index > -1)
						{
							stepName = token.substring(0,index);
							stepType = new Integer(token.substring(index+1)).intValue();
						}
						
						// added step
						if(stepType == 21)
						{
							if(standardStep)
							{
								stepAfterCompile = true;
							}
							
							String options = getRelatedPropertyText(db2ProcName,stepName, addedStepsOptions);
							if(options != null && !options.equalsIgnoreCase(""))	
							{
								if(first)
								{
									db2Str = db2Str + ",";	
									bufferedWriter.write(db2Str.toUpperCase());
									gettanewLine();
									first = false;
								}
								// PARM fragments chain. The previous step's last piece is written
								// only now, with a comma, because another PARM follows; the final
								// piece of all is written when the description runs out.
								if (!lastStepOptionString.equalsIgnoreCase(""))
								{
									lastStepOptionString = lastStepOptionString + ",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								
								StringTokenizer sto = new StringTokenizer(options);
								lastStepOptionString = writeOptionsString(sto, stepName);
							}
						}
						// main step of the procedure
						if(stepType == 20)
						{
							standardStep = true;
							db2ProcStepName = stepName;
							if(optionsSpecified)
							{
								if (first)
								{
									db2Str = db2Str + ",";
									bufferedWriter.write(db2Str.toUpperCase());
									gettanewLine();
									first = false;
								}
								if (!lastStepOptionString.equalsIgnoreCase("")) {
									lastStepOptionString = lastStepOptionString + ",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								lastStepOptionString = writeOptionsString(optionsToken, db2ProcStepName);
							}
						}
						// Example: description DB2,20 with options HOST(COB2) writes the EXEC,
						// DBRMDSN and DBRMMEM lines, then // PARM.DB2=('HOST(COB2)') once the last
						// entry is reached.
						if(first && !st.hasMoreTokens())
						{
							bufferedWriter.write(db2Str.toUpperCase());
							gettanewLine();
						}
						if(!st.hasMoreTokens() && !lastStepOptionString.equalsIgnoreCase(""))
						{
							bufferedWriter.write(lastStepOptionString.toUpperCase());
							gettanewLine();
						}
						if(stepAfterCompile && standardStep)
						{
							stepsAfterPreCompile.add(token);				
						}
						else if (!standardStep)
						{
							stepsBeforePreCompile.add(token);	
						}
					}
				}
				//write Additional JCl for the added steps that occur before the main step
				writeAddedStepsAdditionalJCL(stepsBeforePreCompile, db2ProcName, addedStepsAdditionalJCL);
				
				//the first added step before the main step gets the sysin card
				if(stepsBeforePreCompile.size() > 0){
					// Once an added step before the DB2 step reads the member, neither the DB2
					// main step nor the compile step gets a SYSIN card for it.
					String firstStep = (String)stepsBeforePreCompile.elementAt(0);
					int commaIndex = firstStep.indexOf(",");
					if (commaIndex > -1) {
						firstStep = firstStep.substring(0, commaIndex);
					}
						writeSysinCard(resource, firstStep);
						sysinWrittenForFirstPreCompileStep = true;
				}
				
				// SYSLIB goes on the DB2 main step. From here on db2ProcStepName holds that step's
				// plain name instead of the description.
				if (sytb.hasMoreTokens()) {
					db2Str = ss + db2ProcStepName.trim() + ".SYSLIB DD DSN="
							+ sytb.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(db2Str.toUpperCase());
					gettanewLine();
					while (sytb.hasMoreTokens()) {
						db2Str = ss + "             DD DSN=" + sytb.nextToken().trim()
								+ ",DISP=SHR";
						bufferedWriter.write(db2Str.toUpperCase());
						gettanewLine();
					}
				}	
				
				// When no added step took the member, the DB2 main step reads it and onlyDB2 is
				// set. That makes the CICS step or the compile step read &&DSNHOUT instead.
				if(!sysinWrittenForFirstPreCompileStep)
				{
					writeSysinCard(resource, db2ProcStepName);
					bufferedWriter.write("//*");
					gettanewLine();
					onlyDB2 = true;					
				}
				
				//write Additional JCl for the added steps that occur after the main step
				writeAddedStepsAdditionalJCL(stepsAfterPreCompile, db2ProcName, addedStepsAdditionalJCL);

			}
			catch (IOException e)
			{
			}			
			
	}

	/**
	 * Writes the JCL for the separate CICS translate step, including the options
	 * of its steps, the additional JCL of added steps, the SYSLIB and SYSIN cards.
	 */
	private void writeSeparateTranslateStep(ILogicalResource  resource, String stepnumprefix, String stepnumstr)
	{
			// Same shape as the DB2 step, using CICS.MAINMODULE, CICS.DATASETNAME, CICS.OPTIONS
			// and CICS.SYSLIB. The step name is T plus the compile step's digits and there are no
			// DBRM lines; here the EXEC itself is held back until the first PARM or the last
			// entry.
			IResourcePropertiesInput propertiesInput =
			    ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
			String cicsProcName = "";
			String cicsStepName = "";
			String cicsOptions = "";
			String cicsSysLib = "";
			String addedStepsOptions = "";
			String addedStepsAdditionalJCL = "";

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

			boolean optionsSpecified = false;
			StringTokenizer optionsToken = null;
			StringTokenizer sytb = new StringTokenizer(cicsSysLib);
			
			if (!cicsOptions.equalsIgnoreCase("") && cicsOptions != null)
			{
				optionsSpecified = true;
				optionsToken = new StringTokenizer(cicsOptions);
			}

			String cicsStr = "";
			try 
			{
				String stp = "T" + stepnumprefix + stepnumstr;
				cicsStr =  ss + stp + " EXEC PROC=" + cicsProcName;
				Vector stepsBeforeTranslate = new Vector();
				Vector stepsAfterTranslate = new Vector();				
				if(cicsStepName != null)
				{
					String stepName = "";
					int stepType = 0; 
					boolean stepAfterCompile = false;
					boolean standardStep = false;
					boolean first = true;
					String lastStepOptionString = "";
					// entries have the form "stepName,stepType" separated by ':'
					StringTokenizer st = new StringTokenizer(cicsStepName,":");
					while (st.hasMoreTokens()) 
					{
						String token = st.nextToken();
						int index = token.indexOf(",");
						if(index > -1)
						{
							stepName = token.substring(0,index);
							stepType = new Integer(token.substring(index+1)).intValue();
						}
						
						// added step
						if(stepType == 21)
						{
							if(standardStep)
							{
								stepAfterCompile = true;
							}
							
							String options = getRelatedPropertyText(cicsProcName,stepName, addedStepsOptions);
							if(options != null && !options.equalsIgnoreCase(""))	
							{
								if(first)
								{
									cicsStr = cicsStr + ",";	
									bufferedWriter.write(cicsStr.toUpperCase());
									gettanewLine();
									first = false;
								}
								if (!lastStepOptionString.equalsIgnoreCase(""))
								{
									lastStepOptionString = lastStepOptionString + ",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								
								StringTokenizer sto = new StringTokenizer(options);
								lastStepOptionString = writeOptionsString(sto, stepName);
							}
						}
						// main step of the procedure
						if(stepType == 20)
						{
							standardStep = true;
							cicsStepName = stepName;
							if(optionsSpecified)
							{
								if (first)
								{
									cicsStr = cicsStr + ",";
									bufferedWriter.write(cicsStr.toUpperCase());
									gettanewLine();
									first = false;
								}
								if (!lastStepOptionString.equalsIgnoreCase("")) {
									lastStepOptionString = lastStepOptionString + ",";
									bufferedWriter.write(lastStepOptionString.toUpperCase());
									gettanewLine();
								}
								lastStepOptionString = writeOptionsString(optionsToken, cicsStepName);
							}
						}
						if(first && !st.hasMoreTokens())
						{
							bufferedWriter.write(cicsStr.toUpperCase());
							gettanewLine();
						}
						if(!st.hasMoreTokens() && !lastStepOptionString.equalsIgnoreCase(""))
						{
							bufferedWriter.write(lastStepOptionString.toUpperCase());
							gettanewLine();
						}
						if(stepAfterCompile && standardStep)
						{
							stepsAfterTranslate.add(token);				
						}
						else if (!standardStep)
						{
							stepsBeforeTranslate.add(token);	
						}
					}
				}
				//write Additional JCl for the added steps that occur before the main step
				writeAddedStepsAdditionalJCL(stepsBeforeTranslate, cicsProcName, addedStepsAdditionalJCL);
				
				//the first added step before the main step gets the sysin card
				if(stepsBeforeTranslate.size() > 0){
					String firstStep = (String)stepsBeforeTranslate.elementAt(0);
					int commaIndex = firstStep.indexOf(",");
					if (commaIndex > -1) {
						firstStep = firstStep.substring(0, commaIndex);
					}
					// An added step before translation reads the member only when the DB2 step has
					// neither read it nor passed it on.
					if(!sysinWrittenForFirstPreCompileStep && !onlyDB2)
					{
						writeSysinCard(resource, firstStep);
						sysinWrittenForFirstTranslateStep = true;
					}
				}
				
				if (sytb.hasMoreTokens()) {
					cicsStr = ss + cicsStepName.trim() + ".SYSLIB DD DSN="
							+ sytb.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(cicsStr.toUpperCase());
					gettanewLine();
					while (sytb.hasMoreTokens()) {
						cicsStr = ss + "             DD DSN=" + sytb.nextToken().trim()
								+ ",DISP=SHR";
						bufferedWriter.write(cicsStr.toUpperCase());
						gettanewLine();
					}
				}	
				
				// After a DB2-only step, the main translate step reads &&DSNHOUT and db2AndCICS is
				// set. Otherwise it reads the member and onlyCICS is set. Either way the compile
				// step then reads &&SYSCIN.
				if(onlyDB2 && !sysinWrittenForFirstTranslateStep && !sysinWrittenForFirstPreCompileStep)
				{
					cicsStr = ss + cicsStepName + ".SYSIN DD  DISP=(OLD,DELETE),DSN=&&DSNHOUT";
					bufferedWriter.write(cicsStr.toUpperCase());
					gettanewLine();
					db2AndCICS = true;					
				}
				else if (!sysinWrittenForFirstTranslateStep && !sysinWrittenForFirstPreCompileStep)
				{					
						writeSysinCard(resource, cicsStepName);
						onlyCICS = true;
				}
				
				//write Additional JCl for the added steps that occur after the main step
				writeAddedStepsAdditionalJCL(stepsAfterTranslate, cicsProcName, addedStepsAdditionalJCL);

				bufferedWriter.write("//*");
				gettanewLine();
			}
			catch (IOException e) 
			{
			}			
	}
	/**
	 * Writes the DB2 Bind step if DB2 is to be used for the bind.
	 * @param resource - the physical resource 
	 * @return false if writing the step failed, true otherwise
	 */
	public boolean writeDB2BindStep(IAbstractResource resource)
	{
		IResourcePropertiesInput propertiesInput =
		    ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

		boolean flag = true;
		String useDB2ForBind = "";
		String dbrmLib = "";
		String SYSTSINString = "";

		// Only COBOL and PLI read the DB2 bind properties. For other languages useDB2ForBind stays
		// empty and nothing is written.
		if (getLanguageType(resource).equalsIgnoreCase("COBOL")) {
			useDB2ForBind = propertiesInput.getProperty("COBOL.DB2.USEDB2");
			dbrmLib = propertiesInput.getProperty("COBOL.DB2.DBRMLOCATION");
			SYSTSINString = propertiesInput.getProperty("COBOL.DB2.SYSTSIN");
		}
		if (getLanguageType(resource).equalsIgnoreCase("PLI")) {
			useDB2ForBind = propertiesInput.getProperty("PLI.DB2.USEDB2");
			dbrmLib = propertiesInput.getProperty("PLI.DB2.DBRMLOCATION");
			SYSTSINString = propertiesInput.getProperty("PLI.DB2.SYSTSIN");
		}
					
		String bindStr = "";

		if(useDB2ForBind.equalsIgnoreCase("TRUE"))
		{
			try 
			{
				bindStr = ss + "BIND EXEC PGM=IKJEFT01 ";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss + "SYSPRINT DD SYSOUT=*";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss + "SYSTSPRT DD SYSOUT=*";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();
				bindStr = ss + "DBRMLIB  DD  DSN=" + dbrmLib.trim() + ",DISP=SHR";
				bufferedWriter.write(bindStr.toUpperCase());
				gettanewLine();

				dumpAsIsJCL(SYSTSINString, true);

				bufferedWriter.write("/*");
				gettanewLine();			
			}
			catch (IOException e) 
			{
				flag = false;
			}
		}
		return flag; 		
	}


	/**
	 * Loads link, run, debug and coverage settings into fields that writeLinkStep, writeUOPTStep
	 * and writeGoStep read after calling this method. The IMS, CICS and DB2 flags are read only
	 * for COBOL and PLI, so for other languages they keep the previous resource's values.
	 */
	private void getPropertiesForLinkandGo(IAbstractResource resource) {

		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);

		// for link and Go - language specific IMS, CICS and DB2 properties
		if(getLanguageType(resource).equalsIgnoreCase("COBOL")) {
			useIMS = propertiesInput.getProperty("COBOL.IMS.USEIMS");
			imsResLib = propertiesInput.getProperty("COBOL.IMS.LIBRARY");
			useCICS = propertiesInput.getProperty("COBOL.CICS.USECICS");
			useDB2 = propertiesInput.getProperty("COBOL.DB2.USEDB2");
		}

		if(getLanguageType(resource).equalsIgnoreCase("PLI")) {
			useIMS = propertiesInput.getProperty("PLI.IMS.USEIMS");
			imsResLib = propertiesInput.getProperty("PLI.IMS.LIBRARY");
			useCICS = propertiesInput.getProperty("PLI.CICS.USECICS");
			useDB2 = propertiesInput.getProperty("PLI.DB2.USEDB2");
		}


		// for link and Go - main program entry settings
		cobolLinkEntryFlag = propertiesInput.getProperty("MAINPROGRAMS.COBOL");
		cobolLinkEntryName = propertiesInput.getProperty("MAINPROGRAMS.COBOL.NAME");

		pliLinkEntryFlag = propertiesInput.getProperty("MAINPROGRAMS.PLI");
		pliLinkEntryName = propertiesInput.getProperty("MAINPROGRAMS.PLI.NAME");

		asmLinkEntryFlag = propertiesInput.getProperty("MAINPROGRAMS.ASM");
		asmLinkEntryName = propertiesInput.getProperty("MAINPROGRAMS.ASM.NAME");

        cppLinkEntryFlag = propertiesInput.getProperty("MAINPROGRAMS.CPP");
        cppLinkEntryName = propertiesInput.getProperty("MAINPROGRAMS.CPP.NAME");


		// for debug and Go
		runInDebug = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.DEBUG"));
		runInIntegratedDebug = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER"));

        String debugprop = propertiesInput.getProperty("RUNTIME.DEBUG_USE_INTEGRATED_DEBUGGER");
        // A missing integrated-debugger property marks the old settings style. In that style
        // getTestParm falls back to the runtime debug and coverage flags.
        debugUseOldInfo = debugprop==null;
        debugUseIntegratedDebugger = Boolean.parseBoolean(debugprop);

        debugTestLevel = propertiesInput.getProperty("RUNTIME.DEBUG_TEST_LEVEL");
        debugTestLevel = debugTestLevel==null?"":debugTestLevel;
        debugTestPrompt = propertiesInput.getProperty("RUNTIME.DEBUG_TEST_PROMPT");
        debugTestPrompt = debugTestPrompt==null?"":debugTestPrompt;
        // LE options and the probe trace file apply only with the integrated debugger. Without it
        // they become empty and null, which writeAdditionalDebugOptions treats as absent.
        debugLEOptions = debugUseIntegratedDebugger?propertiesInput.getProperty("RUNTIME.DEBUG_LE_OPTIONS"):"";
        debugConnection = propertiesInput.getProperty("RUNTIME.DEBUG_CONNECTION");
        boolean probeTrace = debugUseIntegratedDebugger && Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.DEBUG_PROBE_TRACE"));
        debugProbeTrace = probeTrace?propertiesInput.getProperty("RUNTIME.DEBUG_TRACE_FILE"):null;

        // Code coverage
		codeCoverage = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.CODECOVERAGE"));
        codeIntegratedCoverage = Boolean.parseBoolean(propertiesInput.getProperty("RUNTIME.CODECOVERAGE.INTEGRATED.DEBUGGER"));
        codecoverageOptions = propertiesInput.getProperty("RUNTIME.CC_OPTIONS");

		// for link
		loadModuleLocation = propertiesInput.getProperty("LINK.LOAD.MODULE");
	}

	/**
	 * Method to write the link build step
	 * @param resourceVector vector of resources to be linked
	 * @param resourceParm resource parameter to be linked
	 * @return result of writing the link step without an intent
	 */
	@SuppressWarnings("rawtypes")
    public boolean writeLinkStep(Vector resourceVector, IAbstractResource resourceParm) {
		// Delegates with a null intent, so no debug CEEUOPT handling is written.
		return writeLinkStep(resourceVector, resourceParm, null);
	}
	// Used to keep track of the generated artifacts' names

	/**
	 * This method is responsible for writing the link deck portion of the new build file
	 */
	public boolean writeLinkStep(Vector resourceVector, IAbstractResource resourceParm, String intent) {
		
		// Writes the LKED EXEC, the SYSLIB and RESLIB overrides, one OBJnnnn DD per compiled
		// resource, an in-stream SYSLIN of INCLUDE and ENTRY cards, and the SYSLMOD target. It
		// relies on generatedStepNumVector holding one STPnnnn name per element of resourceVector,
		// in the same order as the earlier writeCompileStep call.
		ILogicalSubProject subproj = null;
		ILogicalResource resource = null;
		
		IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
		// Read as a boolean preference. When true, a prompted load module name stored on the
		// resource replaces the default SYSLMOD member name.
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");
		
		// check for debug mode
		boolean isDebug = false;
		if (intent != null) {
		    if (intent.equals("DEBUGALWAYS"))
		        isDebug = true;
		}

		IResourceProperties properties = null;
		
		// For a subproject, the first resource supplies the link properties and the subproject
		// supplies the prompted load module name.
		if (resourceParm instanceof ILogicalSubProject) {
		    resource = (ILogicalResource) resourceVector.elementAt(0);
		    subproj = (ILogicalSubProject) resourceParm;
		    properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subproj);
		} else {
		    resource = (ILogicalResource) resourceParm;
		    properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		}

		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		
		boolean flag = true;

		String linkProcName = "";
		String linkStepName = "";
		String linkOptions = "";
		String linkLibraries = "";
		String useLinkInstructions = "";
		String userSpecifiedLinkInstructions = "";
		String userVariableValue = "";
		String globalVars = "";
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
		String appendCheckBoxEnabled = "";
		String appendLocation = "";
		String additionalJCLForLink = ""; //link additionalJCL
		
		String promptedMemberName = null;
		
		if (properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME") != null
				&& !properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME")
						.trim().equalsIgnoreCase("")) {
			// set member name
			promptedMemberName = properties
					.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");
		}

		Vector<String> globalVariables = new Vector<String>();

		getPropertiesForLinkandGo(resource);

		linkProcName = propertiesInput
				.getProperty("LINK.PROCNAME");
		linkStepName = propertiesInput
				.getProperty("LINK.STEPNAME");
		linkOptions = propertiesInput
				.getProperty("LINK.OPTIONS");
		linkLibraries = propertiesInput
				.getProperty("LINK.LIBRARIES");
		useLinkInstructions = propertiesInput
				.getProperty("LINK.USER.SPEC.LINK.INST");
		userSpecifiedLinkInstructions = propertiesInput
				.getProperty("LINK.INST");
		userVariableValue = propertiesInput
				.getProperty("LINK.USERVAR.PROPERTY");
		globalVars = propertiesInput
				.getProperty("LINK.GLOBALVAR.PROPERTY");
		additionalJCLForLink = propertiesInput
				.getProperty("LINK.ADDITIONALJCL");
		addedStepsOptions = propertiesInput
				.getProperty("LINK.STEP.OPTIONS");
		addedStepsAdditionalJCL = propertiesInput
				.getProperty("LINK.STEP.ADDITIONALJCL");
		appendCheckBoxEnabled = propertiesInput
				.getProperty("LINK.APPEND.CHECK.BOX");
		appendLocation = propertiesInput
				.getProperty("LINK.APPEND.LOCATION.VALUE");

		// Global variable names are separated by ';'. writeSetString resolves each one and writes
		// a SET line before the EXEC.
		if (globalVars != null) {
			StringTokenizer gst = new StringTokenizer(globalVars, ";");
			while (gst.hasMoreTokens()) {
				String token = gst.nextToken();
				globalVariables.add(token);
			}
		}

		// When present, APPEND.LOCATION.VALUE must parse as an integer; a non-number throws
		// NumberFormatException out of this method.
		int appendLocationValue = 0;

		if (appendLocation != null
				&& !appendLocation.equalsIgnoreCase("")) {
			appendLocationValue = new Integer(appendLocation).intValue();
		}

		writeSetString(userVariableValue, globalVariables, resource);

		StringTokenizer linkLibTokens = new StringTokenizer(linkLibraries);
		StringTokenizer linkOptionTokens = linkOptions != null ? new StringTokenizer(linkOptions) : null;

		boolean optionsSpecified = false;

		if (linkOptions != null
				&& !linkOptions.equalsIgnoreCase("")) {
			optionsSpecified = true;
		}

		// Write the link deck
		String linkStr = "";
		String stepNumber = "";
		String objDataSetName = "";
		try {
			// Write EXEC
			linkStr = ss + "LKED EXEC PROC=" + linkProcName;

			Vector stepsBeforeLink = new Vector();
			Vector stepsAfterLink = new Vector();

			// Uses the same PARM chaining as the DB2 step: the EXEC is held back until the first
			// PARM or the last entry, and each step's last PARM piece waits for its comma.
			if (linkStepName != null) {
				String stepName = "";
				int stepType = 0;
				boolean stepAfterLink = false;
				boolean standardStep = false;
				boolean first = true;
				String lastStepOptionString = "";

				StringTokenizer st = new StringTokenizer(linkStepName, ":");
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					int index = token.indexOf(",");
					if (index > -1) {
						stepName = token.substring(0, index);
						stepType = (new Integer(token.substring(index + 1)))
								.intValue();
					}

					if (stepType == 21) {
						if (standardStep) {
							stepAfterLink = true;
						}

						String options = getRelatedPropertyText(linkProcName,
								stepName, addedStepsOptions);

						if (options != null
								&& !options
										.equalsIgnoreCase("")) {
							if (first) {
								linkStr = linkStr + ",";
								bufferedWriter.write(linkStr.toUpperCase());
								gettanewLine();
								first = false;
							}

							if (!lastStepOptionString
									.equalsIgnoreCase("")) {
								lastStepOptionString = lastStepOptionString
										+ ",";
								bufferedWriter.write(lastStepOptionString
										.toUpperCase());
								gettanewLine();
							}

							StringTokenizer sto = new StringTokenizer(options);

							lastStepOptionString = writeOptionsString(sto,
									stepName);
						}
					}

					if (stepType == 20) {
						standardStep = true;
						// From here on linkStepName is the plain step name, which every DD
						// override below uses.
						linkStepName = stepName;

						if (optionsSpecified) {
							if (first) {
								linkStr = linkStr + ",";
								bufferedWriter.write(linkStr.toUpperCase());
								gettanewLine();
								first = false;
							}

							if (!lastStepOptionString
									.equalsIgnoreCase("")) {
								lastStepOptionString = lastStepOptionString
										+ ",";
								bufferedWriter.write(lastStepOptionString
										.toUpperCase());
								gettanewLine();
							}

							lastStepOptionString = writeOptionsString(
									linkOptionTokens, linkStepName);
						}
					}

					if (first && !st.hasMoreTokens()) {
						bufferedWriter.write(linkStr.toUpperCase());
						gettanewLine();
					}

					if (!st.hasMoreTokens()
							&& !lastStepOptionString
									.equalsIgnoreCase("")) {
						bufferedWriter.write(lastStepOptionString
								.toUpperCase());
						gettanewLine();
					}

					// Keep track of the steps' names and types that occur
					// before and after the link step
					if (stepAfterLink && standardStep) {
						stepsAfterLink.add(token);
					} else if (!standardStep) {
						stepsBeforeLink.add(token);
					}

				}
			}

			writeAddedStepsAdditionalJCL(stepsBeforeLink, linkProcName,
							addedStepsAdditionalJCL);

			// Write the linkLibraries property
			if (linkLibTokens.hasMoreTokens()) {
				String linkLibStr = "";
				// With append enabled and location N, N bare DD lines come first, so the first
				// listed library lands at concatenation position N+1. For example, N=3 writes
				// SYSLIB DD, then two bare DD lines, then the libraries.
				if (appendCheckBoxEnabled != null
						&& appendCheckBoxEnabled
								.equalsIgnoreCase("TRUE")
						&& appendLocationValue != 0) {

					// Write first library on step name
					linkLibStr = ss + linkStepName.trim() + ".SYSLIB  DD";
					bufferedWriter.write(linkLibStr.toUpperCase());
					gettanewLine();
					appendLocationValue--;

					// Put desired number of DD statements where location value
					// indicates
					while (appendLocationValue != 0) {
						linkLibStr = ss
								+ "             DD";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();
						appendLocationValue--;
					}

					// Write the libraries after the placeholder DD statements
					linkLibStr = ss + "             DD DSN="
							+ linkLibTokens.nextToken().trim() + ",";
					bufferedWriter.write(linkLibStr.toUpperCase());
					gettanewLine();

					linkLibStr = ss + "            DISP=SHR";
					bufferedWriter.write(linkLibStr.toUpperCase());
					gettanewLine();

					while (linkLibTokens.hasMoreTokens()) {
						linkLibStr = ss + "             DD DSN="
								+ linkLibTokens.nextToken().trim() + ",";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();

						linkLibStr = ss + "            DISP=SHR";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();
					}

				} else {
					linkLibStr = ss + linkStepName.trim() + ".SYSLIB DD DSN="
							+ linkLibTokens.nextToken().trim() + ",";
					bufferedWriter.write(linkLibStr.toUpperCase());
					gettanewLine();

					linkLibStr = ss + "            DISP=SHR";
					bufferedWriter.write(linkLibStr.toUpperCase());
					gettanewLine();

					while (linkLibTokens.hasMoreTokens()) {

						linkLibStr = ss + "            DD DSN="
								+ linkLibTokens.nextToken().trim() + ",";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();

						linkLibStr = ss + "            DISP=SHR";
						bufferedWriter.write(linkLibStr.toUpperCase());
						gettanewLine();
					}
				}
			}

			// Write the IMS RESLIB DD statement
			flag = writeIMSResLib(useIMS, imsResLib, linkStepName);

			// Write Debug UOPT instructions, if specified
			if (isDebug
				&& (useIMS.equalsIgnoreCase("TRUE") 
					|| useCICS.equalsIgnoreCase("TRUE")
					|| useDB2.equalsIgnoreCase("TRUE"))) {
				
				// Debug runs with IMS, CICS or DB2 pull in CEEUOPT from &&TEMPOBJ, under the same
				// condition writeUOPTStep uses to write its step. The SYSLIN below then includes
				// it.
				linkStr = ss + linkStepName + ".CEEUOPT DD DSN=&&TEMPOBJ(CEEUOPT),DISP=(OLD,PASS)";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();
			}

			// Write the object deck DD statements
			for (int i = 0; i < resourceVector.size(); i++) {
				// Each resource gets OBJnnnn from characters 3 to 6 of its step name. It points to
				// the object deck member when an object data set is configured, and otherwise to
				// the temporary &&OBXnnnn passed from its compile step.
				stepNumber = generatedStepNumVector.elementAt(i).toString().substring(3, 7);
				ILogicalResource res = (ILogicalResource) resourceVector.elementAt(i);
				// The object deck data set name is looked up from res, as in its compile step.
				objDataSetName = getLanguage(res).getObjectDeckDataSetName(res);
								
				if (objDataSetName != null && !objDataSetName.equals("")) {
					linkStr = ss + linkStepName + ".OBJ" + stepNumber + " DD DISP=SHR,";
					bufferedWriter.write(linkStr.toUpperCase());
					gettanewLine();

					linkStr = ss + "        DSN=" + objDataSetName + "("
							+ ((ILZOSDataSetMember) res).getNameWithoutExtension() + ")";
					bufferedWriter.write(linkStr.toUpperCase());
					gettanewLine();
				} else {
					linkStr = ss + linkStepName + ".OBJ" + stepNumber + " DD DSN=";
					linkStr = linkStr + "&&OBX" + stepNumber + ",DISP=(SHR,PASS)";
					bufferedWriter.write(linkStr.toUpperCase());
					gettanewLine();
				}
			}
			linkStr = ss + linkStepName + ".SYSLIN DD *";
			bufferedWriter.write(linkStr.toUpperCase());
			gettanewLine();


			// Write Debug SYSLIN instructions, if specified 
			if (isDebug 
				&& (useIMS.equalsIgnoreCase("TRUE") 
					|| useCICS.equalsIgnoreCase("TRUE")
					|| useDB2.equalsIgnoreCase("TRUE"))){
				
				linkStr = "     INCLUDE CEEUOPT";
				bufferedWriter.write(linkStr.toUpperCase());
	            gettanewLine();
			}
			

			// The named PLI, assembler or C++ entry program is included first, then removed from
			// resourceVector and generatedStepNumVector so the general loop below does not include
			// it again; the removal changes the caller's vector. For example, resources A, B, C
			// with PLI entry B write INCLUDE OBJ0001, then OBJ0000 and OBJ0002. The name CEESTART
			// means no reordering.
			if (pliLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !pliLinkEntryName.equalsIgnoreCase("CEESTART")) {
				for (int m = 0; m < resourceVector.size(); m++) {
					ILogicalResource res = (ILogicalResource) resourceVector.elementAt(m);
					if (pliLinkEntryName.equalsIgnoreCase(((ILZOSDataSetMember) res)
							.getNameWithoutExtension())) {
						stepNumber = generatedStepNumVector.elementAt(m).toString().substring(3, 7);
						linkStr = "     INCLUDE OBJ" + stepNumber;
						bufferedWriter.write(linkStr.toUpperCase());
						gettanewLine();

						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}

			if (asmLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !asmLinkEntryName.equalsIgnoreCase("CEESTART")) {
				for (int m = 0; m < resourceVector.size(); m++) {
					ILogicalResource res = (ILogicalResource) resourceVector.elementAt(m);
					if (asmLinkEntryName.equalsIgnoreCase(((ILZOSDataSetMember) res)
							.getNameWithoutExtension())) {
						stepNumber = generatedStepNumVector.elementAt(m).toString().substring(3, 7);
						linkStr = "     INCLUDE OBJ" + stepNumber;
						bufferedWriter.write(linkStr.toUpperCase());
						gettanewLine();

						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}
			
			
			if (cppLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !cppLinkEntryName.equalsIgnoreCase("CEESTART")) {
				for (int m = 0; m < resourceVector.size(); m++) {
					ILogicalResource res = (ILogicalResource) resourceVector.elementAt(m);
					if (cppLinkEntryName.equalsIgnoreCase(((ILZOSDataSetMember) res)
							.getNameWithoutExtension())) {
						stepNumber = generatedStepNumVector.elementAt(m).toString().substring(3, 7);
						linkStr = "     INCLUDE OBJ" + stepNumber;
						bufferedWriter.write(linkStr.toUpperCase());
						gettanewLine();

						generatedStepNumVector.remove(m);
						resourceVector.remove(m);
					}
				}
			}
			
			

			for (int vi = 0; vi < resourceVector.size(); vi++) {
				stepNumber = generatedStepNumVector.elementAt(vi).toString()
						.substring(3, 7);
				linkStr = "     INCLUDE OBJ" + stepNumber;
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();
			}

			// When enabled, user link instructions replace the generated ENTRY card. Otherwise
			// COBOL with an entry name gets ENTRY name.
			if (useLinkInstructions.equalsIgnoreCase("true")) {
				dumpAsIsJCL(userSpecifiedLinkInstructions, true);
			} else {
				if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE")
						&& !cobolLinkEntryName
								.equalsIgnoreCase("")) {
					linkStr = "     ENTRY " + cobolLinkEntryName;
					bufferedWriter.write(linkStr.toUpperCase());
					gettanewLine();
				}
			}

			bufferedWriter.write("/*");
			gettanewLine();

			// Write LOADLIB DD
			// Use the COBOL entry point name when one is set
			if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& cobolLinkEntryName != null
					&& !cobolLinkEntryName.equals("")) {
				// SYSLMOD member precedence: the prompted name when the preference allows it;
				// otherwise the COBOL, PLI, assembler or C++ entry name, checked in that order;
				// otherwise the source member name. The same name is recorded in
				// generatedArtifactNames.
				linkStr = ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use COBOL entry point name
                if (promptedMemberName != null && showDlgPref) {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ promptedMemberName.toUpperCase() + ")";
				} else {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "(" + cobolLinkEntryName.toUpperCase() + ")";
				}
				
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use COBOL entry point name
				if (promptedMemberName != null && showDlgPref) {				
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ promptedMemberName + ")");
				} else {
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ cobolLinkEntryName + ")");
				}
			} else if (pliLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !pliLinkEntryName.equalsIgnoreCase("CEESTART")) {
				linkStr = ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use PLI entry point named in setup
                if (promptedMemberName != null && showDlgPref){
				    linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ promptedMemberName.toUpperCase() + ")";
				} else {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ pliLinkEntryName.toUpperCase() + ")";
				}
	
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use PLI entry point named in setup
				if (promptedMemberName != null && showDlgPref) {				
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ promptedMemberName + ")");
				} else {
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ pliLinkEntryName + ")");
				}

			} else if (asmLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !asmLinkEntryName.equalsIgnoreCase("CEESTART")) {
				linkStr = ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use ASSEMBLER entry point named in setup
				if (promptedMemberName != null && showDlgPref) {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ promptedMemberName.toUpperCase() + ")";
				} else {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ asmLinkEntryName.toUpperCase() + ")";
				}

				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use ASSEMBLER entry point named in setup
				if (promptedMemberName != null && showDlgPref) {				
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ promptedMemberName + ")");
				} else {
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ asmLinkEntryName + ")");
				}

			} else if (cppLinkEntryFlag.equalsIgnoreCase("TRUE")
					&& !cppLinkEntryName.equalsIgnoreCase("CEESTART")) {
				linkStr = ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use C++ entry point named in setup
				if (promptedMemberName != null && showDlgPref) {
				    linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ promptedMemberName.toUpperCase() + ")";
				} else {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ cppLinkEntryName.toUpperCase() + ")";
				}

				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use C++ entry point named in setup
				if (promptedMemberName != null && showDlgPref) {
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ promptedMemberName + ")");
				} else {
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ cppLinkEntryName + ")");
				}

			} else {
				linkStr = ss + linkStepName + ".SYSLMOD   DD  DISP=SHR,";
				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use member name of program to build
				if (promptedMemberName != null && showDlgPref) {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ promptedMemberName.toUpperCase() + ")";
				} else {
					linkStr = ss + "        DSN=" + loadModuleLocation.trim()
							+ "("
							+ ((ILZOSDataSetMember) resource)
									.getNameWithoutExtension() + ")";
				}

				bufferedWriter.write(linkStr.toUpperCase());
				gettanewLine();

				// if user input at prompt dialog, use input name,
				// otherwise use member name of program to build
				if (promptedMemberName != null && showDlgPref) {				
					generatedArtifactNames.add(loadModuleLocation.trim() + "("
							+ promptedMemberName + ")");
				} else {
					 // Only this default branch records the member name uppercased; the other
					 // branches record names as configured.
					 generatedArtifactNames.add(loadModuleLocation.trim()
					 + "("
					 + ((ILZOSDataSetMember) resource).getNameWithoutExtension()
								.toUpperCase() + ")");

				}
			}
			bufferedWriter.write("//*");
			gettanewLine();

			// Write the additional JCL of the link step
			if (additionalJCLForLink != null) {
				dumpAsIsJCL(additionalJCLForLink, false);
			}

			writeAddedStepsAdditionalJCL(stepsAfterLink, linkProcName,
							addedStepsAdditionalJCL);

		} catch (IOException e) {

			flag = false;
		}
		return flag;

	}

	private String getRelatedPropertyText(String procName, String stepName, String stringtoParse)
	{
		// Finds the value for one procedure and step in a ';'-separated list of proc:step:value
		// entries, matching names case-insensitively. The value is everything after the last
		// colon, and the last matching entry wins. For example, PROC1:STEPA:X;PROC1:STEPB:Y with
		// PROC1 and STEPB gives Y, and no match gives an empty string. Values cannot contain ';'.
		String matchedText = "";
        StringTokenizer parsedTokens = new StringTokenizer(stringtoParse, ";");

		while(parsedTokens.hasMoreTokens())
		{
			/* Parse the option text, which is assumed to be in the following form:
			srcProcName:srcStepName:option[;secondRelatedOption]
			*/
			String optionToken = parsedTokens.nextToken();
			String stepNameInOptions = "";
			String procNameInOptions = "";
			String optionsValue = "";

			int index1 = optionToken.indexOf(":");
			int index2 = optionToken.lastIndexOf(":");
			if (index1 > -1  &&  index2 > -1) {
				procNameInOptions = optionToken.substring(0, index1);
				stepNameInOptions = optionToken.substring(index1 + 1, index2);
				optionsValue = optionToken.substring(index2 + 1);
			}
			if (procNameInOptions.equalsIgnoreCase(procName) && stepNameInOptions.equalsIgnoreCase(stepName))
			{
				if (optionsValue != null) matchedText = optionsValue;
			}
		}
		return matchedText;
	}
	
	public boolean writeUOPTStep(IAbstractResource resource)
	{
		// Delegates with a null intent, which never meets the DEBUGALWAYS condition, so nothing is
		// written and true is returned.
		return writeUOPTStep(resource, null);
	}

	public boolean writeUOPTStep(IAbstractResource resource, String intent)
	{
		// Writes a UOPTSTP step that assembles a CEEUOPT module carrying a CEEXOPT TEST option. It
		// does so only for intent DEBUGALWAYS with CICS, IMS or DB2 in use; otherwise it returns
		// true without writing.
		boolean flag = true;			
        IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);	

		boolean debuggerConnectivityReady;
		
		if (intent != null) intent.equals("CODECOVERAGE");

		boolean debugAlways	= false;

		if (intent != null) debugAlways = intent.equals("DEBUGALWAYS");
		
		
		// initialize the fields
 		getPropertiesForLinkandGo(resource);
 
		// The assembler options and macro libraries for the CEEUOPT assembly come from the ASM
		// properties, whatever the source language is.
		String asmOptions = propertiesInput.getProperty("ASM.ASSEMBLE.OPTIONS");
		String asmMacroLibs = propertiesInput.getProperty("ASM.ASSEMBLE.MACLIBRARIES");

 		if (propertiesInput.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER") != null) {
			if (propertiesInput.getProperty("RUNTIME.DEBUG.INTEGRATED.DEBUGGER").equalsIgnoreCase("true")) {}
		}

		StringTokenizer tAsmOptions = new StringTokenizer(asmOptions);
		StringTokenizer tAsmMacrolibs = new StringTokenizer(asmMacroLibs);
            
		String uoptStr     = "";
		  
		boolean writtenUOPT = false;

		// check if a debug daemon is running, if not start one automatically
		int daemonPort = 0;
		// A negative daemon port starts the daemon listener. getTestParm later asks getDaemonPort
		// for the port it actually embeds.
		IDebugInformationResolver dbInfoResolver = CorePlugin.getDebugInformationResolver();
		
		if (dbInfoResolver != null)
			daemonPort = dbInfoResolver.getDaemonPort();

		if ((daemonPort < 0) && (dbInfoResolver != null)) {
			dbInfoResolver.startDaemonListening();
			daemonPort = dbInfoResolver.getDaemonPort();
		} 
		
		Integer daemonPortInteger = new Integer(daemonPort);
		daemonPortInteger.toString();			

		String hostCodePageEntry = getHostCodePage(resource);

		if (systemImage != null)
			PBResourceUtils.getClientIPAddress(systemImage);

		try {
		  // the UOPT step is only written when debugging with CICS, IMS or DB2
		    if((useCICS.equalsIgnoreCase("TRUE") || useIMS.equalsIgnoreCase("TRUE") || useDB2.equalsIgnoreCase("TRUE")) && (debugAlways || (intent!=null && intent.equalsIgnoreCase("DEBUGALWAYS")))) {  
		    	uoptStr = ss + "UOPTSTP EXEC PROC=ELAXFUOP";
		    	// The EXEC gets a comma only when a PARM line follows. For example, options RENT
		    	// NODECK produce //        PARM.GENUOPT='RENT,NODECK'.
		    	if(tAsmOptions.hasMoreTokens()){
		    		uoptStr = uoptStr + ",";
		    	}
		    	bufferedWriter.write(uoptStr.toUpperCase());
		    	gettanewLine();

					if(tAsmOptions.hasMoreTokens())
		    	{					
		    		uoptStr = ss + "        PARM.GENUOPT='";
		    		writtenUOPT = true;
		    		while(tAsmOptions.hasMoreTokens())
		    		{ 
			    		if (writtenUOPT) {
				    		uoptStr = uoptStr + tAsmOptions.nextToken();
			    			writtenUOPT = false;
			    		} else {
				    		uoptStr = uoptStr + tAsmOptions.nextToken();
			    		}
			    		if(tAsmOptions.hasMoreTokens()){
			    			uoptStr = uoptStr + ",";
			    		}
		    		}
		    		uoptStr = uoptStr + "'"; 
					bufferedWriter.write(uoptStr.toUpperCase());
					gettanewLine();
		    	}
		    	
			    	
		    	if(tAsmMacrolibs.hasMoreTokens()){
		    	  uoptStr = ss + "GENUOPT.SYSLIB DD DSN="+tAsmMacrolibs.nextToken().trim()+",DISP=SHR";
		    	  bufferedWriter.write(uoptStr.toUpperCase());
		    	  gettanewLine();
		    	} 
					      
		    	while(tAsmMacrolibs.hasMoreTokens()){
		    	  uoptStr = ss + "               DD DSN="+tAsmMacrolibs.nextToken().trim()+",DISP=SHR";
		    	  bufferedWriter.write(uoptStr.toUpperCase());
		    	  gettanewLine();
		    	} 
					      
		    	// In-stream assembler source for the CEEUOPT module follows SYSIN. The TEST
		    	// parameter inside it comes from getTestParm with the debug settings loaded above.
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
					   
		    	//Compute whether we can use the DBM for debugging
		    	   
		    	debuggerConnectivityReady = connectionManagerReady(systemImage.getName());
		    	uoptStr  = "         CEEXOPT  "+getTestParm(debuggerConnectivityReady, systemImage, debugUseIntegratedDebugger, 
		    			debugUseOldInfo, 
		    			runInIntegratedDebug, 
		    			codeIntegratedCoverage,
		    			debugConnection,
		    			hostCodePageEntry,
		    			debugTestLevel, 
		    			debugTestPrompt, 
		    			debugProbeTrace, 
		    			debugLEOptions, 
		    			debugConnection);

		    	bufferedWriter.write(uoptStr.toUpperCase());
		    	gettanewLine();

		    	uoptStr  = "         END ";
		    	bufferedWriter.write(uoptStr.toUpperCase());
		    	gettanewLine();

		    	uoptStr  = "/*";
		    	bufferedWriter.write(uoptStr.toUpperCase());
		    	gettanewLine();
		    }
		}
		catch (IOException e) {
			flag = false;
		}
				
		return flag;
	}
	
	public boolean writeDebugOrRunStep(ILogicalResource resource, String run) {

		boolean flag = true;

		// Passes the run string straight to writeGoStep as its intent.
		flag = writeGoStep(resource, run);

		return flag;
	}
	
	/**
	 * Write the Go step to the build file.
	 * @param resource - selected resources.
	 * @param intent
	 * @return true if successful
	 */
	public boolean writeGoStep(IAbstractResource resource,String intent)
	{
		// Writes a SET line, then the GO EXEC of the run procedure with the load module and
		// LOADDSN, PARM lines for added steps and the run step, optional CEEOPTS, and the
		// additional JCL. When CICS or IMS is in use, only the SET line is written and true is
		// returned.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		// Check Preference setting to disable the prompt...
	    IPreferenceStore prefStore = CorePlugin.getDefault().getPreferenceStore();
		// Same preference as in writeLinkStep; when true, a stored prompted name becomes the GO
		// member.
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");
		
	   // Intents ending in .CODECOVERAGE or .DEBUGALWAYS count here, in addition to the bare words
	   // checked later.
	   boolean isCodeCoverage = ( (intent != null) && intent.endsWith(".CODECOVERAGE"));
	   boolean isDebug = ( (intent != null) &&  intent.endsWith(".DEBUGALWAYS"));			

		boolean flag = true;
		boolean stepAfterLink = false;
		boolean standardStep = false;
		boolean first = true;
		
		String testParm = "";
		String testParmPrefix = "";  // TEST or NOTEST - same for Debug and Runtime options
		
		String addedStepsOptions = "";
		String addedStepsAdditionalJCL = "";
	    String runProcName = propertiesInput.getProperty("RUNTIME.PROCNAME");
	    String runStepName = propertiesInput.getProperty("RUNTIME.PROCSTEPNAME");
	    addedStepsOptions = propertiesInput.getProperty("RUN.STEP.OPTIONS"); 
	    addedStepsAdditionalJCL = propertiesInput.getProperty("RUN.STEP.ADDITIONALJCL"); 
		String additionalRunJCL = "";
		String runOptions = "";
		String goStr = "";	
		Vector stepsBeforeRun = null; 
		Vector stepsAfterRun = null;
		
		boolean connectionActive = false;
		boolean subsystemFound = false;
		
		// Refreshes the link entry, IMS/CICS/DB2 and debug fields before they are used below.
		getPropertiesForLinkandGo(resource);
	    
        	runOptions = propertiesInput.getProperty("RUNTIME.OPTIONS");
        	additionalRunJCL = propertiesInput.getProperty("RUNTIME.ADDITIONALJCL");

        	String globalVars = propertiesInput.getProperty("RUN.GLOBALVAR.PROPERTY");
        	Vector<String> globalVariables = new Vector<String>();
        	
        	if (globalVars != null) {
            	StringTokenizer gst = new StringTokenizer(globalVars, ";");
                while (gst.hasMoreTokens()) {
                    String token = gst.nextToken();
                    globalVariables.add(token);
                }
        	}
        		
    		// post precompile / compile set - must be written before //GO
        	writeSetString(propertiesInput.getProperty("RUN.USERVAR.PROPERTY"), globalVariables, resource);
            // Generate the Member Name that user configured for loadmodule name, and use that in 
			// the GO=<member name> 
			String promptedMemberName = null;
			// The prompted name is taken only when it is non-blank; whether it is used also
			// depends on showDlgPref.
			if ( properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME") != null && !properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME").trim().equalsIgnoreCase(""))
				promptedMemberName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");			

			   // Query the Debug Connection Manager for the daemon listening port
				int daemonPort = 0;					
				IDebugInformationResolver dbInfoResolver = CorePlugin.getDebugInformationResolver();
				if (dbInfoResolver != null)				
				   daemonPort = dbInfoResolver.getDaemonPort();
				if (daemonPort < 0)
				{
					if (dbInfoResolver != null)
					{					  
						dbInfoResolver.startDaemonListening();
						daemonPort = dbInfoResolver.getDaemonPort();			 
					}
				}
				Integer daemonPortInteger = new Integer(daemonPort);				 
				String translatedDaemonPort = daemonPortInteger.toString();
				String hostCodePageEntry = getHostCodePage(resource);
				
			   // Compute the client IP address
			   String clientIPAddress = "";
			   if (systemImage != null)
			    clientIPAddress = PBResourceUtils.getClientIPAddress(systemImage);
			   
				// For explicit debug, run or coverage intents on a member, the load library
				// becomes the member's own data set. This overrides LINK.LOAD.MODULE in the shared
				// field.
				if ((intent != null) && (intent.equalsIgnoreCase("DEBUGALWAYS") ||
                                         intent.equalsIgnoreCase("RUNALWAYS") || 
                                         intent.equalsIgnoreCase("CODECOVERAGE") ) ) 
				{

					 if (resource instanceof ILZOSDataSetMember)
					 {
						String dataSetName = "";
					    ILZOSDataSetMember member = (ILZOSDataSetMember)resource;
            		    IPhysicalResource physicalResource = member.getPhysicalResource();
            			if (physicalResource != null && physicalResource instanceof IZOSDataSetMember)
            			    dataSetName = ((IZOSDataSetMember)physicalResource).getDataset().getName();
            	        if (!dataSetName.equals(""))
            	        	loadModuleLocation = dataSetName;
					 }
				}
				// CICS or IMS skips the GO step entirely.
				if (useCICS.equalsIgnoreCase("TRUE")  || useIMS.equalsIgnoreCase("TRUE"))
	     			    subsystemFound = true;
				
			 if (subsystemFound == false)
			 {
                  String goName = "";
	   			  try{					 
	   				  // The GO member name follows the same precedence as SYSLMOD in
	   				  // writeLinkStep. goName also becomes the coverage profile name.
	   				  if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE")  && (cobolLinkEntryName != null && !cobolLinkEntryName.equals("")))
					  {
						  if (promptedMemberName != null && showDlgPref )  // use the prompted load module name
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+promptedMemberName.toUpperCase()+",";
							  goName = promptedMemberName.toUpperCase();
						  }
					      else						  
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+cobolLinkEntryName.toUpperCase()+",";
							  goName = cobolLinkEntryName.toUpperCase();
						  }
					  }					
					  else if (pliLinkEntryFlag.equalsIgnoreCase("TRUE") && !pliLinkEntryName.equalsIgnoreCase("CEESTART"))
					  {
						  if (promptedMemberName != null && showDlgPref )
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+promptedMemberName.toUpperCase()+",";
							  goName = promptedMemberName.toUpperCase();
						  }
					      else							  
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+pliLinkEntryName.toUpperCase()+",";
							  goName = pliLinkEntryName.toUpperCase();
						  }
					  }					
					  else if (asmLinkEntryFlag.equalsIgnoreCase("TRUE") && !asmLinkEntryName.equalsIgnoreCase("CEESTART"))
					  {
						  if (promptedMemberName != null && showDlgPref )
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+promptedMemberName.toUpperCase()+",";
							  goName = promptedMemberName.toUpperCase();
						  }
					      else							  
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+asmLinkEntryName.toUpperCase()+",";
							  goName = asmLinkEntryName.toUpperCase();
						  }
					  }					
					  else if (cppLinkEntryFlag.equalsIgnoreCase("TRUE") && !cppLinkEntryName.equalsIgnoreCase("CEESTART"))
					  {
						  if (promptedMemberName != null && showDlgPref )
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+promptedMemberName.toUpperCase()+",";
							  goName = promptedMemberName.toUpperCase();
						  }
					      else							  
						  {
							  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+cppLinkEntryName.toUpperCase()+",";
							  goName = cppLinkEntryName.toUpperCase();
						  }
					  }					
					  else if (promptedMemberName != null && showDlgPref )
					  {
						  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+promptedMemberName.toUpperCase()+",";
						  goName = promptedMemberName.toUpperCase();
					  }
				      else							  
				      {						  
						  goStr = ss+"GO    EXEC   PROC="+runProcName+",GO="+((ILZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase()+",";
						  goName = ((ILZOSDataSetMember)resource).getNameWithoutExtension().toUpperCase();
				      }
					  bufferedWriter.write(goStr.toUpperCase());
					  gettanewLine();
					  // The LOADDSN line is held in goStr. It is written with a comma once a PARM
					  // follows, or alone at the last step entry.
					  goStr = ss+"           LOADDSN="+loadModuleLocation.trim(); 
					  // decide whether to run with TEST or NOTEST
					   boolean parmsNeeded = ( isCodeCoverage || isDebug ||                                     
		                                      	( ( (intent != null) && (intent.equalsIgnoreCase("DEBUGALWAYS") || intent.equalsIgnoreCase("CODECOVERAGE") ))
		                                           )
	                                          );
	                   
					   // TEST is chosen for coverage or debug intents. With no intent or with
					   // JCLGEN, the choice depends on the runtime debug and coverage properties.
					   // RUNALWAYS gives NOTEST, and other intents leave the prefix empty. Only
					   // TEST changes the output.
					   if (parmsNeeded)
						    testParmPrefix = "TEST";
						else if (intent == null  || intent.equals("JCLGEN"))
						{
						   if (!(runInDebug || codeCoverage || runInIntegratedDebug || codeIntegratedCoverage))
							 testParmPrefix = "NOTEST";
						    else
						     	 testParmPrefix = "TEST"; 
						}
					    else if ((intent != null  && intent.equalsIgnoreCase("RUNALWAYS") ))  testParmPrefix = "NOTEST";
						
						String ccoptions=null;
					    // The TEST parameter is added to the runtime options. Coverage options are
					    // appended to it after a newline when the total stays under 100
					    // characters; otherwise they go to CEEOPTS. For example,
					    // TEST(,,,DBM.USER1) plus ENVAR("EQA_STARTUP_KEY=CC,PROG") is 51
					    // characters and fits.
					    if (testParmPrefix.equalsIgnoreCase("TEST"))
					    {
					    	   connectionActive = connectionManagerReady(systemImage.getName());							   
					           testParm = getTestParm( connectionActive, systemImage, debugUseIntegratedDebugger, debugUseOldInfo, runInIntegratedDebug, codeIntegratedCoverage, debugConnection, hostCodePageEntry, debugTestLevel, debugTestPrompt, debugProbeTrace, debugLEOptions, debugConnection);
							   if (isCodeCoverage || (intent != null && intent.equalsIgnoreCase("CODECOVERAGE")))
							   {
									   String ccoptions2 = getCCOptionString(isCodeCoverage, intent, codeCoverage, codeIntegratedCoverage, goName, codecoverageOptions);
									   if (!ccoptions2.isEmpty())
									   {
										   String testParm2=testParm.concat('\n'+ccoptions2);
										   if (testParm2.length()<100)
										   {
											   //option fits
											   testParm=testParm2;
										   }
										   else
										   {
											   //option doesn't fit
											   ccoptions=ccoptions2;
										   }
									   }
							   }
							    if (!(runOptions == null || runOptions.trim().equals("")))
							         runOptions = runOptions + " " + testParm;
		                        else 
		                         runOptions = testParm;
							}
						
						   // Runtime options reach the JCL only through writeRunOptionsString on
						   // the run step, which is called only when parmsNeeded holds.
						   StringTokenizer runOptionsTokens = new StringTokenizer(runOptions);
						   
						   stepsBeforeRun = new Vector();
						   stepsAfterRun = new Vector();
						   
						   if (runStepName != null) 
						   {
							   String stepName = "";
							   int stepType = 0;						   
							   String lastStepOptionString = "";
							   StringTokenizer st = new StringTokenizer(runStepName, ":");
							   while (st.hasMoreTokens()) 
							   {
								   String token = st.nextToken();					   				   
								   int index = token.indexOf(",");
								   if (index > -1) 
								   {
									   stepName = token.substring(0, index);
									   stepType = new Integer(token.substring(index+1)).intValue();
								   }

								   // new step								   
								   if (stepType == 21) 
								   {
									   if ( standardStep == true)
										   stepAfterLink = true;
									   
									   // add the options to the new step.      
									   String options = getRelatedPropertyText(runProcName, stepName, addedStepsOptions);
									   if (options != null && !options.equalsIgnoreCase("")) 
									   {
										   // need to terminate go step line started when using stepName with no options
										  if  (first) 
									      {				
									      		// terminate go step
												goStr += ",";
												bufferedWriter.write(goStr.toUpperCase());
												// end line
												gettanewLine();
												first = false;
									      }						
										  if (!lastStepOptionString.equalsIgnoreCase("") )
										  {										  						 
											  lastStepOptionString += ",";
		                                      bufferedWriter.write(lastStepOptionString.toUpperCase());
		                                      gettanewLine();
										  }
										    
										   StringTokenizer sto = new StringTokenizer(options);		   	
										   lastStepOptionString = writeOptionsString(sto, stepName);	
										   
									   } 
							    } 
							       
							   	   // standard step
								   if (stepType == 20) 
								   {
									   standardStep = true;
									   runStepName = stepName;									   
									   
                                      // if debug options are needed, add them to this step
									      if (parmsNeeded)
										   {
									    	 if  (first) 
									         {	
										 		goStr += ",";
										 		bufferedWriter.write(goStr.toUpperCase());
										 		// end line
									              gettanewLine();
									              first = false;
									         }
											if (!lastStepOptionString.equalsIgnoreCase("") )
											{
												lastStepOptionString += ",";
		                                        bufferedWriter.write(lastStepOptionString.toUpperCase());
		                                         gettanewLine();
											}
											// The run step's PARM is written in full here, so
											// lastStepOptionString is not updated by it.
											writeRunOptionsString(runOptionsTokens, runStepName, resource); 
										   }
									   }						 
									   
									   // When no PARM was written at all, the LOADDSN line is
									   // written here without a comma.
									   if (first && !st.hasMoreTokens())
									   	{
									   		bufferedWriter.write(goStr.toUpperCase());
									   		 gettanewLine();
									   	}
									   else if (!st.hasMoreTokens() && !lastStepOptionString.equalsIgnoreCase("") ) 
										  {
	                                          bufferedWriter.write(lastStepOptionString.toUpperCase());
										     gettanewLine();
										  }
									   // Steps that follow the standard step go after the run step,
									   // steps that precede it go before the run step.
									      if (stepAfterLink == true && standardStep == true)
									         stepsAfterRun.add(token);                          
									      else if (standardStep == false)
											 stepsBeforeRun.add(token); 
							   } // End loop through all steps
						   }
							
									// CEEOPTS, carrying the LE options, the probe trace and any
									// coverage options that did not fit into the TEST parameter,
									// follows the run step's PARM lines.
									if (parmsNeeded)
									{
									     writeAdditionalDebugOptions(debugLEOptions, debugProbeTrace, ccoptions, bufferedWriter);
									}

						   // <step>ADD ADDITIONALJCL 
						       writeAddedStepsAdditionalJCL(stepsBeforeRun, runProcName, addedStepsAdditionalJCL);
	   
						       // Additional JCL as-is
						       if (additionalRunJCL != null)
						           dumpAsIsJCL(additionalRunJCL, false);

							    	// <step>ADD ADDITIONALJCL
								    writeAddedStepsAdditionalJCL(stepsAfterRun, runProcName, addedStepsAdditionalJCL);			
	   			  }
	   			  catch (IOException e) {
	   				flag = false;
	   			  }

			 }
		return flag;
	} // end writeGoStep()
	
	/**
	 * Write the access line for the IMS Reslib PDSE to link edit step
	 * @param useIMS
	 * @param imsResLib
	 * @param linkStepName
	 * @return true if successful
	 */
	private boolean writeIMSResLib(String useIMS, String imsResLib, String linkStepName) 
	{
		// When USEIMS is TRUE, writes linkStep.RESLIB as a DD concatenation of the space-separated
		// IMS libraries. Otherwise it writes nothing and returns true.
		String resLibStr = ""; 
		boolean flag = true;
		
		try {
		   if (useIMS.equalsIgnoreCase("TRUE") )
		   { 
				StringTokenizer resLibTokens = new StringTokenizer(imsResLib);
				if (resLibTokens.hasMoreTokens())
				{
					resLibStr = ss+ linkStepName + ".RESLIB DD DSN=" + resLibTokens.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(resLibStr.toUpperCase());
					gettanewLine();
				}
				while (resLibTokens.hasMoreTokens())
				{
					resLibStr = ss+ "      DD DSN=" + resLibTokens.nextToken().trim() + ",DISP=SHR";
					bufferedWriter.write(resLibStr.toUpperCase());
					gettanewLine();
				}
		    }
		} catch (IOException e) {
			flag = false;
		}
	return flag;
	}//end writeIMSResLib()
	
	/**
	 * Write the SYSIN Card
	 * @param resource - selected resources
	 * @param compileStepName
	 * @return true if successful.
	 */
	private  boolean writeSysinCard(IAbstractResource resource, String compileStepName) 
	{
		boolean flag = true;
		String memberName = "";
		String sysinStr = "";
		String dataSetName = "";
		
		if (resource.isLogical())
		{
			// Do a getAdapter on the member to get the physical member
			// then get the data set of the physical member
			IZOSDataSetMember physicalRes = (IZOSDataSetMember) Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);			
			IZOSPartitionedDataSet dataSet = physicalRes.getDataset();
			dataSetName = dataSet.getName(); 
		}
		
		memberName = (( ILZOSDataSetMember) resource).getName();
		
		int index = memberName.indexOf(".");
		if (index > -1)
			memberName = memberName.substring(0, index);

		    sysinStr = ss+ compileStepName + ".SYSIN DD DISP=SHR,";
		
		
		try {
			bufferedWriter.write(sysinStr.toUpperCase());
			gettanewLine();
			sysinStr = ss+"        DSN="+ dataSetName + "(" + memberName + ")";
			bufferedWriter.write(sysinStr.toUpperCase());
			bufferedWriter.newLine();
			bufferedWriter.write(separator);
			gettanewLine();
		} catch (IOException e1) {
			e1.printStackTrace();
			flag = false;
		}
	
        return flag;
	} 

	//*************************************************************
	// Methods that correct problems 
	//*************************************************************
	// Convert each forward (/) segment separator
	// to a backward (\) separator.
	public String unCorrectSegmentSeparators(String s)
	{
         // Example: a/b/c becomes a\b\c.
         StringBuffer sb = new StringBuffer();
		 sb.append(s);
		 for (int j=0; j < sb.length(); j++){
		   if (sb.charAt(j) == '/')
			  sb.setCharAt(j,'\\'); 
		 }
		  s = new String(sb);
		 return s;
	}
	
	//*************************************************************
	// Method that adjust the Text in a single Token; each single
	// quote ' is converted to two single quotes ''
	//*************************************************************
	public String adjustQuotesInToken(String s)
	{
         // Example: O'K becomes O''K. writeOptionsString and writeRunOptionsString need this
         // because they place each option inside single quotes.
         StringBuffer sb = new StringBuffer();
		 String s2 = "";
		 sb.append(s);
		 
		 for (int j=0; j < sb.length(); j++){
			 
			 if (sb.charAt(j) == '\'')
				 s2 = s2 + "''";
			 else
				 s2 = s2 + sb.charAt(j); 
			 }
		 s = s2;
		 return s;
	}
    //************************************************************************************
	// Output the additional JCL as-is, line by line.
	// Empty lines are skipped and trailing whitespace is removed.
	//**********************************************************************************
	public void dumpAsIsJCL(String zAdditionalJCL, boolean addSpaces)
	{
		 // A write failure ends the method without a report, leaving the lines already written.
		 try{
			 Vector <String>v1 = new Vector <String>();
			 Vector <String> v2 = new Vector <String>();
			 StringBuffer sb = new StringBuffer();
			
			 sb.append(zAdditionalJCL); 
			 String tempAdditionalJCLStr = "";
			
			 // Each collected line keeps its newline character; the trailing-whitespace pass below
			 // removes it.
			 for (int j=0; j < sb.length(); j++)
			 {
				 // Build up the as-is JCL line
				 tempAdditionalJCLStr = tempAdditionalJCLStr + sb.charAt(j); 

				 // Keep going through the AdditionalJCL string until end-of-line or end of string
				 if (sb.charAt(j) == '\n' || j == (sb.length() - 1))
				 {
					 // don't collect empty lines
					 if (tempAdditionalJCLStr.trim().length() > 0) 
						 v1.add(tempAdditionalJCLStr);					 
					 //ready for next line
					 tempAdditionalJCLStr = ""; 
					 
				 }
			 } // end for j
			 
			 String whiteSpace = " \t\n\r\f";
			 // move through the JCL vector, processing line by line, and add to v2
			 for (int j=0; j < v1.size(); j++)
			 {
				String inlineJCL = v1.elementAt(j);
				// reverse the line and skip the trailing whitespace
				StringBuffer sb2 = new StringBuffer(inlineJCL);
				sb2 = sb2.reverse();
				inlineJCL = sb2.toString();
				
				for( int i=0; i<inlineJCL.length(); i++ )
				{
					if( -1 != whiteSpace.indexOf( sb2.charAt(i) ))
						continue;
					inlineJCL = inlineJCL.substring( i, inlineJCL.length());
					sb2 = new StringBuffer(inlineJCL);
					sb2 = sb2.reverse();
					inlineJCL = sb2.toString();
					v2.add( inlineJCL );
					break;
				}		 
			 }
			 // Now v2 holds adjusted lines, if inline JCL starts with //, leave it.  otherwise add extra spaces
			 for (int j=0; j < v2.size(); j++)
			 {
				 String inlineJCL = v2.elementAt(j);				 
				 // With addSpaces, lines starting with // are trimmed and kept, and other lines
				 // get five leading spaces after trimming; for example, '  BIND PLAN(X)' becomes '
				 // BIND PLAN(X)'. Without addSpaces, lines keep their leading spaces.
				 if (addSpaces)
				   {
					   if (inlineJCL.startsWith(ss))
					      bufferedWriter.write(inlineJCL.trim());
				       else
					      bufferedWriter.write("     "+inlineJCL.trim());
				   }
				 else
						 bufferedWriter.write(inlineJCL);

		                gettanewLine();				 
			 }
			
		 } catch (IOException e)
		 {
		 }
			 
	}

	/**
	 * Write failures are swallowed here, so callers see IO errors only from their own write calls.
	 */
	public void gettanewLine(){
		try{
			bufferedWriter.newLine();
		} catch (Exception e){
			//ignore
		}
	}

	/**
	 * Logical resources are first adapted to their physical resource. The result is the language
	 * mapped to the file extension, or an empty string when none is mapped, so callers can compare
	 * it without a null check.
	 */
	public String getLanguageType(IAbstractResource res) {
		IPhysicalResource resource = null;
		if (res.isLogical())
		{
			resource= Platform.getAdapterManager().getAdapter(res, IPhysicalResource.class);	
		}
		else
		{
			resource = (IPhysicalResource)res;
		}
			
		String lang= fLanguageManager.getExtensionLanguage(resource);
		if(lang != null)
			return lang;
		else
			return "";
	}
	/**
	 * Unlike getLanguageType, returns the language object of the physical resource, or null, which
	 * writeCompileStep treats as no settings.
	 */
	private ILanguage getLanguage(ILogicalResource resource) {
		
		ILanguage lang = null;
		IPhysicalResource pRes = resource.getPhysicalResource();
		lang = fLanguageManager.getLanguage(pRes);
		return lang;
	}

	/**
	 * Writes the PARM header and every option except the last, and returns the last quoted piece
	 * unwritten so the caller can add a comma before writing it. Tokens A B C for step COBOL write
	 * // PARM.COBOL=('A', and // 'B', and return // 'C'). A single token A leaves // PARM.COBOL=(
	 * pending and returns 'A'), which completes that line. A null or empty tokenizer returns an
	 * empty string and writes nothing.
	 */
	private String writeOptionsString(StringTokenizer optionTokens, String stepName) {
		
		boolean last = false;
		String parmLine = "";
		boolean writingParmHeader = false;
		if(optionTokens == null)
			return parmLine;
		try {
			// Produces a single line for the PARM.
			if (optionTokens.hasMoreTokens()) {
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
					last = true;
				}
				if (!last) {
					bufferedWriter.write(parmLine.toUpperCase());
					gettanewLine();
				}
			}
		} catch (IOException e) {
			LogUtil.log(IStatus.ERROR, ("IOException writing the parm string for Psuedo JCL" + e.getMessage()), "com.ibm.ftt.projects.zos", e);
		}

		return parmLine;
	}

	
	/**
	 * For every type 21 entry in the list, writes the additional JCL text stored for procName and
	 * that step, unchanged. An entry without a comma reuses the previous entry's name and type.
	 */
	private void writeAddedStepsAdditionalJCL(Vector compileSteps, String procName, String additionalJCL) {
		
		String stepName = "";
		String addedStepAdditionalJCL = "";
		int type = 0;
		
		for (int i=0; i < compileSteps.size(); i++) {
			String step = (String) compileSteps.elementAt(i);
			
			int index = step.indexOf(",");
			if (index > -1 ) {
				stepName = step.substring(0,index);
				type = (new Integer(step.substring(index+1))).intValue();	
			}				
			
			if (type == 21) {
				addedStepAdditionalJCL = getRelatedPropertyText(procName, stepName, additionalJCL);
				
				if (addedStepAdditionalJCL != null && !addedStepAdditionalJCL.equalsIgnoreCase("")) {
					dumpAsIsJCL(addedStepAdditionalJCL, false);
				}			
			}						
		}
	}
	
	
	/**
	 * For added steps whose error-feedback property is TRUE, runs FEKFERRF with qualifier.MEMBER
	 * and writes step.SYSXMLSD with DISP=MOD. The file is recorded as preprocessed output of the
	 * resource, so getAllGroupedXMLFileObjectsForStep can group it with the compile step's file.
	 */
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
							xmlQualifierForGivenStep = cmdSubSystem.executeTSOCommand("FEKFERRF "+xmlQualifierForGivenStep,null);
						}
						catch (OperationFailedException e1) {
							LogUtil.log(IStatus.ERROR,"Allocation of sequential file " + xmlQualifierForGivenStep + " failed ","com.ibm.ftt.projects.zos",e1);
						} catch (TSOCommandException e1) {
							LogUtil.log(IStatus.ERROR,"Allocation of sequential file " + xmlQualifierForGivenStep + " failed","com.ibm.ftt.projects.zos",e1);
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
							errFdbkString = ss + "          DISP=MOD";
							bufferedWriter.write(errFdbkString.toUpperCase());
							gettanewLine();
						} catch (IOException e) {
							LogUtil.log(IStatus.ERROR,"IOException while writing the SYSXMLSD for additional step error feedback","com.ibm.ftt.projects.zos", e);
						}
					} else {
						LogUtil.log(IStatus.ERROR,"ERRFDBK:Failed to allocate the seq data set for error feedback"+xmlQualifierForGivenStep,"com.ibm.ftt.projects.zos");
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
		
		// The order decides which side of the slash holds the runtime options. With runtime
		// options first, the slash follows them; otherwise it precedes them.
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
			// Example with runtime options first, tokens RPTOPTS(ON) TEST and step GO: //
			// PARM.GO=('RPTOPTS(ON)', then //    'TEST/'). With program arguments first, the first
			// token is written as '/RPTOPTS(ON)' instead.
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
					boolean needsUpperCasing = parmLine.indexOf("ENVAR")==-1;
					//line continuation if maximum line length of 72 chars is exceeded
					int lineLen = 71;
					// Only the first line includes the header length, because length is reset
					// after each write. A longer line is split after 71 characters and continued
					// on a new // line indented by thirteen spaces.
					if (length > lineLen) {
						parmLine = parmLine.substring(0, lineLen) + '\n'+ss + "             "+parmLine.substring(lineLen) ;  //wait to write JCL until line length is ensured
					}
					bufferedWriter.write(needsUpperCasing ? parmLine.toUpperCase() : parmLine ); //only fold to uppercase if parameter is not lowercase (ENVAR)
					
					gettanewLine();
					length= 0;
				}
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, ("IOException writing the parm string for Psuedo JCL" + e.getMessage()), "com.ibm.ftt.projects.zos", e);
			}
		}
			
		
		/**
		 * CASE 2: Only program arguments are specified
		 * The program arguments are written after the '/' when runtime options come first,
		 * otherwise before it: EXEC PARM='parameters/run_options'
		 */
		if(hasProgramArgs && !hasRunOpts){
			// Example with runtime options first and arguments X: //         PARM.GO=('/X'). This
			// line is not uppercased, so the case of the arguments is kept.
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
				bufferedWriter.write(parmLine);
				gettanewLine();
			} catch (IOException e) {
				LogUtil.log(IStatus.ERROR, ("IOException writing the parm string for Psuedo JCL" + e.getMessage()), "com.ibm.ftt.projects.zos", e);
			}
		}

		
		/**
		 * CASE 3: Both program arguments and runtime options properties are set
		 * Program arguments first:  // EXEC PARM='PROGRAM_ARGUMENTS/'
		 *                           // ," ... ,RUNTIME_ARGUMENTS"
		 * Runtime options first:    // EXEC PARM.<STEPNAME>='RUNTIME_ARGUMENTS,"...",/PROGRAM_ARGUMENTS'
		 */
		if(hasProgramArgs && hasRunOpts){
			// Example with runtime options first, tokens A B and arguments X: //
			// PARM.GO=('A', then //    'B', then //    '/X'). With program arguments first: //
			// PARM.GO=('X/', then //    'A', then //    'B'). Only the header line is uppercased.
			try{
				parmLine = ss + "         PARM." + stepName + "=(";
				writingParmHeader = true; //Using writingParmHeader flag to keep track if this is the first line of the parameter
				bufferedWriter.write(parmLine.toUpperCase()); //This line is identical for both orders
																//Immediately Continue writing to the parm line
				if(!runtimeOptsThenProgramArgs){ //Program arguments come before the runtime options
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
				LogUtil.log(IStatus.ERROR, ("IOException writing the parm string for Psuedo JCL" + e.getMessage()), "com.ibm.ftt.projects.zos", e);
			}
		}
	}

	/**
	 * Closes a JCL stream for build.
	 * @return boolean - true if stream is closed
	 */
	public boolean closeJCLStreamForBuild() {
		// Ends the job with a lone // line and closes the writer. Any failure is printed and
		// reported as false.
		try {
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
		// Ends and closes the local file, copies it into the target member under a lock, and then
		// resolves the member's logical resource for getGeneratedJCL.
		try {
			bufferedWriter.write(ss);
			gettanewLine();
			bufferedWriter.close();			

			IPhysicalResource parent = null;
			try {
				// For a new member, lock the parent dataset to create a unique lock; for existing member lock the member to allow generation
				int lockStatus;
				if (newMember) {
					parent = (IPhysicalResource) member.getParent();
					lockStatus = LockManager.INSTANCE.lock(this, parent, member.getNameWithoutExtension());
				}
				else
					lockStatus = LockManager.INSTANCE.lock(this, member);
				
				// Any status other than 1 shows the locked-resource message and returns false,
				// with nothing copied.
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
					// When create is false nothing is copied, yet the lock is still released and
					// true is returned.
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
				// Copy failures are rethrown after the finally block releases the lock. The outer
				// handler then logs them, shows an error dialog and returns false.
				throw e;
			} finally {
				// Unlock only the locked resource
				if (newMember && !created)
					LockManager.INSTANCE.unlock(this, parent, member.getNameWithoutExtension());
				else
					LockManager.INSTANCE.unlock(this, member);
			}

			// The member is looked up again in its data set, so the logical resource is built from
			// the current physical member.
			IZOSResource resource = (IZOSResource) member.getDataset().findMember(member.getName());
			ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory)
					ResourcesCorePlugin.getLogicalResourceFactory("zos");
			ILogicalSubProject project = ((ILZOSResource) ((ILZOSDataSetMember)
					logicalResource)).getSubProject();
			if (project != null && resource != null) {
				generatedLogicalResource = lResourceFactory.getLogicalResource(project, resource);
			}
			return true;
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "ZOSLogicalGenerationUtil#closeJCLStreamForGen: Caught exception", "com.ibm.ftt.projects.zos", e);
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
		
		// Each global variable is resolved through its registered resolver and appended as
		// NAME=value; to the user's ';'-separated SET list, and empty values are skipped. For
		// MSUBSTR(...) the resolver receives the full text, but the symbol name is just MSUBSTR.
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
				
				if(value != null && !value.equals("")) {
					if(userVars == null)
						userVars ="";
					userVars = userVars + globalVar + "=" + value + ";" ;		
				}
			}
		}		
		//See if there is anything to tack to JCL
		if(userVars != null && !userVars.equals("")) {
			// Example: A=1;B=2; writes //        SET A=1, then //        B=2, one symbol per line
			// with a comma on every line but the last.
			StringTokenizer userVarTokens = new StringTokenizer(userVars,";");		
			
			String setString = "";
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
		// Reset by each writeCompileStep call, so it holds only that call's compile-step files,
		// and it is null before the first call.
		return errFeedbkFileObjects;
	}

	/***********Getter for the XML sequential pre processorFiles***********************************/
	public Vector getPreProcessErrorFeedbackXMLFileNames()
	{
		// Filled by writeAddedStepsSYSXMLSD and never cleared.
		return preProcessErrFeedbkFileObjects;
	}
	
	/**
	 * Null until writeCompileStep runs.
	 */
	public HashMap getEventFileNames() {
		return eventFileNames;
	}

	
	/**
	 * Maps the host code page of the resource's physical member to a name used in the code page
	 * field of TEST. The 930 and 1390 pages give VADSCP930, the 939 and 1399 pages give VADSCP939,
	 * and any other page gives an empty string.
	 */
	protected String getHostCodePage(IAbstractResource resource) {
		String hostCodePage = "";
		IZOSResource physicalResource = (com.ibm.ftt.resources.zos.zosphysical.IZOSResource)Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);		
		hostCodePage = ((com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl)physicalResource).getMvsResource().getHostCp();
		if (hostCodePage.equalsIgnoreCase("IBM-930") || hostCodePage.equalsIgnoreCase("IBM-1390")) {
			hostCodePage = "VADSCP930";
		} else if (hostCodePage.equalsIgnoreCase("IBM-939") || hostCodePage.equalsIgnoreCase("IBM-1399")) {
			hostCodePage = "VADSCP939";
		} else {
			hostCodePage = "";
		}
		return hostCodePage;
	}


	/**
	 * This method returns the generated artifacts names.
	 */
	public Vector getBuildGeneratedArtifacts() 
	{
		// Returns the live field, with entries from every step written so far.
		return generatedArtifactNames;
	}
	
	/**
	 * This method returns the list of artifacts necessary to be built for this project.  
	 */
	public Vector getListToBuild(IContainer project) 
	{
		// A logical project is walked recursively through its container members. A subproject
		// contributes the members of its containers and its direct data set members whose language
		// name is COBOL, PLI or HLASM. Any other resource type gives an empty vector.
		Vector retval = new Vector();
		String type = ((IAbstractResource)project).getResourceType();
		if (type.equals("LOGICAL_PROJECT"))
		{
			Vector tempV = new Vector();
			org.eclipse.core.runtime.IAdaptable[] list = project.members();
			for(int i=0;i<list.length;i++){
				IAbstractResource obj = (IAbstractResource) list[i];
				if (obj instanceof IContainer)
				{
					IContainer currentSubProject = (IContainer) obj;
					tempV = getListToBuild(currentSubProject);
					for (int j=0; j < tempV.size(); j++)
					{
						retval.add(tempV.elementAt(j));
					}
				}
			}
			return retval;
		}
		else if (type.equals("LOGICAL_SUBPROJECT"))
		{
			org.eclipse.core.runtime.IAdaptable[] list = project.members();
			for(int i=0;i<list.length;i++){
				IAbstractResource logicalResource = (IAbstractResource) list[i];
				if (logicalResource instanceof IContainer)
				{
					org.eclipse.core.runtime.IAdaptable[] memList = ((IContainer)logicalResource).members();
					for (int j=0; j < memList.length; j++)
					{
						IAbstractResource lResource = (IAbstractResource) memList[j];
						IPhysicalResource resource = Platform.getAdapterManager().getAdapter(lResource, IPhysicalResource.class);
						com.ibm.ftt.core.language.manager.ILanguage language = com.ibm.ftt.language.manager.LanguageManagerFactory.getSingleton().getLanguage(resource);
						String lang="";
						if (language != null) { lang = language.getName(); }
						if ( lang.equalsIgnoreCase("COBOL") || lang.equalsIgnoreCase("PLI") || lang.equalsIgnoreCase("HLASM") )
						{
							retval.add(lResource);
						}
					}
				}
				else if (logicalResource instanceof com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember)
				{
					IPhysicalResource resource = Platform.getAdapterManager().getAdapter(logicalResource, IPhysicalResource.class);
					com.ibm.ftt.core.language.manager.ILanguage language = com.ibm.ftt.language.manager.LanguageManagerFactory.getSingleton().getLanguage(resource);
					String lang="";
					if (language != null) { lang = language.getName(); }
					if ( lang.equalsIgnoreCase("COBOL") || lang.equalsIgnoreCase("PLI") || lang.equalsIgnoreCase("HLASM") )
					{
						retval.add(logicalResource);
					}
				}
			}
			return retval;
		}
		return retval;
	}

	/**
	 * This method returns the list of artifacts necessary to be built for this subproject.  
	 * @return Vector
	 */
	public Vector getListToBuild(ILZOSSubProject project)
	{
		// resourcesToBuild collects the members to be returned from this method
		List list = project.getChildren();
		// Uses the same language filter as the container variant, reading children and members
		// from the z/OS logical model. Members whose language cannot be found are left out.
		Vector resourcesToBuild = new Vector();

		for(int i=0;i<list.size();i++){
			com.ibm.ftt.projects.zos.zoslogical.ILZOSResource logicalResource = (com.ibm.ftt.projects.zos.zoslogical.ILZOSResource) list.get(i);
			if (logicalResource instanceof com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet)
			{ 
				List memList = ((com.ibm.ftt.projects.zos.zoslogical.ILZOSPartitionedDataSet)logicalResource).getMembers();
				for (int j=0;j<memList.size();j++)
				{
					com.ibm.ftt.projects.zos.zoslogical.ILZOSResource lResource = (com.ibm.ftt.projects.zos.zoslogical.ILZOSResource) memList.get(j);
					IPhysicalResource resource = lResource.getPhysicalResource();
					com.ibm.ftt.core.language.manager.ILanguage language = com.ibm.ftt.language.manager.LanguageManagerFactory.getSingleton().getLanguage(resource);
					String lang="";
					if (language != null) { lang = language.getName(); }
					if ( lang.equalsIgnoreCase("COBOL") || lang.equalsIgnoreCase("PLI") || lang.equalsIgnoreCase("HLASM") )
					{
						resourcesToBuild.add(lResource);
					}
				}
			}
			else if (logicalResource instanceof com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember)
			{
				IPhysicalResource resource = logicalResource.getPhysicalResource();
				com.ibm.ftt.core.language.manager.ILanguage language = com.ibm.ftt.language.manager.LanguageManagerFactory.getSingleton().getLanguage(resource);
				String lang="";
				if (language != null) { lang = language.getName(); }
				if ( lang.equalsIgnoreCase("COBOL") || lang.equalsIgnoreCase("PLI") || lang.equalsIgnoreCase("HLASM") )
				{
					resourcesToBuild.add(logicalResource);
					}
				}
			}
		return resourcesToBuild;
	}

	
	/**
	 * This method will return true if runtime options are specified first before command line.  Otherwise, command line 
	 * arguments will be specified before runtime options.
	 * 
	 * When the property is not set, the result depends on the COBOL link entry flag.
	 */
	public boolean isRuntimeOptsBeforeProgramArgs(IAbstractResource resource) 
	{
		// Reads cobolLinkEntryFlag, so the default for a missing property depends on
		// getPropertiesForLinkandGo having run. An explicit value other than TRUE means program
		// arguments come first.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean retval = false;
		
		String runtimeOptsFirstProgramArgsSecond = propertiesInput.getProperty("RUNTIME.RUNTIMEOPTIONSPROGRAMPARMS");
		if (runtimeOptsFirstProgramArgsSecond == null) 
		{
			if (cobolLinkEntryFlag.equalsIgnoreCase("TRUE"))
			{
				retval = false;
			}
			else 
			{
				retval = true;
			}
		}
		else if (runtimeOptsFirstProgramArgsSecond.equalsIgnoreCase("TRUE")) 
		{
			retval = true;
		}
		else 
		{
			retval = false;
		}
		return retval;
	}


    public java.util.Vector<ErrorFeedbackGrouping> getAllGroupedXMLFileObjectsForStep(Vector<ErrorFeedbackGrouping> vefg)
    {
    	Vector<ZOSErrorFeedbackFileLinkedWithResource> v = null;
    	Vector<ZOSErrorFeedbackFileLinkedWithResource> v2 = null;
 	
    	// Pairs this object's compile-step files with its preprocess files.
    	v2 = getErrorFeedbackXMLFileObjects();
    	v = getPreProcessErrorFeedbackXMLFileNames();

    	vefg = getAllGroupedXMLFileObjectsForStep(vefg, v, v2);
    	return vefg;
    }


    public java.util.Vector<ErrorFeedbackGrouping> getAllGroupedXMLFileObjectsForStep(Vector<ErrorFeedbackGrouping> vefg,Vector<ZOSErrorFeedbackFileLinkedWithResource> v, Vector<ZOSErrorFeedbackFileLinkedWithResource> v2)
    {
    	ErrorFeedbackGrouping efgElt;
    	IPhysicalResource currentPRes = null;
    	IAbstractResource currentLRes = null;
    	
    	// Builds one group per compile-step file. The group holds first every preprocess file
    	// whose resource is the same object, compared with ==, and then the compile file itself. A
    	// file with both a logical and a physical resource yields two groups. Groups are appended
    	// to vefg, which is also returned.
    	for ( int i = 0 ; i < v2.size(); i++) 
    	{
    		if (v2.elementAt(i).getLogicalFileCompiled() != null) 
    		{
    			currentLRes = v2.elementAt(i).getLogicalFileCompiled();
    			efgElt = new ErrorFeedbackGrouping();
    			efgElt.setLogicalFileBuilt(currentLRes);
    			for (int j = 0 ; j < v.size(); j++) 
    			{
    				if (v.elementAt(j).getLogicalResourcePreprocessed() == currentLRes) 
    				{
    					efgElt.getGlistOfErrorFeedbackFiles().add(v.elementAt(j));
    				}
    			}
    			efgElt.getGlistOfErrorFeedbackFiles().add(v2.elementAt(i));
    			vefg.add(efgElt);
    		}
    		if (v2.elementAt(i).getPhysicalFileCompiled() != null) 
    		{
    			currentPRes = v2.elementAt(i).getPhysicalFileCompiled();
    			efgElt = new ErrorFeedbackGrouping();
    			efgElt.setPhysicalFileBuilt(currentPRes);
    			for (int j = 0 ; j < v.size(); j++) 
    			{
    				if (v.elementAt(j).getPhysicalResourcePreprocessed() == currentPRes) 
    				{
    					efgElt.getGlistOfErrorFeedbackFiles().add(v.elementAt(j));
    				}
    			}
    			efgElt.getGlistOfErrorFeedbackFiles().add(v2.elementAt(i));
    			vefg.add(efgElt);
    		}
    	}
    	return vefg;
    }

	/*
	 * Allocates four sequential data sets for error feedback through FEKFERRF and
	 * writes the WSEDSF1 to WSEDSF4 DD cards for the compile step.
	 */
	private void writeErrorFeedbackSideFilesCard(Object resource,String errorFeedbackQualifier,
												 String compileStepName)
														 throws OperationFailedException
														 	{
		IZOSSystemImage zosImage;
		
		// Does nothing without a system image. Otherwise it repeats the same allocation four times
		// with the same qualifier, taking each data set name from the command's reply. The first
		// failed or unusable reply throws OperationFailedException, so earlier WSEDSF cards stay
		// written and later ones are missing.
		if ( systemImage != null && systemImage instanceof IZOSSystemImage) 
		{
			zosImage = systemImage;
			// Looks up its own command subsystem for the system image instead of using the field
			// set when the stream was opened.
			com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem cmdSubSystem = (com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem)(Object)PBResourceMvsUtils.getCmdSubSystem((com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage) zosImage);
			String errFdbkString ="";
			String result = "";
			
			try 
			{	
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+errorFeedbackQualifier, null);
			}
			catch (com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException e1) 
			{
				LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF1 "+errorFeedbackQualifier+" failed",
						   "com.ibm.ftt.projects.zos", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF1 Allocation Failed","com.ibm.ftt.services.impl",-1,e1);
			}
			// Same validity rule as in writeCompileStep: a null or empty reply, a reply of 45 or
			// more characters, or one starting with :ERR: counts as a failure.
			if ( result == null || result.length() >= 45 || result.startsWith(":ERR:") || result.equals("") ) 
			{
				LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF1 for error feedback"+result,
							"com.ibm.ftt.projects.zos");
				throw new OperationFailedException("Sequential Data set allocation error: "+result,"com.ibm.ftt.services.impl",-1);
			}
			else
			{
				errorFeedbackSequentialFileNames.add(result.trim());
					
				errFdbkString = ss + compileStepName.trim() + ".WSEDSF1 DD DSN=" + (result.trim())+ ",";
				try 
				{
					bufferedWriter.write(errFdbkString.toUpperCase());
					// Uses newLine directly, so an IOException here reaches the log rather than
					// being swallowed by gettanewLine.
					bufferedWriter.newLine();
					errFdbkString = ss + "          DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				}
				catch (IOException e)
				{
					LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF1 generation"+e,
								"com.ibm.ftt.projects.zos", e);
				}
			}
			result = "";
			try 
			{	
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+errorFeedbackQualifier, null);
			}
			catch (com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException e1) 
			{
				LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF2 "+errorFeedbackQualifier+" failed",
						   "com.ibm.ftt.projects.zos", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF2 Allocation Failed","com.ibm.ftt.services.impl",-1,e1);
			}
			if ( result == null || result.length() >= 45 || result.startsWith(":ERR:") || result.equals("") ) 
			{
				LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF2 for error feedback"+result,
							"com.ibm.ftt.projects.zos");
				throw new OperationFailedException("Sequential Data set allocation error: "+result,"com.ibm.ftt.services.impl",-1);
			}
			else
			{
				errorFeedbackSequentialFileNames.add(result.trim());
					
				errFdbkString = ss + compileStepName.trim() + ".WSEDSF2 DD DSN=" + (result.trim())+ ",";
				try 
				{
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
					errFdbkString = ss + "          DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				}
				catch (IOException e)
				{
					LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF2 generation"+e,
								"com.ibm.ftt.projects.zos", e);
				}
			}
				
			result = "";
			try 
			{	
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+errorFeedbackQualifier, null);
			}
			catch (com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException e1) 
			{
				LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF3 "+errorFeedbackQualifier+" failed",
						   "com.ibm.ftt.projects.zos", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF3 Allocation Failed","com.ibm.ftt.services.impl",-1,e1);
			}
			if ( result == null || result.length() >= 45 || result.startsWith(":ERR:") || result.equals("") ) 
			{
				LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF3 for error feedback"+result,
							"com.ibm.ftt.projects.zos");
				throw new OperationFailedException("Sequential Data set allocation error: "+result,"com.ibm.ftt.services.impl",-1);
			}
			else 
			{
				errorFeedbackSequentialFileNames.add(result.trim());
					
				errFdbkString = ss + compileStepName.trim() + ".WSEDSF3 DD DSN=" + (result.trim())+ ",";
				try 
				{
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
					errFdbkString = ss + "          DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				}
				catch (IOException e)
				{
					LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF3 generation"+e,
								"com.ibm.ftt.projects.zos", e);
				}
			}
			result = "";
			try 
			{	
				result = cmdSubSystem.executeTSOCommand("FEKFERRF "+errorFeedbackQualifier, null);
			}
			catch (com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException e1) 
			{
				LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():Allocation of sequential file DD:WSEDSF4 "+errorFeedbackQualifier+" failed",
						   "com.ibm.ftt.projects.zos", e1);
				throw new OperationFailedException("Sequential Data Set WSEDSF4 Allocation Failed","com.ibm.ftt.services.impl",-1,e1);
			}
			if ( result == null || result.length() >= 45 || result.startsWith(":ERR:") || result.equals("") ) 
			{
				LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():Failed to allocate the seq data set WSEDSF4 for error feedback"+result,
							"com.ibm.ftt.projects.zos");
				throw new OperationFailedException("Sequential Data set allocation error: "+result,"com.ibm.ftt.services.impl",-1); 
			}
			else
			{
				errorFeedbackSequentialFileNames.add(result.trim());
					
				errFdbkString = ss + compileStepName.trim() + ".WSEDSF4 DD DSN=" + (result.trim())+ ",";
				try 
				{
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
					errFdbkString = ss + "          DISP=SHR";
					bufferedWriter.write(errFdbkString.toUpperCase());
					bufferedWriter.newLine();
				}
				catch (IOException e)
				{
					LogUtil.log(IStatus.ERROR,"JCLGenerationService.writeErrorFeedbackCard():IOException during the WSEDSF4 generation"+e,
								"com.ibm.ftt.projects.zos", e);
				}
			}
		}
	}

	
	public IAbstractResource getGeneratedJCL()
	{
		return generatedLogicalResource;
	}
	
	public Vector<String> getErrorFeedbackSequentialFileNames()
	{
		return errorFeedbackSequentialFileNames;
	}


	/*
	 * This method is used to determine whether to replace the original
	 * PROC parm string with the compile options when generating the JCL.
	 */
	private boolean replaceParmStringInProc()
	{
		// Replace mode is the default. Only COBOL or PLI with the APPEND property TRUE switch it
		// off, and that setting stays until the next COBOL or PLI resource.
		if (appendCompileOptionsToParmCard == true)
		{
			return false;
		}
		return true;
	}

	/*
	 * Replaces each single quote in the token with four single quotes.
	 */
	private String adjustQuotesInTokenForJCLVar(String s)
	{
		// Example: O'K becomes O''''K. These values are placed inside the ',''...''' wrapping of
		// the CICS, DB2 and COMP symbolic parameters.
		StringBuffer sb = new StringBuffer();
		String s2="";
		
		sb.append(s);
		for (int j=0; j < sb.length();j++)
		{
			if ( sb.charAt(j) == '\'' )
			{
				s2 = s2 + "''''";
			}
			else
			{
				s2 = s2 + sb.charAt(j);
			}
		}
		s = s2;
		return s;
	}

	/*
	 * Delegates to the variant that matches whether the compile options
	 * replace the PROC parm string.
	 */
	private boolean parmsFollowingThisStep(
							String compileProcName, 
							String compileStepName, 
							String addedStepsOptions,
							String compileOptions,
							int tokNum)
	{
		// In replace mode the compile step's own options also count as a following PARM. In append
		// mode only added steps with options count.
		if (replaceParmStringInProc())
		{
			return parmsFollowingThisStepWithCompile( 
										compileProcName, 
										compileStepName, 
										addedStepsOptions,
										compileOptions,
										tokNum);
		}
		return parmsFollowingThisStepWithoutCompile( 
									compileProcName, 
									compileStepName, 
									addedStepsOptions,
									compileOptions,
									tokNum);
	}

	/**
	 * Skips the first tokNum entries of the description, then returns true at the first later
	 * entry that will get a PARM. For example, with PRE,21:COBOL,20:POST,21, tokNum 1 and
	 * non-empty compile options, PRE is skipped and COBOL gives true, so PRE's PARM ends with a
	 * comma.
	 */
	private boolean parmsFollowingThisStepWithCompile(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum)
	{
		boolean retval = false;
		boolean commaAfterCOMP = false;
		if(compileStepName != null)
		{
			StringTokenizer st = new StringTokenizer(compileStepName, ":");
			String token;
			String stepName = "";
			int stepType = 0;
			int index = 0;
			int currentTokenCount = 0;
			
			//Get past the previous compiles to get back to our compile
			while(st.hasMoreTokens() && currentTokenCount < tokNum)
			{
				st.nextToken();
				currentTokenCount++;
			}
			
			//Go through the rest of the compile steps
			while(st.hasMoreTokens())
			{
				token = st.nextToken();
				index = token.indexOf(",");
				if(index > -1)
				{
					stepName = token.substring(0, index);
					stepType = new Integer(token.substring(index+1)).intValue();
				}
				if(stepType == 21)
				{
					String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
					if(options != null && !options.equalsIgnoreCase(""))
					{
						commaAfterCOMP = true;
						retval = commaAfterCOMP;
						break;
					}
				}
				if(stepType == 20)
				{
					String options = compileOptions;
					if(options != null && !options.equalsIgnoreCase(""))
					{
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
	 * Same scan as the variant above, but compile step entries never count; only added steps with
	 * options do.
	 */
	private boolean parmsFollowingThisStepWithoutCompile(String compileProcName, String compileStepName, String addedStepsOptions, String compileOptions, int tokNum)
	{
		boolean retval = false;
		boolean commaAfterCOMP = false;
		if(compileStepName != null)
		{
			StringTokenizer st = new StringTokenizer(compileStepName, ":");
			String token;
			String stepName = "";
			int stepType = 0;
			int index = 0;
			int currentTokenCount = 0;
			
			//Get past the previous compiles to get back to our compile
			while(st.hasMoreTokens() && currentTokenCount < tokNum)
			{
				st.nextToken();
				currentTokenCount++;
			}
			
			//Go through the rest of the compile steps
			while(st.hasMoreTokens())
			{
				token = st.nextToken();
				index = token.indexOf(",");
				if(index > -1)
				{
					stepName = token.substring(0, index);
					stepType = new Integer(token.substring(index+1)).intValue();
				}
				if(stepType == 21)
				{
					String options = getRelatedPropertyText(compileProcName, stepName, addedStepsOptions);
					if(options != null && !options.equalsIgnoreCase(""))
					{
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
	 * Adds the syntax check options for COBOL, PLI and assembler into what's been entered already.
	 * @param compileOpts
	 * @param lang
	 * @param intent
	 * @return String
	 */
	private String addSyntaxCheckCompileOptions(String compileOpts, String lang, int intent)
	{
		String retval = "";
		if( compileOpts != null)
		{
			// Splits on whitespace, commas and parentheses, so EX(ADX(X)) yields the tokens EX,
			// ADX and X.
			StringTokenizer st = new StringTokenizer(compileOpts, " \t\n\r\f(),", false);
			
			// In replace mode COBOL gets ADATA EX(ADX(ELAXMGUX)) in front unless all four markers
			// were seen. LIB is added when missing, and NOC only for intent 1. For example, MAP
			// with intent 1 becomes NOC LIB ADATA EX(ADX(ELAXMGUX)) MAP.
			if(lang.equalsIgnoreCase("COBOL"))
			{
				boolean foundExit = false;
				boolean foundExitName = false;
				boolean foundADATA = false;
				boolean foundADExit = false;
				boolean foundNoCompile = false;
				boolean foundLib = false;
				
				String currentToken = "";
				
				//Figure out what options are in the string
				while(st.hasMoreTokens() )
				{
					currentToken = st.nextToken();
					if(currentToken.equalsIgnoreCase("NOCOMPILE") ||
					   currentToken.equalsIgnoreCase("NOC"))
					{
						foundNoCompile = true;
					}
					else if(currentToken.equalsIgnoreCase("LIB"))
					{
						foundLib = true;
					}
					else if(currentToken.equalsIgnoreCase("ADATA"))
					{
						foundADATA = true;
					}
					else if(currentToken.equalsIgnoreCase("EXIT"))
					{
						foundExit = true;
					}
					else if(currentToken.equalsIgnoreCase("ADEXIT") ||
							currentToken.equalsIgnoreCase("ADX"))
					{
						foundADExit = true;
					}
					else if(currentToken.equalsIgnoreCase("ELAXMGUX"))
					{
						foundExitName = true;
					}
				}
				//Rebuild the options
				if(replaceParmStringInProc())
				{
					if(!foundADATA || !foundExit || !foundADExit || !foundExitName)
					{
						compileOpts = "ADATA EX(ADX(ELAXMGUX)) "+compileOpts;
					}
				}
				if(!foundLib)
				{
					compileOpts = "LIB "+compileOpts;
				}
				if(!foundNoCompile && intent == 1)
				{
					compileOpts = "NOC "+compileOpts;
				}
			}
			// In replace mode PLI gets XINFO(XML) in front unless both XINFO and XML appear, and
			// NC is added for intent 1. For example, MAP with intent 1 gives NC XINFO(XML) MAP.
			if(lang.equalsIgnoreCase("PLI"))
			{
				boolean foundXINFO = false;
				boolean foundXML = false;
				boolean foundNoCompile = false;
								
				String currentToken = "";
				
				//Figure out what options are in the string
				while(st.hasMoreTokens() )
				{
					currentToken = st.nextToken();
					if(currentToken.equalsIgnoreCase("NOCOMPILE") ||
					   currentToken.equalsIgnoreCase("NC"))
					{
						foundNoCompile = true;
					}
					else if(currentToken.equalsIgnoreCase("XINFO"))
					{
						foundXINFO = true;
					}
					else if(currentToken.equalsIgnoreCase("XML"))
					{
						foundXML = true;
					}

				}
				//Rebuild the options
				if(replaceParmStringInProc())
				{
					if(!foundXINFO || !foundXML)
					{
						compileOpts = "XINFO(XML) "+compileOpts;
					}
				}
				if(!foundNoCompile && intent == 1)
				{
					compileOpts = "NC "+compileOpts;
				}
			}
			// Assembler follows the COBOL pattern, with ELAXHASM as the exit name and NOOBJ
			// instead of NOC. It never adds LIB.
			if(lang.equalsIgnoreCase("HLASM") || lang.equalsIgnoreCase("ASM"))
			{
				boolean foundExit = false;
				boolean foundExitName = false;
				boolean foundADATA = false;
				boolean foundADExit = false;
				boolean foundNoObject = false;
								
				String currentToken = "";
				
				//Figure out what options are in the string
				while(st.hasMoreTokens() )
				{
					currentToken = st.nextToken();
					if(currentToken.equalsIgnoreCase("NOOBJECT") ||
					   currentToken.equalsIgnoreCase("NOOBJ"))
					{
						foundNoObject = true;
					}
					else if(currentToken.equalsIgnoreCase("ADATA"))
					{
						foundADATA = true;
					}
					else if(currentToken.equalsIgnoreCase("EXIT"))
					{
						foundExit = true;
					}
					else if(currentToken.equalsIgnoreCase("ADEXIT") ||
							currentToken.equalsIgnoreCase("ADX"))
					{
						foundADExit = true;
					}
					else if(currentToken.equalsIgnoreCase("ELAXHASM"))
					{
						foundExitName = true;
					}
				}
				//Rebuild the options
				if(replaceParmStringInProc())
				{
					if(!foundADATA || !foundExit || !foundADExit || !foundExitName)
					{
						compileOpts = "ADATA EX(ADX(ELAXHASM)) "+compileOpts;
					}
				}
				if(!foundNoObject && intent == 1)
				{
					compileOpts = "NOOBJ "+compileOpts;
				}
			}


			// Other languages are only trimmed, and null input returns null.
			compileOpts = compileOpts.trim();
		}
		retval = compileOpts;
		return retval;
	}
	
	
	
	/**
	 * Tests to determine whether or not the artifact associated with this resource
	 * is from a Shared Teamz artifact.
	 * 
	 * @param resource
	 * @return
	 */
	private boolean isSharedRTCz(ILogicalResource resource)
	{
		// True when the shadow map gives the repository id held in REPOSITORY_ID_RTCZ, compared
		// case-insensitively. A resource without a z/OS physical resource gives false.
		boolean retval = false;
		
		String repositoryId = getRepositoryId(resource);
		if (repositoryId!=null && repositoryId.equalsIgnoreCase("com.ibm.teamz.repository"))
		{
			retval = true;
		}

		return retval;
	}
	
	
	/**
	 * Returns the repository ID associated with this resource, by calling 
	 * resource.getPhysicalResource() and looking up the repository ID of the
	 * z/OS physical resource.
	 * @param resource
	 * @return String
	 */
	private String getRepositoryId(ILogicalResource resource)
	{
		if (resource!=null)
		{
			IPhysicalResource pResource = resource.getPhysicalResource();
			if (pResource!=null && pResource instanceof IZOSResource)
			{
				return ZOSResourceShadowMap.INSTANCE.getRepositoryId((IZOSResource)pResource);				
			}
		}
		return null;
	}
	
	
	private IHost getHostFromSystemName(String systemName)
	{
		// Matches the system image name against connection alias names exactly, case included. The
		// first match wins, and no match gives null.
		IHost[] conns = RSECorePlugin.getDefault().getSystemRegistry().getHosts();
		for (int i=0; i<conns.length; i++)		{ if (conns[i].getAliasName().equals(systemName)) return conns[i];}
		return null;
	}
	
	
	private boolean connectionManagerReady(String systemName)
	{
		// Returns false when no connection matches or no debug resolver is registered. Otherwise
		// the resolver decides whether debugging through that host is ready.
		IHost host = null;

		if (getHostFromSystemName(systemName)!=null)
		{
			host = getHostFromSystemName(systemName);
			IDebugInformationResolver dbResolver = CorePlugin.getDebugInformationResolver();
			if (dbResolver != null)
			{
				return dbResolver.readyToDebug(host);
			}
		}
		return false;
	}



	public String getTestParm(
		boolean dbmActive, 
		IZOSSystemImage systemImage,
		boolean debugUseIntegratedDebugger,
		boolean debugUseOldInfo,
		boolean runInIntegratedDebug,
		boolean codeIntegratedCoverage,
		String debugConnection2,
		String hostCodePageEntry,
		String debugTestLevel,
		String debugTestPrompt,
		String debugProbeTrace,
		String debugLEOptions,
		String debugConnection)
	{
			
		// Builds TEST(level,codepage,prompt,connection). useID holds with the integrated debugger,
		// or with old-style settings that request integrated debug or coverage. When it holds,
		// level and prompt are left blank.
		String localMachineIPAddress = null;
		if(systemImage != null)
		{
			localMachineIPAddress = PBResourceUtils.getClientIPAddress(systemImage);
		}
		
		boolean useID =  debugUseIntegratedDebugger || (debugUseOldInfo  && (runInIntegratedDebug || codeIntegratedCoverage));
		// useDBM also holds when the host's debug manager version passes
		// isDBMVersionGreaterThan111. Only the integrated debugger switches the prefix from DBMDT.
		// to DBM.
		boolean useDBM = useID || isDBMVersionGreaterThan111(systemImage);
		
		String dbmString = "DBMDT.";
		if(useDBM && debugUseIntegratedDebugger){
			dbmString="DBM.";
		}
		String testParmPattern = "TEST({0},{1},{2},{3})";
		String connection = null;
		String codePage = ""; 
			
		// A configured connection is used as it stands unless the debug manager is ready and the
		// value does not start with DBM. Setups without the integrated debugger then also get the
		// host code page.
		if(debugConnection!=null && !debugConnection.trim().isEmpty())
		{
			if((dbmActive && debugConnection.startsWith("DBM")) 
					|| (!dbmActive))
			{
				connection = debugConnection;
			}
			if(!useID) {
				codePage = hostCodePageEntry;
			}
		}
		// The default connection, when the debug manager is ready, is the prefix plus the user id,
		// as in TEST(,,,DBM.USER1). Otherwise it is DIRECT or TCPIP, two ampersands, the client
		// address, % and the daemon port; outside integrated mode :* and the code page are added,
		// as in TEST(ALL,VADSCP930,PROMPT,TCPIP&&A%8001:*) for address A and port 8001.
		if(connection == null)
		{
			if(dbmActive && useDBM)
			{
				String uid = systemImage.getUserId();
				connection = dbmString + uid;
			}
			else
			{
				String prefix = useID ? "DIRECT" : "TCPIP";
				connection = prefix + "&" + '&' + localMachineIPAddress + '%' + getDaemonPort();
				if(!useID){
					connection += ":*"; 
					codePage=hostCodePageEntry;
				}
			}
		}
		
		testParmPattern = NLS.bind(testParmPattern, new String [] {(useID ? "" :debugTestLevel), codePage, (useID ? "" :debugTestPrompt), connection});		
		return testParmPattern;
	}

	private boolean isDBMVersionGreaterThan111(IZOSSystemImage image) 
	{
		// Reads the debug manager version of the matching connection. A null version gives false.
		String dbmVersion = DebugSubSystemUtil.getDBMVersion(getHostFromSystemName(image.getName()));
		if (dbmVersion != null)
		{
			StringTokenizer tk = new StringTokenizer(dbmVersion, ".");
			int versionCheck = 0;
			while(tk.hasMoreTokens())
			{
				// Only the leading digits of a component count, so 11a gives 11. A component with
				// no leading digit counts as 0, which returns false at once. For example, 2.0
				// returns true at its first component.
				String digits = tk.nextToken().trim().replaceAll("\\D.*", ""); //$NON-NLS-1$ //$NON-NLS-2$
				int i = digits.isEmpty() ? 0 : Integer.parseInt(digits);

				// Counts components equal to 1 and returns true at the first component above 1,
				// reading left to right; "1.1.1" and "1.1.1.1" return true at the third 1, while
				// "1.1" or "1.0.5" return false. Only the leading digits of a component count.
				if(i == 1)
				{
					if(++versionCheck == 3)
						return true;
				}
				else if(i > 1)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			
			if(versionCheck == 3)
				return true;				
		}
		return false;
	}
	
	public static String getDaemonPort()
	{

		// Starts the secure or plain daemon listener when none is listening, and returns the
		// matching port as text. Returns null when no debug resolver is registered.
		IDebugInformationResolver dbInfoResolver = CorePlugin.getDebugInformationResolver();
		
		if (dbInfoResolver!=null)
		{
			boolean isUseSecure = dbInfoResolver.usingSecureDaemon();		
			if (!dbInfoResolver.isDaemonListening())
			{
				if (isUseSecure) dbInfoResolver.startDaemonListeningSecure();
				else     dbInfoResolver.startDaemonListening();
			}
			return Integer.toString((isUseSecure ?  dbInfoResolver.getSecureDaemonPort(): dbInfoResolver.getDaemonPort()));
		}
		else return null;
	}
	
	
	public String getCCOptionString(boolean isCodeCoverage, String intent, boolean codeCoverage, boolean codeIntegratedCoverage, String goName, String codecoverageOptions)
	{
		// Only coverage runs get options: a coverage intent suffix, JCLGEN with a coverage
		// property, or CODECOVERAGE. Anything else returns an empty string, which writeGoStep
		// skips.
		if (isCodeCoverage) {
			//code coverage
		} else if (intent!=null && intent.equalsIgnoreCase("JCLGEN") && (codeCoverage || codeIntegratedCoverage)) {
			//code coverage
		} else if (intent!=null && intent.equalsIgnoreCase("CODECOVERAGE")) {
			//code coverage
		} else {
			return "";
		}
		
		// The load module name is the coverage profile. It is inserted at the first double comma,
		// or else appended after a comma. For example, options EQA_STARTUP_KEY=CC,,X with PROG
		// give ENVAR("EQA_STARTUP_KEY=CC,PROG,X"), and null options with PROG give
		// ENVAR("EQA_STARTUP_KEY=CC,PROG").
		String profile = goName.trim();				
		String ccoptions = null;
		
		if( codecoverageOptions!=null)
	     ccoptions = "ENVAR(\"" + codecoverageOptions;
		else
		{
			ccoptions = "ENVAR(\"EQA_STARTUP_KEY=CC";
		}
		if (!profile.isEmpty())
		{
			int idx = ccoptions.indexOf(",,");
			if (idx>-1)
			{
				ccoptions = ccoptions.substring(0, idx+1) + profile + ccoptions.substring(idx+1);
			}
			else 	
			{
				ccoptions = ccoptions + ',' + profile;	
			}
		}
		ccoptions = ccoptions + "\")";
		return ccoptions;
	}
	
	public void writeAdditionalDebugOptions(String debugLEOptions, String debugProbeTrace, String ccoptions, BufferedWriter bufferedWriter) throws IOException
	{
		 // Nothing is written unless at least one of the LE options, the probe trace file or the
		 // coverage options is present.
		 boolean hasLEOptions = debugLEOptions != null && !debugLEOptions.isEmpty();
		 boolean hasProbeTraceOptions = debugProbeTrace != null && !debugProbeTrace.isEmpty(); 
		 boolean hasCCOptions = ccoptions != null && !ccoptions.isEmpty();

		 StringBuilder sb = new StringBuilder();

		 if(hasLEOptions || hasProbeTraceOptions  || hasCCOptions)
		 {
			 // The DD header has no newline of its own; each 72-character chunk below starts by
			 // ending the previous line.
			 bufferedWriter.write("//CEEOPTS   DD *");
			 
			 //Build a single ENVAR(...) entry from the LE, probe trace and code coverage options

			 String ENVAR="ENVAR(";
			 // All parts go into one ENVAR( ... ) list; for example, LE options A=1 and trace file
			 // T give ENVAR(A=1,EQA_DBG_TRACE=T). Coverage options lose their own ENVAR( wrapper
			 // and closing parenthesis before they are added.
			 if(hasLEOptions)
			 {
				 sb.append(ENVAR);
				 sb.append(debugLEOptions);
				 ENVAR = null;
			 }
			 if(hasProbeTraceOptions){
				if(ENVAR==null){
					sb.append(',');
				}
				else {
					sb.append(ENVAR);
				}		
				sb.append("EQA_DBG_TRACE=");
				sb.append(debugProbeTrace);
			 }
			 if(hasCCOptions){
			    if(ENVAR == null){
			    	sb.append(',');
			    }
			    else{
			    	sb.append(ENVAR);
			    }
			    ENVAR = "ENVAR(";
			    if(ccoptions.startsWith(ENVAR)){
			    	ccoptions = ccoptions.substring(ENVAR.length());
			    	 if(ccoptions.endsWith(")"))
			    	{
			    		ccoptions=ccoptions.substring(0, ccoptions.length()-1);
			    	}
			    }

			    sb.append(ccoptions);
			 }
			 sb.append(')');
			 //Write the options in lines of at most 72 characters
			 int i;
			 // Lines are cut every 72 characters whatever the content, so a long value continues
			 // on the next line of in-stream data.
			 for(i=0; i < sb.length(); i+=72){
				 getanewLine(bufferedWriter);
				 int len = Math.min(i+72, sb.length());
				 bufferedWriter.write(sb.substring(i,len));
			 }
			 getanewLine(bufferedWriter);
			 bufferedWriter.write("/*");
			 getanewLine(bufferedWriter);
		 }

	}
	/**
	 * Same as gettanewLine but for any writer, and failures are ignored.
	 */
	private static void getanewLine(BufferedWriter bufferedWriter){
		try{
			bufferedWriter.newLine();
		}
		catch(Exception e){

		}
	}
}
