package com.ibm.ftt.dbbz.integration.util;

import com.ibm.etools.zos.system.ZOSSystemType;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationTrace;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.operations.DBBzCommandOperation;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.services.errorfeedback.ZOSErrorFeedbackFileLinkedWithResource;
import com.ibm.systemz.cobol.editor.core.parser.CobolParseController;
import com.ibm.systemz.common.editor.parse.MessageHandler;
import com.ibm.systemz.pl1.editor.core.parser.Pl1ParseController;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.subsystems.files.dstore.DStoreFile;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.shells.IHostShell;
import org.eclipse.rse.services.shells.IHostShellOutputListener;
import org.eclipse.rse.services.shells.IShellService;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem.IShellServiceSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem.ShellServiceSubSystem;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.accessibility.AccessibleListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Utility class
 * 
 */
public class DBBzUserBuildUtil {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2018 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	// Syntax / Special characters
	private static final String lineCommentPrefix = "//";
	private static final String blockCommentStart = "/*";	
	
	private static final String separator = "//*"; //$NON-NLS-1$
	private static final String STEPLIB = "STEPLIB"; //$NON-NLS-1$
	public static final String TASKLIB = "TASKLIB"; //$NON-NLS-1$
	public static final String SYSLIB = "SYSLIB"; //$NON-NLS-1$
	private static final String STEP = "STEP"; //$NON-NLS-1$
	
	private static final String PGM_COBOL = "IGYCRCTL"; //$NON-NLS-1$
	private static final String PGM_PLI = "IBMZPLI"; //$NON-NLS-1$
	private static final String PGM_C = "CCNDRVR"; //$NON-NLS-1$
	
	private static final String ADATA = "ADATA"; //$NON-NLS-1$

	// adding listing option for XML file
	private static final String ELAXMGUX = "ELAXMGUX"; //$NON-NLS-1$
	private static final String XINFO_XML = "XINFO(XML)"; //$NON-NLS-1$
	private static final String XINFO_NOXML = "XINFO(NOXML)"; //$NON-NLS-1$

	// Adding error feedback
	private static final String EVENTS = "EVENTS"; //$NON-NLS-1$
	private static final String SYSXMLSD = "SYSXMLSD"; //$NON-NLS-1$
	private static final String WSEDSF1 = "WSEDSF1"; //$NON-NLS-1$
	private static final String WSEDSF2 = "WSEDSF2"; //$NON-NLS-1$
	private static final String WSEDSF3 = "WSEDSF3"; //$NON-NLS-1$
	private static final String WSEDSF4 = "WSEDSF4"; //$NON-NLS-1$
	private static final String SYSADATA = "SYSADATA"; //$NON-NLS-1$
	private static final String ERRORFEEDBACK_START_COMMENT = lineCommentPrefix + "*START OF ERRORFEEDBACK DD STATEMENTS"; //$NON-NLS-1$
	private static final String ERRORFEEDBACK_END_COMMENT = lineCommentPrefix + "*END OF ERRORFEEDBACK DD STATEMENTS"; //$NON-NLS-1$
	@SuppressWarnings("serial") //$NON-NLS-1$
	private static ArrayList<String> errorFeedBackDDNames = new ArrayList<String>();

	static {
		errorFeedBackDDNames.add(SYSXMLSD);
		errorFeedBackDDNames.add(SYSADATA);
		errorFeedBackDDNames.add(WSEDSF1);
		errorFeedBackDDNames.add(WSEDSF2);
		errorFeedBackDDNames.add(WSEDSF3);
		errorFeedBackDDNames.add(WSEDSF4);
	}

	private static final String JOBNAME = "<JOBNAME>"; //$NON-NLS-1$

	// cobol ad user exit variables
	private static final String ENV_VAR_COBOL_ADEXIT_USEREXIT_LIBRARY = "IDZ_DSN_SFELLOAD"; //$NON-NLS-1$
	private static final String ENV_VAR_COBOL_ADEXIT_USEREXIT_LIBRARY_PRIOR = "RDZ_DSN_SFELLOAD"; //$NON-NLS-1$
	private static final String ENV_VAR_COBOL_ADEXIT_USEREXIT_LIBRARY_ORIG = "RSE_DSN_SFEKLOAD"; //$NON-NLS-1$
	private static final String ENV_VAR_RTC_ISPF_CONF = "IDZ_UBLD_DD"; //$NON-NLS-1$
	private static final String ENV_VAR_RTC_ISPF_CONF_PRIOR = "RDZ_UBLD_DD"; //$NON-NLS-1$
	private static final String ENV_VAR_RTC_ISPF_CONF_ORIG = "RSE_UBLD_DD"; //$NON-NLS-1$
	private static final String ENV_VAR_RTC_CONF_STEPLIB = "IDZ_UBLD_STEPLIB"; //$NON-NLS-1$
	private static final String ENV_VAR_RTC_CONF_STEPLIB_PRIOR = "RDZ_UBLD_STEPLIB"; //$NON-NLS-1$
	private static final String ENV_VAR_RTC_CONF_STEPLIB_ORIG = "RSE_UBLD_STEPLIB"; //$NON-NLS-1$
	private static final String ENV_VAR_RDZ_CGI_ISPCONF = "CGI_ISPCONF"; //$NON-NLS-1$
	private static final String ENV_VAR_RDZ_STEPLIB = "STEPLIB"; //$NON-NLS-1$
	@SuppressWarnings("serial") //$NON-NLS-1$
	private static ArrayList<String> pdsExistsList = new ArrayList<String>();

	private static final String DISP_SHR = "DISP=SHR"; //$NON-NLS-1$
	private static final String RSE_VIEW_ID = "org.eclipse.rse.ui.view.systemView"; //$NON-NLS-1$
	private static final String OPTFILE = "OPTFILE"; //$NON-NLS-1$
	private static final String DD_OPTIONS = "+DD:"; //$NON-NLS-1$

	// Workspace Preference Store
	private static IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();

	// Lazy expression constants
	public final static String UNSUPPORTED_COMMENT = "//* The condition is unsupported. It is evaluated to true"; //$NON-NLS-1$
	public final static String UNSUPPORTED_COMMENT_TRANSLATOR_PART1 = "//* The condition for translator:"; //$NON-NLS-1$
	public final static String UNSUPPORTED_COMMENT_TRANSLATOR_PART2 = "//* {0}"; //$NON-NLS-1$
	public final static String UNSUPPORTED_COMMENT_TRANSLATOR_PART3 = "//* is unsupported. It is evaluated to true"; //$NON-NLS-1$
	

	// Content type IDs
	private static final String CobolMainId = "com.ibm.ftt.language.cobol.core.CobolLanguage"; //$NON-NLS-1$
	private static final String PliMainId = "com.ibm.ftt.language.pli.core.PLiLanguage"; //$NON-NLS-1$
	private static final String CobolInclId = "com.ibm.ftt.language.cobol.core.CobolCopybookLanguage"; //$NON-NLS-1$
	private static final String PliInclId = "com.ibm.ftt.language.pli.core.PLIIncludeLanguage"; //$NON-NLS-1$
	private static final String AsmId = "org.eclipse.cdt.core.asmSource"; //$NON-NLS-1$

	// Build program
	public static final int ONE_SECOND_IN_MILLISECONDS = 1000;
	public static final int DEFAULT_TIMEOUT = 1000;
	public static final int DEFAULT_WAIT_CYCLES = 60;
	public static final int MINIMUM_WAIT_CYCLES = 1;
	public static final String BUILD_EXCEPTION_MESSAGE = "Caught:"; //$NON-NLS-1$
	public static final String BUILD_FINISHED_MESSAGE = "** Build finished"; //$NON-NLS-1$
	
