// Stand-in for the LPEX editor's cursor listener (told when the cursor moves to another element); not the LPEX product code.
package com.ibm.lpex.core;

public interface LpexCursorListener {

	void elementChanged(LpexView view);
}
