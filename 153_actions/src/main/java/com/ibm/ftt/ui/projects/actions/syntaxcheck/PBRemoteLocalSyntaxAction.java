/*
 * Checks the syntax of one selected source resource locally, after first settling its compile
 * dependencies. run takes the single selected element and schedules a RemoteLocalSyntaxJob for it.
 * execute forwards to invokeOperation, which asks the user through a
 * CheckDependenciesMessageDialog whether to refresh the stored dependencies, can recompute and
 * save them as resource properties, downloads the needed files, and then hands the resource to
 * DefaultLocalSyntaxChecker. The options for that check come from populateLocalCompileOptions,
 * which turns the configured compile, preprocessor and environment settings into NOCOMPILE and
 * CICS options, with extra CICS handling for COBOL and preprocessor handling for PL/I. UI work
 * runs on the display thread through syncExec, and results come back through fields such as status
 * and errorStatus.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePluginResources;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.core.impl.compilers.Environment;
import com.ibm.ftt.core.impl.compilers.TraceUtil;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultGetDependencies;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultLocalCompileOptions;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultLocalSyntaxChecker;
import com.ibm.ftt.services.syntaxcheck.ILocalCompileOptions;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsPlugin;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ISyntaxCheck;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSRemoteLocalSyntaxChecker;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSSyntaxCheckFactory;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.CheckDependenciesMessageDialog;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * The check for one selection flows through the instance fields below, which keep their values
 * between runs of the same action.
 */
