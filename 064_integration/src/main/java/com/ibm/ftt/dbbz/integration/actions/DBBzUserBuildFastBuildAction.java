/*
 * Runs a quick build on the files the user picked, without ever showing the build wizard's pages.
 * execute collects files from a structured selection or from the active editor's input, saving
 * that editor first if it is dirty. It then gathers the names of all MVS subsystems in a
 * background progress dialog and checks that the first file's connection, or its project's, is
 * among them. Only then does it build a wizard over the files, the system names and the shared
 * intermediateValues, mark it as a quick build and call performFinish directly.
 */
package com.ibm.ftt.dbbz.integration.actions;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildIntermediateValues;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.properties.IDBBzUserBuildConstants;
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
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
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

public class DBBzUserBuildFastBuildAction extends AbstractHandler {

	public static final String COPY_RIGHT =
			"  Licensed Materials - Property of Example Vendor, 5724-T07,"+ //$NON-NLS-1$
			" Copyright Example Vendor 2018, 2019"+ //$NON-NLS-1$
			" All rights reserved."+ //$NON-NLS-1$
			"  US Government Users Restricted Rights - Use, duplication"+ //$NON-NLS-1$
			" or disclosure restricted by GSA ADP Schedule Contract with"+ //$NON-NLS-1$
			" Example Vendor."; //$NON-NLS-1$
	/**
	 * Created once per handler instance and passed to every wizard this handler builds, so any
	 * state the wizard stores in it is shared across runs.
	 */
	private DBBzUserBuildIntermediateValues intermediateValues = new DBBzUserBuildIntermediateValues();
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		final List<IResource> files = new ArrayList<IResource>();
		final List<String> remoteSystems = new ArrayList<String>();
		
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		Shell shell = HandlerUtil.getActiveWorkbenchWindow(event).getShell();


		// Only IFile elements are kept from a structured selection; folders, projects and other
		// objects are dropped silently, and an all-non-file selection ends at the empty check
		// below.
		if (selection != null && !selection.isEmpty()) {
			if (selection instanceof StructuredSelection) {
				Iterator<?> it = ((StructuredSelection)selection).iterator();
				while(it.hasNext()) {
					Object obj = it.next();
					if (obj instanceof IFile) {
						files.add((IFile)obj);
					}
				}
			} 
			else if (selection instanceof ITextSelection) { // Right mouse button of a texteditor
				IWorkbenchWindow workbenchWindow= PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (workbenchWindow != null) {
					IWorkbenchPage activePage= workbenchWindow.getActivePage();
					if (activePage != null) {
						IEditorPart activeEditor= activePage.getActiveEditor();
						if (activeEditor != null) {
							IEditorInput input= activeEditor.getEditorInput();
							if (input != null) {

								// A null adapter means the editor is not showing a workspace
								// resource, so nothing is added.
								IResource fileResource = input.getAdapter(IResource.class);
								if (fileResource!= null) {
									
									boolean okToProceed= true;

									HashSet<IEditorPart> editorsToPrompt= new HashSet<IEditorPart>();

									// if the active editor is dirty, we will need to prompt first.
									if (activeEditor != null && activeEditor.isDirty()) {
										editorsToPrompt.add(activeEditor);
										
										// only dirty editors are in the editorsToPrompt list
										ISaveableFilter filter= new ISaveableFilter() {
											public boolean select(Saveable saveable, IWorkbenchPart[] containingParts) {
												boolean foundUnsavedEditor= false;
												// only select saveables whose parts are dirty editors
												for (IWorkbenchPart part : containingParts) {
													if (editorsToPrompt.contains(part)) {
														foundUnsavedEditor= true;
														break;
													}
												}
												return foundUnsavedEditor;
											}
										};
										// With confirm set, the user is prompted; a false result
										// (cancelled save) leaves the file out, so the handler
										// stops at the empty check.
										okToProceed= PlatformUI.getWorkbench().saveAll(workbenchWindow, workbenchWindow, filter, true);
										
									}
									
									if (okToProceed) {
										files.add((IFile)fileResource);
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Returns quietly with no error dialog when nothing usable was selected or the save was
		// cancelled.
		if (files.size() == 0) {
			return null;
		}
		
		// remoteSystems is final so this runnable can append to it; it runs forked and cancellable
		// via run(true, true, op) to keep the UI responsive.
		IRunnableWithProgress op = new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException {			
				
				IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);							
				for(int i=0; i<systems.length; i++){							
					remoteSystems.add(systems[i].getName());	
				}								
			}			
		};

		try {
			new ProgressMonitorDialog(shell).run(true, true, op);
			
		} catch (InvocationTargetException e) {
			// A failure while listing systems is only reported here; the empty-list check below
			// then stops the handler if no names were gathered.
			DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), e.getTargetException().getMessage()));
		} catch (InterruptedException e) {
			DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), e.getMessage()));
		}
		
		if(remoteSystems.size()==0){
			DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), Messages.UserBuildWizardPage_RemoteSystem_Empty));
			return null;
		}		
		
		try{
			// Only the first file's connection is checked. The file property wins, and the project
			// property is used when it is null or empty. Example: file unset, project "SYSA",
			// systems ["SYSA","SYSB"] passes; if the project is also unset, contains(null) is
			// false and the "changed" error is shown.
			String remoteSystemTarget = files.get(0).getPersistentProperty(IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME);
			if((remoteSystemTarget==null)||(remoteSystemTarget.equals(""))){
				remoteSystemTarget = files.get(0).getProject().getPersistentProperty(IDBBzUserBuildConstants.ZOS_CONNECTION_QNAME);
			}
			if(remoteSystems.contains(remoteSystemTarget)==false){
				DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), Messages.UserBuildWizardPage_RemoteSystem_Changed));
				return null;
			}
		}catch(CoreException ce){
			// A failure reading the property is reported with the same message as having no
			// systems.
			DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), Messages.UserBuildWizardPage_RemoteSystem_Empty));
			return null;
		}		

		DBBzUserBuildWizard wizard = null;
		
		try {
			// If construction is interrupted, wizard stays null and the handler returns without a
			// message.
			wizard = new DBBzUserBuildWizard(files,remoteSystems,intermediateValues);
			
		} catch (InvocationTargetException e) {
			DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), e.getTargetException().getMessage()));
		} catch (InterruptedException e) {
			/* Do nothing. */
		}

		if (wizard != null) {
			WizardDialog dialog = new WizardDialog(shell, wizard);
			// create builds the dialog and wizard pages without opening it, so performFinish runs
			// with page controls present but never shown.
			dialog.create();
			dialog.addPageChangedListener(wizard);
			
			// The quick-build flag must be set before performFinish so the finish runs in
			// quick-build mode.
			wizard.setQuickBuild(true);
			wizard.performFinish();
		}
		
		return null;
	}
	
	public boolean isBaseEnabled() {
		
		return true;
	}
	
	/**
	 * Enablement is fixed: the evaluation context is ignored and isEnabled always reports true.
	 */
	@Override
	public void setEnabled(Object evaluationContext) {
		
	}
	
	@Override
	public boolean isEnabled() {
		
		return true;
	}
}
