/*
 * Shows a Team synchronize view inside a wizard page so a logical project can be compared and
 * synchronized before it goes online. createControl sets the project on the participant, builds a
 * compare setup with only the left (local) side editable, and embeds the participant page as this
 * page's control. Each time a file is selected, a listener saves the left side whenever its
 * content changes. On the shell's first paint, a progress task waits for the sync info collector,
 * fires a SYNC_CHANGED event for every resource it already knows, and waits again. Finish and
 * Cancel are relabeled with the online and offline action titles.
 */
package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.sync.LogicalProjectSyncrhonizeParticipant;
import com.ibm.ftt.projects.view.ui.sync.OfflineProjectLabelDecorator;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.IContentChangeListener;
import org.eclipse.compare.IContentChangeNotifier;
import org.eclipse.compare.ITypedElement;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.team.core.subscribers.ISubscriberChangeEvent;
import org.eclipse.team.core.subscribers.SubscriberChangeEvent;
import org.eclipse.team.ui.synchronize.ISynchronizeModelElement;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.ParticipantPageSaveablePart;
import org.eclipse.team.ui.synchronize.SubscriberParticipant;
import org.eclipse.ui.PlatformUI;

public class OnlineProjectWizardPage extends WizardPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Must be a LogicalProjectSyncrhonizeParticipant, because createControl casts it to call
	 * setProject.
	 */
	protected SubscriberParticipant participant;

	/**
	 * Used only by the refresh task, which looks up its participant with getParticipant(roots)
	 * rather than using the participant field.
	 */
	protected IResource[] roots = null;

	protected IProject project = null;

	protected OnlineProjectWizardPage(String pageName, String title,
			ImageDescriptor titleImage, IResource[] roots, IProject project,
			SubscriberParticipant participant) {
		super(pageName, title, titleImage);
		this.participant = participant;
		this.roots = roots;
		this.project = project;
	}

	/**
	 * The project is set on the participant before the page configuration is created from it. The
	 * saveable part's control then becomes this page's control, and the listeners are attached
	 * after that, so the viewer and shell already exist.
	 */
	public void createControl(Composite parent) {
		// add the help topic
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,
				"com.ibm.etools.zoside.infopop.wonw0001"); //$NON-NLS-1$
				
		
		// Set the project for the participant
		((LogicalProjectSyncrhonizeParticipant)participant).setProject(project);
		
		ISynchronizePageConfiguration configuration = participant
				.createPageConfiguration();
		configuration.addLabelDecorator(new OfflineProjectLabelDecorator());

		// Local edits go on the left side, and the right side stays read-only. The properties turn
		// off pseudo conflicts and the outline view, and make comparisons ignore whitespace.
		CompareConfiguration compareConfig = new CompareConfiguration();
		compareConfig.setLeftEditable(true);
		compareConfig.setRightEditable(false);
		compareConfig.setProperty("SHOW_PSEUDO_CONFLICTS", //$NON-NLS-1$
				new Boolean(false));
		compareConfig.setProperty("USE_OUTLINE_VIEW", new Boolean(false)); //$NON-NLS-1$
		compareConfig.setProperty("IGNORE_WHITESPACE", new Boolean(true)); //$NON-NLS-1$

		// Declared final so the anonymous content listener below can call doSave on it.
		final ParticipantPageSaveablePart page =
			new ParticipantPageSaveablePart(this.getShell(), compareConfig, configuration,
					participant);

		page.createPartControl(parent);
		this.setControl(page.getControl());

		// Only the first selected element is checked, and only if it is a synchronize model
		// element backed by a file resource; folders and projects get no listener.
		page.getPageConfiguration().getPage().getViewer().addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection s = event.getSelection();
				if (s instanceof IStructuredSelection) {
					IStructuredSelection ss = (IStructuredSelection)s;
					Object elem = ss.getFirstElement();
					if (elem instanceof ISynchronizeModelElement) {
						ISynchronizeModelElement syncElem = (ISynchronizeModelElement)elem;
						if (syncElem.getResource() != null) {
							if (syncElem.getResource().getType() == IResource.FILE) {
								// add a changelistener for auto save
								ITypedElement left = syncElem.getLeft();
									if (left instanceof IContentChangeNotifier) {
										((IContentChangeNotifier)left).addContentChangeListener(new IContentChangeListener(){

											public void contentChanged(IContentChangeNotifier source) {
												// Every content change saves straight away with a
												// NullProgressMonitor, so edits are written without
												// a separate Save step.
												page.doSave(new NullProgressMonitor());
											}});
									}
								

							}
						}
					}
				}
			}});
		
		setMessage(ProjectViewResources.online_wiz_msg);

		// Once the wizard dialog is first painted, refresh the synchronize state
		this.getShell().addPaintListener(new PaintListener() {
			// The code expects the painted shell's data to be the wizard container, so the refresh
			// runs inside that container's progress area.
			public void paintControl(PaintEvent e) {
				Object src = e.getSource();
				if (src instanceof Control) {
					Control ctrl = (Control)src;
					Object data = ctrl.getData();
					if (data instanceof IWizardContainer) {
						IWizardContainer con = (IWizardContainer)data;
						// The listener is removed before run so the refresh happens once, even
						// though running the task repaints the shell.
						ctrl.removePaintListener(this);
						try {
							con.run(true, true, new IRunnableWithProgress() {
								public void run(IProgressMonitor monitor)
										throws InvocationTargetException,
										InterruptedException {
									
									// Take this opportunity of forcing the subscriber to be refreshed
									
									LogicalProjectSyncrhonizeParticipant part = LogicalProjectSyncrhonizeParticipant.getParticipant(roots);
									// UNKNOWN gives an indeterminate progress bar, because the
									// number of resources is not known at this point.
									monitor.beginTask(part.getSubscriber().getName(), IProgressMonitor.UNKNOWN);
									// Pending collector work must finish before the sync set is
									// read, or the resource list could be incomplete.
									part.getSubscriberSyncInfoCollector().waitForCollector(monitor);

									// Fire a sync change for every known resource so the collector recomputes them all
									
									IResource[] syncs = part.getSyncInfoSet().getResources();
									// One event per resource in a single batch; for example, 3
									// known resources give 3 SYNC_CHANGED events.
									ISubscriberChangeEvent[] events = new ISubscriberChangeEvent[syncs.length];
									for (int i = 0; i < syncs.length; i++) {
										events[i] = new SubscriberChangeEvent(part.getSubscriber(), ISubscriberChangeEvent.SYNC_CHANGED, syncs[i]);
									}
									
									part.getSubscriberSyncInfoCollector().subscriberResourceChanged(events);
									// Waits again so the recomputation ends before the progress
									// task returns.
									part.getSubscriberSyncInfoCollector().waitForCollector(monitor);
									
									
								}});
						} catch (InvocationTargetException e1) {
							e1.printStackTrace();
						} catch (InterruptedException e1) {
							// Cancelling the refresh closes the wizard, but only when the
							// container is a WizardDialog.
							if (con instanceof WizardDialog) {
								((WizardDialog)con).close();
							}
						}

					}
				}
			}
		});

		changeFinishCancelButtonText();

	}


	/**
	 * The static counter is reset both before and after the search, so each search starts at zero
	 * and leaves zero for the next page.
	 */
	private void changeFinishCancelButtonText() {
		foundcount = 0;
		changeFinishCancelButtonText(getShell());
		foundcount = 0;
	}

	/**
	 * Static, so every instance shares it; it counts relabeled buttons, and the search stops once
	 * it reaches 2.
	 */
	static int foundcount = 0;
	private void changeFinishCancelButtonText(Composite parent) {
		//Get an array of children
		Control[] children = parent.getChildren();

		//Loop through children
		for (int i = 0;i < children.length;i++) {

			// Once both buttons are relabeled, this composite is laid out again and the search
			// returns. Enclosing levels meet the same check at their next child and also lay out
			// and return.
			if (foundcount >= 2) {
				parent.layout(true);
				return;
			}

			//If the child is a button - set the text
			if (children[i] instanceof Button) {

				// Buttons are matched by their standard label text. The width hint grows to fit
				// the new text but never shrinks; for example, a hint of 75 and a computed width
				// of 110 give 110. Layout data must be GridData, or the cast fails.
				if (((Button)children[i]).getText().equals(IDialogConstants.FINISH_LABEL)) {
					((Button)children[i]).setText(ProjectViewResources.online_action_title);

					// resize the button
					((GridData)children[i].getLayoutData()).widthHint = Math
							.max(((Button)children[i]).computeSize(-1, -1, true).x,
									((GridData)children[i].getLayoutData()).widthHint);
					foundcount++;
				}
				else
					if (((Button)children[i]).getText().equals(
							IDialogConstants.CANCEL_LABEL)) {
						((Button)children[i])
						.setText(ProjectViewResources.offline_action_title);
						((GridData)children[i].getLayoutData()).widthHint = Math
								.max(((Button)children[i]).computeSize(-1, -1, true).x,
										((GridData)children[i].getLayoutData()).widthHint);
						// The Cancel button gets the offline title, resized the same way.
						foundcount++;
					}
			}//If it is a composite class - recurse.
			else {
				// Composites that are not buttons are searched depth-first.
				if (children[i] instanceof Composite)
					changeFinishCancelButtonText((Composite)children[i]);
			}
		}

	}

}
