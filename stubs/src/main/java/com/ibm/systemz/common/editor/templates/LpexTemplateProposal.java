// Stand-in for the System z editors' template proposal for LPEX (outside code): inserts the template evaluated in its
// context (variables resolved, lines laid out by the context type) in place of the region, the cursor at ${cursor}.
package com.ibm.systemz.common.editor.templates;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.templates.DocumentTemplateContext;
import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateBuffer;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateVariable;
import org.eclipse.swt.graphics.Image;

import com.ibm.lpex.alef.LpexTextViewer;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.alef.contentassist.IContextInformation;
import com.ibm.lpex.core.LpexView;

public class LpexTemplateProposal implements ICompletionProposal {

	private final Template template;
	private final TemplateContext context;
	private final IRegion region;
	private final Image image;

	public LpexTemplateProposal(Template template, TemplateContext context, IRegion region, Image image, int relevance) {
		this.template = template;
		this.context = context;
		this.region = region;
		this.image = image;
	}

	/** The text to insert and, after it, the cursor's offset in it; null when the template does not evaluate. */
	private Object[] evaluate() {
		try {
			TemplateBuffer buffer = context.evaluate(template);
			String text = buffer.getString();
			int cursor = text.length();
			for (TemplateVariable variable : buffer.getVariables())
				if (GlobalTemplateVariables.Cursor.NAME.equals(variable.getType()) && variable.getOffsets().length > 0)
					cursor = variable.getOffsets()[0];
			if (context.getContextType() instanceof CommonTemplateContextType) {
				CommonTemplateContextType type = (CommonTemplateContextType) context.getContextType();
				String indent = lineIndent();
				boolean selection = template.getPattern().contains("_selection}"); //$NON-NLS-1$
				cursor = type.layOut(text.substring(0, cursor), indent, selection).length();
				text = type.layOut(text, indent, selection);
			}
			return new Object[] { text, cursor };
		} catch (Exception e) {
			return null;
		}
	}

	/** The blanks that begin the line of the region, up to the region. */
	private String lineIndent() throws BadLocationException {
		if (!(context instanceof DocumentTemplateContext))
			return ""; //$NON-NLS-1$
		IDocument document = ((DocumentTemplateContext) context).getDocument();
		int lineStart = document.getLineInformationOfOffset(region.getOffset()).getOffset();
		String before = document.get(lineStart, region.getOffset() - lineStart);
		int i = 0;
		while (i < before.length() && Character.isWhitespace(before.charAt(i)))
			i++;
		return before.substring(0, i);
	}

	public void apply(IDocument document) {
		Object[] evaluated = evaluate();
		if (evaluated == null)
			return;
		try {
			document.replace(region.getOffset(), region.getLength(), (String) evaluated[0]);
		} catch (BadLocationException e) {
			// the region is no longer in the document: nothing to replace
		}
	}

	public void apply(LpexTextViewer viewer) {
		Object[] evaluated = evaluate();
		if (evaluated == null)
			return;
		LpexView view = viewer.getLpexView();
		int eol = viewer.getEOL().length();
		view.jump(view.documentLocation(region.getOffset(), eol));
		if (region.getLength() > 0)
			view.doCommand("deleteText " + region.getLength()); //$NON-NLS-1$
		view.doCommand("insertText " + evaluated[0]); //$NON-NLS-1$
		view.jump(view.documentLocation(region.getOffset() + (Integer) evaluated[1], eol));
	}

	public String getAdditionalProposalInfo() {
		Object[] evaluated = evaluate();
		return evaluated == null ? template.getPattern() : (String) evaluated[0];
	}

	public String getDisplayString() {
		return template.getName() + " - " + template.getDescription(); //$NON-NLS-1$
	}

	public Image getImage() {
		return image;
	}

	public IContextInformation getContextInformation() {
		return null;
	}
}
