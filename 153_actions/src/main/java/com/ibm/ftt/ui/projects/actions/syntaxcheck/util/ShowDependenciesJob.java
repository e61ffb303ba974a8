/*
 * Works out the dependencies of the resources picked in a selection, as an Eclipse job, and shows
 * them in a dialog or wizard. The run method walks the selection and records the property group,
 * system, error feedback setting and team sharing state of each element. It then gets dependencies
 * from the team repository or from the default dependency service. Both routes fill the shared
 * dependencyStats field, which the display step reads on the UI thread. Failures, cancellation and
 * missing settings become an IStatus, and some also open a message dialog through
 * Display.syncExec.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamRepositoryResolver;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.team.integration.TeamIntegrationPlugin;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.services.build.DependencyPackage;
import com.ibm.ftt.services.build.DependencyStats;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.services.impl.syntaxcheck.DefaultGetDependencies;
import com.ibm.ftt.services.syntaxcheck.ISyntaxCheckProperties;
import com.ibm.ftt.ui.actions.dialogs.JobIdLinkDialog;
import com.ibm.ftt.ui.projects.actions.ProjectsActionsResources;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.ShowDependenciesDialogFromSystemsView;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.ShowDependenciesWizard;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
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

public class ShowDependenciesJob  extends Job {
        
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Input for job
     */
    private IStructuredSelection _fSelection = null;
    
    /**
     * Dependency Statistics
     */
    public DependencyStats dependencyStats;
    
    /**
     * Reference to the service impl
     */
    protected DefaultGetDependencies dependencyService = new DefaultGetDependencies();

    /**
     * Reference to the dependencies
     */
    
    protected Vector dependencies = new Vector();

    /**
    * Reference to the syntax utility methods
    */
	protected PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
	
	/**
     * Reference to the services utility methods
     */
	protected ServicesUtil fServicesUtil = new ServicesUtil();
	
	/**
	 * Code of the error status returned when a separate translator or precompiler option is set,
	 * which this job does not support.
	 */
	private int REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE = 0xC0000000;
	/**
	 * Compared with the code of a failed operation's status to choose the dialog that reports a
	 * JCL error for the host job.
	 */
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;
	/**
	 * Compared with the code of a failed operation's status to choose the dialog that reports an
	 * abended host job.
	 */
	private final int JOB_ENDED_WITH_ABEND = 0x80000000;
	
	/**
	 * Reference to the shell
	 */
	private Shell _fShell = null;
	
	/**
	 * Reference to the Language Manager
	 */
	protected ILanguageManager fLanguageManager = LanguageManagerFactory.getSingleton();
	

    /**
     * Constructor
     */
    public ShowDependenciesJob(String name, IStructuredSelection selection, Shell shell ){
        super(name);
        this._fSelection = selection;
        _fShell = shell;
        // Marks the job as started by the user, so the Eclipse job framework shows its progress to
        // the user instead of running it silently in the background.
        setUser(true);
    } 
    
    /**
     * Runs in four stages: scan the selection, reject unsupported or unconfigured input, gather
     * the dependency data, then show the results. A failure while gathering is turned into dialogs
     * and a status, and the display stage still runs afterwards. The status returned is the most
     * recent one set, and OK_STATUS when nothing set it.
     */
    protected IStatus run(IProgressMonitor monitor) {
    	IStatus status = null;
    	Iterator it = _fSelection.iterator();    	
    	Object selectedResource = null;
    	// A new DependencyStats object is made on every run, so results from an earlier run of the
    	// same job object never carry over.
    	dependencyStats = new DependencyStats();
    	boolean hasPropertyGroup = false;    
    	boolean supportErrorFeedback = true; 
    	boolean isTeamExtractDependenciesSupported = false;
    	IPropertyGroup propertyGroup = null;
    	IOSImage system = null;
    	String systemName = "";
    	String resourceName = "";
    	// Each element overwrites the shared locals, so after the loop selectedResource,
    	// propertyGroup, system and the names all describe the last element. hasPropertyGroup
    	// stays true once any element has a property group.
    	while (it.hasNext()) {
			selectedResource = it.next();	
			// A Remote Systems file wrapper is swapped for its underlying z/OS resource, so the
			// property group and instanceof checks below see the real resource.
			if (selectedResource instanceof MVSFileResource)
				selectedResource = ((MVSFileResource)selectedResource).getZOSResource();      
            // check to see if there's a property group
            if (PropertyGroupUtilities.hasPropertyGroup(selectedResource)) {
                hasPropertyGroup = true;
                // The error feedback setting is taken again for every element that has a property
                // group, so only the last such element decides its final value.
                supportErrorFeedback = isSupportErrorFeedbackSelected(selectedResource);
            }
			// Physical resources give their system directly. A logical resource is adapted to
			// IOSImage, and a non-logical IAbstractResource leaves the earlier values unchanged.
			if (selectedResource instanceof IPhysicalResource){
				propertyGroup = ((IPhysicalResource)selectedResource).getCurrentPropertyGroup();
				system = ((IPhysicalResource) selectedResource).getSystem();
				systemName = system.getName();
				resourceName = ((IPhysicalResource)selectedResource).getName();
			} else if (selectedResource instanceof IAbstractResource){
				IAbstractResource aRes = (IAbstractResource)selectedResource;
				if(aRes.isLogical()){
					propertyGroup = aRes.getCurrentPropertyGroup();
					system = Platform.getAdapterManager().getAdapter(aRes, IOSImage.class);
					systemName = system.getName();
					resourceName = aRes.getName();
				}
			}
			//check whether the resource is shared in a team repository
			ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
			// The team flag is recomputed for each shared element. An element that is not shared
			// keeps the value set by an earlier element.
			if(teamResolver != null && teamResolver.isShared(selectedResource)){
				isTeamExtractDependenciesSupported = isTeamExtractDependenciesSupported(selectedResource);
			} 			
		}	
    	//separate CICS translator or DB2 precompiler options are not supported here
    	boolean popUpDialog = false;
    	// Only the last selected element is checked. If it asks for a separate translator or
    	// precompiler step, the job stops here with an error status and shows no dialog of its
    	// own.
    	popUpDialog = checkOptions((IAbstractResource) selectedResource);    	
    	if (popUpDialog){
    		status = new Status(IStatus.ERROR,"com.ibm.ftt.ui.projects.actions",REMOTE_SYNTAX_SEPARATE_OPTIONS_ERRORCODE,ProjectsActionsResources.RemoteSyntaxCheck_SeparateOptions_Message,null);
    		return status;
    	}
    	// With no property group and no team extraction there are no settings for the dependency
    	// service. A dialog with a link to property group setup is shown, and the status keeps OK
    	// severity with the message attached.
    	if (!hasPropertyGroup && !isTeamExtractDependenciesSupported){
    		// run a task to popup the information to the user indicating what's going on
    		status = new Status(IStatus.OK, "com.ibm.ftt.projects.zos", 99, PropertyUIResources.NoPropertyGroupAssociated_Message, null);
    		final String[] labels = new String[] { IDialogConstants.OK_LABEL};
    		final String sysName = systemName;
    		final Object object = selectedResource;
    		final Object[] object1 = new Object[]{resourceName};
    		// popup a dialog to display
            Display.getDefault().syncExec(new Runnable(){
            	public void run(){
            		PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(), PropertyUIResources.MissingPropertyGroupTitle, null, NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, object1), MessageDialog.ERROR, labels, 2, sysName, object);
            		messageDialog.open();
            	}
            });
    		return status;
    	} else if(!supportErrorFeedback && !isTeamExtractDependenciesSupported){
    		return new Status(IStatus.ERROR,"com.ibm.ftt.projects.zos",99,ProjectsActionsResources.SupportErrorFeedbackNoSelected_Message,null);
    	} else {
    		try{
    			ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
    			// Team route: the repository gives the dependency paths, and
    			// fillDependencyStatsForSharedResource turns them into entries in dependencyStats.
    			if(isTeamExtractDependenciesSupported && teamResolver != null){   				    				
    				IPath[] vdependencyPaths = teamResolver.extractDependencies(selectedResource);
    				// convert and fill out the DependencyStats object
    				fillDependencyStatsForSharedResource(selectedResource,vdependencyPaths);
    			}else {
    			// Service route: syntax check properties are built from the resource, and the
    			// service computes the dependencies. The service's own statistics object then
    			// replaces dependencyStats.
    			ISyntaxCheckProperties properties = fServicesUtil.populatePropertiesObject(selectedResource);  
				dependencies = dependencyService.getDependencies(selectedResource, properties, monitor);
    			// A cancel is signalled by throwing an OperationFailedException with CANCEL
    			// severity, so it takes the same catch path as real failures.
    			if (monitor!= null && monitor.isCanceled()) {
    				throw new OperationFailedException(CoreResourcesResources.Operation_Cancelled, "com.ibm.ftt.ui.projects.actions", IStatus.CANCEL, IStatus.CANCEL);
    			}
    			dependencyStats = dependencyService.getDependencyStats();    	
    			}
    		}catch(OperationFailedException e){
    			// The status from the exception becomes the job result unless dependency error
    			// messages replace it below. The finals copy the locals so the anonymous runnables
    			// can use them.
    			status = e.getStatus();
    			final String message = e.getMessage();
    			final String[] labels = new String[] { IDialogConstants.OK_LABEL};
    			final IOSImage system1 = system;
    			final IPropertyGroup propertyGroup1 = propertyGroup;
    			final Object resource = selectedResource;
    			
    			//check severity level, if it was cancelled, pop up a cancelled warning
    			if(status.getSeverity() == IStatus.CANCEL){
    				Display.getDefault().syncExec(new Runnable(){
    					public void run(){
    						MessageDialog.openWarning(Display.getDefault().getActiveShell(), CoreResourcesResources.Operation_Cancelled, message);
    					}
    				});  				
    			}
    			// Only the two job failure codes open a dialog linked to the host job, built from
    			// the failure message, system, property group and resource. Any other code shows
    			// no dialog here.
    			int id = status.getCode();
				if (id ==  JOB_ENDED_WITH_JCL_ERROR) {
		            Display.getDefault().syncExec(new Runnable(){
		            	public void run(){
		            		JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), CoreResourcesResources.Operation_Failed, null, CoreResourcesResources.jobEndedWithJCLError, MessageDialog.ERROR, labels,2,message,system1,propertyGroup1,resource);
		            		linkDialog.open();
		            	}
		            });
		        } else if(id == JOB_ENDED_WITH_ABEND){
		            // run a task to popup the information to the user indicating what's going on
		            Display.getDefault().syncExec(new Runnable(){
		            	public void run(){
		            		JobIdLinkDialog linkDialog = new JobIdLinkDialog(Display.getDefault().getActiveShell(), CoreResourcesResources.Operation_Failed, null, CoreResourcesResources.jobEndedWithAbend, MessageDialog.ERROR, labels,2,message,system1,propertyGroup1,resource);
		            		linkDialog.open();
		            	}
		            });
	            }
    		}
    		// Error messages recorded for single dependencies are joined with a newline after each
    		// one. For example, messages A and B give "A\nB\n". The joined text replaces any
    		// earlier status as an ERROR.
    		Vector vdependencyErrors = dependencyStats.getErrorMessagesForDependencies();
    		if(vdependencyErrors.size() > 0) {
    			String messageText = "";
    			for(int i=0;i < vdependencyErrors.size(); i++) {
    				messageText += ((String)vdependencyErrors.elementAt(i))+"\n";
    			}
    			status = new Status(IStatus.ERROR,"com.ibm.ftt.projects.zos",99,messageText,null);
    		}
    		// The results are shown for the first element of the selection, while the dependency
    		// data above came from the last element.
    		final Object obj = _fSelection.getFirstElement();
    		// Reports 8000 units of work to the progress monitor in one step before the results
    		// are shown.
    		monitor.worked(5000+3000);
    		Display.getDefault().syncExec(new Runnable() 
    		{
    			public void run() {
    				displayResults(obj);
    			}	           
    		});
    	}
    	// Reached when no branch set a status, for example a successful run with no dependency
    	// errors.
    	if(status == null)
    		status = Status.OK_STATUS;
    	return status;
    }
    
    /**
     * Decides whether the resource's compile settings turn on error feedback, which the dependency
     * service route needs. COBOL and PL/I need their SUPPORT.ERRORFEEDBACK property to be "TRUE"
     * in any case and their XMLOUTPUT property to be non-empty. An unknown or other language, or a
     * resource that is neither physical nor abstract, passes.
     */
    public static boolean isSupportErrorFeedbackSelected(Object resource){
    	ILanguage language = null;
    	if (resource instanceof MVSFileResource)
    		resource = ((MVSFileResource)resource).getZOSResource();
		//retrieve the properties view
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		// Physical resources are judged by the language the language manager assigns to them.
		if (resource instanceof IPhysicalResource){					
			language = LanguageManagerFactory.getSingleton().getLanguage((IPhysicalResource)resource);
			if(language == null ){
				return true;
			} else if(language.getName().equalsIgnoreCase("COBOL")){
				//check to see if the property values are turned on for Cobol
				if("TRUE".equalsIgnoreCase(propertiesInput.getProperty("COBOL.SUPPORT.ERRORFEEDBACK")) &&
				     !propertiesInput.getProperty("COBOL.COMPILE.XMLOUTPUT").isEmpty()){
					return true;
				}
			} else if(language.getName().equalsIgnoreCase("PLI")){
				//check to see if the property values are turned on for PLI
   				if("TRUE".equalsIgnoreCase(propertiesInput.getProperty("PLI.SUPPORT.ERRORFEEDBACK")) &&
   				     !propertiesInput.getProperty("PLI.COMPILE.XMLOUTPUT").isEmpty()){
   					return true;
   				}
			} else {
				return true;
			}
		} else {
			if(resource instanceof IAbstractResource){
				//retrieve if it's cobol or pli
				IAbstractResource aRes = (IAbstractResource)resource;
				String type = aRes.getResourceType();					
				// A logical subproject may hold several languages. It fails only when the COBOL or
				// the PL/I feedback property is "FALSE" in any case, so an unset property counts
				// as on.
				if (type.equals("LOGICAL_SUBPROJECT")) {
					// we really don't know what we have selected, so
					// we'll check all languages - unless one is explicitly
					// turned off, return true
					String cobolerrorfeedbackoption = propertiesInput.getProperty("COBOL.SUPPORT.ERRORFEEDBACK");
					String plierrorfeedbackoption = propertiesInput.getProperty("PLI.SUPPORT.ERRORFEEDBACK");
					if (!"FALSE".equalsIgnoreCase(cobolerrorfeedbackoption) && !"FALSE".equalsIgnoreCase(plierrorfeedbackoption)) ///we'll assume that the option just wasn't set so we will by default do the action
						return true;
				} else {
					// Other abstract resources are adapted to a physical resource to find a
					// language. Those with no physical counterpart pass.
					Object zObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
					if (zObj == null)// Not an IPhysicalResource and not a logical sub project
						return true;		
					// Physical Resource conversion
					language = LanguageManagerFactory.getSingleton().getLanguage((IPhysicalResource)zObj);
					// As in the physical branch above, an unrecognised or null language here
					// is allowed through.
					if(language == null || (!language.getName().equalsIgnoreCase("COBOL") && !language.getName().equalsIgnoreCase("PLI")))
						return true;
					if(language != null &&  language.getName().equalsIgnoreCase("COBOL")){
						//check to see if the property values are turned on for Cobol
						if("TRUE".equalsIgnoreCase(propertiesInput.getProperty("COBOL.SUPPORT.ERRORFEEDBACK")) &&
						     !propertiesInput.getProperty("COBOL.COMPILE.XMLOUTPUT").isEmpty()){
							return true;
						}
					} else if(language != null && language.getName().equalsIgnoreCase("PLI")){
						//check to see if the property values are turned on for PLI
		   				if("TRUE".equalsIgnoreCase(propertiesInput.getProperty("PLI.SUPPORT.ERRORFEEDBACK")) &&
		   				     !propertiesInput.getProperty("PLI.COMPILE.XMLOUTPUT").isEmpty()){
		   					return true;
		   				}
					}	
				}
			} else {
				return true;
			}
		}
		// Reached only when a COBOL or PL/I resource lacks the feedback flag or the XML output
		// setting.
		return false;
    	
    }
    
    /*
     * Process the returns results
     */
    private void displayResults(Object obj)
    {
    	// A Remote Systems file always gets the simple dependencies dialog, labelled with the file
    	// name.
    	if(obj instanceof MVSFileResource)
    	{
    			String resourceSelected = ((MVSFileResource)obj).getName(); 
    			ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(this._fShell, dependencyStats, resourceSelected);
    			dependencyDlg.open();
    	} else if (obj instanceof IAbstractResource){
    		IAbstractResource aRes = (IAbstractResource)obj;
    		String type = aRes.getResourceType();
    		// A subproject and any other logical resource are handled the same way. Each is
    		// adapted to its system, and nothing is shown if there is none, only a log entry.
    		if (type.equals("LOGICAL_SUBPROJECT")) {    		
    			IOSImage system = Platform.getAdapterManager().getAdapter(aRes, IOSImage.class);  
    			if(system == null){
    				LogUtil.log(IStatus.ERROR, "ShowDependenciesJob#displayResults() -- system is null.", "com.ibm.ftt.ui.projects.actions");
    			}
    			if(system != null){
    				// check host configuration    		
    				int hostConfigurationType = system.getHostConfigurationType();
    				// Any nonzero host configuration type uses the dialog. Type 0 opens
    				// ShowDependenciesWizard on the whole selection, with the computed statistics.
    				if (hostConfigurationType != 0) {
    					String resourceSelected = aRes.getName(); 
    					ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(this._fShell, dependencyStats, resourceSelected);
    					dependencyDlg.open();    		
    				} else{
    					// host configuration type 0 shows the results in the wizard
    					ShowDependenciesWizard dependencyWiz = new ShowDependenciesWizard();
    					dependencyWiz.init(PlatformUI.getWorkbench(), _fSelection);
    					dependencyWiz.setDependencyStats(dependencyStats);
    					WizardDialog dialog = new WizardDialog(this._fShell, dependencyWiz);
    					dialog.open();    		
    				}
    			}     		
        	} else if(aRes.isLogical()){ // other logical resources
        		IOSImage system = Platform.getAdapterManager().getAdapter(aRes, IOSImage.class); 
        		if(system == null){
        			LogUtil.log(IStatus.ERROR, "ShowDependenciesJob#displayResults() -- system is null.", "com.ibm.ftt.ui.projects.actions");
        		}
        		if(system != null){
        			// check host configuration    		
        			int hostConfigurationType = system.getHostConfigurationType();
        			if (hostConfigurationType != 0) {
        				String resourceSelected = aRes.getName(); 
        				ShowDependenciesDialogFromSystemsView dependencyDlg = new ShowDependenciesDialogFromSystemsView(this._fShell, dependencyStats, resourceSelected);
        				dependencyDlg.open();    		
        			} else{
        				// host configuration type 0 shows the results in the wizard
        				ShowDependenciesWizard dependencyWiz = new ShowDependenciesWizard();
        				dependencyWiz.init(PlatformUI.getWorkbench(), _fSelection);
        				dependencyWiz.setDependencyStats(dependencyStats);
        				WizardDialog dialog = new WizardDialog(this._fShell, dependencyWiz);
        				dialog.open();
        			}    		
        		}
        	}
    	} else {
    		// Any other selected object, including null, is only logged and no result is shown.
    		LogUtil.log(IStatus.ERROR, "ShowDependenciesJob#displayResults - Unknown resource type: " + obj, "com.ibm.ftt.ui.projects.actions");
    	}
    }
    
    /**
     * Fills the dependency statistics from the resource and the paths of its team dependencies.
     */
    @SuppressWarnings("unchecked")
	void fillDependencyStatsForSharedResource(Object resource,IPath[] vdependencyPaths){
    	// Collects the paths to report: first the resource's own path or its container's COBOL and
    	// PL/I members, then the team dependency paths in the order the repository gave them. Each
    	// path is resolved on the resource's system and added to dependencyStats.
    	Vector<IPath> v = new Vector<IPath>();  
    	//get the IPath from the resource
    	String systemName = null;
    	// The cast comes before the type checks, so the resource must be an IAbstractResource.
    	IAbstractResource aRes = (IAbstractResource)resource;
		// A container is checked before isLogical, so a logical container adds its eligible
		// members, searched recursively, instead of its own path.
		if (resource instanceof IContainer){
			// collect the paths of the container members
			v.addAll(getPathsFromLogicalContainer((IContainer)resource));			
		} else if(aRes.isLogical()){
			// just grab the IPath
			IPath path = Platform.getAdapterManager().getAdapter(resource, IPath.class);
			v.add(path);
		} else {
    		LogUtil.log(IStatus.ERROR, "ShowDependenciesJob#fillDependencyStatsForSharedResource() -- Only shared logical resources are supported: " + resource, "com.ibm.ftt.ui.projects.actions");
		}
		// A null array from the repository adds no dependency paths, and the resource's own paths
		// are still processed.
		if(vdependencyPaths != null){
			for (int i = 0; i < vdependencyPaths.length; i++) {
				v.add(vdependencyPaths[i]);
			}
		}
		// When the resource does not adapt to a system, systemName stays null and the paths are
		// still looked up with a null system.
		IOSImage system = Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
		if(system != null){
			systemName = system.getName();
		} else {
    		LogUtil.log(IStatus.ERROR, "ShowDependenciesJob#fillDependencyStatsForSharedResource() -- Only shared logical resources are supported: " + resource, "com.ibm.ftt.ui.projects.actions");
		}
		// Paths are resolved and added one by one, so duplicate paths create duplicate entries in
		// dependencyStats.
		for (int i = 0; i < v.size(); i++) {
			IPath p = v.elementAt(i);
			IPhysicalResource f2 = getIPhysicalResourceFromPath(systemName,p);
			loadDependencyStatsFromIPhysical(f2,p);
		}		
    }
    
	/**
	 * Walks the container depth first. Nested containers add their paths before the members that
	 * follow them, so the result follows the members() order of each level.
	 */
	Vector<IPath> getPathsFromLogicalContainer(IContainer resource){
		Vector<IPath> v = new Vector<IPath>();
		IAdaptable[] dslist = resource.members();
				for (int j = 0; j < dslist.length; j++) {
					IAdaptable item = dslist[j];
					if(item instanceof IContainer){
						// Recursion ends at containers with no members. A container that contains
						// itself would loop without end.
						v.addAll(getPathsFromLogicalContainer((IContainer)item));
					} else {
						//only COBOL and PL/I data set members are collected
						Object zObj = Platform.getAdapterManager().getAdapter(item, IPhysicalResource.class); 
						if(zObj != null && zObj instanceof IZOSDataSetMember){
							String ext = ((IZOSDataSetMember)zObj).getFileExtension();
							// A member with no extension is skipped, and the comparison ignores
							// case.
							if("cbl".equalsIgnoreCase(ext) || "pli".equalsIgnoreCase(ext)){
								v.add(Platform.getAdapterManager().getAdapter(item, IPath.class));
							}
						}						
					}
				}
    		return v;
	}

	/**
	 * Treats the last path segment as the member name and the segment before it as the data set
	 * name. For example, a path ending in SYS.COBOL/PROG1.cbl looks up member "PROG1.cbl" in data
	 * set "SYS.COBOL". The member name keeps its extension here.
	 */
	IPhysicalResource getIPhysicalResourceFromPath(String systemName, IPath p){
		IPhysicalResource retval = null;
		IPath p2 = p.removeLastSegments(1);
		String fMemberName = p.lastSegment();
		String fDatasetName = p2.lastSegment();
		IPhysicalResource f2 = null;
    	IZOSResourceIdentifier identifier =
    		ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
    	((ZOSResourceIdentifier)identifier).setDataSetName(fDatasetName);
    	((ZOSResourceIdentifier)identifier).setMemberName(fMemberName);
    	((ZOSResourceIdentifier)identifier).setSystem(systemName);
    	// The "zos" finder resolves the identifier, and its result is returned as it is.
    	ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder)(Object)ResourcesCorePlugin.getPhysicalResourceFinder("zos");
    	f2 = finder.findPhysicalResource(identifier);
    	retval = f2;
		return retval;
	}
	/**
	 * @param f2
	 * @param p
	 */
	@SuppressWarnings("unchecked")
	void loadDependencyStatsFromIPhysical(IPhysicalResource f2, IPath p) {
	    // Each dependency is stored three ways: as a resource, as a display name and inside a
	    // DependencyPackage that pairs the two.
	    dependencyStats.addToDependenciesInWorkspaceAsResource(f2);
    	    	
		String datasetName;
	    // Only data set member objects get the member form. Any other resource, including a null
	    // one, is named as a sequential data set.
	    if(f2 instanceof ZOSDataSetMemberImpl)
	    {
	    	IPath p2 = p.removeFileExtension().removeLastSegments(1);
	    	String fMemberName = p.removeFileExtension().lastSegment();
	    	String fDatasetName = p2.lastSegment();
	    	// Builds the "DATASET(MEMBER)" form without the member's extension. For example, a
	    	// path ending in SYS.COBOL/PROG1.cbl gives "SYS.COBOL(PROG1)".
	    	datasetName = fDatasetName + "(" + fMemberName + ")";
	    }
    	else // Sequential data set
    	{
        	// Only the extension of the last segment is removed. For example, a path ending in
        	// USER.LIST.txt gives "USER.LIST".
        	String fDatasetName = p.removeFileExtension().lastSegment();
    		datasetName = fDatasetName;
    	}
    	dependencyStats.addToDependenciesInWorkspaceAsString(datasetName);
    	// A new package object is made for every dependency, even when the same data set was
    	// already added.
    	DependencyPackage currentDependencyPackage  = new DependencyPackage();
    	currentDependencyPackage.setDependencyFilePhysicalResource(f2);
    	currentDependencyPackage.setDependencyFileInWorkspaceAsString(datasetName);
    	dependencyStats.addToDependencyPackages(currentDependencyPackage);
	}
	/**
	 * @param datasetName
	 * @param memberName
	 * @param systemName
	 * @return the full path of the found resource, or null
	 */
	IPath createAPathFromDSN(String datasetName, String memberName, String systemName) {
		// Looks up a data set or member on the named system with the "zos" finder, and returns its
		// full workspace path, or null when the finder returns no resource.
		IPath retval = null;
	    IZOSResourceIdentifier identifier =
	    ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		((ZOSResourceIdentifier)identifier).setDataSetName(datasetName);
		((ZOSResourceIdentifier)identifier).setMemberName(memberName);
		((ZOSResourceIdentifier)identifier).setSystem(systemName);
		ZOSPhysicalResourceFinder finder = (ZOSPhysicalResourceFinder)(Object)ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		IPhysicalResource f2 = finder.findPhysicalResource(identifier);
		if(f2 != null){
			retval = f2.getFullPath();
		}	
		return retval;
	}
	
	/**
	 * @param obj
	 * @return true if every team proxy handles dependency extraction itself
	 */
	private boolean isTeamExtractDependenciesSupported(Object obj) {
		// Team extraction is used only when every team proxy reports TEAM support for getting
		// dependencies. The first proxy that reports anything else ends the loop with false, and
		// an empty proxy array also gives false.
		boolean isTeamExtractDependenciesSupported = false;
		ITeamProxy [] proxies = null;
		ITeamRepositoryResolver teamResolver = TeamIntegrationPlugin.getTeamRepositoryResolver();
		if(teamResolver != null){
			proxies = teamResolver.getTeamProxies(obj);
		}
		for (int i = 0; i < proxies.length; i++) {
			if(proxies[i].getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.GET_DEPENDENCIES) == ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM){
				isTeamExtractDependenciesSupported = true;
			} else {
				isTeamExtractDependenciesSupported = false;
				break;
			}
		}
		return isTeamExtractDependenciesSupported;
	}
	
	/**
	 * @param resource
	 * @return true if a separate CICS translator or DB2 precompiler step is selected
	 */
	private boolean checkOptions(IAbstractResource resource)
	{
		// The property names depend on the language. For languages other than COBOL and PL/I both
		// values stay empty, so the result is false. A resource with no language also gives false.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(resource);
		boolean separateOptionsChecked = false;
		ILanguage lang = getLanguage(resource);
		String useSeparateTranslateStep = "";
		String useDB2Precompiler = "";

		if (lang != null)
		{
			if ( lang.getName().equalsIgnoreCase("COBOL"))
			{
				useSeparateTranslateStep = propertiesInput.getProperty("COBOL.CICS.SEPTRANSLATOR");
				useDB2Precompiler = propertiesInput.getProperty("COBOL.DB2.PRECOMPILER");
			}
			else if ( lang.getName().equalsIgnoreCase("PLI"))
			{
				useSeparateTranslateStep = propertiesInput.getProperty("PLI.CICS.SEPTRANSLATOR");
				useDB2Precompiler = propertiesInput.getProperty("PLI.DB2.PRECOMPILER");
			}

			// Either setting set to "TRUE", in any case, is enough to make the result true.
			if ("TRUE".equalsIgnoreCase(useSeparateTranslateStep) || "TRUE".equalsIgnoreCase(useDB2Precompiler))
				{
					separateOptionsChecked = true;
				}
		}
		return separateOptionsChecked;
	}
	
	/**
	 * Finds the physical resource behind the input. A logical resource is adapted, a physical one
	 * is cast, and anything else has no language, so null is returned.
	 */
	private ILanguage getLanguage (IAbstractResource submitResource){
		
		ILanguage lang = null;
		IPhysicalResource pRes = null;
		
			// The isLogical test comes first, so a logical resource is always adapted, even one
			// that is also an IPhysicalResource.
			if(submitResource.isLogical()){
				pRes = Platform.getAdapterManager().getAdapter(submitResource,IPhysicalResource.class);
			}
			else if (submitResource instanceof IPhysicalResource){
				pRes = (IPhysicalResource) submitResource;
			}
			
		if(pRes != null){
			lang = fLanguageManager.getLanguage(pRes);
		}	
		
		return lang;
	}
	
}
