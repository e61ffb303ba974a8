// Stand-in for the debugger's composite base (outside code): a composite.
package com.ibm.debug.pdt.internal.ui;

import org.eclipse.swt.widgets.Composite;

public abstract class AbstractDebugComposite extends Composite {

	public AbstractDebugComposite(Composite parent, int style) {
		super(parent, style);
	}
}
