/*
 * Runs as a user job that works out the dependencies of the selected z/OS resources and shows them
 * in a dialog or wizard. run walks the selection to collect the system, the property group and the
 * team-sharing state. It then either stops with an error status and an optional message dialog, or
 * gathers dependencies in one of two ways: through the team provider, using
 * fillDependencyStatsForSharedResource and its helpers, or through the syntax-check dependency
 * service. Results and errors collect in the shared dependencyStats field, which run resets on
 * each call and displayResults reads afterwards. Dialogs are opened through Display.syncExec
 * because run executes on a worker thread.
 */
package com.ibm.ftt.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zosbuilder.DependencyPackage;
import com.ibm.ftt.projects.zos.zosbuilder.DependencyStats;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultGetDependencies;
import com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.ftt.ui.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.actions.wizards.ShowDependenciesDialogFromSystemsView;
import com.ibm.ftt.ui.actions.wizards.ShowDependenciesWizard;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ShowDependenciesJob extends Job
{

	/**
	 * The elements to process. run iterates all of them, but its later checks act on the last one,
	 * while displayResults shows the first one.
	 */
	private IStructuredSelection _fSelection = null;

	/**
	 * The shell is the parent of the result dialogs opened by displayResults. The selection must
	 * be non-null because run iterates it without a check.
	 */
	public ShowDependenciesJob(String name, IStructuredSelection selection, Shell shell){
		super(name);
		_fSelection 	= selection;
		_fShell			= shell;		
		// Marks the job as user-initiated, so the Eclipse job framework reports its progress to
		// the user directly.
		setUser(true);
	}
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Replaced at the start of each run. It is filled by the team path or taken from
	 * dependencyService, then read by the error-message merge in run and by displayResults.
	 */
	public DependencyStats dependencyStats;
	protected DefaultGetDependencies dependencyService	= new DefaultGetDependencies();
	/**
	 * Holds the raw result of dependencyService.getDependencies; the result views are built from
	 * dependencyStats instead.
	 */
	protected Vector dependencies						= new Vector();	
	
	//Job status error code to be passed when separate translation or precompiler options are selected
	private int REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE = -1073741824;
	
	/**
	 * Compared with the code of a failed status in run to choose the JCL-error message dialog; the
	 * abend value below chooses the abend dialog.
	 */
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
	private final int JOB_ENDED_WITH_ABEND     = 0x80000000;
	
	//display resources
	private Shell _fShell = null;
	
	/**
	 * Shared language manager used by getLanguage to map a physical resource to its language.
	 */
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	
	/**
	 * run method for the ShowDependenciesJob. This method is invoked by the Job API 
	 */
	protected IStatus run(final IProgressMonitor monitor){
		IStatus status 							= null;
		//retrieve model objects
		Iterator it = _fSelection.iterator();

		// After the loop, obj holds the last selected element, unwrapped from MVSFileResource, and
		// every later step in run uses that one element.
		Object obj = null;
		dependencyStats = new DependencyStats(); //reset the dependency stats
		// Stays true unless an element with a property group fails isSupportErrorFeedbackSelected.
		// Each such element overwrites the value, so the last one decides.
		boolean contentTypeSupported = true;
		ISyntaxCheckProperties syntaxCheckPropertiesObject = null;
		IOSImage sys = null;
		String sysName = "";
		String physicalResourceName = "";
		IPropertyGroup propertyGroup = null;
		// Overwritten for each shared element, so the last shared element decides; unshared
		// elements leave the value unchanged.
		boolean isTeamExtractDependenciesSupported = false;
		
		//Check each selected resource for a property group and the error feedback option
		boolean hasPropertyGroup = false;
		while(it.hasNext()){
			obj = it.next();		
			
			if (obj instanceof MVSFileResource) {
				// Unwraps the systems-view wrapper to its z/OS resource, so that the
				// property-group and team checks below see the model object.
				obj = ((MVSFileResource)obj).getZOSResource();
			}
			if (PropertyGroupUtilities.hasPropertyGroup(obj)) { 
				hasPropertyGroup = true;
				contentTypeSupported = isSupportErrorFeedbackSelected(obj);
			}
			
			if(obj instanceof IPhysicalResource) { 
				propertyGroup = ((IPhysicalResource)obj).getCurrentPropertyGroup();
				sys = ((IPhysicalResource)obj).getSystem();
				// sysName and physicalResourceName are used only in the missing-property-group
				// message.
				sysName = sys.getName();
				physicalResourceName = ((IPhysicalResource)obj).getName();

			} else if(obj instanceof ILogicalResource) {
				propertyGroup = ((ILogicalResource)obj).getCurrentPropertyGroup();
				sys =((ILogicalResource)obj).getPhysicalResource().getSystem();
				sysName = sys.getName();
				physicalResourceName = ((ILogicalResource)obj).getName();

			}			
			
			if(TeamRepositoryUtils.isShared(obj)) {				
				isTeamExtractDependenciesSupported = isTeamExtractDependenciesSupported(obj);
			}
		}
		
		//for COBOL and PL/I, check whether Separate Options for translation or Separate Options for DB2 precompiler are checked
		boolean popUpDialog= false;
		// Separate translation or precompiler options end the job before any other check, with the
		// dedicated error code and no dialog from this class.
		popUpDialog = checkOptions(obj);
		
		IPropertyGroup pg = propertyGroup;
		
		if (popUpDialog){
			status = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.navigator", REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE, UIActionsResources.RemoteSyntaxCheck_SeparateOptions_Message, null);
			return status;
		
		// Check for Property group
		} else if( !hasPropertyGroup && !isTeamExtractDependenciesSupported) {
			// Without a property group, and without a team provider that can extract dependencies,
			// there is nothing to compute. The status is OK, so the job framework raises no error
			// of its own, and the dialog below gives the explanation.
			status = new Status(IStatus.OK, "com.ibm.ftt.projects.zos", 99, PropertyUIResources.NoPropertyGroupAssociated_Message, null);
			final String errorMessage = PropertyUIResources.NoPropertyGroupAssociated_Message;
			final String[] buttonLabels = new String[]{IDialogConstants.OK_LABEL};	
			final String sysNameForMessage = sysName;
			final Object resource = obj;
			final Object[] bindings = new Object[]{physicalResourceName};
			// syncExec blocks this worker thread until the dialog closes, so the job ends only
			// after the user has seen the message.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink
						(Display.getDefault().getActiveShell(),
						PropertyUIResources.MissingPropertyGroupTitle, 
						null,  
						NLS.bind(errorMessage, bindings), 
						MessageDialog.ERROR, 
						buttonLabels, 2, 
						sysNameForMessage, resource);
					messageDialog.open();
				}
			});
			return status;
		} else if (!contentTypeSupported && (!isTeamExtractDependenciesSupported)) {
			// COBOL or PL/I resources whose property group lacks error feedback are refused for
			// the service path; the team path skips this test.
			status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.zos", 99, UIActionsResources.SupportErrorFeedbackNoSelected_Message, null);
			return status;
		} else {
			//call the syntax check default service
			try{
				// Team path: the repository provider lists the dependency paths, and this class
				// turns them into entries of dependencyStats.
				if(isTeamExtractDependenciesSupported) {
					IPath[] vdependencyPaths = TeamRepositoryUtils.extractDependencies(obj);
					fillDependencyStatsForSharedResource(obj, vdependencyPaths);
				} else {
					// Service path: the properties object built from the resource's property group
					// drives the dependency service.
					syntaxCheckPropertiesObject = fServicesUtil.populatePropertiesObject(obj);
					dependencies = dependencyService.getDependencies(obj, syntaxCheckPropertiesObject, monitor);
					// Cancellation is checked only after the service returns. Throwing here reuses
					// the failure handling in the catch block below.
					if(monitor != null && monitor.isCanceled()){
						throw new OperationFailedException(ZOSProjectsResources.Operation_Cancelled, "com.ibm.ftt.ui.actions", 8, IStatus.ERROR);
					}				
					// Takes the service's stats, which replace the fresh object created at the
					// start of run.
					dependencyStats = dependencyService.getDependencyStats();					
				}
			}
			catch(OperationFailedException e){
				// The exception's status becomes the job's status unless merged dependency errors
				// replace it below.
				status = e.getStatus();
				final String message = e.getMessage();
				final String[] buttonLabels = new String[]{IDialogConstants.OK_LABEL};
				final IPropertyGroup propertyGroupForMessage = pg;
				final IOSImage sysForMessage = sys;
				final Object resourceOrLPRForMessage = obj;
				// A cancelled status shows a warning, then still falls through to the code checks
				// and the result display.
				if(status.getSeverity()== IStatus.CANCEL){
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openWarning(Display.getDefault().getActiveShell(), ZOSProjectsResources.Operation_Cancelled, 
									message);
						}
					});
				}
				
				// Only the two job-end codes get a dialog with the job link. Other failure codes
				// show nothing here and are reported only through the returned status.
				int id = status.getCode();
				if (id == JOB_ENDED_WITH_JCL_ERROR){
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							JobIdLinkDialog messageDialog = new JobIdLinkDialog
								(Display.getDefault().getActiveShell(),
								ZOSProjectsResources.Operation_Failed, 
								null,  
								ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithJCLError, 
								MessageDialog.ERROR, 
								buttonLabels, 2, 
								message, sysForMessage, propertyGroupForMessage, resourceOrLPRForMessage);
							messageDialog.open();
						}
					});
				} else if (id == JOB_ENDED_WITH_ABEND){
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							JobIdLinkDialog messageDialog = new JobIdLinkDialog
								(Display.getDefault().getActiveShell(),
								ZOSProjectsResources.Operation_Failed, 
								null,  
								ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithAbend, 
								MessageDialog.ERROR, 
								buttonLabels, 2, 
								message, sysForMessage, propertyGroupForMessage, resourceOrLPRForMessage);
							messageDialog.open();
						}
					});					
				}								
			}	//catch
			
			//Check to see if we have any error messages that came back from the dependency calculation and then combine them
			Vector vdependencyErrors = dependencyStats.getErrorMessagesForDependencies();
			String messageText = "";
			// Errors gathered during the dependency calculation override any earlier status. For
			// example, two messages "A" and "B" give the text "A\nB\n".
			if (vdependencyErrors.size()>0) {
				for (int i=0;i<vdependencyErrors.size(); i++) {
					messageText += (String) vdependencyErrors.elementAt(i) + "\n";
				}
				status = new Status(IStatus.ERROR, "com.ibm.ftt.projects.zos", 99, messageText, null);				
			}
			
			//create a Dialog to display the Stats. with the input to be a dependencyStats object
			Object firstObject = _fSelection.getFirstElement();
			// The first selected element, not the last one used above, picks the kind of result
			// view. Results are shown even after a failure or cancellation, with whatever
			// dependencyStats holds.
			monitor.worked(8000);
			final Object obj1 = firstObject;
			// Dialogs must be created on the UI thread, and syncExec keeps the job running until
			// the user closes the results.
			Display.getDefault().syncExec(new Runnable(){
				public void run(){
					displayResults(obj1);
				}
			});
			// A run with no failure and no dependency errors leaves status null, so it ends as OK.
			if(status == null){
				status = Status.OK_STATUS;
			}
			return status;
		}	
		
	}
	
	/**
	 * checks whether SupportErrorFeedback option is selected or not
	 * 
	 * @param selectedObj
	 * @return boolean Returns true if SupportErrorFeedback option is selected and false otherwise
	 */
	
	public static boolean isSupportErrorFeedbackSelected(Object selectedObj) {
		// Property values come from the resource's properties input. For a single resource, only
		// the text TRUE, in any case, counts as enabled.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(selectedObj);
		ILanguage lang = null;

		if(selectedObj instanceof IPhysicalResource) {
			lang = LanguageManagerFactory.getSingleton().getLanguage((IPhysicalResource)selectedObj);
			// A resource for which the language manager returns no language is treated as
			// supported.
			if (lang == null) return true;
			// Languages other than COBOL and PL/I need no error feedback, so they return true. A
			// COBOL resource whose property is missing or FALSE falls through to false.
			if ((lang.getName()).equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
				if ("TRUE".equalsIgnoreCase(propertiesInput.getProperty("COBOL.SUPPORT.ERRORFEEDBACK"))){  //$NON-NLS-1$ //$NON-NLS-2$
					return true;
				}
			}
			else if ((lang.getName()).equalsIgnoreCase("PLI")) { //$NON-NLS-1$
				if ("TRUE".equalsIgnoreCase(propertiesInput.getProperty("PLI.SUPPORT.ERRORFEEDBACK"))){  //$NON-NLS-1$ //$NON-NLS-2$
					return true;
				}
			}
			else return true;
		} else if(selectedObj instanceof ILogicalResource) {
			// A subproject gets a looser test: both properties need only be something other than
			// FALSE, so a missing value counts as enabled. For example, COBOL TRUE with PLI unset
			// returns true, while COBOL FALSE returns false.
			if(selectedObj instanceof LZOSSubProject) {
				String cobolerrorfeedbackoption = propertiesInput.getProperty("COBOL.SUPPORT.ERRORFEEDBACK"); //$NON-NLS-1$
				String plierrorfeedbackoption = propertiesInput.getProperty("PLI.SUPPORT.ERRORFEEDBACK"); //$NON-NLS-1$
				if (!"FALSE".equalsIgnoreCase(cobolerrorfeedbackoption) && !"FALSE".equalsIgnoreCase(plierrorfeedbackoption)){ //$NON-NLS-1$ //$NON-NLS-2$
					return true;
				}
			} else {            
				// Other logical resources are judged by the language of their physical resource,
				// using the same rules as the physical branch.
				lang = LanguageManagerFactory.getSingleton().getLanguage(((ILogicalResource)selectedObj).getPhysicalResource());
				// As for a physical resource, no language is treated as supported.
				if (lang == null) return true;
				if ((lang.getName()).equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
					if ("TRUE".equalsIgnoreCase(propertiesInput.getProperty("COBOL.SUPPORT.ERRORFEEDBACK"))){  //$NON-NLS-1$ //$NON-NLS-2$
						return true;
					}
				} else if ((lang.getName()).equalsIgnoreCase("PLI")) { //$NON-NLS-1$
					if ("TRUE".equalsIgnoreCase(propertiesInput.getProperty("PLI.SUPPORT.ERRORFEEDBACK"))){  //$NON-NLS-1$ //$NON-NLS-2$
						return true;
					}
				}
				else return true;
			}
		} else return true;
		
		// Reached only when a COBOL or PL/I resource does not have its error-feedback property set
		// as required.
		return false;
	}
		
	/**
	 * Display the results of the dependency calculation.
	 * 
	 * @param obj
	 */
	private void displayResults(Object obj) {
		// Unlike run, this receives the raw selected element, so the MVS file wrapper is handled
		// here directly with the systems-view dialog.
		if(obj instanceof MVSFileResource){//remote MVS file
			String resourceSelected = ((MVSFileResource)obj).getName();
			ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(_fShell, dependencyStats,
					resourceSelected);
			dependencyDlg.open();
		} else if(obj instanceof LZOSResource){	// remote LPR
			// Only the first system of the subproject decides the view. With no systems array, a
			// log entry is written and nothing is shown.
			IOSImage [] systems = ((LZOSResource)obj).getSubProject().getSystems();
			IOSImage system = null;
			if(systems != null){
				system = systems[0];
			}else{
				LogUtil.log(IStatus.ERROR, "ShowDependenciesJob#displayResults() -- system is null.", "com.ibm.ftt.ui.actions"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if(system != null){	
				int hostConfigurationType = system.getHostConfigurationType();
				// A host configuration type other than 0 uses the systems-view dialog. Type 0 uses
				// the wizard, which is given the whole selection plus the computed stats.
				if(hostConfigurationType != 0){
					String resourceSelected = ((LZOSResource)obj).getName();
					ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(_fShell, dependencyStats,
							resourceSelected);
					dependencyDlg.open();
				}
				else{
					ShowDependenciesWizard dependencyWiz	= new ShowDependenciesWizard();
					dependencyWiz.init(PlatformUI.getWorkbench(), _fSelection);
					dependencyWiz.setDependencyStats(dependencyStats);
					WizardDialog dialog						= new WizardDialog(_fShell, dependencyWiz);
					dialog.open();
				}
			}
		} else if(obj instanceof LZOSSubProject){				// remote LPR
			// Applies the same rules as the LZOSResource branch to the subproject itself.
			IOSImage [] systems = ((LZOSSubProject)obj).getSystems();
			IOSImage system = null;
			if(systems != null){
				system = systems[0];
			}else{
				LogUtil.log(IStatus.ERROR, "ShowDependenciesJob#displayResults() -- system is null.", "com.ibm.ftt.ui.actions"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if(system != null){	
				int hostConfigurationType = ((LZOSSubProject)obj).getSystems()[0].getHostConfigurationType();
				if(hostConfigurationType != 0){
					String resourceSelected = ((LZOSSubProject)obj).getName();
					ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(_fShell, dependencyStats,
							resourceSelected);
					dependencyDlg.open();
				}
				else{
					ShowDependenciesWizard dependencyWiz	= new ShowDependenciesWizard();
					dependencyWiz.init(PlatformUI.getWorkbench(), _fSelection);
					dependencyWiz.setDependencyStats(dependencyStats);
					WizardDialog dialog						= new WizardDialog(_fShell, dependencyWiz);
					dialog.open();
				}
			}
		} else {
			// Any other element type produces no result view, only a log entry.
			LogUtil.log(IStatus.ERROR, "ShowDependenciesJob#displayResults - Unknown resource type: "+obj, "com.ibm.ftt.ui.actions"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Builds the dependencyStats entries for a team-shared resource. The resource's own file paths
	 * come first, then the paths returned by the team provider, and each one is resolved on a
	 * single host.
	 */
	void fillDependencyStatsForSharedResource(Object obj, IPath[] vdependencyPaths) 
	{
		IPath fullPath = null;
		String sysName = null;
		Vector v = new Vector();

		//Process the sharedContainer-or-sharedResource		
		if (obj instanceof ILogicalContainer) {
			// A container contributes every cbl or pli file below it, through
			// getPathsFromLogicalContainer.
			v.addAll(getPathsFromLogicalContainer((ILogicalContainer)obj));
		} else if (obj instanceof ILogicalFile){
			fullPath = ((ILogicalFile)obj).getFullPath();
			v.add(fullPath);
		} else {
			// Other objects add no path of their own, but the extracted dependency paths below are
			// still processed.
			LogUtil.log(IStatus.ERROR, "ShowDependenciesJob#fillDependencyStatsForSharedResource() -- Only shared logical resources are supported: "+obj, "com.ibm.ftt.ui.actions"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// A null array from the team provider means there are no extra paths.
		if (vdependencyPaths != null) {
			for (int i = 0; i < vdependencyPaths.length; i++){
				v.add(vdependencyPaths[i]);
			}		
		}
		
		// The host name comes from the subproject or the remote resource. For any other object,
		// sysName stays null and is still passed to the lookups below.
		if(obj instanceof LZOSSubProject) {
			sysName = ((LZOSSubProject)obj).getSystem().getName();
		} else if(obj instanceof IRemoteResource) {
			sysName = ((IRemoteResource)obj).getSystem().getName();
		} else {
			LogUtil.log(IStatus.ERROR, "ShowDependenciesJob#fillDependencyStatsForSharedResource() -- Only shared logical resources are supported: "+obj, "com.ibm.ftt.ui.actions"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Each path, whether the resource's own or extracted, is turned into a physical resource
		// and recorded in the stats in the order collected.
		for(int i=0; i< v.size(); i++){
			IPath p = (IPath)v.elementAt(i);
			IPhysicalResource f2 = getIPhysicalResourceFromPath(sysName, p);
			loadDependencyStatsFromIPhysical(f2, p);
		}
	}
	
	/**
	 * Recursively collects only files with extension cbl or pli (case-insensitive); other files
	 * are skipped. A file with no extension is skipped too.
	 */
	Vector<IPath> getPathsFromLogicalContainer(ILogicalContainer obj) {
		// Any member that is not a container is cast to ILogicalFile, so a member of another type
		// makes the cast throw ClassCastException.
		Vector<IPath> v = new Vector<IPath>();
		
		IAdaptable[] dslist = obj.members();
		for (int j=0; j<dslist.length; j++) {		            	 
			ILogicalFile lFile = null;
			if (dslist[j] instanceof ILogicalContainer) {
				v.addAll(getPathsFromLogicalContainer((ILogicalContainer)dslist[j]));
			} else {
				lFile = (ILogicalFile)dslist[j];            		
				// Calling equalsIgnoreCase on the constant means a null extension simply fails the
				// test.
				if ("cbl".equalsIgnoreCase(lFile.getFileExtension()) || "pli".equalsIgnoreCase(lFile.getFileExtension())){ //$NON-NLS-1$ //$NON-NLS-2$
					IPath fullPath = lFile.getFullPath();
					v.add(fullPath);
				}
			}
		} //end for all the elements of the container
		return v;
	}
	
	/**
	 * Given a particular host, and a path representing the filename (in host-dependent notation)
	 * this method returns the corresponding IPhysicalResource
	 * 
	 * @param sysName the system name
	 * @param p the IPath
	 * @return the IPhysicalResource
	 */
	IPhysicalResource getIPhysicalResourceFromPath(String sysName, IPath p){
		IPhysicalResource f2 = null;
		IPhysicalResource retval = null;

		// The last segment names the member and the one before it names the data set; for example,
		// /proj/HLQ.SRC/PROG1 gives data set HLQ.SRC and member PROG1. Segments are used as they
		// stand, so any file extension stays part of the name.
		IPath p2 = p.removeLastSegments(1);
		String fMemberName 		= p.lastSegment();
		String fDatasetName 	= p2.lastSegment();

		f2 = null;
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		((ZOSResourceIdentifierImpl)identifier).setDataSetName(fDatasetName);
	 	((ZOSResourceIdentifierImpl)identifier).setMemberName(fMemberName);
	 	((ZOSResourceIdentifierImpl)identifier).setSystem(sysName);		
	 	
	 	ZOSPhysicalResourceFinder finder = ZosfactoryFactory.eINSTANCE.createZOSPhysicalResourceFinder();
	 	// The finder looks up the resource from the identifier, and whatever it returns, including
	 	// null, is passed back unchanged.
	 	f2 = finder.findPhysicalResource(identifier);	 	
	 	
	 	retval = f2;
	 	return retval;
	}
	
	/**
	 * Records one dependency in three forms: the physical resource, a display name, and a
	 * DependencyPackage that pairs the two.
	 */
	void loadDependencyStatsFromIPhysical(IPhysicalResource f2, IPath p) {
		dependencyStats.addToDependenciesInWorkspaceAsResource(f2);

		//Determine the name to use
		String dependencyNameAsString 	= null;
		
		// A data set member is named DATASET(MEMBER) after dropping the file extension; for
		// example, /proj/HLQ.SRC/PROG1.cbl gives HLQ.SRC(PROG1).
		if (f2 instanceof ZOSDataSetMemberImpl) {
			IPath p2 					= p.removeFileExtension().removeLastSegments(1);
			String fMemberName 			= p.removeFileExtension().lastSegment();
			String fDatasetName 		= p2.lastSegment();
			dependencyNameAsString 		= fDatasetName+"("+fMemberName+")";
		} else {
			// Anything else is named by its last segment without the extension; for example,
			// /proj/HLQ.SEQ.cbl gives HLQ.SEQ.
			String fDatasetName 		= p.removeFileExtension().lastSegment();
			dependencyNameAsString 		= fDatasetName;
		}
		
		dependencyStats.addToDependenciesInWorkspaceAsString(dependencyNameAsString);
		
		DependencyPackage currentDependencyPackage;
		currentDependencyPackage = new DependencyPackage();
		currentDependencyPackage.setDependencyFilePhysicalResource(f2);
		currentDependencyPackage.setDependencyFileInWorkspaceAsString(dependencyNameAsString);
		dependencyStats.addToDependencyPackages(currentDependencyPackage);
		
	}
	
	/**
	 * Resolves a data set and member on a host to the full path of the found resource, returning
	 * null when the finder finds none.
	 */
	IPath createAPathFromDSN(String dataSet, String member, String host) {
		IPath retval = null;
		IPhysicalResource f2 = null;
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		((ZOSResourceIdentifierImpl)identifier).setDataSetName(dataSet);
		((ZOSResourceIdentifierImpl)identifier).setMemberName(member);
		((ZOSResourceIdentifierImpl)identifier).setSystem(host);
		ZOSPhysicalResourceFinder finder = ZosfactoryFactory.eINSTANCE.createZOSPhysicalResourceFinder();
		f2 = finder.findPhysicalResource(identifier);       			
		if(f2 != null){
			retval = f2.getFullPath();		
		}
		return retval;
	}
	
    /**
     * Checks to see if all team proxies of that resource support extracting dependencies
     *
     * @param object
     * @return true if every team proxy handles the dependency extraction
     */
    private boolean isTeamExtractDependenciesSupported(Object object) {
	    // Starts as false, so a resource with no team proxies is not handled by the team path.
	    boolean isTeamExtractDependenciesSupported = false;
        ITeamProxy [] proxies = null;
        proxies = TeamRepositoryUtils.getTeamProxies(object);
    	for(int i=0; i<proxies.length; i++){
    		// A single proxy whose support type is not TEAM makes the result false and ends the
    		// loop. The result is true only if every proxy reports TEAM.
    		if(proxies[i].getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.GET_DEPENDENCIES) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM){
    			isTeamExtractDependenciesSupported = true;
    		}else{
    			isTeamExtractDependenciesSupported = false;
    			break;
    		}
    	}	
        return isTeamExtractDependenciesSupported;
    }
    
	private boolean checkOptions(final Object selectedObj){
		
		// Returns true when a COBOL or PL/I resource has either the separate CICS translator or
		// the DB2 precompiler property set to TRUE, in any case. Other languages keep the empty
		// defaults and return false.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(selectedObj);
		boolean separateOptionsChecked = false;
		
		ILanguage lang = getLanguage(selectedObj);
		String useSeparateTranslateStep = "";
		String useDB2Precompiler = "";
		
		// A resource with no known language, or an object that is neither logical nor physical, is
		// never blocked by this check.
		if (lang != null){
			if ((lang.getName()).equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
				useSeparateTranslateStep = propertiesInput.getProperty("COBOL.CICS.SEPTRANSLATOR"); //$NON-NLS-1$
				useDB2Precompiler = propertiesInput.getProperty("COBOL.DB2.PRECOMPILER"); //$NON-NLS-1$
			}
			else if ((lang.getName()).equalsIgnoreCase("PLI")) { //$NON-NLS-1$
				useSeparateTranslateStep = propertiesInput.getProperty("PLI.CICS.SEPTRANSLATOR"); //$NON-NLS-1$
				useDB2Precompiler = propertiesInput.getProperty("PLI.DB2.PRECOMPILER"); //$NON-NLS-1$
			}
			
			if ("TRUE".equalsIgnoreCase(useSeparateTranslateStep) || "TRUE".equalsIgnoreCase(useDB2Precompiler)) {
				separateOptionsChecked = true;
			}	
		}
		
		return separateOptionsChecked;
		
	}
	
	private ILanguage getLanguage (Object selectedObj) {
		ILanguage lang = null;
		IPhysicalResource pRes = null;
		
		// Logical resources are judged through their physical resource; any other object type
		// yields null.
		if (selectedObj instanceof ILogicalResource) {
			pRes = ((ILogicalResource)selectedObj).getPhysicalResource();
		} else if (selectedObj instanceof IPhysicalResource) {
			pRes = (IPhysicalResource)selectedObj;
		}
		
		if (pRes != null) {
			lang = fLanguageManager.getLanguage(pRes);
		}
		
		return lang;
	}
	
	
	protected PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
	/**
	 * Field initializers run before the constructor body, so fServicesUtil is ready when run calls
	 * populatePropertiesObject.
	 */
	protected ServicesUtil fServicesUtil = new ServicesUtil();
	
}