public class PBRemoteLocalSyntaxAction extends SelectionListenerAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected IResource fResource;
	protected String fRoot;
	protected IProgressMonitor fMonitor;
	/**
	 * Taken once, when the action is built, from the workbench window active at that moment; the
	 * dependencies dialog and the error dialog are both parented to it.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	protected IBuildUtil _fBuildUtil = null;
	protected String fPostParms;

	protected PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
	protected ServicesUtil fServicesUtil = new ServicesUtil();
	/**
	 * Looked up with the key remoteLocal; invokeOperation casts it to ZOSRemoteLocalSyntaxChecker,
	 * so the factory must return that type for this key or the cast throws ClassCastException.
	 */
	protected ISyntaxCheck syntaxChecker = ZOSSyntaxCheckFactory.getSyntaxCheckFactory().getSyntaxChecker("remoteLocal");
	IStructuredSelection selection = null;

	/**
	 * Built lazily by recordError and only merged into after that, so failures from earlier runs
	 * of this action instance stay in it.
	 */
	private MultiStatus errorStatus;
	/**
	 * Holds the refresh time read from the checker; it is replaced by the current time when the
	 * dependencies are recomputed, and then stored beside them in the resource properties.
	 */
	protected String lastRefreshTimeStamp;
	/**
	 * Dialog choice; invokeOperation treats the value 1 as a request to recompute the
	 * dependencies.
	 */
	private int uiSelection = 0;
	/**
	 * A field rather than a local so that the anonymous Runnable opening the dialog on the display
	 * thread can assign the result; starts as CANCEL.
	 */
	private int status = Dialog.CANCEL;
	public static final String EMPTY = "" ;
	public static final String SINGLE_SPACE = " ";
	private IResource _fResourceToSyntaxCheck = null;
	/**
	 * Set by run to the selected element; the dependency refresh and the property writes in
	 * invokeOperation use this one, not the resource parameter.
	 */
	private IAbstractResource _fLResourceToSyntaxCheck = null;

	public PBRemoteLocalSyntaxAction(String label,
			IStructuredSelection selection) {
		super(label);
		this.selection = selection;
		// Build utility for the zos kind; every type, option and environment lookup below goes
		// through it.
		_fBuildUtil = Activator.getBuildUtil("zos");
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0014");
	}

	protected void invokeOperation(IResource resource, IProgressMonitor monitor) throws CoreException {
		
		try {
			// Both reads go through the remoteLocal checker; a CoreException from either is
			// printed and rethrown before any dialog is built.
			String currentDependencies = ((ZOSRemoteLocalSyntaxChecker)syntaxChecker).getCompileDependencies(resource);
			lastRefreshTimeStamp = ((ZOSRemoteLocalSyntaxChecker)syntaxChecker).getLastRefreshTimeStamp(resource);
			//Prompt the user to select the compile dependencies
			if(!(currentDependencies.equalsIgnoreCase(EMPTY)) && 
					(!currentDependencies.equals(SINGLE_SPACE))) {
				// Both the empty string and a single space count as no stored dependencies, and a
				// single space is what a refresh that found nothing writes. With stored
				// dependencies the dialog lists them and shows the last refresh time when one is
				// known.
				checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell);
				if(lastRefreshTimeStamp != null && !lastRefreshTimeStamp.equals(""))
					checkDependenciesMessageDialog.setLastRefreshTimeStamp(lastRefreshTimeStamp);
				checkDependenciesMessageDialog.setDetailsTextMessage(currentDependencies);
			} else {
				// Without stored dependencies the dialog opens with message2 and OPTION2 instead.
				checkDependenciesMessageDialog = new CheckDependenciesMessageDialog(shell, ProjectsActionsResources.CheckDependenciesMessageDialog_message2, CheckDependenciesMessageDialog.OPTION2, false);
			}
		}catch(CoreException coreExc) {
			coreExc.printStackTrace();
			throw coreExc;
		}
		
		// The dialog must open on the display thread; syncExec blocks this thread until the user
		// closes it, so status is set before it is read below.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				status = checkDependenciesMessageDialog.open();
			}
		});
		
		if (status == Dialog.OK)
		{
			uiSelection = checkDependenciesMessageDialog.getSelection();
		}
		
		if (status==Dialog.OK)
		{	
			// Choice 1 recomputes the dependencies of the selected element and stores them before
			// the check; any other choice confirmed with OK goes straight to the downloads.
			if (uiSelection == 1)
			{			
				DefaultGetDependencies getDependenciesObject = new DefaultGetDependencies();
				String dependenciesString = EMPTY;
				
				try {
					Vector dependencies = getDependenciesObject.getDependencies(_fLResourceToSyntaxCheck, 
							fServicesUtil.populatePropertiesObject(_fLResourceToSyntaxCheck),
							monitor);
								
					if(dependencies != null) {
						// Each location is followed by one space, e.g. A.cpy and B.cpy give "A.cpy
						// B.cpy ".
						for(int i=0; i<dependencies.size(); i++) {
							String resourceLocation = (String)dependencies.elementAt(i);
							dependenciesString = dependenciesString + resourceLocation + SINGLE_SPACE;
						}		
					}					
					// The refresh time is taken only after a lookup succeeds; a failed lookup
					// returns before anything is stored.
					lastRefreshTimeStamp = Calendar.getInstance().getTime().toString();
				}  catch (OperationFailedException e) {
					// The exception is merged as a CoreException into errorStatus and shown on the
					// display thread, and the method returns without running the syntax check.
					recordError(e);
					Display.getDefault().syncExec(new Runnable(){
						public void run(){
							if (errorStatus!=null)
							{
					             ErrorDialog.openError(shell, getSyntaxProblemsTitle(),
													   null, errorStatus);
							} 
						}	
					});		
					return;
				}
								
				// Reference comparison: dependenciesString is still the EMPTY constant only when
				// nothing was appended. A single space is stored instead, which the test at the
				// top of this method also reads as no dependencies.
				if (dependenciesString == EMPTY){
					dependenciesString = SINGLE_SPACE;
				}
				
				// Properties are written only for COBOL or PL/I resources, each under its own pair
				// of keys; for other types the refreshed list is discarded.
				IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(_fLResourceToSyntaxCheck);
			
				if (_fBuildUtil.isCobolType(resource)) {
					properties.setProperty("COBOL_COMPILE_DEPENDENCIES", dependenciesString);
					properties.setProperty("COBOL_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp);
				} else if (_fBuildUtil.isPliType(resource)) {
					properties.setProperty("PLI_COMPILE_DEPENDENCIES", dependenciesString);
					properties.setProperty("PLI_COMPILE_DEPENDENCIES_LAST_REFRESH_TIME", lastRefreshTimeStamp);
				} 
			}
			
			// Reports 5000 units of progress here and 5000 more after the syntax check.
			monitor.worked(5000);
			((ZOSRemoteLocalSyntaxChecker) syntaxChecker)
					.downloadRequiredResources(resource);
			// The preference decides whether the resources of the whole project are downloaded
			// too, on top of the files the resource itself needs.
			boolean oldSyntaxCheckEnabled = ProjectsActionsPlugin.getDefault().getPreferenceStore().getBoolean("LOCAL_SYNTAX_CHECK_OF_REMOTE_FILE_KEY");

			Trace
				.trace(
					this,
					"com.ibm.ftt.resources.core",
					Trace.FINE,
					("Support local syntax check against remote COBOL and PL/I files when the dependent file(s) is added to sub-project.: " + oldSyntaxCheckEnabled));
			
			if (oldSyntaxCheckEnabled) {
				//Resolve the dependent (remote) LPEX files to temp locations by invoking
				//.downoladRequiredProjectResources.

				((ZOSRemoteLocalSyntaxChecker) syntaxChecker)
						.downloadRequiredProjectResources(resource);
			}
		} else {
			// Any dialog result other than OK ends here, with no downloads and no check.
			return;
		}
		
		// The root uses a backslash separator and is kept, with the resource and monitor, in the
		// protected fields; the check below does not take it as an argument.
		String root = System.getProperty("java.home") + "\\";
		fResource = resource;
		fMonitor = monitor;
		fRoot = root;
		
		// Null when the file has no extension; it is passed on unchanged.
		ILocalCompileOptions options = populateLocalCompileOptions(resource);
		// This local shadows the syntaxChecker field, so the check runs through a new
		// DefaultLocalSyntaxChecker while the field serves only the dependency and download steps
		// above.
		DefaultLocalSyntaxChecker syntaxChecker = new DefaultLocalSyntaxChecker();
		syntaxChecker.invokeSyntaxCheckOperation(resource, options, monitor, null);
		monitor.worked(5000);
	}
	
	/**
	 * Gathers compile options, CICS translator options and environment arrays for one resource.
	 * For anything that is not an IFile, the options come back with empty strings and null
	 * environment arrays; for an IFile without an extension the method returns null.
	 */
	private ILocalCompileOptions populateLocalCompileOptions(IResource resource){
		DefaultLocalCompileOptions compileOptions = new DefaultLocalCompileOptions();
		boolean cobolResource = false;
		boolean pliResource = false;
		String compileOptionsString = EMPTY;
		String preProccessorOptions = EMPTY;

		String[] systemEnv = null;
		String[] userEnvVars = null;
		
		CoreCompileUtils utils= new CoreCompileUtils();
		
		if (resource instanceof IFile) {
			IFile file = (IFile)resource;
			String ext = file.getFileExtension();
			if(ext == null || ext.equalsIgnoreCase(""))
			{
				LogUtil.log(IStatus.ERROR,
						"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() File Extension is Empty, hence returning",
						"com.ibm.ftt.ui.projects.actions");
				return null;			
			}
			cobolResource = _fBuildUtil.isCobolType(resource);
			pliResource = _fBuildUtil.isPliType(resource);
			
			// A non-empty result gets a NOCOMPILE prefix, two spaces for PL/I and " -qNOCOMPILE,"
			// otherwise; the later substring(3) calls depend on the three leading characters " -q"
			// of the COBOL form.
			compileOptionsString = _fBuildUtil.getCompileOptions(resource, cobolResource, pliResource, true);
			if (!compileOptionsString.equalsIgnoreCase("")){
				if (pliResource) {
					compileOptionsString = "  NOCOMPILE," + compileOptionsString;
				} else {
					compileOptionsString = " -qNOCOMPILE," + compileOptionsString;
				}
			}
			preProccessorOptions = _fBuildUtil.getPreProcessorOptions(resource, cobolResource, pliResource);
			// The -PP prefix is added even when the preprocessor options are empty, giving just
			// "-PP".
			preProccessorOptions = "-PP"+preProccessorOptions;
			Vector envVarNames= _fBuildUtil.getEnvVars(resource, cobolResource, pliResource, null);

			// The system environment is read once and used both by the CICS installation checks
			// and for stripping % references from the user variables.
			systemEnv = Environment.getInstance().get();

			//We need to run CICS preprocessor for COBOL programs with embedded CICS commands
			if (cobolResource) {
				if (_fBuildUtil.isRemote(resource)){
					if (_fBuildUtil.isCICSFile(resource)){
						// The translator is turned on for a remote COBOL CICS file whether or not
						// integrated CICS is installed; the options below are rewritten only when
						// it is.
						compileOptions.setInvokeCICSTranslator(true);
						if (utils.isIntegratedCICSInstalled(systemEnv)) {
							String containsEmbeddedSQL = null;
							// Picks the embedded SQL flag from the local property input or from
							// the remote-local option values.
							if (!_fBuildUtil.isRemote(resource))
							{
								IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
								containsEmbeddedSQL = propertiesInput.getProperty("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
							} 
							else
							{
								containsEmbeddedSQL = ZOSRemoteLocalBuiltUtil.getRemoteLocalOptionValue(resource, "com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL");
								Trace
									.trace(
										this,
										"com.ibm.ftt.resources.core",
										Trace.FINE,
										"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() : containsEmbeddedSQL for remote file = " + containsEmbeddedSQL);
							}
		
		
							preProccessorOptions = "-PP";
							// Only the text TRUE, in any case, counts as embedded SQL, and it
							// leaves THREAD out of the CICS option.
							if (compileOptionsString==null || compileOptionsString.trim().equalsIgnoreCase("")){ 
								//if containsSQL option is set then we need SQLCA passed to CICS translator through
								//compile options. 
								if (containsEmbeddedSQL!=null && containsEmbeddedSQL.equalsIgnoreCase("TRUE"))
								{
									compileOptionsString = "-qCICS('CTS31')";
								} else {
									compileOptionsString = "-qCICS('CTS31'),THREAD";
								}
							} else {
								// substring(3) removes the leading " -q" so the result has a
								// single -q, e.g. " -qNOCOMPILE,LIB" without SQL becomes
								// "-qCICS('CTS31'),THREAD,NOCOMPILE,LIB".
								if (containsEmbeddedSQL!=null && containsEmbeddedSQL.equalsIgnoreCase("TRUE"))
								{
									compileOptionsString = "-qCICS('CTS31')," +
										compileOptionsString.substring(3,compileOptionsString.length());
								} else {
									compileOptionsString = "-qCICS('CTS31'),THREAD," +
									compileOptionsString.substring(3,compileOptionsString.length());
								}
							}
						}
					}
				}
				// When hasMinusPinPreprocOpts accepts the preprocessor options and the compile
				// options hold no CICS option, the preprocessor options collapse to -PP and CICS
				// with THREAD moves into the compile options, again dropping the first three
				// characters of an existing string.
				if (utils.hasMinusPinPreprocOpts(preProccessorOptions)&&
						!utils.containsCICSOpts(compileOptionsString)) {
					preProccessorOptions = "-PP";
					if (compileOptionsString==null || compileOptionsString.trim().equalsIgnoreCase("")) {
						compileOptionsString = "-qCICS,THREAD";
					} else {
						compileOptionsString = "-qCICS,THREAD"  + "," +
								compileOptionsString.substring(3, compileOptionsString.length());
					}
				}
				// These three checks are separate ifs, so each one that matches resets the
				// preprocessor options to -PP and, without integrated CICS, shows the warning and
				// logs an error.
				if (utils.containsCICSCTSxxOpts(compileOptionsString, "CTS31")){
					preProccessorOptions = "-PP";
					if (!utils.isIntegratedCICSInstalled(systemEnv)) {
						//We displayed a warning to the user if CICS TXSeries 6.1 is not installed, but CICS options 
						//were specifed. Generate an entry in the FTT log too if that situation occured.
						utils.displayTXSeries61NotInstalled();
						LogUtil.log(IStatus.ERROR,
								"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed.",
								"com.ibm.ftt.ui.projects.actions");					
					}
				}
				if (utils.containsCICSCTSxxOpts(compileOptionsString, "CTS32")){
					preProccessorOptions = "-PP";
					if (!utils.isIntegratedCICSInstalled(systemEnv)) {
						//We displayed a warning to the user if CICS TXSeries 6.2 is not installed, but CICS options 
						//were specifed. Generate an entry in the FTT log too if that situation occured.						
						utils.displayTXSeries61NotInstalled();
						LogUtil.log(IStatus.ERROR,
								"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS('CTS31') options for TXSeries 6.1, but that level of CICS was not installed.",
								"com.ibm.ftt.ui.projects.actions");					
					}					
				}
				if (utils.containsCICSOpts(compileOptionsString)) {
					preProccessorOptions = "-PP";
					if (!utils.isIntegratedCICSInstalled(systemEnv)) {
						//We displayed a warning to the user if CICS TXSeries 6.1 is not installed, but CICS options 
						//were specifed. Generate an entry in the FTT log too if that situation occured.
						utils.displayTXSeries61NotInstalled();
						LogUtil.log(IStatus.ERROR,
								"PBRemoteLocalSyntaxAction.populateLocalCompileOptions() - Specified CICS options for TXSeries 6.1, but that level of CICS was not installed.",
								"com.ibm.ftt.ui.projects.actions");					
					}
				}				
			}
			// For PL/I only product availability is checked; a missing product shows an error box
			// but does not stop the syntax check.
			if (pliResource)
			{
				if (_fBuildUtil.isPreProcChecked(resource, cobolResource, pliResource))
				{
					// A checked preprocessor turns the translator on; SUBSYS together with
					// CICSTNT, in any case, selects the TXSeries check, and other preprocessor
					// options select the transaction server check.
					compileOptions.setInvokeCICSTranslator(true);
					// Check if either DB2 or TXSeries is available for the preprocessor
					if(preProccessorOptions != null && 
							preProccessorOptions.toUpperCase().indexOf("SUBSYS") > -1 && 
							preProccessorOptions.toUpperCase().indexOf("CICSTNT") > -1 ) {
						if (!utils.preprocessorTXSeriesAvailable()) {
							final String cicsTxNotFoundMsg = CorePluginResources.cicsTXNotFoundMsg;
							Display.getDefault().syncExec(new Runnable(){
								public void run(){
									// The box is parented to the active shell of the current
									// display, or to null when there is none.
									Display display = Display.getCurrent();
									Shell shell = display==null?null : display.getActiveShell();
									MessageBox mb = new MessageBox(shell, SWT.ERROR);
									mb.setText(cicsTxNotFoundMsg);
									mb.setMessage(cicsTxNotFoundMsg);
									mb.open();
								} 
							}); 
							TraceUtil.log(cicsTxNotFoundMsg, TraceUtil.DEBUG);
						}
						
					} else if (!utils.preprocessorTransactionServerAvailable()) {
						final String cicsNotFoundMsg = CorePluginResources.cicsNotFoundMsg;
						Display.getDefault().syncExec(new Runnable(){
							public void run(){
								Display display = Display.getCurrent();
								Shell shell = display==null?null : display.getActiveShell();
								MessageBox mb = new MessageBox(shell, SWT.ERROR);
								mb.setText(cicsNotFoundMsg);
								mb.setMessage(cicsNotFoundMsg);
								mb.open();
							} 
						}); 
						TraceUtil.log(cicsNotFoundMsg, TraceUtil.DEBUG);
					}
				}
			} 
			// Adjusts the variables for compile and link, then removes % substitutions against the
			// system environment before the Vector is copied into the String array the options
			// expect.
			envVarNames = _fBuildUtil.adjustEnvVarsForCompileAndLink(resource, envVarNames);
			// Remove recursive % substitutions
			envVarNames = _fBuildUtil.removePercentVarsFromEnv(envVarNames, systemEnv);
			userEnvVars = new String[envVarNames.size()];
			for (int i=0; i<envVarNames.size(); i++){
				userEnvVars[i] = (String)envVarNames.elementAt(i);
			}
			
			
		}
		
		// For non-IFile resources these are still the initial empty strings and null arrays.
		compileOptions.setCompileOptions(compileOptionsString);
		compileOptions.setCICSTranslatorOptions(preProccessorOptions);
		compileOptions.setSystemEnvironmentVariables(systemEnv);
		compileOptions.setUserEnvironmentVariables(userEnvVars);
		return compileOptions;
		
		
		
	}
	
	/**
	 * Does nothing when more than one element is selected. For a single element the loop leaves it
	 * in _fLResourceToSyntaxCheck, cast to IAbstractResource, and a job titled with its name is
	 * scheduled.
	 */
	public void run(){
		Iterator it = selection.iterator();
		if (selection.size() > 1){
			return;
		}
		while (it.hasNext()) {
			_fLResourceToSyntaxCheck = (IAbstractResource) it.next();
		}
		RemoteLocalSyntaxJob job = new RemoteLocalSyntaxJob(
				NLS
						.bind(
								ProjectsActionsResources.RemoteLocalSyntaxCheck_title,
								new Object[]{_fLResourceToSyntaxCheck.getName()}),
				_fLResourceToSyntaxCheck);
		job.schedule();
	}
	
	private IResource getResourceToSyntaxCheck(){
		return _fResourceToSyntaxCheck;
	}
	
	/**
	 * Runs invokeOperation for the resource from getResourceToSyntaxCheck and logs a CoreException
	 * rather than passing it on, so no exception leaves execute from that path.
	 */
	final void execute(IProgressMonitor monitor)
	{
		try {
			
			invokeOperation(getResourceToSyntaxCheck(), monitor);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "PBRemoteLocalSyntaxAction.execute() - CoreException while invoking the syntaax check operation"+e, "com.ibm.ftt.ui.projects.actions", e);
		}

	}



	/**
	 * Built in invokeOperation before the syncExec call, then opened and queried through this
	 * field.
	 */
	protected CheckDependenciesMessageDialog checkDependenciesMessageDialog = null;

	

	/**
	 * Returns the problems message title.
	 * Subclasses may override to more specific names.
	 *
	 * @return the problems message title
	 */
	public String getSyntaxProblemsTitle() {
		return ProjectsActionsResources.RefreshDependenciesSyntaxError_syntaxProblemTitle;
	}
	
	/**
	 * Records the given error.
	 * 
	 * @param error
	 *            the <code>CoreException</code>.
	 * @return the accumulated error status
	 */
	public MultiStatus recordError(CoreException error) {
		// The MultiStatus is made on first use with the problems message and the id
		// org.eclipse.ui.ide; each later error is merged into the same instance.
		if (errorStatus == null) {
			errorStatus = new MultiStatus("org.eclipse.ui.ide",
					IStatus.ERROR, getSyntaxProblemsMessage(), null);
		}
		errorStatus.merge(error.getStatus());
		return errorStatus;
	}
	/**
	 * Returns the problems message. 
	 * Subclasses may override to more specific messages.
	 *
	 * @return the problems message
	 */
	public String getSyntaxProblemsMessage() {
		return ProjectsActionsResources.RefreshDependenciesSyntaxError_syntaxProblemMessage;
	}	
}
