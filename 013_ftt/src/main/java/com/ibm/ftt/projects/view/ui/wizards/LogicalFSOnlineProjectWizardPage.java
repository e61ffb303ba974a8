package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.sync.LogicalFSSyncrhonizeParticipant;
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
import org.eclipse.swt.SWT;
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

/**
 * This is the wizard page for the online data set project action
 * 
 */
public class LogicalFSOnlineProjectWizardPage extends WizardPage {

	/**
	 * Page that shows the synchronize view comparing the offline and online resources.
	 */
	public static final String COPY_RIGHT =
	    	"  Licensed Materials - Property of Example Corp, 5724-T07, "+ 
		    "Copyright Example Corp. 2008 All rights reserved.  " +		
	        "US Government Users Restricted Rights - Use, "+
	        "duplication or disclosure restricted by " +
	        "GSA ADP Schedule Contract with Example Corp.";
	
	// this is a reference to the real project which contains needed properties
	// this may be null
	protected IProject project = null;

	// The resources selected by the user (may be empty)
	protected IResource[] roots = null;
	
	// our synchronize participant (saved so we can finish operations
	// on it when the finish button is hit)
	protected SubscriberParticipant participant;
	
	/**
	 * Constructor. 
	 */
	protected LogicalFSOnlineProjectWizardPage(String pageName, String title, ImageDescriptor titleImage, IResource[] roots, IProject project, SubscriberParticipant participant) 
	{
		super(pageName, title, titleImage);
		
	    // save off the participant for when it is needed later
	    this.participant = participant;
	    
		// save off the selection
		this.roots = roots;

		//Set the real project if there is one
		this.project = project;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.dialogs.WizardPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) 
	{		
		//Add help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent,
				"com.ibm.etools.zoside.infopop.wonw0001");
				
		/*
         * Set the participant with a LogicalFSSyncrhonizeParticipant with the correct project
         */
		((LogicalFSSyncrhonizeParticipant)participant).setProject(project);
		// setProject must run before the page configuration is created so that the configuration
		// sees the project.
		ISynchronizePageConfiguration configuration = participant.createPageConfiguration();
		// add a nice decorator for showing icon overlays on our synchronize resources
		configuration.addLabelDecorator(new OfflineProjectLabelDecorator());
		
		// we create an instance of ParticipantPageSaveablePart with a compare configuration
		// whose left side is editable and whose right side is not
		CompareConfiguration compareConfig = new CompareConfiguration();
		compareConfig.setLeftEditable(true);
		compareConfig.setRightEditable(false);
		// The left side is the only editable side, so edits there are the ones that get saved.
		compareConfig.setProperty(CompareConfiguration.SHOW_PSEUDO_CONFLICTS, new Boolean(false));

		// we set a property on the left and right hand compare editors so that
		// they will not display their outline view when selected.
		compareConfig.setProperty(CompareConfiguration.USE_OUTLINE_VIEW, new Boolean(false));

		// We set the ignore whitespace property to true.
		compareConfig.setProperty(CompareConfiguration.IGNORE_WHITESPACE, new Boolean(true));

		final ParticipantPageSaveablePart page = new ParticipantPageSaveablePart(getShell(), compareConfig, configuration, participant);
		page.createPartControl(parent);
		setControl(page.getControl());
		
		// add a listener on the selection to show the correct editor
		page.getPageConfiguration().getPage().getViewer().addSelectionChangedListener(new ISelectionChangedListener()
				{		
					public void selectionChanged(SelectionChangedEvent event) {
						
						final ISelection s = event.getSelection();
						
						if (s instanceof IStructuredSelection)
						{
							IStructuredSelection ss = (IStructuredSelection)s;
							Object elem = ss.getFirstElement();
							if (elem instanceof ISynchronizeModelElement)
							{
								ISynchronizeModelElement syncElem = (ISynchronizeModelElement)elem;
								// Only files get a save listener; folders and projects have no
								// content to compare.
								if (syncElem.getResource() != null && syncElem.getResource().getType() == IResource.FILE)
								{
										// we need to listen for content changes on the left hand part since we don't want the
										// the user to have to do a ctrl+s to save the text that they are modifying
										ITypedElement left = syncElem.getLeft();
										if (left instanceof IContentChangeNotifier)										
											((IContentChangeNotifier)left).addContentChangeListener(new IContentChangeListener(){
												public void contentChanged(IContentChangeNotifier source)
												{
													// Every content change saves at once. A new listener
													// is added each time the file is selected, so
													// selecting it again repeats the saves.
													page.doSave(new NullProgressMonitor());
												} });
								}
							}
						}
					}
				});

		
		// set a little message on the page
		setMessage(ProjectViewResources.online_wiz_msg);
		
		// add a paint listener to the main shell of the wizard so that we can
		// hijack it when its first opened, this is because we want to access the Container       
		// that we just created and causes it to display a nice progress bar when the user selects the Online
  		// wizard

