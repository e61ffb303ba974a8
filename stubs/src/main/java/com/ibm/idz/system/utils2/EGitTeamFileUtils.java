// Stand-in for the product's git team helpers, outside code: a project is a git project when its folder lies in a
// git work tree (a .git folder or file above it); its .gitattributes files are read through GitAttributesUtils.
package com.ibm.idz.system.utils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

import com.ibm.idz.system.utils2.git.GitAttributesUtils;
import com.ibm.idz.system.utils2.git.gitattributes.IGitAttribute;
import com.ibm.idz.system.utils2.git.gitattributes.IGitattributesFile;

public class EGitTeamFileUtils {

	static final String GITATTRIBUTES = ".gitattributes"; //$NON-NLS-1$

	/** Whether the git support (JGit's attributes parser) can be loaded. */
	public static boolean isEGitInstalled() {
		try {
			Class.forName("org.eclipse.jgit.attributes.AttributesNode", false, EGitTeamFileUtils.class.getClassLoader()); //$NON-NLS-1$
			return true;
		} catch (ClassNotFoundException | LinkageError e) {
			return false;
		}
	}

	/** The work tree folder of the git repository holding the resource, or null. */
	public static IPath getGitRepositoryPath(IResource resource) {
		IPath location = resource == null ? null : resource.getLocation();
		for (File dir = location == null ? null : location.toFile(); dir != null; dir = dir.getParentFile())
			if (new File(dir, ".git").exists()) //$NON-NLS-1$
				return new Path(dir.getAbsolutePath());
		return null;
	}

	/** Whether the resource's project is a git project; for the workspace root, whether any project is. */
	public static boolean isGitProject(IResource resource) {
		if (resource != null && resource.getType() == IResource.ROOT)
			return anyGitProjects();
		IProject project = resource == null ? null : resource.getProject();
		return project != null && project.isOpen() && getGitRepositoryPath(project) != null;
	}

	public static List<IProject> getGitProjects() {
		List<IProject> projects = new ArrayList<IProject>();
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects())
			if (isGitProject(project))
				projects.add(project);
		return projects;
	}

	public static boolean anyGitProjects() {
		return !getGitProjects().isEmpty();
	}

	/** A file of a git project that is no part of the repository's own .git folder. */
	public static boolean validGitControlledFile(IFile file) {
		if (file == null || !file.exists() || !isGitProject(file))
			return false;
		for (String segment : file.getFullPath().segments())
			if (".git".equals(segment)) //$NON-NLS-1$
				return false;
		return true;
	}

	/** The .gitattributes files of the file's project that apply to it, outermost first. */
	public static List<IFile> getAllGitAttributeFilesFor(IFile file) {
		List<IFile> files = new ArrayList<IFile>();
		for (IContainer folder = file == null ? null : file.getParent(); folder != null && folder.getType() != IResource.ROOT; folder = folder.getParent()) {
			IFile attributes = folder.getFile(new Path(GITATTRIBUTES));
			if (attributes.exists())
				files.add(0, attributes);
		}
		return files;
	}

	/** The file's path relative to the attributes file's folder, as its patterns match it. */
	public static String getAdjustedNameForMatchingGitAttributesFile(IFile file, IFile gitAttributesFile) {
		return file.getFullPath().makeRelativeTo(gitAttributesFile.getParent().getFullPath()).toPortableString();
	}

	/** Adds the specified attributes of the second map to the first, over its own. */
	public static void mergeInGitAttributeMap(Map<String, IGitAttribute> into, Map<String, IGitAttribute> from) {
		if (from != null)
			for (Map.Entry<String, IGitAttribute> entry : from.entrySet())
				if (!entry.getValue().isUnspecified())
					into.put(entry.getKey(), entry.getValue());
	}

	static Map<String, IGitAttribute> getAttributes(IFile file) {
		Map<String, IGitAttribute> attributes = new java.util.LinkedHashMap<String, IGitAttribute>();
		for (IFile attributesFile : getAllGitAttributeFilesFor(file)) {
			IGitattributesFile model = GitAttributesUtils.getGitattributesFile(attributesFile);
			if (model != null)
				mergeInGitAttributeMap(attributes, model.getAttributesForPath(getAdjustedNameForMatchingGitAttributesFile(file, attributesFile)));
		}
		return attributes;
	}

	/** The z/OS encoding the attributes give (zos-working-tree-encoding, working-tree-encoding, git-encoding), or null. */
	public static String getRemoteEncoding(IFile file) {
		Map<String, IGitAttribute> attributes = getAttributes(file);
		for (String key : new String[] { "zos-working-tree-encoding", "working-tree-encoding", "git-encoding" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			IGitAttribute attribute = attributes.get(key);
			if (attribute != null && attribute.hasValue())
				return attribute.getValue().toUpperCase(Locale.ROOT);
		}
		return null;
	}

	/** TRUE when the attributes make the file binary (binary, -text), FALSE when they make it text, else null. */
	public static Boolean isBinaryTransfer(IFile file) {
		Map<String, IGitAttribute> attributes = getAttributes(file);
		IGitAttribute binary = attributes.get("binary"), text = attributes.get("text"); //$NON-NLS-1$ //$NON-NLS-2$
		if ((binary != null && !binary.isUnset() && !binary.hasValue()) || (text != null && text.isUnset()))
			return Boolean.TRUE;
		if (text != null || binary != null)
			return Boolean.FALSE;
		return null;
	}

	/** The .gitattributes files that apply to the resource (a container's own one included), outermost first. */
	public static List<IFile> getAllGitAttributeFilesFor(IResource resource) {
		if (resource instanceof IContainer && resource.getType() != IResource.ROOT)
			return getAllGitAttributeFilesFor(((IContainer) resource).getFile(new Path("x"))); //$NON-NLS-1$
		return resource instanceof IFile ? getAllGitAttributeFilesFor((IFile) resource) : new ArrayList<IFile>();
	}

	/** The file's path as the patterns of the repository's top attributes file match it (else of its project's). */
	public static String getAdjustedNameForProjectLevelMatching(IFile file) {
		IPath repository = getGitRepositoryPath(file);
		if (repository != null && file.getLocation() != null)
			return file.getLocation().makeRelativeTo(repository).toPortableString();
		return file.getProjectRelativePath().toPortableString();
	}

	private static String value(IFile file, String... keys) {
		Map<String, IGitAttribute> attributes = getAttributes(file);
		for (String key : keys) {
			IGitAttribute attribute = attributes.get(key);
			if (attribute != null && attribute.hasValue())
				return attribute.getValue();
		}
		return null;
	}

	/** The encoding of the file's text in the repository (git-encoding), or null. */
	public static String getGitEncoding(IFile file) {
		return value(file, "git-encoding"); //$NON-NLS-1$
	}

	/** The encoding of the file's text on z/OS (zos-working-tree-encoding, else working-tree-encoding), or null. */
	public static String getZosWorkingTreeEncoding(IFile file) {
		return value(file, "zos-working-tree-encoding", "working-tree-encoding"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** As isBinaryTransfer. */
	public static Boolean getIsBinaryContentType(IFile file) {
		return isBinaryTransfer(file);
	}
}
