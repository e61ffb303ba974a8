// Stand-in for the LPEX editor's content assistant interface; not the LPEX product code.
package com.ibm.lpex.alef.contentassist;

public interface IContentAssistant {

	/** The processor for a parser language (the LPEX analogue of a content type). */
	IContentAssistProcessor getContentAssistProcessor(String language);
}
