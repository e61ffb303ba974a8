// Stand-in for CDT make UI's makefile outline (org.eclipse.cdt.make.internal.ui.editor), outside code: the
// directives of the editor input's working copy, with the open include action in its context menu.
package org.eclipse.cdt.make.internal.ui.editor;

import org.eclipse.cdt.make.core.makefile.IMakefile;
import org.eclipse.cdt.make.core.makefile.IParent;
import org.eclipse.cdt.make.internal.ui.MakeUIPlugin;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

public class MakefileContentOutlinePage extends ContentOutlinePage {

	protected MakefileEditor fEditor;
	protected Object fInput;
	protected OpenIncludeAction fOpenIncludeAction;

	public MakefileContentOutlinePage(MakefileEditor editor) {
		fEditor = editor;
		fOpenIncludeAction = new OpenIncludeAction(this);
	}

	public void createControl(Composite parent) {
		super.createControl(parent);
		TreeViewer viewer = getTreeViewer();
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				IMakefile makefile = input instanceof IEditorInput
						? MakeUIPlugin.getDefault().getWorkingCopyManager().getWorkingCopy((IEditorInput) input) : null;
				return makefile == null ? new Object[0] : makefile.getDirectives();
			}

			public Object[] getChildren(Object element) {
				return element instanceof IParent ? ((IParent) element).getDirectives() : new Object[0];
			}

			public Object getParent(Object element) {
				return null;
			}

			public boolean hasChildren(Object element) {
				return getChildren(element).length > 0;
			}
		});
		// Labels come from each directive's toString here; CDT's own outline uses a makefile label
		// provider with its own labels and icons.
		viewer.setLabelProvider(new LabelProvider());
		MenuManager menu = new MenuManager();
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(this::contextMenuAboutToShow);
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
		viewer.setInput(fInput);
	}

	public void setInput(Object input) {
		fInput = input;
		if (getTreeViewer() != null && !getTreeViewer().getControl().isDisposed())
			getTreeViewer().setInput(input);
	}

	protected void contextMenuAboutToShow(IMenuManager menu) {
		if (fOpenIncludeAction.canActionBeAdded(getSelection()))
			menu.add(fOpenIncludeAction);
		menu.add(new Separator("additions")); //$NON-NLS-1$
	}
}
