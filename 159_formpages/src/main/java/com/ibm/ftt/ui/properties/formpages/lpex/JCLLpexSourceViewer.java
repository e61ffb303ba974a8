package com.ibm.ftt.ui.properties.formpages.lpex;

import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexWindow;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * A JCL field of a form page: an LPEX source viewer in its window. Each change of its document is
 * passed to its LPEX view, whose document listeners (JCLLpexHelper) save it.
 */
public class JCLLpexSourceViewer {

	private LpexView view;

	private LpexWindow window;

	private LpexSourceViewer viewer;

	private IDocument document = new Document();

	public JCLLpexSourceViewer(Composite parent) {
		// The view starts empty; updateView fills its elements from the document.
		view = new LpexView(""); //$NON-NLS-1$
		window = new LpexWindow(parent, c -> {
			viewer = new LpexSourceViewer(c, null, null, false,
					SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL, view);
			viewer.setDocument(document);
			return viewer.getControl();
		});
		view.setWindow(window);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Default size, replaced by the rows-and-columns constructor.
		data.heightHint = 80;
		data.widthHint = 300;
		window.setLayoutData(data);
		// Every change of the document, including setText, goes on to the view and from there to
		// its document listeners.
		document.addDocumentListener(new IDocumentListener() {
			public void documentAboutToBeChanged(DocumentEvent event) {
			}

			public void documentChanged(DocumentEvent event) {
				updateView();
			}
		});
	}

	/**
	 * A field sized to show the given number of rows and columns of text.
	 */
	public JCLLpexSourceViewer(Composite parent, int rows, int columns) {
		this(parent);
		// The window's font gives the metrics. The GC is disposed at once because it holds a
		// system resource. Example: 4 rows of a 15-pixel font give a height of 60; 40 columns at
		// 7.5 pixels give a width of 300 (truncated).
		GC gc = new GC(window);
		FontMetrics metrics = gc.getFontMetrics();
		gc.dispose();
		GridData data = (GridData) window.getLayoutData();
		data.heightHint = rows * metrics.getHeight();
		data.widthHint = (int) (columns * metrics.getAverageCharacterWidth());
	}

	/**
	 * Puts the document's lines in the view, which tells its listeners.
	 */
	private void updateView() {
		// A limit of -1 keeps trailing empty lines, so "A\n" gives two lines, "A" and "".
		String[] lines = document.get().split("\r\n|\r|\n", -1); //$NON-NLS-1$
		// View elements beyond the document's lines are set to "", not removed. Example: a
		// two-line document over a three-line view blanks element 3.
		int count = Math.max(lines.length, view.elements());
		for (int i = 1; i <= count; i++) {
			String line = i <= lines.length ? lines[i - 1] : ""; //$NON-NLS-1$
			if (i > view.elements() || !line.equals(view.elementText(i)) || i == 1)
				view.setElementText(i, line);
		}
	}

	public LpexSourceViewer getViewer() {
		return viewer;
	}

	public LpexView getLpexView() {
		return view;
	}

	public String getText() {
		return document.get();
	}

	public void setText(String text) {
		// null is shown as an empty field.
		document.set(text == null ? "" : text); //$NON-NLS-1$
	}

	public void setEnabled(boolean enabled) {
		viewer.getTextWidget().setEnabled(enabled);
	}

	public LpexWindow getControl() {
		return window;
	}
}
