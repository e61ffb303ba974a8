package com.ibm.ftt.git.integration;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.git.integration.util.GitIntegrationFileUtil;
import com.ibm.idz.system.utils2.EGitTeamFileUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IStartup;

/**
 * Handles the startup work of the plug-in. For the Git use case, this updates
 * the persistent properties of the files that are affected by a .gitattributes file.
 */

public class GitIntegrationActivation implements IStartup {
	
	/* Constants and fields */
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2020, 2021 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Read once when the class loads, from a JVM system property. It is false unless the property
	 * is set to "true", so changing it later in a running workbench has no effect.
	 */
	private static final boolean useJobForEachFile = Boolean.getBoolean("com.ibm.ftt.git.integration.GitIntegrationActivation.useJobForEachFile");
	
	/** 
	 * Called by the workbench at startup.
	 */
	public void earlyStartup() {
		/* Apply attribute files to existing files, then listen for changes */
		initialGitatttributesApplyToFiles();
		registerToListenForGitAttributesChanges();
	}

	/**
	 * Determine whether EGit is installed and whether
	 * attribute files should be scanned.
	 * <p>
	 * When true, schedule a persistent properties update
	 * for the files of each Git controlled project.
	 */
	private void initialGitatttributesApplyToFiles() {
		// Without EGit nothing is scanned at startup. The listener is still registered and repeats
		// this check on every event.
		if (!EGitTeamFileUtils.isEGitInstalled()) {
			return;
		}
		if (!GitIntegrationFileUtil.shouldScanForAttributeFileChanges()) {
			return;
		}
		final boolean tracingFine = GitIntegrationPlugin.tracingFine();
		final List<IProject> projects = EGitTeamFileUtils.getGitProjects();
		for(final IProject project : projects) {
			if (!EGitTeamFileUtils.isGitProject(project)) {
				if(tracingFine) GitIntegrationPlugin.trace(this, Trace.FINE, "Skipping scan on project:" + project);
				continue;
			}
			if (!GitIntegrationFileUtil.shouldScanForAttributeFileChanges(project)) {
				if(tracingFine) GitIntegrationPlugin.trace(this, Trace.FINE, "Skipping scan on project:" + project);
				continue;
			}
			if(tracingFine) GitIntegrationPlugin.trace(this, Trace.FINE, "Scheduling scan on project:" + project);
		
			// The location is read outside the job. A project without a local location would throw
			// here and stop the scheduling of the remaining projects.
			final String baseName = project.getLocation().toPortableString();
			// One background job per project, so a large project does not hold up the scans of the
			// others. The jobs run in any order.
			Job job = new Job(Messages.bind(Messages.GitActivation_Job_InitialProject, baseName)) {
				@Override
				protected IStatus run(IProgressMonitor monitor) {
					if(tracingFine) GitIntegrationPlugin.trace(this, Trace.FINE, "Scanning started on project:" + project);
					try {
						project.accept(new IResourceVisitor() {
							@Override
							public boolean visit(IResource resource) throws CoreException {
								if (resource instanceof IFile) {
									IFile file = (IFile) resource;
									String fileName = file.getProjectRelativePath().toPortableString();
									if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, baseName + " start persistent properties update for:" + fileName);
									// With the per-file job property set, this only schedules a
									// further job per file, so the scan can end before any
									// property is written.
									persistentPropertiesUpdate(file);
									if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, baseName + " end persistent properties update for:" + fileName);
								}
								// Returning true descends into folders, so every file under the
								// project is visited.
								return true;
							}
						});
					} catch (CoreException ce) {
						// A failed walk still returns OK, so the job never reports an error
						// status.
						ce.printStackTrace();						
					}
					if(tracingFine) GitIntegrationPlugin.trace(this, Trace.FINE, "Scanning ended on project:" + project);
					return Status.OK_STATUS;
				}
			};
			// A system job, not one the user started, so it gives no progress dialog.
			job.setUser(false);
			job.schedule();
			if(tracingFine) GitIntegrationPlugin.trace(this, Trace.FINE, "Scheduled scan on project:" + project);
		}
	}
	
	/**
	 * Register to be notified of changes to .gitattributes or files 
	 * that are affected by .gitattributes files.
	 */
	public void registerToListenForGitAttributesChanges() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		workspace.addResourceChangeListener(new IResourceChangeListener() {
			@Override
			public void resourceChanged(IResourceChangeEvent resourceChangeEvent) {
				// The listener is registered for POST_CHANGE only. This check guards against any
				// other event type reaching it.
				if (resourceChangeEvent.getType() != IResourceChangeEvent.POST_CHANGE) {
					return;
				}
				if (!EGitTeamFileUtils.isEGitInstalled()) {
					return;
				}
				if (!EGitTeamFileUtils.anyGitProjects()) {
					return;
				}

				if (!GitIntegrationFileUtil.shouldScanForAttributeFileChanges()) {
					return;
				}

				// The delta can be null for some POST_CHANGE events. In that case there is nothing
				// to walk.
				IResourceDelta deltaPrime = resourceChangeEvent.getDelta();
				if (deltaPrime == null) {
					return;
				}
					
				final IResource deltaPrimeResource = deltaPrime.getResource();
				// The whole event is dropped when the root resource of the delta fails the Git
				// project check. For a workspace-wide delta, the root is the workspace root rather
				// than a project, so the project checks are made per file below.
				if (deltaPrimeResource.getType() != IResource.ROOT && !EGitTeamFileUtils.isGitProject(deltaPrimeResource)) {
					return;
				}

				if (deltaPrimeResource.getType() != IResource.ROOT && !GitIntegrationFileUtil.shouldScanForAttributeFileChanges(deltaPrimeResource)) {
					return;
				}		
		
				/**
				 * Scan the delta to collect the attribute (.gitattributes) files that have changed
				 * and the Git controlled files that have changed.
				 * 
				 * Changed attribute files lead to an update of the files in their parent container;
				 * changed Git controlled files are updated themselves. The updates are done by
				 * creating and scheduling Jobs.
				 */

				final Set<IFile> attributeFiles = new HashSet<IFile>();
				final Set<IFile> resourceFiles = new HashSet<IFile>();
				
				try {
					deltaPrime.accept(new IResourceDeltaVisitor() {
						public boolean visit(IResourceDelta delta) throws CoreException {
							IResource resource = delta.getResource();
				
							if (!(resource instanceof IFile)) {
								return true;
							}
				
							IFile changedFile = (IFile) resource;
				
							// Only files other than the delta root repeat the project checks.
							// These checks read the project of the file, so files of different
							// projects in one event can get different answers.
							if (changedFile != deltaPrimeResource) {
								// Stop considering changes to this project's files if
								// .gitattributes files are not enabled and valid within this project.
								if (!EGitTeamFileUtils.isGitProject(changedFile.getProject())) {
									/* Files outside Git projects are skipped */
									return true;
								}
								if (!GitIntegrationFileUtil.shouldScanForAttributeFileChanges(changedFile.getProject())) {
									return true;
								}
							}
				
							String changedFileName = changedFile.getName();
							// If there is no name, the file cannot be compared with the attribute
							// file names, so it is skipped and the walk goes on.
							if (changedFileName == null) {
								return true;
							}

							// Four names count as attribute files: the project setting, the
							// workspace setting, the default, and the literal ".gitattributes".
							// Any one match routes the file to attributeFiles, and it is then not
							// also treated as a controlled file.
							String projectAttributeFileName = GitIntegrationFileUtil.getAttributeFileName(changedFile);
							String workspaceAttributeFileName = GitIntegrationFileUtil.getAttributeFileName();
							String defaultAttributeFileName = GitIntegrationFileUtil.getDefaultAttributeFileName();
							String hardcodedAttributesFileName = ".gitattributes"; // Hardcoded fallback name
				
							// just on changes of attribute files, mark that attribute file
							if ( changedFileName.equals(projectAttributeFileName) || 
									changedFileName.equals(workspaceAttributeFileName) || 
									changedFileName.equals(defaultAttributeFileName) || 
									changedFileName.equals(hardcodedAttributesFileName) ) {
								// We should note the affected file (.gitattributes file)  
								// and its effects (note that would need further exploration of its container)
								if (GitIntegrationPlugin.tracingFine())
									GitIntegrationPlugin.trace(this, Trace.FINE, "delta detected .gitattributes changed, need to reassess all files in " + changedFile.getFullPath().removeLastSegments(1).toOSString());
								// Return straight after, so an attribute file is never also queued
								// as an ordinary resource file, even if it is Git controlled.
								attributeFiles.add(changedFile);
								return true;
							}
				
							// for all of the rest, only Git controlled files are of interest
							if (!EGitTeamFileUtils.validGitControlledFile(changedFile)) {
								return true;
							}
							
							// Only the kinds listed below put a Git controlled file into
							// resourceFiles. Any other kind is visited but ignored, so adding a
							// kind here widens which deltas trigger a property update.
							int kindOfDelta = delta.getKind();
							
							// Kinds of change that call for a reassessment of the file's properties
							if(	
									kindOfDelta == 1			||
									kindOfDelta == 4			||
									kindOfDelta == 4194304		||
									kindOfDelta == 2097152		||
									kindOfDelta == 2048			||
									kindOfDelta == 1048576		||
									kindOfDelta == 8192			||
									kindOfDelta == 4096			||
									kindOfDelta == 262144  
							) {
								if (GitIntegrationPlugin.tracingFine()) GitIntegrationPlugin.trace(this, Trace.FINE, "delta detected file affected by git changed, need to reassess properties" + changedFile.getFullPath().toOSString());
								resourceFiles.add(changedFile);
								return true;
							}
							
							return true;
						}
					});	
					
				} catch (CoreException ce) {
					// If the walk fails, the files collected up to that point are still processed
					// below.
					ce.printStackTrace();
				}	
				
				// When both sets are non-empty, the container files are added into resourceFiles
				// itself, because the finder reuses the set it is given. A file that was both
				// changed and sits under a changed attribute file is therefore updated only once.
				if (!attributeFiles.isEmpty() && !resourceFiles.isEmpty()) {
					// Cases: Both Attribute file changes and resource (regular 'developer') changes.
					// Add the files in the containers of the changed attribute files
					// to the regular ('developer') changed files, and
					// schedule the update of persistent properties for each of the files in the expanded list
					Set<IFile> gitattributesAffectedFiles = gitattributesFilesFinder(attributeFiles, resourceFiles);
					createAndSchedulePersistentPropertiesUpdate(gitattributesAffectedFiles);
				} else if (!attributeFiles.isEmpty()) {
					// Cases: Only Attribute file changes.
					// Assume that all of its affected files are in its parent container, do that work for its parent container
					gitattributesFilesUpdater(attributeFiles);
				} else if (!resourceFiles.isEmpty()) {
					// Cases: Only resource (regular 'developer') file changes.
					// Schedule the update of persistent properties for each of the developer files
					createAndSchedulePersistentPropertiesUpdate(resourceFiles);
				}
			}
			
		}, IResourceChangeEvent.POST_CHANGE);
	}
	
	/**
	 * For each .gitattributes file presented in the input set, call gitattributesFolderFilesUpdater(..) method.
	 * 
	 * @param attributeFiles - Set of changed or default (eg .gitattributes) attribute files
	 */
	private static void gitattributesFilesUpdater(Set<IFile> attributeFiles) {
		// Each attribute file gets its own scheduled job. Two attribute files in the same folder
		// tree cause the overlapping files to be updated more than once.
		final Iterator<IFile> i = attributeFiles.iterator();
		while (i.hasNext()) {
			final IFile file = i.next();
			gitattributesFolderFilesUpdater(file);
		}
	}
	
	/**
	 * Schedules a persistent properties update for the files in the parent
	 * container of the given attribute file.
	 * 
	 * @param gitattributes - The attribute file  
	 */
	private static void gitattributesFolderFilesUpdater(IFile gitattributes) {
		
		if (gitattributes == null) {
			return;
		}
		
		IContainer parent = gitattributes.getParent();
		
		if (parent != null) {
			gitattributesFolderFilesUpdater(parent, gitattributes);
		}
		
		return;
	}
	
	/**
	 * Gathers the Git controlled files in the parent containers of the given attribute files.
	 * 
	 * @param attributeFiles - The attribute files
	 * @param filesIn - The files gathered so far
	 */
	private static Set<IFile> gitattributesFilesFinder(Set<IFile> attributeFiles, Set<IFile> filesIn) {

		// When filesIn is given, it is filled in place and returned, not copied, so the caller's
		// set grows.
		Set<IFile> files = (filesIn == null) ? new HashSet<IFile>() : filesIn;

		final Iterator<IFile> i = attributeFiles.iterator();
		while (i.hasNext()) {
			final IFile file = i.next();
			files = gitattributesFilesFinder(file, files);
		}
		return files;
	}

	/**
	 * Based on its parent container, a visitor will gather the Git controlled files
	 * affected by that .gitattributes file change.
	 * 
	 * @param gitattributes - The attribute file
	 * @param filesIn - The files gathered so far
	 */
	private static Set<IFile> gitattributesFilesFinder(IFile gitattributes, Set<IFile> filesIn) {

		// Never returns null. A missing file or parent gives back the set unchanged.
		Set<IFile> files = (filesIn == null) ? new HashSet<IFile>() : filesIn;

		if (gitattributes == null) {
			return files;
		}

		IContainer parent = gitattributes.getParent();
		if (parent == null) {
			return files;
		}

		final boolean tracingFine = GitIntegrationPlugin.tracingFine();
		if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, "Visitor processing start for file:" + gitattributes);
		
		try {
			/**
			 * Find the Git controlled files within this folder and below it,
			 * and add them to the set of files returned from this function.
			 */
			parent.accept(new IResourceVisitor() {
				public boolean visit(IResource resource) throws CoreException {
					if (resource instanceof IFile) {
						boolean tracingFine = GitIntegrationPlugin.tracingFine();
						IFile file = (IFile) resource;
						if (!EGitTeamFileUtils.validGitControlledFile(file)) {
							if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, " file:" + file + "is not a valid git controlled file.");
							return true;
						}
						if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, "Adding " + gitattributes + ", as relevant to file:" + file);
						// Duplicates collapse, because files is a set.
						files.add(file);
					}
					return true;
				}
			});
		} catch (CoreException ce) {
			ce.printStackTrace();
		}
		
		if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, "Visitor processing end for file:" + gitattributes);

		return files;
	}

	/**
	 * Schedules a job in which a visitor goes through the Git controlled files
	 * of the container and updates their persistent properties.
	 * 
	 * @param container - The container of the attribute file
	 * @param gitattributes - The attribute file
	 */
	private static void gitattributesFolderFilesUpdater(IContainer container, IFile gitattributes) {

		if (container == null || gitattributes == null) {
			return;
		}
		
		final boolean tracingFine = GitIntegrationPlugin.tracingFine();
		// Container and attribute locations are read before the job is created. A resource without
		// a local location would throw here, in the caller's thread.
		final String baseName = container.getLocation().toPortableString(); 
		// Path of the attribute file relative to its container, for example "src/.gitattributes"
		// under the project, giving ".gitattributes" when the container is its direct parent.
		final String attributesName = gitattributes.getLocation().makeRelativeTo(container.getLocation()).toPortableString(); 
		
		if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, "Scheduling " + baseName + " processing for file:" + attributesName);
		
		Job job = new Job(Messages.bind(Messages.GitActivation_Job_ProjectFileUpdater, baseName, attributesName)) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, baseName + " Visitor processing start for file:" + attributesName );
				try {
					/**
					 * Find the Git controlled files within this folder and below it,
					 * and update their persistent properties.
					 */
					container.accept(new IResourceVisitor() {
						public boolean visit(IResource resource) throws CoreException {
							if (resource instanceof IFile) {
								boolean tracingFine = GitIntegrationPlugin.tracingFine();
								IFile file = (IFile) resource;
								String fileName = file.getProjectRelativePath().toPortableString();
								// Unlike the startup scan, only Git controlled files are updated
								// here.
								if (!EGitTeamFileUtils.validGitControlledFile(file)) {
									if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, baseName + " file:" + fileName + "is not a valid git controlled file. Skipping...");
									return true;
								}
								if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, baseName + " Start: File is relevant to " + attributesName + ", update persistent properties for:" + fileName);
								persistentPropertiesUpdate(file);
								if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, baseName + " End: File is relevant to " + attributesName + ", update persistent properties for:" + fileName);
							}
							return true;
						}
					});
				} catch (CoreException ce) {
					ce.printStackTrace();	
				}
				if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, baseName + " Visitor processing end for file:" + attributesName );
				return Status.OK_STATUS;
			}
		};
		job.setUser(false);
		job.schedule();
		if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, "Scheduled " + baseName + " processing for file:" + attributesName);
		return;
	}

	private static void createAndSchedulePersistentPropertiesUpdate(final Set<IFile> resourceFiles) {
		final boolean tracingFine = GitIntegrationPlugin.tracingFine();
		// The job name holds the file count and the time of scheduling, for example "3 files @ "
		// followed by the date, so that successive batch jobs can be told apart.
		final String jobName = resourceFiles.size() + " files @ " + new Date().toString(); 

		Job job = new Job(Messages.bind(Messages.GitActivation_Job_FileUpdate, jobName)) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, "Running persistent properties update for:" + jobName);
				final Iterator<IFile> i = resourceFiles.iterator();
				while (i.hasNext()) {
					final IFile file = i.next();
					// The file is checked again when the job runs, because it may have changed or
					// been removed since it was queued.
					if (!EGitTeamFileUtils.validGitControlledFile(file)) {
						continue;
					}						
					// Names are only computed when tracing is on. Otherwise they stay null and are
					// never used.
					String projectName = (tracingFine)? file.getProject().getName() : null;
					String fileName = (tracingFine)? file.getProjectRelativePath().toPortableString() : null;
					if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, projectName + " start persistent properties update for:" + fileName);
					persistentPropertiesUpdate(file);
					if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, projectName + " end persistent properties update for:" + fileName);
				}
				if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, " completed persistent properties update for:" + jobName);
				return Status.OK_STATUS;
			}
		};
		job.setUser(false);
		job.schedule();
		if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, "Scheduled persistent properties update for:" + jobName);
		return;
	}

	/**
	 * When the useJobForEachFile system property is set, a new job is
	 * scheduled for the file; otherwise the persistent properties are
	 * updated within the calling thread.
	 * 
	 * @param file - Developer editable file
	 */
	static void persistentPropertiesUpdate(IFile file) {
		
		if (useJobForEachFile) {
			createAndSchedulePersistentPropertiesUpdate(file);
		} else {
			GitIntegrationFileUtil.updatePersistentProperties(file);			
		}
		return;
	}
	
	private static void createAndSchedulePersistentPropertiesUpdate(IFile file) {
		// Files that are not Git controlled are skipped before any job is made. The batch and
		// updater paths have already checked this, but the startup scan has not.
		if (!EGitTeamFileUtils.validGitControlledFile(file)) {
			/* Skip files that are not Git controlled */
			return;
		}						
		
		final boolean tracingFine = GitIntegrationPlugin.tracingFine();
		
		final String fileName = file.getProjectRelativePath().toPortableString();
		
		if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, "Scheduling persistent properties update for:" + fileName);
				
		// One job per file. With many files this schedules as many jobs, each named by its
		// project-relative path.
		Job job = new Job(Messages.bind(Messages.GitActivation_Job_FileUpdate, fileName)) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, "Start persistent properties update for:" + fileName);
				GitIntegrationFileUtil.updatePersistentProperties(file);			
				if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, "End persistent properties update for:" + fileName);
				return Status.OK_STATUS;
			}
		};
		job.setUser(false);
		job.schedule();
		if(tracingFine) GitIntegrationPlugin.trace(GitIntegrationActivation.class, Trace.FINE, "Scheduled persistent properties update for:" + fileName);

	}
	
}
