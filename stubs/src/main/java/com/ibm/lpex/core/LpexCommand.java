// Stand-in for the LPEX editor's command (a named command a view runs with its parameters); not the
// LPEX product code.
package com.ibm.lpex.core;

public interface LpexCommand {

	boolean doCommand(LpexView view, String parameters);
}
