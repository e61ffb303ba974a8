/*
 * Builds the last page of the new local project wizard: two instruction labels, with ten empty
 * rows between them, and an Export button. Pressing Export opens a save dialog that is prefilled
 * with the path saved last time and adds ".xml" if the chosen name has no extension. It saves that
 * path in the plugin's dialog settings and asks before overwriting an existing file. It then calls
 * the owning wizard's fillPropertyVectors and then writeProperties(path), so the wizard must have
 * been passed in through the two-argument constructor.
 */
package com.ibm.ftt.ui.views.projects.local.wizards;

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

public class PBLocalProjectCompletionWizardPage extends WizardPage implements Listener{
    public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    
    private Button fExportButton;
    /**
     * Set only by the (String, wizard) constructor, and used only by handleExportButtonPressed,
     * which calls into it without a null check.
     */
    protected PBLocalBasicNewProjectResourceWizard newProjectCreationWizard;
    
    /**
     * Dialog-settings key holding the last export path; it is read to prefill the save dialog and
     * rewritten on each accepted export.
     */
    protected final static String SAVE_SETTING = "WorkbenchPreferenceDialog.save";     //$NON-NLS-1$
   
    public PBLocalProjectCompletionWizardPage(String pageName) {
        super(pageName);
    }
    
    public PBLocalProjectCompletionWizardPage(String pageName, String title, ImageDescriptor image) {
        super(pageName, title, image);
    }
    
    public PBLocalProjectCompletionWizardPage(String pageName, PBLocalBasicNewProjectResourceWizard newWizard) {
    	// Chains to the name-only constructor, so this page gets no title or image of its own.
    	this(pageName);
    	newProjectCreationWizard = newWizard;
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.dialogs.DialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */    
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NULL);
		// set F1 help 
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.finp0001"); //$NON-NLS-1$

        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(GridData.FILL_VERTICAL));

        Label pageLabel1 = new Label(composite, SWT.NONE);
		pageLabel1.setText(NavigatorResources.NewProjectCompletionWizardPage_pageLabel1);
		
		// The composite's GridLayout has one column by default, so each filler is an empty row of
		// its own; these ten rows push the second label and the Export button down the page.
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
		createHorizontalFiller(composite, 1);
	    createHorizontalFiller(composite, 1);
	    createHorizontalFiller(composite, 1);
	    createHorizontalFiller(composite, 1);
	    createHorizontalFiller(composite, 1);
	    createHorizontalFiller(composite, 1);
	    createHorizontalFiller(composite, 1);	

      
  	    Label pageLabel2 = new Label(composite, SWT.NONE);
  		pageLabel2.setText(NavigatorResources.NewProjectCompletionWizardPage_pageLabel2);
  		
	    createHorizontalFiller(composite, 1);
        // Export button
        fExportButton = new Button(composite, SWT.PUSH);
        fExportButton.setText(NavigatorResources.NewProjectCompletionWizardPage_exportProjectButton);
        fExportButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                handleExportButtonPressed();
            }
        });

        // Registers the composite as this page's control; the wizard cannot show the page until
        // this is set.
        setControl(composite);
    }
    
	public void handleEvent(Event event) {
			}
	
    /**
     * Creates an empty label spanning the given number of columns.
     */
    public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
        Label label = new Label(parent, SWT.LEFT);
        GridData gd = new GridData();
        gd.horizontalAlignment = GridData.FILL;
        // The span counts columns of the parent's GridLayout; in the one-column layout above, a
        // span of 1 takes the whole row.
        gd.horizontalSpan = horizontalSpan;
        label.setLayoutData(gd);
        return label;
    }
    
    /**
     * Java runs field initializers in order, so the pattern below is built after this is set and
     * becomes "*.xml".
     */
    protected String PROPERTY_EXT = "xml"; //$NON-NLS-1$
	protected String[] DIALOG_PROPERTY_EXTENSION = { "*."+PROPERTY_EXT}; //$NON-NLS-1$
	protected void handleExportButtonPressed() {
		
		// Value is null if no file has been saved before.
		String lastFilename = ProjectViewPlugin.getDefault().getDialogSettings().get(
				SAVE_SETTING);

		FileDialog d = new FileDialog(getShell(), SWT.SAVE);
		d.setFileName(lastFilename);
		d.setFilterExtensions(DIALOG_PROPERTY_EXTENSION);
		String filename = d.open();
		// FileDialog.open returns null when the user cancels, and nothing is saved or written in
		// that case.
		if (filename == null){
			return;
		}

		IPath path = new Path(filename);
		// A name typed without an extension gets one: "C:\work\proj" becomes "C:\work\proj.xml",
		// and filename is refreshed so the saved setting and the message show the full name;
		// "proj.txt" is left as it is.
		if (path.getFileExtension() == null) {
			path = path.addFileExtension(PROPERTY_EXT);		
			filename = path.toOSString();
		}
	
		// The path is stored before the overwrite question, so it is remembered even if the user
		// then declines to overwrite.
		ProjectViewPlugin.getDefault().getDialogSettings().put(SAVE_SETTING, filename);
		File file = path.toFile();
		// The existence check uses path, which already has any added extension, so it tests the
		// file that will really be written.
		if (file.exists() == true) {
			if (!MessageDialog.openConfirm(getShell(), 
					NavigatorResources.PBSystemPropertyDialog_saveTitle,
					NLS.bind(NavigatorResources.PBSystemPropertyDialog_existsErrorMessage, 
							 new Object[] {filename}))){
				return;
			}
		}
	
		// The vectors must be filled first so that writeProperties saves the wizard's current
		// values and not stale ones.
		newProjectCreationWizard.fillPropertyVectors();
		newProjectCreationWizard.writeProperties(path);
	}
	
}
