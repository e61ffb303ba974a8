// Stand-in for the LPEX editor's view listener adapter: every event ignored; not the LPEX product code.
package com.ibm.lpex.core;

public class LpexViewAdapter implements LpexViewListener {

	public void disposed(LpexView view) {
	}

	public void readonly(LpexView view) {
	}

	public void renamed(LpexView view) {
	}

	public boolean renaming(LpexView view) {
		return false;
	}

	public void saved(LpexView view) {
	}

	public boolean saving(LpexView view) {
		return false;
	}

	public void shown(LpexView view) {
	}

	public void showing(LpexView view) {
	}

	public void updateProfile(LpexView view) {
	}
}
