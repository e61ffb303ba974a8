/*
 * Builds a panel of read-only rows for a project: its name, its file-system location, and its Git
 * repository path both relative to that location and in full. A null project or location leaves
 * the matching rows empty, since GitSWTUtil shows null values as empty text.
 */
package com.ibm.ftt.git.integration.ui.composite;

import com.ibm.ftt.git.integration.Messages;
import com.ibm.ftt.git.integration.ui.GitSWTUtil;
import com.ibm.idz.system.utils2.EGitTeamFileUtils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Composite showing path information about the selected project and its git repository. 
 * 
 */
public class GitIntegrationProjectInformationComposite extends Composite {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * The project may be null; the name and location checks below guard every use except the
     * repository lookup.
     */
    public GitIntegrationProjectInformationComposite(Composite parent, IProject project) {
		super(parent, SWT.NONE);
		
		GridLayout layout = new GridLayout(1, false);
		setLayout(layout);

		String projectName = (project == null) ? null : project.getName();
		IPath projectPath = (project == null) ? null : project.getLocation();
		
		IPath gitPath = EGitTeamFileUtils.getGitRepositoryPath(project);
		// Relative to the project location; for example a repository path /a/b with project
		// location /a/b/c gives "..".
		IPath relGitPath = (gitPath == null || projectPath == null) ? null	: gitPath.makeRelativeTo(projectPath);
		String relGitPathString = (relGitPath == null) ? null : relGitPath.toPortableString();
		// The row labelled ProjectFullPath shows this file-system location, not the workspace
		// path.
		String fullProjectPathString = (projectPath == null) ? null : projectPath.toPortableString();
		String fullGitPathString = (gitPath == null) ? null : gitPath.toPortableString();
		
		//		 File Path		
		Label fileLabel = new Label(this, SWT.NONE);
		fileLabel.setLayoutData(new GridData());
		// The heading reuses the file information message.
		fileLabel.setText(Messages.FileInformation);
		
		Composite compositeA = new Composite(this, SWT.NONE);
		// Two columns so each label sits beside its value.
		GridLayout layoutA = new GridLayout(2, false);
		compositeA.setLayout(layoutA);
		
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.ProjectName, projectName);
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.ProjectFullPath, fullProjectPathString);
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.GitRepositoryPath, relGitPathString);
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.GitRepositoryFullPath, fullGitPathString);
	}
}
