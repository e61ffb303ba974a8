// Stand-in for RSE's ISystemMessages (the ids of RSE's UI messages), outside code: no id is used by this build.
package org.eclipse.rse.ui;

public interface ISystemMessages {
}
