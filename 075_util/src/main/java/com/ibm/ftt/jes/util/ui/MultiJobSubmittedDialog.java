/*
 * Reports on submitting several jobs: a message counting how many submissions succeeded, a
 * collapsed details area with one checkable row per JobInfo, and buttons to locate the checked
 * jobs. createDialogAndButtonArea builds every control up front with the details area hidden; the
 * details button builds the table on first use and then toggles the table, the select buttons, the
 * locate button and the warning. Row i of the table mirrors jobInfo.get(i), and the listeners rely
 * on that index match to read each row's success flag and system. The fields numSuccessfull,
 * selectedItems and details are shared between listeners to decide when locate is enabled and when
 * the warning shows.
 */
package com.ibm.ftt.jes.util.ui;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.model.JESJob;
import com.ibm.etools.zos.subsystem.jes.utils.JobFilterUtils;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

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

public class MultiJobSubmittedDialog extends IconAndMessageDialog {
	
    public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
	/**
	 * Order matters: updateTable adds rows in this list's order, and every listener indexes this
	 * list with a table row index.
	 */
	protected ArrayList<JobInfo> jobInfo = null;
	/**
	 * Rebuilt on each locate click to hold the rows that were checked at that moment.
	 */
	private ArrayList<TableItem> items = new ArrayList<TableItem>();
	/**
	 * True while the details area is shown; the details button flips it and tableListener only
	 * shows the warning when it is true.
	 */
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
	/**
	 * Count of checked successful rows, written by tableListener; the details button reads it to
	 * decide whether to show the warning on reopening.
	 */
	private int selectedItems = 0;
	/**
	 * Set by getDialogMessage while the dialog area is built; zero keeps the locate button
	 * disabled.
	 */
	private int numSuccessfull = 0;

	public MultiJobSubmittedDialog(Shell parentShell, ArrayList<JobInfo> jobInfo, IOSImage fSystem) {
		super(parentShell);
		this.jobInfo = jobInfo;
		// SHELL_TRIM gives the dialog a resizable title-bar shell, which the maximize handling in
		// the details listener depends on.
		setShellStyle(SWT.APPLICATION_MODAL | SWT.SHELL_TRIM);
		this.fSystem = fSystem;
		jobFilterUtils = new JobFilterUtils();

	}

	@Override
	protected void configureShell(Shell parent) {
		super.configureShell(parent);
		parent.setText(CoreResourcesResources.PBJobSubmissionConfirmation_dialogTitle);
	}
	/**
     * We override this to disable persisting the size of this dialog.
	 */
	protected IDialogSettings getDialogBoundsSettings() {		
		return null;
	}
	
	protected Control createDialogArea(Composite parent) {
				
		// Must be set before createMessageArea, which builds the message label from this field;
		// the call also fills numSuccessfull.
		super.message = getDialogMessage();
		
		createMessageArea(parent);  
		
		//Middle composite holds the job table and buttons used to select jobs
		middleComposite = new Composite(parent, SWT.NONE);
		GridLayout middleLayout = new GridLayout(2,false);
		GridData middleData = new GridData(SWT.FILL,SWT.FILL,true,true);
		middleData.horizontalSpan = 2;
		// Zero size hints collapse the details area so the initial pack reserves no room for it;
		// the details listener swaps in hint-free layout data to expand it.
		middleData.widthHint = 0;
		middleData.heightHint = 0;
		middleComposite.setLayout(middleLayout);
		middleComposite.setLayoutData(middleData);
		
		//The table composite is used to show details about the submitted jobs
		tableComposite = new Composite(middleComposite, SWT.BORDER);
		tableComposite.setVisible(false);
		GridLayout tableLayout = new GridLayout(1,false);
		tableComposite.setLayout(tableLayout);
		GridData tableData = new GridData(SWT.FILL, SWT.FILL,true,true);
		tableComposite.setLayoutData(tableData);
		tableData.horizontalSpan = 1;

		//The select buttons composites holds two buttons used to select all jobs in the table or deselect
		//all jobs
		Composite selectButtonsComposite = new Composite(middleComposite, SWT.NONE);
		GridLayout selectButtonsLayout = new GridLayout(1,false);
		GridData selectButtonsData = new GridData(SWT.END,SWT.END,false,false);
		selectButtonsData.horizontalSpan = 1;
		selectButtonsComposite.setLayout(selectButtonsLayout);
		selectButtonsComposite.setLayoutData(selectButtonsData);

		selectButtonsData = new GridData(SWT.END,SWT.END,false,false);
		selectButtonsData.horizontalSpan = 2;
		
		// Dialog.createButton sets a GridData on the button and adds a column to the composite's
		// GridLayout, which is why the layout data can be cast and edited below.
		selectAll = this.createButton(selectButtonsComposite, IDialogConstants.SELECT_ALL_ID, CoreResourcesResources.PBMultiJobSubmitSelectAllButton_text, true);
		selectButtonsData = (GridData) selectAll.getLayoutData();
		selectButtonsData.horizontalSpan = 2;
		selectAll.setLayoutData(selectButtonsData);
		selectAll.addSelectionListener(this.selectAllListener);
		selectAll.setVisible(false);
		deselectAll = this.createButton(selectButtonsComposite, IDialogConstants.DESELECT_ALL_ID, CoreResourcesResources.PBMultiJobSubmitDeselectAllButton_text, true);
		deselectAll.setLayoutData(selectButtonsData);
		deselectAll.addSelectionListener(this.deselectAllListener);
		deselectAll.setVisible(false);
		
		GridLayout warningLayout = new GridLayout(2,false);
		GridData warningData = new GridData(SWT.FILL,SWT.FILL,true,false);
		warningData.widthHint = 500;
		// Height hint 0 keeps the hidden warning from taking space until the details listener
		// replaces this layout data.
		warningData.heightHint = 0;
		warningData.horizontalSpan = 2;	
		warningComposite = new Composite(parent, SWT.NONE);
		warningComposite.setLayout(warningLayout);
		warningComposite.setLayoutData(warningData);
		
		warningData = new GridData(SWT.FILL,SWT.TOP,true,false);
				
		//Warning Icon
		Label warningIcon = new Label(warningComposite, SWT.NONE);
		warningIcon.setImage(JFaceResources.getImage(DLG_IMG_MESSAGE_WARNING));
		warningData = new GridData(SWT.FILL,SWT.FILL,true,false);
		warningData.widthHint = 500;
		
		//Text
		locateLabel = new Label(warningComposite, SWT.WRAP);
		locateLabel.setLayoutData(warningData);
		locateLabel.setText(CoreResourcesResources.PBMultiJobSubmitLocateJobsWarning_text);

		warningComposite.setVisible(false);
		
		return parent;
		
	}
	
