// Stand-in for the LPEX text editor; not the LPEX product code. A platform text editor whose one
// LPEX view holds the text of its document, made when it is first asked for; its source viewer
// carries that view, and its window wraps the viewer's widget with a command line. When the view is
// made the editor's view hooks run in LPEX's order: initializeLpexView, then updateProfile (again on
// each "updateProfile" command), then widgetContentsSet.
package com.ibm.lpex.alef;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.editors.text.TextEditor;

import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewAdapter;
import com.ibm.lpex.core.LpexWindow;

public class LpexTextEditor extends LpexAbstractTextEditor {

	private LpexView view;
	private LpexWindow window;
	private LpexLanguageHelp languageHelp;

	public LpexView getLpexView() {
		if (view == null) {
			IDocument document = getDocumentProvider() == null ? null : getDocumentProvider().getDocument(getEditorInput());
			view = new LpexView(document == null ? "" : document.get()); //$NON-NLS-1$
			view.setWindow(window);
			view.addLpexViewListener(new LpexViewAdapter() {
				public void updateProfile(LpexView lpexView) {
					LpexTextEditor.this.updateProfile(lpexView);
				}
			});
			initializeLpexView(view);
			updateProfile(view);
			widgetContentsSet(view);
		}
		return view;
	}

	public LpexView getActiveLpexView() {
		return getLpexView();
	}

	public LpexView getFirstLpexView() {
		return getLpexView();
	}

	public LpexWindow getActiveLpexWindow() {
		return window;
	}

	public LpexWindow getFirstLpexWindow() {
		return window;
	}

	public void createPartControl(Composite parent) {
		window = new LpexWindow(parent, text -> {
			super.createPartControl(text);
			return text.getChildren()[0];
		});
		if (view != null)
			view.setWindow(window);
	}

	protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles) {
		fAnnotationAccess = getAnnotationAccess();
		fOverviewRuler = createOverviewRuler(getSharedColors());
		ISourceViewer viewer = new LpexSourceViewer(parent, ruler, getOverviewRuler(), isOverviewRulerVisible(), styles,
				getLpexView());
		getSourceViewerDecorationSupport(viewer);
		return viewer;
	}

	/** Called once for a new view, before its profile is set. */
	public void initializeLpexView(LpexView lpexView) {
	}

	/** Called when the view's profile is set. */
	public void updateProfile(LpexView lpexView) {
	}

	/** Called when the view's contents have been set. */
	protected void widgetContentsSet(LpexView lpexView) {
	}

	/** A preference page for the view's settings: none by default. */
	public IPreferencePage createViewPreferencePage(LpexView lpexView, int nodeType) {
		return null;
	}

	public void setLanguageHelp(LpexLanguageHelp languageHelp) {
		this.languageHelp = languageHelp;
	}

	/** The workspace resource the editor input stands for, or null. */
	public IResource getInputResource() {
		return getEditorInput() == null ? null : getEditorInput().getAdapter(IResource.class);
	}

	public void dispose() {
		if (view != null)
			view.dispose();
		super.dispose();
	}
}
