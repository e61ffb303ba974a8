// Stand-in for RSE's IHostFile (a file or folder on a remote system), outside code: only what this build's callers use.
package org.eclipse.rse.services.files;

/**
 * A file or folder on a remote system.
 */
public interface IHostFile {

	public String getName();

	/** The path of the file on its host. */
	public String getAbsolutePath();

	/** When the file was last changed, in milliseconds since 1970. */
	public long getModifiedDate();

	public boolean isDirectory();
}
