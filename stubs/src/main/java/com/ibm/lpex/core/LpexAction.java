// Stand-in for the LPEX editor's action (a named editing action a view runs); not the LPEX product code.
package com.ibm.lpex.core;

public interface LpexAction {

	void doAction(LpexView view);

	boolean available(LpexView view);
}