	/**
	 * Runs the DBB build script in a shell on the remote system.
	 * @param remoteSystemHost
	 * @param buildSandboxPath
	 * @param buildCommandString the command string
	 * @param environment
	 * @param shellOutputListener the output listener
	 * @param monitor
	 * @return IStatus OK, or CANCEL if the monitor was canceled
	 * @throws Exception
	 */
	public static IStatus runDBBBuildScript(IHost remoteSystemHost, String buildSandboxPath, String buildCommandString, 
			String [] environment,
			IHostShellOutputListener shellOutputListener, 
			IProgressMonitor monitor) throws Exception {
		
		IStatus result = Status.OK_STATUS;
		
		DBBzIntegrationTrace.trace(DBBzUserBuildUtil.class, Trace.FINEST, "DBBzUserBuildUtil#runDBBBuildScript(): Getting Eclipse Shell Service Subsystem"); //$NON-NLS-1$	
		IShellServiceSubSystem shellSubSystem = getShellServiceSubSystem(remoteSystemHost);
		
		shellSubSystem.checkIsConnected(monitor);
		
		if (!monitor.isCanceled()) {		
			runCommandInShell(shellSubSystem, buildSandboxPath, buildCommandString, environment, shellOutputListener, monitor);
			DBBzIntegrationTrace.trace(DBBzUserBuildUtil.class, Trace.FINEST, "DBBzUserBuildUtil#runDBBBuildScript(): Exiting Eclipse Shell Service Subsystem"); //$NON-NLS-1$
		}
		
		if (monitor.isCanceled()) {
			result = Status.CANCEL_STATUS;
		}
		
		return result;
	}
	
	/**
	 * Run a command.
	 * 
	 * @param shellSubSystem the shell subsystem
	 * @param buildSandboxPath the build sandbox absolute path
	 * @param buildCommandString the command string
	 * @param environment
	 * @param shellOutputListener the output listener
	 * @param monitor
	 * @throws Exception 
	 */
	public static void runCommandInShell(IShellServiceSubSystem shellSubSystem, String buildSandboxPath, String buildCommandString,
			String [] environment,
			IHostShellOutputListener shellOutputListener, 
			IProgressMonitor monitor) throws Exception{
		
		DBBzIntegrationTrace.trace(DBBzUserBuildUtil.class, Trace.FINEST, "DBBzUserBuildUtil#runCommandInShell(): Getting Eclipse Shell Service from the Subsystem"); //$NON-NLS-1$	
		
		IShellService shellService = shellSubSystem.getShellService();	
		IHostShell hostShell = shellService.launchShell(buildSandboxPath, environment, new NullProgressMonitor());
		
		hostShell.addOutputListener(shellOutputListener);
		DBBzIntegrationTrace.trace(DBBzUserBuildUtil.class, Trace.FINEST, "DBBzUserBuildUtil#runCommandInShell(): Invoking the command"); //$NON-NLS-1$
		hostShell.writeToShell(buildCommandString);
		
		DBBzIntegrationTrace.trace(DBBzUserBuildUtil.class, Trace.FINEST, "DBBzUserBuildUtil#runCommandInShell(): Exiting Eclipse Shell Service Subsystem"); //$NON-NLS-1$
	}
	
	/**
	 * Helper method to get the shell service subsystem for the passed-in host.
	 * 
	 * @param host the host to search
	 * @return IShellServiceSubSystem a shell subsystem, or null if none
	 */
	public static IShellServiceSubSystem getShellServiceSubSystem(IHost host) {

		ISubSystem[] subSystems = RSECorePlugin.getTheSystemRegistry().getServiceSubSystems(host,
				IShellService.class);
		for (int i = 0; i < subSystems.length; i++) {
			if (subSystems[i] instanceof ShellServiceSubSystem) {
				return (ShellServiceSubSystem) subSystems[i];
			}
		}

		return null;
	}
	

	/**
	 * Method to generate the compile card (ERRORFEEDBACK)
	 * In order to use Error Feedback, we need to create individual files for the main source and the errorfeedbackXML
	 */
	public static ZOSErrorFeedbackFileLinkedWithResource writeSYSXMLSDCard(IPhysicalResource mainMember,
			DBBzUserBuildConfig config, DBBzUserBuildIntermediateValues intermediateValues, IProgressMonitor monitor)
			throws OperationFailedException {
		
		ZOSErrorFeedbackFileLinkedWithResource linkedErrorFeedbackFile = null;
		String xmlDataName = generateXMLSeqDataSetNameForErrorFeedback(config, SYSXMLSD, intermediateValues, false);

		linkedErrorFeedbackFile = new ZOSErrorFeedbackFileLinkedWithResource();
		linkedErrorFeedbackFile.setErrorFeedbackXMLFileName(xmlDataName.trim());
		linkedErrorFeedbackFile.setPhysicalFileCompiled(mainMember);

		return linkedErrorFeedbackFile;
	}
	
	/**
	 * Method to generate the compile card (ERRORFEEDBACK)
	 * In order to use Error Feedback, we need names for the 4 possible side files
	 */
	public static Vector<String> writeErrorFeedbackSideFilesCard(
			DBBzUserBuildConfig config,
			DBBzUserBuildIntermediateValues intermediateValues, IProgressMonitor monitor)
			throws SystemMessageException {

		Vector<String> errorFeedbackSequentialFileNames = new Vector<String>();
		
		String sideFile1 = generateXMLSeqDataSetNameForErrorFeedback(config, WSEDSF1, intermediateValues, false);
		String sideFile2 = generateXMLSeqDataSetNameForErrorFeedback(config, WSEDSF2, intermediateValues, false);
		String sideFile3 = generateXMLSeqDataSetNameForErrorFeedback(config, WSEDSF3, intermediateValues, false);
		String sideFile4 = generateXMLSeqDataSetNameForErrorFeedback(config, WSEDSF4, intermediateValues, false);
		
		// Collect the side file names
		errorFeedbackSequentialFileNames.add(sideFile1);
		errorFeedbackSequentialFileNames.add(sideFile2);
		errorFeedbackSequentialFileNames.add(sideFile3);
		errorFeedbackSequentialFileNames.add(sideFile4);

		return errorFeedbackSequentialFileNames;
	}
	/**
	 * Produces a new xml dataset name when error feedback is specified and requested on the build.
	 * - Generates a prefix which is used for all of the generated errorfeedback data sets
	 * 
	 * @param config
	 * @param datasetSuffix
	 * @param intValues
	 * @param checkForCollision
	 * @return
	 */
	public static String generateXMLSeqDataSetNameForErrorFeedback(DBBzUserBuildConfig config, String datasetSuffix,
			DBBzUserBuildIntermediateValues intValues, boolean checkForCollision) {

		String errorPrefix = intValues.getErrorPrefix();

		if (errorPrefix == null) {
			Random r = new Random();
			int Low = 1000000;
			int High = 9999999;
			// Picks a seven-digit number in [1000000, 9999998], since nextInt's bound is
			// exclusive, so the prefix is always "U" plus exactly seven digits, e.g. "U4821937".
			int number = Low + r.nextInt(High - Low);
			
			errorPrefix = new StringBuilder("U").append(number).toString(); //$NON-NLS-1$
			// The prefix is stored on the intermediate values so every error feedback data set of
			// one build shares it. SYSXMLSD and WSEDSF1..4 differ only in their last qualifier.
			intValues.setErrorPrefix(errorPrefix);
		}

		// The name is built as pdsPrefix.errorPrefix.suffix.XML. For example, a pdsPrefix of
		// "USER1" and a suffix of "WSEDSF2" give "USER1.U4821937.WSEDSF2.XML".
		String xmlSeqDatasetName = new StringBuilder(config.pdsPrefix.trim()).append(".") //$NON-NLS-1$
				.append(errorPrefix).append(".").append(datasetSuffix) //$NON-NLS-1$
				.append(".XML") //$NON-NLS-1$
				.toString();

		// Check existence of this dataset name and recurse if it is not unique
		if (checkForCollision) {
			if (datasetExists(config.remoteSystemName, xmlSeqDatasetName)) {
				DBBzIntegrationTrace.trace(
						DBBzUserBuildUtil.class, Trace.FINE, new StringBuilder()
								.append("UserBuildUtil.generateXMLSeqDataSetNameForErrorFeedback(): dataset already exists: ") //$NON-NLS-1$
								.append(xmlSeqDatasetName).toString());
				// Clearing the stored prefix makes the recursive call draw a new random one.
				// Without this it would rebuild the same name and recurse without end. Each retry
				// costs one lookup on the remote catalog, and there is no retry limit.
				intValues.setErrorPrefix(null);
				// Note that here is the recursive call
				xmlSeqDatasetName = generateXMLSeqDataSetNameForErrorFeedback(config, datasetSuffix, intValues,
						checkForCollision);
			}
		}

		return xmlSeqDatasetName;
	}
	
