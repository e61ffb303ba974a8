/*
 * Local syntax check that collects and shows the include dependencies of COBOL and PL/I source.
 * run wraps execute in a workspace operation inside a cancelable progress dialog. execute takes
 * the single selected resource and calls invokeOperation. For each file, invokeOperation clears
 * the pseudo SOSI cache flags, runs the syntax check and gathers dependency packages. It then
 * stores the dependency names in the local cache and, if asked, shows them in a dialog. isEnabled
 * turns the action off when a selected resource has remote include libraries.
 */
package com.ibm.ftt.ui.projects.actions.syntaxcheck;

import com.ibm.ftt.builders.PBBuilderVisitor;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.properties.local.include.IncludeLibraryUtils;
import com.ibm.ftt.resources.core.impl.CacheManagerPseudoSOSI;
import com.ibm.ftt.resources.core.physical.util.LocalResourceFileNamePackage;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.wizards.ShowDependenciesDialogFromLocalProjectsView;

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
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class PBLocalShowDependenciesAction extends SelectionListenerAction   {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2001, 2005 " + //$NON-NLS-1$  
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$  
		"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$  

	/**
	 * fResource, fMonitor and fRoot are overwritten on each invokeOperation call and hold that
	 * call's inputs.
	 */
	protected IResource fResource;
	protected String fRoot;
	protected IProgressMonitor fMonitor;
	/**
	 * Taken from the active workbench window at construction; it parents both the progress dialog
	 * and the dependency dialog.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	protected String fPostParms;
	/**
	 * Build utility registered under "zos", set in the constructor; it performs the syntax check
	 * and extracts dependencies from the compile.
	 */
	protected IBuildUtil _fBuildUtil = null;
	ILanguageManager manager = LanguageManagerFactory.getSingleton();
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	protected PBBuilderVisitor visitor = null;
	/**
	 * Fixed at construction; execute and isEnabled read this field rather than any later
	 * selection.
	 */
	IStructuredSelection selection = null;
	
	

	public PBLocalShowDependenciesAction(String title, IStructuredSelection structuredSelection) {
		super(title);
		selection = structuredSelection;
		_fBuildUtil = Activator.getBuildUtil("zos"); //$NON-NLS-1$
		PlatformUI.getWorkbench().getHelpSystem().setHelp(this,
				"com.ibm.etools.zoside.infopop.prvm0014");  //$NON-NLS-1$

	}
	
	protected void invokeOperation(IResource resource, IProgressMonitor monitor)
			throws CoreException {
				invokeOperation(resource, monitor, true);
	}
	
	/**
	 * With show false, dependencies are only computed and cached and no dialog opens; the
	 * two-argument overload passes true.
	 */
	public void invokeOperation(IResource resource, IProgressMonitor monitor, boolean show)
		throws CoreException {
		String root = System.getProperty("java.home") + "\\"; //$NON-NLS-1$ //$NON-NLS-2$

		monitor.beginTask("", 10000); //$NON-NLS-1$
		fResource = resource;
		fMonitor = monitor;
		fRoot = root;
		Vector<IResource> vRes = new Vector<IResource>();

		// For a project, the visitor walks it with the COBOL and PL/I extension lists joined by a
		// space. Its changed and added files become the files to check.
		if (resource instanceof IProject) {
			String extensions = manager.getExtensions("COBOL") + ' '
					+ manager.getExtensions("PLI");
			visitor = new PBBuilderVisitor(fPBWorkspace, extensions,
					null, false);
			try {
				// A failed walk is logged and the method carries on with whatever the visitor has
				// collected.
				resource.accept(visitor);
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR,
						"Core Exception in ZOSRemoteBuilder.performProjectRebuild()"
								+ e.getMessage(),
						"com.ibm.ftt.ui.projects.actions", e);
				e.printStackTrace();
			}
			Vector changedFiles = visitor.getChangedFiles();
			Vector addedFiles = visitor.getAddedFiles();
			int i;
			for (i = 0; i < changedFiles.size(); i++)
				vRes.add((IResource) changedFiles.elementAt(i));
			for (i = 0; i < addedFiles.size(); i++)
				vRes.add((IResource) addedFiles.elementAt(i));
		}
		// The selected resource itself is also queued; a project entry is then skipped by the
		// IFile test below, so only its files get checked.
		if (resource instanceof IResource)
			vRes.add(resource);
		IResource vResElt = null;
		// One vector gathers the packages of every checked file, so a project's dependencies are
		// merged into a single list without removing repeats.
		Vector<LocalResourceFileNamePackage> accumResourceFileNamePackages = new Vector();
		for (int i = 0; i < vRes.size(); i++) {
			vResElt = vRes.elementAt(i);
			if (vResElt instanceof IFile) {
				/*
				 * Clear the local and offline pseudo SOSI cache flags before
				 * the syntax check.
				 */
				CacheManagerPseudoSOSI
						.unsetUsingLocalPseudoSOSICacheProperty(vResElt);
				CacheManagerPseudoSOSI
						.unsetUsingOfflinePseudoSOSICacheProperty(vResElt);
				/* We'll do the syntax check in Local Fileland, but we won't post
				 * the error messages into the Task List */
				_fBuildUtil.performSyntaxCheck(vResElt);

				monitor.worked(5000);
				_fBuildUtil.processDependenciesFromCompile(vResElt,
						accumResourceFileNamePackages, null);
				monitor.worked(8000);
			}
		}
		String currentResourceFileName = null;
		LocalResourceFileNamePackage fnpkg = null;
		// Trace output only; for each dependency it reports whether it resolved to a workspace
		// resource.
		for (int j = 0; j < accumResourceFileNamePackages.size(); j++) {
			fnpkg = accumResourceFileNamePackages
					.elementAt(j);
			currentResourceFileName = fnpkg.getResourceFileName();
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE,
					"currentResourceFileName = " //$NON-NLS-1$
							+ currentResourceFileName);
			if (fnpkg.getResource() == null) {
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE,
						"currentResourceFileName = " //$NON-NLS-1$
								+ currentResourceFileName
								+ " is not in the workspace"); //$NON-NLS-1$
			} else {
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE,
						"currentResourceFileName = " //$NON-NLS-1$
								+ currentResourceFileName
								+ " was found in the workspace"); //$NON-NLS-1$
			}
		}
		String resName = resource.getName();
		List<String> dependencies = new ArrayList<String>();
		for (LocalResourceFileNamePackage fnp : accumResourceFileNamePackages) {
			dependencies.add(fnp.getResourceFileName());
		}
		// The merged names are cached against the selected resource, project or file, not against
		// each checked file.
		CacheManagerPseudoSOSI
				.setDependenciesForLocalCache(resource, dependencies);
		if (show) {
			final ShowDependenciesDialogFromLocalProjectsView dependencyDlg = new ShowDependenciesDialogFromLocalProjectsView(
				shell, accumResourceFileNamePackages, resName);
			// invokeOperation runs on the progress dialog's worker thread, so the dialog is opened
			// synchronously on the display thread.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					dependencyDlg.open();
				}
			});
		
		}
	}

	public void run() {
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			public void execute(IProgressMonitor monitor) {
				PBLocalShowDependenciesAction.this.execute(monitor);
			}
		};
		try {
			// Forked and cancelable; exceptions from the operation are only printed.
			new ProgressMonitorDialog(shell).run(true, true, op);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A multi-selection does nothing. With exactly one element the loop leaves resource set to it;
	 * an empty selection passes null.
	 */
	final void execute(IProgressMonitor monitor) {
		IResource resource = null;
		Iterator it = selection.iterator();
		if (selection.size() > 1){
			return;
		}
		while (it.hasNext()) {
			resource = (IResource) it.next();
		}
		try {
			invokeOperation(resource, monitor);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false as soon as any element is not an IResource or has remote libraries; an empty
	 * selection returns true.
	 */
	public boolean isEnabled() {
		Iterator selectionIter = selection.iterator();
		while (selectionIter.hasNext()) {
			Object currentSelection = selectionIter.next();
			if (currentSelection instanceof IProject) {
				if (isRemoteLibrariesDefined((IProject) currentSelection)) {
					return false;
				}
			} else if (currentSelection instanceof IResource) {
				if (isRemoteLibrariesDefined((IResource) currentSelection)) {
					return false;
				}
			} else
				return false;
		}
		return true;
	}

	/**
	 * A project counts as remote when either COBOL or PL/I has remote include libraries defined.
	 */
	private boolean isRemoteLibrariesDefined(IProject project) {

		if (IncludeLibraryUtils.isRemoteLibrariesDefined(
				"ANY", project, //$NON-NLS-1$
				"COBOL", 2)) {//$NON-NLS-1$
			return true;
		}
		if (IncludeLibraryUtils.isRemoteLibrariesDefined(
				"ANY", project, //$NON-NLS-1$
				"PLI", 2)) {//$NON-NLS-1$
			return true;
		}
		return false;
	}

	private boolean isRemoteLibrariesDefined(IResource resource) {
		ILanguage language = LanguageManagerFactory.getSingleton()
				.getLanguage(resource);
		// Resources with no associated language are treated as having no remote libraries, which
		// leaves the action enabled.
		if (language == null)
			return false;
		return IncludeLibraryUtils.isRemoteLibrariesDefined(
				"ANY", resource, //$NON-NLS-1$
				language.getName(), 2);
	}
}
