// Stand-in for RSE's IHost (a remote system connection), outside code: only what this build's callers use.
package org.eclipse.rse.core.model;

/**
 * A remote system connection. Callers so far only pass it around as a type.
 */
public interface IHost {
}
