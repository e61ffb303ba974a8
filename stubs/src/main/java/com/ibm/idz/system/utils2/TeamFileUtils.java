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
	/** The file's remote encoding: its kept team remote property (when asked), else its git attributes'. */
	public static String getRemoteEncoding(IFile file, boolean useKeptProperties) {
		String kept = useKeptProperties ? com.ibm.idz.system.utils2.teamremote.TeamPersistentPropertyFileUtils.getRemoteEncodingFromTeamPersistentProperty(file) : null;
		return kept != null ? kept : EGitTeamFileUtils.isGitProject(file) ? EGitTeamFileUtils.getRemoteEncoding(file) : null;
	}

	public static String getRemoteEncoding(IFile file) {
		return getRemoteEncoding(file, true);
	}

	/** Whether the file moves as binary: its kept content type (when asked), else its git attributes'; null when none says. */
	public static Boolean isBinaryTransfer(IFile file, boolean useKeptProperties) {
		Boolean kept = useKeptProperties ? com.ibm.idz.system.utils2.teamremote.TeamPersistentPropertyFileUtils.getIsBinaryFromTeamPersistentProperty(file) : null;
		return kept != null ? kept : EGitTeamFileUtils.isGitProject(file) ? EGitTeamFileUtils.isBinaryTransfer(file) : null;
	}

	public static Boolean isBinaryTransfer(IFile file) {
		return isBinaryTransfer(file, true);
	}

	/** The file's kept record length (when asked), else -1: the team gives none of its own. */
	public static int getRecordLength(IFile file, boolean useKeptProperties) {
		Integer kept = useKeptProperties ? com.ibm.idz.system.utils2.teamremote.TeamPersistentPropertyFileUtils.getRecordLengthFromTeamPersistentProperty(file) : null;
		return kept == null ? -1 : kept.intValue();
	}
}
