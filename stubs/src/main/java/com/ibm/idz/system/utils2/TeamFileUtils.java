// Stand-in for the product's team (source control) file utilities, outside code: no team provider here sets
// an encoding of its own, so a file's team encoding is the one its team-shared project's settings give it.
package com.ibm.idz.system.utils2;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.team.core.RepositoryProvider;

public class TeamFileUtils {

	/** The encoding of a file of a project shared with a team provider, or null. */
	public static String getTeamEncoding(IFile file) {
		if (file == null || RepositoryProvider.getProvider(file.getProject()) == null)
			return null;
		try {
			return file.getCharset(false);
		} catch (CoreException e) {
			return null;
		}
	}
}
