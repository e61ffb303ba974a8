package com.ibm.ftt.git.integration.ui.propertypage;

import com.ibm.ftt.git.integration.ui.composite.GitIntegrationFileInformationComposite;
import com.ibm.ftt.git.integration.ui.composite.GitattributesFileLineMatchComposite;
import com.ibm.ftt.team.integration.ui.composite.TeamRemotePropertiesTableComposite;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

/*
 * This property page shows, for a file, its Git integration information, the matching
 * gitattributes file lines and its remote properties.
 * 
 */

public class GitFileInternalCalculationsPropertyPage extends PropertyPage implements IWorkbenchPropertyPage {
	
	/**
	 * Constructor for GitFileInternalCalculationsPropertyPage.
	 */
	public GitFileInternalCalculationsPropertyPage() {
		super();
		// Remove the default and apply buttons, as the page shows nothing to configure
		noDefaultAndApplyButton();
	}

	/**
	 * Builds a single-column page for the selected file, or an empty page when the element does
	 * not adapt to a file.
	 */
	protected Control createContents(Composite parent) {

		
		// selection is an adaptable object since it can be one of several types, so we must query for the file
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		composite.setLayout(layout);
		
		IAdaptable pageOwner = getElement();
		// The element may be any adaptable type, so it is asked for a file adapter and not cast
		// directly.
		IFile ownerAsFile = pageOwner.getAdapter(IFile.class);

		// If this is a File
		if (ownerAsFile != null) {

			// Create a child composite for the file Information
			new GitIntegrationFileInformationComposite(composite, ownerAsFile); 
			
			// Each composite adds itself to the parent, so the order of these calls sets the order
			// of the sections from top to bottom.
			new GitattributesFileLineMatchComposite(composite, ownerAsFile);	
			
			new TeamRemotePropertiesTableComposite(composite, ownerAsFile);	

		}

		return composite;
	}
}
