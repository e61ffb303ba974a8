package com.ibm.ftt.ui.actions.dialogs;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.utils.JobFilterUtils;
import com.ibm.ftt.jes.util.ui.JobInfo;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * This is a message dialog used to display a number of jobs that have been
 * submitted, as well as provide a little statistical information on those jobs.
 */
public class MultiJobSubmittedDialog extends IconAndMessageDialog {

	public static final String COPY_RIGHT = "Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected ArrayList<JobInfo> jobInfo = null;
	private ArrayList<TableItem> items = new ArrayList<TableItem>();
	private boolean details = false;
	private Button okButton = null;
	private Button detailsButton = null;
	private Button locateButton = null;
	private Button selectAll = null;
	private Button deselectAll = null;
	private Composite warningComposite = null;
	private Label locateLabel = null;
	private Table table = null;
	private IOSImage fSystem = null;
	private JobFilterUtils jobFilterUtils;
	private Composite tableComposite;
	protected Composite middleComposite;
	
	// Used to store how many items are selected, so we know if we need to display a warning.
	private int selectedItems = 0;
	
	// Stores how many of the jobs were successfully submitted.
	private int numSuccessfull = 0;
	
	// Whether the locate jobs button listener has already been registered.
	private boolean locateListenerAdded = false;
	
	
	/**
	 * Displays information related to all of the jobs submitted.
	 */
	public MultiJobSubmittedDialog(Shell parentShell, ArrayList<JobInfo> jobInfo, IOSImage fSystem) {	
		
		// Call the super constructor to get the window.
		super(parentShell);
		this.jobInfo = jobInfo;
		
		// Allow this dialog to be relocated as well as resized.
		setShellStyle(SWT.RESIZE | SWT.MAX | SWT.MIN | SWT.TITLE | SWT.CLOSE | 
			      SWT.APPLICATION_MODAL);
		
		this.fSystem = fSystem;
		this.jobFilterUtils = new JobFilterUtils();
	}
	
	protected void configureShell(Shell parent) {
		super.configureShell(parent);
		parent.setText(NavigatorResources.PBJobSubmissionConfirmation_dialogTitle); 
	}
	
	/**
	 * Overridden so that the size and position of the dialog are not stored.
	 */
	protected org.eclipse.jface.dialogs.IDialogSettings getDialogBoundsSettings() {
		// Will return null to prevent the dialog settings from being stored 
		return null;
	}
	
	protected Control createDialogArea(Composite parent) {
		
		// Displays a message in this dialog to let the user know something has happened.
		super.message = getDialogMessage();	// Fills the message.
		createMessageArea(parent);
		
		// Set up a new composite in this dialog so we can add buttons, etc.
		middleComposite = new Composite(parent, SWT.NONE);
		GridLayout middleLayout = new GridLayout(2, false);
		GridData middleData = new GridData(SWT.FILL, SWT.FILL, true, true);
		middleData.horizontalSpan = 2;
		// The zero size hints keep the hidden details area from taking up room until it is first
		// shown.
		middleData.widthHint = 0; 
		middleData.heightHint = 0;  
		middleComposite.setLayout(middleLayout);
		middleComposite.setLayoutData(middleData);
	 	
		// Holds the table, which is created when the details are first shown.
		tableComposite = new Composite(middleComposite, SWT.BORDER); 
		tableComposite.setVisible(false);
		GridLayout tableLayout = new GridLayout(1, false);
		tableComposite.setLayout(tableLayout);
		GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true);
		tableComposite.setLayoutData(tableData);
		tableData.horizontalSpan = 1;
		
		// Used to hold the select and deselect all buttons.
	    Composite selectButtonsComposite = new Composite(middleComposite, SWT.NONE);
		GridLayout selectButtonsLayout = new GridLayout(1, false);
		GridData selectButtonsData = new GridData(SWT.RIGHT, SWT.RIGHT, false, false);
		selectButtonsData.horizontalSpan = 1;
		selectButtonsComposite.setLayout(selectButtonsLayout);
		selectButtonsComposite.setLayoutData(selectButtonsData);
		
