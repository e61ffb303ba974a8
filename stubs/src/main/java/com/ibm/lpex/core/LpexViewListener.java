// Stand-in for the LPEX editor's view listener; not the LPEX product code.
package com.ibm.lpex.core;

public interface LpexViewListener {

	void disposed(LpexView view);

	void readonly(LpexView view);

	void renamed(LpexView view);

	boolean renaming(LpexView view);

	void saved(LpexView view);

	boolean saving(LpexView view);

	void shown(LpexView view);

	void showing(LpexView view);

	void updateProfile(LpexView view);
}
