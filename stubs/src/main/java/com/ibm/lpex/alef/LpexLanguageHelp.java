// Stand-in for the LPEX editor's language-sensitive help provider; not the LPEX product code.
package com.ibm.lpex.alef;

import com.ibm.lpex.core.LpexView;

public interface LpexLanguageHelp {

	/** The help page (URL or help resource) for the cursor position in the view, or null. */
	String getHelpPage(LpexView view);
}