		selectButtonsData = new GridData(SWT.RIGHT, SWT.RIGHT, false, false);
		selectButtonsData.horizontalSpan = 2;
		selectAll = createButton(selectButtonsComposite, IDialogConstants.SELECT_ALL_ID,
				NavigatorResources.PBMultiJobSubmitSelectAllButton_text, true);
		// The same GridData object is then given to deselectAll, so both buttons share one layout
		// data instance.
		selectButtonsData = (GridData) selectAll.getLayoutData();
		selectButtonsData.horizontalSpan = 2;
		selectAll.setLayoutData(selectButtonsData);
		// Adds action listener to this button.
		selectAll.addSelectionListener(selectAllListener);
		selectAll.setVisible(false);	// Not visible by default.  Only when details are visible.
		
		
		deselectAll = createButton(selectButtonsComposite, IDialogConstants.DESELECT_ALL_ID,
				NavigatorResources.PBMultiJobSubmitDeselectAllButton_text, true);
		deselectAll.setLayoutData(selectButtonsData);
		deselectAll.addSelectionListener(deselectAllListener);
		deselectAll.setVisible(false);
		
		// Where we store the warning information.
		GridLayout warningLayout = new GridLayout(2, false);
		GridData warningData = new GridData(SWT.FILL, SWT.FILL, true, false);
		warningData.widthHint = 500;
		// A zero height keeps the hidden warning from reserving space below the message.
		warningData.heightHint = 0;
		warningData.horizontalSpan = 2;
		warningComposite = new Composite(parent, SWT.NONE);
		warningComposite.setLayout(warningLayout);
		warningComposite.setLayoutData(warningData);
		warningData = new GridData(SWT.FILL, SWT.TOP, true, false);
		Label warningIcon = new Label(warningComposite, SWT.NONE);
		warningIcon.setImage(JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING));
		warningData = new GridData(SWT.FILL, SWT.FILL, true, false);
		warningData.widthHint = 500;
		locateLabel = new Label(warningComposite, SWT.WRAP);
		locateLabel.setLayoutData(warningData);
		locateLabel.setText(NavigatorResources.PBMultiJobSubmitLocateJobsWarning_text);
		warningComposite.setVisible(false);
	
		// The parent is returned instead of a new area, so the message, details and warning all
		// sit in the shell's own grid.
		return parent;
	}
	
	protected void createDialogAndButtonArea(Composite parent) {
		createDialogArea(parent);
		Composite buttonComposite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(1, false);
		GridData btnData = new GridData(GridData.END, GridData.END, true, false);
		btnData.horizontalSpan = 2;		
		buttonComposite.setLayout(gridLayout);
		buttonComposite.setLayoutData(btnData);
		
		// Create the locate jobs, details and okButtons.
		locateButton = createButton(buttonComposite, 22, 
		NavigatorResources.PBMultiJobSubmitLocateButton_text, true);
		locateButton.setVisible(false);
		locateButton.setEnabled(false);
		detailsButton = createButton(buttonComposite, IDialogConstants.DETAILS_ID, 
				IDialogConstants.SHOW_DETAILS_LABEL, true);
		okButton = createButton(buttonComposite, IDialogConstants.OK_ID, 
				IDialogConstants.OK_LABEL, true);
		
		
		SelectionListener detailButtonListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent arg0) {
				GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true); 
				// Immediately create the table because we will need it.
				if(table == null )
					updateTable(tableComposite);
				tableComposite.pack();
				if(!details) {	// Currently not visible, need to show.
					gridData.horizontalSpan = 2;
					details = true;
					middleComposite.setVisible(true);
					middleComposite.setLayoutData(gridData);
					gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
					gridData.horizontalSpan = 1;
					table.setVisible(true);
					tableComposite.setVisible(true);
					tableComposite.setLayoutData(gridData);
					detailsButton.setText(IDialogConstants.HIDE_DETAILS_LABEL);
					locateButton.setVisible(true);
					selectAll.setVisible(true);
					deselectAll.setVisible(true);
					// The warning uses the count from the last table event, so it reappears if
					// more than 10 jobs were checked before the details were hidden.
					if(selectedItems > 10)
						warningComposite.setVisible(true);
					// If no job was submitted successfully, the button stays disabled even though
					// it is now shown.
					if(numSuccessfull <= 0)
						locateButton.setEnabled(false);
					GridData warningData = new GridData(SWT.FILL, SWT.FILL, true, false);
					warningData.widthHint = 500;
					warningData.horizontalSpan = 2;
					warningComposite.setLayoutData(warningData);	
					
					// Set up the locate jobs button listener because it will finally be used.
					SelectionListener locateButtonListener = new SelectionListener() {
						public void widgetSelected(SelectionEvent arg0) {
							items = new ArrayList<TableItem>();
							String filterString = null;
							// Only checked rows go into items, and jobArray has one slot per
							// checked row. A job-ID lookup that throws or finds nothing leaves
							// that slot null, so the reveal calls can receive null entries.
							for(int i=0; i < table.getItems().length; i++) {
								if(table.getItem(i).getChecked())
									items.add(table.getItem(i));
							}
							JESJob[] jobArray = new JESJob[items.size()];						
							for(int i=0; i < items.size(); i++) {								
								JESSubSystem jSubSystem = PBResourceMvsUtils.getJMSubSystem(jobInfo.get(table.indexOf(items.get(i))).getfSystem());
								if(jSubSystem != null) {
									// The filter is five wildcard fields followed by the job ID
									// from column 0, so only the last field narrows the query. Of
									// the jobs returned, only the first is used.
									filterString =  "*;*;*;*;*;" + items.get(i).getText(0);
									JESJob[] jobList = null;
									try {
										jobList = jSubSystem.getJobs(filterString);
									} catch (InvocationTargetException e) {
										e.printStackTrace();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									if(jobList != null && jobList.length > 0) {
										jobArray[i] = jobList[0];
									}
								}								
							}
							// With exactly one checked row, the single-job reveal is used, and it
							// is given the same filter string. With none checked, an empty array
							// goes to selectAndRevealJobs.
							if(jobArray.length == 1) {
								jobFilterUtils.selectAndRevealJob(jobArray[0], filterString, false);
							}
							else {
								jobFilterUtils.selectAndRevealJobs(jobArray);
							}
							// Now that the jobs have been located, we can close the dialog.
							close();
						}

						public void widgetDefaultSelected(SelectionEvent arg0) {							
						}					
					};
					// Add the listener now that we want the button to work.
					if(!locateListenerAdded) {
						locateButton.addSelectionListener(locateButtonListener);
						locateListenerAdded = true;
					}
					// Update the size of the window.
					if(Display.getDefault().getActiveShell() != null && Display.getDefault().getActiveShell().getMaximized() == true) {
						parent.pack();
						Display.getDefault().getActiveShell().setMaximized(true);					
					}
					else
						parent.pack();
				}				
				else { // Currently visible, need to hide.					
					gridData.horizontalSpan = 2;
					gridData.heightHint = 0;
					gridData.widthHint = 0;
					details = false;					
					middleComposite.setVisible(false);
					middleComposite.setLayoutData(gridData);
					gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
					gridData.horizontalSpan = 1;
					table.setVisible(false);
					tableComposite.setVisible(false);
					tableComposite.setLayoutData(gridData);
					detailsButton.setText(IDialogConstants.SHOW_DETAILS_LABEL);
					GridData warningData = new GridData(SWT.FILL, SWT.FILL, true, false);
					warningData.widthHint = 500;
					warningData.heightHint = 0;
					warningData.horizontalSpan = 2;
					warningComposite.setLayoutData(warningData);
					warningComposite.pack();
					locateButton.setVisible(false);
					selectAll.setVisible(false);
					deselectAll.setVisible(false);
					warningComposite.setVisible(false);
					// Update the size of the window.
					if(Display.getDefault().getActiveShell() != null && Display.getDefault().getActiveShell().getMaximized() == true) {
						parent.pack();
						Display.getDefault().getActiveShell().setMaximized(true);
					}
					else
						parent.pack();
				}								
			}	
			public void widgetDefaultSelected(SelectionEvent arg0) {				
			}			
		};		
		// Add the listener to the button.
		detailsButton.addSelectionListener(detailButtonListener);		
		// Update the size of the window.			
		if(Display.getDefault().getActiveShell() == null || Display.getDefault().getActiveShell().getMaximized() == false)
			parent.pack();
	}
	
	
	protected Image getImage() {
		return super.getInfoImage();
	}
	
	
	/**
	 * Creates the table that shows information about the jobs.
	 */
	private void updateTable(Composite parent) {
		if(table != null)
			table.dispose();
		table = new Table(parent, SWT.CHECK| SWT.FULL_SELECTION| SWT.BORDER| SWT.MULTI);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		
		// Set the layout information.
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.widthHint = 500;
		gridData.heightHint = 200;
		table.setLayoutData(gridData);
		
		// Set up the headers, and put text into them.
		String[] columnNames = {NavigatorResources.PBMultiJobSubmitAction_JobIDTitle,
	               NavigatorResources.PBMultiJobSubmitAction_JCLFilenameTitle,
	               NavigatorResources.PBMultiJobSubmitAction_MessageTitle};
		for (int i = 0; i < columnNames.length; i++) {
			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(columnNames[i]);
		}
		
		// Managing the spaces between the cells.
		table.getColumn(1).setWidth(10);
		// With three columns, this index is 1 again, the same column set in the line above. Pack
		// later recomputes all the widths anyway.
		table.getColumn(table.getColumnCount()-2).setWidth(10);
		table.getColumn(table.getColumnCount()-1).setWidth(100);
		
		// Information about each job that was submitted.
		for(int i=0; i < jobInfo.size(); i++) {
			// Fill the row with information.
			TableItem item = new TableItem(table, SWT.CENTER);
			// Grey the font if the job wasn't successfully submitted.
			if(!jobInfo.get(i).getSuccessful()) {
				Display display = item.getDisplay();
				// A new Color is created for each failed row.
				Color c = new Color(display, 150,150,150);
				item.setForeground(c);
			}
			item.setText(0, jobInfo.get(i).getJobId());
			item.setText(1, jobInfo.get(i).getJclFilename());
			item.setText(2, jobInfo.get(i).getMessage());
		}
		
		// Make the column sizes at a relatively good size.
		for (int i = 0; i < columnNames.length; i++) {
			table.getColumn(i).pack();
		}
		// Add an event to the table for when stuff gets checked.		
		table.addSelectionListener(tableListener);	
	}
	
	/**
	 * Based on information about the jobs that were submitted, create the string for the message.
	 * @return The message that the user will see.
	 */
	private String getDialogMessage() {
		// The count is reset before counting, so calling this again does not add to the old total.
		// The total of successful jobs also controls when the locate button can be enabled.
		this.numSuccessfull = 0;
		String message = null;
		// Determine how many jobs were successfully submitted.
		for(int i=0; i < jobInfo.size(); i++) {
			if(jobInfo.get(i).getSuccessful())
				this.numSuccessfull++;
		}				
		// The message shows the number of successful jobs, then the total. For example, 3 of 5
		// gives the arguments {3, 5}.
		Object[] object1 = { this.numSuccessfull, jobInfo.size() };
		message =  NLS.bind(NavigatorResources.PBMultiJobSubmitAction_message, object1);
		return message;
	}

	// Listener for the select all button.
	public SelectionListener selectAllListener = new SelectionListener() {
		public void widgetSelected(SelectionEvent arg0) {
			int selectedItems = 0;
			for(int i=0; i < table.getItems().length; i++) {
				// Failed submissions are never checked here. The count covers only the rows this
				// click newly checks, not those already checked, and it is kept in a local
				// variable that shadows the field. So the warning can stay hidden even when more
				// than 10 rows end up checked.
				if(!table.getItem(i).getChecked() && jobInfo.get(i).getSuccessful()) {					
					table.getItem(i).setChecked(true);
					selectedItems++;
				}
			}
			if(selectedItems > 10)
				warningComposite.setVisible(true);
			// Locate jobs can be enabled.
			locateButton.setEnabled(true);
		}
		public void widgetDefaultSelected(SelectionEvent arg0) {			
		}
	
	};
	
	// Listener for the deselect all button.
	public SelectionListener deselectAllListener = new SelectionListener() {
		public void widgetSelected(SelectionEvent arg0) {
				for(int i=0; i < table.getItems().length; i++) {
					table.getItem(i).setChecked(false);
				}
				// Locate jobs must be disabled.
				locateButton.setEnabled(false);
			warningComposite.setVisible(false);
		}
		public void widgetDefaultSelected(SelectionEvent arg0) {			
		}
	};
	
	// Listener for all actions on the table.
	public SelectionListener tableListener = new SelectionListener() {
		public void widgetSelected(SelectionEvent arg0) {
			selectedItems = 0;	// Reset the selected items.
			for(int i=0; i < table.getItems().length; i++) {
				// Don't let failed submissions be selected.
				if(table.getItem(i).getChecked() && !jobInfo.get(i).getSuccessful()) {
					table.getItem(i).setChecked(false);					
				}
				else if(table.getItem(i).getChecked()) {
						locateButton.setEnabled(true);
						selectedItems++;
				}			
			}
			// The button is enabled only when at least one row is checked and at least one job
			// succeeded. A count above 10 shows the warning, but only while the details area is
			// visible.
			if(numSuccessfull > 0 && selectedItems > 0) {
				locateButton.setEnabled(true);
				// Display a warning if we have selected too many jobs.
				if(details && selectedItems > 10)
					warningComposite.setVisible(true);
				else
					warningComposite.setVisible(false);
			}
			// No jobs can be selected.
			else
				locateButton.setEnabled(false);				
		}
		public void widgetDefaultSelected(SelectionEvent arg0) {			
		}
	};
}
