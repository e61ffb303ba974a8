// Stand-in for the code coverage engine's composite listener type (outside code).
package com.ibm.debug.pdt.codecoverage.ui.internal.launch;

import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;

public interface CodeCoverageCompositeListener extends SelectionListener, ModifyListener {
}
