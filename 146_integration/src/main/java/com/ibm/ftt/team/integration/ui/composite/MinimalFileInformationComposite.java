package com.ibm.ftt.team.integration.ui.composite;

import com.ibm.ftt.team.integration.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Composite class for the team remote property page which shows information about 
 * file path and project file is in (read only).
 */
public class MinimalFileInformationComposite extends Composite {

	/**
	 * Copyright for the class
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";  //$NON-NLS-1$


	/**
	 * Constructor for the composite 
	 * @param parent - parent widget
	 * @param file - file whose information is to be displayed in the composite
	 */
	public MinimalFileInformationComposite(Composite parent, IFile file) {
		super(parent, SWT.NONE);

		GridLayout thisLayout = new GridLayout(1, false);
		this.setLayout(thisLayout);

		// The file must be non-null and belong to a project; a null file fails here before any
		// widget is populated.
		IProject project = file.getProject();
		String projectName = project.getName();
		IPath filePath = file.getProjectRelativePath();
		// toPortableString uses forward slashes on every platform, so the shown path looks the
		// same on all systems.
		String relFilePathString = filePath.toPortableString();

		// Create the file information subpanel
		Composite composite = new Composite(this, SWT.NONE);
		// Two columns pair each label with its text, so the helpers must always add exactly one
		// label and one text per row.
		GridLayout layout = new GridLayout(2, false);
		composite.setLayout(layout);

		// Create the read-only text controls
		String filePathLabelString = Messages.TeamRemotePropertyPage_FilePath;
		createLabelAndReadOnlyText(composite, filePathLabelString, relFilePathString);

		String projectLabelString = Messages.TeamRemotePropertyPage_Project;
		createLabelAndReadOnlyText(composite, projectLabelString, projectName);
	}


	// Helper method to create and populate a label and non-editable text control
	private void createLabelAndReadOnlyText(Composite composite, String labelString, String textString)
	{
		Label label = new Label(composite, SWT.NONE);
		label.setLayoutData(new GridData());
		if (labelString == null)
		{
			// SWT Label.setText rejects null, so a missing message shows as an empty label instead
			// of throwing.
			labelString = ""; //$NON-NLS-1$
		}
		label.setText(labelString);

		createReadOnlyText(composite, textString);
	}


	private void createReadOnlyText(Composite composite, String textString)
	{
		Text text = new Text(composite, SWT.NONE);
		text.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		if (textString == null)
		{
			// Text.setText also rejects null, so a missing value becomes an empty field.
			textString = ""; //$NON-NLS-1$
		}
		text.setText(textString);
		// Made non-editable rather than disabled so the user can still select and copy the path or
		// project name.
		text.setEditable(false);
	}
}
