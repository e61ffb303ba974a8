package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CompletionProcessor;
import com.ibm.ftt.common.language.manager.contentassist.EditorLanguageParserUpdater;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.lpex.systemz.ISystemzLpexCompletionProcessor;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.systemz.jcl.editor.core.parser.JclParseController;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;

/**
 * The JCL completion processor of the z/OS LPEX editors (their completionProcessor extension
 * points), which make it with no arguments: it has its own engine and parse controller, and the
 * controller lexes the document before each request.
 */
public class ZOSJclCompletionProcessor extends CompletionProcessor implements ISystemzLpexCompletionProcessor {

	/**
	 * One controller per processor, reused for every request.
	 */
	private final JclParseController controller = new JclParseController();

	private String uri;

	private Position position;

	private String contents;

	public ZOSJclCompletionProcessor() {
		super(new JclCompletionEngine());
	}

	@Override
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int documentOffset) {
		// With a null viewer, the previous position, contents and uri are kept and the engine is
		// still asked.
		if (viewer != null) {
			try {
				IDocument document = viewer.getDocument();
				int line = document.getLineOfOffset(documentOffset);
				// the parser counts lines and columns from 1
				position = new Position(line + 1, documentOffset - document.getLineOffset(line) + 1);
				contents = document.get();
			} catch (BadLocationException e) {
				// A bad offset yields no proposals instead of an exception.
				return null;
			}
			// uri is null when the editor has no workspace file.
			uri = getInputFile() == null ? null : getInputFile().getFullPath().toString();
			// The parse runs before the parser gets the controller, so it lexes this request's
			// text.
			controller.parse(contents, null);
			((JclLanguageParser) getEngine().getParser()).setParseController(controller);
		}
		return super.computeCompletionProposals(viewer, documentOffset);
	}

	public void setEditor(LpexTextEditor editor) {
		this.editor = editor;
	}

	/** Keeps the engine's parser in step with the editor's changes, as the PL/I processor does. */
	public void init() {
		// This reads getInputFile and getEditor, so setEditor must be called before init.
		getEngine().getParser().setLanguageParserDelegate(new EditorLanguageParserUpdater(getInputFile(), getEngine().getParser(), getEditor()));
	}

	protected String getUri() {
		return uri;
	}

	protected Position getPosition() {
		return position;
	}

	protected String getContents() {
		return contents;
	}
}