        getShell().addPaintListener(new PaintListener(){
                    // The first paint is the earliest moment the dialog container is reachable, as
                    // the shell data; the listener removes itself so the sync runs only once.
                    public void paintControl(PaintEvent e) {
                    	Object src = e.getSource();
				    	if (src instanceof Control)
				    	{
				    		Control ctrl = (Control)src;
				    		Object data = ctrl.getData();
				    		if (data instanceof IWizardContainer)
				    		{
				    			final IWizardContainer con = (IWizardContainer)data;
				    			// remove the paint listener
				    			ctrl.removePaintListener(this);
				    			
				    			try {
									// Runs forked and cancelable. Cancelling closes the whole
									// dialog through the InterruptedException handler below.
									con.run(true,true,new IRunnableWithProgress(){

				    				@Override
				    				public void run(IProgressMonitor monitor)
				    						throws InvocationTargetException,
				    						InterruptedException {
				    					/*
				    					 *  get the participant which will send out the sync events
				    					 */
				    		            LogicalFSSyncrhonizeParticipant part = LogicalFSSyncrhonizeParticipant.getParticipant(roots);
				    		            
				    		            // set the name of the progress monitor
				    		            monitor.beginTask(part.getSubscriber().getName(), IProgressMonitor.UNKNOWN);
				    		            
				    		            // wait for the collector to finish
				    					part.getSubscriberSyncInfoCollector().waitForCollector(monitor);
				    					
				    					// we now send out events to the sync info wrapper to show that the nodes
				    					// have changed
				    					
				    					// we get all of the resources in the sync set
				    					IResource[] syncs = part.getSyncInfoSet().getResources();
				    	
				    					// create the array of events which is the same size
				    					ISubscriberChangeEvent[] events = new ISubscriberChangeEvent[syncs.length];
				    					
				    					// send events for each of these resources
				    					for (int i=0; i<syncs.length;i++)
				    					{
				    						// A SYNC_CHANGED event for every resource in the set
				    						// makes the collector refresh each node after the
				    						// first collection is done.
				    						events[i] = new SubscriberChangeEvent(part.getSubscriber(), ISubscriberChangeEvent.SYNC_CHANGED, syncs[i]);
				    					}
				    		       
				    		    		// fire change events to all of the nodes
				    		    		part.getSubscriberSyncInfoCollector().subscriberResourceChanged(events);
				    		    		
				    		            // wait for the collector to finish
				    					part.getSubscriberSyncInfoCollector().waitForCollector(monitor);
				    				}});
								} catch (InvocationTargetException e1) {
									e1.printStackTrace();
								} catch (InterruptedException e1) {
									if (con instanceof WizardDialog)
											((WizardDialog)con).close();
								}
				    		}
				    	}
                        
                    }                    
        });
        
        // Runs right after createControl, while the dialog buttons already exist on the shell.
        changeFinishCancelButtonText();
	}
		
	private void changeFinishCancelButtonText() {
		// The shared static counter is reset before and after each walk, because the walk keeps it
		// across recursion.
		foundcount = 0;
		changeFinishCancelButtonText(getShell());
		foundcount = 0;
	}	


	/**
	 * Static, so it is shared by every page instance; the walk is not safe to run concurrently.
	 */
	static int foundcount = 0;
	
	private void changeFinishCancelButtonText(Composite parent) {
		Control[]children = parent.getChildren();
		for (int i=0;i<children.length;i++) {
			// After both Finish and Cancel are relabelled, the parent is laid out again and the
			// walk stops at this level.
			if (foundcount >= 2) {
				parent.layout(true);
				return;
			}
			if (children[i] instanceof Button) {
				// Buttons are found by their default labels. Widths only grow, so the new text
				// fits; this assumes GridData layout data.
				if ((((Button)children[i]).getText()).equals(IDialogConstants.FINISH_LABEL)) {
					((Button)children[i]).setText(ProjectViewResources.online_action_title);
					((GridData)children[i].getLayoutData()).widthHint = Math.max(((Button)children[i]).computeSize(SWT.DEFAULT,
							SWT.DEFAULT, true).x, ((GridData) children[i]
							.getLayoutData()).widthHint);
					foundcount++;
					
				}
				else if ((((Button)children[i]).getText()).equals(IDialogConstants.CANCEL_LABEL)) {
					((Button)children[i]).setText(ProjectViewResources.offline_action_title);	
					((GridData)children[i].getLayoutData()).widthHint = Math.max(((Button)children[i]).computeSize(SWT.DEFAULT,
							SWT.DEFAULT, true).x, ((GridData) children[i]
							.getLayoutData()).widthHint);
					foundcount++;
				}
			}
			else if (children[i] instanceof Composite) {
				changeFinishCancelButtonText((Composite)children[i]);
			}
		}
	}
}
