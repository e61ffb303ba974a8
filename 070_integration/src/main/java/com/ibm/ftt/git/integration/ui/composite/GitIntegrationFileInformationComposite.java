/*
 * Builds a panel of read-only rows describing a workspace file: its name, file-system location,
 * workspace and project paths, its project, and the Git repository path both relative to the
 * project location and in full. All values are computed first, with nulls passed on for an absent
 * project or repository, and GitSWTUtil shows each null as empty text. A second, bordered list of
 * the attribute files that apply to the file is added only when the utility finds any.
 */
package com.ibm.ftt.git.integration.ui.composite;

import com.ibm.ftt.git.integration.Messages;
import com.ibm.ftt.git.integration.ui.GitSWTUtil;
import com.ibm.idz.system.utils2.EGitTeamFileUtils;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Composite showing path information about the selected file, its project and git repository,
 * and the .gitattributes files that apply to it. 
 * 
 */
public class GitIntegrationFileInformationComposite extends Composite {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * The file must be non-null; a missing project is handled by the null checks below.
     */
    public GitIntegrationFileInformationComposite(Composite parent, IFile file) {
		super(parent, SWT.NONE);
		
		GridLayout layout = new GridLayout(1, false);
		setLayout(layout);

		String fileName = file.getName();
		IProject project = file.getProject();
		String projectName = (project == null) ? null : project.getName();
		IPath fileLocation = file.getLocation();
		String fileLocationString = fileLocation.toPortableString();
		IPath fileFullPath = file.getFullPath();
		String fileFullPathString = fileFullPath.toPortableString();
		IPath fileProjectPath = file.getProjectRelativePath();
		String fileProjectPathString = fileProjectPath.toPortableString();
		IPath projectLocation = (project == null) ? null : project.getLocation();
		String projectLocationString = (projectLocation == null) ? null
				: projectLocation.toPortableString();
		IPath projectFullPath = (project == null) ? null : project.getFullPath();
		String projectFullPathString = (projectFullPath == null) ? null
				: projectFullPath.toPortableString();
		
		IPath gitPath = EGitTeamFileUtils.getGitRepositoryPath(file);
		// Relative to the project's file-system location; for example a repository path /a/b with
		// project location /a/b/c gives "..". A missing repository or project location leaves the
		// row empty.
		IPath relGitPath = (gitPath == null || projectLocation == null) ? null	: gitPath.makeRelativeTo(projectLocation);
		String relGitPathString = (relGitPath == null) ? null : relGitPath.toPortableString();
		String fullGitPathString = (gitPath == null) ? null : gitPath.toPortableString();
		
		//		 File Path		
		Label fileLabel = new Label(this, SWT.NONE);
		fileLabel.setLayoutData(new GridData());
		fileLabel.setText(Messages.FileInformation);
		
		Composite compositeA = new Composite(this, SWT.NONE);
		// Two columns so each label sits beside its value.
		GridLayout layoutA = new GridLayout(2, false);
		compositeA.setLayout(layoutA);
		
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.FileName, fileName);
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.FileLocation, fileLocationString);
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.FileFullPath, fileFullPathString);
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.FileProjectPath, fileProjectPathString);
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.ProjectName, projectName);
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.ProjectLocation, projectLocationString);
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.ProjectFullPath, projectFullPathString);
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.GitRepositoryPath, relGitPathString);
		GitSWTUtil.createLabelAndReadOnlyText(compositeA, Messages.GitRepositoryFullPath, fullGitPathString);
		
		List<IFile> gitAttributesFiles = EGitTeamFileUtils.getAllGitAttributeFilesFor(file);
		// Returning here leaves out the heading and the bordered list when no attribute files
		// apply.
		if (gitAttributesFiles == null || gitAttributesFiles.isEmpty()) {
			return;
		}
		
		Label gitattributesFileLabel = new Label(this, SWT.NONE);
		gitattributesFileLabel.setLayoutData(new GridData());
		gitattributesFileLabel.setText(Messages.GitattributesFilesInProjectPath);

		// Bordered single-column box with one read-only row per attribute file, in the order the
		// list returns.
		Composite compositeB = new Composite(this, SWT.BORDER);
		GridLayout layoutB = new GridLayout(1, false);
		compositeB.setLayout(layoutB);
		
		for( IFile gitAttributesFile : gitAttributesFiles) {
			// Each attribute file is shown relative to its own project.
			String gitattributesFileProjectPathString = gitAttributesFile.getProjectRelativePath().toPortableString();
			
			GitSWTUtil.createReadOnlyText(compositeB, gitattributesFileProjectPathString);
		}
	}
}
