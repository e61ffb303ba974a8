// Stand-in for the System z editors' help on embedded languages (EXEC SQL, EXEC CICS blocks); outside code. The help
// documents of those languages are not installed here, so it finds no page and its callers fall back to their own
// language's help.
package com.ibm.systemz.common.editor.embedded;

import com.ibm.lpex.core.LpexView;

public class ElshSupport {

	/** The help page of the embedded-language statement at the view's cursor, or null. */
	public static String getHelpPage(String platform, String language, LpexView view) {
		return null;
	}
}
