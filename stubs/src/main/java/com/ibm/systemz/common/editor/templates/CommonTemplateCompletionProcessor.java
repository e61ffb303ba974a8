// Stand-in for the System z editors' template completion processor (outside code): JFace's template processor that
// also gives LPEX proposals, one for each template of the context type in the subclass's template store.
package com.ibm.systemz.common.editor.templates;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateCompletionProcessor;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateException;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Image;

import com.ibm.lpex.alef.contentassist.ICompletionProposal;

public abstract class CommonTemplateCompletionProcessor extends TemplateCompletionProcessor {

	/** Whether text was selected when the proposals were last asked for. */
	protected boolean selectionPresent = false;

	protected abstract TemplateStore getTemplateStore();

	protected abstract ICompletionProposal createLpexProposal(Template template, TemplateContext context, IRegion region,
			int relevance);

	public String getPrefix(ITextViewer viewer, int offset) {
		return extractPrefix(viewer, offset);
	}

	protected Image getImage(Template template) {
		return null;
	}

	/** The templates of the context type at the offset, the text before it (or the selection) to be replaced. */
	public ICompletionProposal[] computeLpexCompletionProposals(ITextViewer viewer, int offset) {
		ISelectionProvider provider = viewer.getSelectionProvider();
		ITextSelection selection = provider != null && provider.getSelection() instanceof ITextSelection
				? (ITextSelection) provider.getSelection() : null;
		selectionPresent = selection != null && selection.getLength() > 0;
		String prefix = getPrefix(viewer, offset);
		IRegion region = selectionPresent ? new Region(selection.getOffset(), selection.getLength())
				: new Region(offset - prefix.length(), prefix.length());
		TemplateContext context = createContext(viewer, region);
		if (context == null)
			return new ICompletionProposal[0];
		if (selectionPresent)
			context.setVariable("selection", selection.getText()); //$NON-NLS-1$
		List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
		for (Template template : getTemplates(context.getContextType().getId())) {
			try {
				context.getContextType().validate(template.getPattern());
			} catch (TemplateException e) {
				continue;
			}
			if (template.matches(prefix, context.getContextType().getId()))
				proposals.add(createLpexProposal(template, context, region, getRelevance(template, prefix)));
		}
		return proposals.toArray(new ICompletionProposal[0]);
	}
}
