// Stand-in for the LPEX editor's action bar contributor: the platform's text editor contributor;
// not the LPEX product code.
package com.ibm.lpex.alef;

import org.eclipse.ui.editors.text.TextEditorActionContributor;

public class LpexContextContributor extends TextEditorActionContributor {
}