	/**
	 * Replaces the inherited version, so the standard button bar is not created and the three
	 * bottom buttons are built here instead.
	 */
	protected void createDialogAndButtonArea(Composite parent) {
		createDialogArea(parent);
		
		//Composite holding the three buttons on the bottom of the dialog
		Composite buttonComposite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(1,false);
		GridData btnData = new GridData(GridData.END,GridData.END,true,false);
		btnData.horizontalSpan = 2;
		buttonComposite.setLayout(gridLayout);
		buttonComposite.setLayoutData(btnData);

		// Hidden and disabled until details are shown and at least one successful row is checked.
		locateButton = this.createButton(buttonComposite, 22, CoreResourcesResources.PBMultiJobSubmitLocateButton_text, true);
		locateButton.setVisible(false);
		locateButton.setEnabled(false);
		detailsButton = this.createButton(buttonComposite, IDialogConstants.DETAILS_ID, IDialogConstants.SHOW_DETAILS_LABEL, true);
		// Each button here is created as a default button in turn, so OK, the last one, ends as
		// the shell's default.
		okButton = this.createButton(buttonComposite, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		
		//Details button listener
		SelectionListener detailButtonListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent arg0) {

				GridData gridData = new GridData(SWT.FILL,SWT.FILL,true,true);

				//The table and the locate listener are only created the first time
				boolean firstTime = table == null;
				// table is null only before the first click, so this is also the test used to
				// attach the locate listener exactly once.
				if(firstTime) {
					updateTable(tableComposite);
				}

				tableComposite.pack();

				if (!details ) { //If details is not showing

					gridData.horizontalSpan = 2;
					details = true;
					middleComposite.setVisible(true);
					middleComposite.setLayoutData(gridData);

					gridData = new GridData(SWT.FILL,SWT.FILL,true,true);
					gridData.horizontalSpan = 1;
					
					table.setVisible(true);
					tableComposite.setVisible(true);
					tableComposite.setLayoutData(gridData);
					detailsButton.setText(IDialogConstants.HIDE_DETAILS_LABEL);
					locateButton.setVisible(true);
					
					selectAll.setVisible(true);
					deselectAll.setVisible(true);
					// Restores the warning if more than 10 rows were checked before details were
					// last hidden.
					if(selectedItems > 10) {
						warningComposite.setVisible(true);
					}
					if(numSuccessfull <= 0) {
						locateButton.setEnabled(false);
					}
					
					GridData warningData = new GridData(SWT.FILL,SWT.FILL,true,false);
					warningData.widthHint = 500;
					warningData.horizontalSpan = 2;
					warningComposite.setLayoutData(warningData);
					// A new instance is built on every expand, but only the first is attached; it
					// reads the fields at click time, so one instance is enough.
					SelectionListener locateButtonListener = new SelectionListener() {

						public void widgetSelected(SelectionEvent arg0) {
							
							items = new ArrayList<TableItem>();
							String filterString = null;
							
							// Only checked rows count; tableListener already unchecks failed rows,
							// so these should all be successful submissions.
							for(int i = 0; i < table.getItems().length; i++) {
								if(table.getItem(i).getChecked()) {
									items.add(table.getItem(i));
								}
							}
							
							JESJob[] jobArray = new JESJob[items.size()];
							for(int i = 0; i < items.size(); i++) {
								// table.indexOf gives the row index, which is also the jobInfo
								// index because rows were added in list order.
								JESSubSystem jSubSystem = PBResourceMvsUtils.getJMSubSystem(jobInfo.get(table.indexOf(items.get(i))).getfSystem());
								if(jSubSystem!= null) {
									// The filter is five wildcard fields followed by the job ID
									// from column 0, so it matches that one job ID.
									filterString = "*;*;*;*;*;"+items.get(i).getText(0); //$NON-NLS-1$
									JESJob[] jobList = null;
									try {
										jobList = jSubSystem.getJobs(filterString);
									} catch (InvocationTargetException e) {
										e.printStackTrace();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									// If the subsystem is missing, the query throws, or nothing
									// matches, this slot stays null.
									if(jobList != null && jobList.length > 0) {
										jobArray[i] = jobList[0];
									}								
								}
							}
							// A single checked job is revealed together with its filter string;
							// several are passed as one array.
							if(jobArray.length == 1) {
								jobFilterUtils.selectAndRevealJob(jobArray[0],filterString,false);
							}
							else {
								jobFilterUtils.selectAndRevealJobs(jobArray);
							}
							// The dialog closes after locating, whether or not every job was
							// found.
							close();
							
						}

						public void widgetDefaultSelected(SelectionEvent arg0) {}
					};
					if(firstTime) {
						locateButton.addSelectionListener(locateButtonListener);
					}
					
					// pack shrinks the shell to its preferred size, so a maximized shell is
					// re-maximized afterwards.
					if(Display.getDefault().getActiveShell() != null && Display.getDefault().getActiveShell().getMaximized()) {
						//Shell needs to be resized and brought back to a maximized state
						parent.pack();
						Display.getDefault().getActiveShell().setMaximized(true);
					}
					else {
						//Needs to be packed to remove space between table and edges of shell
						parent.pack();
					}

				} else { //If details is showing

					gridData.horizontalSpan = 2;
					// Zero hints collapse the area again, mirroring the initial state built in
					// createDialogArea.
					gridData.heightHint = 0;
					gridData.widthHint = 0;
					details = false;
					middleComposite.setVisible(false);
					middleComposite.setLayoutData(gridData);
					
					gridData = new GridData(SWT.FILL,SWT.FILL,true,true);
					gridData.horizontalSpan = 1;
					
					table.setVisible(false);
					tableComposite.setVisible(false);
					tableComposite.setLayoutData(gridData);
					detailsButton.setText(IDialogConstants.SHOW_DETAILS_LABEL);
					
					GridData warningData = new GridData(SWT.FILL,SWT.FILL,true,false);
					warningData.widthHint = 500;
					warningData.heightHint = 0;
					warningData.horizontalSpan = 2;
					warningComposite.setLayoutData(warningData);
					warningComposite.pack();

					locateButton.setVisible(false);
					selectAll.setVisible(false);
					deselectAll.setVisible(false);
					warningComposite.setVisible(false);
					if(Display.getDefault().getActiveShell() != null && Display.getDefault().getActiveShell().getMaximized()) {
						//Shell needs to be resized and brought back to a maximized state
						parent.pack();
						Display.getDefault().getActiveShell().setMaximized(true);
					}
					else {
						//Needs to be packed to remove space between table and edges of shell
						parent.pack();
					}
				}

			}

			public void widgetDefaultSelected(SelectionEvent arg0) {}
		};
		detailsButton.addSelectionListener(detailButtonListener);
		
		// The initial pack is skipped for a maximized active shell so that its size is not
		// reduced.
		Display display = Display.getCurrent();
		if(display.getActiveShell() != null) {
			if(!display.getActiveShell().getMaximized()) {
				parent.pack();
			}
		}
	}

