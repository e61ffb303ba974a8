// Stand-in for the common navigator's view linker (com.ibm.etools.common.navigator, outside code): what links the
// navigator view with the editors when linking is on (see CommonNavigator#setLinkingEnabled(boolean, linker)).
package com.ibm.etools.common.navigator;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;

public interface ICommonNavigatorViewLinker {

	/** The element selected in the view: bring its editor to the top. */
	public void linkViewToEditor(IAdaptable element, IWorkbenchPage page);

	/** The editor activated: select its element in the view. */
	public void linkEditorToView(IEditorPart editor, CommonNavigator view);
}
