// Stand-in for the LPEX editor's preload interface; not the LPEX product code. A class contributed at the stand-in
// LPEX plug-in's "preload" point (com.ibm.lpex.preload) is run once, before the first profile update of a view
// (LpexPlugin.runPreloads), to extend the install profile (parsers and their file associations).
package com.ibm.lpex.alef;

public interface LpexPreload {

	void preload();
}
