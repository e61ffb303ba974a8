// Stand-in for the debugger's debug target type (outside code).
package com.ibm.debug.pdt.core;

import org.eclipse.debug.core.model.IDebugTarget;

public interface IPDTDebugTarget extends IDebugTarget {
}
