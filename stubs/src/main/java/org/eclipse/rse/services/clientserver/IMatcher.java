// Stand-in for RSE's IMatcher (org.eclipse.rse.services.clientserver.IMatcher): something that tells whether a name
// matches.
package org.eclipse.rse.services.clientserver;

public interface IMatcher {

	boolean matches(String input);
}
