/*
 * An Eclipse project builder configured from plugin.xml parameters. setInitializationData runs
 * before build: it creates fUtil and fills per-server settings into three-slot arrays. The build
 * method picks a server slot through fUtil and returns early when that server has no command or
 * the build is automatic. It fails when an offline MVS project is built, and it resolves the MVS
 * host and port from resource properties, falling back to build arguments. A full build first
 * requires every COBOL or PL/I file to have a property group, then hands the rebuild to an
 * IZOSBuilder. Other build kinds pass the resource delta to an incremental build.
 */
package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.builders.IZOSBuilder;
import com.ibm.ftt.builders.PBBuilder;
import com.ibm.ftt.builders.PBBuilderVisitor;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.zos.zosbuilder.IBuilderConstants;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

/**
  * Builder for a project
  */
public class PBBuilderTask extends IncrementalProjectBuilder 
								   		implements IResourceChangeListener, IBuilderConstants {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM"
    										+ ", 5724-T07, Copyright IBM Corp. 2005 All rights reserved."
    										+ "  US Government Users Restricted Rights - Use, duplication or disclosure "
    										+ "restricted by GSA ADP Schedule Contract with IBM Corp.";
	protected PBBuilder fBuilder;


	/*
	 * These variables allow the parms from the plugin.xml to be available
	 */
	String
		// the index into each array is the server number
		sourceFileExtensions,
		includeExtensions,
		commandStyle[] = new String[3],
		host[] 		   = new String[3],
		port[]         = new String[3],
		envVar[]       = new String[3],
		envValue[]     = new String[3],
		buildlocation[] = new String[3],
		clean[] 	   = new String[3],
		planName,
		resultsFile,
		force[] 	   = new String[3],
		id,
		command[]      = new String[3],
		parms[]        = new String[3],
		depends,

		// build condition and build return code
		buildCondition[] = new String[3],
		buildReturnCode[] = new String[3],

		// compilers
		cobolCompilerName, pliCompilerName, asmCompilerName,

		prefix[] = new String[3],
		inType[] = new String[3],
		outExt[] = new String[3],
		outType[] = new String[3]
		;

	/**
	 * Holds the raw parameter table that setInitializationData receives; build re-applies it to
	 * fUtil on every run.
	 */
	Hashtable fData;

	/**
	 * Created only in setInitializationData, so build depends on initialization having run first.
	 */
	PBLocalBuildUtil fUtil;

	int commandToExec;

    protected IProject[] build(int kind, Map args, IProgressMonitor monitor)
            throws CoreException {

		IProject project = getProject();

		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(project);

		IZOSBuilder builder = ZOSBuilderFactory.getBuilderFactory().getBuilder(project);

		// The server number indexes serverNames and every per-server array, so it must be 0, 1 or
		// 2; any other value throws ArrayIndexOutOfBoundsException.
		int server = fUtil.getServerChoice(project);
		// An empty command for the chosen server disables the builder, and this check comes before
		// the auto-build and offline checks.
		if (command[server].length() == 0)
			return new IProject[] {};
		
		// Pushes the stored plugin.xml table into the helper again on each build.
		fUtil.setXmlArguments(fData);
		
		// The order matches the array slots that setInitializationData fills: 0 is Mvs, 1 is Uss,
		// 2 is Wks.
		String[] serverNames = {"Mvs", "Uss", "Wks"};


		// Automatic builds do nothing. Returning an empty array asks the platform for no deltas of
		// other projects.
		if (kind == AUTO_BUILD) {
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST,
					"     builder called for AUTO_BUILD");
			return new IProject[] {};
		}
		
		// An offline MVS project fails the whole build with an error status whose message names
		// the project.
		if (PBResourceUtils.getResourceUtils().isMVS(project) && !PBResourceUtils.getResourceUtils().isOnline(project)){
			String[] messageArgs = new String[1];
			messageArgs[0] = project.getName();
			IStatus offlineStatus = new Status(IStatus.ERROR, PBPlugin.PB_ID, 0, 
					NLS.bind(NavigatorResources.PBBuilderTask_offlineBldMsg, messageArgs), null);
			 throw new CoreException(offlineStatus);
		}

		// Get the host from properties, then from arguments on plugin.xml
		if (serverNames[server].equalsIgnoreCase("Mvs")) {
			QualifiedName hostProp = new QualifiedName(PBPlugin.PB_ID, PBPlugin.PB_ID
					+ serverNames[server] + "Host");
			// The BUILD.SERVER resource property takes precedence; only a null or empty value
			// falls back to the MVS host entry in the build arguments.
			host[server] = properties.getProperty("BUILD.SERVER");

			if (host[server] == null || host[server].equals(""))
				host[server] = fUtil.get(args,
						NavigatorResources.PBBuilderTask_MvsHost);
		}

		if (serverNames[server].equalsIgnoreCase("Mvs")) {
			QualifiedName hostProp = new QualifiedName(PBPlugin.PB_ID, PBPlugin.PB_ID
					+ serverNames[server] + "Host");
			host[server] = properties.getProperty("BUILD.SERVER");

			if (host[server] == null || host[server].equals(""))
				host[server] = fUtil.get(args,
						NavigatorResources.PBBuilderTask_MvsHost);
		}
	
		// Get the port from properties, then from arguments on plugin.xml
		if (serverNames[server].equalsIgnoreCase("Mvs")) {
			QualifiedName portProp = new QualifiedName(PBPlugin.PB_ID, PBPlugin.PB_ID
					+ serverNames[server] + "Port");
			// The port follows the same precedence as the host: the BUILD.PORT property first,
			// then the MVS port argument. The Uss and Wks slots stay null because
			// setInitializationData never fills host or port.
			port[server] = properties.getProperty("BUILD.PORT");

			if (port[server] == null || port[server].equals(""))
				port[server] = fUtil.get(args,
						NavigatorResources.PBBuilderTask_MvsPort);
		}
		
		if (serverNames[server].equalsIgnoreCase("Mvs")) {
			IStatus status = new Status(IStatus.ERROR, PBPlugin.PB_ID, 	0,	NavigatorResources.PBBuilderTask_remoteServerMessage, null);
		}


		// Full Build
		if (kind == FULL_BUILD) {
			//  "auto" means "no action"
			if (commandStyle[server].indexOf("full") > -1 
					|| commandStyle[server].indexOf("all") > -1) {

				// This point is reached only when the command style contains "full" or "all" as a
				// substring. Before rebuilding, every matching source file must have a property
				// group.
				if (!hasPropertyGroup(project)) {

					// The runnable captures these values as final locals, which anonymous classes
					// require.
					final String[] labels = new String[1];
					labels[0] = IDialogConstants.OK_LABEL;
					final String sysName = PropertyUIResources.PropertySetManager_Local_System; 
					final Object projectObj = project;
					final Object[] nameArgs = new Object[1];
					nameArgs[0] = project.getName();


					// Display calls must run on the UI thread. syncExec runs the dialog there and
					// makes this thread wait until the runnable finishes.
					Display.getDefault().syncExec(new Runnable() {

						public void run() {
							PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(), PropertyUIResources.MissingPropertyGroupTitle_ForLocal,
									null,
									NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message_ForLocal,nameArgs),
									1, labels, 2, sysName, projectObj);
							messageDialog.open();

						}
						
					});
					
					// The rebuild is skipped entirely when any file lacks a group, and this path
					// returns null instead of an empty array.
					return null;
									
				}

				// The whole rebuild is delegated to the builder obtained for this project.
				builder.performProjectReBuild(project, monitor);
			}
		} else {
			// Every kind other than FULL_BUILD reaches this branch, because AUTO_BUILD already
			// returned. The delta is null when the platform has no earlier state to compare
			// against, and then nothing is built.
			IResourceDelta delta = getDelta(getProject());

			if (kind == INCREMENTAL_BUILD)
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST,
						"     builder called for INCREMENTAL_BUILD");

			if (delta == null) {
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST,
						"       delta = null (full build???)");
			} else {
				Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST,
						"       resource = " + delta.getResource());
				// An incremental build needs a command style containing "auto", "incr" or "all".
				// For example, a style of "full" alone skips it.
				if (commandStyle[server].indexOf("auto") > -1 
						|| commandStyle[server].indexOf("incr") > -1  
						|| commandStyle[server].indexOf("all") > -1) {
					builder.performProjectIncrementalBuild(delta, monitor);
				}
			
			}

		}
		return new IProject[] {};
	}

	/**
	 * This only writes a trace entry and does no build work when a change event arrives.
	 */
	public void resourceChanged(IResourceChangeEvent event) {
		Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST,
				"--> PB Builder Cobol - resource changed");
	}

    /**
     * @see org.eclipse.core.resources.IncrementalProjectBuilder#setInitializationData(org.eclipse.core.runtime.IConfigurationElement, java.lang.String, java.lang.Object)
     */
	public void setInitializationData(IConfigurationElement cfig,
			String propertyName, Object data)
			throws org.eclipse.core.runtime.CoreException {
		// The platform supplies the builder's plugin.xml parameters here, before build. The cast
		// requires that object to be a Hashtable; any other type throws ClassCastException.
		fData = (Hashtable)data;
		fUtil = new PBLocalBuildUtil();
		fUtil.setXmlArguments(fData);
		super.setInitializationData(cfig, propertyName, data);
		
		sourceFileExtensions = PBLocalBuildUtil.get(data, "sourceFileExtensions", "cbl,cob");
		includeExtensions = PBLocalBuildUtil.get(data, "includeExtensions", "");

		// Every per-server array below is filled in the order 0 Mvs, 1 Uss, 2 Wks, matching
		// serverNames in build. The third argument to get is the value used when the key is
		// absent.
		commandStyle[0] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_MvsCommandStyle, NavigatorResources.PBBuilderTask_multipleCommandStyle);
		commandStyle[1] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_UssCommandStyle, NavigatorResources.PBBuilderTask_multipleCommandStyle );
		commandStyle[2] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_WksCommandStyle, NavigatorResources.PBBuilderTask_multipleCommandStyle );

		clean[0] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_MvsClean , NavigatorResources.PBBuilderLinkageEditor_buildLocationClean);
		clean[1] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_UssClean , NavigatorResources.PBBuilderLinkageEditor_buildLocationClean);
		clean[2] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_WksClean , NavigatorResources.PBBuilderLinkageEditor_buildLocationClean);

		planName = PBLocalBuildUtil.get(data, "planName", NavigatorResources.PBBuilderTask_BuildPlan);
		resultsFile = PBLocalBuildUtil.get(data, "results", "BuildResults.xml");

		force[0] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_MvsForce, NavigatorResources.PBBuilderTask_forceVariableNone);
		force[1] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_UssForce, NavigatorResources.PBBuilderTask_forceVariableNone);
		force[2] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_WksForce, NavigatorResources.PBBuilderTask_forceVariableNone);

		id = PBLocalBuildUtil.get(data, "id", "id");
		// These command values drive the empty-command early return in build.
		command[0] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_MvsCommand, NavigatorResources.PBBuilderTask_mvsCommandEg);
		command[1] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_UssCommand, NavigatorResources.PBBuilderTask_ussCommandEg);
		command[2] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_WksCommand, NavigatorResources.PBBuilderTask_wksCommandEg);

		parms[0] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_MvsParms, "");
		parms[1] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_UssParms, "");
		parms[2] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_WksParms, "");

		depends = PBLocalBuildUtil.get(data, "depends", "");

		// buildCondition and bldreturncode
		buildCondition[0] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_MvsBuildCondition, NavigatorResources.PBBuilderTask_buildCondition);
		buildCondition[1] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_UssBuildCondition, NavigatorResources.PBBuilderTask_buildCondition);
		buildCondition[2] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_WksBuildCondition, NavigatorResources.PBBuilderTask_buildCondition);

		buildReturnCode[0] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_MvsBuildReturnCode, NavigatorResources.PBBuilderTask_buildReturnCode);
		buildReturnCode[1] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_UssBuildReturnCode, NavigatorResources.PBBuilderTask_buildReturnCode);
		buildReturnCode[2] = PBLocalBuildUtil.get(data, NavigatorResources.PBBuilderTask_WksBuildReturnCode, NavigatorResources.PBBuilderTask_buildReturnCode);

		prefix[0] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_MvsPrefix, "");
		prefix[1] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_UssPrefix, "");
		prefix[2] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_WksPrefix, "");

		inType[0] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_MvsInType, NavigatorResources.PBBuilderTask_inTypeNone);
		inType[1] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_UssInType, NavigatorResources.PBBuilderTask_inTypeNone);
		inType[2] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_WksInType, NavigatorResources.PBBuilderTask_inTypeNone);

		outExt[0] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_MvsOutExt, NavigatorResources.PBBuilderTask_outExtEg);
		outExt[1] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_UssOutExt, NavigatorResources.PBBuilderTask_outExtEg);
		outExt[2] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_WksOutExt, NavigatorResources.PBBuilderTask_outExtEg);

		outType[0] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_MvsOutType, NavigatorResources.PBBuilderTask_outTypeNone);
		outType[1] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_UssOutType, NavigatorResources.PBBuilderTask_outTypeNone);
		outType[2] = PBLocalBuildUtil.get(data,
				NavigatorResources.PBBuilderTask_WksOutType, NavigatorResources.PBBuilderTask_outTypeNone);


		// At most one compiler name is read, chosen by a case-insensitive whole-string match. For
		// example, "CBL,COB" selects COBOL, but "cob,cbl" or "cbl, cob" matches none of the three
		// tests and leaves all three names null.
		if (sourceFileExtensions.equalsIgnoreCase("cbl,cob")) {
			cobolCompilerName = fUtil.get(data,
					NavigatorResources.PBBuilderTask_cobolCompiler);
		}
		if (sourceFileExtensions.equalsIgnoreCase("pli,pliv")) {
			pliCompilerName = fUtil.get(data,
					NavigatorResources.PBBuilderTask_pliCompiler);
		}
		
		if (sourceFileExtensions.equalsIgnoreCase("asm")) {
			asmCompilerName = fUtil.get(data,
					NavigatorResources.PBBuilderTask_asmCompiler);
		}
	}

	/**
	 * This only writes a trace entry when the builder starts.
	 */
	protected void startupOnInitialize() {

		Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST,
				"--> PB Builder Cobol - StartupOnInitialize");
	}
	
	/**
	 * Visits the project with a PBBuilderVisitor over the COBOL and PL/I extensions, then requires
	 * a property group for every file in the visitor's changed and added lists. A visit failure is
	 * logged and printed, and the check still runs on whatever the visitor gathered.
	 */
	protected boolean hasPropertyGroup(IProject project) {
   	
   		ILanguageManager manager = LanguageManagerFactory.getSingleton();
   		// The two extension lists are joined with a single space into one string for the visitor.
   		String extensions = manager.getExtensions("COBOL") + " " + manager.getExtensions("PLI");
   	
	   	PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

		PBBuilderVisitor visitor = new PBBuilderVisitor(fPBWorkspace, extensions, null, false);
		
		try {
			project.accept(visitor);
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "Core Exception in ZOSLocalBuilder.performProjectBuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e);			
			e.printStackTrace();
		}
		
		Vector changedFiles = visitor.getChangedFiles();
		
		Vector addedFiles = visitor.getAddedFiles();
		
		return hasPropertyGroup(changedFiles, addedFiles);
	}

	/**
	 * A resource has a group only when getCurrentPropertyGroup returns non-null. An
	 * IllegalResourceException is swallowed and counts as having no group.
	 */
	protected boolean hasPropertyGroup(IResource resource) {
				
		LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();		
		IPropertyGroup group = null;
		try {
			group = manager.getCurrentPropertyGroup(resource, true);
		} catch (IllegalResourceException e) {				
		}
		if (group!= null)
			return true;
		else
			return false;
	}

	/**
	 * Stops at the first resource without a group, checking changed files before added ones. Each
	 * element is cast to IResource, so any other type throws ClassCastException.
	 */
	protected boolean hasPropertyGroup(Vector changedFiles, Vector addedFiles) {
		for (int i = 0; i < changedFiles.size(); i++) {
			if (!hasPropertyGroup((IResource)changedFiles.get(i)))
				return false;
		}
	
		for (int i = 0; i < addedFiles.size(); i++) {
			if (!hasPropertyGroup((IResource)addedFiles.get(i)))
				return false;
		}
		// Two empty vectors reach this point, so a project with no matching files passes the check
		// and goes on to the rebuild.
		return true;
	}

}