	protected Image getImage() {
		// createMessageArea shows this image next to the message.
		return super.getInfoImage();
	}
	
	private void updateTable(Composite parent) {
		
		// Disposing any previous table keeps a second call from adding a second table to the
		// composite.
		if(table != null) {
			table.dispose();
		}
		
		//Create table
		table = new Table(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.CHECK | SWT.MULTI);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL,true,true);
		gridData.widthHint = 500;
		gridData.heightHint = 200;
		table.setLayoutData(gridData);
		
		//Column titles
		String[] columnNames = {CoreResourcesResources.PBMultiJobSubmitAction_JobIDTitle,CoreResourcesResources.PBMultiJobSubmitAction_JCLFilenameTitle,
				CoreResourcesResources.PBMultiJobSubmitAction_MessageTitle};
		
		for(int i = 0; i < columnNames.length; i++) {
			
			//Add columns
			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(columnNames[i]);
			
		}
		
		table.getColumn(1).setWidth(10);
		table.getColumn(table.getColumnCount()-2).setWidth(10);	//JCLFilename column
		table.getColumn(table.getColumnCount()-1).setWidth(100);
		
		// Row i is built from jobInfo.get(i); this index match is what the listeners rely on.
		for(int i = 0; i < jobInfo.size(); i++) {
			
			//Actual job information inserted here from jobs arrayList created from JobInfo class
			
			//New item
			TableItem item = new TableItem(table, SWT.CENTER);
			
			// Failed submissions are drawn in grey; tableListener also unchecks them if they get
			// checked.
			if(jobInfo.get(i).getSuccessful() == false) {
				Display display = item.getDisplay();
				
				Color c = new Color(display, 150, 150, 150);
				item.setForeground(c);
			}
			
			item.setText(0, jobInfo.get(i).getJobId());
			item.setText(1, jobInfo.get(i).getJclFilename());
			item.setText(2, jobInfo.get(i).getMessage());
			
		}
		
