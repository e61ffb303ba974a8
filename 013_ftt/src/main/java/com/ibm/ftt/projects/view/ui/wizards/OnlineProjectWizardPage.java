/*
 * Embeds a team synchronize view for a project inside a wizard page, lets the user edit the local
 * side of compared files with automatic saving, and relabels the wizard's Finish and Cancel
 * buttons. createControl builds a compare configuration and a saveable participant page. It adds a
 * selection listener that attaches an autosave listener to the left side of each selected file,
 * and a one-time shell paint listener that reruns synchronization through the wizard container.
 * Relabeling walks the shell's widget tree, using a static counter that the wrapper resets before
 * and after the walk. The participant must be a LogicalProjectSyncrhonizeParticipant, because
 * createControl casts it.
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

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The paint-time refresh looks up its participant from these roots through getParticipant, not
	 * from the participant field.
	 */
	protected IResource[] roots = null;
	protected IProject project = null;
	protected SubscriberParticipant participant;
	
	protected OnlineProjectWizardPage(String pageName, String title, ImageDescriptor titleImage, IResource[] roots, IProject project, SubscriberParticipant participant) {
		super(pageName, title, titleImage);
		this.participant = participant;
		this.roots = roots;
		this.project = project;
	}
	
	@Override
	public void createControl(final Composite parent) {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.wonw0001"); //$NON-NLS-1$
		
		((LogicalProjectSyncrhonizeParticipant)participant).setProject(project);
		
		// The page configuration is created before the saveable part so the offline label
		// decorator is already in place when the part builds its viewer.
		ISynchronizePageConfiguration configuration = participant.createPageConfiguration();
		configuration.addLabelDecorator(new OfflineProjectLabelDecorator());
		
		CompareConfiguration config = new CompareConfiguration();
		// Only the left (local) side is editable, so the content-change autosave below can only
		// come from edits to local files.
		config.setLeftEditable(true);
		config.setRightEditable(false);
		config.setProperty(CompareConfiguration.SHOW_PSEUDO_CONFLICTS,
				new Boolean(false));
		config.setProperty(CompareConfiguration.USE_OUTLINE_VIEW,
				new Boolean(false));
		config.setProperty("IGNORE_WHITESPACE", //$NON-NLS-1$
				new Boolean(true));
		final ParticipantPageSaveablePart page = new ParticipantPageSaveablePart(
				getShell(), config, configuration, participant);
		page.createPartControl(parent);
		// The wizard shows whatever control is set here, so the saveable part's control becomes
		// the page.
		setControl(page.getControl());
		
		// Save the local side automatically whenever a selected file's content is edited
		page.getPageConfiguration().getPage().getViewer().addSelectionChangedListener(new ISelectionChangedListener() {
			// Only the first selected element is looked at, and only file resources get a
			// listener; folders and projects are skipped.
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection s = event.getSelection();
				if (s instanceof IStructuredSelection) {
					IStructuredSelection ss = (IStructuredSelection)s;
					Object elem = ss.getFirstElement();
					if (elem instanceof ISynchronizeModelElement) {
						ISynchronizeModelElement syncElem = (ISynchronizeModelElement)elem;
						if (syncElem.getResource() != null && syncElem.getResource().getType() == IResource.FILE) {
							ITypedElement left = syncElem.getLeft();
							if (left instanceof IContentChangeNotifier) {
								((IContentChangeNotifier)left).addContentChangeListener(new IContentChangeListener() {
									public void contentChanged(IContentChangeNotifier source) {
										// Saves the whole part with no visible progress each time
										// the left content changes.
										page.doSave(new NullProgressMonitor());
									}
								});
							}
						}
					}
				}
			}
		});
		
		setMessage(ProjectViewResources.online_wiz_msg);
		// On the first paint of the wizard shell, refresh the synchronization state once
		getShell().addPaintListener(new PaintListener() {
			// Fires on every shell paint until it finds that the shell's data is an
			// IWizardContainer.
			public void paintControl(PaintEvent e) {
				Object src = e.getSource();
				if (src instanceof Control) {
					Control ctrl = (Control)src;
					Object data = ctrl.getData();
					if (data instanceof IWizardContainer) {
						// Removes itself before running, so the repaints that happen during the
						// long-running operation do not start a second refresh.
						ctrl.removePaintListener(this);
						IWizardContainer con = (IWizardContainer)data;
						try {
							// Runs in a forked thread (first true), and the second true makes it
							// cancellable.
							con.run(true, true, new IRunnableWithProgress() {
								public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
									LogicalProjectSyncrhonizeParticipant part = LogicalProjectSyncrhonizeParticipant.getParticipant(roots);
									// The -1 total is IProgressMonitor.UNKNOWN, so the task shows
									// as indeterminate.
									monitor.beginTask(part.getSubscriber().getName(), -1);
									// Waits until the collector is idle, so the sync set read next
									// is complete.
									part.getSubscriberSyncInfoCollector().waitForCollector(monitor);
									IResource[] syncs = part.getSyncInfoSet().getResources();
									// Sends one SYNC_CHANGED event per resource already in the
									// set; with three out-of-sync files, three events are sent and
									// all three are recalculated.
									ISubscriberChangeEvent[] events = new ISubscriberChangeEvent[syncs.length];
									for (int i = 0; i < syncs.length; i++) {
										events[i] = new SubscriberChangeEvent(part.getSubscriber(), ISubscriberChangeEvent.SYNC_CHANGED, syncs[i]);
									}
									part.getSubscriberSyncInfoCollector().subscriberResourceChanged(events);
									// Waits again so the recalculated state is in place before run
									// returns.
									part.getSubscriberSyncInfoCollector().waitForCollector(monitor);
								}
							});
						} catch (InvocationTargetException e1) {
							e1.printStackTrace();
						} catch (InterruptedException e1) {
							// Cancelling the progress run ends up here, and the whole wizard
							// dialog is then closed.
							if (con instanceof WizardDialog) {
								WizardDialog dialog = (WizardDialog)con;
								dialog.close();
							}
						}
					}
				}
			}
		});
		
		// Runs after the page control exists so it can walk the shell's full widget tree.
		changeFinishCancelButtonText();
	}
	
	
	/**
	 * Resets the static counter before and after the walk, so a count left over from another page
	 * instance cannot stop the search early.
	 */
	private void changeFinishCancelButtonText() {
		foundcount = 0;
		changeFinishCancelButtonText(getShell());
		foundcount = 0;
	}
	
	/**
	 * Static, so it is shared by every instance; it counts how many of the two target buttons have
	 * been relabeled.
	 */
	static int foundcount = 0;
	
	/**
	 * Depth-first search over the children. Once both buttons have been found, the next child
	 * visited triggers a layout of the current composite and returns.
	 */
	private void changeFinishCancelButtonText(Composite parent) {
		Control[] children = parent.getChildren();
		for ( int i =0 ; i < children.length ; i++ ) {
			if ( foundcount >= 2 ) {
				parent.layout(true); //This is done so that the size changes of GridData to buttons is noticed by the parent and is laid out again properly
				return;
			}
			
			if (children[i] instanceof Button) {
				// Finish becomes the online action and Cancel the offline action. widthHint keeps
				// the larger of the new text's preferred width and the old hint, so 90 beats 75
				// and longer text is not clipped.
				if ( ((Button)children[i]).getText().equals(IDialogConstants.FINISH_LABEL) ) {
					((Button)children[i]).setText(ProjectViewResources.online_action_title);
					
					((GridData)children[i].getLayoutData()).widthHint = Math.max(((Button)children[i]).computeSize(-1, -1, true).x,((GridData)children[i].getLayoutData()).widthHint);
					
					foundcount ++;
				} else if ( ((Button)children[i]).getText().equals(IDialogConstants.CANCEL_LABEL) ) {
					((Button)children[i]).setText(ProjectViewResources.offline_action_title);
					
					((GridData)children[i].getLayoutData()).widthHint = Math.max(((Button)children[i]).computeSize(-1, -1, true).x,((GridData)children[i].getLayoutData()).widthHint);
					
					foundcount ++;
				} 
			} 
			else if (children[i] instanceof Composite ) {
				// Recurses into nested composites such as the button bar; the shared counter
				// carries the count across levels.
				changeFinishCancelButtonText((Composite)children[i]);
			}
		}
		
	}

}
