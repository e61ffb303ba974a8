// Stand-in for RSE's IHostFile (a file or folder on a remote system), outside code: only what this build's callers use.
package org.eclipse.rse.services.files;

/**
 * A file or folder on a remote system. Callers so far only pass it around as a type.
 */
public interface IHostFile {
}
