// Stand-in for the common navigator view (com.ibm.etools.common.navigator.CommonNavigator), outside code: only what
// this build's callers use. It is Eclipse's common navigator view; linking with editors goes through a view linker
// (the view's selection is handed to the linker, and so is each editor activated).
package com.ibm.etools.common.navigator;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.navigator.CommonViewer;

public class CommonNavigator extends org.eclipse.ui.navigator.CommonNavigator {

	private ICommonNavigatorViewLinker linker;
	private ISelectionChangedListener selectionLinker;
	private IPartListener2 editorLinker;

	/** The view's tree viewer. */
	public CommonViewer getTreeViewer() {
		return getCommonViewer();
	}

	/** The view's tree viewer. */
	public CommonViewer getViewer() {
		return getCommonViewer();
	}

	/** Turns linking with editors on or off; while on, the linker links the selection and the active editor. */
	public void setLinkingEnabled(boolean enabled, ICommonNavigatorViewLinker viewLinker) {
		linker = viewLinker;
		setLinkingEnabled(enabled);
		if (selectionLinker == null && getCommonViewer() != null) {
			selectionLinker = event -> {
				if (isLinkingEnabled() && linker != null && event.getSelection() instanceof IStructuredSelection) {
					Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
					if (element instanceof IAdaptable)
						linker.linkViewToEditor((IAdaptable) element, getSite().getPage());
				}
			};
			getCommonViewer().addPostSelectionChangedListener(selectionLinker);
			editorLinker = new IPartListener2() {
				public void partActivated(IWorkbenchPartReference partRef) {
					IWorkbenchPart part = partRef.getPart(false);
					if (isLinkingEnabled() && linker != null && part instanceof IEditorPart)
						linker.linkEditorToView((IEditorPart) part, CommonNavigator.this);
				}
			};
			getSite().getPage().addPartListener(editorLinker);
		}
	}

	public void dispose() {
		if (editorLinker != null)
			getSite().getPage().removePartListener(editorLinker);
		super.dispose();
	}
}
