/*
 * Builds the closing page of the new-subproject wizard: a column of two message labels spaced
 * apart by empty filler rows, followed by a button that exports the subproject properties to an
 * XML file. Pressing the button opens a save dialog that starts from the file name remembered in
 * the plug-in's dialog settings. It adds the xml extension when none is typed and asks before
 * overwriting an existing file. It then has the owning wizard refresh its property vectors and
 * write them to the chosen path. Export relies on the wizard passed to the two-argument
 * constructor, since the other constructors leave it unset.
 */
package com.ibm.ftt.projects.view.ui.wizards;

import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.PlatformUI;

/**
 * The completion wizard page for the new subproject wizard
 */

public class PBSubProjectCompletionWizardPage extends WizardPage implements Listener {
	
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, " + //$NON-NLS-1$
		"Copyright IBM Corp. 2001, 2005" + //$NON-NLS-1$
		" All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
		" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private Button fExportButton;

	/**
	 * Owning wizard whose property data is exported; only the constructor taking a wizard sets it.
	 */
	protected PBBasicNewProjectResourceWizard newProjectCreationWizard;

	//The last directory or file that was used in a dialog
	protected static final String SAVE_SETTING = "WorkbenchPreferenceDialog.save";	//$NON-NLS-1$

	/**
	 * Extension appended when the chosen file name has none, so a typed name always ends up with
	 * an extension.
	 */
	protected String PROPERTY_EXT = "xml";	//$NON-NLS-1$
	/**
	 * Save-dialog filter derived from PROPERTY_EXT, giving "*.xml".
	 */
	protected String[] DIALOG_PROPERTY_EXTENSION =  { "*." + PROPERTY_EXT };  //$NON-NLS-1$

	/**
	 * Constructor for PBSubProjectCompletionWizardPage.
	 * @param pageName
	 */
	public PBSubProjectCompletionWizardPage(String pageName) {
		super(pageName);
	}

	/**
	 * Constructor for PBSubProjectCompletionWizardPage.
	 * @param pageName
	 * @param title
	 * @param titleImage
	 */
	public PBSubProjectCompletionWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * Constructor for PBSubProjectCompletionWizardPage.
	 * @param pageName
	 * @param newWizard
	 */
	public PBSubProjectCompletionWizardPage(String pageName, PBBasicNewProjectResourceWizard newWizard) {
		// Chains to the single-argument constructor before storing the wizard.
		this(pageName);
		newProjectCreationWizard = newWizard;
	}

	/**
	 * 
	 * This method is called when the page is to display itself.
	 * @param parent
	 */
	
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp( composite,
				"com.ibm.etools.zoside.infopop.finp0001" ); //$NON-NLS-1$
			
		
		GridLayout groupLayout;
		GridData groupData;
		
		
		// A default GridLayout has one column, so each label and filler below sits on its own row.
		groupLayout = new GridLayout();
		composite.setLayout(groupLayout);
		groupData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		
		composite.setLayoutData(groupData);
	
		Label pageLabel1=new Label(composite,SWT.NONE);
		pageLabel1.setText(NavigatorResources.NewSubProjectCompletionWizardPage_pageLabel1);
		
		// Ten empty filler rows act as vertical space between the two labels.
		createHorizontalFiller(composite,1);
		createHorizontalFiller(composite,1);
		createHorizontalFiller(composite,1);
		createHorizontalFiller(composite,1);
		createHorizontalFiller(composite,1);
		createHorizontalFiller(composite,1);
		createHorizontalFiller(composite,1);
		createHorizontalFiller(composite,1);
		createHorizontalFiller(composite,1);
		createHorizontalFiller(composite,1);
		
		Label pageLabel2=new Label(composite,SWT.NONE);
		pageLabel2.setText(NavigatorResources.NewSubProjectCompletionWizardPage_pageLabel2);
		
		//seperator
		createHorizontalFiller(composite,1);
		
		
		
		fExportButton = new Button(composite,SWT.PUSH);
		fExportButton.setText(NavigatorResources .NewProjectCompletionWizardPage_exportSubProjectButton);
		// Selection is routed to handleExportButtonPressed; the Listener interface is not used
		// here.
		fExportButton.addSelectionListener(new SelectionAdapter()
		{
		  public void widgetSelected(SelectionEvent e) { handleExportButtonPressed(); };
		});

		// The wizard shows only the control registered here, so this must come after the widgets
		// are built.
		setControl(composite);
		
				
	}	
	
	/**
	 * Required by Listener but does nothing; this page never registers itself as a listener.
	 */
	public void handleEvent(Event event){

	}
	/**
	 * Adds an empty label that fills horizontally across horizontalSpan columns; it is returned so
	 * callers can adjust it further.
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label filler = new Label(parent, SWT.LEFT);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		filler.setLayoutData(data);
		return filler;
		}
	
	

	/**
	 * Asks the user for a file and exports the subproject
	 * properties to it.
	 */
	protected void handleExportButtonPressed() {

	
		// Name of the file chosen last time; null on first use, which leaves the dialog with no
		// preset name.
		String lastFilename = ProjectViewPlugin.getDefault().getDialogSettings().get(SAVE_SETTING);
		
		FileDialog d = new FileDialog(getShell(), SWT.SAVE);

		d.setFileName(lastFilename);
		d.setFilterExtensions(DIALOG_PROPERTY_EXTENSION);
		
		// A cancelled dialog returns null, and then nothing is saved or written.
		String filename = d.open();
		if (filename == null)
			return;
	
		IPath path = new Path(filename);
		// For example, "/tmp/props" becomes "/tmp/props.xml", while "/tmp/props.txt" is kept as it
		// is.
		if (path.getFileExtension() == null) {
			path = path.addFileExtension(PROPERTY_EXT);
			filename = path.toOSString();
		}
		
		//save the path for the next time
		ProjectViewPlugin.getDefault().getDialogSettings().put(SAVE_SETTING,filename);

		// The name was already remembered above, so declining to overwrite still keeps it for the
		// next dialog.
		File file = path.toFile();
		if (file.exists() && !MessageDialog.openConfirm(
			getShell(),
			NavigatorResources.PBSystemPropertyDialog_saveTitle, 
			NLS.bind(NavigatorResources.PBSystemPropertyDialog_existsErrorMessage,new Object[]{filename})))
	
			return;
		
		// get the values in case they have been changed.
		newProjectCreationWizard.fillPropertyVectors();
		// Runs after fillPropertyVectors so that edits made on earlier pages are included in the
		// file.
		newProjectCreationWizard.writeProperties(path);
	
	}


}
