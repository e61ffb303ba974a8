/*
 * Command handler that collects the workspace files or projects to build and opens a build wizard
 * for them. A structured selection supplies the files and projects directly. A text selection
 * supplies the active editor's file, after that editor is saved if the user agrees. The names of
 * all MVS subsystems are then gathered in a cancellable progress dialog. Both lists and the
 * handler's intermediate values object are passed to a new wizard, which is shown in a wizard
 * dialog.
 */
package com.ibm.ftt.dbbz.integration.actions;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.wizards.DBBzUserBuildWizard;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISaveableFilter;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.Saveable;
import org.eclipse.ui.handlers.HandlerUtil;

public class DBBzUserBuildAction extends AbstractHandler {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2018, 2019" + 
            " All rights reserved. " + 
            " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" + 
            " GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * The same object is handed to every wizard this handler creates, so any state kept in it
	 * lasts from one execution of the command to the next.
	 */
	private DBBzUserBuildIntermediateValues intermediateValues = new DBBzUserBuildIntermediateValues();
	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		final List<IResource> files = new ArrayList<IResource>();
		final List<String> remoteSystems = new ArrayList<String>();
		
		// Get all of the selected files
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		Shell shell = HandlerUtil.getActiveWorkbenchWindow(event).getShell();
		// A null or empty selection leaves the file list empty, but the system lookup and the
		// wizard still run.
		if (selection != null && ! selection.isEmpty()) {
			if (selection instanceof StructuredSelection) {
				Iterator<?>  it = ((StructuredSelection)selection).iterator();
			
				while (it.hasNext()) {
					Object obj = it.next();

					// Only workspace files and projects are kept; any other selected object is
					// skipped without notice.
					if (obj instanceof IFile || obj instanceof IProject) {
						files.add((IResource)  obj);
					}
				}
			} 
			else if (selection instanceof ITextSelection)
			{
				 // Get the active workbench window	             
	             IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench()
	                     .getActiveWorkbenchWindow();
	             
	             if (workbenchWindow != null)
	             {
		             // Get the active page
		             IWorkbenchPage activePage = workbenchWindow
		                     .getActivePage();
		             
		             if (activePage != null)
		             {
		            	// Get the active editor
		                 IEditorPart activeEditor = activePage
		                         .getActiveEditor();	                 

		                 if (activeEditor != null)
		                 {
		                     // Get the editor's input
		                     IEditorInput input = activeEditor.getEditorInput();

		                     if (input != null)
		                     {
		                         // A text selection carries no resource, so the file comes from
		                         // the active editor's input; an input that does not adapt to
		                         // IResource adds nothing to the list.
		                         IResource resource = input
		                                 .getAdapter(IResource.class);

		                         if (resource != null)
		                         {
		                        	// Save the selected editor	
		                        	 boolean okToProceed = true;
		                        	 // The set of editors to prompt for
		                        	 HashSet<IEditorPart> editorsToPrompt = new HashSet<IEditorPart>();
		                        	 // If the active editor should be saved add it to the set
		                        	 if (activeEditor != null && activeEditor.isDirty()) {
		                        		 editorsToPrompt.add(activeEditor);

		                        		 // This filter limits saveAll to saveables owned by the
		                        		 // active editor, so other dirty editors are neither
		                        		 // prompted for nor saved.
		                        		 ISaveableFilter filter = new ISaveableFilter() {
		                        		 	public boolean select(Saveable saveable,
		                        		 			IWorkbenchPart[] containingParts) {
		                        		 		boolean foundUnsavedEditor = false;
		                        		 		for (IWorkbenchPart part : containingParts) {
		                        		 			if (editorsToPrompt.contains(part)) {
		                        		 				foundUnsavedEditor = true;
		                        		 				break;
		                        		 			}
		                        		 		}

		                        		 		return foundUnsavedEditor;
		                        		 	}
		                        		 };

		                        		 // Prompt the user before saving
		                        		 okToProceed = PlatformUI.getWorkbench().saveAll(workbenchWindow, workbenchWindow, filter, true);
		                        	 }

		                        	 // saveAll returns false when the user cancels the prompt, and
		                        	 // the editor's file is then left out of the build list.
		                        	 if (okToProceed) {
		                        		 files.add((IFile) resource);
		                        	 }
		                         }
		                     }
		                 }
		             }
	             }
			}
		}
		
		// The runnable fills the final remoteSystems list from the progress dialog's worker
		// thread; run blocks until it ends, so the list is complete before the wizard is built.
		IRunnableWithProgress op = new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor)
					throws InvocationTargetException {

				// Collect the names of all known MVS subsystems
				IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);
				for (int i=0; i < systems.length; i++){
					remoteSystems.add(systems[i].getName());
				}
			}
		};
		
		try {
			// The first two arguments fork the work and allow cancelling. On a failure or a cancel
			// an error dialog is shown, and the wizard still opens with whatever system names were
			// gathered.
			new ProgressMonitorDialog(shell).run(true, true, op);
		} catch (InvocationTargetException e) {
			DBBzUserBuildUtil.openErrorDialog(
					new Status(IStatus.ERROR, 
							DBBzIntegrationPlugin.getUniqueIdentifier(), 
							e.getTargetException().getMessage()));
		} catch (InterruptedException e) {
			DBBzUserBuildUtil.openErrorDialog(
					new Status(IStatus.ERROR, 
							DBBzIntegrationPlugin.getUniqueIdentifier(), 
							e.getMessage()));
		}
		
		DBBzUserBuildWizard wizard = null;
		try {
			// If the constructor throws, wizard stays null and no dialog opens; an
			// InterruptedException is ignored without any message.
			wizard = new DBBzUserBuildWizard(files, remoteSystems, intermediateValues);
		} catch (InvocationTargetException e) {
			DBBzUserBuildUtil.openErrorDialog(
					new Status(IStatus.ERROR, 
							DBBzIntegrationPlugin.getUniqueIdentifier(), 
							e.getTargetException().getMessage()));
		} catch (InterruptedException e) {
		}
		
		if (wizard != null) {
			WizardDialog dialog = new WizardDialog(shell, wizard);
			dialog.create();
			// The wizard is registered after create(), so it is notified each time the user moves
			// between its pages.
			dialog.addPageChangedListener(wizard);
			// Ignore if the dialog cancelled
			dialog.open();
		}	
		// The command result is always null, and the dialog's return code is not examined.
		return null;
	}
	
	/*
	 * Always enabled.
	 */
	public boolean isBaseEnabled()
	{
		// Together with isEnabled and the empty setEnabled, this keeps the command enabled
		// whatever the evaluation context holds.
		return true;
	}

	
	/**
	 * The evaluation context is ignored, so enablement never depends on the current selection.
	 */
	public void setEnabled(Object evaluationContext) {
	}
	
	 public boolean isEnabled()
	 {
	      return true;
	 }
}
