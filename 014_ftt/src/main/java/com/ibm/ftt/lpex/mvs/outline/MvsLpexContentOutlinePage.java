package com.ibm.ftt.lpex.mvs.outline;

import com.ibm.ftt.common.language.manager.outline.IOutlineParser;
import com.ibm.ftt.common.language.manager.outline.MarkElement;
import com.ibm.ftt.common.language.manager.outline.actions.ILanguageContentOutlinePage;
import com.ibm.ftt.common.language.manager.outline.actions.IOutlineActionContributor;
import com.ibm.ftt.lpex.mvs.IMvsLpexConstants;
import com.ibm.ftt.lpex.mvs.utils.LanguageInfo;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.lpex.core.LpexCursorListener;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

/**
 * The Outline of a member edited in the System z LPEX editor: the elements that the outline parser
 * of the member's language (extension point outlineParser) finds in the text, with the toolbar and
 * menu actions that the language contributes. The selection follows the cursor; the editor follows
 * the selection (MvsLpex listens to it).
 */
public class MvsLpexContentOutlinePage extends ContentOutlinePage
		implements ILanguageContentOutlinePage, LpexCursorListener, FocusListener {

	private final SystemzLpex fEditor;
	private final IOutlineParser fParser;
	private final LanguageInfo fLanguageInfo;
	/**
	 * When false, cursor moves leave the outline selection alone. It is set through
	 * setEditorSynchronized.
	 */
	private boolean fEditorSynchronized = true;

	/** Fails when no outline parser is contributed for the editor's language. */
	public MvsLpexContentOutlinePage(SystemzLpex editor) throws Exception {
		fEditor = editor;
		fLanguageInfo = new LanguageInfo(editor);
		Object parser = contribution(IMvsLpexConstants.OUTLINE_PARSER, fLanguageInfo.fLanguage);
		// Also thrown when the language is null or the contributed class is not an IOutlineParser,
		// so callers must handle the exception.
		if (!(parser instanceof IOutlineParser))
			throw new Exception("no outline parser for " + fLanguageInfo.fLanguage); //$NON-NLS-1$
		fParser = (IOutlineParser) parser;
	}

	/** The class contributed to the extension point for the language, or null. */
	private static Object contribution(String point, String language) throws CoreException {
		if (language == null)
			return null;
		// The first contribution whose "language" attribute matches, ignoring case, wins. Each
		// call creates a new instance.
		for (IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor(IMvsLpexConstants.PLUGIN_ID, point))
			if (language.equalsIgnoreCase(element.getAttribute("language"))) //$NON-NLS-1$
				return element.createExecutableExtension(IMvsLpexConstants.ATT_CLASS);
		return null;
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		TreeViewer viewer = getTreeViewer();
		// The input is always the MarkElement[] from parse(). Every element is cast to
		// MarkElement, so any other input or element type throws ClassCastException.
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return (Object[]) input;
			}

			public Object[] getChildren(Object element) {
				return ((MarkElement) element).getChildren(element);
			}

			public Object getParent(Object element) {
				Object parent = ((MarkElement) element).getParent(element);
				// A parent that is not a MarkElement is reported as null, so the tree treats the
				// element as top level.
				return parent instanceof MarkElement ? parent : null;
			}

			public boolean hasChildren(Object element) {
				// Asks the element for its children on every call.
				return getChildren(element).length > 0;
			}
		});
		viewer.setLabelProvider(new WorkbenchLabelProvider());
		// The actions are added before the first refresh. Each contributor is initialised with
		// this page's tree viewer.
		contribute(IMvsLpexConstants.OUTLINE_TOOLBAR_ACTION_CONTRIBUTOR, getSite().getActionBars().getToolBarManager());
		contribute(IMvsLpexConstants.OUTLINE_MENU_ACTION_CONTRIBUTOR, getSite().getActionBars().getMenuManager());
		// Sets the first input; until then update() does nothing.
		refresh();
	}

	private void contribute(String point, IContributionManager manager) {
		try {
			Object contributor = contribution(point, fLanguageInfo.fLanguage);
			if (!(contributor instanceof IOutlineActionContributor))
				return;
			((IOutlineActionContributor) contributor).init(getTreeViewer(), this);
			for (Object item : ((IOutlineActionContributor) contributor).getContributions()) {
				if (item instanceof IAction)
					manager.add((IAction) item);
				else if (item instanceof IContributionItem)
					manager.add((IContributionItem) item);
			}
			// Forces the toolbar or menu to show the new items at once.
			manager.update(true);
		} catch (CoreException e) {
			// the language contributes no actions that load
		}
	}

	/** The elements of the editor's current text. */
	private MarkElement[] parse() {
		LpexView view = fEditor.getActiveLpexView();
		// With no active view, or a parser that returns null, the outline is empty; the input is
		// never null.
		MarkElement[] elements = view == null ? null : fParser.parse(fEditor.getFile(), view.text());
		return elements == null ? new MarkElement[0] : elements;
	}

	/** Parses the text again and shows its elements. */
	public void refresh() {
		TreeViewer viewer = getTreeViewer();
		// Before createControl the viewer is null, and after disposal setInput is skipped.
		if (viewer != null && !viewer.getControl().isDisposed())
			viewer.setInput(parse());
	}

	/** Selects the innermost element that holds the line. */
	public void update(int line) {
		TreeViewer viewer = getTreeViewer();
		// Also skipped until refresh has set a MarkElement[] input.
		if (!fEditorSynchronized || viewer == null || !(viewer.getInput() instanceof MarkElement[]))
			return;
		MarkElement found = find((MarkElement[]) viewer.getInput(), line);
		// The selection is set only when the element changes, so a cursor move inside the same
		// element does not send the editor another selection.
		if (found != null && !found.equals(((StructuredSelection) viewer.getSelection()).getFirstElement()))
			viewer.setSelection(new StructuredSelection(found), true);
	}

	/**
	 * Depth-first search. Among siblings that hold the line, the first in order wins, and within
	 * it the deepest match.
	 */
	private static MarkElement find(Object[] elements, int line) {
		for (Object object : elements) {
			MarkElement element = (MarkElement) object;
			// An element covers lines [start, start + lines). A count below 1 still covers its
			// start line. For example, start 10 with 3 lines covers 10 to 12.
			if (line >= element.getStart() && line < element.getStart() + Math.max(1, element.getNumberOfLines())) {
				MarkElement inner = find(element.getChildren(element), line);
				return inner != null ? inner : element;
			}
		}
		return null;
	}

	public void elementChanged(LpexView view) {
		// LPEX calls this when the cursor's element changes. The line of that element drives the
		// selection.
		update(view.lineOfElement(view.currentElement()));
	}

	public void focusGained(FocusEvent e) {
		// Reparses on focus, so edits made since the last parse show up.
		refresh();
	}

	public void focusLost(FocusEvent e) {
	}

	public void setEditorSynchronized(boolean editorSynchronized) {
		fEditorSynchronized = editorSynchronized;
	}

	public boolean isCopyBook() {
		// Counted as a copybook only when a language is known and it came from an include
		// language.
		return fLanguageInfo.fLanguage != null && !fLanguageInfo.fLanguageIsTopLevel;
	}
}