		// Packing fits each column to its header and cell text, which replaces the widths set
		// above.
		for(int i = 0; i < columnNames.length; i++) {
			table.getColumn(i).pack();
		}
		
		table.addSelectionListener(tableListener);
		
	}
	
	/*
	 * Builds the dialog message from the number of successfully submitted jobs
	 * */
	private String getDialogMessage() {
		
		// Reset before counting so that a second call does not add to an earlier total.
		numSuccessfull = 0;
		String message = null;
		
		//Get number of successfully submitted jobs
		for(int i = 0; i < jobInfo.size(); i++) {
			if(jobInfo.get(i).getSuccessful() == true) {
				numSuccessfull++;
			}
		}
		
		// Placeholder {0} gets the success count and {1} the total; for example, 2 of 3 jobs
		// succeeding binds (2, 3).
		Object[] messageArgs = {numSuccessfull, jobInfo.size()};
		message = NLS.bind(CoreResourcesResources.PBMultiJobSubmitAction_message, messageArgs);
		
		return message;
	}

	/*
	 * Listeners
	 * */
	
	public SelectionListener selectAllListener = new SelectionListener() {

		public void widgetSelected(SelectionEvent arg0) {
			
			// This local hides the field of the same name and counts only rows this click newly
			// checks, so rows checked beforehand do not count toward the 10-row warning threshold.
			int selectedItems = 0;
			
			for(int i = 0; i < table.getItems().length; i++) {
				// Failed rows are skipped so that only successful jobs are checked.
				if(!table.getItem(i).getChecked() && jobInfo.get(i).getSuccessful() == true) {
					table.getItem(i).setChecked(true);
					selectedItems++;
				}
			}
			if(selectedItems > 10) {
				warningComposite.setVisible(true);
			}
			locateButton.setEnabled(true);

		}

		public void widgetDefaultSelected(SelectionEvent arg0) {}
	};
	
	public SelectionListener deselectAllListener = new SelectionListener() {

		public void widgetSelected(SelectionEvent arg0) {
			
			// Unchecks every row; the selectedItems field is left as it was.
			for(int i = 0; i < table.getItems().length; i++) {
				table.getItem(i).setChecked(false);
			}
			locateButton.setEnabled(false);
			warningComposite.setVisible(false);
		}

		public void widgetDefaultSelected(SelectionEvent arg0) {}
	};
	
	public SelectionListener tableListener = new SelectionListener() {

		public void widgetSelected(SelectionEvent arg0) {
			
			// Recounted from scratch on every row click or check toggle.
			selectedItems = 0;
			
			for(int i = 0; i < table.getItems().length; i++) {
				// Unchecking a failed row here keeps it from being counted or located.
				if(table.getItem(i).getChecked() && jobInfo.get(i).getSuccessful() == false) {
					table.getItem(i).setChecked(false);
				}
				else if(table.getItem(i).getChecked()) {
					locateButton.setEnabled(true);
					selectedItems++;
				}
			}
			// Example: with 12 successful rows checked and details shown, the warning appears;
			// unchecking 2 leaves 10, which hides it.
			if(numSuccessfull > 0 && selectedItems > 0) {
				locateButton.setEnabled(true);
				if(details && selectedItems > 10) {
					warningComposite.setVisible(true);
				}
				else {
					warningComposite.setVisible(false);
				}
			}
			else {
				locateButton.setEnabled(false);
			}

		}

		public void widgetDefaultSelected(SelectionEvent arg0) {}
	};

}