	/**
	 * Gets an IRemoteFile for the USS error feedback file
	 * @param xmlDataName
	 * @param mainMember
	 * @param config
	 * @param monitor
	 * @return
	 * @throws SystemMessageException
	 */
	private static IRemoteFile getErrorFeedbackFile(String xmlDataName, IFile mainMember, DBBzUserBuildConfig config, IProgressMonitor monitor)
			throws SystemMessageException {
		
		IRemoteFile sandboxFolder = config.buildSandbox;
		// Takes the file name from its second character up to the last dot, upper-cased.
		// "Xabc.cbl" gives "ABC". A name with no dot makes lastIndexOf return -1, and substring
		// throws.
		String errorFolderName = mainMember.getName().toUpperCase().substring(1, mainMember.getName().lastIndexOf(".")); //$NON-NLS-1$
		// The resulting path is <sandbox>/work/<errorFolderName>/<xmlDataName>.
		IPath errorFilePath = new Path(sandboxFolder.getAbsolutePath()).append("work").append(errorFolderName).append(xmlDataName); //$NON-NLS-1$

		// attempt to get an IRemoteFile object on this path
		IRemoteFileSubSystem errorFileSubSystem = getUSSFileSubSystem(sandboxFolder.getHost());
		IRemoteFile errorFile = errorFileSubSystem.getRemoteFileObject(errorFilePath.toString(), monitor);

		return errorFile;
	}
	
	/**
	 * Does the dataset exist?
	 * 
	 * @param remoteSystemName
	 * @param datasetName
	 * @return boolean true if the dataset exists otherwise false
	 */
	public static boolean datasetExists(String remoteSystemName, String datasetName) {
		// Use the IPhysicalResourceFinder service to find a resource - if found return true
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(remoteSystemName);
		// The name is upper-cased before the lookup, so the existence check ignores the case of
		// the generated name.
		identifier.setDataSetName(datasetName.toUpperCase());

		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		// Any resource the zos finder returns counts as existing, whatever its type.
		if (finder.findPhysicalResource(identifier) != null)
			return true;
		return false;
	}
	
	/**
	 * Find a physical resource given the remote system name and path
	 * 
	 * @param remoteSystemName
	 * @param resourcePath
	 * @return IPhysicalResource resource or null if not found
	 */
	public static IPhysicalResource findResource(String remoteSystemName, IPath resourcePath){
		return PBResourceMvsUtils.findResource((com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage) findSystem(remoteSystemName), resourcePath);
	}
	
	/**
	 * Find a IZOSSystemImage given the remote system name from the system registry
	 * 
	 * @param systemName
	 * @return IZOSSystemImage
	 */
	public static IZOSSystemImage findSystem(String systemName){
		return PBResourceMvsUtils.findSystem(systemName);
	}
	
	public static void openErrorDialog(final IStatus errorStatus) {
		Throwable t = errorStatus.getException();
		final ErrorDialog dialog = new ErrorDialog(null, Messages.UserBuildWizardGeneralError,
				t == null ? null : t.getLocalizedMessage(), errorStatus, IStatus.OK | IStatus.ERROR);
		dialog.setBlockOnOpen(true); // Set Dialog to be modal
		// A non-UI thread has no current Display, so the dialog is opened on the UI thread
		// instead. This path is asyncExec, so the caller returns before the dialog closes, unlike
		// the info and overwrite dialogs, which use syncExec and wait.
		if (Display.getCurrent() == null) {
			Display.getDefault().asyncExec(new Runnable() {
				
				@Override
				public void run() {
					
					dialog.open();
				}
				
			});
		} else {
			dialog.open();
		}
		
	}
	
	public static void openInfoDialog(final IStatus infoStatus) {
		Throwable t = infoStatus.getException();
		
		final SaveErrorDialog dialog = new SaveErrorDialog(null, Messages.UserBuildWizard_Info_Title,
				t == null ? null : t.getLocalizedMessage(), infoStatus, IStatus.INFO, false, null);
		dialog.setBlockOnOpen(true); // Set Dialog to be modal
		if (Display.getCurrent() == null) {
			// syncExec blocks the calling thread until the user dismisses the modal dialog.
			Display.getDefault().syncExec(new Runnable() {
				
				@Override
				public void run() {
					
					dialog.open();
				}
				
			});
			
		} else {
			dialog.open();
		}
		
	}
	
	public static void openOverwriteDialog(final IStatus infoStatus, final IResource tempFile) {
		// The return value is discarded. The dialog text comes from fixed messages, not from the
		// status's exception.
		infoStatus.getException();
		final SaveErrorDialog overwriteWarning = new SaveErrorDialog(null, Messages.UserBuildUtil_overwriteMessage,
				Messages.UserBuildUtil_overwriteWarning, infoStatus, IStatus.INFO, true , tempFile);
		overwriteWarning.setBlockOnOpen(true); // Set Dialog to be modal
		if (Display.getCurrent() == null) {
			Display.getDefault().syncExec(new Runnable() {
				
				@Override
				public void run() {
					
					overwriteWarning.open();
				}
				
			});
			
		} else {
			overwriteWarning.open();
		}
		
	}
	public static String getExtenstionsToCheckForFiltering(){
		
		IPreferenceStore store = DBBzIntegrationPlugin.getDefault().getPreferenceStore();
		String extensions = store.getString("com.ibm.ftt.dbbz.integration.EXTENSIONS_TOFILTER_PENDINGCHANGES"); //$NON-NLS-1$
		// Gives callers an empty string rather than null, so they can split or compare without a
		// null check.
		if (extensions == null)
			extensions = ""; //$NON-NLS-1$
		return extensions;
	}
	
	public static String getDefaultExtensionsToCheck()
	{
		return "cpy, inc";//$NON-NLS-1$
	}
	public static String getDefaultDBBHome()
	{
		//		please verify if this is correct setting for DBB_HOME
		return "$DBB_HOME"; //$NON-NLS-1$
	}
	
	public static String getDefaultGroovyVersion()
	{
		//		please verify if this is correct setting for GROOVY_VERSION
		return "$DBB_HOME/bin/groovyz"; //$NON-NLS-1$
	}
	
	public static String getDefaultGroovyParameters()
	{
		//		please verify if this is correct setting for GROOVY_PARAMETERS
		return ""; //$NON-NLS-1$
	}
	public static String getDefaultDBBClasspath()
	{
		return DBBzUserBuildUtil.formBuildPath(DBBzUserBuildUtil.getAbsolutePathsForBuildPath());
	}
	
