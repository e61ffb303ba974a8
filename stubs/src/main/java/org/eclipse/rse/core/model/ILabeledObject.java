// Stand-in for RSE's ILabeledObject (an object with a label shown in place of its name), outside code: only what
// this build's callers use.
package org.eclipse.rse.core.model;

public interface ILabeledObject {

	public void setLabel(String label);
}
