/*
 * Command handler that collects the projects in a tree selection, reads the names of all MVS
 * subsystems under a progress dialog, and then opens the property group wizard with both lists. If
 * reading the subsystems fails, an error dialog is shown instead of the wizard. If the read is
 * cancelled, the wizard is silently skipped.
 */
package com.ibm.ftt.dbbz.integration.actions;

import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.util.DBBzPropertyGroupUtil;
import com.ibm.ftt.dbbz.integration.wizards.DBBzPropertyGroupWizard;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
* Opens the wizard that generates property groups for the selected projects
*/
public class DBBzGeneratePropertyGroupAction extends AbstractHandler {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Ltd. 2018 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";  //$NON-NLS-1$
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		List<IProject> projects = new ArrayList<IProject>();
		// Declared final because the anonymous runnable below fills it.
		final List<String> remoteSystems = new ArrayList<String>();
		
		ISelection inputSelection = HandlerUtil.getActiveMenuSelection(event);
		Shell shell= HandlerUtil.getActiveWorkbenchWindow(event).getShell();
		DBBzPropertyGroupWizard wizard = null;
		
		//Check the selections and collect the selected projects
		if (inputSelection != null && !inputSelection.isEmpty()) {
			if (inputSelection instanceof TreeSelection) {
				for (@SuppressWarnings("rawtypes")
				Iterator iter = ((TreeSelection)inputSelection).iterator(); iter.hasNext();) {
					Object obj = iter.next();
						// Only elements that are IProject instances themselves are kept; other
						// elements are not adapted and are ignored.
						if (obj instanceof IProject) {
							projects.add((IProject)obj);
						}
				}
			}
		}
		
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException {
				IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);
				for (int i=0; i<systems.length; i++) {
					remoteSystems.add(systems[i].getName());
				}
			}
		};
		try {
			// With fork and cancelable set to true, the runnable runs on a separate thread while
			// this call blocks. Any exception it throws arrives wrapped in
			// InvocationTargetException.
			new ProgressMonitorDialog(shell).run(true, true, op);
			// The wizard is built only when the run completes without an exception or
			// cancellation, so it is null on both failure paths.
			wizard = new DBBzPropertyGroupWizard(projects, remoteSystems);
		} catch(InvocationTargetException ex) {
			// The wrapped exception's message becomes the text of the error dialog.
			DBBzPropertyGroupUtil.openErrorDialog(new Status(IStatus.ERROR, 
					DBBzIntegrationPlugin.getUniqueIdentifier(), ex.getTargetException().getMessage()));
		} catch(InterruptedException e) {
			// nothing
		}
		
		//Open the wizard
		if (wizard != null) {
			WizardDialog wizardDialog = new WizardDialog(shell, wizard);
			wizardDialog.create();
			wizardDialog.open();
		}
		
		// Returns the wizard after its dialog has closed, or null when it was never built.
		return wizard;
	}

	public boolean isBaseEnabled() {
		return true;
	}

	@Override
	public void setEnabled(Object evaluationContext) {
		//nothing
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