	public static String getDefaultJavaProperties()
	{
		return ""; //$NON-NLS-1$
	}
	
	public static String getDefaultAttributeFile()
	{
		//		please verify the default attribute file name 
		return ".gitattributes";		 //$NON-NLS-1$
	}
	
	public static Map<String, String> getDefaultDatasetMappingPreference() {
		// A TreeMap keeps the extension keys in sorted order when the mappings are listed.
		Map<String, String> datasetMapping = new TreeMap<String, String>();
		
		// populate the default mappings
		datasetMapping.put("asm", "ASM"); //$NON-NLS-1$ //$NON-NLS-2$
		datasetMapping.put("bms", "BMS"); //$NON-NLS-1$ //$NON-NLS-2$
		datasetMapping.put("cbl", "COBOL"); //$NON-NLS-1$ //$NON-NLS-2$
		datasetMapping.put("cpy", "COPYBOOK"); //$NON-NLS-1$ //$NON-NLS-2$
		datasetMapping.put("mfs", "MFS"); //$NON-NLS-1$ //$NON-NLS-2$
		datasetMapping.put("pli", "PLI");   //$NON-NLS-1$  //$NON-NLS-2$
		datasetMapping.put("inc", "INCLUDE");  //$NON-NLS-1$  //$NON-NLS-2$
		
		return datasetMapping;
	}
	
