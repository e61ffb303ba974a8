package com.ibm.ftt.ui.actions;

import com.ibm.ftt.builders.PBBuilderVisitor;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.projects.local.builders.utils.LocalResourceFileNamePackage;
import com.ibm.ftt.projects.local.builders.utils.PBParsingUtil;
import com.ibm.ftt.projects.local.builders.utils.ZOSLocalBuildUtil;
import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.ui.actions.wizards.ShowDependenciesDialogFromLocalProjectsView;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * A Show Dependencies action designed for the Local Projects cases.
 * It shows the dependencies that are locally dependent. It will not work with remote files.
 * The boolean showResult parameter can be used to indicate whether you want to show the results or not,
 * so the action can be called just to calculate the dependencies, which are cached on the resource.
 * 
 * The action is disabled when remote libraries are defined for the selected resources.
 */
public class PBLocalShowDependenciesAction
   extends SelectionListenerAction 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	protected IResource fResource;
	protected String fRoot;
	
	protected IProgressMonitor fMonitor;
	protected Shell shell =
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	protected String fPostParms;

	protected PBParsingUtil fParsingUtil = new PBParsingUtil();
	protected ZOSLocalBuildUtil fBuildUtil = ZOSLocalBuildUtil.getBuildUtil();
	ILanguageManager manager = LanguageManagerFactory.getSingleton();
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

	protected PBBuilderVisitor visitor = null;
	IStructuredSelection  selection = null;
	/**
	 * The selection is captured once here; execute and isEnabled read this fixed selection rather
	 * than the action's current one.
	 */
	public PBLocalShowDependenciesAction(String title, IStructuredSelection selection){
		super(title);
		this.selection = selection;
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0014"); //$NON-NLS-1$
	}
	protected void invokeOperation(IResource resource, IProgressMonitor monitor) throws CoreException {
		invokeOperation(resource,monitor,true);
	}
	/**
	 * When showResult is false the dependencies are still computed and cached on the resource, but
	 * no dialog is opened.
	 */
	public void invokeOperation(IResource resource, IProgressMonitor monitor, boolean showResult)
		throws CoreException {

		String sunJavaCommand = System.getProperty("java.home");
		String root = sunJavaCommand + "\\";
		// Work out how much is being done
		monitor.beginTask("", 10000);
		// Update the instance variables
		fResource = resource;
		fMonitor = monitor;
		fRoot = root;
		
		IResource vResElt = null;
		// for projects, need to perform reverse dependencies against all COBOL or PLI
		Vector vRes = new Vector();
		// A project contributes every changed or added COBOL and PL/I file found by the builder
		// visitor, and the project itself is then added as well.
		if (resource instanceof IProject){
			String cobolExtensions = manager.getExtensions("COBOL");
			String pliExtensions = manager.getExtensions("PLI");

			String extensions =  cobolExtensions + ' ' + pliExtensions;
			
			// The visitor matches files against the space-separated union of both languages'
			// extensions, for example "cbl cob" plus "pli" giving "cbl cob pli".
			visitor = new PBBuilderVisitor(fPBWorkspace, extensions, null, false);
			try {
				resource.accept ( visitor );

			} catch ( CoreException e ) {
				// A visitor failure is logged and the files collected so far are still processed.
				LogUtil.log ( 4, "Core Exception in ZOSRemoteBuilder.performProjectRebuild()" + e.getMessage(), "com.ibm.ftt.projects.local", e );
				e.printStackTrace ();
			}
			Vector changedFiles = visitor.getChangedFiles();
			Vector addedFiles = visitor.getAddedFiles();
			for (int i=0;i<changedFiles.size();i++)
				vRes.add((IResource) changedFiles.elementAt(i));
			for (int i=0;i<addedFiles.size();i++)
				vRes.add((IResource) addedFiles.elementAt(i));

		}
		// This is true for every non-null resource, so a selected file is always processed and a
		// project is appended after its files.
		if (resource instanceof IResource)
			vRes.add(resource);            		
		// accumulate entire workspace filenames
		Vector<LocalResourceFileNamePackage> accumResourceFileNamePackages = new Vector();

		// collect the dependencies of each file
		for (int i=0;i<vRes.size();i++){

			vResElt = (IResource) vRes.elementAt(i);
			// Only files are syntax checked; the project entry in vRes is skipped here.
			if (vResElt instanceof IFile){
				// fresh start
				CacheManagerPseudoSOSI.unsetUsingLocalPseudoSOSICacheProperty(vResElt);
				CacheManagerPseudoSOSI.unsetUsingOfflinePseudoSOSICacheProperty( vResElt );

				// perform Syntaxcheck for cobol or pli
				fBuildUtil.performSyntaxCheck(vResElt);
				// The units reported per file add up to more than the 10000 declared in beginTask,
				// so progress saturates after the first file.
				monitor.worked(5000);

				// get dependencies
				fBuildUtil.processDependenciesFromCompile(vResElt, accumResourceFileNamePackages,null);
				monitor.worked(8000);

				
			}
		}
		// trace whether each dependency was found in the workspace
		String currentResourceFileName = null;
		LocalResourceFileNamePackage fnpkg = null;
		for (int i=0;i<accumResourceFileNamePackages.size();i++)
		{
			fnpkg = accumResourceFileNamePackages.elementAt(i);
			currentResourceFileName = fnpkg.getResourceFileName();
			Trace.trace(this, "com.ibm.ftt.projects.core", 1,
					"currentResourceFileName = " + currentResourceFileName);
			// A package with no resource names a dependency that was not found in the workspace.
			if (fnpkg.getResource() == null) {
				Trace.trace(this, "com.ibm.ftt.projects.core", 1,
						"currentResourceFileName = " + currentResourceFileName + " is not in the workspace");
			}
			else {
				Trace.trace(this, "com.ibm.ftt.projects.core", 1,
						"currentResourceFileName = " + currentResourceFileName + " was found in the workspace");
			}
		}

		String resName = resource.getName();

		// cache the dependency file names on the resource
		List<String> dependencies = new ArrayList();
		for (LocalResourceFileNamePackage fnp : accumResourceFileNamePackages) {
			dependencies.add(fnp.getResourceFileName());
		}
		// The cache is keyed by the selected resource, so for a project all files' dependencies
		// are stored on the project.
		CacheManagerPseudoSOSI.setDependenciesForLocalCache(resource, dependencies);
		if (!showResult) return; // because we just wanted to calculate the dependencies but not show it yet.

		final ShowDependenciesDialogFromLocalProjectsView dependencyDlg =
			new ShowDependenciesDialogFromLocalProjectsView(shell, accumResourceFileNamePackages, resName); 
		// The dialog must be opened on the UI thread because this method runs inside the progress
		// dialog's worker thread.
		Display.getDefault().syncExec(new Runnable() {
			public void run() { dependencyDlg.open(); }
		});
	}


	public void run()
	{

		WorkspaceModifyOperation op = new WorkspaceModifyOperation()
		{
			public void execute(IProgressMonitor monitor)
			{
				PBLocalShowDependenciesAction.this.execute(monitor);
			}
		};

		try
		{
			// Runs in a forked, cancelable context; failures are only printed.
			new ProgressMonitorDialog(shell).run(true, true, op);
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	final void execute(IProgressMonitor monitor)
	{
		IResource resource = null;
		Iterator it = selection.iterator();
		// A multi-selection does nothing; an empty selection passes a null resource to
		// invokeOperation.
		if (selection.size() > 1)
		{
			// only a single selected resource is handled
			return;
		}
		while (it.hasNext())
		{
			resource = (IResource) it.next();
		}
		try
		{
			invokeOperation(resource, monitor);
		} catch (CoreException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns false if at least one of the selected resources has one or more remote 
	 * libraries defined. Returns true otherwise.
	 */
	public boolean isEnabled() {
		Iterator selectionIter = selection.iterator();
		while (selectionIter.hasNext()) {
			Object currentSelection = selectionIter.next();
			// Projects are checked for remote COBOL and PL/I libraries, and any other resource for
			// its own language; anything that is not a resource disables the action.
			if (currentSelection instanceof IProject) {
				IProject currentProject = (IProject)currentSelection;				
				if (isRemoteLibrariesDefined(currentProject)) {
					return false;
				}
			}
			else if (currentSelection instanceof IResource) {				
				IResource currentResource = (IResource)currentSelection;
				if (isRemoteLibrariesDefined(currentResource)) {
					return false;
				}
			}
			else {				
				return false;
			}			
		}
		
		return true;		
	}
	
	private boolean isRemoteLibrariesDefined(IProject project) {
		
		// The project is disabled if remote libraries exist for either language.
		if (IncludeLibraryUtils.isRemoteLibrariesDefined(
				"ANY", project, "COBOL", 2)) {					
			return true;
		}
		else if (IncludeLibraryUtils.isRemoteLibrariesDefined(
				"ANY", project, "PLI", 2)) {
			return true;
		}
		
		return false;		
	}
	
	private boolean isRemoteLibrariesDefined(IResource source) {		
		
		ILanguageManager manager = LanguageManagerFactory.getSingleton();
		ILanguage language = manager.getLanguage(source);	
		
		// in Windows we can perform this action on any file, including a text file, for example.
		// if there is no associated language, the dependencies don't apply.
		if (language == null) {
			return false;
		}
		
		return IncludeLibraryUtils.isRemoteLibrariesDefined(
				"ANY",
				source,
				language.getName(),
				2);
	}
}
