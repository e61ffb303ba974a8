// Stand-in for the LPEX editor's content assistant; not the LPEX product code. It keeps one
// processor per parser language and the settings its callers give it (no proposal popup is shown
// by this stand-in).
package com.ibm.lpex.alef.contentassist;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.IInformationControlCreator;

public class ContentAssistant implements IContentAssistant {

	private final Map<String, IContentAssistProcessor> processors = new HashMap<String, IContentAssistProcessor>();
	private int autoActivationDelay;
	private boolean autoActivation;
	private int proposalPopupOrientation;
	private int contextInformationPopupOrientation;
	private IInformationControlCreator informationControlCreator;

	public void setContentAssistProcessor(IContentAssistProcessor processor, String language) {
		if (processor == null)
			processors.remove(language);
		else
			processors.put(language, processor);
	}

	public IContentAssistProcessor getContentAssistProcessor(String language) {
		return processors.get(language);
	}

	public void setAutoActivationDelay(int delay) {
		autoActivationDelay = delay;
	}

	public void enableAutoActivation(boolean enabled) {
		autoActivation = enabled;
	}

	public void setProposalPopupOrientation(int orientation) {
		proposalPopupOrientation = orientation;
	}

	public void setContextInformationPopupOrientation(int orientation) {
		contextInformationPopupOrientation = orientation;
	}

	public void setInformationControlCreator(IInformationControlCreator creator) {
		informationControlCreator = creator;
	}
}