	@SuppressWarnings("unused")
	public static void deleteLibraries(ArrayList<String> userLibrariesToDelete, DBBzUserBuildConfig config, IProgressMonitor monitor) throws OperationFailedException {
		
		IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(config.remoteSystemName);
		// Nothing happens when the system is unknown, and when it is disconnected the only effect
		// is a trace line. No exception tells the caller that no libraries were deleted.
		if(systemImage != null) {
			if(systemImage.isConnected()) {
		
				IZOSCatalog catalog = (IZOSCatalog)systemImage.getRoot();
				if( catalog == null) {
					LogUtil.log(IStatus.ERROR, "DBBzUserBuildUtil.deleteLibraries(): Unable to find the catalog for the selected subsystem.", "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$ //$NON-NLS-2$
					return;
				}
					
				IZOSPartitionedDataSet pds = null;
	
				for (String lib : userLibrariesToDelete) {
					// Names that are not found are skipped silently. A match that is not a
					// partitioned data set would fail this cast with a ClassCastException.
					pds = (IZOSPartitionedDataSet) catalog.findMember(lib);
					if(pds != null)	{
						// Delete the library
						DBBzIntegrationTrace.trace(DBBzUserBuildUtil.class, Trace.FINE, new StringBuilder().append("UserBuildUtil.deleteLibraries():PDS (").append(lib).append(") delete requested.").toString());  //$NON-NLS-1$ //$NON-NLS-2$
						pds.delete(true, monitor);
						DBBzIntegrationTrace.trace(DBBzUserBuildUtil.class, Trace.FINE, new StringBuilder().append("UserBuildUtil.deleteLibraries():PDS (").append(lib).append(") delete done.").toString());  //$NON-NLS-1$ //$NON-NLS-2$
					}
		
				}
			} else {
				DBBzIntegrationTrace.trace(DBBzUserBuildUtil.class, Trace.FINE, new StringBuilder().append("UserBuildUtil.deleteLibraries():").append(config.remoteSystemName).append(" not connected.").toString());  //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
	
	public static boolean checkConnection(String remoteSystemName, Shell shell) {
		final IZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(remoteSystemName);
		if(null==systemImage)
			return false;
		// A connection is attempted only when one is not already open. The result is read back
		// afterwards, so a cancelled logon or a failed connect both return false.
		if(!systemImage.isConnected())
			try {
				systemImage.connect();
			} catch (OperationCanceledException e) {
				//Do Nothing. This only occurs if the user presses cancel on the logon dialog.
			} catch (Exception e) {
				LogUtil.log(IStatus.ERROR, "DBBzUserBuildUtil.checkConnection(): " + e.getMessage(), "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$ //$NON-NLS-2$
				MessageDialog.openError(shell, Messages.UserBuildWizardGeneralError, e.getMessage());
			}
		return systemImage.isConnected();
	}
	
	/**
	 * Helper method to open the user build preference pages.
	 */
	public static int presentPreferencePage()
	{
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		String preferencePageId = "com.ibm.ftt.dbbz.integration.GitUserBuildPreferencePage"; //$NON-NLS-1$
		String defaultsPageId = "com.ibm.ftt.dbbz.integration.SetUserBuildDefaultsPreferencePage"; //$NON-NLS-1$
		// Both pages are passed as the filter, so the dialog shows only the Git user build page
		// and the defaults page, opening on the first.
		return PreferencesUtil.createPreferenceDialogOn(shell, preferencePageId, new String[]{preferencePageId, defaultsPageId}, null).open();
		
	}
	/**
	 * @param property
	 * @return
	 */
	private static String[] getKeyValuePair(String property) {
		
		// Every "=" splits the string. A value that itself contains "=" comes back as more than
		// two elements.
		return property.split("="); //$NON-NLS-1$
	}
	
	
	private static String[] getDatasetNames(String datasetnames, String seperator) {
		
		// A null or blank input gives an empty array rather than one empty element.
		if (datasetnames != null && datasetnames.trim().length() > 0)
			return datasetnames.split(seperator);
		else
			return new String[] {};
	}
	
	public static List<IFile> getAllBuildScripts(IFile file, DBBzUserBuildConfig config) {
		List<IFile> buildScripts = new ArrayList<IFile>();
		// find build scrips in the folders.
		if (file != null) {
			IFolder buildFolder = null;
			// A remote DStoreFile build script has no workspace folder to scan, so the list stays
			// empty.
			if (config.buildScript instanceof DStoreFile) {
				// load local file case, no build scripts available
			} else if (config.buildScript == null) { // handle the null pointer
				return buildScripts;
			}
			else
			{
				IFile buildFile = (IFile) config.buildScript;
			IPath buildPath = buildFile.getProjectRelativePath();
			IProject project = buildFile.getProject();

				try {
					// A script at the project root leaves an empty relative path, and getFolder
					// rejects it with IllegalArgumentException. In that case only the script
					// itself is returned.
					buildFolder = project.getFolder(buildPath.removeLastSegments(1));
					buildScripts.addAll(recursiveFileSearch(buildFolder));
				} catch (IllegalArgumentException e) {
					buildScripts.add(buildFile);
				}
					
			}
		}
		return buildScripts;
	}

	public static List<IFile> recursiveFileSearch(IFolder folder) {
		List<IFile> buildScripts = new ArrayList<IFile>();
		IResource[] members;
		try {
			// Only files are collected. Folder contents are flattened into one list, depth first,
			// in the order members() reports.
			members = folder.members();

			for (IResource member : members) {
				if (member instanceof IFile) {
					buildScripts.add((IFile) member);
				} else if (member instanceof IFolder) {
					buildScripts.addAll(recursiveFileSearch((IFolder) member));
				}
			}

		} catch (CoreException e) {
			// When a folder cannot be read, the files found before the failure are still returned.
			LogUtil.log(IStatus.ERROR, "DBBzUserBuildUtil.getAllBuildScrips(): Unable to obtain members for " + folder.getName(), "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return buildScripts;
	}
	
	/**
	 * Results are added to the caller's list, so repeated calls accumulate rather than replace.
	 */
	public static void recursiveObjectSearch(IContainer folder, List<Object> children) {
		IResource[] members;
		try {
			members = folder.members();

			for (IResource member : members) {
				if (member instanceof IFile) {
					children.add((Object) member);
				} else if (member instanceof IFolder) {
					recursiveObjectSearch((IContainer) member, children);
				}
			}

		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "DBBzUserBuildUtil.getAllBuildScrips(): Unable to obtain members for " + folder.getName(), "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}
	
	
	public static List<IProject> getAllDBBProjects() {

		List<IProject> dbbProjects = new ArrayList<IProject>();
		
		IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        for (IProject project : allProjects)
        {           
        	 try {
				// A project whose nature cannot be checked, for example one that is closed, is
				// logged and left out instead of aborting the scan.
				if (project.hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature")) //$NON-NLS-1$
					 dbbProjects.add(project);
				
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, "DBBzUserBuildUtil.getAllBuildScrips(): Unable to verify nature for "  + project.getName(), "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$ //$NON-NLS-2$
			}
            
        }
      
		return dbbProjects;
	}
	
	public static String[] getGroovyBuildScripts(IFile file) {
		List<String> buildScripts = new ArrayList<String>();
		// find build scrips in the folders.
		if (file != null) {
			IFolder buildFolder = null;
			IProject project = file.getProject();
			// Only the project's top-level "build" folder is searched, and not recursively. The
			// names are returned without folder paths.
			buildFolder = project.getFolder("build"); //$NON-NLS-1$
			if(buildFolder.exists())
			{
				try {
					IResource[] members = buildFolder.members();
			
					for (IResource member : members) {
						// The extension match ignores case, so "X.GROOVY" is also listed.
						if (member instanceof IFile && "groovy".equalsIgnoreCase(member.getFileExtension())) { //$NON-NLS-1$
							buildScripts.add(member.getName());
						}

					}
				} catch (CoreException e) {
					LogUtil.log(IStatus.ERROR, "DBBzUserBuildUtil.getGroovyBuildScrips(): Unable to members for " + buildFolder.getName(), "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$ //$NON-NLS-2$
				}

			
			}

		}
		String[] buildScriptsArray = new String[buildScripts.size()];
		return buildScripts.toArray(buildScriptsArray);
	}
	
	public static boolean isFileBinary(IFile file)
	{
		boolean isBoolean=false;
		return isBoolean;
		
	}
	
	public static String getEncoding(IFile file)
	{
		String encoding=null;
		if(null==encoding)
			encoding = "";
		
		return encoding;
	}
	
	public static boolean isGitProject(IProject project) {
		String repoProp = null;

		try {
			repoProp = project.getPersistentProperty(new QualifiedName("org.eclipse.team.core", "repository"));
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "DBBzUserBuildUtil.isGitProject(): Unable to verify whether " + project.getName() + " is bound to Git.", "com.ibm.ftt.dbbz.integration", e); //$NON-NLS-1$  // $NON-NLS-2$
		}

		// Any failure to read the property leaves repoProp null, and the method then returns
		// false.
		if ("org.eclipse.egit.core.GitProvider".equals(repoProp)) //$NON-NLS-1$
			return true;
		
		return false;
	}
	
	public static IHost getZOSSystem(String remoteSystemName) {
		
		IHost systemConnection = null;
		
		// Get list of connections
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
	    IHost[] hosts = registry.getHosts();
	    
		       
	    for (int i=0; i < hosts.length; i++) {
	    	// Only z/OS connections are considered. The first name match wins, ignoring case, and
	    	// null is returned when none matches.
	    	if(hosts[i].getSystemType() instanceof ZOSSystemType) {
	    		if(hosts[i].getName().equalsIgnoreCase(remoteSystemName)) {
	    			systemConnection = hosts[i];
	    			break;
	    		}
	    	 }
	    }
		
		return systemConnection;
	}
	
	/**
	 * Helper method to get USS file subsystem for passed-in connection
	 * @param host IHost
	 * @return IRemoteFileSubSystem
	 */
	public static IRemoteFileSubSystem getUSSFileSubSystem(IHost host) {
		
		IRemoteFileSubSystem fileSubSystem = null;
		// Not all connections have a fileSubSystem
		{
			ISubSystem subSystem;
			ISubSystem [] subSystems = host.getSubSystems();
			// find the USS file subsystem
			for (ISubSystem subSystem2 : subSystems) {
				subSystem = subSystem2;
				// The USS file subsystem is picked by its configuration id. The result is null
				// when the host has none, and callers such as getErrorFeedbackFile then fail
				// dereferencing it.
				if(subSystem.getConfigurationId().equals("ibm.uss.files")) { //$NON-NLS-1$
					fileSubSystem = (IRemoteFileSubSystem)subSystem;
					break;
				}
			}
		}
		
		return fileSubSystem;
	}
		
	/**
     * Returns the remote command subsystem for the given host
     * @param host IHost
     * @return IRemoteCmdSubSystem
     */
    @SuppressWarnings(value = { "unused" })
	public static IRemoteCmdSubSystem getRemoteCmdSubSystem(IHost host){
    	
		IRemoteCmdSubSystem cmdSS = null;
		ISubSystem subSystem;    	
    	ISubSystem[] subSystems = null;
    	subSystems = host.getSubSystems();
        // find the remote cmd subsystem
        for (ISubSystem subSystem2 : subSystems) {
            subSystem = subSystem2;
            // The first subsystem that implements IRemoteCmdSubSystem is returned, whichever
            // configuration it has.
            if (subSystem instanceof IRemoteCmdSubSystem){
            	cmdSS = (IRemoteCmdSubSystem) subSystem;
            	break;	
            }
        }
        
        return cmdSS;
    	
    }
    
    /**
     * Returns a remote command operator
     * @param commandSubSystem IRemoteCmdSubSystem
     * @param directory IRemoteFile
     * @param runAsShell boolean
     * @return DBBzCommandOperation
     */
    public static Object getRemoteCommandOperator(IRemoteCmdSubSystem commandSubSystem, IRemoteFile directory, boolean runAsShell){
    	
    	DBBzCommandOperation cmdOp = new DBBzCommandOperation(commandSubSystem, directory, runAsShell);
    	
    	return cmdOp;
    }
    
    /**
     * Clears a remote command operator's console
     * @param remoteCommandOperator Object
     */
    public static void clearRemoteCommandOperatorConsole(Object remoteCommandOperator){
    	if(remoteCommandOperator instanceof DBBzCommandOperation){
        	DBBzCommandOperation cmdOp = (DBBzCommandOperation) remoteCommandOperator;
        	cmdOp.clearOutput();
        }
    }
	
	/**
     * Gets a command's output index in the remote command operator
     * @param remoteCommandOperator Object
     * @param command String
     * @param monitor IProgressMonitor
     * @return
     */
    public static int getCommandLocationInOutput(Object remoteCommandOperator, String command, IProgressMonitor monitor){
    	// This stays -1 when the operator is not a DBBzCommandOperation.
    	int commandLocationIndex = -1;
		
    	if(remoteCommandOperator instanceof DBBzCommandOperation){
	    	int waitCycleTimeout = DEFAULT_TIMEOUT; // Wait one second 
			int waitCycles = DEFAULT_WAIT_CYCLES;  //60 x 1 Secs = 1 Minute
			// The wait is resolved in this order: the preference, then the DBB_Output_Wait_Timeout
			// system property, then "60". A value of 60 means 60 cycles of 1000 ms, about a
			// minute.
			String outputWaitTimeout = store.getString("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT");	//$NON-NLS-1$ A minute is the default value, unless set in the command line perhaps	
			
			// Check if there was a value set by the user for the timeout on the output wait by checking the preference store setting
			if (outputWaitTimeout == null || outputWaitTimeout.isEmpty()){
				// use default value of 1 minute
				if (System.getProperty("DBB_Output_Wait_Timeout") != null && !System.getProperty("DBB_Output_Wait_Timeout").isEmpty()){ //$NON-NLS-1$ //$NON-NLS-2$
					// Override with system property if exists
					outputWaitTimeout = System.getProperty("DBB_Output_Wait_Timeout"); //$NON-NLS-1$
				} else {
					outputWaitTimeout = "60"; //$NON-NLS-1$
				}
			} 
			if (outputWaitTimeout != null){
				try {
					// A non-numeric value leaves the default of 60 cycles. Zero or a negative
					// value is raised to 1 cycle, about one second.
					waitCycles = new Integer(outputWaitTimeout);
					if (waitCycles <= 0) {
						waitCycles = MINIMUM_WAIT_CYCLES;
					}
				} catch (Exception e) {
					// Use default value if number parse fails
				}
			}
			
			DBBzCommandOperation cmdOp = (DBBzCommandOperation) remoteCommandOperator;

            commandLocationIndex = cmdOp.getCommandLocation(command, waitCycleTimeout, waitCycles, monitor);
    	    
	    }
		
		return commandLocationIndex;
    }
    
    /**
     * Executes a given command at the given directory
     * @param commandString String
     * @param commandSubSystem IRemoteCmdSubSystem
     * @param directory IRemoteFile
     * @param monitor IProgressMonitor
     */
    public static void runCommand(String commandString, IRemoteCmdSubSystem commandSubSystem, IRemoteFile directory, IProgressMonitor monitor) throws Exception{
    	
    	// runAsShell is true here, and no export string is sent ahead of the command.
    	DBBzCommandOperation remoteCommandOperator = (DBBzCommandOperation) getRemoteCommandOperator(commandSubSystem, directory, true);
    	runCommand(remoteCommandOperator, null, commandString, monitor);
    }
    
    /**
     * Exits a given command shell
     * @param remoteCommandOperator Object
     * @param monitor IProgressMonitor
     */
    public static void exitCommandShell(Object remoteCommandOperator, IProgressMonitor monitor){
    	if(remoteCommandOperator instanceof DBBzCommandOperation){
        	DBBzCommandOperation cmdOp = (DBBzCommandOperation) remoteCommandOperator;
        	cmdOp.exitShell(monitor);
        }
    }
    
    /**
     * Removes a given command's shell
     * @param remoteCommandOperator Object
     * @param monitor IProgressMonitor
     */
    public static void removeCommandShell(Object remoteCommandOperator, IProgressMonitor monitor){
    	if(remoteCommandOperator instanceof DBBzCommandOperation){
        	DBBzCommandOperation cmdOp = (DBBzCommandOperation) remoteCommandOperator;
        	cmdOp.removeShell(monitor);
        }
    }
    
    /**
     * Extracts output from a remote commnand operator starting a specified location
     * @param remoteCommandOperator Object
     * @param outputStartIndex int
     * @param clearOutput boolean
     * @param monitor IProgressMonitor
     * @return ArrayList<Object>
     */
    public static ArrayList<Object> extractOutput(Object remoteCommandOperator, int outputStartIndex, boolean clearOutput,  IProgressMonitor monitor){
		ArrayList<Object> responseList = new ArrayList<Object>();
    	
		if(remoteCommandOperator instanceof DBBzCommandOperation){
			
			int waitCycleTimeout = DEFAULT_TIMEOUT; // Wait one second 
			int waitCycles = DEFAULT_WAIT_CYCLES;  //60 x 1 Secs = 1 Minute
			String outputWaitTimeout = store.getString("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT");	//$NON-NLS-1$ A minute is the default value, unless set in the command line perhaps	
			
			// Check if there was a value set by the user for the timeout on the output wait by checking the preference store setting
			if (outputWaitTimeout == null || outputWaitTimeout.isEmpty()){
				// use default value of 1 minute
				if (System.getProperty("DBB_Output_Wait_Timeout") != null && !System.getProperty("DBB_Output_Wait_Timeout").isEmpty()){ //$NON-NLS-1$ //$NON-NLS-2$
					// Override with system property if exists
					outputWaitTimeout = System.getProperty("DBB_Output_Wait_Timeout"); //$NON-NLS-1$
				} else {
					outputWaitTimeout = "60"; //$NON-NLS-1$
				}
			} 
			if (outputWaitTimeout != null){
				try {
					waitCycles = new Integer(outputWaitTimeout);
					if (waitCycles <= 0) {
						waitCycles = MINIMUM_WAIT_CYCLES;
					}
				} catch (Exception e) {
					// Use default value if number parse fails
				}
			}
			
			DBBzCommandOperation cmdOp = (DBBzCommandOperation) remoteCommandOperator;
            responseList = cmdOp.extractOutput(outputStartIndex, waitCycleTimeout, waitCycles, clearOutput, monitor);
           
	    }
		
		return responseList;
    }
    
    /**
     * Extracts output from a remote commnand operator
     * @param remoteCommandOperator Object
     * @param commandString String
     * @param clearOutput boolean
     * @param monitor IProgressMonitor
     * @return ArrayList<Object>
     */
    public static ArrayList<Object> extractOutput(Object remoteCommandOperator, String commandString, boolean clearOutput,  IProgressMonitor monitor){
    	
		ArrayList<Object> responseList = new ArrayList<Object>();
    	
		if(remoteCommandOperator instanceof DBBzCommandOperation){
			
			int waitCycleTimeout = DEFAULT_TIMEOUT; // Wait one second 
			int waitCycles = DEFAULT_WAIT_CYCLES;  //60 x 1 Secs = 1 Minute
			String outputWaitTimeout = store.getString("com.ibm.ftt.dbbz.integration.USER_BUILD_TIMEOUT");	//$NON-NLS-1$ A minute is the default value, unless set in the command line perhaps	
			
			// Check if there was a value set by the user for the timeout on the output wait by checking the preference store setting
			if (outputWaitTimeout == null || outputWaitTimeout.isEmpty()){
				// use default value of 1 minute
				if (System.getProperty("DBB_Output_Wait_Timeout") != null && !System.getProperty("DBB_Output_Wait_Timeout").isEmpty()){ //$NON-NLS-1$ //$NON-NLS-2$
					// Override with system property if exists
					outputWaitTimeout = System.getProperty("DBB_Output_Wait_Timeout"); //$NON-NLS-1$
				} else {
					outputWaitTimeout = "60"; //$NON-NLS-1$
				}
			} 
			if (outputWaitTimeout != null){
				try {
					waitCycles = new Integer(outputWaitTimeout);
					if(waitCycles<=0)
					 waitCycles = MINIMUM_WAIT_CYCLES;
				} catch(Exception e) {
					// Use default value if number parse fails
				}
			}
			
			DBBzCommandOperation cmdOp = (DBBzCommandOperation) remoteCommandOperator;
            responseList = cmdOp.extractOutputForCommand(commandString, waitCycleTimeout, waitCycles, clearOutput, monitor);  
	    }
		
		return responseList;
    }
    
    /**
     * Prepare a remote command shell
     * @param remoteCommandOperator 
     * @param commandString String
     * @param monitor IProgressMonitor
     * @throws Exception
     */
    public static void prepareCommandShell(Object remoteCommandOperator, String commandString, IProgressMonitor monitor) throws Exception{
    	
    	if(remoteCommandOperator instanceof DBBzCommandOperation){
    		DBBzCommandOperation cmdOp = (DBBzCommandOperation) remoteCommandOperator;

            cmdOp.runShell(monitor);
            cmdOp.sendSingleCommandToShell(commandString, monitor);
    	}
    }
    
    /**
     * Runs a given command inside a remote command operator console
     * @param remoteCommandOperator Object
     * @param exportString String
     * @param commandString String
     * @param monitor IProgressMonitor
     * @throws Exception
     */
	public static void runCommand(Object remoteCommandOperator, String exportString, String commandString, IProgressMonitor monitor) throws Exception{
    	
    	if(remoteCommandOperator instanceof DBBzCommandOperation){
    		DBBzCommandOperation cmdOp = (DBBzCommandOperation) remoteCommandOperator;

            cmdOp.runCommandInShell(exportString, commandString, false, monitor);
    	}
    }
    
    /**
     * Searches for the number of the unix shell prompt count in remote command operator output
     * @param remoteCommandOperator Object
     * @param commandOutput ArrayList<Object>
     * @return int
     */
    public static int commandPromptCount(Object remoteCommandOperator, ArrayList<Object> commandOutput){
    	int promptCounter = 0;
    	
    	if(remoteCommandOperator instanceof DBBzCommandOperation){
    		DBBzCommandOperation cmdOp = (DBBzCommandOperation) remoteCommandOperator;

            promptCounter = cmdOp.commandPromptCount(commandOutput);

    	}
    	
    	return promptCounter;
    }
    
    /**
     * Method to display the Remote ErrorList
     */
    public static void displayRemoteErrorList(){
    
	    IWorkbench w = PlatformUI.getWorkbench();
	    IWorkbenchWindow win = null;
	    if(w != null){
	    	win = w.getActiveWorkbenchWindow();
	    }
	    if(win != null){
	    	if(win.getActivePage()!= null) {
	    		try {
	    			win.getActivePage().showView("com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView"); //$NON-NLS-1$
	    		} catch (PartInitException e) {
	    			//Can't open the ErrorList view
	    		}
	    	}
	    }
	    else {
	    	// Need to get the first window with an active page and display the Error list on it.
	    	Display display = Display.getDefault();
			if (display != null) {
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						// This runs later on the UI thread. It shows the view on the first window
						// that has an active page.
						IWorkbenchWindow[] windows = DBBzIntegrationPlugin.getDefault().getWorkbench()
								.getWorkbenchWindows();
						if (windows != null) {
							for (int i = 0; i < windows.length; i++) {
								IWorkbenchPage page = windows[i].getActivePage();
								if (page != null) {
									try {
										page.showView("com.ibm.tpf.connectionmgr.errorlist.zOSErrorListView"); //$NON-NLS-1$
										break;
									} catch (PartInitException e) {
										// Stops at the first failure instead of trying the
										// remaining windows.
										break; // break out if a part could not be initialized...
													// something is very wrong, let's not loop more
									}
								}

							}
						}
					}
				});
			}
		}
    }
	public static List<String> getAbsolutePathsForBuildPath() {

		List<String> absPathsToAdd = new ArrayList<String>();

		IProject[] allProjects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		for (IProject project : allProjects) {
			try {
				if (project.hasNature("com.ibm.ftt.dbbz.integration.dbbzprojectnature")) { //$NON-NLS-1$
					IPath test = project.getLocation();
					IResource[] members = project.members();
					for (IResource member : members) {
						// Each top-level folder of every DBB project is added as an absolute OS
						// path. Files at the project root and deeper folders are not added.
						if (member instanceof IContainer) {
							absPathsToAdd.add(test.append(member.getProjectRelativePath()).toOSString());
						}

					}
				}
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, "DBBzUserBuildUtil.getAbsolutePathsForBuildPath(): Unable to obtain the nature for project " + project.getName(), "com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return absPathsToAdd;

	}

	public static String formBuildPath(List<String> absPathsToAdd) {

		StringBuffer sBuf = null;

		String retStr = ""; //$NON-NLS-1$
		if (absPathsToAdd != null && !absPathsToAdd.isEmpty()) {
			sBuf = new StringBuffer(absPathsToAdd.get(0));
			for (int i = 1; i < absPathsToAdd.size(); i++) {

				// The separator is the local JVM's, ":" on Unix and ";" on Windows. ["/a", "/b"]
				// gives "/a:/b" on Unix.
				sBuf.append(System.getProperty("path.separator") + absPathsToAdd.get(i)); //$NON-NLS-1$

			}
		}

		if (sBuf != null)
			retStr = sBuf.toString();

		LogUtil.log(IStatus.INFO,
				"DBBzUserBuildUtil.formBuildPath(): Build path returned: /n <" + retStr //$NON-NLS-1$
						+ ">", //$NON-NLS-1$
				"com.ibm.ftt.dbbz.integration"); //$NON-NLS-1$

		return retStr;
	}
	
	/** The separator of a stored user selected build: the file's full path, then the ZAPP build's name. */
	public static final String DBB_BUILD_DETAILS_SEPARATOR = "|"; //$NON-NLS-1$

	/**
	 * The user builds (profiles of type dbb) of the ZAPP document, in the document's order.
	 */
	public static List<com.ibm.zapp.schema.Profile> getDBBProfileDetails(com.ibm.zapp.parser.ZappDocumentInstance zappInstance) {
		List<com.ibm.zapp.schema.Profile> profiles = new ArrayList<com.ibm.zapp.schema.Profile>();
		for (com.ibm.zapp.schema.Profile profile : zappInstance.getProfiles()) {
			if ("dbb".equalsIgnoreCase(profile.getType()) && profile.getName() != null) { //$NON-NLS-1$
				profiles.add(profile);
			}
		}
		return profiles;
	}

	/**
	 * A stored user selected build as its file path (index 0) and ZAPP build name (index 1); a build name of ""
	 * when the entry has none.
	 */
	public static String[] convertDBBBuildDetailsToArray(String buildDetails) {
		int separator = buildDetails.lastIndexOf(DBB_BUILD_DETAILS_SEPARATOR);
		if (separator < 0) {
			return new String[] { buildDetails, "" }; //$NON-NLS-1$
		}
		return new String[] { buildDetails.substring(0, separator), buildDetails.substring(separator + 1) };
	}

	/**
	 * Writes the line to the user build console (cleared first when asked) and shows the console.
	 */
	public static void writeToConsole(String line, boolean clearConsole) {
		org.eclipse.ui.console.IConsoleManager manager = org.eclipse.ui.console.ConsolePlugin.getDefault().getConsoleManager();
		org.eclipse.ui.console.MessageConsole console = null;
		for (org.eclipse.ui.console.IConsole existing : manager.getConsoles())
			if (existing instanceof org.eclipse.ui.console.MessageConsole && Messages.GitUserBuildJob_Console_Title.equals(existing.getName()))
				console = (org.eclipse.ui.console.MessageConsole) existing;
		if (console == null) {
			console = new org.eclipse.ui.console.MessageConsole(Messages.GitUserBuildJob_Console_Title, null);
			manager.addConsoles(new org.eclipse.ui.console.IConsole[] { console });
		}
		if (clearConsole)
			console.clearConsole();
		console.newMessageStream().println(line);
		manager.showConsoleView(console);
	}

	/**
	 * Walks up from the member's folder looking for the attribute file, up to the enclosing git repository root.
	 *  
	 * @param mainMember
	 * @return the attribute file path, or null if none was found inside a git repository
	 */
	public static String findAttributesFile(IResource mainMember) {

		// The search starts beside the member. Each round drops the file name and one folder, so
		// the attribute file and a .git folder are checked at every level going up.
		IPath path = mainMember.getLocation().removeLastSegments(1);
		String attributeFile = store.getString("com.ibm.ftt.dbbz.integration.ENCODING_ATTRIBUTE_FILE"); //$NON-NLS-1$
		path = path.append(attributeFile);
		boolean hasAttributeFile = false;
		boolean isGitProject = false;
		IPath attributePath = null;
		while (path != null && !path.isEmpty()) {
			File attr = new File(path.toString());
			// The highest attribute file found on the way up to the level where .git was found is
			// the one returned.
			if (attr.isFile() && !isGitProject) {
				// the attribute file only counts if a git repository is found above it
				hasAttributeFile = true;
				attributePath = path;
			}
			File gitFolder = new File(path.removeLastSegments(1).append(".git").toString()); //$NON-NLS-1$
			if (gitFolder.isDirectory()) {
				isGitProject = true;
				break;
			}
			// The loop stops at the file system root. Without a .git folder anywhere above, the
			// result is null even when an attribute file exists.
			path = path.removeLastSegments(2);

			if (path.isRoot()) {
				break;
			}
			path = path.append(attributeFile);
		}

		if (!isGitProject) {
			hasAttributeFile = false;
		}
		return hasAttributeFile ? attributePath.toOSString() : null;
	}
	
	public static String readInputStream(InputStream inputStream) {
		StringBuffer contents = new StringBuffer(""); //$NON-NLS-1$
		String returnStr = ""; // $NON-NLS-1$

		try {
			// The reader uses the JVM's default charset, not the file's encoding.
			Reader fileReader = new InputStreamReader(inputStream);
			final char[] chunk = new char[1024];
			try {
				int charsRead;
				while ((charsRead = fileReader.read(chunk)) != -1) {
					contents.append(chunk, 0, charsRead);
				}
			} finally {
				fileReader.close();
			}
		} catch (Exception e) {
			// On a read failure the result is an empty string, and any partial content is dropped.
			contents = null;
		}
		if (null != contents) {
			returnStr = contents.toString();
		}
		return returnStr;
	}
	
	
	/**
	 * Lexes a COBOL or PL/I source file to collect the include files it references
	 * and stores them as a persistent property on the file.
	 * 
	 * @return String a list of comma separated include files
	 */
	@SuppressWarnings("null")
	public static String updateIncludeFiles(IFile file) {

		String cobolTypeStr = "COBOL Source File"; //$NON-NLS-1$
		String pliTypeStr = "PL/I Source File"; //$NON-NLS-1$
		String listOfIncludeFiles = ""; //$NON-NLS-1$

		QualifiedName qKey = new QualifiedName("com.ibm.systemz.editor", "LEXED_INCLUDE_FILES"); //$NON-NLS-1$ //$NON-NLS-2$
		IContentDescription fileDescription = null;
		IContentType contentType = null;
		String contentName = ""; // $NON-NLS-1$

		try {
			fileDescription = file.getContentDescription();
			if (fileDescription != null) {
				contentType = fileDescription.getContentType();
			}
			if (contentType != null) {
				contentName = contentType.getName();
			}
		} catch (Exception e) {
			// do nothing file content type not found.
		}

		if (null != contentName) {
			try {

				if (contentName.toLowerCase().trim().equals(cobolTypeStr.toLowerCase())) {
					// Create a CobolParse Controller and switch into the file Parse Resource.
					CobolParseController cpc = new CobolParseController();
					MessageHandler mh = new DBBzMessageHandler();
					// The stored lists are cleared first, so a file whose lex finds no includes
					// ends up with no property instead of a stale one.
					file.setPersistentProperty(qKey, null);
					file.setSessionProperty(qKey, null);
					cpc.setParseResource(file);
					cpc.initialize(file.getFullPath(), mh);
					String fileContentStr = readInputStream(file.getContents());
					IProgressMonitor monitor = new NullProgressMonitor();
					// The lexer is expected to leave the include list in the session property that
					// is read next. Only a non-empty list is persisted.
					cpc.doInitialLex(fileContentStr, false, monitor);
					listOfIncludeFiles = (String) file.getSessionProperty(qKey);
					if (listOfIncludeFiles != null && !listOfIncludeFiles.isEmpty())
						file.setPersistentProperty(qKey, listOfIncludeFiles);

				}
				// The content type names are compared ignoring case and surrounding spaces. Any
				// failure here returns whatever list was read before it, or "".
				if (contentName.toLowerCase().trim().equals(pliTypeStr.toLowerCase())) {
					// Create a PL1 Parse controller and switch into the file Parse Resource.
					Pl1ParseController pl1pc = new Pl1ParseController();
					MessageHandler mh = new DBBzMessageHandler();
					file.setPersistentProperty(qKey, null);
					file.setSessionProperty(qKey, null);
					pl1pc.setParseResource(file);
					pl1pc.initialize(file.getFullPath(), mh);
					String fileContentStr = readInputStream(file.getContents());
					IProgressMonitor monitor = new NullProgressMonitor();
					pl1pc.doInitialLex(fileContentStr, false, monitor);
					listOfIncludeFiles = (String) file.getSessionProperty(qKey);
					if (listOfIncludeFiles != null && !listOfIncludeFiles.isEmpty())
						file.setPersistentProperty(qKey, listOfIncludeFiles);

				}

			} catch (Exception e) {
				// do nothing file couldn't be parsed
			}

		}
		return listOfIncludeFiles;
	}
	
	/**
	 * Adds the standard accessible listener to the given button
	 * 
	 * @param button              Button
	 * @param labelText           String
	 */
	public static void addBrowseButtonAccessibleListener(Button button, String labelText) {
		
		AccessibleListener accessibleListener = new AccessibleListener() {
			public void getDescription(AccessibleEvent arg0) {
				arg0.result = labelText + Messages.UserBuildWizardPage_BrowseBuildDefButton;
			}
			
			public void getHelp(AccessibleEvent arg0) {
				arg0.result = null;
			}
			
			public void getKeyboardShortcut(AccessibleEvent arg0) {
				arg0.result = null;
			}
			
			public void getName(AccessibleEvent arg0) {
				arg0.result = labelText + Messages.UserBuildWizardPage_BrowseBuildDefButton;
			}
		};
		
		button.getAccessible().addAccessibleListener(accessibleListener);
		
	}
	
	// First check the file's content type, then check the spec file
	public static String[] getExtensionsForDependencies(IFile file) {

		IContentTypeManager contentTypeManager = Platform.getContentTypeManager();

		String contentId;
		String [] specs;
		
		try {
			IContentDescription d = file.getContentDescription();
			if (d == null) {
				return new String[0];
			}
			IContentType t = d.getContentType();
			if (t == null) {
				return new String[0];
			}
			contentId = t.getId();
			
			// These are the file's own content type extensions. They are returned only when the
			// type is not one of the COBOL, PL/I or assembler types below.
			specs = file.getContentDescription().getContentType().getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
			
			if (contentId == null) {
				return new String[0];
			}

		} catch (CoreException e) {
			return new String[0]; 
		}
		
		// A COBOL source or copybook gets the extensions of both COBOL types, main first, then
		// copybook. PL/I below does the same with its main and include types.
		if (contentId.equalsIgnoreCase(CobolMainId) || contentId.equalsIgnoreCase(CobolInclId)) {
	
			String[] s1 = contentTypeManager.getContentType(CobolMainId).getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
			String[] s2 = contentTypeManager.getContentType(CobolInclId).getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
			String[] extensions = new String[s1.length + s2.length];
			System.arraycopy(s1, 0, extensions, 0, s1.length);
			System.arraycopy(s2, 0, extensions, s1.length, s2.length);
			return extensions;
	
		} else if (contentId.equalsIgnoreCase(PliMainId) || contentId.equalsIgnoreCase(PliInclId)) {
	
			String[] s1 = contentTypeManager.getContentType(PliMainId).getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
			String[] s2 = contentTypeManager.getContentType(PliInclId).getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
			String[] extensions = new String[s1.length + s2.length];
			System.arraycopy(s1, 0, extensions, 0, s1.length);
			System.arraycopy(s2, 0, extensions, s1.length, s2.length);
			return extensions;
	
		} else if (contentId.equalsIgnoreCase(AsmId)) {
			
	
			return contentTypeManager.getContentType(AsmId).getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
		}

		return specs;
	}
}
