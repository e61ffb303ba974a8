// Stand-in for the System z editors' common utilities (outside code): the copybook named in a program, looked up
// among the files of a workspace project.
package com.ibm.systemz.common.editor.util;

import java.util.StringTokenizer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class CommonEditorUtils {

	/**
	 * The file of the project named name, or name.ext for one of the extensions (separated by blanks), compared
	 * without case; the folder of the source first, then the whole project.
	 * @return the copybook's file, or null
	 */
	public static IFile findCopybookInProject(IFile source, String name, IProject project, String extensions) {
		if (name == null || project == null)
			return null;
		IFile file = source == null ? null : find(source.getParent(), name, extensions, false);
		return file != null ? file : find(project, name, extensions, true);
	}

	private static IFile find(IContainer container, String name, String extensions, boolean deep) {
		try {
			for (IResource member : container.members()) {
				if (member instanceof IFile && matches(member.getName(), name, extensions))
					return (IFile) member;
			}
			if (deep) {
				for (IResource member : container.members()) {
					if (member instanceof IContainer) {
						IFile file = find((IContainer) member, name, extensions, true);
						if (file != null)
							return file;
					}
				}
			}
		} catch (CoreException e) {
			// an inaccessible folder holds no copybook
		}
		return null;
	}

	private static boolean matches(String fileName, String name, String extensions) {
		if (fileName.equalsIgnoreCase(name))
			return true;
		if (extensions != null) {
			for (StringTokenizer st = new StringTokenizer(extensions); st.hasMoreTokens();)
				if (fileName.equalsIgnoreCase(name + "." + st.nextToken())) //$NON-NLS-1$
					return true;
		}
		return false;
	}
}
