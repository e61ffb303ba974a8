/*
 * Runs a local syntax check of one selected z/OS COBOL or PL/I resource from a workbench action.
 * run stores the selected logical resource and schedules a job. invokeOperation reads the stored
 * compile dependencies and shows them in a dialog on the UI thread. It can then refresh those
 * dependencies and write them back to the resource properties. Next it downloads the needed
 * resources and builds the local compile options through populateLocalCompileOptions. Last, it
 * hands off to DefaultLocalSyntaxChecker. The dialog result, the selected resource and the
 * accumulated error status are kept in fields shared across these steps, so run must set the
 * logical resource before the refresh step reads it.
 */
package com.ibm.ftt.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.impl.compilers.TraceUtil;
import com.ibm.ftt.projects.local.builders.utils.PBParsingUtil;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.projects.local.builders.utils.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultGetDependencies;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultLocalCompileOptions;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultLocalSyntaxChecker;
import com.ibm.ftt.services.syntaxcheck.ILocalCompileOptions;
import com.ibm.ftt.syntaxcheck.ISyntaxCheck;
import com.ibm.ftt.syntaxcheck.ZOSRemoteLocalSyntaxChecker;
import com.ibm.ftt.syntaxcheck.ZOSSyntaxCheckFactory;
import com.ibm.ftt.ui.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.actions.core.ActionsPlugin;
import com.ibm.ftt.ui.actions.wizards.CheckDependenciesMessageDialog;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class PBRemoteLocalSyntaxAction extends SelectionListenerAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 0000-000, Copyright Example Corp. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	

	/**
	 * Set from the resource argument of invokeOperation just before the local check starts; fRoot
	 * and fMonitor are set alongside it.
	 */
	protected IResource fResource;

	protected String fRoot;

	protected IProgressMonitor fMonitor;

	/**
	 * Taken from the active workbench window when the action is constructed, and reused as the
	 * parent of every dialog the operation opens.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

	protected String fPostParms;

	protected PBParsingUtil fParsingUtil = new PBParsingUtil();

	protected PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();

	protected ServicesUtil fServicesUtil = new ServicesUtil();

	/**
	 * Obtained by the "remoteLocal" key; invokeOperation casts it to ZOSRemoteLocalSyntaxChecker
	 * for every call, so the factory must return that type for this key.
	 */
	protected ISyntaxCheck syntaxChecker = ZOSSyntaxCheckFactory
			.getSyntaxCheckFactory().getSyntaxChecker("remoteLocal"); //$NON-NLS-1$

	IStructuredSelection selection = null;

	/**
	 * Created lazily by recordError and merged into on each later call; nothing in this class
	 * resets it, so errors accumulate for the life of the action.
	 */
	private MultiStatus errorStatus;

	

	/**
	 * Holds the stored refresh time read before the dialog, and is replaced with the current time
	 * after a successful dependency refresh.
	 */
	protected String lastRefreshTimeStamp;
	
	private int uiSelection=0; //0--No, 1--Yes, 2--Cancel

	/**
	 * Written from inside the syncExec runnable because an anonymous class cannot assign a local
	 * variable; starts at 1 so an unopened dialog counts as Cancel.
	 */
	private int status = 1; // 0 --OK, 1--Cancel

	

	public final static String EMPTY = ""; //$NON-NLS-1$

	public final static String SINGLE_SPACE = " "; //$NON-NLS-1$

	protected ZOSLocalBuildUtil fBuildUtil = ZOSLocalBuildUtil.getBuildUtil();

	private IResource _fResourceToSyntaxCheck = null;

	/**
	 * Set by run from the selection and used as the target of the dependency refresh and property
	 * update.
	 */
	private LZOSResource _fLResourceToSyntaxCheck = null;

	/**
	 * Rebuilt on every invokeOperation call, either with the stored dependencies or as an error
	 * dialog when none are stored.
	 */
	protected CheckDependenciesMessageDialog checkDependenciesMessageDialog = null;

	/**
	 * The selection is kept as given; run reads it each time the action executes.
	 */
	public PBRemoteLocalSyntaxAction(String label, IStructuredSelection selection) {
		super(label);
		this.selection = selection;
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this,"com.ibm.etools.zoside.infopop.prvm0014"); //$NON-NLS-1$
	}

	protected void invokeOperation(IResource _resource,IProgressMonitor monitor)
			throws CoreException {
		String currentDependencies = null;
		IResourceProperties properties2 = null;
		try {
			currentDependencies = ((ZOSRemoteLocalSyntaxChecker) syntaxChecker).getCompileDependencies(_resource);
			lastRefreshTimeStamp = ((ZOSRemoteLocalSyntaxChecker) syntaxChecker).getLastRefreshTimeStamp(_resource);
			// An empty string or a single space both mean no stored dependencies, which leads to
			// the error-style dialog instead of the details dialog.
			if (!currentDependencies.equalsIgnoreCase(EMPTY) && !currentDependencies.equals(SINGLE_SPACE)){
				checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(
						shell);
				// The timestamp is shown only when one was stored; a null or empty value leaves
				// the dialog without it.
				if (lastRefreshTimeStamp != null && !lastRefreshTimeStamp.equals(EMPTY)){
				    	checkDependenciesMessageDialog.setLastRefreshTimeStamp(lastRefreshTimeStamp);
				}
				checkDependenciesMessageDialog.setDetailsTextMessage(currentDependencies);

			} else {
				checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(
						shell, UIActionsResources.CheckDependenciesMessageDialog_message2, MessageDialog.ERROR, false);
			}
		} catch (CoreException ce) {
			ce.printStackTrace();
			throw ce;
		}
		
		// syncExec blocks this worker thread until the dialog closes on the UI thread, so status
		// is set before the checks below read it.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				status = checkDependenciesMessageDialog.open();
			}
		});
		
		if (this.status==0) // value of status returned from open() via run() will be assigned to this.status
			uiSelection=checkDependenciesMessageDialog.getSelection();
		
		// Only OK continues; any other status falls through to the else branch at the end of the
		// block and returns without a syntax check.
		if(this.status==0){ //OK Pressed
			if(uiSelection == 1){
				// invoke generic services' get dependencies API for refresh of z/OS artifact's dependencies
				DefaultGetDependencies getDependenciesObject = new DefaultGetDependencies();
				String newDependencies = "";
				try {
					Vector dependenciesVector = getDependenciesObject
							.getDependencies(_fLResourceToSyntaxCheck,
									fServicesUtil
											.populatePropertiesObject(_fLResourceToSyntaxCheck),
									monitor);
					if (dependenciesVector != null) {
						for (int i = 0; i < dependenciesVector.size(); i++) {
							String dependency = (String) dependenciesVector.elementAt(i);
							// Joins the entries with a trailing space each, so ["A.CPY", "B.CPY"]
							// becomes "A.CPY B.CPY ".
							newDependencies = newDependencies+dependency+SINGLE_SPACE;
						}
					}
					// The new refresh time is taken only after getDependencies returns without an
					// exception, so a failed refresh keeps the old time.
					lastRefreshTimeStamp = Calendar.getInstance().getTime().toString();		
				} catch (OperationFailedException e) {
					// On failure the error is shown and the method returns, so neither the
					// properties nor the syntax check are touched.
					recordError(e);
					// display error dialog
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
			    			if (errorStatus != null) {
			    				ErrorDialog.openError(shell, getSyntaxProblemsTitle(), null, errorStatus);
							}
						}
					});
					return;
				}
				
				// An empty result is stored as a single space, the same value the check at the top
				// of this method treats as no dependencies.
				if (newDependencies == EMPTY){newDependencies = " ";}
			
				// update dataset attribute with new dependencies
				properties2 = ResourcePropertiesManager.INSTANCE
						.getResourceProperties(_fLResourceToSyntaxCheck);
				// Only COBOL or PL/I resources get their dependency properties written; COBOL wins
				// when both tests would match.
				if(fBuildUtil.isCobolType(_resource)) {
					properties2.setProperty("COBOL_COMPILE_DEPENDENCIES", newDependencies); //$NON-NLS-1$
					properties2.setProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp); //$NON-NLS-1$
				}
				else if(fBuildUtil.isPliType(_resource)) {
					properties2.setProperty("PLI_COMPILE_DEPENDENCIES", newDependencies); //$NON-NLS-1$
					properties2.setProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp); //$NON-NLS-1$
				}
		}			
		// Progress is reported in two steps of 5000, one here after the dependency stage and one
		// after the syntax check.
		monitor.worked(5000);
		((ZOSRemoteLocalSyntaxChecker) syntaxChecker).downloadRequiredResources(_resource);
		// The preference decides whether resources from the sub-project are downloaded in addition
		// to the resource's own required files.
		boolean remoteFileSyntaxCheckingEnabledOld = ActionsPlugin.getDefault()
		.getPreferenceStore().getBoolean("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY"); //$NON-NLS-1$
		Trace.trace(this, "com.ibm.ftt.resources.core",
			1, "Support local syntax check against remote COBOL and PL/I files when the dependent file(s) is added to sub-project.: "
			+ remoteFileSyntaxCheckingEnabledOld); //$NON-NLS-1$ //$NON-NLS-2$
		
		if (remoteFileSyntaxCheckingEnabledOld) {
			((ZOSRemoteLocalSyntaxChecker) syntaxChecker).downloadRequiredProjectResources(_resource);
		}
		} else {
			// Reached when the dialog was cancelled; no resources are downloaded and no check is
			// run.
			return;
		}
		//Lets invoke the syntax check from the service
		String root = System.getProperty("java.home"); //$NON-NLS-1$
		// Appends a backslash to the Java home path, so "C:\jre" becomes "C:\jre\".
		root += "\\"; //$NON-NLS-1$
		fResource = _resource;
		fMonitor = monitor;
		fRoot = root;

		// options is null when the file has no extension; it is passed on unchanged.
		ILocalCompileOptions options = populateLocalCompileOptions(_resource);
		DefaultLocalSyntaxChecker local = new DefaultLocalSyntaxChecker();
		local.invokeSyntaxCheckOperation(_resource, options, monitor, null);  //invoke actual syntax check
		monitor.worked(5000);
	}
	
	/**
	 * Builds compile, preprocessor and environment settings for a local compile of a COBOL or PL/I
	 * file. A resource that is not an IFile gets an options object with empty option strings and
	 * null environment arrays.
	 */
	private ILocalCompileOptions populateLocalCompileOptions(IResource currentResource) {
		DefaultLocalCompileOptions options = new DefaultLocalCompileOptions();
		boolean isCobolType = false;
		boolean isPLIType = false;
		String compileOptions = EMPTY;
		String preProcOptions = EMPTY;
		String[] systemEnv = null;
		String[] userEnvVars = null;

		CoreCompileUtils coreCompileUtils = new CoreCompileUtils();
		if (currentResource instanceof IFile) {
			String fileExt = currentResource.getFileExtension();

			// A file without an extension yields null rather than an options object.
			if (fileExt == null || fileExt.equalsIgnoreCase("")) { //$NON-NLS-1$
				LogUtil
						.log(
								4,
								"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() File Extension is Empty, hence returning", //$NON-NLS-1$
								"com.ibm.ftt.ui.actions"); //$NON-NLS-1$
				return null;

			}

			isCobolType = fBuildUtil.isCobolType(currentResource);
			isPLIType = fBuildUtil.isPliType(currentResource);

			compileOptions = fBuildUtil.getCompileOptions(currentResource,
					isCobolType, isPLIType, true);

			// NOCOMPILE is prepended only when options exist. For COBOL the prefix " -qNOCOMPILE,"
			// is exactly three characters longer than "NOCOMPILE,", which the CICS rewrites below
			// rely on.
			if (!compileOptions.equalsIgnoreCase(EMPTY)) {
				if (isPLIType)
					compileOptions = "  NOCOMPILE" + "," + compileOptions; //$NON-NLS-1$
				else
					compileOptions = " " + "-qNOCOMPILE" + "," + compileOptions; //$NON-NLS-2$ //$NON-NLS-1$
			}
			preProcOptions = fBuildUtil.getPreProcessorOptions(currentResource,
					isCobolType, isPLIType);

			// The prefix is added even when no preprocessor options exist, giving "-PP";
			// "SUBSYS(CICSTNT)" becomes "-PPSUBSYS(CICSTNT)".
			preProcOptions = ("-PP") + preProcOptions; //$NON-NLS-1$

			Vector envVarVec = fBuildUtil.getEnvVars(currentResource,
					isCobolType, isPLIType, null);

			// get region environment variables
			systemEnv = Environment.getInstance().get();
			

			if (isCobolType) {
				// The CICS translator is switched on only for COBOL files that are both remote and
				// CICS files.
				if (fBuildUtil.isRemote(currentResource)
						&& fBuildUtil.isCICSFile(currentResource)) {
					options.setInvokeCICSTranslator(true);

					if (coreCompileUtils.isIntegratedCICSInstalled(systemEnv)) {
					    String containsEmbeddedSQL = null;
						if(!fBuildUtil.isRemote(currentResource)){
							IResourcePropertiesInput props = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(currentResource);
							containsEmbeddedSQL = props.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
						}else{
							containsEmbeddedSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(currentResource,"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
							Trace.trace(this,"com.ibm.ftt.resources.core"
									, 1
									, "PBRemoteLocalSyntaxAction.populateLocalCompileOptions() : containsEmbeddedSQL for remote file = "+containsEmbeddedSQL);
						}

						// With integrated CICS the user's preprocessor options are dropped and
						// only the bare "-PP" remains.
						preProcOptions = "-PP";

						if (!(compileOptions == null)
								&& !compileOptions.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
							// THREAD is left out only when the embedded-SQL flag reads "TRUE" in
							// any case. substring(3) drops " -q" from the COBOL prefix, so "
							// -qNOCOMPILE,X" becomes "-qCICS('CTS31'),THREAD,NOCOMPILE,X".
							if(containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")){
								compileOptions = "-qCICS('CTS31')" + ","
									+ compileOptions.substring(3,
											compileOptions.length());
							}else{
								compileOptions = "-qCICS('CTS31'),THREAD" + ","
									+ compileOptions.substring(3,
											compileOptions.length());
							}							
						} else{
							if(containsEmbeddedSQL != null && containsEmbeddedSQL.equalsIgnoreCase("TRUE")){
								compileOptions = "-qCICS('CTS31')";
							}else{
								compileOptions = "-qCICS('CTS31'),THREAD";
							}							
						}
						
					}

				}
				
				// When hasMinusPinPreprocOpts accepts the preprocessor string and no CICS compile
				// option is present, CICS moves into the compile options. The same three-character
				// cut applies, so " -qNOCOMPILE,X" becomes "-qCICS,THREAD,NOCOMPILE,X".
				if (coreCompileUtils.hasMinusPinPreprocOpts(preProcOptions) && !coreCompileUtils.containsCICSOpts(compileOptions)) {
					preProcOptions = "-PP"; 

					if (!(compileOptions == null)
							&& !compileOptions.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
						compileOptions = "-qCICS,THREAD" + ","
								+ compileOptions.substring(3,
										compileOptions.length());
					} else
						compileOptions = "-qCICS,THREAD"; //$NON-NLS-1$
				}
				
				// Check to see if user specified CTS31.
				// If so, make sure TXSeries 6.1 is installed
				if (coreCompileUtils.containsCICSCTSxxOpts(compileOptions,"CTS31")) { //$NON-NLS-1$
					// Each CICS check below resets the preprocessor string to "-PP" and warns, but
					// goes on, when integrated CICS is not installed.
					preProcOptions = "-PP"; //$NON-NLS-1$
					if (!coreCompileUtils.isIntegratedCICSInstalled(systemEnv)) {
						coreCompileUtils.displayTXSeries61NotInstalled();
						LogUtil
							.log(
								4,
								"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed.", //$NON-NLS-1$
								"com.ibm.ftt.ui.actions" //$NON-NLS-1$
							);
							
					}
				}
				
				// Check for CTS32 as well
				if (coreCompileUtils.containsCICSCTSxxOpts(compileOptions,"CTS32")) { //$NON-NLS-1$
					preProcOptions = "-PP";
					if (!coreCompileUtils.isIntegratedCICSInstalled(systemEnv)) {
						coreCompileUtils.displayTXSeries61NotInstalled();
						LogUtil
							.log(
								4,
								"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed.", //$NON-NLS-1$
								"com.ibm.ftt.ui.actions" //$NON-NLS-1$
							);
							
					}
				}

				// Check to see if user specified CICS.
				// If so, make sure CICS is installed
				if (coreCompileUtils.containsCICSOpts(compileOptions)) {
					preProcOptions = "-PP"; //$NON-NLS-1$
					if (!coreCompileUtils.isIntegratedCICSInstalled(systemEnv)) {
						coreCompileUtils.displayTXSeries61NotInstalled();
						LogUtil
							.log(
								4,
								"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.", //$NON-NLS-1$
								"com.ibm.ftt.ui.actions" //$NON-NLS-1$
							);
							
					}
				}

			}

			//-PPSUBSYS(CICSTNT)...
			if (isPLIType
					&& fBuildUtil
							.isPreProcChecked(currentResource, isCobolType, isPLIType)) {
				// Any PL/I file with the preprocessor option checked gets the translator, whether
				// or not the file is remote.
				options.setInvokeCICSTranslator(true);

				// SUBSYS and CICSTNT are matched case-insensitively anywhere in the string. With
				// both present the TXSeries preprocessor is required; otherwise the Transaction
				// Server preprocessor is.
				if (preProcOptions != null
						&& preProcOptions.toUpperCase().indexOf("SUBSYS") > -1 //$NON-NLS-1$
						&& preProcOptions.toUpperCase().indexOf("CICSTNT") > -1) { //$NON-NLS-1$

					if (!coreCompileUtils.preprocessorTXSeriesAvailable()) {
						final String cicsNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;

						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								Display display = Display.getCurrent();
								// The parent is the current display's active shell, which can be
								// null; the message box is still opened.
								Shell shell = (display == null) ? null : display
										.getActiveShell();
								MessageBox box = new MessageBox(shell,
										SWT.ICON_ERROR);
								box.setText(cicsNotFoundMsg);
								box.setMessage(cicsNotFoundMsg);
								box.open();
							}
						});

						// The missing-preprocessor case is shown and traced, but option building
						// continues and returns options as usual.
						TraceUtil.log(CorePluginResources.cicsTXNotFoundMsg,
								TraceUtil.DEBUG);
					}
				} else {
					if (!coreCompileUtils.preprocessorTransactionServerAvailable()) {
						final String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;

						// display message box (PC-side msg)
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								Display display = Display.getCurrent();
								Shell shell = (display == null) ? null : display
										.getActiveShell();
								MessageBox box = new MessageBox(shell,
										SWT.ICON_ERROR);
								box.setText(cicsNotFoundMsg);
								box.setMessage(cicsNotFoundMsg);
								box.open();
							}
						});

						TraceUtil.log(CorePluginResources.cicsNotFoundMsg,
								TraceUtil.DEBUG);
					}
				}
			}

			// The environment is first adjusted for compile and link, then percent variables are
			// resolved against the system environment captured above.
			envVarVec = fBuildUtil.adjustEnvVarsForCompileAndLink(
					currentResource, envVarVec);

			//Modify env variables vector based on the system environment and add "%" variables if necessary. 
			envVarVec = fBuildUtil.removePercentVarsFromEnv(envVarVec, systemEnv);

			//convert Vector of user defined env variables to array.
			userEnvVars = new String[envVarVec.size()];
			// Copies the vector into an array of the same size, relying on every element being a
			// String.
			for (int i = 0; i < envVarVec.size(); i++) {
				userEnvVars[i] = (String) envVarVec.elementAt(i);
			}                   

		}

		//set information in the options object
		options.setCompileOptions(compileOptions);
		options.setCICSTranslatorOptions(preProcOptions);
		options.setSystemEnvironmentVariables(systemEnv);
		options.setUserEnvironmentVariables(userEnvVars);

		return options;
	}
	
	/**
	 * Executes the action on the currently selected resources.
	 */
	public void run() {
		Iterator i = selection.iterator();
		// A multiple selection is ignored; with one element the loop leaves that element, cast to
		// LZOSResource, in the field.
		if (selection.size() > 1) {
			return;
		}
		while (i.hasNext()) {
			_fLResourceToSyntaxCheck = (LZOSResource) i.next();
		}
		String jobTitle = NLS.bind(
			UIActionsResources.RemoteLocalSyntaxCheck_title, _fLResourceToSyntaxCheck.getName());

		// The job is given the logical resource and a title bound with its name.
		RemoteLocalSyntaxJob job = new RemoteLocalSyntaxJob(jobTitle, _fLResourceToSyntaxCheck);
		job.schedule();
	}
	
	private IResource getResourceToSyntaxCheck() {	
		return _fResourceToSyntaxCheck;
	}
	
	/**
	 * A CoreException from invokeOperation is logged at error level and not rethrown, so callers
	 * see a normal return.
	 */
	final void execute(IProgressMonitor monitor) {
		try {
			invokeOperation(getResourceToSyntaxCheck(), monitor);
		} catch (CoreException ce) {
			LogUtil.log(IStatus.ERROR,"PBRemoteLocalSyntaxAction.execute() - CoreException while invoking the syntaax check operation"+ce,"com.ibm.ftt.ui.actions",ce); //$NON-NLS-1$
		};
	}
	
	
	
	/**
	 * Returns the title to display in dialogs with syntax problems
	 * @return the title
	 */
	public String getSyntaxProblemsTitle() {
		// Used as the dialog title when a dependency refresh fails.
		return UIActionsResources.RefreshDependenciesSyntaxError_syntaxProblemTitle;
	}

	/**
	 * Records an exception in the error status that is later used
	 * to display error messages.
	 * @param e the original exception
	 * @return the status object describing the error
	 */
	public MultiStatus recordError(CoreException e) {
		// The status is created once with the error severity and the message from
		// getSyntaxProblemsMessage. Each call merges the exception's status into it and returns
		// the same object.
		if (errorStatus == null) {
			errorStatus = new MultiStatus(
				"org.eclipse.ui.ide", IStatus.ERROR, getSyntaxProblemsMessage(), null); //$NON-NLS-1$
		}
		errorStatus.merge(e.getStatus());
		return errorStatus;
	}
	
	/**
	 * Returns the message to display in dialogs that detail syntax problems
	 * @return the message
	 */
	public String getSyntaxProblemsMessage() {
		// Also used as the top-level message of the MultiStatus that recordError creates.
		return UIActionsResources.RefreshDependenciesSyntaxError_syntaxProblemMessage;
	}		

}
