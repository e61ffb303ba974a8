// Stand-in for RSE's ISystemMessageLine (where a dialog shows its messages), outside code. Callers in this build
// only hold it as a type.
package org.eclipse.rse.ui.messages;

public interface ISystemMessageLine {
}
