package com.ibm.ftt.cdz.core.editor.make;

import org.eclipse.cdt.make.core.makefile.IDirective;
import org.eclipse.cdt.make.core.makefile.IMakefile;
import org.eclipse.cdt.make.core.makefile.gnu.IInclude;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;

/**
 * Open included file action of the remote makefile editor: opens the file of the include directive on the
 * caret's line, as the outline's open include action does for a selected directive.
 */
public class RemoteMakefileOpenIncludeEditorAction extends Action {

	private RemoteMakefileEditor _editor;

	public RemoteMakefileOpenIncludeEditorAction(RemoteMakefileEditor editor) {
		super("Open Include"); //$NON-NLS-1$
		_editor = editor;
	}

	/** The include directive spanning the caret's line in the editor's current text, or null. */
	private IInclude getInclude() {
		// Without a selection provider there is no caret line, so the action finds no include and
		// is disabled.
		ISelection selection = _editor.getSelectionProvider() == null ? null : _editor.getSelectionProvider().getSelection();
		IMakefile makefile = _editor.getElement();
		if (!(selection instanceof ITextSelection) || makefile == null)
			return null;
		int line = ((ITextSelection) selection).getStartLine() + 1;
		for (IDirective directive : makefile.getDirectives())
			if (directive instanceof IInclude && directive.getStartLine() <= line && line <= directive.getEndLine())
				return (IInclude) directive;
		return null;
	}

	/**
	 * The enablement reflects the caret's line at the time of this call only, so it must be called
	 * again when the caret moves.
	 */
	public void refreshEnabled() {
		setEnabled(getInclude() != null);
	}

	public void run() {
		IInclude include = getInclude();
		if (include != null)
			new RemoteMakefileOpenIncludeAction(include, _editor).run();
	}
}
